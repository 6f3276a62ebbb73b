/*
 * Routes subscription-style requests to per-exchange sockets and reference-counts them, so each
 * distinct request is passed to its socket once however many callers ask for it. A send method
 * looks up a socket and keys the request by that socket's host plus a string built from the
 * arguments. It passes the request to setHost only when canSendRequest finds no entry and the
 * socket is CONNECTED, then registerRequest raises the count; the remove methods mirror this with
 * isLastRequest and unregisterRequest. The counts outlive reconnects, since a socket reporting
 * CONNECTED gets every stored request replayed. The manager also relays status changes and price
 * data to registered listeners.
 */
package unnamed;

import java.net.InetAddress;
import java.util.ArrayList;
import java.util.Hashtable;
import java.util.List;
import java.util.Map;

import net.pelnotix.android.pricemix.shared.constants.ConnectionMode;
import net.pelnotix.android.pricemix.shared.constants.DataListenerType;
import net.pelnotix.android.pricemix.shared.constants.SocketServerConnectionStatus;
import net.pelnotix.android.pricemix.shared.constants.SocketType;
import net.pelnotix.android.pricemix.shared.events.ConnectionStatusEventArgs;
import net.pelnotix.android.pricemix.shared.events.PriceDataReceivedEventArgs;
import net.pelnotix.android.pricemix.shared.utility.Logger;

public class ProxyConnectionManager implements ConnectionStatusListener {
    /**
     * Handed to each socket made through createConnection at creation time, so it should be set
     * with setCallback before connect or before any socket is created.
     */
    private ApiRequest callback;
    /**
     * Outer key is a socket host and inner key a request key from the build*Key methods.
     * KeyValue.value holds the request text and index counts how many registrations share it.
     * Reads and writes happen inside synchronized blocks on this map.
     */
    private final Hashtable<String, Hashtable<String, KeyValue>> referenceCounts = new Hashtable<>();
    private List<ConnectionStatusListener> statusListeners = new ArrayList<>();
    private List<DataListenerRegistration> dataListeners = new ArrayList<>();

    /**
     * Set by connect. Used by sendRequestDirect and sendPrimaryMessage, and its address, port and
     * status decide socket types and whether multimode events are acted on.
     */
    private SocketConnection primaryConnection;
    private static ProxyConnectionManager instance;

    private ProxyConnectionManager() {
    }

    public static ProxyConnectionManager getInstance()
    {
        if (instance == null)
            instance = new ProxyConnectionManager();
        return instance;
    }

    /**
     * Returns null when either part is blank, and callers then skip the request. For example
     * buildKey(" X ", "S", 3) gives "X~3~S".
     */
    public static String buildKey(String exchange, String symbol, int subscriptionId) {
        if (InputValidator.isNotBlank(symbol) && InputValidator.isNotBlank(exchange)) {
            StringBuilder requestKey = new StringBuilder();
            requestKey.append(exchange.trim());
            requestKey.append("~");
            requestKey.append(subscriptionId);
            requestKey.append("~");
            requestKey.append(symbol.trim());
            return requestKey.toString();
        }
        return null;
    }

    /**
     * Each listener runs in its own try, so one failing listener does not stop the rest;
     * synchronizing with addStatusListener keeps the list from changing mid-iteration.
     */
    private synchronized void notifyStatusListeners(ConnectionStatusEventArgs args) {
        try {

            for (ConnectionStatusListener listener : statusListeners) {
                try {

                    listener.onConnectionStatusChanged(args);

                } catch (Exception e) {
                    Logger.logException(e);
                }
            }
        } catch (Exception e) {
            Logger.logException(e);
        }
    }

    /**
     * Layout is exchange~id~symbol~suffix; only symbol and exchange are checked for blank.
     */
    public static String buildKeyWithSuffix(String exchange, String symbol, String suffix, int subscriptionId) {
        if (InputValidator.isNotBlank(symbol) && InputValidator.isNotBlank(exchange))
            return exchange.trim() + "~" + subscriptionId + "~" + symbol.trim() + "~" + suffix.trim();

        return null;
    }
    /**
     * Layout is exchange~depth~symbol~suffix~subscriptionId, with depth second and subscriptionId
     * last, so a caller must pass arguments in the same positions to rebuild an earlier key.
     */
    public static String buildFullKey(String exchange, String symbol, String suffix, int subscriptionId, int depth) {
        if (InputValidator.isNotBlank(symbol) && InputValidator.isNotBlank(exchange) && InputValidator.isNotBlank(suffix))
            return exchange.trim() + "~" + depth + "~" + symbol.trim() + "~" + suffix.trim() + "~" + subscriptionId;

        return null;
    }
    public static String buildSimpleKey(String exchange, String symbol) {
        if (InputValidator.isNotBlank(symbol) && InputValidator.isNotBlank(exchange))
            return exchange.trim() + "~" + symbol.trim();

        return null;
    }

