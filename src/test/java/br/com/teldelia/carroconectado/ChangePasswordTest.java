/*
 * Drives Settings' change-password form, first with input that every field refuses and then with
 * valid input. The outcome is checked in three places: the snackbar, the User/UpdatePassword
 * request and the user read back through UserVO. ReplyServer scripts only the login and
 * vehicle-list replies. A second pass shows that later checks compare against the newly stored
 * value, not the one from login.
 */
package br.com.teldelia.carroconectado;

import br.com.teldelia.carroconectado.model.local.vo.UserVO;

import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.concurrent.TimeUnit;

import static br.com.teldelia.carroconectado.ReplyServer.call;
import static br.com.teldelia.carroconectado.ReplyServer.until;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** Settings' change password refuses wrong input under each field, and valid input changes it on the server and in the stored user. */
@RunWith(RobolectricTestRunner.class)
public class ChangePasswordTest {

    @Test
    public void changePasswordRefusesBadInputThenSendsTheNewDigestAndStoresIt() throws Exception {
        // User/UpdatePassword is not named here, so ReplyServer answers it with its default
        // {"error":false}, which the app takes as success.
        MockWebServer server = ReplyServer.start("User/Login", MainSteps.LOGIN, "Vehicle/List", MainSteps.VEHICLES);
        AppHost host = new AppHost().start();
        MainSteps.login(host);
        MainSteps.drawer(host, "Configurações");
        host.tap("Alterar senha");
        // MainSteps.login signed in with carro2024, so carro2025 fails the current-password check.
        // curta77 has 7 characters and differs from outra777, so both new-password fields fail.
        host.type("tilUpdatePassCurrentPassword", "carro2025");
        host.type("tilUpdatePassNewPassword", "curta77");
        host.type("tilUpdatePassNewPasswordConfirmation", "outra777");
        host.tap("tvUpdatePassSend");
        assertTrue(host.screen(), host.screen().contains("tilUpdatePassCurrentPassword error: Senha atual incorreta\n"
                + "  field tilUpdatePassCurrentPassword = \"carro2025\"\n"
                + "  tilUpdatePassNewPassword error: Mínimo de 8 caracteres e senhas iguais\n"
                + "  field tilUpdatePassNewPassword = \"curta77\"\n"
                + "  tilUpdatePassNewPasswordConfirmation error: Mínimo de 8 caracteres e senhas iguais"));

        host.type("tilUpdatePassCurrentPassword", "carro2024");
        host.type("tilUpdatePassNewPassword", "novasenha9");
        host.type("tilUpdatePassNewPasswordConfirmation", "novasenha9");
        host.tap("tvUpdatePassSend");
        String screen = until(host, "snackbar_text: Senha alterada com sucesso.");
        // Success closes the form, so no dialog is left on screen.
        assertFalse(screen, screen.contains("Dialog:"));
        RecordedRequest update;
        // Login and vehicle-list requests were recorded first, so requests are taken in order
        // until the update turns up.
        do update = server.takeRequest(5, TimeUnit.SECONDS); while (!call(update).equals("User/UpdatePassword"));
        // The body carries a fixed 32-character hex value, not the typed novasenha9.
        assertEquals("{\"password\":\"" + "ef72a732d60b5d50fb585bdd7569b7dc" + "\"}", update.getBody().readUtf8());
        // t-4 is the token in MainSteps.LOGIN, so the update is sent with the logged-in session.
        assertEquals("t-4", update.getHeader("Authorization"));
        // The stored user's password is now the same value the request carried.
        assertEquals("ef72a732d60b5d50fb585bdd7569b7dc", new UserVO().populate().getPassword());

        // The old password no longer passes as the current one.
        host.tap("Alterar senha");
        // Only the current-password field is filled, and only its error is checked.
        host.type("tilUpdatePassCurrentPassword", "carro2024");
        host.tap("tvUpdatePassSend");
        assertTrue(host.screen(), host.screen().contains("tilUpdatePassCurrentPassword error: Senha atual incorreta"));
        server.shutdown();
    }
}
