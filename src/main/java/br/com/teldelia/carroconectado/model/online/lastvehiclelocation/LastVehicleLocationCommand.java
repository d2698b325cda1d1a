/*
 * Runs the last-vehicle-location request by handing the request, the fallback error message and
 * the listener to LastVehicleLocationRepository. Any exception that escapes the repository's
 * constructor or executeStrategy is reported to the same listener as an error response.
 */
package br.com.teldelia.carroconectado.model.online.lastvehiclelocation;

import android.ITaskResult;
import android.support.annotation.StringRes;

import br.com.teldelia.carroconectado.model.online.bases.BaseCommand;
import br.com.calbetor.viewcontroller.ProjectActivity;

public class LastVehicleLocationCommand extends BaseCommand<LastVehicleLocationRequest, LastVehicleLocationResponse> {

    public LastVehicleLocationCommand(ProjectActivity activity, LastVehicleLocationRequest lastVehicleLocationRequest, @StringRes int rscErrorMessage,
                                      ITaskResult<LastVehicleLocationResponse> listener) {
        super(activity, lastVehicleLocationRequest, rscErrorMessage, listener);
    }

    @Override
    public void execute() {
       try {
           new LastVehicleLocationRepository(activity, rscErrorMessage, listener).executeStrategy(request);

       } catch (Exception e) {
            // A fresh response is built because no server response exists yet, so the listener
            // still receives its usual type with the cause attached.
            LastVehicleLocationResponse response = new LastVehicleLocationResponse();
            response.exception = e;
            listener.onError(response);
        }
    }
}
