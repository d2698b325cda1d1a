/*
 * Wraps Firebase Analytics event logging. Each public method packs its arguments into a Bundle and
 * hands it to the private logEvent, which sends it through the application's shared analytics
 * instance. EventScreen holds the screen-name strings.
 */
package br.com.teldelia.carroconectado.utils;

import android.StringUtils;
import android.os.Bundle;

import br.com.teldelia.carroconectado.CEABSApplication;

/**
 * Utilitário para simplificar o uso do {@link com.google.firebase.analytics.FirebaseAnalytics}
 */

public class AnalyticsUtils {


	private static void logEvent(String event, Bundle bundle){
		CEABSApplication.getInstance().getFirebaseAnalyticsInstance().logEvent(event, bundle);
	}

	public static void logEvent(String event, String param, String value){
		Bundle bundle = new Bundle();
		// The value is stored with putSerializable, not putString, under the caller's parameter
		// name.
		bundle.putSerializable(param,value);
		logEvent(event,bundle);
	}


	public static void logEventOpenScreen(String event, String screenName){
		Bundle bundle = new Bundle();
		bundle.putString("OPEN_SCREEN",screenName);
		logEvent(event,bundle);
	}

	public static void logEventServerException(Integer code){
		Bundle params = new Bundle();

		// A null code falls back to ServerMessagesUtils.EXCEPTION, so every server exception event
		// still carries a content_type.
		Integer internalCode = ServerMessagesUtils.EXCEPTION;
		if(code != null)
			internalCode = code;

		params.putString("content_type", StringUtils.toStringValue(internalCode));
		logEvent("SERVER_EXCEPTION", params);
	}

	public interface EventScreen {
		String SCREEN_SPLASH = "SCREEN_SPLASH";
		String SCREEN_ALTER_PASSWORD = "SCREEN_ALTER_PASSWORD";
		String SCREEN_LOGIN = "SCREEN_LOGIN";
		String SCREEN_FORGOT_PASSWORD = "SCREEN_FORGOT_PASSWORD";
		String SCREEN_SELECT_VEHICLE = "SCREEN_SELECT_VEHICLE";
		String SCREEN_TRIPS = "SCREEN_TRIPS";
		String SCREEN_TRIPS_DETAILS = "SCREEN_TRIPS_DETAILS";
		String SCREEN_TRIPS_DETAILS_MAPS = "SCREEN_TRIPS_DETAILS_MAPS";
		String SCREEN_VEHICLE_LAST_LOCATION = "SCREEN_LAST_VEHICLE_LOCATION";
		String SCREEN_SCORE = "SCREEN_SCORE";
		String SCREEN_SETTINGS = "SCREEN_SETTINGS";
	}

}
