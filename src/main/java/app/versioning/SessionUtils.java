package app.versioning;

import java.util.Collections;
import java.util.LinkedHashSet;
import java.util.Set;

/**
 * The process-wide version entries added outside the component container; VersionInfoComponent
 * appends them after its own.
 */
public final class SessionUtils {
    private static final SessionUtils INSTANCE = new SessionUtils();
    private final Set<VersionEntry> entries = Collections.synchronizedSet(new LinkedHashSet<>());

    public static SessionUtils getInstance() {
        return INSTANCE;
    }

    public Set<VersionEntry> getEntries() {
        return entries;
    }
}
