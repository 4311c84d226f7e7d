/*
 * Stores the user's profile, the chosen country, server URLs, push, device and integrity tokens
 * and the last location in one private preferences file, with strings read back as "" when unset.
 * Each accessor opens the file again from the Context it is given, so any Context of the app
 * reaches the same values; every write goes through apply. Sign-out also drops the server push
 * token and device token but keeps the pending push token, the integrity token and the last
 * location. saveObject and getObject instead store Gson JSON in whatever file the caller names.
 * The flag methods near the end return fixed results whatever is stored.
 */
package app.util;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.res.Configuration;

import com.google.gson.Gson;

/**
 * The signed-in user, the chosen country and the app's URLs, kept in SharedPreferences.
 * Several getters are older names of one value: getCountry, getMemberId, getSavedValue,
 * getSessionId, getLanguageId and getToken all read the chosen country id, getAuthToken reads
 * the user id, getLocation and getPopularSearch read the last "lat~lng" fix.
 */
public class UserSession {

    /**
     * The file "user_session" is separate from SearchPrefs' "search_prefs", so SearchPrefs.clear
     * leaves these values in place.
     */
    private static final String PREFS = "user_session";

    private static final String LOGGED_IN = "logged_in";
    private static final String USER_ID = "user_id";
    private static final String USER_NAME = "user_name";
    private static final String FIRST_NAME = "first_name";
    private static final String LAST_NAME = "last_name";
    private static final String MOBILE = "mobile";
    private static final String EMAIL = "email";
    private static final String PROFILE_IMAGE = "profile_image";
    private static final String USER_TYPE = "user_type";
    private static final String LOYALTY_STATUS = "loyalty_status";
    private static final String APP_LOGIN_ID = "app_login_id";
    private static final String COUNTRY_ID = "country_id";
    private static final String COUNTRY_CODE = "country_code";
    private static final String COUNTRY_FLAG = "country_flag";
    private static final String COUNTRY_SHORT_NAME = "country_short_name";
    private static final String LOYALTY_ENABLED = "loyalty_enabled";
    private static final String API_URL = "api_url";
    private static final String SERVER_URL = "server_url";
    private static final String WEB_BASE_URL = "web_base_url";
    private static final String MOBILE_URL = "mobile_url";
    private static final String SITE_KEY = "site_key";
    private static final String LAST_LOCATION = "last_location";
    private static final String PENDING_PUSH_TOKEN = "pending_push_token";
    private static final String SERVER_PUSH_TOKEN = "server_push_token";
    private static final String DEVICE_TOKEN = "device_token";
    private static final String INTEGRITY_TOKEN = "integrity_token";

    /**
     * getSharedPreferences returns the same cached instance for a name within the process, so
     * repeated calls are cheap and see each other's apply writes.
     */
    private static SharedPreferences prefs(Context context) {
        return context.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
    }

    private static String get(Context context, String key) {
        // "" for unset keys, and also for keys removed by passing null to putString.
        return prefs(context).getString(key, "");
    }

    private static void put(Context context, String key, String value) {
        prefs(context).edit().putString(key, value).apply();
    }

    // User

    public static void saveSession(Context context, boolean loggedIn, String userId, String name,
                                   String firstName, String lastName, String mobile, String email,
                                   String profileImage, String userType, String loyaltyStatus,
                                   String appLoginId) {
        // One editor and one apply, so all eleven values are written together; a null string
        // argument removes its key, which then reads back as "".
        prefs(context).edit()
                .putBoolean(LOGGED_IN, loggedIn)
                .putString(USER_ID, userId)
                .putString(USER_NAME, name)
                .putString(FIRST_NAME, firstName)
                .putString(LAST_NAME, lastName)
                .putString(MOBILE, mobile)
                .putString(EMAIL, email)
                .putString(PROFILE_IMAGE, profileImage)
                .putString(USER_TYPE, userType)
                .putString(LOYALTY_STATUS, loyaltyStatus)
                .putString(APP_LOGIN_ID, appLoginId)
                .apply();
    }

