/*
 * Opens the change-password dialog for a user created with carro2024, which the dialog accepts as
 * the current password, and submits three invalid forms. After each one it checks which of the
 * three fields shows an error. send() types all three fields before every tap, so each case uses
 * its own values rather than those left by the previous case. The reply server has nothing queued
 * and must receive no request at all.
 */
package br.com.teldelia.carroconectado;

import br.com.calbetor.viewcontroller.ProjectActivity;
import br.com.teldelia.carroconectado.model.local.vo.UserVO;
import br.com.teldelia.carroconectado.viewcontrollers.universal.fragments.dialogfragments.UpdatePassowordDialogFragment;

import okhttp3.mockwebserver.MockWebServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;

/** The rule the change-password dialog rests on: each field's own refusal, and nothing sent while one stands. */
@RunWith(RobolectricTestRunner.class)
public class SettingsRulesTest {

    /**
     * Each constant is the screen text that marks its field's error, matched as a substring.
     */
    private static final String CURRENT = "tilUpdatePassCurrentPassword error";
    private static final String NEW = "tilUpdatePassNewPassword error";
    private static final String CONFIRMATION = "tilUpdatePassNewPasswordConfirmation error";

    @Test
    public void eachPasswordRuleMarksOnlyItsOwnFieldAndNothingIsSent() throws Exception {
        MockWebServer server = ReplyServer.start();
        AppHost host = new AppHost().start();
        host.play("wait 1");
        CEABSApplication.getInstance().setUser(UserVO.create(true, "", "Ana", true, "t-1", "carro2024"));
        ((ProjectActivity) host.top()).startFragDialogTransaction(UpdatePassowordDialogFragment.newInstance());
        host.settle();

        // An empty current password flags only that field.
        assertErrors(send(host, "", "12345678", "12345678"), true, false, false);
        // A seven-digit new password flags both new fields even though they match; eight digits
        // pass in the other cases.
        assertErrors(send(host, "carro2024", "1234567", "1234567"), false, true, true);
        // A confirmation that differs in its last digit flags only the confirmation.
        assertErrors(send(host, "carro2024", "12345678", "12345679"), false, false, true);
        assertEquals(0, server.getRequestCount());
        server.shutdown();
    }

    private static String send(AppHost host, String current, String password, String confirmation) throws Exception {
        host.type("tilUpdatePassCurrentPassword", current);
        host.type("tilUpdatePassNewPassword", password);
        host.type("tilUpdatePassNewPasswordConfirmation", confirmation);
        host.tap("tvUpdatePassSend");
        return host.screen();
    }

    private static void assertErrors(String screen, boolean current, boolean password, boolean confirmation) {
        assertEquals(screen, current, screen.contains(CURRENT));
        assertEquals(screen, password, screen.contains(NEW));
        assertEquals(screen, confirmation, screen.contains(CONFIRMATION));
    }
}
