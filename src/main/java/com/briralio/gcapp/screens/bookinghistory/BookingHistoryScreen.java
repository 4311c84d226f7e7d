/*
 * Shows the session user's booking history as two swipeable tabs, or a message when there is none.
 * onCreate sets the layout and stores the context, then initView creates the loader and presenter,
 * binds the views and, if the network is up, asks the presenter to load history for the session's
 * user id. The public show methods toggle a progress dialog, the empty-history text or the pager.
 * showBookings builds a fresh adapter whose two pages receive the coming-up and last-seen lists.
 */
package com.briralio.gcapp.screens.bookinghistory;

import android.content.Context;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import app.bookinghistory.BookingHistoryLoader;
import app.bookinghistory.BookingHistoryPresenter;
import app.bookinghistory.ComingUpFragment;
import app.bookinghistory.LastSeenFragment;
import androidx.core.content.ContextCompat;
import app.util.AnalyticsConstants;
import app.util.AppState;
import app.util.DialogHelper;
import app.util.UserSession;

import com.astuetz.PagerSlidingTabStrip;
import com.briralio.gcapp.screens.R;
import com.briralio.gcapp.screens.helper_classes.EventsHelper;
import com.briralio.gcapp.screens.webservice.response.BookingHistoryModel;

public class BookingHistoryScreen extends AppCompatActivity {
    BookingHistoryLoader repository;

    BookingHistoryPresenter presenter;

    PagerSlidingTabStrip tabStrip;

    ViewPager viewPager;

    ImageView backArrow;

    TextView noHistoryText;

    private Context context;

    private BookingPagerAdapter pagerAdapter;

    /**
     * Gives every tab view inside the strip's first child the same left and right margin, skipping
     * tabs without margin layout params. The value goes straight into layout params, which hold
     * pixels, so 50 means 50 px per side with no density scaling. If the first child is missing or
     * is not a ViewGroup, nothing changes and no layout is requested.
     */
    public static void setTabMargins(PagerSlidingTabStrip tabs, int marginDp) {
        View firstTab = tabs.getChildAt(0);
        if (firstTab instanceof ViewGroup) {
            ViewGroup tabStrip = (ViewGroup) firstTab;

            for (int i = 0; i < tabStrip.getChildCount(); i++) {
                View tab = tabStrip.getChildAt(i);

                // Only tabs with margin layout params can take margins
                if (tab.getLayoutParams() instanceof ViewGroup.MarginLayoutParams) {
                    // Set left margin
                    ((ViewGroup.MarginLayoutParams) tab.getLayoutParams()).leftMargin = marginDp;

                    // Set right margin
                    ((ViewGroup.MarginLayoutParams) tab.getLayoutParams()).rightMargin = marginDp;
                }
            }

            // Request a layout to apply the changes
            tabs.requestLayout();
        }
    }

