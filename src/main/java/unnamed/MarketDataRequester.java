/*
 * Builds market-data queries and sends them to the server. Most request methods read the password
 * and device id from AppSettings2 and have RequestBuilder turn the arguments into a query string.
 * One of the prefix helpers then puts a host in front, the caller's context is wrapped in an
 * ObjectPair, and the result goes to MixRequestSender under a MixType. Announcement and news
 * backlog requests also record their arguments in four static Hashtables, so restoreBacklogs can
 * later re-issue them by splitting the stored tilde-separated keys and values. Startup runs in
 * stages: requestVersionInfos asks for versions, checkVersionInfo decides between local data and
 * requestSystemMetaInfo, and systemInfoPopulated then requests meta info for each exchange in
 * DeviceRegistry. Most methods catch and log their exceptions rather than passing them to the
 * caller.
 */
package unnamed;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.Hashtable;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.TimeZone;

import net.pelnotix.android.pricemix.shared.constants.MixHistoryType;
import net.pelnotix.android.pricemix.shared.constants.MixType;
import net.pelnotix.android.pricemix.shared.utility.Logger;
import net.pelnotix.android.pricemix.shared.utility.MixFileMeta;

public class MarketDataRequester {

    /**
     * Shared instance, created by getInstance on its first call.
     */
    private static MarketDataRequester instance = null;

    /**
     * Version numbers keyed by file name, "SYSTEM" or an exchange code, which checkVersionInfo and
     * systemInfoPopulated pass to tryReadLocal. A missing key sends those methods straight to a
     * network meta-info request. Nothing in this class writes to it.
     */
    public static final Hashtable<String, Integer> fileVersions = new Hashtable<String, Integer>();

    public static final Hashtable<String, Integer> fileCodes = new Hashtable<String, Integer>();

    /**
     * Maps "sym~exchange~idx" to the URL that was sent. restoreBacklogs parses only the key and
     * rebuilds the call from it, so the stored URL value is not read back.
     */
    private static Hashtable<String, String> announcementCache = new Hashtable<String, String>();

    /**
     * Keyed by symbol alone, with the value "exchange~idx". A symbol already present keeps its
     * first entry, so at most one news backlog per symbol is replayed.
     */
    private static Hashtable<String, String> newsCache = new Hashtable<String, String>();

    /**
     * Maps "symbol~type~day" to the URL that was sent. On replay the key is split back into the
     * three arguments and the URL rides along as the data object.
     */
    private static Hashtable<String, Object> announcementBacklogs = new Hashtable<String, Object>();

    /**
     * Maps "symbol~cat~index~tm" to the caller's data object, so a replayed request hands the same
     * object back to the sender.
     */
    private static Hashtable<String, Object> symbolNewsCache = new Hashtable<String, Object>();

    public static boolean requestPending = false;

    public static boolean systemInfoReady = false;

    /**
     * Set to the number of registered exchanges whenever per-exchange meta-info requests go out.
     * It is not decremented in this class.
     */
    public static int count = 0;

    /**
     * Fallback host prefix, used by prefixed when AppSettings2.proxyHost is blank. It starts empty
     * and is not assigned here, so in that case the query is sent exactly as RequestBuilder built
     * it.
     */
    private String urlPrefix = "";

    private String altPrefix = "";

    /**
     * Returns the shared instance, creating it on the first call.
     */
    public static MarketDataRequester getInstance() {
        if (instance == null) {
            instance = new MarketDataRequester();
        }
        return instance;
    }

    /**
     * Replays one announcementBacklogs entry. The url argument is really the stored key
     * "symbol~type~day", not an address. With "ABC~ANN~5", for example, the symbol is ABC, the
     * type is ANN and the day is 5. A key with fewer than three fields throws
     * ArrayIndexOutOfBoundsException, which is logged, and nothing is sent.
     */
    private void requestAnnouncement(String url, Object data) {
        try {
            if (InputValidator.isNotBlank(url)) {
                String sym = url.split("~")[0];
                String type = url.split("~")[1];
                String day = url.split("~")[2];
                // The key rebuilt by the callee matches the stored one, so its containsKey check
                // stops a second entry from being added while restoreBacklogs is iterating the
                // map.
                requestSymbolAnnouncementBacklog(sym, type,
                        data, day, null);
            }
        } catch (Exception ex) {
            Logger.logException(ex);
        }
    }

    /**
     * urlPart is an exchange code, and nothing is sent unless both it and lang are non-blank. The
     * ObjectPair carries the caller's data together with the exchange code for the response.
     */
    private void requestExchangeMetaInfo(String urlPart, String lang,
            Object data) {
        try {
            if (InputValidator.isNotBlank(urlPart) && InputValidator.isNotBlank(lang)) {
                String pwd = AppSettings2.getInstance().getPassword();
                String uid = AppSettings2.getInstance().getDeviceId();

                String url = prefixed(RequestBuilder.getInstance().buildSourceQuery(pwd, uid, lang, urlPart));

                ObjectPair pair = new ObjectPair(data, urlPart);

                MixRequestSender.getInstance().sendMixRequest(MixType.EXCHANGE_META_INFO, url, pair);

            }
        } catch (Exception ex) {
            Logger.logException(ex);
        }
    }

