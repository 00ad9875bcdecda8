/*
 * Shows one sign-in report in a dialog and lets the current user record themselves as its rescuer.
 * newInstance packs a header name and the report, as JSON, into the arguments. onCreateView binds
 * the views and gets the API client and the session. onViewCreated builds the supply checkboxes
 * from Realm, then fills in the profile, status, supplies and message from the parsed report. The
 * call and SMS buttons use the report's mobile number, the save button posts the report's sign-in
 * id with the user's id, and any dismissal is passed on to an optional DismissListener.
 */
package com.peldania.assist.dialogs;

import android.content.DialogInterface;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.gson.Gson;
import com.squareup.picasso.Picasso;
import com.squareup.picasso.RequestCreator;
import com.peldania.assist.R;
import com.peldania.assist.http.models.base.BaseAPI;
import com.peldania.assist.http.models.request.Saved;
import com.peldania.assist.http.models.response.ReportInView;
import com.peldania.assist.http.models.response.SignInInfo;
import com.peldania.assist.http.models.response.UserSession;
import com.peldania.assist.network.ApiClient;
import com.peldania.assist.network.NetworkCallback;
import com.peldania.assist.network.api.ApiService;
import com.peldania.assist.object.SafeZoneSupply;
import com.peldania.assist.utils.MiscUtils;
import com.peldania.assist.utils.SessionManager;
import com.peldania.assist.widgets.CircleImageView;
import com.peldania.assist.widgets.ToastHelper;

import retrofit2.Call;
import retrofit2.Response;

import io.realm.Realm;
import io.realm.RealmQuery;
import io.realm.RealmResults;
import io.realm.Sort;

import java.util.ArrayList;

public class RescueDialogFragment extends DialogFragment {

    /**
     * This session holder, the session and the API client below are all set in onCreateView, so
     * nothing that uses them may run before it.
     */
    private SessionManager userSessionManager;
    private UserSession userSession;
    private ApiService apiService;
    /**
     * Built by loadSupplies, with one checkbox per stored supply in display order. applySupplies
     * walks this list, so it must be built first.
     */
    private ArrayList<CheckBox> supplyCheckBoxes;

    /**
     * Both come from the report_in argument in onViewCreated and stay null when it does not parse.
     * mobileNumber feeds the call and SMS buttons, and signInId feeds the saved request.
     */
    private String mobileNumber;
    private String signInId;

    @BindView(R.id.tvHeaderName) TextView tvHeaderName;
    @BindView(R.id.ivClose) ImageView ivClose;
    @BindView(R.id.rlSaved) View rlSaved;
    @BindView(R.id.ivProfilePic) CircleImageView civProfilePic;
    @BindView(R.id.tvEmployeeName) TextView tvEmployeeName;
    @BindView(R.id.tvMobileNumber) TextView tvMobileNumber;
    @BindView(R.id.tvStatus) TextView tvStatus;
    @BindView(R.id.tvBloodTypeInfo) TextView tvBloodType;
    @BindView(R.id.tvLocation) TextView tvLocation;
    @BindView(R.id.tvMessagesTitle) TextView tvMessagesTitle;
    @BindView(R.id.tvMessages) TextView tvMessages;
    @BindView(R.id.cbFirstAid) CheckBox cbFirstAid;
    @BindView(R.id.cbFlashlight) CheckBox cbFlashlight;
    @BindView(R.id.cbBlankets) CheckBox cbBlankets;
    @BindView(R.id.cbFood) CheckBox cbFood;
    @BindView(R.id.tvNoOfCompanions) TextView tvNoOfCompanions;
    @BindView(R.id.containerSupplies) LinearLayout containerSupplies;

    private DismissListener dismissListener;

    /**
     * Ticks each dynamic supply checkbox whose label occurs anywhere in the items text and unticks
     * the rest. Matching is plain substring containment, so items "Food, Blankets" tick the boxes
     * labelled "Food" and "Blankets". Null or empty text returns early and leaves every box as it
     * was inflated.
     */
    private void applySupplies(String supplies) {
        if(TextUtils.isEmpty(supplies))
            return;

        for(CheckBox supply : supplyCheckBoxes)
            supply.setChecked(supplies.contains(supply.getText().toString()));
    }

