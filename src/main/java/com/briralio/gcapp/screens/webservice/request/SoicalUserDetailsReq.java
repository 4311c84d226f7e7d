/*
 * Carries a social-login user's profile details and messaging token for a request. Both
 * constructors fill the fields directly, and there are no getters or setters. The fields have
 * package access, so only classes in this package can change them after construction. The first
 * constructor sets a single Name; the second sets FirstName and LastName plus UniqueId, and
 * whichever fields the chosen constructor skips stay null.
 */
package com.briralio.gcapp.screens.webservice.request;

public class SoicalUserDetailsReq {

    String Name;
    String FirstName;
    String LastName;
    String EmailId;
    String MobileNo;
    String Gender;
    String DataFrom;
    String ProfileImage;
    String SocialID;
    String Type;
    String FireBaseToken;
    String UniqueId;

    /**
     * Leaves FirstName, LastName and UniqueId null.
     */
    public SoicalUserDetailsReq(String name, String emailId, String mobileNo, String gender, String dataFrom, String profileImage, String socialID, String type, String fireBaseToken) {
        Name = name;
        EmailId = emailId;
        MobileNo = mobileNo;
        Gender = gender;
        DataFrom = dataFrom;
        ProfileImage = profileImage;
        SocialID = socialID;
        Type = type;
        FireBaseToken = fireBaseToken;
    }

    /**
     * Leaves Name null; the argument order matches the first constructor, except that first and
     * last name replace name and uniqueId is added at the end.
     */
    public SoicalUserDetailsReq(String firstname, String lastname, String emailId, String mobileNo, String gender, String dataFrom, String profileImage, String socialID, String type, String fireBaseToken, String uniqueId) {
        FirstName = firstname;
        LastName = lastname;
        EmailId = emailId;
        MobileNo = mobileNo;
        Gender = gender;
        DataFrom = dataFrom;
        ProfileImage = profileImage;
        SocialID = socialID;
        Type = type;
        FireBaseToken = fireBaseToken;
        UniqueId = uniqueId;
    }

    /**
     * Prints all twelve fields in declaration order, each quoted, with unset ones shown as null;
     * the token, email and mobile number appear as plain text in any log that uses it.
     */
    @Override
    public String toString() {
        return "SoicalUserDetailsReq{" +
                "Name='" + Name + '\'' +
                ", FirstName='" + FirstName + '\'' +
                ", LastName='" + LastName + '\'' +
                ", EmailId='" + EmailId + '\'' +
                ", MobileNo='" + MobileNo + '\'' +
                ", Gender='" + Gender + '\'' +
                ", DataFrom='" + DataFrom + '\'' +
                ", ProfileImage='" + ProfileImage + '\'' +
                ", SocialID='" + SocialID + '\'' +
                ", Type='" + Type + '\'' +
                ", FireBaseToken='" + FireBaseToken + '\'' +
                ", UniqueId='" + UniqueId + '\'' +
                '}';
    }
}
