/*
 * Saves a user who already has the Argo chosen, opens vehicle selection from the drawer, answers
 * no once and yes once, and checks the list, the chosen vehicle, the requests and the drawer
 * header. The server's requests are checked in arrival order: the first summary for vehicle 1001,
 * then the vehicle list, then a summary for 1002 after the yes.
 */
package br.com.teldelia.carroconectado;

import br.com.teldelia.carroconectado.model.local.vo.UserVO;
import br.com.teldelia.carroconectado.model.online.uservehicles.VehicleListResponse;

import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static br.com.teldelia.carroconectado.ReplyServer.call;
import static br.com.teldelia.carroconectado.ReplyServer.until;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** The drawer's vehicle list marks the chosen vehicle; another one is chosen only after a yes. */
@RunWith(RobolectricTestRunner.class)
public class SelectVehicleTest {

    /**
     * One summary with two trips; after the switch the test waits for tvScoreTotalTrips: 2.
     */
    private static final String SUMMARY = "{\"error\":false,\"amount_trips\":2,\"distance\":15000.0,\"time_total\":1980,\"time_average\":990,"
            + "\"speed_average\":27.3,\"speed_max\":61.0,\"amount_sudden_acceleration\":0,\"amount_sudden_braking\":2,"
            + "\"amount_agressive_curve\":0,\"amount_speed_above_60_urban\":1,\"amount_speed_above_120_highway\":0,\"score\":47,\"left_days\":30}";

    @Test
    public void choosingAnotherVehicleAsksAndYesMakesItTheChosenOne() throws Exception {
        // The Gol has no license_plate, and the expected list shows a plate row only for the Argo.
        MockWebServer server = ReplyServer.start("Vehicle/Summary", SUMMARY,
                "Vehicle/List", "{\"error\":false,\"trackable_object_list\":[{\"trackable_object_id\":1001,\"license_plate\":\"FRT4A21\","
                        + "\"manufacturer\":\"Fiat\",\"model\":\"Argo\"},{\"trackable_object_id\":1002,\"manufacturer\":\"VW\",\"model\":\"Gol\"}]}");
        VehicleListResponse.UserVehicle argo = new VehicleListResponse.UserVehicle();
        argo.setId(1001);
        argo.setLicensePlate("FRT4A21");
        argo.setManufacturer("Fiat");
        argo.setModel("Argo");
        UserVO user = UserVO.create(true, "3541", "Ana Souza", true, "t-77", "carro2024");
        user.setSelectedVehicle(argo);
        // Saved before start, so the app opens with this user and vehicle 1001 chosen.
        user.save();
        AppHost host = new AppHost().start();
        // Lets the splash screen's delay pass before the drawer is opened.
        host.play("wait 1");
        host.tap(host.app().getString(R.string.navigation_drawer_open));
        host.tap("Selecionar veículo");
        String screen = until(host, "tvSelectVehicleVehicleModel: VW Gol");
        // The stored plate FRT4A21 shows as FRT-4A21; the chosen vehicle reads Selecionado and the
        // other Selecionar.
        assertTrue(screen, screen.contains("tvSelectVehicleVehiclePlate: FRT-4A21\n  tvSelectVehicleVehicleModel: Fiat Argo\n"
                + "  tvSelectVehicleVehicleAvailable: Selecionado\n  tvSelectVehicleVehicleModel: VW Gol\n  tvSelectVehicleVehicleAvailable: Selecionar\n"));

        host.tap("VW Gol");
        assertTrue(host.screen(), host.screen().contains("message: Deseja selecionar o veículo VW Gol?"));
        // After no, the current user keeps vehicle 1001 and the list is unchanged.
        host.tap(host.app().getString(android.R.string.no));
        assertTrue(host.screen(), host.screen().contains("Fiat Argo\n  tvSelectVehicleVehicleAvailable: Selecionado\n"));
        assertEquals(Integer.valueOf(1001), CEABSApplication.getInstance().getCurrentUser().getSelectedVehicleId());

        host.tap("VW Gol");
        host.tap(host.app().getString(android.R.string.yes));
        screen = until(host, "tvScoreTotalTrips: 2");
        assertTrue(screen, screen.contains("snackbar_text: Veículo VW Gol selecionado."));
        // The first request is the opening summary, still for vehicle 1001.
        assertEquals("1001", server.takeRequest().getHeader("X-Trackable-Object-Id"));
        assertEquals("Vehicle/List", call(server.takeRequest()));
        RecordedRequest score = server.takeRequest();
        assertEquals("Vehicle/Summary", call(score));
        assertEquals("1002", score.getHeader("X-Trackable-Object-Id"));
        host.tap(host.app().getString(R.string.navigation_drawer_open));
        screen = until(host, "tvHeaderUserVehicle: ");
        // (?s) lets .* cross line breaks; the header line may start with other text but must end
        // with VW Gol.
        assertTrue(screen, screen.matches("(?s).*tvHeaderUserVehicle: [^\\n]*VW Gol\\n.*"));
        server.shutdown();
    }
}
