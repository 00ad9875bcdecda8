/*
 * Lists volunteer events in a tab and opens an event's details when it is tapped. Events are
 * requested again on every onResume and on each swipe-to-refresh, and results fill the `events`
 * list shared with the adapter. The empty state changes over time: tvNoEvents is the empty view
 * before the first response, tvEmpty afterwards, and the no-connection view appears only when the
 * request fails with one specific message. Opening details requires network availability.
 */
package com.peldania.assist.fragments.options;

import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnItemClick;

import com.peldania.assist.R;
import com.peldania.assist.adapters.VolunteerAdapter;
import com.peldania.assist.fragments.tabs.AbstractTabFragment;
import com.peldania.assist.http.models.base.ListWrapper;
import com.peldania.assist.http.models.response.Event;
import com.peldania.assist.http.models.response.UserSession;
import com.peldania.assist.network.ApiClient;
import com.peldania.assist.network.NetworkCallback;
import com.peldania.assist.network.api.ApiService;
import com.peldania.assist.utils.NetworkUtils;
import com.peldania.assist.utils.SessionManager;
import com.peldania.assist.widgets.ProgressLayout;
import com.peldania.assist.widgets.ToastHelper;

import retrofit2.Call;
import retrofit2.Response;

import java.util.ArrayList;
import java.util.List;

public class OptionsVolunteerFragment extends AbstractTabFragment {

    @BindView(R.id.progressLayout) ProgressLayout mProgressLayout;
    @BindView(R.id.swipeRefreshLayout) SwipeRefreshLayout mSwipeRefreshLayout;
    @BindView(R.id.lvEvents) ListView lvEvents;
    @BindView(R.id.viewNoConnection) View mNoConnection;
    @BindView(android.R.id.empty) TextView tvEmpty;
    @BindView(R.id.tvNoEvents) TextView tvNoEvents;

    /**
     * List positions match the ListView rows, so onEventItemClick indexes into this list directly;
     * it is cleared and refilled in place because the adapter holds the same instance.
     */
    private List<Event> events = new ArrayList<>();

    private VolunteerAdapter adapter;

    private SessionManager sessionManager;
    private UserSession session;
    private ApiService api;

    /**
     * Loads list of events from API.
     */
    private void loadEvents() {
        api.getEvents(session.getAccessToken()).enqueue(new NetworkCallback<ListWrapper<Event>>() {
            @Override
            public void onSuccess(Call<ListWrapper<Event>> call, Response<ListWrapper<Event>> response) {
                // Called with null first, so a previous no-connection view is hidden once any
                // response arrives while the list is empty.
                updateEmptyState(null);

                if (response.isSuccessful()) {
                    ListWrapper<Event> wrapper = response.body();

                    if (wrapper != null) {
                        List<Event> events = wrapper.getData();

                        // The list is cleared whenever a body arrives, so response code 1 or 2
                        // leaves the list empty rather than showing stale events.
                        OptionsVolunteerFragment.this.events.clear();

                        if (events != null) {
                            // When data is null, the response code is not checked, so the token
                            // dialog for code 2 appears only when data is present.
                            switch (wrapper.getResponseCode()) {
                                // success
                                case 0:
                                    OptionsVolunteerFragment.this.events.addAll(events);
                                    break;

                                // error
                                case 1:
                                    break;

                                // invalid access token
                                case 2:
                                    sessionManager.showTokenInvalidDialog(getActivity());
                                    break;
                            }
                        }

                        adapter.notifyDataSetChanged();

                        // From now on tvEmpty replaces tvNoEvents as the empty view.
                        lvEvents.setEmptyView(tvEmpty);
                    }
                }

                // Both the full-screen and the swipe spinners stop for every response, including a
                // non-2xx status or a null body.
                mProgressLayout.setLoading(false);

                mSwipeRefreshLayout.setRefreshing(false);
            }

            @Override
            public void onError(Call<ListWrapper<Event>> call, Throwable t) {
                // The error text is matched exactly against "No Internet Connection" in
                // updateEmptyState to decide whether the no-connection view shows.
                updateEmptyState(t.getLocalizedMessage());

                mProgressLayout.setLoading(false);

                mSwipeRefreshLayout.setRefreshing(false);
            }
        });
    }

    /**
     * Sets up ListView and Adapter.
     */
    private void setupList() {
        adapter = new VolunteerAdapter(R.layout.row_volunteer_event, events);

        lvEvents.setAdapter(adapter);
        // Before the first response arrives, tvNoEvents serves as the empty view.
        lvEvents.setEmptyView(tvNoEvents);

        mSwipeRefreshLayout.setColorSchemeResources(R.color.orange);
        mSwipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // A swipe reloads the list without turning on the progress layout; the swipe
                // spinner shows the loading state instead.
                loadEvents();
            }
        });
    }

    @Override
    public String getTabTitle() {
        return getString(R.string.header_volunteer);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.fragment_volunteer, container, false);
        ButterKnife.bind(this, v);
        return v;
    }

    @OnItemClick(R.id.lvEvents)
    public void onEventItemClick(int position) {
        if (!isAdded()) {
            return;
        }

        if (NetworkUtils.isNetworkAvailable(getActivity())) {
            // The event id arrives as a string and is parsed here; a non-numeric id throws
            // NumberFormatException.
            Event event = events.get(position);

            OptionsVolunteerDetailsFragment fragment = OptionsVolunteerDetailsFragment.newInstance(event.getName(), Integer.parseInt(event.getId()));

            replaceFragment(getFragmentManager(), R.id.flContainer, fragment, true);
        } else {
            // Without a network connection, a short toast is shown and no fragment is opened.
            ToastHelper.makeText(getActivity(), getString(R.string.network_no_connection), Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void onResume() {
        super.onResume();

        // The full-screen loading view is shown only when there is nothing to display; otherwise
        // existing rows stay visible while the list reloads.
        if (events.isEmpty()) {
            mProgressLayout.setLoading(true);
        }

        loadEvents();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        setupToolbar(getString(R.string.header_volunteer), true);

        api = ApiClient.getInstance().getApi();
        sessionManager = SessionManager.getInstance(getActivity());
        session = sessionManager.getSession();

        setupList();
    }

    private void updateEmptyState(String error) {
        if (!isAdded()) {
            return;
        }

        // A null error or any other text gives false, so only that exact message shows the
        // no-connection view.
        boolean isNoConnection = "No Internet Connection".equals(error);

        // Has no effect when events exist; with an empty list, both empty views are removed, and a
        // later successful load sets tvEmpty as the empty view again.
        if (events.isEmpty()) {
            lvEvents.setEmptyView(null);
            tvEmpty.setVisibility(View.GONE);
            mNoConnection.setVisibility(isNoConnection ? View.VISIBLE : View.GONE);
        }
    }
}
