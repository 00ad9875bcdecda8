/*
 * Shows the terms and conditions text with a checkbox and an accept button that lead to
 * LoginFormActivity. initContent reads the stored acceptance flag from SessionManager and hands it
 * to a TermsPresenterImpl. That presenter calls back through TermsView to pick an HTML rendering
 * path by platform version and to act on acceptance. On acceptance the activity saves the flag,
 * opens the login form and finishes. The accept button's enabled state and colour follow the
 * checkbox through updateAcceptButton, while the email button goes straight to the login form
 * without recording acceptance.
 */
package com.peldania.assist.activities.login.terms_and_conditions;

import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.support.annotation.ColorInt;
import android.support.annotation.ColorRes;
import android.support.annotation.DrawableRes;
import android.support.v4.content.ContextCompat;
import android.text.Html;
import android.view.View;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnCheckedChanged;
import butterknife.OnClick;

import com.peldania.assist.R;
import com.peldania.assist.activities.BaseActivity;
import com.peldania.assist.activities.login.LoginFormActivity;
import com.peldania.assist.dialogs.AlertDialogs;
import com.peldania.assist.utils.ListTagHandler;
import com.peldania.assist.utils.MiscUtils;
import com.peldania.assist.utils.SessionManager;
import com.peldania.assist.utils.UiUtils;

public class TermsAndConditionsActivity extends BaseActivity implements View.OnClickListener, TermsView {

    @BindView(R.id.btnLoginEmail)     Button btnLoginEmail;
    /**
     * Its checked state is the only input to updateAcceptButton and to the value passed to the
     * presenter on accept.
     */
    @BindView(R.id.cbTerms)           CheckBox checkBox;
    @BindView(R.id.bAccept)           Button bAccept;
    @BindView(R.id.tvToolbarTitle)    TextView tvToolbarTitle;
    @BindView(R.id.tvTerms)           TextView tvTerms;
    @BindView(R.id.webView)           WebView webView;

    TermsPresenter presenter;

    @Override
    protected void initContent() {
        btnLoginEmail.setOnClickListener(this);

        boolean isAccepted = SessionManager.getInstance(this).isTermsAccepted();

        tvToolbarTitle.setText(R.string.header_terms_conditions);

        presenter = new TermsPresenterImpl(this);
        // When terms were accepted earlier, this calls onTermsAccepted at once, which starts the
        // login form and finishes; the remaining setup steps still run on the finishing activity.
        presenter.restoreAccepted(isAccepted);

        presenter.displayTerms();

        if(MiscUtils.checkPlayServices(this)){
            onBeforeSetup();
        }

        // Syncs the button with the checkbox's starting state, since the checked-change listener
        // only fires on later changes.
        updateAcceptButton();
    }

    @Override
    protected int getLayoutId() { return R.layout.activity_login_menu; }

    @OnClick(R.id.bAccept)
    public void acceptTermsAndConditions() {
        if(UiUtils.isClickAllowed()) {
            boolean accepted = checkBox.isChecked();
            presenter.setAccepted(accepted);
        }
    }

    @OnCheckedChanged(R.id.cbTerms)
    public void agreeWithTerms(boolean isChecked){
        updateAcceptButton();
    }

    /**
     * Example: unchecked makes the button not clickable, not enabled and not focusable, with a
     * solid gray background; checked sets all three true and puts the themed drawable back in
     * place of the flat colour.
     */
    private void updateAcceptButton() {
        boolean accepted = checkBox.isChecked();

        bAccept.setClickable(accepted);
        bAccept.setEnabled(accepted);
        bAccept.setFocusable(accepted);

        if(!accepted) {
            // Paint disabled
            bAccept.setBackgroundColor(getColorCompat(R.color.GRAY));
        }else {
            // Revert back
            final Drawable drawable = getDrawableCompat(R.drawable.theme_positive_button_primary);
            bAccept.setBackground(drawable);
        }
    }

    protected Drawable getDrawableCompat(@DrawableRes int drawableRes) {
        return ContextCompat.getDrawable(this, drawableRes);
    }

    @ColorInt
    protected int getColorCompat(@ColorRes int colorRes) {
        return ContextCompat.getColor(this, colorRes);
    }

    @SuppressWarnings("deprecation")
    @Override
    public void showTermsError() {
        AlertDialogs.showInfo(TermsAndConditionsActivity.this, "Terms and Conditions", "Please accept terms and conditions to proceed.").show();
    }

    @Override
    public void showTermsLegacy() {
        // Below API 24 a ListTagHandler is passed as the Html tag handler for tags the platform
        // parser leaves to it.
        CharSequence styledText = Html.fromHtml(getString(R.string.terms_and_conditions), null, new ListTagHandler());
        tvTerms.setText(styledText);
    }

    @Override
    public void showTermsModern() {
        // FROM_HTML_MODE_LEGACY exists only from API 24, so the presenter calls this method only
        // on those versions.
        CharSequence styledText = Html.fromHtml(getString(R.string.terms_and_conditions), Html.FROM_HTML_MODE_LEGACY);
        tvTerms.setText(styledText);
    }

    @Override
    public void onTermsAccepted() {
        // Persisted so a later launch passes true to restoreAccepted and leaves this screen at
        // once.
        SessionManager.getInstance(this).setTermsAccepted(true);

        SessionManager.getInstance(this).isTemporaryPassword();

        // proceed to the login form
        startActivity(new Intent(this, LoginFormActivity.class));
        // finish keeps this screen off the back stack, so Back from the login form does not return
        // here.
        finish();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btnLoginEmail:
                if(UiUtils.isClickAllowed()) {
                    startActivity(new Intent(this, LoginFormActivity.class));
                    finish();
                }
                break;
        }
    }
}
