/*
 * Performs the login call from either a bundled JSON mock or the server, and reports the outcome
 * to the task listener. The mock path loads an asset on a background task after a short pause; the
 * web path sends the serialized request with the generic headers. Both paths turn a null or
 * error-flagged response into a ServiceException. The message is taken from the server's error
 * code, or from the caller's fallback resource when there is no code. A good response is passed to
 * onUpdateView unchanged.
 */
package br.com.teldelia.carroconectado.model.online.login;

import android.AssetUtils;
import android.ServiceException;
import android.av;
import android.JsonUtils;
import android.OfflineTask;
import android.support.annotation.StringRes;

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

public class LoginRepository extends BaseRepository<LoginRequest, LoginResponse> {

    public LoginRepository(ProjectActivity activity, @StringRes int rscErrorMessage, av<LoginResponse> listener) {
        super(activity, rscErrorMessage, listener);
    }

    @Override
    protected void fromMock() {
        activity.startAsyncOffline(new OfflineTask() {

            // Filled by onExecute, then read by onUpdateView or replaced by onAnyError.
            LoginResponse response;

            @Override
            public boolean onAnyError(Exception e) {
                response = new LoginResponse();
                response.exception = e;
                iTaskResult.onError(response);
                return true;
            }

            @Override
            public void onExecute() throws IOException, InterruptedException {

                Thread.sleep(500);

                // The asset path is built from the class name, giving
                // mocks/responses/LoginResponse.json.
                String json = AssetUtils.readAsset(activity, "mocks/responses/" + LoginResponse.class.getSimpleName() + ".json");

                Gson gson = new GsonBuilder().setDateFormat("yyyy-MM-dd'T'HH:mm:ss").create();

                response = gson.fromJson(json, LoginResponse.class);
            }

            @Override
            public void onPreExecute() {
                iTaskResult.onPreExecute();
            }

            @Override
            public void onUpdateView() {

                // This only applies when the mock file already marks an error. Of the 30 possible
                // draws, 0 keeps the error and any other value, such as 12, clears it, so most
                // mock logins succeed.
                if (response != null && response.isError()) {
                    Random r = new Random();
                    int randomError = r.nextInt(30);

                    //Comportamento: alterar o percentual  para  simular o error
                    response.setError(randomError == 0);
                }


                if (response == null) {
                    throw new ServiceException(activity.getStringFromId(rscErrorMessage));
                } else if (response.isError()) {
                    // A non-null error code is translated to a resource id; otherwise
                    // rscErrorMessage supplies the text.
                    throw new ServiceException(activity.getStringFromId(response.getErrorMessageCode() != null ? ServerMessagesUtils.translateMessage(response.getErrorMessageCode()) : rscErrorMessage));

                } else {
                    iTaskResult.onUpdateView(response);
                }
            }
        });
    }

    @Override
    protected void fromWS(LoginRequest request) throws IllegalAccessException {

        // Unlike the last-location call, login sends OnlineHeaders.getHeaders() with no user token
        // and passes no cache-control value.
        new OkHttpModel<LoginResponse>(new OkHttpModel.OkHttpModelResponse<LoginResponse>() {
            @Override
            public void onComplete(LoginResponse response) {

                try {
                    if (response == null) {
                        throw new ServiceException(activity.getStringFromId(rscErrorMessage));
                    } else if (response.isError()) {
                        throw new ServiceException(activity.getStringFromId(response.getErrorMessageCode() != null ? ServerMessagesUtils.translateMessage(response.getErrorMessageCode()) : rscErrorMessage));

                    } else {
                        iTaskResult.onUpdateView(response);
                    }
                }catch (Exception e){

                    // The response is recreated when missing, so the exception always has a
                    // carrier before onError runs.
                    if(response == null)
                        response = new LoginResponse();

                    response.exception =  e;

                    onError(response);
                }
            }

            @Override
            public void onError(LoginResponse response) {
                iTaskResult.onError(response);
            }
        }, activity, URL.getServerAddress() + URL.LOGIN,
                OnlineHeaders.getHeaders(), JsonUtils.toJson(request),
                LoginResponse.class, "yyyy-MM-dd'T'HH:mm:ss").execute();
    }


    @Override
    protected int strategyType() {
        // Returns 2 when mocks are enabled for this activity and 4 otherwise; these are the only
        // two values.
        return MockUtils.isMockEnable(activity) ? 2 : 4;
    }


}
