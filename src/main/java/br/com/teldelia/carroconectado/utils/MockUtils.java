package br.com.teldelia.carroconectado.utils;

import android.content.Context;
import android.Persistence;

/**
 * Auxiliar para usar mock dentro do app.
 */

public class MockUtils {

	//<editor-fold defaultstate="collapsed" desc="Static Method">

	public static boolean isMockEnable(Context context){
		// Always reports false, whatever the context.
		return false;
	}

	public static void setMockEnable(Context context, boolean enabled){
		enabled = false;
		// Stored under the key "MockUtils", taken from the class name.
		Persistence.putBoolean(context, MockUtils.class.getSimpleName(), enabled);
	}

	//</editor-fold>

}
