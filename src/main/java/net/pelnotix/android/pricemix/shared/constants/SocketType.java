/*
 * Tells a primary socket from a multimode one, for example inside ConnectionStatusEventArgs.
 */
package net.pelnotix.android.pricemix.shared.constants;

public enum SocketType {
	PRIMARY_SOCKET,
	MULTIMODE_SOCKET
}