    public static void saveUser(Context context, boolean loggedIn, String userId, String name,
                                String firstName, String lastName, String mobile, String email,
                                String profileImage, String userType, String loyaltyStatus,
                                String appLoginId) {
        // Same as saveSession; kept under this name for its callers.
        saveSession(context, loggedIn, userId, name, firstName, lastName, mobile, email,
                profileImage, userType, loyaltyStatus, appLoginId);
    }

    public static void saveLoginSession(Context context, boolean loggedIn, String userId, String name,
                                        String firstName, String lastName, String mobile, String email,
                                        String profileImage, String userType, String loyaltyStatus,
                                        String appLoginId) {
        // Same as saveSession.
        saveSession(context, loggedIn, userId, name, firstName, lastName, mobile, email,
                profileImage, userType, loyaltyStatus, appLoginId);
    }

    public static boolean isLoggedIn(Context context) {
        // False both before any saveSession and after clearSession.
        return prefs(context).getBoolean(LOGGED_IN, false);
    }

    public static String getUserId(Context context) {
        return get(context, USER_ID);
    }

    public static String getAuthToken(Context context) {
        return getUserId(context);
    }

    public static String getUserName(Context context) {
        return get(context, USER_NAME);
    }

    public static String getUserEmail(Context context) {
        return get(context, EMAIL);
    }

    public static String getUserType(Context context) {
        return get(context, USER_TYPE);
    }

    public static String getProfileImageUrl(Context context) {
        return get(context, PROFILE_IMAGE);
    }

    public static void saveProfileImage(Context context, String url) {
        put(context, PROFILE_IMAGE, url);
    }

    public static String getLoyaltyStatus(Context context) {
        return get(context, LOYALTY_STATUS);
    }

    public static void saveLoyaltyStatus(Context context, String status) {
        put(context, LOYALTY_STATUS, status);
    }

    public static String getMemberStatus(Context context) {
        return getLoyaltyStatus(context);
    }

    public static boolean isLoyaltyUser(Context context) {
        // Only the exact text "1" counts: "", "0" or " 1" all give false.
        return "1".equals(getLoyaltyStatus(context));
    }

    /**
     * Signs the user out: the user's values go, the chosen country and URLs stay.
     */
    public static void clearSession(Context context) {
        // After this, isLoggedIn is false and getUserId returns "", while getCountryId and
        // getServerUrl keep their values.
        prefs(context).edit()
                .remove(LOGGED_IN).remove(USER_ID).remove(USER_NAME).remove(FIRST_NAME)
                .remove(LAST_NAME).remove(MOBILE).remove(EMAIL).remove(PROFILE_IMAGE)
                .remove(USER_TYPE).remove(LOYALTY_STATUS).remove(APP_LOGIN_ID)
                .remove(SERVER_PUSH_TOKEN).remove(DEVICE_TOKEN)
                .apply();
    }

    /**
     * Only signs the user out; it does not empty the whole file.
     */
    public static void clear(Context context) {
        clearSession(context);
    }

    // Country

    public static void saveCountry(Context context, String countryId, String countryCode, String flagUrl,
                                   String shortName, String baseUrl, boolean hasLoyalty) {
        // baseUrl goes into SERVER_URL, the entry setBaseUrl writes and getServerUrl reads;
        // getBaseUrl reads API_URL instead and is not touched here.
        prefs(context).edit()
                .putString(COUNTRY_ID, countryId)
                .putString(COUNTRY_CODE, countryCode)
                .putString(COUNTRY_FLAG, flagUrl)
                .putString(COUNTRY_SHORT_NAME, shortName)
                .putString(SERVER_URL, baseUrl)
                .putBoolean(LOYALTY_ENABLED, hasLoyalty)
                .apply();
    }

    public static String getCountryId(Context context) {
        return get(context, COUNTRY_ID);
    }

