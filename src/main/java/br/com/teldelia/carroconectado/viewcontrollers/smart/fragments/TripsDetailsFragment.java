/*
 * Shows the details of one trip. newInstance stores the trip in the fragment arguments, and
 * onCreate reads it back. onCreateView inflates the layout and wires the views through configView.
 * Each onResume, and each refresh click from the no-data panel, runs executeCommand, which
 * requests the trip's events by its getIdSolr value. On success the callback builds a row list: a
 * summary card first, then start, event and end rows on a timeline. It also enables the map
 * button, and both that button and the menu action open TripsMapsFragment with the last response.
 * On failure the list is hidden and the no-data panel is shown.
 */
package br.com.teldelia.carroconectado.viewcontrollers.smart.fragments;

import android.BaseRecyclerAdapter;
import android.BaseViewHolder;
import android.CommandCallback;
import android.DateFormatUtils;
import android.ErrorUtils;
import android.FragmentTransition;
import android.ListUtils;
import android.ServiceException;
import android.NumberUtils;
import android.RecyclerViewUtils;
import android.StringUtils;
import android.ViewUtils;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import br.com.teldelia.carroconectado.CEABSApplication;
import br.com.teldelia.carroconectado.R;
import br.com.teldelia.carroconectado.model.online.trips.TripsResponse;
import br.com.teldelia.carroconectado.model.online.tripsdetails.TripsDetailsCommand;
import br.com.teldelia.carroconectado.model.online.tripsdetails.TripsDetailsRequest;
import br.com.teldelia.carroconectado.model.online.tripsdetails.TripsDetailsResponse;
import br.com.teldelia.carroconectado.utils.AnalyticsUtils;
import br.com.teldelia.carroconectado.utils.FontUtils;
import br.com.teldelia.carroconectado.utils.TextFormatUtils;
import br.com.teldelia.carroconectado.utils.interfaces.IHaveNoDataParams;
import br.com.teldelia.carroconectado.viewcontrollers.bases.BaseFragment;
import br.com.calbetor.viewcontroller.ProjectActivity;

import java.io.Serializable;
import java.util.ArrayList;

public class TripsDetailsFragment extends BaseFragment
{
    /**
     * Returned by getThisTag as this fragment's identifier.
     */
    public static final String TAG = TripsDetailsFragment.class.getSimpleName();
    /**
     * The view references are transient, so Java serialization skips them. configView sets them
     * again from each newly inflated layout.
     */
    private transient RecyclerView recyclerView;
    /**
     * Replaced by a new adapter on every successful response. It is never reused between loads.
     */
    private BaseRecyclerAdapter<TripsDetailsResponse.Event, BaseViewHolder> adapter;
    /**
     * Read from the arguments in onCreate, and only when arguments exist. Its getIdSolr value is
     * the only input to the details request.
     */
    private TripsResponse.Trip trip;
    /**
     * Stays null until the first successful onUpdateView. onError does not clear it, so after a
     * later failure the menu action still sees the earlier response and checks its isError flag.
     */
    private TripsDetailsResponse tripsDetailsResponse; // It could be null
    /**
     * Gets a map click listener on each success and has it set to null on each error.
     */
    private transient View btMap;
    private transient TextView tvMap;

    /**
     * Must run before executeCommand, because the command callbacks show, hide and fill
     * recyclerView. onCreateView calls it, and the Android lifecycle runs onCreateView before
     * onResume. A vertical LinearLayoutManager makes the rows stack top to bottom.
     */
    private void configView( View view )
    {
        btMap = ViewUtils.findView( view, R.id.btTripsDetailsMap );
        tvMap = ViewUtils.findView( view, R.id.tvTripsDetailsMap );

        recyclerView = ViewUtils.findView( view, R.id.recyclerViewTripsDetails );
        LinearLayoutManager mLayoutManager = new LinearLayoutManager( getContext() );
        mLayoutManager.setOrientation( LinearLayoutManager.VERTICAL );
        recyclerView.setLayoutManager( mLayoutManager );

        // Only the map button's label gets the medium typeface here. The row fonts are set in each
        // view holder's findViewByIds.
        FontUtils.setTypeFaceNewJune( getContext(), FontUtils.NEW_JUNE_MEDIUM, tvMap );
    }