    private void initView() {
        repository = new BookingHistoryLoader(this);
        presenter = new BookingHistoryPresenter(this, this, repository);

        tabStrip = (PagerSlidingTabStrip) findViewById(R.id.tabs);
        viewPager = findViewById(R.id.viewpager);
        backArrow = (ImageView) findViewById(R.id.ivBackArrowToolbar);
        noHistoryText = (TextView) findViewById(R.id.txt_no_history);
        setTabMargins(tabStrip, 50);

        backArrow.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                closeScreen();
            }
        });
        // Without a connection only a toast appears and no load starts, so the pager and empty
        // text keep their initial visibility from the layout.
        if (DialogHelper.checkNetwork(BookingHistoryScreen.this)) {
            presenter.loadHistory(UserSession.getUserId(context));
        } else {
            Toast.makeText(BookingHistoryScreen.this, "Please check internet connection", Toast.LENGTH_SHORT).show();
        }
    }

    public void showProgress(boolean enabled) {
        if (enabled)
            AppState.showProgressDialog(BookingHistoryScreen.this, "");
        else
            AppState.hideProgressDialog();
    }

    /**
     * Hides the pager and shows the message in its place; showBookings reverses both visibilities.
     */
    public void showEmptyMessage(String message) {
        viewPager.setVisibility(View.GONE);
        noHistoryText.setVisibility(View.VISIBLE);
        noHistoryText.setText(message);
    }

    public void showBookings(BookingHistoryModel bookingHistory) {
        // A null model leaves every view as it was.
        if (null != bookingHistory) {
            viewPager.setVisibility(View.VISIBLE);
            noHistoryText.setVisibility(View.GONE);
            // Each pass marks item i hidden and then re-marks item 0 visible, so only the first
            // entry ends as "true". With three items the flags become true, false, false. An empty
            // list skips the loop.
            for (int i = 0; i < bookingHistory.getComingup().size(); i++) {
                bookingHistory.getComingup().get(i).setIsVisible("false");
                bookingHistory.getComingup().get(0).setIsVisible("true");
            }
            // Same rule for the last-seen list: only its first entry stays visible.
            for (int i = 0; i < bookingHistory.getLastseen().size(); i++) {
                bookingHistory.getLastseen().get(i).setIsVisible("false");
                bookingHistory.getLastseen().get(0).setIsVisible("true");
            }
            // A new adapter is made on every call, and the strip is bound only after the pager has
            // an adapter, which it needs to build its tabs.
            pagerAdapter = new BookingPagerAdapter(getSupportFragmentManager(), bookingHistory);
            viewPager.setAdapter(pagerAdapter);
            tabStrip.setViewPager(viewPager);
            // Converts 4 dp to pixels for the screen density; at density 2.0 that gives 8 px
            // between pages.
            int pageMargin = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 4, getResources().getDisplayMetrics());
            viewPager.setPageMargin(pageMargin);
            viewPager.setCurrentItem(0);
            tabStrip.setIndicatorColor(ContextCompat.getColor(BookingHistoryScreen.this, R.color.yellow));
            tabStrip.setIndicatorHeight(2);
            tabStrip.setShouldExpand(true);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_book_hist);
        // Assigned before initView because the history request reads the user id through this
        // context.
        context = this;
        initView();
        EventsHelper.triggerPageVisitEvent(AnalyticsConstants.PAGE_VISIT, getClass().getSimpleName());

    }

    /**
     * The toolbar back arrow and the system back button both end here.
     */
    public void closeScreen() {
        finish();
    }

    @Override
    public void onBackPressed() {
        closeScreen();
    }

    /**
     * Serves exactly two fragment pages built from the one history model; getCount follows the
     * title array length.
     */
    public class BookingPagerAdapter extends FragmentPagerAdapter {

        Fragment currentFragment;
        BookingHistoryModel bookingHistory;
        // title of pages
        private final String[] pageTitles = new String[]{"COMING UP", "LAST SEEN"};

        BookingPagerAdapter(FragmentManager fragmentManager, BookingHistoryModel bookingHistory) {
            super(fragmentManager);
            this.bookingHistory = bookingHistory;


        }

        @Override
        public int getCount() {
            return pageTitles.length;
        }

        @Override
        public Fragment getItem(int position) {
            switch (position) {
                case 0:
                    currentFragment = new ComingUpFragment();
                    Bundle args = new Bundle();
                    args.putSerializable("comingup", bookingHistory.getComingup());

                    currentFragment.setArguments(args);
                    break;
                case 1:
                    args = new Bundle();
                    // The last-seen list is stored under the same "comingup" key used for the
                    // first page, so both fragments get their list under one key.
                    args.putSerializable("comingup", bookingHistory.getLastseen());
                    currentFragment = new LastSeenFragment();
                    currentFragment.setArguments(args);
                    break;

                default:
                    // Any position other than 0 or 1 throws; getCount keeps the pager inside that
                    // range.
                    throw new IllegalArgumentException("The item position should be less or equal to:" + position);
            }
            return currentFragment;
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return pageTitles[position];
        }
    }
}
