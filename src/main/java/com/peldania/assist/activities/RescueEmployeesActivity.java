/*
 * Shows the rescue check-ins for one city, fetched from the API, and lets the user narrow them by
 * status with either a radio group or a tab strip. allRescues holds the last server result, and
 * filteredRescues is the part of it that the adapter draws. Every filter path rebuilds
 * filteredRescues from allRescues, notifies the adapter, sorts by employee name and stores its
 * status code in selectedFilter, so a later reload reapplies the same filter. The list loads on
 * each onResume, on pull-to-refresh and whenever a rescue dialog is dismissed. Tapping a row
 * fetches sign-in info for that check-in and shows it in a dialog fragment.
 */
package com.peldania.assist.activities;

import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.view.ViewPager;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import butterknife.BindArray;
import butterknife.BindView;

import cn.pedant.SweetAlert.SweetAlertDialog;

import com.peldania.assist.R;
import com.peldania.assist.adapters.RescueAdapter;
import com.peldania.assist.dialogs.AlertDialogs;
import com.peldania.assist.dialogs.RescueDialogFragment;
import com.peldania.assist.dialogs.DismissListener;
import com.peldania.assist.http.models.base.ListWrapper;
import com.peldania.assist.http.models.request.Ids;
import com.peldania.assist.http.models.response.Rescue;
import com.peldania.assist.http.models.response.SignInInfo;
import com.peldania.assist.http.models.response.UserSession;
import com.peldania.assist.network.ApiClient;
import com.peldania.assist.network.NetworkCallback;
import com.peldania.assist.network.api.ApiService;
import com.peldania.assist.utils.SessionManager;
import com.peldania.assist.widgets.BaseTabPagerAdapter;
import com.peldania.assist.widgets.ProgressLayout;
import com.peldania.assist.widgets.RescueSegmentedGroup;

import retrofit2.Call;
import retrofit2.Response;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

/**
 * Acts as its own listener for the back button, the status radio group and the tab strip, and all
 * three feed the same filtering state.
 */