    public static String getCountry(Context context) {
        return getCountryId(context);
    }

    public static String getMemberId(Context context) {
        return getCountryId(context);
    }

    public static String getSavedValue(Context context) {
        return getCountryId(context);
    }

    public static String getSessionId(Context context) {
        return getCountryId(context);
    }

    public static String getLanguageId(Context context) {
        return getCountryId(context);
    }

    public static String getToken(Context context) {
        return getCountryId(context);
    }

    public static String getCountryCode(Context context) {
        return get(context, COUNTRY_CODE);
    }

    public static String getCountryShortName(Context context) {
        return get(context, COUNTRY_SHORT_NAME);
    }

    public static String getFlagUrl(Context context) {
        return get(context, COUNTRY_FLAG);
    }

    public static String getCountryFlagUrl(Context context) {
        return getFlagUrl(context);
    }

    public static void setLoyalty(Context context, boolean hasLoyalty) {
        // Changes only the loyalty flag, leaving the rest of the saved country as it was.
        prefs(context).edit().putBoolean(LOYALTY_ENABLED, hasLoyalty).apply();
    }

    public static boolean isLoyaltyEnabled(Context context) {
        // False when no country has been saved.
        return prefs(context).getBoolean(LOYALTY_ENABLED, false);
    }

    public static boolean isOmanRegion(Context context) {
        // Case-insensitive, so "om" also matches; "" does not.
        return "OM".equalsIgnoreCase(getCountryShortName(context));
    }

    // URLs

    /**
     * The REST API's base URL, ending in "api/service/".
     */
    public static void setApiUrl(Context context, String url) {
        put(context, API_URL, url);
    }

    /**
     * Reads the value setApiUrl writes, not the one setBaseUrl writes.
     */
    public static String getBaseUrl(Context context) {
        return get(context, API_URL);
    }

    /**
     * The site root of the chosen country, ending in "/".
     */
    public static void setBaseUrl(Context context, String url) {
        put(context, SERVER_URL, url);
    }

    /**
     * Reads SERVER_URL, which both setBaseUrl and saveCountry write.
     */
    public static String getServerUrl(Context context) {
        return get(context, SERVER_URL);
    }

    public static void setWebBaseUrl(Context context, String url) {
        put(context, WEB_BASE_URL, url);
    }

    public static void saveWebBaseUrl(Context context, String url) {
        setWebBaseUrl(context, url);
    }

    public static String getWebBaseUrl(Context context) {
        return get(context, WEB_BASE_URL);
    }

    public static void saveMobileUrl(Context context, String url) {
        put(context, MOBILE_URL, url);
    }

    public static void saveSiteKey(Context context, String siteKey) {
        put(context, SITE_KEY, siteKey);
    }

    public static String getRecaptchaSiteKey(Context context) {
        // "" until saveSiteKey has run.
        return get(context, SITE_KEY);
    }

    // Location

    public static void saveLastLocation(Context context, String location) {
        put(context, LAST_LOCATION, location);
    }

    public static String getLocation(Context context) {
        return get(context, LAST_LOCATION);
    }

    public static String getPopularSearch(Context context) {
        return getLocation(context);
    }

    // Tokens

    /**
     * The device's newest push token, not yet known to be registered with the server.
     */
    public static void setPushToken(String token, Context context) {
        // Takes the token before the Context, the reverse of setIntegrityToken's order.
        put(context, PENDING_PUSH_TOKEN, token);
    }

    public static String getPushToken(Context context) {
        return get(context, PENDING_PUSH_TOKEN);
    }

    public static String getPendingToken(Context context) {
        return getPushToken(context);
    }

    /**
     * The push token the server accepted.
     */
    public static void savePushToken(String token, Context context) {
        // A separate entry from the pending token; saving here does not clear the pending one, so
        // both may hold the same token.
        put(context, SERVER_PUSH_TOKEN, token);
    }

