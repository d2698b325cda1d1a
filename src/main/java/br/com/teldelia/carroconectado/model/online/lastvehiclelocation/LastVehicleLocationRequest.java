/*
 * An empty request marker for the last-location call; instances come only from create.
 */
package br.com.teldelia.carroconectado.model.online.lastvehiclelocation;

import android.RequestModel;

public class LastVehicleLocationRequest implements RequestModel {
    public static LastVehicleLocationRequest create(){

        return new LastVehicleLocationRequest();
    }

    /**
     * The private constructor forces callers to use create; the class has no fields to send.
     */
    private LastVehicleLocationRequest() { }
}
