/*
 * Shows one safe zone's details, received as JSON, with a read-only supply checklist and a button
 * for map directions. initContent decodes the "safe_zone" extra with Gson and hands it to
 * SafeZonePresenterImpl, which calls back showSafeZone and then showSupplies to fill the bound
 * views. openDirections reads the safeZone field set there. Closing finishes with the default
 * result, while the hot-lines control finishes with RESULT_OK, so the caller can tell the two
 * exits apart.
 */
package com.peldania.assist.activities.safezone;

import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.google.gson.Gson;
import com.peldania.assist.R;
import com.peldania.assist.activities.BaseActivity;
import com.peldania.assist.http.models.response.SafeZoneResponse;
import com.peldania.assist.object.SafeZoneCategory;
import com.peldania.assist.object.SafeZoneSupply;

import java.util.ArrayList;
import java.util.List;

public class SafeZoneDetailsActivity extends BaseActivity implements SafeZoneView {

    @BindView(R.id.tvToolbarTitle)
    TextView tvToolbarTitle;
    @BindView(R.id.tvSafeZoneName)
    TextView tvSafeZoneName;
    @BindView(R.id.containerSupplies)
    LinearLayout containerSupplies;
    @BindView(R.id.tvSafeZoneAddress)
    TextView tvSafeZoneAddress;
    @BindView(R.id.tvSafeZoneInformation)
    TextView tvSafeZoneInformation;
    @BindView(R.id.tvSafeZonePersonInCharge)
    TextView tvSafeZonePersonInCharge;
    @BindView(R.id.tvSafeLeadCompany)
    TextView tvSafeLeadCompany;
    @BindView(R.id.containerContacts)
    LinearLayout containerContacts;
    @BindView(R.id.tvSafeZoneLatitude)
    TextView tvSafeZoneLatitude;
    @BindView(R.id.tvSafeZoneLongitude)
    TextView tvSafeZoneLongitude;
    @BindView(R.id.ivSafeZone)
    ImageView ivSafeZone;

    /**
     * Decoded in initContent and stays null when the extra is absent; openDirections reads its
     * coordinates.
     */
    SafeZoneResponse safeZone;
    SafeZonePresenter presenter;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_safezone_details;
    }

    // Opens walking directions to the safe zone in an external maps app.
    private void openDirections() {
        // Coordinates are joined into the destination as "lat,lng": for example, 10.25 and 20.5
        // give daddr=10.25,20.5.
        Uri.Builder builder = Uri.parse("http://maps.google.com/maps?daddr=" + safeZone.getLatitude() + ","
                + safeZone.getLongitude() + "&dirflg=w").buildUpon();

        Intent intent = new Intent(Intent.ACTION_VIEW, builder.build());
        startActivityForResult(intent, 10004);
    }

    /**
     * Appends one black TextView per number to containerContacts without clearing it, so every
     * call adds more rows.
     */
    private void addContacts(List<String> strings) {

        for (String contact : strings) {

            TextView lbContact = new TextView(this);
            lbContact.setText(contact);
            lbContact.setTextColor(Color.BLACK);

            containerContacts.addView(lbContact);
        }
    }

    @Override
    protected void initContent() {
        Intent intent = getIntent();
        presenter = new SafeZonePresenterImpl(this);

        // Without this extra nothing is decoded or presented, and the views keep their layout
        // defaults.
        if (intent.hasExtra("safe_zone")) {
            String safeZoneJson = intent.getExtras().getString("safe_zone");
            safeZone = new Gson().fromJson(safeZoneJson, SafeZoneResponse.class);
            presenter.presentSafeZone(safeZone);
        }
    }

    @OnClick(R.id.containerClose)
    public void back() {
        finish();
    }

    @OnClick(R.id.bNavigate)
    public void navigate() {
        openDirections();
    }

    @OnClick(R.id.containerHotLines)
    public void selectHotLines() {
        // RESULT_OK set before finishing is what separates this exit from the close button, which
        // leaves the default cancelled result.
        setResult(RESULT_OK);
        back();
    }

    @Override
    public void showSafeZone(int image, SafeZoneResponse safeZone,
                             SafeZoneCategory category) {

        tvToolbarTitle.setText(category.getName());
        tvSafeZoneName.setText(safeZone.getName());
        tvSafeZoneAddress.setText(safeZone.getAddress());
        tvSafeZoneInformation.setText(safeZone.getInformation());
        // Concatenating with an empty string turns the company value into text, so a null value
        // shows as "null".
        tvSafeLeadCompany.setText(safeZone.getCompany() + "");
        tvSafeZonePersonInCharge.setText(safeZone.getPersonInCharge());
        tvSafeZoneLatitude.setText(String.valueOf(safeZone.getLatitude()));
        tvSafeZoneLongitude.setText(String.valueOf(safeZone.getLongitude()));
        ivSafeZone.setImageResource(image);

        addContacts(safeZone.getContactNo());
    }

    /**
     * Adds one checkbox per supply, ticked when the zone's selected ID list contains that supply's
     * ID: with supplies 1, 2 and 3 and selecteds [2], only the second box is ticked.
     */
    @Override
    public void showSupplies(ArrayList<SafeZoneSupply> supplies, List<Integer> selecteds) {
        for (SafeZoneSupply supply : supplies) {

            CheckBox item = new CheckBox(this);
            item.setText(supply.getName());
            // Not clickable, so the box only reports state and the user cannot toggle it.
            item.setClickable(false);
            item.setChecked(selecteds.contains(supply.getSuppliesID()));

            containerSupplies.addView(item);
        }
    }
}
