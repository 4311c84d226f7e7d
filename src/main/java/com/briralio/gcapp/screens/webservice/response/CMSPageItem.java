/*
 * Holds one content page entry as four strings (name, description, template id, site URL) given to
 * the constructor, plus a native-page flag.
 */
package com.briralio.gcapp.screens.webservice.response;

public class CMSPageItem
{
    private String Name,Description,CMSPageTemplateId,SiteUrl;
    /**
     * The constructor does not set this flag, so every new item starts false until setNativePage
     * is called.
     */
    private boolean isNativePage = false;
    public CMSPageItem(String Name,String Description,String CMSPageTemplateId,String SiteUrl)
    {
        this.Name=Name;
        this.Description=Description;
        this.CMSPageTemplateId=CMSPageTemplateId;
        this.SiteUrl=SiteUrl;
    }

    public String getCMSPageTemplateId() {
        return CMSPageTemplateId;
    }

    public String getDescription() {
        return Description;
    }

    public String getName() {
        return Name;
    }

    public String getSiteUrl() {
        return SiteUrl;
    }

    /**
     * Uses this. because the parameter has the same name as the field; without it the parameter
     * would be assigned to itself.
     */
    public void setCMSPageTemplateId(String CMSPageTemplateId) {
        this.CMSPageTemplateId = CMSPageTemplateId;
    }

    public void setDescription(String description) {
        Description = description;
    }

    public void setName(String name) {
        Name = name;
    }

    public void setSiteUrl(String siteUrl) {
        SiteUrl = siteUrl;
    }

    public boolean isNativePage() {
        return isNativePage;
    }

    public void setNativePage(boolean nativePage) {
        isNativePage = nativePage;
    }
}
