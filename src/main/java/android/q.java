package android;

import android.os.AsyncTask;

import br.com.calbetor.viewcontroller.ProjectActivity;

/**
 * Runs an au in the background behind a progress dialog, then hands the outcome to the UI
 * thread: onUpdateView on success, onAnyError with the exception otherwise (also when
 * onUpdateView throws).
 */
public class q extends AsyncTask<au, Void, Exception> {

    private final ProjectActivity activity;
    private final boolean cancelable;
    private final int msgId;
    private final String msg;
    private final int msgIdTitle;
    private au task;

    /**
     * msg, when given, replaces msgId; a msgIdTitle of 0 or less shows no title.
     */
    public q(ProjectActivity activity, boolean cancelable, int msgId, String msg, int msgIdTitle) {
        this.activity = activity;
        this.cancelable = cancelable;
        this.msgId = msgId;
        this.msg = msg;
        this.msgIdTitle = msgIdTitle;
    }

    @Override
    protected void onPreExecute() {
        String title = msgIdTitle > 0 ? activity.getStringFromId(msgIdTitle) : null;
        bh.a(activity, title, msg != null ? msg : activity.getStringFromId(msgId), title == null, cancelable);
    }

    @Override
    protected Exception doInBackground(au... tasks) {
        task = tasks[0];
        try {
            task.onExecute();
            return null;
        } catch (Exception e) {
            return e;
        }
    }

    @Override
    protected void onPostExecute(Exception error) {
        bh.a(activity);
        if (error == null) {
            try {
                task.onUpdateView();
                return;
            } catch (Exception e) {
                error = e;
            }
        }
        task.onAnyError(error);
    }
}
