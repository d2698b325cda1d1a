/*
 * Fetches the vehicle's last known position from either a bundled JSON mock or the server, and
 * delivers it to the task listener. fromMock reads the asset on a background task after a short
 * pause, and fromWS posts the request with the current user's token and selected vehicle id as
 * headers. Both paths apply the same check: a null response, or one flagged as an error, becomes a
 * ServiceException. Its message comes from the server's error code when present, otherwise from
 * the caller's fallback resource. Only a good response reaches onUpdateView.
 */
package br.com.teldelia.carroconectado.model.online.lastvehiclelocation;

import android.AssetUtils;
import android.ServiceException;
import android.av;
import android.JsonUtils;
import android.OfflineTask;
import android.StringUtils;
import android.support.annotation.StringRes;

import br.com.teldelia.carroconectado.CEABSApplication;
import br.com.teldelia.carroconectado.R;
import br.com.teldelia.carroconectado.model.local.vo.UserVO;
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

public class LastVehicleLocationRepository extends BaseRepository<LastVehicleLocationRequest, LastVehicleLocationResponse> {

    public LastVehicleLocationRepository(ProjectActivity activity, @StringRes int rscErrorMessage, av<LastVehicleLocationResponse> listener) {
        super(activity, rscErrorMessage, listener);
    }

    @Override
    protected void fromMock() {
        activity.startAsyncOffline(new OfflineTask() {

            // Filled by onExecute, then read by onUpdateView or replaced by onAnyError.
            LastVehicleLocationResponse response;

            @Override
            public boolean onAnyError(Exception e) {
                response = new LastVehicleLocationResponse();
                response.exception = e;
                iTaskResult.onError(response);
                return true;
            }

            @Override
            public void onExecute() throws IOException, InterruptedException {

                Thread.sleep(500);

                // The asset path is built from the class name, giving
                // mocks/responses/LastVehicleLocationResponse.json.
                String json = AssetUtils.readAsset(activity, "mocks/responses/" + LastVehicleLocationResponse.class.getSimpleName() + ".json");

                // This date pattern matches the one given to OkHttpModel in fromWS, so mock JSON
                // and live JSON parse dates the same way.
                Gson gson = new GsonBuilder().setDateFormat("yyyy-MM-dd'T'HH:mm:ss").create();

                response = gson.fromJson(json, LastVehicleLocationResponse.class);
            }

            @Override
            public void onPreExecute() {
                iTaskResult.onPreExecute();
            }

            @Override
            public void onUpdateView() {

                // This only applies when the mock JSON already sets the error flag. nextInt(30)
                // yields 0 to 29, so the error is kept only on a draw of 0, about 1 in 30; a draw
                // of 17, for example, clears it and the mock succeeds.
                if (response != null && response.isError()) {
                    Random r = new Random();
                    int randomError = r.nextInt(30);

                    //Comportamento: alterar o percentual  para  simular o error
                    response.setError(randomError == 0);
                }


                if (response == null) {
                    throw new ServiceException(activity.getStringFromId(rscErrorMessage));
                } else if (response.isError()) {
                    // translateMessage maps the server's error code to a string resource; when
                    // there is no code, the caller's rscErrorMessage is shown instead.
                    throw new ServiceException(activity.getStringFromId(response.getErrorMessageCode() != null ? ServerMessagesUtils.translateMessage(response.getErrorMessageCode()) : rscErrorMessage));

                } else {
                    iTaskResult.onUpdateView(response);
                }
            }
        });
    }

    @Override
    protected void fromWS(LastVehicleLocationRequest request) throws IllegalAccessException {
        // A current user must be loaded, because its token and selected vehicle id feed the
        // request headers below.
        UserVO userVO = CEABSApplication.getInstance().getCurrentUser();

        // Posts the request as JSON to the last-position endpoint, parsing dates as
        // yyyy-MM-dd'T'HH:mm:ss and passing the cache-control value that
        // OkHttpModel.getCacheControl(60) builds.
        new OkHttpModel<>(new OkHttpModel.OkHttpModelResponse<LastVehicleLocationResponse>() {


            @Override
            public void onComplete(LastVehicleLocationResponse response) {

                try {
                    if (response == null) {
                        throw new ServiceException(activity.getStringFromId(rscErrorMessage));
                    } else if (response.isError()) {
                        throw new ServiceException(activity.getStringFromId(response.getErrorMessageCode() != null ? ServerMessagesUtils.translateMessage(response.getErrorMessageCode()) : rscErrorMessage));

                    } else {

                        // When the address is empty, a localized prompt to open the map is stored
                        // as a temporary address, so the view still has text to show.
                        if(StringUtils.isEmpty(response.getAddress())){

                            response.setTempAddress(activity.getStringFromId(R.string.last_user_position_maps_click_to_see_on_map));
                        }

                        iTaskResult.onUpdateView(response);
                    }
                }catch (Exception e){

                    // A null response still needs an object to carry the exception, so one is
                    // created before reporting.
                    if(response == null)
                        response = new LastVehicleLocationResponse();

                    response.exception =  e;

                    // Goes through this callback's own onError, so server-flagged failures and
                    // local failures reach iTaskResult the same way.
                    onError(response);
                }
            }

            @Override
            public void onError(LastVehicleLocationResponse response) {
                iTaskResult.onError(response);
            }

        }, activity, URL.getServerAddress() + URL.LAST_POSITION, OnlineHeaders.getHeadersTrackableObjId(userVO.getToken(), userVO.getSelectedVehicleId()),
                JsonUtils.toJson(request), LastVehicleLocationResponse.class, "yyyy-MM-dd'T'HH:mm:ss", OkHttpModel.getCacheControl(60)).execute();
    }


    @Override
    protected int strategyType() {
        // Returns 2 when MockUtils reports mocks enabled for this activity and 4 otherwise; these
        // are the only two values.
        return MockUtils.isMockEnable(activity) ? 2 : 4;
    }


}
