/*
 * Routes app-level market data, news, chart and connection calls to a backend connection. Most
 * public methods check their arguments and then take one of two paths. Some build a message string
 * with RequestMessageBuilder and pass it to the ProxyConnectionManager singleton. Others hand the
 * arguments to MarketDataRequester. Add and remove methods come in pairs that build the same
 * exchange, symbol and request code and differ only in the message builder and the manager call.
 * The class keeps no state besides its singleton, and every public method except getInstance
 * catches and logs any Exception, so callers get no return value and no error signal.
 */
package unnamed;

import java.net.InetAddress;
import java.util.EnumSet;
import java.util.List;

import net.pelnotix.android.pricemix.shared.constants.ConnectionMode;
import net.pelnotix.android.pricemix.shared.constants.DataListenerType;
import net.pelnotix.android.pricemix.shared.constants.MixHistoryType;
import net.pelnotix.android.pricemix.shared.constants.RequestType;
import net.pelnotix.android.pricemix.shared.utility.Logger;

/**
 * Orchestrates high-level request operations sent to the backend.
 */
public class RequestDispatcher2 {

    /**
     * The single shared dispatcher, created by getInstance the first time it is needed.
     */
    private static RequestDispatcher2 instance;

    private RequestDispatcher2() {
    }

    /**
     * Creates the instance on the first call and returns that same object on every later call. The
     * constructor is private, so this is the only way to get one.
     */
    public static RequestDispatcher2 getInstance() {
        if (instance == null) {
            instance = new RequestDispatcher2();
        }
        return instance;
    }

    /**
     * Copies each non-blank field of the params into AppSettings2, so a blank or null field keeps
     * whatever value was set before. A null params object changes nothing.
     */
    private void applyConfig(ConnectionParams c) {
        if (c == null)
            return;
        try {
            // Fields are applied one at a time, in order. If one setter throws, the fields before
            // it stay applied and the rest are skipped, and the catch below only logs it.
            if (InputValidator.isNotBlank(c.sessionKey))
                AppSettings2.getInstance().setSessionKey(c.sessionKey);
            if (InputValidator.isNotBlank(c.culture))
                AppSettings2.getInstance().setCulture(c.culture);
            if (InputValidator.isNotBlank(c.serverUrl))
                AppSettings2.getInstance().setServerUrl(c.serverUrl);
            if (InputValidator.isNotBlank(c.currency))
                AppSettings2.getInstance().setCurrency(c.currency);
            // proxyHost and region are written straight to fields, while the first four values go
            // through setter methods.
            if (InputValidator.isNotBlank(c.proxyHost))
                AppSettings2.getInstance().proxyHost = c.proxyHost;
            if (InputValidator.isNotBlank(c.region))
                AppSettings2.getInstance().region = c.region;
        } catch (Exception ex) {
            // The exception is swallowed, so the connect methods go on to connect even when
            // settings were only partly applied.
            Logger.logException(ex);
        }
    }

    /**
     * Nothing is sent here. The request object is only registered with ProxyConnectionManager
     * through setCallback.
     */
    public void sendRequest(ApiRequest request) {
        try {
            ProxyConnectionManager.getInstance().setCallback(request);
        } catch (Exception e) {
            Logger.logException(e);
        }
    }

    // Request market data for every known exchange
    public void requestAllExchanges() {
        // If the registry list is null, nothing is sent and an error is logged.
        try {
            if (DeviceRegistry.getInstance().devices != null) {
                Logger.log("Sending All Exchanbe Request");
                // Each exchange gets its own MARKET request. requestExchangeData catches its own
                // errors, so one bad exchange does not stop the loop. A null entry, though, throws
                // at exc.exchangeCode and ends the loop in the outer catch.
                for (Exchange exc : DeviceRegistry.getInstance().devices) {
                    requestExchangeData(RequestType.MARKET, exc.exchangeCode);
                }
                Logger.log("Sending All Exchanbe Request Completed");
            } else {
                Logger.log("Exchange Request Send fail due to NULL Exchange", Logger.LogType.Error);
            }
        } catch (Exception e) {
            Logger.logException(e);
        }
    }

