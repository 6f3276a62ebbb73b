/*
 * Every method ends in one of four calls. log prints information and error lines every time,
 * a(String) prints debug lines only while debugEnabled is set, and the two a methods that take a
 * Throwable print error lines with a stack trace. The other methods only forward to these.
 */
package net.pelnotix.android.pricemix.shared.utility;

import android.util.Log;

/**
 * The app's one logger: writes to android.util.Log under one tag. Debug lines are written only
 * while debugEnabled is set.
 */
public class Logger {

	public enum LogType {
		Information, Error
	}

	private static final String TAG = "PriceMix";

	public static boolean debugEnabled = false;

	public static void log(String message) {
		log(message, LogType.Information);
	}

	public static void log(String message, LogType type) {
		// String.valueOf turns a null message into the text null, so android.util.Log is never
		// handed a null message here.
		if (type == LogType.Error) {
			Log.e(TAG, String.valueOf(message));
		} else {
			Log.i(TAG, String.valueOf(message));
		}
	}

	public static void a(String message) {
		if (debugEnabled) {
			Log.d(TAG, String.valueOf(message));
		}
	}

	public static void a(Throwable e) {
		Log.e(TAG, String.valueOf(e), e);
	}

	public static void a(Throwable e, String context) {
		Log.e(TAG, context, e);
	}

	public static void logInfo(String message) {
		log(message, LogType.Information);
	}

	/**
	 * logMessage writes a debug line, printed only while debugEnabled is set, unlike logInfo.
	 */
	public static void logMessage(String message) {
		a(message);
	}

	public static void error(Throwable e) {
		a(e);
	}

	public static void error(Throwable e, String context) {
		a(e, context);
	}

	public static void logError(Throwable e, String context) {
		a(e, context);
	}

	public static void logException(Throwable e) {
		a(e);
	}

	public static void logException(Throwable e, String context) {
		a(e, context);
	}

	public static void logExceptionWithContext(Throwable e, String context) {
		a(e, context);
	}
}
