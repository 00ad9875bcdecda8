/*
 * Shows a searchable city list and returns the picked city to the caller as an activity result. On
 * start the presenter syncs remote data behind a loading dialog; success and error both dismiss it
 * and load cities from local storage. The adapter gets the presenter's own filtered list, so each
 * search edits that list in place and refreshList only needs to tell the adapter to redraw.
 */
package com.peldania.assist.activities.filter_city;

import android.content.Intent;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import cn.pedant.SweetAlert.SweetAlertDialog;

import com.google.gson.Gson;
import com.peldania.assist.R;
import com.peldania.assist.activities.BaseActivity;
import com.peldania.assist.dialogs.AlertDialogs;
import com.peldania.assist.object.City;
import com.peldania.assist.utils.TextChangeWatcher;

import java.util.ArrayList;

public class FilterCityActivity extends BaseActivity implements FilterCityView, FilterCityAdapter.OnCityClickListener, TextChangeWatcher.TextListener {

    FilterCityPresenter presenter;

    @BindView(R.id.rvList) RecyclerView recyclerView;
    @BindView(R.id.etSearch) EditText etSearch;
    @BindView(R.id.containerList) View containerList;
    @BindView(R.id.containerEmptyState) View containerEmptyState;
    @BindView(R.id.tvEmptyState) TextView tvEmptyState;
    private SweetAlertDialog loadingDialog;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_filter_city;
    }

    @Override
    protected void initContent() {
        presenter = new FilterCityPresenterImpl(this);
        // syncSafeZone calls showLoading first, which creates loadingDialog; the later dismiss
        // calls in onSyncSuccess and showError depend on that order.
        presenter.syncSafeZone();
        etSearch.requestFocus();
        etSearch.addTextChangedListener(new TextChangeWatcher(this));

        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(final RecyclerView recyclerView, int newState) {
                // Any change in scroll state, including the start of a drag, hides the keyboard
                // tied to the search field.
                hideKeyboard(etSearch.getWindowToken());
            }
        });

    }

    @OnClick(R.id.containerBack) public void back() {
        finish();
    }

    @Override
    public void showEmptySearchResult() {
        tvEmptyState.setText(R.string.message_empty_item_search);
        containerList.setVisibility(View.GONE);
        containerEmptyState.setVisibility(View.VISIBLE);
    }

    @Override
    public void showError(String message) {
        // After a failed sync the cities already stored are still loaded, so the list can show
        // without fresh data.
        loadingDialog.dismiss();
        showToast(message);
        presenter.loadCities();
    }

    @Override
    public void showContent() {
        containerList.setVisibility(View.VISIBLE);
        containerEmptyState.setVisibility(View.GONE);
    }

    @Override
    public void showNoCities() {
        tvEmptyState.setText(R.string.message_no_city);
        containerList.setVisibility(View.GONE);
        containerEmptyState.setVisibility(View.VISIBLE);
    }

    @Override
    public void onSyncSuccess() {
        loadingDialog.dismiss();
        presenter.loadCities();
    }

    @Override
    public void showLoading() {
        // The list and empty-state views are both hidden while the dialog runs; loadCities later
        // makes one of them visible.
        loadingDialog =  AlertDialogs.showProgress(this, "Loading cities");
        loadingDialog.show();
        containerList.setVisibility(View.GONE);
        containerEmptyState.setVisibility(View.GONE);
    }

    @Override
    public void showCities(ArrayList<City> filteredCities) {
        recyclerView.setHasFixedSize(true);
        recyclerView.setItemAnimator(new DefaultItemAnimator());
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.setNestedScrollingEnabled(false);
        recyclerView.setAdapter(new FilterCityAdapter(this, filteredCities, this));
    }

    @Override
    public void refreshList(ArrayList<City> cities) {
        // The argument is not used: the adapter holds the same list object the presenter edits, so
        // notifying it is enough.
        recyclerView.getAdapter().notifyDataSetChanged();
    }

    @Override
    public void onCityClick(City city) {
        Intent intent = new Intent();
        // Only id and name are copied into the new City, so the JSON under the "city" extra
        // carries just those two values.
        City picked = new City();
        picked.setId(city.getId());
        picked.setName(city.getName());
        intent.putExtra("city", new Gson().toJson(picked));
        setResult(RESULT_OK, intent);
        finish();
    }

    @Override
    public void onTextChange(String text) {
        presenter.filter(text);
    }
}
