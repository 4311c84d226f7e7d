/*
 * Drives the home dashboard: it shows now-showing and coming-soon movie lists topped by a banner
 * row, a right-side navigation drawer with a second sliding "more" panel of content pages, and
 * entry points for sign-in, profile, loyalty and search. onCreate calls initViews, which builds
 * the views and the presenter and starts the now-showing load. The presenter answers through
 * onNowShowingLoaded, onComingSoonLoaded and onLogoutResponse, which rebuild the list adapter or
 * reset the session. The drawer menu is rebuilt in each onResume from a string array, filtered by
 * stored session flags. Two local broadcasts tie it together: a "login-event" recreates the
 * activity, and a push message shows a dialog.
 */
package com.briralio.gcapp.screens.homedashboard;

import android.Manifest;
import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.provider.Settings;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.AnimationUtils;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.promotion.ActivityTracker;
import app.promotion.ItemClickSupport;
import app.promotion.PromoHelper;

import app.storage.ObjectStore;

import com.facebook.FacebookSdk;
import com.google.android.material.navigation.NavigationView;
import com.briralio.gcapp.screens.R;
import com.briralio.gcapp.screens.bookinghistory.BookingHistoryScreen;
import com.briralio.gcapp.screens.common.MyApplication;
import com.briralio.gcapp.screens.contactus.ContactUsActivity;
import com.briralio.gcapp.screens.deepSearch.SearchActivity;
import com.briralio.gcapp.screens.experience.Experiance;
import com.briralio.gcapp.screens.filterscreen.ui.ActivityFilter;
import com.briralio.gcapp.screens.helper_classes.AuthHelper;
import com.briralio.gcapp.screens.helper_classes.EventsHelper;
import com.briralio.gcapp.screens.helper_classes.LocationHelper;
import com.briralio.gcapp.screens.location.LocationScreen;
import com.briralio.gcapp.screens.movies.Movies;
import com.briralio.gcapp.screens.profile.ProfileScreen;
import com.briralio.gcapp.screens.screenActivity.NeedAssistance;
import com.briralio.gcapp.screens.screenActivity.StaticPages;
import com.briralio.gcapp.screens.webservice.request.UpdatePushTokenRequest;
import com.briralio.gcapp.screens.webservice.response.CMSPageItem;
import com.briralio.gcapp.screens.webservice.response.CMSPageResponse;
import com.briralio.gcapp.screens.webservice.response.ComingSoonResp;
import com.briralio.gcapp.screens.webservice.response.CoutriesModel;
import com.briralio.gcapp.screens.webservice.response.GetNowShowingMoviesResponse;
import com.briralio.gcapp.screens.webservice.response.LogoutResponse;
import com.briralio.gcapp.screens.webservice.response.SPCountry;
import com.briralio.gcapp.screens.webservice.responsemodel.ComingsoonModel;

import com.facebook.login.LoginManager;

import app.util.AnalyticsConstants;
import app.util.AppLogger;
import app.util.AppState;
import app.util.DialogHelper;
import app.util.SearchPrefs;
import app.util.UserSession;

import com.squareup.picasso.Picasso;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import app.homescreen.BannerItem;
import app.homescreen.HomeDataPresenter;
import app.homescreen.HomeListAdapter;
import app.homescreen.MovieApiService;
import app.homescreen.MovieCardItem;
import app.homescreen.SideMenuAdapter;

import app.search.adapters.MenuAdapter;
import app.account.remote.SignInFragment;
import app.dialog.DashboardFragment;
import app.dialog.LoyaltyFragment;
import app.dialog.WebEnrollDialog;

/**
 * Implements View.OnClickListener so the drawer's profile text, login text, loyalty link, profile
 * image and the toolbar search icon share one onClick switch keyed by view id.
 */
public class HomeActivity extends AppCompatActivity implements View.OnClickListener {

    private ArrayList<ComingsoonModel> comingSoonList = new ArrayList<>();
    /**
     * Service handed to the presenter in initViews; registerPushToken builds its own local
     * instance instead of using this one.
     */
    private MovieApiService movieApiService;
    DrawerLayout drawerLayout;
    /**
     * Both fields are looked up from the same id, so they point at one view: loginTextView is used
     * for visibility changes, loginText for the click listener.
     */
    public TextView loginTextView, loginText;
    private TextView profileText, userNameText, myLoyaltyText;
    ImageView searchIcon, moreMenuBack;
    private ImageView profileImage;
    private RecyclerView moviesRecycler, menuRecycler;
    RecyclerView moreMenuRecycler;
    private LinearLayout homeSearch;
    /**
     * Rows for the now-showing tab, held as Objects of mixed type: index 0 is the banner list
     * itself, followed by one MovieCardItem per movie.
     */
    private List<Object> nowShowingItems = new ArrayList<>();
    /**
     * Coming-soon rows: the banner list comes first only if a now-showing response had already set
     * bannerList, then the movie cards.
     */
    private List<Object> comingSoonItems = new ArrayList<>();
    private HomeListAdapter homeListAdapter;
    /**
     * Set by the first back press at the root and cleared by a delayed task 2000 ms later; a
     * second press while it is true exits.
     */
    private boolean backPressedOnce = false;
    /**
     * Loaded once in initViews; the selected tab gets the bold face and the other tab the light
     * face.
     */
    private Typeface boldTypeface, lightTypeface;
    private TextView nowShowingTab, comingSoonTab;
    private HomeDataPresenter homePresenter;
    /**
     * Filled from the stored country object when CHANGE COUNTRY is tapped, and the countries list
     * is handed to the country picker.
     */
    private SPCountry spCountry;
    private ArrayList<CoutriesModel> countries;
    private ImageView flagImage;
    private View separatorView;
    View moreMenuLayout;
    private View loyaltySeparator;
    /**
     * Content-page list stored under the "CMSListObject" key; read once in initViews to seed
     * cmsPageItems.
     */
    CMSPageResponse cmsPageResponse;

    /**
     * Backing list of the more panel's adapter. When present, the sign-out entry sits at its end,
     * and removeSignOutItem depends on that by dropping the last element.
     */
    List<CMSPageItem> cmsPageItems;
    /**
     * Built by onNowShowingLoaded and reused as the first row of the coming-soon list; null until
     * the first now-showing response arrives.
     */
    List<Object> bannerList;

