/*
 * Static UI helpers in which a private builder sets the message and an optional title, and each
 * public dialog method adds buttons and shows the dialog at once. The plain message variants
 * differ only in title source, cancelability and an optional close callback, all routed through
 * show. One static progressDialog is shared by every caller, so showing a new one dismisses the
 * old, and a(activity) closes whichever is held. The snackbar overloads funnel into the
 * seven-argument one, and the activity starters share intent() to attach extras.
 */
package android;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.design.widget.CoordinatorLayout;
import android.support.design.widget.Snackbar;
import android.support.v7.app.AlertDialog;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.Toast;

import br.com.calbetor.viewcontroller.ProjectActivity;

/**
 * UI helper: message dialogs, yes/no and two-button dialogs, one progress dialog at a time,
 * snackbars, toasts and activity starts.
 */
public class bh {

    /**
     * Two-button dialog listener: true for the first (positive) button, false for the second.
     */
    public interface a {
        void onClick(boolean firstButton);
    }

    /**
     * Yes/no dialog listener.
     */
    public interface b {
        void onButtonClick(boolean positive);
    }

    /**
     * Fragment transaction animations: enter, exit, popEnter and popExit.
     */
    public static class c {
        /**
         * Each field holds an animation resource id, and 0 means no animation for that slot.
         */
        public int a;
        public int b;
        public int c;
        public int d;

        public c(int enter, int exit, int popEnter, int popExit) {
            this.a = enter;
            this.b = exit;
            this.c = popEnter;
            this.d = popExit;
        }

        /**
         * True when any animation id was given.
         */
        public boolean a() {
            // Lets callers skip setCustomAnimations: c(0, 0, 0, 0) gives false, while a single
            // non-zero id, for example as enter, gives true.
            return a != 0 || b != 0 || c != 0 || d != 0;
        }
    }

    /**
     * Shared by all callers; it holds the dialog last shown by the progress method until
     * a(activity) dismisses it and sets the field back to null.
     */
    private static ProgressDialog progressDialog;

    private static AlertDialog.Builder builder(ProjectActivity activity, CharSequence title, CharSequence msg) {
        AlertDialog.Builder builder = new AlertDialog.Builder(activity).setMessage(msg);
        // TextUtils.isEmpty is true for null and for zero length, so both leave the dialog
        // untitled, which is how the noTitle variants and d, e, f and b drop the title.
        if (!TextUtils.isEmpty(title)) {
            builder.setTitle(title);
        }
        return builder;
    }

    private static void show(ProjectActivity activity, CharSequence title, CharSequence msg, boolean cancelable, final Runnable onClose) {
        // The OK button has no listener because the dialog dismisses itself when it is pressed.
        AlertDialog.Builder builder = builder(activity, title, msg)
                .setCancelable(cancelable)
                .setPositiveButton(android.R.string.ok, null);
        if (onClose != null) {
            // A dismiss listener rather than a button listener, so onClose also runs when code or
            // back closes the dialog, and it is attached only when a runnable is given.
            builder.setOnDismissListener(new DialogInterface.OnDismissListener() {
                @Override
                public void onDismiss(DialogInterface dialog) {
                    onClose.run();
                }
            });
        }
        builder.show();
    }

    // Dialogs

    /**
     * Titled with the activity's title.
     */
    public static void c(ProjectActivity activity, String msg) {
        // An empty activity title leaves this dialog untitled through builder.
        show(activity, activity.getTitle(), msg, true, null);
    }

    public static void a(ProjectActivity activity, String title, String msg) {
        show(activity, title, msg, true, null);
    }

    public static void d(ProjectActivity activity, String msg) {
        show(activity, null, msg, true, null);
    }

    public static void e(ProjectActivity activity, CharSequence msg) {
        show(activity, null, msg, true, null);
    }

    public static void f(ProjectActivity activity, String msg) {
        // Not cancelable, so back does not close it and only the OK button does.
        show(activity, null, msg, false, null);
    }

    /**
     * The runnable runs when the dialog closes, by its button or by back.
     */
    public static void b(ProjectActivity activity, String msg, Runnable onClose) {
        show(activity, null, msg, true, onClose);
    }

