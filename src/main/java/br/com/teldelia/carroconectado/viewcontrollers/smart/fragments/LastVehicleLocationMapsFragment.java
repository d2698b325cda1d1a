/*
 * Shows a vehicle's last known location on a Google map, with its address and its date in local
 * time, starting from a response passed in through the fragment arguments and reloaded on demand
 * from a toolbar refresh action. onCreate reads the stored response, onCreateView binds the two
 * labels, and onResume adds a child map fragment once and requests the map asynchronously. Both
 * the map-ready callback and a successful refresh call configGoogleMap, which draws only when both
 * the map and a response exist, so whichever of the two arrives last places the marker. The
 * refresh command swaps the labels for a progress view while it runs and reports failures in a
 * snackbar.
 */
package br.com.teldelia.carroconectado.viewcontrollers.smart.fragments;

import android.ServiceException;
import android.CommandListener;
import android.CoordinateUtils;
import android.DateFormatUtils;
import android.ErrorMessageUtils;
import android.FragmentTransition;
import android.ViewUtils;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import br.com.teldelia.carroconectado.R;
import br.com.teldelia.carroconectado.model.online.lastvehiclelocation.LastVehicleLocationCommand;
import br.com.teldelia.carroconectado.model.online.lastvehiclelocation.LastVehicleLocationRequest;
import br.com.teldelia.carroconectado.model.online.lastvehiclelocation.LastVehicleLocationResponse;
import br.com.teldelia.carroconectado.utils.AnalyticsUtils;
import br.com.teldelia.carroconectado.utils.ServerMessagesUtils;
import br.com.teldelia.carroconectado.utils.FontUtils;
import br.com.teldelia.carroconectado.utils.TextFormatUtils;
import br.com.teldelia.carroconectado.utils.interfaces.IHaveNoDataParams;
import br.com.teldelia.carroconectado.viewcontrollers.bases.BaseFragment;

import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.gms.maps.SupportMapFragment;
import com.google.android.gms.maps.model.BitmapDescriptorFactory;
import com.google.android.gms.maps.model.CameraPosition;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.LatLngBounds;
import com.google.android.gms.maps.model.MarkerOptions;

