package br.com.calbetor.viewcontroller;

import android.an;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.aq;
import android.as;
import android.at;
import android.au;
import android.ax;
import android.az;
import android.ba;
import android.bd;
import android.be;
import android.bf;
import android.bg;
import android.bh;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.f;
import android.g;
import android.graphics.drawable.Drawable;
import android.h;
import android.m;
import android.n;
import android.os.Build;
import android.os.Bundle;
import android.q;
import android.support.annotation.ColorInt;
import android.support.annotation.ColorRes;
import android.support.annotation.NonNull;
import android.support.annotation.StringRes;
import android.support.design.widget.Snackbar;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v7.app.ActionBar;
import android.support.v7.app.AppCompatActivity;
import android.text.Spannable;
import android.text.SpannableString;
import android.view.Gravity;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.Spinner;
import android.widget.TextView;

import br.com.projectlib.R;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;

import lombok.Getter;
import lombok.Setter;

/**
 * Subclasses inherit every helper below; the instance fields hold the progress overlay state and
 * one pending permission request, so a second request made before the first result arrives
 * replaces the first one's code, entries and callback.
 */
public class ProjectActivity extends AppCompatActivity implements as {

    private static final long serialVersionUID = -8039360741066037311L;
    /**
     * Passed to each be.a call that also takes this activity, in showProgressBlocker and in the
     * watchdog, so they all use one key.
     */
    private static final String TAG_PROGRESS_BLOCKER = "ActivityProgressBlocker";
    /**
     * Code of the pending permission request; onRequestPermissionsResult delivers only a result
     * carrying this code, then sets it back to 0.
     */
    private int requestCode;
    /**
     * Receives put(name, granted) for each permission of the current request: built by
     * setupPermissions, updated from the system's grant results, handed to the callback, then set
     * to null after each result.
     */
    private n.a permissions;
    /**
     * Number of spinners stacked in the overlay. It rises by one per show and falls by one per
     * removal but stays at zero when already zero; a reset swaps in a new counter at 0 rather than
     * setting the old one.
     */
    private AtomicInteger progressCount = new AtomicInteger(0);
    /**
     * Callback of the pending request; set only when the system is actually asked, and cleared
     * together with requestCode after any result.
     */
    private ax requestPermission;
    /**
     * True while a watchdog callback is pending, so further shows do not arm a second one; only
     * the watchdog's own teardown sets it back to false.
     */
    private boolean timerBlocked = false;
    /**
     * Read by finish(): while true, the activity_in and activity_out transition is applied on
     * leaving. Lombok generates the accessors.
     */
    @Getter
    @Setter
    private boolean finishAnimationEnabled = true;

    /**
     * Single decrement, no reset.
     */
    private void progressMinusMinus() {
        progressMinusMinus(false);
    }

    /**
     * With reset the counter is replaced, not decremented, so any number of stacked spinners ends
     * at 0 in one step. Without reset a count of 0 is left as is, which keeps it from going
     * negative when removals outnumber shows; a count of 2 becomes 1 and is logged under
     * progress_lib.
     */
    private void progressMinusMinus(boolean reset) {
        if (reset) {
            progressCount = new AtomicInteger(0);
            logDebug("progress_lib", "Reset Count");
        } else {
            if (progressCount.get() > 0) {
                progressCount.decrementAndGet();
                logDebug("progress_lib", bd.a(progressCount.get()));
            }
        }
    }

    /**
     * Atomic increment, so concurrent shows each count once; the new value is logged under
     * progress_lib.
     */
    private void progressPlusPlus() {
        progressCount.incrementAndGet();
        logDebug("progress_lib", bd.a(progressCount.get()));
    }

