/*
 * Lets the user pick one value from a list (blood type, emergency-contact relationship, state or
 * city) and returns it as JSON in the activity result. The intent's type extra chooses the list.
 * Types 0 and 3 are read from raw JSON resources and shown at once, while types 2 and 1 ask the
 * presenter to sync from the server. The presenter then calls back through the view methods here
 * to show the loaded or filtered list. Each time a list is shown, the entry matching the incoming
 * selectedValue is preselected and copied into selectedItem, selectedCity or selectedProvince, and
 * the Done button serializes that copy.
 */
package com.peldania.assist.activities.editprofile.updateprofilegenericlist;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.CardView;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import cn.pedant.SweetAlert.SweetAlertDialog;

import com.google.gson.Gson;
import com.peldania.assist.R;
import com.peldania.assist.activities.BaseActivity;
import com.peldania.assist.data.JsonRawItem;
import com.peldania.assist.data.JsonRawList;
import com.peldania.assist.dialogs.AlertDialogs;
import com.peldania.assist.http.models.response.Province;
import com.peldania.assist.object.City;
import com.peldania.assist.utils.SessionManager;
import com.wagnerandade.coollection.Coollection;
import com.wagnerandade.coollection.query.Query;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.ArrayList;

public class UpdateProfileGenericListActivity extends BaseActivity
    implements UpdateProfileView, View.OnClickListener,
    FilterUpdateProfileGenericListAdapter.ItemSelectListener,
    FilterUpdateProfileGenericListAdapter.CitySelectListener,
    FilterUpdateProfileGenericListAdapter.ProvinceSelectListener {

  @BindView(R.id.cvSearch) CardView cvSearch;
  @BindView(R.id.etSearch) EditText etSearch;
  @BindView(R.id.ivClearSearchText) ImageView ivClearSearchText;
  @BindView(R.id.rvList) RecyclerView rvList;
  @BindView(R.id.containerEmptyState) View containerEmptyState;

  @BindView(R.id.tvEmptyState) TextView tvEmptyState;

  /**
   * Stays -1 when no type extra is given, which matches no case below, so no list is loaded.
   */
  private int listType = -1;
  /**
   * Name of the current choice, compared case-insensitively against each shown list to preselect a
   * row.
   */
  private String selectedValue = "";
  private UpdateProfileGenericListPresenter presenter;
  private SessionManager sessionManager;
  /**
   * Set by showLoading; the sync callbacks dismiss it, so a sync must start with showLoading.
   */
  private SweetAlertDialog progressDialog;

  private City selectedCity;
  private Province selectedProvince;
  private JsonRawItem selectedItem;
  private ArrayList<JsonRawItem> items;

  @Override protected int getLayoutId() {
    return R.layout.activity_profile_update_generic_list;
  }

  @Override public void showLoading(String status) {
    progressDialog = AlertDialogs.showProgress(this, status);
    progressDialog.show();

    // The list and the empty state stay hidden until the presenter delivers results.
    rvList.setVisibility(View.GONE);
    containerEmptyState.setVisibility(View.GONE);
  }

  @Override protected void initContent() {
    setTitle("");
    setActionBarButtons(false, true);
    setCustomMenuText(true, R.string.profile_button_done);
    backButton.setOnClickListener(this);
    customMenuText.setOnClickListener(this);

    sessionManager = SessionManager.getInstance(this);
    presenter = new UpdateProfileGenericListPresenter(this, sessionManager.getSession());

    Bundle bundle = getIntent().getExtras();
    if (bundle != null) {
      listType = bundle.getInt("type", -1);
      selectedValue = bundle.getString("selectedValue", "");
    }

    // On a forced update the token comes from the intent; otherwise the session's access token
    // replaces it. Only the state sync uses it.
    boolean isForceUpdate = getIntent().getBooleanExtra("from_force_update", false);
    String token = getIntent().getStringExtra("token");

    if (!isForceUpdate) {
      token = sessionManager.getSession().getAccessToken();
    }

    switch (listType) {
      case 0:
        cvSearch.setVisibility(View.GONE);

        // Load blood types from JSON file
        InputStream is = getResources().openRawResource(R.raw.blood_types);
        // Gson maps the whole resource into a JsonRawList in one read, so a close failure
        // afterwards is ignored because the data is already parsed.
        BufferedReader reader = new BufferedReader(new InputStreamReader(is));
        Gson gson = new Gson();
        JsonRawList bloodTypesRaws = gson.fromJson(reader, JsonRawList.class);
        try {
          reader.close();
        } catch (IOException ignored) {
        }
        // items must be set before showItems, which builds the adapter from it.
        items = bloodTypesRaws.getList();
        showItems();
        break;
      case 3:
        cvSearch.setVisibility(View.GONE);

        // Load relationship from JSON file
        is = getResources().openRawResource(R.raw.emergency_contact_relationships);
        reader = new BufferedReader(new InputStreamReader(is));
        gson = new Gson();
        JsonRawList relRaws = gson.fromJson(reader, JsonRawList.class);
        try {
          reader.close();
        } catch (IOException ignored) {
        }
        items = relRaws.getList();
        showItems();
        break;
      case 2:
        etSearch.setHint(R.string.hint_search_state);
        // States and cities are synced from the server first; the presenter then reports back
        // through onStatesSynced or onCitiesSynced, or through the failure callbacks.
        presenter.syncStates(token);
        break;
      case 1:
        etSearch.setHint(R.string.hint_search_city);
        presenter.syncCities();
        break;
    }

    rvList.setHasFixedSize(true);
    rvList.setItemAnimator(new DefaultItemAnimator());
    rvList.setLayoutManager(new LinearLayoutManager(this));
    rvList.setNestedScrollingEnabled(false);
    rvList.addOnScrollListener(new RecyclerView.OnScrollListener() {
      @Override public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
        // Every scroll state change, including settling, hides the keyboard.
        hideKeyboard(etSearch.getWindowToken());
      }
    });

    etSearch.addTextChangedListener(new TextWatcher() {
      @Override public void beforeTextChanged(CharSequence s, int start, int count, int after) {

      }

      @Override public void onTextChanged(CharSequence s, int start, int before, int count) {
      }

      @Override public void afterTextChanged(Editable s) {
        // The clear icon shows only while there is text. Type 1 filters cities and every other
        // type filters states; the search card is hidden for types 0 and 3.
        ivClearSearchText.setVisibility(TextUtils.isEmpty(s.toString()) ? View.GONE : View.VISIBLE);
        if (listType == 1) {
          presenter.searchCities(s.toString());
        } else {
          presenter.searchStates(s.toString());
        }
      }
    });
  }

  private void showItems() {
    setListVisible(true);

    // Example: a selectedValue of "ABC" is lowercased to "abc" and matches the item whose
    // lowercased name is "abc"; indexOf gives its row, or -1 when the match is not in the list.
    Query query = Coollection.from(items);
    query.where("getItemNameLowercase", Coollection.eq(selectedValue.toLowerCase()));
    int selectedPosition = items.indexOf(query.first());

    rvList.setAdapter(
        new FilterUpdateProfileGenericListAdapter(this, items, this, selectedPosition));

    // Preselecting also records the selection, so Done returns the current value even if the user
    // clicks nothing.
    if (selectedPosition > -1) {
      onItemSelected(items.get(selectedPosition));
    }
  }

  private void setListVisible(boolean isVisible) {
    // The list and the empty-state container are always shown one at a time.
    rvList.setVisibility(isVisible ? View.VISIBLE : View.GONE);
    containerEmptyState.setVisibility(isVisible ? View.GONE : View.VISIBLE);
  }

  @Override public void showCities(ArrayList<City> cities) {
    setListVisible(true);
    Query query = Coollection.from(cities);
    query.where("getNameToLowerCase", Coollection.eq(selectedValue.toLowerCase()));
    int selectedPosition = cities.indexOf(query.first());

    rvList.setAdapter(
        new FilterUpdateProfileGenericListAdapter(this, cities, this, selectedPosition));

    if (selectedPosition > -1) {
      onCitySelected(cities.get(selectedPosition));
    }
  }

  @Override public void onCitySelected(City city) {
    // Stores a new City holding only the id and the name, which is what Done serializes.
    selectedCity = new City();
    selectedCity.setId(city.getId());
    selectedCity.setName(city.getName());
  }

  @Override public void onCitiesSynced() {
    // Reached after a successful sync and also from the clear button; either way the list is
    // reloaded from local storage through loadCities.
    progressDialog.dismiss();
    presenter.loadCities();
  }

  @Override public void showFilteredCities(ArrayList<City> cities) {
    // Uses the same preselect logic as showCities on the search results, so the mark goes on the
    // match's position within the filtered list.
    setListVisible(true);
    Query query = Coollection.from(cities);
    query.where("getNameToLowerCase", Coollection.eq(selectedValue.toLowerCase()));
    int selectedPosition = cities.indexOf(query.first());

    rvList.setAdapter(
        new FilterUpdateProfileGenericListAdapter(this, cities, this, selectedPosition));

    if (selectedPosition > -1) {
      onCitySelected(cities.get(selectedPosition));
    }
  }

  @Override public void showEmptyState() {
    // Shown when a search returns no match; the next non-empty result brings the list back.
    tvEmptyState.setText(R.string.message_empty_item_search);
    setListVisible(false);
  }

  @Override public void showProvinces(ArrayList<Province> provinces) {
    setListVisible(true);
    Query query = Coollection.from(provinces);
    query.where("getProvinceNameToLowercase", Coollection.eq(selectedValue.toLowerCase()));
    int selectedPosition = provinces.indexOf(query.first());

    rvList.setAdapter(new FilterUpdateProfileGenericListAdapter(this, provinces, this,
        selectedPosition));

    if (selectedPosition > -1) {
      onProvinceSelected(provinces.get(selectedPosition));
    }
  }

  @Override public void onProvinceSelected(Province province) {
    // Keeps only the id and the name for the JSON that Done returns.
    selectedProvince = new Province();
    selectedProvince.setProvinceId(province.getId());
    selectedProvince.setProvinceName(province.getProvinceName());
  }

  @Override public void onStatesSynced() {
    progressDialog.dismiss();
    presenter.loadStates();
  }

  @Override public void onItemSelected(JsonRawItem jsonRawItem) {
    selectedItem = new JsonRawItem();
    selectedItem.setId(jsonRawItem.getId());
    selectedItem.setItemName(jsonRawItem.getItemName());
  }

  @Override public void showError(String message) {
    // A failed state sync toasts the message and then still shows whatever states are stored
    // locally.
    progressDialog.dismiss();
    showToast(message);
    presenter.loadStates();
  }

  @Override public void showFilteredProvinces(ArrayList<Province> provinces) {
    setListVisible(true);
    Query query = Coollection.from(provinces);
    query.where("getProvinceNameToLowercase", Coollection.eq(selectedValue.toLowerCase()));
    int selectedPosition = provinces.indexOf(query.first());

    rvList.setAdapter(new FilterUpdateProfileGenericListAdapter(this, provinces, this,
        selectedPosition));

    if (selectedPosition > -1) {
      onProvinceSelected(provinces.get(selectedPosition));
    }
  }

  @Override public void onCitiesSyncFailed(String message) {
    // Likewise for cities: after the toast, the locally stored cities are shown.
    progressDialog.dismiss();
    showToast(message);
    presenter.loadCities();
  }

  @OnClick(R.id.ivClearSearchText) public void onClearSearchText() {
    // Setting empty text fires the search watcher first; the switch then redraws the full,
    // unfiltered list with its preselection.
    etSearch.setText("");
    switch (listType) {
      case 0:
      case 3:
        showItems();
        break;
      case 1:
        // Reuses the post-sync callback only to reload cities from local storage.
        onCitiesSynced();
        break;
      case 2:
        onStatesSynced();
        break;
    }
  }

  @Override public void onUnauthorized() {
    // Called when the server reports response code 2 during the state sync.
    sessionManager.showTokenInvalidDialog(this);
  }

  @Override public void onClick(View view) {
    switch (view.getId()) {
      case R.id.abBack:
        finish();
        break;
      case R.id.abCustomMenuText:
        // Each type returns its selection under its own extra key. If nothing was selected, the
        // field is null and Gson writes the string "null".
        Intent intent = new Intent();
        switch (listType) {
          case 0:
            intent.putExtra("bloodtype", new Gson().toJson(selectedItem));
            setResult(RESULT_OK, intent);
            finish();
            break;
          case 3:
            intent.putExtra("relationship", new Gson().toJson(selectedItem));
            setResult(RESULT_OK, intent);
            finish();
            break;
          case 2:
            intent.putExtra("state", new Gson().toJson(selectedProvince));
            setResult(RESULT_OK, intent);
            finish();
            break;
          case 1:
            intent.putExtra("city", new Gson().toJson(selectedCity));
            setResult(RESULT_OK, intent);
            finish();
            break;
        }

        break;
    }
  }
}