    // Maps the status code to its label, badge and text color
    private void showStatus(String status) {
        int backgroundRes;
        int textRes;
        int textColorRes = R.color.white;

        int statusIndex;
        // The first switch turns the server's string code into an index, with -1 for anything
        // else; the second picks the resources by index.
        switch (status)
        {
            case "0":
                statusIndex = 0;
                break;

            case "1":
                statusIndex = 1;
                break;

            case "2":
                statusIndex = 2;
                break;

            case "3":
                statusIndex = 3;
                break;

            default:
                statusIndex = -1;
        }

        switch (statusIndex)
        {
            case 1:
                backgroundRes = R.drawable.status_safe;
                textRes = R.string.status_safe;
                break;

            case 2:
                backgroundRes = R.drawable.status_threat;
                textRes = R.string.status_threat;
                break;

            case 3:
                backgroundRes = R.drawable.status_urgent;
                textRes = R.string.status_urgent;
                break;

            // Code 0 and unknown codes share the neutral badge and view_color text but differ in
            // label: "0" gives status_all, while "7" becomes -1 and gives status_none. The other
            // three codes keep white text.
            case 0:
                backgroundRes = R.drawable.status_none;
                textRes = R.string.status_all;
                textColorRes = R.color.view_color;
                break;

            default:
                backgroundRes = R.drawable.status_none;
                textRes = R.string.status_none;
                textColorRes = R.color.view_color;
                break;
        }

        // The label is upper-cased at display time, whatever case the string resource uses.
        tvStatus.setText(getString(textRes).toUpperCase());
        tvStatus.setBackgroundResource(backgroundRes);
        tvStatus.setTextColor(getResources().getColor(textColorRes));
    }

    private void loadSupplies() {
        // Opens the default Realm, reads every SafeZoneSupply sorted by its arrangement field in
        // ascending order, and closes the instance at the end of the method.
        Realm realm = Realm.getDefaultInstance();
        RealmQuery<SafeZoneSupply> query = realm.where(SafeZoneSupply.class);
        query.sort("arrangement", Sort.ASCENDING);

        RealmResults<SafeZoneSupply> result = query.findAll();
        ArrayList<SafeZoneSupply> supplies = new ArrayList<>();
        supplies.addAll(result);

        supplyCheckBoxes = new ArrayList<>();
        for (SafeZoneSupply supply : supplies)
        {
            // Each box is inflated with no parent and then added to containerSupplies in query
            // order. It carries its supply as its tag and is not clickable, so only applySupplies
            // sets its state.
            CheckBox cb = (CheckBox) LayoutInflater.from(getContext()).inflate(R.layout.view_checkbox,
                    null, false);
            cb.setText(supply.getName());
            cb.setTag(supply);
            cb.setClickable(false);

            supplyCheckBoxes.add(cb);
            containerSupplies.addView(cb);
        }
        realm.close();
    }

    @OnClick(R.id.ibCall)
    public void onClickCall() {
        // mobileNumber is null when report_in did not parse, and it is passed to MiscUtils as it
        // is.
        MiscUtils.callPhone(getActivity(), mobileNumber);
    }

    /**
     * Posts a Saved record linking this sign-in to the current user as rescuer. signInId is null
     * if report_in could not be read. Code 0 shows a toast, 1 the server's message, and 2 the
     * invalid-token dialog. Every branch reports only while the fragment is attached. The first
     * branch then always dismisses, whatever the code; the else branch and onError keep the dialog
     * open.
     */
    @OnClick(R.id.btnSaved)
    public void onClickSaved() {
        SessionManager sessionManager = SessionManager.getInstance(getActivity().getApplicationContext());
        Saved saved = new Saved();
        saved.setSignInId(signInId);
        // The rescuer id comes from a fresh SessionManager lookup at click time, while the access
        // token comes from the session captured in onCreateView.
        saved.setRescuerId(sessionManager.getSession().getUserId());

        apiService.saveRescue(userSession.getAccessToken(), saved).enqueue(new NetworkCallback<BaseAPI>() {
            @Override
            public void onSuccess(Call<BaseAPI> call, Response<BaseAPI> response) {
                // The reply can come after the dialog was closed or recreated.
                if(!isAdded()) {
                    return;
                }
                if(response.isSuccessful()) {
                    BaseAPI baseAPI = response.body();
                    if(baseAPI != null) {
                        switch (baseAPI.getResponseCode()) {
                            case 0:
                                ToastHelper.makeText(getActivity(), R.string.toast_rescue_saved, Toast.LENGTH_LONG).show();
                            break;

                            case 1:
                                AlertDialogs.showInfo(getActivity(), getString(R.string.header_rescue),
                                        baseAPI.getSystem().getMessage()).show();
                                break;

                            case 2:
                                userSessionManager.showTokenInvalidDialog(getActivity());
                                break;
                        }
                    }

                    dismiss();
                }
                else {
                    // A non-2xx reply shows Retrofit's HTTP status message, not a body.
                    AlertDialogs.showInfo(getActivity(), getString(R.string.header_rescue),
                            response.message()).show();
                }
            }

            @Override
            public void onError(Call<BaseAPI> call, Throwable t) {
                if(!isAdded()) {
                    return;
                }
                AlertDialogs.showInfo(getActivity(), getString(R.string.header_rescue),
                        t.getLocalizedMessage()).show();
            }
        });
    }