    /**
     * Builds a fresh callback and runs a new TripsDetailsCommand on every call. Repeated calls
     * from onResume or the refresh button therefore reload the whole screen.
     */
    private void executeCommand()
    {
        CommandCallback<TripsDetailsResponse> commandCallback = new CommandCallback<TripsDetailsResponse>()
        {
            @Override
            public void onUpdateView( TripsDetailsResponse response )
            {
                // Kept so the options menu can open the map later without issuing another request.
                tripsDetailsResponse = response;

                ArrayList<TripsDetailsResponse.Event> events = response.getEvents();
                // A null or empty event list becomes an empty list. The summary row and the start
                // and end markers are still shown even when the trip reports no events.
                events = ListUtils.isEmpty( events ) ? new ArrayList<>() : events;
                // Copying into a new list means the inserts below do not change the response's own
                // event list.
                ArrayList<TripsDetailsResponse.Event> listEvents = new ArrayList<>( events );
                // The dummy goes first so it becomes the summary card. getViewType gives the
                // summary type to any row whose type id is null.
                listEvents.add( 0, TripsDetailsResponse.Event.createDummy() );

                // The start marker goes at index 1, after the summary and before the server
                // events. It is skipped when createStartEnd returns null. Example: events [A, B]
                // with both markers give [dummy, start, A, B, end], which is five rows.
                TripsDetailsResponse.Event dateStart = TripsDetailsResponse.Event.createStartEnd( response.getDateStart(), null );
                if ( dateStart != null )
                    listEvents.add( 1, dateStart );

                // The end marker is appended last, so it follows every server event. With no
                // server events and both markers, the list is [dummy, start, end].
                TripsDetailsResponse.Event dateEnd = TripsDetailsResponse.Event.createStartEnd( null, response.getDateEnd() );
                if ( dateEnd != null )
                    listEvents.add( dateEnd );

                // The response is captured by the adapter, so the summary row always reflects this
                // response rather than later ones.
                adapter = getRecyclerViewAdapter( response, listEvents );
                recyclerView.setAdapter( adapter );

                // The listener captures this response, so the map button opens the data from this
                // load.
                setOnClickListener( btMap, getOnClickBtMaps( response ) );
                // The adapter is attached and refreshed before the list is made visible and the
                // spinner is hidden.
                RecyclerViewUtils.update( recyclerView );
                showView( recyclerView );
                goneView( R.id.progressLib );
            }

            @Override
            public void onPreExecute()
            {
                // Only the spinner stays visible while loading. The no-data panel and the list
                // from an earlier load are both hidden.
                showView( R.id.progressLib );
                goneView( R.id.llHaveNoData );
                goneView( recyclerView );
            }

            @Override
            public boolean onError( TripsDetailsResponse response )
            {
                // Clearing the listener means the map button does nothing after a failed load.
                setOnClickListener( btMap, null );
                goneView( R.id.progressLib );
                goneView( recyclerView );
                showView( R.id.llHaveNoData );

                // A ServiceException shows its own message. Every other failure shows the
                // generic no-data text. When there is no response at all, -1 is logged as the
                // error code.
                if ( response != null && response.exception instanceof ServiceException )
                {
                    snackbar( ErrorUtils.getMessage( response.exception ) );
                    AnalyticsUtils.logEventServerException( response.getErrorMessageCode() );
                } else
                {
                    if ( response != null )
                        AnalyticsUtils.logEventServerException( response.getErrorMessageCode() );
                    else
                        AnalyticsUtils.logEventServerException( -1 );

                    snackbar( R.string.trips_details_have_no_data );
                }

                return true;
            }
        };

        // The trip id builds the request. The no-data string resource is passed to the command
        // together with the callback.
        new TripsDetailsCommand( getProjectActivity(), TripsDetailsRequest.create( trip.getIdSolr() ),
                R.string.trips_details_have_no_data, commandCallback ).execute();
    }

