/*
 * Wires the fragment's annotated view fields: the constructor looks up each view by id in the
 * inflated layout, casting it where a type is given, and assigns it to the matching field. unbind
 * drops those references again. ButterKnife.bind in onCreateView leads here, so the fields are set
 * before onViewCreated runs. The description string passed with each lookup names the field in the
 * error ButterKnife raises when an id is missing from the layout.
 */
package com.peldania.assist.fragments;

import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.peldania.assist.R;
import com.peldania.assist.widgets.ProgressLayout;

public class ContactsFragment_ViewBinding implements Unbinder {
  private ContactsFragment target;

  public ContactsFragment_ViewBinding(ContactsFragment target, View source) {
    this.target = target;

    // mRootView stays a plain View with no cast because it only serves as the snackbar anchor.
    target.mRootView = Utils.findRequiredView(source, R.id.root, "field 'mRootView'");
    target.etSearch = Utils.findRequiredViewAsType(source, R.id.etSearch, "field 'etSearch'", EditText.class);
    target.lvContacts = Utils.findRequiredViewAsType(source, R.id.lvContacts, "field 'lvContacts'", ListView.class);
    target.mSwipeRefreshLayout = Utils.findRequiredViewAsType(source, R.id.swipeRefreshLayout, "field 'mSwipeRefreshLayout'", SwipeRefreshLayout.class);
    target.ivClear = Utils.findRequiredViewAsType(source, R.id.ivClear, "field 'ivClear'", ImageView.class);
    target.mProgressLayout = Utils.findRequiredViewAsType(source, R.id.progressLayout, "field 'mProgressLayout'", ProgressLayout.class);
  }

  @Override
  public void unbind() {
    ContactsFragment target = this.target;
    // A second unbind throws, because target is cleared below before the fields are nulled.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRootView = null;
    target.etSearch = null;
    target.lvContacts = null;
    target.mSwipeRefreshLayout = null;
    target.ivClear = null;
    target.mProgressLayout = null;
  }
}
