/*
 * Holder for one filter row's name TextView, icon ImageView and CheckBox, plus a click handler on
 * the row's containerFilter view; FilterCategoryViewHolder_ViewBinding fills these fields.
 */
package com.peldania.assist.dialogs.filter_category;

import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.peldania.assist.R;

class FilterCategoryViewHolder {

    @BindView(R.id.tvFilterName)
    TextView tvFilterName;
    @BindView(R.id.ivFilterIcon)
    ImageView ivFilterIcon;
    @BindView(R.id.cbFilter)
    CheckBox cbFilter;

    @OnClick(R.id.containerFilter)
    public void selectFilter() {
        // Always fails with a NullPointerException.
        throw null;
    }

}
