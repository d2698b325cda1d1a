/*
 * Builds the HTTP header maps for server requests. The fixed headers are @ak-annotated fields of a
 * new OnlineHeaders, which getHeaders hands to bb.a. getHeadersToken adds Authorization to that
 * map, and getHeadersTrackableObjId adds the tracked object id on top, so each method extends the
 * one before it.
 */
package br.com.teldelia.carroconectado.model.online.bases;

import android.ak;
import android.bb;
import android.bd;
import android.d;
import android.provider.Settings;

import br.com.teldelia.carroconectado.CEABSApplication;

import java.util.HashMap;

public class OnlineHeaders
    implements d {

    private static final String PARAM_AUTHORIZATION = "Authorization";
    private static final String PARAM_TRACKABLE_OBJECT_ID = "X-Trackable-Object-Id";

    @ak(a = "Content-Type")
    private String PARAM_CONTENT_TYPE = "application/json";

    @ak(a = "X-App-Version")
    private String PARAM_APP_VERSION = "1.0.0";

    @ak(a = "X-App-Product")
    private String PARAM_APP_PRODUCT  = "8";

    @ak(a = "X-Smartphone-Os")
    private String PARAM_SMARTPHONE_OS  = "Android";

    @ak(a = "X-App-Language")
    private String PARAM_APP_LANGUAGE  = "pt-br";

    @ak(a = "X-App-Registration")
    private String PARAM_APP_REGISTRATION  = "123456";

    /**
     * Read on every construction. It needs the CEABSApplication instance to exist before any
     * header method is called.
     */
    @ak(a = "X-Smartphone-Serial")
    private String PARAM_SMARTPHONE_SERIAL  = android.provider.Settings.Secure.getString(CEABSApplication.getInstance().getContentResolver(),
            Settings.Secure.ANDROID_ID);

    /**
     * Private, so getHeaders creates the only instances.
     */
    private OnlineHeaders() {
    }

    public static HashMap<String, String> getHeaders() throws IllegalAccessException {
        return bb.a(new OnlineHeaders());
    }

    public static HashMap<String, String> getHeadersToken(String token) throws IllegalAccessException {
        HashMap<String, String> retorno = getHeaders();

        if (retorno != null && bd.b(token)) {
            // Sends the raw token with no scheme prefix.
            retorno.put(PARAM_AUTHORIZATION, token);
        }
        return retorno;
    }

    public static HashMap<String, String> getHeadersTrackableObjId(String token, Integer trackableObjectId) throws IllegalAccessException {
        HashMap<String, String> retorno = getHeadersToken(token);

        // The Integer id is turned into a string before the check, so the header value is always
        // text.
        String param = bd.a(trackableObjectId);
        if (retorno != null && bd.b(param)) {
            retorno.put(PARAM_TRACKABLE_OBJECT_ID, param);
        }
        return retorno;
    }
}