    /**
     * Returns null for a blank host or when the lookup throws.
     */
    public SocketConnection getConnection(String host){
        try {
            if(!InputValidator.isNotBlank(host))
                return null;
            return SocketManager.getInstance().getSocket(host);
        } catch (Exception e) {
            Logger.logError(e,"Error Occurred While Getting Socket Connection ");
        }
        return null;
    }


    public SocketConnection createConnection(InetAddress address, int port,SocketType socketType){
        try {
            return SocketManager.getInstance().createSocket(socketType,address,port,callback);
        } catch (Exception e) {
            Logger.logError(e,"Error Occurred While Getting Socket Connection ");
        }
        return null;

    }


    /**
     * A listener already in the list is ignored, so repeated registration does not cause duplicate
     * notifications.
     */
    public synchronized void addStatusListener(ConnectionStatusListener outEntry) {
        try {
            if (!statusListeners.contains(outEntry))
                statusListeners.add(outEntry);

        } catch (Exception e) {
            Logger.logException(e);
        }
    }

    public void setCallback(ApiRequest callback) {
        this.callback = callback;
    }

    /**
     * Unlike addStatusListener, duplicates are not filtered, so a registration added twice
     * receives each event twice.
     */
    public synchronized void addDataListener(DataListenerRegistration data) {
        try {
            this.dataListeners.add(data);
        } catch (Exception e) {
            Logger.logException(e);
        }
    }

    /**
     * Finds the socket by exchange and keys the request by that socket's host: with host "h1",
     * exchange "X" and key 5 the request key is "h1~5~X". The first call for that key passes
     * outEntry to setHost and stores it with count 1, and later calls only raise the count. A
     * request made while the socket is not CONNECTED is still registered, so replayRequests
     * delivers it once the socket connects.
     */
    public void sendRequest(String exchange, int key, String outEntry) {
        try {

            if (!InputValidator.isNotBlank(exchange))
                return;

            if (!InputValidator.isNotBlank(outEntry))
                return;

            SocketConnection connection = getExchangeConnection(exchange);

            if (connection != null) {
                String exchangeCode = connection.getHost();

                String requestKey = buildKey(exchangeCode, exchange, key);

                if (InputValidator.isNotBlank(exchangeCode) && InputValidator.isNotBlank(requestKey)) {
                    if (canSendRequest(exchangeCode, requestKey)) {
                        if (connection.getStatus() == SocketServerConnectionStatus.CONNECTED)
                            connection.setHost(outEntry);
                    }

                    registerRequest(exchangeCode, requestKey, outEntry);
                }
            }

        } catch (Exception e) {
            Logger.logException(e);
        }
    }

    /**
     * Passes request straight to the exchange socket when it is connected, with no counting and no
     * record for replay, so a request made while disconnected is never passed on.
     */
    public void sendMessage(String key, String request) {
        try {
            if (!InputValidator.isNotBlank(key))
                return;

            if (!InputValidator.isNotBlank(request))
                return;


            SocketConnection connection = getExchangeConnection(key);
            if (connection != null) {

                if (connection.getStatus() == SocketServerConnectionStatus.CONNECTED)
                    connection.setHost(request);

            }
        } catch (Exception e) {
            Logger.logException(e);
        }

    }

