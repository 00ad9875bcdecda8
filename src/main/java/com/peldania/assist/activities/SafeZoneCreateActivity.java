/*
 * Collects a nomination for a new safe zone and posts it to the API: address fields, a province
 * picked in SearchProvincesActivity, checked supply types and contact details. The picked province
 * comes back through onActivityResult under request code 1000, which stores its id and shows its
 * name. The supply checkboxes keep selectedSupplies in step with their checked state. onSubmit
 * validates first and only builds the request when nothing fails. A successful call shows a
 * confirmation that closes the screen, and an error shows its message and leaves the form as it
 * is.
 */
package com.peldania.assist.activities;

import android.content.Intent;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.OnClick;

import cn.pedant.SweetAlert.SweetAlertDialog;

import com.peldania.assist.R;
import com.peldania.assist.dialogs.AlertDialogs;
import com.peldania.assist.http.models.base.BaseAPI;
import com.peldania.assist.http.models.request.SafeZoneRequest;
import com.peldania.assist.network.ApiClient;
import com.peldania.assist.network.NetworkCallback;
import com.peldania.assist.network.api.ApiService;
import com.peldania.assist.utils.AppConstants;
import com.peldania.assist.utils.MiscUtils;

import retrofit2.Call;
import retrofit2.Response;

import java.util.ArrayList;
import java.util.List;

public class SafeZoneCreateActivity extends BaseActivity
        implements CompoundButton.OnCheckedChangeListener {
    @BindView(R.id.etSafeZoneName) EditText etSafeZoneName;
    @BindView(R.id.etStreet) EditText etStreet;
    @BindView(R.id.etBarangay) EditText etBarangay;
    @BindView(R.id.etCity) EditText etCity;
    @BindView(R.id.tvProvinceName) TextView tvProvinceName;
    @BindView(R.id.etZipCode) EditText etZipCode;
    @BindView(R.id.cbFood) CheckBox cbFood;
    @BindView(R.id.cbFirstAid) CheckBox cbFirstAid;
    @BindView(R.id.cbBlankets) CheckBox cbBlankets;
    @BindView(R.id.cbElectricity) CheckBox cbElectricity;
    @BindView(R.id.etAdditionalInfo) EditText etAdditionalInfo;
    @BindView(R.id.etPersonInCharge) EditText etPersonInCharge;
    @BindView(R.id.etContactNumber) EditText etContactNumber;
    @BindView(R.id.btnSubmit) Button btnSubmit;

    private ApiService apiService;
    private List<Integer> selectedSupplies = new ArrayList<>();
    /**
     * Set only when a province is picked. hasInvalidFields detects the unpicked case from the
     * label still showing its hint text.
     */
    private String provinceId;

    SweetAlertDialog loadingDialog;

    private boolean hasInvalidFields() {
        // Seven inputs are checked as required, while additional info and the supply checkboxes
        // are not part of this check.
        boolean hasError = MiscUtils.validateRequiredFields(this, new EditText[] {
                etSafeZoneName, etStreet, etBarangay, etCity, etZipCode, etPersonInCharge, etContactNumber
        });

        // The label starts out showing the hint string, so matching it means no province has been
        // chosen.
        if (tvProvinceName.getText().toString().equals(getString(R.string.hint_safe_zone_province))) {
            hasError = true;
            Toast.makeText(this, "Please select a Province.", Toast.LENGTH_SHORT).show();
        }

        return hasError;
    }

    @Override
    protected void initContent() {
        setTitle(getString(R.string.header_safe_zone_create));
        setActionBarButtons(false, true);

        apiService = ApiClient.getInstance().getApi();
        loadingDialog = AlertDialogs.showProgressRes(this, R.string.loading_nominating);

        setupViews();
    }

    private void setupViews() {
        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });

        // Each checkbox carries its supply code as its tag, which onCheckedChanged reads back when
        // the box is toggled.
        cbFood.setTag(AppConstants.SUPPLY_FOOD);
        cbFirstAid.setTag(AppConstants.SUPPLY_FIRST_AID);
        cbBlankets.setTag(AppConstants.SUPPLY_BLANKETS);
        cbElectricity.setTag(AppConstants.SUPPLY_ELECTRICITY);

        cbFood.setOnCheckedChangeListener(this);
        cbFirstAid.setOnCheckedChangeListener(this);
        cbBlankets.setOnCheckedChangeListener(this);
        cbElectricity.setOnCheckedChangeListener(this);
    }

    @OnClick(R.id.tvProvinceName)
    public void onSearchProvince() {
        // Request code 1000 must match the case handled in onActivityResult.
        startActivityForResult(new Intent(this, SearchProvincesActivity.class), 1000);
    }

    @OnClick(R.id.btnSubmit)
    public void onSubmit() {
        if (!hasInvalidFields()) {
            SafeZoneRequest param = new SafeZoneRequest();
            param.setName(etSafeZoneName.getText().toString().trim());
            param.setStreet(etStreet.getText().toString().trim());
            param.setBarangay(etBarangay.getText().toString().trim());
            param.setCity(etCity.getText().toString().trim());
            // Taken from the province search result, not from a view.
            param.setProvinceId(provinceId);
            param.setZipCode(etZipCode.getText().toString().trim());
            param.setSupplies(selectedSupplies);
            param.setPersonInCharge(etPersonInCharge.getText().toString().trim());
            param.setContactNo(etContactNumber.getText().toString().trim());
            param.setInformation(etAdditionalInfo.getText().toString().trim());

            submitRequest(param);
        }
    }

    private void submitRequest(SafeZoneRequest param) {
        loadingDialog.show();
        apiService.nominateSafeZone(param).enqueue(new NetworkCallback<BaseAPI>() {
            @Override
            public void onSuccess(Call<BaseAPI> call, Response<BaseAPI> response) {
                // The response body is not inspected, so every onSuccess call shows the
                // confirmation.
                loadingDialog.dismiss();
                final SweetAlertDialog dialog = AlertDialogs.showSuccess(SafeZoneCreateActivity.this,
                        getString(R.string.header_safe_zone), getString(R.string.dialog_message_safe_zone_nominate));
                dialog.setConfirmClickListener(new SweetAlertDialog.OnSweetClickListener() {
                    @Override
                    public void onClick(SweetAlertDialog sweetAlertDialog) {
                        // Confirming closes the dialog and then finishes the activity.
                        dialog.dismiss();
                        finish();
                    }
                });
                dialog.show();
            }

            @Override
            public void onError(Call<BaseAPI> call, Throwable t) {
                loadingDialog.dismiss();
                AlertDialogs.showInfo(SafeZoneCreateActivity.this, getString(R.string.header_safe_zone), t.getLocalizedMessage()).show();
            }
        });
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        if (isChecked) {
            // The cast unboxes the Integer tag set in setupViews, and add boxes it again.
            selectedSupplies.add((int) buttonView.getTag());
        } else {
            // getTag returns Object, so this calls remove(Object) and drops the first equal supply
            // code. Passing an int would remove by index instead.
            selectedSupplies.remove(buttonView.getTag());
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case 1000:
                    // Reads the "province_id" and "province_name" extras from the search result.
                    // The black text then replaces the hint color.
                    provinceId = data.getStringExtra("province_id");
                    tvProvinceName.setText(data.getStringExtra("province_name"));
                    tvProvinceName.setTextColor(getResources().getColor(R.color.black));
                    break;
            }
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_safe_zone_create;
    }
}
