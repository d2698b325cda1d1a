/*
 * Runs a vehicle list request by building a VehicleListRepository and calling its executeStrategy
 * with the stored request. An exception thrown while building or starting it is wrapped in a new
 * VehicleListResponse and passed to the listener's onError.
 */
package br.com.teldelia.carroconectado.model.online.uservehicles;

import android.TaskListener;
import android.support.annotation.StringRes;

import br.com.teldelia.carroconectado.model.online.bases.BaseCommand;
import br.com.calbetor.viewcontroller.ProjectActivity;

public class VehicleListCommand extends BaseCommand<VehicleListRequest, VehicleListResponse> {

    public VehicleListCommand(ProjectActivity activity, VehicleListRequest request, @StringRes int rscErrorMessage, TaskListener<VehicleListResponse> iTaskResult) {
        super(activity, request, rscErrorMessage, iTaskResult);
    }

    public void execute() {

        try {

            // A new repository is built on each call, so no repository state carries from one
            // execution to the next.
            new VehicleListRepository(activity, rscErrorMessage, listener).executeStrategy(request);

        } catch (Exception exception) {
            VehicleListResponse response = new VehicleListResponse();
            response.exception = exception;
            listener.onError(response);
        }
    }

}
