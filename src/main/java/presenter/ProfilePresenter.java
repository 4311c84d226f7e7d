package presenter;

import android.content.Context;

import app.promotion.ResultCallback;

import com.briralio.gcapp.screens.profile.ProfileScreen;
import com.briralio.gcapp.screens.webservice.request.UpdateProfileReques;
import com.briralio.gcapp.screens.webservice.response.GetprofileResponse;
import com.briralio.gcapp.screens.webservice.response.UserRegistrationResp;

/**
 * Drives the profile screen, the same pattern as BookingHistoryPresenter: shows progress, asks the
 * repository, hands the answer back to the screen and shows errors as messages.
 */
public class ProfilePresenter {

    ProfileRepository repository;
    ProfileScreen screen;
    Context context;

    public ProfilePresenter(Context context, ProfileScreen screen, ProfileRepository repository) {
        this.context = context;
        this.screen = screen;
        this.repository = repository;
        screen.setPresenter(this);
    }

    public void fetchProfile(String uid) {
        screen.toggleProgress(true);
        repository.fetchProfile(uid, new ScreenCallback<GetprofileResponse>() {
            @Override
            public void onSuccess(GetprofileResponse response) {
                screen.toggleProgress(false);
                screen.onProfileLoaded(response);
            }
        });
    }

    /**
     * The request has no name field next to first and last name, so name is not sent; password
     * goes in the request's password field.
     */
    public void updateProfile(String uid, String name, String firstName, String lastName, String email, String mobile,
                              String countryCode, String nationality, String gender, String profileImage,
                              String password, String dateOfBirth, String promotionalMail) {
        screen.toggleProgress(true);
        UpdateProfileReques request = new UpdateProfileReques(uid, firstName, lastName, email, mobile, countryCode,
                nationality, gender, profileImage, password, dateOfBirth, promotionalMail);
        repository.updateProfile(request, new ScreenCallback<UserRegistrationResp>() {
            @Override
            public void onSuccess(UserRegistrationResp response) {
                screen.toggleProgress(false);
                // The screen acts only on status "1"; any other status shows the server's message.
                if (response.getStatus() != null && !"1".equalsIgnoreCase(response.getStatus().getId())) {
                    screen.showMessage(response.getStatus().getDescription());
                }
                screen.onProfileUpdated(response);
            }
        });
    }

    private abstract class ScreenCallback<T> implements ResultCallback<T> {
        @Override
        public void onError(String message) {
            screen.toggleProgress(false);
            screen.showMessage(message);
        }

        @Override
        public void onFailure(String errorMsg) {
            onError(errorMsg);
        }
    }
}
