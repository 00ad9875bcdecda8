/*
 * Hosts the main screen, where a bottom navigation bar swaps four tab fragments inside one
 * container and the action-bar buttons open incident reporting, sign-in, rescue and the
 * notification filter. initContent sets up the session and API client, registers on the event bus,
 * hands the permission check to a presenter and selects tab 0. Once every requested permission is
 * granted, startServices fills userIds and starts the registration service and the location
 * client. Each onResume, and each local NOTIFICATION broadcast, calls fetchNotifications. Its
 * result goes through applyNotification into static lists and the disaster flag, which drive the
 * badge, the threat status and the disaster dialog. Activity results are routed by request code to
 * nested fragments.
 */
package com.peldania.assist.activities.dashboard;

import android.Manifest;
import android.app.Activity;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.IntentSender;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.provider.Settings;
import android.service.notification.StatusBarNotification;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.design.bottomnavigation.LabelVisibilityMode;
import android.support.design.internal.BottomNavigationItemView;
import android.support.design.widget.BottomNavigationView;
import android.support.design.widget.CoordinatorLayout;
import android.support.design.widget.Snackbar;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.content.ContextCompat;
import android.support.v4.content.LocalBroadcastManager;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;
import android.widget.Toast;

import butterknife.BindView;

import com.crashlytics.android.Crashlytics;
import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.api.Status;
import com.google.gson.Gson;
import com.ittianyu.bottomnavigationviewex.BottomNavigationViewEx;
import com.peldania.assist.R;
import com.peldania.assist.activities.BaseActivity;
import com.peldania.assist.activities.RescueActivity;
import com.peldania.assist.activities.SignInActivity;
import com.peldania.assist.activities.reportincident.ReportIncidentActivity;
import com.peldania.assist.dialogs.AlertDialogs;
import com.peldania.assist.dialogs.ShareComposerDialogFragment;
import com.peldania.assist.dialogs.ShareDialogFragment;
import com.peldania.assist.fcm.FirebaseRegistrationIntentService;
import com.peldania.assist.fragments.BaseFragment;
import com.peldania.assist.fragments.NewsFeedEmployeesFragment;
import com.peldania.assist.fragments.NewsFeedFragment;
import com.peldania.assist.fragments.tabs.ContactsTabFragment;
import com.peldania.assist.fragments.tabs.NewsFeedTabFragment;
import com.peldania.assist.fragments.tabs.OptionsTabFragment;
import com.peldania.assist.fragments.tabs.SafeZoneTabFragment;
import com.peldania.assist.fragments.maps.AssistMapFragment;
import com.peldania.assist.fragments.options.profile.OptionsProfileFragment;
import com.peldania.assist.http.models.base.BaseAPI;
import com.peldania.assist.http.models.base.Wrapper;
import com.peldania.assist.http.models.request.Ids;
import com.peldania.assist.http.models.request.NotifMarkRead;
import com.peldania.assist.http.models.response.Disaster;
import com.peldania.assist.http.models.response.Notification;
import com.peldania.assist.http.models.response.UserSession;
import com.peldania.assist.model.FeedHolder;
import com.peldania.assist.model.SafeZoneHotLineEvent;
import com.peldania.assist.network.ApiClient;
import com.peldania.assist.network.NetworkCallback;
import com.peldania.assist.network.api.ApiService;
import com.peldania.assist.object.ThreatLevel;
import com.peldania.assist.utils.CallbackReceiver;
import com.peldania.assist.utils.LocationHandler;
import com.peldania.assist.utils.MiscUtils;
import com.peldania.assist.utils.PermissionRequester;
import com.peldania.assist.utils.SessionManager;
import com.peldania.assist.utils.UiUtils;
import com.peldania.assist.widgets.NotificationBadgeView;
import com.peldania.assist.widgets.ToastHelper;

import cn.pedant.SweetAlert.SweetAlertDialog;

