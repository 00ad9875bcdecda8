/*
 * Tab container that inflates a frame layout and, the first time its activity is created, puts a
 * ContactsFragment into it through the child fragment manager without a back stack entry.
 */
package com.peldania.assist.fragments.tabs;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.peldania.assist.R;
import com.peldania.assist.fragments.BaseFragment;
import com.peldania.assist.fragments.ContactsFragment;

public class ContactsTabFragment extends BaseFragment {

    /**
     * Per-instance flag: it survives the view being rebuilt on the same instance, so the child is
     * added only once, but a new instance starts at false again.
     */
    private boolean loaded;

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        if (!loaded) {
            loaded = true;
            replaceFragment(getChildFragmentManager(), R.id.flContainer, new ContactsFragment(), false);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.framelayout_container, container, false);
    }

    @Override
    public String getTitle(Context context) {
        return context.getString(R.string.header_contacts);
    }
}