    /**
     * The key is host~price~exchange~symbol~depth, because buildFullKey receives depth and price
     * in its subscriptionId and depth slots. removeRequestExtended passes level and depth in the
     * same positions to rebuild it.
     */
    public void sendRequestExtended(String exchange, String symbol, int depth, int price, String outEntry) {
        try {
            if (InputValidator.isNotBlank(exchange) && InputValidator.isNotBlank(outEntry)) {
                if (!InputValidator.isNotBlank(symbol))
                    return;
            } else
                return;

            {
                SocketConnection connection = getExchangeConnection(exchange);

                if (connection != null) {
                    String exchangeCode = connection.getHost();

                    String requestKey = buildFullKey(exchangeCode, exchange, symbol, depth, price);

                    if (InputValidator.isNotBlank(exchangeCode) && InputValidator.isNotBlank(requestKey)) {
                        boolean canSend = canSendRequest(exchangeCode, requestKey);

                        if (canSend) {
                            if (connection.getStatus() == SocketServerConnectionStatus.CONNECTED)
                                connection.setHost(outEntry);
                        }

                        registerRequest(exchangeCode, requestKey, outEntry);
                    }
                }
            }
        } catch (Exception e) {
            Logger.logException(e);
        }
    }

    public void sendRequestWithCount(String exchange, String symbol, int subscriptionId, String outEntry) {
        try {
            if (InputValidator.isNotBlank(exchange) && InputValidator.isNotBlank(outEntry)) {
                if (!InputValidator.isNotBlank(symbol))
                    return;
            } else
                return;

            {
                SocketConnection connection = getExchangeConnection(exchange);

                if (connection != null) {
                    String exchangeCode = connection.getHost();

                    // The key is host~subscriptionId~exchange~symbol.
                    String requestKey = buildKeyWithSuffix(exchangeCode, exchange, symbol, subscriptionId);

                    if (requestKey != null && InputValidator.isNotBlank(exchangeCode) && InputValidator.isNotBlank(requestKey)) {
                        // The substring override below still lets registerRequest raise the count,
                        // so removeRequestWithCount passes the removal on only once that count is
                        // back to one.
                        boolean canSend = canSendRequest(exchangeCode, requestKey);

                        // this request is always sent, even when already registered
                        if(requestKey.contains("9016~64~ADSM"))
                            canSend = true;

                        if (canSend) {
                            if (connection.getStatus() == SocketServerConnectionStatus.CONNECTED)
                                connection.setHost(outEntry);
                        }

                        registerRequest(exchangeCode, requestKey, outEntry);
                    }
                }
            }
        } catch (Exception e) {
            Logger.logException(e);
        }
    }

    /**
     * Works like sendRequest but always on primaryConnection, with the key host~exchange.
     */
    public void sendRequestDirect(String exchange, String outEntry, String symbol) {
        try {
            if (!InputValidator.isNotBlank(exchange))
                return;

            if (!InputValidator.isNotBlank(outEntry))
                return;

            SocketConnection connection = this.primaryConnection;
            if (connection != null) {
                String exchangeCode = connection.getHost();

                String requestKey = buildSimpleKey(exchangeCode, exchange);

                if (InputValidator.isNotBlank(exchangeCode) && InputValidator.isNotBlank(requestKey)) {
                    if (canSendRequest(exchangeCode, requestKey)) {
                        if (connection.getStatus() == SocketServerConnectionStatus.CONNECTED)
                            connection.setHost(outEntry);
                    }

                    registerRequest(exchangeCode, requestKey, outEntry);

                }

            }

        } catch (Exception e) {
            Logger.logException(e);
        }

    }

    /**
     * Creates the primary socket, passes userName and password to AppSettings2, then starts
     * authentication only if the socket is not already connected. Removing the callback before
     * adding it leaves this manager registered once across repeated connect calls. The outcome
     * arrives through onConnectionStatusChanged.
     */
    public void connect(InetAddress address, int port,String userId,
                        final String userName, final String password, final ConnectionMode connectionMode)  {
        try {
            this.primaryConnection = createConnection(address,port,SocketType.PRIMARY_SOCKET);

                    AppSettings2.getInstance().setUserId(userName);
                    AppSettings2.getInstance().setDeviceId("*");
                    AppSettings2.getInstance().setLocale("");
                    AppSettings2.getInstance().setErrorCode(password);


                    primaryConnection.setConnectionMode(connectionMode);

            if (primaryConnection != null && primaryConnection.getStatus() != SocketServerConnectionStatus.CONNECTED) {
                primaryConnection.removeCallback(this);
                primaryConnection.addCallback(this);

                primaryConnection.authenticate(userId, userName, password);
            }
        } catch (Exception e) {
            Logger.logException(e);
        }
    }