    /**
     * Uses proxyHost when it is non-blank, otherwise urlPrefix. With both empty, the url comes
     * back unchanged.
     */
    private String prefixed(String url) {
        return (InputValidator.isNotBlank(AppSettings2.getInstance().proxyHost) ? (AppSettings2
                .getInstance().proxyHost + url) : (urlPrefix + url));
    }

    /**
     * Replays one symbolNewsCache entry. The four key fields line up with the symbol, cat, index
     * and tm used to build the key in requestSymbolNewsBacklog, so the replay produces the same
     * key. A key with fewer than four fields throws, and the exception is logged.
     */
    private void requestAnnouncementDetail(String url, Object data) {
        try {
            if (InputValidator.isNotBlank(url)) {
                String sym = url.split("~")[0];
                String type = url.split("~")[1];
                String idx = url.split("~")[2];

                String announcementId = url.split("~")[3];
                // The argument order here differs from the key order: data sits between index and
                // tm.
                requestSymbolNewsBacklog(sym, type, idx, data, announcementId);
            }
        } catch (Exception ex) {
            Logger.logException(ex);
        }
    }

    /**
     * Falls back through three hosts in turn: proxyPort, then proxyHost, then urlPrefix.
     */
    private String prefixWithAlt(String url) {
        return (InputValidator.isNotBlank(AppSettings2.getInstance().proxyPort) ? (AppSettings2
                .getInstance().proxyPort + url)
                : (prefixed(url)));
    }

    /**
     * Same fallback chain as prefixWithAlt, but it tries AppSettings2.deviceModel first.
     */
    private String prefixWithHost(String url) {
        return (InputValidator.isNotBlank(AppSettings2.getInstance().deviceModel) ? (AppSettings2
                .getInstance().deviceModel + url)
                : (prefixed(url)));
    }

    /**
     * Always prefixes with the region and has no fallback. By Java string concatenation, a null
     * region would put the text "null" in front of the url.
     */
    private String prefixWithRoot(String url) {
        return (AppSettings2.getInstance().getRegion() + url);
    }

    /**
     * Differs from the other requests: the first credential comes from getHostName, and culture
     * fills both the uid and lang slots. The URL is prefixed with prefixWithRoot. There is no try
     * block, so exceptions reach requestNewsProviders, which catches them.
     */
    private void sendNewsProviders() {

        String pwd = AppSettings2.getInstance().getHostName();
        String uid = AppSettings2.getInstance().culture;
        String lang = AppSettings2.getInstance().culture;

        String url = prefixWithRoot(RequestBuilder.getInstance().buildUserLanguageQuery(pwd, uid, lang));

        ObjectPair pair = new ObjectPair(null, "SYSTEM");

        MixRequestSender.getInstance().sendMixRequest(MixType.NEWS_PROVIDERS,
                url, pair);
    }

    /**
     * Requests meta info for every registered exchange, using each exchange code both as the query
     * part and as the pair's data. systemInfoPopulated calls this while already holding the same
     * monitor, which works because Java locks are reentrant.
     */
    private synchronized void requestAllMetaInfo() {
        try {
            if (DeviceRegistry.getInstance().devices != null) {
                count = 0;
                // Counts how many exchange meta-info requests are about to go out.
                count = DeviceRegistry.getInstance().devices.size();

                String lang = AppSettings2.getInstance().culture;
                for (Exchange device : DeviceRegistry.getInstance().devices) {
                    requestExchangeMetaInfo(device.exchangeCode, lang,
                            device.exchangeCode);
                }
            }

        } catch (Exception ex) {
            Logger.logException(ex);
        }
    }

    /**
     * Expects url to be "a~b" and swaps it to "b~a" for the query, so "X~Y" becomes "X~Y" reversed
     * as "Y~X". Input without a tilde throws at arr[1], the exception is logged, and nothing is
     * sent. The unswapped url goes into the pair.
     */
    public void requestFinancialStatements(String url) {
        try {
            if (InputValidator.isNotBlank(url)) {
                String pwd = AppSettings2.getInstance().getPassword();
                String uid = AppSettings2.getInstance().getDeviceId();

                String lang = AppSettings2.getInstance().culture;

                String arr[] = url.split("~");

                String rurl = arr[1] + "~" + arr[0];
                String mixUrl = prefixed(RequestBuilder.getInstance().buildFinancialQuery(pwd, uid, lang, rurl));

                ObjectPair pair = new ObjectPair(null, url);

                MixRequestSender.getInstance()
                        .sendMixRequest(MixType.FINANCIAL_STATEMENTS_AND_RATIOS,
                                mixUrl, pair);

            }

        } catch (Exception ex) {
            Logger.logException(ex);
        }
    }

