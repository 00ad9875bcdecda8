/*
 * Base screen for the app's activities. It inflates the subclass layout, binds views, loads the
 * user session and builds a custom toolbar, then hands off to onInitState and initContent. While a
 * screen is resumed it listens for connectivity changes and routes them to showNoConnection and
 * dismissSnackbar, and each resume clears the launcher badge and all notifications. Subclasses
 * drive the toolbar through setActionBarButtons, setCustomMenuIcon/Text, setTitle and setStatus,
 * which all work on the views found in setupActionBar. A static flag records whether a
 * BaseActivity is currently resumed.
 */
package com.peldania.assist.activities;

import android.app.NotificationManager;
import android.content.IntentFilter;
import android.graphics.drawable.Drawable;
import android.net.ConnectivityManager;
import android.os.Bundle;
import android.os.IBinder;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.ActionBar;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.peldania.assist.R;
import com.peldania.assist.http.models.response.UserSession;
import com.peldania.assist.model.Availability;
import com.peldania.assist.object.ThreatLevel;
import com.peldania.assist.utils.NetworkStateReceiver;
import com.peldania.assist.utils.SessionManager;
import com.peldania.assist.utils.Unimplemented;

import me.leolin.shortcutbadger.ShortcutBadger;

import org.greenrobot.eventbus.Subscribe;