    // Send Exchange Request for market data
    public void requestExchangeData(RequestType previousRequestType, String exchangeCode) {
        try {
            // The whole request is skipped when the exchange code fails the isNotBlank check.
            if (InputValidator.isNotBlank(exchangeCode)) {
                String builtRequest = RequestMessageBuilder.getInstance().buildSimpleRequest(previousRequestType, exchangeCode);
                // Exchange-level requests use getAltRequestCode, while symbol-level requests use
                // getRequestCode. removeExchangeData uses the same alt code, so an add and its
                // remove carry matching codes.
                int requestTypeCode = RequestMessageBuilder.getAltRequestCode(previousRequestType);
                // Both the exchange code and the numeric code go to the manager along with the
                // built message, not only the message text.
                ProxyConnectionManager.getInstance().sendRequest(exchangeCode, requestTypeCode, builtRequest);

            } else {
                Logger.log("Exchange Request Send fail due to NULL Exchange", Logger.LogType.Error);
            }
        } catch (Exception e) {
            Logger.logException(e);
        }
    }

    // request all async data for the symbol
    public void requestSymbolData(RequestType previousRequestType, String keyCode) {
        try {
            // The key holds three fields: the first is read as the symbol, the second as the
            // exchange, and the third as an int.
            if (InputValidator.isNotBlank(keyCode)) {
                // The third field is used twice: as a string inside the built message and as an
                // int argument to sendRequestExtended.
                int device = TildeFieldParser.getThirdFieldAsInt(keyCode);
                String symbol = TildeFieldParser.getFirstField(keyCode);
                String exchange = TildeFieldParser.getSecondField(keyCode);
                // The symbol is checked before the exchange, and each failure logs its own
                // message. Nothing is sent unless both pass.
                if (InputValidator.isNotBlank(symbol)) {
                    if (InputValidator.isNotBlank(exchange)) {
                        String builtRequest = RequestMessageBuilder.getInstance().buildTypedRequest(previousRequestType,
                                exchange, symbol, Integer.toString(device));
                        int requestCode = RequestMessageBuilder.getRequestCode(previousRequestType);
                        // removeSymbolData passes the same exchange, symbol, int and
                        // getRequestCode value to removeRequestExtended, which pairs it with this
                        // call.
                        ProxyConnectionManager.getInstance().sendRequestExtended(exchange, symbol, device,
                                requestCode, builtRequest);
                    } else {
                        Logger.log("Symbol Request Send fail due to NULL Exchange", Logger.LogType.Error);
                    }
                } else {
                    Logger.log("Symbol Request Send fail due to NULL Symbol", Logger.LogType.Error);
                }
            } else {
                Logger.log("Symbol Request Send fail due to NULL Symbol Key", Logger.LogType.Error);
            }
        } catch (Exception e) {
            Logger.logException(e);
        }
    }

    /**
     * Reads the key the same way requestSymbolData does: first field as symbol, second as
     * exchange, third as an int. Unlike that method, it logs nothing when the key is blank.
     */
    public void cancelByKey(String keyCode) {
        try {
            if (InputValidator.isNotBlank(keyCode)) {
                int sequece = TildeFieldParser.getThirdFieldAsInt(keyCode);
                String symbol = TildeFieldParser.getFirstField(keyCode);
                String exchange = TildeFieldParser.getSecondField(keyCode);
                // The exchange goes in as the first argument and the symbol as the second.
                cancelNewsPage(exchange, symbol, sequece);
            }
        } catch (Exception e) {
            Logger.logException(e);
        }
    }

    public void cancelSubscription(AlertMessage alertMessage, String dim) {
        try {
            // Both the dim target and a non-null alert must be present. If either is missing,
            // nothing is sent and nothing is logged.
            if (InputValidator.isNotBlank(dim) && alertMessage != null) {
                String builtRequest = RequestMessageBuilder.getInstance().buildCloseRequest(alertMessage);
                // cancelSubscription, cancelKeyRequest, requestSubscription and requestKeyData all
                // send through sendMessage to the dim target. They differ only in which builder
                // method formats the alert.
                ProxyConnectionManager.getInstance().sendMessage(dim, builtRequest);
            }
        } catch (Exception e) {
            Logger.logException(e);
        }

    }

    /**
     * Unlike the dim-targeted alert methods, this one takes no target and sends through
     * sendPrimaryMessage. A null alert is ignored silently.
     */
    public void sendSubscription(AlertMessage alertMessage) {
        if (alertMessage != null) {
            try {
                String builtRequest = RequestMessageBuilder.getInstance().buildHeaderRequest(alertMessage);
                ProxyConnectionManager.getInstance().sendPrimaryMessage(builtRequest);
            } catch (Exception e) {
                Logger.logException(e);
            }
        }
    }

