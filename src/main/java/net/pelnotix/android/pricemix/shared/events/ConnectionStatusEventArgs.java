/*
 * Carries one connection status change as an EventObject: which socket type it concerns, the new
 * status, a message and an error code. The constructor fills these fields through the public
 * setters, so every value can still be replaced after the event is built. The handled flag is
 * public as well, so any holder of the event can change it.
 */
package net.pelnotix.android.pricemix.shared.events;

import java.util.EventObject;

import net.pelnotix.android.pricemix.shared.constants.SocketServerConnectionStatus;
import net.pelnotix.android.pricemix.shared.constants.SocketType;

public class ConnectionStatusEventArgs extends EventObject {

	private SocketServerConnectionStatus	status;
	private SocketType socketType;
	private String statusMessage;
	private int errorCode;
	/**
	 * The initializer value false never survives construction, because the constructor always
	 * assigns the handled argument.
	 */
	public boolean handled=false;
	public ConnectionStatusEventArgs(Object source,SocketType socketType, SocketServerConnectionStatus status, String statusMessage, int errorCode,boolean handled) {
			// super(source) must run first, and EventObject throws IllegalArgumentException when
			// source is null.
			super(source);
			setStatusMessage(statusMessage);
			setStatus(status);
			setSocketType(socketType);
			setErrorCode(errorCode);
			this.handled=handled;
	}
	/**
	 * get the error code of connection
	 */
	public int getErrorCode(){
		return errorCode;
	}
	/**
	 * set the error code of connection
	 */
	public void setErrorCode(int errorCode) {
		this.errorCode = errorCode;
	}
	public void setStatusMessage(String ne) {
		statusMessage = ne;
	}
	public void setStatus(SocketServerConnectionStatus ne) {
		status = ne;
	}
	public void setSocketType(SocketType ne) {
		socketType = ne;
	}
	
	public SocketType getSocketType() {
		return socketType;
	}
	
	public SocketServerConnectionStatus getStatus() {
		return status;
	}
	public String getStatusMessage() {
		return statusMessage;
	}
}
