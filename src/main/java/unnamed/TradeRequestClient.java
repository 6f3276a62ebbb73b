/*
 * Builds a trade request from a SegmentSlice, sends it over HTTP or HTTPS on a worker thread, and
 * routes the parsed reply to a manager singleton chosen by fields in the reply header. sendRequest
 * fills a ResponseHeader from the slice and from the TradeSession singleton, wraps it in a
 * ResponseEnvelope, URL-encodes its text into the encodedData field and stores the target in
 * requestUrl. executeRequest installs a default TLS socket factory, opens the connection, writes
 * or queries, reads the whole body and passes it to handleResponse. The worker reads requestUrl
 * and encodedData from the fields when it runs, not from values captured at call time.
 */
package unnamed;

import android.content.ContentValues;
import android.util.Log;

import java.io.BufferedInputStream;
import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.OutputStreamWriter;
import java.net.HttpURLConnection;
import java.net.ProtocolException;
import java.net.URL;
import java.security.GeneralSecurityException;
import java.security.KeyStore;
import java.security.SecureRandom;
import java.security.cert.Certificate;
import java.security.cert.CertificateFactory;
import java.security.cert.X509Certificate;
import java.util.Collection;
import java.util.Collections;
import java.util.Enumeration;

import javax.net.ssl.HostnameVerifier;
import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLSession;
import javax.net.ssl.TrustManager;
import javax.net.ssl.TrustManagerFactory;
import javax.net.ssl.X509TrustManager;

import net.pelnotix.android.pricemix.shared.utility.Logger;

/**
 * Represents a client for sending HTTP(S) trade requests and receiving responses.
 *
 */
public class TradeRequestClient {

    /**
     * Name of the query or form parameter that carries the encoded envelope. It is computed once,
     * when the class loads, so AppResources2 must already hold an application context by then.
     */
    private static final String paramName = AppResources2.getInstance().getMixPhrase(AppResources2.getInstance().getAppContext());

    /**
     * The listener.
     */
    public FragmentListener listener;

    protected boolean initialized = false;

    /**
     * Request URL.
     */
    private String requestUrl = null;


    /**
     * Base URL.
     */
    protected String baseUrl = AppResources2.getInstance().getCachedValue() + AppResources2.getInstance().getTradeUrl(AppResources2.getInstance().getAppContext());

    /**
     * URL-encoded envelope text from the latest sendRequest call. The POST branch of
     * executeRequest writes this field as the body rather than anything passed in as an argument.
     */
    private String encodedData = "";

    /**
     * Delegates every check to the platform's default hostname verifier and returns its answer
     * unchanged.
     */
    static final HostnameVerifier allowAllHostnameVerifier = new HostnameVerifier() {
        @Override
        public boolean verify(String s, SSLSession sslSession) {
            return HttpsURLConnection.getDefaultHostnameVerifier().verify(s, sslSession);
        }
    };


    /**
     * Creates a TLS context with null key and trust managers, so JSSE falls back to the provider's
     * default trust managers. It is then installed as the process-wide default factory for
     * HttpsURLConnection instances opened afterwards. Any failure is logged and the previous
     * default stays in place.
     */
    public static void trustAllCertificates() {
        SSLContext sc = null;
        try {
            sc = SSLContext.getInstance("TLS");
            sc.init(null, null, new java.security.SecureRandom());
            HttpsURLConnection.setDefaultSSLSocketFactory(sc.getSocketFactory());
        } catch (Exception exception) {
            Logger.a(exception);
        }

    }


    /**
     * Reads every certificate in the bundled stream into a fresh in-memory KeyStore and builds
     * trust managers from that store alone. The resulting socket factory becomes the process-wide
     * default for HttpsURLConnection. Parse, keystore and I/O failures propagate to the caller.
     */
    private static void loadPinnedCertificates() throws GeneralSecurityException, IOException {

        // Load CAs from the bundled certificate stream
        CertificateFactory cf = CertificateFactory.getInstance("X.509");
        Collection<? extends Certificate> caCerts;
        // try-with-resources closes the bundled stream even if certificate parsing throws.
        try (InputStream caInput = new BufferedInputStream(AppResources2.getInstance().openTradeCertStream())) {
            caCerts = cf.generateCertificates(caInput);
        }


        // Create a KeyStore containing our trusted CAs
        String keyStoreType = KeyStore.getDefaultType();
        KeyStore keyStore = KeyStore.getInstance(keyStoreType);
        // A KeyStore must be initialised before setCertificateEntry can be called. Loading with a
        // null stream creates an empty store.
        keyStore.load(null, null);

        int i = 0;
        for (Enumeration<? extends Certificate> cerEnum = Collections.enumeration(caCerts); cerEnum.hasMoreElements(); ) {
            Certificate cert = cerEnum.nextElement();
            // Each certificate needs its own alias, because reusing an alias replaces the earlier
            // entry. Three certificates are stored as cert_0, cert_1 and cert_2.
            keyStore.setCertificateEntry("cert_" + i, cert);
            i++;
        }


        // Create a TrustManager that trusts the CAs in our KeyStore
        String tmfAlgorithm = TrustManagerFactory.getDefaultAlgorithm();
        TrustManagerFactory tmf = TrustManagerFactory.getInstance(tmfAlgorithm);
        tmf.init(keyStore);


        // Create an SSLContext that uses our TrustManager
        SSLContext context = SSLContext.getInstance("TLS");
        context.init(null, tmf.getTrustManagers(), new SecureRandom());


        // HttpsURLConnection takes the default factory when the connection is created, so this has
        // to run before openConnection. It also changes the factory used by every later HTTPS
        // connection in the process.
        HttpsURLConnection.setDefaultSSLSocketFactory(context.getSocketFactory());


    }

