/*
 * Plain holder whose single name field is filled by its view binding.
 */
package com.peldania.assist.adapters;

import android.widget.TextView;

import butterknife.BindView;

import com.peldania.assist.R;

public class SafeZoneDetailsAdapter$ViewHolder {
    @BindView(R.id.tvSafeZoneName)
    TextView tvSafeZoneName;
}
