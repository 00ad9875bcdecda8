/*
 * Shows a paged feed of employee items filtered by a company picked from a spinner. On first view
 * creation it loads the company list. The list is sorted by name, gets an "All" entry with id "0"
 * at the top, and selects the entry matching requestIds' company id, and that selection fires
 * companySelectedListener, which clears the feed and calls loadFeed. loadFeed sends the shared
 * requestIds with lastRowId, where zero means the first page. Each answered page sets lastRowId to
 * its last item's id, and scrolling near the end fetches the next page while canLoadMore holds.
 * isLoading gates refresh, retry and paging, and the EventBus subscription lives from
 * onViewCreated to onDestroyView.
 */
package com.peldania.assist.fragments;

import android.content.Intent;
import android.os.Bundle;
import android.support.design.widget.Snackbar;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.peldania.assist.R;
import com.peldania.assist.activities.dashboard.DashboardActivity;
import com.peldania.assist.activities.map.MapActivity;
import com.peldania.assist.adapters.CompanySpinnerAdapter;
import com.peldania.assist.adapters.NewsFeedEmployeesAdapter;
import com.peldania.assist.network.ApiClient;
import com.peldania.assist.network.NetworkCallback;
import com.peldania.assist.network.api.ApiService;
import com.peldania.assist.http.models.base.ListWrapper;
import com.peldania.assist.http.models.base.Wrapper;
import com.peldania.assist.http.models.request.Ids;
import com.peldania.assist.http.models.request.NotifMarkRead;
import com.peldania.assist.http.models.response.Company;
import com.peldania.assist.http.models.response.IncidentCount;
import com.peldania.assist.http.models.response.NewsFeedEmployees;
import com.peldania.assist.http.models.response.Pagination;
import com.peldania.assist.http.models.response.UserSession;
import com.peldania.assist.model.ReportIncidentEvent;
import com.peldania.assist.utils.MiscUtils;
import com.peldania.assist.utils.SessionManager;
import com.peldania.assist.widgets.ProgressLayout;
import com.peldania.assist.widgets.RecyclerViewSupport;