    public void setListener(FragmentListener listener) {
        this.listener = listener;

    }

    /**
     * Only SegmentSlice requests are sent. Any other object is ignored without a callback.
     */
    public synchronized void sendRequest(Object request) {

        String tokenValue;

        if (request instanceof SegmentSlice) {

            SegmentSlice segmentSlice = (SegmentSlice) request;
            ResponseHeader header = new ResponseHeader();
            // The slice offset becomes the header's request id and its count becomes the result
            // code. handleResponse reads these same two header fields from the reply to choose a
            // receiver.
            header.setRequestId(segmentSlice.getOffset());
            header.setResultCode(segmentSlice.getCount());

            // Starts as the channel id. It is replaced by the account id when one is set.
            header.setExtra(String.valueOf(AppResources2.getInstance().getTradeChannelId(AppResources2.getInstance().getAppContext())));
            header.setReason(TradeSession.getInstance2().getClientId());

            if (TradeSession.getInstance2().getAccountId() != null) {
                header.setExtra(TradeSession.getInstance2().getAccountId());
            }


            tokenValue = TradeSession.getInstance2().getSessionToken();

            // The token is added only after a session token exists.
            if (tokenValue != null) {
                header.setToken(tokenValue);

            }

            ResponseEnvelope envelope = new ResponseEnvelope();

            envelope.setHeader(header);
            envelope.setItems(segmentSlice.getItems());


            encodedData = envelope.asText();
            // Encoding lets the same text be placed in a query string or in a form body.
            encodedData = TradeUtils.urlEncode(encodedData);

            // Method 0 puts the data in the query string, and executeRequest then sends a GET.
            // Method 1 leaves the URL bare, and executeRequest posts encodedData as the body. Any
            // other value leaves the URL bare and still goes out as a GET, so the server receives
            // no parameter.
            if (AppResources2.getInstance().getTradeConnectionMethod(AppResources2.getInstance().getAppContext()) == 0) {

                requestUrl = baseUrl + "?" + paramName + "=" + encodedData;


            } else {

                requestUrl = baseUrl;

                ContentValues values = new ContentValues();
                values.put(paramName, encodedData);
            }

            // Android rejects network I/O on the main thread, so the request runs on a new thread.
            // run reads requestUrl only when it starts, so it uses whatever value the field holds
            // at that moment.
            Thread sendThread = new Thread() {
                public void run() {
                    executeRequest(requestUrl, request);
                }
            };

            sendThread.start();

        }

    }


