/*
 * Translates numeric error codes from the server into string resource ids for the user. The
 * Context overload goes on to resolve the id to text. Codes are listed as constants and mapped in
 * one switch; a null code, or a code with no case, gives the default connection error message.
 */
package br.com.teldelia.carroconectado.utils;

import android.content.Context;
import android.support.annotation.StringRes;

import br.com.teldelia.carroconectado.R;

/**
 * Utilitário para traduzir códigos de mensagens para exibição ao usuário
 * final.
 */

public class ServerMessagesUtils {

	//<editor-fold defaultstate="collapsed" desc="Codes">

	public static final int EXCEPTION = -1;
    /**
     * These values serve as case labels in translateMessage, so each must stay unique; a duplicate
     * value would stop the switch from compiling.
     */
    public static final int ERROR_USER_WITH_INVALID_FIELDS=1;
    public static final int ERROR_USER_WITH_INVALID_EMAIL=2;
    public static final int ERROR_USER_WITH_EMAIL_DUPLICATED=3;
    public static final int ERROR_TRIP_WITHOUT_EVENTS = 4;
    public static final int ERROR_LIST = 5;
    public static final int ERROR_LOGIN_INVALID = 6;
    public static final int ERROR_USER_INVALID_RECOVERY_PASSWORD = 7;
    public static final int ERROR_TRIP_AWAITING_EVENTS = 8;
    public static final int ERROR_NO_RECORDS_FOUND = 9;
    public static final int ERROR_SEND_SMS_VALIDATION_CODE = 10;
    public static final int ERROR_VALIDATE_CODE_SMS = 11;
    public static final int ERROR_VALIDATE_CODE_ALREADY_REGISTERED = 12;
    public static final int ERROR_DOCUMENT_NOT_ALLOWED = 13;
    public static final int ERROR_SERIAL_NOT_ALLOWED = 14;
    public static final int ERROR_SERIAL_REQUIRED = 15;
    public static final int ERROR_STARTDATE_REQUIRED = 16;
    public static final int ERROR_ENDDATE_REQUIRED = 17;
    public static final int ERROR_STARTDATE_FORMAT = 18;
    public static final int ERROR_ENDDATE_FORMAT = 19;
    public static final int ERROR_ATTEMPTS_MIN_VALUE = 20;
    public static final int ERROR_EVENTS_MIN_VALUE = 21;
	public static final int ERROR_INVALID_PRODUCT = 22;
	public static final int ERROR_TRACEABLE_OBJECT_NOT_FOUND = 23;
	public static final int ERROR_EMAIL_OR_PASSWORD_NOT_FOUND = 24;
	public static final int ERROR_DEVICEUUID_NOT_FOUND = 25;
	public static final int ERROR_REQUIRED_INFORMATION_NOT_FOUND = 26;
	public static final int ERROR_INSERT_USER = 27;
	public static final int ERROR_INSERT_TRACKABLE_OBJECT_FOR_USER = 28;
	public static final int ERROR_USER_NOT_FOUND_BY_DOCUMENT = 29;
	/**
	 * 412 and 401 lie outside the run from 1 to 29 but are matched the same way as the others.
	 */
	public static final int ERROR_VERSION_NOT_ALLOWED = 412;
	public static final int ERROR_UNAUTHORIZED = 401;

	//</editor-fold>

	//<editor-fold defaultstate="collapsed" desc="Helper Methods">