    @Override
    public void onConnectionStatusChanged(ConnectionStatusEventArgs newStatus) {
        Logger.logInfo("--onConnectionStateChange on server request agent");

        if(newStatus == null)
            return;

        // Transitional states are only forwarded to listeners; disconnects and connects are
        // handled per socket type below.
        switch (newStatus.getStatus()) {
            case AUTHENTICATING:
            case CONNECTING:
            case RESTARTING:

                notifyStatusListeners(newStatus);

                break;

            case NOT_CONNECTED:

                // A primary drop puts multimode sockets on auto-reconnect and clears ItemCache
                // before any listener is told. An unhandled drop with a non-zero error code is not
                // forwarded, and the socket whose host equals the status message is then
                // disconnected.
                if (newStatus.getSocketType() == SocketType.PRIMARY_SOCKET) {
                    disconnectMultimodeProxies();
                    ItemCache.getInstance().clear();

                    if (newStatus.handled) {
                        notifyStatusListeners(newStatus);
                        return;
                    }

                    if(newStatus.getErrorCode()==0)
                        notifyStatusListeners(newStatus);


                    SocketConnection host = getConnection(newStatus.getStatusMessage());

                    if (host == null)
                        return;

                    host.disconnect();
                } else if (newStatus.getSocketType() == SocketType.MULTIMODE_SOCKET) {

                    if (newStatus.handled) {
                        notifyStatusListeners(newStatus);
                        return;
                    }


                    notifyStatusListeners(newStatus);


                    // A multimode drop always reaches listeners. The socket is disconnected only
                    // while the primary is still connected and the error code is below 3.
                    if (primaryConnection.getStatus() == SocketServerConnectionStatus.CONNECTED && newStatus.getErrorCode()<3) {


                        SocketConnection host = getConnection(newStatus.getStatusMessage());

                        if (host == null)
                            return;

                        host.disconnect();
                    }
                }
                break;

            case CONNECTED:

                // Order matters: exchange sockets are created and stored, requests recorded for
                // the primary host are replayed, listeners are told, and only then are multimode
                // sockets connected, whose own CONNECTED events come back here.
                if (newStatus.getSocketType() == SocketType.PRIMARY_SOCKET) {
                    Logger.logInfo("CONNECTED - PRIMARY");
                    createExchangeProxies();
                    replayRequests(newStatus.getStatusMessage());
                    notifyStatusListeners(newStatus);
                    connectMultimodeProxies();
                }
                else if (newStatus.getSocketType() == SocketType.MULTIMODE_SOCKET) {

                    Logger.logInfo("CONNECTED - MULTIMODE_SOCKET");

                    // A multimode socket that connects while the primary is down gets nothing
                    // replayed; disconnectMultimodeProxies is called instead.
                    if (primaryConnection.getStatus() == SocketServerConnectionStatus.CONNECTED) {

                        replayRequests(newStatus.getStatusMessage());
                        notifyStatusListeners(newStatus);
                    } else {
                        disconnectMultimodeProxies();
                    }
                }

                break;

            default:

        }
    }

    /**
     * Delivers the event only to registrations that list ALL or the event's listenerType. Null
     * registrations, types or events are skipped, and a listener's exception is logged without
     * stopping delivery to the rest.
     */
    public synchronized void onPriceDataReceived(PriceDataReceivedEventArgs oPriceDataReceived) {
        try {
            synchronized (this.dataListeners) {
                for (DataListenerRegistration listenerRegister : dataListeners) {
                    try {
                        if(listenerRegister == null || listenerRegister.listenerTypes == null
                                || listenerRegister.listener == null || oPriceDataReceived == null)
                            continue;

                        if(listenerRegister.listenerTypes.contains(DataListenerType.ALL) ||
                                listenerRegister.listenerTypes.contains(oPriceDataReceived.listenerType))
                            listenerRegister.listener.onPriceDataReceived(oPriceDataReceived);

                    } catch (Exception e) {
                        Logger.logException(e);
                    }
                }

            }
        } catch (Exception e) {
            Logger.logException(e);
        }
    }

    public ApiRequest getCallback() {
        return callback;
    }

    /**
     * Looks up the socket stored under key in backupSockets, which createExchangeProxies fills by
     * exchange code; returns null when the lookup throws.
     */
    public SocketConnection getExchangeConnection(String key) {
        try {
            return SocketManager.getInstance().getBackupSocket(key);
        } catch (Exception e) {
            Logger.logException(e);

        }
        return null;
    }