    /**
     * Executes an request.
     */
    public void executeRequest(String url, Object request) {

        // Holds a plain HTTP or an HTTPS connection, depending on the URL scheme.
        HttpURLConnection httpsConnection = null;

        if (AppResources2.getInstance().getTradeConnectionMethod(AppResources2.getInstance().getAppContext()) == 1) {

            TradeUtils.logDebug("HTTPRequest URL (POST): " + url);

            URL myUrl = null;
            try {
                httpsConnection = null;
                myUrl = new URL(url);
                // For HTTPS the default socket factory is installed first: pinned certificates
                // when pinning is enabled, otherwise the default-trust context.
                if (myUrl.getProtocol().equalsIgnoreCase("https") ){
                    if(AppResources2.getInstance().isCertificatePinningEnabled(AppResources2.getInstance().getAppContext())) {
                        loadPinnedCertificates();
                        httpsConnection = (HttpsURLConnection) myUrl.openConnection();
                    }else{
                        trustAllCertificates();
                        httpsConnection = (HttpsURLConnection) myUrl.openConnection();
                    }
                }
                else
                    httpsConnection = (HttpURLConnection) myUrl.openConnection();
            }catch(GeneralSecurityException | IOException e){
                Log.e("OMS Request", e.getMessage());
            }

            // handleResponse returns at once on empty data, so a connection that fails to open
            // produces no callback at all.
            if(httpsConnection == null) {
                handleResponse("", null);
                return;
            }

            try {
                // A ProtocolException is logged and the request still goes ahead.
                httpsConnection.setRequestMethod("POST");
            } catch (ProtocolException e) {
                Log.e("OMS Request", e.getMessage());
            }

            httpsConnection.setRequestProperty("HOST", myUrl.getHost());
            httpsConnection.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
            httpsConnection.setUseCaches(false);
            net.pelnotix.android.pricemix.shared.utility.Logger.a("Req. Header : " + httpsConnection.getRequestProperties());

            OutputStream os = null;
            try {
                httpsConnection.setDoOutput(true);
                os = httpsConnection.getOutputStream();
                // The body is paramName=encodedData in UTF-8. The data is already URL-encoded,
                // which matches the form content type.
                try (BufferedWriter writer = new BufferedWriter(
                        new OutputStreamWriter(os, "utf-8"))) {
                    writer.write(paramName + "=" + encodedData);
                    TradeUtils.logDebug("DFNTrade POST Params : " + paramName + "=" + encodedData);
                    writer.flush();
                }
            } catch (IOException e) {
                Log.e("OMS Request", e.getMessage());
            }finally {
                try {
                    if (os != null)
                        os.close();
                } catch (IOException e) {
                    Logger.a(e);
                }
            }
        } else {

            TradeUtils.logDebug("HTTPRequest URL (GET): " + url);

            // In this branch the URL already carries the query built by sendRequest.
            try {
                URL myUrl = new URL(url);
                if (myUrl.getProtocol().equalsIgnoreCase("https")){
                    if(AppResources2.getInstance().isCertificatePinningEnabled(AppResources2.getInstance().getAppContext())) {
                        loadPinnedCertificates();
                    }else{
                        trustAllCertificates();
                    }
                    httpsConnection = (HttpsURLConnection) myUrl.openConnection();
                }
                else
                    httpsConnection = (HttpURLConnection) myUrl.openConnection();
            } catch (GeneralSecurityException | IOException e) {
                Log.e("OMS Request", e.getMessage());
            }

            if (httpsConnection == null) {
                handleResponse("", null);
                return;
            }

            try {
                httpsConnection.setRequestMethod("GET");
                httpsConnection.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
                net.pelnotix.android.pricemix.shared.utility.Logger.a("Req. Header : " + httpsConnection.getRequestProperties());
                // If connect fails, getInputStream below throws. The body then stays empty, and
                // handleResponse returns without routing anything.
                httpsConnection.connect();
            } catch (IOException e) {
                Log.e("OMS Request", e.getMessage());
            }
        }

        // Receive response
        String serverResponse = "";
        StringBuilder response = new StringBuilder("");
        try {

            BufferedReader in = new BufferedReader(
                    new InputStreamReader(httpsConnection.getInputStream()));

            String cookieName;
            // Cookies are parsed only while the settings table is empty, which in practice means
            // only from the first successful response.
            if (TradeSessionManager.getInstance().getSettings().isEmpty()) {
                // Cookie(In) - Received from Server
                net.pelnotix.android.pricemix.shared.utility.Logger.a("Res. Header : " + httpsConnection.getHeaderFields());
                // Index 0 of HttpURLConnection's header fields is normally the status line, which
                // has a null key, so the scan starts at 1. It stops at the first null key, and
                // every Set-Cookie header in between is parsed.
                for (int i = 1; (cookieName = httpsConnection.getHeaderFieldKey(i)) != null; i++) {
                    if (cookieName.equals("Set-Cookie")) {
                        TradeSessionManager.getInstance().parseSettings(httpsConnection.getHeaderField(i));
                    }
                }
                net.pelnotix.android.pricemix.shared.utility.Logger.a("DFNCookie (In)  - " + TradeSessionManager.getInstance().getSettings());
            }

            String line = "";
            // readLine strips line terminators, so a body of "a\nb" becomes "ab".
            while ((line = in.readLine()) != null) {
                response.append(line);
            }
            in.close();

        } catch (IOException e) {
            Logger.a(e);
        }

        TradeUtils.logDebug("DFNTrade HTTPS Server Response : " + response.toString());

        // Reached with an empty string after any read failure, and handleResponse then drops it.
        if (response != null) {
            serverResponse = response.toString();
            handleResponse(serverResponse, request);
        }


    }