    /**
     * Used both by the map button and by the options menu. The menu path calls onClick with a null
     * view. The returned listener holds the response it was built with.
     */
    @NonNull
    private View.OnClickListener getOnClickBtMaps( final TripsDetailsResponse result )
    {
        return new View.OnClickListener()
        {
            @Override
            public void onClick( View v )
            {
                // ViewUtils.blockClick is applied to the tapped view before the transaction
                // starts.
                ViewUtils.blockClick( v );

                FragmentTransition.Animations animations = new FragmentTransition.Animations( R.anim
                        .push_down_in, R.anim.push_down_out, R.anim.push_up_in, R.anim.push_up_out );

                // Places TripsMapsFragment, built from the captured response, in R.id.contentMain
                // under TripsMapsFragment.TAG, using the animations above.
                startFragTransaction( R.id.contentMain, TripsMapsFragment.newInstance( result ), TripsMapsFragment
                        .TAG, animations );
            }
        };
    }

    /**
     * The adapter listener supplies the holder, layout, view type and binding for each row. result
     * feeds the summary row, and list feeds the timeline rows.
     */
    @NonNull
    private BaseRecyclerAdapter<TripsDetailsResponse.Event, BaseViewHolder> getRecyclerViewAdapter( final
                                                                                                    TripsDetailsResponse
                                                                                                            result,
                                                                                                    ArrayList<TripsDetailsResponse.Event>
                                                                                                            list )
    {
        return new BaseRecyclerAdapter<>( getProjectActivity(), list,
                new BaseRecyclerAdapter.Listener<TripsDetailsResponse.Event, BaseViewHolder>()
                {
                    @Override
                    public BaseViewHolder getViewHolder( View view, ArrayList<TripsDetailsResponse.Event> list, int
                            viewType )
                    {
                        BaseViewHolder baseViewHolder;

                        // Each holder gets the list size, or 0 when the list is empty or null.
                        switch ( viewType )
                        {
                            case ViewType.TRIP_DETAILS_TYPE:
                                int listSize = !ListUtils.isEmpty( list ) ? list.size() : 0;
                                baseViewHolder = new TripDetailsViewHolder( getProjectActivity(), view, listSize );
                                break;
                            case ViewType.TIMELINE_TYPE:
                            // Any other type falls back to a timeline holder.
                            default:
                                baseViewHolder = new TimelineViewHolder( getProjectActivity(), view, !ListUtils.isEmpty( list ) ? list.size() : 0 );
                                break;
                        }

                        return baseViewHolder;
                    }

                    @Override
                    public int getAdapterLayoutId( int viewType )
                    {
                        int layoutId;

                        // Any type other than TRIP_DETAILS_TYPE uses the timeline layout. This
                        // matches the fallback in getViewHolder, so a timeline holder always gets
                        // the timeline layout.
                        switch ( viewType )
                        {
                            case ViewType.TRIP_DETAILS_TYPE:
                                layoutId = R.layout.adapter_trips_details;
                                break;
                            case ViewType.TIMELINE_TYPE:
                                layoutId = R.layout.adapter_trips_details_timeline;
                                break;
                            default:
                                layoutId = R.layout.adapter_trips_details_timeline;
                                break;
                        }

                        return layoutId;
                    }

                    @Override
                    public int getViewType( ArrayList<TripsDetailsResponse.Event> list, int pos )
                    {
                        TripsDetailsResponse.Event event = list.get( pos );
                        int viewType;

                        if ( event.getTypeId() == null ) // Its always a dummy event
                            viewType = ViewType.TRIP_DETAILS_TYPE;
                        else
                            viewType = ViewType.TIMELINE_TYPE;

                        return viewType;
                    }

                    @Override
                    public void onBindViewHolder( BaseViewHolder holder, int pos, ArrayList<TripsDetailsResponse
                            .Event> list )
                    {
                        // The summary row is filled from the whole response, not from the event at
                        // pos. Any summary row shows the totals for the whole trip.
                        if ( holder instanceof TripDetailsViewHolder )
                        {
                            TripDetailsViewHolder viewHolder = ( TripDetailsViewHolder ) holder;

                            // Start and end are each converted from UTC to the device time zone
                            // before they are combined into one range text.
                            setText( viewHolder.tvPassedTime, TextFormatUtils.convertDateStartDateEnd(
                                    TextFormatUtils.convertFromUTCToDeviceDefaultTimezone( result
                                            .getDateStart() ), TextFormatUtils
                                            .convertFromUTCToDeviceDefaultTimezone( result.getDateEnd() ) ) );

                            // intValue drops the fraction before widening to Long. Example: a
                            // total time of 125.9 is formatted as 125.
                            setText( viewHolder.tvTotalTime, TextFormatUtils.formattedTime( Long.valueOf( result
                                    .getTotalTime().intValue() ) ) );

                            // Distance is truncated the same way before formatting. Example: 12.7
                            // becomes 12.0.
                            setText( viewHolder.tvDistance, TextFormatUtils.formattedDistance( Double.valueOf( result
                                    .getTotalDistance().intValue() ), false ) );

                            setText( viewHolder.tvMaxSpeed, TextFormatUtils.formattedSpeed( result.getMaxSpeed(), false ) );

                            setText( viewHolder.tvAverageSpeed, TextFormatUtils.formattedSpeed( result
                                    .getAverageSpeed(), false ) );

                            // The shown count is the sum of the urban above-60 count and the
                            // highway above-120 count. Example: 3 and 2 show "5". If either count
                            // is null, "0" is shown even when the other count has a value, so 3
                            // and null also show "0".
                            Integer amountSpeedAbove60Urban = result.getAmountSpeedAbove60Urban();
                            Integer amountSpeedAbove120Highway = result.getAmountSpeedAbove120Highway();

                            if ( amountSpeedAbove60Urban != null && amountSpeedAbove120Highway != null )
                                setText( viewHolder.tvAboveSpeed, StringUtils.valueOf( amountSpeedAbove60Urban + amountSpeedAbove120Highway ) );
                            else
                                setText( viewHolder.tvAboveSpeed, "0" );

                            // Each of the three event totals is converted to text with
                            // StringUtils.valueOf.
                            setText( viewHolder.tvSuddenAcceleration, StringUtils.valueOf( result
                                    .getTotalSuddenAcceleration() ) );

                            setText( viewHolder.tvAgressiveCurve, StringUtils.valueOf( result.getTotalAgressiveCurve
                                    () ) );

                            setText( viewHolder.tvSuddenBraking, StringUtils.valueOf( result.getTotalSuddenBraking()
                            ) );
                        } else if ( holder instanceof TimelineViewHolder )
                        {
                            TimelineViewHolder viewHolder = ( TimelineViewHolder ) holder;
                            // Timeline rows read their own event at pos. Summary rows ignore the
                            // event at their position.
                            TripsDetailsResponse.Event event = list.get( pos );
                            addEventIconEventNameEventSchedule( event, viewHolder );
                        }
                    }

                    @Override
                    public void onError( Exception e )
                    {
                        logError( e );
                    }

                    // For each type id this picks an icon, a label, a date text, a distance text
                    // and which connector line to hide. It only runs for timeline holders, which
                    // getViewType gives only to rows with a non-null type id. That matters because
                    // the switch unboxes the id.
                    private void addEventIconEventNameEventSchedule( TripsDetailsResponse.Event event,
                                                                     TimelineViewHolder viewHolder )
                    {
                        int iconResId;
                        String eventDescription;
                        String scheduleDescription;
                        String distanceDescription;
                        boolean hideAboveLine;
                        boolean hideBelowLine;

                        switch ( event.getTypeId() )
                        {
                            // A start row hides the line above it, so the timeline begins at the
                            // start pin. It also shows the full day, month and year as its date.
                            case TripsDetailsResponse.Event.EVENT_START:
                                hideAboveLine = true;
                                hideBelowLine = false;

                                iconResId = R.drawable.ic_blue_pin;
                                eventDescription = getStringFromId( R.string.trips_details_event_start );
                                scheduleDescription = DateFormatUtils.format( TextFormatUtils
                                        .convertFromUTCToDeviceDefaultTimezone( event.getDateTime() ),
                                        "dd MMM yyyy" );
                                distanceDescription = "";
                                break;
                            // A finish row hides the line below it, so the timeline ends at the
                            // finish pin. It shows the full date, like the start row.
                            case TripsDetailsResponse.Event.EVENT_FINISH:
                                hideAboveLine = false;
                                hideBelowLine = true;

                                iconResId = R.drawable.ic_blue_pin;
                                eventDescription = getStringFromId( R.string.trips_details_event_finish );
                                scheduleDescription = DateFormatUtils.format( TextFormatUtils
                                        .convertFromUTCToDeviceDefaultTimezone( event.getDateTime() ),
                                        "dd MMM yyyy" );
                                distanceDescription = "";
                                break;
                            // Driving events show their distance as text and leave the date empty.
                            // The three driving-event cases differ only in icon and label.
                            case TripsDetailsResponse.Event.EVENT_SUDDEN_ACCELERATION:
                                hideAboveLine = false;
                                hideBelowLine = false;

                                iconResId = R.drawable.ic_sudden_acceleration_blue;
                                eventDescription = getStringFromId( R.string
                                        .trips_details_event_sudden_acceleration );
                                scheduleDescription = "";
                                distanceDescription = TextFormatUtils.formattedDistance( NumberUtils.toDouble( event
                                        .getDistance() ), false );
                                break;
                            case TripsDetailsResponse.Event.EVENT_SUDDEN_BRAKING:
                                hideAboveLine = false;
                                hideBelowLine = false;

                                iconResId = R.drawable.ic_sudden_braking_blue;
                                eventDescription = getStringFromId( R.string.trips_details_event_sudden_braking );
                                scheduleDescription = "";
                                distanceDescription = TextFormatUtils.formattedDistance( NumberUtils.toDouble( event
                                        .getDistance() ), false );
                                break;
                            case TripsDetailsResponse.Event.EVENT_AGRESSIVE_CURVE:
                                hideAboveLine = false;
                                hideBelowLine = false;

                                iconResId = R.drawable.ic_agressive_curve_blue;
                                eventDescription = getStringFromId( R.string.trips_details_event_agressive_curve );
                                scheduleDescription = "";
                                distanceDescription = TextFormatUtils.formattedDistance( NumberUtils.toDouble( event
                                        .getDistance() ), false );
                                break;
                            // An unknown type id gets icon resource 0, an empty label and no date
                            // or distance, and keeps both connector lines.
                            default:
                                hideAboveLine = false;
                                hideBelowLine = false;

                                iconResId = 0;
                                eventDescription = "";
                                scheduleDescription = "";
                                distanceDescription = "";
                                break;
                        }

                        // Both lines are shown first because RecyclerView reuses holders. Without
                        // this, a holder that last showed a start or finish row would keep its
                        // line hidden on a middle row.
                        showViews( viewHolder.vAboveLine, viewHolder.vBelowLine );

                        // At most one line is hidden per row. No case sets both flags, so the
                        // else-if never skips a needed hide.
                        if ( hideAboveLine )
                        {
                            hideView( viewHolder.vAboveLine );
                        } else if ( hideBelowLine )
                        {
                            hideView( viewHolder.vBelowLine );
                        }

                        ViewUtils.loadImage( getProjectActivity(), iconResId, viewHolder.ivEvent );

                        // Every timeline row shows its own time as HH:mm, converted from UTC to
                        // the device time zone, whatever its type.
                        setText( viewHolder.tvSchedule, DateFormatUtils.format( TextFormatUtils
                                        .convertFromUTCToDeviceDefaultTimezone( event.getDateTime() ),
                                "HH:mm" ) );

                        setText( viewHolder.tvEvent, eventDescription );

                        // Start, finish and unknown rows set the distance to "", so their distance
                        // view collapses. The shown case also calls showView, which undoes a
                        // goneView left on a recycled holder.
                        if ( StringUtils.isNotEmpty( distanceDescription ) )
                        {
                            setText( viewHolder.tvDistance, distanceDescription );
                            showView( viewHolder.tvDistance );
                        } else
                        {
                            goneView( viewHolder.tvDistance );
                        }

                        // The date text stays empty except on start and finish rows.
                        setText( viewHolder.tvDate, scheduleDescription );
                    }

                    // These are the two view-type values shared by getViewType, getViewHolder and
                    // getAdapterLayoutId: 0 is the summary card and 1 is a timeline row.
                    class ViewType
                    {
                        static final int TRIP_DETAILS_TYPE = 0;
                        static final int TIMELINE_TYPE = 1;
                    }
                } );
    }

