/*
 * Shows one contact's details from intent extras: the name as toolbar title and label, a picture
 * loaded with Picasso, and separate landline and mobile number lists. Each list falls back to its
 * own no-numbers text view when empty. Only the back button is shown in the toolbar, and it closes
 * the screen.
 */
package com.peldania.assist.activities;

import android.view.View;
import android.widget.TextView;

import butterknife.BindView;

import com.linearlistview.LinearListView;
import com.squareup.picasso.Picasso;
import com.squareup.picasso.RequestCreator;
import com.peldania.assist.R;
import com.peldania.assist.adapters.ContactNumberAdapter;
import com.peldania.assist.widgets.CircleImageView;

import java.util.ArrayList;

public class ContactDetailsActivity extends BaseActivity implements View.OnClickListener {

    @BindView(R.id.tvContactName)
    TextView tvContactName;
    @BindView(R.id.civContactPic)
    CircleImageView civContactPic;
    @BindView(R.id.lvContactLandline)
    LinearListView lvContactLandline;
    @BindView(R.id.lvContactMobile)
    LinearListView lvContactMobile;
    @BindView(R.id.tvNoLandlineNumbers)
    TextView tvNoLandLineNumbers;
    @BindView(R.id.tvNoMobileNumbers)
    TextView tvNoMobileNumbers;

    private ContactNumberAdapter mobileAdapter;
    private ContactNumberAdapter landlineAdapter;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_contact_details;
    }

    @Override
    protected void initContent() {
        setActionBarButtons(false, true);
        showContact();
    }

    /**
     * Fills the screen from the intent extras.
     */
    public void showContact() {
        // The listener is set before the intent check so back still works if the screen returns
        // early.
        backButton.setOnClickListener(this);

        if (getIntent() == null)
            return;

        String logo = getIntent().getStringExtra("logo");
        String name = getIntent().getStringExtra("name");
        ArrayList<String> mobile = getIntent().getStringArrayListExtra("mobile");
        ArrayList<String> landline = getIntent().getStringArrayListExtra("landline");

        setTitle(name);

        // The placeholder shows while loading and also replaces a failed load; fit and centerCrop
        // scale the image to fill the circle view.
        RequestCreator pic = Picasso.get().load(logo);
        pic.placeholder(R.drawable.ic_no_photo);
        pic.error(R.drawable.ic_no_photo);
        pic.fit();
        pic.centerCrop();
        pic.into(civContactPic);

        tvContactName.setText(name);

        landlineAdapter = new ContactNumberAdapter(ContactDetailsActivity.this, R.layout.row_contact_number, landline, true);
        lvContactLandline.setAdapter(landlineAdapter);
        // The empty view is shown in place of the list when the adapter has no items.
        lvContactLandline.setEmptyView(tvNoLandLineNumbers);

        mobileAdapter = new ContactNumberAdapter(ContactDetailsActivity.this, R.layout.row_contact_number, mobile, false);
        lvContactMobile.setAdapter(mobileAdapter);
        lvContactMobile.setEmptyView(tvNoMobileNumbers);
    }

    @Override
    public void onClick(View v) {
        // abBack is the back button from the base toolbar, the only view given this listener.
        if (v.getId() == R.id.abBack) {
            finish();
        }
    }
}
