/*
 * Builds one version string from the VersionEntry set gathered through the component container,
 * such as the entries LibraryComponents contributes. When asked, it appends any entries that
 * SessionUtils holds.
 */
package app.versioning;

import com.google.firebase.components.Component;
import com.google.firebase.components.ComponentContainer;
import com.google.firebase.components.Dependency;

import java.util.Iterator;
import java.util.Set;

/**
 * The component which is used to get version info.
 */
public class VersionInfoComponent implements VersionProvider {
	/**
	 * Formatted once at construction, whereas the store's entries are formatted anew on every
	 * getVersion call.
	 */
	private final String baseVersion;
	private final SessionUtils store;

	VersionInfoComponent(Set<VersionEntry> entries, SessionUtils store) {
		this.baseVersion = formatEntries(entries);
		this.store = store;
	}

	/**
	 * Returns the component that provides a VersionProvider.
	 */
	public static Component<VersionProvider> component() {
		return Component.builder(VersionProvider.class)
				.add(Dependency.setOf(VersionEntry.class))
				.factory(container -> create(container))
				.build();
	}

	private static VersionProvider create(ComponentContainer container) {
		return new VersionInfoComponent(
				container.setOf(VersionEntry.class), SessionUtils.getInstance());
	}

	/**
	 * Joins entries as name/version pairs separated by single spaces, in the set's iteration
	 * order. Entries a/1 and b/2 give "a/1 b/2", and an empty set gives an empty string.
	 */
	private static String formatEntries(Set<VersionEntry> entries) {
		StringBuilder versionBuilder = new StringBuilder();
		Iterator<VersionEntry> iterator = entries.iterator();
		while (iterator.hasNext()) {
			VersionEntry entry = iterator.next();
			versionBuilder.append(entry.getName()).append('/').append(entry.getVersion());
			if (iterator.hasNext()) {
				versionBuilder.append(' ');
			}
		}
		return versionBuilder.toString();
	}

	@Override
	public String getVersion() {
		// With store entry c/3 and base "a/1", the result is "a/1 c/3"; with an empty base, the
		// result begins with a space.
		if (store.getEntries().isEmpty()) {
			return baseVersion;
		}
		return baseVersion + " " + formatEntries(store.getEntries());
	}
}
