/*
 * Pairs a Status with a list of CMSPageItem entries. The list is null until set or parsed, so
 * callers should check it before use.
 */
package com.briralio.gcapp.screens.webservice.response;

import com.briralio.gcapp.screens.webservice.responsemodel.Status;

import java.util.List;

public class CMSPageResponse
{
    private Status status;
    private List<CMSPageItem> Cmspage=null;

    public List<CMSPageItem> getCmspage() {
        return Cmspage;
    }

    public Status getStatus() {
        return status;
    }

    public void setCmspage(List<CMSPageItem> cmspage) {
        Cmspage = cmspage;
    }

    public void setStatus(Status status) {
        this.status = status;
    }
}
