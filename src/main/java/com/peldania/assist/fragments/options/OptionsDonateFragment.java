/*
 * Shows a donation form with account number and amount fields and a donate button, as one tab
 * fragment. onCreateView inflates the layout and binds the fields and the click handler through
 * ButterKnife, keeping the returned Unbinder, and onDestroyView releases those bindings. A button
 * press checks both fields and either marks the blank ones or opens a success dialog.
 */
package com.peldania.assist.fragments.options;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.peldania.assist.R;
import com.peldania.assist.dialogs.AlertDialogs;
import com.peldania.assist.fragments.tabs.AbstractTabFragment;

public class OptionsDonateFragment extends AbstractTabFragment {

    @BindView(R.id.etAccountNo)
    EditText etAccount;

    @BindView(R.id.etAmount)
    EditText etAmount;

    /**
     * Set by each onCreateView and used once in the matching onDestroyView; calling unbind a
     * second time on the same object throws IllegalStateException.
     */
    private Unbinder unbinder;

    @Override
    public String getTabTitle() {
        return getString(R.string.header_donate);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View root = inflater.inflate(R.layout.fragment_donate, null);
        unbinder = ButterKnife.bind(this, root);
        return root;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // After this, etAccount and etAmount are null and the button has no listener, so
        // donateWithGCash must not run until the next onCreateView binds them again.
        unbinder.unbind();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        /* Setup toolbar */
        setupToolbar(getString(R.string.header_donate), true);
        
        AlertDialogs.showProgress(getActivity(), "Please wait");

    }

    @OnClick(R.id.buttonDonate)
    public void donateWithGCash() {
        String accountNo = etAccount.getText().toString();
        String amount = etAmount.getText().toString();

        // Each field left blank after trimming gets a field error. Only with both filled does the
        // warning dialog open, and the untrimmed text read above goes unused here.
        if (accountNo.trim().length() == 0 || amount.trim().length() == 0) {
            if (accountNo.trim().length() == 0) etAccount.setError(getString(R.string.required_field));
            if (amount.trim().length() == 0) etAmount.setError(getString(R.string.required_field));
        } else {
            // The dialog is built and shown here, and neither field value is passed to it.
            AlertDialogs.showSuccess(getActivity(), getString(R.string.donate_dialog_title),
                    getString(R.string.donate_dialog_msg)).show();
        }
    }
}
