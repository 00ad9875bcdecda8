/*
 * Shows one event's details and lets the signed-in user volunteer for it with chosen skills.
 * onViewCreated reads the session and the arguments, builds the skills list over the fragment's
 * own `skills` and `selectedSkillIds` lists, then requests the details unless they are already
 * held. The volunteer button sends the event id, the user id and `selectedSkillIds`, and a success
 * reloads the details. Both requests read response code 0 as success and 2 as an invalid access
 * token, which opens the session manager's token dialog.
 */
package com.peldania.assist.fragments.options;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.pedant.SweetAlert.SweetAlertDialog;

import com.linearlistview.LinearListView;
import com.peldania.assist.R;
import com.peldania.assist.adapters.VolunteerSkillsAdapter;
import com.peldania.assist.dialogs.AlertDialogs;
import com.peldania.assist.fragments.BaseFragment;
import com.peldania.assist.http.models.base.BaseAPI;
import com.peldania.assist.http.models.base.Wrapper;
import com.peldania.assist.http.models.request.EventParams;
import com.peldania.assist.http.models.request.Volunteer;
import com.peldania.assist.http.models.response.EventDetails;
import com.peldania.assist.http.models.response.EventSkill;
import com.peldania.assist.http.models.response.UserSession;
import com.peldania.assist.network.ApiClient;
import com.peldania.assist.network.NetworkCallback;
import com.peldania.assist.network.api.ApiService;
import com.peldania.assist.utils.SessionManager;
import com.peldania.assist.utils.UiUtils;
import com.peldania.assist.widgets.ProgressLayout;

import retrofit2.Call;
import retrofit2.Response;

import java.util.ArrayList;
import java.util.List;

public class OptionsVolunteerDetailsFragment extends BaseFragment {

    /**
     * Read from the arguments only on the first view creation, while no details are held; the
     * field keeps the value when the view is rebuilt.
     */
    private Integer eventId;
    /**
     * Stays null until a load returns code 0; onViewCreated then reuses it instead of sending a
     * new request.
     */
    private EventDetails eventDetails;

    @BindView(R.id.progressLayout) ProgressLayout mProgressLayout;
    @BindView(R.id.tvEventName) TextView tvEventName;
    @BindView(R.id.tvNoOfVolunteers) TextView tvNoOfVolunteers;
    @BindView(R.id.tvAddress) TextView tvAddress;
    @BindView(R.id.tvDuration) TextView tvDuration;
    @BindView(R.id.tvEventDetails) TextView tvEventDetails;
    @BindView(R.id.lvSkills) LinearListView lvSkills;
    @BindView(R.id.tvNoSkills) TextView tvNoSkills;

    /**
     * The same list instance is handed to the adapter, so loads clear and refill it in place
     * rather than replacing it.
     */
    private List<EventSkill> skills = new ArrayList<>();
    /**
     * Handed to the adapter and later sent unchanged in the Volunteer request, so the submitted
     * ids are whatever this list holds at click time.
     */
    private List<Integer> selectedSkillIds = new ArrayList<>();

    private VolunteerSkillsAdapter skillsAdapter;

    /**
     * Parsed from the session's string user id in onViewCreated; a non-numeric id throws
     * NumberFormatException there.
     */
    private Integer userId;

    private SessionManager sessionManager;
    private UserSession session;
    private ApiService api;

    /**
     * Built once per view in onViewCreated and shown only while a volunteer request is running.
     */
    private SweetAlertDialog loadingDialog;

    /**
     * Loads event details from API.
     */
    private void loadEventDetails() {
        // Uses the fields eventId and userId, so onViewCreated must set both before the first
        // call.
        EventParams params = new EventParams(eventId, userId);
        api.getEventDetails(session.getAccessToken(), params).enqueue(new NetworkCallback<Wrapper<EventDetails>>() {
            @Override
            public void onSuccess(Call<Wrapper<EventDetails>> call, Response<Wrapper<EventDetails>> response) {
                if (response.isSuccessful()) {
                    Wrapper<EventDetails> wrapper = response.body();

                    if (wrapper != null) {
                        // Code 1 is ignored, so the screen keeps its previous content; any code
                        // other than 0, 1 or 2 also changes nothing.
                        switch (wrapper.getResponseCode()) {
                            // success
                            case 0:
                                eventDetails = wrapper.getData();

                                showEventDetails(eventDetails);

                                List<EventSkill> skills = wrapper.getData().getSkills();

                                // A null skills list from the server leaves the list empty, which
                                // makes the empty view below appear.
                                OptionsVolunteerDetailsFragment.this.skills.clear();

                                if (skills != null) {
                                    OptionsVolunteerDetailsFragment.this.skills.addAll(skills);
                                }

                                skillsAdapter.notifyDataSetChanged();

                                // The empty view is attached only after data arrives, so "no
                                // skills" is not shown while the request is still loading.
                                lvSkills.setEmptyView(tvNoSkills);
                                break;

                            // error
                            case 1:
                                break;

                            // invalid access token
                            case 2:
                                if (isAdded()) sessionManager.showTokenInvalidDialog(getActivity());
                                break;
                        }
                    }
                }

                // Reached for every response, including a non-2xx status or a null body, so the
                // loading state always ends.
                mProgressLayout.setLoading(false);
            }

            @Override
            public void onError(Call<Wrapper<EventDetails>> call, Throwable t) {
                mProgressLayout.setLoading(false);
            }
        });
    }

