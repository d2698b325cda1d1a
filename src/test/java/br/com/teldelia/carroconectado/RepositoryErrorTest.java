/*
 * Drives two repository commands against a local reply server and checks that each refusal reaches
 * the callback's onError as a ServiceException with the expected Portuguese message. callback()
 * clears the shared error field and returns a callback that stores the response's exception.
 * awaitError() then runs the main looper until that field is set or twenty seconds pass. Each
 * command is built with a fresh callback() as its argument, so the field is reset before execute()
 * starts the request.
 */
package br.com.teldelia.carroconectado;

import android.CommandCallback;
import android.ServiceException;
import android.os.Looper;

import br.com.calbetor.viewcontroller.ProjectActivity;
import br.com.teldelia.carroconectado.model.online.bases.BaseResponse;
import br.com.teldelia.carroconectado.model.online.login.LoginCommand;
import br.com.teldelia.carroconectado.model.online.login.LoginRequest;
import br.com.teldelia.carroconectado.model.online.login.LoginResponse;
import br.com.teldelia.carroconectado.model.online.uservehicles.VehicleListCommand;
import br.com.teldelia.carroconectado.model.online.uservehicles.VehicleListRequest;
import br.com.teldelia.carroconectado.model.online.uservehicles.VehicleListResponse;
import br.com.teldelia.carroconectado.viewcontrollers.universal.activities.LoginActivity;

import okhttp3.mockwebserver.MockWebServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/** The repositories turn a refusal into the one exception the screens test for, with the server's translated message or the screen's own. */
@RunWith(RobolectricTestRunner.class)
public class RepositoryErrorTest {

    /**
     * Written by the callback when the main looper runs it, and read by awaitError; null means no
     * error has arrived yet.
     */
    private Exception error;

    private <T extends BaseResponse> CommandCallback<T> callback() {
        error = null;
        return new CommandCallback<T>() {
            @Override
            public void onPreExecute() {
            }

            @Override
            public void onUpdateView(T response) {
            }

            @Override
            public boolean onError(T response) {
                error = response.exception;
                return true;
            }
        };
    }

    private Exception awaitError() throws InterruptedException {
        // Polls every 10 ms, idling the main looper each time so that posted results run on this
        // thread; after 20000 ms the loop gives up and the next line throws, because error is
        // still null.
        for (long end = System.currentTimeMillis() + 20000; error == null && System.currentTimeMillis() < end; Thread.sleep(10)) {
            shadowOf(Looper.getMainLooper()).idle();
        }
        // Compares exact classes, so a subclass of ServiceException would not pass.
        assertEquals(ServiceException.class, error.getClass());
        return error;
    }

    @Test
    public void refusalsReachOnErrorAsServiceExceptionWithTheTranslatedOrDefaultMessage() throws Exception {
        // The vehicle list reply succeeds but its list is empty, and the login reply has error
        // true with no message code.
        MockWebServer server = ReplyServer.start("Vehicle/List", "{\"error\":false,\"trackable_object_list\":[]}", "User/Login", "{\"error\":true}");
        ProjectActivity activity = Robolectric.buildActivity(LoginActivity.class).setup().get();
        // An empty list is a refusal, with the screen's message.
        new VehicleListCommand(activity, VehicleListRequest.create(), R.string.select_vehicle_have_no_data, this.<VehicleListResponse>callback()).execute();
        assertEquals("Nenhum veículo encontrado.", awaitError().getMessage());
        // A refusal without a code gets the screen's message.
        new LoginCommand(activity, LoginRequest.create("ana@example.com", "x"), R.string.login_error_general, this.<LoginResponse>callback()).execute();
        assertEquals("Não foi possível entrar.", awaitError().getMessage());
        server.shutdown();
    }
}
