package com.briralio.gcapp.screens.webservice.response;

import com.briralio.gcapp.screens.webservice.responsemodel.HomebannersArraylist;
import com.briralio.gcapp.screens.webservice.responsemodel.NowshowingArraylist;
import com.briralio.gcapp.screens.webservice.responsemodel.Status;

import java.util.ArrayList;

/**
 * Holds home screen data: a Status, a banner list, a now-showing list, a web base URL, a popup
 * image URL and a site key string. Plain get/set pairs give access to each. toString prints most
 * of these fields for logging or debugging.
 */
public class GetNowShowingMoviesResponse {
    Status status;
    ArrayList<HomebannersArraylist> homebanners;
    ArrayList<NowshowingArraylist> Nowshowing;
    String WebBaseUrl;
    /**
     * Only this field is private. The others are package-private and reachable directly from
     * classes in this package.
     */
    private String fnbPopupImgUrl;
    /**
     * This field is reached only through the AndroidSiteKeyNowShowingMovies accessor pair. A
     * getter named getAndroidSiteKey does not exist.
     */
    String AndroidSiteKey;

    public  String getAndroidSiteKeyNowShowingMovies() {
        return AndroidSiteKey;
    }

    public  void setAndroidSiteKeyNowShowingMovies(String androidSiteKey) {
        this.AndroidSiteKey = androidSiteKey;
    }


    public String getWebBaseUrl() {
        return WebBaseUrl;
    }

    public void setWebBaseUrl(String webBaseUrl) {
        WebBaseUrl = webBaseUrl;
    }

    public String getFnbPopupImgUrl() {
        return fnbPopupImgUrl;
    }

    public void setFnbPopupImgUrl(String fnbPopupImgUrl) {
        this.fnbPopupImgUrl = fnbPopupImgUrl;
    }

    public Status getStatus() {
        return status;
    }

    public void setStatus(Status status) {
        this.status = status;
    }

    public ArrayList<HomebannersArraylist> getHomebanners() {
        return homebanners;
    }

    public void setHomebanners(ArrayList<HomebannersArraylist> homebanners) {
        this.homebanners = homebanners;
    }

    public ArrayList<NowshowingArraylist> getNowshowing() {
        return Nowshowing;
    }

    public void setNowshowing(ArrayList<NowshowingArraylist> nowshowing) {
        Nowshowing = nowshowing;
    }

    @Override
    public String toString() {
        // Lists status, homebanners, Nowshowing, WebBaseUrl and fnbPopupImgUrl, but leaves out
        // AndroidSiteKey. It relies on the toString of Status and the list elements. A null field
        // prints as "null", and the two URLs are wrapped in single quotes.
        return "GetNowShowingMoviesResponse{" +
                "status=" + status +
                ", homebanners=" + homebanners +
                ", Nowshowing=" + Nowshowing +
                ", WebBaseUrl='" + WebBaseUrl + '\'' +
                ", fnbPopupImgUrl='" + fnbPopupImgUrl + '\'' +
                '}';
    }
}
