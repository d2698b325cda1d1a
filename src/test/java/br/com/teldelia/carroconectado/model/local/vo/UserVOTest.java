package br.com.teldelia.carroconectado.model.local.vo;

import android.content.Context;

import br.com.teldelia.carroconectado.CEABSApplication;
import br.com.teldelia.carroconectado.model.online.uservehicles.VehicleListResponse;
import br.com.teldelia.carroconectado.utils.DigestUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Date;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class UserVOTest {

    @Test
    public void theUserIsSavedInTheAppsPreferencesPopulatedBackAndDeleted() {
        VehicleListResponse.UserVehicle gol = new VehicleListResponse.UserVehicle();
        gol.setId(1002);
        gol.setManufacturer("VW");
        gol.setModel("Gol");
        gol.setCreateDate(new Date(1700000000000L));
        UserVO user = UserVO.create(true, "3541", "Ana Souza", false, "t-77", "carro2024");
        user.setSelectedVehicle(gol);
        assertSame(user, user.save());
        String stored = CEABSApplication.getInstance().getSharedPreferences("CEABSPrefs", Context.MODE_PRIVATE)
                .getString(UserVO.class.getName(), "");
        assertTrue(stored, stored.contains("t-77") && !stored.contains("carro2024"));

        UserVO read = new UserVO().populate();
        assertTrue(read.isValid());
        assertEquals("t-77", read.getToken());
        assertEquals("Ana Souza", read.getName());
        assertEquals(DigestUtils.digestMD5("carro2024"), read.getPassword());
        assertEquals(Boolean.TRUE, read.getPhoneConfirmed());
        assertEquals(Boolean.FALSE, read.getPushNotification());
        assertEquals("3541", read.getEsnDongle());
        assertEquals(Integer.valueOf(1002), read.getSelectedVehicleId());
        assertTrue(read.isSelectedVehicle(gol));
        assertEquals("VW", read.getSelectedVehicleManufacturer());

        assertTrue(read.delete());
        UserVO gone = new UserVO().populate();
        assertFalse(gone.isValid());
        assertNull(gone.getName());
        assertEquals(Integer.valueOf(-1), gone.getSelectedVehicleId());
    }
}