    /**
     * date is passed through as given; only exchange is checked. The pair carries no context.
     */
    public void requestGlobalMarketSummary(String exchange, String date) {
        try {
            if (InputValidator.isNotBlank(exchange)) {

                String pwd = AppSettings2.getInstance().getPassword();
                String uid = AppSettings2.getInstance().getDeviceId();

                String lang = AppSettings2.getInstance().culture;

                String url = prefixed(RequestBuilder.getInstance().buildDateQuery(pwd, uid, exchange, lang, date));

                ObjectPair pair = new ObjectPair(null, null);

                MixRequestSender.getInstance().sendMixRequest(
                        MixType.GLOBAL_MARKET_SUMMARY, url, pair);
            }

        } catch (Exception ex) {
            Logger.logException(ex);
        }
    }

    /**
     * Packs the key as "sym~idx~ex", for example "ABC~3~XYZ", encodes it and asks for results 0 to
     * 100. Unlike the other methods, it passes null instead of an ObjectPair.
     */
    public void requestSymbolMetaInfo(String sym, String ex, int idx) {
        try {
            if (InputValidator.isNotBlank(sym) && InputValidator.isNotBlank(ex)) {
                String pwd = AppSettings2.getInstance().getPassword();
                String uid = AppSettings2.getInstance().getDeviceId();
                String lang = AppSettings2.getInstance().culture;

                String key = sym + "~" + idx + "~" + ex;

                String url = prefixed(RequestBuilder.getInstance().buildTitleQuery(pwd, uid, sym, lang, MixEncoder.encode(key), 0, 100));

                MixRequestSender.getInstance().sendMixRequest(
                        MixType.SYMBOL_META_INFO, url, null);
            }
        } catch (Exception e) {
            Logger.logException(e);
        }
    }

    /**
     * Goes ahead if either sym or exchange is non-blank. There is no try block, so exceptions
     * reach the caller. Each branch builds two URLs: the first is only stored in entry.note, and
     * the second is the one sent. iws becomes entry.pinned and ovr becomes entry.archived. Any
     * interval other than HISTORY or INTRA_DAY_HISTORY sends nothing.
     */
    public void requestOhlcHistory(String sym, String exchange, int exchCode,
            MixHistoryType interval, Object data, String f, String t,
            boolean iws, boolean ovr) {
        if (InputValidator.isNotBlank(sym) || InputValidator.isNotBlank(exchange)) {

            MixHistoryEntry entry = new MixHistoryEntry();

            Date tAsDate = Calendar.getInstance().getTime();
            // Fourteen-digit yyyyMMddHHmmss timestamps in UTC with an English locale, so the
            // digits and zone do not depend on the device settings. Only the HISTORY branch uses
            // it.
            SimpleDateFormat stfmt = new SimpleDateFormat("yyyyMMddHHmmss",
                    new Locale("EN"));
            stfmt.setTimeZone(TimeZone.getTimeZone("UTC"));

            String pwd = AppSettings2.getInstance().getPassword();
            String uid = AppSettings2.getInstance().getDeviceId();

            entry.pinned = iws;
            entry.archived = ovr;

            String url2 = "";
            ObjectPair pair = null;
            MixType type = null;

            if (interval == MixHistoryType.HISTORY) {
                Calendar tAsCalendar = Calendar.getInstance();
                tAsCalendar.setTime(tAsDate);
                // The HISTORY start point is the current instant minus two years, formatted by
                // stfmt as dy.
                tAsCalendar.add(Calendar.YEAR, -2);

                String dy = stfmt.format(tAsCalendar.getTime());

                // This URL is not sent; it is kept in entry.note along with the entry's other
                // fields.
                String url = RequestBuilder.getInstance().buildSortedListQuery(pwd, uid, sym, MixEncoder.encode(exchange), exchCode, 3, 1, 0, -1, 5, null, null);
                url = prefixed(url);

                entry.selected = true;
                entry.historyType = MixHistoryType.HISTORY;
                // sym holds the exchange and exchange the symbol (they go out as E and S), so the
                // title is the chart key in Stock.toKey form.
                entry.title = TildeFieldParser.buildKey(sym, exchange, exchCode);
                entry.note = url;

                // The sent query uses the alternate builder, with dy as the computed two-year-back
                // timestamp and f as the caller's bound.
                url2 = RequestBuilder.getInstance().buildSortedListQueryAlt(pwd, uid, sym, MixEncoder.encode(exchange), exchCode, 5, 3, dy, f, -1, 0, -1);
                url2 = prefixed(url2);

                pair = new ObjectPair(data, entry);

                type = MixType.OHLC_HISTORY;

                MixRequestSender.getInstance().sendMixRequest(type, url2, pair);
            } else if (interval == MixHistoryType.INTRA_DAY_HISTORY) {

                // The intraday branch computes no start date. Its note URL is identical to the one
                // in the HISTORY branch.
                String url = prefixed(RequestBuilder.getInstance().buildSortedListQuery(pwd, uid, sym, MixEncoder.encode(exchange), exchCode, 3, 1, 0, -1, 5, null, null));

                entry.selected = true;
                entry.historyType = MixHistoryType.INTRA_DAY_HISTORY;
                entry.title = TildeFieldParser.buildKey(sym, exchange, exchCode);
                entry.note = url;

                // Differs from the note URL only in two numeric arguments: 2 instead of 1, and -1
                // instead of 5.
                url2 = prefixed(RequestBuilder.getInstance().buildSortedListQuery(pwd, uid, sym, MixEncoder.encode(exchange), exchCode, 3, 2, 0, -1, -1, null, null));

                pair = new ObjectPair(data, entry);

                type = MixType.OHLC_INTRADAY;

                MixRequestSender.getInstance().sendMixRequest(type, url2, pair);
            }
        }
    }

