/*
 * Shows the employee's detailed profile (personal, company and emergency contact data) fetched
 * from the API, and opens the edit screen on request. onViewCreated reads the session. onResume
 * shows either a loading overlay or the cached reply, then always calls loadEmployeeInfo; that
 * callback caches any reply with response code 0 in employeeInfoWrapper and fills the views
 * through bindProfile. Failures appear as a snackbar with a retry action, or as the no-connection
 * view when nothing is cached yet. Between onStart and onStop it listens for ProfileMarker, which
 * passes the cached list to ProfileUpdateActivity.
 */
package com.peldania.assist.fragments.options.profile;

import android.content.Intent;
import android.os.Bundle;
import android.support.design.widget.Snackbar;
import android.support.v4.app.Fragment;
import android.support.v4.widget.SwipeRefreshLayout;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.peldania.assist.R;
import com.peldania.assist.activities.editprofile.ProfileUpdateActivity;
import com.peldania.assist.http.models.base.ListWrapper;
import com.peldania.assist.http.models.request.Ids;
import com.peldania.assist.http.models.response.EmployeeInfo;
import com.peldania.assist.http.models.response.UserSession;
import com.peldania.assist.network.ApiClient;
import com.peldania.assist.network.NetworkCallback;
import com.peldania.assist.network.api.ApiService;
import com.peldania.assist.utils.AppConstants;
import com.peldania.assist.utils.SessionManager;
import com.peldania.assist.widgets.ProgressLayout;