    /**
     * Parses the reply, uses its request id and result code to pick a receiver singleton, and
     * hands the envelope over only if the header shows no expired, locked or suspended state.
     */
    public void handleResponse(String responseData, Object requestObject) {

        RequestDispatcher registeredReceiver = null;
        boolean invalidSession = false;

        ResponseEnvelope envelope = new ResponseEnvelope();

        envelope.parse(responseData);

        ResponseHeader header = envelope.getHeader();

        int resultCode = header.getResultCode();
        int messageType = header.getRequestId();
        boolean sessionStatus = header.isExpired();
        boolean sessionLockedStatus = header.isLocked();
        boolean requestSuspended = header.isSuspended();

        // The envelope is parsed before this check, so parse and the header getters must cope with
        // empty input.
        if (responseData.isEmpty()) {
            return;
        }


        // Before the session is ready, TradeSessionManager is the fallback receiver. A matching
        // pair in the switch overrides it. Once the session is ready, an unmatched pair leaves the
        // receiver null and the reply is dropped.
        if (!TradeSession.getInstance2().isReady()) {
            registeredReceiver = TradeSessionManager.getInstance();
        }

        // Route the response by its message group and message type
        switch (messageType) {

            case 1:
                switch (resultCode) {
                    case 101:
                    case 102:
                    case 103:
                    case 128:
                        registeredReceiver = OrderManager2.getInstance();
                        break;
                }
                break;

            case 2:
                switch (resultCode) {
                    case 101:
                    case 103:
                        registeredReceiver = OrderManager.getInstance();
                        break;

                    case 104:
                        registeredReceiver = HistoryManager.getInstance();
                        break;

                    case 105:
                        registeredReceiver = OrderManager2.getInstance();
                        break;
                }
                break;

            case 3:
                switch (resultCode) {
                    case 101:
                        registeredReceiver = PositionManager.getInstance();
                        break;

                    case 103:
                    case 113:
                    case 124:
                    case 129:
                    case 166:
                        registeredReceiver = AccountService.getInstance();
                        break;

                    case 106:
                        registeredReceiver = TradeSessionManager.getInstance();
                        break;

                    case 132:
                        registeredReceiver = LimitService.getInstance();
                        break;
                }
                break;

            case 4:
                switch (resultCode) {
                    case 102:
                    case 104:
                    case 111:
                    case 134:
                        registeredReceiver = AccountService.getInstance();
                        break;

                    case 113:
                        registeredReceiver = ExchangeRateService.getInstance();
                        break;
                }
                break;

            case 5:
                switch (resultCode) {
                    case 104:
                    case 105:
                    case 108:
                    case 124:
                    case 127:
                    case 132:
                        registeredReceiver = TradeSessionManager.getInstance();
                        break;
                }
                break;

            case 6:
                if (resultCode == 101) {
                    registeredReceiver = TradeSessionManager.getInstance();
                }
                break;

            case 10:
                if (resultCode == 121) {
                    registeredReceiver = RightsManager.getInstance();
                } else if (resultCode == 123) {
                    registeredReceiver = AccountService.getInstance();
                }

                break;

            case 13:

                if (resultCode == 117) {
                    registeredReceiver = RightsManager.getInstance();
                }
                break;

            default:
                break;

        }

        if (registeredReceiver != null) {


            // The flags are checked in order: expired, then locked, then suspended. Expired and
            // locked report an invalid session, while suspended reports a failed request but keeps
            // the session. The receiver gets the envelope only when all three are false.
            if (sessionStatus) {

                invalidSession = true;
                TradeUtils.logDebug("Session Invalidated");
                TradeSessionManager.getInstance().notifyCallback(AppResources2.getInstance().getAppContext().getString(R.string.server_disconnected), AppResources2.getInstance().getAppContext().getString(R.string.session_error_msg), invalidSession);


            } else if (sessionLockedStatus) {
                invalidSession = true;
                TradeUtils.logDebug("Session Invalidated By Server");
                TradeSessionManager.getInstance().notifyCallback(AppResources2.getInstance().getAppContext().getString(R.string.server_disconnected), AppResources2.getInstance().getAppContext().getString(R.string.session_removed_by_server_error_msg), invalidSession);


            } else if (requestSuspended) {
                invalidSession = false;
                String title = AppResources2.getInstance().getAppContext().getString(R.string.trade_request_failed);
                String msg = AppResources2.getInstance().getAppContext().getString(R.string.security_breach_server_error_msg);
                TradeUtils.logDebug("Invalid Request Detected from Server");
                TradeSessionManager.getInstance().notifyCallback(title, msg, invalidSession);

            }

            else {

                registeredReceiver.notifyListeners(envelope);

            }

        }

    }


}