    /**
     * start is passed as the last numeric argument, after two zeros. type is not checked and may
     * be blank.
     */
    public void requestTnsBacklog(String symbol, String type, long start) {
        try {
            if (InputValidator.isNotBlank(symbol)) {

                String pwd = AppSettings2.getInstance().getPassword();
                String uid = AppSettings2.getInstance().getDeviceId();

                String url = prefixed(RequestBuilder.getInstance().buildTransactionQuery(pwd, uid, symbol, type, 0, 0, start));

                ObjectPair pair = new ObjectPair(null, null);

                MixRequestSender.getInstance().sendMixRequest(MixType.TNS_BACKLOG, url, pair);
            }
        } catch (Exception ex) {
            Logger.logException(ex);
        }
    }

    /**
     * Goes ahead if either symbol or type is non-blank. The request is sent first, and then its
     * key is recorded if it is absent, so repeated calls keep the first URL for each key.
     */
    public void requestSymbolAnnouncementBacklog(String symbol, String type,
            Object data, String day, String title) {
        try {
            if (InputValidator.isNotBlank(symbol)
                    || InputValidator.isNotBlank(type)) {

                String pwd = AppSettings2.getInstance().getPassword();
                String uid = AppSettings2.getInstance().getDeviceId();

                String url = prefixWithAlt(RequestBuilder.getInstance().buildSearchPageQuery(pwd, uid, symbol, 0, 100, null, MixEncoder.encode(type), day, title));

                String key = symbol + "~" + type + "~" + day;

                ObjectPair pair = new ObjectPair(null, key);

                MixRequestSender.getInstance().sendMixRequest(MixType.SYMBOL_ANNOUNCEMENT_BACKLOG, url, pair);

                // Locking the map keeps this check-then-put from interleaving with another thread
                // or with restoreBacklogs, which holds the same lock while iterating.
                synchronized (announcementBacklogs) {
                    if (announcementBacklogs != null) {
                        if (!announcementBacklogs.containsKey(key)) {
                            announcementBacklogs.put(key, url);
                        }
                    }
                }
            }
        } catch (Exception ex) {
            Logger.logException(ex);
        }
    }

    /**
     * The key "sym~exchange~idx" is what restoreBacklogs parses back. The replay passes null for
     * cat, so a replayed query can differ from the first one in that argument.
     */
    public void requestAnnouncementBacklog(String sym, String exchange,
            String cat, int idx) {
        try {
            if (InputValidator.isNotBlank(sym)) {

                String pwd = AppSettings2.getInstance().getPassword();
                String uid = AppSettings2.getInstance().getDeviceId();

                String url = prefixWithAlt(RequestBuilder.getInstance().buildPagedQuery(pwd, uid, sym, 0, idx, exchange, cat));
                String key = sym + "~" + exchange + "~" + idx;

                ObjectPair pair = new ObjectPair(null, sym);

                MixRequestSender.getInstance().sendMixRequest(MixType.ANNOUNCEMENT_BACKLOG, url, pair);

                if (!announcementCache.containsKey(sym)) {
                    // During a replay the key already exists, so put only replaces its value and
                    // adds no entry to the map being iterated.
                    announcementCache.put(key, url);
                }
            }
        } catch (Exception ex) {
            Logger.logException(ex);
        }
    }

    /**
     * Needs both sym and symbol to be non-blank; thread may be blank. The pair carries only the
     * caller's data.
     */
    public void requestAnnouncementBody(String sym, String symbol,
            String thread, Object data) {
        try {
            if (InputValidator.isNotBlank(sym) && InputValidator.isNotBlank(symbol)) {

                String pwd = AppSettings2.getInstance().getPassword();
                String uid = AppSettings2.getInstance().getDeviceId();

                String url = prefixWithAlt(RequestBuilder.getInstance().buildAccountInfoQuery(pwd, uid, thread, sym, symbol));

                ObjectPair pair = new ObjectPair(data, null);

                MixRequestSender.getInstance().sendMixRequest(
                        MixType.ANNOUNCEMENT_BODY, url, pair);
            }
        } catch (Exception ex) {
            Logger.logException(ex);
        }
    }