import retrofit2.Call;
import retrofit2.Response;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class OptionsProfileInfoFragment extends Fragment {

  @BindView(R.id.swipeRefreshLayout) SwipeRefreshLayout mSwipeRefreshLayout;

  @BindView(R.id.progressLayout) ProgressLayout mProgressLayout;

  @BindView(R.id.viewNoConnection) View mNoConnection;

  @BindView(R.id.btnUpdate) Button btnUpdate;

  @BindView(R.id.tvBloodType) TextView tvBloodType;

  @BindView(R.id.tvAddress) TextView tvAddress;

  @BindView(R.id.tvEmailAddress) TextView tvEmailAddress;

  @BindView(R.id.tvMobileNo) TextView tvMobileNo;

  @BindView(R.id.llAlternativeContactInfo) LinearLayout llAlternativeContactInfo;

  @BindView(R.id.tvCompanyAddress) TextView tvCompanyAddress;

  @BindView(R.id.tvCompanyContactNo) TextView tvCompanyContactNo;

  @BindView(R.id.tvICEName) TextView tvICEName;

  @BindView(R.id.tvICEAddress) TextView tvICEAddress;

  @BindView(R.id.tvICEContactNo) TextView tvICEContactNo;

  @BindView(R.id.tvICERelationship) TextView tvICERelationship;

  @BindView(R.id.llEmergencyContactInfo) LinearLayout llEmergencyContactInfo;

  @BindView(R.id.llICEOthers) View llICEOthers;

  @BindView(R.id.tvICE2Name) TextView tvICE2Name;

  @BindView(R.id.tvICE2Address) TextView tvICE2Address;

  @BindView(R.id.tvICE2ContactNo) TextView tvICE2ContactNo;

  @BindView(R.id.tvICE2Relationship) TextView tvICE2Relationship;

  /**
   * Holds the last reply whose response code was 0 and is null until then. It decides whether
   * onResume shows the overlay or binds at once, whether onError may show the no-connection view,
   * and whether the edit event does anything.
   */
  private ListWrapper<EmployeeInfo> employeeInfoWrapper;

  private ApiService apiService;

  /**
   * Holds only the latest snackbar; each showSnackbar call overwrites it, and onDestroyView
   * dismisses this one.
   */
  private Snackbar snackbar;

  private SessionManager sessionManager;

  private UserSession userSession;

  /**
   * Retry marks the swipe layout as refreshing before it reloads, so the spinner stays until a
   * callback clears it.
   */
  private void showSnackbar(String message) {
    snackbar = Snackbar.make(mProgressLayout, message, Snackbar.LENGTH_LONG);
    snackbar.setActionTextColor(getResources().getColor(R.color.orange));
    snackbar.setAction(R.string.retry, new View.OnClickListener() {
      @Override public void onClick(View v) {
        mSwipeRefreshLayout.setRefreshing(true);
        loadEmployeeInfo();
      }
    });
    snackbar.show();
  }

  /**
   * Needs userSession and apiService set first. The request sends the access token with an Ids
   * that holds the user id. It runs asynchronously, so its callbacks can arrive after the fragment
   * has been detached.
   */
  private void loadEmployeeInfo() {

    Ids ids = new Ids();
    ids.setUserId(userSession.getUserId());

    apiService.getEmployeeInfo(userSession.getAccessToken(), ids)
        .enqueue(new NetworkCallback<ListWrapper<EmployeeInfo>>() {
          @Override
          public void onSuccess(Call<ListWrapper<EmployeeInfo>> call,
              Response<ListWrapper<EmployeeInfo>> response) {
            // These view resets run on every reply, before the response itself is checked.
            mSwipeRefreshLayout.setVisibility(View.VISIBLE);
            mNoConnection.setVisibility(View.GONE);
            mProgressLayout.setLoading(false);
            mSwipeRefreshLayout.setRefreshing(false);
            // onSuccess still tests isSuccessful, so replies that are not 2xx take the else branch
            // with btnUpdate disabled.
            if (response.isSuccessful()) {
              btnUpdate.setEnabled(true);
              // bindProfile, getString and the dialog need the fragment attached, so a reply
              // that arrives after detaching stops here.
              if (!isAdded()) return;
              ListWrapper<EmployeeInfo> wrapper = response.body();
              if (wrapper != null) {
                int code = wrapper.getResponseCode();
                // Code 0 is a good result, code 1 shows a load-failure snackbar, and code 2 hands
                // off to the session manager's token dialog. Any other code changes nothing beyond
                // the resets above.
                switch (code) {
                  case 0:
                    employeeInfoWrapper = wrapper;
                    bindProfile(wrapper);
                    break;
                  case 1:
                    showSnackbar(getString(R.string.profile_load_failed));
                    break;
                  case 2:
                    sessionManager.showTokenInvalidDialog(getActivity());
                    break;
                }
              }
            } else {
              btnUpdate.setEnabled(false);
              if (!isAdded()) return;
              showSnackbar(getString(R.string.profile_load_failed));
            }
          }

          @Override public void onError(Call<ListWrapper<EmployeeInfo>> call, Throwable t) {
            mProgressLayout.setLoading(false);
            mSwipeRefreshLayout.setRefreshing(false);
            if (!isAdded()) return;

            String errorMessage = t.getLocalizedMessage();
            showSnackbar(errorMessage);

            // With data already cached, the old values stay on screen. Only a first load chooses
            // between the no-connection view and the swipe layout, by an exact match on the
            // error's localized message.
            if (employeeInfoWrapper == null) {
              boolean noConnection = "No Internet Connection".equals(errorMessage);
              mNoConnection.setVisibility(noConnection ? View.VISIBLE : View.GONE);
              mSwipeRefreshLayout.setVisibility(noConnection ? View.GONE : View.VISIBLE);
            }
          }
        });
  }

  /**
   * Pull-to-refresh reloads without showing the progress overlay; the callbacks stop the spinner.
   */
  private void setupSwipeRefresh() {
    mSwipeRefreshLayout.setColorSchemeResources(R.color.orange);
    mSwipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
      @Override public void onRefresh() {
        loadEmployeeInfo();
      }
    });
  }

  @Override
  public View onCreateView(LayoutInflater inflater, ViewGroup container,
      Bundle savedInstanceState) {
    View view = inflater.inflate(R.layout.fragment_more_profile_info, container, false);
    // Fetched here so that it exists before onResume sends the first request.
    apiService = ApiClient.getInstance().getApi();
    ButterKnife.bind(this, view);
    return view;
  }

  @Override
  public void onDestroyView() {
    // The snackbar is anchored to mProgressLayout inside this view, so it is dismissed before the
    // view is torn down.
    if (snackbar != null) {
      snackbar.dismiss();
    }
    super.onDestroyView();
  }

  /**
   * Runs on the main thread because it starts an activity. It does nothing until a load has cached
   * a non-empty list.
   */
  @Subscribe(threadMode = ThreadMode.MAIN)
  public void onEditProfile(ProfileMarker message) {
    if (employeeInfoWrapper != null) {
      List<EmployeeInfo> employeeInfos = employeeInfoWrapper.getData();
      if (employeeInfos != null && !employeeInfos.isEmpty()) {
        Bundle bundle = new Bundle();
        // The cast is needed because putSerializable takes a Serializable, which ArrayList is and
        // List is not.
        bundle.putSerializable(AppConstants.EXTRA_EMPLOYEE_INFO, (ArrayList<EmployeeInfo>) employeeInfos);
        Intent intent = new Intent(getActivity(), ProfileUpdateActivity.class);
        intent.putExtras(bundle);
        startActivity(intent);
      }
    }
  }

  @Override
  public void onResume() {
    super.onResume();
    // The first resume shows the loading overlay, and later resumes redraw the cached reply at
    // once; either way a fresh request follows.
    if (employeeInfoWrapper == null) {
      mProgressLayout.setLoading(true);
    } else {
      bindProfile(employeeInfoWrapper);
    }
    loadEmployeeInfo();
  }

  @Override
  public void onStart() {
    super.onStart();
    // Registration lasts from onStart to onStop, so a ProfileMarker posted while this fragment is
    // stopped is not received.
    EventBus.getDefault().register(this);
  }

  @Override
  public void onStop() {
    super.onStop();
    EventBus.getDefault().unregister(this);
  }

  @Override
  public void onViewCreated(View view, Bundle savedInstanceState) {
    super.onViewCreated(view, savedInstanceState);
    setupSwipeRefresh();

    // The session is set here, and onResume, which sends the first request, runs after this.
    sessionManager = SessionManager.getInstance(getActivity().getApplicationContext());
    userSession = sessionManager.getSession();
  }

  /**
   * Only the first EmployeeInfo in the list is shown.
   */
  private void bindProfile(ListWrapper<EmployeeInfo> wrapper) {
    List<EmployeeInfo> data = wrapper.getData();
    if (data != null && !data.isEmpty()) {
      EmployeeInfo employeeInfo = data.get(0);

      // My Info
      setTextOrDash(tvBloodType, employeeInfo.getBloodType());
      setTextOrDash(tvAddress,
          joinParts(employeeInfo.getAddressStreet(), employeeInfo.getAddressLine2(),
              employeeInfo.getAddressCity(),
              employeeInfo.getAddressState(),
              employeeInfo.getAddressZipCode(),
              employeeInfo.getAddressCountry())
      );
      setTextOrDash(tvEmailAddress, employeeInfo.getEmail());
      setTextOrDash(tvMobileNo, employeeInfo.getMobileNo());

      // bindProfile runs on cached resumes and on every good reply, so the dynamic rows are
      // cleared first to stop them piling up.
      llAlternativeContactInfo.removeAllViews();
      addContactRow(llAlternativeContactInfo, employeeInfo.getAlternativeContactNo1());
      addContactRow(llAlternativeContactInfo, employeeInfo.getAlternativeContactNo2());

      // Company Info
      setTextOrDash(tvCompanyAddress,
          TextUtils.isEmpty(employeeInfo.getEmpCompanyAddress())
              ? employeeInfo.getCompanyAddress()
              : employeeInfo.getEmpCompanyAddress());
      setTextOrDash(tvCompanyContactNo,
          TextUtils.isEmpty(employeeInfo.getEmpCompanyContactNo())
              ? employeeInfo.getCompanyContactNo()
              : employeeInfo.getEmpCompanyContactNo());

      // Emergency Contact Info
      setTextOrDash(tvICEName, joinParts(employeeInfo.getEmergencyFirstName(),
          employeeInfo.getEmergencyLastName()));
      setTextOrDash(tvICEAddress, employeeInfo.getEmergencyAddress());
      setTextOrDash(tvICEContactNo, employeeInfo.getEmergencyContactNo());
      setTextOrDash(tvICERelationship, employeeInfo.getEmergencyRelationship());

      llEmergencyContactInfo.removeAllViews();
      addContactRow(llEmergencyContactInfo, employeeInfo.getEmergencyContactNoAlternative1());
      addContactRow(llEmergencyContactInfo, employeeInfo.getEmergencyContactNoAlternative2());

      // The second block appears when any of its name, address or relationship is non-empty.
      if (hasSecondEmergencyContact(employeeInfo)) {
        llICEOthers.setVisibility(View.VISIBLE);
        setTextOrDash(tvICE2Name, employeeInfo.getEmergencyNameTwo());
        setTextOrDash(tvICE2Address, employeeInfo.getEmergencyAddressTwo());
        setTextOrDash(tvICE2Relationship, employeeInfo.getEmergencyRelationshipTwo());
      } else {
        llICEOthers.setVisibility(View.GONE);
      }
    } else {
      // A reply with no records shows a fixed message. The isAdded check guards the resource
      // lookups inside showSnackbar.
      if (!isAdded()) return;
      showSnackbar("Could not load your Profile");
    }
  }

  private boolean hasSecondEmergencyContact(EmployeeInfo info) {
    return !TextUtils.isEmpty(info.getEmergencyNameTwo())
        || !TextUtils.isEmpty(info.getEmergencyAddressTwo())
        || !TextUtils.isEmpty(info.getEmergencyRelationshipTwo());
  }

  /**
   * The parts that are neither null nor empty, separated by single spaces; "" when there are none.
   */
  private String joinParts(String... parts) {
    StringBuilder joined = new StringBuilder();
    for (String part : parts) {
      // For example, ("12 Main St", null, "", "City", "1000") gives "12 Main St City 1000"; a
      // space goes only before the second and later kept parts.
      if (!TextUtils.isEmpty(part)) joined.append(joined.length() > 0 ? " " : "").append(part);
    }
    return joined.toString();
  }

  private void setTextOrDash(TextView textView, String text) {
    if (textView != null) {
      // Null or empty text shows "--", and a null TextView is skipped.
      textView.setText(TextUtils.isEmpty(text) ? "--" : text);
    }
  }

  private void addContactRow(LinearLayout container, String contact) {
    // A null or empty number adds neither a separator nor a row.
    if (!TextUtils.isEmpty(contact)) {
      // separator
      View separator = new View(getContext());
      separator.setBackgroundColor(getResources().getColor(R.color.separator));
      separator.setLayoutParams(new LinearLayout.LayoutParams(
          ViewGroup.LayoutParams.MATCH_PARENT, (int) dpToPx(0.5f)));
      container.addView(separator);

      // Main row
      LinearLayout row = new LinearLayout(getContext());
      row.setPadding((int)dpToPx(15), (int)dpToPx(13), (int)dpToPx(15), (int)dpToPx(13));
      row.setOrientation(LinearLayout.HORIZONTAL);

      // Left Side
      View leftSpace = new View(getContext());
      // Both children ask for MATCH_PARENT, so LinearLayout shares out the negative leftover by
      // weight. On a 1000 px content width the spacer gets 1000 − 600 = 400 px and the number gets
      // 600 px.
      LinearLayout.LayoutParams leftParams = new LinearLayout.LayoutParams(
          ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT,
          0.6f);
      leftSpace.setLayoutParams(leftParams);
      row.addView(leftSpace);

      // Right Side
      TextView contactNo = new TextView(getContext());
      LinearLayout.LayoutParams rightParams = new LinearLayout.LayoutParams(
          ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT,
          0.4f);
      contactNo.setLayoutParams(rightParams);
      contactNo.setText(contact);
      contactNo.setTextColor(getResources().getColor(R.color.text_field_color));
      row.addView(contactNo);
      container.addView(row);
    }
  }

  /**
   * Scales by densityDpi / 160, the baseline density, so at 480 dpi 15 dp becomes 45 px. It needs
   * the fragment to be attached, because getActivity supplies the display metrics.
   */
  public float dpToPx(float dp) {
    DisplayMetrics metrics = getActivity().getResources().getDisplayMetrics();
    return dp * (metrics.densityDpi / 160f);
  }

}
