/*
 * Manages one client connection to a server over plain TCP or, on port 443, TLS. It opens the
 * socket, performs a line-based login handshake, then hands the socket to a receiver thread and to
 * a send loop that drains a queue of outgoing strings. authenticate and authenticateWithMode run a
 * two-step login (sendPrimaryAuth, then sendSecondaryAuth in most modes), while connect runs the
 * single-step login of sendMultiModeAuth. Received text lands in receiveQueue, which the
 * FrameAnalyzer built in the constructor consumes; text passed to setHost lands in sendQueue,
 * which sendLoop writes out on its own thread. Every status change goes through setStatus, which
 * notifies the registered listeners. stop and setAutoReconnect tear down the receiver, the
 * analyzer and the socket, and disconnect closes the socket, waits ten seconds and logs in again.
 */
package unnamed;

import java.io.BufferedInputStream;
import java.io.BufferedReader;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.PrintStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.Socket;
import java.security.KeyStore;
import java.security.SecureRandom;
import java.security.cert.Certificate;
import java.security.cert.CertificateFactory;
import java.security.cert.X509Certificate;
import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;
import java.util.Queue;

import javax.net.ssl.SSLContext;
import javax.net.ssl.TrustManagerFactory;

import net.pelnotix.android.pricemix.shared.constants.ConnectionMode;
import net.pelnotix.android.pricemix.shared.constants.SocketServerConnectionStatus;
import net.pelnotix.android.pricemix.shared.constants.SocketType;
import net.pelnotix.android.pricemix.shared.events.ConnectionStatusEventArgs;
import net.pelnotix.android.pricemix.shared.utility.Logger;

/**
 * Implements Runnable so that the thread created in startSendThread runs sendLoop on this same
 * object. As a result the flag fields below are read and written both by the caller's thread and
 * by that send thread.
 */
public class SocketConnection2 implements SocketConnection, Runnable {
    /**
     * Overwritten by buildPrimaryAuthRequest with its third argument and sent as the value of tag
     * 109. The initial "0" is only what the field holds before the first request is built.
     */
    private String authToken = "0";
    /**
     * Supplies the CA certificate stream for port 443 connections and is handed to FrameAnalyzer.
     * In BROKER_IN_HOUSE mode it also receives the parsed name and keyed lists after login. Only
     * that post-login step checks it for null; on port 443 a null provider makes the connection
     * attempt fail inside a caught exception.
     */
    private ApiRequest certificateProvider;
    private String hostName;
    /**
     * Created lazily by startReceiveThread on the first successful login, then reused on later
     * logins with the current socket and queue. One receiver object therefore lives across
     * reconnects.
     */
    private FrameReceiverBase reader;
    /**
     * Holds the most recent send thread. Each successful login starts a new thread and overwrites
     * this field; the old thread is neither joined nor checked.
     */
    private Thread sendThread;
    private Socket socket;
    private String name;
    /**
     * Compared with 443 by every method that creates a socket: 443 selects the TLS path, and any
     * other value selects a plain socket.
     */
    private int port = 0;
    private InetAddress address = null;
    private SocketType socketType;
    /**
     * Last value passed to setStatus. Every listener event carries it, and getStatus returns it.
     */
    private SocketServerConnectionStatus status = SocketServerConnectionStatus.NOT_CONNECTED;
    /**
     * Serialises the connect-then-handshake sequences in authenticate and connect. It is a
     * different monitor from the instance monitor that guards listeners, so holding it does not
     * block addCallback or notifications.
     */
    private Object lock = new Object();
    /**
     * Guarded by the instance monitor: addCallback, removeCallback and notifyStatusListeners are
     * all synchronized, so those methods cannot change the list while it is being iterated.
     */
    private List<ConnectionStatusListener> listeners = new ArrayList();
    /**
     * Loop condition of sendLoop. It is set true just before a send thread starts and false by
     * stop, setAutoReconnect and failed logins. Once it is false the send loop ends within one 100
     * ms sleep.
     */
    private boolean running = true;
    /**
     * Incremented once per disconnect attempt and reset to 0 by a successful login, setKeepAlive
     * or setAutoReconnect. Listeners receive it in every event.
     */
    private int retryCount = 0;
    /**
     * Re-entry guard for disconnect: while it is true, further disconnect calls return at once. It
     * is cleared in disconnect's finally block and by the failure paths of the handshakes.
     */
    private boolean reconnecting = false;
    /**
     * When true, sendLoop's finally block skips calling stop, and listeners receive the flag in
     * each event. It is set by refused or failed logins and by setAutoReconnect(true), and cleared
     * at the start of every send*Auth method.
     */
    private boolean forceStopped = false;
    /**
     * Re-entry guard shared by stop and setAutoReconnect. While a teardown is running, a second
     * call returns at once. Both methods reset it in their finally blocks.
     */
    private boolean stopping = false;
    /**
     * Selects the request format and the post-login path, so it must be set before authenticate or
     * authenticateWithMode is called.
     */
    private ConnectionMode mode = ConnectionMode.PRICE_ONLY;
    /**
     * Shared with the receiver, which fills it, and with FrameAnalyzer, which reads it. The queue
     * object is created once and keeps its identity across reconnects.
     */
    private Queue<String> receiveQueue = null;
    /**
     * A plain LinkedList. Every poll and add in this class is wrapped in synchronized(sendQueue),
     * so callers of setHost and the send thread take turns on it.
     */
    private Queue<String> sendQueue = null;
    /**
     * Set by either handshake from the value paired with tag 103. It becomes true only when that
     * value is exactly "1".
     */
    private boolean ready = false;
    private FrameAnalyzer frameAnalyzer = null;
    char[] keyStorePassword = "<KEYSTORE_PASSWORD>".toCharArray();

    /**
     * Removes only "\n", leaving "\r" and other whitespace in place. Every request in this class
     * ends with a single "\n", so a newline inside the identifier would end the request line
     * early.
     */
    private String stripNewlines(String str) {
        return str.replace("\n", "");
    }

    /**
     * Arguments, in order: connection name, host name, address, port, socket type and certificate
     * provider. Any exception is logged and swallowed, so the object is still returned. For
     * example, if the FrameAnalyzer constructor throws, frameAnalyzer stays null.
     */
    public SocketConnection2(String str, String str2, InetAddress inetAddress, int i, SocketType socketType, ApiRequest apiRequest) {
        try {
            Logger.log("Initializing Socket " + str, Logger.LogType.Information);
            setName(str);
            setHostName(str2);
            setAddress(inetAddress);
            setPort(i);
            setSocketType(socketType);
            // No listener can be registered yet, so this call only sets the field; the
            // notification loop runs over an empty list.
            setStatus(SocketServerConnectionStatus.NOT_CONNECTED);
            this.receiveQueue = new LinkedList();
            this.sendQueue = new LinkedList();
            this.certificateProvider = apiRequest;
            // The analyzer gets the same receiveQueue that the receiver later fills, which links
            // the receive path end to end.
            FrameAnalyzer frameAnalyzer = new FrameAnalyzer(this.receiveQueue, this.certificateProvider);
            this.frameAnalyzer = frameAnalyzer;
            frameAnalyzer.listener = this;
            Logger.log("Initializing Socket Completed" + str, Logger.LogType.Information);
        } catch (Exception e) {
            Logger.log("Error Occurred While Initializing Socket ", Logger.LogType.Error);
            Logger.logException(e);
        }
    }

