/*
 * Runs a password reset by creating a ResetPasswordRepository with the inherited activity, error
 * message resource and listener, then starting its strategy with the request.
 */
package br.com.teldelia.carroconectado.model.online.resetpassword;

import android.ITaskResult;
import android.support.annotation.StringRes;

import br.com.teldelia.carroconectado.model.online.bases.BaseCommand;
import br.com.calbetor.viewcontroller.ProjectActivity;

public class ResetPasswordCommand extends BaseCommand<ResetPasswordRequest, ResetPasswordResponse> {

    public ResetPasswordCommand(ProjectActivity activity, ResetPasswordRequest request, @StringRes int rscErrorMessage, ITaskResult<ResetPasswordResponse> iTaskResult) {
        super(activity, request, rscErrorMessage, iTaskResult);
    }

    public void execute() {
        try {
            new ResetPasswordRepository(activity, rscErrorMessage, listener).executeStrategy(request);
        } catch (Exception e) {
            // A synchronous failure while creating or starting the repository is not rethrown. It
            // reaches the listener's onError inside an otherwise empty ResetPasswordResponse.
            ResetPasswordResponse response = new ResetPasswordResponse();
            response.exception = e;
            listener.onError(response);
        }
    }
}
