/*
 * Builds the Retrofit proxies this app uses to reach its backend, picks the service and payment
 * URLs for the configured environment, and runs every request through an OkHttp client that adds a
 * bearer token. Two static initializers set BASE_URL and the payment URLs from currentEnvironment,
 * then let a system property override BASE_URL. getapiclient(Context) prefers the per-user base
 * URL stored in UserSession and caches the proxy until clearRestClient drops it. The OkHttp client
 * is either certificate-pinned (live environment, SDK below P) or plain. On either client, a 401
 * reply shows a toast and calls restartApp, which wipes session state and relaunches the app.
 */
package com.briralio.gcapp.screens.webservice;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.widget.Toast;

import app.promotion.ActivityTracker;

import com.briralio.gcapp.screens.R;
import com.briralio.gcapp.screens.experience.DetailsReq;
import com.briralio.gcapp.screens.experience.DetailsResp;
import com.briralio.gcapp.screens.experience.ExperianceReq;
import com.briralio.gcapp.screens.experience.ExperianceResp;
import com.briralio.gcapp.screens.experience.MovieDtlsResp;
import com.briralio.gcapp.screens.model.Mashreq_req;
import com.briralio.gcapp.screens.model.Mashreq_resp;
import com.briralio.gcapp.screens.model.OfferValidateReq;
import com.briralio.gcapp.screens.model.OfferValidateResponse;
import com.briralio.gcapp.screens.model.SeatLayoutResp;
import com.briralio.gcapp.screens.model.SeatType_req;
import com.briralio.gcapp.screens.model.SeatType_resp;
import com.briralio.gcapp.screens.webservice.request.BHResendConfirmation;
import com.briralio.gcapp.screens.webservice.request.CancelRequest;
import com.briralio.gcapp.screens.webservice.request.CardValidateReq;
import com.briralio.gcapp.screens.webservice.request.CinemaReq;
import com.briralio.gcapp.screens.webservice.request.ComingsoonReq;
import com.briralio.gcapp.screens.webservice.request.ContactUsReques;
import com.briralio.gcapp.screens.webservice.request.CountryCodeReq;
import com.briralio.gcapp.screens.webservice.request.ExperianceSearchReq;
import com.briralio.gcapp.screens.webservice.request.FavRequest;
import com.briralio.gcapp.screens.webservice.request.FoodBeverageRequest;
import com.briralio.gcapp.screens.webservice.request.ForgotpwdReq;
import com.briralio.gcapp.screens.webservice.request.GetFilterRequest;
import com.briralio.gcapp.screens.webservice.request.GetLocationReq;
import com.briralio.gcapp.screens.webservice.request.GetNowShowingMoviesRequest;
import com.briralio.gcapp.screens.webservice.request.GiftReq;
import com.briralio.gcapp.screens.webservice.request.GuestloginReq;
import com.briralio.gcapp.screens.webservice.request.HomeSearchReq;
import com.briralio.gcapp.screens.webservice.request.MovieDetailsReq;
import com.briralio.gcapp.screens.webservice.request.NovoEntertainReq;
import com.briralio.gcapp.screens.webservice.request.OfferAvailReq;
import com.briralio.gcapp.screens.webservice.request.OffersReq;
import com.briralio.gcapp.screens.webservice.request.ProfileRequest;
import com.briralio.gcapp.screens.webservice.request.RedeemRequest;
import com.briralio.gcapp.screens.webservice.request.RemoveCardReq;
import com.briralio.gcapp.screens.webservice.request.SaveFnbReq;
import com.briralio.gcapp.screens.webservice.request.SeatBlockRequest;
import com.briralio.gcapp.screens.webservice.request.SeatLayoutReq;
import com.briralio.gcapp.screens.webservice.request.ShowTimesReq;
import com.briralio.gcapp.screens.webservice.request.SoicalUserDetailsReq;
import com.briralio.gcapp.screens.webservice.request.SplitUserReq;
import com.briralio.gcapp.screens.webservice.request.UpdateMobileForSocial;
import com.briralio.gcapp.screens.webservice.request.UpdatePasswordRequest;
import com.briralio.gcapp.screens.webservice.request.UpdateProfileReques;
import com.briralio.gcapp.screens.webservice.request.UpdatePushTokenRequest;
import com.briralio.gcapp.screens.webservice.request.UserLoginReq;
import com.briralio.gcapp.screens.webservice.request.UserLogoutRequest;
import com.briralio.gcapp.screens.webservice.request.UserRegistrationReq;
import com.briralio.gcapp.screens.webservice.request.ValidatePaymentReq;
import com.briralio.gcapp.screens.webservice.request.ValidateVoucherReq;
import com.briralio.gcapp.screens.webservice.request.VersionCheckReq;
import com.briralio.gcapp.screens.webservice.response.ApplyOfferRes;
import com.briralio.gcapp.screens.webservice.response.BHFailedTransactionResponse;
import com.briralio.gcapp.screens.webservice.response.BHResendConfirmationResp;
import com.briralio.gcapp.screens.webservice.response.BookingHistoryModel;
import com.briralio.gcapp.screens.webservice.response.CMSPageResponse;
import com.briralio.gcapp.screens.webservice.response.CancelResponse;
import com.briralio.gcapp.screens.webservice.response.CinemaResp;
import com.briralio.gcapp.screens.webservice.response.ComingSoonResp;
import com.briralio.gcapp.screens.webservice.response.ConfirmResp;
import com.briralio.gcapp.screens.webservice.response.CountryCodeResp;
import com.briralio.gcapp.screens.webservice.response.ExperianceSearchMovieResp;
import com.briralio.gcapp.screens.webservice.response.FAndBResp;
import com.briralio.gcapp.screens.webservice.response.FavResponse;
import com.briralio.gcapp.screens.webservice.response.GetCountryResponse;
import com.briralio.gcapp.screens.webservice.response.GetExpiryPointsResp;
import com.briralio.gcapp.screens.webservice.response.GetFilterResponse;
import com.briralio.gcapp.screens.webservice.response.GetFilterSearch;
import com.briralio.gcapp.screens.webservice.response.GetLocationResp;
import com.briralio.gcapp.screens.webservice.response.GetNowShowingMoviesResponse;
import com.briralio.gcapp.screens.webservice.response.GetprofileResponse;
import com.briralio.gcapp.screens.webservice.response.GuesUserResponse;
import com.briralio.gcapp.screens.webservice.response.HomeSearchResponse;
import com.briralio.gcapp.screens.webservice.response.LogoutResponse;
import com.briralio.gcapp.screens.webservice.response.LoyaltyEnrollment;
import com.briralio.gcapp.screens.webservice.response.LoyaltyMemberData;
import com.briralio.gcapp.screens.webservice.response.MovieDetailsResponse;
import com.briralio.gcapp.screens.webservice.response.OfferCardValidationResponse;
import com.briralio.gcapp.screens.webservice.response.OffersResponse;
import com.briralio.gcapp.screens.webservice.response.RewardResponse;
import com.briralio.gcapp.screens.webservice.response.RewardTransactionResponse;
import com.briralio.gcapp.screens.webservice.response.SaveFnbResp;
import com.briralio.gcapp.screens.webservice.response.SavedcardResp;
import com.briralio.gcapp.screens.webservice.response.SeatBlockModel;
import com.briralio.gcapp.screens.webservice.response.ShowDateResponse;
import com.briralio.gcapp.screens.webservice.response.ShowTimeResponse;
import com.briralio.gcapp.screens.webservice.response.SocialUserDetailsResp;
import com.briralio.gcapp.screens.webservice.response.SplitUserResp;
import com.briralio.gcapp.screens.webservice.response.UpdatePasswordResponse;
import com.briralio.gcapp.screens.webservice.response.UpdatePushTokenResponse;
import com.briralio.gcapp.screens.webservice.response.UserLoginResp;
import com.briralio.gcapp.screens.webservice.response.UserRegistrationResp;
import com.briralio.gcapp.screens.webservice.response.VerifyRedeemResponse;
import com.briralio.gcapp.screens.webservice.response.VersionCheckRes;
import com.briralio.gcapp.screens.webservice.responsemodel.FoodBeverageResponse;
import com.briralio.gcapp.security.AttestationResult;

