/*
 * Contract for a socket link to a server. Callers set the host, connection mode, keep-alive and
 * auto-reconnect options, register or remove ConnectionStatusListener callbacks, connect or
 * disconnect, and query the status, address and socket type. authenticate sends a username and
 * password to a request URL and reports success as a boolean.
 */
package unnamed;

import java.net.InetAddress;

import net.pelnotix.android.pricemix.shared.constants.ConnectionMode;
import net.pelnotix.android.pricemix.shared.constants.SocketServerConnectionStatus;
import net.pelnotix.android.pricemix.shared.constants.SocketType;

public interface SocketConnection {
	public abstract void setHost(String host);
	public abstract String getHost();
	public abstract boolean authenticate(String username, String password, String socketRequestUrl);
	public abstract void setConnectionMode(ConnectionMode connectionMode);
	public abstract void addCallback(ConnectionStatusListener callback);
	public abstract void removeCallback(ConnectionStatusListener callback);
	public abstract void connect();
	public abstract void disconnect();
	public abstract InetAddress getAddress();
	public abstract SocketServerConnectionStatus getStatus();
	public abstract void setKeepAlive(boolean keepAlive);
	public abstract SocketType getSocketType();
	public abstract void setAutoReconnect(boolean autoReconnect);
}