    /**
     * Watchdog for the overlay. When none is pending it arms one by passing a callback and 30100L
     * to be.a; the callback wipes every spinner only if be.a accepts this activity, the tag and
     * 120000L. When one is already pending, the call is retried through be.a with 5000L, so
     * repeated shows keep polling instead of arming duplicates.
     */
    private void removeAllProgressBlockerAfterTimeIsUp(final FrameLayout layout) {
        if (!timerBlocked) {
            // Same call showProgressBlocker makes just before calling this method.
            be.a(getProjectActivity(), TAG_PROGRESS_BLOCKER);
            timerBlocked = true;
            be.a(new be.a() {
                @Override
                public void onTimeIsUp() {
                    // Only a true result here leads to teardown; a false result, or an exception
                    // while posting, falls through to the re-entry below.
                    if (be.a(getProjectActivity(), TAG_PROGRESS_BLOCKER, 120000L)) {
                        try {
                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    // Full teardown on the UI thread: hide the overlay, drop every
                                    // child, zero the count and allow a new watchdog.
                                    goneViews(layout);
                                    layout.removeAllViews();
                                    progressMinusMinus(true);
                                    timerBlocked = false;
                                }
                            });
                            // Skips the re-entry once the teardown has been posted.
                            return;
                        } catch (Exception e) {
                            logError(e);
                        }
                    }
                    // timerBlocked is still true here, so this call lands in the retry branch.
                    removeAllProgressBlockerAfterTimeIsUp(layout);
                }
            }, 30100L);
        } else {
            be.a(new be.a() {
                @Override
                public void onTimeIsUp() {
                    removeAllProgressBlockerAfterTimeIsUp(layout);
                }
            }, 5000L);
        }
    }

    /**
     * With animation the child is removed only when the animation from g.a(layout, false, false)
     * ends, so the spinner stays on screen while it plays; without animation the removal is posted
     * at once. Either way removeProgressBlockerFromView does the counting.
     */
    private void removeProgressBlocker(boolean animation, final FrameLayout layout) {
        if (animation) {
            final Animation fadeOut = g.a(layout, false, false);
            // The listener is attached before the animation starts so the end callback cannot be
            // missed.
            fadeOut.setAnimationListener(new Animation.AnimationListener() {
                @Override
                public void onAnimationStart(Animation animation) {
                }

                @Override
                public void onAnimationEnd(Animation animation) {
                    removeProgressBlockerFromView(layout);
                }

                @Override
                public void onAnimationRepeat(Animation animation) {
                }
            });
            // startAnimation is posted because callers may be on a worker thread.
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    layout.startAnimation(fadeOut);
                }
            });
        } else {
            removeProgressBlockerFromView(layout);
        }
    }

    /**
     * Runs on the UI thread. A count above one means a show came during the fade-out: only the
     * first (oldest) spinner goes and the overlay fades back in for the newer ones. Otherwise the
     * first child is removed and the overlay is hidden once the count reaches zero.
     * Any exception, such as an empty layout, falls back to the full teardown.
     */
    private void removeProgressBlockerFromView(final FrameLayout layout) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                try {
                    if (progressCount.get() > 1) {
                        // Index 0 is the oldest child, whereas goneProgressBlocker takes the
                        // newest one from the end.
                        layout.removeViewAt(0);
                        progressMinusMinus();
                        // Same g.a(layout, true, true) call that showProgressBlocker makes after
                        // adding a spinner.
                        g.a(layout, true, true);
                    } else {
                        layout.removeViewAt(0);
                        progressMinusMinus();
                        if (progressCount.get() == 0) {
                            layout.removeAllViews();
                            goneView(layout);
                        }
                    }
                } catch (Exception e) {
                    goneView(layout);
                    layout.removeAllViews();
                    progressMinusMinus(true);
                }
            }
        });
    }

    /**
     * Synchronized on the activity, but the lock covers only the null check and the posting; the
     * visibility itself changes later on the UI thread. A null view is dropped silently, so the
     * public wrappers log before calling this.
     */
    private synchronized void setViewVisibility(final View view, final int visibility) {
        if (view != null) {
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    view.setVisibility(visibility);
                }
            });
        }
    }

    /**
     * Replaces the previous entries each time and records every listed name with the same granted
     * value; an empty list leaves no entries.
     */
    private void setupPermissions(@NonNull ArrayList<String> permissions, Boolean granted) {
        this.permissions = new n.a();
        for (String permission : permissions) {
            this.permissions.put(permission, granted);
        }
    }

    /**
     * The int overloads resolve ids through getStringFromId, so an id of 0 shows an empty message
     * instead of throwing; the String overloads pass their text through untouched.
     */
    public void alertDialog(int msgId) {
        bh.c(ProjectActivity.this, getStringFromId(msgId));
    }

    /**
     * Title first, then message, both resolved the same way.
     */
    public void alertDialog(int msgIdTitle, int msgIdMessage) {
        bh.a(ProjectActivity.this, getStringFromId(msgIdTitle), getStringFromId(msgIdMessage));
    }

    public void alertDialog(String msg) {
        bh.c(ProjectActivity.this, msg);
    }

    public void alertDialog(String msgTitle, String msgMessage) {
        bh.a(ProjectActivity.this, msgTitle, msgMessage);
    }

    public void alertDialogInstanceNoTitle(int msgId) {
        bh.e(ProjectActivity.this, getStringFromId(msgId));
    }

    /**
     * The runnable goes to bh.b together with the resolved message.
     */
    public void alertDialogInstanceNoTitle(int msgId, Runnable runnable) {
        bh.b(ProjectActivity.this, getStringFromId(msgId), runnable);
    }

    public void alertDialogInstanceNoTitle(String msg) {
        bh.e(ProjectActivity.this, msg);
    }

    /**
     * Uses bh.f, whereas the other no-title variants use bh.e or bh.d.
     */
    public void alertDialogInstanceNoTitleNotCancelable(int msgId) {
        bh.f(ProjectActivity.this, getStringFromId(msgId));
    }

    public void alertDialogNoTitle(@StringRes int msgId) {
        bh.d(ProjectActivity.this, getStringFromId(msgId));
    }

    public void alertDialogNoTitle(String msg) {
        bh.d(ProjectActivity.this, msg);
    }

    /**
     * Empty here; onDestroy calls it after super.onDestroy, so an override in a subclass runs at
     * that point.
     */
    public void cancelTasks() {
    }

    /**
     * Works on this activity's support manager only; the child managers of fragments are not
     * touched.
     */
    public void clearBackStack() {
        try {
            FragmentManager fragmentManager = getSupportFragmentManager();
            int count = fragmentManager.getBackStackEntryCount();

            for (int i = 0; i < count; ++i) {
                // A null name with POP_BACK_STACK_INCLUSIVE pops every entry rather than only the
                // top one.
                fragmentManager.popBackStackImmediate(null, FragmentManager.POP_BACK_STACK_INCLUSIVE);
            }
        } catch (Exception e) {
            // Exceptions, such as the IllegalStateException raised once the activity's state has
            // been saved, are only logged.
            logError(e);
        }
    }

    /**
     * Passes a null String, which the String overload turns into a null Spannable so setError
     * clears the error. Each view also requests focus, so the last view in the list ends up
     * focused.
     */
    public void clearEditTextError(TextView... textViews) {
        if (textViews != null && textViews.length > 0) {
            for (TextView textView : textViews) {
                setEditTextError(textView, (String) null);
            }
        }
    }

    /**
     * Goes through the String overload of setText; for "" both of its branches give "", so the
     * field is always emptied.
     */
    public void clearTextField(TextView textView) {
        setText(textView, "");
    }

    /**
     * A null or empty list is ignored without logging, unlike the visibility helpers; a null
     * element is logged by setText.
     */
    public void clearTextField(List<TextView> textViews) {
        if (textViews != null && textViews.size() > 0) {
            for (TextView textView : textViews) {
                setText(textView, "");
            }
        }
    }

    /**
     * Same rule as the list overload, for varargs.
     */
    public void clearTextField(TextView... textViews) {
        if (textViews != null && textViews.length > 0) {
            for (TextView textView : textViews) {
                setText(textView, "");
            }
        }
    }

    /**
     * view is passed straight to bh.a together with false for the no-title flag, so the title is
     * shown.
     */
    public void createDialogWithMsgWith2Buttons(View view, String txtTitle, String txtMessage, String text1, String text2, bh.a listenerImpl) {
        bh.a(getActivity(), view, txtTitle, txtMessage, false, text1, text2, listenerImpl);
    }

    /**
     * Same dialog with no custom view.
     */
    public void createDialogWithMsgWith2Buttons(String txtTitle, String txtMessage, String text1, String text2, bh.a listenerImpl) {
        bh.a(getActivity(), null, txtTitle, txtMessage, false, text1, text2, listenerImpl);
    }

    /**
     * The title slot gets "" and txtMessage is shown as the message, with the no-title flag set.
     */
    public void createDialogWithMsgWith2ButtonsNoTitle(View view, String txtMessage, String text1, String text2, bh.a listenerImpl) {
        bh.a(getActivity(), view, "", txtMessage, true, text1, text2, listenerImpl);
    }

    /**
     * As above, without a custom view.
     */
    public void createDialogWithMsgWith2ButtonsNoTitle(String txtMessage, String text1, String text2, bh.a listenerImpl) {
        bh.a(getActivity(), null, "", txtMessage, true, text1, text2, listenerImpl);
    }

    /**
     * Titled yes/no dialog; false is the same no-title flag the NoTitle variant sets to true.
     */
    public void createDialogWithMsgYesNoButton(String txtTitle, String txtMessage, bh.b dialogListener) {
        bh.a(getActivity(), txtTitle, txtMessage, false, dialogListener);
    }

    /**
     * Resolves msg with getStringFromId, so 0 yields an empty message, then reuses the String
     * overload.
     */
    public void createDialogWithMsgYesNoButtonNoTitle(@StringRes int msg, bh.b dialogListener) {
        createDialogWithMsgYesNoButtonNoTitle(getStringFromId(msg), dialogListener);
    }

    public void createDialogWithMsgYesNoButtonNoTitle(String msg, bh.b dialogListener) {
        bh.a(getActivity(), "", msg, true, dialogListener);
    }

    /**
     * overridePendingTransition has to come right after finish() to affect this exit, so the order
     * of the two calls matters.
     */
    @Override
    public void finish() {
        super.finish();
        if (isFinishAnimationEnabled()) {
            overridePendingTransition(R.anim.activity_in, R.anim.activity_out);
        }
    }

    /**
     * Only a top fragment of type at is asked through haveChild(); a null manager, no top fragment
     * or any other type counts as having no children.
     */
    public boolean fragHaveChilds(FragmentManager fragMan) {
        if (fragMan != null) {
            Fragment fragment = getTopFragment(fragMan);
            if (fragment != null && fragment instanceof at) {
                return ((at) fragment).haveChild();
            }
        }

        return false;
    }

    /**
     * Returns this instance, the same as getProjectActivity.
     */
    public ProjectActivity getActivity() {
        return ProjectActivity.this;
    }

    /**
     * Returns the launching intent's extras, or null rather than an empty Bundle when there is no
     * intent or it carries none.
     */
    public Bundle getArguments() {
        Bundle params = null;

        if (getIntent() != null && getIntent().getExtras() != null) {
            params = getIntent().getExtras();
        }

        return params;
    }

    /**
     * Descends through child managers: take the top of the current manager, switch to its child
     * manager, and continue while that manager's top is an at reporting children. Example: top A
     * reports children and A's child top B is not an at; the loop stops after one step and B is
     * returned. If A's child manager has no top, A is returned; with no top at all, null.
     */
    public Fragment getChildTopFragment(FragmentManager fragMan) {
        Fragment fragment;

        do {
            fragment = getTopFragment(fragMan);
            if (fragment != null) {
                fragMan = fragment.getChildFragmentManager();
            } else {
                break;
            }
        } while (fragHaveChilds(fragMan));

        // fragMan is now the deepest manager reached; its top wins over the last parent found.
        Fragment realFragment = getTopFragment(fragMan);

        if (realFragment != null) {
            return realFragment;
        } else {
            return fragment;
        }
    }

    /**
     * Returns the window's decor view, the root of the whole window rather than the layout given
     * to setContentView, or null before a window exists. The snackbar helpers anchor on it.
     */
    public View getContentView() {
        View contentView = null;

        if (getWindow() != null) {
            if (getWindow().getDecorView() != null) {
                contentView = getWindow().getDecorView();
            }
        }

        return contentView;
    }

    /**
     * Returns the base context this activity wraps, not the activity itself; getActivity() gives
     * the activity.
     */
    public Context getContext() {
        return getBaseContext();
    }

    public ProjectActivity getProjectActivity() {
        return ProjectActivity.this;
    }

    /**
     * Null and 0 map to an empty string; any other id goes to getString, which throws
     * Resources.NotFoundException for an id that does not exist, and the showProgressDialog
     * overloads catch that.
     */
    public String getStringFromId(Integer resId) {
        return resId != null && resId != 0 ? getString(resId) : "";
    }

    /**
     * Never returns null: a missing parent, a missing child or a child that is not a TextView each
     * log and give an empty string.
     */
    public String getText(View view, int id) {
        String text = "";

        if (view == null) {
            logError("getText: A view que você deseja buscar a nova view está nula.");
        } else {
            View monitoredView = view.findViewById(id);
            if (monitoredView != null && monitoredView instanceof TextView) {
                text = getText((TextView) monitoredView);
            } else {
                logError("getText: A view não foi encontrada, ou não é um TextView.");
            }
        }

        return text;
    }

    /**
     * Empty string for a null view; otherwise the current text as a String, read on the calling
     * thread.
     */
    public String getText(TextView textView) {
        String text = "";

        if (textView == null) {
            logError("getText: O TextView é nulo.");
        } else {
            text = textView.getText().toString();
        }

        return text;
    }

    /**
     * Looks only at the activity's own manager, not at child fragments.
     */
    public Fragment getTopFragment() {
        return getTopFragment(getSupportFragmentManager());
    }

    /**
     * Scans getFragments in list order and returns the first fragment
     * verifyIfIsCurrentFragmentOnTop accepts, or null. fragMan must not be null, since it is
     * dereferenced at once.
     */
    public Fragment getTopFragment(FragmentManager fragMan) {
        List<Fragment> fragments = fragMan.getFragments();
        if (ba.b(fragments)) {
            for (Fragment fragment : fragments) {
                if (verifyIfIsCurrentFragmentOnTop(fragMan, fragment)) {
                    return fragment;
                }
            }
        }

        return null;
    }

    /**
     * Animated removal.
     */
    public synchronized void goneProgressBlocker() {
        goneProgressBlocker(true);
    }

    /**
     * Undoes one showProgressBlocker and shares the activity's lock with it. Example: three shows
     * give a count of 3; a gone removes child 2 at once (count 2), the next removes child 1 (count
     * 1), and the third goes through removeProgressBlocker, which removes child 0 after the
     * animation and hides the overlay at count 0.
     */
    public synchronized void goneProgressBlocker(boolean animation) {
        final FrameLayout layout = (FrameLayout) findViewById(R.id.progressLibBlocker);

        // Without the progressLibBlocker layout in the current content nothing happens and the
        // count is untouched.
        if (layout != null) {
            if (progressCount.get() > 1) {
                try {
                    // Runs on the calling thread, unlike the posted removal used for the last
                    // spinner.
                    layout.removeViewAt(layout.getChildCount() - 1);
                    progressMinusMinus();
                    if (progressCount.get() == 0) {
                        removeProgressBlocker(true, layout);
                    }
                } catch (Exception e) {
                    // If removing the newest child fails, the normal path is tried instead, and
                    // that one falls back to a full teardown if it fails too.
                    removeProgressBlocker(animation, layout);
                }
            } else {
                removeProgressBlocker(animation, layout);
            }
        }
    }

    public void goneProgressDialog() {
        bh.a(ProjectActivity.this);
    }

    /**
     * Looks the id up in the activity's content; a missing view is logged, not thrown.
     */
    public void goneView(int id) {
        View monitoredView = findViewById(id);

        if (monitoredView == null) {
            logError("goneView: A view está nula, não é possível trocar a Visibility da mesma.");
        } else {
            setViewVisibility(monitoredView, View.GONE);
        }
    }

    public void goneView(View view) {
        if (view == null) {
            logError("goneView: A view está nula, não é possível trocar a Visibility da mesma.");
        } else {
            setViewVisibility(view, View.GONE);
        }
    }

    /**
     * Delegates to goneView(View), so a missing child is logged there as well.
     */
    public void goneView(View view, int id) {
        if (view == null) {
            logError("goneView: A view está nula, não é possível trocar a Visibility da mesma.");
        } else {
            goneView(view.findViewById(id));
        }
    }

    /**
     * When ba.a accepts the list, nothing changes and an error is logged; otherwise each element
     * goes through goneView(View), so null elements are logged one by one.
     */
    public void goneViews(List<View> viewList) {
        if (ba.a(viewList)) {
            logError("goneViews: A lista de views está nula ou vazia, não é possível trocar a Visibility das mesmas.");
        } else {
            for (View view : viewList) {
                goneView(view);
            }
        }
    }

    /**
     * Each id is looked up under view; a null view is logged once per id.
     */
    public void goneViews(boolean animation, View view, int... ids) {
        if (ids != null && ids.length > 0) {
            for (int id : ids) {
                goneView(view, id);
            }
        } else {
            logError("goneViews: A lista de viewIds está nula ou vazia, não é possível trocar a Visibility das mesmas.");
        }
    }

    /**
     * Each id is looked up in the activity's content.
     */
    public void goneViews(int... ids) {
        if (ids != null && ids.length > 0) {
            for (int id : ids) {
                goneView(id);
            }
        } else {
            logError("goneViews: A lista de viewIds está nula ou vazia, não é possível trocar a Visibility das mesmas.");
        }
    }

    public void goneViews(View... views) {
        if (views != null && views.length > 0) {
            for (View view : views) {
                goneView(view);
            }
        } else {
            logError("goneViews: A lista de views está nula ou vazia, não é possível trocar a Visibility das mesmas.");
        }
    }

    /**
     * INVISIBLE keeps the view's space in the layout, unlike GONE in goneView.
     */
    public void hideView(int id) {
        View monitoredView = findViewById(id);

        if (monitoredView == null) {
            logError("hideView: A view está nula, não é possível trocar a Visibility da mesma.");
        } else {
            setViewVisibility(monitoredView, View.INVISIBLE);
        }
    }

    public void hideView(View view) {
        if (view == null) {
            logError("hideView: A view está nula, não é possível trocar a Visibility da mesma.");
        } else {
            setViewVisibility(view, View.INVISIBLE);
        }
    }

    /**
     * Unlike goneView(View, int) and showView(View, int), a child that is not found is not logged:
     * setViewVisibility drops the null silently.
     */
    public void hideView(View view, int id) {
        if (view == null) {
            logError("hideView: A view está nula, não é possível trocar a Visibility da mesma.");
        } else {
            setViewVisibility(view.findViewById(id), View.INVISIBLE);
        }
    }

    /**
     * Same rules as goneViews(List), with INVISIBLE.
     */
    public void hideViews(List<View> viewList) {
        if (ba.a(viewList)) {
            logError("hideViews: A lista de views está nula ou vazia, não é possível trocar a Visibility das mesmas.");
        } else {
            for (View view : viewList) {
                hideView(view);
            }
        }
    }

    /**
     * Each id is searched under view; missing children are skipped without a log.
     */
    public void hideViews(boolean animation, View view, int... ids) {
        if (ids != null && ids.length > 0) {
            for (int id : ids) {
                hideView(view, id);
            }
        } else {
            logError("hideViews: A lista de viewIds está nula ou vazia, não é possível trocar a Visibility das mesmas.");
        }
    }

    public void hideViews(int... ids) {
        if (ids != null && ids.length > 0) {
            for (int id : ids) {
                hideView(id);
            }
        } else {
            logError("hideViews: A lista de views está nula ou vazia, não é possível trocar a Visibility das mesmas.");
        }
    }

    public void hideViews(View... views) {
        if (views != null && views.length > 0) {
            for (View view : views) {
                hideView(view);
            }
        } else {
            logError("hideViews: A lista de views está nula ou vazia, não é possível trocar a Visibility das mesmas.");
        }
    }

    /**
     * Passed to an.b as is, with no check.
     */
    public void logDebug(String msg) {
        an.b(msg);
    }

    /**
     * Logs only when bd.b accepts msg; other messages are dropped.
     */
    public void logDebug(String tag, String msg) {
        if (bd.b(msg)) {
            an.a(tag, msg);
        }
    }

    /**
     * Prefixes the runtime class's simple name, so a subclass named LoginActivity logs
     * "LoginActivity: msg". A failure while logging is passed to an.a instead of being thrown.
     */
    public void logError(String msg) {
        try {
            if (bd.b(msg)) {
                an.a(getClass().getSimpleName() + ": " + msg);
            }
        } catch (Exception e) {
            an.a(e);
        }
    }

    /**
     * Converts the throwable with az.a, then applies the same check and prefix as the String
     * overload.
     */
    public void logError(Throwable throwable) {
        logError(az.a(throwable));
    }

    /**
     * The action bar's home button behaves exactly like onClickBack.
     */
    public void onActionBarHomePressed() {
        onClickBack();
    }

    /**
     * Starts from the activity's own manager.
     */
    public void onClickBack() {
        onClickBack(getSupportFragmentManager());
    }

    /**
     * Chooses between popping a nested child, letting the top fragment handle back, and finishing.
     * With entries [list, detail] and detail an at without children, detail.onBackPressed() runs;
     * with only [list], or with no back stack, a top that is not an at, or a null manager, the
     * activity finishes.
     */
    public void onClickBack(FragmentManager fragMan) {
        if (fragMan != null) {
            if (fragMan.getBackStackEntryCount() > 0) {
                Fragment fragment = getTopFragment(fragMan);
                if (fragment != null && fragment instanceof at) {
                    // The child to pop is the deepest one found by getChildTopFragment, while the
                    // manager passed is the top fragment's own child manager.
                    if (fragHaveChilds(fragMan)) {
                        removeTopChildFragment(fragment.getChildFragmentManager(), getChildTopFragment(fragMan));
                        return;
                    } else if (fragMan.getBackStackEntryCount() > 1) {
                        ((at) fragment).onBackPressed();
                        return;
                    }
                }
            }
        }

        finish();
    }

    /**
     * Routes menu creation to the deepest child when the top fragment reports children, otherwise
     * to the top fragment. Nothing happens when there is no back stack and ba.b rejects the
     * fragment list, or when no top fragment is found.
     */
    public void onCreateMyOptionsMenu(Menu menu) {
        FragmentManager fragMan = getSupportFragmentManager();
        if (fragMan.getBackStackEntryCount() > 0 || ba.b(fragMan.getFragments())) {
            Fragment topFragment = getTopFragment(fragMan);
            if (topFragment != null) {
                if (fragHaveChilds(fragMan)) {
                    Fragment topChildFragment = getChildTopFragment(fragMan);
                    if (topChildFragment != null) {
                        topChildFragment.onCreateOptionsMenu(menu, getMenuInflater());
                    }
                } else {
                    topFragment.onCreateOptionsMenu(menu, getMenuInflater());
                }
            }
        }
    }

    /**
     * cancelTasks runs after the framework's teardown.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        cancelTasks();
    }

    /**
     * Only the home id is handled here and reported as consumed; every other id goes to the
     * superclass.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        boolean ret = true;

        switch (item.getItemId()) {
            case android.R.id.home:
                onActionBarHomePressed();
                break;
            default:
                ret = super.onOptionsItemSelected(item);
                break;
        }

        return ret;
    }

    /**
     * Same routing as onCreateMyOptionsMenu; the fragment's boolean result is discarded.
     */
    public void onOptionsMyItemSelected(MenuItem item) {
        FragmentManager fragMan = getSupportFragmentManager();
        if (fragMan.getBackStackEntryCount() > 0 || ba.b(fragMan.getFragments())) {
            Fragment topFragment = getTopFragment(fragMan);
            if (topFragment != null) {
                if (fragHaveChilds(fragMan)) {
                    Fragment topChildFragment = getChildTopFragment(fragMan);
                    if (topChildFragment != null) {
                        topChildFragment.onOptionsItemSelected(item);
                    }
                } else {
                    topFragment.onOptionsItemSelected(item);
                }
            }
        }
    }

    /**
     * Copies each grant result into the stored entries by position, since permissions and
     * grantResults are parallel arrays, then hands all entries to the callback. A result with
     * another code, or with no pending callback, is not delivered. If the user cancels, the arrays
     * are empty, so the entries keep the false values set when the request was made.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (requestCode == this.requestCode && requestPermission != null) {
            for (int i = 0; i < permissions.length; i++) {
                this.permissions.put(permissions[i], grantResults[i] == PackageManager.PERMISSION_GRANTED);
            }
            requestPermission.a(this.permissions);
        }
        // Cleared after every result, matching or not, so a pending request is also dropped by an
        // unrelated result.
        this.requestCode = 0;
        this.permissions = null;
        requestPermission = null;
    }

    @Override
    protected void onSaveInstanceState(Bundle bundle) {
        // A fixed entry is put before super.onSaveInstanceState, so the saved bundle is never
        // empty.
        bundle.putString("WORKAROUND_FOR_BUG_19917_KEY", "WORKAROUND_FOR_BUG_19917_VALUE");
        super.onSaveInstanceState(bundle);
    }

    /**
     * Calls AppCompatActivity's onBackPressed directly, skipping any onBackPressed override in a
     * subclass and the fragment routing of onClickBack.
     */
    public void onSuperBackPressed() {
        super.onBackPressed();
    }

    /**
     * Returns true whenever an intent exists, whether or not key was among its extras.
     */
    public boolean removeArgument(String key) {
        boolean hasArguments = false;
        Intent intent = getIntent();

        if (intent != null) {
            hasArguments = true;
            intent.removeExtra(key);
        }

        return hasArguments;
    }

    /**
     * Pops oldFrag by its tag, then adds newFrag under its own tag, keeping the fragments below. A
     * null containerViewId fails on unboxing and ends in the msg_error_io dialog; failures inside
     * the two helpers are only logged by them.
     */
    public void removeFragFromBackstackAndPutNewFrag(Integer containerViewId, bg newFrag, bg oldFrag) {
        try {
            startFragRemoveAndPopBackStack(oldFrag.getThisTag());
            startFragTransactionAdd(containerViewId, newFrag, newFrag.getThisTag());
        } catch (Exception e) {
            alertDialogNoTitle(R.string.msg_error_io);
            logError(e);
        }
    }

    /**
     * Order matters: f.a gets the child's activity and view first, then the child handles back,
     * and only then is the deepest fragment looked up again so the action bar follows what is now
     * on top, falling back to the activity's top fragment. Fragments that are not at are ignored.
     */
    public void removeTopChildFragment(FragmentManager fragMan, Fragment topChildFragment) {
        if (topChildFragment != null && topChildFragment instanceof at) {
            f.a(topChildFragment.getActivity(), topChildFragment.getView());
            ((at) topChildFragment).onBackPressed();
            topChildFragment = getChildTopFragment(fragMan);
            updateMyActionBar(topChildFragment != null ? topChildFragment : getTopFragment(getSupportFragmentManager()));
        }
    }

    /**
     * Null-safe focus request.
     */
    protected void requestFocus(View view) {
        if (view != null) {
            view.requestFocus();
        }
    }

    /**
     * Returns true when the callback already ran during this call and false when the system was
     * asked, in which case the callback comes later through onRequestPermissionsResult. When f.e()
     * is false, every requested name is reported granted without checking.
     */
    @SuppressLint("NewApi")
    public boolean requestPermissionsMarshmallowPlus(
            @NonNull final String[] permissions,
            final int requestCode,
            final View targetView,
            Integer msgTargetView,
            ax requestPermission) {
        boolean callbackRan;
        if (!f.e()) {
            setupPermissions(new ArrayList<>(Arrays.asList(permissions)), true);
            requestPermission.a(this.permissions);
            callbackRan = true;
        } else {
            boolean allOk = true;
            ArrayList<String> permissionQueried = new ArrayList<>();
            boolean possuiPermissao;
            // Collects only the names not yet granted; allOk stays true only if none is missing.
            for (String p : permissions) {
                possuiPermissao = checkSelfPermission(p) == PackageManager.PERMISSION_GRANTED;
                if (!possuiPermissao) {
                    permissionQueried.add(p);
                }
                allOk &= possuiPermissao;
            }

            // All granted: permissionQueried is empty here, so the callback receives no entries,
            // unlike the f.e() false path, which lists every name.
            if (allOk) {
                setupPermissions(permissionQueried, true);
                requestPermission.a(this.permissions);
                callbackRan = true;
            } else {
                // Entries start as false and are overwritten from the grant results.
                setupPermissions(permissionQueried, false);

                // Starts true and ANDs per name, so the message needs every missing permission to
                // want a rationale. Example: CAMERA granted and LOCATION missing with a rationale
                // wanted gives true, and only LOCATION is requested.
                boolean shouldRationale = true;
                for (String p : permissionQueried) {
                    shouldRationale &= shouldShowRequestPermissionRationale(p);
                }

                // Stored before requestPermissions so the result can be matched and delivered.
                this.requestPermission = requestPermission;
                this.requestCode = requestCode;

                if (shouldRationale) {
                    // targetView is only checked for null; the message itself is shown by
                    // snackbarTop on the decor view.
                    if (targetView != null && msgTargetView != null) {
                        snackbarTop(msgTargetView);
                    }
                }
                requestPermissions(ba.d(permissionQueried), requestCode);
                callbackRan = false;
            }
        }

        return callbackRan;
    }

    /**
     * No action bar means no change, and any exception is swallowed.
     */
    public void setActionBarLogo(int resId) {
        try {
            ActionBar actionBar = getSupportActionBar();
            if (actionBar != null) {
                actionBar.setLogo(resId);
            }
        } catch (Exception ignored) {
        }
    }

    /**
     * An id of 0 sets an empty title.
     */
    public void setActionBarTitle(int resId) {
        setActionBarTitle(getStringFromId(resId));
    }

    public void setActionBarTitle(String title) {
        try {
            ActionBar actionBar = getSupportActionBar();
            if (actionBar != null) {
                actionBar.setTitle(title);
            }
        } catch (Exception ignored) {
        }
    }

    /**
     * No change without a support action bar; unlike the title and logo setters this one has no
     * try/catch.
     */
    public void setDisplayHomeAsUpEnabled(boolean visible) {
        ActionBar actionBar = getSupportActionBar();

        if (actionBar != null) {
            actionBar.setDisplayHomeAsUpEnabled(visible);
        }
    }

    /**
     * Resolves errorId with getStringFromId and uses no icon.
     */
    public void setEditTextError(View view, int viewId, int errorId) {
        setEditTextError(view, viewId, new SpannableString(getStringFromId(errorId)), null);
    }

    /**
     * Finds the child under view and forwards it; a null parent, a missing child or a child that
     * is not a TextView is logged instead.
     */
    public void setEditTextError(View view, int viewId, Spannable error, Integer drawable) {
        if (view == null) {
            logError("setEditTextError: A view que você deseja buscar a nova view está nula.");
        } else {
            View monitoredView = view.findViewById(viewId);
            if (monitoredView != null && monitoredView instanceof TextView) {
                setEditTextError((TextView) monitoredView, error, drawable);
            } else {
                logError("setEditTextError: A view não foi encontrada, ou não é um TextView.");
            }
        }
    }

    /**
     * A null errorStr stays null so the error is cleared, not set to an empty text.
     */
    public void setEditTextError(View view, int id, String errorStr) {
        setEditTextError(view, id, errorStr == null ? null : new SpannableString(errorStr), null);
    }

    public void setEditTextError(TextView textView, int errorId) {
        setEditTextError(textView, new SpannableString(getStringFromId(errorId)), null);
    }

    public void setEditTextError(TextView textView, Spannable error) {
        setEditTextError(textView, error, null);
    }

    /**
     * Runs on the calling thread, unlike setText. With a drawable id the icon is loaded with the
     * theme when f.a() is at least LOLLIPOP and without it otherwise; a null icon falls back to
     * the plain error. Focus is requested afterwards, since a TextView shows its error popup while
     * it has focus.
     */
    @SuppressLint("NewApi")
    public void setEditTextError(TextView textView, Spannable error, Integer drawable) {
        if (textView == null) {
            logError("setEditTextError: O TextView é nulo.");
        } else {
            if (drawable != null && getResources() != null) {

                Drawable icon;
                if (f.a() >= Build.VERSION_CODES.LOLLIPOP) {
                    icon = getResources().getDrawable(drawable, getTheme());
                } else {
                    icon = getResources().getDrawable(drawable);
                }

                if (icon != null) {
                    textView.setError(error, icon);

                    requestFocus(textView);
                    return;
                }
            }

            textView.setError(error);
            requestFocus(textView);
        }
    }

    /**
     * Same null rule as the View overload.
     */
    public void setEditTextError(TextView textView, String errorStr) {
        setEditTextError(textView, errorStr == null ? null : new SpannableString(errorStr), null);
    }

    /**
     * The view is looked up in the activity's content; a missing id is logged by the View
     * overload. A null listener is passed on as is.
     */
    public void setOnClickListener(int viewId, View.OnClickListener listener) {
        setOnClickListener(findViewById(viewId), listener);
    }

    public void setOnClickListener(View view, int viewId, View.OnClickListener listener) {
        if (view == null) {
            logError("setOnClickListener: A view que você deseja buscar a nova view está nula.");
        } else {
            setOnClickListener(view.findViewById(viewId), listener);
        }
    }

    public void setOnClickListener(View view, View.OnClickListener listener) {
        if (view == null) {
            logError("setOnClickListener: A view é nula.");
        } else {
            view.setOnClickListener(listener);
        }
    }

    public void setOnItemClickListener(AdapterView<?> list, AdapterView.OnItemClickListener listener) {
        if (list == null) {
            logError("setOnItemClickListener: A view é nula.");
        } else {
            list.setOnItemClickListener(listener);
        }
    }

    /**
     * Both must be present; a null position is logged rather than unboxed.
     */
    public void setSelection(Spinner spinner, Integer position) {
        if (spinner != null && position != null) {
            spinner.setSelection(position);
        } else {
            logError("setSelection: O spinner é nulo, ou o item a ser selecionado é nulo.");
        }
    }

    /**
     * Acts only when f.c() is true. The window needs FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS for
     * setStatusBarColor to take effect, so the flag is added first.
     */
    @SuppressLint("NewApi")
    public void setStatusBarColorInt(@ColorInt int color) {
        if (f.c()) {
            Window window = getProjectActivity().getWindow();
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.setStatusBarColor(color);
        }
    }

    /**
     * Same as setStatusBarColorInt after resolving the color resource with h.a.
     */
    @SuppressLint("NewApi")
    public void setStatusBarColorRes(@ColorRes int color) {
        if (f.c()) {
            Window window = getProjectActivity().getWindow();
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.setStatusBarColor(h.a(getProjectActivity(), color));
        }
    }

    /**
     * value is a string id: 0 writes an empty string.
     */
    public void setText(int id, int value) {
        View view = findViewById(id);

        if (view != null && view instanceof TextView) {
            setText((TextView) view, getStringFromId(value));
        } else {
            logError("setText: A view não foi encontrada, ou não é um TextView.");
        }
    }

    /**
     * Goes through setText(TextView, String), so the same filtering of value applies.
     */
    public void setText(int id, String value) {
        View view = findViewById(id);

        if (view != null && view instanceof TextView) {
            setText((TextView) view, value);
        } else {
            logError("setText: A view não foi encontrada, ou não é um TextView.");
        }
    }

    public void setText(View view, int id, String value) {
        if (view == null) {
            logError("setText: A view que você deseja buscar a nova view está nula.");
        } else {
            View monitoredView = view.findViewById(id);
            if (monitoredView != null && monitoredView instanceof TextView) {
                setText((TextView) monitoredView, value);
            } else {
                logError("setText: A view não foi encontrada, ou não é um TextView.");
            }
        }
    }

    /**
     * Resolves value as a string id before the String overload.
     */
    public void setText(TextView textView, int value) {
        if (textView == null) {
            logError("setText: A view não foi encontrada, ou não é um TextView.");
        } else {
            setText(textView, getStringFromId(value));
        }
    }

    /**
     * Chosen for CharSequences that are not Strings, such as a SpannableString; a String argument
     * picks the String overload instead. A null value leaves the text unchanged, while the String
     * overload writes an empty string.
     */
    public void setText(final TextView textView, final CharSequence value) {
        if (textView == null) {
            logError("setText: O TextView é nulo.");
        } else {
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    if (value != null) {
                        textView.setText(value);
                    }
                }
            });
        }
    }

    /**
     * The value is fixed before posting: unless both bd.b checks pass, an empty string is written
     * instead.
     */
    public void setText(final TextView textView, String value) {
        if (textView == null) {
            logError("setText: O TextView é nulo.");
        } else {
            final String finalValue = bd.b(value) && bd.b(value, "null") ? value : "";
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    textView.setText(finalValue);
                }
            });
        }
    }

    /**
     * Adds one centered ProgressBar as the last child of progressLibBlocker, counts it and makes
     * the overlay visible; each call has to be matched by one goneProgressBlocker. The child is
     * added on the calling thread, unlike the posted visibility change.
     */
    public synchronized void showProgressBlocker() {
        FrameLayout layout = (FrameLayout) findViewById(R.id.progressLibBlocker);

        if (layout != null) {

            be.a(getProjectActivity(), TAG_PROGRESS_BLOCKER);
            // Arms the watchdog, or starts a retry when one is pending, before the spinner is
            // added.
            removeAllProgressBlockerAfterTimeIsUp(layout);

            LinearLayout linearLayout = new LinearLayout(getProjectActivity());
            linearLayout.setGravity(Gravity.CENTER);
            linearLayout.addView(new ProgressBar(getProjectActivity()));

            layout.addView(linearLayout);

            progressPlusPlus();
            // Same call removeProgressBlockerFromView repeats when spinners remain.
            g.a(layout, true, true);
            showViews(layout);
        }
    }

    /**
     * Default texts: please_wait as title, loading as message, not cancelable. bh.a takes title,
     * message, the no-title flag, then cancelable.
     */
    public void showProgressDialog() {
        bh.a(ProjectActivity.this, getStringFromId(R.string.please_wait), getActivity().getStringFromId(R.string.loading), false, false);
    }

    public void showProgressDialog(int msgId) {
        showProgressDialog(msgId, false);
    }

    public void showProgressDialog(int msgId, int titleId) {
        showProgressDialog(msgId, titleId, false);
    }

    /**
     * getStringFromId throws for an id that does not exist, and then both texts fall back to the
     * defaults. An id of 0 does not throw and gives an empty text, so no fallback happens.
     */
    public void showProgressDialog(int msgId, int titleId, boolean cancelable) {
        String msg;
        String title;
        try {
            msg = getActivity().getStringFromId(msgId);
            title = getActivity().getStringFromId(titleId);
        } catch (Exception e) {
            msg = getActivity().getStringFromId(R.string.loading);
            title = getActivity().getStringFromId(R.string.please_wait);
        }
        bh.a(ProjectActivity.this, title, msg, false, cancelable);
    }

    /**
     * Same fallback for the message only; the title is always please_wait.
     */
    public void showProgressDialog(int msgId, boolean cancelable) {
        String msg;
        try {
            msg = getActivity().getStringFromId(msgId);
        } catch (Exception e) {
            msg = getActivity().getStringFromId(R.string.loading);
        }

        bh.a(ProjectActivity.this, getActivity().getStringFromId(R.string.please_wait), msg, false, cancelable);
    }

    public void showProgressDialog(String msg) {
        bh.a(ProjectActivity.this, getActivity().getStringFromId(R.string.please_wait), msg, false, false);
    }

    public void showProgressDialog(String msg, String title) {
        bh.a(ProjectActivity.this, title, msg, false, false);
    }

    public void showProgressDialogCancelable() {
        bh.a(ProjectActivity.this, getActivity().getStringFromId(R.string.please_wait), getActivity().getStringFromId(R.string.loading), false, true);
    }

    public void showProgressDialogCancelable(int msgId) {
        showProgressDialog(msgId, true);
    }

    public void showProgressDialogCancelable(int msgId, int titleId) {
        showProgressDialog(msgId, titleId, true);
    }

    public void showProgressDialogCancelable(String msg) {
        bh.a(ProjectActivity.this, getActivity().getStringFromId(R.string.please_wait), msg, false, true);
    }

    public void showProgressDialogCancelable(String msg, String title) {
        bh.a(ProjectActivity.this, title, msg, false, true);
    }

    /**
     * With no title, please_wait becomes the message.
     */
    public void showProgressDialogNoTitle() {
        bh.a(ProjectActivity.this, "", getActivity().getStringFromId(R.string.please_wait), true, false);
    }

    public void showProgressDialogNoTitle(int msgId) {
        bh.a(ProjectActivity.this, "", getStringFromId(msgId), true, false);
    }

    public void showProgressDialogNoTitle(String msg) {
        bh.a(ProjectActivity.this, "", msg, true, false);
    }

    public void showProgressDialogNoTitleCancelable() {
        bh.a(ProjectActivity.this, "", getActivity().getStringFromId(R.string.please_wait), true, true);
    }

    public void showProgressDialogNoTitleCancelable(int msgId) {
        bh.a(ProjectActivity.this, "", getStringFromId(msgId), true, true);
    }

    public void showProgressDialogNoTitleCancelable(String msg) {
        bh.a(ProjectActivity.this, "", msg, true, true);
    }

    /**
     * Lookup in the activity's content; a missing id is logged.
     */
    public void showView(int id) {
        View monitoredView = findViewById(id);

        if (monitoredView == null) {
            logError("showView: A view está nula, não é possível trocar a Visibility da mesma.");
        } else {
            setViewVisibility(monitoredView, View.VISIBLE);
        }
    }

    public void showView(View view) {
        if (view == null) {
            logError("showView: A view está nula, não é possível trocar a Visibility da mesma.");
        } else {
            setViewVisibility(view, View.VISIBLE);
        }
    }

    /**
     * Logs a missing parent and a missing child separately.
     */
    public void showView(View view, int id) {
        if (view == null) {
            logError("showView: A view que deseja buscar a nova view está nula.");
        } else {
            view = view.findViewById(id);
            if (view == null) {
                logError("showView: A view está nula, não é possível trocar a Visibility da mesma.");
            } else {
                showView(view);
            }
        }
    }

    /**
     * Same rules as goneViews(List), with VISIBLE.
     */
    public void showViews(List<View> viewList) {
        if (ba.a(viewList)) {
            logError("showViews: A lista de views está nula ou vazia, não é possível trocar a Visibility das mesmas.");
        } else {
            for (View view : viewList) {
                showView(view);
            }
        }
    }

    /**
     * Each id is searched under view through showView(View, int), which logs missing children.
     */
    public void showViews(boolean animation, View view, int... ids) {
        if (ids != null && ids.length > 0) {
            for (int id : ids) {
                showView(view, id);
            }
        } else {
            logError("showViews: A lista de viewIds está nula ou vazia, não é possível trocar a Visibility das mesmas.");
        }
    }

    public void showViews(int... ids) {
        if (ids != null && ids.length > 0) {
            for (int id : ids) {
                showView(id);
            }
        } else {
            logError("showViews: A lista de views está nula ou vazia, não é possível trocar a Visibility das mesmas.");
        }
    }

    public void showViews(View... views) {
        if (views != null && views.length > 0) {
            for (View view : views) {
                showView(view);
            }
        } else {
            logError("showViews: A lista de views está nula ou vazia, não é possível trocar a Visibility das mesmas.");
        }
    }

    /**
     * The helpers anchored on the decor view return null, after logging, when getContentView() is
     * null, so callers must check the result. This one passes only the message.
     */
    public Snackbar snackbar(@StringRes int msgId) {
        if (getWindow() != null && getContentView() != null) {
            return bh.a(getContentView(), getStringFromId(msgId));
        } else {
            logError("snackbar: getContentView() está nulo, use o método após o onCreateView.");
        }

        return null;
    }

    /**
     * Resolves the id, then defers to snackbar(String, boolean).
     */
    public Snackbar snackbar(@StringRes int msgId, boolean longTime) {
        if (getWindow() != null && getContentView() != null) {
            return snackbar(getStringFromId(msgId), longTime);
        } else {
            logError("snackbar: getContentView() está nulo, use o método após o onCreateView.");
        }

        return null;
    }

    /**
     * A non-null view is used as the anchor, otherwise the decor view; null is returned without
     * calling bh.a only when both are missing.
     */
    public Snackbar snackbar(View view, int msgId) {
        if (view != null || getContentView() != null) {
            return bh.a(view == null ? getContentView() : view, getStringFromId(msgId));
        } else {
            logError("snackbar: view && getContentView() estão nulos, use o método após o setContentView para que getContentView() esteja inicializado.");
        }

        return null;
    }

    public Snackbar snackbar(View view, String msg) {
        if (view != null || getContentView() != null) {
            return bh.a(view == null ? getContentView() : view, msg);
        } else {
            logError("snackbar: view && getContentView() estão nulos, use o método após o setContentView para que getContentView() esteja inicializado.");
        }

        return null;
    }

    public Snackbar snackbar(String msg) {
        if (getWindow() != null && getContentView() != null) {
            return bh.a(getContentView(), msg);
        } else {
            logError("snackbar: getContentView() está nulo, use o método após o onCreateView.");
        }

        return null;
    }

    /**
     * The action's label and listener are passed along with the message.
     */
    public Snackbar snackbar(String msg, String nameAction, View.OnClickListener action) {
        if (getWindow() != null && getContentView() != null) {
            return bh.a(getContentView(), msg, nameAction, action);
        } else {
            logError("snackbar: getContentView() está nulo, use o método após o onCreateView.");
        }

        return null;
    }

    public Snackbar snackbar(String msg, boolean longTime) {
        if (getWindow() != null && getContentView() != null) {
            return bh.a(getContentView(), msg, longTime);
        } else {
            logError("snackbar: getContentView() está nulo, use o método após o onCreateView.");
        }

        return null;
    }

    /**
     * LENGTH_INDEFINITE keeps the snackbar until it is dismissed or replaced.
     */
    public Snackbar snackbarInfinity(@StringRes int msgId) {
        if (getWindow() != null && getContentView() != null) {
            return bh.a(getContentView(), getStringFromId(msgId), Snackbar.LENGTH_INDEFINITE);
        } else {
            logError("snackbar: getContentView() está nulo, use o método após o onCreateView.");
        }

        return null;
    }

    /**
     * The OK action dismisses the same instance it belongs to, which is why the snackbar is held
     * in a final local. The action color is resolved through getContext().
     */
    public Snackbar snackbarInfinity(String msg) {
        if (getWindow() != null && getContentView() != null) {
            final Snackbar snackbarCopy = bh.a(getContentView(), msg, Snackbar.LENGTH_INDEFINITE);
            snackbarCopy.setAction(getStringFromId(R.string.ok), new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    snackbarCopy.dismiss();
                }
            });

            snackbarCopy.setActionTextColor(h.a(getContext(), R.color.yellowLib));
            return snackbarCopy;
        } else {
            logError("snackbar: getContentView() está nulo, use o método após o onCreateView.");
        }

        return null;
    }

    /**
     * The caller's action takes the place of OK; the action color is the same.
     */
    public Snackbar snackbarInfinity(String msg, String nameAction, View.OnClickListener action) {
        if (getWindow() != null && getContentView() != null) {
            Snackbar snackbar = bh.a(getContentView(), msg, Snackbar.LENGTH_INDEFINITE, nameAction, action);
            snackbar.setActionTextColor(h.a(getContext(), R.color.yellowLib));
            return snackbar;
        } else {
            logError("snackbar: getContentView() está nulo, use o método após o onCreateView.");
        }

        return null;
    }

    /**
     * Same OK action and color as snackbarInfinity(String), built with the two true flags that
     * snackbarTop also passes.
     */
    public Snackbar snackbarInfinityTop(String msg) {
        if (getWindow() != null && getContentView() != null) {
            final Snackbar snackbarCopy = bh.a(getContentView(), msg, true, true, Snackbar.LENGTH_INDEFINITE, null, null);
            snackbarCopy.setAction(getStringFromId(R.string.ok), new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    snackbarCopy.dismiss();
                }
            });

            snackbarCopy.setActionTextColor(h.a(getContext(), R.color.yellowLib));
            return snackbarCopy;
        } else {
            logError("snackbar: getContentView() está nulo, use o método após o onCreateView.");
        }

        return null;
    }

    /**
     * LENGTH_LONG with the two true flags; requestPermissionsMarshmallowPlus uses this overload
     * for its rationale.
     */
    public Snackbar snackbarTop(@StringRes int msgId) {
        if (getWindow() != null && getContentView() != null) {
            return bh.a(getContentView(), getStringFromId(msgId), true, true, Snackbar.LENGTH_LONG, null, null);
        } else {
            logError("snackbar: getContentView() está nulo, use o método após o onCreateView.");
        }

        return null;
    }

    /**
     * String form of the above.
     */
    public Snackbar snackbarTop(String msg) {
        if (getWindow() != null && getContentView() != null) {
            return bh.a(getContentView(), msg, true, true, Snackbar.LENGTH_LONG, null, null);
        } else {
            logError("snackbar: getContentView() está nulo, use o método após o onCreateView.");
        }

        return null;
    }

    /**
     * No extras and no flag.
     */
    public void startAct(Class<? extends Activity> cls) {
        startAct(cls, null);
    }

    public void startAct(Class<? extends Activity> cls, int flag) {
        startAct(cls, null, flag);
    }

    public void startAct(Class<? extends Activity> cls, Bundle params) {
        bh.a(ProjectActivity.this, cls, params);
    }

    /**
     * params and flag are passed on unchanged.
     */
    public void startAct(Class<? extends Activity> cls, Bundle params, int flag) {
        bh.a(ProjectActivity.this, cls, params, flag);
    }

    /**
     * No extras; requestCode is passed on unchanged.
     */
    public void startActForResult(Class<? extends Activity> cls, int requestCode) {
        startActForResult(cls, null, requestCode);
    }

    public void startActForResult(Class<? extends Activity> cls, Bundle params, int requestCode) {
        bh.b(ProjectActivity.this, cls, params, requestCode);
    }

    /**
     * Defaults: please_wait message, not cancelable, network required, and -1 for the title id.
     */
    public void startAsync(au asyncTaskImpl) {
        startAsync(asyncTaskImpl, R.string.please_wait, false, true, -1);
    }

    /**
     * The message slot gets please_wait and msgIdTitle goes to the title slot, with cancelable true.
     */
    public void startAsync(au asyncTaskImpl, int msgIdTitle) {
        startAsync(asyncTaskImpl, R.string.please_wait, true, true, msgIdTitle);
    }

    /**
     * Network required, no title.
     */
    public void startAsync(au asyncTaskImpl, int msgId, boolean cancelable) {
        startAsync(asyncTaskImpl, msgId, cancelable, true, -1);
    }

    /**
     * Default message, network required, no title.
     */
    public void startAsync(au asyncTaskImpl, boolean cancelable) {
        startAsync(asyncTaskImpl, R.string.please_wait, cancelable, true, -1);
    }

    /**
     * Returns true once the work has been handed to its executor, false when the network check
     * fails or setup throws. A null task throws IllegalStateException, which is outside the try
     * and reaches the caller.
     */
    public boolean startAsync(final au asyncTaskImpl, int msgId, boolean cancelable, boolean needOnline, int msgIdTitle) {
        if (asyncTaskImpl != null) {
            try {
                if (needOnline) {
                    // When m.a reports no network, the task's onAnyError gets an aq with the
                    // no_network_founded text; only if it returns false does this class log and
                    // show msg_error_io. The task is never started in this case.
                    if (!m.a(getActivity())) {
                        if (!asyncTaskImpl.onAnyError(new aq(getStringFromId(R.string.no_network_founded)))) {
                            logError(getStringFromId(R.string.no_network_founded));
                            alertDialogInstanceNoTitle(getStringFromId(R.string.msg_error_io));
                        }
                        return false;
                    }
                }

                // The title id goes last; -1 is the value the shorter overloads pass when there is
                // none.
                q asyncTask = new q(this, cancelable, msgId, null, msgIdTitle);

                try {
                    // onPreExecute runs on the calling thread before execution. If it throws,
                    // onAnyError is posted to the UI thread, yet the task is still executed.
                    asyncTaskImpl.onPreExecute();
                } catch (final Exception e) {
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            asyncTaskImpl.onAnyError(e);
                        }
                    });
                }

                // Each call builds its own pool: 5 core threads, at most 128, extra idle threads
                // end after 1 s, and up to 10 runnables wait before extra threads start. It is
                // shut down once the task is handed over, so its thread ends with the task. A
                // rejected submission is caught by the outer catch and shown as the generic error.
                ThreadPoolExecutor threadPoolExecutor = new ThreadPoolExecutor(5, 128, 1, TimeUnit.SECONDS,
                        new LinkedBlockingQueue<Runnable>(10), new ThreadFactory() {
                    private final AtomicInteger threadCount = new AtomicInteger(1);

                    @Override
                    public Thread newThread(Runnable r) {
                        return new Thread(r, "AsyncTaskWrapper >>>>" + threadCount.getAndIncrement());
                    }
                });
                asyncTask.executeOnExecutor(threadPoolExecutor, asyncTaskImpl);
                threadPoolExecutor.shutdown();

                return true;
            } catch (Exception e) {
                logError(e);
                alertDialogInstanceNoTitle(R.string.msg_error_io);
            }
        } else {
            throw new IllegalStateException("A sua task não pode ser nula, repense a lógica.");
        }

        return false;
    }

    /**
     * Same defaults as startAsync(au), without the network check.
     */
    public void startAsyncOffline(au asyncTaskImpl) {
        startAsync(asyncTaskImpl, R.string.please_wait, false, false, -1);
    }

    /**
     * Mirrors startAsync(au, int): msgIdTitle to the title slot and cancelable true, with no
     * network check.
     */
    public void startAsyncOffline(au asyncTaskImpl, int msgIdTitle) {
        startAsync(asyncTaskImpl, R.string.please_wait, true, false, msgIdTitle);
    }

    public void startAsyncOffline(au asyncTaskImpl, int msgId, boolean cancelable) {
        startAsync(asyncTaskImpl, msgId, cancelable, false, -1);
    }

    public void startAsyncOffline(au asyncTaskImpl, boolean cancelable) {
        startAsync(asyncTaskImpl, R.string.please_wait, cancelable, false, -1);
    }

    /**
     * Untagged: nothing is dismissed and no back stack entry is added.
     */
    public void startFragDialogTransaction(bf dialog) {
        startFragDialogTransaction(dialog, null);
    }

    /**
     * With a tag, any fragment already under it is cast to bf and dismissed first, and the
     * transaction is added to the back stack under the same name. A fragment of another type under
     * that tag fails the cast, and that exception is only logged.
     */
    public void startFragDialogTransaction(bf dialog, String tag) {
        try {
            if (tag != null) {
                bf oldFrag = (bf) getSupportFragmentManager().findFragmentByTag(tag);
                if (oldFrag != null) {
                    oldFrag.dismiss();
                }
            }

            FragmentTransaction fragTrans = getSupportFragmentManager().beginTransaction();
            if (tag != null) {
                fragTrans.addToBackStack(tag);
            }

            dialog.show(fragTrans, tag);
        } catch (Exception e) {
            logError(e);
        }
    }

    /**
     * Removes the fragment but leaves the back stack as is; commit runs later, not during this
     * call. Nothing happens when bd.b rejects the tag.
     */
    public void startFragRemove(String tag) {
        if (bd.b(tag)) {
            try {
                FragmentManager fragmentManager = getSupportFragmentManager();

                Fragment fragment = fragmentManager.findFragmentByTag(tag);
                if (fragment != null) {
                    fragmentManager.beginTransaction().remove(fragment).commit();
                }
            } catch (Exception e) {
                logError(e);
            }
        }
    }

    /**
     * Finds the fragment by its container id, removes it, then pops back to its tag inclusive;
     * popBackStackImmediate also runs the pending removal first. An untagged fragment gives a null
     * name, which with the inclusive flag pops every entry.
     */
    public void startFragRemoveAndPopBackStack(int key) {
        FragmentManager fragmentManager = getSupportFragmentManager();

        Fragment fragment = fragmentManager.findFragmentById(key);
        if (fragment != null) {
            try {
                fragmentManager.beginTransaction().remove(fragment).commit();
                fragmentManager.popBackStackImmediate(fragment.getTag(), FragmentManager.POP_BACK_STACK_INCLUSIVE);
            } catch (Exception e) {
                logError(e);
            }
        }
    }

    /**
     * Pops the most recent entry named tag and everything above it; if no entry has that name
     * nothing is popped, though the removal still applies.
     */
    public void startFragRemoveAndPopBackStack(String tag) {
        FragmentManager fragmentManager = getSupportFragmentManager();

        Fragment fragment = fragmentManager.findFragmentByTag(tag);
        if (fragment != null) {
            try {
                fragmentManager.beginTransaction().remove(fragment).commit();
                fragmentManager.popBackStackImmediate(tag, FragmentManager.POP_BACK_STACK_INCLUSIVE);
            } catch (Exception e) {
                logError(e);
            }
        }
    }

    /**
     * Replace, with no arguments, no tag and the default animations.
     */
    public void startFragTransaction(int viewId, bg fragmentToAdd) {
        startFragTransaction(viewId, fragmentToAdd, null, null, false, null);
    }

    public void startFragTransaction(int viewId, bg fragmentToAdd, bh.c customAnimations) {
        startFragTransaction(viewId, fragmentToAdd, null, null, false, customAnimations);
    }

    public void startFragTransaction(int viewId, bg fragmentToAdd, Bundle params) {
        startFragTransaction(viewId, fragmentToAdd, params, null, false, null);
    }

    public void startFragTransaction(int viewId, bg fragmentToAdd, Bundle params, String tag) {
        startFragTransaction(viewId, fragmentToAdd, params, tag, false, null);
    }

    /**
     * The container must exist in the activity's content, else an IllegalArgumentException is
     * logged and nothing changes. addToBack only chooses add, which keeps the container's current
     * fragments, over replace: both put the transaction on the back stack named by tag. A null tag
     * leaves an unnamed entry that verifyIfIsCurrentFragmentOnTop cannot match. Exceptions, such
     * as committing after state was saved, are logged.
     */
    public void startFragTransaction(int viewId, bg fragmentToAdd, Bundle params, String tag, boolean addToBack, bh.c customAnimations) {
        try {
            if (getActivity() != null && getActivity().findViewById(viewId) != null) {
                FragmentTransaction fragTrans = getSupportFragmentManager().beginTransaction();

                if (params != null) {
                    // Arguments are set on the fragment before the transaction is committed.
                    fragmentToAdd.setArguments(params);
                }

                // Custom animations apply only when customAnimations.a() is true; otherwise
                // fragment_in and fragment_out are used for enter, exit, pop enter and pop exit.
                if (customAnimations != null && customAnimations.a()) {
                    fragTrans.setCustomAnimations(customAnimations.a, customAnimations.b, customAnimations.c, customAnimations.d);
                } else {
                    fragTrans.setCustomAnimations(R.anim.fragment_in, R.anim.fragment_out, R.anim.fragment_in, R.anim.fragment_out);
                }
                if (addToBack) {
                    fragTrans.add(viewId, fragmentToAdd, tag).addToBackStack(tag);
                } else {
                    fragTrans.replace(viewId, fragmentToAdd, tag).addToBackStack(tag);
                }
                // commit is asynchronous; showView then posts the container's visibility change.
                fragTrans.commit();

                showView(viewId);
            } else {
                logError(new IllegalArgumentException("Este layout não foi encontrado."));
            }
        } catch (Exception e) {
            logError(e);
        }
    }

    /**
     * Replace with a tag, so the entry can later be found as the top.
     */
    public void startFragTransaction(int viewId, bg fragmentToAdd, String tag) {
        startFragTransaction(viewId, fragmentToAdd, null, tag, false, null);
    }

    public void startFragTransaction(int viewId, bg fragmentToAdd, String tag, bh.c customAnimations) {
        startFragTransaction(viewId, fragmentToAdd, null, tag, false, customAnimations);
    }

    /**
     * The Add overloads keep the existing fragments and stack the new one over them.
     */
    public void startFragTransactionAdd(int viewId, bg fragmentToAdd) {
        startFragTransaction(viewId, fragmentToAdd, null, null, true, null);
    }

    public void startFragTransactionAdd(int viewId, bg fragmentToAdd, Bundle params) {
        startFragTransaction(viewId, fragmentToAdd, params, null, true, null);
    }

    public void startFragTransactionAdd(int viewId, bg fragmentToAdd, Bundle params, String tag) {
        startFragTransaction(viewId, fragmentToAdd, params, tag, true, null);
    }

    public void startFragTransactionAdd(int viewId, bg fragmentToAdd, Bundle params, String tag, bh.c customAnimations) {
        startFragTransaction(viewId, fragmentToAdd, params, tag, true, customAnimations);
    }

    public void startFragTransactionAdd(int viewId, bg fragmentToAdd, String tag) {
        startFragTransaction(viewId, fragmentToAdd, null, tag, true, null);
    }

    /**
     * Toasts from a string id turn 0 into an empty text.
     */
    public void toast(int msg) {
        bh.a(getActivity(), getStringFromId(msg));
    }

    public void toast(int msg, boolean longTime) {
        bh.a(getActivity(), getStringFromId(msg), longTime);
    }

    public void toast(String msg) {
        bh.a(getActivity(), msg);
    }

    public void toast(String msg, boolean longTime) {
        bh.a(getActivity(), msg, longTime);
    }

    /**
     * bh.b receives the resolved text.
     */
    public void toastTop(int msgId) {
        bh.b(getActivity(), getStringFromId(msgId));
    }

    public void toastTop(String msg) {
        bh.b(getActivity(), msg);
    }

    /**
     * Only fragments of type at are asked to update the action bar.
     */
    public void updateMyActionBar(Fragment topFragment) {
        if (topFragment != null && topFragment instanceof at) {
            ((at) topFragment).updateActionBar();
        }
    }

    /**
     * Uses the activity's top fragment, not the deepest child that removeTopChildFragment picks.
     */
    public void updateMyActionBarTopFragment() {
        Fragment topFragment = getTopFragment();
        if (topFragment != null && topFragment instanceof at) {
            ((at) topFragment).updateActionBar();
        }
    }

    /**
     * Decides whether fragment is the top fragment of fragMan. With a back stack, the top is the
     * fragment whose tag equals the last entry's name, compared by identity, so this only works
     * when entries are named after fragment tags, as startFragTransaction does. Example: entries
     * "list" then "detail" make the fragment tagged "detail" the top. Untagged entries match
     * nothing.
     */
    public boolean verifyIfIsCurrentFragmentOnTop(FragmentManager fragMan, Fragment fragment) {
        int backStackCount = fragMan.getBackStackEntryCount();
        Fragment currentFragment;

        try {
            if (backStackCount > 0) {
                currentFragment = fragMan.findFragmentByTag(fragMan.getBackStackEntryAt(backStackCount - 1).getName());

                if (fragment != null && fragment == currentFragment) {
                    return true;
                }
            } else {
                // Without a back stack the last element of getFragments is taken as the top,
                // compared with equals. Example: fragments A then B added without the back stack
                // make B the top.
                List<Fragment> fragments = fragMan.getFragments();
                if (ba.b(fragments)) {
                    currentFragment = fragments.get(fragments.size() - 1);

                    if (fragment != null && fragment.equals(currentFragment)) {
                        return true;
                    }
                }
            }
        } catch (Exception e) {
            // Any lookup failure is logged and treated as not on top.
            logError(e);
        }

        return false;
    }
}