    /**
     * Goes ahead if any one of symbol, cat or index is non-blank, and asks for results 0 to 20.
     * The key includes tm, so the same symbol and category with different tm values are cached
     * separately.
     */
    public void requestSymbolNewsBacklog(String symbol, String cat,
            String index, Object data, String tm) {
        try {
            if (InputValidator.isNotBlank(symbol) || InputValidator.isNotBlank(cat)
                    || InputValidator.isNotBlank(index)) {

                String pwd = AppSettings2.getInstance().getPassword();
                String uid = AppSettings2.getInstance().getDeviceId();

                String url = prefixed(RequestBuilder.getInstance().buildPreviewQuery(pwd, uid, symbol, index, 0, 20, null, null, MixEncoder.encode(cat), tm));

                String key = symbol + "~" + cat + "~" + index + "~" + tm;

                ObjectPair pair = new ObjectPair(data, key);

                MixRequestSender.getInstance().sendMixRequest(MixType.SYMBOL_NEWS_BACKLOG, url, pair);

                synchronized (symbolNewsCache) {
                    if (symbolNewsCache != null) {
                        if (!symbolNewsCache.containsKey(key)) {
                            symbolNewsCache.put(key, data);
                        }
                    }
                }
            }
        } catch (Exception ex) {
            Logger.logException(ex);
        }
    }

    /**
     * All three of sym, query and exchange must be non-blank. ofs goes to the four-argument form
     * of sendMixRequest rather than into the URL.
     */
    public void requestSymbolSearch(String sym, String query, String exchange,
            Object data, String cat, String subCat, String subSubCat, String ofs) {
        try {
            if (InputValidator.isNotBlank(sym) && InputValidator.isNotBlank(query)
                    && InputValidator.isNotBlank(exchange)) {

                String pwd = AppSettings2.getInstance().getPassword();
                String uid = AppSettings2.getInstance().getDeviceId();

                String url = RequestBuilder.getInstance().buildFilteredPageQuery(pwd, uid, sym, 0, 20, MixEncoder.encode(exchange), cat, subCat, query, subSubCat);
                url = prefixed(url);

                ObjectPair pair = new ObjectPair(data, null);

                MixRequestSender.getInstance().sendMixRequest(MixType.SYMBOL_SEARCH_INFO, url, pair, ofs);
            }
        } catch (Exception ex) {
            Logger.logException(ex);
        }

    }

    /**
     * idx must be non-blank because it is what the pair carries back with the caller's data.
     */
    public void requestNewsBody(String sym, String symbol, String thread, String idx,
            Object data) {
        try {
            if (InputValidator.isNotBlank(sym) && InputValidator.isNotBlank(symbol) && InputValidator.isNotBlank(idx)) {

                String pwd = AppSettings2.getInstance().getPassword();
                String uid = AppSettings2.getInstance().getDeviceId();

                String url = RequestBuilder.getInstance().buildNoteInfoQuery(pwd, uid, thread, sym, symbol);
                url = prefixWithAlt(url);
                ObjectPair pair = new ObjectPair(data, idx);

                MixRequestSender.getInstance().sendMixRequest(MixType.NEWS_BODY, url, pair);
            }
        } catch (Exception ex) {
            Logger.logException(ex);
        }
    }

    /**
     * Each field is trimmed and followed by a comma, so {" A", "B "} becomes "A,B,". The column
     * list is a fixed string. The pair returns root and the original fields array.
     */
    public void requestTopStocks(String symbol, String root, String[] fields,
            int mtuId, boolean isDesc, Object data) {
        try {
            if ((InputValidator.isNotBlank(root)) || (fields != null && fields.length > 0)) {

                String pwd = AppSettings2.getInstance().getPassword();
                String uid = AppSettings2.getInstance().getDeviceId();

                StringBuilder symList = new StringBuilder();
                for (String field : fields) {
                    symList.append(field.trim());
                    symList.append(",");
                }

                String url = prefixWithHost(RequestBuilder.getInstance().buildTextSearchQuery(pwd, uid, root, symbol, symList.toString(), mtuId, isDesc, "CUR,VOL,TOVR,NOT,CHG,PCHG"));

                ObjectPair pair = new ObjectPair(root, fields);

                MixRequestSender.getInstance().sendMixRequest(MixType.TOP_STOCK, url, pair);

            }

        } catch (Exception ex) {
            Logger.logException(ex);
        }
    }

    /**
     * Only adds a log line around sendExchangeFullMarket, which catches its own exceptions.
     */
    public void requestExchangeFullMarket(String sym, boolean def,
            boolean greatbull) {
        try {

            Logger.log("Sending Version Info Request");

            sendExchangeFullMarket(sym, def, greatbull);

        } catch (Exception ex) {
            Logger.logException(ex);
        }
    }

