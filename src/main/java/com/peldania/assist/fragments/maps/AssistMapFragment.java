/*
 * Shows safe zones on a map around the device's location, with a list under the map, and lets the
 * user filter them by city and category. When the map is ready it starts two location sources, the
 * map library's location engine and a Play services client wrapped by LocationHandler; the first
 * fix centres the camera and asks the presenter to load zones. The presenter answers through the
 * AssistMapView methods, which redraw the markers and the list. Filter and details screens are
 * started for a result, and onActivityResult routes their replies back to the presenter. Every
 * camera move, scroll and fling is checked against a fixed bounding box.
 */
package com.peldania.assist.fragments.maps;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.IntentSender;
import android.content.pm.PackageManager;
import android.location.Location;
import android.location.LocationManager;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindString;
import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.pedant.SweetAlert.SweetAlertDialog;

import com.github.florent37.expansionpanel.ExpansionLayout;
import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.api.Status;
import com.google.android.gms.location.FusedLocationProviderClient;
import com.google.android.gms.location.LocationListener;
import com.google.android.gms.location.LocationServices;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.gson.Gson;
import com.mapbox.mapboxsdk.annotations.Icon;
import com.mapbox.mapboxsdk.annotations.IconFactory;
import com.mapbox.mapboxsdk.annotations.Marker;
import com.mapbox.mapboxsdk.annotations.MarkerOptions;
import com.mapbox.mapboxsdk.camera.CameraPosition;
import com.mapbox.mapboxsdk.camera.CameraUpdateFactory;
import com.mapbox.mapboxsdk.geometry.LatLng;
import com.mapbox.mapboxsdk.geometry.LatLngBounds;
import com.mapbox.mapboxsdk.geometry.VisibleRegion;
import com.mapbox.mapboxsdk.maps.MapView;
import com.mapbox.mapboxsdk.maps.MapboxMap;
import com.mapbox.mapboxsdk.maps.MapboxMapOptions;
import com.mapbox.mapboxsdk.maps.OnMapReadyCallback;
import com.mapbox.mapboxsdk.plugins.locationlayer.LocationLayerPlugin;
import com.mapbox.services.android.telemetry.location.AndroidLocationEngine;
import com.mapbox.services.android.telemetry.location.LocationEngine;
import com.mapbox.services.android.telemetry.location.LocationEngineListener;
import com.wagnerandade.coollection.Coollection;
import com.wagnerandade.coollection.query.Query;
import com.yarolegovich.discretescrollview.DiscreteScrollView;
import com.peldania.assist.R;
import com.peldania.assist.activities.filter_category.FilterCategoryActivity;
import com.peldania.assist.activities.filter_city.FilterCityActivity;
import com.peldania.assist.activities.safezone.SafeZoneDetailsActivity;
import com.peldania.assist.adapters.SafeZoneListAdapter;
import com.peldania.assist.dialogs.AlertDialogs;
import com.peldania.assist.dialogs.filter_category.FilterCategoryDialogFragment;
import com.peldania.assist.fragments.BaseFragment;
import com.peldania.assist.fragments.maps.marker.AssistInfoWindow;
import com.peldania.assist.http.models.response.SafeZoneResponse;
import com.peldania.assist.http.models.response.UserSession;
import com.peldania.assist.model.SafeZoneHotLineEvent;
import com.peldania.assist.object.City;
import com.peldania.assist.object.FilterState;
import com.peldania.assist.object.ShelterType;
import com.peldania.assist.utils.LocationHandler;
import com.peldania.assist.utils.SessionManager;

import org.greenrobot.eventbus.EventBus;

import java.util.List;
import java.util.Objects;

/**
 * One onLocationChanged(Location) serves both the Play services LocationListener and the
 * LocationEngineListener, because their signatures match. The no-argument onConnected() belongs to
 * the location engine, and onConnected(Bundle) belongs to the Play services client.
 */
