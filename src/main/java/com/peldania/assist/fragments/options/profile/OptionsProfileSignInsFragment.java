/*
 * Shows the session user's check-ins in a scrolling list with pull-to-refresh, an empty-state text
 * and a no-connection view. onCreateView inflates the layout, gets the API service and binds the
 * views. onViewCreated then reads the session, wires the list through setupViews and starts the
 * first request when nothing is held yet. loadCheckIns sends the user id and access token and, on
 * reply, refills the shared checkIns list and tells the adapter to redraw. Errors appear in a
 * snackbar whose retry action calls loadCheckIns again, and onDestroyView dismisses that snackbar.
 */
package com.peldania.assist.fragments.options.profile;

import android.os.Bundle;
import android.support.design.widget.Snackbar;
import android.support.v4.app.Fragment;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.peldania.assist.R;
import com.peldania.assist.adapters.ReportInAdapter;
import com.peldania.assist.http.models.base.ListWrapper;
import com.peldania.assist.http.models.request.Ids;
import com.peldania.assist.http.models.response.CheckIns;
import com.peldania.assist.http.models.response.UserSession;
import com.peldania.assist.network.ApiClient;
import com.peldania.assist.network.NetworkCallback;
import com.peldania.assist.network.api.ApiService;
import com.peldania.assist.utils.SessionManager;
import com.peldania.assist.widgets.ProgressLayout;
import com.peldania.assist.widgets.RecyclerViewSupport;

import retrofit2.Call;
import retrofit2.Response;

import java.util.ArrayList;
import java.util.List;

public class OptionsProfileSignInsFragment extends Fragment {

    @BindView(R.id.recyclerView)
    RecyclerViewSupport mRecyclerView;
    @BindView(R.id.swipeRefreshLayout)
    SwipeRefreshLayout mSwipeRefreshLayout;
    @BindView(R.id.progressLayout)
    ProgressLayout mProgressLayout;
    @BindView(R.id.viewNoConnection)
    View mNoConnection;
    @BindView(android.R.id.empty)
    TextView tvEmpty;

    private ReportInAdapter adapter;
    /**
     * Handed to ReportInAdapter in setupViews, then cleared and refilled in place by loadCheckIns
     * before notifyDataSetChanged. As an instance field it outlives a destroyed view.
     */
    private List<CheckIns> checkIns = new ArrayList<>();

    private ApiService profileApi;

    private SessionManager sessionManager;
    private UserSession session;
    /**
     * Last snackbar shown by showError, kept so onDestroyView can dismiss it; it stays null until
     * the first error.
     */
    private Snackbar snackbar;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_more_checkins_item, container, false);

        // profileApi is set here, before onViewCreated runs, and loadCheckIns depends on it.
        profileApi = ApiClient.getInstance().getApi();

        ButterKnife.bind(this, view);

        return view;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        sessionManager = SessionManager.getInstance(getActivity().getApplicationContext());

        session = sessionManager.getSession();

        setupViews();

        // When the fragment instance still holds check-ins from an earlier view, they are shown
        // again without a new request and without the loading state.
        if (checkIns.isEmpty()) {
            mProgressLayout.setLoading(true);

            loadCheckIns();
            adapter.notifyDataSetChanged();
        }
    }

    private void setupViews() {
        mSwipeRefreshLayout.setColorSchemeResources(R.color.orange);
        // A pull reloads the whole list; the spinner is stopped in both callbacks of loadCheckIns.
        mSwipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                loadCheckIns();
            }
        });

        final LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity());
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);

        mRecyclerView.setLayoutManager(layoutManager);
        mRecyclerView.setHasFixedSize(true);
        mRecyclerView.setItemAnimator(new DefaultItemAnimator());
        // Registers the views RecyclerViewSupport uses for the no-connection and empty states;
        // onError calls updateNoConnectionView for the former.
        mRecyclerView.setNoConnectionView(mNoConnection);

        tvEmpty.setText(getString(R.string.empty_sign_ins));
        mRecyclerView.setEmptyView(tvEmpty);

        mRecyclerView.setOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
            }

            // Pull-to-refresh is only allowed while the list is scrolled to the top
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                // Example: once scrolling cuts off item 0, the first fully visible position
                // becomes 1 or more and pulling is disabled until the list is back at the top.
                mSwipeRefreshLayout.setEnabled(layoutManager
                        .findFirstCompletelyVisibleItemPosition() == 0);
            }
        });

        adapter = new ReportInAdapter(getActivity(), checkIns);
        mRecyclerView.setAdapter(adapter);
    }

    /**
     * Needs session and profileApi, so it may only run after onViewCreated. Each call sends a
     * fresh request, and since each reply clears and refills the list, whichever reply arrives
     * last decides its contents.
     */
    public void loadCheckIns() {
        Ids requestIds = new Ids();
        requestIds.setUserId(session.getUserId());

        profileApi.getCheckIns(session.getAccessToken(), requestIds).enqueue(new NetworkCallback<ListWrapper<CheckIns>>() {

            @Override
            public void onSuccess(Call<ListWrapper<CheckIns>> call, Response<ListWrapper<CheckIns>> response) {
                // The loading and refresh indicators are stopped before the isAdded check, so they
                // are reset on every reply.
                mProgressLayout.setLoading(false);
                mSwipeRefreshLayout.setRefreshing(false);

                // As in onError: showError and the invalid-token dialog need the fragment attached.
                if (!isAdded()) {
                    return;
                }

                // The list is cleared before the HTTP status is checked, so a failed status, a
                // null body or any code other than 0 leaves it empty.
                checkIns.clear();

                if (response.isSuccessful()) {

                    ListWrapper<CheckIns> result = response.body();

                    if (null != result) {

                        int responseCode = result.getResponseCode();
                        // Code 0 fills the list, 1 shows the server's message and 2 hands the
                        // invalid token to the session manager's dialog; any other code adds
                        // nothing to the emptied list.
                        switch (responseCode) {
                            case 0:
                                checkIns.addAll(result.getData());
                                break;
                            case 1:
                                showError(result.getSystem().getMessage());
                                break;
                            case 2:
                                sessionManager.showTokenInvalidDialog(getActivity());
                                break;
                        }
                    }
                }

                adapter.notifyDataSetChanged();
            }

            @Override
            public void onError(Call<ListWrapper<CheckIns>> call, Throwable t) {
                mProgressLayout.setLoading(false);
                mSwipeRefreshLayout.setRefreshing(false);

                if (!isAdded()) {
                    return;
                }
                String error = t.getLocalizedMessage();
                showError(error);
                // Only an exact match on this message refreshes the no-connection view; any other
                // failure just shows the snackbar.
                if ("No Internet Connection".equals(error)) {
                    mRecyclerView.updateNoConnectionView();
                }
            }
        });
    }

    private void showError(String message) {
        // Anchored on mProgressLayout. Each call replaces the stored snackbar, so only the latest
        // one is dismissed in onDestroyView.
        snackbar = Snackbar.make(mProgressLayout, message, Snackbar.LENGTH_LONG);
        snackbar.setActionTextColor(getResources().getColor(R.color.orange));
        snackbar.setAction(R.string.retry, new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // Turns on the refresh spinner by hand because this reload does not come from a
                // pull; the request callbacks turn it off.
                mSwipeRefreshLayout.setRefreshing(true);

                loadCheckIns();
            }
        });
        snackbar.show();
    }

    @Override
    public void onDestroyView() {
        // Removes a pending snackbar along with the view, so its retry action cannot be tapped
        // after the view is destroyed.
        if (null != snackbar)
            snackbar.dismiss();
        super.onDestroyView();
    }
}
