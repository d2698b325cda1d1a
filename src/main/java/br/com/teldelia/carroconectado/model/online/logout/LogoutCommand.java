/*
 * Runs a logout by building a new LogoutRepository from the inherited activity, error message
 * resource and listener, then passing it the request. A fresh repository is created on every
 * execute.
 */
package br.com.teldelia.carroconectado.model.online.logout;

import android.ITaskResult;
import android.support.annotation.StringRes;

import br.com.teldelia.carroconectado.model.online.bases.BaseCommand;
import br.com.calbetor.viewcontroller.ProjectActivity;

public class LogoutCommand extends BaseCommand<LogoutRequest, LogoutResponse> {

    public LogoutCommand(ProjectActivity activity, LogoutRequest request, @StringRes int rscErrorMessage, ITaskResult<LogoutResponse> iTaskResult) {
        super(activity, request, rscErrorMessage, iTaskResult);
    }

    public void execute() {
        try {
            new LogoutRepository(activity, rscErrorMessage, listener).executeStrategy(request);
        } catch (Exception e) {
            // Anything thrown synchronously while building or starting the repository is wrapped
            // in an empty LogoutResponse carrying the exception. The listener then receives it
            // through onError instead of the caller getting a thrown exception.
            LogoutResponse response = new LogoutResponse();
            response.exception = e;
            listener.onError(response);
        }
    }
}
