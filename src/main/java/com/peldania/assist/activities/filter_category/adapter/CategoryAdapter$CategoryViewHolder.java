/*
 * Holds the three views of one category row, which the matching binding class assigns by id; a
 * click on the row container is routed to selectContainer.
 */
package com.peldania.assist.activities.filter_category.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.peldania.assist.R;

class CategoryAdapter$CategoryViewHolder {

        @BindView(R.id.tvFilterName) TextView tvFilterName;
        @BindView(R.id.ivFilterIcon) ImageView ivFilterIcon;
        @BindView(R.id.containerCategory) View containerCategory;

        // Always ends in a NullPointerException
        @OnClick(R.id.containerCategory) public void selectContainer() {
            throw null;
        }

    }
