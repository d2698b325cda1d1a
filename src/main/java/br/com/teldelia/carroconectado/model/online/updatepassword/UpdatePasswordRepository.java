/*
 * Performs the password update either from a bundled mock (fromMock) or over HTTP (fromWS), and
 * reports the outcome through iTaskResult. Both paths check the result the same way. A null
 * response raises a ServiceException with the caller's fallback message. A response flagged as an
 * error raises one with the server's translated message code, or with the fallback when no code is
 * given. Only a response that passes both checks reaches onUpdateView.
 */
package br.com.teldelia.carroconectado.model.online.updatepassword;

import android.AssetUtils;
import android.ServiceException;
import android.OfflineTask;
import android.av;
import android.JsonUtils;
import android.support.annotation.StringRes;

import br.com.teldelia.carroconectado.CEABSApplication;
import br.com.teldelia.carroconectado.model.online.bases.BaseRepository;
import br.com.teldelia.carroconectado.model.online.bases.OnlineHeaders;
import br.com.teldelia.carroconectado.utils.MockUtils;
import br.com.teldelia.carroconectado.utils.ServerMessagesUtils;
import br.com.calbetor.viewcontroller.ProjectActivity;

import com.ceabs.library.okhttpmodel.OkHttpModel;
import com.google.gson.GsonBuilder;

import java.io.IOException;
import java.util.Map;
import java.util.Random;

public class UpdatePasswordRepository extends BaseRepository<UpdatePasswordRequest, UpdatePasswordResponse> {

    public UpdatePasswordRepository(ProjectActivity activity, @StringRes int rscErrorMessage, av<UpdatePasswordResponse> listener) {
        super(activity, rscErrorMessage, listener);
    }

    @Override
    protected void fromMock() {
        activity.startAsyncOffline(new OfflineTask() {

            // Shared between onExecute and onUpdateView; if parsing yields nothing it stays null,
            // and onUpdateView turns that into the fallback error.
            UpdatePasswordResponse response;

            // Wraps the failure in a new response that carries the exception and reports it
            // through onError.
            @Override
            public boolean onAnyError(Exception e) {
                response = new UpdatePasswordResponse();
                response.exception = e;
                iTaskResult.onError(response);
                return true;
            }

            @Override
            public void onExecute() throws IOException, InterruptedException {
                Thread.sleep(500);
                // The path is built from the class's simple name, giving
                // mocks/responses/UpdatePasswordResponse.json, so renaming the class also means
                // renaming the asset.
                String content = AssetUtils.readAsset(activity, "mocks/responses/" + UpdatePasswordResponse.class.getSimpleName() + ".json");
                response = new GsonBuilder()
                        .setDateFormat("yyyy-MM-dd'T'HH:mm:ss")
                        .create().fromJson(content, UpdatePasswordResponse.class);
            }

            @Override
            public void onPreExecute() {
                iTaskResult.onPreExecute();
            }

            @Override
            public void onUpdateView() {
                // a mocked error is kept only once in 30 calls
                if (response != null && response.isError()) {
                    Random r = new Random();
                    int value = r.nextInt(30);
                    // value is 0 with probability 1/30, and only then does an error-flagged mock
                    // stay an error; a mock that is not flagged as an error is never changed.
                    response.setError(value == 0);
                }

                if (response == null)
                    throw new ServiceException(activity.getStringFromId(rscErrorMessage));

                // Both branches feed getStringFromId, so translateMessage must yield a string
                // resource id, just as rscErrorMessage is.
                if (response.isError())
                    throw new ServiceException(activity.getStringFromId(response.getErrorMessageCode() != null ? ServerMessagesUtils.translateMessage(response.getErrorMessageCode()) : rscErrorMessage));

                iTaskResult.onUpdateView(response);
            }
        });
    }

    @Override
    protected void fromWS(UpdatePasswordRequest request) throws IllegalAccessException {

        OkHttpModel.OkHttpModelResponse<UpdatePasswordResponse> okHttpModelResponse
                = new OkHttpModel.OkHttpModelResponse<UpdatePasswordResponse>() {
            @Override
            public void onComplete(UpdatePasswordResponse response) {
                // Exceptions from the checks and from onUpdateView itself are caught alike and
                // routed to onError.
                try {
                    if (response == null)
                        throw new ServiceException(activity.getStringFromId(rscErrorMessage));

                    if (response.isError())
                        throw new ServiceException(activity.getStringFromId(response.getErrorMessageCode() != null ? ServerMessagesUtils.translateMessage(response.getErrorMessageCode()) : rscErrorMessage));

                    iTaskResult.onUpdateView(response);
                } catch (Exception e) {
                    // A null server response is replaced by an empty one so the exception has an
                    // object to ride on.
                    if (response == null)
                        response = new UpdatePasswordResponse();
                    response.exception = e;

                    onError(response);
                }
            }

            @Override
            public void onError(UpdatePasswordResponse baseResponse) {
                iTaskResult.onError(baseResponse);
            }
        };

        String url = BaseRepository.URL.getServerAddress() + BaseRepository.URL.UPDATE_PASSWORD;

        String jsonRequest = JsonUtils.toJson(request);

        // A logged-in user is required: a null current user throws here before any request is
        // sent.
        Map<String, String> headers = OnlineHeaders.getHeadersToken(CEABSApplication.getInstance().getCurrentUser().getToken());

        // The date pattern matches the Gson setting on the mock path, so both paths parse dates
        // the same way.
        OkHttpModel<UpdatePasswordResponse> okHttpModel = new OkHttpModel<>(
                okHttpModelResponse,
                activity,
                url,
                headers,
                jsonRequest,
                UpdatePasswordResponse.class,
                "yyyy-MM-dd'T'HH:mm:ss");

        okHttpModel.execute();
    }

    @Override
    protected int strategyType() {
        int strategyType;
        // mock data when enabled, otherwise the web service
        if (MockUtils.isMockEnable(activity)) {
            strategyType = 2;
        } else {
            strategyType = 4;
        }
        return strategyType;
    }
}
