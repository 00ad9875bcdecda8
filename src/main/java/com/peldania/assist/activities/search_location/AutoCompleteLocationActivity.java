/*
 * Lets the user pick a location, either from places near the device or from typed autocomplete
 * predictions, and returns the choice as "location", "latitude" and "longitude" extras.
 * initContent creates PlacesPresenterImpl; setupViews then shows its empty prediction list, and
 * setupNearbyPlaces swaps in the nearby adapter and starts a current-place lookup. Typing three or
 * more characters fetches predictions, which replace the list adapter. Tapping a prediction has
 * the presenter fetch its coordinates before onPlaceSelected finishes. The single list view shows
 * whichever adapter was set last.
 */
package com.peldania.assist.activities.search_location;

import android.content.Intent;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.AdapterView;
import android.widget.AutoCompleteTextView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.BindView;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.api.PendingResult;
import com.google.android.gms.common.api.ResultCallback;
import com.google.android.gms.location.places.PlaceLikelihood;
import com.google.android.gms.location.places.PlaceLikelihoodBuffer;
import com.google.android.gms.location.places.Places;
import com.peldania.assist.R;
import com.peldania.assist.activities.BaseActivity;
import com.peldania.assist.adapters.NearbyPlacesAdapter;
import com.peldania.assist.http.models.DetailsNearbyPlace;
import com.peldania.assist.object.places.Prediction;
import com.peldania.assist.widgets.ProgressLayout;

import java.util.ArrayList;
import java.util.List;