    @OnClick(R.id.ibSms)
    public void onClickSms() {
        MiscUtils.openSmsConversation(getActivity(), mobileNumber);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, final Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.dialog_rescue_signin, container, false);
        // Binds the annotated fields and the call, SMS and save clicks through
        // RescueDialogFragment_ViewBinding. The close icon is wired separately in onViewCreated.
        ButterKnife.bind(this, rootView);

        // Window features must be requested before the dialog gets its content, which
        // DialogFragment sets after onCreateView returns.
        getDialog().getWindow().requestFeature(Window.FEATURE_NO_TITLE);

        apiService = ApiClient.getInstance().getApi();
        userSessionManager = SessionManager.getInstance(getActivity());
        userSession = userSessionManager.getSession();

        return rootView;
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        // Runs for every dismissal, whether from the close icon, a completed save or the dialog
        // being cancelled.
        super.onDismiss(dialog);
        if(dismissListener != null)
            dismissListener.onDismiss();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // Must come before applySupplies below, which walks the list built here.
        loadSupplies();

        String headerName = getArguments().getString("header_name");
        // A null or empty header falls back to the rescue header text.
        tvHeaderName.setText(!TextUtils.isEmpty(headerName) ? headerName : getString(R.string.header_rescue));

        // The JSON was written from a SignInInfo in newInstance and is read back as a
        // ReportInView, so Gson fills only the fields whose JSON names match. A missing argument
        // gives null, which skips all of the filling below.
        ReportInView reportIn = new Gson().fromJson(getArguments().getString("report_in"), ReportInView.class);
        if(reportIn != null) {
            signInId = reportIn.getCheckinId();
            mobileNumber = reportIn.getMobileNo();

            RequestCreator picasso = Picasso.get().load(reportIn.getImgPath());
            // The placeholder shows while the image loads, and fit with centerCrop scales the
            // image to the circular view.
            picasso.placeholder(R.drawable.ic_no_photo);
            picasso.fit();
            picasso.centerCrop();
            picasso.into(civProfilePic);

            tvEmployeeName.setText(reportIn.getEmpName());
            tvMobileNumber.setText(reportIn.getMobileNo());
            // An empty blood type shows "-" instead of a blank.
            tvBloodType.setText(!TextUtils.isEmpty(reportIn.getBloodType()) ? reportIn.getBloodType() : "-");
            tvLocation.setText(reportIn.getLocation());

            tvNoOfCompanions.setText(reportIn.getNoOfPersons());
            applySupplies(reportIn.getItems());
            showStatus(reportIn.getStatus());

            // With no message, both the title and the text are hidden rather than left empty.
            if(TextUtils.isEmpty(reportIn.getMessage())) {
                tvMessagesTitle.setVisibility(View.GONE);
                tvMessages.setVisibility(View.GONE);
            }
            else {
                tvMessages.setText(reportIn.getMessage());
            }

            // Saving is only offered from the rescue view
            if(!TextUtils.isEmpty(headerName) && !headerName.equals(getString(R.string.header_rescue))) {
                // Hidden only for a non-empty header other than the rescue header. With a null
                // header the title falls back to the rescue text and saving stays visible.
                rlSaved.setVisibility(View.GONE);
            }
        }

        ivClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
    }

    // Only shows the dialog if none with the same tag is already added
    @Override
    public void show(FragmentManager manager, String tag) {
        Fragment existingDialog = manager.findFragmentByTag(tag);
        if(existingDialog == null)
            super.show(manager, tag);
    }

    /**
     * The keys "header_name" and "report_in" must match the reads in onViewCreated. Both values
     * live in the arguments Bundle, so they survive the fragment being recreated. STYLE_NORMAL
     * keeps the dialog frame, unlike the share composer.
     */
    public static RescueDialogFragment newInstance(String headerName, SignInInfo signInInfo) {
        RescueDialogFragment f = new RescueDialogFragment();

        Bundle args = new Bundle();
        args.putString("header_name", headerName);
        args.putString("report_in", new Gson().toJson(signInInfo));

        f.setStyle(DialogFragment.STYLE_NORMAL, R.style.AssistDialog);
        f.setArguments(args);
        return f;
    }

    /**
     * Kept only in a field, not in the arguments, so a fragment the system recreates has no
     * listener until this is called again.
     */
    public void setDismissListener(DismissListener dismissListener) {
        this.dismissListener = dismissListener;
    }
}
