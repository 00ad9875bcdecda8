/*
 * Shows a supervisor's list of employees with their latest status, filtered by reporting level and
 * by status, and lets the user message, call or open sign-in details for an employee. The level
 * comes from the segmented radio group, the tabs and the pager's getItem, and the status comes
 * from the spinner. Each control writes levelFilter or statusFilter and calls
 * loadSupervisorUpdates, which posts both values with the session's user id and token. Replies
 * refill the shared supervisors list that the adapter draws from, and a reply whose captured
 * filters no longer match the fields is dropped. Tapping a row calls loadSignInInfo, and the two
 * swipe buttons start an SMS or a phone intent.
 */
package com.peldania.assist.fragments.options;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v4.widget.SwipeRefreshLayout;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextView;

import butterknife.BindArray;
import butterknife.BindView;
import butterknife.ButterKnife;

import cn.pedant.SweetAlert.SweetAlertDialog;

import com.peldania.assist.R;
import com.peldania.assist.adapters.SupStatusAdapter;
import com.peldania.assist.adapters.SupervisorUpdateAdapter;
import com.peldania.assist.dialogs.AlertDialogs;
import com.peldania.assist.dialogs.RescueDialogFragment;
import com.peldania.assist.fragments.tabs.AbstractTabFragment;
import com.peldania.assist.http.models.base.ListWrapper;
import com.peldania.assist.http.models.request.Ids;
import com.peldania.assist.http.models.response.SignInInfo;
import com.peldania.assist.http.models.response.SupervisorUpdateList;
import com.peldania.assist.http.models.response.UserSession;
import com.peldania.assist.network.ApiClient;
import com.peldania.assist.network.NetworkCallback;
import com.peldania.assist.network.api.ApiService;
import com.peldania.assist.utils.SessionManager;
import com.peldania.assist.widgets.ProgressLayout;
import com.peldania.assist.widgets.SegmentedGroup;
import com.peldania.assist.widgets.swipe.SwipeMenu;
import com.peldania.assist.widgets.swipe.SwipeMenuCreator;
import com.peldania.assist.widgets.swipe.SwipeMenuItem;
import com.peldania.assist.widgets.swipe.SwipeMenuListView;

import retrofit2.Call;
import retrofit2.Response;

import java.util.ArrayList;
import java.util.List;

