/*
 * Loads the trip list from a bundled JSON file when mock mode is on, or from the web service
 * otherwise, and reports through iTaskResult. Both paths turn a null or error-flagged response
 * into a ServiceException. Its message is the translated server error code, or the rscErrorMessage
 * string when there is no code, and it ends up inside a TripsResponse passed to
 * iTaskResult.onError. The web path also rejects an empty trip list.
 */
package br.com.teldelia.carroconectado.model.online.trips;

import android.AsyncTaskCallback;
import android.FileUtils;
import android.JsonUtils;
import android.CollectionUtils;
import android.ServiceException;
import android.av;
import android.support.annotation.StringRes;

import br.com.teldelia.carroconectado.CEABSApplication;
import br.com.teldelia.carroconectado.model.local.vo.UserVO;
import br.com.teldelia.carroconectado.model.online.bases.BaseRepository;
import br.com.teldelia.carroconectado.model.online.bases.OnlineHeaders;
import br.com.teldelia.carroconectado.utils.MockUtils;
import br.com.teldelia.carroconectado.utils.ServerMessagesUtils;
import br.com.calbetor.viewcontroller.ProjectActivity;

import com.ceabs.library.okhttpmodel.OkHttpModel;
import com.google.gson.GsonBuilder;

import java.io.IOException;
import java.util.Random;

public class TripsRepository extends BaseRepository<TripsRequest, TripsResponse> {

    public TripsRepository(ProjectActivity activity, @StringRes int rscErrorMessage, av<TripsResponse> listener) {
        super(activity, rscErrorMessage, listener);
    }

    @Override
    protected int strategyType() {
        // 2: mock data, 4: web service
        return MockUtils.isMockEnable(activity) ? 2 : 4;
    }

    @Override
    protected void fromMock() {
        activity.startAsyncOffline(new AsyncTaskCallback() {

            TripsResponse response;

            @Override
            public void onPreExecute() {
                iTaskResult.onPreExecute();
            }

            @Override
            public void onExecute() throws IOException, InterruptedException {
                // Half-second delay before reading mocks/responses/TripsResponse.json, a path
                // built from the class's simple name.
                Thread.sleep(500);
                String responseText = FileUtils.readFile(activity, "mocks/responses/" + TripsResponse.class.getSimpleName() + ".json");
                // Uses the same date pattern as the web call; Gson returns null for an empty file,
                // which the null check in onUpdateView reports with the default message.
                response = new GsonBuilder().setDateFormat("yyyy-MM-dd'T'HH:mm:ss").create().fromJson(responseText, TripsResponse.class);
            }

            @Override
            public void onUpdateView() {
                // An error-flagged mock stays an error only when nextInt(30) returns 0, about 1
                // call in 30; the other 29 outcomes clear the flag and show the mock data as
                // success.
                if (response != null && response.isError()) {
                    int i = new Random().nextInt(30);
                    response.setError(i == 0);
                }
                if (response == null)
                    throw new ServiceException(activity.getStringFromId(rscErrorMessage));
                if (response.isError()) {
                    throw new ServiceException(activity.getStringFromId(response.getErrorMessageCode() != null ? ServerMessagesUtils.translateMessage(response.getErrorMessageCode()) : rscErrorMessage));
                } else {
                    iTaskResult.onUpdateView(response);
                }
            }

            @Override
            public boolean onAnyError(Exception e) {
                // Discards any parsed data and forwards a fresh response holding only the
                // exception.
                response = new TripsResponse();
                response.exception = e;
                iTaskResult.onError(response);
                return true;
            }
        });
    }

    @Override
    protected void fromWS(TripsRequest request) throws IllegalAccessException {
        // The current user supplies the token and selected vehicle id for the headers; a null user
        // throws NullPointerException while the call is being built, before any request is sent.
        UserVO userVO = CEABSApplication.getInstance().getCurrentUser();
        // Sends the request as JSON to the server address plus URL.TRIPS with the user headers,
        // parses dates with the mock's pattern and passes 60 to getCacheControl.
        new OkHttpModel<TripsResponse>(new OkHttpModel.OkHttpModelResponse<TripsResponse>() {

            @Override
            public void onComplete(TripsResponse response) {
                try {
                    if (response == null) {
                        throw new ServiceException(activity.getStringFromId(rscErrorMessage));
                    }
                    if (response.isError()) {
                        throw new ServiceException(activity.getStringFromId(response.getErrorMessageCode() != null ? ServerMessagesUtils.translateMessage(response.getErrorMessageCode()) : rscErrorMessage));
                    }
                    // A null or empty trip list counts as failure and is reported with the default
                    // message.
                    if (CollectionUtils.isEmpty(response.getTrips()))
                        throw new ServiceException(activity.getStringFromId(rscErrorMessage));

                    iTaskResult.onUpdateView(response);
                } catch (Exception e) {
                    // A null response still needs a carrier for the exception, so a blank one is
                    // created before routing through onError to iTaskResult.onError.
                    if (response == null) response = new TripsResponse();
                    response.exception = e;
                    onError(response);
                }
            }

            @Override
            public void onError(TripsResponse response) {
                iTaskResult.onError(response);
            }
        }, activity, URL.getServerAddress() + URL.TRIPS, OnlineHeaders.getHeadersTrackableObjId(userVO.getToken(), userVO.getSelectedVehicleId()), JsonUtils.toJson(request), TripsResponse.class, "yyyy-MM-dd'T'HH:mm:ss", OkHttpModel.getCacheControl(60)).execute();
    }
}