public class RescueEmployeesActivity extends BaseActivity implements View.OnClickListener,
        RadioGroup.OnCheckedChangeListener, TabLayout.OnTabSelectedListener {
    @BindView(R.id.lvRescueEmployees) ListView lvRescueEmployees;

    private ApiService apiService;
    private SessionManager sessionManager;
    private UserSession userSession;
    private RescueAdapter adapter;

    @BindView(R.id.swipeRefreshLayout) SwipeRefreshLayout mSwipeRefreshLayout;
    @BindView(R.id.progressLayout) ProgressLayout mProgressLayout;
    @BindView(R.id.viewNoConnection) View mNoConnection;
    @BindView(android.R.id.empty) TextView tvEmpty;
    @BindView(R.id.sgEmployees) RescueSegmentedGroup sgEmployees;
    @BindView(R.id.rbAll) RadioButton rbAll;
    @BindView(R.id.tabLayout) TabLayout tabLayout;
    @BindView(R.id.viewPager) ViewPager viewPager;
    @BindArray(R.array.tab_rescue) String[] titles;

    private SweetAlertDialog loadingDialog;

    private String city;
    /**
     * Unfiltered result of the last load. It is cleared on every onSuccess callback, including
     * responses that are not successful or carry a non-zero code, while onError leaves it as it
     * was.
     */
    private List<Rescue> allRescues = new ArrayList<>();
    /**
     * RescueAdapter is built on this same list, so it is always changed in place and never
     * reassigned.
     */
    private List<Rescue> filteredRescues = new ArrayList<>();
    // "0" = all, "2" = threat, "3" = urgent
    private String selectedFilter = "0";

    @Override
    protected int getLayoutId() {
        return R.layout.activity_rescue_employees;
    }

    /**
     * Sends the user id and city to the rescue-locations endpoint with the session token. Code 0
     * fills the lists, code 1 leaves them cleared, and code 2 shows the token-invalid dialog.
     */
    private void loadRescues() {
        final Ids mParam = new Ids();
        mParam.setUserId(userSession.getUserId());
        mParam.setLocation(city);
        apiService.getRescueLocations(userSession.getAccessToken(), mParam)
                .enqueue(new NetworkCallback<ListWrapper<Rescue>>() {
                    @Override
                    public void onSuccess(Call<ListWrapper<Rescue>> call,
                                          Response<ListWrapper<Rescue>> response) {
                        // This runs before the lists are cleared below, so it only has an effect
                        // when the previous load left allRescues empty. With a null error, the
                        // list is shown and the no-connection view is hidden.
                        updateEmptyState(null);
                        mSwipeRefreshLayout.setRefreshing(false);
                        mProgressLayout.setLoading(false);
                        allRescues.clear();
                        filteredRescues.clear();

                        if (response.isSuccessful()) {
                            ListWrapper<Rescue> wrapper = response.body();

                            if (wrapper != null) {
                                switch (wrapper.getResponseCode()) {
                                    case 0:
                                        // Null data leaves both lists empty.
                                        if (wrapper.getData() != null) {
                                            allRescues.addAll(wrapper.getData());
                                        }

                                        // With a status filter active, filterByStatus notifies the
                                        // adapter itself, so the early return only skips the
                                        // notify at the end. For example, with selectedFilter "2",
                                        // a refresh shows only rescues whose status is "2".
                                        if (!selectedFilter.equals("0")) {
                                            filterByStatus(selectedFilter);
                                            return;
                                        } else {
                                            filteredRescues.addAll(allRescues);
                                            sortByName();
                                        }

                                        break;
                                    case 1:
                                        break;
                                    case 2:
                                        sessionManager.showTokenInvalidDialog(RescueEmployeesActivity.this);
                                        break;
                                }
                            }
                        }

                        // Reached on the "All" path and for every non-zero code, null body or
                        // unsuccessful response, so a list that was emptied above is redrawn as
                        // well.
                        adapter.notifyDataSetChanged();
                    }

                    @Override
                    public void onError(Call<ListWrapper<Rescue>> call, Throwable t) {
                        // The error's localized message decides between the no-connection view and
                        // the list.
                        updateEmptyState(t.getLocalizedMessage());
                        mSwipeRefreshLayout.setRefreshing(false);
                        mProgressLayout.setLoading(false);
                    }
                });
    }

    @Override
    protected void initContent() {
        // Requires a "city" extra, which is used both as the request location and as the screen
        // title.
        city = getIntent().getExtras().getString("city");
        setTitle(city);

        setActionBarButtons(false, true);
        apiService = ApiClient.getInstance().getApi();
        sessionManager = SessionManager.getInstance(getApplicationContext());
        userSession = sessionManager.getSession();

        setupViews();
    }

    private void setupViews() {
        // Checked before the listener is attached on the next lines, so this does not trigger
        // onCheckedChanged.
        rbAll.setChecked(true);
        backButton.setOnClickListener(this);
        sgEmployees.setOnCheckedChangeListener(this);
        mSwipeRefreshLayout.setColorSchemeResources(R.color.orange);
        mSwipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                loadRescues();
            }
        });
        // Kept in a field: showRescueDialog calls show() on this same dialog before each sign-in
        // info request.
        loadingDialog = AlertDialogs.showProgressRes(this, R.string.loading_please_wait);
        // The adapter shares filteredRescues, so list changes only appear after
        // notifyDataSetChanged.
        adapter = new RescueAdapter(this, R.layout.row_rescue_employee, filteredRescues);

        lvRescueEmployees.setAdapter(adapter);
        lvRescueEmployees.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> uiListAdapter, View listItem, int pos, long l) {
                // pos indexes filteredRescues directly, which matches the row order because the
                // adapter draws that same list.
                Rescue rescue = filteredRescues.get(pos);
                showRescueDialog(rescue.getUserId(), rescue.getCheckinId());
            }
        });

        setupTabs();
    }

    /**
     * The pager only supplies tab titles from the tab_rescue array, and tab selection drives the
     * filter through onTabSelected. An offscreen limit of 2 keeps every page of a three-tab strip
     * created.
     */
    private void setupTabs() {
        BaseTabPagerAdapter mPagerAdapter = new TabPagerAdapter(getSupportFragmentManager());
        viewPager.setOffscreenPageLimit(2);
        viewPager.setAdapter(mPagerAdapter);
        tabLayout.addOnTabSelectedListener(this);
        tabLayout.setupWithViewPager(viewPager, false);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.abBack:
                finish();
                break;
        }
    }

    @Override
    public void onCheckedChanged(RadioGroup rgEmployees, int checkedId) {
        // Mirrors applyTab: each case rebuilds filteredRescues from allRescues and then records
        // its code in selectedFilter.
        switch (checkedId) {
            case R.id.rbAll:
                filteredRescues.clear();
                filteredRescues.addAll(allRescues);
                adapter.notifyDataSetChanged();
                sortByName();
                selectedFilter = "0";
                break;
            case R.id.rbUrgent:
                filterByStatus("3");
                selectedFilter = "3";
                break;
            case R.id.rbThreat:
                filterByStatus("2");
                selectedFilter = "2";
                break;
        }
    }

    @Override
    protected void onResume() {
        super.onResume();

        // The progress layout only appears when nothing has been loaded yet. Later resumes refresh
        // quietly over the existing list.
        if (allRescues.isEmpty()) {
            mProgressLayout.setLoading(true);
        }

        loadRescues();
    }

    @Override
    public void onTabSelected(TabLayout.Tab tab) {
        // Positions map to RescueTab by ordinal (0 All, 1 Threat, 2 Urgent), so the tab_rescue
        // titles need to follow the enum order.
        applyTab(RescueTab.fromPosition(tab.getPosition()));
    }

    @Override
    public void onTabUnselected(TabLayout.Tab tab) {
    }

    @Override
    public void onTabReselected(TabLayout.Tab tab) {
        // The radio group may have changed the filter since this tab was selected.
        applyTab(RescueTab.fromPosition(tab.getPosition()));
    }

    private void applyTab(RescueTab tab) {
        switch (tab) {
            case All:
                filteredRescues.clear();
                filteredRescues.addAll(allRescues);
                adapter.notifyDataSetChanged();
                sortByName();
                selectedFilter = "0";
                break;
            case Threat:
                filterByStatus("2");
                selectedFilter = "2";
                break;
            case Urgent:
                filterByStatus("3");
                selectedFilter = "3";
                break;
        }
    }

    /**
     * Keeps rescues whose status string exactly equals status. equals is called on the argument,
     * so a rescue with a null status never matches. For example, status "3" over statuses "2",
     * "3", "3" leaves two rows.
     */
    private void filterByStatus(String status) {
        filteredRescues.clear();

        for (Rescue rescue : allRescues) {
            if (status.equals(rescue.getStatus())) {
                filteredRescues.add(rescue);
            }
        }

        adapter.notifyDataSetChanged();
        sortByName();
    }

    /**
     * Tab count and titles come from the titles array, so a new tab needs a title and a RescueTab
     * constant at the same position.
     */
    private class TabPagerAdapter extends BaseTabPagerAdapter {

        TabPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public int getCount() {
            return titles.length;
        }

        @Override
        public Fragment getItem(int position) {
            return new Fragment();
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return titles[position];
        }
    }

    /**
     * Fetches sign-in details for one user's check-in. On code 0 with at least one item, the first
     * item is shown in a RescueDialogFragment.
     */
    private void showRescueDialog(String userId, final String checkInId) {
        final Ids param = new Ids();
        param.setUserId(userId);
        param.setCheckInId(checkInId);

        loadingDialog.show();
        apiService.getSignInInfo(userSession.getAccessToken(), param)
                .enqueue(new NetworkCallback<ListWrapper<SignInInfo>>() {
                    @Override
                    public void onSuccess(Call<ListWrapper<SignInInfo>> call,
                                          Response<ListWrapper<SignInInfo>> response) {
                        if (!isFinishing()) {
                            loadingDialog.dismiss();
                        }

                        ListWrapper<SignInInfo> wrapper = response.body();
                        if (wrapper != null) {
                            switch (wrapper.getResponseCode()) {
                                case 0:
                                    List<SignInInfo> data = wrapper.getData();
                                    boolean permitted = data != null && !data.isEmpty();

                                    // The dialog fragment is only shown while there is data and
                                    // BaseActivity reports the activity as resumed. A fragment
                                    // transaction committed after state is saved would fail in the
                                    // fragment manager.
                                    if (permitted && !isFinishing() && BaseActivity.isActivityResumed()) {
                                        RescueDialogFragment dialog = RescueDialogFragment.newInstance(getString(R.string.header_rescue), data.get(0));
                                        // Dismissing this dialog reloads the whole list through
                                        // dismissListener.
                                        dialog.setDismissListener(dismissListener);
                                        dialog.show(getSupportFragmentManager(), dialog.getClass().getSimpleName());
                                    }

                                    break;
                                case 1:
                                    break;
                                case 2:
                                    sessionManager.showTokenInvalidDialog(RescueEmployeesActivity.this);
                                    break;
                            }
                        } else {
                            // A null body only refreshes the empty-state views and shows no
                            // message.
                            updateEmptyState(null);
                        }
                    }

                    @Override
                    public void onError(Call<ListWrapper<SignInInfo>> call, Throwable t) {
                        loadingDialog.dismiss();
                        AlertDialogs.showInfo(RescueEmployeesActivity.this, getString(R.string.header_rescue), t.getLocalizedMessage()).show();
                    }
                });
    }

    /**
     * Shared by every rescue dialog: each dismissal runs a full loadRescues.
     */
    private final DismissListener dismissListener = new DismissListener() {
        @Override
        public void onDismiss() {
            loadRescues();
        }
    };

    /**
     * Sorts filteredRescues in place with String.compareTo, which is case-sensitive, so "Zed"
     * comes before "adam". Employee names must be non-null, since compareTo is called on them.
     */
    private void sortByName() {
        Collections.sort(filteredRescues, new Comparator<Rescue>() {
            @Override
            public int compare(Rescue o1, Rescue o2) {
                return o1.getEmployeeName().compareTo(o2.getEmployeeName());
            }
        });
    }

    private enum RescueTab {

        All,
        Threat,
        Urgent;

        /**
         * Linear search by ordinal. A position outside 0 to 2 returns null.
         */
        static RescueTab fromPosition(int pos) {
            for (RescueTab t : RescueTab.values()) {
                if (t.ordinal() == pos) {
                    return t;
                }
            }

            return null;
        }
    }

    /**
     * Only acts while no rescues are loaded. An error equal to "No Internet Connection" swaps the
     * list for the no-connection view, and anything else, including null, shows the list.
     */
    private void updateEmptyState(String error) {
        boolean hasError = "No Internet Connection".equals(error);

        if (allRescues.isEmpty()) {
            mNoConnection.setVisibility(hasError ? View.VISIBLE : View.GONE);
            lvRescueEmployees.setVisibility(hasError ? View.GONE : View.VISIBLE);
        }
    }
}
