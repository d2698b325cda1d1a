package br.com.teldelia.carroconectado;

import br.com.calbetor.viewcontroller.ProjectActivity;
import br.com.teldelia.carroconectado.model.local.vo.UserVO;
import br.com.teldelia.carroconectado.viewcontrollers.tests.fragments.dialogfragments.ServerDialogFragment;
import br.com.teldelia.carroconectado.viewcontrollers.tests.fragments.dialogfragments.ServerEditDialogFragment;
import br.com.teldelia.carroconectado.viewcontrollers.universal.fragments.dialogfragments.UpdatePassowordDialogFragment;

import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.concurrent.TimeUnit;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** The rules the settings dialogs rest on: each password-change field's own refusal, and the server address pattern. */
@RunWith(RobolectricTestRunner.class)
public class SettingsRulesTest {

    private static final String CURRENT = "tilUpdatePassCurrentPassword error";
    private static final String NEW = "tilUpdatePassNewPassword error";
    private static final String CONFIRMATION = "tilUpdatePassNewPasswordConfirmation error";

    @Test
    public void eachPasswordRuleMarksOnlyItsOwnFieldAndEightCharactersPass() throws Exception {
        MockWebServer server = JobServer.start("User/UpdatePassword", "{\"error\":false}");
        AppHost host = new AppHost().start();
        host.play("wait 1");
        CEABSApplication.getInstance().setUser(UserVO.create(true, "", "Ana", true, "t-1", "carro2024"));
        ((ProjectActivity) host.top()).startFragDialogTransaction(UpdatePassowordDialogFragment.newInstance());
        host.settle();

        assertErrors(send(host, "", "12345678", "12345678"), true, false, false);
        assertErrors(send(host, "carro2024", "1234567", "1234567"), false, true, true);
        assertErrors(send(host, "carro2024", "12345678", "12345679"), false, false, true);
        assertEquals(0, server.getRequestCount());
        String screen = send(host, "carro2024", "12345678", "12345678");
        assertFalse(screen, screen.contains(" error: "));
        RecordedRequest update = server.takeRequest(10, TimeUnit.SECONDS);
        assertEquals(update.getRequestLine(), "User/UpdatePassword", JobServer.call(update));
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

    @Test
    public void bothServerDialogsAcceptOnlySchemeHostAndSlashAddresses() {
        ServerDialogFragment list = new ServerDialogFragment();
        ServerEditDialogFragment edit = new ServerEditDialogFragment();
        for (String good : new String[]{"http://api.example/", "https://10.3.0.68:9292/", "http://staging.api.example/"}) {
            assertTrue(good, list.isValidServerAddress(good));
            assertTrue(good, edit.isValidServerAddress(good));
        }
        for (String bad : new String[]{null, "", "http://api.example", "ftp://api.example/", "api.example/", "http://10.3.0.68:9292"}) {
            assertFalse(bad, list.isValidServerAddress(bad));
            assertFalse(bad, edit.isValidServerAddress(bad));
        }
    }
}