    /**
     * Each item is split into its tilde fields and rebuilt as "second~third~first", the order the
     * inline comment below shows. The items "L1~ABC~5" and "L2~ABC~6" give cap
     * "ABC~5~L1,ABC~6~L2," and idList "ABC,". Every non-blank item goes into cap, but idList lists
     * each symbol once. Blank items are skipped.
     */
    public void requestSymbolMetaInfoList(List<String> symList, Object data,
            boolean update) {
        try {
            if (symList != null && symList.size() > 0) {

                StringBuilder id = new StringBuilder();
                StringBuilder idList = new StringBuilder();

                List<String> symbolList = new ArrayList<String>();

                for (String item : symList) {
                    if (InputValidator.isNotBlank(item)) {
                        // getThirdFieldAsInt expects a number in the third field.
                        int labelCode = TildeFieldParser.getThirdFieldAsInt(item);
                        String labelValue = TildeFieldParser.getFirstField(item);
                        String sym = TildeFieldParser.getSecondField(item);

                        String key = sym + "~" + labelCode + "~" + labelValue;

                        id.append(key);

                        id.append(",");
                        // SYM~ID~LABEL

                        if (!symbolList.contains(sym)) {
                            {
                                symbolList.add(sym);
                                idList.append(sym);
                                idList.append(",");
                            }
                        }
                    }
                }

                String cap = id.toString();
                String pwd = AppSettings2.getInstance().getPassword();
                String uid = AppSettings2.getInstance().getDeviceId();
                String lang = AppSettings2.getInstance().culture;

                // The encoded symbol list fills the slot where requestSymbolMetaInfo puts the
                // symbol. cap goes in unencoded, with a page size of 1000 to fit larger lists.
                String url = RequestBuilder.getInstance().buildTitleQuery(pwd, uid, MixEncoder.encode(idList.toString()), lang, cap, 0, 1000);
                url = prefixed(url);

                // update is boxed into the pair next to the caller's data.
                ObjectPair pair = new ObjectPair(data, update);

                MixRequestSender.getInstance().sendMixRequest(
                        MixType.SYMBOL_META_INFO, url, pair);
            }
        } catch (Exception ex) {
            Logger.logException(ex);
        }
    }

    /**
     * Sends the system request before the exchange request. Each catches its own exceptions, so a
     * failure in the first does not stop the second.
     */
    public void requestVersionInfos() {
        try {
            Logger.log("Sending Version Info Request");
            requestSystemVersionInfo();
            requestExchangeVersionInfo();
        } catch (Exception ex) {
            Logger.logException(ex);
        }
    }

    /**
     * The url parameter is passed into the query builder as its last argument rather than used as
     * the address. The request goes out only when id is non-blank.
     */
    public void requestHeatMap(String id, String url) {
        try {
            if (InputValidator.isNotBlank(id)) {

                String pwd = AppSettings2.getInstance().getPassword();
                String uid = AppSettings2.getInstance().getDeviceId();

                String furl = prefixed(RequestBuilder.getInstance().buildEventQuery(pwd, uid, id, url));

                ObjectPair pair = new ObjectPair(null, null);

                MixRequestSender.getInstance().sendMixRequest(MixType.HEAT_MAP,
                        furl, pair);

            }
        } catch (Exception ex) {
            Logger.logException(ex);
        }
    }

    /**
     * Sends "*" as the first query argument, sym in the second and exchange in the last slot,
     * asking for idx results from offset 0.
     */
    public void requestNewsBacklog(String sym, String exchange, int idx) {
        try {
            if (InputValidator.isNotBlank(sym)) {
                String pwd = AppSettings2.getInstance().getPassword();
                String uid = AppSettings2.getInstance().getDeviceId();

                String url = prefixWithAlt(RequestBuilder.getInstance().buildPreviewQuery(pwd, uid, "*", sym, 0, idx, null, null, null, exchange));

                ObjectPair pair = new ObjectPair(null, sym);

                MixRequestSender.getInstance().sendMixRequest(MixType.NEWS_BACKLOG, url, pair);

                if (!newsCache.containsKey(sym)) {
                    // The value keeps exchange and idx in the "exchange~idx" form that
                    // restoreBacklogs splits.
                    newsCache.put(sym, exchange + "~" + idx);
                }
            }

        } catch (Exception ex) {
            Logger.logException(ex);
        }

    }

    /**
     * MixSettings is prepared and its exchange flag set before the query is built and sent.
     * nonExchange is used both for that flag and as a query argument.
     */
    public void sendExchangeFullMarket(String sym, boolean defaultStocks,
            boolean nonExchange) {
        try {
            String pwd = AppSettings2.getInstance().getPassword();
            String uid = AppSettings2.getInstance().getDeviceId();
            String lang = AppSettings2.getInstance().culture;

            MixSettings.prepare();
            MixSettings.setExchangeFlag(nonExchange);

            String url = RequestBuilder.getInstance().buildTdQuery(pwd, uid, lang, sym, "SRC", defaultStocks, nonExchange);
            url = prefixed(url);

            ObjectPair pair = new ObjectPair(null, null);

            MixRequestSender.getInstance().sendMixRequest(
                    MixType.EXCHANGE_FULL_MARKET, url, pair);

        } catch (Exception ex) {
            Logger.logException(ex);
        }
    }

    public void requestExchangeVersionInfo() {
        try {
            String pwd = AppSettings2.getInstance().getPassword();
            String uid = AppSettings2.getInstance().getDeviceId();
            String lang = AppSettings2.getInstance().culture;

            // The source list in the query is the device-name string that DeviceRegistry returns.
            String sym = DeviceRegistry.getInstance().getDeviceNames();

            String url = prefixed(RequestBuilder.getInstance().buildModeQuery(pwd, uid, lang, sym, "SRC"));

            ObjectPair pair = new ObjectPair(null, null);

            MixRequestSender.getInstance().sendMixRequest(
                    MixType.EXCHANGE_VERSION_INFO, url, pair);

        } catch (Exception ex) {
            Logger.logException(ex);
        }
    }

