/*
 * Shows command-centre notifications in a paged RecyclerView. loadFeed sends the last broadcast
 * and disaster ids it has seen as a cursor; both zero means the first page, which also replaces
 * the list when the reply comes. The isLoading flag keeps only one request in flight.
 * Swipe-to-refresh and the snackbar's Retry reset the cursor, and scrolling to within three rows
 * of the end asks for the next page while hasMore holds. After each successful page, the
 * notification ids held by DashboardActivity are marked read through that activity.
 */
package com.peldania.assist.fragments;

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
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.peldania.assist.R;
import com.peldania.assist.activities.dashboard.DashboardActivity;
import com.peldania.assist.adapters.NewsFeedCmdAdapter;
import com.peldania.assist.http.models.base.Wrapper;
import com.peldania.assist.http.models.request.Ids;
import com.peldania.assist.http.models.request.NotifMarkRead;
import com.peldania.assist.http.models.response.CmdCenter;
import com.peldania.assist.http.models.response.Pagination;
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

public class NewsFeedCmdCenterFragment extends Fragment {

    private Snackbar snackbar;

    private ApiService apiService;
    private SessionManager sessionManager;
    private UserSession userSession;
    private NewsFeedCmdAdapter feedAdapter;
    private LinearLayoutManager layoutManager;

    private List<CmdCenter> items = new ArrayList<>();

    /**
     * The paging cursor: the newest ids seen per kind, where 0 for both means the first page is
     * requested.
     */
    private Long broadcastId = 0l, disasterId = 0l;

    /**
     * isLoading is set before each request and cleared in both callbacks; hasMore comes from the
     * last page received.
     */
    private boolean isLoading, hasMore;

    @BindView(R.id.progressLayout) ProgressLayout mProgressLayout;
    @BindView(R.id.recyclerView) RecyclerViewSupport mRecyclerView;
    @BindView(R.id.swipeRefreshLayout) SwipeRefreshLayout mSwipeRefreshLayout;
    @BindView(android.R.id.empty) TextView tvEmpty;
    @BindView(R.id.viewNoConnection) View mNoConnection;
    @BindView(R.id.rlSpinner) RelativeLayout rlSpinner;

    private final RecyclerView.OnScrollListener scrollListener = new RecyclerView.OnScrollListener() {
        @Override
        public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
        }