import session.SessionStore;

import app.util.AppState;
import app.util.UserSession;

import java.io.IOException;
import java.io.InputStream;
import java.security.KeyStore;
import java.security.cert.Certificate;
import java.security.cert.CertificateException;
import java.security.cert.CertificateFactory;
import java.security.cert.X509Certificate;
import java.util.concurrent.TimeUnit;

import javax.net.ssl.HostnameVerifier;
import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLSession;
import javax.net.ssl.SSLSocketFactory;
import javax.net.ssl.TrustManager;
import javax.net.ssl.TrustManagerFactory;
import javax.net.ssl.X509TrustManager;

import okhttp3.Interceptor;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.logging.HttpLoggingInterceptor;

import retrofit2.Call;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;
import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.Headers;
import retrofit2.http.POST;
import retrofit2.http.Query;

public class RestClient {

    /**
     * Cached proxy returned by getapiclient(Context). It stays null until the first call and
     * becomes null again after clearRestClient, which forces the next call to rebuild it with
     * whatever base URL is stored at that point.
     */
    public static APIInterface apiInterface;
    public static APIInterface apiInterface1;
    public static APIInterface apiInterfaceNovo;
    public static APIInterface apiInterfaceSamsungPay;

    /**
     * Default service root. The static blocks below overwrite it, first by environment and then by
     * the gcapp.baseUrl property. getapiclient(Context) uses it only when UserSession holds no
     * non-blank base URL.
     */
    public static String BASE_URL = "http://alpha.example/api/service/";
    /**
     * Payment endpoint. getPaymentBaseUrl overwrites it on every call, so its value depends on
     * whether that method has run yet and on the server URL it read.
     */
    public static String BASE_PAYMENT = "http://alpha.example/payment/CyberSourceRequest";
    public static String BASE_PAYMENT_SAMSUNG = "http://alpha.example/Payment/SubmitSamsungPay";
    /**
     * Of the static blocks, only the UAT branch reassigns this. getPaymentBaseUrl reassigns it in
     * every branch except DEV, so in other environments it keeps this initializer until that
     * method runs.
     */
    public static String BASE_PAYMENT_NOVO = "https://delta.example/api/Service/";