public class LastVehicleLocationMapsFragment
        extends BaseFragment {


    //region Fields
    public static final String TAG = LastVehicleLocationMapsFragment
            .class.getSimpleName();
    /**
     * Stays null until the map-ready callback runs, so every method that touches the map checks it
     * first.
     */
    private transient GoogleMap googleMap;
    /**
     * Comes from the fragment arguments and is replaced by each successful refresh; it stays null
     * when no argument was supplied.
     */
    private LastVehicleLocationResponse lastUserLocationResponse;
    private transient TextView tvAddress;
    private transient TextView tvDate;
    /**
     * Set once on the first onResume; being non-null afterwards stops later resumes from adding a
     * second map fragment.
     */
    private transient SupportMapFragment supportMapFragment;
    //endregion Fields


    //region Private
    private void configGoogleMap()
    {
        if(googleMap != null && lastUserLocationResponse != null)
        {
            // Removes the marker from any earlier draw, so a refresh leaves a single marker on the
            // map.
            googleMap.clear();

            LatLngBounds.Builder builder = new LatLngBounds.Builder();
            // Latitude and longitude from the response go through CoordinateUtils.parseCoordinate
            // before they become the map point.
            LatLng position = new LatLng(
                    CoordinateUtils.parseCoordinate(lastUserLocationResponse.getLatitude()),
                    CoordinateUtils.parseCoordinate(lastUserLocationResponse.getLongitude())
            );
            builder.include(position);

            googleMap.addMarker(new MarkerOptions()
                    .position(position)
                    .icon(BitmapDescriptorFactory.fromResource(R.drawable.ic_marker_blue)));

            // The camera animates to the marker each time the map is drawn, including after every
            // refresh.
            updateCameraPosition(position);
        }
    }

    private void configView(View view) {
        tvAddress = ViewUtils.findView(view, R.id.tvLastLocationAddress);
        tvDate = ViewUtils.findView(view, R.id.tvLastLocationDate);
        FontUtils.setTypeFaceNewJune(getContext(), FontUtils.NEW_JUNE_MEDIUM,
                tvDate, tvAddress);
    }

    /**
     * Sends a fresh last-location request; the listener shows the progress view before the call
     * and restores the labels on both success and error.
     */
    private void executeCommand() {
        new LastVehicleLocationCommand(getProjectActivity(), LastVehicleLocationRequest.create(),
                R.string.last_user_position_maps_have_no_data,  new CommandListener<LastVehicleLocationResponse>() {
            @Override
            public boolean onError(LastVehicleLocationResponse lastVehicleLocationResponse)
            {
                // Whatever the failure, the labels come back and the progress view hides, so the
                // screen never stays in the loading state.
                showViews(tvDate, tvAddress);
                goneView(R.id.progressLib);

                // A ServiceException shows its own message; other failures show the
                // generic no-data text.
                if (lastVehicleLocationResponse != null && lastVehicleLocationResponse.exception instanceof ServiceException) {
                    snackbar(ErrorMessageUtils.getErrorMessage(lastVehicleLocationResponse.exception));
                    AnalyticsUtils.logEventServerException(lastVehicleLocationResponse.getErrorMessageCode());
                } else if (lastVehicleLocationResponse != null) {
                    // The response exists but holds no ServiceException, so only its error code is
                    // logged and the generic no-data text is shown.
                    AnalyticsUtils.logEventServerException(lastVehicleLocationResponse.getErrorMessageCode());
                    snackbar(R.string.last_user_position_maps_have_no_data);
                } else {
                    // A null response has no error code, so a generic exception code is logged
                    // instead.
                    AnalyticsUtils.logEventServerException(ServerMessagesUtils.EXCEPTION);
                    snackbar(R.string.last_user_position_maps_have_no_data);
                }
                // Every error branch returns true to the listener.
                return true;

            }

            @Override
            public void onPreExecute()
            {
                // The labels hide while the request runs so that old text is not shown beside the
                // progress view.
                showView(R.id.progressLib);
                goneViews(tvDate, tvAddress);
            }

            @Override
            public void onUpdateView(LastVehicleLocationResponse response)
            {
                // Storing the response first lets updateLabels and later resumes use the newest
                // data.
                lastUserLocationResponse = response;
                updateLabels();
                // The marker and the camera move to the new position once the map is ready; before
                // that, configGoogleMap uses the stored response when onMapReady fires.
                configGoogleMap();
                showViews(tvDate, tvAddress);
                goneView(R.id.progressLib);

            }

        }).execute();
    }
    //endregion Private


    //region Public
    public static LastVehicleLocationMapsFragment newInstance(LastVehicleLocationResponse lastUserLocationResponse) {
        LastVehicleLocationMapsFragment fragment = new LastVehicleLocationMapsFragment();

        Bundle bundle = new Bundle();
        // Stored under the response class's simple name, the same key onCreate reads back.
        bundle.putSerializable(LastVehicleLocationResponse.class.getSimpleName(), lastUserLocationResponse);
        fragment.setArguments(bundle);

        return fragment;
    }

    private void updateCameraPosition(LatLng position) {
        if(googleMap != null) {
            // Always zooms to level 17 around the point, whatever zoom the user had set.
            CameraPosition cameraPosition = new CameraPosition.Builder()
                    .target(position)
                    .zoom(17)
                    .build();
            googleMap.animateCamera(CameraUpdateFactory.newCameraPosition(cameraPosition));
        }
    }

    private void updateLabels() {
        if (lastUserLocationResponse != null) {
            // The UTC date from the response is converted to the device's default time zone and
            // formatted as day/month/year with 24-hour time.
            setText(tvDate, DateFormatUtils.format(TextFormatUtils
                    .convertFromUTCToDeviceDefaultTimezone(lastUserLocationResponse.getDate()), "dd/MM/yyyy HH:mm"));
            setText(tvAddress, lastUserLocationResponse.getAddress());
        }
    }
    //endregion Public


    //region Overridden
    @Override
    protected IHaveNoDataParams getHaveNoDataParams() {
        // Returns null no-data parameters to the base fragment.
        return null;
    }


    @Override
    public String getThisTag() {
        return TAG;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        final Bundle bundle = getArguments();
        if (bundle != null) {
            // The cast assumes the argument under this key was written by newInstance as a
            // LastVehicleLocationResponse.
            lastUserLocationResponse = (LastVehicleLocationResponse) bundle.getSerializable(LastVehicleLocationResponse.class.getSimpleName());
        }

        AnalyticsUtils.logEventOpenScreen(AnalyticsUtils.EventScreen.SCREEN_VEHICLE_LAST_LOCATION, TAG);
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {

        // Inflates the menu that holds the refresh action handled in onOptionsItemSelected.
        inflater.inflate(R.menu.menu_last_user_location_map_refresh, menu);
        super.onCreateOptionsMenu(menu, inflater);
        setToolbarTitle(R.string.last_user_position_maps_title);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {

        final View view = inflater.inflate(R.layout.fragment_last_user_location_map, container, false)
        ;
        configView(view);

        return view;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        boolean result;

        switch (item.getItemId()) {
            case R.id.action_refresh:
                // The refresh action is consumed here; any other item goes to the base class.
                executeCommand();
                result = true;
                break;
            default:
                result = super.onOptionsItemSelected(item);
        }

        return result;
    }

    @Override
    public void onResume() {
        super.onResume();

        // Guards against creating and attaching the map fragment again when the fragment resumes a
        // second time.
        if (supportMapFragment == null) {

            supportMapFragment = new SupportMapFragment();
            FragmentTransition.Animations animations = new FragmentTransition.Animations(R.anim.fadein, R.anim.fadeout, R.anim.fadein, R.anim.fadeout);

            startChildFragTransaction(R.id.contentLastLocationMap, supportMapFragment, animations);
            // The map arrives asynchronously; its callback stores it and draws the marker if a
            // response is already present.
            supportMapFragment.getMapAsync(new OnMapReadyCallback() {
                @Override
                public void onMapReady(GoogleMap map) {
                    googleMap = map;
                    configGoogleMap();
                }
            });
        }
        // Refreshes the label text on every resume from whichever response is currently stored,
        // whether the initial argument or a later refresh.
        updateLabels();
    }
    //endregion Overridden
}
