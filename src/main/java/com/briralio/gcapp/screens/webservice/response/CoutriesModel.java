/*
 * Describes one country entry as text: code, id, name, short name, image URL and two base URLs,
 * plus a loyalty flag. Each value is exposed through a plain get/set pair without validation. The
 * class is Serializable, so an instance, or a list of them, can be written out with Java
 * serialization.
 */
package com.briralio.gcapp.screens.webservice.response;

import java.io.Serializable;

public class CoutriesModel implements Serializable {
    /**
     * Only this field is private. The other fields are package-private, so same-package code can
     * reach them directly as well as through the accessors.
     */
    private String BaseUrl;
    String CountryCode;
    String CountryId;
    String CountryImgUrl;
    String CountryName;
    String CountryShortName;
    String WebBaseUrl;
    /**
     * A primitive boolean that defaults to false. An instance that never had setHasLoyalty called
     * reports no loyalty, never null.
     */
    boolean HasLoyalty=false;

    public String getBaseUrl() {
        return BaseUrl;
    }

    public void setBaseUrl(String baseUrl) {
        BaseUrl = baseUrl;
    }

    public String getCountryCode() {
        return CountryCode;
    }

    public void setCountryCode(String countryCode) {
        CountryCode = countryCode;
    }

    public String getCountryId() {
        return CountryId;
    }

    public void setCountryId(String countryId) {
        CountryId = countryId;
    }

    public String getCountryImgUrl() {
        return CountryImgUrl;
    }

    public void setCountryImgUrl(String countryImgUrl) {
        CountryImgUrl = countryImgUrl;
    }

    public String getCountryName() {
        return CountryName;
    }

    public void setCountryName(String countryName) {
        CountryName = countryName;
    }

    public String getCountryShortName() {
        return CountryShortName;
    }

    public void setCountryShortName(String countryShortName) {
        CountryShortName = countryShortName;
    }

    public String getWebBaseUrl() {
        return WebBaseUrl;
    }

    public void setWebBaseUrl(String webBaseUrl) {
        WebBaseUrl = webBaseUrl;
    }

    /**
     * Following the JavaBeans boolean style, the getter is named isHasLoyalty, built from the
     * field name.
     */
    public boolean isHasLoyalty() {
        return HasLoyalty;
    }

    public void setHasLoyalty(boolean hasLoyalty) {
        HasLoyalty = hasLoyalty;
    }
}
