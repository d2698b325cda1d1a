/*
 * Draws one trip on a Google map: a polyline through its waypoints, a camera fitted to them, and a
 * marker for each event plus added start and finish markers. The TripsDetailsResponse comes in
 * through the argument bundle and is read in onCreate. On the first onResume a SupportMapFragment
 * is added as a child; when its map is ready, onMapReady stores the GoogleMap and calls
 * configGoogleMap. configGoogleMap does nothing until googleMap is set, and it clears the map
 * before drawing. The details button pops this fragment to go back.
 */
package br.com.teldelia.carroconectado.viewcontrollers.smart.fragments;

import android.DateUtils;
import android.ListUtils;
import android.TransactionUtils;
import android.ContextUtils;
import android.DimensionUtils;
import android.ObjectUtils;
import android.os.Bundle;
import android.ViewUtils;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import br.com.teldelia.carroconectado.R;
import br.com.teldelia.carroconectado.model.online.tripsdetails.TripsDetailsResponse;
import br.com.teldelia.carroconectado.utils.AnalyticsUtils;
import br.com.teldelia.carroconectado.utils.FontUtils;
import br.com.teldelia.carroconectado.utils.interfaces.IHaveNoDataParams;
import br.com.teldelia.carroconectado.viewcontrollers.bases.BaseFragment;

import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.gms.maps.SupportMapFragment;
import com.google.android.gms.maps.model.BitmapDescriptorFactory;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.LatLngBounds;
import com.google.android.gms.maps.model.MarkerOptions;
import com.google.android.gms.maps.model.PolylineOptions;

import java.util.ArrayList;

public class TripsMapsFragment extends BaseFragment {
    public static final String TAG = TripsMapsFragment.class.getSimpleName();

    /**
     * Read from the arguments in onCreate and used only by configGoogleMap. Unlike the map and
     * view fields, it is not transient.
     */
    private TripsDetailsResponse tripsDetailsResponse;

    private transient GoogleMap googleMap;
    /**
     * Created in the first onResume. The null check there stops later resumes from adding a second
     * map fragment.
     */
    private transient SupportMapFragment supportMapFragment;

    private transient TextView tvDetails;
    private transient View btDetails;

    public TripsMapsFragment() {
        // Required empty public constructor
    }

    /**
     * Does nothing before onMapReady has set googleMap. Clearing first means a repeated call
     * replaces the polyline and markers instead of stacking copies.
     */
    private void configGoogleMap() {
        if (googleMap != null) {
            googleMap.clear();

            final ArrayList<TripsDetailsResponse.WayPoint> wayPoints = tripsDetailsResponse.getWaypoints();
            if (ListUtils.notEmpty(wayPoints)) {
                // The line is 5 screen pixels wide and uses the primary colour. Geodesic makes
                // long segments follow the earth's curve rather than a straight screen line.
                final PolylineOptions polylineOptions = new PolylineOptions()
                        .width(5)
                        .color(ContextUtils.getColor(getProjectActivity(), R.color.colorPrimary))
                        .geodesic(true);

                // Every waypoint goes into the bounds, so the camera covers the whole route. The
                // notEmpty check ensures at least one point is included, which build() requires.
                LatLngBounds.Builder builder = new LatLngBounds.Builder();

                for (int i = 0; i < wayPoints.size(); i++) {
                    final TripsDetailsResponse.WayPoint wayPoint = wayPoints.get(i);

                    final LatLng latLng = new LatLng(wayPoint.getLatitude(), wayPoint.getLongitude());
                    polylineOptions.add(latLng);

                    builder.include(latLng);
                }

                googleMap.addPolyline(polylineOptions);

                // 50 dp of padding keeps the route away from the map edges. The value is converted
                // to pixels because newLatLngBounds takes pixels.
                int padding = (int) DimensionUtils.dpToPx(getActivity(), 50);
                googleMap.moveCamera(CameraUpdateFactory.newLatLngBounds(builder.build(), padding));

                // Copies the server events into a new list, so the start and finish markers can be
                // added without changing the response's own list.
                ArrayList<TripsDetailsResponse.Event> events = new ArrayList<>();
                if (ListUtils.notEmpty(tripsDetailsResponse.getEvents())) {
                    events.addAll(tripsDetailsResponse.getEvents());
                }

                // The start event takes the trip start date and the first waypoint, and the finish
                // event takes the end date and the last waypoint. Each is skipped if the factory
                // returns null. Inserting at index 0 and appending keeps start first and finish
                // last in the list.
                final TripsDetailsResponse.Event eventStart = TripsDetailsResponse.Event.createStartEndWaypoint(tripsDetailsResponse.getDateStart(), null, wayPoints.get(0));
                if (eventStart != null) {
                    events.add(0, eventStart);
                }

                final TripsDetailsResponse.Event eventEnd = TripsDetailsResponse.Event.createStartEndWaypoint(null, tripsDetailsResponse.getDateEnd(), wayPoints.get(wayPoints.size() - 1));
                if (eventEnd != null) {
                    events.add(eventEnd);
                }

                for (int i = 0; i < events.size(); i++) {
                    final TripsDetailsResponse.Event event = events.get(i);

                    final String title, snippet;
                    // Every branch below uses this start-date text as its snippet, so all markers
                    // of one trip show the same snippet.
                    final String dateZero = DateUtils.format(tripsDetailsResponse.getDateStart(), "dd/MM/yyyy HH:mm:ss");
                    final int markerId;
                    // The type ids map to string and icon resources: 45 sudden acceleration, 46
                    // sudden braking, 47 aggressive curve, 1000 start, 1001 finish. Any other id
                    // gets an empty title and the plain blue marker.
                    switch (event.getTypeId()) {
                        case TripsDetailsResponse.Event.EVENT_SUDDEN_ACCELERATION:
                            title = getStringFromId(R.string.trips_details_event_sudden_acceleration);
                            markerId = R.drawable.ic_marker_sudden_acceleration_blue;

                            snippet = dateZero;
                            break;

                        case TripsDetailsResponse.Event.EVENT_SUDDEN_BRAKING:
                            title = getStringFromId(R.string.trips_details_event_sudden_braking);
                            markerId = R.drawable.ic_marker_sudden_braking_blue;

                            snippet = dateZero;
                            break;

                        case TripsDetailsResponse.Event.EVENT_AGRESSIVE_CURVE:
                            title = getStringFromId(R.string.trips_details_event_agressive_curve);
                            markerId = R.drawable.ic_marker_agressive_curve_blue;

                            snippet = dateZero;
                            break;

                        case TripsDetailsResponse.Event.EVENT_START:
                            title = getStringFromId(R.string.trips_details_event_start);
                            markerId = R.drawable.ic_marker_start_blue;

                            snippet = dateZero;
                            break;

                        case TripsDetailsResponse.Event.EVENT_FINISH:
                            title = getStringFromId(R.string.trips_details_event_finish);
                            markerId = R.drawable.ic_marker_end_blue;

                            snippet = dateZero;
                            break;

                        default:
                            title = "";
                            markerId = R.drawable.ic_marker_blue;

                            snippet = dateZero;
                            break;
                    }

                    final LatLng latLng = new LatLng(ObjectUtils.toDouble(event.getLatitude()), ObjectUtils.toDouble(event.getLongitude()));
                    googleMap.addMarker(new MarkerOptions()
                            .position(latLng)
                            .icon(BitmapDescriptorFactory.fromResource(markerId))
                            .title(title)
                            .snippet(snippet));
                }
            } else {
                // With no waypoints nothing is drawn, not even event markers, and only the
                // snackbar is shown.
                snackbar(R.string.trips_maps_have_no_data);
            }
        }
    }