    /**
     * Selects the URL set in both the static block and getPaymentBaseUrl. It also decides whether
     * HTTP body logging is added and whether the pinned client may be used. The static block reads
     * it once during class initialization, so assigning it later does not recompute BASE_URL.
     */
    public static ENVIRONMENTS currentEnvironment = ENVIRONMENTS.ENVIRONMENT_LIVE;

    /**
     * Five values, one branch each in the static block and in getPaymentBaseUrl. The trailing else
     * branches there run only when currentEnvironment is null, because every enum constant has its
     * own equality check.
     */
    public enum ENVIRONMENTS {
        ENVIRONMENT_DEV,
        ENVIRONMENT_TESTING,
        ENVIRONMENT_UAT,
        ENVIRONMENT_BETA,
        ENVIRONMENT_LIVE,
    }

    // Pick the service URLs for the configured environment
    static {
        // Runs once when the class loads, before the gcapp.baseUrl block below, so that property
        // overrides any BASE_URL chosen here. With the default ENVIRONMENT_LIVE, only the LIVE
        // branch executes.
        if (currentEnvironment == ENVIRONMENTS.ENVIRONMENT_DEV) {
            BASE_URL = "http://bravo.example/api/service/";
            BASE_PAYMENT = "http://alpha.example/payment/CyberSourceRequest";
            BASE_PAYMENT_SAMSUNG = "http://alpha.example/Payment/SubmitSamsungPay";

        } else if (currentEnvironment == ENVIRONMENTS.ENVIRONMENT_TESTING) {
            BASE_URL = "https://charlie.example/api/service/";
            BASE_PAYMENT = "https://echo.example/payment/CyberSourceRequest";
            BASE_PAYMENT_SAMSUNG = "https://echo.example/Payment/SubmitSamsungPay";

        } else if (currentEnvironment == ENVIRONMENTS.ENVIRONMENT_UAT) {
            BASE_URL = "https://foxtrot.example/api/service/";
            // UAT is the only branch here that changes BASE_PAYMENT_NOVO. Its BASE_PAYMENT is a
            // root ending in payment/ rather than the full request path that DEV and TESTING set.
            BASE_PAYMENT = "https://echo.example/payment/";
            BASE_PAYMENT_NOVO = "https://golf.example/api/service/";
            BASE_PAYMENT_SAMSUNG = "https://echo.example/Payment/SubmitSamsungPay";

        } else if (currentEnvironment == ENVIRONMENTS.ENVIRONMENT_BETA) {
            BASE_URL = "https://hotel.example/api/service/";
            BASE_PAYMENT = "http://hotel.example/payment/";
            BASE_PAYMENT_SAMSUNG = "http://alpha.example/Payment/SubmitSamsungPay";

        } else if (currentEnvironment == ENVIRONMENTS.ENVIRONMENT_LIVE) {
            BASE_URL = "https://india.example/api/service/";
            BASE_PAYMENT = "https://india.example/payment/";
            BASE_PAYMENT_SAMSUNG = "https://alpha.example/Payment/SubmitSamsungPay";

        } else {
            BASE_URL = "https://india.example/api/service/";
            BASE_PAYMENT = "https://india.example/payment/CyberSourceRequest";
            BASE_PAYMENT_SAMSUNG = "http://alpha.example/Payment/SubmitSamsungPay";
        }
    }

    // The setting gcapp.baseUrl points the first calls, made before a country is chosen, at
    // another backend such as the stand-in server in stubs/.
    static {
        // getProperty returns its second argument when the property is unset, so without the
        // setting BASE_URL keeps the environment value. The property is read only once, at class
        // load.
        BASE_URL = System.getProperty("gcapp.baseUrl", BASE_URL);
    }

    /**
     * Retrofit turns each method into an HTTP call resolved against the base URL the proxy was
     * built with. The paths have no leading slash, so they append to a base ending in '/', and
     * Retrofit rejects a base URL that does not end in '/'. Each method returns an unexecuted Call
     * that the caller must execute or enqueue.
     */
    public interface APIInterface {

        /**
         * The no-cache header applies only to methods that carry it. getExperianseDtlsMovie and
         * getFilterMovies post to the same GetNowShowingMovies path with the same header, but Gson
         * parses the reply into different response classes.
         */
        @Headers("Cache-Control: no-cache")
        @POST("GetNowShowingMovies")
        Call<GetNowShowingMoviesResponse> getNowShowingMoviesResponseCall(@Body GetNowShowingMoviesRequest getNowShowingMoviesRequest);

        @GET("GetExpiryPoints")
        Call<GetExpiryPointsResp> getExpiryPoints();

