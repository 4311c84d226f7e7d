/*
 * Holds country id, experience and user id strings plus an int IsRedeem. The constructor sets all
 * of them and takes the int third.
 */
package com.briralio.gcapp.screens.webservice.request;

public class ExperianceSearchReq {
    String countryid, experience, userid;
int IsRedeem;
    public ExperianceSearchReq(String countryid, String experience, int IsRedeem, String userid) {
        this.countryid = countryid;
        this.experience = experience;
        this.userid = userid;
        this.IsRedeem = IsRedeem;
    }
}