    /**
     * Same checks and send path as cancelSubscription, but the message comes from
     * buildReducedRequest.
     */
    public void cancelKeyRequest(AlertMessage alertMessage, String dim) {
        try {
            if (InputValidator.isNotBlank(dim) && alertMessage != null) {
                String builtRequest = RequestMessageBuilder.getInstance().buildReducedRequest(alertMessage);
                ProxyConnectionManager.getInstance().sendMessage(dim, builtRequest);
            }
        } catch (Exception e) {
            Logger.logException(e);
        }
    }

    /**
     * Same checks and send path as cancelSubscription, but the message comes from
     * buildDetailRequest.
     */
    public void requestSubscription(AlertMessage alertMessage, String dim) {
        try {
            if (InputValidator.isNotBlank(dim) && alertMessage != null) {
                String builtRequest = RequestMessageBuilder.getInstance().buildDetailRequest(alertMessage);
                ProxyConnectionManager.getInstance().sendMessage(dim, builtRequest);
            }
        } catch (Exception e) {
            Logger.logException(e);
        }
    }

    /**
     * Same checks and send path as cancelSubscription, but the message comes from
     * buildAltDetailRequest.
     */
    public void requestKeyData(AlertMessage alertMessage, String dim) {
        try {
            if (InputValidator.isNotBlank(dim) && alertMessage != null) {
                String builtRequest = RequestMessageBuilder.getInstance().buildAltDetailRequest(alertMessage);
                ProxyConnectionManager.getInstance().sendMessage(dim, builtRequest);
            }
        } catch (Exception e) {
            Logger.logException(e);
        }
    }

    /**
     * Delegates straight to disconnectPrimaryProxies. It builds no message of its own.
     */
    public void flushRequests() {
        try {
            ProxyConnectionManager.getInstance().disconnectPrimaryProxies();
        } catch (Exception e) {
            Logger.logException(e);
        }
    }

    // Remove the market data request for an exchange
    public void removeExchangeData(RequestType previousRequestType, String exchangeCode) {
        try {
            if (InputValidator.isNotBlank(exchangeCode)) {
                // Same exchange and request code as requestExchangeData; only the message builder
                // differs.
                String builtRequest = RequestMessageBuilder.getInstance().buildAltSimpleRequest(previousRequestType, exchangeCode);
                int requestTypeCode = RequestMessageBuilder.getAltRequestCode(previousRequestType);
                // The manager gets exchange code, request code and message, the same three values
                // requestExchangeData sends.
                ProxyConnectionManager.getInstance().removeRequest(exchangeCode, requestTypeCode, builtRequest);
            } else {
                Logger.log("Exchange Request Send fail due to NULL Exchange", Logger.LogType.Error);
            }
        } catch (Exception e) {
            Logger.logException(e);
        }

    }

    // Remove the market data requests for every known exchange
    public void removeAllExchanges() {
        try {
            // Mirrors requestAllExchanges and walks the same registry list with
            // RequestType.MARKET, so each exchange subscribed there gets a matching removal.
            if (DeviceRegistry.getInstance().devices != null) {
                Logger.log("Sending All Exchanbe Request");
                for (Exchange exc : DeviceRegistry.getInstance().devices) {
                    removeExchangeData(RequestType.MARKET, exc.exchangeCode);
                }
                Logger.log("Removing All Exchanbe Request Completed");
            } else {
                Logger.log("Exchange remove Send fail due to NULL Exchange", Logger.LogType.Error);
            }
        } catch (Exception e) {
            Logger.logException(e);
        }
    }

    // Sends a request built from the device id and the encoded symbol and exchange
    public void requestSymbolForExchange(String symbol, String exchange) {
        try {
            // Symbol and exchange must both pass the check. Otherwise no setting changes and
            // nothing is sent.
            if (InputValidator.isNotBlank(symbol) && InputValidator.isNotBlank(exchange)) {
                // The exchange is stored as the token before the message is built, so it stays set
                // even if a later step throws.
                AppSettings2.getInstance().setToken(exchange);
                // Symbol and exchange are encoded with StringCodec, while the device id from
                // AppSettings2 goes into the message as it is.
                String encryptedSymbol = StringCodec.encode(symbol);
                String encryptedExchange = StringCodec.encode(exchange);
                String deviceCode = AppSettings2.getInstance().getDeviceId();

                String builtReqeust = RequestMessageBuilder.getInstance().buildCancelMessage(deviceCode,
                        encryptedSymbol, encryptedExchange);
                // The message goes over the primary channel, not to a specific exchange.
                ProxyConnectionManager.getInstance().sendPrimaryMessage(builtReqeust);
            }
        } catch (Exception e) {
            Logger.logException(e);
        }
    }