import retrofit2.Call;
import retrofit2.Response;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class NewsFeedEmployeesFragment extends BaseFragment implements
        NewsFeedEmployeesAdapter.LocationClickListener{

	@BindView(R.id.progressLayout)
	ProgressLayout mProgressLayout;

	@BindView(R.id.childProgressLayout)
	ProgressLayout mChildProgressLayout;

	@BindView(R.id.swipeRefreshLayout)
	SwipeRefreshLayout mSwipeRefreshLayout;

	@BindView(R.id.recyclerView)
	RecyclerViewSupport mRecyclerView;

	@BindView(R.id.viewNoConnection)
	View mNoConnection;

	@BindView(R.id.rlSpinner)
	RelativeLayout rlSpinner;

	@BindView(R.id.spnCompany)
	Spinner spnCompanies;

	@BindView(android.R.id.empty)
	TextView tvEmpty;

	private ApiService apiService;

	private UserSession session;

	private SessionManager sessionManager;

	private LinearLayoutManager layoutManager;

	private NewsFeedEmployeesAdapter adapter;

	private CompanySpinnerAdapter companyAdapter;

	/**
	 * Set when a company or feed request starts; cleared by every feed answer and by failed
	 * company loads.
	 */
	private boolean isLoading;

	/**
	 * Taken from the last answered page's pagination; paging stops once it is false.
	 */
	private boolean canLoadMore;

	/**
	 * One request object reused for every feed call; holds user id, company id and the row id to
	 * continue from.
	 */
	private Ids requestIds;
	
	private Snackbar snackbar;
	
	/**
	 * Backs the spinner adapter, so it is changed in place; once loaded, index 0 is the "All"
	 * entry.
	 */
	private List<Company> companies = new ArrayList<Company>();

	/**
	 * Shared with the feed adapter, so every change must be followed by a notify call.
	 */
	private List<NewsFeedEmployees> feedItems = new ArrayList<NewsFeedEmployees>();

	/**
	 * Kept on the instance, so setupViews can restore the spinner position when the view is
	 * recreated.
	 */
	private int selectedCompanyIndex = 0;

	/**
	 * Zero means the next feed request starts at the first page; otherwise it holds the id of the
	 * last loaded item.
	 */
	private Long lastRowId = 0L;

	private final RecyclerView.OnScrollListener scrollListener = new RecyclerView.OnScrollListener() {
		@Override
		public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
			//DO NOTHING.
		}

		@Override
		public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
			// Pull-to-refresh is allowed only with the first row fully visible, or with no fully
			// visible row (-1), so the gesture does not fire mid-list.
			mSwipeRefreshLayout.setEnabled(
					layoutManager.findFirstCompletelyVisibleItemPosition() == 0 ||
							layoutManager.findFirstCompletelyVisibleItemPosition() == -1);
			loadMoreIfNeeded();
		}
	};

	private final AdapterView.OnItemSelectedListener companySelectedListener =
			new AdapterView.OnItemSelectedListener() {
				@Override
				public void onItemSelected(AdapterView<?> parent, View view, int position,
						long id) {
					// A new company restarts paging, empties the list and shows the inner spinner
					// before the request goes out.
					selectedCompanyIndex = position;
					resetRowId();
					feedItems.clear();
					adapter.notifyDataSetChanged();
					mRecyclerView.hideEmptyView();
					mRecyclerView.setNoConnectionEnabled(false);
					mChildProgressLayout.setLoading(true);

					Company company = (Company) parent.getItemAtPosition(position);
					requestIds.setCompanyId(company.getId());
					loadFeed(requestIds);
				}

				@Override
				public void onNothingSelected(AdapterView<?> parent) {
					//DO NOTHING.
				}
			};

	/**
	 * Falls back to the session's company before any companies are loaded; e.g. with [All, A, B]
	 * and index 2 it returns B's id.
	 */
	private String getSelectedCompanyId() {
		if (!companies.isEmpty()) {
			return companies.get(selectedCompanyIndex).getId();
		}
		return session.getCompanyId();
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.fragment_newsfeed_item, container, false);
		apiService = ApiClient.getInstance().getApi();
		ButterKnife.bind(this, view);
		return view;
	}

	/**
	 * Undoes what setupViews and onViewCreated attached, and dismisses a pending snackbar so its
	 * retry cannot run on a dead view.
	 */
	@Override
	public void onDestroyView() {
		mRecyclerView.removeOnScrollListener(scrollListener);
		if (snackbar != null) {
			snackbar.dismiss();
		}
		EventBus.getDefault().unregister(this);
		super.onDestroyView();
	}

	/**
	 * Only while attached: reloads companies and the first feed page of the current company.
	 */
	@Subscribe(threadMode = ThreadMode.MAIN)
	public void onReportIncident(ReportIncidentEvent event) {
		if (isAdded()) {
			mSwipeRefreshLayout.setRefreshing(true);
			loadCompanies();
			resetRowId();
			mSwipeRefreshLayout.setRefreshing(true);
			requestIds.setCompanyId(getSelectedCompanyId());
			loadFeed(requestIds);
		}
	}

	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
		// requestIds is rebuilt on each view creation from the session, continuing from any kept
		// lastRowId.
		sessionManager = SessionManager.getInstance(getActivity().getApplicationContext());
		session = sessionManager.getSession();
		setupViews();
		requestIds = new Ids();
		requestIds.setUserId(session.getUserId());
		requestIds.setCompanyId(session.getCompanyId());
		requestIds.setRowId(lastRowId);
		// With no companies yet, the feed arrives through the spinner selection after
		// loadCompanies; with companies kept but no items, the feed is loaded directly.
		if (companies.isEmpty()) {
			mProgressLayout.setLoading(true);
			loadCompanies();
		} else {
			if (feedItems.isEmpty()) {
				requestIds.setCompanyId(getSelectedCompanyId());
				mChildProgressLayout.setLoading(true);
				loadFeed(requestIds);
			}
		}
		EventBus.getDefault().register(this);
	}

	/**
	 * Opens the company dropdown; the click is wired through the view binding.
	 */
	@OnClick(R.id.containerMore)
	public void selectDropdown() {
		spnCompanies.performClick();
	}

	/**
	 * Fetches fresh counts for one feed item and writes them into it; error answers and network
	 * failures are ignored.
	 */
	private void loadIncidentCount(final String reportIncidentId) {
		Ids incidentIds = new Ids();
		incidentIds.setReportIncidentId(reportIncidentId);
		apiService.getIncidentCount(session.getAccessToken(), incidentIds)
				.enqueue(new NetworkCallback<Wrapper<IncidentCount>>() {
					@Override
					public void onSuccess(Call<Wrapper<IncidentCount>> call,
							Response<Wrapper<IncidentCount>> response) {
						if (response.isSuccessful()) {
							Wrapper<IncidentCount> wrapper = response.body();
							if (wrapper != null) {
								// 0 = success, 1 = error message, 2 = invalid token
								switch (wrapper.getResponseCode()) {
									case 0:
										IncidentCount incidentCount = wrapper.getData();
										updateIncidentCounts(reportIncidentId, incidentCount);
										break;
									case 1:
										break;
									case 2:
										if (getActivity() != null) sessionManager.showTokenInvalidDialog(getActivity());
										break;
								}
							}
						}
					}

					@Override
					public void onError(Call<Wrapper<IncidentCount>> call, Throwable throwable) {
						//DO NOTHING.
					}
				});
	}

	/**
	 * Ignored once detached. Only the exact message "No Internet Connection" also hides the
	 * adapter's loading row and swaps in the no-connection view.
	 */
	private void handleError(String message) {
		if (!isAdded()) {
			return;
		}
		showSnackbar(message);
		if ("No Internet Connection".equals(message)) {
			adapter.setShowLoading(false);
			adapter.notifyDataSetChanged();
			mRecyclerView.updateNoConnectionView();
		}
	}

	private void setupViews() {
		mSwipeRefreshLayout.setColorSchemeResources(R.color.orange);
		mSwipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
			@Override
			public void onRefresh() {
				refresh();
			}
		});
		rlSpinner.setVisibility(View.VISIBLE);
		layoutManager = new LinearLayoutManager(getActivity());
		mRecyclerView.setLayoutManager(layoutManager);
		mRecyclerView.setHasFixedSize(true);
		mRecyclerView.setItemAnimator(null);
		mRecyclerView.addOnScrollListener(scrollListener);
		adapter = new NewsFeedEmployeesAdapter(getActivity(), feedItems, this);
		mRecyclerView.setAdapter(adapter);
		mRecyclerView.setNoConnectionView(mNoConnection);

		// The padding dimension is passed through dpToPx and used for both top and bottom.
		int sizePx = MiscUtils.dpToPx(getActivity(),
				getResources().getDimension(R.dimen.newsfeed_no_padding));
		mRecyclerView.setPadding(mRecyclerView.getPaddingLeft(),
				sizePx, mRecyclerView.getPaddingRight(), sizePx);
		tvEmpty.setText(getString(R.string.empty_newsfeed_employees));

		mRecyclerView.setEmptyView(tvEmpty);
		companyAdapter = new CompanySpinnerAdapter(R.layout.row_spinner, companies);
		spnCompanies.setAdapter(companyAdapter);
		// The spinner stays disabled until companies exist, and the saved index is restored before
		// the listener is attached.
		spnCompanies.setEnabled(!companies.isEmpty());
		spnCompanies.setSelection(selectedCompanyIndex, false);
		spnCompanies.setOnItemSelectedListener(companySelectedListener);
	}

	private void showSnackbar(String message) {
		// Kept in a field so onDestroyView can dismiss it.
		snackbar = Snackbar.make(mProgressLayout, message, Snackbar.LENGTH_LONG);
		snackbar.setActionTextColor(getResources().getColor(R.color.orange));
		snackbar.setAction(R.string.retry, new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Retry is ignored while a request runs. Otherwise it reloads companies. A spinner
				// that already shows its company selects nothing then, so the feed is loaded here.
				if (!isLoading) {
					mSwipeRefreshLayout.setRefreshing(true);
					resetRowId();
					loadCompanies();
					if (!companies.isEmpty()) {
						requestIds.setCompanyId(getSelectedCompanyId());
						loadFeed(requestIds);
					}
				}
			}
		});
		snackbar.show();
	}

	/**
	 * Without companies it reloads them, and the feed follows through the selection; otherwise it
	 * restarts the first feed page unless a request is running.
	 */
	private void refresh() {
		if (companies.isEmpty()) {
			loadCompanies();
		} else {
			if (isLoading) {
				return;
			}
			resetRowId();
			mSwipeRefreshLayout.setRefreshing(true);
			requestIds.setCompanyId(getSelectedCompanyId());
			loadFeed(requestIds);
		}
	}

	/**
	 * Loads the next page when the last visible row is within three of the end; e.g. with 20
	 * items, row 17 triggers it. A zero lastRowId means no first page has arrived yet, so nothing
	 * is fetched.
	 */
	private void loadMoreIfNeeded() {
		int totalItemCount = adapter.getItemCount();
		int lastVisibleItem = layoutManager.findLastVisibleItemPosition();
		int visibleThreshold = 3;
		if (lastVisibleItem >= totalItemCount - visibleThreshold
				&& lastRowId != 0L
				&& canLoadMore
				&& !isLoading) {
			loadFeed(requestIds);
		}
	}

	/**
	 * Marks loading, then on an answer hides both progress indicators before handling the body.
	 */
	private void loadCompanies() {
		isLoading = true;
		apiService.getCompanies().enqueue(new NetworkCallback<ListWrapper<Company>>() {
			@Override
			public void onSuccess(Call<ListWrapper<Company>> call,
					Response<ListWrapper<Company>> response) {
				mProgressLayout.setLoading(false);
				mSwipeRefreshLayout.setRefreshing(false);
				if (response.isSuccessful()) {
					ListWrapper<Company> wrapper = response.body();
					if (wrapper != null) {
						// A missing list counts as empty, so only "All" is offered.
						List<Company> companyList = wrapper.getData() != null ? wrapper.getData() : new ArrayList<Company>();
						if (!companyList.isEmpty()) {
							spnCompanies.setEnabled(true);
							Collections.sort(companyList, new Comparator<Company>() {
								@Override
								public int compare(Company o1, Company o2) {
									return o1.getName().compareTo(o2.getName());
								}
							});
						}
						// "All" with id "0" is put first in both lists, so positions in
						// companyList match spinner positions for the lookup below.
						companies.clear();
						companies.addAll(companyList);

						// Add an "All" entry at the top
						Company company = new Company();
						company.setId("0");
						company.setName("All");
						companyList.add(0, company);
						companies.add(0, company);

						companyAdapter.notifyDataSetChanged();
						// If this changes the spinner selection, companySelectedListener loads the
						// feed for that company. isLoading stays set here until that feed load
						// answers.
						for (Company comp : companyList) {
							if (comp.getId().equals(requestIds.getCompanyId())) {
								spnCompanies.setSelection(companyList.indexOf(comp));
								break;
							}
						}
					}
				} else {
					isLoading = false;
					feedItems.clear();
					adapter.notifyDataSetChanged();
					tvEmpty.setText(getString(R.string.empty_newsfeed_company_employees));
				}
			}

			@Override
			public void onError(Call<ListWrapper<Company>> call, Throwable throwable) {
				isLoading = false;
				mProgressLayout.setLoading(false);
				mSwipeRefreshLayout.setRefreshing(false);
				handleError(throwable.getLocalizedMessage());
			}
		});
	}

	/**
	 * Being selected in the host triggers the same path as pull-to-refresh.
	 */
	@Override
	public void onSelected() {
		refresh();
	}

	/**
	 * The next loadFeed then asks for the first page, and its answer replaces the list instead of
	 * appending.
	 */
	public void resetRowId() {
		lastRowId = 0L;
	}

	/**
	 * Posted so the scroll runs after any pending layout of the list.
	 */
	public void scrollToTop() {
		mRecyclerView.post(new Runnable() {
			@Override
			public void run() {
				mRecyclerView.smoothScrollToPosition(0);
			}
		});
	}

	public void loadFeed(Ids requestIds) {
		// The field is sent, with the given company: it keeps the user id, and later pages
		// continue from it.
		if (requestIds != null) {
			this.requestIds.setCompanyId(requestIds.getCompanyId());
		}
		// The row id is always copied from lastRowId, so passing requestIds cannot choose the
		// page.
		this.requestIds.setRowId(lastRowId);
		isLoading = true;
		apiService.getEmployeeFeeds(session.getAccessToken(), this.requestIds)
				.enqueue(new NetworkCallback<Wrapper<Pagination<NewsFeedEmployees>>>() {
					@Override
					public void onSuccess(Call<Wrapper<Pagination<NewsFeedEmployees>>> call,
							Response<Wrapper<Pagination<NewsFeedEmployees>>> response) {
						isLoading = false;
						mChildProgressLayout.setLoading(false);
						mSwipeRefreshLayout.setRefreshing(false);

						// A first-page answer clears the list before the body is checked, so a
						// failed first page leaves it empty.
						if (lastRowId == 0L) {
							feedItems.clear();
						}

						if (response.isSuccessful()) {
							Wrapper<Pagination<NewsFeedEmployees>> wrapper = response.body();
							if (wrapper != null) {
								// 0 = success, 1 = error message, 2 = invalid token
								switch (wrapper.getResponseCode()) {
									case 0:
										Pagination<NewsFeedEmployees> pagination = wrapper.getData();
										canLoadMore = pagination.canLoadMore();
										List<NewsFeedEmployees> messages = pagination.getMessages();
										if (messages != null && !messages.isEmpty()) {
											// The last item's id is the cursor; e.g. a page ending
											// with id "57" makes the next request continue from
											// 57.
											NewsFeedEmployees newsFeedEmployees = messages.get(messages.size() - 1);
											lastRowId = Long.valueOf(newsFeedEmployees.getId());
										}
										// Runs after each successful page, before the items are
										// added.
										markNotificationsRead();
										if (messages != null) feedItems.addAll(messages);
										adapter.notifyDataSetChanged();
										break;
									case 2:
										if (getActivity() != null) sessionManager.showTokenInvalidDialog(getActivity());
										break;
									case 1:
										handleError(wrapper.getSystem().getMessage());
										break;
								}
							}

						} else {
							adapter.notifyDataSetChanged();
						}

						// Stops if detached before using resources; restores the normal empty text
						// that a failed company load may have replaced.
						if (!isAdded()) {
							return;
						}
						tvEmpty.setText(getString(R.string.empty_newsfeed_employees));
					}

					@Override
					public void onError(Call<Wrapper<Pagination<NewsFeedEmployees>>> call,
							Throwable throwable) {
						isLoading = false;
						mChildProgressLayout.setLoading(false);
						mSwipeRefreshLayout.setRefreshing(false);
						handleError(throwable.getLocalizedMessage());
					}
				});
	}

	/**
	 * Marks as read the incident ids held statically on DashboardActivity; nothing is sent when
	 * that list is null or empty. The host must be a DashboardActivity, and the user id must parse
	 * as an int.
	 */
	private void markNotificationsRead() {
		if (DashboardActivity.reportIncidentIds == null || DashboardActivity.reportIncidentIds.isEmpty()) {
			return;
		}

		NotifMarkRead update = new NotifMarkRead(
				Integer.parseInt(session.getUserId()),
				new ArrayList<>(),
				DashboardActivity.reportIncidentIds,
				new ArrayList<>()
		);

		if (!isAdded()) {
			return;
		}
		((DashboardActivity) getActivity()).markNotificationsRead(update);
	}
	
	/**
	 * Updates the first item whose id matches and redraws only that row; with no match nothing
	 * changes.
	 */
	private void updateIncidentCounts(String reportIncidentId, IncidentCount incidentCount) {
		for (NewsFeedEmployees feedItem : feedItems) {
			if (feedItem.getId().equals(reportIncidentId)) {
				int position = feedItems.indexOf(feedItem);
				feedItem.setConfirms(incidentCount.getConfirmCount());
				feedItem.setReplies(incidentCount.getRepliesCount());
				adapter.notifyItemChanged(position);
				break;
			}
		}
	}

	/**
	 * Acts only on request code 2000 with data present; the result code is not checked.
	 */
	public void handleActivityResult(int requestCode, int resultCode, Intent data) {
		if (requestCode == 2000 && data != null) {
			String reportIncidentId = data.getStringExtra("report_incident_id");
			loadIncidentCount(reportIncidentId);
		}
	}

	/**
	 * Hands the item's name, message, coordinates and address to MapActivity under fixed keys.
	 */
	@Override
	public void onLocationClick(NewsFeedEmployees newsFeedEmployees) {
		Bundle bundle = new Bundle();
		bundle.putString("name", newsFeedEmployees.getEmployeeName());
		bundle.putString("message", newsFeedEmployees.getMessage());
		bundle.putDouble("latitude", newsFeedEmployees.getLatitude());
		bundle.putDouble("longitude", newsFeedEmployees.getLongitude());
		bundle.putString("address", newsFeedEmployees.getLocation());

		launchActivity(MapActivity.class, bundle);
	}

}