public class OptionsSupervisorUpdate extends AbstractTabFragment implements
		RadioGroup.OnCheckedChangeListener,
		SwipeMenuListView.OnMenuItemClickListener,
		AdapterView.OnItemClickListener {
	/**
	 * Taken from ApiClient in onCreateView; every request in this class goes through it.
	 */
	private ApiService apiService;
	private SessionManager sessionManager;
	/**
	 * The same list instance is handed to the adapter in setupListView, so it is only cleared and
	 * refilled in place, each time followed by notifyDataSetChanged.
	 */
	ArrayList<SupervisorUpdateList> supervisors = new ArrayList<>();
	@BindView(R.id.slSupervisorList)
	SwipeMenuListView mListView;
	@BindView(R.id.swipeRefreshLayout)
	SwipeRefreshLayout mSwipeRefreshLayout;
	@BindView(R.id.rbSelectAll)
	RadioButton rbSelectAll;
	@BindView(R.id.viewNoConnection)
	View mNoConnection;
	@BindView(R.id.spnStatusLevel)
	Spinner spnStatusLevel;
	@BindView(R.id.sgLevel)
	SegmentedGroup sgLevel;
	@BindView(R.id.tvEmpCount)
	TextView tvEmpCount;
	@BindView(R.id.rlSpinnerLevel)
	RelativeLayout rlSpinnerLevel;
	@BindView(R.id.progressLayout)
	ProgressLayout mProgressLayout;
	SupervisorUpdateAdapter supervisorAdapter;
	/**
	 * Read in onViewCreated; it supplies the user id and access token for each request, so no load
	 * may run before that.
	 */
	private UserSession session;
	/**
	 * Built once in onViewCreated and reused by loadSignInInfo, which shows it and dismisses it in
	 * both callbacks.
	 */
	private SweetAlertDialog progressDialog;
	/**
	 * Set along with the level or status by each filter control. It is read only by the refresh
	 * switch, where values 0 to 4 all reload with the current filters and any other value does
	 * nothing.
	 */
	private int filterType;
	/**
	 * Current level and status filters, set from the radio ids, tabs and spinner positions. Both
	 * are sent as strings and compared with the values each request captured, so stale replies can
	 * be dropped.
	 */
	private int levelFilter = 0;
	private int statusFilter = 0;
	private int employeeCount = 0;
	@BindView(R.id.tabLayout)
	TabLayout tabLayout;
	@BindView(R.id.viewPager)
	ViewPager viewPager;
	/**
	 * Tab titles; the length of this array sets the pager's page count.
	 */
	@BindArray(R.array.nav_supervisor)
	String[] titles;

	/**
	 * Prepares the list: loading indicator on, refresh colours and handler, adapter over the
	 * shared list, hidden header, two-button swipe menu and click listeners. It must run before
	 * any load, because loads notify this adapter.
	 */
	private void setupListView() {
		mProgressLayout.setLoading(true);
		mSwipeRefreshLayout.setColorSchemeResources(R.color.button_color_material,
				R.color.green_dark, R.color.orange_dark, R.color.red_dark);
		mSwipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {

			@Override
			public void onRefresh() {

				// filterType only picks a case; every case from 0 to 4 reloads with the same
				// levelFilter and statusFilter, so a pull keeps whatever filters are active.
				switch (filterType) {
					case 0:
						loadSupervisorUpdates(levelFilter, statusFilter);
						break;
					case 1:
						loadSupervisorUpdates(levelFilter, statusFilter);
						break;
					case 2:
						loadSupervisorUpdates(levelFilter, statusFilter);
						break;
					case 3:
						loadSupervisorUpdates(levelFilter, statusFilter);
						break;
					case 4:
						loadSupervisorUpdates(levelFilter, statusFilter);
						break;
				}
			}
		});

		supervisorAdapter = new SupervisorUpdateAdapter(getActivity(), supervisors);

		// hidden header view; list item positions start at 1
		TextView hiddenHeaderView = new TextView(getActivity());
		hiddenHeaderView.setVisibility(View.GONE);
		hiddenHeaderView.setLines(0);

		// With the header at position 0, onItemClick subtracts one to index supervisors; e.g. the
		// third visible row arrives as position 3 and reads supervisors.get(2).
		mListView.addHeaderView(hiddenHeaderView, null, true);
		mListView.setAdapter(supervisorAdapter);

		// Builds two 50dp buttons per row, SMS at index 0 and call at index 1; onMenuItemClick
		// relies on this order.
		SwipeMenuCreator creator = new SwipeMenuCreator() {

			@Override
			public void create(SwipeMenu menu) {

				SwipeMenuItem item = new SwipeMenuItem(getActivity());
				item.setWidth(dpToPx(50));
				item.setIcon(R.drawable.ic_sms_white);
				item.setBackground(R.drawable.selector_supupdate_smscall);
				menu.addMenuItem(item);

				SwipeMenuItem item2 = new SwipeMenuItem(getActivity());
				item2.setWidth(dpToPx(50));
				item2.setIcon(R.drawable.ic_call_white);
				item2.setBackground(R.drawable.selector_supupdate_smscall);
				menu.addMenuItem(item2);

			}
		};

		mListView.setMenuCreator(creator);
		mListView.setOnMenuItemClickListener(this);
		mListView.setOnItemClickListener(this);
	}

	/**
	 * Tabs give a second way to pick the level beside the radio group; both write levelFilter, so
	 * the control used last decides it.
	 */
	private void setupViewPager() {
		// Set up the ViewPager with the sections adapter.
		TabPagerAdapter adapter = new TabPagerAdapter(getChildFragmentManager());
		// TabPagerAdapter.getItem reloads the list for the page shown only, and its pages are
		// blank fragments.
		viewPager.setOffscreenPageLimit(3);
		viewPager.setAdapter(adapter);
		tabLayout.setupWithViewPager(viewPager, false);

		tabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {

			@Override
			public void onTabSelected(TabLayout.Tab tab) {

				// Positions 0 to 2 map to levels 0 to 2 and keep the current statusFilter;
				// reselecting a tab does nothing, so it does not reload.
				switch (tab.getPosition()) {
					case 0:
						levelFilter = 0;
						filterType = 0;
						loadSupervisorUpdates(levelFilter, statusFilter);
						break;
					case 1:
						levelFilter = 1;
						filterType = 1;
						loadSupervisorUpdates(levelFilter, statusFilter);
						break;
					case 2:
						levelFilter = 2;
						filterType = 2;
						loadSupervisorUpdates(levelFilter, statusFilter);
						break;
				}
			}

			@Override
			public void onTabUnselected(TabLayout.Tab tab) {

			}

			@Override
			public void onTabReselected(TabLayout.Tab tab) {

			}
		});
	}

	@Override
	public String getTabTitle() {
		return getString(R.string.header_more_supervisor);
	}

	/**
	 * Each spinner position 0 to 4 becomes the statusFilter of the same number, reloads at the
	 * current level and recolours the spinner's container to match; onNothingSelected keeps the
	 * old filter.
	 */
	public void setupStatusSpinner() {
		spnStatusLevel.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
			@Override
			public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {

				switch (position) {
					case 0:

						statusFilter = 0;
						filterType = 0;
						loadSupervisorUpdates(levelFilter, statusFilter);
						rlSpinnerLevel.setBackgroundResource(R.drawable.spn_status_all);
						break;

					case 1:

						statusFilter = 1;
						filterType = 1;
						loadSupervisorUpdates(levelFilter, statusFilter);
						rlSpinnerLevel.setBackgroundResource(R.drawable.spn_status_none);
						break;

					case 2:

						statusFilter = 2;
						filterType = 2;
						loadSupervisorUpdates(levelFilter, statusFilter);
						rlSpinnerLevel.setBackgroundResource(R.drawable.spn_status_safe);
						break;


					case 3:

						statusFilter = 3;
						filterType = 3;
						loadSupervisorUpdates(levelFilter, statusFilter);
						rlSpinnerLevel.setBackgroundResource(R.drawable.spn_status_threat);
						break;

					case 4:

						statusFilter = 4;
						filterType = 4;
						loadSupervisorUpdates(levelFilter, statusFilter);
						rlSpinnerLevel.setBackgroundResource(R.drawable.spn_status_urgent);
						break;
				}
			}

			@Override
			public void onNothingSelected(AdapterView<?> parent) {
			}


		});
	}

	/**
	 * Turns pull-to-refresh off while a row's menu is being swiped and back on when the swipe
	 * ends.
	 */
	public void setupSwipeListener() {
		mListView.setOnSwipeListener(new SwipeMenuListView.OnSwipeListener() {

			@Override
			public void onSwipeStart(int position) {
				mSwipeRefreshLayout.setEnabled(false);
			}

			@Override
			public void onSwipeEnd(int position) {
				mSwipeRefreshLayout.setEnabled(true);
			}
		});
	}

	/**
	 * The ids rbSelectAll, rbSelectDirect and rbSelectOneDown set levels 0, 1 and 2 and reload
	 * with the current status; any other id is ignored.
	 */
	@Override
	public void onCheckedChanged(RadioGroup group, int checkedId) {

		switch (checkedId) {
			case R.id.rbSelectAll:
				levelFilter = 0;
				filterType = 0;
				loadSupervisorUpdates(levelFilter, statusFilter);
				break;
			case R.id.rbSelectDirect:
				levelFilter = 1;
				filterType = 1;
				loadSupervisorUpdates(levelFilter, statusFilter);
				break;
			case R.id.rbSelectOneDown:
				levelFilter = 2;
				filterType = 2;
				loadSupervisorUpdates(levelFilter, statusFilter);
				break;
		}
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.fragment_supervisor_updates, container, false);
		// Fetched here because onViewCreated, which runs next, can start the first load, and that
		// load needs the service.
		apiService = ApiClient.getInstance().getApi();
		ButterKnife.bind(this, view);
		return view;
	}

	@Override
	public void onDestroyView() {
		super.onDestroyView();
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

		SupervisorUpdateList supervisorUpdateData = supervisors.get(position - 1);

		String status = supervisorUpdateData.getStatus();

		// Status "0" only shows an information dialog; any other status asks for the employee's
		// sign-in details with check-in id "0".
		if(status.equals("0")){

			AlertDialogs.showMessageRes(getActivity(),R.string.header_more_supervisor,  R.string.supervisor_dialog_msg).show();
		}else{

			loadSignInInfo(supervisorUpdateData.getEmployeeId(), "0");
		}

	}

	@Override
	public void onResume() {
		super.onResume();
		// This reloads at level 0 only if another radio button was checked, because a RadioGroup
		// reports a change only when its checked button changes.
		rbSelectAll.setChecked(true);

	}

	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
		setupToolbar(getString(R.string.header_more_supervisor), true);
		this.progressDialog = AlertDialogs.showProgressRes(getActivity(),
				R.string.loading_please_wait);
		// The session must be read before the listener and the checked radio button below, because
		// checking rbSelectAll can start a load that uses it.
		sessionManager = SessionManager.getInstance(getActivity());
		session = sessionManager.getSession();
		setupListView();
		sgLevel.setOnCheckedChangeListener(this);
		spnStatusLevel.setAdapter(new SupStatusAdapter(getActivity()));
		// Checking All after the listener is attached lets onCheckedChanged load level 0 when the
		// checked state changes.
		rbSelectAll.setChecked(true);
		setupStatusSpinner();
		setupSwipeListener();
        // The pager goes last; its getItem for the shown page also sets the level and reloads.
        setupViewPager();
	}

	/**
	 * Acts only on an empty list: a message equal to the offline text shows the no-connection view
	 * and hides the list, while null or any other message shows the list. A non-empty list keeps
	 * its views as they are, and nothing happens while the fragment is not added.
	 */
	private void updateEmptyState(String error) {
		if (!isAdded()) {
			return;
		}

		boolean isOffline = "No Internet Connection".equals(error);

		boolean isEmpty = supervisors.isEmpty();
		if (isEmpty) {
			mNoConnection.setVisibility(isOffline ? View.VISIBLE : View.GONE);
			mSwipeRefreshLayout.setVisibility(isOffline ? View.GONE : View.VISIBLE);
		}
	}

	public void callEmployee(String mobileNo) {

		// ACTION_CALL dials the tel: URI directly instead of opening the dialer, and Android
		// requires the CALL_PHONE permission for it.
		Uri number = Uri.parse("tel:" + mobileNo);
		Intent callIntent = new Intent(Intent.ACTION_CALL, number);
		startActivity(callIntent);
	}

	public void smsEmployee(String mobileNo) {

		// Opens a messaging screen with the number as recipient and an empty body, through the SMS
		// MIME type and the address and sms_body extras.
		Intent sendIntent = new Intent(Intent.ACTION_VIEW);
		sendIntent.setType("vnd.android-dir/mms-sms");
		sendIntent.putExtra("address", mobileNo);
		sendIntent.putExtra("sms_body", "");
		startActivity(sendIntent);
	}

	/**
	 * Converts density-independent pixels to pixels for the current screen and truncates the
	 * result; e.g. 50dp is 100 px at density 2.0 and 75 px at 1.5.
	 */
	private int dpToPx(int dp) {
		return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, getResources()
				.getDisplayMetrics());
	}

	/**
	 * Marks the list as loading and posts the supervisor id, status and level. The parameters keep
	 * their passed values, so if the user moves from level 0 to 1 before the first reply, that
	 * reply finds 0 != levelFilter 1 and returns, and the later request fills the list.
	 */
	private void loadSupervisorUpdates(int level, int status) {

		mProgressLayout.setLoading(true);
		Ids ids = new Ids();
		ids.setSupervisorId(session.getUserId());
		ids.setStatus(String.valueOf(status));
		ids.setLevel(String.valueOf(level));
		apiService.getSupervisorUpdates(session.getAccessToken(), ids).enqueue(
				new NetworkCallback<ListWrapper<SupervisorUpdateList>>() {


					@Override
					public void onSuccess(Call<ListWrapper<SupervisorUpdateList>> call,
							Response<ListWrapper<SupervisorUpdateList>> response) {
						// A reply for filters changed since it was asked for is dropped; the
						// request of the current filters fills the list.
						if (level != levelFilter || status != statusFilter) return;
						// Runs before the clear, so it checks the previous contents; e.g. after an
						// offline error left the list empty, this hides the no-connection view
						// again.
						updateEmptyState(null);
						supervisors.clear();
						if (response.isSuccessful()) {
							ListWrapper<SupervisorUpdateList> body = response.body();
							if (body != null) {
								// Code 0 fills the list, 1 shows the no-sign-in text, and 2 logs
								// out. Other codes show an empty list and leave the count
								// text unchanged.
								switch(body.getResponseCode()) {
									case 0:
										supervisors.addAll(body.getData());
										// The count is the number of rows received; e.g. 12
										// entries give the text "12 No. of Employees".
										employeeCount = supervisors.size();
										tvEmpCount.setText( employeeCount+ " No. of Employees");
										break;

									case 1:
										tvEmpCount.setText(R.string.superevisor_nosingin);
										break;

									case 2:
										// The invalid-token dialog needs the activity, so it opens
										// only while the fragment is attached.
										if (isAdded()) sessionManager.showTokenInvalidDialog(getActivity());
										break;
								}

							}
						} else {

							// A non-2xx reply leaves the list empty, since it was cleared above,
							// and shows the no-sign-in text.
							tvEmpCount.setText(R.string.superevisor_nosingin);
						}
						// Every accepted reply ends by redrawing the list, stopping the
						// pull-to-refresh spinner if it is running and hiding the progress layout.
						supervisorAdapter.notifyDataSetChanged();
						if (mSwipeRefreshLayout.isRefreshing()) {
							mSwipeRefreshLayout.setRefreshing(false);
						}
						mProgressLayout.setLoading(false);
					}

					@Override
					public void onError(Call<ListWrapper<SupervisorUpdateList>> call, Throwable t) {
						// Stale errors are dropped the same way. An accepted error keeps the
						// current list contents, since nothing clears them, and shows the
						// no-connection view only if the list is empty and the message is the
						// offline text.
						if (level != levelFilter || status != statusFilter) return;
						mProgressLayout.setLoading(false);
						updateEmptyState(t.getLocalizedMessage());
						supervisorAdapter.notifyDataSetChanged();
						if (mSwipeRefreshLayout.isRefreshing()) {
							mSwipeRefreshLayout.setRefreshing(false);
						}
					}
				});
	}

	@Override
	public boolean onMenuItemClick(int position, SwipeMenu menu, int index) {
		SupervisorUpdateList supervisorData = supervisors.get(position);
		// index follows the order in the menu creator: 0 sends an SMS and 1 calls the row's mobile
		// number.
		switch (index) {
			case 0:
				smsEmployee(supervisorData.getMobileNo());
				break;
			case 1:
				callEmployee(supervisorData.getMobileNo());
				break;
		}
		return false;
	}

	/**
	 * Shows the shared progress dialog and asks for one employee's sign-in data. It needs
	 * onViewCreated to have run, since the dialog, session and service are set there.
	 */
	private void loadSignInInfo(String id, String checkInId) {
		Ids ids = new Ids();
		ids.setUserId(id);
		ids.setCheckInId(checkInId);
		progressDialog.show();
		apiService.getSignInInfo(session.getAccessToken(), ids).enqueue(new NetworkCallback<ListWrapper<SignInInfo>>() {

			@Override
			public void onSuccess(Call<ListWrapper<SignInInfo>> call,
					Response<ListWrapper<SignInInfo>> response) {
				// Dismissed before the attachment check, so the dialog is closed even when the
				// fragment has left.
				progressDialog.dismiss();
				// As in onError: getString and the dialogs need an attached activity.
				if (!isAdded()) {
					return;
				}

				if (response.isSuccessful()) {
					ListWrapper<SignInInfo> body = response.body();
					if (body != null) {
						switch(body.getResponseCode()) {
							// Only the first entry is shown, in a rescue dialog; null or empty
							// data shows nothing, and code 1 is ignored.
							case 0:
								List<SignInInfo> data = body.getData();
								if (data != null && !data.isEmpty()) {
									RescueDialogFragment dialogFragment = RescueDialogFragment.newInstance(getString(R.string.header_dialog_sup_update), data.get(0));
									dialogFragment.show(getFragmentManager(), dialogFragment.getClass().getSimpleName());
								}
								break;

							case 1:
								break;

							case 2:
								sessionManager.showTokenInvalidDialog(getActivity());
								break;
						}
					}
				}
			}

			@Override
			public void onError(Call<ListWrapper<SignInInfo>> call, Throwable t) {
				progressDialog.dismiss();
				if (!isAdded()) {
					return;
				}
				// Shows the throwable's message under the supervisor-update heading.
				AlertDialogs.showInfo(getActivity(), getString(R.string.header_dialog_sup_update),
						t.getLocalizedMessage()).show();
			}
		});
	}

	/**
	 * Pages are blank fragments and only drive the tabs. getItem applies the level of the page shown
	 * and reloads; the pager also builds the pages beside it, which must not change the level.
	 * getCount gives the page count and getPageTitle the title, both from titles.
	 */
	private class TabPagerAdapter extends FragmentPagerAdapter {

		TabPagerAdapter(FragmentManager fm) {
			super(fm);
		}

		@Override
		public Fragment getItem(int position) {
			// Neighbouring pages built by the pager get a blank page without touching the filters;
			// e.g. with page 0 shown, building page 1 leaves levelFilter at 0.
			if (position != viewPager.getCurrentItem()) return new Fragment();
			switch (position) {
				case 0:
					levelFilter = 0;
					filterType = 0;
					loadSupervisorUpdates(levelFilter, statusFilter);
					break;

				case 1:
					levelFilter = 1;
					filterType = 1;
					loadSupervisorUpdates(levelFilter, statusFilter);
					break;

				case 2:
					levelFilter = 2;
					filterType = 2;
					loadSupervisorUpdates(levelFilter, statusFilter);
					break;
			}

			return new Fragment();
		}


		@Override
		public int getCount() {
			return titles.length;
		}

		@Override
		public CharSequence getPageTitle(int position) {

			return titles[position];
		}
	}
}
