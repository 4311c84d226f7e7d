/*
 * Shows the signed-in member's loyalty dashboard: card image, name, level, tier and spendable
 * points, points about to expire, and a two-tab pager of rewards and purchase history.
 * onCreateView binds the views and then starts two independent requests. The member-data response
 * fills the header and builds the pager. The expiry response fills the two expiring-points labels
 * and wires their info rows to a dialog that lists the expiry entries. Both responses arrive on
 * callbacks after onCreateView returns, in no fixed order, and both drive the progress indicator
 * held by AppState.
 */
package app.dialog;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.squareup.picasso.Picasso;
import app.util.AppState;
import app.util.AnalyticsConstants;
import app.util.DialogHelper;

import com.google.android.material.tabs.TabLayout;
import com.briralio.gcapp.screens.R;
import com.briralio.gcapp.screens.helper_classes.EventsHelper;
import com.briralio.gcapp.screens.webservice.RestClient;
import com.briralio.gcapp.screens.webservice.response.BalancePoint;
import com.briralio.gcapp.screens.webservice.response.GetExpiryPointsResp;
import com.briralio.gcapp.screens.webservice.response.LoyaltyMemberData;
import com.briralio.gcapp.screens.webservice.response.PointsExpiry;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class DashboardFragment extends Fragment {
    private TextView pointsText;
    private TextView nameText;
    private TextView loyaltyTypeText;
    private ImageView cardImage;
    private TabLayout tabLayout;
    private ViewPager viewPager;
    /**
     * Built anew on each successful member-data response; null until the first one arrives.
     */
    private DashboardPagerAdapter pagerAdapter;
    /**
     * Created in showMemberData and handed to the pager adapter, which shows them through the
     * child fragment manager.
     */
    private RewardsFragment rewardsFragment;
    private TransactionHistoryFragment purchaseHistoryFragment;


    private TextView tierPointsText;
    private TextView spendPointsText;

    /**
     * Labels for the expiring totals of AppState.balanceType1 and AppState.balanceType2 in that
     * order; they keep their layout text until an expiry response with a non-empty balance list
     * arrives.
     */
    private TextView expiringPoints1Text;
    private TextView expiringPoints2Text;
    private RelativeLayout infoLayout;
    private RelativeLayout infoSpendLayout;
    /**
     * Info icons beside the expiring labels; getPointsText hides each one when its total is zero
     * and shows it otherwise.
     */
    private ImageView infoIcon;
    private ImageView infoSpendIcon;

    public DashboardFragment() {
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.dashboard_layout, container, false);

        pointsText = (TextView) view.findViewById(R.id.tvpoints);
        nameText = (TextView) view.findViewById(R.id.tvName);
        loyaltyTypeText = (TextView) view.findViewById(R.id.tvLoyaltyType);
        cardImage = (ImageView) view.findViewById(R.id.ivLoyaltyCard);

        tierPointsText = (TextView) view.findViewById(R.id.tv_points_tier);
        spendPointsText = (TextView) view.findViewById(R.id.tv_spend_points);
        expiringPoints1Text = (TextView) view.findViewById(R.id.tv_expiring_points1);
        expiringPoints2Text = (TextView) view.findViewById(R.id.tv_expiring_points2);
        infoIcon = (ImageView) view.findViewById(R.id.ivInfo);
        infoSpendIcon = (ImageView) view.findViewById(R.id.ivInfoSpendPoints);
        infoLayout = (RelativeLayout) view.findViewById(R.id.rlInfo);
        infoSpendLayout = (RelativeLayout) view.findViewById(R.id.rlInfoSpendPoints);

        viewPager = (ViewPager) view.findViewById(R.id.viewpager);
        tabLayout = (TabLayout) view.findViewById(R.id.tablayout);

        // Both requests start here, after every view lookup above, because their callbacks write
        // into those fields.
        loadMemberData();
        loadExpiryPoints();

        ((ImageView) view.findViewById(R.id.ivBackArrowToolbar)).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                navigateBack();
            }
        });

        // Reports a page visit under the dashboard key, tagged with the host activity's simple
        // class name.
        EventsHelper.triggerPageVisitEvent(AnalyticsConstants.LOYALTY_DASHBOARD, getActivity().getClass().getSimpleName());


        return view;
    }

    private void loadExpiryPoints(){

        // No progress indicator is raised here, but either outcome lowers the one raised by
        // loadMemberData, so the spinner can disappear before member data arrives.
        RestClient.getapiclient(getActivity()).getExpiryPoints().enqueue(new Callback<GetExpiryPointsResp>() {
            @Override
            public void onResponse(Call<GetExpiryPointsResp> call, Response<GetExpiryPointsResp> response) {
                showLoading(false);
                // body() is null for an unsuccessful HTTP status, and showExpiryPoints then
                // changes nothing.
                GetExpiryPointsResp expiryPointsResp = response.body();
                showExpiryPoints(expiryPointsResp);
            }

            @Override
            public void onFailure(Call<GetExpiryPointsResp> call, Throwable t) {
                showLoading(false);
            }
        });
    }

    /**
     * Returns the expiry entries of the balance whose type id equals balanceTypeId. When several
     * balances match, the last one wins, and when none match an empty list comes back. The
     * matching balance's list is passed through as is, so the click handlers still check it for
     * null.
     */
    private List<PointsExpiry> getPointsExpiryFor(String balanceTypeId, List<BalancePoint> balancePoints){
        List<PointsExpiry> pointsExpiries = new ArrayList<>();
        for(int i=0 ; i<balancePoints.size() ; i++){
            if(balancePoints.get(i).getBalanceTypeID().equals(balanceTypeId)){
                pointsExpiries = balancePoints.get(i).getPointsExpiryList();
            }
        }

        return pointsExpiries;
    }

    /**
     * Builds the label for one balance type's expiring total and, as a side effect, toggles that
     * type's info icon. The last matching balance supplies the total, and no match leaves it at
     * 0.0. For example, a total of 120.0 gives "120.0 Pts" and shows the icon, while 0 gives "0
     * Pts" and hides it.
     */
    private String getPointsText(String balanceTypeId, List<BalancePoint> balancePoints){
        Double point = 0.0;

        for(int i=0 ; i<balancePoints.size() ; i++){
            if(balancePoints.get(i).getBalanceTypeID().equals(balanceTypeId)){
                point = balancePoints.get(i).getTotalPointsExpiring();
            }
        }

        if(point==0){
            // This is an identity comparison; it matches because showExpiryPoints passes the
            // AppState fields themselves.
            if(balanceTypeId == AppState.balanceType1)
                infoIcon.setVisibility(View.GONE);
            if(balanceTypeId == AppState.balanceType2)
                infoSpendIcon.setVisibility(View.GONE);
            return "0 Pts";
        }else{
            if(balanceTypeId == AppState.balanceType1)
                infoIcon.setVisibility(View.VISIBLE);
            if(balanceTypeId == AppState.balanceType2)
                infoSpendIcon.setVisibility(View.VISIBLE);
            return point + " Pts";
        }
    }

    /**
     * Pops the top transaction off the activity's back stack; with an empty back stack the arrow
     * does nothing.
     */
    private void navigateBack() {
        FragmentManager fragmentManager = getActivity().getSupportFragmentManager();
        if (fragmentManager.getBackStackEntryCount() > 0)
            fragmentManager.popBackStack();
    }


    /**
     * Show point data that expire soon.
     * */
    private void showExpiryPoints(final GetExpiryPointsResp pointsExpiry){
        // Without a body nothing changes: the labels keep their layout text and the info rows get
        // no click handler.
        if(pointsExpiry != null){
            // An empty or missing balance list skips the labels but still wires the listeners
            // below.
            if(pointsExpiry.getBalancePointList() != null && pointsExpiry.getBalancePointList().size() > 0){
                expiringPoints1Text.setText(getPointsText(AppState.balanceType1, pointsExpiry.getBalancePointList()));
                expiringPoints2Text.setText(getPointsText(AppState.balanceType2, pointsExpiry.getBalancePointList()));
            }

            // The listener captures the response, so each tap looks up the entries again; no
            // dialog opens when there are none.
            infoLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    List<PointsExpiry> pointsExpiries = getPointsExpiryFor(AppState.balanceType1, pointsExpiry.getBalancePointList());
                    if(pointsExpiries != null && pointsExpiries.size() > 0){
                        DialogHelper.getInstance().showExpiringPoints(getContext(), pointsExpiries);
                    }
                }
            });

            infoSpendLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    List<PointsExpiry> pointsExpiries = getPointsExpiryFor(AppState.balanceType2, pointsExpiry.getBalancePointList());
                    if(pointsExpiries != null && pointsExpiries.size() > 0){
                        DialogHelper.getInstance().showExpiringPoints(getContext(), pointsExpiries);
                    }
                }
            });
        }
    }


    /**
     * Runs on each successful member-data response. Picasso loads the card image into cardImage
     * asynchronously, and both tab fragments are created new before the pager is rebuilt.
     */
    private void showMemberData(LoyaltyMemberData memberData) {
        Picasso.with(getActivity()).load(memberData.getCardImageUrl()).into(cardImage);

        tierPointsText.setText(memberData.getTierPoints() + " pts");
        spendPointsText.setText(memberData.getTotalPoints() + " pts");

        nameText.setText(memberData.getMember_name());
        loyaltyTypeText.setText(memberData.getMemberlevelname());

        rewardsFragment = new RewardsFragment();
        purchaseHistoryFragment = new TransactionHistoryFragment();

        setupPager(viewPager);
        // With two pages and a limit of one, both tabs stay alive once created, so switching tabs
        // keeps the loaded history.
        viewPager.setOffscreenPageLimit(1);
    }

    private void setupPager(ViewPager pager) {
        // The child fragment manager ties the tab fragments to this fragment's lifecycle rather
        // than the activity's.
        pagerAdapter = new DashboardPagerAdapter(getChildFragmentManager());
        pagerAdapter.addFragment(rewardsFragment, "REWARDS");
        pagerAdapter.addFragment(purchaseHistoryFragment, "PURCHASE HISTORY");

        pager.setAdapter(pagerAdapter);
        // Together with POSITION_NONE in the adapter, this makes the pager drop and recreate any
        // existing pages.
        pagerAdapter.notifyDataSetChanged();
        // The tabs take their labels from getPageTitle, so this call must follow setAdapter.
        tabLayout.setupWithViewPager(pager);
    }


    /**
     * Toggles the progress indicator held by AppState; this fragment calls it with true only from
     * loadMemberData.
     */
    public void showLoading(boolean show) {
        if (show)
            AppState.showProgress(getActivity(), "");
        else
            AppState.hideProgress();
    }


    public void loadMemberData() {
        // The indicator raised here is lowered by this request's failure path or by either expiry
        // callback, but not by a successful member-data response.
        showLoading(true);
        RestClient.getapiclient(getActivity()).getLoyaltyMemberData().enqueue(new Callback<LoyaltyMemberData>() {
            @Override
            public void onResponse(Call<LoyaltyMemberData> call, Response<LoyaltyMemberData> response) {
                LoyaltyMemberData memberData = response.body();
                // A null body, as for a non-2xx status, leaves the header and pager unfilled.
                if (memberData != null)
                    showMemberData(memberData);
            }

            @Override
            public void onFailure(Call<LoyaltyMemberData> call, Throwable t) {
                showLoading(false);
            }
        });

    }

    /**
     * Holds the tab fragments and their titles in two parallel lists; addFragment keeps both lists
     * the same length, so one position indexes both.
     */
    public class DashboardPagerAdapter extends FragmentStatePagerAdapter {
        private final List<Fragment> fragments = new ArrayList<>();
        private final List<String> titles = new ArrayList<>();

        public DashboardPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        public void addFragment(Fragment fragment, String title) {
            fragments.add(fragment);
            titles.add(title);
        }

        @Override
        public Fragment getItem(int position) {
            return fragments.get(position);
        }


        @Override
        public int getCount() {
            return fragments.size();
        }

        @Override
        public int getItemPosition(Object object) {
            // Reports every page as gone on each notifyDataSetChanged, which forces the pager to
            // recreate pages from getItem instead of reusing old ones.
            return POSITION_NONE;
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return titles.get(position);
        }
    }
}