        @GET("DeleteOffer")
        Call<ApplyOfferRes> deleteOffer(@Query("offerTempId") String offerTempId);

        @POST("GetBookingHistory")
        Call<BookingHistoryModel> getbookinghistory(@Body ProfileRequest getProfileRequest);

        @POST("CancelOrder")
        Call<CancelResponse> cancelorder(@Body CancelRequest cancelRequest);

        @POST("Resendsmsandemail")
        Call<BHResendConfirmationResp> resendCofirmation(@Body BHResendConfirmation bhResendConfirmation);

        @GET("GetSplitTicketData")
        Call<SplitUserResp> getSplitTicketData(@Query("bookingid") String bookingid);

        /**
         * Shares MovieDetailsReq with callshowdate, so one request object can fetch both the
         * details and the show dates of a movie.
         */
        @POST("GetMovieDetails")
        Call<MovieDetailsResponse> callsignup(@Body MovieDetailsReq movieDetails);

        @POST("GetMovieShowDates")
        Call<ShowDateResponse> callshowdate(@Body MovieDetailsReq showdte_req);

        @POST("GetMovieShowTimes")
        Call<ShowTimeResponse> CallShowTime(@Body ShowTimesReq showtime_req);

        @POST("GetTicketTypes")
        Call<SeatType_resp> getSeatType(@Body SeatType_req layout_req);

        @POST("GetSeatLayout")
        Call<SeatLayoutResp> getSeatLayoutCall(@Body SeatLayoutReq layout_req);

        @POST("IsEligibleForOffer")
        Call<OfferValidateResponse> validate_offer(@Body OfferValidateReq layout_req);

        @POST("BlockSeat")
        Call<SeatBlockModel> getBlockSeat(@Body SeatBlockRequest layout_req);

        @POST("GetAllOffersByCountryId")
        Call<OffersResponse> getOffers(@Body OffersReq offersReq);

        @POST("GetApplicableOffers")
        Call<OffersResponse> getApplicableOffers(@Body OffersReq offersReq);

        @POST("GetComingSoonMovies")
        Call<ComingSoonResp> getComingSoonMoviesResponseCall(@Body ComingsoonReq comingsoonReq);

        @POST("GetCountryCodeFromJson")
        Call<CountryCodeResp> getCountryCodeRespCall(@Body CountryCodeReq countryCodeReq);

        /**
         * Posts to the same GetHomeSearch path as callHomeSearchResponse. The two differ only in
         * the request and response classes Gson serializes and parses.
         */
        @POST("GetHomeSearch")
        Call<FoodBeverageResponse> getFoodBeverageResponseCall(@Body FoodBeverageRequest getFoodBeerageReq);

        @POST("SplitTicket")
        Call<SplitUserResp> getsplitDetails(@Body SplitUserReq bhResendConfirmation);

        /**
         * skipAndSaveFnbItems and saveFnbItems take and return the same types and differ only by
         * endpoint path.
         */
        @POST("SkipandSaveFnB")
        Call<SaveFnbResp> skipAndSaveFnbItems(@Body SaveFnbReq fnbItems);

        @POST("SaveFnBItems")
        Call<SaveFnbResp> saveFnbItems(@Body SaveFnbReq fnbItems);

        @POST("ValidateCardNumber")
        Call<OfferCardValidationResponse> validateOfferCard(@Body CardValidateReq cardValidateReq);

        @POST("GetFnBItems")
        Call<FAndBResp> foodbeverages(@Body FoodBeverageRequest offersReq);

        @POST("Experience")
        Call<ExperianceResp> getExperiance(@Body ExperianceReq experianceReq);

        @POST("Experiencedetails")
        Call<DetailsResp> getExperianceDetail(@Body DetailsReq experianceReq);

        @Headers("Cache-Control: no-cache")
        @POST("GetNowShowingMovies")
        Call<MovieDtlsResp> getExperianseDtlsMovie(@Body GetNowShowingMoviesRequest experianceReq);

        @POST("FilterMovieByExperience")
        Call<ExperianceSearchMovieResp> getExperianceFilter(@Body ExperianceSearchReq experianceSearchReq);

        @POST("CheckAppVersion")
        Call<VersionCheckRes> AppVersionCheck(@Body VersionCheckReq versionCheckReq);

        @POST("UserRegistration")
        Call<UserRegistrationResp> getUserRegistrationCall(@Body UserRegistrationReq userRegistrationReq);

        @POST("UserLogin")
        Call<UserLoginResp> getUserLoginRespCall(@Body UserLoginReq userLoginReq);

        @POST("ForgotPassword")
        Call<BHResendConfirmationResp> callforgotpwd(@Body ForgotpwdReq forgotpwdReq);

        @POST("GetHomeSearch")
        Call<HomeSearchResponse> callHomeSearchResponse(@Body HomeSearchReq getCityNameGetrNameQuery);

        /**
         * getLocation is overloaded. Java chooses by the argument's static type: CinemaReq goes to
         * GetCinemasbyCountry, and GetLocationReq goes to Location.
         */
        @POST("GetCinemasbyCountry")
        Call<CinemaResp> getLocation(@Body CinemaReq getLocationReq);

