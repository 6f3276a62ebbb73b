/*
 * Keeps a registry, shared through getInstance, of socket connections keyed by type, host address
 * and port, so a second request for the same endpoint reuses the existing SocketConnection.
 * createSocket builds the key with buildSocketKey and registers each new SocketConnection2 in
 * sockets. getSocket and getBackupSocket are plain lookups that return null for a blank or unknown
 * key.
 */
package unnamed;

import java.net.InetAddress;
import java.util.Hashtable;

import net.pelnotix.android.pricemix.shared.constants.SocketType;
import net.pelnotix.android.pricemix.shared.utility.Logger;

public class SocketManager {

	/**
	 * Keys have the form socketType.toString() + "~" + host address + "~" + port, so port 443
	 * gives a key ending in "~443".
	 */
	public Hashtable<String, SocketConnection> sockets = new Hashtable<String, SocketConnection>();
	public Hashtable<String, SocketConnection> backupSockets = new Hashtable<String, SocketConnection>();

	private static SocketManager instance;
	
	public static SocketManager getInstance(){
		if(instance == null){
			instance = new SocketManager();
		}
		return instance;
	}
	
	private SocketManager() {
		super();
	}
	
	public SocketConnection getSocket(String socketKey) {
		try{
			if (InputValidator.isNotBlank(socketKey)) {
				if (sockets.containsKey(socketKey)) {
					return sockets.get(socketKey); 
				} else {
					return null;
				}
			}
		}
		catch(Exception ex){
			Logger.logException(ex, "Error Occurred While Getting Socket Connection ");
		}
		
		return null;
	}
	
	public SocketConnection createSocket(SocketType socketType, InetAddress ip, int port,
			ApiRequest request) {
		
		SocketConnection newSocket = null;
		try{
			// A null ip or a port of 0 or below gives a null key, so nothing is created and null
			// is returned.
			String socketKey = getInstance().buildSocketKey(ip, port, socketType);
			
			if (InputValidator.isNotBlank(socketKey)) {
				// Reuse the socket connection if it is already instantiated
				if (sockets.containsKey(socketKey)) {
					return sockets.get(socketKey); 
				}
				else
				{
					// Only PRIMARY_SOCKET and MULTIMODE_SOCKET create a connection. Any other type
					// falls through, stores nothing and returns null.
					switch (socketType) {
					case PRIMARY_SOCKET:
						newSocket = new SocketConnection2(socketKey, "Primary Socket", ip, port,
								SocketType.PRIMARY_SOCKET, request); 
						// The socket is stored before returning, so the next call with the same
						// key takes the reuse branch above.
						sockets.put(socketKey, newSocket);
						break;
					case MULTIMODE_SOCKET:
						newSocket = new SocketConnection2(socketKey, "Multi-Mode Socket", ip, port,
								SocketType.MULTIMODE_SOCKET, request); 
						sockets.put(socketKey, newSocket);
						break;
					}
				}
			}
		}
		catch(Exception ex){
			Logger.logException(ex, "Error Occurred While Getting Socket Connection ");
		}
		
		return newSocket;
	}
	
	public String buildSocketKey(InetAddress ip, int port, SocketType socketType) {
		String socketKey = null;
		
		if (ip != null) {
			if (port > 0) {
				try{
					socketKey = socketType.toString() + "~" + ip.getHostAddress() + "~" + Integer.toString(port);
				}
				catch(Exception ex){
					Logger.logException(ex);
				}
			}
		}
		
		return socketKey;
	}
	
	public SocketConnection getBackupSocket(String socketKey) {
		try{
			if (InputValidator.isNotBlank(socketKey)) {
				if (backupSockets.containsKey(socketKey)) {
					return backupSockets.get(socketKey); 
				} else {
					return null;
				}
			}
		}
		catch(Exception ex){
			Logger.logException(ex);
		}
		
		return null;
	}
}