    public static void a(ProjectActivity activity, View view, String title, String msg, boolean noTitle,
                         String button1, String button2, final a listener) {
        // noTitle wins over title: when it is true the title argument is ignored.
        AlertDialog.Builder builder = builder(activity, noTitle ? null : title, msg)
                .setPositiveButton(button1, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        listener.onClick(true);
                    }
                })
                .setNegativeButton(button2, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        listener.onClick(false);
                    }
                });
        // The custom view is added only when one is given, alongside the message.
        if (view != null) {
            builder.setView(view);
        }
        builder.show();
    }

    public static void a(ProjectActivity activity, String title, String msg, boolean noTitle, final b listener) {
        builder(activity, noTitle ? null : title, msg)
                .setPositiveButton(android.R.string.yes, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        listener.onButtonClick(true);
                    }
                })
                .setNegativeButton(android.R.string.no, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        listener.onButtonClick(false);
                    }
                })
                .show();
    }

    // Progress dialog

    /**
     * Replaces the progress dialog on screen, if any.
     */
    public static void a(ProjectActivity activity, String title, String msg, boolean noTitle, boolean cancelable) {
        // Dismisses any progress dialog still held first, so at most one is referenced and an
        // older one is not left on screen with nothing to close it.
        a(activity);
        progressDialog = new ProgressDialog(activity);
        if (!noTitle) {
            progressDialog.setTitle(title);
        }
        progressDialog.setMessage(msg);
        // When cancelable, back closes the dialog without passing through a(activity), so the
        // field keeps the closed dialog until the next call replaces or clears it.
        progressDialog.setCancelable(cancelable);
        progressDialog.show();
    }

    public static void a(ProjectActivity activity) {
        // Does nothing when no dialog is held, and clearing the field makes a repeated call do
        // nothing too.
        if (progressDialog != null) {
            progressDialog.dismiss();
            progressDialog = null;
        }
    }

    // Snackbars (shown, then returned)

    public static Snackbar a(View view, String msg) {
        return a(view, msg, false);
    }

    public static Snackbar a(View view, String msg, boolean longTime) {
        // true gives LENGTH_LONG and false gives LENGTH_SHORT.
        return a(view, msg, longTime ? Snackbar.LENGTH_LONG : Snackbar.LENGTH_SHORT);
    }

    public static Snackbar a(View view, String msg, int duration) {
        // Passes useDuration as true so the given duration is kept, and top as false, so each of
        // the shorter overloads shows the bar at its default position.
        return a(view, msg, false, true, duration, null, null);
    }

    public static Snackbar a(View view, String msg, String action, View.OnClickListener listener) {
        return a(view, msg, false, true, Snackbar.LENGTH_SHORT, action, listener);
    }

    public static Snackbar a(View view, String msg, int duration, String action, View.OnClickListener listener) {
        return a(view, msg, false, true, duration, action, listener);
    }

    /**
     * top moves the snackbar to the top of its parent; without useDuration it lasts LENGTH_SHORT.
     * The action is set when its text is given.
     */
    public static Snackbar a(View view, String msg, boolean top, boolean useDuration, int duration,
                             String action, View.OnClickListener listener) {
        // With useDuration false the duration argument is ignored: a duration of LENGTH_LONG still
        // yields LENGTH_SHORT.
        Snackbar snackbar = Snackbar.make(view, msg, useDuration ? duration : Snackbar.LENGTH_SHORT);
        // The listener is attached only together with the action text, so a listener passed
        // without text is dropped.
        if (action != null) {
            snackbar.setAction(action, listener);
        }
        if (top) {
            View snackbarView = snackbar.getView();
            ViewGroup.LayoutParams params = snackbarView.getLayoutParams();
            // Only CoordinatorLayout and FrameLayout parameters get a new gravity; for any other
            // parent type they are left as they are, and the bar stays where its parent puts it.
            if (params instanceof CoordinatorLayout.LayoutParams) {
                ((CoordinatorLayout.LayoutParams) params).gravity = Gravity.TOP;
            } else if (params instanceof FrameLayout.LayoutParams) {
                ((FrameLayout.LayoutParams) params).gravity = Gravity.TOP;
            }
            // Setting the parameters again makes the view apply the changed gravity.
            snackbarView.setLayoutParams(params);
        }
        snackbar.show();
        return snackbar;
    }

    // Activities

    public static void a(ProjectActivity activity, Class<? extends Activity> cls, Bundle params) {
        activity.startActivity(intent(activity, cls, params));
    }

    public static void a(ProjectActivity activity, Class<? extends Activity> cls, Bundle params, int flags) {
        // addFlags combines bits with OR, so several flags can be passed as one int.
        activity.startActivity(intent(activity, cls, params).addFlags(flags));
    }

    public static void b(ProjectActivity activity, Class<? extends Activity> cls, Bundle params, int requestCode) {
        // The requestCode comes back with the result in this activity's onActivityResult.
        activity.startActivityForResult(intent(activity, cls, params), requestCode);
    }

    private static Intent intent(ProjectActivity activity, Class<? extends Activity> cls, Bundle params) {
        Intent intent = new Intent(activity, cls);
        // A null bundle simply means the intent carries no extras.
        if (params != null) {
            intent.putExtras(params);
        }
        return intent;
    }

    // Toasts

    public static void a(ProjectActivity activity, String msg) {
        a(activity, msg, false);
    }

    public static void a(ProjectActivity activity, String msg, boolean longTime) {
        Toast.makeText(activity, msg, longTime ? Toast.LENGTH_LONG : Toast.LENGTH_SHORT).show();
    }

    public static void b(ProjectActivity activity, String msg) {
        Toast toast = Toast.makeText(activity, msg, Toast.LENGTH_SHORT);
        // Places the toast at the top, centred horizontally, with no x or y offset.
        toast.setGravity(Gravity.TOP | Gravity.CENTER_HORIZONTAL, 0, 0);
        toast.show();
    }
}
