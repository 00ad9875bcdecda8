/*
 * Shows a pull-to-refresh list of rescue cities fetched for the signed-in user and opens an
 * employee screen for the tapped city. initContent reads the session once and wires the views.
 * Every onResume and every swipe then calls loadCities, whose callback replaces the shared cities
 * list on response code 0, raises the token dialog on code 2, and always stops the loading and
 * refreshing indicators. showEmptyState chooses between the no-connection view and the empty text
 * only while the list holds no cities.
 */
package com.peldania.assist.activities;

import android.content.Intent;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.BindView;

import com.peldania.assist.R;
import com.peldania.assist.adapters.RescueCityAdapter;
import com.peldania.assist.http.models.base.ListWrapper;
import com.peldania.assist.http.models.request.Ids;
import com.peldania.assist.http.models.response.RescueCity;
import com.peldania.assist.http.models.response.UserSession;
import com.peldania.assist.network.ApiClient;
import com.peldania.assist.network.NetworkCallback;
import com.peldania.assist.network.api.ApiService;
import com.peldania.assist.utils.SessionManager;
import com.peldania.assist.widgets.ProgressLayout;

import retrofit2.Call;
import retrofit2.Response;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

public class RescueActivity extends BaseActivity implements View.OnClickListener {

    @BindView(R.id.progressLayout) ProgressLayout mProgressLayout;
    @BindView(R.id.lvRescue) ListView lvRescue;
    @BindView(R.id.swipeRefreshLayout) SwipeRefreshLayout swipeRefreshLayout;
    @BindView(R.id.viewNoConnection) View mNoConnection;
    @BindView(android.R.id.empty) TextView tvEmpty;

    private ApiService apiService;
    private RescueCityAdapter cityAdapter;
    /**
     * Backs the adapter and is only cleared and refilled, so item clicks can index it by list
     * position.
     */
    private List<RescueCity> cities = new ArrayList<>();
    private SessionManager sessionManager;
    /**
     * Read once in initContent; every later request reuses this user id and access token.
     */
    private UserSession session;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_rescue;
    }

    @Override
    protected void initContent() {
        setTitle(getString(R.string.header_rescue));
        setActionBarButtons(false, true);
        apiService = ApiClient.getInstance().getApi();
        sessionManager = SessionManager.getInstance(this);
        session = sessionManager.getSession();
        setupViews();
    }

    @Override
    public void onClick(View v) {
        // Only the abBack id finishes the screen; setupViews registers this listener on
        // backButton.
        if (v.getId() == R.id.abBack) {
            finish();
        }
    }

    @Override protected void onResume() {
        super.onResume();
        // The full-screen loader appears only when nothing is shown yet, so reloads with cities on
        // screen run without it. onResume also runs on first start, and that is where the first
        // load comes from.
        if (cities.isEmpty()) {
            mProgressLayout.setLoading(true);
        }
        loadCities();
    }

    private void loadCities() {
        Ids ids = new Ids();
        ids.setUserId(session.getUserId());
        apiService.getRescues(session.getAccessToken(), ids).enqueue(new NetworkCallback<ListWrapper<RescueCity>>() {
            
            @Override
            public void onSuccess(Call<ListWrapper<RescueCity>> call, Response<ListWrapper<RescueCity>> response) {
                // Called with null so the no-connection view is hidden, but only while the list is
                // still empty.
                showEmptyState(null);
                if (response.isSuccessful()) {
                    ListWrapper<RescueCity> wrapper = response.body();
                    if (wrapper != null) {
                        // Code 0 replaces the list, code 1 and unlisted codes leave it unchanged,
                        // and code 2 asks sessionManager to show the invalid-token dialog; the
                        // adapter is notified in every case.
                        switch (wrapper.getResponseCode()) {
                            case 0:
                                List<RescueCity> data = wrapper.getData();
                                cities.clear();
                                if (data != null) {
                                    // Sorted by city name after copying, using case-sensitive
                                    // String.compareTo, so any upper-case initial comes before any
                                    // lower-case one.
                                    cities.addAll(data);
                                    // alphabetically sort
                                    Collections.sort(cities, new Comparator<RescueCity>() {
                                        @Override
                                        public int compare(RescueCity o1, RescueCity o2) {
                                            return o1.getCityName().compareTo(o2.getCityName());
                                        }
                                    });

                                }
                                break;
                            case 1:
                                break;
                            case 2:
                                sessionManager.showTokenInvalidDialog(RescueActivity.this);
                                break;
                        }
                        cityAdapter.notifyDataSetChanged();
                        // With tvEmpty set as the empty view, the ListView shows it whenever the
                        // adapter has no rows.
                        lvRescue.setEmptyView(tvEmpty);
                    } else {
                        lvRescue.setEmptyView(tvEmpty);
                    }
                } else {
                    lvRescue.setEmptyView(tvEmpty);
                }
                // Every path of both callbacks ends by clearing the loader and the swipe spinner.
                mProgressLayout.setLoading(false);
                swipeRefreshLayout.setRefreshing(false);
            }

            @Override
            public void onError(Call<ListWrapper<RescueCity>> call, Throwable t) {
                // The no-connection view appears only if the message equals "No Internet
                // Connection" exactly and no cities are loaded; a failure while cities are on
                // screen keeps them.
                showEmptyState(t.getLocalizedMessage());
                lvRescue.setEmptyView(tvEmpty);
                mProgressLayout.setLoading(false);
                swipeRefreshLayout.setRefreshing(false);
            }
        });
    }

    private void setupViews() {
        backButton.setOnClickListener(this);
        tvEmpty.setText(getString(R.string.empty_rescue_city));
        swipeRefreshLayout.setColorSchemeResources(R.color.orange);
        swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                swipeRefreshLayout.setRefreshing(true);
                loadCities();
            }
        });
        cityAdapter = new RescueCityAdapter(this, R.layout.row_rescue, cities);
        lvRescue.setAdapter(cityAdapter);
        lvRescue.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Reads the shared list by position, which relies on rows mapping one to one onto
                // cities.
                RescueCity city = cities.get(position);
                openCityEmployees(city.getCityName());
            }
        });
    }

    private void openCityEmployees(String city) {
        Intent intent = new Intent(this, RescueEmployeesActivity.class);
        // The employee screen receives only the city name, under the "city" key.
        intent.putExtra("city", city);
        startActivity(intent);
    }

    private void showEmptyState(String error) {
        // Compares the exact message text, so any other error wording is treated like a plain
        // empty result.
        boolean noConnection = "No Internet Connection".equals(error);
        if (cities.isEmpty()) {
            // Detaching the empty view and hiding tvEmpty keeps the empty text from showing
            // alongside the no-connection view.
            lvRescue.setEmptyView(null);
            tvEmpty.setVisibility(View.GONE);
            mNoConnection.setVisibility(noConnection ? View.VISIBLE : View.GONE);
        }
    }
}
