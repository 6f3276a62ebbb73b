/*
 * Gives nine states a socket server link can report, from NOT_CONNECTED to PARTIALLY_CONNECTED.
 */
package net.pelnotix.android.pricemix.shared.constants;

public enum SocketServerConnectionStatus {
	NOT_CONNECTED,
	CONNECTING,
	CONNECTED,
	RECONNECTED,
	AUTHENTICATING,
	RESTARTING,
	SIMULATED,
	OFFLINE,
	PARTIALLY_CONNECTED
}
