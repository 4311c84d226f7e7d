package app.versioning;

/**
 * A library name with its version, one part of the version string.
 */
public final class VersionEntry {
    private final String name;
    private final String version;

    private VersionEntry(String name, String version) {
        this.name = name;
        this.version = version;
    }

    public static VersionEntry of(String name, String version) {
        return new VersionEntry(name, version);
    }

    public String getName() {
        return name;
    }

    public String getVersion() {
        return version;
    }
}
