package app.util;

import android.net.Uri;

/**
 * The profile a social sign-in hands back: display name, photo, email, account id and the
 * first and last names. (Also known in the code as util.SocialUser.)
 */
public class AccountDetailModel {

    private final String name;
    private final Uri photoUrl;
    private final String email;
    private final String id;
    private final String firstName;
    private final String lastName;

    public AccountDetailModel(String name, Uri photoUrl, String email, String id, String firstName, String lastName) {
        this.name = name;
        this.photoUrl = photoUrl;
        this.email = email;
        this.id = id;
        this.firstName = firstName;
        this.lastName = lastName;
    }

    public String getName() {
        return name;
    }

    public Uri getPhotoUrl() {
        return photoUrl;
    }

    public String getEmail() {
        return email;
    }

    public String getId() {
        return id;
    }

    public String getFirstName() {
        return firstName;
    }

    public String getLastName() {
        return lastName;
    }
}