        @POST("Location")
        Call<GetLocationResp> getLocation(@Body GetLocationReq getLocationReq);

        @POST("AddandRemoveFavouriteCinemas")
        Call<FavResponse> getFaVourites(@Body FavRequest getLocationReq);

        @POST("UserLogout")
        Call<LogoutResponse> logout(@Body UserLogoutRequest logoutRequest);

        @POST("MyProfileData")
        Call<GetprofileResponse> getProfile(@Body ProfileRequest getProfileRequest);

        @POST("RemoveSavedGiftandCreditCards")
        Call<ConfirmResp> removeCard(@Body RemoveCardReq getProfileRequest);

        @POST("ContactUsDetails")
        Call<BHResendConfirmationResp> sendContactUs(@Body ContactUsReques contactUsReques);

        @POST("MyProfileUpdate")
        Call<UserRegistrationResp> updateProfile(@Body UpdateProfileReques getProfileRequest);

        @POST("SocialUserDetails")
        Call<SocialUserDetailsResp> getSocialUserDetailsRespCall(@Body SoicalUserDetailsReq socialUserDetailsReq);

        /**
         * Takes no arguments, so the POST carries no JSON payload built from caller data.
         */
        @POST("GetCountry")
        Call<GetCountryResponse> getcountries();

        @POST("ChangePassword")
        Call<UpdatePasswordResponse> updatePassword(@Body UpdatePasswordRequest updatePasswordResp);

        @POST("UpdatePushToken")
        Call<UpdatePushTokenResponse> updatePushToken(@Body UpdatePushTokenRequest updatePasswordResp);

        @POST("SocialMediaUpdate")
        Call<BHResendConfirmationResp> updateMobileNo(@Body UpdateMobileForSocial updatePasswordResp);

        @GET("CMSPageList?")
        Call<CMSPageResponse> getCMSPageList(@Query("CountryId") String countryid);

        @POST("GiftCardPayment")
        Call<ConfirmResp> getGift(@Body GiftReq getNowShowingMoviesRequest);

        @POST("VoucherPayRequest ")
        Call<ConfirmResp> getNovoEntertain(@Body NovoEntertainReq getNowShowingMoviesRequest);

        @POST("VoucherPayment")
        Call<ConfirmResp> payVoucher(@Body ValidatePaymentReq validatePaymentReq);

        /**
         * No argument is sent. The only per-user data this class attaches is the Authorization
         * header from the interceptor.
         */
        @POST("LoyaltyEnrollment")
        Call<LoyaltyEnrollment> enrollLoyalty();

        @POST("GuestUser")
        Call<GuesUserResponse> callguestlogin(@Body GuestloginReq guestloginReq);

        @POST("GetFilterOptions")
        Call<GetFilterResponse> getFilter(@Body GetFilterRequest
                                                  getFilterRequest);

        /**
         * The Java parameter names differ from the query keys. The first argument is sent as
         * userid and the second as totalamount.
         */
        @GET("GetSavedGiftCreditCardsandVoucher")
        Call<SavedcardResp> getSavedCard(@Query("userid") String error,
                                         @Query("totalamount") String trackStatus);

        @POST("ValidateVoucherCode")
        Call<BHResendConfirmationResp> validateVoucher(@Body ValidateVoucherReq validateVoucherReq);

        /**
         * verifyRedeem, verifyRefund and getFailedTransactiondetails all send the same
         * RedeemRequest type to three different paths.
         */
        @POST("VerifyRedeemStatus")
        Call<VerifyRedeemResponse> vreifyRedeem(@Body RedeemRequest redeemRequest);

        @POST("VerifyRefundStatus")
        Call<BHResendConfirmationResp> vreifyRefund(@Body RedeemRequest redeemRequest);

        @POST("GetFailedMovieTransactionDetailsForUser")
        Call<BHFailedTransactionResponse> getFailedTransactiondetails(@Body RedeemRequest redeemRequest);

        @Headers("Cache-Control: no-cache")
        @POST("GetNowShowingMovies")
        Call<GetFilterSearch> getFilterMovies(@Body GetNowShowingMoviesRequest redeemRequest);

        /**
         * Call<Object> makes Gson parse the reply into generic maps, lists and primitives instead
         * of a typed model. apiKey travels on the URL as the query parameter named key.
         */
        @POST("verify")
        Call<Object> postVerification(
                @Body AttestationResult request,
                @Query("key") String apiKey
        );

        @POST("ValidateMashreq")
        Call<Mashreq_resp> getMashResponse(@Body Mashreq_req mashreq_req);

        /**
         * These three loyalty calls take no arguments. The only per-user data they carry from this
         * class is the bearer token the interceptor adds.
         */
        @POST("LoyaltyMemberItems")
        Call<RewardResponse> getRewardData();

        @POST("LoyaltyMemberTransaction")
        Call<RewardTransactionResponse> getTransactionHistory();

