/*
 * Holds a province row's name and count text views, filled by its view binding.
 */
package com.peldania.assist.adapters;

import android.widget.TextView;

import butterknife.BindView;

import com.peldania.assist.R;

public class SafeZoneProvincesAdapter$ViewHolder {
  @BindView(R.id.tvProvinceName)
  TextView tvProvinceName;

  @BindView(R.id.tvCount)
  TextView tvCount;
}
