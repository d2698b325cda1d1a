/*
 * Gets the driving score either from a bundled JSON mock or from the server, and reports it
 * through the callback passed to the constructor. In mock mode an OfflineTask parses the asset
 * into its response field in onExecute and validates it in onUpdateView. In server mode the
 * current user supplies both the token and the selected vehicle id for the headers, and the
 * request is mapped into parameters. On both paths, a null reply or one flagged as an error
 * becomes a ServiceException before any success callback.
 */
package br.com.teldelia.carroconectado.model.online.score;

import android.FileUtils;
import android.av;
import android.OfflineTask;
import android.RequestMapper;
import android.ServiceException;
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

public class ScoreRepository extends BaseRepository<ScoreRequest, ScoreResponse> {

    public ScoreRepository(ProjectActivity activity, @StringRes int rscErrorMessage, av<ScoreResponse> iTaskResult) {
        super(activity, rscErrorMessage, iTaskResult);
    }

    @Override
    protected void fromMock() {
        activity.startAsyncOffline(new OfflineTask() {
            // Holds the parsed score between onExecute and onUpdateView; onAnyError overwrites it
            // with an error carrier.
            ScoreResponse response;

            @Override
            public boolean onAnyError(Exception e) {
                // Wraps the exception in a new ScoreResponse so the callback gets the same type on
                // failure.
                response = new ScoreResponse();
                response.exception = e;
                iTaskResult.onError(response);
                return true;
            }

            @Override
            public void onExecute() throws IOException, InterruptedException {
                // Waits 500 ms before reading the mock; the sleep's InterruptedException is
                // declared, not handled.
                Thread.sleep(500);
                // Resolves to "mocks/responses/ScoreResponse.json", tied to the class's simple
                // name.
                String contents = FileUtils.readFile(activity, "mocks/responses/" + ScoreResponse.class.getSimpleName() + ".json");
                response = new GsonBuilder()
                        .setDateFormat("yyyy-MM-dd'T'HH:mm:ss")
                        .create()
                        .fromJson(contents, ScoreResponse.class);
            }

            @Override
            public void onPreExecute() {
                iTaskResult.onPreExecute();
            }

            @Override
            public void onUpdateView() {

                // Keeps an error-flagged mock failing only when nextInt(30) returns 0, that is 1
                // of the 30 values 0 to 29. Any other value clears the flag, so most runs reach
                // the success callback.
                if (response != null && response.isError()) {

                    Random random = new Random();
                    int i = random.nextInt(30);
                    response.setError(i == 0);

                }

                if (response == null) {
                    throw new ServiceException(activity.getStringFromId(rscErrorMessage));
                } else if (response.isError()) {
                    // translateMessage converts a server error code to a string resource id;
                    // without a code, rscErrorMessage is used.
                    throw new ServiceException(activity.getStringFromId(response.getErrorMessageCode() != null ? ServerMessagesUtils.translateMessage(response.getErrorMessageCode()) : rscErrorMessage));
                }

                iTaskResult.onUpdateView(response);

            }
        });
    }

    @Override
    protected void fromWS(final ScoreRequest request) throws IllegalAccessException {

        // Read once; its token and selected vehicle id both go into the headers. If this returns
        // null, the next dereference throws before any request is built.
        UserVO user = CEABSApplication.getInstance().getCurrentUser();

        // Unlike the logout and password reset calls, this one also passes
        // OkHttpModel.getCacheControl(120) as a final argument.
        OkHttpModel<ScoreResponse> okHttpModel = new OkHttpModel<>(new OkHttpModel.OkHttpModelResponse<ScoreResponse>() {
            @Override
            public void onComplete(ScoreResponse scoreResponse) {
                try {
                    if (scoreResponse == null) {
                        throw new ServiceException(activity.getStringFromId(rscErrorMessage));
                    } else {
                        if (scoreResponse.isError()) {
                            throw new ServiceException(activity.getStringFromId(scoreResponse.getErrorMessageCode() != null ? ServerMessagesUtils.translateMessage(scoreResponse.getErrorMessageCode()) : rscErrorMessage));
                        } else {
                            iTaskResult.onUpdateView(scoreResponse);
                        }
                    }
                } catch (Exception e) {
                    // Exceptions thrown by iTaskResult.onUpdateView are caught here too and sent
                    // to onError. A null reply is replaced by an empty ScoreResponse to carry the
                    // exception.
                    if (scoreResponse == null) scoreResponse = new ScoreResponse();
                    scoreResponse.exception = e;
                    onError(scoreResponse);
                }
            }

            @Override
            public void onError(ScoreResponse response) {
                iTaskResult.onError(response);
            }
        }, activity, URL.getServerAddress() + URL.SCORE, OnlineHeaders.getHeadersTrackableObjId(user.getToken(), user.getSelectedVehicleId()), RequestMapper.map(request), ScoreResponse.class, "yyyy-MM-dd'T'HH:mm:ss", OkHttpModel.getCacheControl(120));
        okHttpModel.execute();

    }

    @Override
    protected int strategyType() {
        // 2 = mock strategy, 4 = web service strategy
        return MockUtils.isMockEnable(activity) ? 2 : 4;
    }
}
