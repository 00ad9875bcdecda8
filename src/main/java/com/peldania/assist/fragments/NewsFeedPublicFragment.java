/*
 * Shows the tweets of one official feed company, chosen in a spinner above the list. On a first
 * view with no tweets, syncCompanies fetches the company list, stores it with Realm, refills the
 * spinner and requests tweets for the current filter. Choosing a spinner item sets the filter's
 * feed id and reloads. The tweets list belongs to the fragment and is shared with the list
 * adapter, so loadTweets changes it in place and then notifies the adapter. An error from either
 * request ends the loading indicators and shows a snackbar whose retry reloads only the tweets.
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
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.OnItemSelected;

import com.google.gson.Gson;
import com.peldania.assist.R;
import com.peldania.assist.adapters.NewsFeedPublicAdapter;
import com.peldania.assist.adapters.TwitterFeedAdapter;
import com.peldania.assist.feed.FeedCompanyRepository;
import com.peldania.assist.http.models.base.ListWrapper;
import com.peldania.assist.http.models.request.FilterFeed;
import com.peldania.assist.http.models.response.Tweet;
import com.peldania.assist.network.ApiClient;
import com.peldania.assist.network.NetworkCallback;
import com.peldania.assist.network.api.ApiService;
import com.peldania.assist.object.FeedCompany;
import com.peldania.assist.widgets.ProgressLayout;
import com.peldania.assist.widgets.RecyclerViewSupport;

import debug.log.Log;

import io.realm.Realm;

import retrofit2.Call;
import retrofit2.Response;

import java.util.ArrayList;
import java.util.List;

public class NewsFeedPublicFragment extends Fragment implements NewsFeedPublicAdapter.TweetSelectListener {

    @BindView(R.id.progressLayout)      ProgressLayout mProgressLayout;
    @BindView(R.id.rlSpinner)           RelativeLayout rlSpinner;
    @BindView(R.id.childProgressLayout) ProgressLayout mChildProgressLayout;
    @BindView(R.id.recyclerView)        RecyclerViewSupport mRecyclerView;
    @BindView(R.id.swipeRefreshLayout)  SwipeRefreshLayout mSwipeRefreshLayout;
    @BindView(R.id.viewNoConnection)    View mNoConnection;
    @BindView(android.R.id.empty)       TextView tvEmpty;
    @BindView(R.id.spnCompany)          Spinner spnCompanies;
    @BindView(R.id.containerIcon)       ImageView imageViewIconLeft;

    private Snackbar snackbar;
    private ApiService feedService;
    private NewsFeedPublicAdapter adapter;
    /**
     * This one instance is handed to the adapter, so it is cleared and refilled, never replaced,
     * or the adapter would keep showing the old list.
     */
    private List<Tweet> tweets = new ArrayList<>();

    /**
     * Created in onCreateView, so a recreated view starts with a new filter; its feed id comes
     * only from the spinner selection.
     */
    FilterFeed filter;

    private void setupCompanySpinner(){
        // A new TwitterFeedAdapter over the companies from FeedCompanyRepository replaces the
        // spinner's adapter on every call.
        ArrayList<FeedCompany> officialCompanies = new FeedCompanyRepository().getFeedCompanies();
        TwitterFeedAdapter companyAdapter = new TwitterFeedAdapter(getContext(), officialCompanies);
        spnCompanies.setAdapter(companyAdapter);
    }

    /**
     * Only a successful response with a body goes on to rebuild the spinner and load tweets, whose
     * answer ends the loading indicators; any other answer ends them here, and an error goes to
     * handleError.
     */
    private void syncCompanies() {
        feedService.getTwitterOfficialFeeds().enqueue(new NetworkCallback<ListWrapper<FeedCompany>>() {
            @Override
            public void onSuccess(Call<ListWrapper<FeedCompany>> call, Response<ListWrapper<FeedCompany>> response) {
                if (response.isSuccessful()) {
                    final ListWrapper<FeedCompany> wrapper = response.body();
                    if (wrapper != null) {
                        final List<FeedCompany> companies = wrapper.getData();

                        // The default Realm instance is opened only for this write and closed once
                        // executeTransaction returns, since that call runs the block
                        // synchronously.
                        Realm realm = Realm.getDefaultInstance();
                        realm.executeTransaction(new Realm.Transaction() {
                            @Override
                            public void execute(Realm realm) {
                                // Companies already stored under the same primary key are
                                // overwritten, and new ones are inserted.
                                realm.copyToRealmOrUpdate(companies);
                                setupCompanySpinner();
                                loadTweets();
                            }
                        });
                        realm.close();
                        // Returning here skips the indicator reset below, because loadTweets
                        // clears the indicators when its own answer arrives.
                        return;
                    }
                }
                mProgressLayout.setLoading(false);
                mChildProgressLayout.setLoading(false);
                mSwipeRefreshLayout.setRefreshing(false);
            }

            @Override
            public void onError(Call<ListWrapper<FeedCompany>> call, Throwable t) {
                handleError(t);
            }
        });
    }

    private void loadTweets(){
        feedService.getTwitterFeeds(filter).enqueue(new NetworkCallback<ListWrapper<Tweet>>() {
            @Override
            public void onSuccess(Call<ListWrapper<Tweet>> call, Response<ListWrapper<Tweet>> response) {
                mProgressLayout.setLoading(false);
                mChildProgressLayout.setLoading(false);
                mSwipeRefreshLayout.setRefreshing(false);
                // The list is cleared before the response is checked, so a non-2xx answer or a
                // null body leaves the list empty instead of showing the previous company's
                // tweets.
                tweets.clear();
                if (response.isSuccessful()) {
                    final ListWrapper<Tweet> wrapper = response.body();
                    if (wrapper != null) {
                        tweets.addAll(wrapper.getData());
                    }
                }
                adapter.notifyDataSetChanged();
            }

            @Override
            public void onError(Call<ListWrapper<Tweet>> call, Throwable t) {
                handleError(t);
            }
        });
    }

    private void setupRecyclerView() {
        // Swipe refresh layout
        mSwipeRefreshLayout.setColorSchemeResources(R.color.orange);
        mSwipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // A pull-to-refresh resyncs the companies as well, which then reloads the tweets.
                syncCompanies();
            }
        });

        final LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity());
        mRecyclerView.setLayoutManager(layoutManager);
        mRecyclerView.setItemAnimator(new DefaultItemAnimator());

        // Scroll listener
        mRecyclerView.setOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView rv, int dx, int dy) {
                // Pull-to-refresh is allowed only while the first item is fully visible; the call
                // returns -1 when no item is fully visible, which also disables it.
                mSwipeRefreshLayout.setEnabled(layoutManager.findFirstCompletelyVisibleItemPosition() == 0);
            }

            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int scrollState) {
                // Empty body
            }
        });

        // The fragment passes itself as the tweet selection listener, so tapping a tweet ends in
        // onTweetSelected.
        adapter = new NewsFeedPublicAdapter(getActivity(), tweets, this);
        mRecyclerView.setAdapter(adapter);
        mRecyclerView.setNoConnectionView(mNoConnection);

        tvEmpty.setText(getString(R.string.empty_newsfeed_public));
        mRecyclerView.setEmptyView(tvEmpty);
    }

    @Override
    public View onCreateView(LayoutInflater inflater,
                             ViewGroup container,
                             Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_newsfeed_item, container, false);

        // The service is fetched here, before onViewCreated or a spinner selection can start a
        // request that uses it.
        feedService = ApiClient.getInstance().getApi();
        ButterKnife.bind(this, rootView);

        imageViewIconLeft.setImageResource(R.drawable.feeds);

        filter = new FilterFeed();
        return rootView;
    }

    @Override
    public void onDestroyView() {
        // The snackbar is anchored to this view's progress layout, so one still on screen is
        // dismissed with the view.
        if (snackbar != null) {
            snackbar.dismiss();
        }
        super.onDestroyView();
    }

    @OnItemSelected(R.id.spnCompany)
    public void onItemSelected(AdapterView<?> parent, int position){
        // The spinner's items are FeedCompany objects from TwitterFeedAdapter, so the cast follows
        // from setupCompanySpinner.
        FeedCompany selectedCompany = (FeedCompany) parent.getItemAtPosition(position);
        filter.setFeedID(selectedCompany.getId());

        // The empty and no-connection views are hidden and the child progress shown, so only the
        // loader is visible until loadTweets answers.
        mRecyclerView.hideEmptyView();
        mRecyclerView.setNoConnectionEnabled(false);
        mChildProgressLayout.setLoading(true);

        mRecyclerView.smoothScrollToPosition(0);
        loadTweets();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        setupRecyclerView();

        // The tweets field outlives the fragment's view, so when the view is recreated with tweets
        // already loaded, nothing is refetched and the new adapter shows the kept list.
        if (tweets.isEmpty()) {
            mProgressLayout.setLoading(true);
            syncCompanies();
        }
    }

    @OnClick(R.id.containerMore)
    public void selectDropdown(){
        // Tapping the containerMore area opens the spinner's dropdown, as if the spinner itself
        // had been tapped.
        spnCompanies.performClick();
    }

    private void showSnackbar(String message) {
        snackbar = Snackbar.make(mProgressLayout, message, Snackbar.LENGTH_LONG);
        snackbar.setActionTextColor(getResources().getColor(R.color.orange));
        snackbar.setAction(R.string.retry, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Retry shows the refresh indicator itself, and either callback of loadTweets
                // hides it again.
                mSwipeRefreshLayout.setRefreshing(true);
                loadTweets();
            }
        });
        snackbar.show();
    }

    private void handleError(Throwable t) {
        // The indicators are cleared before the isAdded check, so they stop even when the fragment
        // is no longer attached and no snackbar can be shown.
        mProgressLayout.setLoading(false);
        mChildProgressLayout.setLoading(false);
        mSwipeRefreshLayout.setRefreshing(false);

        if (!isAdded()) {
            return;
        }

        String message = t.getLocalizedMessage();
        showSnackbar(message);

        // The no-connection view is updated only when the error message is exactly this text; any
        // other error just shows the snackbar.
        if ("No Internet Connection".equals(message)) {
            mRecyclerView.updateNoConnectionView();
        }
    }

    @Override
    public void onTweetSelected(Tweet tweet){
        Log.e(new Gson().toJson(tweet));
        int selectedCompanyId = tweet.getFeedID();
        mRecyclerView.smoothScrollToPosition(0);
        TwitterFeedAdapter companyAdapter = (TwitterFeedAdapter) spnCompanies.getAdapter();
        // Selecting the tweet's company in the spinner fires onItemSelected when the position
        // changes, which sets the filter and reloads that company's tweets.
        spnCompanies.setSelection(companyAdapter.findPositionById(selectedCompanyId));
    }
}