    /**
     * Opens a new socket without sending anything. It returns true only when the new socket
     * reports isConnected. Any exception is logged under a "time out" message whatever its cause,
     * and the method returns false with status left at CONNECTING; callers then set NOT_CONNECTED.
     */
    private boolean connect2() {
        boolean z = false;
        try {
            Logger.log("Connecting to socket..." + this.name);
            setStatus(SocketServerConnectionStatus.CONNECTING);
            // Only the plain branch uses this address. The TLS branch passes the address and port
            // straight to createSocket.
            InetSocketAddress inetSocketAddress = new InetSocketAddress(getAddress(), getPort());
            // Port 443 uses TLS trusting only the provider's CA certificate
            if (String.valueOf(443).equals(String.valueOf(getPort()))) {
                CertificateFactory certificateFactory = CertificateFactory.getInstance("X.509");
                Certificate generateCertificate;
                // try-with-resources closes the certificate stream even when parsing throws. The
                // cast holds because an "X.509" CertificateFactory produces X509Certificate
                // objects.
                try (InputStream inputStream = new BufferedInputStream(this.certificateProvider.getCertificateStream())) {
                    generateCertificate = certificateFactory.generateCertificate(inputStream);
                    Logger.log("ca = " + ((X509Certificate) generateCertificate).getSubjectDN());
                }
                // A key store loaded from a null stream is new and empty. It is rebuilt in memory
                // on every call and never written anywhere.
                KeyStore keyStore = KeyStore.getInstance(KeyStore.getDefaultType());
                keyStore.load(null, null);
                keyStore.setCertificateEntry("ca", generateCertificate);
                TrustManagerFactory trustManagerFactory = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm());
                trustManagerFactory.init(keyStore);
                SSLContext sSLContext = SSLContext.getInstance("TLS");
                // Passing null key managers means no client certificate is offered during the TLS
                // handshake.
                sSLContext.init(null, trustManagerFactory.getTrustManagers(), new SecureRandom());
                // createSocket(address, port) connects at once with no explicit connect timeout
                // and the default receive buffer, unlike the plain branch.
                this.socket = sSLContext.getSocketFactory().createSocket(getAddress(), getPort());
            } else {
                this.socket = new Socket();
                // 4194304 bytes is 4 MiB. It is requested before connect so that it can take part
                // in the TCP window settings negotiated during the connect.
                this.socket.setReceiveBufferSize(4194304);
                // The connect waits up to 5000 ms. A timeout throws and lands in the catch below,
                // which returns false.
                this.socket.connect(inetSocketAddress, 5000);
            }
            if (this.socket.isConnected()) {
                Logger.log("Connected to socket ..." + this.name);
                z = true;
            }
        } catch (Exception e) {
            Logger.log("Connection Time out ..." + this.name);
            Logger.logException(e);
        }
        return z;
    }

    /**
     * Builds a fresh event for each listener from the current socket type, status, name, retry
     * count and forceStopped. A listener that throws is logged and the others are still called. A
     * listener that changes the list from inside its callback makes the ArrayList iterator fail,
     * normally with ConcurrentModificationException; the outer catch logs it, and the remaining
     * listeners miss that event.
     */
    private synchronized void notifyStatusListeners() {
        try {
            for (ConnectionStatusListener connectionStatusListener : this.listeners) {
                try {
                    connectionStatusListener.onConnectionStatusChanged(new ConnectionStatusEventArgs(this, getSocketType(), getStatus(), getHost(), this.retryCount, this.forceStopped));
                } catch (Exception e) {
                    Logger.logException(e);
                }
            }
        } catch (Exception e2) {
            Logger.logException(e2);
        }
    }

    /**
     * Starts a new thread whose run method calls sendLoop on this object. The thread name is "Send
     * Thread" followed directly by the connection name. Callers set running to true first;
     * otherwise the loop exits at once and its finally block calls stop.
     */
    private void startSendThread() {
        try {
            Logger.log("Starting The Send Thread " + this.name, Logger.LogType.Information);
            Thread thread = new Thread(this, "Send Thread" + this.name);
            this.sendThread = thread;
            thread.start();
            Logger.log("Send Thread Started " + this.name, Logger.LogType.Information);
        } catch (Exception e) {
            Logger.log("Error Occurred While Starting the Send Thread ", Logger.LogType.Error);
            Logger.logException(e);
        }
    }

    /**
     * On the first call it creates a FrameReceiver over the current socket and receiveQueue. Later
     * calls point the existing receiver at the new socket and the same queue before start2. It
     * must run after the socket exists, because the receiver binds to the socket at this moment.
     */
    private void startReceiveThread() {
        try {
            Logger.log("Starting The Recive Thread " + this.name, Logger.LogType.Information);
            FrameReceiverBase frameReceiverBase = this.reader;
            if (frameReceiverBase == null) {
                this.reader = new FrameReceiver(this.receiveQueue, this.socket);
            } else {
                frameReceiverBase.setSocket(this.socket);
                this.reader.setQueue(this.receiveQueue);
            }
            this.reader.start2();
            Logger.log("Recive Thread Started " + this.name, Logger.LogType.Information);
        } catch (Exception e) {
            Logger.log("Error Occurred While Starting the Recive Thread ", Logger.LogType.Error);
            Logger.logException(e);
        }
    }

    /**
     * Every 100 ms, if the socket is connected, this loop drains sendQueue and queues a heartbeat
     * when the counter passes 50. Any exception, such as a write on a closed socket or an
     * interrupt during the sleep, ends the loop through the catch.
     */
    private void sendLoop() {
        String poll;
        // Starting the counter at 151 queues a heartbeat on the first pass. For example, 151
        // becomes 152 after the first connected pass, 152 > 50 queues the heartbeat and resets the
        // counter to 0, and the next heartbeat comes after 51 more connected passes, about 5.1
        // seconds plus write time.
        int i = 151;
        try {
            while (this.running) {
                if (this.socket != null && this.socket.isConnected()) {
                    while (this.sendQueue.size() > 0) {
                        synchronized (this.sendQueue) {
                            poll = this.sendQueue.poll();
                            // Null or blank entries are polled and dropped without being written.
                            if (InputValidator.isNotBlank(poll)) {
                                // getBytes() uses the platform default charset. The write and
                                // flush happen while the sendQueue monitor is held, so a setHost
                                // caller waits until they finish.
                                this.socket.getOutputStream().write(poll.getBytes());
                                Logger.log("Sending Request " + poll + " " + this.name, Logger.LogType.Information);
                                this.socket.getOutputStream().flush();
                            }
                        }
                    }
                    // The counter advances only on passes where the socket is connected, so the
                    // heartbeat interval counts connected time only.
                    i++;
                }
                // Queue a heartbeat after more than 50 cycles
                if (i > 50) {
                    synchronized (this.sendQueue) {
                        // The heartbeat goes onto the queue, not straight to the socket, so the
                        // next connected pass writes it after any strings already waiting.
                        poll = "0" + Delimiters.startMarker + "0\n";
                        this.sendQueue.add(poll);
                        i = 0;
                    }
                }
                // This sleep paces both the queue polling and the heartbeat interval. An interrupt
                // throws InterruptedException, which ends the loop.
                Thread.sleep(100L);
            }
        } catch (Exception e) {
            Logger.log("Error Occurred While Sending Data...[Init Disconnection] ", Logger.LogType.Error);
            Logger.logException(e);
        } finally {
            // stop also runs when the loop ends because running became false. In that case stop's
            // stopping guard returns at once if a teardown is already under way.
            if (!this.forceStopped) {
                stop();
            }
        }
    }

    @Override
    public SocketType getSocketType() {
        return this.socketType;
    }

    public void setPort(int i) {
        this.port = i;
    }

    /**
     * There is no duplicate check: a listener added twice is notified twice per status change.
     */
    @Override
    public synchronized void addCallback(ConnectionStatusListener connectionStatusListener) {
        try {
            Logger.log("Subscribing For Connection Chang Event Listener " + this.name, Logger.LogType.Information);
            this.listeners.add(connectionStatusListener);
            Logger.log("Subscribing For Connection Chang Event Listener Completed" + this.name, Logger.LogType.Information);
        } catch (Exception e) {
            Logger.logException(e);
        }
    }

    /**
     * Does not change any host. It queues the string for the send thread, which writes it on its
     * next connected pass. No newline is added here, unlike the heartbeat and the login requests,
     * which end in "\n". If no send thread is running, the string stays queued.
     */
    @Override
    public void setHost(String str) {
        try {
            synchronized (this.sendQueue) {
                this.sendQueue.add(str);
            }
        } catch (Exception e) {
            Logger.logException(e);
        }
    }

    public void setAddress(InetAddress inetAddress) {
        this.address = inetAddress;
    }

    @Override
    public void setConnectionMode(ConnectionMode connectionMode) {
        this.mode = connectionMode;
    }

    /**
     * Notifies listeners even when the status is unchanged, synchronously on the calling thread.
     * That thread can be the send thread when stop runs from sendLoop's finally block.
     */
    public void setStatus(SocketServerConnectionStatus socketServerConnectionStatus) {
        this.status = socketServerConnectionStatus;
        notifyStatusListeners();
    }

    public void setSocketType(SocketType socketType) {
        this.socketType = socketType;
    }

    /**
     * Performs a forced teardown. It stores the argument in forceStopped, clears running and
     * retryCount, stops the receiver and the analyzer, closes the socket, and always ends by
     * reporting NOT_CONNECTED. Called with true, it also keeps sendLoop's finally block from
     * calling stop again. The socket field is left pointing at the closed socket.
     */
    @Override
    public void setAutoReconnect(boolean z) {
        if (this.stopping) {
            return;
        }
        this.forceStopped = z;
        this.running = false;
        this.retryCount = 0;
        this.stopping = true;
        try {
            Logger.log("Stopping the  Data Reader Base Forcefull" + this.name, Logger.LogType.Information);
            FrameReceiverBase frameReceiverBase = this.reader;
            if (frameReceiverBase != null) {
                frameReceiverBase.stop();
            }
        } catch (Exception e) {
            Logger.logException(e);
        }
        try {
            Logger.log("Stopping the CM FRAME Analyzer Forcefull " + this.name, Logger.LogType.Information);
            FrameAnalyzer frameAnalyzer = this.frameAnalyzer;
            if (frameAnalyzer != null) {
                frameAnalyzer.stop();
            }
        } catch (Exception e2) {
            Logger.logException(e2);
        }
        try {
            Logger.log("Closing the Socket Connection Forcefull " + this.name, Logger.LogType.Information);
            Socket socket = this.socket;
            if (socket != null) {
                try {
                    // shutdownInput makes a blocked read on a plain socket return end-of-stream.
                    // On a TLS socket, shutdownInput and shutdownOutput throw
                    // UnsupportedOperationException; the finally block still closes the socket,
                    // and the outer catch logs the exception.
                    socket.shutdownInput();
                    this.socket.shutdownOutput();
                } finally {
                    if (!this.socket.isClosed()) {
                        this.socket.close();
                    }
                }
            }
        } catch (Exception e3) {
            Logger.logException(e3);
        } finally {
            // Runs even if closing failed, so the guard is always released and listeners always
            // see NOT_CONNECTED.
            this.stopping = false;
            setStatus(SocketServerConnectionStatus.NOT_CONNECTED);
        }
    }

    /**
     * Two-step login. The first argument goes into tag 20, the second is encoded into tag 21 only
     * in PRICE_ONLY mode, and the third becomes authToken. Both of the first two must be
     * non-blank; the third may be blank. In BROKER_IN_HOUSE mode the result is true whenever the
     * primary step succeeds, even if registration later forces a stop. In the other modes it is
     * true once the secondary request is written, and status stays AUTHENTICATING.
     */
    @Override
    public boolean authenticate(String str, String str2, String str3) {
        boolean z = false;
        if (InputValidator.isNotBlank(str) && InputValidator.isNotBlank(str2)) {
            synchronized (this.lock) {
                // Reuses a socket that is already connected, such as the one disconnect opens just
                // before calling authenticateWithMode, and opens one only when there is none.
                if (this.socket == null || !this.socket.isConnected()) {
                    boolean connect2 = connect2();
                    if (!connect2) {
                        this.running = false;
                        this.reconnecting = false;
                        // Setting forceStopped here means a send loop that is still running will
                        // skip stop when it ends.
                        this.forceStopped = true;
                        setStatus(SocketServerConnectionStatus.NOT_CONNECTED);
                        return false;
                    }
                }
            }
            try {
                synchronized (this.lock) {
                    setStatus(SocketServerConnectionStatus.AUTHENTICATING);
                    String buildPrimaryAuthRequest = buildPrimaryAuthRequest(str, str2, str3);
                    if (InputValidator.isNotBlank(buildPrimaryAuthRequest)) {
                        if (this.socket == null) {
                            setStatus(SocketServerConnectionStatus.NOT_CONNECTED);
                            Logger.log("Authentication failed Socket was NULL " + this.name, Logger.LogType.Error);
                            return false;
                        }
                        boolean sendPrimaryAuth = sendPrimaryAuth(buildPrimaryAuthRequest);
                        if (this.mode == ConnectionMode.BROKER_IN_HOUSE) {
                            if (sendPrimaryAuth) {
                                Logger.log("Primary Request  Successful, Connection mode: Broker In-House");
                                Logger.log("Primary Request  Successful  " + this.name, Logger.LogType.Information);
                                this.running = true;
                                // running is set before the threads start so the new send loop
                                // does not exit at once. The receiver starts only after the
                                // primary response has been read on this thread.
                                this.frameAnalyzer.start();
                                startSendThread();
                                startReceiveThread();
                                if (this.certificateProvider != null) {
                                    // Parses the name list from the stored password and the keyed
                                    // list from the stored token, then registers the stored user.
                                    // The registration result goes to setKeepAlive: true reports
                                    // CONNECTED for a primary socket, and false forces a stop. A
                                    // non-primary socket stays AUTHENTICATING.
                                    this.certificateProvider.setNameList(NameListParser.getInstance().parseNames(ServerCredentials.getInstance().getPassword()));
                                    this.certificateProvider.setKeyedList(KeyedListParser.getInstance().parse(ServerCredentials.getInstance().getToken()));
                                    boolean register = DeviceRegistry.getInstance().register(ServerCredentials.getInstance().getUser(), this.certificateProvider);
                                    this.frameAnalyzer.enableNormalMode();
                                    if (this.mode != ConnectionMode.NGP_AUTH) {
                                        setKeepAlive(register);
                                    } else {
                                        setKeepAlive(true);
                                    }
                                }
                                z = true;
                            }
                        } else if (sendPrimaryAuth) {
                            Logger.log("Primary Request  Successful  " + this.name, Logger.LogType.Information);
                            String buildSecondaryRequest = buildSecondaryRequest(str);
                            this.running = true;
                            this.frameAnalyzer.start();
                            startSendThread();
                            startReceiveThread();
                            // The result only tells whether the secondary request was written. Any
                            // reply is read later by the receiver thread, not here.
                            z = sendSecondaryAuth(buildSecondaryRequest);
                            try {
                                if (z) {
                                    Logger.log("Secondary Auth Response Send Successful " + this.name, Logger.LogType.Information);
                                } else {
                                    Logger.log("Secondary Request  Authentication failed " + this.name, Logger.LogType.Error);
                                    this.reconnecting = false;
                                    // sendSecondaryAuth clears forceStopped on entry, so normally
                                    // the else branch runs. Clearing running lets the send loop
                                    // exit, and its finally block then calls stop.
                                    if (this.forceStopped) {
                                        setAutoReconnect(true);
                                    } else {
                                        this.running = false;
                                    }
                                }
                            } catch (Exception e) {
                                Logger.log("Unexpected Error Occurred While AUTHENTICATING   ", Logger.LogType.Error);
                                Logger.logException(e);
                            }
                        } else {
                            // The forced teardown already reports NOT_CONNECTED from its finally
                            // block, so listeners receive NOT_CONNECTED twice on this path.
                            setAutoReconnect(true);
                            Logger.log("Primary Request  Authentication failed " + this.name, Logger.LogType.Error);
                            this.running = false;
                            this.reconnecting = false;
                            setStatus(SocketServerConnectionStatus.NOT_CONNECTED);
                        }
                    } else {
                        // This path returns without closing the socket opened above.
                        setStatus(SocketServerConnectionStatus.NOT_CONNECTED);
                        Logger.log("Authentication failed Primary Authentication requests Was Null or empty " + this.name, Logger.LogType.Error);
                        return false;
                    }
                }
            } catch (Exception e2) {
                Logger.log("Unexpected Error Occurred While AUTHENTICATING   ", Logger.LogType.Error);
                Logger.logException(e2);
            }
            return z;
        }
        Logger.log("Authentication failed Login credentials Null Or Empty " + this.name, Logger.LogType.Error);
        return false;
    }

    /**
     * Builds one request line of tag/value pairs. Each pair is the tag, startMarker and the value;
     * pairs are separated by groupDelimiter, and the line ends in "\n". Writing S for startMarker
     * and G for groupDelimiter, PRICE_ONLY with first argument A gives 150S6 G 20SA G 21S<encoded
     * second> G 22S<account> G 23S<session key> G 102S1 G 26S<culture> G 92S2 G 103S0 G 24S<url> G
     * 29S<currency> G 109S<token> G 9S0, then "\n".
     */
    public String buildPrimaryAuthRequest(String str, String str2, String str3) {
        String str4;
        this.authToken = str3;
        if (this.mode == ConnectionMode.PRICE_ONLY) {
            str4 = StringCodec.encode(str2);
        } else {
            str4 = StringCodec.emptyToken();
        }
        // Value of the final tag 9 pair: "0" in PRICE_ONLY mode and "1" in every other mode.
        String str5 = this.mode == ConnectionMode.PRICE_ONLY ? "0" : "1";
        StringBuilder sb = new StringBuilder();
        sb.append("150" + Delimiters.startMarker);
        // Tag 150 carries "8" in BROKER_IN_HOUSE mode and "6" otherwise.
        sb.append(this.mode == ConnectionMode.BROKER_IN_HOUSE ? "8" : "6");
        String sb2 = sb.toString();
        StringBuilder sb3;
        // In NGP_AUTH mode the tag 20 value becomes the first argument, blockEnd, the NGP token,
        // blockEnd, then the host name. The host name is appended because str is reassigned just
        // below and appended at the following step.
        if (this.mode == ConnectionMode.NGP_AUTH) {
            sb3 = new StringBuilder();
            sb3.append(Delimiters.groupDelimiter);
            sb3.append("20");
            sb3.append(Delimiters.startMarker);
            sb3.append(str);
            sb3.append(Delimiters.blockEnd);
            sb3.append(AppSettings2.getInstance().getNgpToken());
            sb3.append(Delimiters.blockEnd);
            str = AppSettings2.getInstance().getHostName();
        } else {
            sb3 = new StringBuilder();
            sb3.append(Delimiters.groupDelimiter);
            sb3.append("20");
            sb3.append(Delimiters.startMarker);
        }
        sb2 = sb2 + sb3.append(str).append(Delimiters.groupDelimiter).toString();
        StringBuilder sb5 = new StringBuilder();
        sb5.append(sb2);
        sb5.append("21" + Delimiters.startMarker);
        String sb6 = sb5.toString();
        // Outside PRICE_ONLY mode, tag 21 carries StringCodec.emptyToken(), so the second argument
        // never appears in the request.
        String str6 = sb6 + str4 + Delimiters.groupDelimiter;
        StringBuilder sb7 = new StringBuilder();
        sb7.append(str6);
        // getAccountId falls back to "*" when the device id is blank.
        sb7.append("22" + Delimiters.startMarker + getAccountId());
        String sb8 = sb7.toString();
        StringBuilder sb9 = new StringBuilder();
        sb9.append(sb8);
        sb9.append(Delimiters.groupDelimiter + "23" + Delimiters.startMarker);
        String sb10 = sb9.toString();
        StringBuilder sb11 = new StringBuilder();
        sb11.append(sb10);
        sb11.append(AppSettings2.getInstance().getSessionKey() + Delimiters.groupDelimiter);
        String sb12 = sb11.toString();
        StringBuilder sb13 = new StringBuilder();
        sb13.append(sb12);
        sb13.append("102" + Delimiters.startMarker);
        String sb14 = sb13.toString();
        StringBuilder sb15 = new StringBuilder();
        sb15.append(sb14);
        // Tag 102 carries "6" in BROKER_IN_HOUSE mode and "1" otherwise.
        sb15.append((this.mode == ConnectionMode.BROKER_IN_HOUSE ? "6" : "1") + Delimiters.groupDelimiter);
        String sb16 = sb15.toString();
        StringBuilder sb17 = new StringBuilder();
        sb17.append(sb16);
        sb17.append("26" + Delimiters.startMarker + AppSettings2.getInstance().getCulture() + Delimiters.groupDelimiter);
        String sb18 = sb17.toString();
        StringBuilder sb19 = new StringBuilder();
        sb19.append(sb18);
        // Tag 92 carries the stored last-update value in NGP_AUTH mode and "2" in every other
        // mode.
        sb19.append("92" + Delimiters.startMarker + (this.mode == ConnectionMode.NGP_AUTH ? AppSettings2.getInstance().getLastUpdate() : "2"));
        String sb20 = sb19.toString();
        StringBuilder sb21 = new StringBuilder();
        sb21.append(sb20);
        sb21.append(Delimiters.groupDelimiter + "103");
        String sb22 = sb21.toString();
        StringBuilder sb23 = new StringBuilder();
        sb23.append(sb22);
        sb23.append(Delimiters.startMarker + "0" + Delimiters.groupDelimiter + "24");
        String sb24 = sb23.toString();
        StringBuilder sb25 = new StringBuilder();
        sb25.append(sb24);
        sb25.append(Delimiters.startMarker + AppSettings2.getInstance().getServerUrl() + Delimiters.groupDelimiter);
        String sb26 = sb25.toString();
        // The text so far ends in groupDelimiter, and the tag 109 step adds another. When the tag
        // 29 pair is skipped in BROKER_IN_HOUSE mode, the line therefore holds an empty field
        // between the 24 pair and the 109 pair.
        if (this.mode != ConnectionMode.BROKER_IN_HOUSE) {
            StringBuilder sb27 = new StringBuilder();
            sb27.append(sb26);
            sb27.append("29" + Delimiters.startMarker + AppSettings2.getInstance().getCurrency());
            sb26 = sb27.toString();
        }
        StringBuilder sb28 = new StringBuilder();
        sb28.append(sb26);
        sb28.append(Delimiters.groupDelimiter + "109" + Delimiters.startMarker + this.authToken);
        String sb29 = sb28.toString();
        StringBuilder sb30 = new StringBuilder();
        sb30.append(sb29);
        sb30.append(Delimiters.groupDelimiter + "9" + Delimiters.startMarker + str5);
        String sb31 = sb30.toString();
        if (this.mode == ConnectionMode.BROKER_IN_HOUSE) {
            StringBuilder sb32 = new StringBuilder();
            sb32.append(sb31);
            // BROKER_IN_HOUSE requests carry tag 102 twice: first with "6", then with "1" after
            // the tag 9 pair.
            sb32.append(Delimiters.groupDelimiter + "102" + Delimiters.startMarker + "1");
            sb31 = sb32.toString();
        }
        return sb31 + "\n";
    }

    @Override
    public InetAddress getAddress() {
        return this.address;
    }

    /**
     * List.remove(Object) removes only the first occurrence, so a listener added twice must be
     * removed twice. Removing a listener that is not in the list only logs.
     */
    @Override
    public synchronized void removeCallback(ConnectionStatusListener connectionStatusListener) {
        try {
            if (this.listeners.contains(connectionStatusListener)) {
                this.listeners.remove(connectionStatusListener);
            }
            Logger.log("Unsubscribe From Connection Chang Event Listener Completed  " + this.name, Logger.LogType.Information);
        } catch (Exception e) {
            Logger.logException(e);
        }
    }

    public void setHostName(String str) {
        this.hostName = str;
    }

    /**
     * Acts only on a PRIMARY_SOCKET; other socket types ignore the call. True, or false in
     * NGP_AUTH mode, resets the retry count and reports CONNECTED. False in any other mode
     * triggers a forced teardown with forceStopped set.
     */
    @Override
    public void setKeepAlive(boolean z) {
        try {
            if (this.socketType == SocketType.PRIMARY_SOCKET) {
                SocketServerConnectionStatus socketServerConnectionStatus;
                if (z) {
                    Logger.log("Secondary Auth Response Successful " + this.name, Logger.LogType.Information);
                    this.retryCount = 0;
                    socketServerConnectionStatus = SocketServerConnectionStatus.CONNECTED;
                } else if (this.mode == ConnectionMode.NGP_AUTH) {
                    this.retryCount = 0;
                    socketServerConnectionStatus = SocketServerConnectionStatus.CONNECTED;
                } else {
                    Logger.log("Secondary Request  Authentication failed -  " + this.name, Logger.LogType.Error);
                    this.reconnecting = false;
                    setAutoReconnect(true);
                    return;
                }
                setStatus(socketServerConnectionStatus);
            }
        } catch (Exception e) {
            Logger.logException(e);
        }
    }

    /**
     * Returns the connection name, the first constructor argument, not hostName. Listener events
     * carry this same value.
     */
    @Override
    public String getHost() {
        return this.name;
    }

    public void setName(String str) {
        this.name = str;
    }

    @Override
    public SocketServerConnectionStatus getStatus() {
        return this.status;
    }

    /**
     * Sends the primary request and reads exactly one response line on the calling thread. If the
     * socket is closed, it first opens a new one: TLS on port 443 with the same CA-only trust as
     * connect2, otherwise a plain socket with no timeout or buffer setting. No read timeout is set
     * in this class, so readLine blocks until the server sends a line or closes the connection.
     */
    public boolean sendPrimaryAuth(String str) {
        this.forceStopped = false;
        try {
            if (this.socket == null || !InputValidator.isNotBlank(str)) {
                Logger.log("Authentication failed Socket was NULL Or Auth String was NULL " + this.name, Logger.LogType.Error);
                return false;
            }
            if (this.socket.isClosed()) {
                if (String.valueOf(443).equals(String.valueOf(getPort()))) {
                    CertificateFactory certificateFactory = CertificateFactory.getInstance("X.509");
                    Certificate generateCertificate;
                    try (InputStream inputStream = new BufferedInputStream(this.certificateProvider.getCertificateStream())) {
                        generateCertificate = certificateFactory.generateCertificate(inputStream);
                        Logger.log("ca = " + ((X509Certificate) generateCertificate).getSubjectDN());
                    }
                    KeyStore keyStore = KeyStore.getInstance(KeyStore.getDefaultType());
                    keyStore.load(null, null);
                    keyStore.setCertificateEntry("ca", generateCertificate);
                    TrustManagerFactory trustManagerFactory = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm());
                    trustManagerFactory.init(keyStore);
                    SSLContext sSLContext = SSLContext.getInstance("TLS");
                    sSLContext.init(null, trustManagerFactory.getTrustManagers(), new SecureRandom());
                    this.socket = sSLContext.getSocketFactory().createSocket(getAddress(), getPort());
                } else {
                    this.socket = new Socket(getAddress(), getPort());
                }
            }
            Logger.log("Primary Auth Request " + this.name);
            Logger.log("Sending Authentication  Request " + this.name, Logger.LogType.Information);
            new PrintStream(this.socket.getOutputStream()).print(str);
            Logger.log("Sending Authentication  Request Completed  " + this.name, Logger.LogType.Information);
            if (this.socket.isConnected()) {
                String readLine;
                try {
                    readLine = new BufferedReader(new InputStreamReader(this.socket.getInputStream())).readLine();
                    if (!InputValidator.isNotBlank(readLine)) {
                        Logger.log("Error Occurred While Receiving the Primary Auth Response ", Logger.LogType.Error);
                        return false;
                    }
                } catch (Exception e4) {
                    Logger.log("Error Occurred While Receiving the Primary Auth Response-Exception ", Logger.LogType.Error);
                    Logger.logException(e4);
                    return false;
                }
                Logger.log("Primary Auth Response" + readLine + " " + this.name);
                try {
                    // String.split treats groupDelimiter as a regular expression, so its
                    // characters are read as a pattern.
                    String[] split = readLine.split(Delimiters.groupDelimiter);
                    if (split != null || split.length != 0) {
                        boolean z = false;
                        for (int i = 0; i < split.length; i++) {
                            // The limit of -1 keeps trailing empty strings, so a field of "30"
                            // followed by startMarker splits into "30" and "" and compares as not
                            // "1".
                            String[] split2 = split[i].split(Delimiters.startMarker, -1);
                            try {
                                // Tags that do not parse as integers keep the sentinel -9999 and
                                // are skipped.
                                int i2 = -9999;
                                if (InputValidator.isInteger(split2[0])) {
                                    i2 = Integer.parseInt(split2[0]);
                                }
                                if (i2 != -9999) {
                                    if (i2 != 30) {
                                        if (i2 != 103) {
                                            // Every numeric tag except 30 and 103 goes to
                                            // AuthResponseHandler with its value.
                                            AuthResponseHandler.getInstance().handleAuthCode(i2, split2[1]);
                                        } else {
                                            this.ready = split2[1].equals("1");
                                        }
                                    } else {
                                        boolean equals = split2[1].equals("1");
                                        if (!equals) {
                                            this.forceStopped = true;
                                        }
                                        // The result is the value of the last tag 30 seen, or
                                        // false after a later parsing error. For example, 30S1 G
                                        // 103S1 returns true and sets ready. 30S1 G 55 returns
                                        // false, because 55 has no value part and split2[1]
                                        // throws. With no tag 30 at all, the result is false.
                                        z = equals;
                                    }
                                }
                            } catch (Exception e2) {
                                Logger.log("Error Occurred While Processing the Primary Auth Response  ", Logger.LogType.Error);
                                Logger.logException(e2);
                                z = false;
                            }
                        }
                        return z;
                    }
                    Logger.log("Error In Receiving Primary Response ", Logger.LogType.Error);
                    return false;
                } catch (Exception e3) {
                    Logger.log("Error Occurred While Processing the Primary Auth Response  ", Logger.LogType.Error);
                    Logger.logException(e3);
                    return false;
                }
            }
            Logger.log("Socket Not CONNECTED When trying to receive Primary Auth Response  ", Logger.LogType.Error);
            return false;
        } catch (Exception e) {
            Logger.log(" unexpected Error Occurred While Receiving the Primary Auth Response  ", Logger.LogType.Error);
            Logger.logException(e);
            return false;
        }
    }

    /**
     * Single-step login that needs no credentials. It opens a socket if needed, sends the request
     * from buildMultiModeRequest and, on success, starts the analyzer, send and receive threads,
     * resets the retry count and reports CONNECTED. If the socket cannot be opened, it sets
     * forceStopped. Unlike authenticate, it leaves running unchanged.
     */
    @Override
    public void connect() {
        synchronized (this.lock) {
            if (this.socket == null || !this.socket.isConnected()) {
                boolean connect2 = connect2();
                if (!connect2) {
                    this.reconnecting = false;
                    this.forceStopped = true;
                    setStatus(SocketServerConnectionStatus.NOT_CONNECTED);
                    return;
                }
            }
        }
        try {
            synchronized (this.lock) {
                Logger.log("Initializing Multimode Authentication " + this.name, Logger.LogType.Information);
                setStatus(SocketServerConnectionStatus.AUTHENTICATING);
                String buildMultiModeRequest = buildMultiModeRequest();
                if (InputValidator.isNotBlank(buildMultiModeRequest)) {
                    if (this.socket == null) {
                        Logger.log("Authentication failed MultiMode Socket was NULL " + this.name, Logger.LogType.Error);
                        setStatus(SocketServerConnectionStatus.NOT_CONNECTED);
                        return;
                    }
                    if (sendMultiModeAuth(buildMultiModeRequest)) {
                        Logger.log("Authentication Successful Multimode " + this.name, Logger.LogType.Information);
                        this.running = true;
                        this.frameAnalyzer.start();
                        startSendThread();
                        startReceiveThread();
                        this.retryCount = 0;
                        setStatus(SocketServerConnectionStatus.CONNECTED);
                    } else {
                        Logger.log("Authentication Fail Multi Mode " + this.name, Logger.LogType.Error);
                        this.reconnecting = false;
                        // A refused login leaves the socket open and running unchanged.
                        setStatus(SocketServerConnectionStatus.NOT_CONNECTED);
                    }
                    return;
                }
                Logger.log("Authentication failed MultiMode Authentication requests Was Null or empty " + this.name, Logger.LogType.Error);
                setStatus(SocketServerConnectionStatus.NOT_CONNECTED);
            }
        } catch (Exception e) {
            Logger.log("Unexpected Error Occurred While AUTHENTICATING Multimode ...." + this.name, Logger.LogType.Error);
            Logger.logException(e);
        }
    }

    /**
     * Switches the analyzer into secondary mode before writing, so the switch is in place before
     * the receiver thread, started just before this call, can read a reply. Returns true as soon
     * as the request is written; no response is read here.
     */
    public boolean sendSecondaryAuth(String str) {
        this.forceStopped = false;
        try {
            if (this.socket != null && InputValidator.isNotBlank(str)) {
                FrameAnalyzer frameAnalyzer = this.frameAnalyzer;
                if (frameAnalyzer != null) {
                    frameAnalyzer.enableSecondaryMode();
                }
                Logger.log("Secondary Auth Request" + str + " " + this.name);
                Logger.log("Sending Secondary Authentication  Request " + this.name, Logger.LogType.Information);
                new PrintStream(this.socket.getOutputStream()).print(str);
                Logger.log("Sending Secondary Authentication  Request Completed  " + this.name, Logger.LogType.Information);
                return true;
            }
            Logger.log("Authentication failed Socket was NULL Or Auth String was NULL While Sending Secondary Request " + this.name, Logger.LogType.Error);
            return false;
        } catch (Exception e) {
            Logger.log("unexpected Error Occurred While Sending the Secondary Auth Response ", Logger.LogType.Error);
            Logger.logException(e);
            return false;
        }
    }

    /**
     * Reconnect cycle. It reports RESTARTING, closes and clears the socket, counts a retry, waits
     * 10 seconds on the calling thread, opens a new socket, then logs in again:
     * authenticateWithMode for a PRIMARY_SOCKET, connect otherwise. The receiver, analyzer and
     * send thread are not stopped here. If the new socket cannot be opened, it reports
     * NOT_CONNECTED and returns.
     */
    @Override
    public void disconnect() {
        try {
            if (this.reconnecting) {
                return;
            }
            this.reconnecting = true;
            try {
                Logger.log("Closing the Socket Connection  " + this.name, Logger.LogType.Information);
                SocketServerConnectionStatus socketServerConnectionStatus = this.status;
                setStatus(SocketServerConnectionStatus.RESTARTING);
                if (this.socket != null) {
                    try {
                        this.socket.shutdownInput();
                        this.socket.shutdownOutput();
                    } finally {
                        if (!this.socket.isClosed()) {
                            this.socket.close();
                        }
                        // The field is cleared in the finally block, so it is null even when a
                        // shutdown call throws. During the wait, sendLoop's null check skips
                        // writing, and queued strings keep waiting.
                        this.socket = null;
                    }
                }
            } catch (Exception e) {
                Logger.logException(e);
            }
            // Counted after RESTARTING is reported. For example, starting from 0, the RESTARTING
            // event carries 0, the count becomes 1, and later events carry 1 until a successful
            // login resets it.
            this.retryCount++;
            try {
                Logger.log("Starting 10 second thread sleep!");
                // An interrupt during this wait is only logged, and the reconnect proceeds at
                // once.
                Thread.sleep(10000L);
                Logger.log("Trying to re-connect");
            } catch (Exception e2) {
                Logger.logException(e2);
            }
            try {
                InetSocketAddress inetSocketAddress = new InetSocketAddress(getAddress(), getPort());
                // Rebuilds the CA-only TLS trust on every attempt; on a non-443 port it uses the 4
                // MiB buffer and 5 s timeout, as connect2 does.
                if (String.valueOf(443).equals(String.valueOf(getPort()))) {
                    CertificateFactory certificateFactory = CertificateFactory.getInstance("X.509");
                    Certificate generateCertificate;
                    try (InputStream inputStream = new BufferedInputStream(this.certificateProvider.getCertificateStream())) {
                        generateCertificate = certificateFactory.generateCertificate(inputStream);
                        Logger.log("ca = " + ((X509Certificate) generateCertificate).getSubjectDN());
                    }
                    KeyStore keyStore = KeyStore.getInstance(KeyStore.getDefaultType());
                    keyStore.load(null, null);
                    keyStore.setCertificateEntry("ca", generateCertificate);
                    TrustManagerFactory trustManagerFactory = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm());
                    trustManagerFactory.init(keyStore);
                    SSLContext sSLContext = SSLContext.getInstance("TLS");
                    sSLContext.init(null, trustManagerFactory.getTrustManagers(), new SecureRandom());
                    this.socket = sSLContext.getSocketFactory().createSocket(getAddress(), getPort());
                } else {
                    this.socket = new Socket();
                    this.socket.setReceiveBufferSize(4194304);
                    this.socket.connect(inetSocketAddress, 5000);
                }
            } catch (Exception e3) {
                this.reconnecting = false;
                SocketServerConnectionStatus socketServerConnectionStatus2 = this.status;
                setStatus(SocketServerConnectionStatus.NOT_CONNECTED);
                return;
            }
            // The login that follows finds the new socket already connected and reuses it without
            // opening another.
            if (this.socketType == SocketType.PRIMARY_SOCKET) {
                authenticateWithMode();
            } else {
                connect();
            }
        } catch (Exception e4) {
            Logger.logException(e4);
        } finally {
            this.reconnecting = false;
        }
    }

    /**
     * Same flow as sendPrimaryAuth, but only tags 30 and 103 are used; all other tags are ignored
     * and nothing goes to AuthResponseHandler.
     */
    public boolean sendMultiModeAuth(String str) {
        this.forceStopped = false;
        Logger.log("Multi Mode Auth Request");
        try {
            if (this.socket == null || !InputValidator.isNotBlank(str)) {
                Logger.log("Multi Mode Authentication failed Socket was NULL Or Auth String was NULL " + this.name, Logger.LogType.Error);
                return false;
            }
            if (this.socket.isClosed()) {
                if (String.valueOf(443).equals(String.valueOf(getPort()))) {
                    CertificateFactory certificateFactory = CertificateFactory.getInstance("X.509");
                    Certificate generateCertificate;
                    try (InputStream inputStream = new BufferedInputStream(this.certificateProvider.getCertificateStream())) {
                        generateCertificate = certificateFactory.generateCertificate(inputStream);
                        Logger.log("ca = " + ((X509Certificate) generateCertificate).getSubjectDN());
                    }
                    KeyStore keyStore = KeyStore.getInstance(KeyStore.getDefaultType());
                    keyStore.load(null, null);
                    keyStore.setCertificateEntry("ca", generateCertificate);
                    TrustManagerFactory trustManagerFactory = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm());
                    trustManagerFactory.init(keyStore);
                    SSLContext sSLContext = SSLContext.getInstance("TLS");
                    sSLContext.init(null, trustManagerFactory.getTrustManagers(), new SecureRandom());
                    this.socket = sSLContext.getSocketFactory().createSocket(getAddress(), getPort());
                } else {
                    this.socket = new Socket(getAddress(), getPort());
                }
            }
            Logger.log("Sending MultiMode Authentication  Request " + this.name, Logger.LogType.Information);
            new PrintStream(this.socket.getOutputStream()).print(str);
            Logger.log("Sending MultiMode Authentication  Request Completed  " + this.name, Logger.LogType.Information);
            if (this.socket.isConnected()) {
                String readLine;
                try {
                    readLine = new BufferedReader(new InputStreamReader(this.socket.getInputStream())).readLine();
                    if (!InputValidator.isNotBlank(readLine)) {
                        Logger.log("Error Occurred While Receiving the MultiMode Auth Response ", Logger.LogType.Error);
                        return false;
                    }
                } catch (Exception e3) {
                    Logger.log("Error Occurred While Receiving the MultiMode Auth Response ", Logger.LogType.Error);
                    Logger.logException(e3);
                    return false;
                }
                Logger.log("Multi Mode Auth Response" + readLine + " " + this.name);
                try {
                    String[] split = readLine.split(Delimiters.groupDelimiter);
                    if (split != null || split.length != 0) {
                        boolean z = false;
                        for (int i = 0; i < split.length; i++) {
                            // Without a limit, trailing empty strings are dropped, so a tag with
                            // no value leaves split2 of length 1. The split2[1] access then throws
                            // and is only logged; unlike the primary parser, the result keeps its
                            // earlier value.
                            String[] split2 = split[i].split(Delimiters.startMarker);
                            try {
                                int i2 = -9999;
                                if (InputValidator.isInteger(split2[0])) {
                                    i2 = Integer.parseInt(split2[0]);
                                }
                                if (i2 != 30) {
                                    if (i2 == 103) {
                                        this.ready = split2[1].equals("1");
                                    }
                                } else {
                                    z = split2[1].equals("1");
                                    if (!z) {
                                        this.forceStopped = true;
                                    }
                                }
                            } catch (Exception e) {
                                Logger.log("Error Occurred While Processing the MultiMode Auth Response  ", Logger.LogType.Error);
                                Logger.logException(e);
                            }
                        }
                        return z;
                    }
                    Logger.log("Error In Receiving MultiMode Response ", Logger.LogType.Error);
                    return false;
                } catch (Exception e2) {
                    Logger.log("Error Occurred While Processing the MultiMode Auth Response  ", Logger.LogType.Error);
                    Logger.logException(e2);
                    return false;
                }
            }
            Logger.log("Socket Not CONNECTED When trying to receive MultiMode Auth Response  ", Logger.LogType.Error);
            return false;
        } catch (Exception e4) {
            Logger.log(" unexpected Error Occurred While Receiving the MultiMode Auth Response  ", Logger.LogType.Error);
            Logger.logException(e4);
            return false;
        }
    }

    public int getPort() {
        return this.port;
    }

    public String buildSecondaryRequest(String str) {
        StringBuilder sb = new StringBuilder();
        sb.append("224" + Delimiters.startMarker + "150");
        String sb2 = sb.toString();
        StringBuilder sb3 = new StringBuilder();
        sb3.append(sb2);
        sb3.append(Delimiters.keyDelimiter + "6" + Delimiters.itemDelimiter);
        String sb4 = sb3.toString();
        StringBuilder sb5 = new StringBuilder();
        sb5.append(sb4);
        sb5.append("20" + Delimiters.keyDelimiter + str + Delimiters.itemDelimiter);
        String sb6 = sb5.toString();
        StringBuilder sb7 = new StringBuilder();
        sb7.append(sb6);
        sb7.append("26" + Delimiters.keyDelimiter + AppSettings2.getInstance().getCulture());
        return sb7.toString() + "\n";
    }

    /**
     * Chooses the identifier by mode: the host name for PRICE_ONLY, the phone number for
     * SSO_DIRECT and BROKER_IN_HOUSE, and the device id for NGP_AUTH. It strips newlines from it
     * and passes the stored user id and error code as the other two arguments. Any other mode
     * returns false without contacting the server.
     */
    public boolean authenticateWithMode() {
        String stripNewlines;
        if (this.mode == ConnectionMode.PRICE_ONLY) {
            stripNewlines = AppSettings2.getInstance().getHostName();
        } else if (this.mode != ConnectionMode.SSO_DIRECT && this.mode != ConnectionMode.BROKER_IN_HOUSE) {
            if (this.mode != ConnectionMode.NGP_AUTH) {
                return false;
            }
            stripNewlines = AppSettings2.getInstance().getDeviceId();
        } else {
            stripNewlines = AppSettings2.getInstance().getPhone();
        }
        return authenticate(stripNewlines(stripNewlines), AppSettings2.getInstance().getUserId(), AppSettings2.getInstance().getErrorCode());
    }

    /**
     * Normal teardown. It matches setAutoReconnect except that forceStopped is cleared and
     * retryCount is kept. Clearing running ends the send loop within one sleep. When sendLoop's
     * finally block calls this method, it runs on the send thread itself.
     */
    public void stop() {
        if (this.stopping) {
            return;
        }
        this.running = false;
        this.forceStopped = false;
        this.stopping = true;
        try {
            Logger.log("Stopping the  Data Reader Base " + this.name, Logger.LogType.Information);
            FrameReceiverBase frameReceiverBase = this.reader;
            if (frameReceiverBase != null) {
                frameReceiverBase.stop();
            }
        } catch (Exception e) {
            Logger.logException(e);
        }
        try {
            Logger.log("Stopping the CM FRAME Analyzer " + this.name, Logger.LogType.Information);
            FrameAnalyzer frameAnalyzer = this.frameAnalyzer;
            if (frameAnalyzer != null) {
                frameAnalyzer.stop();
            }
        } catch (Exception e2) {
            Logger.logException(e2);
        }
        try {
            Logger.log("Closing the Socket Connection  " + this.name, Logger.LogType.Information);
            Socket socket = this.socket;
            if (socket != null) {
                try {
                    socket.shutdownInput();
                    this.socket.shutdownOutput();
                } finally {
                    if (!this.socket.isClosed()) {
                        this.socket.close();
                    }
                }
            }
        } catch (Exception e3) {
            Logger.logException(e3);
        } finally {
            this.stopping = false;
            setStatus(SocketServerConnectionStatus.NOT_CONNECTED);
        }
    }

    /**
     * Falls back to "*" when the stored device id is blank, so tag 22 always has a value.
     */
    public String getAccountId() {
        return InputValidator.isNotBlank(AppSettings2.getInstance().getDeviceId()) ? AppSettings2.getInstance().getDeviceId() : "*";
    }

    /**
     * Fixed pair sequence with no mode-dependent parts: 150S6, 20 with the host name, 22 with the
     * account id, 23 with the session key, 103S0, 102S4, 24 with the url and 92S4. Unlike the
     * primary request, it ends with groupDelimiter before the "\n".
     */
    public String buildMultiModeRequest() {
        String str = ("150" + Delimiters.startMarker + "6" + Delimiters.groupDelimiter) + "20" + Delimiters.startMarker;
        String str2 = (((((((((str + AppSettings2.getInstance().getHostName()) + Delimiters.groupDelimiter + "22" + Delimiters.startMarker) + getAccountId() + Delimiters.groupDelimiter + "23") + Delimiters.startMarker + AppSettings2.getInstance().getSessionKey() + Delimiters.groupDelimiter) + "103" + Delimiters.startMarker + "0") + Delimiters.groupDelimiter + "102" + Delimiters.startMarker + "4") + Delimiters.groupDelimiter + "24" + Delimiters.startMarker + AppSettings2.getInstance().getServerUrl()) + Delimiters.groupDelimiter + "92") + Delimiters.startMarker + "4") + Delimiters.groupDelimiter;
        return str2 + "\n";
    }

    /**
     * Entry point of the send thread. sendLoop handles its own errors and calls stop, so this
     * catch only guards anything that escapes from that finally block.
     */
    @Override
    public void run() {
        try {
            sendLoop();
        } catch (Exception e) {
            Logger.logException(e, "Child threa interrupted..");
        }
    }
}
