/*
 * Shared base for the app's fragments: static factories build instances by reflection, and helpers
 * drive the host's toolbar, swap fragments into containers, pop the back stack and start
 * activities. setupToolbar assumes the host activity is a DashboardActivity, and the back button
 * handler it installs calls goBack, which pops the fragment manager's back stack. replaceFragment
 * puts one fragment into a layout slot, keyed by its class simple name, and is used by
 * addChildFragment and by the tab containers. setMenuVisibility turns a visible menu into an
 * onSelected callback that subclasses can override.
 */
package com.peldania.assist.fragments;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.text.TextUtils;
import android.view.View;

import com.peldania.assist.activities.BaseActivity;
import com.peldania.assist.activities.dashboard.DashboardActivity;

public class BaseFragment extends Fragment {

    /**
     * Relies on the class having an accessible no-arg constructor; if instantiation fails the
     * stack trace is printed and null is returned, so callers must handle a null result.
     */
    public static <T extends BaseFragment> T createFragment(Class<T> clazz, Bundle args) {
        T fragment = null;
        try {
            fragment = clazz.newInstance();
            fragment.setArguments(args);
        } catch (java.lang.InstantiationException | IllegalAccessException e) {
            e.printStackTrace();
        }
        return fragment;
    }

    public static <T extends BaseFragment> T createFragment(Class<T> clazz) {
        return createFragment(clazz, null);
    }

    /**
     * The cast throws ClassCastException if the host is not a DashboardActivity; a null or empty
     * title is shown as "".
     */
    protected void setupToolbar(String title, boolean showBack) {
        final DashboardActivity activity = (DashboardActivity) getActivity();
        activity.setActionBarButtons(!showBack, showBack);
        activity.setTitle(TextUtils.isEmpty(title) ? "" : title);
        if (showBack) {
            activity.backButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The listener removes itself before navigating, so a second tap before the
                    // next setupToolbar call cannot pop the back stack again.
                    activity.backButton.setOnClickListener(null);
                    goBack();
                }
            });
        }
    }

    /**
     * A null fragment is ignored. The tag is the class simple name, so each manager tracks at most
     * one fragment per class: if a ContactsFragment is already registered under
     * "ContactsFragment", that existing instance is used and the passed one is dropped.
     */
    protected void replaceFragment(FragmentManager fm, int containerId, Fragment f, boolean addToBackStack) {
        if (f != null) {
            String fTag = f.getClass().getSimpleName();
            // Reuse a fragment already registered under the same tag.
            Fragment tempFragment = fm.findFragmentByTag(fTag);
            if (tempFragment != null) f = tempFragment;
            FragmentTransaction ft = fm.beginTransaction();
            if (addToBackStack) {
                ft.addToBackStack(fTag);
            }
            ft.replace(containerId, f, fTag);
            ft.commit();
            // Running the transaction now means the new child can be found by container id or tag
            // as soon as this returns, which NewsFeedTabFragment.applyFilter relies on.
            fm.executePendingTransactions();
        }
    }

    protected void goBack() {
        if (getFragmentManager() != null)
            getFragmentManager().popBackStack();
    }

    /**
     * onSelected fires only when the menu becomes visible and the fragment is attached, since
     * getContext is null when it is detached.
     */
    @Override
    public void setMenuVisibility(boolean menuVisible) {
        super.setMenuVisibility(menuVisible);
        if (getContext() != null && menuVisible) {
            onSelected();
        }
    }

    /**
     * Does nothing by default; subclasses override it to react to becoming the visible page.
     */
    public void onSelected() {

    }

    protected void addChildFragment(int containerId, Fragment f) {
        replaceFragment(getChildFragmentManager(), containerId, f, true);
    }

    protected void launchActivityForResult(Class<? extends BaseActivity> activity, int code, Bundle extras) {
        Intent i = new Intent(getActivity(), activity);
        i.putExtras(extras);
        startActivityForResult(i, code);
    }

    protected void launchActivityForResult(Class<? extends BaseActivity> activity, int code) {
        startActivityForResult(new Intent(getActivity(), activity), code);
    }

    protected void launchActivity(Class<? extends BaseActivity> activity, Bundle extras) {
        Intent i = new Intent(getActivity(), activity);
        i.putExtras(extras);
        startActivity(i);
    }

    public String getTitle(Context context) {
        return "";
    }
}
