/*
 * Binds the views of OptionsProfileInfoFragment's layout to its fields and later clears them
 * again. The constructor looks up each view by id under the given root and assigns it straight
 * into the fragment. unbind nulls the same fields, so the two calls must come in that order, once
 * each. A missing view, or one of the wrong class, makes the lookup throw while binding, with the
 * quoted field name in the message.
 */
package com.peldania.assist.fragments.options.profile;

import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.peldania.assist.R;
import com.peldania.assist.widgets.ProgressLayout;

public class OptionsProfileInfoFragment_ViewBinding implements Unbinder {
  /**
   * Fragment being bound. It is set by the constructor and nulled by unbind, so it also records
   * whether unbind has already run.
   */
  private OptionsProfileInfoFragment target;

  /**
   * source is the root view to search, normally the fragment's inflated layout, and every id below
   * must exist somewhere under it.
   */
  public OptionsProfileInfoFragment_ViewBinding(OptionsProfileInfoFragment target, View source) {
    this.target = target;

    // findRequiredViewAsType both finds the view and casts it to the given class, throwing
    // IllegalStateException if the id is absent or the view is another type.
    target.mProgressLayout = Utils.findRequiredViewAsType(source, R.id.progressLayout, "field 'mProgressLayout'", ProgressLayout.class);
    // mNoConnection and llICEOthers are only found, not cast, so any View subclass is accepted for
    // them.
    target.mNoConnection = Utils.findRequiredView(source, R.id.viewNoConnection, "field 'mNoConnection'");
    target.mSwipeRefreshLayout = Utils.findRequiredViewAsType(source, R.id.swipeRefreshLayout, "field 'mSwipeRefreshLayout'", SwipeRefreshLayout.class);
    target.tvBloodType = Utils.findRequiredViewAsType(source, R.id.tvBloodType, "field 'tvBloodType'", TextView.class);
    target.tvAddress = Utils.findRequiredViewAsType(source, R.id.tvAddress, "field 'tvAddress'", TextView.class);
    target.tvMobileNo = Utils.findRequiredViewAsType(source, R.id.tvMobileNo, "field 'tvMobileNo'", TextView.class);
    target.tvEmailAddress = Utils.findRequiredViewAsType(source, R.id.tvEmailAddress, "field 'tvEmailAddress'", TextView.class);
    target.llAlternativeContactInfo = Utils.findRequiredViewAsType(source, R.id.llAlternativeContactInfo, "field 'llAlternativeContactInfo'", LinearLayout.class);
    target.tvCompanyAddress = Utils.findRequiredViewAsType(source, R.id.tvCompanyAddress, "field 'tvCompanyAddress'", TextView.class);
    target.tvCompanyContactNo = Utils.findRequiredViewAsType(source, R.id.tvCompanyContactNo, "field 'tvCompanyContactNo'", TextView.class);
    target.tvICEName = Utils.findRequiredViewAsType(source, R.id.tvICEName, "field 'tvICEName'", TextView.class);
    target.tvICEAddress = Utils.findRequiredViewAsType(source, R.id.tvICEAddress, "field 'tvICEAddress'", TextView.class);
    target.tvICEContactNo = Utils.findRequiredViewAsType(source, R.id.tvICEContactNo, "field 'tvICEContactNo'", TextView.class);
    target.tvICERelationship = Utils.findRequiredViewAsType(source, R.id.tvICERelationship, "field 'tvICERelationship'", TextView.class);
    target.llEmergencyContactInfo = Utils.findRequiredViewAsType(source, R.id.llEmergencyContactInfo, "field 'llEmergencyContactInfo'", LinearLayout.class);
    target.llICEOthers = Utils.findRequiredView(source, R.id.llICEOthers, "field 'llICEOthers'");
    target.tvICE2Name = Utils.findRequiredViewAsType(source, R.id.tvICE2Name, "field 'tvICE2Name'", TextView.class);
    target.tvICE2Address = Utils.findRequiredViewAsType(source, R.id.tvICE2Address, "field 'tvICE2Address'", TextView.class);
    target.tvICE2ContactNo = Utils.findRequiredViewAsType(source, R.id.tvICE2ContactNo, "field 'tvICE2ContactNo'", TextView.class);
    target.tvICE2Relationship = Utils.findRequiredViewAsType(source, R.id.tvICE2Relationship, "field 'tvICE2Relationship'", TextView.class);
    target.btnUpdate = Utils.findRequiredViewAsType(source, R.id.btnUpdate, "field 'btnUpdate'", Button.class);
  }

  @Override
  public void unbind() {
    // Reads target into a local before the field is cleared, so the nulling below still reaches
    // the fragment.
    OptionsProfileInfoFragment target = this.target;
    // A second unbind throws here rather than silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Dropping these references lets the old view tree be collected while the fragment object
    // lives on; code that reads these fields afterwards sees null.
    target.mProgressLayout = null;
    target.mNoConnection = null;
    target.mSwipeRefreshLayout = null;
    target.tvBloodType = null;
    target.tvAddress = null;
    target.tvMobileNo = null;
    target.tvEmailAddress = null;
    target.llAlternativeContactInfo = null;
    target.tvCompanyAddress = null;
    target.tvCompanyContactNo = null;
    target.tvICEName = null;
    target.tvICEAddress = null;
    target.tvICEContactNo = null;
    target.tvICERelationship = null;
    target.llEmergencyContactInfo = null;
    target.llICEOthers = null;
    target.tvICE2Name = null;
    target.tvICE2Address = null;
    target.tvICE2ContactNo = null;
    target.tvICE2Relationship = null;
    target.btnUpdate = null;
  }
}
