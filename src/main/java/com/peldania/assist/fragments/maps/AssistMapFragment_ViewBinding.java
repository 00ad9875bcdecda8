/*
 * Connects an AssistMapFragment to the views of its inflated layout and routes their clicks to
 * fragment methods. The constructor looks up each required view by id and stores it in a fragment
 * field where one exists. It attaches a debounced click listener to each clickable view and copies
 * a header string from resources into the fragment. unbind() reverses this once: it clears the
 * fragment's view fields and detaches every listener, and a second call throws.
 */
package com.peldania.assist.fragments.maps;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.github.florent37.expansionpanel.ExpansionLayout;
import com.mapbox.mapboxsdk.maps.MapView;
import com.yarolegovich.discretescrollview.DiscreteScrollView;
import com.peldania.assist.R;

public class AssistMapFragment_ViewBinding implements Unbinder {

    /**
     * Set to null by unbind(), which is how a second unbind() call is detected.
     */
    private AssistMapFragment fragment;
    /**
     * Each of these six views is kept here so unbind() can remove its click listener, including
     * the three views that have no field on the fragment.
     */
    private View fabMyLocationView;
    private View etSearchView;
    private View ivDeleteView;
    private View fabSafeZoneFilterView;
    private View containerFilterView;
    private View ivSearchView;

    public AssistMapFragment_ViewBinding(final AssistMapFragment fragment, View view) {
        this.fragment = fragment;
        // Utils.findRequiredViewAsType throws IllegalStateException when the id is missing from
        // the layout or the view has the wrong type, and names the field from the description
        // string. A layout change therefore fails here at bind time rather than later as a null
        // field.
        fragment.mapView                = Utils.findRequiredViewAsType(view, R.id.mapView, "field 'mapView'", MapView.class);
        fragment.discreteScrollView     = Utils.findRequiredViewAsType(view, R.id.discreteScrollView, "field 'discreteScrollView'", DiscreteScrollView.class);
        fragment.fabMyLocation          = Utils.findRequiredView(view, R.id.fabMyLocation, "field 'fabMyLocation' and method 'goToMyLocation'");
        fabMyLocationView               = fragment.fabMyLocation;
        // DebouncingOnClickListener ignores a click that arrives while an earlier one is still
        // being handled, so a fast double tap calls goToMyLocation once.
        fabMyLocationView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                fragment.goToMyLocation();
            }
        });
        fragment.rvList                 = Utils.findRequiredViewAsType(view, R.id.rvList, "field 'rvList'", RecyclerView.class);
        fragment.tvNoSafeZoneResult     = Utils.findRequiredViewAsType(view, R.id.tvNoSafeZoneResult, "field 'tvNoSafeZoneResult'", TextView.class);
        fragment.tvNearbySafezonesLabel = Utils.findRequiredViewAsType(view, R.id.tvNearbySafezonesLabel, "field 'tvNearbySafezonesLabel'", TextView.class);
        // Looked up as a plain View first so the description can name both the field and the click
        // method, then cast to EditText.
        fragment.etSearch               = Utils.castView(Utils.findRequiredView(view, R.id.etSearch, "field 'etSearch' and method 'searchByCity'"), R.id.etSearch, "field 'etSearch'", EditText.class);
        etSearchView                    = fragment.etSearch;
        // Tapping the search field starts the city search instead of only focusing the text; the
        // ivSearch icon below calls the same method.
        etSearchView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                fragment.searchByCity();
            }
        });
        fragment.ivDelete               = Utils.findRequiredView(view, R.id.ivDelete, "field 'ivDelete' and method 'removeCityFilter'");
        ivDeleteView                    = fragment.ivDelete;
        ivDeleteView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                fragment.removeCityFilter();
            }
        });
        fragment.expansionLayout        = Utils.findRequiredViewAsType(view, R.id.expansionLayout, "field 'expansionLayout'", ExpansionLayout.class);
        // This view and containerFilter are found only to receive clicks. The fragment holds no
        // field for either, and both open the category filter.
        fabSafeZoneFilterView           = Utils.findRequiredView(view, R.id.fabSafeZoneFilter, "method 'openCategory'");
        fabSafeZoneFilterView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                fragment.openCategory();
            }
        });
        containerFilterView = Utils.findRequiredView(view, R.id.containerFilter, "method 'openCategory'");
        containerFilterView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                fragment.openCategory();
            }
        });
        ivSearchView        = Utils.findRequiredView(view, R.id.ivSearch, "method 'searchByCity'");
        ivSearchView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                fragment.searchByCity();
            }
        });

        // The header text is read from the layout's resources once, at bind time, rather than each
        // time the label is shown.
        Context context = view.getContext();
        fragment.textNearbySafeZones = context.getResources().getString(R.string.safe_zone_nearby_header);
    }

    @Override
    public void unbind() {
        // Copying to a local first lets the binding drop its own reference before the fragment
        // fields are cleared. A second call finds it null and throws.
        AssistMapFragment target = fragment;
        if (target == null)
            throw new IllegalStateException("Bindings already cleared.");

        fragment                        = null;
        target.mapView                  = null;
        target.discreteScrollView       = null;
        target.fabMyLocation            = null;
        target.rvList                   = null;
        target.tvNoSafeZoneResult       = null;
        target.tvNearbySafezonesLabel   = null;
        target.etSearch                 = null;
        target.ivDelete                 = null;
        target.expansionLayout          = null;
        // Listeners are removed so the views no longer reach the fragment through the anonymous
        // classes. textNearbySafeZones is left as it was because it is a string, not a view.
        fabMyLocationView.setOnClickListener(null);
        fabMyLocationView               = null;
        etSearchView.setOnClickListener(null);
        etSearchView                    = null;
        ivDeleteView.setOnClickListener(null);
        ivDeleteView                    = null;
        fabSafeZoneFilterView.setOnClickListener(null);
        fabSafeZoneFilterView           = null;
        containerFilterView.setOnClickListener(null);
        containerFilterView             = null;
        ivSearchView.setOnClickListener(null);
        ivSearchView                    = null;
    }
}
