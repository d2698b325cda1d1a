package br.com.teldelia.carroconectado.model.online.uservehicles;

import android.Request;

/**
 * Request Lista de veiculos do usuário.
 */

public class VehicleListRequest implements Request {

	/**
	 * Instances come only from create().
	 */
	private VehicleListRequest() {
	}

	public static VehicleListRequest create() {
		return new VehicleListRequest();
	}
}