    /**
     * Setup skills list.
     */
    private void setupSkillsList() {
        // The adapter receives the fragment's lists by reference, which is why loads and submits
        // work on these fields directly.
        skillsAdapter = new VolunteerSkillsAdapter(R.layout.row_checkbox, skills, selectedSkillIds);

        lvSkills.setAdapter(skillsAdapter);
    }

    /**
     * Submit volunteer options to API.
     */
    private void submitVolunteer() {
        // Each callback dismisses the dialog first, before its isAdded check, so the dialog is
        // closed even if the fragment has left.
        loadingDialog.show();

        Volunteer volunteer = new Volunteer(eventId, userId, selectedSkillIds);

        api.volunteer(session.getAccessToken(), volunteer).enqueue(new NetworkCallback<BaseAPI>() {
            @Override
            public void onSuccess(Call<BaseAPI> call, Response<BaseAPI> response) {
                loadingDialog.dismiss();

                // The fragment may have been detached while the request was running, and
                // getActivity() would then be null for the reload and the dialogs, and getString
                // would throw.
                if (!isAdded()) {
                    return;
                }

                if (response.isSuccessful()) {
                    switch (response.body().getResponseCode()) {
                        // success
                        case 0:
                            // Reloads so that the volunteer count and skills reflect the
                            // submission; the progress layout is not turned on for this reload.
                            loadEventDetails();

                            AlertDialogs.showSuccessRes(getActivity(), R.string.volunteer_title, R.string.volunteer_msg).show();
                            break;

                        // error
                        case 1:
                            AlertDialogs.showInfo(getActivity(), getString(R.string.volunteer_title), "Error encountered.").show();
                            break;

                        // invalid access token
                        case 2:
                            sessionManager.showTokenInvalidDialog(getActivity());
                            break;
                    }
                } else {
                    // For a non-2xx status, the HTTP reason phrase from the response is shown to
                    // the user.
                    String message = response.message();

                    AlertDialogs.showInfo(getActivity(), getString(R.string.volunteer_title), message).show();
                }
            }

            @Override
            public void onError(Call<BaseAPI> call, Throwable t) {
                loadingDialog.dismiss();

                if (!isAdded()) {
                    return;
                }

                AlertDialogs.showInfo(getActivity(), getString(R.string.volunteer_title), t.getLocalizedMessage()).show();
            }
        });
    }

    @OnClick(R.id.btnVolunteer)
    public void onClickVolunteer() {
        // Returns early whenever UiUtils.isClickAllowed reports false, so a second tap in quick
        // succession does not send another request.
        if (!UiUtils.isClickAllowed()) return;

        submitVolunteer();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.fragment_volunteer_details, container, false);
        ButterKnife.bind(this, v);
        return v;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // The toolbar title comes from the "event_name" argument set in newInstance, and is an
        // empty string if that argument is missing.
        setupToolbar(getArguments().getString("event_name", ""), true);

        loadingDialog = AlertDialogs.showProgressRes(getActivity(), R.string.loading_submitting);

        api = ApiClient.getInstance().getApi();
        sessionManager = SessionManager.getInstance(getActivity());
        session = sessionManager.getSession();
        userId = Integer.parseInt(session.getUserId());

        setupSkillsList();

        // eventDetails is null until a load succeeds. When the view is recreated after that, for
        // example on returning from the back stack, they are shown without a new request.
        if (eventDetails == null) {
            // Bundle.getInt returns 0 when the "event_id" key is absent.
            eventId = getArguments().getInt("event_id");

            mProgressLayout.setLoading(true);

            loadEventDetails();
        } else {
            showEventDetails(eventDetails);
        }
    }

    /**
     * The argument keys must match those read in onViewCreated; putInt unboxes eventId, so a null
     * id throws NullPointerException.
     */
    public static OptionsVolunteerDetailsFragment newInstance(String eventName, Integer eventId) {
        OptionsVolunteerDetailsFragment fragment = new OptionsVolunteerDetailsFragment();

        Bundle args = new Bundle();
        args.putString("event_name", eventName);
        args.putInt("event_id", eventId);

        fragment.setArguments(args);
        return fragment;
    }


    /**
     * Populates event details to views.
     */
    private void showEventDetails(EventDetails eventDetails) {
        // Needed because this runs from a network callback, and getString below fails once the
        // fragment is detached.
        if (!isAdded()) {
            return;
        }

        // A null or empty count is shown as "0"; TextUtils.isEmpty treats null as empty.
        String noOfVolunteers = "0";

        if (!TextUtils.isEmpty(eventDetails.getNoOfVolunteers())) {
            noOfVolunteers = eventDetails.getNoOfVolunteers();
        }

        tvEventName.setText(eventDetails.getName());
        // The count is inserted into the volunteer_no_of_volunteers format string, so a count of
        // "12" fills the string's placeholder with 12.
        tvNoOfVolunteers.setText(String.format(getString(R.string.volunteer_no_of_volunteers), noOfVolunteers));
        tvAddress.setText(eventDetails.getAddress());
        tvDuration.setText(eventDetails.getDuration());
        tvEventDetails.setText(eventDetails.getDetails());
    }
}
