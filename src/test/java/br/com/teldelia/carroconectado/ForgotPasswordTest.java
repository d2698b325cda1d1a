/*
 * Walks the login screen's forgot-password dialog through three e-mails: one rejected on the
 * device, one the server refuses and one it accepts. ReplyServer gets two User/RecoverPassword
 * replies, used in turn, so the first request sent is refused with code 7 and the next succeeds.
 * Each step checks the dialog's state and, for server calls, the JSON body that was sent.
 */
package br.com.teldelia.carroconectado;

import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static br.com.teldelia.carroconectado.ReplyServer.call;
import static br.com.teldelia.carroconectado.ReplyServer.until;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** The forgot-password dialog refuses a malformed e-mail, shows the server's refusal, and closes on success. */
@RunWith(RobolectricTestRunner.class)
public class ForgotPasswordTest {

    @Test
    public void forgotPasswordRefusesAMalformedEmailShowsTheServersRefusalAndClosesOnSuccess() throws Exception {
        MockWebServer server = ReplyServer.start(
                "User/RecoverPassword", "{\"error\":true,\"error_message_code\":7}",
                "User/RecoverPassword", "{\"error\":false}");
        AppHost host = new AppHost().start();
        // Waits out Splash so that Login is the screen on top.
        host.play("wait 1");
        host.tap("btLoginForgotPassword");
        host.type("tilForgotPassEmail", "ana@");
        host.tap("tvForgotPassSend");
        assertTrue(host.screen(), host.screen().contains("Dialog:\n  tvForgotPassTitle: Esqueci minha senha\n"
                + "  tvForgotPassMessage: Informe seu e-mail para receber as instruções.\n  tilForgotPassEmail error: E-mail inválido"));
        // The malformed address is stopped before any request goes out.
        assertEquals(0, server.getRequestCount());

        host.type("tilForgotPassEmail", "ninguem@example.com");
        host.tap("tvForgotPassSend");
        String screen = until(host, "snackbar_text: E-mail não cadastrado.");
        // After a refusal the dialog stays open for another try.
        assertTrue(screen, screen.contains("Dialog:"));
        RecordedRequest recover = server.takeRequest();
        assertEquals("User/RecoverPassword", call(recover));
        assertEquals("{\"email\":\"ninguem@example.com\"}", recover.getBody().readUtf8());

        // The success reply is the last one queued, so this request and any later one succeed.
        host.type("tilForgotPassEmail", "ana.souza@example.com");
        host.tap("tvForgotPassSend");
        screen = until(host, "snackbar_text: Enviamos as instruções para o seu e-mail.");
        // Success closes the dialog.
        assertFalse(screen, screen.contains("Dialog:"));
        assertEquals("{\"email\":\"ana.souza@example.com\"}", server.takeRequest().getBody().readUtf8());
        server.shutdown();
    }
}
