/*
 * Holds one experience entry, a name and two URL strings, through plain accessors with no checks.
 */
package com.briralio.gcapp.screens.webservice.responsemodel;

public class SearchexperiencelistArraylist {
    String ExperienceName;
    /**
     * Both URLs stay raw strings and are never validated here.
     */
    String ImgUrl;
    String SiteUrl;

    public String getExperienceName() {
        return ExperienceName;
    }

    public String getImgUrl() {
        return ImgUrl;
    }

    public String getSiteUrl() {
        return SiteUrl;
    }

    public void setExperienceName(String experienceName) {
        ExperienceName = experienceName;
    }

    public void setImgUrl(String imgUrl) {
        ImgUrl = imgUrl;
    }

    public void setSiteUrl(String siteUrl) {
        SiteUrl = siteUrl;
    }
}
