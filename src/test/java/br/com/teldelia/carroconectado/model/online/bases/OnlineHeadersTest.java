package br.com.teldelia.carroconectado.model.online.bases;

import android.provider.Settings;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.HashMap;
import java.util.Map;

import static org.junit.Assert.assertEquals;

@RunWith(RobolectricTestRunner.class)
public class OnlineHeadersTest {

    @Test
    public void headersCarryTheAppsIdentityAndTheTokenAndVehicleOnlyWhenGiven() throws Exception {
        Settings.Secure.putString(RuntimeEnvironment.getApplication().getContentResolver(), Settings.Secure.ANDROID_ID, "a1b2c3");
        Map<String, String> base = new HashMap<>();
        base.put("Content-Type", "application/json");
        base.put("X-App-Version", "1.0.0");
        base.put("X-App-Product", "8");
        base.put("X-Smartphone-Os", "Android");
        base.put("X-App-Language", "pt-br");
        base.put("X-App-Registration", "123456");
        base.put("X-Smartphone-Serial", "a1b2c3");
        assertEquals(base, OnlineHeaders.getHeaders());
        assertEquals(base, OnlineHeaders.getHeadersToken(""));
        assertEquals(base, OnlineHeaders.getHeadersTrackableObjId(null, null));

        Map<String, String> token = new HashMap<>(base);
        token.put("Authorization", "t-77");
        assertEquals(token, OnlineHeaders.getHeadersToken("t-77"));
        token.put("X-Trackable-Object-Id", "1002");
        assertEquals(token, OnlineHeaders.getHeadersTrackableObjId("t-77", 1002));
    }
}