    public void clearNews() {
        try {
            // Delegates straight to MarketDataRequester.requestVersionInfos with no arguments and
            // no checks.
            MarketDataRequester.getInstance().requestVersionInfos();
        } catch (Exception ex) {
            Logger.logException(ex);
        }
    }

    public void stopService() {

        try {
       
            // Delegates straight to MarketDataRequester.requestNewsProviders with no arguments and
            // no checks.
            MarketDataRequester.getInstance().requestNewsProviders();
        } catch (Exception ex) {
            Logger.logException(ex);
        }
    }

    /**
     * A null listener or a null type set is ignored silently. An empty EnumSet still passes and
     * gets registered.
     */
    public void addDataListener(DataListener listener, EnumSet<DataListenerType> dataListenerTypeList) {
        if (listener != null && dataListenerTypeList != null) {
            try {
                DataListenerRegistration registration = new DataListenerRegistration(listener, dataListenerTypeList);
                ProxyConnectionManager.getInstance().addDataListener(registration);
            } catch (Exception e) {
                Logger.logException(e);
            }
        }
    }

    /**
     * Builds a new registration from the same two arguments instead of reusing the object passed
     * to addDataListener. What gets removed therefore depends on how ProxyConnectionManager
     * matches registrations.
     */
    public void removeDataListener(DataListener listener, EnumSet<DataListenerType> dataListenerTypeList) {
        if (listener != null && dataListenerTypeList != null) {
            try {
                DataListenerRegistration registration = new DataListenerRegistration(listener, dataListenerTypeList);
                ProxyConnectionManager.getInstance().removeDataListener(registration);
            } catch (Exception e) {
                Logger.logException(e);
            }
        }
    }

    /**
     * Like requestSymbolData, but the symbol and exchange come in separately instead of being
     * parsed from a key, and chartPoint fills the third slot.
     */
    public void requestSymbolChart(RequestType previousRequestType, String exchange, String symbolCode, int chartPoint) {
        try {
            if (InputValidator.isNotBlank(symbolCode)) {
                if (InputValidator.isNotBlank(exchange)) {
                    String builtRequest = RequestMessageBuilder.getInstance().buildTypedRequest(previousRequestType,
                            exchange, symbolCode, Integer.toString(chartPoint));
                    int requestCode = RequestMessageBuilder.getRequestCode(previousRequestType);
                    // chartPoint is passed twice: as a string inside the message and as an int to
                    // the manager.
                    ProxyConnectionManager.getInstance().sendRequestExtended(exchange, symbolCode, chartPoint,
                            requestCode, builtRequest);
                } else {
                    Logger.log("Symbol Request Send fail due to NULL Exchange", Logger.LogType.Error);
                }
            } else {
                Logger.log("Symbol Request Send fail due to NULL Symbol", Logger.LogType.Error);
            }
        } catch (Exception e) {
            Logger.logException(e);
        }
    }

    /**
     * The exchange is checked first here, the reverse of requestSymbolChart. The request code
     * comes from getRequestCode, as in the add path.
     */
    public void removeSymbolChart(RequestType previousRequestType, String exchange, String symbolCode, int chartPoint) {
        try {
            // With both blank, only the exchange message is logged, because that check comes
            // first.
            if (InputValidator.isNotBlank(exchange)) {
                if (InputValidator.isNotBlank(symbolCode)) {
                    String builtRequest = RequestMessageBuilder.getInstance().buildAltTypedRequest(previousRequestType,
                            exchange, symbolCode, Integer.toString(chartPoint));
                    int requestCode = RequestMessageBuilder.getRequestCode(previousRequestType);
                    ProxyConnectionManager.getInstance().removeRequestExtended(exchange, symbolCode, chartPoint,
                            requestCode, builtRequest);
                } else {
                    Logger.log("Symbol Request Send fail due to NULL Symbol", Logger.LogType.Error);
                }
            } else {
                Logger.log("Symbol Request Send fail due to NULL Exchange", Logger.LogType.Error);
            }
        } catch (Exception e) {
            Logger.logException(e);
        }
    }

