/*
 * Lets the user edit one primary contact number and up to two optional extra numbers, then hands
 * them back to the calling activity. initContent reads the starting values from intent extras and
 * builds one dynamic row for each non-empty extra number. Each row is a separator View followed by
 * a ConstraintLayout holding a remove button, a digit-only EditText and a clear/error icon, in
 * that child order. Reading, validating and error marking all find rows and their views by these
 * fixed child positions, and alternativeContactCount tracks how many rows exist. Tapping Done
 * validates all three numbers, shows one dialog listing every problem, and sets RESULT_OK with the
 * three numbers only when all of them pass.
 */
package com.peldania.assist.activities.editprofile.updatecontactnumber;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.constraint.ConstraintLayout;
import android.support.constraint.ConstraintSet;
import android.text.Editable;
import android.text.InputFilter;
import android.text.InputType;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindString;
import butterknife.BindView;
import butterknife.OnClick;

import com.peldania.assist.R;
import com.peldania.assist.activities.BaseActivity;
import com.peldania.assist.dialogs.AlertDialogs;

import java.util.regex.Pattern;

public class UpdateContactNumberActivity extends BaseActivity implements View.OnClickListener {
    /**
     * Rows currently in llAlternativeContactInfo. addContactRow increments it and a row's remove
     * button decrements it. It decides whether another row may be added and which colour the add
     * label shows.
     */
    private int alternativeContactCount = 0;

    @BindView(R.id.llAlternativeContactInfo) LinearLayout llAlternativeContactInfo;
    @BindView(R.id.tvAddAlternativeContactNumber) TextView tvAddAlternativeContactNumber;
    @BindView(R.id.clPrimaryContactNumber) ConstraintLayout clPrimaryContactNumber;
    @BindView(R.id.etPrimaryContactNumber) EditText etPrimaryContactNumber;
    @BindView(R.id.ivClearPrimaryNumber) ImageView ivClearPrimaryNumber;

    @BindString(R.string.required_field) String errorRequiredField;
    @BindString(R.string.et_error_invalid_mobile_no) String errorInvalidMobileNumber;
    @BindString(R.string.error_invalid_alternative_contact_number_count) String errorInvalidAlternativeMobileNumberCount;
    @BindString(R.string.error_invalid_primary_contact_number_count) String errorInvalidPrimaryMobileNumberCount;

