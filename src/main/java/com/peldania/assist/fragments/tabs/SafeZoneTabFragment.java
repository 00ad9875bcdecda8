/*
 * Tab container that inflates a frame layout and, the first time its activity is created, places
 * an AssistMapFragment in it through the child fragment manager without a back stack entry.
 */
package com.peldania.assist.fragments.tabs;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.peldania.assist.R;
import com.peldania.assist.fragments.BaseFragment;
import com.peldania.assist.fragments.maps.AssistMapFragment;

public class SafeZoneTabFragment extends BaseFragment {

    /**
     * Keeps the map fragment from being added again when onActivityCreated repeats for the same
     * instance.
     */
    private boolean loaded;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // A null parent means the layout's root layout parameters are ignored.
        return inflater.inflate(R.layout.framelayout_container, null);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        if (!loaded) {
            loaded = true;
            replaceFragment(getChildFragmentManager(), R.id.flContainer, new AssistMapFragment(), false);
        }
    }

    @Override
    public String getTitle(Context context) {
        return context.getString(R.string.header_safe_zone);
    }
}
