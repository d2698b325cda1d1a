/*
 * Starts loading one trip's details by passing the request to a new TripsDetailsRepository, which
 * picks mock or web-service data and answers the listener. An exception thrown while setting that
 * up is wrapped in a TripsDetailsResponse and sent to listener.onError.
 */
package br.com.teldelia.carroconectado.model.online.tripsdetails;

import android.TaskListener;
import android.support.annotation.StringRes;

import br.com.teldelia.carroconectado.model.online.bases.BaseCommand;
import br.com.calbetor.viewcontroller.ProjectActivity;

public class TripsDetailsCommand extends BaseCommand<TripsDetailsRequest, TripsDetailsResponse> {


    public TripsDetailsCommand(ProjectActivity activity, TripsDetailsRequest request, @StringRes int rscErrorMessage, TaskListener<TripsDetailsResponse> listener) {
        super(activity, request, rscErrorMessage, listener);
    }

    public void execute() {
        try {
            new TripsDetailsRepository(activity, rscErrorMessage, listener).executeStrategy(request);
        } catch (Exception e) {
            TripsDetailsResponse response = new TripsDetailsResponse();
            response.exception = e;
            listener.onError(response);
        }
    }
}