public class AutoCompleteLocationActivity extends BaseActivity implements View.OnClickListener,
        PlacesView, AdapterView.OnItemClickListener, GoogleApiClient.OnConnectionFailedListener {


    /**
     * Auto-managed through enableAutoManage, so it connects and disconnects with the activity's
     * lifecycle.
     */
    protected GoogleApiClient googleApiClient;

    @BindView(R.id.autocomplete_places)
    AutoCompleteTextView autoCompletePlaces;
    @BindView(R.id.ivClear)
    ImageView ivClear;
    @BindView(R.id.lvNearby)
    ListView lvNearby;
    @BindView(R.id.tvNoplaces)
    TextView tvNoPlaces;
    @BindView(R.id.progressLayout)
    ProgressLayout mProgressLayout;

    private PlacesPresenterImpl presenter;
    private NearbyPlacesAdapter nearbyAdapter;
    /**
     * Backs nearbyAdapter; the current-place callback clears and refills this same instance, so
     * notifyDataSetChanged picks up the change.
     */
    private ArrayList<DetailsNearbyPlace> nearbyPlaces = new ArrayList<>();

    @Override
    protected int getLayoutId() {
        return R.layout.activity_search_location;
    }

    @Override
    protected void initContent() {

        setTitle(getString(R.string.header_search_loc));
        setActionBarButtons(false, true);

        String key = getString(R.string.google_geo_key);
        // The presenter must exist before setupViews, which calls
        // presenter.deliverResults().
        presenter = new PlacesPresenterImpl(key, this);

        setupViews();
        setupNearbyPlaces();
    }

    @Override
    public void onError(String message) {
        // The message is ignored: only the loading indicator stops, and the list stays as it is.
        mProgressLayout.setLoading(false);
    }

    @Override
    public void onClick(View view) {

        switch (view.getId()) {
            case R.id.abBack:
                finish();
                break;
            case R.id.ivClear:
                // Clearing the text fires the text watcher with an empty string, which restores
                // the search icon and empties any prediction list.
                autoCompletePlaces.setText("");
                break;
        }

    }

    private void setupNearbyPlaces() {

        googleApiClient = new GoogleApiClient.Builder(this)
                .enableAutoManage(this, 0, this)
                .addApi(Places.GEO_DATA_API)
                .addApi(Places.PLACE_DETECTION_API)
                .build();

        // Started before nearbyAdapter exists; the callback uses nearbyAdapter, which is assigned
        // just below.
        loadNearbyPlaces();

        nearbyAdapter = new NearbyPlacesAdapter(getApplicationContext(),
                R.layout.row_nearby_places, nearbyPlaces);
        // This replaces the PlacesAdapter that setupViews installed through deliverResults, so the
        // nearby list is shown first.
        lvNearby.setAdapter(nearbyAdapter);
    }

    @Override
    public void onConnectionFailed(ConnectionResult connectionResult) {
    }

    // Loads the places around the current device location into the nearby list.
    public void loadNearbyPlaces() {

        // A null filter asks for every likely place rather than only a restricted set.
        PendingResult<PlaceLikelihoodBuffer> result = Places.PlaceDetectionApi
                .getCurrentPlace(googleApiClient, null);

        result.setResultCallback(new ResultCallback<PlaceLikelihoodBuffer>() {
            @Override
            public void onResult(PlaceLikelihoodBuffer likelyPlaces) {

                // On failure the old list is kept, but the loading indicator, empty view and
                // buffer release below still run.
                if (likelyPlaces.getStatus().isSuccess()) {
                    nearbyPlaces.clear();
                    DetailsNearbyPlace mNearbyPlaces;

                    for (PlaceLikelihood placeLikelihood : likelyPlaces) {
                        String placeName = placeLikelihood.getPlace().getName().toString();
                        String placeAddress = placeLikelihood.getPlace().getAddress().toString();
                        double lat = placeLikelihood.getPlace().getLatLng().latitude;
                        double lng = placeLikelihood.getPlace().getLatLng().longitude;
                        mNearbyPlaces = new DetailsNearbyPlace(placeName, placeAddress, lat, lng);

                        nearbyPlaces.add(mNearbyPlaces);
                    }

                }
                mProgressLayout.setLoading(false);
                nearbyAdapter.notifyDataSetChanged();
                // Set only once the lookup has answered, so "no places" does not show while
                // results are pending.
                lvNearby.setEmptyView(tvNoPlaces);
                // The buffer is released only after its places have been copied into
                // DetailsNearbyPlace objects.
                likelyPlaces.release();
            }
        });
    }


    public void setupViews() {
        backButton.setOnClickListener(this);
        ivClear.setOnClickListener(this);
        autoCompletePlaces.addTextChangedListener(textWatcher);
        presenter.deliverResults();
    }


    private void searchPlaces(String input) {

        if (input.isEmpty()) {
            // Empty input clears the predictions only while a prediction adapter is showing; the
            // nearby adapter is left untouched.
            if (lvNearby.getAdapter() instanceof PlacesAdapter) {
                ((PlacesAdapter) lvNearby.getAdapter()).updatePlaces(new ArrayList<Prediction>());
                ((PlacesAdapter) lvNearby.getAdapter()).notifyDataSetChanged();
            }
            return;
        }

        // Only search once at least three characters are typed.
        if (input.length() < 3)
            return;

        presenter.fetchPredictions(input);
    }

    private TextWatcher textWatcher = new TextWatcher() {

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            // Empty text shows the search icon and any text shows the clear icon; tapping that
            // same ImageView wipes the field.
            int icon = s.length() == 0 ? R.drawable.ic_search : R.drawable.ic_clear_txt;
            ivClear.setImageResource(icon);
        }

        @Override
        public void afterTextChanged(Editable s) {
            String query = s.toString();
            searchPlaces(query);
        }
    };

    @Override
    public void showLoading() {
        mProgressLayout.setLoading(true);
    }

    @Override
    public void showPredictions(List<Prediction> predictions) {
        displayPlaces(predictions);
        mProgressLayout.setLoading(false);
    }


    @Override
    public void displayPlaces(List<Prediction> places) {
        // Installs a new PlacesAdapter on every call, replacing whichever adapter the list had;
        // the item click listener is first set here through deliverResults during setup.
        lvNearby.setAdapter(new PlacesAdapter(places));
        lvNearby.setOnItemClickListener(this);
    }

    @Override
    public void onPlaceSelected(String location, double latitude, double longitude) {
        // The location text is either a nearby place's address or a prediction's description.
        setResult(RESULT_OK, new Intent().putExtra("location", location)
                .putExtra("latitude", latitude).putExtra("longitude", longitude));
        finish();
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // A nearby place is returned as it is; a prediction's coordinates come from its details.
        if (parent.getItemAtPosition(position) instanceof DetailsNearbyPlace) {
            DetailsNearbyPlace place = (DetailsNearbyPlace) parent.getItemAtPosition(position);
            onPlaceSelected(place.getAddress(), place.getLatitude(), place.getLongitude());
            return;
        }
        // The description becomes the place name; the presenter later passes it, with the fetched
        // coordinates, to onPlaceSelected.
        String placeID = ((Prediction) parent.getItemAtPosition(position)).getPlaceId();
        String placeName = ((Prediction) parent.getItemAtPosition(position)).getDescription();
        presenter.loadPlaceDetails(placeID, placeName);
    }
}
