/*
 * Starts loading the trip list by handing the request to a new TripsRepository, which picks mock
 * or web-service data and answers the listener. An exception thrown while setting that up is
 * wrapped in a fresh TripsResponse and sent to listener.onError.
 */
package br.com.teldelia.carroconectado.model.online.trips;

import android.TaskListener;
import android.support.annotation.StringRes;

import br.com.teldelia.carroconectado.model.online.bases.BaseCommand;
import br.com.calbetor.viewcontroller.ProjectActivity;

public class TripsCommand extends BaseCommand<TripsRequest, TripsResponse> {

    public TripsCommand(ProjectActivity activity, TripsRequest request, @StringRes int rscErrorMessage, TaskListener<TripsResponse> listener) {
        super(activity, request, rscErrorMessage, listener);
    }

    public void execute() {
        try {
            new TripsRepository(activity, rscErrorMessage, listener).executeStrategy(request);
        } catch (Exception e) {
            TripsResponse response = new TripsResponse();
            response.exception = e;
            listener.onError(response);
        }
    }
}