    /**
     * The trip is stored under its class's simple name. onCreate reads the same key, so both
     * places must keep it the same.
     */
    public static TripsDetailsFragment newInstance( TripsResponse.Trip trip )
    {
        TripsDetailsFragment fragment = new TripsDetailsFragment();

        Bundle args = new Bundle();
        args.putSerializable( TripsResponse.Trip.class.getSimpleName(), trip );
        fragment.setArguments( args );

        return fragment;
    }

    @Override
    protected IHaveNoDataParams getHaveNoDataParams()
    {
        // Supplies the no-data message and a refresh action for the no-data panel. Refresh reruns
        // executeCommand, which goes through onPreExecute again.
        return new IHaveNoDataParams()
        {
            @Override
            public String getNoDataMessage()
            {
                return getStringFromId( R.string.trips_details_have_no_data );
            }

            @Override
            public View.OnClickListener getOnClickRefresh()
            {
                return new View.OnClickListener()
                {
                    @Override
                    public void onClick( View view )
                    {
                        executeCommand();
                    }
                };
            }
        };
    }

    @Override
    public String getThisTag()
    {
        return TAG;
    }

    @Override
    public boolean isSwipeRefreshLayoutEnable()
    {
        // Returning true reports to the base fragment that swipe-to-refresh is enabled for this
        // screen.
        return true;
    }

