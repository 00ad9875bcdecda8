/*
 * Base for tab pages shown inside an OptionsTabFragment: when its view is created it reports its
 * tab title to that parent and subscribes to the default EventBus, unsubscribing when the view is
 * destroyed. TitleHolder events, delivered on the main thread, set the dashboard toolbar title
 * with a back button. The action icon helpers also assume a DashboardActivity host.
 */
package com.peldania.assist.fragments.tabs;

import android.os.Bundle;
import android.view.View;

import com.peldania.assist.activities.dashboard.DashboardActivity;
import com.peldania.assist.fragments.BaseFragment;
import com.peldania.assist.model.TitleHolder;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public abstract class AbstractTabFragment extends BaseFragment {

    public abstract String getTabTitle();

    public void setActionIcon(boolean visible, int resId) {
        final DashboardActivity activity = (DashboardActivity) getActivity();
        activity.setCustomMenuIcon(visible, resId);
    }

    public void setActionClickListener(View.OnClickListener listener) {
        final DashboardActivity activity = (DashboardActivity) getActivity();
        activity.customMenuIcon.setOnClickListener(listener);
    }

    @Override
    public void onDestroyView() {
        // Paired with the register call in onViewCreated so each view lifetime registers once;
        // EventBus throws if the same subscriber registers twice.
        EventBus.getDefault().unregister(this);
        super.onDestroyView();
    }

    /**
     * Each registered tab fragment receives every posted TitleHolder and calls setupToolbar with
     * it.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onOptionsTabEvent(TitleHolder event) {
        setupToolbar(event.getTitle(), true);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        ((OptionsTabFragment)getParentFragment()).setOptionsTitle(getTabTitle());
        EventBus.getDefault().register(this);
    }
}