    public synchronized void removeDataListener(DataListenerRegistration listener) {
        try {
            if (dataListeners.contains(listener)) {
                dataListeners.remove(listener);
            }

        } catch (Exception e) {
            Logger.logException(e);
        }
    }

    /**
     * Mirror of sendRequest: it rebuilds the same key, passes outEntry on only for the last
     * holder, then lowers the count. With two sends on one key the count goes 1, 2. The first
     * removal sees 2 and only decrements; the second sees 1, is passed on and deletes the entry.
     */
    public void removeRequest(String exchange, int depth, String outEntry) {
        try {
            if (!InputValidator.isNotBlank(exchange)) {
                return;
            }
            if (!InputValidator.isNotBlank(outEntry)) {
                return;
            }

            {
                SocketConnection connection = getExchangeConnection(exchange);
                if (connection != null) {
                    String exchangeCode = connection.getHost();
                    String requestKey = buildKey(exchangeCode, exchange, depth);

                    if (InputValidator.isNotBlank(exchangeCode) && InputValidator.isNotBlank(requestKey)) {
                        if (isLastRequest(exchangeCode, requestKey)) {
                            if (connection.getStatus() == SocketServerConnectionStatus.CONNECTED) {
                                connection.setHost(outEntry);
                            }
                        }

                        unregisterRequest(exchangeCode, requestKey, outEntry);
                    }
                }

            }
        } catch (Exception e) {
            Logger.logError(e, "error at remove exchnage server request");
        }
    }

    public void removeRequestExtended(String exchange, String symbol, int level, int depth, String outEntry) {
        try {
            if (InputValidator.isNotBlank(exchange) && InputValidator.isNotBlank(outEntry)) {

                if (!InputValidator.isNotBlank(symbol))
                    return;
            } else
                return;


            {
                SocketConnection connection = getExchangeConnection(exchange);

                if (connection != null) {
                    String exchangeCode = connection.getHost();

                    String requestKey = buildFullKey(exchangeCode, exchange, symbol, level, depth);

                    if (InputValidator.isNotBlank(exchangeCode) && InputValidator.isNotBlank(requestKey)) {

                        if (isLastRequest(exchangeCode, requestKey)) {
                            if (connection.getStatus() == SocketServerConnectionStatus.CONNECTED) {
                                connection.setHost(outEntry);
                            }
                        }
                        unregisterRequest(exchangeCode, requestKey, outEntry);

                    }
                }
            }
        } catch (Exception e) {
            Logger.logException(e);
        }
    }

    public void removeRequestWithCount(String exchange, String symbol, int subscriptionId, String outEntry) {
        try {
            if (InputValidator.isNotBlank(exchange) && InputValidator.isNotBlank(outEntry)) {

                if (!InputValidator.isNotBlank(symbol))
                    return;
            } else
                return;


            {
                SocketConnection connection = getExchangeConnection(exchange);

                if (connection != null) {
                    String exchangeCode = connection.getHost();
                    String requestKey = buildKeyWithSuffix(exchangeCode, exchange, symbol, subscriptionId);

                    if (InputValidator.isNotBlank(exchangeCode) && InputValidator.isNotBlank(requestKey)) {
                        if (isLastRequest(exchangeCode, requestKey)) {
                            if (connection.getStatus() == SocketServerConnectionStatus.CONNECTED) {
                                connection.setHost(outEntry);
                            }
                        }

                        unregisterRequest(exchangeCode, requestKey, outEntry);

                    }
                }
            }
        } catch (Exception e) {
            Logger.logException(e);
        }
    }

    /**
     * Blank arguments are ignored. The first registration of a key stores the request text with
     * count 1 and repeats only increment it, so the stored text stays the one from the first call.
     */
    public void registerRequest(String connectionKey, String requestKey, String request) {
        try {
            synchronized (referenceCounts) {

                if (InputValidator.isNotBlank(requestKey) && InputValidator.isNotBlank(connectionKey) && InputValidator.isNotBlank(request)) {

                    if (!referenceCounts.containsKey(connectionKey)) {
                        Hashtable<String, KeyValue> requests = new Hashtable<>();
                        KeyValue keyValue = new KeyValue(requestKey, request);
                        keyValue.index = 1;

                        requests.put(requestKey, keyValue);
                        referenceCounts.put(connectionKey, requests);
                        // first time.. Request needs to be send always

                    } else {
                        if (!referenceCounts.get(connectionKey).containsKey(requestKey)) {
                            KeyValue keyValue = new KeyValue(requestKey, request);
                            keyValue.index = 1;
                            referenceCounts.get(connectionKey).put(requestKey, keyValue);
                            // first time.. Request needs to be send always

                        } else {
                            // Second Time..
                            referenceCounts.get(connectionKey).get(requestKey).index++;
                            // increase count.. do not send request
                        }
                    }

                }
            }
        } catch (Exception e) {
            Logger.logException(e);
        }
    }

