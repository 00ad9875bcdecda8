/*
 * Screen that lets the user pick safe-zone categories and supplies as tappable tiles and hands the
 * chosen ids back to the calling screen. initContent reads the previous choice from the launching
 * intent and gives it to the presenter. The presenter answers through showCategories and
 * showSupplies, which wrap each fixed container in a FilterItemView and collect it in items.
 * Tapping the filter button passes items to the presenter, which either calls returnResult to
 * finish with the ids or showNoFilterFound to keep the screen open.
 */
package com.peldania.assist.activities.filter_category;

import android.content.Intent;
import android.support.constraint.ConstraintLayout;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.peldania.assist.R;
import com.peldania.assist.activities.BaseActivity;
import com.peldania.assist.activities.filter_category.adapter.CategoryAdapterContract;
import com.peldania.assist.dialogs.AlertDialogs;

import java.util.ArrayList;

public class FilterCategoryActivity extends BaseActivity implements FilterCategoryView, CategoryAdapterContract {

    FilterCategoryPresenter presenter;
    @BindView(R.id.containerClinic)
    View containerClinic;
    @BindView(R.id.containerEvacuationCenter)
    View containerEvacuationCenter;
    @BindView(R.id.containerTemporary)
    View containerTemporary;
    @BindView(R.id.containerHospital)
    View containerHospital;
    @BindView(R.id.containerElectricity)
    View containerElectricity;
    @BindView(R.id.containerFirstAid)
    View containerFirstAid;
    @BindView(R.id.containerFoodAndWater)
    View containerFoodAndWater;
    @BindView(R.id.containerBlanket)
    View containerBlanket;
    @BindView(R.id.tvToolbarTitle)
    TextView tvToolbarTitle;
    /**
     * Every tile built by addItem, categories and supplies together; applyFilter reads their
     * selection state from here.
     */
    ArrayList<FilterItemView> items = new ArrayList<>();
    private boolean isFromStart = false;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_filter_category;
    }

    /**
     * When isFromStart is true each tile is toggled once more after its constructor has applied
     * the preselection from selections.
     */
    private void addItem(ConstraintLayout container, FilterItem item, ArrayList<Integer> selections) {
        FilterItemView view = new FilterItemView(container, item, selections);
        view.applyInitialState(isFromStart);
        items.add(view);
    }

    @Override
    protected void initContent() {
        tvToolbarTitle.setText("Filter by Category");
        Intent intent = getIntent();
        // A missing extra gives null for either array, which the presenter reads as no earlier
        // choice; city falls back to -1.
        int[] cat = intent.getIntArrayExtra("categories");
        int[] sup = intent.getIntArrayExtra("supplies");
        int city = intent.getIntExtra("city", -1);
        isFromStart = intent.getBooleanExtra("isFromStart", false);
        presenter = new FilterCategoryPresenterImpl(this);
        // initSelection must come first because both loads read the selection it builds;
        // saveSelection comes last because it works from the items both loads collected.
        presenter.initSelection(cat, sup, city, isFromStart);
        presenter.loadCategories();
        presenter.loadSupplies();
        presenter.saveSelection();
    }

    @Override
    public void showSupplies(ArrayList<FilterItem> filterItems, ArrayList<Integer> selections) {
        // Items are placed by position into these four containers, so a fifth supply would index
        // past the array.
        View[] containers = new View[4];
        containers[0] = containerFoodAndWater;
        containers[1] = containerFirstAid;
        containers[2] = containerBlanket;
        containers[3] = containerElectricity;
        for (int i = 0; i < filterItems.size(); i++) {
            FilterItem item = filterItems.get(i);
            addItem((ConstraintLayout) containers[i], item, selections);
        }
    }

    @OnClick(R.id.containerClose)
    public void back() {
        finish();
    }

    @OnClick(R.id.bFilterSafeZone)
    public void filterSafeZone() {
        presenter.applyFilter(items);
    }

    @Override
    public void showNoFilterFound() {
        AlertDialogs.showInfo(this, "SafeZone Filter", getString(R.string.message_no_filter_found)).show();
    }

    @Override
    public void showCategories(ArrayList<FilterItem> filterItems, ArrayList<Integer> selections) {
        View[] containers = new View[4];
        containers[0] = containerEvacuationCenter;
        containers[1] = containerHospital;
        containers[2] = containerClinic;
        containers[3] = containerTemporary;
        for (int i = 0; i < filterItems.size(); i++) {
            FilterItem item = filterItems.get(i);
            addItem((ConstraintLayout) containers[i], item, selections);
        }
    }

    @Override
    public void returnResult(int[] cat, int[] sup) {
        Intent intent = new Intent();
        intent.putExtra("categories", cat);
        intent.putExtra("supplies", sup);
        // The returned extras mirror the launch extras, with isFromStart set to false.
        intent.putExtra("isFromStart", false);
        setResult(RESULT_OK, intent);
        finish();
    }
}