        @POST("LoyaltyMemberValidate")
        Call<LoyaltyMemberData> getLoyaltyMemberData();

        /**
         * Shares ApplyOfferRes with deleteOffer, so applying and removing an offer parse the same
         * reply shape.
         */
        @POST("ApplyOffer")
        Call<ApplyOfferRes> applyOffer(@Body OfferAvailReq offerAvailReq);
    }


    /**
     * Recomputes all three payment URLs on every call but returns only BASE_PAYMENT. The new
     * BASE_PAYMENT_SAMSUNG and BASE_PAYMENT_NOVO values are reachable only through the static
     * fields, and they reflect the stored server URL only after this method has run.
     */
    public static String getPaymentBaseUrl(Context mContext) {


        // DEV ignores the stored server URL, sets fixed hosts and leaves BASE_PAYMENT_NOVO
        // unchanged.
        if (currentEnvironment == ENVIRONMENTS.ENVIRONMENT_DEV) {
            BASE_PAYMENT = "http://alpha.example/payment/CyberSourceRequest";
            BASE_PAYMENT_SAMSUNG = "http://alpha.example/Payment/SubmitSamsungPay";

        } else if (currentEnvironment == ENVIRONMENTS.ENVIRONMENT_TESTING) {
            // TESTING, UAT, BETA and LIVE all build the roots from UserSession.getServerUrl. For a
            // stored server URL S, the method returns S + "payment/" and sets BASE_PAYMENT_NOVO to
            // S + "api/Service/". Only BASE_PAYMENT_SAMSUNG stays fixed per environment. The
            // concatenation adds no separator, so S needs its own trailing slash.
            BASE_PAYMENT = UserSession.getServerUrl(mContext)+"payment/";
            BASE_PAYMENT_SAMSUNG = "https://echo.example/Payment/SubmitSamsungPay";
            BASE_PAYMENT_NOVO = UserSession.getServerUrl(mContext)+"api/Service/";

        } else if (currentEnvironment == ENVIRONMENTS.ENVIRONMENT_UAT) {
            BASE_PAYMENT = UserSession.getServerUrl(mContext)+"payment/";
            BASE_PAYMENT_SAMSUNG = "https://echo.example/Payment/SubmitSamsungPay";
            BASE_PAYMENT_NOVO = UserSession.getServerUrl(mContext)+"api/Service/";

        } else if (currentEnvironment == ENVIRONMENTS.ENVIRONMENT_BETA) {
            BASE_PAYMENT = UserSession.getServerUrl(mContext)+"payment/";
            BASE_PAYMENT_SAMSUNG = "http://alpha.example/Payment/SubmitSamsungPay";
            BASE_PAYMENT_NOVO = UserSession.getServerUrl(mContext)+"api/Service/";

        } else if (currentEnvironment == ENVIRONMENTS.ENVIRONMENT_LIVE) {
            BASE_PAYMENT = UserSession.getServerUrl(mContext)+"payment/";
            BASE_PAYMENT_SAMSUNG = "https://alpha.example/Payment/SubmitSamsungPay";
            BASE_PAYMENT_NOVO = UserSession.getServerUrl(mContext)+"api/Service/";

        } else {
            // Reached only when currentEnvironment is null. It returns a fixed payment URL but
            // still derives BASE_PAYMENT_NOVO from the stored server URL.
            BASE_PAYMENT = "https://india.example/payment/CyberSourceRequest";
            BASE_PAYMENT_SAMSUNG = "http://alpha.example/Payment/SubmitSamsungPay";
            BASE_PAYMENT_NOVO = UserSession.getServerUrl(mContext)+"api/Service/";
        }

        return BASE_PAYMENT;
    }

    /**
     * Builds a new client on each call and caches nothing here, so every Retrofit instance built
     * by getapiclient gets its own client and connection pool. The Context is captured for the 401
     * handling.
     */
    private static OkHttpClient getOkHttpClient(final Context context) {

        OkHttpClient.Builder okBuilder = new OkHttpClient.Builder();
        // Read timeout is 130 s against 60 s for connect and write, so a slow reply can take over
        // two minutes before failing with a timeout.
        okBuilder.connectTimeout(60, TimeUnit.SECONDS)
                .readTimeout(130, TimeUnit.SECONDS)
                .writeTimeout(60, TimeUnit.SECONDS);
        // Reads the token at send time rather than build time, so the cached proxy picks up a new
        // token without a rebuild. header() replaces any Authorization header the request already
        // had instead of adding a second one.
        okBuilder.addInterceptor(new Interceptor() {
            @Override
            public Response intercept(Chain chain) throws IOException {

                Request request = chain.request();
                Request.Builder builder = request.newBuilder()
                        .header("Authorization", "Bearer " + ActivityTracker.getInstance().getAccessToken());
                // Re-applies the original method and body, so the request sent differs from the
                // original only in its Authorization header.
                Request requestHeaders = builder
                        .method(request.method(), request.body())
                        .build();
                Response response = chain.proceed(requestHeaders);

                // A 401 from any endpoint triggers the logout path. The response is still returned
                // afterwards, so the caller's callback runs as well. The cast requires the Context
                // given to getapiclient to be an Activity; any other Context throws
                // ClassCastException on the network thread.
                if (response.code() == 401) {
                    ((Activity) context).runOnUiThread( new Thread(new Runnable() {
                        @Override
                        public void run() {

                            Toast.makeText(context, "Sorry, you were logged out. Please login.",Toast.LENGTH_LONG).show();
                        }
                    }));
                    // Runs directly on the calling OkHttp thread, not inside the UI runnable, so
                    // it can start before the toast appears.
                    restartApp(context);
                }

                return response;
            }
        });
        // Added after the auth interceptor, so it runs inside it and records each request as
        // finally sent. Level.BODY records headers and full bodies, and the live environment skips
        // it.
        if (currentEnvironment != ENVIRONMENTS.ENVIRONMENT_LIVE) {
            HttpLoggingInterceptor logInterceptor = new HttpLoggingInterceptor();
            logInterceptor.setLevel(HttpLoggingInterceptor.Level.BODY);
            okBuilder.addInterceptor(logInterceptor);
        }

        return okBuilder.build();
    }

