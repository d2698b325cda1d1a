/*
 * Fetches the driving score by creating a ScoreRepository from the inherited activity, error
 * resource and listener, then running its strategy with the request.
 */
package br.com.teldelia.carroconectado.model.online.score;

import android.ITaskResult;
import android.support.annotation.StringRes;

import br.com.teldelia.carroconectado.model.online.bases.BaseCommand;
import br.com.calbetor.viewcontroller.ProjectActivity;

public class ScoreCommand extends BaseCommand<ScoreRequest, ScoreResponse> {

    public ScoreCommand(ProjectActivity activity, ScoreRequest request, @StringRes int rscErrorMessage, ITaskResult<ScoreResponse> iTaskResult) {
        super(activity, request, rscErrorMessage, iTaskResult);
    }

    public void execute() {
        try {
            new ScoreRepository(activity, rscErrorMessage, listener).executeStrategy(request);
        } catch (Exception e) {
            // If the repository throws while being created or started, the exception is packed
            // into a blank ScoreResponse and delivered to the listener's onError.
            ScoreResponse response = new ScoreResponse();
            response.exception = e;
            listener.onError(response);
        }
    }
}
