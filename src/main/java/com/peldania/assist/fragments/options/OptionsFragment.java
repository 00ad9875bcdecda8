/*
 * Shows the signed-in user's profile header and a menu of options, and acts on the chosen one.
 * onViewCreated reads the session, builds the menu list and fills the header. A tap then looks up
 * the label by position and either swaps a child screen into the dashboard container, opens
 * settings, or starts logout. Logout posts an event that this fragment itself receives through
 * EventBus, between registration in onCreate and unregistration in onDestroy, to send a device-key
 * request before the session is cleared.
 */
package com.peldania.assist.fragments.options;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnItemClick;

import cn.pedant.SweetAlert.SweetAlertDialog;

import com.squareup.picasso.Picasso;
import com.squareup.picasso.RequestCreator;
import com.peldania.assist.R;
import com.peldania.assist.activities.SettingsActivity;
import com.peldania.assist.activities.dashboard.DashboardActivity;
import com.peldania.assist.activities.login.LoginFormActivity;
import com.peldania.assist.adapters.OptionsAdapter;
import com.peldania.assist.dialogs.AlertDialogs;
import com.peldania.assist.fragments.options.profile.OptionsProfileFragment;
import com.peldania.assist.http.models.base.Wrapper;
import com.peldania.assist.http.models.request.Gcm;
import com.peldania.assist.http.models.response.UserSession;
import com.peldania.assist.model.RemoveFcmTokenEvent;
import com.peldania.assist.model.TitleHolder;
import com.peldania.assist.network.ApiClient;
import com.peldania.assist.network.NetworkCallback;
import com.peldania.assist.network.api.ApiService;
import com.peldania.assist.utils.SessionManager;
import com.peldania.assist.utils.social.AccountUtils;
import com.peldania.assist.utils.social.AppCacheCleaner;
import com.peldania.assist.widgets.CircleImageView;

