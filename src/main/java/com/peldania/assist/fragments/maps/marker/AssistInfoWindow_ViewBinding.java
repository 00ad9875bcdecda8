/*
 * Wires AssistInfoWindow to its inflated layout: fills its three view fields, sends debounced
 * clicks on the info container to selectSafeZone, and undoes both in unbind().
 */
package com.peldania.assist.fragments.maps.marker;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.peldania.assist.R;

public class AssistInfoWindow_ViewBinding implements Unbinder {

    private AssistInfoWindow target;
    private View containerInfoView;

    public AssistInfoWindow_ViewBinding(final AssistInfoWindow target, View view) {
        this.target         = target;
        target.tvWindowPrimary   = Utils.findRequiredViewAsType(view, R.id.tvWindowPrimary, "field 'tvWindowPrimary'", TextView.class);
        target.tvWindowSecondary = Utils.findRequiredViewAsType(view, R.id.tvWindowSecondary, "field 'tvWindowSecondary'", TextView.class);
        // findRequiredView throws IllegalStateException if the layout lacks containerInfo, so
        // every layout bound to AssistInfoWindow must contain it.
        target.containerInfo     = Utils.findRequiredView(view, R.id.containerInfo, "field 'containerInfo' and method 'selectSafeZone'");
        containerInfoView        = target.containerInfo;
        containerInfoView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.selectSafeZone();
            }
        });
    }

    @Override
    public void unbind() {
        // A second unbind() finds the target already null and throws. Detaching the listener stops
        // the container view from reaching the window object.
        AssistInfoWindow target = this.target;
        if (target == null)
            throw new IllegalStateException("Bindings already cleared.");

        this.target              = null;
        target.tvWindowPrimary   = null;
        target.tvWindowSecondary = null;
        target.containerInfo     = null;
        containerInfoView.setOnClickListener(null);
        containerInfoView = null;
    }
}
