/*
 * Plain holder for one experience entry: its name, image URL, site URL and description, each
 * exposed through a getter and a setter. ExperianceResp keeps two lists of these.
 */
package com.briralio.gcapp.screens.experience;

public class ExperianceModel {
    private String ExperienceName;
    private String ImgUrl;
    private String SiteUrl;
    private String expDesc;

    public String getExpDesc() {
        return this.expDesc;
    }

    public void setExpDesc(String expDesc) {
        this.expDesc = expDesc;
    }

    public String getExperienceName() {
        return this.ExperienceName;
    }

    public void setExperienceName(String experienceName) {
        this.ExperienceName = experienceName;
    }

    public String getImgUrl() {
        return this.ImgUrl;
    }

    public void setImgUrl(String imgUrl) {
        this.ImgUrl = imgUrl;
    }

    public String getSiteUrl() {
        return this.SiteUrl;
    }

    public void setSiteUrl(String siteUrl) {
        this.SiteUrl = siteUrl;
    }
}
