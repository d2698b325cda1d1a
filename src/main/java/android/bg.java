/*
 * Gives fragments the helper calls of ProjectActivity, with visibility, text, snackbars, the
 * progress blocker, dialogs, activity starts and fragment transactions forwarded to the hosting
 * activity, found by casting getActivity(). Those calls therefore need the fragment attached to a
 * ProjectActivity. Ids passed to the int overloads are resolved by the activity, not within this
 * fragment's own view. Only the back stack pop and the child transaction work on a fragment
 * manager directly.
 */
package android;

import android.app.Activity;
import android.support.design.widget.Snackbar;
import android.support.v4.app.Fragment;
import android.text.SpannableString;
import android.view.View;
import android.widget.TextView;

import br.com.calbetor.viewcontroller.ProjectActivity;

/**
 * Base fragment with the ProjectActivity helpers, delegating to the hosting ProjectActivity. Views
 * looked up by id are searched through the activity, whose layout holds progressLib.
 */
public abstract class bg extends Fragment {

    public abstract String getThisTag();

    public ProjectActivity getProjectActivity() {
        return (ProjectActivity) getActivity();
    }

    /**
     * Asks the activity to rebuild its options menu, which it routes to the top fragment.
     */
    public void updateActionBar() {
        // getActivity() is null while the fragment is detached, and this check turns the call into
        // a no-op then.
        if (getActivity() != null) {
            getActivity().invalidateOptionsMenu();
        }
    }

    /**
     * Pops the back stack this fragment belongs to.
     */
    public void superPopFragment() {
        // getFragmentManager() is the manager that added this fragment, so this asks it to pop its
        // top entry asynchronously, not the child manager used by startChildFragTransaction.
        getFragmentManager().popBackStack();
    }

    public void finishActivity() {
        // Unlike updateActionBar there is no null check here, so the fragment must be attached.
        getActivity().finish();
    }

    public String getStringFromId(Integer resId) {
        return getProjectActivity().getStringFromId(resId);
    }

    public String getText(TextView textView) {
        return getProjectActivity().getText(textView);
    }

    public void setText(TextView textView, String value) {
        getProjectActivity().setText(textView, value);
    }

    public void setText(TextView textView, int resId) {
        getProjectActivity().setText(textView, resId);
    }

    public void clearTextField(TextView... textViews) {
        getProjectActivity().clearTextField(textViews);
    }

    public void showView(int id) {
        getProjectActivity().showView(id);
    }

    public void showView(View view) {
        getProjectActivity().showView(view);
    }

    public void showViews(int... ids) {
        getProjectActivity().showViews(ids);
    }

    public void showViews(View... views) {
        getProjectActivity().showViews(views);
    }

    public void goneView(int id) {
        getProjectActivity().goneView(id);
    }

    public void goneView(View view) {
        getProjectActivity().goneView(view);
    }

    public void goneViews(int... ids) {
        getProjectActivity().goneViews(ids);
    }

    public void goneViews(View... views) {
        getProjectActivity().goneViews(views);
    }

    public void hideView(View view) {
        getProjectActivity().hideView(view);
    }

    public void setOnClickListener(View view, View.OnClickListener listener) {
        getProjectActivity().setOnClickListener(view, listener);
    }

    public void logError(Throwable throwable) {
        getProjectActivity().logError(throwable);
    }

    public Snackbar snackbar(String msg) {
        // Unlike the dialog base, no view is passed, so placement is left to the activity's
        // snackbar(msg).
        return getProjectActivity().snackbar(msg);
    }

    public Snackbar snackbar(int msgId) {
        return getProjectActivity().snackbar(msgId);
    }

    public void showProgressBlocker() {
        getProjectActivity().showProgressBlocker();
    }

    public void goneProgressBlocker() {
        getProjectActivity().goneProgressBlocker();
    }

    /**
     * Keeps the text's spans (fonts).
     */
    public void alertDialogInstanceNoTitle(SpannableString msg) {
        // bh.e takes a CharSequence, so the SpannableString reaches the dialog unconverted; it
        // shows untitled and cancelable, with one OK button.
        bh.e(getProjectActivity(), msg);
    }

    public void createDialogWithMsgYesNoButtonNoTitle(String msg, bh.b listener) {
        getProjectActivity().createDialogWithMsgYesNoButtonNoTitle(msg, listener);
    }

    public void clearBackStack() {
        getProjectActivity().clearBackStack();
    }

    public void startAct(Class<? extends Activity> cls) {
        getProjectActivity().startAct(cls);
    }

    public void startAct(Class<? extends Activity> cls, int flags) {
        getProjectActivity().startAct(cls, flags);
    }

    public void startFragDialogTransaction(bf dialog) {
        getProjectActivity().startFragDialogTransaction(dialog);
    }

    public void startFragTransaction(int viewId, bg fragment, bh.c animations) {
        getProjectActivity().startFragTransaction(viewId, fragment, animations);
    }

    public void startFragTransaction(int viewId, bg fragment, String tag) {
        getProjectActivity().startFragTransaction(viewId, fragment, tag);
    }

    public void startFragTransaction(int viewId, bg fragment, String tag, bh.c animations) {
        getProjectActivity().startFragTransaction(viewId, fragment, tag, animations);
    }

    /**
     * Replaces the content of viewId in this fragment's child manager, without a back stack entry.
     */
    public void startChildFragTransaction(int viewId, Fragment fragment, bh.c animations) {
        // Uses this fragment's child manager, so the new fragment is tied to this fragment's
        // lifecycle rather than directly to the activity.
        android.support.v4.app.FragmentTransaction transaction = getChildFragmentManager().beginTransaction();
        // Custom animations are set only when a bh.c is given and at least one of its four ids is
        // non-zero; otherwise the default transition is used.
        if (animations != null && animations.a()) {
            transaction.setCustomAnimations(animations.a, animations.b, animations.c, animations.d);
        }
        // replace removes the fragments already in viewId within this manager before adding the
        // new one. Without addToBackStack, back does not bring them back. commit schedules the
        // change rather than running it at once, and it throws if the host state has already been
        // saved.
        transaction.replace(viewId, fragment).commit();
    }
}
