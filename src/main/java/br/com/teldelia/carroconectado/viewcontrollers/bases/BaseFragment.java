/*
 * Abstract fragment base that, on every start, fills the no-data views and then enables or
 * disables the activity's pull-to-refresh layout according to isSwipeRefreshLayoutEnable.
 * Subclasses supply the no-data parameters and may override the swipe flag, which defaults to off.
 * Back presses pop this fragment. Toolbar titles are written to the hosting activity's toolbar as
 * font-styled spans.
 */
package br.com.teldelia.carroconectado.viewcontrollers.bases;

import android.at;
import android.bg;
import android.os.Bundle;
import android.p;
import android.support.annotation.Nullable;
import android.support.annotation.StringRes;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.Toolbar;
import android.text.SpannableString;
import android.view.View;
import android.widget.TextView;

import br.com.teldelia.carroconectado.R;
import br.com.teldelia.carroconectado.utils.FontUtils;
import br.com.teldelia.carroconectado.utils.interfaces.IHaveNoDataParams;

public abstract class BaseFragment extends bg implements at {

    @Override
    public boolean haveChild() {
        // True only when the child fragment manager holds at least one back-stack entry.
        return getChildFragmentManager().getBackStackEntryCount() > 0;
    }

    protected abstract IHaveNoDataParams getHaveNoDataParams();

    public boolean isSwipeRefreshLayoutEnable() {
        return false;
    }

    @Override
    public void onBackPressed() {
        superPopFragment();
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Opts in to options-menu callbacks so subclasses can contribute toolbar menu items.
        setHasOptionsMenu(true);
    }

    @Override
    public void onStart() {
        super.onStart();

        setHaveNoDataParams();
        swipeRefreshLayoutOnOff();
    }

    protected void setHaveNoDataParams() {
        // Returning null skips the whole no-data setup, including the font change.
        if (getHaveNoDataParams() == null) {
            return;
        }
        TextView tvHaveNoData = (TextView) p.a(getView(), R.id.tvHaveNoData);
        FontUtils.setTypeFaceNewJune(getProjectActivity(), FontUtils.NEW_JUNE_MEDIUM, tvHaveNoData);
        setText(tvHaveNoData, getHaveNoDataParams().getNoDataMessage());

        View tvHaveNoDataRefresh = p.a(getView(), R.id.tvHaveNoDataRefresh);
        if (getHaveNoDataParams().getOnClickRefresh() == null) {
            goneView(tvHaveNoDataRefresh);
        } else {
            setOnClickListener(tvHaveNoDataRefresh, getHaveNoDataParams().getOnClickRefresh());
        }
    }

    public void setToolbarTitle(@StringRes int stringId) {
        SpannableString stringTitle = FontUtils.getSpannableStringNewJune(getProjectActivity(), FontUtils.NEW_JUNE_MEDIUM, getStringFromId(Integer.valueOf(stringId)));
        setToolbarTitle(stringTitle);
    }

    /**
     * The toolbar is found by id on the activity, so a layout without toolbarMain leaves the title
     * unchanged; any exception is logged rather than thrown.
     */
    protected void setToolbarTitle(SpannableString stringTitle) {
        try {
            Toolbar toolbarMain = (Toolbar) getProjectActivity().findViewById(R.id.toolbarMain);
            if (toolbarMain != null) {
                toolbarMain.setTitle(stringTitle);
            }
        } catch (Exception e) {
            logError(e);
        }
    }

    /**
     * Runs on each start, so the activity's shared refresh layout follows whichever fragment
     * started last; a layout without it is ignored.
     */
    protected void swipeRefreshLayoutOnOff() {

        SwipeRefreshLayout swipeRefreshLayoutMain = (SwipeRefreshLayout) getProjectActivity().findViewById(R.id.swipeRefreshLayoutMain);
        if (swipeRefreshLayoutMain != null) {
            swipeRefreshLayoutMain.setEnabled(isSwipeRefreshLayoutEnable());
        }
    }

    @Override
    public void updateActionBar() {
        super.updateActionBar();
    }
}
