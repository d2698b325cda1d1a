/*
 * Shows the user's trips as a vertical list that is reloaded on each resume or no-data refresh.
 * executeCommand runs a TripsCommand, and its callbacks switch between a progress view, a no-data
 * panel and the list. On success the trips are sorted by start date, turned into TripVO rows and
 * given to a new ListAdapter. Tapping a row opens TripsDetailsFragment for that trip. configView
 * sets recyclerView in onCreateView, and the command callbacks that touch it run after that, since
 * the request starts in onResume.
 */
package br.com.teldelia.carroconectado.viewcontrollers.smart.fragments;

import android.ListAdapter;
import android.BaseViewHolder;
import android.ServiceException;
import android.ErrorUtils;
import android.CommandCallback;
import android.OnItemClickListener;
import android.DateUtils;
import android.ListUtils;
import android.RecyclerUtils;
import android.os.Bundle;
import android.ViewUtils;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import br.com.teldelia.carroconectado.CEABSApplication;
import br.com.teldelia.carroconectado.R;
import br.com.teldelia.carroconectado.model.online.trips.TripsCommand;
import br.com.teldelia.carroconectado.model.online.trips.TripsRequest;
import br.com.teldelia.carroconectado.model.online.trips.TripsResponse;
import br.com.teldelia.carroconectado.utils.AnalyticsUtils;
import br.com.teldelia.carroconectado.utils.ServerMessagesUtils;
import br.com.teldelia.carroconectado.utils.FontUtils;
import br.com.teldelia.carroconectado.utils.interfaces.IHaveNoDataParams;
import br.com.teldelia.carroconectado.viewcontrollers.bases.BaseFragment;
import br.com.teldelia.carroconectado.viewcontrollers.smart.vo.TripVO;
import br.com.calbetor.viewcontroller.ProjectActivity;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;

public class TripsFragment extends BaseFragment {
    public static final String TAG = TripsFragment.class.getSimpleName();

    /**
     * Set by configView. It is transient like the adapter, so Java serialization of this fragment
     * skips both.
     */
    private transient RecyclerView recyclerView;

    /**
     * Rebuilt on every successful response rather than updated, so each load replaces all the
     * rows.
     */
    private transient ListAdapter<TripVO, RecyclerViewHolder> adapter;

    public TripsFragment() {
        // Required empty public constructor
    }

