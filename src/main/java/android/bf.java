/*
 * Gives dialog fragments the same helper calls as ProjectActivity, and nearly every method
 * forwards to the hosting activity obtained by casting getActivity(). So the fragment must be
 * attached to a ProjectActivity when any of them runs. The two snackbar methods differ from the
 * activity's own by passing this fragment's root view, so the bar is placed within the dialog's
 * view tree. The window methods act on getDialog() and its Window, which exist only once the
 * dialog has been created.
 */
package android;

import android.content.res.Resources;
import android.support.design.widget.Snackbar;
import android.support.v4.app.DialogFragment;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.TextView;

import br.com.calbetor.viewcontroller.ProjectActivity;

/**
 * Base dialog fragment with the ProjectActivity helpers, delegating to the hosting
 * ProjectActivity, plus the dialog window's settings. Snackbars show inside the dialog.
 */
public abstract class bf extends DialogFragment {

    public abstract String getThisTag();

    public ProjectActivity getProjectActivity() {
        // A host that is another kind of activity gives a ClassCastException here, and a detached
        // fragment gives null, so the delegating methods need an attached fragment.
        return (ProjectActivity) getActivity();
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

    public void showView(View view) {
        getProjectActivity().showView(view);
    }

    public void goneView(View view) {
        getProjectActivity().goneView(view);
    }

    public void setOnClickListener(View view, View.OnClickListener listener) {
        getProjectActivity().setOnClickListener(view, listener);
    }

    public void setOnItemClickListener(AdapterView<?> list, AdapterView.OnItemClickListener listener) {
        getProjectActivity().setOnItemClickListener(list, listener);
    }

    public void logError(Throwable throwable) {
        getProjectActivity().logError(throwable);
    }

    public Snackbar snackbar(String msg) {
        // Anchors the bar to this dialog's root view, which getView() gives only after
        // onCreateView has returned one.
        return getProjectActivity().snackbar(getView(), msg);
    }

    public Snackbar snackbar(int msgId) {
        return getProjectActivity().snackbar(getView(), msgId);
    }

    public void toast(String msg) {
        getProjectActivity().toast(msg);
    }

    public void toast(int msgId) {
        getProjectActivity().toast(msgId);
    }

    public void showProgressBlocker() {
        getProjectActivity().showProgressBlocker();
    }

    public void goneProgressBlocker() {
        getProjectActivity().goneProgressBlocker();
    }

    public void createDialogWithMsgYesNoButtonNoTitle(int msgId, bh.b listener) {
        getProjectActivity().createDialogWithMsgYesNoButtonNoTitle(msgId, listener);
    }

    public void startFragDialogTransaction(bf dialog) {
        getProjectActivity().startFragDialogTransaction(dialog);
    }

    public void setStatusBarColorInt(int color) {
        getProjectActivity().setStatusBarColorInt(color);
    }

    public void setStatusBarColorRes(int colorRes) {
        getProjectActivity().setStatusBarColorRes(colorRes);
    }

    /**
     * Call before the dialog gets its content (onCreateView).
     */
    public void removeTitleBar() {
        getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);
    }

    public void setGravity(int gravity) {
        // Gravity picks where the window sits on screen, and setMargin then offsets from that
        // spot.
        getDialog().getWindow().setGravity(gravity);
    }

    public void setLayoutParams(int width, int height) {
        getDialog().getWindow().setLayout(width, height);
    }

    public void setLayoutParamsWithHeightDimen(Resources resources, int width, int heightDimenRes) {
        // The height comes from a dimension resource converted to whole pixels, while the width is
        // used as given, so it may be a pixel count or a constant such as MATCH_PARENT.
        setLayoutParams(width, resources.getDimensionPixelSize(heightDimenRes));
    }

    /**
     * Offsets the window by x and y from the position its gravity gives.
     */
    public void setMargin(int x, int y) {
        Window window = getDialog().getWindow();
        // getAttributes gives the window's current parameters, and the new x and y take effect
        // only when setAttributes hands them back to the window.
        WindowManager.LayoutParams params = window.getAttributes();
        params.x = x;
        params.y = y;
        window.setAttributes(params);
    }
}