    @Override
    public void onCreate( @Nullable Bundle savedInstanceState )
    {
        super.onCreate( savedInstanceState );

        // trip stays null when the fragment was created without arguments.
        Bundle args = getArguments();
        if ( args != null )
            trip = ( TripsResponse.Trip ) args.getSerializable( TripsResponse.Trip.class.getSimpleName() );

        // Logs the screen-open event once per onCreate, not on every resume.
        AnalyticsUtils.logEventOpenScreen( AnalyticsUtils.EventScreen.SCREEN_TRIPS_DETAILS, TAG );
    }

    @Override
    public void onCreateOptionsMenu( Menu menu, MenuInflater inflater )
    {
        // Inflates the menu that holds action_maps before calling super. The toolbar title is set
        // after super returns.
        inflater.inflate( R.menu.menu_trips_details_maps, menu );
        super.onCreateOptionsMenu( menu, inflater );

        setToolbarTitle( R.string.trips_details_title );
    }

    @Nullable
    @Override
    public View onCreateView( LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle
            savedInstanceState )
    {
        // The layout is inflated without attaching it to the container. configView runs before it
        // is returned, so the view fields are ready when onResume starts the request.
        View view = inflater.inflate( R.layout.fragment_trips_details, container, false );
        configView( view );
        return view;
    }