    public static String getServerPushToken(Context context) {
        return get(context, SERVER_PUSH_TOKEN);
    }

    public static void saveDeviceToken(String token, Context context) {
        // Removed by clearSession, unlike the pending push token.
        put(context, DEVICE_TOKEN, token);
    }

    public static String getDeviceToken(Context context) {
        return get(context, DEVICE_TOKEN);
    }

    public static void setIntegrityToken(Context context, String token) {
        // Survives clearSession.
        put(context, INTEGRITY_TOKEN, token);
    }

    public static String getIntegrityToken(Context context) {
        return get(context, INTEGRITY_TOKEN);
    }

    // Stored objects

    public static void saveObject(Context context, String prefName, String key, Object object) {
        // A new Gson per call serializes the object's fields to JSON; getObject with the same
        // prefName, key and class rebuilds it.
        context.getSharedPreferences(prefName, Context.MODE_PRIVATE).edit()
                .putString(key, new Gson().toJson(object)).apply();
    }

    public static <T> T getObject(Context context, String prefName, String key, Class<T> type) {
        // The default here is null rather than "", so a missing key returns null without calling
        // Gson; stored text that does not parse makes Gson throw.
        String json = context.getSharedPreferences(prefName, Context.MODE_PRIVATE).getString(key, null);
        return json == null ? null : new Gson().fromJson(json, type);
    }

    public static <T> T readObject(Context context, String prefName, String key, Class<T> type) {
        return getObject(context, prefName, key, type);
    }

    // Flags that no reply of this backend sets: the app runs as the standard variant, with
    // every payment gateway but the default one off.

    public static boolean isLumoraApp(Context context) {
        return false;
    }

    public static boolean isBrightwaveApp(Context context) {
        return false;
    }

    public static boolean usesAlternateBranding(Context context) {
        return false;
    }

    public static boolean usesPartnerBranding(Context context) {
        return false;
    }

    public static boolean isPrimaryRegion(Context context) {
        return false;
    }

    public static boolean isPremiereRegion(Context context) {
        return false;
    }

    public static boolean usesFixedTimer(Context context) {
        return false;
    }

    public static boolean usesFixedTimeout(Context context) {
        return false;
    }

    public static boolean isCyberSourceEnabled(Context context) {
        return false;
    }

    public static boolean isMashreqEnabled(Context context) {
        return false;
    }

    public static boolean isOtherGatewayEnabled(Context context) {
        return false;
    }

    public static boolean isGiftCardHidden(Context context) {
        return false;
    }

    public static boolean isPrivateScreenHidden(Context context) {
        return false;
    }

    public static String getGiftCardUrl(Context context) {
        // Appends "giftcard" directly, so the web base URL must end in "/"; when it is unset the
        // result is just "giftcard".
        return getWebBaseUrl(context) + "giftcard";
    }

    public static String getLanguage(Context context) {
        // Always "", unlike getLanguageId, which returns the country id.
        return "";
    }

    public static String getUserRegion(Context context) {
        // The saved country short name, such as "OM", or "" before a country is chosen.
        return getCountryShortName(context);
    }

    // Device

    public static boolean isTv(Context context) {
        // The mask keeps only the UI type bits, so night-mode bits in uiMode do not affect the
        // comparison.
        int mode = context.getResources().getConfiguration().uiMode & Configuration.UI_MODE_TYPE_MASK;
        return mode == Configuration.UI_MODE_TYPE_TELEVISION;
    }

    public static boolean isTablet(Context context) {
        // A smallest width of 600 dp or more counts as a tablet: 411 dp gives false and 800 dp
        // gives true. A TV never counts, however wide.
        return !isTv(context) && context.getResources().getConfiguration().smallestScreenWidthDp >= 600;
    }

    public static boolean isPhone(Context context) {
        // With isTv checked first and isTablet excluding TVs, exactly one of isTv, isTablet and
        // isPhone is true for any configuration.
        return !isTv(context) && !isTablet(context);
    }
}
