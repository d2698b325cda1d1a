/*
 * Loads the user's vehicle list in one of two ways: from a bundled mock JSON asset in fromMock, or
 * from the server through OkHttpModel in fromWS. strategyType reports 2 when MockUtils says mocks
 * are enabled and 4 otherwise. Both paths apply the same checks: a null response or an error flag
 * becomes a ServiceException. Both end in iTaskResult.onUpdateView with the response, or in
 * iTaskResult.onError with a response that carries the exception. fromMock also calls
 * iTaskResult.onPreExecute before its work starts.
 */
package br.com.teldelia.carroconectado.model.online.uservehicles;

import android.ServiceException;
import android.AssetUtils;
import android.CollectionUtils;
import android.JsonUtils;
import android.OfflineTask;
import android.av;
import android.support.annotation.StringRes;

import br.com.teldelia.carroconectado.CEABSApplication;
import br.com.teldelia.carroconectado.model.online.bases.BaseRepository;
import br.com.teldelia.carroconectado.model.online.bases.OnlineHeaders;
import br.com.teldelia.carroconectado.utils.MockUtils;
import br.com.teldelia.carroconectado.utils.ServerMessagesUtils;
import br.com.calbetor.viewcontroller.ProjectActivity;

import com.ceabs.library.okhttpmodel.OkHttpModel;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import java.io.IOException;
import java.util.Random;

public class VehicleListRepository extends BaseRepository<VehicleListRequest, VehicleListResponse> {

    public VehicleListRepository(ProjectActivity activity, @StringRes int rscErrorMessage, av<VehicleListResponse> iTaskResult) {
        super(activity, rscErrorMessage, iTaskResult);
    }

    @Override
    protected void fromMock() {

        // The anonymous task keeps the parsed response in its own field, so onExecute, which reads
        // the asset, and onUpdateView, which delivers the result, work on the same object.
        activity.startAsyncOffline(new OfflineTask() {

            VehicleListResponse response;

            @Override
            public boolean onAnyError(Exception ex) {
				// Any failure throws away whatever was parsed and sends a fresh response that
				// carries only the exception.
				response = new VehicleListResponse();
				response.exception = ex;
				iTaskResult.onError(response);
				return true;
            }

            @Override
            public void onExecute() throws IOException, InterruptedException {

                // Delays the mock result by 500 ms before the asset is read.
                Thread.sleep(500);

				// The asset name comes from the class's simple name, which gives
				// mocks/responses/VehicleListResponse.json.
				String jsonString = AssetUtils.readAsset(activity, "mocks/responses/" + VehicleListResponse.class.getSimpleName() + ".json");
				// Uses the same date pattern as fromWS, so create_date parses the same way from a
				// mock or from the server.
				Gson gson = new GsonBuilder()
						  .setDateFormat("yyyy-MM-dd'T'HH:mm:ss")
						  .create();
				response = gson.fromJson(jsonString, VehicleListResponse.class);

            }

            @Override
            public void onPreExecute() {
                iTaskResult.onPreExecute();
            }

            @Override
            public void onUpdateView() {

                // An error flag from the mock survives only when nextInt(30) returns 0, which is
                // one draw in 30. The other 29 draws clear the flag, and the mock data is
                // delivered as a success.
                if (response != null && response.isError()) {
					Random random = new Random();
					int randomError = random.nextInt(30);
					response.setError(randomError == 0);
				}

				if (response == null)
					throw new ServiceException(activity.getStringFromId(rscErrorMessage));

				// A server error code is turned into a string resource by ServerMessagesUtils;
				// without a code, the caller's rscErrorMessage is used. Unlike fromWS, this path
				// lets an empty vehicle list through.
				if (response.isError())
                    throw new ServiceException(activity.getStringFromId(response.getErrorMessageCode() != null ? ServerMessagesUtils.translateMessage(response.getErrorMessageCode()) : rscErrorMessage));


                iTaskResult.onUpdateView(response);

            }
        });
    }

    /**
     * A null response, an error flag or an empty vehicle list all become a ServiceException. The
     * listener gets onUpdateView only when at least one vehicle came back.
     */
    @Override
    protected void fromWS(VehicleListRequest request) throws IllegalAccessException {

        OkHttpModel.OkHttpModelResponse<VehicleListResponse> okModelResponse = new OkHttpModel.OkHttpModelResponse<VehicleListResponse>() {

            @Override
            public void onComplete(VehicleListResponse response) {

                try {

                    if (response == null)
                        throw new ServiceException(activity.getStringFromId(rscErrorMessage));

                    if (response.isError()) {
                        throw new ServiceException(activity.getStringFromId(response.getErrorMessageCode() != null ? ServerMessagesUtils.translateMessage(response.getErrorMessageCode()) : rscErrorMessage));
                    }

                    if (CollectionUtils.isEmpty(response.getVehiclesList())) {
                        throw new ServiceException(activity.getStringFromId(rscErrorMessage));
                    }

                    iTaskResult.onUpdateView(response);

                } catch (Exception e) {

                    // Keeps the received response, so its other fields reach onError together with
                    // the exception. Only a null response is replaced.
                    if (response == null)
                        response = new VehicleListResponse();

                    response.exception = e;
                    onError(response);
                }
            }

            @Override
            public void onError(VehicleListResponse response) {
                iTaskResult.onError(response);
            }
        };

        // Sends the request, serialized to JSON, to the server address plus USER_VEHICLES, with
        // headers built from the current user's token. Dates in the reply are parsed with the same
        // pattern as in the mock.
        OkHttpModel<VehicleListResponse> okHttpModel = new OkHttpModel<VehicleListResponse>(okModelResponse, activity,
                BaseRepository.URL.getServerAddress() + BaseRepository.URL.USER_VEHICLES,
                OnlineHeaders.getHeadersToken(CEABSApplication.getInstance().getCurrentUser().getToken()),
                JsonUtils.toJson(request), VehicleListResponse.class, "yyyy-MM-dd'T'HH:mm:ss", OkHttpModel.getCacheControl(180));

        okHttpModel.execute();
    }

    @Override
    protected int strategyType() {
        return MockUtils.isMockEnable(activity) ? 2 : 4;
    }


}