	public static @StringRes
	int translateMessage(Integer code) {

		// Switching on a null Integer would throw when it is unboxed, so null is first mapped to
		// EXCEPTION.
		if (code == null)
			code = EXCEPTION;

		// The starting value is the fallback for codes with no case; for example, code 30 returns
		// default_message_connect_error.
		int msg = R.string.default_message_connect_error;
		switch (code) {
			// Assigns the same default explicitly, so EXCEPTION and unknown codes give the same
			// message.
			case EXCEPTION:
				msg = R.string.default_message_connect_error;
				break;
			case ERROR_USER_WITH_INVALID_FIELDS:
				msg = R.string.ERROR_USER_WITH_INVALID_FIELDS;
				break;
			case ERROR_USER_WITH_INVALID_EMAIL:
				msg = R.string.ERROR_USER_WITH_INVALID_EMAIL;
				break;
			case ERROR_USER_WITH_EMAIL_DUPLICATED:
				msg = R.string.ERROR_USER_WITH_EMAIL_DUPLICATED;
				break;
			case ERROR_TRIP_WITHOUT_EVENTS:
				msg = R.string.ERROR_TRIP_WITHOUT_EVENTS;
				break;
			// Code 5 maps to the resource named ERROR_ERROR_LIST, not to one named ERROR_LIST.
			case ERROR_LIST:
				msg = R.string.ERROR_ERROR_LIST;
				break;
			case ERROR_LOGIN_INVALID:
				msg = R.string.ERROR_LOGIN_INVALID;
				break;
			case ERROR_USER_INVALID_RECOVERY_PASSWORD:
				msg = R.string.ERROR_USER_INVALID_RECOVERY_PASSWORD;
				break;
			case ERROR_TRIP_AWAITING_EVENTS:
				msg = R.string.ERROR_TRIP_AWAITING_EVENTS;
				break;
			case ERROR_NO_RECORDS_FOUND:
				msg = R.string.ERROR_NO_RECORDS_FOUND;
				break;
			case ERROR_SEND_SMS_VALIDATION_CODE:
				msg = R.string.ERROR_SEND_SMS_VALIDATION_CODE;
				break;
			case ERROR_VALIDATE_CODE_SMS:
				msg = R.string.ERROR_VALIDATE_CODE_SMS;
				break;
			case ERROR_VALIDATE_CODE_ALREADY_REGISTERED:
				msg = R.string.ERROR_VALIDATE_CODE_ALREADY_REGISTERED;
				break;
			case ERROR_DOCUMENT_NOT_ALLOWED:
				msg = R.string.ERROR_DOCUMENT_NOT_ALLOWED;
				break;
			case ERROR_SERIAL_NOT_ALLOWED:
				msg = R.string.ERROR_SERIAL_NOT_ALLOWED;
				break;
			case ERROR_SERIAL_REQUIRED:
				msg = R.string.ERROR_SERIAL_REQUIRED;
				break;
			case ERROR_STARTDATE_REQUIRED:
				msg = R.string.ERROR_STARTDATE_REQUIRED;
				break;
			case ERROR_ENDDATE_REQUIRED:
				msg = R.string.ERROR_ENDDATE_REQUIRED;
				break;
			case ERROR_STARTDATE_FORMAT:
				msg = R.string.ERROR_STARTDATE_FORMAT;
				break;
			case ERROR_ENDDATE_FORMAT:
				msg = R.string.ERROR_ENDDATE_FORMAT;
				break;
			case ERROR_ATTEMPTS_MIN_VALUE:
				msg = R.string.ERROR_ATTEMPTS_MIN_VALUE;
				break;
			case ERROR_EVENTS_MIN_VALUE:
				msg = R.string.ERROR_EVENTS_MIN_VALUE;
				break;
			case ERROR_INVALID_PRODUCT:
				msg = R.string.ERROR_INVALID_PRODUCT;
				break;
			case ERROR_TRACEABLE_OBJECT_NOT_FOUND:
				msg = R.string.ERROR_TRACEABLE_OBJECT_NOT_FOUND;
				break;
			// For example, code 24 returns R.string.ERROR_EMAIL_OR_PASSWORD_NOT_FOUND.
			case ERROR_EMAIL_OR_PASSWORD_NOT_FOUND:
				msg = R.string.ERROR_EMAIL_OR_PASSWORD_NOT_FOUND;
				break;
			case ERROR_DEVICEUUID_NOT_FOUND:
				msg = R.string.ERROR_DEVICEUUID_NOT_FOUND;
				break;
			// Codes 27 and 28 are listed here in reverse order; the order of the cases does not
			// change the result.
			case ERROR_INSERT_TRACKABLE_OBJECT_FOR_USER:
				msg = R.string.ERROR_INSERT_TRACKABLE_OBJECT_FOR_USER;
				break;
			case ERROR_INSERT_USER:
				msg = R.string.ERROR_INSERT_USER;
				break;
			case ERROR_REQUIRED_INFORMATION_NOT_FOUND:
				msg = R.string.ERROR_REQUIRED_INFORMATION_NOT_FOUND;
				break;
			case ERROR_USER_NOT_FOUND_BY_DOCUMENT:
				msg = R.string.ERROR_USER_NOT_FOUND_BY_DOCUMENT;
				break;
			case ERROR_VERSION_NOT_ALLOWED:
				msg = R.string.ERROR_VERSION_NOT_ALLOWED;
				break;
			case ERROR_UNAUTHORIZED:
				msg = R.string.ERROR_UNAUTHORIZED;
				break;
		}
		return msg;
	}

	/**
	 * Returns an empty string when there is no context to resolve the resource with. Otherwise it
	 * returns the localized text for the code.
	 */
	public static String translateMessage(Context context, Integer code) {
        if(context == null)
            return "";
        // Null and unknown codes get the same default handling as in the id-only overload, so the
        // text is never missing for a valid context.
        int idMessage = ServerMessagesUtils.translateMessage(code);
        return context.getString(idMessage);
	}

	//</editor-fold>

}