    /**
     * Created in onCreate after initViews; it holds the loyalty-terms url and is cleared when the
     * app exits through the back button.
     */
    SearchPrefs searchPrefs;
    /**
     * Null until initViews finds a non-empty cmsPageItems or MORE + is tapped; the drawer-closed
     * callback and performLogout call notifyDataSetChanged on it.
     */
    SideMenuAdapter sideMenuAdapter;

    /**
     * Registered in onCreate for the local "myFunction" action and unregistered in onDestroy;
     * reads the same two extras that onCreate checks on the launch intent.
     */
    private BroadcastReceiver pushNotificationReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            /**
             * Get the extra data included in the Intent
             * Show the push notification dialog
             */
            String pushNotification = intent.getStringExtra("pushNotification");
            String notificationTitle = intent.getStringExtra("PUSH_NOTIFICATION_TITILE");
            // showPushDialog returns without showing anything if either string is empty or
            // missing.
            showPushDialog(pushNotification, notificationTitle);
        }
    };

    /**
     * Appends the shared signOutItem to the end of the more list unless the list already contains
     * it, so the repeated calls from initViews, the drawer-closed callback and performLogout add
     * it at most once. It does nothing while cmsPageItems is still null, before initViews has
     * filled it.
     */
    private void addSignOutItem() {
        if (cmsPageItems != null) {
            if (!cmsPageItems.contains(signOutItem)) {
                cmsPageItems.add(signOutItem);
            }
        }
    }

    /**
     * Saves the token as the device token, then sends it to the server together with the auth
     * token, the base url and the device's ANDROID_ID. onCreate calls this only for a signed-in
     * user with no saved device token and a non-empty pending token; because the token is saved
     * first, a later onCreate finds it set and skips this.
     */
    private void registerPushToken(final String refreshedToken) {
        /*
        * store the token locally and register it with the server
        */
        UserSession.saveDeviceToken(refreshedToken, MyApplication.getInstance().getApplicationContext());
        String deviceId = Settings.Secure.getString(getApplicationContext().getContentResolver(), Settings.Secure.ANDROID_ID);
        UpdatePushTokenRequest updatePushTokenRequestModel = new UpdatePushTokenRequest(UserSession.getAuthToken(getApplicationContext()),
                MyApplication.getBaseUrl(),
                refreshedToken,
                deviceId);
        // A fresh service instance for this one request, separate from the field used by the
        // presenter.
        MovieApiService movieApiService = new MovieApiService(this);
        movieApiService.updatePushToken(updatePushTokenRequestModel);
    }

    /**
     * Rebuilds the drawer's main list from the menuitem string array on every onResume and on
     * refreshMenu, drops entries according to session flags, then attaches one click handler that
     * dispatches on the item's text. The removals run in a fixed order and later positions refer
     * to the already shortened list. Example: an eight-item array with the gift card entry kept,
     * loyalty off and a signed-in user first loses the item at index 4, then the first item,
     * leaving six.
     */
    private void setupNavigationMenu() {

        // Copied into a new ArrayList because Arrays.asList returns a fixed-size list, and the
        // removals below need a resizable one.
        final List<String> menuitemList = new ArrayList<>(Arrays.asList(getResources().getStringArray(R.array.menuitem)));
        // Either flag alone hides the combined entry; it is removed by its text, so its position
        // in the array does not matter.
        if (UserSession.isGiftCardHidden(this) || UserSession.isPrivateScreenHidden(this)) {
            if (menuitemList.contains("GIFT CARD/PRIVATE SCREEN")) {
                menuitemList.remove("GIFT CARD/PRIVATE SCREEN");
            }
        }

        // Removes by position rather than by text, so whichever entry sits at index 4 of the list
        // at this point is dropped.
        if (!UserSession.isLoyaltyEnabled(this)) menuitemList.remove(4);

        // A signed-in user loses the first entry; the size check keeps an empty array from
        // throwing.
        if (UserSession.isLoggedIn(this)) {
            if (menuitemList.size() > 0) {
                menuitemList.remove(0);
            }
        }

        // Hides the drawer's loyalty link and its separator; the drawer-closed callback sets both
        // again from the same flag.
        if (!UserSession.isLoyaltyEnabled(this)) {
            loyaltySeparator.setVisibility(View.GONE);
            myLoyaltyText.setVisibility(View.GONE);
        }

        MenuAdapter menuAdapter = new MenuAdapter(menuitemList, this);
        menuRecycler.setLayoutManager(new LinearLayoutManager(this));
        menuRecycler.setAdapter(menuAdapter);

        // The click handler reads the menuitemList captured here, so a tapped position maps to the
        // same filtered list the adapter shows.
        final RecyclerView finalMenu = menuRecycler;
        ItemClickSupport.attachTo(finalMenu).setOnItemClickListener(
                new ItemClickSupport.OnItemClickListener() {
                    @Override
                    public void onItemClicked(RecyclerView recyclerView, final int i, View view) {
                        final String menuText = menuitemList.get(i);
                        // Menu texts must match the array strings exactly. Each navigation branch
                        // closes the drawer first and starts the next screen 200 ms later through
                        // a Handler on the main thread.
                        if (menuText.equals("CHANGE COUNTRY")) {
                            drawerLayout.closeDrawer(Gravity.END);
                            // Filters are cleared before changing country, opening movies or
                            // opening experiences; the locations, gift card, loyalty and offers
                            // branches leave them as they are.
                            ActivityFilter.clearFilters();
                            new Handler().postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    try {
                                        // call the country picker list

                                        Object ob = UserSession.readObject(HomeActivity.this,
                                                "mPreference", "mObjectKey", SPCountry.class);

                                        // Any failure while reading, casting or unpacking the
                                        // stored country object lands in the catch below, and then
                                        // the picker is not shown.
                                        spCountry = (SPCountry) ob;

                                        countries = spCountry.getCountries();

                                        // The picker opens only when at least one country is
                                        // stored.
                                        if (countries != null && countries.size() > 0) {
                                            DialogHelper.showCountryPicker(HomeActivity.this, countries);
                                        }
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                    }
                                }
                            }, 200);
                        } else if (menuText.equals("MOVIES")) {
                            drawerLayout.closeDrawer(Gravity.END);
                            ActivityFilter.clearFilters();
                            new Handler().postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    Intent intent = new Intent(HomeActivity.this, Movies.class);
                                    startActivity(intent);
                                }
                            }, 200);
                        } else if (menuText.equals("LOCATIONS")) {
                            drawerLayout.closeDrawer(Gravity.END);
                            new Handler().postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    Intent intent = new Intent(HomeActivity.this, LocationScreen.class);
                                    startActivity(intent);
                                }
                            }, 200);
                        } else if (menuText.equals("GIFT CARD/PRIVATE SCREEN")) {
                            drawerLayout.closeDrawer(Gravity.END);
                            new Handler().postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    Intent giftCardIntent = new Intent(Intent.ACTION_VIEW);
                                    // Opens the stored gift-card url in whichever app handles
                                    // ACTION_VIEW for it.
                                    giftCardIntent.setData(Uri.parse(UserSession.getGiftCardUrl(HomeActivity.this)));
                                    startActivity(giftCardIntent);
                                }
                            }, 200);

                        } else if (menuText.equals("EXPERIENCES")) {

                            drawerLayout.closeDrawer(Gravity.END);
                            ActivityFilter.clearFilters();
                            new Handler().postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    Intent intent = new Intent(HomeActivity.this, Experiance.class);
                                    startActivity(intent);
                                }
                            }, 200);
                        } else if (menuText.equals("NOVO PREMIERE CLUB")) {
                            drawerLayout.closeDrawer(Gravity.END);

                            new Handler().postDelayed(new Runnable() {
                                @Override
                                public void run() {


                                    // The terms url is the stored web base url with this page name
                                    // appended by plain string concatenation; onNowShowingLoaded
                                    // saves that base url.
                                    String page = "loyaltyTerms";

                                    /**
                                     * Save the url to preferences
                                     * Call the load fragment method
                                     */
                                    String url = UserSession.getWebBaseUrl(HomeActivity.this) + page;
                                    // Saved under LOYALTY_TERMS_KEY before the fragment is
                                    // created; the fragment itself is given no arguments here.
                                    searchPrefs.save(AppState.LOYALTY_TERMS_KEY, url);
                                    LoyaltyFragment loyaltyFragment = new LoyaltyFragment();
                                    FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
                                    // replace plus addToBackStack lets onBackPressed pop back to
                                    // the home content.
                                    transaction.replace(R.id.content_frame, loyaltyFragment);
                                    transaction.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_OPEN);
                                    transaction.addToBackStack(null);
                                    transaction.commit();
                                }
                            }, 200);
                        } else if (menuText.equals("SPECIAL OFFERS")) {
                            drawerLayout.closeDrawer(Gravity.END);
                            new Handler().postDelayed(new Runnable() {

                                @Override
                                public void run() {

                                    // Relative page path with the current country id as query, for
                                    // example country 3 gives "mobile/promotions?countryid=3";
                                    // unlike the more panel's pages, StaticPages gets no fullUrl
                                    // extra here.
                                    String web = "mobile/promotions?countryid=" + UserSession.getCountryId(HomeActivity.this);
                                    Intent v = new Intent(HomeActivity.this, StaticPages.class);
                                    v.putExtra("webviewPage", web);
                                    startActivity(v);


                                }
                            }, 200);
                        } else if (menuText.equals("DYNAMIC OFFERS")) {
                            drawerLayout.closeDrawer(Gravity.END);


                            new Handler().postDelayed(new Runnable() {

                                @Override
                                public void run() {


                                    // Same pattern as the promotions branch, with the offers path
                                    // and the current country id.
                                    String web = "mobile/offers?countryid=" + UserSession.getCountryId(HomeActivity.this);
                                    Intent v = new Intent(HomeActivity.this, StaticPages.class);
                                    v.putExtra("webviewPage", web);

                                    startActivity(v);
                                }
                            }, 200);
                        }
                        else if (menuText.equals("MORE +")) {

                            // MORE + rebuilds the panel's adapter over cmsPageItems, shows the
                            // panel and slides it in from the right while the drawer stays open
                            // underneath.
                            sideMenuAdapter = new SideMenuAdapter(HomeActivity.this, cmsPageItems);
                            moreMenuRecycler.setAdapter(sideMenuAdapter);
                            moreMenuLayout.setVisibility(View.VISIBLE);
                            moreMenuLayout.startAnimation(AnimationUtils.loadAnimation(HomeActivity.this, R.anim.slide_from_right));


                        }
                        else drawerLayout.closeDrawer(Gravity.END);
                    }
                });

    }

    /**
     * Builds everything the activity needs: the sign-out entry, fonts, presenter and first
     * now-showing request, toolbar, both recyclers with their click handlers, the drawer views and
     * listener, and the tab switches. Order matters for fields shared with later callbacks:
     * signOutItem exists before addSignOutItem runs, and cmsPageItems is filled before the more
     * panel's handler can read it.
     */
    private void initViews() {

        // One shared instance, so addSignOutItem and removeSignOutItem test and move this same
        // object; its template id "sign_out" is what the more panel's click handler matches.
        signOutItem = new CMSPageItem("SIGN OUT", "", "sign_out", "");
        boldTypeface = Typeface.createFromAsset(getAssets(), "fonts/GorditaBold.otf");
        lightTypeface = Typeface.createFromAsset(getAssets(), "fonts/GorditaLight.otf");

        //close keyboard
        View view = this.getCurrentFocus();
        if (view != null) {
            InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }

        AuthHelper.googleSignInInit(this);

        movieApiService = new MovieApiService(this);
        // The activity is passed to the presenter twice; the presenter answers through the public
        // onNowShowingLoaded, onComingSoonLoaded and onLogoutResponse methods below.
        homePresenter = new HomeDataPresenter(HomeActivity.this, this, movieApiService);


        nowShowingTab = findViewById(R.id.nowshow);
        comingSoonTab = findViewById(R.id.comingsoon);

        // With no network, no request is made and the list stays empty until a tab is tapped again
        // while online.
        if (DialogHelper.checkNetwork(HomeActivity.this)) {


            String country_id = UserSession.getCountryId(HomeActivity.this);


            // Empty strings leave the other request fields unset; only the country id and the
            // final argument carry values.
            homePresenter.loadNowShowingMovies("", country_id, "", "", "", "1");


        }
        Toolbar toolbar =  findViewById(R.id.toolbar_top);
        ImageView toolbar_nav =  findViewById(R.id.toolbar_navigation);
        searchIcon =  findViewById(R.id.toolbar_search);
        setSupportActionBar(toolbar);
        // Must follow setSupportActionBar, since before that getSupportActionBar has no toolbar to
        // return.
        getSupportActionBar().setDisplayShowTitleEnabled(false);


        moviesRecycler =  findViewById(R.id.recyclerView);
        homeSearch =  findViewById(R.id.home_search);
        moreMenuLayout = findViewById(R.id.menu_layout_more);
        moreMenuRecycler =  findViewById(R.id.rv_more_menu);

        // This layout manager belongs to the more panel; every movie-list rebuild creates its own
        // one for moviesRecycler.
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getApplicationContext());

        moreMenuRecycler.setLayoutManager(linearLayoutManager);


        // If nothing was saved under this key, the panel starts with only the sign-out entry for a
        // signed-in user, or with no adapter at all.
        cmsPageResponse = UserSession.readObject(HomeActivity.this, "mPreference", "CMSListObject", CMSPageResponse.class);

        cmsPageItems = new ArrayList<>();
        if (cmsPageResponse != null && cmsPageResponse.getCmspage() != null)
            if (cmsPageResponse.getCmspage().size() > 0) {
                cmsPageItems.addAll(cmsPageResponse.getCmspage());
            }

        // Throughout this class, a non-empty auth token is what counts as signed in.
        if (UserSession.getAuthToken(HomeActivity.this) != null && !UserSession.getAuthToken(HomeActivity.this).equalsIgnoreCase("")) {
            addSignOutItem();
        }

        // With an empty list no adapter is set yet; tapping MORE + later sets one.
        if (cmsPageItems.size() > 0) {

            sideMenuAdapter = new SideMenuAdapter(HomeActivity.this, cmsPageItems);
            moreMenuRecycler.setAdapter(sideMenuAdapter);

        }


        ItemClickSupport.attachTo(moreMenuRecycler).setOnItemClickListener(
                new ItemClickSupport.OnItemClickListener() {
                    @Override
                    public void onItemClicked(RecyclerView recyclerView, final int i, View view) {

                       // Checked in this order: the sign-out entry first, then native pages, then
                       // web pages. Among native pages only one named CONTACT US opens a screen; a
                       // tap on any other native page does nothing.
                       if (cmsPageItems.get(i).getCMSPageTemplateId().equals("sign_out")) {
                            moreMenuLayout.startAnimation(AnimationUtils.loadAnimation(HomeActivity.this, R.anim.slide_to_right));
                            moreMenuLayout.setVisibility(View.GONE);
                            drawerLayout.closeDrawer(Gravity.END);
                            // The panel and drawer close before the confirmation dialog appears,
                            // so it shows over the home content.
                            showLogoutDialog();

                        }
                        else if (cmsPageItems.get(i).isNativePage()) {
                            if (cmsPageItems.get(i).getName().equals("CONTACT US")) {

                                moreMenuLayout.startAnimation(AnimationUtils.loadAnimation(HomeActivity.this, R.anim.slide_to_right));
                                moreMenuLayout.setVisibility(View.GONE);
                                drawerLayout.closeDrawer(Gravity.END);
                                new Handler().postDelayed(new Runnable() {
                                    @Override
                                    public void run() {
                                        Intent intent = new Intent(HomeActivity.this, ContactUsActivity.class);
                                        startActivity(intent);
                                    }
                                }, 200);
                            }

                        } else {


                            // An empty template id sends the page's site url to NeedAssistance,
                            // any other id to StaticPages; both get fullUrl "true" together with
                            // the whole site url.
                            if (cmsPageItems.get(i).getCMSPageTemplateId().isEmpty()) {
                                Intent G2 = new Intent(HomeActivity.this, NeedAssistance.class);
                                G2.putExtra("fullUrl", "true");
                                G2.putExtra("webviewPage", cmsPageItems.get(i).getSiteUrl());
                                startActivity(G2);
                            } else {
                                Intent G2 = new Intent(HomeActivity.this, StaticPages.class);
                                G2.putExtra("fullUrl", "true");
                                G2.putExtra("webviewPage", cmsPageItems.get(i).getSiteUrl());
                                startActivity(G2);
                            }

                        }




                    }
                });

        // The click handlers above read drawerLayout only when tapped, by which time this
        // assignment has run.
        drawerLayout = findViewById(R.id.drawer_layout);
        NavigationView navigationView = findViewById(R.id.nav_view);
        menuRecycler = navigationView.findViewById(R.id.rvMenuitems);
        loginTextView = navigationView.findViewById(R.id.login_text);
        loginText = navigationView.findViewById(R.id.login_text);

        profileText = navigationView.findViewById(R.id.text_profile);
        profileImage = navigationView.findViewById(R.id.profile_image);
        moreMenuBack =  findViewById(R.id.side_menu_left);

        myLoyaltyText =  navigationView.findViewById(R.id.tv_myloyalty);
        flagImage =  navigationView.findViewById(R.id.ivFlag);
        separatorView = navigationView.findViewById(R.id.viewsep);
        loyaltySeparator = navigationView.findViewById(R.id.viewseploaylty);

        userNameText = navigationView.findViewById(R.id.user_name);

        profileText.setOnClickListener(this);
        myLoyaltyText.setOnClickListener(this);
        loginText.setOnClickListener(this);
        profileImage.setOnClickListener(this);

        /*app profile image*/
        if (UserSession.getProfileImageUrl(this) != null && !UserSession.getProfileImageUrl(this).equalsIgnoreCase("")) {
            // Spaces are stripped from the stored image url before loading; the same load runs
            // again each time the drawer closes.
            String formatted = UserSession.getProfileImageUrl(this).replaceAll(" ", "");
            Picasso.with(this).load(formatted).into(profileImage);
        }


        drawerLayout.addDrawerListener(new DrawerLayout.DrawerListener() {
            @Override
            public void onDrawerSlide(View drawerView, float slideOffset) {

            }

            @Override
            public void onDrawerOpened(View drawerView) {

            }

            @Override
            public void onDrawerClosed(View drawerView) {

                // A guest session is cleared every time the drawer closes.
                if (UserSession.getUserType(HomeActivity.this).equalsIgnoreCase("guest")) {
                    UserSession.clearSession(HomeActivity.this);
                }


                /* flag url load */
                if (UserSession.getFlagUrl(HomeActivity.this) != null && !UserSession.getFlagUrl(HomeActivity.this).equals("")) {
                    Picasso.with(HomeActivity.this).load(UserSession.getFlagUrl(HomeActivity.this)).into(flagImage);

                }
                // Brings the drawer in line with the current session on every close. Signed in:
                // profile label, light font, sign-out entry in the more list, booking link,
                // separator, upper-cased user name, and the loyalty link by its flag. Signed out:
                // the sign-in label in bold, and all of those hidden or removed.
                if (UserSession.getAuthToken(HomeActivity.this) != null && !UserSession.getAuthToken(HomeActivity.this).equalsIgnoreCase("")) {
                    profileText.setText(getResources().getString(R.string.my_profile));
                    Typeface x = Typeface.createFromAsset(getAssets(), "fonts/GorditaLight.otf");
                    profileText.setTypeface(x);

                    /*sign out*/

                    addSignOutItem();
                    sideMenuAdapter.notifyDataSetChanged();
                    loginTextView.setVisibility(View.VISIBLE);
                    separatorView.setVisibility(View.VISIBLE);
                    userNameText.setVisibility(View.VISIBLE);
                    userNameText.setText(UserSession.getUserName(HomeActivity.this).toUpperCase());

                    if (UserSession.isLoyaltyEnabled(HomeActivity.this)) {
                        myLoyaltyText.setVisibility(View.VISIBLE);
                        loyaltySeparator.setVisibility(View.VISIBLE);
                    } else {
                        myLoyaltyText.setVisibility(View.GONE);
                        loyaltySeparator.setVisibility(View.GONE);
                    }

                } else {
                    // SIGN IN is set as literal text here, while the signed-in label comes from
                    // resources.
                    profileText.setText("SIGN IN");
                    Typeface x = Typeface.createFromAsset(getAssets(), "fonts/GorditaBold.otf");
                    profileText.setTypeface(x);
                    removeSignOutItem();
                    // The null check covers an empty more list, for which no adapter was created.
                    if (sideMenuAdapter != null) sideMenuAdapter.notifyDataSetChanged();
                    loginTextView.setVisibility(View.GONE);
                    separatorView.setVisibility(View.GONE);
                    userNameText.setVisibility(View.GONE);
                    myLoyaltyText.setVisibility(View.GONE);
                    loyaltySeparator.setVisibility(View.GONE);

                }

                if (UserSession.getProfileImageUrl(HomeActivity.this) != null && !UserSession.getProfileImageUrl(HomeActivity.this).equalsIgnoreCase("")) {
                    String formatted = UserSession.getProfileImageUrl(HomeActivity.this).replaceAll(" ", "");
                    Picasso.with(HomeActivity.this).load(formatted).into(profileImage);
                }


            }

            @Override
            public void onDrawerStateChanged(int newState) {

            }
        });

        moreMenuBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The back arrow inside the panel slides it out but leaves the drawer open.
                moreMenuLayout.startAnimation(AnimationUtils.loadAnimation(HomeActivity.this, R.anim.slide_to_right));
                moreMenuLayout.setVisibility(View.GONE);

            }
        });
        toolbar_nav.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opening from the toolbar also hides the more panel, so the drawer starts on its
                // main list.
                drawerLayout.openDrawer(Gravity.END);
                moreMenuLayout.setVisibility(View.GONE);
            }
        });
        nowShowingTab.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Reuses the cached rows if a response already filled them, otherwise asks for
                // them again when online; the tab fonts switch in both cases.
                if (nowShowingItems != null && nowShowingItems.size() > 0) {
                    LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getApplicationContext());
                    moviesRecycler.setLayoutManager(linearLayoutManager);
                    AppState.autoRefresh = "false";
                    homeListAdapter = new HomeListAdapter(HomeActivity.this, nowShowingItems);

                    AppLogger.log("NOVOHOMESCREEN", "ShowNowshowingMovieslist: updated");
                    moviesRecycler.setAdapter(homeListAdapter);
                } else {


                    if (DialogHelper.checkNetwork(HomeActivity.this)) {

                        String country_id = UserSession.getCountryId(HomeActivity.this);
                        homePresenter.loadNowShowingMovies("", country_id, "", "", "", "1");
                    }

                }

                nowShowingTab.setTypeface(boldTypeface);
                comingSoonTab.setTypeface(lightTypeface);


            }
        });

        comingSoonTab.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Cached rows include the banner row only if a now-showing response had arrived
                // before they were built.
                if (comingSoonItems != null && comingSoonItems.size() > 0) {
                    LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getApplicationContext());
                    moviesRecycler.setLayoutManager(linearLayoutManager);
                    AppState.autoRefresh = "false";
                    // The coming-soon adapter is built with the extra true argument; the
                    // now-showing adapter uses the two-argument constructor.
                    homeListAdapter = new HomeListAdapter(HomeActivity.this, comingSoonItems, true);

                    AppLogger.log("NOVOHOMESCREEN", "ShowNowshowingMovieslist: updated");
                    moviesRecycler.setAdapter(homeListAdapter);
                } else {

                    if (DialogHelper.checkNetwork(HomeActivity.this)) {
                        String country_id = UserSession.getCountryId(HomeActivity.this);
                        homePresenter.loadComingSoonMovies(country_id);
                    }

                }
                nowShowingTab.setTypeface(lightTypeface);
                comingSoonTab.setTypeface(boldTypeface);

            }
        });


    }

    /**
     * Shows a full-screen confirmation dialog over an overlay colour. OK asks the presenter to log
     * out only when online and closes the dialog in both cases; the local session is cleared later
     * in performLogout, reached through onLogoutResponse. Offline, OK just closes the dialog and
     * the session stays as it is.
     */
    private void showLogoutDialog() {

        final Dialog dialog = new Dialog(HomeActivity.this);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        Window window = dialog.getWindow();
        // The content view must be set before findViewById is called on the dialog, or the buttons
        // would not be found.
        dialog.setContentView(R.layout.logout_dialog);
        window.setGravity(Gravity.CENTER);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(ContextCompat.getColor(HomeActivity.this,R.color.overlay)));

        // Set the width and height of the dialog.
        window.setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.MATCH_PARENT);
        dialog.setCancelable(true);
        Button ok_btn = dialog.findViewById(R.id.btn_ok);
        Button cancel_btn = dialog.findViewById(R.id.btn_cancel);

        ok_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (DialogHelper.checkNetwork(HomeActivity.this)) {

                    homePresenter.logout(UserSession.getAuthToken(HomeActivity.this), UserSession.getSessionId(HomeActivity.this));


                }

                dialog.dismiss();
            }
        });
        cancel_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();

            }
        });

        // Back can still cancel the dialog, but a touch outside it cannot.
        dialog.setCanceledOnTouchOutside(false);
        dialog.show();
    }

    /**
     * Removes the last element whenever the sign-out entry is present anywhere in the list,
     * relying on addSignOutItem having appended it last and nothing being added after it. Unlike
     * addSignOutItem it has no null check, so it needs initViews to have run first.
     */
    private void removeSignOutItem() {
        if (cmsPageItems.contains(signOutItem)) {
            cmsPageItems.remove(cmsPageItems.size() - 1);
        }
    }

    private void showPushDialog(String message, String title) {
        // Both strings must be non-empty; the launch-intent path and the broadcast path both pass
        // through this check.
        if (TextUtils.isEmpty(message) || TextUtils.isEmpty(title)) return;

        // Single-button popup showing the title and message; OK dismisses it and the negative
        // callback does nothing.
        DialogHelper.getInstance().showPositivePopup(true, this, title, message,
                getResources().getString(R.string.ok), new DialogHelper.DialogCallback() {
                    @Override
                    public void onNegative(Dialog dialog) {
                    }

                    @Override
                    public void onPositive(Dialog dialog) {
                        dialog.dismiss();
                    }
                });
    }


    /**
     * true stores an empty location string in AppState; false clears the stored location.
     */
    public void updateLocationState(boolean isLocationEnabled) {
        if (isLocationEnabled) {
            AppState.setLocation(this, "");

        } else {
            AppState.clearLocation();
        }

    }

    /**
     * Clears the stored session and token, signs out of the login SDKs and resets the drawer
     * header, then sends the local "login-event" broadcast, which loginEventReceiver turns into
     * recreate(). After clearSession the token is read again to decide whether the sign-out entry
     * stays or is removed.
     */
    void performLogout() {
        /*
         * Clear user data
         **/
       UserSession.clearSession(this);
        AppState.userToken = "";
        // Initialises the Facebook SDK before LoginManager is used below.
        FacebookSdk.sdkInitialize(getApplicationContext());
        ActivityTracker.getInstance().clearTracking();
        LoginManager.getInstance().logOut();
        profileText.setText("SIGN IN");
        loginTextView.setVisibility(View.GONE);
        separatorView.setVisibility(View.GONE);
        profileImage.setImageResource(R.drawable.app_profile);
        AuthHelper authHelper = new AuthHelper();
        authHelper.signOut();

        // Sent through LocalBroadcastManager, so only receivers inside this app get it, including
        // this activity's own loginEventReceiver.
        Intent intent = new Intent("login-event");
        LocalBroadcastManager.getInstance(this).sendBroadcast(intent);
        if (UserSession.getAuthToken(HomeActivity.this) != null && !UserSession.getAuthToken(HomeActivity.this).equalsIgnoreCase("")) {
            addSignOutItem();
            sideMenuAdapter.notifyDataSetChanged();


        } else {
            removeSignOutItem();
            sideMenuAdapter.notifyDataSetChanged();

        }
    }

    /**
     * Created in initViews and shared by addSignOutItem, removeSignOutItem and the more panel's
     * click handler.
     */
    CMSPageItem signOutItem;

    /**
     * Rebuilds the coming-soon rows: the banner list from the last now-showing load as row 0 when
     * there is one, then one MovieCardItem per movie using its 600x300 image, and swaps in a fresh
     * adapter. Example: with banners already loaded and 5 movies the list has 6 rows; before any
     * now-showing load it has 5.
     */
    public void onComingSoonLoaded(ComingSoonResp comingSoonResp) {

        comingSoonItems.clear();

        if (bannerList != null) {
            comingSoonItems.add(bannerList);
        }

        for (int i = 0; i < comingSoonResp.getComingsoon().size(); i++) {
            // The last field is left empty here, where the now-showing rows pass the genre.
            MovieCardItem comingSoonItem = new MovieCardItem(comingSoonResp.getComingsoon().get(i).getImgUrl_600x300(), comingSoonResp.getComingsoon().get(i).getMovie_strName(), comingSoonResp.getComingsoon().get(i).getLanguage(), comingSoonResp.getComingsoon().get(i).getMovie_strRating(), comingSoonResp.getComingsoon().get(i).getMovie_strID(), "");
            comingSoonItems.add(comingSoonItem);
        }
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getApplicationContext());
        moviesRecycler.setLayoutManager(linearLayoutManager);
        AppState.autoRefresh = "false";
        homeListAdapter = new HomeListAdapter(HomeActivity.this, comingSoonItems, true);
        moviesRecycler.setAdapter(homeListAdapter);

    }


    /**
     * Saves the response's web base url, rebuilds the now-showing rows as a banner row followed by
     * movie cards and shows them, then opens the promotion popup with the response's image url and
     * saves a mobile url built from the base url. bannerList is replaced on every call and also
     * becomes the banner row of later coming-soon loads.
     */
    public void onNowShowingLoaded(GetNowShowingMoviesResponse getNowShowingMoviesResponse) {

        //saving baseweb url
        UserSession.saveWebBaseUrl(this, getNowShowingMoviesResponse.getWebBaseUrl());
        nowShowingItems.clear();
        // If getHomebanners() returns null, the banner row is left empty and the now-showing rows
        // are still shown. The promotion popup below still runs.
        try {
            // A new list rather than clear(), so coming-soon rows built earlier keep their own
            // banner list object.
            bannerList = new ArrayList<>();
            if (getNowShowingMoviesResponse.getHomebanners() != null)
            for (int i = 0; i < getNowShowingMoviesResponse.getHomebanners().size(); i++) {

                BannerItem items = new BannerItem(getNowShowingMoviesResponse.getHomebanners().get(i).getMovie_strName(), getNowShowingMoviesResponse.getHomebanners().get(i).getBannerimg(), getNowShowingMoviesResponse.getHomebanners().get(i).getMovie_strID(), getNowShowingMoviesResponse.getHomebanners().get(i).getMovie_strRating(), getNowShowingMoviesResponse.getHomebanners().get(i).getMovie_strGenre(), getNowShowingMoviesResponse.getHomebanners().get(i).getLanguage());
                bannerList.add(items);
            }
            // The banner list goes in as a single row even when it is empty, so movie cards start
            // at index 1.
            nowShowingItems.add(bannerList);

            if (getNowShowingMoviesResponse.getNowshowing() != null)
                for (int i = 0; i < getNowShowingMoviesResponse.getNowshowing().size(); i++) {

                    MovieCardItem movieCardItem = new MovieCardItem(getNowShowingMoviesResponse.getNowshowing().get(i).getImgUrl(),
                            getNowShowingMoviesResponse.getNowshowing().get(i).getMovie_strName(),
                            getNowShowingMoviesResponse.getNowshowing().get(i).getLanguage(),
                            getNowShowingMoviesResponse.getNowshowing().get(i).getMovie_strRating(),
                            getNowShowingMoviesResponse.getNowshowing().get(i).getMovie_strID(),
                            getNowShowingMoviesResponse.getNowshowing().get(i).getMovie_strGenre());
                    nowShowingItems.add(movieCardItem);
                }

            LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getApplicationContext());
            moviesRecycler.setLayoutManager(linearLayoutManager);
            AppState.autoRefresh = "false";
            homeListAdapter = new HomeListAdapter(HomeActivity.this, nowShowingItems);
            AppLogger.log("NOVOHOMESCREEN", "ShowNowshowingMovieslist: updated");
            moviesRecycler.setAdapter(homeListAdapter);


        } catch (Exception e) {
            e.printStackTrace();
        }

        // Handed to the popup helper as it comes from the response.
        String imgUrl = getNowShowingMoviesResponse.getFnbPopupImgUrl();
        PromoHelper.getInstance().showPromotionPopup(this, new PromoHelper.PromoDismissListener() {
            @Override
            public void onPopupClosed(Dialog dialog) {
                // Dismisses the dialog handed back, if there is one.
                if (dialog != null) dialog.dismiss();
            }
        }, imgUrl);
        // Store the mobile url derived from the base url
        if (getNowShowingMoviesResponse.getWebBaseUrl() != null) {
            // Skipped when the base url is null, so any mobile url saved earlier stays in place.
            UserSession.saveMobileUrl(this, DialogHelper.buildMobileUrl(getNowShowingMoviesResponse.getWebBaseUrl()));
        }
    }

    /**
     * Unwinds one layer per press in this order: more panel, open drawer, fragment back stack,
     * then the two-press exit. Example: with the drawer open and the more panel showing, the first
     * press hides the panel, the second closes the drawer, and only a third, if no fragment is
     * stacked, starts the exit countdown.
     */
    @Override
    public void onBackPressed() {

        FragmentManager fragmentManager = getSupportFragmentManager();

        if (moreMenuLayout.getVisibility() == View.VISIBLE) {
            moreMenuLayout.startAnimation(AnimationUtils.loadAnimation(HomeActivity.this, R.anim.slide_to_right));
            moreMenuLayout.setVisibility(View.GONE);

        } else if (drawerLayout.isDrawerOpen(Gravity.END)) {
            drawerLayout.closeDrawer(Gravity.END);
        } else if (fragmentManager.getBackStackEntryCount() > 0) {
            // Pops the most recent fragment transaction, such as the sign-in, loyalty or dashboard
            // fragments added from this screen.
            fragmentManager.popBackStackImmediate();
        } else {

            // exit only on a second back press within two seconds
            if (backPressedOnce) {
                // Exiting clears the search preferences and finishes every activity in this task's
                // affinity, not just this one.
                super.onBackPressed();
                searchPrefs.clear();
                ActivityCompat.finishAffinity(this);
                return;

            }

            this.backPressedOnce = true;
            Toast.makeText(this, "Please click BACK again to exit", Toast.LENGTH_SHORT).show();

            // The flag resets 2000 ms after the first press, so a later press starts over and
            // shows the toast again.
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    backPressedOnce = false;
                }
            }, 2000);
        }


    }

    /**
     * Handles the drawer header and toolbar search. Profile text, login text and profile image all
     * send a signed-out user to the sign-in fragment; for a signed-in user, profile text and image
     * open the profile screen and login text opens booking history, each only when online. Each
     * drawer case closes the drawer afterwards.
     */
    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tv_myloyalty:


                // Status "1" opens the dashboard fragment; any other value, or none, shows the
                // enrol dialog.
                if (UserSession.getLoyaltyStatus(HomeActivity.this) != null && UserSession.getLoyaltyStatus(HomeActivity.this).equals("1")) {

                    DashboardFragment dashboardFragment = new DashboardFragment();
                    FragmentTransaction loyalty = getSupportFragmentManager().beginTransaction();
                    // Uses add rather than replace, so the home content stays under the dashboard
                    // fragment until back pops it.
                    loyalty.add(R.id.content_frame, dashboardFragment);
                    loyalty.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_OPEN);
                    loyalty.addToBackStack(null);
                    loyalty.commit();
                } else {
                    new WebEnrollDialog(this).show();
                }
                drawerLayout.closeDrawer(Gravity.END);

                break;

            case R.id.text_profile:
                if (UserSession.getAuthToken(HomeActivity.this) == null || UserSession.getAuthToken(HomeActivity.this).equalsIgnoreCase("")) {
                    SignInFragment signinFragment = new SignInFragment();
                    FragmentTransaction cs = getSupportFragmentManager().beginTransaction();
                    cs.replace(R.id.content_frame, signinFragment);
                    cs.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_OPEN);
                    cs.addToBackStack(null);
                    cs.commit();
                } else {
                    if (DialogHelper.checkNetwork(HomeActivity.this)) {

                        Intent v = new Intent(this, ProfileScreen.class);
                        startActivity(v);
                    } else {

                        Toast.makeText(HomeActivity.this, "Please check internet connection", Toast.LENGTH_SHORT).show();
                    }
                }
                drawerLayout.closeDrawer(Gravity.END);
                break;

            case R.id.login_text:
                if (UserSession.getAuthToken(HomeActivity.this) == null || UserSession.getAuthToken(HomeActivity.this).equalsIgnoreCase("")) {
                    SignInFragment signinFragment = new SignInFragment();
                    FragmentTransaction cs = getSupportFragmentManager().beginTransaction();
                    cs.replace(R.id.content_frame, signinFragment);
                    cs.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_OPEN);
                    cs.addToBackStack(null);
                    cs.commit();
                } else {
                    if (DialogHelper.checkNetwork(HomeActivity.this)) {
                        Intent v = new Intent(this, BookingHistoryScreen.class);
                        startActivity(v);
                    } else {
                        Toast.makeText(HomeActivity.this, "Please check internet connection", Toast.LENGTH_SHORT).show();
                    }
                }
                drawerLayout.closeDrawer(Gravity.END);
                break;

            case R.id.profile_image:
                if (UserSession.getAuthToken(HomeActivity.this) == null || UserSession.getAuthToken(HomeActivity.this).equalsIgnoreCase("")) {
                    SignInFragment signinFragment = new SignInFragment();
                    FragmentTransaction cs = getSupportFragmentManager().beginTransaction();
                    cs.replace(R.id.content_frame, signinFragment);
                    cs.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_OPEN);
                    cs.addToBackStack(null);
                    cs.commit();
                } else {
                    if (DialogHelper.checkNetwork(HomeActivity.this)) {

                        Intent v = new Intent(this, ProfileScreen.class);
                        startActivity(v);
                    } else {

                        Toast.makeText(HomeActivity.this, "Please check internet connection", Toast.LENGTH_SHORT).show();
                    }
                }
                drawerLayout.closeDrawer(Gravity.END);
                break;

            case R.id.toolbar_search:
                // The stored "SEARCH" entry is removed and committed before the search screen
                // starts.
                ObjectStore.from(HomeActivity.this).remove("SEARCH").commit();
                Intent intent = new Intent(this, SearchActivity.class);
                startActivity(intent);
                break;
        }

    }

    /**
     * Sets up views first, then search prefs, both receivers, a pending push token, a push message
     * carried by the launch intent, a page-visit event and, on first creation only, location.
     * searchPrefs is created after initViews, so initViews can't use it directly; the menu handler
     * reads it only when tapped.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_home);

        initViews();

        searchPrefs = new SearchPrefs(this);
        // The search listener is set here because searchIcon is assigned inside initViews.
        searchIcon.setOnClickListener(this);

        // A login event recreates this activity, which runs onCreate again with a saved state;
        // both registrations are undone in onDestroy.
        LocalBroadcastManager.getInstance(this).registerReceiver(loginEventReceiver, new IntentFilter("login-event"));
        LocalBroadcastManager.getInstance(this).registerReceiver(pushNotificationReceiver, new IntentFilter("myFunction"));

        // Only a signed-in user with no saved device token and a stored pending token registers it
        // here.
        if (UserSession.isLoggedIn(this) && TextUtils.isEmpty(UserSession.getDeviceToken(this))) {
            String refreshedToken = UserSession.getPendingToken(this);
            if (!TextUtils.isEmpty(refreshedToken))
                registerPushToken(refreshedToken);
        }

        /**
         * Check for push notification message
         * Showing the dialog automatically
         */
        if (getIntent() != null && getIntent().getExtras() != null && getIntent().hasExtra("pushNotification")
                && getIntent().hasExtra("PUSH_NOTIFICATION_TITILE")) {
            showPushDialog(getIntent().getExtras().getString("pushNotification"),
                    getIntent().getExtras().getString("PUSH_NOTIFICATION_TITILE"));
            // Removing the extras after showing keeps the same intent from showing the dialog
            // again, for example when the activity is recreated.
            getIntent().removeExtra("pushNotification");
            getIntent().removeExtra("PUSH_NOTIFICATION_TITILE");

        }

        //trigger page visit event
        EventsHelper.triggerPageVisitEvent(AnalyticsConstants.PAGE_VISIT_EVENT, getClass().getSimpleName());

        // The device location is saved for search and show times once the user allows it; asked
        // when home opens, not each time it is recreated after sign-in or sign-out.
        if (savedInstanceState == null) {
            if (ContextCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED) {
                startLocation();
            } else {
                // Request code 1 is the one matched in onRequestPermissionsResult.
                ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION}, 1);
            }
        }
    }

    /**
     * Initialises the shared LocationHelper with this activity and asks it for the location; this
     * path passes true, while the settings-prompt path in onActivityResult passes false.
     */
    private void startLocation() {
        LocationHelper locationHelper = LocationHelper.getInstance(this);
        locationHelper.init(this);
        locationHelper.getLocation(true);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Only the first result, the fine-location permission, is checked; a denial leaves
        // location off with no further prompt from here.
        if (requestCode == 1 && grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
            startLocation();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // 1942 is LocationHelper's prompt to turn location on.
        if (requestCode == 1942 && resultCode == RESULT_OK) {
            LocationHelper.getInstance(this).getLocation(false);
        }
    }

    /**
     * Recreates the activity on any "login-event", including the one performLogout sends, so the
     * views, the drawer and the menu are rebuilt for the new session.
     */
    private BroadcastReceiver loginEventReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            AppLogger.log("receiver", "Got login event ");
            HomeActivity.this.recreate();
        }
    };

    @Override
    protected void onDestroy() {
        // Both receivers are unregistered before super.onDestroy, matching the two registrations
        // in onCreate.
        LocalBroadcastManager.getInstance(this).unregisterReceiver(loginEventReceiver);

        LocalBroadcastManager.getInstance(this).unregisterReceiver(pushNotificationReceiver);
        super.onDestroy();


    }

    @Override
    public void onResume() {
        super.onResume();
        // Rebuilt on every resume so the drawer menu follows session flags that screens opened
        // from here may have changed.
        setupNavigationMenu();
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Applies the fade animation pair each time the activity becomes visible.
        overridePendingTransition(R.anim.fadein, R.anim.fadeout);
    }

    public void showToast(String msg) {

        Toast.makeText(getApplicationContext(), msg, Toast.LENGTH_SHORT).show();
    }

    /**
     * Called by the presenter after a logout response; the response contents are not read here.
     */
    public void onLogoutResponse(LogoutResponse logresponse) {
        performLogout();

    }

    public void refreshMenu() {
        // Rebuilds the drawer menu outside the onResume cycle, with the same filtering.
        setupNavigationMenu();
    }

    public void setHomePresenter(Object presenter) {
        // The argument is cast to HomeDataPresenter, so it must be one; it replaces the presenter
        // created in initViews.
        this.homePresenter = (HomeDataPresenter) presenter;
    }
}
