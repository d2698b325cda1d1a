/*
 * Holds the app's custom C2D_MESSAGE permission name as a constant.
 */
package br.com.teldelia.carroconectado;

public final class Manifest {

    public static final class permission {
        public static final String C2D_MESSAGE = "br.com.teldelia.carroconectado.permission.C2D_MESSAGE";
    }
}
