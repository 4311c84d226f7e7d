/*
 * Holds a user id with the new and old password for a password change; the constructor sets all
 * three, and the accessors read or replace them.
 */
package com.briralio.gcapp.screens.webservice.request;

public class UpdatePasswordRequest {
    private String UserId;

    private String NewPassword;

    private String OldPassword;

    /**
     * The new password comes before the old one in the argument order, and each is copied straight
     * into its field with no checks.
     */
    public UpdatePasswordRequest(String userId, String newPassword, String oldPassword) {
        this.UserId = userId;
        this.NewPassword = newPassword;
        this.OldPassword = oldPassword;
    }

    public String getNewPassword() {
        return NewPassword;
    }

    public String getOldPassword() {
        return OldPassword;
    }

    public String getUserId() {
        return UserId;
    }

    public void setNewPassword(String newPassword) {
        NewPassword = newPassword;
    }

    public void setOldPassword(String oldPassword) {
        OldPassword = oldPassword;
    }

    public void setUserId(String userId) {
        UserId = userId;
    }


}
