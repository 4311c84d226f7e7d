/*
 * Wraps a Status and a list of Offer items and lets the list travel between Android components as
 * a Parcelable. writeToParcel and the Parcel constructor carry only the offer list, and each Offer
 * in it is written by its own writeToParcel.
 */
package com.briralio.gcapp.screens.webservice.response;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.briralio.gcapp.screens.webservice.responsemodel.Status;

import java.util.List;

public class OffersResponse implements Parcelable {

    @SerializedName("status")
    @Expose
    private Status status;
    @SerializedName("offerLists")
    @Expose
    private List<Offer> offers = null;

    /**
     * Reads what writeToParcel wrote. Status is not part of the Parcel, so an instance rebuilt
     * here has a null status.
     */
    protected OffersResponse(Parcel in) {
        offers = in.createTypedArrayList(Offer.CREATOR);
    }


    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // A null list is written as length -1, and createTypedArrayList reads it back as null.
        dest.writeTypedList(offers);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<OffersResponse> CREATOR = new Creator<OffersResponse>() {
        @Override
        public OffersResponse createFromParcel(Parcel in) {
            return new OffersResponse(in);
        }

        @Override
        public OffersResponse[] newArray(int size) {
            return new OffersResponse[size];
        }
    };

    public Status getStatus() {
        return status;
    }

    public void setStatus(Status status) {
        this.status = status;
    }


    public List<Offer> getOffers() {
        return offers;
    }

    public void setOffers(List<Offer> offers) {
        this.offers = offers;
    }

}
