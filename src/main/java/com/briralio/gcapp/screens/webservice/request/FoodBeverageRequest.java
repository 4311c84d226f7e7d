/*
 * Mutable holder for cinema, country, experience, experience id and offer id strings plus a boxed
 * Double packageFnbVoucher. It has only the implicit no-argument constructor, so every field
 * starts null until its setter is called.
 */
package com.briralio.gcapp.screens.webservice.request;

public class FoodBeverageRequest {


    String cinemaid;
    String countryid;
    String experience;
    String experienceId;
    private String offerId;
    /**
     * Boxed Double, so it can stay null when unset; unboxing a null returned by
     * getPackageFnbVoucher into a double throws NullPointerException.
     */
    private Double packageFnbVoucher;

    public String getCinemaid() {
        return cinemaid;
    }

    public String getCountryid() {
        return countryid;
    }

    public String getExperience() {
        return experience;
    }

    public String getExperienceId() {
        return experienceId;
    }

    public String getOfferId() {
        return offerId;
    }

    public Double getPackageFnbVoucher() {
        return packageFnbVoucher;
    }

    public void setCinemaid(String cinemaid) {
        this.cinemaid = cinemaid;
    }

    public void setCountryid(String countryid) {
        this.countryid = countryid;
    }

    public void setExperience(String experience) {
        this.experience = experience;
    }

    public void setExperienceId(String experienceId) {
        this.experienceId = experienceId;
    }

    public void setOfferId(String offerId) {
        this.offerId = offerId;
    }

    public void setPackageFnbVoucher(Double packageFnbVoucher) {
        this.packageFnbVoucher = packageFnbVoucher;
    }
}