    /**
     * Looks up the list in the inflated layout and gives it a vertical LinearLayoutManager; a
     * RecyclerView with no layout manager lays out no rows.
     */
    private void configView(View view) {
        this.recyclerView = ViewUtils.findView(view, R.id.recyclerViewTrips);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getContext());
        linearLayoutManager.setOrientation(RecyclerView.VERTICAL);
        recyclerView.setLayoutManager(linearLayoutManager);
    }

    /**
     * Starts one trips request whose callbacks drive what is visible: onPreExecute shows only the
     * progress view, onError shows the no-data panel, and onUpdateView shows the list. Both result
     * paths hide the progress view. The no-data string id is also handed to the command itself.
     */
    private void executeCommand() {
        new TripsCommand(getProjectActivity(), TripsRequest.create(), R.string.trips_have_no_data, new CommandCallback<TripsResponse>() {
            @Override
            public boolean onError(final TripsResponse tripsResponse) {
                goneView(R.id.progressLib);
                showView(R.id.llHaveNoData);
                goneView(recyclerView);

                // The response can be null here. A ServiceException shows the exception's own
                // message. Any other failure shows the generic no-data text and logs -1 as the
                // error code when there is no response.
                if (tripsResponse != null && tripsResponse.exception instanceof ServiceException) {
                    snackbar(ErrorUtils.getMessage(tripsResponse.exception));

                    AnalyticsUtils.logEventServerException(tripsResponse.getErrorMessageCode());
                } else {
                    AnalyticsUtils.logEventServerException(tripsResponse != null ? tripsResponse.getErrorMessageCode() : ServerMessagesUtils.EXCEPTION);

                    snackbar(R.string.trips_have_no_data);
                }

                return true;
            }

            @Override
            public void onPreExecute() {
                showView(R.id.progressLib);
                goneView(R.id.llHaveNoData);
                goneView(recyclerView);
            }

            @Override
            public void onUpdateView(final TripsResponse tripsResponse) {
                // Each success builds a new adapter instead of changing the old one, so rows from
                // an earlier load never remain.
                adapter = getTripRecyclerViewHolderLibRecyclerViewAdapter(tripsResponse);

                recyclerView.setAdapter(adapter);
                RecyclerUtils.refreshLayout(recyclerView);

                showView(recyclerView);
                goneView(R.id.progressLib);
            }
        }).execute();
    }

    /**
     * Sorts the response's trips by start date, wraps each one in a TripVO in that order, and
     * returns an adapter that inflates adapter_trips rows. Because tripVOs is built from the
     * sorted trips list, row n shows trips.get(n), and the click handler relies on this.
     */
    @NonNull
    private ListAdapter<TripVO, RecyclerViewHolder> getTripRecyclerViewHolderLibRecyclerViewAdapter(final TripsResponse tripsResponse) {
        final ArrayList<TripsResponse.Trip> trips = tripsResponse.getTrips();
        // Newest trips first
        Collections.sort(trips, new Comparator<TripsResponse.Trip>() {
            @Override
            public int compare(final TripsResponse.Trip o1, final TripsResponse.Trip o2) {
                // Passing o2 before o1 reverses the comparison, so a trip that starts later sorts
                // ahead of one that starts earlier. Both start dates are parsed with the same
                // pattern.
                return DateUtils.compare(o2.getDateStart(), o1.getDateStart(), "yyyy/MM/dd HH:mm:ss");
            }
        });

        final ArrayList<TripVO> tripVOs = new ArrayList<>();
        for (TripsResponse.Trip trip : trips) {
            tripVOs.add(TripVO.create(trip));
        }

        return new ListAdapter<>(getProjectActivity(), tripVOs, new ListAdapter.Callback<TripVO, RecyclerViewHolder>() {
            @Override
            public int getAdapterLayoutId(final int viewType) {
                return R.layout.adapter_trips;
            }

            @Override
            public RecyclerViewHolder getViewHolder(final View v, final ArrayList<TripVO> tripVOs, final int viewType) {
                // The holder gets the row count, or 0 when the list is null or empty, along with
                // the row click listener.
                return new RecyclerViewHolder(getProjectActivity(), v, ListUtils.isEmpty(tripVOs) ? 0 : tripVOs.size(), new OnItemClickListener() {
                    @Override
                    public void onItemClicked(final View view, final int position) {
                        ViewUtils.hideKeyboard(view);

                        // This reads trips, not tripVOs. Both lists have the same length and
                        // order, so position picks the trip whose row was tapped, and the raw
                        // TripsResponse.Trip is passed to the details screen.
                        if (!ListUtils.isEmpty(trips)) {
                            final TripsDetailsFragment fragment = TripsDetailsFragment.newInstance(trips.get(position));
                            startFragTransaction(R.id.contentMain, fragment, TripsDetailsFragment.TAG);
                        }
                    }
                });
            }

            @Override
            public void onBindViewHolder(final RecyclerViewHolder recyclerViewHolder, final int position, final ArrayList<TripVO> tripVOs) {
                // Each row shows four ready-made strings from its TripVO; no formatting happens in
                // the binder.
                final TripVO tripVO = tripVOs.get(position);

                setText(recyclerViewHolder.tvPassedTime, tripVO.getTripTimeInfo());
                setText(recyclerViewHolder.tvTime, tripVO.getTripTotalTime());
                setText(recyclerViewHolder.tvDistance, tripVO.getTripTotalDistance());
                setText(recyclerViewHolder.tvEvents, tripVO.getTripTotalEvents());
            }

            @Override
            public void onError(final Exception e) {
                // Adapter errors are only logged, and the views set by onUpdateView stay as they
                // are.
                logError(e);
            }
        });
    }

    /**
     * Attaches an empty argument bundle, and nothing in this class reads it.
     */
    public static TripsFragment newInstance() {
        Bundle args = new Bundle();

        TripsFragment fragment = new TripsFragment();
        fragment.setArguments(args);

        return fragment;
    }

    @Override
    protected IHaveNoDataParams getHaveNoDataParams() {
        return new IHaveNoDataParams() {
            @Override
            public String getNoDataMessage() {
                return getStringFromId(R.string.trips_have_no_data);
            }

            @Override
            public View.OnClickListener getOnClickRefresh() {
                return new View.OnClickListener() {
                    @Override
                    public void onClick(final View v) {
                        executeCommand();
                    }
                };
            }
        };
    }

    @Override
    public String getThisTag() {
        return TAG;
    }

    @Override
    public boolean isSwipeRefreshLayoutEnable() {
        return true;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The screen-open event is logged once per fragment creation, while the trips request runs
        // again on every onResume.
        AnalyticsUtils.logEventOpenScreen(AnalyticsUtils.EventScreen.SCREEN_TRIPS, TAG);
    }

    @Override
    public void onCreateOptionsMenu(final Menu menu, final MenuInflater inflater) {
        super.onCreateOptionsMenu(menu, inflater);

        setToolbarTitle(R.string.trips_title);
    }

    @Nullable
    @Override
    public View onCreateView(final LayoutInflater inflater, @Nullable final ViewGroup container, @Nullable final Bundle savedInstanceState) {
        final View view = inflater.inflate(R.layout.fragment_trips, container, false);

        configView(view);

        return view;
    }

    @Override
    public void onResume() {
        super.onResume();

        // Runs the request every time the fragment resumes, so the list is fetched again and not
        // kept from an earlier load.
        executeCommand();
    }

    /**
     * Row holder for adapter_trips. The enclosing fragment can read these private fields directly
     * in onBindViewHolder because it is a nested class.
     */
    static class RecyclerViewHolder extends BaseViewHolder implements Serializable {
        private static final long serialVersionUID = 4049343724709701312L;
        private TextView tvPassedTime, tvTime, tvDistance, tvEvents;

        public RecyclerViewHolder(final ProjectActivity mActivity, final View itemView, final int total, final OnItemClickListener listener) {
            super(mActivity, itemView, total, listener);
        }

        @Override
        protected void findViewByIds(final View view) {
            tvPassedTime = ViewUtils.findView(view, R.id.tvTripsPassedTime);
            tvTime = ViewUtils.findView(view, R.id.tvTripsTime);
            tvDistance = ViewUtils.findView(view, R.id.tvTripsDistance);
            tvEvents = ViewUtils.findView(view, R.id.tvTripsEvents);

            // Gives the four value views and their three labels the same medium font. The labels
            // are looked up only here and are not kept in fields.
            FontUtils.setTypeFaceNewJune(CEABSApplication.getInstance(),
                    FontUtils.NEW_JUNE_MEDIUM,
                    tvPassedTime,
                    (TextView) ViewUtils.findView(view, R.id.tvTripsTimeLabel),
                    tvTime,
                    (TextView) ViewUtils.findView(view, R.id.tvTripsDistanceLabel),
                    tvDistance,
                    (TextView) ViewUtils.findView(view, R.id.tvTripsEventsLabel),
                    tvEvents);
        }
    }
}
