/*
 * Holds the app version, platform and country id for a version check, set once by the constructor,
 * which takes version before platform.
 */
package com.briralio.gcapp.screens.webservice.request;

public class VersionCheckReq {

    String Platform;
    String Version;
    String CountryId;
    public VersionCheckReq(String version, String platform, String countryId) {
        Platform = platform;
        Version = version;
        CountryId =countryId;
    }

}