    /**
     * Returns true when the key is unregistered or either argument is blank, and false for any
     * existing entry whatever its count. It must run before registerRequest, since afterwards the
     * entry always exists.
     */
    public boolean canSendRequest(String connectionKey, String requestKey) {
        synchronized (referenceCounts) {

            if (!InputValidator.isNotBlank(requestKey) || !InputValidator.isNotBlank(connectionKey))
                return true;

            if(referenceCounts != null) {
                if (referenceCounts.containsKey(connectionKey)) {
                    if (referenceCounts.get(connectionKey).containsKey(requestKey)) {
                        return false;
                    }
                }
            }

            return true;
        }
    }


    /**
     * Re-attaches this manager as callback on every multimode socket and calls connect on it; each
     * socket reports back through onConnectionStatusChanged.
     */
    public void connectMultimodeProxies() {
        try {

            for (Map.Entry<String, SocketConnection> entry : SocketManager.getInstance().sockets.entrySet()) {
                SocketConnection socket = entry.getValue();
                if(socket != null && socket.getSocketType()  == SocketType.MULTIMODE_SOCKET){
                    socket.removeCallback(this);
                    socket.addCallback(this);
                    socket.connect();
                }
            }

        } catch (Exception e) {
            Logger.logError(e,"while connecting to multimode proxies");
        }
    }

    /**
     * Passes the request to the primary socket without counting or recording it, so nothing is
     * replayed after a reconnect.
     */
    public void sendPrimaryMessage(String request) {
        try {
            if (!InputValidator.isNotBlank(request))
                return;

            SocketConnection connection = this.primaryConnection;
            if (connection != null) {
                if (connection.getStatus() == SocketServerConnectionStatus.CONNECTED) {
                    connection.setHost(request);
                }
            }
        } catch (Exception e) {
            Logger.logException(e);
        }
    }

    /**
     * A count of one or less removes the entry, otherwise it is decremented; the per-host table is
     * kept even when it becomes empty.
     */
    public void unregisterRequest(String connectionKey, String requestKey, String request) {
        try {
            synchronized (referenceCounts) {

                if (InputValidator.isNotBlank(requestKey) && InputValidator.isNotBlank(connectionKey) && InputValidator.isNotBlank(request)) {
                    if (referenceCounts.containsKey(connectionKey)) {
                        if (referenceCounts.get(connectionKey).containsKey(requestKey)) {

                            KeyValue keyValue = referenceCounts.get(connectionKey).get(requestKey);
                            if (keyValue != null && keyValue.index <= 1) {
                                referenceCounts.get(connectionKey).remove(requestKey);
                            } else {
                                referenceCounts.get(connectionKey).get(requestKey).index--;
                            }
                        }
                    }
                }
            }
        } catch (Exception e) {
            Logger.logException(e);
        }
    }

    /**
     * Returns true unless the entry exists with a count above one, so an unknown key counts as
     * last and its removal is passed on. It must run before unregisterRequest, which changes the
     * count.
     */
    public boolean isLastRequest(String connectionKey, String requestKey) {
        synchronized (referenceCounts) {
            if (!InputValidator.isNotBlank(requestKey) || !InputValidator.isNotBlank(connectionKey)) {
                return true;
            }
            if (referenceCounts.containsKey(connectionKey)) {
                if (referenceCounts.get(connectionKey).containsKey(requestKey)) {
                    if (referenceCounts.get(connectionKey).get(requestKey).index > 1)
                        return false;
                }
            }

            return true;
        }
    }