    @Override
    public boolean onOptionsItemSelected( MenuItem item )
    {
        boolean isConsumed = true;

        switch ( item.getItemId() )
        {
            case R.id.action_maps:
                // The map opens only after a response exists that is not marked as an error.
                // Otherwise the tap is still reported as consumed.
                if ( tripsDetailsResponse != null && !tripsDetailsResponse.isError() )
                {
                    getOnClickBtMaps( tripsDetailsResponse ).onClick( null );
                }
                break;
            default:
                // Any other menu item is left to the base fragment, and its result decides whether
                // the item counts as consumed.
                isConsumed = super.onOptionsItemSelected( item );
                break;
        }

        return isConsumed;
    }

    @Override
    public void onResume()
    {
        super.onResume();

        // Reloads on every resume, including when the user comes back from the map screen. Each
        // reload goes through the spinner and builds a new adapter.
        executeCommand();
    }

    /**
     * The holder for every timeline row. Its view fields are filled by findViewByIds from the
     * timeline layout.
     */
    static class TimelineViewHolder extends BaseViewHolder implements Serializable
    {
        private static final long serialVersionUID = 4049343724709701312L;
        private TextView tvSchedule;
        private ImageView ivEvent;
        private View vAboveLine;
        private View vBelowLine;
        private TextView tvEvent;
        private TextView tvDate;
        private TextView tvDistance;

