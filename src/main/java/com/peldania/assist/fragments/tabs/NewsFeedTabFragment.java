/*
 * Tab container that inflates a frame layout, loads a NewsFeedFragment into it on first activity
 * creation and forwards section filters to that child.
 */
package com.peldania.assist.fragments.tabs;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.peldania.assist.R;
import com.peldania.assist.fragments.BaseFragment;
import com.peldania.assist.fragments.NewsFeedFragment;

public class NewsFeedTabFragment extends BaseFragment {

    /**
     * Prevents a second NewsFeedFragment when onActivityCreated runs again for this instance.
     */
    private boolean loaded;

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        if (!loaded) {
            loaded = true;
            // load
            replaceFragment(getChildFragmentManager(), R.id.flContainer, new NewsFeedFragment(), false);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.framelayout_container, container, false);
    }

    @Override
    public String getTitle(Context context) {
        return context.getString(R.string.header_newsfeed);
    }

    /**
     * Finds the child by container id, which works because replaceFragment ran its transaction
     * immediately; before onActivityCreated no child exists and the call throws a
     * NullPointerException.
     */
    public void applyFilter(NewsFeedFragment.Section section) {
        NewsFeedFragment f = (NewsFeedFragment) getChildFragmentManager().findFragmentById(R.id.flContainer);
        f.showSection(section, true);
    }
}