    /**
     * Builds a socket for each exchange in DeviceRegistry. An exchange whose address and port
     * equal the primary's gets a PRIMARY_SOCKET, any other a MULTIMODE_SOCKET. A socket is stored
     * in backupSockets under the exchange code only when that code is absent, so the first stored
     * socket is kept on later runs.
     */
    public void createExchangeProxies() {
        try {
            if(DeviceRegistry.getInstance().devicesByName == null)
                return;

            if(DeviceRegistry.getInstance().devicesByName.size() == 0)
                return;

            for (Map.Entry<String, Exchange> set : DeviceRegistry.getInstance().devicesByName.entrySet()) {
                Exchange exchange = set.getValue();

                if(exchange == null)
                    continue;

                InetAddress deviceIP;
                int devicePort;
                SocketType socketType;

                if(primaryConnection.getAddress().getHostAddress().equals(exchange.address.getHostAddress())
                        && ((SocketConnection2) primaryConnection).getPort() == exchange.port){
                    deviceIP  = exchange.address;
                    devicePort = exchange.port;
                    socketType = SocketType.PRIMARY_SOCKET;
                }else{
                    deviceIP  = exchange.address;
                    devicePort = exchange.port;
                    socketType = SocketType.MULTIMODE_SOCKET;
                }
                SocketConnection socketConnection =  createConnection(deviceIP,devicePort,socketType);

                if(socketConnection != null && InputValidator.isNotBlank(exchange.exchangeCode))
                    if(!SocketManager.getInstance().backupSockets.containsKey(exchange.exchangeCode)){
                        SocketManager.getInstance().backupSockets.put(exchange.exchangeCode,socketConnection);
                    }
            }

        } catch (Exception e) {
            Logger.logError(e,"Error Occured While Creating Exchange wise Proxies");
        }
    }

    /**
     * When the host's socket is connected, every request recorded for it is passed to setHost
     * again. The values are copied inside the lock and passed outside it, so registrations made
     * meanwhile cannot disturb the loop. The backlog restore for a primary socket runs whenever
     * the socket is found, connected or not.
     */
    public void replayRequests(String key) {
        try {
            if (referenceCounts == null || !InputValidator.isNotBlank(key) || !referenceCounts.containsKey(key)) {
                return;
            }

            SocketConnection connection = getConnection(key);
            if (connection != null) {
                if (connection.getStatus() == SocketServerConnectionStatus.CONNECTED) {

                    List<KeyValue> buckets;
                    synchronized (referenceCounts) {
                        Hashtable<String, KeyValue> requests = referenceCounts.get(key);
                        buckets = requests != null ? new ArrayList<>(requests.values()) : null;
                    }
                    if (buckets != null && buckets.size() > 0) {

                        for (KeyValue keyValue : buckets) {

                            if (keyValue == null || !InputValidator.isNotBlank(keyValue.value)) {
                                continue;
                            }

                            connection.setHost(keyValue.value);
                        }
                    }
                }

                if (connection.getSocketType() == SocketType.PRIMARY_SOCKET) {
                    MarketDataRequester.getInstance().restoreBacklogs();
                }
            }

        } catch (Exception e) {
            Logger.logException(e);
        }
    }

    /**
     * Calls setAutoReconnect(true) on each connected multimode socket and calls no disconnect
     * method itself.
     */
    public void disconnectMultimodeProxies() {
        try {

            for (Map.Entry<String, SocketConnection> entry : SocketManager.getInstance().sockets.entrySet()) {
               SocketConnection socket = entry.getValue();
               if(socket != null && socket.getSocketType() == SocketType.MULTIMODE_SOCKET){
                   if(socket.getStatus() == SocketServerConnectionStatus.CONNECTED){
                       socket.setAutoReconnect(true);
                   }
               }
            }

        } catch (Exception e) {
            Logger.logError(e,"while deisconnecting all multimode proxies");

        }
    }

    /**
     * Calls setAutoReconnect(true) on each connected primary-type socket and nothing else.
     */
    public void disconnectPrimaryProxies() {
        try {

            for (Map.Entry<String, SocketConnection> entry : SocketManager.getInstance().sockets.entrySet()) {
                SocketConnection socket = entry.getValue();
                if(socket != null && socket.getStatus() == SocketServerConnectionStatus.CONNECTED){
                    if(socket.getSocketType() == SocketType.PRIMARY_SOCKET){
                        socket.setAutoReconnect(true);
                    }
                }
            }

        } catch (Exception e) {
            Logger.logError(e,"while disconnect all proxies");

        }
    }

}
