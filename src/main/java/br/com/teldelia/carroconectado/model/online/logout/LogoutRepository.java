/*
 * Gets a logout result either from a bundled JSON mock or from the server, and reports it through
 * the result callback given to the constructor. strategyType says which source applies. In mock
 * mode an OfflineTask keeps the parsed reply in its response field, which onExecute fills and
 * onUpdateView checks. In server mode OkHttpModel calls the logout endpoint with the current
 * user's token and an empty parameter map, and onComplete checks the reply. On both paths, a null
 * reply or one flagged as an error becomes a ServiceException with a translated message.
 */
package br.com.teldelia.carroconectado.model.online.logout;

import android.FileUtils;
import android.av;
import android.OfflineTask;
import android.ServiceException;
import android.support.annotation.StringRes;

import br.com.teldelia.carroconectado.CEABSApplication;
import br.com.teldelia.carroconectado.R;
import br.com.teldelia.carroconectado.model.online.bases.BaseRepository;
import br.com.teldelia.carroconectado.model.online.bases.OnlineHeaders;
import br.com.teldelia.carroconectado.utils.MockUtils;
import br.com.teldelia.carroconectado.utils.ServerMessagesUtils;
import br.com.calbetor.viewcontroller.ProjectActivity;

import com.ceabs.library.okhttpmodel.OkHttpModel;
import com.google.gson.GsonBuilder;

import java.io.IOException;
import java.util.HashMap;
import java.util.Random;

public class LogoutRepository extends BaseRepository<LogoutRequest, LogoutResponse> {

    public LogoutRepository(ProjectActivity activity, @StringRes int rscErrorMessage, av<LogoutResponse> iTaskResult) {
        super(activity, rscErrorMessage, iTaskResult);
    }

    @Override
    protected void fromMock() {
        activity.startAsyncOffline(new OfflineTask() {
            // Shared by the task's callbacks: onExecute assigns the parsed mock, onAnyError
            // replaces it with an error response, and onUpdateView checks it and delivers it.
            LogoutResponse response;

            @Override
            public boolean onAnyError(Exception e) {
                // The new response holds only the exception, so the callback gets the same type on
                // failure as on success.
                response = new LogoutResponse();
                response.exception = e;
                iTaskResult.onError(response);
                return true;
            }

            @Override
            public void onExecute() throws IOException, InterruptedException {
                // Delays the mock reply by 500 ms; an interruption of the sleep is declared by
                // this method, not handled.
                Thread.sleep(500);
                // Resolves to "mocks/responses/LogoutResponse.json", so renaming the response
                // class also means renaming the asset.
                String contents = FileUtils.readFile(activity, "mocks/responses/" + LogoutResponse.class.getSimpleName() + ".json");
                // Uses the same date pattern that fromWS gives OkHttpModel, so dated fields parse
                // the same way in both modes.
                response = new GsonBuilder()
                        .setDateFormat("yyyy-MM-dd'T'HH:mm:ss")
                        .create()
                        .fromJson(contents, LogoutResponse.class);
            }

            @Override
            public void onPreExecute() {
                iTaskResult.onPreExecute();
            }

            @Override
            public void onUpdateView() {

                // An error-flagged mock stays an error only when nextInt(30), which ranges over 0
                // to 29, returns 0, about one run in 30. The other 29 values clear the flag. A
                // mock without the flag is never turned into an error.
                if (response != null && response.isError()) {

                    Random random = new Random();
                    int i = random.nextInt(30);
                    response.setError(i == 0);

                }

                // A missing or failed reply throws before the success callback is reached.
                if (response == null) {
                    throw new ServiceException(activity.getStringFromId(rscErrorMessage));
                } else if (response.isError()) {
                    // When an error code is present, translateMessage maps it to a string resource
                    // id; otherwise the constructor's rscErrorMessage is shown.
                    throw new ServiceException(activity.getStringFromId(response.getErrorMessageCode() != null ? ServerMessagesUtils.translateMessage(response.getErrorMessageCode()) : rscErrorMessage));
                }

                iTaskResult.onUpdateView(response);
            }
        });
    }

    @Override
    protected void fromWS(final LogoutRequest request) throws IllegalAccessException {
        // The URL joins the server address with the logout path. The headers are built from the
        // current user's token at call time; if getCurrentUser returns null, this method throws
        // before any request is made.
        OkHttpModel<LogoutResponse> okHttpModel = new OkHttpModel<>(new OkHttpModel.OkHttpModelResponse<LogoutResponse>() {
            @Override
            public void onComplete(LogoutResponse logoutResponse) {
                try {
                    if (logoutResponse == null) {
                        // For both a null reply and an error without a code, this path shows the
                        // settings logout error label, not the constructor's rscErrorMessage.
                        throw new ServiceException(activity.getStringFromId(R.string.settings_logout_error_label));
                    } else {
                        if (logoutResponse.isError()) {
                            throw new ServiceException(activity.getStringFromId(logoutResponse.getErrorMessageCode() != null ? ServerMessagesUtils.translateMessage(logoutResponse.getErrorMessageCode()) : R.string.settings_logout_error_label));
                        } else {
                            iTaskResult.onUpdateView(logoutResponse);
                        }
                    }
                } catch (Exception e) {
                    // The catch also receives exceptions thrown by iTaskResult.onUpdateView, so a
                    // failure inside the success callback is reported through onError too. A null
                    // reply is replaced so the exception has a carrier.
                    if (logoutResponse == null) logoutResponse = new LogoutResponse();
                    logoutResponse.exception = e;
                    onError(logoutResponse);
                }
            }

            @Override
            public void onError(LogoutResponse response) {
                iTaskResult.onError(response);
            }
        }, activity, URL.getServerAddress() + URL.LOGOUT, OnlineHeaders.getHeadersToken(CEABSApplication.getInstance().getCurrentUser().getToken()), new HashMap<String, String>(), LogoutResponse.class, "yyyy-MM-dd'T'HH:mm:ss");
        okHttpModel.execute();
    }

    @Override
    protected int strategyType() {
        // 2 = mock strategy, 4 = web service strategy
        return MockUtils.isMockEnable(activity) ? 2 : 4;
    }

}
