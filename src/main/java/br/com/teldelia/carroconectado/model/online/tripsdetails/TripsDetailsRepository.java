/*
 * Loads the details of a single trip, identified by the request's id, from a bundled JSON file in
 * mock mode or from the web service otherwise, and reports through iTaskResult. Both paths turn a
 * null or error-flagged response into a ServiceException. Its message is the translated server
 * code or the rscErrorMessage string, and it is delivered inside a TripsDetailsResponse to
 * iTaskResult.onError. No other content check is made.
 */
package br.com.teldelia.carroconectado.model.online.tripsdetails;

import android.AsyncTaskCallback;
import android.FileUtils;
import android.JsonUtils;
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
import java.text.MessageFormat;
import java.util.Random;

public class TripsDetailsRepository extends BaseRepository<TripsDetailsRequest, TripsDetailsResponse> {

    public TripsDetailsRepository(ProjectActivity activity, @StringRes int rscErrorMessage, av<TripsDetailsResponse> listener) {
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

            TripsDetailsResponse response;

            @Override
            public void onPreExecute() {
                iTaskResult.onPreExecute();
            }

            @Override
            public void onExecute() throws IOException, InterruptedException {
                // Half-second delay before reading mocks/responses/TripsDetailsResponse.json, a
                // name built from the class's simple name.
                Thread.sleep(500);
                String responseText = FileUtils.readFile(activity, "mocks/responses/" + TripsDetailsResponse.class.getSimpleName() + ".json");
                // Gson returns null for an empty file, which onUpdateView then reports with the
                // default message.
                response = new GsonBuilder().setDateFormat("yyyy-MM-dd'T'HH:mm:ss").create().fromJson(responseText, TripsDetailsResponse.class);
            }

            @Override
            public void onUpdateView() {
                // An error-flagged mock remains an error only when nextInt(30) is 0, so about 29
                // of 30 calls show the mock data instead.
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
                // Discards any parsed data and sends a fresh response that holds only the
                // exception.
                response = new TripsDetailsResponse();
                response.exception = e;
                iTaskResult.onError(response);
                return true;
            }
        });
    }

    @Override
    protected void fromWS(TripsDetailsRequest request) throws IllegalAccessException {
        // The token and selected vehicle id for the headers come from the current user. A null
        // user throws NullPointerException while the call is being built, before it starts.
        UserVO userVO = CEABSApplication.getInstance().getCurrentUser();
        // The URL is the server address plus URL.TRIPS_DETAILS, whose placeholder MessageFormat
        // fills with request.getId(). The request is also sent as the JSON body, and 60 * 2 (120),
        // twice the trip list's value, is passed to getCacheControl.
        new OkHttpModel<TripsDetailsResponse>(new OkHttpModel.OkHttpModelResponse<TripsDetailsResponse>() {

            @Override
            public void onComplete(TripsDetailsResponse response) {
                try {
                    if (response == null) {
                        throw new ServiceException(activity.getStringFromId(rscErrorMessage));
                    }
                    if (response.isError()) {
                        throw new ServiceException(activity.getStringFromId(response.getErrorMessageCode() != null ? ServerMessagesUtils.translateMessage(response.getErrorMessageCode()) : rscErrorMessage));
                    }

                    iTaskResult.onUpdateView(response);
                } catch (Exception e) {
                    // Creates a blank carrier when the response was null, so the exception can
                    // still reach onError.
                    if (response == null) response = new TripsDetailsResponse();
                    response.exception = e;
                    onError(response);
                }
            }

            @Override
            public void onError(TripsDetailsResponse response) {
                iTaskResult.onError(response);
            }
        }, activity, URL.getServerAddress() + MessageFormat.format(URL.TRIPS_DETAILS, request.getId()), OnlineHeaders.getHeadersTrackableObjId(userVO.getToken(), userVO.getSelectedVehicleId()), JsonUtils.toJson(request), TripsDetailsResponse.class, "yyyy-MM-dd'T'HH:mm:ss", OkHttpModel.getCacheControl(60 * 2)).execute();
    }
}
