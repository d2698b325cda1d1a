/*
 * Runs a password update by handing the request to a fresh UpdatePasswordRepository. If starting
 * it throws synchronously, the exception is wrapped in a new UpdatePasswordResponse and sent to
 * the listener's onError, so it never escapes execute.
 */
package br.com.teldelia.carroconectado.model.online.updatepassword;

import android.TaskListener;
import android.support.annotation.StringRes;

import br.com.teldelia.carroconectado.model.online.bases.BaseCommand;
import br.com.calbetor.viewcontroller.ProjectActivity;

public class UpdatePasswordCommand extends BaseCommand<UpdatePasswordRequest, UpdatePasswordResponse> {

    public UpdatePasswordCommand(ProjectActivity activity, UpdatePasswordRequest request, @StringRes int rscErrorMessage, TaskListener<UpdatePasswordResponse> listener) {
        super(activity, request, rscErrorMessage, listener);
    }

    /**
     * A new repository is built on every call, so no state carries over between executions.
     */
    public void execute() {
        try {
            new UpdatePasswordRepository(activity, rscErrorMessage, listener).executeStrategy(request);
        } catch (Exception e) {
            UpdatePasswordResponse res = new UpdatePasswordResponse();
            res.exception = e;
            listener.onError(res);
        }
    }
}
