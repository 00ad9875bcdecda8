/*
 * Dialog fragment that holds two LinearLayout containers and a RadioGroup looked up by id, with
 * click handlers for the close container and the bFilterSafeZone button.
 * FilterCategoryDialogFragment_ViewBinding fills these fields and wires the clicks, and sets the
 * fields to null again on unbind. FilterCategoryListener declares no methods.
 */
package com.peldania.assist.dialogs.filter_category;

import android.widget.LinearLayout;
import android.widget.RadioGroup;

import butterknife.BindView;
import butterknife.OnClick;

import com.peldania.assist.R;
import com.peldania.assist.dialogs.BaseDialogFragment;

public class FilterCategoryDialogFragment extends BaseDialogFragment implements FilterCategoryContract {



    @BindView(R.id.containerSupplies)
    LinearLayout containerSupplies;
    @BindView(R.id.containerCategories)
    LinearLayout containerCategories;
    @BindView(R.id.rgCategory)
    RadioGroup rgCategory;

    public interface FilterCategoryListener {

    }

    @OnClick(R.id.containerClose)
    public void close() {
        // Always fails with a NullPointerException.
        throw null;
    }




    @OnClick(R.id.bFilterSafeZone)
    public void filterSafeZone() {
        // Always fails with a NullPointerException.
        throw null;
    }

}