        public TimelineViewHolder( ProjectActivity activity, View itemView, int listSize )
        {
            super( activity, itemView, listSize );
        }

        @Override
        protected void findViewByIds( View view )
        {
            tvSchedule = ViewUtils.findView( view, R.id.tvTripsDetailsSchedule );
            ivEvent = ViewUtils.findView( view, R.id.ivTripsDetailsEvent );
            vAboveLine = ViewUtils.findView( view, R.id.vTripsDetailsAboveLine );
            vBelowLine = ViewUtils.findView( view, R.id.vTripsDetailsBelowLine );
            tvEvent = ViewUtils.findView( view, R.id.tvTripsDetailsEvent );
            tvDistance = ViewUtils.findView( view, R.id.tvTripsDetailsDistance );
            tvDate = ViewUtils.findView( view, R.id.tvTripsDetailsDate );

            // The event label and the date use the bold typeface, and the time and distance use
            // the book typeface.
            FontUtils.setTypeFaceNewJune( CEABSApplication.getInstance(), FontUtils.NEW_JUNE_BOLD,
                    tvEvent, tvDate );
            FontUtils.setTypeFaceNewJune( CEABSApplication.getInstance(), FontUtils.NEW_JUNE_BOOK,
                    tvSchedule, tvDistance );
        }
    }

    /**
     * The holder for the summary card. The value views use the bold typeface, the field labels use
     * the book typeface, and the section headings use the medium typeface.
     */
    static class TripDetailsViewHolder extends BaseViewHolder implements Serializable
    {
        private static final long serialVersionUID = 4049343724709701312L;
        private TextView tvPassedTime;
        private TextView tvTotalTime;
        private TextView tvDistance;
        private TextView tvMaxSpeed;
        private TextView tvAverageSpeed;
        private TextView tvAboveSpeed;
        private TextView tvSuddenAcceleration;
        private TextView tvAgressiveCurve;
        private TextView tvSuddenBraking;
        private TextView tvTripsOverviewLabel;
        private TextView tvTotalTimeLabel;
        private TextView tvDistanceLabel;
        private TextView tvMaxSpeedLabel;
        private TextView tvAverageSpeedLabel;
        private TextView tvEventsOverviewLabel;
        private TextView tvAboveSpeedLabel;
        private TextView tvSuddenAccelerationLabel;
        private TextView tvAgressiveCurveLabel;
        private TextView tvSuddenBrakingLabel;
        private TextView tvTimeline;