        public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
            // Pull-to-refresh is allowed only at the top: the first fully visible row is 0, or -1
            // when no row is fully visible, such as with an empty list.
            mSwipeRefreshLayout.setEnabled(layoutManager.findFirstCompletelyVisibleItemPosition() == 0
                    || layoutManager.findFirstCompletelyVisibleItemPosition() == -1);
            loadMoreIfNeeded();
        }
    };

    private void setupRecycler() {
        mSwipeRefreshLayout.setColorSchemeResources(R.color.orange);
        mSwipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // A refresh during a load is dropped and its indicator turned off, since the
                // running request will not reset paging.
                if (isLoading) mSwipeRefreshLayout.setRefreshing(false);
                else {
                    resetPaging();
                    loadFeed();
                }
            }
        });
        rlSpinner.setVisibility(View.GONE);
        layoutManager = new LinearLayoutManager(getActivity());
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        mRecyclerView.setLayoutManager(layoutManager);
        mRecyclerView.setHasFixedSize(true);
        mRecyclerView.setItemAnimator(new DefaultItemAnimator());
        mRecyclerView.addOnScrollListener(scrollListener);
        // The adapter shares the items list, so additions and clears here show after a notify.
        feedAdapter = new NewsFeedCmdAdapter(getActivity(), items);
        mRecyclerView.setAdapter(feedAdapter);
        mRecyclerView.setNoConnectionView(mNoConnection);
        tvEmpty.setText(getString(R.string.empty_newsfeed_cmd_center));
        mRecyclerView.setEmptyView(tvEmpty);
    }

    private void markNotificationsRead() {
        // The ids live in a static list on DashboardActivity; with none waiting, no request is
        // built.
        List<String> idsCmd = DashboardActivity.notificationCmdIds;
        if (idsCmd == null || idsCmd.isEmpty()) return;
        NotifMarkRead markRead = new NotifMarkRead(Integer.parseInt(userSession.getUserId()), idsCmd,
                new ArrayList<>(), new ArrayList<>());
        // The activity cast below needs the fragment attached.
        if (!isAdded()) return;
        ((DashboardActivity) getActivity()).markNotificationsRead(markRead);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rv = inflater.inflate(R.layout.fragment_newsfeed_item, container, false);
        apiService = ApiClient.getInstance().getApi();
        ButterKnife.bind(this, rv);
        return rv;
    }

    @Override
    public void onDestroyView() {
        mRecyclerView.removeOnScrollListener(scrollListener);
        if (snackbar != null) snackbar.dismiss();
        super.onDestroyView();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        sessionManager = SessionManager.getInstance(getActivity().getApplicationContext());
        // userSession must be set before loadFeed, which reads the company ids and token from it.
        userSession = sessionManager.getSession();
        setupRecycler();

        // Loads only when nothing is cached; a recreated view reuses the retained items and
        // cursor.
        if (items.isEmpty()) {
            mProgressLayout.setLoading(true);
            items.clear();
            feedAdapter.notifyDataSetChanged();
            loadFeed();
        }
    }

    private void showError(String message) {
        snackbar = Snackbar.make(mProgressLayout, message, Snackbar.LENGTH_LONG);
        snackbar.setActionTextColor(getResources().getColor(R.color.orange));
        snackbar.setAction(R.string.retry, new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Retry is ignored while a request runs; otherwise it restarts from the first
                // page.
                if (!isLoading) {
                    mSwipeRefreshLayout.setRefreshing(true);
                    resetPaging();
                    loadFeed();
                }
            }
        });
        snackbar.show();
    }

    private void loadMoreIfNeeded() {
        // The next page loads once the last visible row is within three of the end. With 20 items,
        // row 17 shows and 17 ≥ 17 triggers loadFeed, whose isLoading guard absorbs repeat calls
        // from later scroll events.
        if (layoutManager.findLastVisibleItemPosition() >= feedAdapter.getItemCount() - 3
                && hasMore) loadFeed();
    }

    public void loadFeed() {
        if (isLoading) return;

        Ids ids = new Ids();
        ids.setCompanyId(userSession.getCompanyId());
        ids.setCompanySiteId(userSession.getCompanySiteId());
        ids.setBroadcastId(broadcastId);
        ids.setDisasterId(disasterId);

        // Set before enqueue so calls arriving before the reply return early.
        isLoading = true;
        Call<Wrapper<Pagination<CmdCenter>>> call = apiService.getNotifications(userSession.getAccessToken(), ids);
        call.enqueue(new NetworkCallback<Wrapper<Pagination<CmdCenter>>>() {

            @Override
            public void onSuccess(Call<Wrapper<Pagination<CmdCenter>>> call, Response<Wrapper<Pagination<CmdCenter>>> response) {
                isLoading = false;
                mProgressLayout.setLoading(false);
                mSwipeRefreshLayout.setRefreshing(false);
                // On a first-page load the old items are dropped only when the reply comes, so the
                // list is not blank while loading. This happens even when the reply is
                // unsuccessful, and the list is told at once.
                if (broadcastId == 0 && disasterId == 0) {
                    items.clear();
                    feedAdapter.notifyDataSetChanged();
                }

                // A non-2xx reply only refreshes the list, which is empty if this was a first-page
                // load.
                if (response.isSuccessful()) {
                    Wrapper<Pagination<CmdCenter>> wrapper = response.body();
                    if (wrapper != null) {
                        switch (wrapper.getResponseCode()) {
                            // Successful
                            case 0:
                                Pagination<CmdCenter> page = wrapper.getData();
                                hasMore = page.canLoadMore();
                                // The cursor moves before loadMoreIfNeeded below, so a page too
                                // short to fill the screen asks for the following one at once.
                                updatePagingIds(page.getMessages());
                                markNotificationsRead();

                                items.addAll(page.getMessages());

                                // Tells the adapter whether more pages remain, after the cursor
                                // and items are updated.
                                feedAdapter.setLoading(hasMore);
                                feedAdapter.notifyDataSetChanged();
                                loadMoreIfNeeded();
                                break;

                            // Unsuccessful; the snackbar needs the fragment attached
                            case 1:
                                if (isAdded()) showError(wrapper.getSystem().getMessage());
                                break;

                            // Token invalid; the dialog needs the activity
                            case 2:
                                if (getActivity() != null) sessionManager.showTokenInvalidDialog(getActivity());
                                break;
                        }
                    }
                } else feedAdapter.notifyDataSetChanged();
            }

            @Override
            public void onError(Call<Wrapper<Pagination<CmdCenter>>> call, Throwable t) {
                isLoading = false;
                mProgressLayout.setLoading(false);
                mSwipeRefreshLayout.setRefreshing(false);
                if (isAdded()) {
                    String errorMessage = t.getLocalizedMessage();
                    showError(errorMessage);

                    // Only an error whose message is exactly this text turns off the adapter's
                    // loading state and updates the no-connection view.
                    if ("No Internet Connection".equals(errorMessage)) {
                        feedAdapter.setLoading(false);
                        feedAdapter.notifyDataSetChanged();
                        mRecyclerView.updateNoConnectionView();
                    }
                }
            }
        });
    }

    public void resetPaging() {
        // Setting both ids to 0 makes the next loadFeed fetch the first page and clear the items
        // on reply.
        broadcastId = disasterId = 0l;
    }

    public void scrollToTop() {
        // Posting defers the scroll until the view's pending work runs.
        mRecyclerView.post(new Runnable() {

            @Override
            public void run() {
                mRecyclerView.smoothScrollToPosition(0);
            }
        });
    }

    /**
     * The last id of each kind in page order becomes the cursor. For [broadcast 10, disaster 4,
     * broadcast 8], broadcastId becomes 8 and disasterId 4; a kind absent from the page keeps its
     * old id.
     */
    private void updatePagingIds(List<CmdCenter> data) {
        for (CmdCenter model : data) {
            if (model.isDisaster()) disasterId = Long.valueOf(model.getNotificationId());
            else broadcastId = Long.valueOf(model.getNotificationId());
        }
    }
}
