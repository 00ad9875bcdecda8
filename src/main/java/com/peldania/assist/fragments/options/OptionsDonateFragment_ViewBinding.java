/*
 * Connects an OptionsDonateFragment to its inflated view: the constructor fills both EditText
 * fields by id and routes button clicks to donateWithGCash, and unbind reverses each of those
 * steps.
 */
package com.peldania.assist.fragments.options;

import android.view.View;
import android.widget.EditText;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.peldania.assist.R;

public class OptionsDonateFragment_ViewBinding implements Unbinder {

    private OptionsDonateFragment target;
    private View donateButton;

    public OptionsDonateFragment_ViewBinding(final OptionsDonateFragment target, View view) {
        this.target = target;

        target.etAccount = Utils.findRequiredViewAsType(view, R.id.etAccountNo, "field 'etAccount'", EditText.class);
        target.etAmount = Utils.findRequiredViewAsType(view, R.id.etAmount, "field 'etAmount'", EditText.class);

        donateButton = Utils.findRequiredView(view, R.id.buttonDonate, "method 'donateWithGCash'");
        // The debouncing listener ignores a second click that arrives before the first has been
        // handled, so a quick double tap opens one dialog.
        donateButton.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.donateWithGCash();
            }
        });
    }

    @Override
    public void unbind() {
        OptionsDonateFragment target = this.target;
        // target doubles as the bound flag: null means unbind has already run, and a second call
        // throws.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        this.target = null;

        target.etAccount = null;
        target.etAmount = null;

        donateButton.setOnClickListener(null);
        donateButton = null;

    }
}