    /**
     * Set from the "isEmployee" extra. It picks the primary field's hint and, in
     * validateContactNumbers, which length rule applies to the primary number.
     */
    private  boolean isEmployee = false;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_profile_update_contact_number;
    }

    @Override
    protected void initContent() {
        setTitle("");
        setActionBarButtons(false, true);
        setCustomMenuText(true, R.string.profile_button_done);
        // The activity itself handles Back and Done, and onClick tells them apart by view id.
        backButton.setOnClickListener(this);
        customMenuText.setOnClickListener(this);

        bindClearButton(etPrimaryContactNumber, ivClearPrimaryNumber);

        // Without extras the primary field stays empty and no rows are built, so Done then fails
        // the required-field check.
        Bundle bundle = getIntent().getExtras();
        if (bundle != null){
            isEmployee = bundle.getBoolean("isEmployee", false);
            String hint = getString(isEmployee ? R.string.profile_update_hint_primary_contact_number : R.string.profile_update_hint_alternative_contact_number);
            etPrimaryContactNumber.setHint(hint);

            String primaryContactNumber = bundle.getString("primaryContactNumber", "");
            etPrimaryContactNumber.setText(primaryContactNumber);

            String alternativeContactNumber1 = bundle.getString("alternativeContactNumber1", "");
            String alternativeContactNumber2 = bundle.getString("alternativeContactNumber2", "");
            // With ignoreValidation false, empty strings add no row. Rows are therefore packed in
            // order: if only the second number is set, its row lands at child index 1.
            addContactRow(llAlternativeContactInfo, alternativeContactNumber1, false);
            addContactRow(llAlternativeContactInfo, alternativeContactNumber2, false);
        }
    }

    @OnClick(R.id.llAddAlternativeContactNumber) public void onAddContactNumberClick(){
        // The cap of 2 matches the fixed read indices 1 and 3 in onClick. The grey label from
        // updateAddLabelColor does not block the click by itself.
        if (alternativeContactCount < 2){
            // Passing true forces an empty row to be built so the user can type into it.
            addContactRow(llAlternativeContactInfo, "", true);
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.abBack: finish(); break;
            case R.id.abCustomMenuText:
                // Each row sits after its separator, so rows are at child indices 1 and 3
                String alternativeContactNumber1 = getContactNumber(1);
                String alternativeContactNumber2 = getContactNumber(3);

                // On failure the activity stays open with the dialog and error icons showing, and
                // nothing is returned.
                if (validateContactNumbers(alternativeContactNumber1, alternativeContactNumber2)){
                    Intent intent = new Intent();
                    // The result keys match the extra keys read in initContent.
                    intent.putExtra("primaryContactNumber", etPrimaryContactNumber.getText().toString());
                    intent.putExtra("alternativeContactNumber1", alternativeContactNumber1);
                    intent.putExtra("alternativeContactNumber2", alternativeContactNumber2);
                    setResult(Activity.RESULT_OK, intent);
                    finish();
                }
                break;
        }
    }

    /**
     * Wires a field to its icon so the icon acts as a clear button while the field has text, and
     * tapping it empties the field. Used for the primary field and for every dynamic row.
     */
    private void bindClearButton(final EditText et, final ImageView clearButton){
        et.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                String contactNo = et.getText().toString();
                if (hasFocus){
                    // Text equal to the required-field message is handled like empty text.
                    // resetContactField then also restores the normal text colour and hides the
                    // icon.
                    if (contactNo.equals(errorRequiredField) || TextUtils.isEmpty(contactNo)){
                        resetContactField(et, clearButton);
                    } else {
                        setClearIconVisible(clearButton, true);
                    }
                } else {
                    // On focus loss a non-empty field keeps its icon as it is, so an error icon
                    // stays until the text changes.
                    if (TextUtils.isEmpty(contactNo)){
                        resetContactField(et, clearButton);
                    }
                }
            }
        });

        et.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {}

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {}

            @Override
            public void afterTextChanged(Editable s) {
                // Any edit swaps the icon back to the clear drawable, shown only while there is
                // text, so it also replaces an error icon set by showErrorIcon.
                setClearIconVisible(clearButton, !TextUtils.isEmpty(et.getText().toString()));
            }
        });

        clearButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Emptying the field triggers afterTextChanged, which then hides the icon.
                et.setText("");
            }
        });
    }

    /**
     * Adds a separator and a row to parent, but only when ignoreValidation is true or
     * contactNumber is non-empty. Inside wrapperView the child order is fixed: 0 remove button, 1
     * EditText, 2 icon. getContactNumber, showAlternativeError and the remove handler all rely on
     * this order.
     */
    private void addContactRow(LinearLayout parent, String contactNumber, boolean ignoreValidation){
        if (ignoreValidation || !TextUtils.isEmpty(contactNumber)){
            View separator = new View(this);
            separator.setBackgroundColor(getResources().getColor(R.color.separator));
            // Half a dp high. At 480 dpi this gives 0.5 × 3 = 1.5, truncated to 1 px.
            separator.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, dpToPx(0.5f)));
            parent.addView(separator);

            final ConstraintLayout wrapperView = new ConstraintLayout(this);
            // Generated ids let the ConstraintSet calls and the remove handler address these
            // views.
            wrapperView.setId(View.generateViewId());
            wrapperView.setPadding(dpToPx(15), dpToPx(6), dpToPx(15), dpToPx(6));

            ConstraintSet constraintSet = new ConstraintSet();
            // Each ConstraintSet starts as a copy of the primary row's constraints and only gets
            // the new view's size before applyTo. The parent anchors are then written directly
            // into the view's layout params.
            constraintSet.clone(clPrimaryContactNumber);

            ImageView btnRemove = new ImageView(this);
            btnRemove.setId(View.generateViewId());
            btnRemove.setImageResource(R.drawable.ic_remove);
            // A 0 × 0 size (match constraint) lets the percent sizes take effect: 31% of the row's
            // width and 70% of its height.
            btnRemove.setLayoutParams(new ConstraintLayout.LayoutParams(0, 0));
            btnRemove.setPadding(0, dpToPx(4), 0, dpToPx(4));
            wrapperView.addView(btnRemove);
            constraintSet.constrainPercentWidth(btnRemove.getId(), 0.31f);
            constraintSet.constrainPercentHeight(btnRemove.getId(), 0.7f);
            constraintSet.applyTo(wrapperView);
            ConstraintLayout.LayoutParams params = (ConstraintLayout.LayoutParams) btnRemove.getLayoutParams();
            params.startToStart = ConstraintLayout.LayoutParams.PARENT_ID;
            params.topToTop = ConstraintLayout.LayoutParams.PARENT_ID;
            params.bottomToBottom = ConstraintLayout.LayoutParams.PARENT_ID;
            btnRemove.setLayoutParams(params);

            constraintSet = new ConstraintSet();
            constraintSet.clone(clPrimaryContactNumber);

            final EditText et = new EditText(this);
            et.setId(View.generateViewId());
            et.setLayoutParams(new ConstraintLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT));
            et.setFilters(new InputFilter[]{
                    new InputFilter() {
                        // Accepts digits only
                        public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
                            for (int i = start; i < end; i++) {
                                // Each inserted character is tested on its own. One non-digit
                                // rejects the whole inserted chunk by returning "", while null
                                // keeps the input unchanged. For example, pasting "09a1" inserts
                                // nothing.
                                if (!Pattern.compile("[1234567890]*").matcher(String.valueOf(source.charAt(i))).matches()) {
                                    return "";
                                }
                            }
                            return null;
                        }
                    },
                    new InputFilter.LengthFilter(11)
            });
            et.setBackground(getDrawable(R.drawable.card));
            et.setInputType(InputType.TYPE_CLASS_NUMBER);
            et.setHint(getResources().getString(R.string.profile_update_hint_alternative_contact_number));
            et.setText(contactNumber);
            et.setTextColor(getResources().getColor(R.color.text_field_color));
            et.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
            et.setSingleLine();
            wrapperView.addView(et);
            et.setText(contactNumber);
            // The field takes 62% of the row width and is anchored just after the remove button.
            constraintSet.constrainPercentWidth(et.getId(), 0.62f);
            constraintSet.constrainHeight(et.getId(), ViewGroup.LayoutParams.WRAP_CONTENT);
            constraintSet.applyTo(wrapperView);
            params = (ConstraintLayout.LayoutParams) et.getLayoutParams();
            params.startToEnd = btnRemove.getId();
            params.topToTop = ConstraintLayout.LayoutParams.PARENT_ID;
            params.bottomToBottom = ConstraintLayout.LayoutParams.PARENT_ID;
            et.setLayoutParams(params);

            constraintSet = new ConstraintSet();
            constraintSet.clone(clPrimaryContactNumber);

            final ImageView clearButton = new ImageView(this);
            clearButton.setId(View.generateViewId());
            clearButton.setImageResource(R.drawable.ic_edit_clear);
            clearButton.setPadding(0, dpToPx(8), 0, dpToPx(8));
            wrapperView.addView(clearButton);
            // The icon is 8% of the row width and is anchored to the row's end.
            constraintSet.constrainPercentHeight(clearButton.getId(), 0.7f);
            constraintSet.constrainPercentWidth(clearButton.getId(), 0.08f);
            constraintSet.constrainHeight(clearButton.getId(), ViewGroup.LayoutParams.WRAP_CONTENT);
            constraintSet.applyTo(wrapperView);
            params = (ConstraintLayout.LayoutParams) clearButton.getLayoutParams();
            params.endToEnd = ConstraintLayout.LayoutParams.PARENT_ID;
            params.topToTop = ConstraintLayout.LayoutParams.PARENT_ID;
            params.bottomToBottom = ConstraintLayout.LayoutParams.PARENT_ID;
            clearButton.setLayoutParams(params);

            // The row is added right after its separator, so the separator always sits at the
            // index just before the row, as the remove handler expects.
            parent.addView(wrapperView);
            alternativeContactCount++;

            bindClearButton(et, clearButton);

            btnRemove.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Only ConstraintLayout children are checked, which skips separators. The
                    // tapped button is matched by id against each row's child 0.
                    for (int i = 0; i < llAlternativeContactInfo.getChildCount(); i++) {
                        if (llAlternativeContactInfo.getChildAt(i) instanceof ConstraintLayout) {
                            ConstraintLayout cl = (ConstraintLayout) llAlternativeContactInfo.getChildAt(i);
                            View removeButton = cl.getChildAt(0);
                            if (v.getId() == removeButton.getId()) {
                                // Remove the row and the separator placed before it
                                llAlternativeContactInfo.removeViewAt(i);
                                // The row is removed first, so its separator is still at i - 1.
                                // Reversing the order would shift the row into i - 1.
                                llAlternativeContactInfo.removeViewAt(i - 1);
                                // Any remaining row shifts down to index 1, so getContactNumber(3)
                                // then returns "".
                                alternativeContactCount--;
                                updateAddLabelColor();
                                break;
                            }
                        }
                    }
                }
            });

            updateAddLabelColor();
            et.requestFocus();
        }
    }

    private void updateAddLabelColor(){
        // The label is orange while fewer than two rows exist and greyed at two.
        int activeColor = (alternativeContactCount < 2) ? R.color.orange_dark02 : R.color.text_field_color_disabled;
        tvAddAlternativeContactNumber.setTextColor(getResources().getColor(activeColor));
    }

    /**
     * Scales by densityDpi / 160, with the cast truncating. For example, 15 dp at 480 dpi gives 15
     * × 3 = 45 px, while 0.5 dp at 160 dpi gives 0.
     */
    private int dpToPx(float dp){
        float density = getResources().getDisplayMetrics().densityDpi / 160f;
        return (int) (dp * density);
    }

    /**
     * Checks all three numbers without stopping at the first failure. Each problem appends its
     * message plus "<br />" and marks that field's icon. For example, an employee with primary
     * "0912345678" (10 characters) and first extra "12345" collects two messages, shows one dialog
     * and returns false. Empty extra numbers are accepted.
     */
    private boolean validateContactNumbers(String alternativeContactNumber1, String alternativeContactNumber2){
        String primaryContactNumber = etPrimaryContactNumber.getText().toString();
        StringBuilder message = new StringBuilder();
        boolean validated = true;

        if (!TextUtils.isEmpty(primaryContactNumber)) {
            if (isEmployee){
                if (primaryContactNumber.length() < 11){
                    message.append(errorInvalidPrimaryMobileNumberCount);
                    message.append("<br />");
                    showErrorIcon(ivClearPrimaryNumber, errorInvalidPrimaryMobileNumberCount);
                    validated = false;
                } else {
                    if (primaryContactNumber.startsWith("09")) {
                        validated = true;
                    } else {
                        message.append(errorInvalidMobileNumber);
                        message.append("<br />");
                        showErrorIcon(ivClearPrimaryNumber, errorInvalidMobileNumber);
                        validated = false;
                    }
                }
            } else {
                // In this branch isEmployee is already false, so only the 9-character minimum
                // matters.
                if (!isEmployee && primaryContactNumber.length() < 9){
                    message.append(errorInvalidAlternativeMobileNumberCount);
                    message.append("<br />");
                    showErrorIcon(ivClearPrimaryNumber, errorInvalidAlternativeMobileNumberCount);
                    validated = false;
                } else {
                    validated = true;
                }
            }
        } else {
            message.append(errorRequiredField);
            message.append("<br />");
            showErrorIcon(ivClearPrimaryNumber, errorRequiredField);
            validated = false;
        }

        // The extra-number checks run after the primary block, so the validated = true assignments
        // there cannot undo a failure found here.
        if (!TextUtils.isEmpty(alternativeContactNumber1)){
            if (alternativeContactNumber1.length() < 9){
                message.append(errorInvalidAlternativeMobileNumberCount);
                message.append("<br />");
                // Indices 1 and 3 are the same row positions onClick reads the numbers from.
                showAlternativeError(1);
                validated = false;
            }
        }
        if (!TextUtils.isEmpty(alternativeContactNumber2)){
            if (alternativeContactNumber2.length() < 9){
                message.append(errorInvalidAlternativeMobileNumberCount);
                message.append("<br />");
                showAlternativeError(3);
                validated = false;
            }
        }

        // One dialog lists every collected message and appears only if at least one check failed.
        if (!message.toString().equals("")){
            AlertDialogs.showInfo(this, "Invalid Contact Number:", message.toString()).show();
        }

        return validated;
    }

    /**
     * Returns the text of child 1 of the row at childIndex. It returns "" when the index is past
     * the end, points at a separator, or the row has no second child. For example, with one row
     * index 3 is out of range and yields "".
     */
    private String getContactNumber(int childIndex){
        if (childIndex < llAlternativeContactInfo.getChildCount()){
            if (llAlternativeContactInfo.getChildAt(childIndex) instanceof ConstraintLayout){
                ConstraintLayout cl = (ConstraintLayout) llAlternativeContactInfo.getChildAt(childIndex);
                View field = cl.getChildAt(1);
                if (field != null) {
                    // The cast relies on addContactRow always placing the EditText at child 1.
                    EditText et = (EditText) field;
                    return et.getText().toString();
                } else {
                    return "";
                }
            } else {
                return "";
            }
        } else {
            return "";
        }
    }

    /**
     * Marks the icon at child 2 of the row at childIndex, and does nothing when that index holds
     * no row.
     */
    private void showAlternativeError(int childIndex){
        if (childIndex < llAlternativeContactInfo.getChildCount()){
            if (llAlternativeContactInfo.getChildAt(childIndex) instanceof ConstraintLayout){
                ConstraintLayout cl = (ConstraintLayout) llAlternativeContactInfo.getChildAt(childIndex);
                View clearButton = cl.getChildAt(2);
                if (clearButton != null) {
                    showErrorIcon((ImageView) clearButton, errorInvalidAlternativeMobileNumberCount);
                }
            }
        }
    }

    /**
     * Restores the default text colour, empties the field and hides its icon.
     */
    private void resetContactField(EditText et, ImageView clearIcon){
        et.setTextColor(getResources().getColor(R.color.text_field_color));
        et.setText("");
        clearIcon.setVisibility(View.GONE);
    }

    /**
     * Forces the icon visible with the notification drawable. The primary icon gets no padding and
     * row icons get 4 dp.
     */
    private void showErrorIcon(ImageView imageView, String error){
        imageView.setVisibility(View.VISIBLE);
        imageView.setImageResource(R.drawable.ic_field_notification);
        if (imageView.getId() == ivClearPrimaryNumber.getId()){
            imageView.setPadding(0, 0, 0, 0);
        } else {
            imageView.setPadding(0, dpToPx(4), 0, dpToPx(4));
        }
    }

    /**
     * Restores the clear drawable and its padding: 3 dp for the primary icon and 8 dp for row
     * icons, matching the padding set in addContactRow.
     */
    private void setClearIconVisible(ImageView imageView, boolean visible){
        imageView.setVisibility(visible ? View.VISIBLE : View.GONE);
        imageView.setImageResource(R.drawable.ic_edit_clear);
        if (imageView.getId() == ivClearPrimaryNumber.getId()){
            imageView.setPadding(0, dpToPx(3), 0, dpToPx(3));
        } else {
            imageView.setPadding(0, dpToPx(8), 0, dpToPx(8));
        }
    }
}