import retrofit2.Call;
import retrofit2.Response;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class OptionsFragment extends Fragment {

    @BindView(R.id.tvName)
    TextView tvProfileName;

    @BindView(R.id.tvDepartment)
    TextView tvDepartment;

    @BindView(R.id.tvCompany)
    TextView tvCompany;

    @BindView(R.id.lvOptions)
    ListView lvOptions;

    @BindView(R.id.civProfilePic)
    CircleImageView civProfilePic;

    /**
     * Rebuilt on each onViewCreated; onSelectedOptions reads labels from it by list position, so
     * the adapter must be given this same list.
     */
    private List<String> menuItems;

    private SessionManager sessionManager;
    private ApiService apiService;
    /**
     * Read in onViewCreated; onCallRemoveFcmTokenEvent and loadMenuItems both use it, so a view
     * must have been created before either runs.
     */
    private UserSession session;

    /**
     * Reset to null in onViewCreated, so a title set before the view exists is dropped.
     * postTabTitle sends nothing while it is null.
     */
    String tabTitle = null;

    private void logout() {
        showLogoutDialog();
    }

    private void showLogoutDialog() {
        final SweetAlertDialog dialog = AlertDialogs.showErrorWithAction(getActivity(),
                getString(R.string.dialog_title_logout_disclaimer),
                getString(R.string.dialog_message_logout_disclaimer),
                getString(R.string.dialog_cancel),
                getString(R.string.dialog_ok));

        dialog.setConfirmClickListener(new SweetAlertDialog.OnSweetClickListener() {
            @Override
            public void onClick(SweetAlertDialog sweetAlertDialog) {
                // The event is posted first, and because the post happens on the main thread,
                // EventBus runs this fragment's MAIN-mode handler before post returns. The
                // device-key request is therefore built before clearSession and the account calls
                // run, and only then does the login screen start and this activity finish.
                dialog.dismiss();

                EventBus.getDefault().post(new RemoveFcmTokenEvent());

                sessionManager.clearSession();
                AccountUtils.logout(getActivity());
                AccountUtils.clearPreferences(getActivity());
                AccountUtils.signOut(getActivity());

                AppCacheCleaner.clear();

                sessionManager.setLoginDisclaimer(true);
                startActivity(new Intent(getActivity(), LoginFormActivity.class));

                getActivity().finish();
            }
        });
        dialog.show();
    }

    private void setupToolbar() {
        /* Show options on toolbar */
        ((DashboardActivity) getActivity()).setActionBarButtons(true, false);
        ((DashboardActivity) getActivity()).setTitle(getString(R.string.header_more));
    }

    private void loadMenuItems() {
        menuItems = new ArrayList<>();

        menuItems.add("Profile");
        menuItems.add("FAQs");
        menuItems.add("Supervisor Update");
        menuItems.add("Volunteer");
        menuItems.add("Donate via GCash");
        menuItems.add("Settings");
        menuItems.add("Logout");

        // Only role "4" keeps the supervisor entry: any other role, "6" included, makes the first
        // test true and removes it. Removal is by label, so the entries after it move up one
        // position.
        if (!"4".equals(session.getRole())
                || "6".equals(session.getRole())) {
            menuItems.remove("Supervisor Update");
        }
    }

    public void setTabTitle(String tabTitle) {
        this.tabTitle = tabTitle;
    }

    public void postTabTitle() {
        if (tabTitle != null) {
            EventBus.getDefault().post(new TitleHolder(tabTitle));
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onCallRemoveFcmTokenEvent(RemoveFcmTokenEvent event) {
        // With no user id, no request is sent; any other value must be a decimal number, or
        // Long.parseLong throws NumberFormatException.
        if (TextUtils.isEmpty(session.getUserId())) {
            return;
        }

        Gcm gcm = new Gcm();
        gcm.setUserId(Long.parseLong(session.getUserId()));
        gcm.setOsType(2);
        // The request carries the user id with an empty registration id; both callbacks are empty,
        // so the outcome of the request is not acted on.
        gcm.setRegistrationId("");

        apiService.registerDeviceKey(gcm).enqueue(new NetworkCallback<Wrapper<Boolean>>() {
            @Override
            public void onSuccess(Call<Wrapper<Boolean>> call, Response<Wrapper<Boolean>> response) {

            }

            @Override
            public void onError(Call<Wrapper<Boolean>> call, Throwable t) {

            }
        });
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registered for the whole fragment lifetime, not just the view's, so the logout event
        // reaches this handler even as the view is rebuilt.
        EventBus.getDefault().register(this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View root = inflater.inflate(R.layout.fragment_options, null);
        ButterKnife.bind(this, root);
        return root;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    @OnItemClick(R.id.lvOptions)
    void onSelectedOptions(int index) {
        if (!isAdded()) {
            return;
        }

        // The label, not the position, picks the action, so the switch still works when the
        // supervisor entry has been removed and positions have shifted.
        String option = menuItems.get(index);
        Fragment fragment = null;

        switch (option) {
            case "Profile":
                fragment = new OptionsProfileFragment();
                break;
            case "FAQs":
                fragment = new OptionsFaqsFragment();
                break;
            case "Supervisor Update":
                fragment = new OptionsSupervisorUpdate();
                break;
            case "Volunteer":
                fragment = new OptionsVolunteerFragment();
                break;
            case "Donate via GCash":
                fragment = new OptionsDonateFragment();
                break;
            case "Settings": {
                if (!isAdded()) {
                    return;
                }

                startActivity(new Intent(getActivity(), SettingsActivity.class));
                break;
            }
            case "Logout":
                logout();
                break;

            default:
                break;
        }

        // Only the five child-screen cases set fragment; settings and logout leave it null and
        // skip the transaction.
        if (fragment != null) {
            ((DashboardActivity) getActivity()).setActionBarButtons(false, true);

            FragmentManager fm = getFragmentManager();
            String tag = fragment.getClass().getSimpleName();
            // Each screen type is tagged by its class name; when the manager already holds one
            // with that tag, it is reused in place of the new instance, so its fields, such as a
            // loaded FAQ list, carry over.
            Fragment preExisting = fm.findFragmentByTag(tag);
            FragmentTransaction ft = fm.beginTransaction();

            if (preExisting != null) {
                fragment = preExisting;
            }

            ft.replace(R.id.flContainer, fragment, tag);
            // The tag also names the back-stack entry, so Back returns from the child screen to
            // this one.
            ft.addToBackStack(tag);
            ft.commit();

            getChildFragmentManager().executePendingTransactions();
        }
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        /* Setup toolbar */
        setupToolbar();

        // Any title set on a previous view is dropped. setTabTitle must be called after this for
        // postTabTitle to send anything.
        tabTitle = null;

        sessionManager = SessionManager.getInstance(getActivity().getApplicationContext());
        session = sessionManager.getSession();
        apiService = ApiClient.getInstance().getApi();

        loadMenuItems();

        OptionsAdapter adapter = new OptionsAdapter(R.layout.row_options, menuItems);
        lvOptions.setAdapter(adapter);

        // Picasso shows the placeholder until the image loads, and fit with centerCrop scales the
        // image to fill the circle view; fit needs the view's size, so it waits for layout.
        RequestCreator requestCreator = Picasso.get().load(session.getImageUrl());
        requestCreator.placeholder(R.drawable.ic_no_photo);
        requestCreator.fit();
        requestCreator.centerCrop();
        requestCreator.into(civProfilePic);

        tvProfileName.setText(session.getEmployeeName());
        tvDepartment.setText(session.getDepartment());
        tvCompany.setText(session.getCompanyName());
    }

}