    /**
     * Builds a client whose server checks accept only chains that lead to the single CA bundled as
     * R.raw.certificate, instead of the platform trust store. It then adds the same auth and 401
     * handling as getOkHttpClient. Any failure while loading the certificate or setting up TLS is
     * rethrown unchecked, so getapiclient fails rather than falling back to the plain client.
     */
    private static OkHttpClient getSafeOkHttpClient(final Context context) {
        try {
            // Load CAs from an InputStream
            CertificateFactory cf = CertificateFactory.getInstance("X.509","BC");

            // openRawResource opens the packaged raw resource, and generateCertificate parses one
            // X.509 certificate from it.
            InputStream caInput = context.getResources().openRawResource(R.raw.certificate);
            Certificate ca = cf.generateCertificate(caInput);
            caInput.close();

            // Create a KeyStore containing our trusted CAs
            KeyStore keyStore = KeyStore.getInstance("BKS");
            // load(null) initializes an empty in-memory store. It must run before
            // setCertificateEntry, which throws KeyStoreException on an uninitialized store.
            keyStore.load(null);
            keyStore.setCertificateEntry("ca", ca);

            // Create a TrustManager that trusts the CAs in our KeyStore
            TrustManagerFactory tmf = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm());
            // A factory initialized from this one-entry store yields managers that trust only the
            // bundled CA. The first manager is then cast to X509TrustManager, and a failed cast
            // also ends in the catch below.
            tmf.init(keyStore);

            // Get original trust manager
            X509TrustManager originalTrustManager = (X509TrustManager)tmf.getTrustManagers()[0];
            // Create a custom trust manager that wraps the original one
            TrustManager[] trustManagers = new TrustManager[] {
                    new X509TrustManager() {
                        @Override
                        public void checkClientTrusted(X509Certificate[] certs, String authType) {
                            try {
                                originalTrustManager.checkClientTrusted(certs, authType);
                            } catch (CertificateException e) {
                            }
                        }

                        // Server chains are validated by the wrapped manager against the bundled
                        // CA. A CertificateException here aborts the TLS handshake and fails the
                        // call.
                        @Override
                        public void checkServerTrusted(X509Certificate[] certs, String authType) throws CertificateException {
                            originalTrustManager.checkServerTrusted(certs, authType);
                        }

                        @Override
                        public X509Certificate[] getAcceptedIssuers() {
                            return originalTrustManager.getAcceptedIssuers();
                        }
                    }
            };

            // Create an SSLContext that uses our TrustManager
            SSLContext sslContext = SSLContext.getInstance("TLS");
            // Null key managers mean no client certificate is offered. A null SecureRandom lets
            // the provider choose its default randomness source.
            sslContext.init(null, trustManagers, null);
            // Create an SSLSocketFactory using this SSLContext
            SSLSocketFactory sslSocketFactory = sslContext.getSocketFactory();

            OkHttpClient.Builder builder = new OkHttpClient.Builder();
            // Same token and 401 handling as in getOkHttpClient. Which copy runs depends on
            // environment and SDK level, so a change to one must be mirrored in the other.
            builder.addInterceptor(new Interceptor() {
                @Override
                public Response intercept(Chain chain) throws IOException {

                    Request request = chain.request();
                    Request.Builder builder = request.newBuilder()
                            .header("Authorization", "Bearer " + ActivityTracker.getInstance().getAccessToken());
                    Request requestHeaders = builder
                            .method(request.method(), request.body())
                            .build();
                    okhttp3.Response response = chain.proceed(requestHeaders);

                    if (response.code() == 401) {
                        ((Activity) context).runOnUiThread(new Thread(new Runnable() {
                            @Override
                            public void run() {

                                Toast.makeText(context, "Sorry, you were logged out. Please login.", Toast.LENGTH_LONG).show();
                            }
                        }));
                        restartApp(context);
                    }
                    return response;
                }
            });

            // OkHttp takes the trust manager alongside the socket factory so it can clean
            // certificate chains. Passing the same wrapper the SSLContext uses keeps both
            // consistent.
            builder.sslSocketFactory(sslSocketFactory, (X509TrustManager) trustManagers[0]);
            // Delegates to the platform's default verifier, so hostname matching follows the same
            // rules as HttpsURLConnection.
            builder.hostnameVerifier(new HostnameVerifier() {
                @Override
                public boolean verify(String s, SSLSession sslSession) {
                    return HttpsURLConnection.getDefaultHostnameVerifier().verify(s, sslSession);
                }
            });
            builder.connectTimeout(60, TimeUnit.SECONDS)
                    .readTimeout(130, TimeUnit.SECONDS)
                    .writeTimeout(60, TimeUnit.SECONDS)
                    .build();

            // Built after the timeouts are set, so the pinned client has the same 60, 130 and 60
            // second limits as the plain one.
            OkHttpClient okHttpClient = builder.build();

            return  okHttpClient;

        } catch (Exception e) {
            // Wrapping in RuntimeException lets the method skip checked exceptions in its
            // signature. The original cause is kept for the stack trace.
            throw new RuntimeException(e);
        }
    }

    /**
     * Builds the shared proxy lazily on the first call. Later calls return it unchanged, even if
     * the context, stored base URL or environment has changed, until clearRestClient resets it.
     * The context from that first call stays captured by the interceptor for toasts and
     * restartApp.
     */
    public static APIInterface getapiclient(Context context) {
        if (apiInterface == null) {
            // Read only at build time. A stored URL takes precedence over BASE_URL and so also
            // over the gcapp.baseUrl property.
            String baseUrl  = UserSession.getBaseUrl(context);
            // Null and whitespace-only values both fall back, because trim() turns, for example, "
            // " into "" before the comparison. The null check must come first so that trim() is
            // never called on null.
            if (baseUrl ==null || baseUrl.trim().equals("")){
                baseUrl = BASE_URL;
            }
            Retrofit.Builder builder = new Retrofit.Builder()
                    .baseUrl(baseUrl);

            // The pinned client is chosen only when both conditions hold: the live environment and
            // SDK_INT below P (API 28). On API 28 and later, or in any other environment, the
            // plain client is used.
            OkHttpClient okHttpClient = (currentEnvironment == ENVIRONMENTS.ENVIRONMENT_LIVE &&
                    isSdkVersionSupported())?
                    getSafeOkHttpClient(context):getOkHttpClient(context);

            // The Gson converter serializes each @Body argument to JSON and parses replies into
            // the declared response types.
            Retrofit retrofit = builder.client(okHttpClient).addConverterFactory(GsonConverterFactory.create()).build();
            apiInterface = retrofit.create(APIInterface.class);

        }
        return apiInterface;
    }

    /**
     * Resets ActivityTracker, the stored UserSession data, AppState.sessionData and SessionStore,
     * and only then starts the launch activity. The relaunched screen therefore sees the cleared
     * state.
     */
    private static void restartApp(Context context) {
        ActivityTracker.getInstance().clearSession();

        UserSession.clear(context);
        AppState.sessionData = "";
        SessionStore.getInstance().reset();

        //restart activity
        Intent intent = context.getPackageManager().
                getLaunchIntentForPackage(context.getPackageName());
        // With CLEAR_TOP, if the launch activity already runs in the task, the activities above it
        // are finished and that instance comes to the front, instead of a new copy stacking on
        // top.
        intent.addFlags(
                Intent.FLAG_ACTIVITY_CLEAR_TOP);
        context.startActivity(intent);
    }

    /**
     * Builds a new proxy on every call for the given URL and never reads or writes apiInterface.
     * Repeated calls therefore create separate OkHttp clients, and the URL must end in '/' for
     * Retrofit to accept it.
     */
    public static APIInterface getapiclient(Context context, String url) {
            Retrofit.Builder builder = new Retrofit.Builder()
                    .baseUrl(url);

            // Uses the same pinned-or-plain choice as the cached overload, so both overloads
            // behave alike for TLS and 401 handling.
            OkHttpClient okHttpClient = (currentEnvironment == ENVIRONMENTS.ENVIRONMENT_LIVE &&
                    isSdkVersionSupported())?
                    getSafeOkHttpClient(context):getOkHttpClient(context);

            Retrofit retrofit = builder.client(okHttpClient).addConverterFactory(GsonConverterFactory.create()).build();

        return retrofit.create(APIInterface.class);
    }

    /**
     * Only drops the cached proxy. The next getapiclient(Context) call rereads
     * UserSession.getBaseUrl and rebuilds, so a base URL stored after the first build takes
     * effect.
     */
    public static void clearRestClient(){
        apiInterface = null;
    }

    /**
     * True only on API levels below 28 (P). getapiclient uses it together with the live
     * environment check to decide whether to build the pinned client.
     */
    public static boolean isSdkVersionSupported() {
        return Build.VERSION.SDK_INT < Build.VERSION_CODES.P;
    }

}