    public void removeSymbolData(RequestType previousRequestType, String keyCode) {
        try {
            // A blank key is skipped without any log, unlike requestSymbolData.
            if (InputValidator.isNotBlank(keyCode)) {
                int device = TildeFieldParser.getThirdFieldAsInt(keyCode);
                String symbol = TildeFieldParser.getFirstField(keyCode);
                String exchange = TildeFieldParser.getSecondField(keyCode);
                if (InputValidator.isNotBlank(symbol)) {
                    if (InputValidator.isNotBlank(exchange)) {
                        // Uses the alt typed builder but the same getRequestCode value as
                        // requestSymbolData, so the two calls carry matching codes.
                        String builtRequest = RequestMessageBuilder.getInstance().buildAltTypedRequest(previousRequestType,
                                exchange, symbol, Integer.toString(device));
                        int requestCode = RequestMessageBuilder.getRequestCode(previousRequestType);
                        ProxyConnectionManager.getInstance().removeRequestExtended(exchange, symbol, device,
                                requestCode, builtRequest);
                    } else {
                        Logger.log("Symbol Request Send fail due to NULL Symbol", Logger.LogType.Error);
                    }
                } else {
                    Logger.log("Symbol Request Send fail due to NULL Exchange", Logger.LogType.Error);
                }
            }
        } catch (Exception e) {
            Logger.logException(e);
        }
    }

    // request general News
    public void sendNewsRequest(String newsProvider) {
        try {
            // The provider string serves both as the message content and as the routing key for
            // sendRequestDirect.
            if (InputValidator.isNotBlank(newsProvider)) {
                String builtRequest = RequestMessageBuilder.getInstance().buildSubscribeMessage(newsProvider);
                // The third argument is always null here.
                ProxyConnectionManager.getInstance().sendRequestDirect(newsProvider, builtRequest, null);
            } else {
                Logger.log("News Request Send fail due to NULL Provider", Logger.LogType.Error);
            }
        } catch (Exception e) {
            Logger.logException(e);
        }
    }

    //normal User Socket Connection
    public void connectWithListener(String server, int port, String user, String password, String proxy, ConnectionStatusListener connectionListner, ConnectionParams connectionParams) {
        try {
            // Server, user and password must all pass the check. A null params object then ends
            // the method before anything is applied or registered.
            if (InputValidator.isNotBlank(server) && InputValidator.isNotBlank(user)
                    && InputValidator.isNotBlank(password)) {
                if (connectionParams == null) {
                    return;
                }
                // Settings are applied before connecting, so the connection is opened with these
                // values already set.
                applyConfig(connectionParams);
                // The user name is passed in the position the local name calls proxyHost.
                String proxyHost = user;
                // The listener is added before connect is called, so it is already registered when
                // the connection attempt starts.
                ProxyConnectionManager.getInstance().addStatusListener(connectionListner);
                // InetAddress.getByName can throw UnknownHostException for an unresolvable server;
                // the catch logs it and no connection is attempted. The mode is fixed to
                // PRICE_ONLY.
                ProxyConnectionManager.getInstance().connect(InetAddress.getByName(server), port, proxyHost, password, proxy, ConnectionMode.PRICE_ONLY);
            }
        } catch (Exception e) {
            Logger.logException(e);
        }
    }

    //PriceOnly Socket Connection
    public void connectPriceOnly(String server, int port, String user, String password, String proxy, ConnectionParams connectionParams) {
        try {
            if (InputValidator.isNotBlank(server) && InputValidator.isNotBlank(user)
                    && InputValidator.isNotBlank(password)) {
                // Same checks and settings step as connectWithListener, but no status listener is
                // added.
                if (connectionParams == null) {
                    return;
                }
                //Set Configuration Parameters
                applyConfig(connectionParams);
                String proxyHost = user;
                // Same call as connectWithListener, with PRICE_ONLY as the mode.
                ProxyConnectionManager.getInstance().connect(InetAddress.getByName(server), port, proxyHost, password, proxy, ConnectionMode.PRICE_ONLY);
            }
        } catch (Exception e) {
            Logger.logException(e);
        }
    }

    //SSO Socket Connection
    public void connectSso(String server, int port, String user, ConnectionStatusListener connectionListner, ConnectionParams connectionParams, ConnectionMode connectionMode, String ssoKey) {
        try {
            // No password is needed here; ssoKey takes its place and is not checked for blank.
            if (InputValidator.isNotBlank(server) && InputValidator.isNotBlank(user)) {
                if (connectionParams == null) {
                    return;
                }
                applyConfig(connectionParams);
                // The fixed string "SSOMode" goes in the password position of connect, and ssoKey
                // goes in the proxy position.
                String proxyHost = "SSOMode";
                ProxyConnectionManager.getInstance().addStatusListener(connectionListner);
                // Unlike the other two connect methods, the caller chooses the connection mode.
                ProxyConnectionManager.getInstance().connect(InetAddress.getByName(server), port, user, proxyHost, ssoKey, connectionMode);
            }
        } catch (Exception e) {
            Logger.logException(e);
        }
    }

