/*
 * Has no fields; instances come only from create(), since the constructor is private.
 */
package br.com.teldelia.carroconectado.model.online.trips;

import android.RequestModel;

public class TripsRequest implements RequestModel {

    private TripsRequest() {
    }

    public static TripsRequest create(){
        return new TripsRequest();
    }
}