import me.leolin.shortcutbadger.ShortcutBadger;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class DashboardActivity extends BaseActivity
        implements View.OnClickListener,
        CallbackReceiver.IntentListener,
        DashboardView, LocationHandler.LocationSettingsListener,
        GoogleApiClient.ConnectionCallbacks,
        GoogleApiClient.OnConnectionFailedListener,
        BottomNavigationView.OnNavigationItemSelectedListener {

    @BindView(R.id.coordinatorLayout)
    CoordinatorLayout mCoordinatorLayout;
    @BindView(R.id.bottomNavigationView)
    BottomNavigationViewEx bottomNavigationViewEx;

    /**
     * The one snackbar currently shown. showSnackbar dismisses it before building a replacement,
     * and dismissSnackbar closes it.
     */
    private Snackbar snackbar;
    private String notifId = null;

    /**
     * Created in initContent, so onActivityResult depends on initContent having run before any
     * result arrives.
     */
    private DashboardContract dashboardPresenter;

    /**
     * Set by the first back press and cleared two seconds later by a posted runnable. A second
     * press while it is still true finishes the activity.
     */
    private boolean backPressedOnce = false;
    /**
     * Stays null until startServices finds Play Services available, so onStart and onStop skip it
     * until then.
     */
    private LocationHandler locationClient;
    private SessionManager sessionManager;
    private PermissionRequester permissionHelper;

    /**
     * Tag of the tab that was selected before the current one, and switchFragment hides the
     * fragment with this tag. It only changes when a different item is chosen, so reselecting the
     * current item keeps the older value.
     */
    private String previousTitle;

    // From fetchNotifications
    private static ArrayList<Disaster> disasters = new ArrayList<>();
    /**
     * Copied from each notification response. When false, the status is forced to None and the
     * sign-in button shows an info dialog instead of opening sign-in.
     */
    private boolean disasterMode;
    /**
     * Static, so it outlives this activity instance. applyNotification refills it, and a
     * successful mark-read of command-centre ids empties it. The notification button reads it to
     * decide which feed section to open.
     */
    public static List<String> notificationCmdIds = new ArrayList<>();
    /**
     * Works like notificationCmdIds but for report-incident ids, which the notification button
     * only handles when the command-centre list is empty.
     */
    public static List<String> reportIncidentIds = new ArrayList<>();
    private UserSession userSession;
    private ApiService apiService;
    /**
     * Anchored to the notification icon in setupViews. It is updated both by setNotificationBadge
     * and by the mark-read callback.
     */
    private NotificationBadgeView badgeView;
    /**
     * Created lazily in onResume and reused after that. It is registered in onResume and
     * unregistered in onPause, so broadcasts only reach it while the activity is in the
     * foreground.
     */
    private CallbackReceiver notificationReceiver;
    /**
     * Sent with every notification-count request.
     */
    private Ids userIds;
    /**
     * Holds the permission dialog currently on screen, so a new denial replaces it instead of
     * stacking a second one.
     */
    private SweetAlertDialog permissionDialog;

    @Override
    public void showNoConnection() {
        showSnackbar(getString(R.string.network_no_connection_avail));
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_dashboard;
    }

    /**
     * Order matters here. apiService and userSession must exist before anything fetches or marks
     * notifications, setupViews must create the badge before anything updates it, and the
     * presenter must exist before checkPermissions.
     */
    @Override
    protected void initContent() {
        apiService = ApiClient.getInstance().getApi();
        sessionManager = SessionManager.getInstance(getApplicationContext());
        userSession = sessionManager.getSession();

        setupViews();

        Bundle extras = getIntent().getExtras();

        if (extras != null) {
            // Kept as a fallback user id. startServices uses it when the session has no user id.
            notifId = extras.getString("notif_id", null);
        }

        // Paired with the unregister in onDestroy. Subscribed events are delivered on the main
        // thread.
        EventBus.getDefault().register(this);

        dashboardPresenter = new DashboardPresenter(this);
        dashboardPresenter.checkPermissions();

        setupBottomNavigation();

        // Sets the launcher icon badge to the number of active status-bar notifications, which is
        // separate from the in-app badge.
        updateNotificationCount();

        Crashlytics.log(Log.ERROR, "Assist Demo", "Crashlytics log error demo");
    }

    @Override
    public void retryPermissions() {
        // Does nothing until requestAppPermissions has created the requester.
        if (permissionHelper == null) {
            return;
        }

        permissionHelper.retry();
    }

    /**
     * Builds a fresh requester with request code 10001 on every call, so the denial dialog's
     * button, which calls this method again, starts a new request. A plain denial shows a dialog
     * that asks again. A permanent denial shows one that opens app settings. Granting every
     * permission leads to startServices.
     */
    @Override
    public void requestAppPermissions() {
        permissionHelper = new PermissionRequester(this, 10001, new PermissionRequester.PermissionCallback() {
            @Override
            public void askPermissions(String[] permissions, int requestCode) {
                // The outcome comes back through onRequestPermissionsResult, which hands it to
                // this same requester.
                DashboardActivity.this.requestPermissions(permissions, requestCode);
            }

            @Override
            public void onDenied() {
                // Any previous dialog is closed first, so repeated denials leave only one dialog
                // on screen.
                if (permissionDialog != null && permissionDialog.isShowing()) {
                    permissionDialog.dismiss();
                }

                permissionDialog = AlertDialogs.showChoice(DashboardActivity.this,
                        "Permissions",
                        getString(R.string.message_permissions),
                        "Okay",
                        new SweetAlertDialog.OnSweetClickListener() {
                            @Override
                            public void onClick(SweetAlertDialog sweetAlertDialog) {
                                permissionDialog.dismiss();
                                // Asking again builds a new requester, which replaces
                                // permissionHelper.
                                requestAppPermissions();
                            }
                        });

                permissionDialog.show();
            }

            @Override
            public void onDeniedPermanently() {
                if (permissionDialog != null && permissionDialog.isShowing()) {
                    permissionDialog.dismiss();
                }

                permissionDialog = AlertDialogs.showChoice(DashboardActivity.this,
                        "Permissions",
                        getString(R.string.message_permissions),
                        "Okay",
                        new SweetAlertDialog.OnSweetClickListener() {
                            @Override
                            public void onClick(SweetAlertDialog sweetAlertDialog) {
                                permissionDialog.dismiss();
                                // Settings are opened with request code 10002, the same code used
                                // by location-settings resolution.
                                openAppSettings();
                            }
                        });

                permissionDialog.show();
            }

            @Override
            public void onAllGranted() {
                startServices();
            }
        });

        // Request for permission.
        permissionHelper.request(
                Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.READ_PHONE_STATE,
                Manifest.permission.ACCESS_COARSE_LOCATION,
                Manifest.permission.ACCESS_FINE_LOCATION,
                Manifest.permission.CALL_PHONE);
    }

    /**
     * The presenter always sees the result first. After that only the first matching branch runs:
     * 291 with result 292 finishes the activity, 10002 goes to the safe-zone map, 2000 goes to the
     * visible employees feed, and 1001 shows a share toast on success. Any other case goes to
     * whichever share dialog is visible.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        dashboardPresenter.handleActivityResult(requestCode, resultCode, data);

        // Share dialogs are looked up by their simple class names, so they are only found if they
        // were shown under those tags.
        String sharePackage = ShareDialogFragment.class.getSimpleName();
        String shareComposerPackage = ShareComposerDialogFragment.class.getSimpleName();

        Fragment dashboardFrag = getSupportFragmentManager().findFragmentByTag("Dashboard");
        ShareDialogFragment shareDialogFrag = (ShareDialogFragment) getSupportFragmentManager().findFragmentByTag(sharePackage);
        ShareComposerDialogFragment shareComposerDialogFrag = (ShareComposerDialogFragment) getSupportFragmentManager().findFragmentByTag(shareComposerPackage);

        // 291 is the forced sign-in started from showDisasterAlert, and a result code of 292 from
        // it closes the dashboard.
        if (requestCode == 291 && resultCode == 292) {
            DashboardActivity.this.finish();
        } else if (requestCode == 10002) {
            // The map lives in the child fragment manager of the fragment tagged with the
            // safe-zone header string.
            SafeZoneTabFragment fragment = (SafeZoneTabFragment) getSupportFragmentManager().
                    findFragmentByTag(getString(R.string.header_safe_zone));

            if (fragment == null) {
                // If that tab fragment was never created, the result is dropped.
                return;
            }

            AssistMapFragment mapFrag = (AssistMapFragment) fragment.getChildFragmentManager().
                    findFragmentByTag(AssistMapFragment.class.getSimpleName());

            if (mapFrag != null) {
                mapFrag.onActivityResult(requestCode, resultCode, data);
            }
        } else if (requestCode == 2000) {
            // The result is forwarded only when the dashboard tab, its news feed and the employees
            // child are all visible. Otherwise it is dropped.
            if (dashboardFrag != null && dashboardFrag.isVisible()) {
                Fragment newsFrag = dashboardFrag.getChildFragmentManager().findFragmentByTag(NewsFeedFragment.class.getSimpleName());

                if ((newsFrag instanceof NewsFeedFragment) && newsFrag.isVisible()) {
                    NewsFeedEmployeesFragment feedEmpsFrag = (NewsFeedEmployeesFragment) newsFrag.getChildFragmentManager().findFragmentByTag(getString(R.string.nav_employees));

                    if (feedEmpsFrag != null && feedEmpsFrag.isVisible()) {
                        feedEmpsFrag.handleActivityResult(requestCode, resultCode, data);
                    }
                }
            }
        } else if (requestCode == 1001) {
            if (resultCode == Activity.RESULT_OK) {
                ToastHelper.makeText(this, String.format(getString(R.string.toast_shared), getString(R.string.social_gplus)), Toast.LENGTH_LONG).show();
            }
        } else if (shareDialogFrag != null && shareDialogFrag.isVisible()) {
            shareDialogFrag.handleActivityResult(requestCode, resultCode, data);
        } else if (shareComposerDialogFrag != null && shareComposerDialogFrag.isVisible()) {
            shareComposerDialogFrag.handleActivityResult(requestCode, resultCode, data);
        }
    }

    @Override
    public void onBackPressed() {
        // Back first pops the current tab's child back stack. The double-press exit applies only
        // when nothing was popped.
        if (!popChildBackStack()) {
            exitOnSecondBackPress();
        }
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.abReportIncident:
                if (UiUtils.isClickAllowed()) {
                    startActivity(new Intent(this, ReportIncidentActivity.class));
                }
                break;
            case R.id.abSignIn:
                if (UiUtils.isClickAllowed()) {
                    openSignIn();
                }
                break;
            // Switches to the first tab, then marks one unread list as read, with command-centre
            // ids taking priority over report-incident ids. The feed is then filtered to the
            // matching section. With nothing unread, it just shows the command-centre section.
            case R.id.abNotification: {
                bottomNavigationViewEx.setCurrentItem(0);

                if (notificationCmdIds != null && !notificationCmdIds.isEmpty()) {
                    // The session user id must parse as an integer. The other two lists are sent
                    // empty, so only command-centre ids are marked.
                    NotifMarkRead notifData = new NotifMarkRead(Integer.parseInt(userSession.getUserId()), notificationCmdIds, new ArrayList<String>(), new ArrayList<Integer>());

                    markNotificationsRead(notifData);
                    sendNewsFeedCommand(NewsFeedFragment.Section.CMD_CENTER);
                } else if (reportIncidentIds != null && !reportIncidentIds.isEmpty()) {
                    // Only report-incident ids are sent here, which matches the else branch of the
                    // mark-read callback that clears this list.
                    NotifMarkRead notifData = new NotifMarkRead(Integer.parseInt(userSession.getUserId()), new ArrayList<String>(), reportIncidentIds, new ArrayList<Integer>());

                    markNotificationsRead(notifData);
                    sendNewsFeedCommand(NewsFeedFragment.Section.EMPLOYEES);
                } else {
                    sendNewsFeedCommand(NewsFeedFragment.Section.CMD_CENTER);
                }

                break;
            }
            case R.id.abRescue:
                if (UiUtils.isClickAllowed()) {
                    startActivity(new Intent(this, RescueActivity.class));
                }
                break;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Balances the register call in initContent.
        EventBus.getDefault().unregister(this);
        // The receiver was already unregistered in onPause. Clearing the reference lets a later
        // onResume build a new one.
        notificationReceiver = null;
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onIncidentMap(FeedHolder feedHolder) {
        feedHolder.getEmployees();
        throw new NullPointerException();
    }

    /**
     * Tags the chosen item's view with its title, remembers the previous item's tag, shades the
     * new item and restores the old one's color. It then creates the tab fragment and switches to
     * it. Returning true shows the item as selected.
     */
    @Override
    public boolean onNavigationItemSelected(@NonNull final MenuItem item) {

        // The menu title serves as the fragment tag, both here and when popChildBackStack looks
        // the tab up.
        String tag = item.getTitle().toString();

        // getOrder is compared with getCurrentItem and used as a view position, so each item's
        // order value has to equal its position in the bar.
        int currentItem = item.getOrder();

        int selectedItem = bottomNavigationViewEx.getCurrentItem();

        BottomNavigationItemView itemView = bottomNavigationViewEx.getBottomNavigationItemView(currentItem);
        itemView.setTag(tag);

        // Only a move to a different item records the old tag and resets that item's background.
        if (currentItem != selectedItem) {
            BottomNavigationItemView unTag = bottomNavigationViewEx.getBottomNavigationItemView(selectedItem);

            if (unTag != null) {
                previousTitle = (String) unTag.getTag();
            }

            tintNavItem(unTag, R.color.colorPrimary);
        }

        tintNavItem(itemView, R.color.colorPrimary50);

        BaseFragment fragment = null;

        // A new fragment is created on every selection. switchFragment ignores it when a fragment
        // with this tag already exists.
        switch (item.getItemId()) {
            case R.id.menuDashboard:
                fragment = BaseFragment.createFragment(NewsFeedTabFragment.class);
                break;

            case R.id.menuHotLines:
                fragment = BaseFragment.createFragment(ContactsTabFragment.class);
                break;

            case R.id.menuSafeZone:
                fragment = BaseFragment.createFragment(SafeZoneTabFragment.class);
                break;

            case R.id.menuSettings:
                fragment = BaseFragment.createFragment(OptionsTabFragment.class);
                break;
        }

        if (fragment != null) {
            switchFragment(getSupportFragmentManager(), fragment, tag, previousTitle);
        }

        return true;
    }

    @Override
    protected void onPause() {
        super.onPause();

        if (notificationReceiver != null) {
            LocalBroadcastManager.getInstance(this).unregisterReceiver(notificationReceiver);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        // Relies on requestAppPermissions having already created permissionHelper.
        permissionHelper.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // userIds stays null until startServices has run.
        fetchNotifications();

        if (notificationReceiver == null) {
            notificationReceiver = new CallbackReceiver();
            notificationReceiver.setListener(this);
        }

        // Registered again on each resume, because onPause removes the registration.
        LocalBroadcastManager.getInstance(this).registerReceiver(notificationReceiver,
                new IntentFilter("com.peldania.assist.intent.action.NOTIFICATION"));
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onSafeZoneHotLine(SafeZoneHotLineEvent event) {
        // The event moves the bar to position 2, the safe-zone tab when menu order matches
        // position.
        bottomNavigationViewEx.setCurrentItem(2);
    }

    @Override
    public void onLocationSettingsSatisfied() {
        // Do nothing
    }

    @Override
    public void onStart() {
        super.onStart();

        // The location client connects only between onStart and onStop, once startServices has
        // created it.
        if (locationClient != null) {
            locationClient.connect();
        }
    }

    @Override
    public void onStop() {
        super.onStop();

        if (locationClient != null) {
            locationClient.disconnect();
        }
    }

    @Override
    public void dismissSnackbar() {
        if (snackbar != null) {
            snackbar.dismiss();
        }
    }

    // Pops the back stack of the current tab's child fragments, if any
    private boolean popChildBackStack() {
        // The tab fragment is found through the tag that onNavigationItemSelected stored on the
        // current item's view.
        Fragment containerFrag = getSupportFragmentManager().findFragmentByTag((String) bottomNavigationViewEx.getBottomNavigationItemView(bottomNavigationViewEx.getCurrentItem()).getTag());

        if (containerFrag == null) {
            return false;
        }

        FragmentManager childFragmentManager = containerFrag.getChildFragmentManager();

        // Only the top entry is checked. It is found by its back-stack name, so entries must be
        // named with their fragment's tag. The method pops only when that fragment is visible and
        // returns whether anything was removed.
        if (childFragmentManager.getBackStackEntryCount() > 0) {
            Fragment fragment = childFragmentManager.findFragmentByTag(childFragmentManager.getBackStackEntryAt(childFragmentManager.getBackStackEntryCount() - 1).getName());

            if ((fragment != null) && (fragment.isVisible())) {
                return fragment.getFragmentManager().popBackStackImmediate();
            }
        }

        return false;
    }

    private void setDisasterStatus(int ordinal) {
        // The server's last sign-in status is treated as a ThreatLevel position, and it only
        // applies while a disaster is declared.
        if (disasterMode) {
            setStatus(ThreatLevel.fromPosition(ordinal));
        } else {
            setStatus(ThreatLevel.None);
        }
    }

    private void setupBottomNavigation() {
        bottomNavigationViewEx.enableAnimation(false);
        bottomNavigationViewEx.setLabelVisibilityMode(LabelVisibilityMode.LABEL_VISIBILITY_LABELED);
        bottomNavigationViewEx.setItemHorizontalTranslationEnabled(false);
        // The listener is attached before selecting item 0, so any selection event that
        // setCurrentItem produces reaches onNavigationItemSelected.
        bottomNavigationViewEx.setOnNavigationItemSelectedListener(this);
        bottomNavigationViewEx.setCurrentItem(0);
    }

    private void setupViews() {
        // Notification badge
        badgeView = new NotificationBadgeView(this, notificationIcon);
        badgeView.setBadgeMargin(0);

        // All five buttons share this activity's onClick, which dispatches on view id.
        backButton.setOnClickListener(this);
        reportIncidentButton.setOnClickListener(this);
        rescueButton.setOnClickListener(this);
        notificationButton.setOnClickListener(this);
        signInButton.setOnClickListener(this);
    }

    private void openAppSettings() {
        Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
        Uri uri = Uri.fromParts("package", getPackageName(), null);

        intent.setData(uri);
        // The result comes back with code 10002 and goes through the safe-zone branch of
        // onActivityResult.
        startActivityForResult(intent, 10002);
    }

    private void openSignIn() {
        // In disaster mode, sign-in opens as optional (back allowed, not forced) and carries the
        // current threat level's ordinal. Outside disaster mode, the status is reset to None and
        // an info dialog is shown instead.
        if (disasterMode) {
            Intent intent = new Intent(this, SignInActivity.class);
            intent.putExtra("has_back", true);
            intent.putExtra("is_forced", false);
            intent.putExtra("disaster_last", getStatus().ordinal());
            startActivity(intent);
        } else {
            setStatus(ThreatLevel.None);
            AlertDialogs.showInfoRes(this, R.string.dialog_title_sign_in, R.string.dialog_message_no_disaster).show();
        }
    }

    private void setNotificationBadge(int count) {
        // For example, 0 gives an empty hidden badge, 7 shows "7" and 150 shows "99+".
        badgeView.setText(count > 0 ? count > 99 ? "99+" : "" + count : "");

        if (count > 0) {
            if (!badgeView.isShown()) {
                badgeView.show(true);
            }
        } else {
            badgeView.hide();
        }
    }

    private void showSnackbar(String message) {
        if (snackbar != null) {
            snackbar.dismiss();
        }

        // An indefinite snackbar stays until its Dismiss action is tapped or dismissSnackbar is
        // called.
        snackbar = Snackbar.make(mCoordinatorLayout, message, Snackbar.LENGTH_INDEFINITE);
        snackbar.setActionTextColor(getResources().getColor(R.color.violet_light));
        snackbar.setAction(R.string.dismiss, new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                snackbar.dismiss();
            }
        });

        snackbar.show();
    }

    private void tintNavItem(BottomNavigationItemView itemView, int colorRes) {
        // A missing item view, such as an unknown position, is ignored.
        if (itemView == null) {
            return;
        }

        itemView.setBackgroundColor(ContextCompat.getColor(this, colorRes));
    }

    // Press back twice within two seconds to exit
    private void exitOnSecondBackPress() {
        if (backPressedOnce) {
            finish();
            return;
        }

        backPressedOnce = true;
        Toast.makeText(this, R.string.back_to_exit, Toast.LENGTH_SHORT).show();

        // The handler is created on the main thread, so the reset runs there after 2000 ms.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                backPressedOnce = false;
            }
        }, 2000);
    }

    // Switch fragment, setup fragment specific options
    public void switchFragment(FragmentManager manager, Fragment fragment, String tag, String previousTag) {
        // Shows the fragment already registered under tag if there is one, and otherwise adds the
        // given fragment to containerFrame. The previous tab is then hidden in a separate
        // transaction. Reusing fragments by tag keeps each tab's state across switches.
        BaseFragment baseFragment;

        FragmentTransaction fragmentTransaction = manager.beginTransaction();

        if (manager.findFragmentByTag(tag) != null) {
            baseFragment = (BaseFragment) manager.findFragmentByTag(tag);
            fragmentTransaction.setTransition(FragmentTransaction.TRANSIT_NONE);
            fragmentTransaction.show(baseFragment);
            fragmentTransaction.commit();
        } else {
            baseFragment = (BaseFragment) fragment;
            fragmentTransaction.setTransition(FragmentTransaction.TRANSIT_NONE);
            fragmentTransaction.add(R.id.containerFrame, baseFragment, tag);
            fragmentTransaction.commit();
        }

        if (manager.findFragmentByTag(previousTag) != null) {
            FragmentTransaction fragmentTransaction1 = manager.beginTransaction();
            fragmentTransaction1.setTransition(FragmentTransaction.TRANSIT_NONE);
            fragmentTransaction1.hide(manager.findFragmentByTag(previousTag));
            fragmentTransaction1.commit();
        }

        // Update action bar components specific for a section
        String title = baseFragment.getTitle(this);

        setActionBarButtons(true, false);
        setTitle(title);

        // The options tab reloads its entries every time it is shown.
        if (baseFragment instanceof OptionsTabFragment) {
            OptionsTabFragment optionsFragment = (OptionsTabFragment) baseFragment;
            optionsFragment.refreshOptions();
        }

        // commit runs asynchronously, so a tab added during this same call is usually not yet
        // added, and this step is skipped for it. For a shown tab, the profile action icon is
        // refreshed only when the profile screen is its first child fragment.
        if (baseFragment.isAdded() &&
                baseFragment.getChildFragmentManager() != null &&
                baseFragment.getChildFragmentManager().getFragments() != null &&
                baseFragment.getChildFragmentManager().getFragments().get(0) instanceof OptionsProfileFragment) {
            OptionsProfileFragment profileFragment = (OptionsProfileFragment) baseFragment.getChildFragmentManager().getFragments().get(0);
            profileFragment.updateActionIcon();
        }
    }

    @Override
    public void onConnected(@Nullable Bundle bundle) {
        // Do nothing
    }

    @Override
    public void onConnectionSuspended(int i) {
        // Do nothing
    }

    @Override
    public void onConnectionFailed(@NonNull ConnectionResult connectionResult) {
        // Do nothing
    }

    @Override
    public void startServices() {
        // Setup data
        userIds = new Ids();
        // userIds is built before the Play Services check, so notification fetches carry an id
        // even when the services below never start.
        userIds.setUserId(userSession.getUserId() == null ? notifId : userSession.getUserId());

        // Check if play services is available before proceeding to services.
        if (MiscUtils.checkPlayServices(this)) {
            onBeforeSetup();

            Intent registerServiceIntent = new Intent(this, FirebaseRegistrationIntentService.class);

            startService(registerServiceIntent);

            // Kept in a field so onStart and onStop can connect and disconnect it.
            locationClient = new LocationHandler(this, this, this);
            locationClient.start(this);
        }
    }

    private void sendNewsFeedCommand(NewsFeedFragment.Section cmdCenter) {
        FragmentManager fm = getSupportFragmentManager();
        // One entry is popped from the activity's back stack before the filter is applied. The
        // filter only applies if the fragment tagged "Dashboard" is the news feed tab.
        fm.popBackStack();
        Fragment fragment = fm.findFragmentByTag("Dashboard");

        if (fragment != null && (fragment instanceof NewsFeedTabFragment)) {
            ((NewsFeedTabFragment) fragment).applyFilter(cmdCenter);
        }
    }

    // Data from fetchNotifications
    private void applyNotification(Notification notificationData) {
        // Set data
        String count = notificationData.getCount();
        // All three static lists are replaced, not appended to, with the response contents. The
        // count string must parse as an integer for the badge.
        disasterMode = notificationData.isDisasterMode();
        disasters.clear();
        disasters.addAll(notificationData.getDisasters());

        notificationCmdIds.clear();
        notificationCmdIds.addAll(notificationData.getCmdIds());

        reportIncidentIds.clear();
        reportIncidentIds.addAll(notificationData.getReportIncidentIds());

        // Set UI
        setNotificationBadge(Integer.parseInt(count));
        // The disaster flag and list are refreshed above, so the status and first-disaster alert
        // below use the new response.
        setDisasterStatus(notificationData.getLastSignInStatus());
        showFirstDisasterAlert();
    }

    /**
     * On response code 0, the sent list is cleared locally, with command ids checked first to
     * mirror onClick. If the badge is visible, it then shows the remaining unread total or resets
     * when none remain. For example, with 3 command ids and 2 report ids, marking the command ids
     * leaves the badge at "2". Code 2 shows the invalid-token dialog. Code 1 and network errors
     * change nothing.
     */
    public void markNotificationsRead(final NotifMarkRead notifData) {
        apiService.markNotificationRead(userSession.getAccessToken(), notifData)
                .enqueue(new NetworkCallback<BaseAPI>() {
                    @Override
                    public void onSuccess(retrofit2.Call<BaseAPI> call, retrofit2.Response<BaseAPI> response) {
                        if (response.isSuccessful()) {
                            BaseAPI data = response.body();

                            if (data != null) {
                                switch (data.getResponseCode()) {
                                    case 0:
                                        if (!notifData.getCmdIds().isEmpty()) {
                                            notificationCmdIds.clear();
                                        } else if (!notifData.getReportIncidentIds().isEmpty()) {
                                            reportIncidentIds.clear();
                                        }

                                        if (badgeView.isShown()) {
                                            // Update UI

                                            int totalNotif = notificationCmdIds.size() + reportIncidentIds.size();

                                            if (totalNotif > 0) {
                                                badgeView.setText(String.valueOf(totalNotif));
                                            } else {
                                                badgeView.reset();
                                                badgeView.setText("");
                                            }
                                        }

                                        break;
                                    case 1:
                                        break;
                                    case 2:
                                        sessionManager.showTokenInvalidDialog(DashboardActivity.this);
                                        break;
                                }
                            }
                        }
                    }

                    @Override
                    public void onError(retrofit2.Call<BaseAPI> call, Throwable t) {
                    }
                });
    }

    private void updateNotificationCount() {
        NotificationManager notificationmanager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);

        if (notificationmanager != null) {
            // getActiveNotifications needs API 23, so older devices leave the launcher badge
            // unchanged.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                StatusBarNotification[] notifications = notificationmanager.getActiveNotifications();

                if (notifications != null) {
                    ShortcutBadger.applyCount(this, notifications.length);
                }
            }
        }
    }

    /**
     * Keeps a second disaster dialog from opening on top of the first. It is set when the dialog
     * opens and cleared by its Sign In action.
     */
    boolean disasterDialogShown = false;

    private void showDisasterAlert(Disaster disaster) {
        if (!disasterDialogShown) {
            disasterDialogShown = true;

            AlertDialogs.showErrorLongWithAction(DashboardActivity.this,
                    "A disaster has been declared",
                    disaster.getName(),
                    "Cancel",
                    "Sign In",
                    new SweetAlertDialog.OnSweetClickListener() {
                        @Override
                        public void onClick(SweetAlertDialog sweetAlertDialog) {
                            disasterDialogShown = false;
                            Intent intent = new Intent(DashboardActivity.this, SignInActivity.class);
                            // The whole disasters list is serialized to JSON under disaster_id.
                            // Request code 291 lets onActivityResult close the dashboard when
                            // sign-in returns 292.
                            intent.putExtra("disaster_id", new Gson().toJson(disasters));
                            intent.putExtra("has_back", false);
                            intent.putExtra("is_forced", true);
                            startActivityForResult(intent, 291);
                            sweetAlertDialog.dismiss();
                        }
                    }).show();
        }
    }

    private void showFirstDisasterAlert() {
        // Only the first disaster is shown, and only while disaster mode is on and the list has
        // entries.
        if (!disasterMode || disasters == null || disasters.isEmpty()) {
            return;
        }

        showDisasterAlert(disasters.get(0));
    }

    @Override
    public void onIntentReceived(Intent intent) {
        // Each local NOTIFICATION broadcast triggers a fresh fetch.
        fetchNotifications();
    }

    @Override
    public void onResolutionRequired(Status status) {
        try {
            // Resolution uses request code 10002, so its result is forwarded to the safe-zone map.
            status.startResolutionForResult(this, 10002);
        } catch (IntentSender.SendIntentException e) {
            e.printStackTrace();
        }
    }

    private void fetchNotifications() {
        // Response code 0 applies the data unless the user was deleted. A deleted user, like code
        // 2, gets the invalid-token dialog. Code 1 and network errors leave the previous state
        // unchanged.
        apiService.getNotificationCount(userSession.getAccessToken(), userIds)
                .enqueue(new NetworkCallback<Wrapper<Notification>>() {
                    @Override
                    public void onSuccess(retrofit2.Call<Wrapper<Notification>> call, retrofit2.Response<Wrapper<Notification>> response) {
                        Wrapper<Notification> data;

                        if (response.isSuccessful()) {
                            data = response.body();

                            if (data != null) {
                                switch (data.getResponseCode()) {
                                    case 0:
                                        if (!data.getData().isUserDeleted()) {
                                            applyNotification(data.getData());
                                        } else {
                                            sessionManager.showTokenInvalidDialog(DashboardActivity.this);
                                        }

                                        break;
                                    case 1:
                                        break;
                                    case 2:
                                        sessionManager.showTokenInvalidDialog(DashboardActivity.this);
                                        break;
                                }
                            }
                        }
                    }

                    @Override
                    public void onError(retrofit2.Call<Wrapper<Notification>> call, Throwable t) {
                    }
                });
    }
}
