/*
 * Gets a password reset result either from a bundled JSON mock or from the server, and reports it
 * through the callback passed to the constructor. The mock path runs as an OfflineTask whose
 * response field carries the parsed object from onExecute to onUpdateView. The server path sends
 * the mapped request fields with the plain OnlineHeaders.getHeaders(), without a user token. On
 * both paths, a null or error-flagged reply becomes a ServiceException whose message comes from
 * the server's code or from rscErrorMessage.
 */
package br.com.teldelia.carroconectado.model.online.resetpassword;

import android.FileUtils;
import android.av;
import android.OfflineTask;
import android.RequestMapper;
import android.ServiceException;
import android.support.annotation.StringRes;

import br.com.teldelia.carroconectado.model.online.bases.BaseRepository;
import br.com.teldelia.carroconectado.model.online.bases.OnlineHeaders;
import br.com.teldelia.carroconectado.utils.MockUtils;
import br.com.teldelia.carroconectado.utils.ServerMessagesUtils;
import br.com.calbetor.viewcontroller.ProjectActivity;

import com.ceabs.library.okhttpmodel.OkHttpModel;
import com.google.gson.GsonBuilder;

import java.io.IOException;
import java.util.Random;

public class ResetPasswordRepository extends BaseRepository<ResetPasswordRequest, ResetPasswordResponse> {

    public ResetPasswordRepository(ProjectActivity activity, @StringRes int rscErrorMessage, av<ResetPasswordResponse> iTaskResult) {
        super(activity, rscErrorMessage, iTaskResult);
    }

    @Override
    protected void fromMock() {
        activity.startAsyncOffline(new OfflineTask() {
            // Written by onExecute and onAnyError, read by onUpdateView; if it is still null
            // there, the generic message is raised.
            ResetPasswordResponse response;

            @Override
            public boolean onAnyError(Exception e) {
                // Failures are reported as a new response carrying the exception, the same shape
                // callers get on success.
                response = new ResetPasswordResponse();
                response.exception = e;
                iTaskResult.onError(response);
                return true;
            }

            @Override
            public void onExecute() throws IOException, InterruptedException {
                // Delays the mock by 500 ms; an InterruptedException from the sleep is declared,
                // not handled.
                Thread.sleep(500);
                // Resolves to "mocks/responses/ResetPasswordResponse.json", so the asset name
                // follows the class name.
                String contents = FileUtils.readFile(activity, "mocks/responses/" + ResetPasswordResponse.class.getSimpleName() + ".json");
                response = new GsonBuilder()
                        .setDateFormat("yyyy-MM-dd'T'HH:mm:ss")
                        .create()
                        .fromJson(contents, ResetPasswordResponse.class);
            }

            @Override
            public void onPreExecute() {
                iTaskResult.onPreExecute();
            }

            @Override
            public void onUpdateView() {

                // A mock flagged as an error stays so only when nextInt(30) yields 0, one value in
                // 30; otherwise the flag is cleared and the success branch runs.
                if (response != null && response.isError()) {

                    Random random = new Random();
                    int i = random.nextInt(30);
                    response.setError(i == 0);

                }

                if (response == null) {
                    throw new ServiceException(activity.getStringFromId(rscErrorMessage));
                } else if (response.isError()) {
                    // A server message code is mapped by translateMessage to a string resource id;
                    // a reply without a code falls back to rscErrorMessage.
                    throw new ServiceException(activity.getStringFromId(response.getErrorMessageCode() != null ? ServerMessagesUtils.translateMessage(response.getErrorMessageCode()) : rscErrorMessage));
                }

                iTaskResult.onUpdateView(response);

            }
        });
    }

    @Override
    protected void fromWS(final ResetPasswordRequest request) throws IllegalAccessException {
        // RequestMapper.map turns the request into parameters, and the URL joins the server
        // address with the reset path.
        OkHttpModel<ResetPasswordResponse> okHttpModel = new OkHttpModel<>(new OkHttpModel.OkHttpModelResponse<ResetPasswordResponse>() {
            @Override
            public void onComplete(ResetPasswordResponse resetPasswordResponse) {
                try {
                    if (resetPasswordResponse == null) {
                        throw new ServiceException(activity.getStringFromId(rscErrorMessage));
                    } else {
                        if (resetPasswordResponse.isError()) {
                            throw new ServiceException(activity.getStringFromId(resetPasswordResponse.getErrorMessageCode() != null ? ServerMessagesUtils.translateMessage(resetPasswordResponse.getErrorMessageCode()) : rscErrorMessage));
                        } else {
                            iTaskResult.onUpdateView(resetPasswordResponse);
                        }
                    }
                } catch (Exception e) {
                    // Exceptions thrown by iTaskResult.onUpdateView also land here and are
                    // reported through onError. A null reply is replaced so the exception has a
                    // carrier.
                    if (resetPasswordResponse == null) resetPasswordResponse = new ResetPasswordResponse();
                    resetPasswordResponse.exception = e;
                    onError(resetPasswordResponse);
                }
            }

            @Override
            public void onError(ResetPasswordResponse response) {
                iTaskResult.onError(response);
            }
        }, activity, URL.getServerAddress() + URL.RESET_PASSWORD, OnlineHeaders.getHeaders(), RequestMapper.map(request), ResetPasswordResponse.class, "yyyy-MM-dd'T'HH:mm:ss");
        okHttpModel.execute();
    }

    @Override
    protected int strategyType() {
        // 2 = mock strategy, 4 = web service strategy
        return MockUtils.isMockEnable(activity) ? 2 : 4;
    }

}
