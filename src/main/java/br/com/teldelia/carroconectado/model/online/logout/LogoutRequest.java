/*
 * Empty request that can be obtained from outside only through create(), because the constructor
 * is private.
 */
package br.com.teldelia.carroconectado.model.online.logout;

import android.IRequest;

public class LogoutRequest implements IRequest {

    private LogoutRequest() {
    }

    public static LogoutRequest create() {
        return new LogoutRequest();
    }

}
