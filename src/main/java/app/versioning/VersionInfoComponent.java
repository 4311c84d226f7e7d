package app.versioning;

import h6.d_2;
import h6.e_2;
import h6.q_2;

import java.util.Iterator;
import java.util.Set;

/**
 * The component which is used to get version info.
 */
public class VersionInfoComponent implements VersionProvider {
	private final String baseVersion;
	private final SessionUtils store;

	VersionInfoComponent(Set<VersionEntry> entries, SessionUtils store) {
		// Built once here, so later changes to the entry set do not alter the base string.
		this.baseVersion = formatEntries(entries);
		this.store = store;
	}

	/**
	 * Returns the component that provides a VersionProvider.
	 */
	public static d_2<VersionProvider> component() {
		return d_2.c(VersionProvider.class)
				.b(q_2.k(VersionEntry.class))
				.f(container -> create(container))
				.d();
	}

	private static VersionProvider create(e_2 container) {
		return new VersionInfoComponent(
				container.b(VersionEntry.class), SessionUtils.getInstance());
	}

	/**
	 * Joins entries as "name/version" pairs separated by one space, with no trailing space. An
	 * empty set gives an empty string. Example: entries a:1 and b:2 give "a/1 b/2", in the set's
	 * iteration order.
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
		// Store entries are appended after one space only when there are some, so an empty store
		// returns the base string unchanged.
		if (store.getEntries().isEmpty()) {
			return baseVersion;
		}
		return baseVersion + " " + formatEntries(store.getEntries());
	}
}