@SuppressWarnings({"MissingPermission", "WeakerAccess"})
public class AssistMapFragment extends BaseFragment implements
        LocationHandler.LocationSettingsListener, LocationListener,
        GoogleApiClient.OnConnectionFailedListener, GoogleApiClient.ConnectionCallbacks,
        AssistMapView, MapboxMap.OnMarkerClickListener,
        FilterCategoryDialogFragment.FilterCategoryListener,
        AssistInfoWindow.SafeZoneSelectListener, LocationEngineListener, OnMapReadyCallback, SafeZoneClickListener {


    // These request codes must stay distinct, because onActivityResult tells the returning screens
    // apart by them and handles only RESULT_OK replies.
    private final static int REQUEST_CHECK_LOCATION_SETTINGS = 10002;
    private final static int REQUEST_SAFE_ZONE_DETAILS = 10003;
    private final static int REQUEST_FILTER_CITY = 10004;
    private final static int REQUEST_FILTER_CATEGORY = 10005;

    // Views and the string below are bound by ButterKnife in onCreateView and are null before that
    // call.
    @BindView(R.id.mapView)
    MapView mapView;

    @BindView(R.id.rvList)
    RecyclerView rvList;

    @BindView(R.id.fabMyLocation)
    View fabMyLocation;

    @BindView(R.id.discreteScrollView)
    DiscreteScrollView discreteScrollView;

    // Format string with a single placeholder, which is filled with the zone count as a string,
    // such as "0" at start-up.
    @BindString(R.string.safe_zone_nearby_header)
    String textNearbySafeZones;

    @BindView(R.id.tvNearbySafezonesLabel)
    TextView tvNearbySafezonesLabel;

    @BindView(R.id.tvNoSafeZoneResult)
    TextView tvNoSafeZoneResult;

    @BindView(R.id.etSearch)
    EditText etSearch;

    @BindView(R.id.ivDelete)
    View ivDelete;

    // The expanded state of this panel decides whether goToMyLocation offsets the camera target.
    @BindView(R.id.expansionLayout)
    ExpansionLayout expansionLayout;

    // The two corners feed the camera-target limit, the visible-region check and the reset
    // animation; moveCameraToFirstZone also falls back to northEastCorner.
    LatLng northEastCorner = new LatLng(24.083152, 127.975387);
    LatLng southWestCorner = new LatLng(3.153924, 115.6707);
    // Built once and passed to setLatLngBoundsForCameraTarget, which limits only the camera
    // centre, so checkVisibleRegionBounds separately checks the screen edges.
    LatLngBounds cameraBounds = new LatLngBounds.Builder()
            .include(northEastCorner)
            .include(southWestCorner)
            .build();

    // Null until onMapReady; all methods that draw except showSafeZones assume the map is already
    // ready.
    private MapboxMap mapboxMap;

    private LocationLayerPlugin locationLayer;

    private LocationEngine locationEngine;

    // Holds the user's location and marker; goToMyLocation reads only from here, so the button
    // does nothing until a fix has been stored.
    private MapSelection mapState;

    // Null means no fix yet: onLocationChanged and requestDeviceLocation act only while it is
    // null.
    Location currentLocation;

    LocationHandler locationHelper;

    private SessionManager sessionManager;

    private UserSession userSession;

    private AssistMapPresenter presenter;

    // Created in onCreateView and shown in onMapReady. Only showSafeZones, showError and
    // showEmptyMessage dismiss it.
    private SweetAlertDialog loadingDialog;

    // Creates a new LocationHandler on each call, with this fragment as the settings and
    // connection listener. Called from onMapReady and again after the user accepts the
    // location-settings prompt.
    private void initGoogleApiClient() {
        locationHelper = new LocationHandler(getContext(), this, this);
        locationHelper.start(this);
    }

    // Starts true, is sent to the category screen by showFilter, and is replaced by the value that
    // screen returns.
    private boolean isFromStart = true;

    private void hideLoadingDialog() {
        if (loadingDialog != null) {
            loadingDialog.dismiss();
        }

    }

    // Asks the fused provider for its last known location and gives up silently when neither
    // location permission is granted. The result is used only if no other source has supplied a
    // fix yet.
    private void requestDeviceLocation() {
        FusedLocationProviderClient client = LocationServices.getFusedLocationProviderClient(getActivity());

        if (ContextCompat.checkSelfPermission(getContext(), Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED
                && ContextCompat.checkSelfPermission(getContext(), Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
            return;
        }

        LocationManager service = (LocationManager) getContext().getSystemService(Context.LOCATION_SERVICE);
        // Read once for each call; each retry calls this method again, so the GPS state is checked
        // anew.
        boolean enabled = service != null && service.isProviderEnabled(LocationManager.GPS_PROVIDER);

        Task<Location> locationTask = client.getLastLocation();

        if (locationTask != null) {
            locationTask.addOnCompleteListener(new OnCompleteListener<Location>() {
                @Override
                public void onComplete(Task<Location> task) {

                    // Skips the result if a fix has already arrived from elsewhere, so the camera
                    // does not jump and zones are not requested twice.
                    if (currentLocation == null) {

                        currentLocation = task.getResult();
                        if (currentLocation == null) {
                            // Retry while GPS is on but no fix is available yet
                            if (enabled) {
                                requestDeviceLocation();
                            }

                        } else {

                            // The user marker is not drawn here; it appears when a presenter
                            // callback runs showUserLocationMarker.
                            animateCameraToLocation(currentLocation);
                            loadSafeZones();
                        }
                    }
                }
            });
        }
    }

    // Continues asynchronously in onMapReady.
    private void initMap() {

        mapView.getMapAsync(this);


    }


    // Activates the engine before the permission check, so without permission the engine is active
    // but requests no updates. A cached location is used at once; otherwise the fragment waits for
    // engine callbacks in onConnected() and onLocationChanged.
    private void startLocationEngine() {
        locationEngine = AndroidLocationEngine.getLocationEngine(getContext());
        locationEngine.setPriority(3);
        locationEngine.activate();

        if (ContextCompat.checkSelfPermission(getContext(), Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED
                && ContextCompat.checkSelfPermission(getContext(), Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
            return;
        }

        locationEngine.requestLocationUpdates();
        Location lastLocation = locationEngine.getLastLocation();
        if (lastLocation != null) {

            this.currentLocation = lastLocation;
            // Storing the location here lets the my-location button work before any marker is
            // drawn.
            mapState.setUserLocation(currentLocation);

            fabMyLocation.setVisibility(View.VISIBLE);
            animateCameraToLocation(lastLocation);

            loadSafeZones();
        } else {

            locationEngine.addLocationEngineListener(this);
        }

    }

    // Does nothing without a fix. It records the location and marker in mapState and shows the
    // my-location button.
    private void showUserLocationMarker() {
        if (this.currentLocation != null) {

            MarkerOptions options = new MarkerOptions()
                    .position(new LatLng(this.currentLocation.getLatitude(), this.currentLocation.getLongitude()))
                    .title("You are here");


            options.setIcon(IconFactory.getInstance(getContext()).fromResource(R.drawable.user_location));

            // On the first call no user marker is recorded, so nothing is cleared. On later calls
            // the whole map is cleared, zone markers included, so callers must add zone markers
            // again afterwards.
            if (mapState.getUserMarker() != null) {
                mapboxMap.clear();
            }

            fabMyLocation.setVisibility(View.VISIBLE);

            mapState.setUserLocation(this.currentLocation);
            mapState.setUserMarker(options.getMarker());

            mapboxMap.addMarker(options);
        }
    }

    // The presenter reports back through showSafeZones, showError or showEmptyMessage.
    private void loadSafeZones() {
        presenter.start();
    }

    private void startLocationTracking() {
        startLocationEngine();

    }

    private void clearSearchInput() {
        etSearch.setText("");
        ivDelete.setVisibility(View.GONE);
    }

    // Does nothing until initGoogleApiClient has created the helper or when permission is missing.
    // Updates use the helper's client and request and arrive at onLocationChanged.
    private void startGoogleLocationUpdates() {
        if (locationHelper != null) {
            if (ContextCompat.checkSelfPermission(this.getActivity(), Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED
                    && ContextCompat.checkSelfPermission(this.getContext(), Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
                return;
            }
            LocationServices.FusedLocationApi.requestLocationUpdates(locationHelper.getApiClient(), locationHelper.getLocationRequest(),
                    this);
        }
    }

    private void stopGoogleLocationUpdates() {
        if (locationHelper != null) {

            // Must use the same listener instance that was registered in
            // startGoogleLocationUpdates.
            LocationServices.FusedLocationApi.removeLocationUpdates(locationHelper.getApiClient(), this);
        }

    }

    // Redraws the user marker, which on a repeat call also removes any zone markers, then shows
    // the message and dismisses the loading dialog.
    @Override
    public void showEmptyMessage(String message) {
        showUserLocationMarker();
        showToast(message);
        hideLoadingDialog();
    }

    // Called by LocationHandler once the device's location settings meet its request.
    @Override
    public void onLocationSettingsSatisfied() {
        startGoogleLocationUpdates();
    }

    @Override
    public void clearCityName() {
        // Before the first fix there is no location to return to, so the camera stays.
        if (currentLocation != null) {
            animateCameraToLocation(currentLocation);
        }
    }

    // Empties the search field and hides its delete icon.
    @Override
    public void resetCategoryFilter() {
        clearSearchInput();
    }

    @OnClick(R.id.fabMyLocation)
    public void goToMyLocation() {
        Location userLocation = mapState.getUserLocation();

        if (userLocation != null) {
            // When expansionLayout.isExpanded() is true, the target is moved 0.0008 degrees south (about
            // 0.0008 × 111 km ≈ 89 m). That places the user's point above the screen centre.
            mapboxMap.animateCamera(CameraUpdateFactory.newCameraPosition(new CameraPosition.Builder()
                    .target(new LatLng(expansionLayout.isExpanded() ? userLocation.getLatitude() - 0.0008 : userLocation.getLatitude(), userLocation.getLongitude()))
                    .zoom(16)
                    .build()));
        }
    }

    // Rebuilds the same box as cameraBounds and fits it with zero padding over a 40 ms animation.
    public void resetCameraBounds() {
        LatLngBounds currentBound = new LatLngBounds.Builder()
                .include(northEastCorner)
                .include(southWestCorner)
                .build();

        mapboxMap.animateCamera(CameraUpdateFactory.newLatLngBounds(currentBound, 0), 40);
    }

    // Tests each of the four corners against inclusive latitude and longitude ranges, such as
    // 3.153924 ≤ lat ≤ 24.083152. Corners are tested one by one, so a view with farLeft and
    // farRight both beyond the north edge (for example at latitude 24.1) triggers the reset twice.
    public void checkVisibleRegionBounds() {
        VisibleRegion visibleRegion = mapboxMap.getProjection().getVisibleRegion();

        Double northLatitude = northEastCorner.getLatitude();
        Double eastLongitude = northEastCorner.getLongitude();
        Double southLatitude = southWestCorner.getLatitude();
        Double westLongitude = southWestCorner.getLongitude();


        if (visibleRegion.farLeft.getLatitude() >= southLatitude && visibleRegion.farLeft.getLatitude() <= northLatitude
                && visibleRegion.farLeft.getLongitude() >= westLongitude && visibleRegion.farLeft.getLongitude() <= eastLongitude
                ) {

        } else {
            resetCameraBounds();
        }

        if (visibleRegion.farRight.getLatitude() >= southLatitude && visibleRegion.farRight.getLatitude() <= northLatitude
                && visibleRegion.farRight.getLongitude() >= westLongitude && visibleRegion.farRight.getLongitude() <= eastLongitude
                ) {

        } else {
            resetCameraBounds();
        }

        if (visibleRegion.nearLeft.getLatitude() >= southLatitude && visibleRegion.nearLeft.getLatitude() <= northLatitude
                && visibleRegion.nearLeft.getLongitude() >= westLongitude && visibleRegion.nearLeft.getLongitude() <= eastLongitude
                ) {

        } else {
            resetCameraBounds();
        }

        if (visibleRegion.nearRight.getLatitude() >= southLatitude && visibleRegion.nearRight.getLatitude() <= northLatitude
                && visibleRegion.nearRight.getLongitude() >= westLongitude && visibleRegion.nearRight.getLongitude() <= eastLongitude
                ) {

        } else {
            resetCameraBounds();
        }

    }

    // The intent's extras are read only for the filter codes; results other than RESULT_OK are
    // ignored.
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);

        if (resultCode == Activity.RESULT_OK) {

            if (requestCode == REQUEST_CHECK_LOCATION_SETTINGS) {
                // Settings were accepted, so a fresh handler is created to connect and check
                // again.
                initGoogleApiClient();
            } else if (requestCode == REQUEST_SAFE_ZONE_DETAILS) {
                // A successful return from the details screen posts SafeZoneHotLineEvent(true) on the
                // default EventBus.
                EventBus.getDefault().post(new SafeZoneHotLineEvent(true));
            } else if (requestCode == REQUEST_FILTER_CITY) {
                // The city arrives as a JSON string under "city" and is parsed with Gson before
                // the presenter filters by it.
                City city = new Gson().fromJson(intent.getStringExtra("city"), City.class);
                presenter.filterByCity(city);

            } else if (requestCode == REQUEST_FILTER_CATEGORY) {
                int[] categories = intent.getIntArrayExtra("categories");
                int[] supplies = intent.getIntArrayExtra("supplies");

                // Falls back to false if the extra is missing.
                isFromStart = intent.getBooleanExtra("isFromStart", false);

                // Only categories and supplies go into this state; the city filter comes through
                // REQUEST_FILTER_CITY.
                FilterState filterState = new FilterState(categories, supplies);
                presenter.applyFilter(filterState);
            }
        }

    }

    // Engine callback, which runs only after startLocationEngine registered the listener, so
    // locationEngine is set. Updates then arrive at onLocationChanged.
    @Override
    public void onConnected() {

        if (ContextCompat.checkSelfPermission(getContext(), Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED
                && ContextCompat.checkSelfPermission(getContext(), Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
            return;
        }

        locationEngine.requestLocationUpdates();
    }

    @Override
    public void onConnectionFailed(@NonNull ConnectionResult connectionResult) {
        // Shows the Play services error text; no retry is made.
        showToast("onConnectionFailed : " + connectionResult.getErrorMessage());
    }

    @Override
    public void onConnectionSuspended(int i) {
        showToast("onConnectionSuspended : " + i);
    }

    // Order matters: views are bound before use, mapView.onCreate runs before getMapAsync, and the
    // presenter and mapState exist before onMapReady can need them.
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_map, container, false);
        ButterKnife.bind(this, view);

        setupToolbar(getString(R.string.header_safe_zone), false);

        mapView.onCreate(savedInstanceState);

        sessionManager = SessionManager.getInstance(getActivity());
        userSession = sessionManager.getSession();
        presenter = new AssistMapPresenterImpl(this, userSession);
        mapState = new MapSelection();

        // Starts the header at a count of "0" until zones load.
        tvNearbySafezonesLabel.setText(String.format(textNearbySafeZones, "0"));
        loadingDialog = AlertDialogs.showProgressRes(getActivity(), R.string.loading_please_wait_location);

        initMap();

        LinearLayoutManager layoutManager
                = new LinearLayoutManager(getActivity());
        rvList.setLayoutManager(layoutManager);
        rvList.setItemAnimator(new DefaultItemAnimator());
        rvList.setHasFixedSize(true);

        // The list is given 28% of the screen height; on a 1920 px screen that is (int) 537.6 =
        // 537 px.
        int height = getResources().getDisplayMetrics().heightPixels;

        ViewGroup.LayoutParams params = rvList.getLayoutParams();
        params.height = (int) (height * 0.28);

        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();

        if (locationEngine != null) {
            // The engine exists only if onMapReady ran, hence the null check.
            locationEngine.deactivate();
        }

        mapView.onDestroy();
    }

    // Only the first fix is used; later updates do not move the camera or the marker. The steps
    // store the location, show the button, draw the marker, centre the camera and load zones.
    @Override
    public void onLocationChanged(Location location) {

        if (this.currentLocation == null) {

            this.currentLocation = location;

            fabMyLocation.setVisibility(View.VISIBLE);

            mapState.setUserLocation(this.currentLocation);
            showUserLocationMarker();
            animateCameraToLocation(this.currentLocation);
            loadSafeZones();
        }

    }

    @Override
    public void onLowMemory() {
        super.onLowMemory();
        mapView.onLowMemory();
    }

    // Sets the marker listener, the camera-target bounds and a minimum zoom of 5, then attaches
    // the bounds check to move, scroll and fling.
    @Override
    public void onMapReady(MapboxMap mapboxMap) {
        this.mapboxMap = mapboxMap;


        this.mapboxMap.setOnMarkerClickListener(this);
        mapboxMap.getUiSettings().setCompassEnabled(false);

        MapboxMapOptions mapboxMapOptions = new MapboxMapOptions()
                .myLocationBackgroundDrawable(getResources().getDrawable(R.drawable.user));

        this.mapboxMap.setLatLngBoundsForCameraTarget(cameraBounds);

        this.mapboxMap.setMinZoomPreference(5.0);

        this.mapboxMap.addOnCameraMoveListener(new MapboxMap.OnCameraMoveListener() {
            @Override
            public void onCameraMove() {
                checkVisibleRegionBounds();
            }
        });


        this.mapboxMap.addOnScrollListener(new MapboxMap.OnScrollListener() {
            @Override
            public void onScroll() {
                checkVisibleRegionBounds();
            }
        });

        this.mapboxMap.addOnFlingListener(new MapboxMap.OnFlingListener() {
            @Override
            public void onFling() {
                checkVisibleRegionBounds();
            }
        });


        loadingDialog.show();

        // Tapping an info window calls back onSafeZoneSelected on this fragment.
        mapboxMap.setInfoWindowAdapter(new AssistInfoWindow(getContext(), this));


        // Start location tracking
        startLocationTracking();
        // The engine starts first; if it supplies a cached fix, the null checks make later Play
        // services results no-ops.
        initGoogleApiClient();
    }

    @Override
    public boolean onMarkerClick(@NonNull Marker marker) {
        // Returning true consumes the click, so the camera zoom to 13 and selectMarker replace the
        // default handling.
        animateCameraTo(marker.getPosition(), 13);
        mapboxMap.selectMarker(marker);
        return true;
    }

    @Override
    public void onPause() {
        super.onPause();

        // Google updates are stopped on pause and are not restarted in onResume. They resume only
        // through onConnected or onLocationSettingsSatisfied.
        stopGoogleLocationUpdates();
        mapView.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();

        mapView.onResume();
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        mapView.onSaveInstanceState(outState);
    }

    @Override
    @SuppressWarnings({"MissingPermission"})
    public void onStart() {
        super.onStart();

        // Make sure we call right lifecycle methods on LocationLayer and LocationEngine

        if (locationHelper != null) {
            // On the first start the helper is still null, since it is created in onMapReady;
            // later starts reconnect it.
            locationHelper.connect();
        }

        if (locationLayer != null) {
            if (ContextCompat.checkSelfPermission(getContext(), Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED
                    && ContextCompat.checkSelfPermission(getContext(), Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
                return;
            }

            if (locationEngine != null) {
                locationEngine.requestLocationUpdates();
            }

            locationLayer.onStart();
        }

        mapView.onStart();
    }

    @Override
    public void onStop() {
        super.onStop();

        mapView.onStop();
    }

    @OnClick({R.id.agSearch, R.id.lyCategoryFilter})
    public void openCategory() {
        // The presenter answers by calling showFilter with the current state.
        presenter.showCurrentFilter();
    }

    @OnClick(R.id.ivDelete)
    public void removeCityFilter() {
        // Passing null tells the presenter to drop the city filter.
        presenter.filterByCity(null);
        clearSearchInput();
    }

    @OnClick({R.id.lyCityFilter, R.id.etSearch})
    public void searchByCity() {
        launchActivityForResult(FilterCityActivity.class, REQUEST_FILTER_CITY);
    }

    private void showToast(String msg) {
        Toast toast = Toast.makeText(getContext(), msg, Toast.LENGTH_LONG);
        // Centres the message text when the toast's default view has one.
        TextView v = toast.getView().findViewById(android.R.id.message);
        if (v != null) v.setGravity(Gravity.CENTER);
        toast.show();
    }

    @Override
    public void showError(String message) {
        showUserLocationMarker();
        showToast(message);
        hideLoadingDialog();
    }

    // If the map is not ready, only the dialog is dismissed. Otherwise the user marker is drawn
    // first, because that may clear the map; zone markers follow, and then the list is filtered by
    // distance.
    @Override
    public void showSafeZones(List<SafeZoneResponse> safeZones) {
        if (mapboxMap != null) {
            showUserLocationMarker();

            addSafeZoneMarkers(safeZones);

            updateSafeZoneList(safeZones, false);
        }
        hideLoadingDialog();
    }

    @Override
    public void onConnected(@Nullable Bundle bundle) {
        // The Play services client is connected: start continuous updates and also ask for the
        // last known location.
        startGoogleLocationUpdates();
        requestDeviceLocation();
    }

    // Zooms to 13 on the first zone in list order. An empty list shows the north-east corner at
    // zoom 5.
    private void moveCameraToFirstZone(List<SafeZoneResponse> safeZones) {
        if (!safeZones.isEmpty()) {
            SafeZoneResponse firstSafeZone = safeZones.get(0);
            double selectedLatitude = firstSafeZone.getLatitude();
            double selectedLongitude = firstSafeZone.getLongitude();

            animateCameraTo(new LatLng(selectedLatitude, selectedLongitude), 13);
        } else {
            animateCameraTo(northEastCorner, 5);
        }
    }

    // The icon depends on the zone's category and ownership flag. Each MarkerOptions is stored on
    // its zone so that updateSafeZones can redraw it without rebuilding. A null list is ignored.
    private void addSafeZoneMarkers(List<SafeZoneResponse> safeZones) {
        if (safeZones != null) {
            MarkerOptions markerOptions;
            IconFactory iconFactory = IconFactory.getInstance(Objects.requireNonNull(getContext()));
            Icon icon;
            for (SafeZoneResponse safeZone : safeZones) {

                icon = iconFactory.fromResource(ShelterType.iconFor(safeZone.getCategoryID(), safeZone.isAyalaOwned()));

                markerOptions = new MarkerOptions()
                        .position(new LatLng(safeZone.getLatitude(), safeZone.getLongitude()))
                        .title(safeZone.getName())
                        .setIcon(icon)
                        .snippet(safeZone.getAddress());

                mapboxMap.addMarker(markerOptions);
                safeZone.setMarkerOptions(markerOptions);
            }
        }
    }

    // The keys match what onActivityResult reads back, except "city", which is sent but not
    // returned. With a null state only isFromStart is sent.
    @Override
    public void showFilter(@Nullable FilterState filterState) {
        Bundle bundle = new Bundle();
        bundle.putBoolean("isFromStart", isFromStart);

        if (filterState != null) {
            bundle.putIntArray("categories", filterState.getCategories());
            bundle.putIntArray("supplies", filterState.getSupplies());
            bundle.putInt("city", filterState.getCityId());
        }
        launchActivityForResult(FilterCategoryActivity.class, REQUEST_FILTER_CATEGORY, bundle);
    }

    // Zoom 16 is the same close-up level that goToMyLocation uses.
    private void animateCameraToLocation(Location currentLocation) {

        mapboxMap.animateCamera(CameraUpdateFactory
                .newLatLngZoom(new LatLng(currentLocation.getLatitude(), currentLocation.getLongitude()), 16));
    }

    @Override
    public void onSessionExpired() {
        // The session manager shows its invalid-token dialog.
        sessionManager.showTokenInvalidDialog(getActivity());
    }

    private void animateCameraTo(LatLng position, double zoom) {
        mapboxMap.animateCamera(CameraUpdateFactory
                .newLatLngZoom(new LatLng(position.getLatitude(), position.getLongitude()), zoom));
    }

    @Override
    public void onResolutionRequired(Status status) {
        try {
            status.startResolutionForResult(getActivity(), REQUEST_CHECK_LOCATION_SETTINGS);
        } catch (IntentSender.SendIntentException e) {
            e.printStackTrace();
        }
    }

    // Precondition: every zone already carries MarkerOptions from addSafeZoneMarkers. The map is
    // cleared, the user marker redrawn, and the camera moved only when a city was picked.
    @Override
    public void updateSafeZones(boolean isFromSelectedCity, List<SafeZoneResponse> safeZones, boolean isFromCityFilter) {

        mapboxMap.clear();

        showUserLocationMarker();

        if (isFromSelectedCity) {
            moveCameraToFirstZone(safeZones);
        }

        for (SafeZoneResponse safeZone : safeZones) {
            MarkerOptions marker = safeZone.getMarkerOptions();
            mapboxMap.addMarker(marker);
        }

        updateSafeZoneList(safeZones, isFromCityFilter);
    }

    @Override
    public void showCityName(String cityName) {
        // Showing the delete icon makes removeCityFilter reachable.
        etSearch.setText(cityName);
        ivDelete.setVisibility(View.VISIBLE);
    }

    @Override
    public void onSafeZoneSelected(Marker marker) {
        // The presenter maps the tapped marker to its zone, which is passed to the details screen
        // as JSON under "safe_zone".
        SafeZoneResponse safeZone = presenter.findSafeZoneByMarker(marker);

        Bundle bundle = new Bundle();
        bundle.putString("safe_zone", new Gson().toJson(safeZone));

        launchActivityForResult(SafeZoneDetailsActivity.class, REQUEST_SAFE_ZONE_DETAILS, bundle);
    }

    // With a city filter every zone is listed, and the word "Nearby" is removed: "Nearby 3 zones"
    // would become "3 zones". Without one, zones are filtered by distance from currentLocation.
    private void updateSafeZoneList(List<SafeZoneResponse> safeZones, boolean isFromCityFilter) {
        String header = String.format(textNearbySafeZones, String.valueOf(safeZones.size()));

        tvNearbySafezonesLabel.setText(isFromCityFilter ? header.replace("Nearby", "").trim() : header);

        if (safeZones.size() > 0) {
            if (isFromCityFilter) {

                SafeZoneListAdapter adapter = new SafeZoneListAdapter(getActivity(), safeZones, this, isFromCityFilter);
                rvList.setAdapter(adapter);
                showEmptyState(false);
            } else {
                SafeZoneResponse safeZoneResponse;

                for (int i = 0; i < safeZones.size(); i++) {
                    safeZoneResponse = safeZones.get(i);
                    // Needs a fix in currentLocation; each zone stores its own distance, which the
                    // query below reads.
                    safeZoneResponse.calculateDistance(currentLocation);
                    safeZones.set(i, safeZoneResponse);
                }

                // Keep the zones within 10000 m and order them by distance
                Query sorted = Coollection.from(safeZones);

                sorted.where("getDistanceInMeters", Coollection.lessThan(10000));
                sorted.orderBy("getDistanceInMeters");

                List<SafeZoneResponse> list = sorted.all();

                SafeZoneListAdapter adapter = new SafeZoneListAdapter(getActivity(), list, this, isFromCityFilter);
                rvList.setAdapter(adapter);
                showEmptyState(false);

                // The header is rewritten with the filtered count: with 12 zones of which 5 are
                // under 10000 m, it shows 5.
                tvNearbySafezonesLabel.setText(String.format(textNearbySafeZones, String.valueOf(list.size())));
            }

        } else {
            showEmptyState(true);
        }
    }

    // The message and the list are always shown opposite to each other.
    private void showEmptyState(boolean isVisible) {
        tvNoSafeZoneResult.setVisibility(isVisible ? View.VISIBLE : View.GONE);
        rvList.setVisibility(isVisible ? View.GONE : View.VISIBLE);
    }

    @Override
    public void onSafeZoneClick(View v, SafeZoneResponse safeZone) {
        // A list tap zooms to 16 with the same 0.0008-degree southward offset as goToMyLocation,
        // applied whatever the panel state.
        animateCameraTo(new LatLng(safeZone.getLatitude()-0.0008, safeZone.getLongitude()), 16);
    }
}
