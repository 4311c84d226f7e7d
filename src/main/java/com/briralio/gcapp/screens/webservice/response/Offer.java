/*
 * Models one promotional offer and makes it Parcelable so it can be passed between Android
 * components. Gson fills the fields from the JSON keys named in @SerializedName. writeToParcel
 * flattens the fields into a Parcel in a fixed order, and the Parcel constructor, reached through
 * CREATOR, reads them back in that same order. Nullable Integer and Boolean fields get a leading
 * marker byte so that null survives the round trip, while strings rely on Parcel's own null
 * handling.
 */
package com.briralio.gcapp.screens.webservice.response;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class Offer implements Parcelable{

    @SerializedName("OfferId")
    @Expose
    private Integer offerId;
    @SerializedName("OfferType")
    @Expose
    private Integer offerType;
    @SerializedName("OfferTypeName")
    @Expose
    private String offerTypeName;
    @SerializedName("OfferName")
    @Expose
    private String offerName;
    /**
     * This is a boxed Boolean with three states, null, true and false, which writeToParcel encodes
     * as the bytes 0, 1 and 2.
     */
    @SerializedName("CardbinValidation")
    @Expose
    private Boolean cardbinValidation;
    /**
     * Despite the is-prefix this is an Integer, not a Boolean, and it is parcelled like the other
     * nullable counts.
     */
    @SerializedName("IsCappedOffer")
    @Expose
    private Integer isCappedOffer;
    @SerializedName("CustomerLimit")
    @Expose
    private Integer customerLimit;
    @SerializedName("IsRegisterdUser")
    @Expose
    private Boolean isRegisterdUser;
    @SerializedName("MinimumCount")
    @Expose
    private Integer minimumCount;
    @SerializedName("MaximumCount")
    @Expose
    private Integer maximumCount;
    @SerializedName("OfferCount")
    @Expose
    private Integer offerCount;
    /**
     * The JSON key is spelled CardBinValidationType while the field reads cardbinValidationType.
     * The key, not the field name, must match the response.
     */
    @SerializedName("CardBinValidationType")
    @Expose
    private Integer cardbinValidationType;
    @SerializedName("StartDate")
    @Expose
    private String startDate;
    @SerializedName("EndDate")
    @Expose
    private String endDate;
    @SerializedName("ImageUrl")
    @Expose
    private String imageUrl;
    @SerializedName("OfferDescription")
    @Expose
    private String offerDescription;
    @SerializedName("TermsnConditions")
    @Expose
    private String termsnConditions;
    /**
     * This is a primitive boolean, so a missing key leaves false and there is no null state. It is
     * parcelled as a single 0 or 1 byte.
     */
    @SerializedName("IsMember")
    @Expose
    private boolean isMember;
    @SerializedName("MemberonlyMessage")
    @Expose
    private String memberOnlyMessage;


    /**
     * Must read fields in exactly the order writeToParcel writes them. Adding, removing or
     * reordering a field on only one side misaligns every later read, so fields receive bytes
     * meant for others.
     */
    protected Offer(Parcel in) {
        // A 0 marker means the Integer was null and no int follows; any other marker means the
        // next int is the value.
        if (in.readByte() == 0) {
            offerId = null;
        } else {
            offerId = in.readInt();
        }
        if (in.readByte() == 0) {
            offerType = null;
        } else {
            offerType = in.readInt();
        }
        // readString returns null for a string that was written as null, so strings need no marker
        // byte.
        offerTypeName = in.readString();
        offerName = in.readString();
        byte tmpCardbinValidation = in.readByte();
        // Maps the marker back: 0 gives null, 1 gives true, and anything else, normally 2, gives
        // false. For example, a false cardbinValidation is written as 2; here tmp is 2, which is
        // not 0, and 2 == 1 is false, so the field reads back as false.
        cardbinValidation = tmpCardbinValidation == 0 ? null : tmpCardbinValidation == 1;
        if (in.readByte() == 0) {
            isCappedOffer = null;
        } else {
            isCappedOffer = in.readInt();
        }
        if (in.readByte() == 0) {
            customerLimit = null;
        } else {
            customerLimit = in.readInt();
        }
        byte tmpIsRegisterdUser = in.readByte();
        isRegisterdUser = tmpIsRegisterdUser == 0 ? null : tmpIsRegisterdUser == 1;
        if (in.readByte() == 0) {
            minimumCount = null;
        } else {
            minimumCount = in.readInt();
        }
        if (in.readByte() == 0) {
            maximumCount = null;
        } else {
            maximumCount = in.readInt();
        }
        if (in.readByte() == 0) {
            offerCount = null;
        } else {
            offerCount = in.readInt();
        }
        if (in.readByte() == 0) {
            cardbinValidationType = null;
        } else {
            cardbinValidationType = in.readInt();
        }
        startDate = in.readString();
        endDate = in.readString();
        imageUrl = in.readString();
        offerDescription = in.readString();
        termsnConditions = in.readString();
        // Any non-zero byte reads as true, which matches the 1 or 0 written for isMember.
        isMember = in.readByte() != 0;
        memberOnlyMessage = in.readString();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Each nullable Integer is written as marker byte 1 followed by its int, or as marker 0
        // alone when null, so the reader knows whether an int follows.
        if (offerId == null) {
            dest.writeByte((byte) 0);
        } else {
            dest.writeByte((byte) 1);
            dest.writeInt(offerId);
        }
        if (offerType == null) {
            dest.writeByte((byte) 0);
        } else {
            dest.writeByte((byte) 1);
            dest.writeInt(offerType);
        }
        dest.writeString(offerTypeName);
        dest.writeString(offerName);
        // The nested conditional maps null to 0, true to 1 and false to 2, which keeps null
        // distinct from false.
        dest.writeByte((byte) (cardbinValidation == null ? 0 : cardbinValidation ? 1 : 2));
        if (isCappedOffer == null) {
            dest.writeByte((byte) 0);
        } else {
            dest.writeByte((byte) 1);
            dest.writeInt(isCappedOffer);
        }
        if (customerLimit == null) {
            dest.writeByte((byte) 0);
        } else {
            dest.writeByte((byte) 1);
            dest.writeInt(customerLimit);
        }
        dest.writeByte((byte) (isRegisterdUser == null ? 0 : isRegisterdUser ? 1 : 2));
        if (minimumCount == null) {
            dest.writeByte((byte) 0);
        } else {
            dest.writeByte((byte) 1);
            dest.writeInt(minimumCount);
        }
        if (maximumCount == null) {
            dest.writeByte((byte) 0);
        } else {
            dest.writeByte((byte) 1);
            dest.writeInt(maximumCount);
        }
        if (offerCount == null) {
            dest.writeByte((byte) 0);
        } else {
            dest.writeByte((byte) 1);
            dest.writeInt(offerCount);
        }
        if (cardbinValidationType == null) {
            dest.writeByte((byte) 0);
        } else {
            dest.writeByte((byte) 1);
            dest.writeInt(cardbinValidationType);
        }
        dest.writeString(startDate);
        dest.writeString(endDate);
        dest.writeString(imageUrl);
        dest.writeString(offerDescription);
        dest.writeString(termsnConditions);
        dest.writeByte((byte) (isMember ? 1 : 0));
        dest.writeString(memberOnlyMessage);
    }

    /**
     * Android uses this static CREATOR to rebuild Offer objects and arrays, for example when
     * OffersResponse reads its list with createTypedArrayList.
     */
    public static final Parcelable.Creator<Offer> CREATOR = new Parcelable.Creator<Offer>() {
        @Override
        public Offer createFromParcel(Parcel in) {
            return new Offer(in);
        }

        @Override
        public Offer[] newArray(int size) {
            return new Offer[size];
        }
    };

    public Integer getOfferId() {
        return offerId;
    }

    public void setOfferId(Integer offerId) {
        this.offerId = offerId;
    }

    public Integer getOfferType() {
        return offerType;
    }

    public void setOfferType(Integer offerType) {
        this.offerType = offerType;
    }

    public String getOfferTypeName() {
        return offerTypeName;
    }

    public void setOfferTypeName(String offerTypeName) {
        this.offerTypeName = offerTypeName;
    }

    public String getOfferName() {
        return offerName;
    }

    public void setOfferName(String offerName) {
        this.offerName = offerName;
    }

    public Boolean getCardbinValidation() {
        return cardbinValidation;
    }

    public void setCardbinValidation(Boolean cardbinValidation) {
        this.cardbinValidation = cardbinValidation;
    }

    public Integer getIsCappedOffer() {
        return isCappedOffer;
    }

    public void setIsCappedOffer(Integer isCappedOffer) {
        this.isCappedOffer = isCappedOffer;
    }

    public Integer getCustomerLimit() {
        return customerLimit;
    }

    public void setCustomerLimit(Integer customerLimit) {
        this.customerLimit = customerLimit;
    }

    public Boolean getIsRegisterdUser() {
        return isRegisterdUser;
    }

    public void setIsRegisterdUser(Boolean isRegisterdUser) {
        this.isRegisterdUser = isRegisterdUser;
    }

    public Integer getMinimumCount() {
        return minimumCount;
    }

    public void setMinimumCount(Integer minimumCount) {
        this.minimumCount = minimumCount;
    }

    public Integer getMaximumCount() {
        return maximumCount;
    }

    public void setMaximumCount(Integer maximumCount) {
        this.maximumCount = maximumCount;
    }

    public Integer getOfferCount() {
        return offerCount;
    }

    public void setOfferCount(Integer offerCount) {
        this.offerCount = offerCount;
    }

    public Integer getCardbinValidationType() {
        return cardbinValidationType;
    }

    public void setCardbinValidationType(Integer cardbinValidationType) {
        this.cardbinValidationType = cardbinValidationType;
    }

    public String getStartDate() {
        return startDate;
    }

    public void setStartDate(String startDate) {
        this.startDate = startDate;
    }

    public String getEndDate() {
        return endDate;
    }

    public void setEndDate(String endDate) {
        this.endDate = endDate;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }

    public String getOfferDescription() {
        return offerDescription;
    }

    public void setOfferDescription(String offerDescription) {
        this.offerDescription = offerDescription;
    }

    public String getTermsnConditions() {
        return termsnConditions;
    }

    public void setTermsnConditions(String termsnConditions) {
        this.termsnConditions = termsnConditions;
    }

    /**
     * setMember takes a primitive and the field is a primitive, so this pair can never hold null.
     */
    public boolean isMember() {
        return isMember;
    }

    public void setMember(boolean member) {
        isMember = member;
    }

    public String getMemberOnlyMessage() {
        return memberOnlyMessage;
    }

    public void setMemberOnlyMessage(String memberOnlyMessage) {
        this.memberOnlyMessage = memberOnlyMessage;
    }

    /**
     * This is a second accessor pair for the same isRegisterdUser field. Both pairs read and write
     * the one value, so a change made through either is seen by the other.
     */
    public Boolean getRegisterdUser() {
        return isRegisterdUser;
    }

    public void setRegisterdUser(Boolean registerdUser) {
        isRegisterdUser = registerdUser;
    }
}
