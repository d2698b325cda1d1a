/*
 * Runs a login by passing the request, the fallback error message and the listener to
 * LoginRepository. Any exception thrown while building the repository or starting its strategy
 * goes back to the listener inside a new LoginResponse.
 */
package br.com.teldelia.carroconectado.model.online.login;

import android.ITaskResult;
import android.support.annotation.StringRes;

import br.com.teldelia.carroconectado.model.online.bases.BaseCommand;
import br.com.calbetor.viewcontroller.ProjectActivity;

public class LoginCommand extends BaseCommand<LoginRequest, LoginResponse> {

    public LoginCommand(ProjectActivity activity, LoginRequest loginRequest, @StringRes int rscErrorMessage,
                        ITaskResult<LoginResponse> listener) {
        super(activity, loginRequest, rscErrorMessage, listener);
    }

    @Override
    public void execute() {
       try {
           new LoginRepository(activity, rscErrorMessage, listener).executeStrategy(request);

       } catch (Exception e) {
            LoginResponse response = new LoginResponse();
            // The cause rides on the response, so the listener handles setup failures through the
            // same onError path as network failures.
            response.exception = e;
            listener.onError(response);
        }
    }
}