    private void configView(final View view) {
        this.btDetails = ViewUtils.findView(view, R.id.btTripsDetailsMapDetails);
        // The button's only action is to pop this screen, as defined in getOnClickBtDetails.
        setOnClickListener(btDetails, getOnClickBtDetails());

        this.tvDetails = ViewUtils.findView(view, R.id.tvTripsDetailsMapDetails);

        FontUtils.setTypeFaceNewJune(getContext(), FontUtils.NEW_JUNE_MEDIUM, tvDetails);
    }

    @NonNull
    private View.OnClickListener getOnClickBtDetails() {
        return new View.OnClickListener() {
            @Override
            public void onClick(final View v) {
                superPopFragment();
            }
        };
    }

    /**
     * The response is stored under its simple class name, the same key onCreate reads.
     * putSerializable needs TripsDetailsResponse to be Serializable.
     */
    public static TripsMapsFragment newInstance(final TripsDetailsResponse tripsDetailsResponse) {
        TripsMapsFragment fragment = new TripsMapsFragment();
        Bundle args = new Bundle();
        args.putSerializable(TripsDetailsResponse.class.getSimpleName(), tripsDetailsResponse);
        fragment.setArguments(args);

        return fragment;
    }

    @Override
    protected IHaveNoDataParams getHaveNoDataParams() {
        // This screen has no no-data panel or refresh action; a route with no waypoints is
        // reported by the snackbar in configGoogleMap.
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
        // Without arguments, tripsDetailsResponse stays null.
        if (bundle != null) {
            this.tripsDetailsResponse = (TripsDetailsResponse) bundle.getSerializable(TripsDetailsResponse.class.getSimpleName());
        }

        AnalyticsUtils.logEventOpenScreen(AnalyticsUtils.EventScreen.SCREEN_TRIPS_DETAILS_MAPS, TAG);
    }

    @Override
    public void onCreateOptionsMenu(final Menu menu, final MenuInflater inflater) {
        super.onCreateOptionsMenu(menu, inflater);

        setToolbarTitle(R.string.trips_maps_title);
    }

    @Nullable
    @Override
    public View onCreateView(final LayoutInflater inflater, @Nullable final ViewGroup container, @Nullable final Bundle savedInstanceState) {
        final View view = inflater.inflate(R.layout.fragment_trips_map, container, false);

        configView(view);

        return view;
    }

    @SuppressWarnings({"ResourceType"})
	@Override
    public void onResume() {
        super.onResume();

        // The map fragment and its ready callback are set up once per fragment instance. Later
        // resumes keep the existing map and do not draw it again.
        if (supportMapFragment == null) {
            this.supportMapFragment = new SupportMapFragment();
            final TransactionUtils.Animations animations = new TransactionUtils.Animations(R.anim.fadein, R.anim.fadeout, R.anim.fadein, R.anim.fadeout);
            // The child fragment is added before getMapAsync is called. The callback then stores
            // the map and draws on it.
            startChildFragTransaction(R.id.contentTripsDetailsMap, supportMapFragment, animations);
            supportMapFragment.getMapAsync(new OnMapReadyCallback() {
                @Override
                public void onMapReady(final GoogleMap googleMap) {
                    // Needs TripsMapsFragment.this because the callback parameter has the same
                    // name as the field.
                    TripsMapsFragment.this.googleMap = googleMap;

                    configGoogleMap();
                }
            });
        }
    }
}
