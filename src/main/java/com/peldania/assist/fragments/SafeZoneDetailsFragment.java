/*
 * Declares the view fields of a safe-zone details screen, and its binding class fills them from
 * the layout.
 */
package com.peldania.assist.fragments;

import android.widget.CheckBox;
import android.widget.TextView;

import butterknife.BindView;

import com.peldania.assist.R;

public class SafeZoneDetailsFragment extends BaseFragment {

    @BindView(R.id.tvSafeZoneName)    TextView tvSafeZoneName;
    @BindView(R.id.tvAddress)         TextView tvAddress;
    @BindView(R.id.cbFood)            CheckBox cbFood;
    @BindView(R.id.cbFirstAid)        CheckBox cbFirstAid;
    @BindView(R.id.cbBlankets)        CheckBox cbBlankets;
    @BindView(R.id.cbElectricity)     CheckBox cbElectricity;
    @BindView(R.id.tvAdditionalInfo)  TextView tvAdditionalInfo;
    @BindView(R.id.tvPersonInCharge)  TextView tvPersonInCharge;
    @BindView(R.id.tvContactNumber)   TextView tvContactNumber;
}
