/*
 * Opens the server dialog over the top activity and checks its text, the empty log list, the mock
 * switch and the custom-server editor's checks. Tapping the switch shows the enabling toast yet
 * MockUtils still reports mock off. A custom server is refused without a name or a trailing slash,
 * and accepted once both are right. Reopening the dialog still names Production as current, with
 * the switch unchecked.
 */
package br.com.teldelia.carroconectado;

import android.widget.ListView;
import android.widget.Switch;

import br.com.calbetor.viewcontroller.ProjectActivity;
import br.com.teldelia.carroconectado.utils.MockUtils;
import br.com.teldelia.carroconectado.viewcontrollers.tests.fragments.dialogfragments.ServerDialogFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** The server dialog shows the current server, edits a custom one (refusing bad input) and keeps mock mode off. */
@RunWith(RobolectricTestRunner.class)
public class ServerDialogTest {

    @Test
    public void serverDialogShowsTheServerRefusesBadCustomServersAndKeepsMockOff() throws Exception {
        AppHost host = new AppHost().start();
        host.play("wait 1");
        ((ProjectActivity) host.top()).startFragDialogTransaction(ServerDialogFragment.newInstance());
        host.settle();
        // The current server text runs over two lines: the name, then its base URL.
        assertTrue(host.screen(), host.screen().contains("Dialog:\n  swMock: Mock\n  tvServer: Servidor atual: Production\nhttp://api.example/\n"));
        assertEquals(0, ((ListView) host.find("listviewLog")).getCount());

        host.tap("swMock");
        String screen = host.screen();
        assertTrue(screen, screen.contains("Toast: Mock ativado"));
        // Despite the toast, the mock flag read from the app stays false.
        assertFalse(MockUtils.isMockEnable(host.app()));

        host.tap("tvServer");
        host.type("tilServerNameEdit", "");
        host.tap("btServerEditOk");
        // An empty name shows the name field's error.
        assertTrue(host.screen(), host.screen().contains("tilServerNameEdit error: Informe o nome"));
        host.type("tilServerNameEdit", "Local");
        host.type("tilServerValueEdit", "http://10.0.2.2:8080");
        host.tap("btServerEditOk");
        // Without a trailing slash the URL is refused, while the name just typed stays in its
        // field.
        assertTrue(host.screen(), host.screen().contains("  field tilServerNameEdit = \"Local\"\n"
                + "  tilServerValueEdit error: URL inválida (http(s)://host/)"));
        host.type("tilServerValueEdit", "http://10.0.2.2:8080/");
        host.tap("btServerEditOk");
        // With the trailing slash the input is accepted and the dialog closes.
        assertFalse(host.screen(), host.screen().contains("Dialog:"));

        ((ProjectActivity) host.top()).startFragDialogTransaction(ServerDialogFragment.newInstance());
        host.settle();
        assertTrue(host.screen(), host.screen().contains("tvServer: Servidor atual: Production"));
        assertFalse(((Switch) host.find("swMock")).isChecked());
    }
}
