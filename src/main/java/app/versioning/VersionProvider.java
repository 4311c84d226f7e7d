package app.versioning;

/**
 * Gives the version string made of the registered library versions.
 */
public interface VersionProvider {
    String getVersion();
}