    public void requestSystemVersionInfo() {
        try {
            String pwd = AppSettings2.getInstance().getPassword();
            String uid = AppSettings2.getInstance().getDeviceId();
            String lang = AppSettings2.getInstance().culture;

            // The system variant sends null in place of the source list, with mode "SYS" instead
            // of "SRC".
            String url = prefixed(RequestBuilder.getInstance().buildModeQuery(pwd, uid, lang, null, "SYS"));

            ObjectPair pair = new ObjectPair(null, null);

            MixRequestSender.getInstance().sendMixRequest(
                    MixType.SYS_VERSION_INFO, url, pair);

        } catch (Exception ex) {
            Logger.logException(ex);
        }
    }

    /**
     * Reloads MasterFileStore.cache from the versions file. The cache is keyed by the upper-cased
     * culture and then by file name. A network request is skipped in only one case: the SYSTEM
     * entry exists, tryReadLocal returns false and leaves a non-blank message, and a
     * MetaInfoNotifier thread is started instead. Every other path, including tryReadLocal
     * returning true, falls through to requestSystemMetaInfo.
     */
    public synchronized void checkVersionInfo() {
        try {

            String path = MasterFileStore.getInstance().getVersionsFilePath();
            String lang = AppSettings2.getInstance().culture.toUpperCase();

            Logger.log("Version Info Recived");

            if (MasterFileStore.getInstance().fileExists(path)) {
                // The stored object is cast unchecked. If it has another type, the
                // ClassCastException jumps to the catch, and requestSystemMetaInfo is not called.
                MasterFileStore.getInstance().cache = (Hashtable<String, Hashtable<String, MixFileMeta>>) MasterFileStore.getInstance().loadObject(path);

                if (MasterFileStore.getInstance().cache != null
                        && MasterFileStore.getInstance().cache.size() != 0) {
                    if (MasterFileStore.getInstance().cache.containsKey(lang)) {
                        if (fileVersions.containsKey("SYSTEM")) {
                            if (MasterFileStore.getInstance().cache.get(lang)
                                    .containsKey("SYSTEM")) {
                                if (MasterFileStore.getInstance().cache.get(
                                        lang).get("SYSTEM") != null) {
                                    MixFileMeta meta = MasterFileStore.getInstance().cache.get(lang).get(
                                            "SYSTEM");
                                    // A one-element array through which tryReadLocal passes back
                                    // its message.
                                    String[] msg = new String[1];
                                    // An outdated local copy is refreshed in the background instead of requesting the meta info
                                    if (!MasterFileStore.getInstance().tryReadLocal(fileVersions.get("SYSTEM"), meta, msg)) {
                                        String text = msg[0];
                                        if (InputValidator.isNotBlank(text)) {
                                            MetaInfoNotifier notifier = new MetaInfoNotifier(
                                                    msg, "SYSTEM", false);
                                            new Thread(notifier).start();
                                            return;
                                        }

                                    }

                                }
                            }
                        }
                    }
                }
            }

            requestSystemMetaInfo();

        } catch (Exception ex) {
            Logger.logException(ex);
        }
    }

    /**
     * The pair is tagged "SYSTEM", the same tag sendNewsProviders uses.
     */
    public void requestSystemMetaInfo() {
        try {
            String pwd = AppSettings2.getInstance().getPassword();
            String uid = AppSettings2.getInstance().getDeviceId();
            String lang = AppSettings2.getInstance().culture;

            String url = prefixed(RequestBuilder.getInstance().buildInfoQuery(pwd, uid, lang));

            ObjectPair pair = new ObjectPair(null, "SYSTEM");

            MixRequestSender.getInstance().sendMixRequest(MixType.SYS_META_INFO, url, pair);

        } catch (Exception ex) {
            Logger.logException(ex);
        }
    }