public abstract class BaseActivity extends AppCompatActivity
		implements NetworkStateReceiver.ConnectivityListener {

	/**
	 * Static, so one value is shared by every BaseActivity subclass. onResume sets it and onPause
	 * clears it, so it reports whether some screen of this type is in the foreground, given that
	 * Android pauses the old activity before resuming the next.
	 */
	private static boolean isResumed = false;

	protected void onBeforeSetup() {
	}

	public static boolean isActivityResumed() {
		return isResumed;
	}

	@BindView(R.id.tool_bar)
	Toolbar mToolbar;

	private NetworkStateReceiver networkReceiver;
	private Unimplemented cleanupTask;

	/**
	 * The toolbar fields below are filled only by setupActionBar, so they stay null on a layout
	 * without tool_bar.
	 */
	protected TextView titleView;
	public RelativeLayout backButton;
	protected View notificationButton;
	protected View signInButton;
	protected View reportIncidentButton;
	protected View rescueButton;
	public View customMenuIcon;
	protected View customMenuText;

	protected ImageView signInIcon;
	protected ImageView notificationIcon;
	protected ImageView customMenuImage;
	protected TextView customMenuTextView;

	private ThreatLevel status = ThreatLevel.None;
	private UserSession userSession;

	protected abstract int getLayoutId();

	protected abstract void initContent();

	protected void onInitState(Bundle savedState){
	}

	protected void onTextFieldChanged(EditText editText){
	}

	protected String getScreenName()
	{
		return this.getClass().getSimpleName();
	}

	private void setupActionBar() {
		if(mToolbar==null)
			return;
		setSupportActionBar(mToolbar);
		ActionBar actionbar = getSupportActionBar();
		if (actionbar != null) {
			actionbar.setHomeAsUpIndicator(android.R.color.transparent);
			actionbar.setDisplayOptions(ActionBar.DISPLAY_SHOW_CUSTOM | ActionBar.DISPLAY_HOME_AS_UP);

			actionbar.setDisplayShowHomeEnabled(false);
			actionbar.setDisplayShowCustomEnabled(true);
			actionbar.setDisplayShowTitleEnabled(false);
		}

		// Inflated with no parent and then added to the toolbar below, so the lookups must search
		// customNav because it is not yet part of the window.
		View customNav = LayoutInflater.from(this).inflate(R.layout.actionbar_agc, null);
		titleView = customNav.findViewById(R.id.tvTitle);
		backButton = customNav.findViewById(R.id.abBack);
		reportIncidentButton = customNav.findViewById(R.id.abReportIncident);
		rescueButton = customNav.findViewById(R.id.abRescue);
		notificationButton = customNav.findViewById(R.id.abNotification);
		signInButton = customNav.findViewById(R.id.abSignIn);
		signInIcon = customNav.findViewById(R.id.ivSignIn);
		notificationIcon = customNav.findViewById(R.id.ivNotification);
		customMenuIcon = customNav.findViewById(R.id.abCustomMenuIcon);
		customMenuImage = customNav.findViewById(R.id.ivCustomMenuIcon);
		customMenuText = customNav.findViewById(R.id.abCustomMenuText);
		customMenuTextView = customNav.findViewById(R.id.tvCustomMenuText);

		mToolbar.addView(customNav);
	}

	private void registerNetworkReceiver() {
		// Created once and kept across pause and resume, so the listener is added only once;
		// onDestroy drops the reference.
		if (networkReceiver == null) {
			networkReceiver = new NetworkStateReceiver();
			networkReceiver.addListener(this);
		}
		IntentFilter filter = new IntentFilter();
		filter.addAction(ConnectivityManager.CONNECTIVITY_ACTION);
		filter.addAction("com.peldania.assist.CONNECTIVITY_ACTION_LOLLIPOP");
		// Registered on every resume and unregistered on every pause, so the pair must stay
		// balanced or unregisterReceiver throws for a receiver that is not registered.
		registerReceiver(networkReceiver, filter);

		networkReceiver.register(getApplicationContext());
	}

	private void clearBadgeCount() {
		// A count of zero removes the badge from the launcher icon.
		ShortcutBadger.applyCount(this, 0);
	}

	private void unregisterNetworkReceiver() {
		if (networkReceiver != null) {
			unregisterReceiver(networkReceiver);

			networkReceiver.unregister(getApplicationContext());
		}
	}

	@Override
	public void onConnected() {
		dismissSnackbar();
	}

	@Override
	public void onDisconnected() {
		showNoConnection();
	}

	public void showNoConnection() {
	}

	public void dismissSnackbar() {
	}

	@Subscribe
	public void onAppUpdateEvent(Availability updateEvent) {
		updateEvent.isAvailable();
		throw null;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The layout must be set before ButterKnife.bind so the annotated views, including
		// tool_bar, can be found.
		setContentView(getLayoutId());
		ButterKnife.bind(this);
		getSupportFragmentManager();

		// Loaded before setupActionBar and initContent because setActionBarButtons reads
		// userSession.isRescuer().
		userSession = SessionManager.getInstance(getApplicationContext()).getSession();

		setupActionBar();
		// Saved state is handed to subclasses before initContent builds the screen, so content can
		// depend on restored values.
		onInitState(savedInstanceState);
		initContent();

	}

	@Override
	protected void onDestroy() {
		super.onDestroy();

		if(cleanupTask!=null) {
			cleanupTask.fail();
			throw null;
		}

		networkReceiver = null;

	}

	@Override
	protected void onPause() {
		super.onPause();
		isResumed = false;
		unregisterNetworkReceiver();
	}

	@Override
	protected void onResume() {
		super.onResume();
		isResumed = true;
		clearBadgeCount();
		((NotificationManager) getSystemService(NOTIFICATION_SERVICE)).cancelAll();
		registerNetworkReceiver();
	}

	@Override
	protected void onStart() {
		super.onStart();
	}

	@Override
	protected void onStop() {
		super.onStop();
	}

	public void setStatus(ThreatLevel status) {
		Drawable bottomDrawable = null;

		// A null status is ignored and keeps both the stored status and the current icon
		// background.
		if (status == null) {
			return;
		} else {
			this.status = status;
		}

		// Each of the four handled levels picks its own drawable; for example, Critical sets
		// sign_in_status_critical. A level with no case leaves bottomDrawable null, which clears
		// the background.
		switch (status) {
			case None:
				bottomDrawable = ContextCompat.getDrawable(this, R.drawable.sign_in_status_none);
				break;
			case Critical:
				bottomDrawable = ContextCompat.getDrawable(this, R.drawable.sign_in_status_critical);
				break;
			case UnderThreat:
				bottomDrawable = ContextCompat.getDrawable(this, R.drawable.sign_in_status_under_threat);
				break;
			case Safe:
				bottomDrawable = ContextCompat.getDrawable(this, R.drawable.sign_in_status_safe);
				break;
		}
		signInIcon.setBackground(bottomDrawable);
	}

	public ThreatLevel getStatus() {
		return this.status;
	}

	/**
	 * actionsVisible shows the report, notification and sign-in buttons. The rescue button also needs
	 * userSession.isRescuer(). Both custom menu items are always hidden, so call
	 * setCustomMenuIcon/Text after this to show them.
	 */
	public void setActionBarButtons(boolean actionsVisible, boolean backVisible) {
		// Guarded because the toolbar views are only found when tool_bar exists.
		if(mToolbar==null)
			return;

		backButton.setVisibility(backVisible?View.VISIBLE:View.GONE);
		reportIncidentButton.setVisibility(actionsVisible ? View.VISIBLE : View.GONE);
		notificationButton.setVisibility(actionsVisible ? View.VISIBLE : View.GONE);
		signInButton.setVisibility(actionsVisible ? View.VISIBLE : View.GONE);
		// Example: actionsVisible true for a non-rescuer shows the report, notification and
		// sign-in buttons but keeps rescue hidden.
		rescueButton.setVisibility(userSession.isRescuer() && actionsVisible ? View.VISIBLE : View.GONE);
		customMenuIcon.setVisibility(View.GONE);
		customMenuText.setVisibility(View.GONE);
	}


	public void setCustomMenuIcon(boolean visible, int imageRes) {
		customMenuIcon.setVisibility(visible ? View.VISIBLE : View.GONE);
		// A zero resource id changes only the visibility and keeps the image already shown.
		if (imageRes != 0) {
			customMenuImage.setImageDrawable(getDrawable(imageRes));
		}
	}

	public void setCustomMenuText(boolean visible, int textRes) {
		customMenuText.setVisibility(visible ? View.VISIBLE : View.GONE);
		// Same rule as setCustomMenuIcon: zero keeps the current text.
		if (textRes != 0) {
			customMenuTextView.setText(getString(textRes));
		}
	}

	public void setTitle(String title) {
		if(mToolbar==null)
			return;

		titleView.setText(title);
	}

	public void showToast(String message) {
		Toast.makeText(this, message, Toast.LENGTH_LONG).show();
	}

	protected void hideKeyboard(IBinder windowToken){
		InputMethodManager inputManager = (InputMethodManager) getSystemService(
				INPUT_METHOD_SERVICE);
		inputManager.hideSoftInputFromWindow(windowToken, 0);
	}

	protected int getStatusBarHeight() {
		int result = 0;
		// Looks up the platform's own status-bar dimension by name. getIdentifier returns 0 when
		// it is absent, and the method then returns 0.
		int resourceId = getResources().getIdentifier("status_bar_height", "dimen", "android");
		if (resourceId > 0) {
			result = getResources().getDimensionPixelSize(resourceId);
		}
		return result;
	}

	/**
	 * Inner class tied to this activity. Attach one per EditText so every edit calls
	 * onTextFieldChanged with that field, which lets a subclass validate its fields in one place.
	 */
	public class FieldTextWatcher implements TextWatcher{

		EditText editText;

		public FieldTextWatcher(EditText editText){
			this.editText = editText;
		}

		@Override
		public void beforeTextChanged(CharSequence s, int start, int count, int after) {

		}

		@Override
		public void onTextChanged(final CharSequence s,  int start, int before, final int count) {
			BaseActivity.this.onTextFieldChanged(editText);
		}

		@Override
		public void afterTextChanged(Editable s) {

		}
	}
}