    /**
     * A blank symbol is skipped without a log; otherwise the symbol goes to
     * requestFinancialStatements.
     */
    public void requestSymbolNews(String symbol) {
        try {
            if (InputValidator.isNotBlank(symbol)) {
                MarketDataRequester.getInstance().requestFinancialStatements(symbol);
            }
        } catch (Exception e) {
            Logger.logException(e);
        }
    }

    public void requestList(List<String> ids, Object callback, boolean isRet) {
        try {
            // Only null is filtered out. An empty list is still passed on, and callback and isRet
            // are not checked.
            if (ids != null) {
                MarketDataRequester.getInstance().requestSymbolMetaInfoList(ids, callback, isRet);
            }
        } catch (Exception e) {
            Logger.logException(e);
        }
    }


    public void requestNews(String requestCode, String requestReferer) {
        try {
            // The referer is passed on unchecked; only requestCode has to pass the check.
            if (InputValidator.isNotBlank(requestCode)) {
                MarketDataRequester.getInstance().requestGlobalMarketSummary(requestCode, requestReferer);
            }
        } catch (Exception ex) {
            Logger.logException(ex);
        }
    }

    public void requestNewsPage(String requestCode, String requestId, int requestServiceType) {
        try {
            if (InputValidator.isNotBlank(requestCode)) {
                // All three arguments go to requestNewsBacklog; requestId and the service type are
                // not checked.
                MarketDataRequester.getInstance().requestNewsBacklog(requestCode, requestId, requestServiceType);
            } else {
                Logger.log("News Request Send fail due to NULL Provider", Logger.LogType.Error);
            }
        } catch (Exception e) {
            Logger.logException(e);
        }
    }

    public void removeTopStocks(String agent, String provoder,String arrangement, String consignor, int receiver) {
        try {
            // Only agent is checked; the provider, arrangement and consignor values go on
            // unchecked.
            if (InputValidator.isNotBlank(agent)) {

                String builtRequest = "";
                int requestCode = 0;
                // A receiver of 1 selects the ADX builder and code. Every other value, for example
                // 2 or -1, takes the default branch, which is the same as 0. So the initial "" and
                // 0 are always overwritten. Case 1 never uses consignor.
                switch(receiver){
                    case 0:
                         builtRequest = RequestMessageBuilder.getInstance().buildAltOrderMessage(agent,provoder,arrangement,consignor);
                        requestCode = RequestMessageBuilder.getRequestCode(RequestType.TOP_STOCKS);
                        break;
                    case 1:
                         builtRequest = RequestMessageBuilder.getInstance().buildSummaryRequest(agent,provoder,arrangement);
                        requestCode = RequestMessageBuilder.getRequestCode(RequestType.ADX_TOP_STOCKS);
                        break;
                    default:
                        builtRequest = RequestMessageBuilder.getInstance().buildAltOrderMessage(agent,provoder,arrangement,consignor);
                        requestCode = RequestMessageBuilder.getRequestCode(RequestType.TOP_STOCKS);
                        break;
                }
                // Uses the same agent, provider and request code selection as requestTopStocks, so
                // each remove lines up with its add.
                ProxyConnectionManager.getInstance().removeRequestWithCount(agent, provoder, requestCode, builtRequest);
            } else {
                Logger.log("TopStock remove Request Send fail due to NULL Exchange", Logger.LogType.Error);
            }
        } catch (Exception e) {
            Logger.logException(e);
        }
    }

    public void requestTopStocks(String agent, String provoder,String arrangement, String consignor, int receiver) {
        try {
            if (InputValidator.isNotBlank(agent)) {

                String builtRequest = "";
                int requestCode = 0;
                // Same receiver rules as removeTopStocks: 1 means ADX_TOP_STOCKS, and any other
                // value means TOP_STOCKS.
                switch(receiver){
                    case 0:
                        builtRequest = RequestMessageBuilder.getInstance().buildOrderMessage(agent,provoder,arrangement,consignor);
                        requestCode = RequestMessageBuilder.getRequestCode(RequestType.TOP_STOCKS);
                        break;
                    case 1:
                        builtRequest = RequestMessageBuilder.getInstance().buildCloseMessage(agent,provoder,arrangement);
                        requestCode = RequestMessageBuilder.getRequestCode(RequestType.ADX_TOP_STOCKS);
                        break;
                    default:
                        builtRequest = RequestMessageBuilder.getInstance().buildOrderMessage(agent,provoder,arrangement,consignor);
                        requestCode = RequestMessageBuilder.getRequestCode(RequestType.TOP_STOCKS);
                        break;
                }
                // The manager gets the agent and provider along with the code and message.
                ProxyConnectionManager.getInstance().sendRequestWithCount(agent, provoder, requestCode, builtRequest);
            } else {
                Logger.log("TopStock Request Send fail due to NULL Exchange", Logger.LogType.Error);
            }
        } catch (Exception e) {
            Logger.logException(e);
        }
    }