    /**
     * Relies on the cache that checkVersionInfo loaded. An empty cache, or one without the
     * culture, sends requestAllMetaInfo. Otherwise each exchange is handled in turn: only when
     * tryReadLocal returns false with a non-blank message is a notifier thread started with true
     * and the network request skipped. Every other exchange gets requestExchangeMetaInfo with its
     * code.
     */
    public synchronized void systemInfoPopulated() {
        try {
            Logger.log("System Info Populated");

            // Upper-cased only for the cache lookup; the requests themselves use culture as
            // stored.
            String lang = AppSettings2.getInstance().culture.toUpperCase();

            if (MasterFileStore.getInstance().cache != null
                    && MasterFileStore.getInstance().cache.size() != 0) {
                if (MasterFileStore.getInstance().cache.containsKey(lang)) {
                    if (DeviceRegistry.getInstance().devices != null) {
                        count = 0;
                        count = DeviceRegistry.getInstance().devices.size();

                        String culture = AppSettings2.getInstance().culture;
                        for (Exchange device : DeviceRegistry.getInstance().devices) {

                            String id = "";
                            String seg = "";

                            if (fileVersions.containsKey(device.exchangeCode)) {
                                if (MasterFileStore.getInstance().cache.get(
                                        lang).containsKey(device.exchangeCode)) {
                                    if (MasterFileStore.getInstance().cache.get(
                                            lang).get(device.exchangeCode) != null) {
                                        MixFileMeta meta = MasterFileStore.getInstance().cache.get(lang).get(
                                                device.exchangeCode);
                                        String[] msg = new String[1];
                                        if (!MasterFileStore.getInstance().tryReadLocal(fileVersions.get(device.exchangeCode), meta, msg)) {
                                            String text = msg[0];
                                            if (InputValidator.isNotBlank(text)) {

                                                MetaInfoNotifier notifier = new MetaInfoNotifier(
                                                        msg,
                                                        device.exchangeCode,
                                                        true);
                                                new Thread(notifier).start();
                                                continue;
                                            }
                                        } else {
                                            id = device.exchangeCode;
                                            seg = device.exchangeCode;
                                        }
                                    } else {
                                        id = device.exchangeCode;
                                        seg = device.exchangeCode;
                                    }
                                } else {
                                    id = device.exchangeCode;
                                    seg = device.exchangeCode;
                                }
                            } else {
                                id = device.exchangeCode;
                                seg = device.exchangeCode;
                            }

                            // Covers the one path that leaves id empty: tryReadLocal returned
                            // false with a blank message. That exchange is requested from the
                            // network.
                            if (!InputValidator.isNotBlank(id)) {
                                id = device.exchangeCode;
                                seg = device.exchangeCode;
                            }

                            requestExchangeMetaInfo(id, culture, seg);
                        }
                    }
                } else {
                    requestAllMetaInfo();
                }
            } else {
                requestAllMetaInfo();
            }

        } catch (Exception ex) {
            Logger.logException(ex);
        }
    }

    /**
     * Catches exceptions from sendNewsProviders, which has no try block of its own.
     */
    public void requestNewsProviders() {
        try {
            Logger.log("Sending news providers Request");
            sendNewsProviders();
        } catch (Exception ex) {
            Logger.logException(ex);
        }
    }

    // Re-sends every cached backlog request
    public synchronized void restoreBacklogs() {
        // Replays the four maps in a fixed order, each under its own lock. Each replay call writes
        // back under the key it came from: it either finds the key already present or replaces its
        // value. The Hashtable being iterated therefore gains no entries, and its fail-fast
        // iterator stays valid.
        try {
            synchronized (announcementCache) {
                if (announcementCache != null) {
                    Iterator<Map.Entry<String, String>> it = announcementCache
                            .entrySet().iterator();
                    while (it.hasNext()) {
                        Map.Entry<String, String> pair = it
                                .next();
                        String key = pair.getKey();

                        String sym = key.split("~")[0];
                        String exchange = key.split("~")[1];
                        // A non-numeric index throws NumberFormatException into the outer catch,
                        // which also skips all the replays still to come.
                        int idx = Integer.valueOf(key.split("~")[2]);

                        // cat is not stored, so it is replayed as null.
                        this.requestAnnouncementBacklog(sym, exchange, null,
                                idx);
                    }
                }
            }

            synchronized (newsCache) {
                if (newsCache != null) {
                    Iterator<Map.Entry<String, String>> it = newsCache.entrySet()
                            .iterator();
                    while (it.hasNext()) {
                        Map.Entry<String, String> pair = it
                                .next();
                        String key = pair.getKey();
                        String value = pair.getValue();
                        // Splits the "exchange~idx" value written by requestNewsBacklog.
                        String ex = value.split("~")[0];
                        int idx = Integer.valueOf(value.split("~")[1]);
                        this.requestNewsBacklog(key, ex, idx);
                    }
                }
            }

            synchronized (announcementBacklogs) {
                if (announcementBacklogs != null) {
                    Iterator<Map.Entry<String, Object>> it = announcementBacklogs.entrySet().iterator();
                    while (it.hasNext()) {
                        Map.Entry<String, Object> pair = it.next();
                        String key = pair.getKey();
                        Object value = pair.getValue();
                        // value is the URL stored by requestSymbolAnnouncementBacklog, passed on
                        // as the data argument.
                        this.requestAnnouncement(key, value);
                    }
                }
            }

            synchronized (symbolNewsCache) {
                if (symbolNewsCache != null) {
                    Iterator<Map.Entry<String, Object>> it = symbolNewsCache.entrySet().iterator();
                    while (it.hasNext()) {
                        Map.Entry<String, Object> pair = it.next();
                        String key = pair.getKey();
                        Object value = pair.getValue();
                        // value is the data object first given to requestSymbolNewsBacklog.
                        this.requestAnnouncementDetail(key, value);
                    }
                }

            }
        } catch (Exception ex) {
            Logger.logException(ex);
        }
    }

}
