/*
 * Shows a driving score screen: on every resume it runs ScoreCommand and fills a circular gauge,
 * trip totals and event counts from the ScoreResponse, and reveals a pager of messages only when
 * the program has expired. onCreateView binds the views through configView before onResume can
 * start a request. Each request then passes through the callback's onPreExecute, which shows
 * placeholders, and then either onUpdateView or onError. Pull-to-refresh and the no-data refresh
 * button both start the request again. The nested adapter makes one ScorePageFragment per string
 * in a resource array, and each page offers its full text in a dialog when the text does not fit.
 */
package br.com.teldelia.carroconectado.viewcontrollers.smart.fragments;

import android.CommandCallback;
import android.ServiceException;
import android.ErrorMessageUtils;
import android.KeyboardUtils;
import android.ListUtils;
import android.NumberFormatUtils;
import android.ViewHelper;
import android.ViewUtils;
import android.content.res.Resources;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.ViewPager;
import android.support.v4.widget.SwipeRefreshLayout;
import android.text.SpannableString;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import br.com.teldelia.carroconectado.R;
import br.com.teldelia.carroconectado.model.online.score.ScoreCommand;
import br.com.teldelia.carroconectado.model.online.score.ScoreRequest;
import br.com.teldelia.carroconectado.model.online.score.ScoreResponse;
import br.com.teldelia.carroconectado.utils.AnalyticsUtils;
import br.com.teldelia.carroconectado.utils.ServerMessagesUtils;
import br.com.teldelia.carroconectado.utils.FontUtils;
import br.com.teldelia.carroconectado.utils.TextFormatUtils;
import br.com.teldelia.carroconectado.utils.components.GradientProgress;
import br.com.teldelia.carroconectado.utils.interfaces.IHaveNoDataParams;
import br.com.teldelia.carroconectado.viewcontrollers.bases.BaseFragment;
import br.com.calbetor.utils.android.components.ViewPagerArrowIndicator;
import br.com.calbetor.viewcontroller.ProjectActivity;

import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.Arrays;

public class ScoreFragment extends BaseFragment
{
    /**
     * Returned by getThisTag and passed with the screen-open analytics event.
     */
    public static final String TAG = ScoreFragment.class.getSimpleName();

    /**
     * The bundle is set empty because nothing is read from this fragment's arguments.
     */
    public static ScoreFragment newInstance()
    {
        final Bundle bundle = new Bundle();

        final ScoreFragment scoreFragment = new ScoreFragment();
        scoreFragment.setArguments(bundle);

        return scoreFragment;
    }

    /**
     * The transient view fields stay null until configView runs from onCreateView, so code that
     * touches them must run after the view exists.
     */
    private transient SwipeRefreshLayout swipeRefreshLayout;

    private transient TextView tvExpiredTimeLabel;
    private transient FrameLayout flExpiredTime;
    private transient ViewPager pagerExpiredTime;
    private transient ViewPagerArrowIndicator pagerIndicatorExpiredTime;
    /**
     * A new adapter is built each time the view is created and is bound to the pager and its arrow
     * indicator.
     */
    private ViewPagerAdapter adapter;

    private transient GradientProgress gpProgress;

    private transient TextView tvRemainingTimeLabel;

    private transient TextView tvTotalTrips;
    private transient TextView tvTotalDistance;
    private transient TextView tvTotalTime;
    private transient TextView tvAvgTime;
    private transient TextView tvSpeedMax;
    private transient TextView tvAvgSpeed;

    private transient TextView tvAboveSpeed;
    private transient TextView tvSuddenAcceleration;
    private transient TextView tvAggressiveCurve;
    private transient TextView tvSuddenBraking;

    @Override
    public void onCreate(@Nullable final Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);

