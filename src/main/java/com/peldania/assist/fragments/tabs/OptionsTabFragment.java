/*
 * Tab container that hosts an OptionsFragment and relays titles to it. On first activity creation
 * it creates the fragment, keeps a reference and puts it into the frame layout. Tab pages call
 * setOptionsTitle from onViewCreated, and refreshOptions asks the fragment to post its tab title
 * again.
 */
package com.peldania.assist.fragments.tabs;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.peldania.assist.R;
import com.peldania.assist.fragments.BaseFragment;
import com.peldania.assist.fragments.options.OptionsFragment;

public class OptionsTabFragment extends BaseFragment {

    /**
     * Set only in onActivityCreated, so setOptionsTitle throws a NullPointerException if called
     * before that.
     */
    private OptionsFragment optionsFragment;
    private boolean loaded;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflated with a null parent, so the layout's root layout parameters are not applied.
        return inflater.inflate(R.layout.framelayout_container, null);
    }

    public void setOptionsTitle(String title) {
        optionsFragment.setTabTitle(title);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        if (!loaded) {
            loaded = true;
            optionsFragment = new OptionsFragment();
            replaceFragment(getChildFragmentManager(), R.id.flContainer, optionsFragment, false);
        }
    }

    @Override
    public String getTitle(Context context) {
        return context.getString(R.string.header_options_settings);
    }

    /**
     * Does nothing until onActivityCreated has created the options fragment.
     */
    public void refreshOptions() {
        if (optionsFragment != null) optionsFragment.postTabTitle();
    }
}