    public void requestAnnouncementByExchange(String exchangeCode, String symbolCode, String news, String body) {
        try {
            if (InputValidator.isNotBlank(exchangeCode) && InputValidator.isNotBlank(symbolCode)) {
                // The cast gives the null a static type of Object, and Java uses that type to
                // choose among overloads.
                MarketDataRequester.getInstance().requestSymbolAnnouncementBacklog(exchangeCode, symbolCode, (Object) null, news, body);
            } else {
                Logger.log("Announcement Request Send fail due to NULL Exchange", Logger.LogType.Error);
            }
        } catch (Exception e) {
            Logger.logException(e);
        }
    }

    public void requestNewsItems(String entityId, String ord, String[] module, int pagesize, boolean forceUpdate, Object callback) {
        try {
            // A null or empty module array skips the call without a log; entityId is not checked.
            if (InputValidator.isNotBlank(ord) && module != null && module.length > 0) {
                MarketDataRequester.getInstance().requestTopStocks(entityId, ord, module, pagesize, forceUpdate, callback);
            }
        } catch (Exception e) {
            Logger.logException(e);
        }
    }

    public void requestSessionState(String stockExchange, boolean requestindexnews, boolean requestHeatmap) {
        try {
            // No argument checks at all; the exchange and both flags go straight to
            // requestExchangeFullMarket.
            MarketDataRequester.getInstance().requestExchangeFullMarket(stockExchange, requestindexnews, requestHeatmap);
        } catch (Exception e) {
            Logger.logException(e);
        }
    }

    public void requestNewsForSymbols(String synagogue, String degree, String count, Object callback, String broker) {
        try {
            // The symbol list comes in as count, a comma-separated string. All three named
            // arguments must pass the check before anything is sent.
            if (InputValidator.isNotBlank(synagogue) && InputValidator.isNotBlank(degree) && InputValidator.isNotBlank(count)) {

                // The backlog request is sent first, then one live news request for each
                // comma-separated piece of count.
                MarketDataRequester.getInstance().requestSymbolNewsBacklog(synagogue, degree, count, callback, broker);
                // String.split drops trailing empty pieces, so "X,Y," gives two pieces, "X" and
                // "Y". The loop below then calls sendNewsRequest once for each.
                String[] symbols = count.split(",");
                if (symbols != null) {
                    for (String counted : symbols) {
                        if (InputValidator.isNotBlank(counted)) {
                            sendNewsRequest(counted);
                        }
                    }
                }

            }
        } catch (Exception e) {
            Logger.logException(e);
        }
    }

    public void requestNewsBody(String provider, String symbol, String sequence, String timeStamp, Object callback) {
        try {
            if (InputValidator.isNotBlank(provider) && InputValidator.isNotBlank(symbol) && InputValidator.isNotBlank(sequence)) {
                // timeStamp and sequence go in the opposite order from this method's parameters,
                // and timeStamp is not checked.
                MarketDataRequester.getInstance().requestNewsBody(provider, symbol, timeStamp, sequence, callback);

            } else {
                Logger.log("News Body Request Send fail due to NULL Argument", Logger.LogType.Error);
            }
        } catch (Exception e) {
            Logger.logException(e);
        }
    }

    public void requestAnnouncementBody(String tags, String entityId, String gain, Object callback) {

        try {
            // All three strings must pass; otherwise one combined error is logged.
            if (InputValidator.isNotBlank(gain) && InputValidator.isNotBlank(entityId) && InputValidator.isNotBlank(tags)) {
                MarketDataRequester.getInstance().requestAnnouncementBody(tags, entityId, gain, callback);

            } else {
                Logger.log("Announcment Body Request Send fail due to NULL Argument", Logger.LogType.Error);
            }
        } catch (Exception e) {
            Logger.logException(e);
        }
    }