        public TripDetailsViewHolder( ProjectActivity activity, View itemView, int listSize )
        {
            super( activity, itemView, listSize );
        }

        @Override
        protected void findViewByIds( View view )
        {
            tvPassedTime = ViewUtils.findView( view, R.id.tvTripsDetailsPassedTime );
            tvTripsOverviewLabel = ViewUtils.findView( view, R.id.tvTripsDetailsTripOverviewLabel );

            tvTotalTime = ViewUtils.findView( view, R.id.tvTripsDetailsTotalTime );
            tvTotalTimeLabel = ViewUtils.findView( view, R.id.tvTripsDetailsTotalTimeLabel );

            tvDistance = ViewUtils.findView( view, R.id.tvTripsDetailsDistance );
            tvDistanceLabel = ViewUtils.findView( view, R.id.tvTripsDetailsDistanceLabel );

            tvMaxSpeed = ViewUtils.findView( view, R.id.tvTripsDetailsSpeedMax );
            tvMaxSpeedLabel = ViewUtils.findView( view, R.id.tvTripsDetailsSpeedMaxLabel );

            tvAverageSpeed = ViewUtils.findView( view, R.id.tvTripsDetailsAvgSpeed );
            tvAverageSpeedLabel = ViewUtils.findView( view, R.id.tvTripsDetailsAvgSpeedLabel );

            tvEventsOverviewLabel = ViewUtils.findView( view, R.id.tvTripsDetailsEventsOverviewLabel );

            tvAboveSpeed = ViewUtils.findView( view, R.id.tvTripsDetailsAboveSpeed );
            tvAboveSpeedLabel = ViewUtils.findView( view, R.id.tvTripsDetailsAboveSpeedLabel );

            tvSuddenAcceleration = ViewUtils.findView( view, R.id.tvTripsDetailsSuddenAcceleration );
            tvSuddenAccelerationLabel = ViewUtils.findView( view, R.id.tvTripsDetailsSuddenAccelerationLabel );

            tvAgressiveCurve = ViewUtils.findView( view, R.id.tvTripsDetailsAgressiveCurve );
            tvAgressiveCurveLabel = ViewUtils.findView( view, R.id.tvTripsDetailsAgressiveCurveLabel );

            tvSuddenBraking = ViewUtils.findView( view, R.id.tvTripsDetailsSuddenBraking );
            tvSuddenBrakingLabel = ViewUtils.findView( view, R.id.tvTripsDetailsSuddenBrakingLabel );

            tvTimeline = ViewUtils.findView( view, R.id.tvTripsDetailsTimeline );

            FontUtils.setTypeFaceNewJune( CEABSApplication.getInstance(), FontUtils.NEW_JUNE_BOLD,
                    tvPassedTime, tvTotalTime, tvDistance, tvMaxSpeed, tvAverageSpeed, tvAboveSpeed,
                    tvSuddenAcceleration, tvAgressiveCurve, tvSuddenBraking );

            FontUtils.setTypeFaceNewJune( CEABSApplication.getInstance(), FontUtils.NEW_JUNE_BOOK,
                    tvTotalTimeLabel, tvDistanceLabel, tvMaxSpeedLabel, tvAverageSpeedLabel, tvAboveSpeedLabel,
                    tvSuddenAccelerationLabel, tvAgressiveCurveLabel, tvSuddenBrakingLabel );

            FontUtils.setTypeFaceNewJune( CEABSApplication.getInstance(), FontUtils.NEW_JUNE_MEDIUM,
                    tvTripsOverviewLabel, tvEventsOverviewLabel, tvTimeline );
        }
    }
}