        // Logged in onCreate, so it fires once per fragment instance and not on every resume or
        // refresh.
        AnalyticsUtils.logEventOpenScreen(AnalyticsUtils.EventScreen.SCREEN_SCORE, TAG);
    }

    @Nullable
    @Override
    public View onCreateView(final LayoutInflater inflater, final ViewGroup container, final Bundle savedInstanceState)
    {
        final View layoutView = inflater.inflate(R.layout.fragment_score, container, false);

        // The fields must be bound here because onResume, which the lifecycle calls after
        // onCreateView, starts the request that writes to them.
        configView(layoutView);

        return layoutView;
    }

    @Override
    public void onCreateOptionsMenu(final Menu menu, final MenuInflater inflater)
    {
        super.onCreateOptionsMenu(menu, inflater);
        setToolbarTitle(R.string.score_title);
    }

    private void configView(final View view)
    {
        swipeRefreshLayout = ViewHelper.find(view, R.id.swipeRefreshLayoutScore);
        // A pull calls onResume directly, which calls super.onResume and runs the request again.
        // The swipe spinner is then stopped at once, and progressLib shows the loading state
        // instead.
        swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener()
        {
            @Override
            public void onRefresh()
            {
                onResume();
                swipeRefreshLayout.setRefreshing(false);
            }
        });

        tvExpiredTimeLabel = ViewHelper.find(view, R.id.tvScoreExpiredTimeLabel);
        flExpiredTime = ViewHelper.find(view, R.id.flScoreExpiredTime);
        pagerExpiredTime = ViewHelper.find(view, R.id.pagerScoreExpiredTime);
        pagerIndicatorExpiredTime = ViewHelper.find(view, R.id.pagerIndicatorScoreExpiredTime);
        pagerIndicatorExpiredTime.setArrowIndicatorRes(R.drawable.ic_navigation_arrow_back, R.drawable.ic_navigation_arrow_forward);
        // The child fragment manager is used because the pages are fragments nested inside this
        // one.
        adapter = new ViewPagerAdapter(getProjectActivity(), getChildFragmentManager());
        pagerExpiredTime.setAdapter(adapter);
        // The indicator is attached after the adapter is set so it reads the page count from the
        // adapter.
        pagerIndicatorExpiredTime.setViewPager(pagerExpiredTime);

        gpProgress = ViewHelper.find(view, R.id.gpScoreProgress);
        tvRemainingTimeLabel = ViewHelper.find(view, R.id.tvScoreRemainingTimeLabel);

        tvTotalTrips = ViewHelper.find(view, R.id.tvScoreTotalTrips);
        tvTotalDistance = ViewHelper.find(view, R.id.tvScoreTotalDistance);
        tvTotalTime = ViewHelper.find(view, R.id.tvScoreTotalTime);
        tvAvgTime = ViewHelper.find(view, R.id.tvScoreAvgTime);
        tvSpeedMax = ViewHelper.find(view, R.id.tvScoreSpeedMax);
        tvAvgSpeed = ViewHelper.find(view, R.id.tvScoreAvgSpeed);

        tvAboveSpeed = ViewHelper.find(view, R.id.tvScoreAboveSpeed);
        tvSuddenAcceleration = ViewHelper.find(view, R.id.tvScoreSuddenAcceleration);
        tvAggressiveCurve = ViewHelper.find(view, R.id.tvScoreAggressiveCurve);
        tvSuddenBraking = ViewHelper.find(view, R.id.tvScoreSuddenBraking);

        // Three weights are applied: book for the static labels and the remaining-time line,
        // medium for the two section headings and the expired label, and bold for every value
        // field.
        FontUtils.setTypeFaceNewJune(getContext(), FontUtils.NEW_JUNE_BOOK,
                tvRemainingTimeLabel,
                ViewHelper.<TextView>find(view, R.id.tvScoreTotalTripsLabel),
                ViewHelper.<TextView>find(view, R.id.tvScoreTotalDistanceLabel),
                ViewHelper.<TextView>find(view, R.id.tvScoreTotalTimeLabel),
                ViewHelper.<TextView>find(view, R.id.tvScoreAvgTimeLabel),
                ViewHelper.<TextView>find(view, R.id.tvScoreSpeedMaxLabel),
                ViewHelper.<TextView>find(view, R.id.tvScoreAvgSpeedLabel),
                ViewHelper.<TextView>find(view, R.id.tvScoreAboveSpeedLabel),
                ViewHelper.<TextView>find(view, R.id.tvScoreSuddenAccelerationLabel),
                ViewHelper.<TextView>find(view, R.id.tvScoreAggressiveCurveLabel),
                ViewHelper.<TextView>find(view, R.id.tvScoreSuddenBrakingLabel));

        FontUtils.setTypeFaceNewJune(getContext(), FontUtils.NEW_JUNE_MEDIUM,
                ViewHelper.<TextView>find(view, R.id.tvScoreTripOverviewLabel),
                ViewHelper.<TextView>find(view, R.id.tvScoreEventsOverviewLabel),
                tvExpiredTimeLabel);

        FontUtils.setTypeFaceNewJune(getContext(), FontUtils.NEW_JUNE_BOLD,
                tvTotalTrips,
                tvTotalDistance,
                tvTotalTime,
                tvAvgTime,
                tvSpeedMax,
                tvAvgSpeed,
                tvAboveSpeed,
                tvSuddenAcceleration,
                tvAggressiveCurve,
                tvSuddenBraking);
    }

    @Override
    public void onResume()
    {
        super.onResume();

        executeCommand();
    }

    /**
     * A fresh ScoreCommand is built on each call, so a refresh always issues a new request whose
     * callback drives the views.
     */
    private void executeCommand()
    {
        new ScoreCommand(getProjectActivity(), ScoreRequest.create(), R.string.score_have_no_data, new CommandCallback<ScoreResponse>()
        {
            @Override
            public void onPreExecute()
            {
                // Shows the spinner and the content container, then hides the no-data panel and
                // the expired pager left over from an earlier run.
                showViews(R.id.progressLib, R.id.rlScore);

                goneView(R.id.llHaveNoData);
                goneView(flExpiredTime);
                // Fields are cleared and then given placeholders: dashes in the remaining-time
                // line and "---" in each value.
                clearTextField(tvRemainingTimeLabel, tvTotalTrips, tvTotalDistance, tvTotalTime, tvAvgTime, tvSpeedMax, tvAvgSpeed, tvAboveSpeed, tvSuddenAcceleration, tvAggressiveCurve, tvSuddenBraking);
                setText(tvRemainingTimeLabel, "------------");
                setTextLoading(tvTotalTrips, tvTotalDistance, tvTotalTime, tvAvgTime, tvSpeedMax, tvAvgSpeed, tvAboveSpeed, tvSuddenAcceleration, tvAggressiveCurve, tvSuddenBraking);

                // Resets the gauge to zero so the later animation always starts from an empty
                // ring.
                gpProgress.animateProgressTo(0, 0, null);
            }

            @Override
            public void onUpdateView(final ScoreResponse response)
            {
                final Integer leftDays = response.getLeftDays();

                // Sets the remaining-time text and, for an expired program, shows the message
                // pager before the gauge is drawn.
                expireDateOfProgram(leftDays);

                // Picks the ring drawable by score band. For example, a score of 60 fails the 25
                // and 50 checks and passes the 75 check, so it gets yellow. A score of 90 falls
                // through to the solid layer.
                if (response.getScore() <= 25)
                {
                    gpProgress.setProgressDrawable(ContextCompat.getDrawable(getContext(), R.drawable.bgc_circular_progress_red));
                }
                else if (response.getScore() <= 50)
                {
                    gpProgress.setProgressDrawable(ContextCompat.getDrawable(getContext(), R.drawable.bgc_circular_progress_orange));
                }
                else if (response.getScore() <= 75)
                {
                    gpProgress.setProgressDrawable(ContextCompat.getDrawable(getContext(), R.drawable.bgc_circular_progress_yellow));
                }
                else
                {
                    gpProgress.setProgressDrawable(ContextCompat.getDrawable(getContext(), R.drawable.layer_bgc_circular_progress_solid));
                }

                // Animates from 0 up to the score, matching the reset done in onPreExecute.
                gpProgress.animateProgressTo(0, response.getScore(), null);

                setText(tvTotalTrips, NumberFormatUtils.format(response.getAmountTrips()));
                setText(tvTotalDistance, TextFormatUtils.formattedDistance(response.getDistance(), false));
                setText(tvTotalTime, TextFormatUtils.formattedTime(response.getTimeTotal()));
                setText(tvAvgTime, TextFormatUtils.formattedTime(response.getTimeAverage()));
                setText(tvSpeedMax, TextFormatUtils.formattedSpeed(response.getSpeedMax(), false));
                setText(tvAvgSpeed, TextFormatUtils.formattedSpeed(response.getSpeedAverage(), false));

                final Integer amountSpeedAbove60Urban = response.getAmountSpeedAbove60Urban();
                final Integer amountSpeedAbove120Highway = response.getAmountSpeedAbove120Highway();

                // The above-speed value is the urban count plus the highway count, but only when
                // both are present. For example, 3 and 4 show "7", while 3 and null show "0".
                if (amountSpeedAbove60Urban == null || amountSpeedAbove120Highway == null)
                {
                    setText(tvAboveSpeed, "0");
                }
                else
                {
                    setText(tvAboveSpeed, NumberFormatUtils.format(amountSpeedAbove60Urban + amountSpeedAbove120Highway));
                }

                setText(tvSuddenAcceleration, NumberFormatUtils.format(response.getAmountSuddenAcceleration()));
                setText(tvAggressiveCurve, NumberFormatUtils.format(response.getAmountAgressiveCurve()));
                setText(tvSuddenBraking, NumberFormatUtils.format(response.getAmountSuddenBraking()));

                ViewUtils.setLoading(tvRemainingTimeLabel,
                        tvTotalTrips,
                        tvTotalDistance,
                        tvTotalTime,
                        tvAvgTime,
                        tvSpeedMax,
                        tvAvgSpeed,
                        tvAboveSpeed,
                        tvSuddenAcceleration,
                        tvAggressiveCurve,
                        tvSuddenBraking);

                // The spinner is hidden only after every field has been written.
                goneView(R.id.progressLib);
            }

            @Override
            public boolean onError(final ScoreResponse response)
            {
                // A ServiceException shows its own message. Any other failure shows
                // the generic no-data text, and -1 is logged when there is no response at all.
                if (response != null && response.exception instanceof ServiceException)
                {
                    snackbar(ErrorMessageUtils.getErrorMessage(response.exception));
                    AnalyticsUtils.logEventServerException(response.getErrorMessageCode());
                }
                else
                {
                    if (response != null)
                    {
                        AnalyticsUtils.logEventServerException(response.getErrorMessageCode());
                    }
                    else
                    {
                        AnalyticsUtils.logEventServerException(ServerMessagesUtils.EXCEPTION);
                    }

                    snackbar(R.string.score_have_no_data);
                }

                showView(R.id.llHaveNoData);
                goneViews(R.id.progressLib, R.id.rlScore);

                return true;
            }

            // Does nothing for a null or empty argument list. Otherwise it puts "---" in each view
            // and passes that view to ViewUtils.setLoading.
            private void setTextLoading(final TextView ... textView)
            {
                if (textView != null && textView.length > 0)
                {
                    for (final TextView tv : textView)
                    {
                        setText(tv, "---");
                        ViewUtils.setLoading(tv);
                    }
                }
            }
        }).execute();
    }

    /**
     * Chooses between the expired state and a remaining-days message. Only the expired branch
     * shows flExpiredTime, which onPreExecute hid.
     */
    private void expireDateOfProgram(final Integer leftDays)
    {
        // Zero or negative days count as expired. For example, 0 or -3 show the expired text and
        // the pager.
        if (leftDays != null && leftDays <= 0)
        {
            setText(tvRemainingTimeLabel, R.string.score_expired_program);
            showView(flExpiredTime);
        }
        else
        {
            // The singular string is used only when leftDays is below 2, so 1 day is singular. For
            // example, 5 days uses the plural string, and a null value also takes the plural
            // branch.
            int messageResId = (leftDays != null && leftDays < 2) ?
                    R.string.score_remaining_time_label : R.string.score_remaining_time_plural_label;
            // The chosen resource string is a MessageFormat pattern whose argument is the
            // formatted day count.
            setText(tvRemainingTimeLabel, MessageFormat.format(getStringFromId(messageResId), NumberFormatUtils.format(leftDays)));
        }
    }

    /**
     * Supplies the no-data text and a refresh action. The action calls executeCommand directly,
     * skipping the super.onResume work that pull-to-refresh goes through.
     */
    @Override
    protected IHaveNoDataParams getHaveNoDataParams()
    {
        return new IHaveNoDataParams()
        {
            @Override
            public String getNoDataMessage()
            {
                return getStringFromId(R.string.score_have_no_data);
            }

            @Override
            public View.OnClickListener getOnClickRefresh()
            {
                return new View.OnClickListener()
                {
                    @Override
                    public void onClick(final View v)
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


    /**
     * Turns each entry of the score_messages string array into one page. The list is read once in
     * the constructor, so every page and the count come from that one copy.
     */
    public static class ViewPagerAdapter extends FragmentPagerAdapter
    {
        private ArrayList<String> texts;

        public ViewPagerAdapter(final ProjectActivity activity, final FragmentManager fm)
        {
            super(fm);

            final Resources resources = activity.getResources();
            final String[] messages = resources.getStringArray(R.array.score_messages);

            texts = new ArrayList<>(Arrays.asList(messages));
        }

        @Override
        public int getCount()
        {
            // An empty list yields zero pages, and the pager then shows nothing.
            return ListUtils.isNotEmpty(texts) ? texts.size() : 0;
        }

        @Override
        public Fragment getItem(int position)
        {
            // FragmentPagerAdapter calls getItem only when no fragment already exists for that
            // position, so each page is built once per position and then reused.
            return ScorePageFragment.newInstance(texts.get(position));
        }
    }

    /**
     * Shows one message in the expired-program pager and offers the full text in a dialog when it
     * is cut off.
     */
    public static class ScorePageFragment extends BaseFragment
    {
        public static final String TAG = ScorePageFragment.class.getSimpleName();

        public static ScorePageFragment newInstance(final String textToShow)
        {
            final ScorePageFragment scorePageFragment = new ScorePageFragment();

            final Bundle bundle = new Bundle();
            // This key must match the one read in onCreate.
            bundle.putString("textToShow", textToShow);
            scorePageFragment.setArguments(bundle);

            return scorePageFragment;
        }

        private transient TextView tvTextToShow;
        private transient TextView tvTextShowMeMore;
        /**
         * Read from the arguments in onCreate and used both for the visible text and for the
         * dialog.
         */
        private String textToShow;

        @Override
        public void onCreate(@Nullable final Bundle savedInstanceState)
        {
            super.onCreate(savedInstanceState);

            final Bundle arguments = getArguments();

            // Without arguments textToShow stays null, and the page is given null text.
            if (arguments != null)
            {
                textToShow = arguments.getString("textToShow");
            }
        }

        @Nullable
        @Override
        public View onCreateView(final LayoutInflater inflater, @Nullable final ViewGroup container, @Nullable final Bundle savedInstanceState)
        {
            final View layoutView = inflater.inflate(R.layout.fragment_score_page, container, false);

            configView(layoutView);

            return layoutView;
        }

        private void configView(final View view)
        {
            tvTextToShow = (TextView) view.findViewById(R.id.tvScoreTextToShow);
            tvTextShowMeMore = (TextView) view.findViewById(R.id.tvScoreTextShowMeMore);

            setText(tvTextToShow, textToShow);

            // Posting defers the truncation check until after the TextView has been laid out, when
            // its lines are known.
            tvTextToShow.post(new Runnable()
            {
                @Override
                public void run()
                {
                    // The show-more view is revealed and given a click handler only for truncated
                    // text. Otherwise it keeps whatever state the layout gives it.
                    if (ViewHelper.isTextTruncated(tvTextToShow))
                    {
                        showView(tvTextShowMeMore);

                        setOnClickListener(tvTextShowMeMore, new View.OnClickListener()
                        {
                            @Override
                            public void onClick(final View v)
                            {
                                // Guards the view against a second tap before the dialog opens and
                                // hides any open keyboard first.
                                ViewHelper.preventDoubleClick(v);

                                KeyboardUtils.hideKeyboard(getProjectActivity(), getView());

                                // The dialog shows the whole untruncated text in the book weight
                                // with no title.
                                final SpannableString spannableString = FontUtils.getSpannableStringNewJune(getProjectActivity(), FontUtils.NEW_JUNE_BOOK, textToShow);

                                alertDialogInstanceNoTitle(spannableString);
                            }
                        });
                    }
                }
            });

            FontUtils.setTypeFaceNewJune(getContext(), FontUtils.NEW_JUNE_BOOK, tvTextToShow);
            FontUtils.setTypeFaceNewJune(getContext(), FontUtils.NEW_JUNE_BOLD, tvTextShowMeMore);
        }

        @Override
        protected IHaveNoDataParams getHaveNoDataParams()
        {
            // Pages supply no no-data parameters and return null to the base class.
            return null;
        }

        @Override
        public String getThisTag()
        {
            return TAG;
        }
    }
}