    public void requestAnnouncement(String edge, String vector, String maximum, int speed) {
        try {
            // Only edge is checked. vector, maximum and speed go on unchanged.
            if (InputValidator.isNotBlank(edge)) {

                MarketDataRequester.getInstance().requestAnnouncementBacklog(edge, vector, maximum, speed);
            } else {
                Logger.log("Announcement Request Send fail due to NULL Exchange", Logger.LogType.Error);
            }
        } catch (Exception e) {
            Logger.logException(e);
        }
    }

    public void requestTimeAndSales(String degree, String node, long speed) {

        try {
            // Only degree is checked; node and speed go on unchanged.
            if (InputValidator.isNotBlank(degree)) {

                MarketDataRequester.getInstance().requestTnsBacklog(degree, node, speed);

            } else {
                Logger.log("Time and Sales Backlog Failed", Logger.LogType.Error);
            }

        } catch (Exception e) {
            Logger.logException(e);
        }
    }

    public void requestChart(String edge, String vector, int maximum, MixHistoryType startDate,Object callback, String speed, String count, boolean endDate,boolean computed) {
        try {
            if (InputValidator.isNotBlank(vector)) {
                if (InputValidator.isNotBlank(edge)) {
                    // Only intraday history also opens a live OHLC_TRADE subscription, and it is
                    // sent before the history request. Other history types only ask for history.
                    if (startDate == MixHistoryType.INTRA_DAY_HISTORY) {
                        requestSymbolChart(RequestType.OHLC_TRADE, edge, vector, maximum);
                    }
                    // The history request goes out for every type, including intraday, and all
                    // remaining arguments are passed through.
                    MarketDataRequester.getInstance().requestOhlcHistory(edge, vector, maximum, startDate,callback, speed, count, endDate,computed);

                } else {
                    Logger.log("Chart Request Send fail due to NULL Exchange", Logger.LogType.Error);
                }
            } else {
                Logger.log("Chart Request Send fail due to NULL Symbol", Logger.LogType.Error);
            }

        } catch (Exception e) {
            Logger.logException(e);
        }
    }

    public void removeChart(String edge, String vector, int maximum, MixHistoryType startDate,Object callback) {
        try {
            if (InputValidator.isNotBlank(vector)) {
                if (InputValidator.isNotBlank(edge)) {
                    // Only intraday charts have a live subscription to remove. For other history
                    // types this method sends nothing and logs nothing, and callback is never
                    // used.
                    if (startDate == MixHistoryType.INTRA_DAY_HISTORY) {
                        removeSymbolChart(RequestType.OHLC_TRADE, edge, vector, maximum);
                    }

                } else {
                    Logger.log("Chart Remove Request Send fail due to NULL Exchange", Logger.LogType.Error);
                }
            } else {
                Logger.log("Chart Remove Request Send fail due to NULL Symbol", Logger.LogType.Error);
            }
        } catch (Exception e) {
            Logger.logException(e);
        }
    }

    public void requestSymbolSearch(String stockExchange, String entityId, String userDate, Object callback, String maximumhits, String startHod, String oh, String geo) {
        try {
            // The first three strings must pass; the remaining search arguments go through
            // unchecked.
            if (InputValidator.isNotBlank(stockExchange) && InputValidator.isNotBlank(entityId) && InputValidator.isNotBlank(userDate)) {
                MarketDataRequester.getInstance().requestSymbolSearch(stockExchange, entityId, userDate, callback, maximumhits, startHod, oh, geo);

            } else {
                Logger.log("Symbol Search Request Send fail due to NULL Argument", Logger.LogType.Error);
            }

        } catch (Exception ex) {
            Logger.logException(ex);
        }
    }


    public void cancelNewsTopic(String arbitrary, String node){
        try{
            // A blank first argument is skipped without a log; the two strings go to
            // requestHeatMap.
            if (InputValidator.isNotBlank(arbitrary)) {
                    MarketDataRequester.getInstance().requestHeatMap(arbitrary, node);
                }
            }catch(Exception ex){
            Logger.logException(ex);
        }
    }

    public void cancelNewsPage(String gain, String vector, int speed) {
        try {
            // Both strings must pass, but speed is not range-checked, whatever int cancelByKey
            // parsed is used as it is.
            if (InputValidator.isNotBlank(gain) && InputValidator.isNotBlank(vector)) {
                MarketDataRequester.getInstance().requestSymbolMetaInfo(gain, vector, speed);
            }

        } catch (Exception ex) {
            Logger.logException(ex);
        }
    }


}
