/*
 * Each reply handler follows the same path. lines splits the body into trimmed lines, parseLine
 * fills a fresh MessageHeader and returns the record, and parseSymbol or a local field switch
 * turns the record into entities. Results go to the CodeTable, to MarketDataRequester's shared
 * state, or to the ProxyConnectionManager callback; when that callback is absent, its part is
 * dropped. The static derivative flag and symbol counter are shared by all callers, and prepare
 * must run before a full market load so the count starts at zero.
 */
package unnamed;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Hashtable;
import java.util.List;

import net.pelnotix.android.pricemix.shared.businessentities.Stock;
import net.pelnotix.android.pricemix.shared.constants.DataListenerType;
import net.pelnotix.android.pricemix.shared.events.MixResponseEventArgs;
import net.pelnotix.android.pricemix.shared.events.PriceDataReceivedEventArgs;
import net.pelnotix.android.pricemix.shared.utility.Logger;
import net.pelnotix.androidtab.core.CollectionBase;

/**
 * Reference data at start-up, from the mix replies: versions (RT=304), system meta (RT=301),
 * exchange meta (RT=302) and full market (RT=303), and the symbol lines of a search (RT=53).
 * A reply body holds one frame per line, in the socket's form: GS-joined "count SM value" groups
 * with header groups 1 symbol, 5 exchange, 6 description, 4 market code, 10 instrument type,
 * 11 scale, and the record in group 3 (FS-separated fields, a tag char then the value).
 */
public class MixSettings {
    /**
     * Created lazily by the synchronized getInstance.
     */
    private static MixSettings instance;
    /**
     * Read by onFullMarket: false keeps only type 0 lines.
     */
    private static boolean includeDerivatives = false;
    /**
     * Counts the kept full-market symbols across replies until prepare resets it.
     */
    private static int fullMarketCount = 0;

    public static synchronized MixSettings getInstance() {
        if (instance == null) {
            instance = new MixSettings();
        }
        return instance;
    }

    /**
     * Called before a full market is requested.
     */
    public static void prepare() {
        fullMarketCount = 0;
    }

    public static void setExchangeFlag(boolean nonExchange) {
        includeDerivatives = nonExchange;
    }

    /**
     * Splits one reply line into its header and returns the record (group 3), or null.
     */
    static String parseLine(String line, MessageHeader header) {
        String record = null;
        // Scale starts at 1, so a line without group 11, or with group 11 set to 0, keeps 1.
        header.scale = 1;
        for (String group : line.split(Delimiters.groupDelimiter)) {
            // The limit of 2 keeps any further markers inside the value. A group with no marker,
            // or with a non-numeric number, is ignored.
            String[] parts = group.split(Delimiters.startMarker, 2);
            if (parts.length < 2 || !InputValidator.isInteger(parts[0])) {
                continue;
            }
            String value = parts[1];
            // A number repeated in one line overwrites the earlier value, and unknown numbers are
            // ignored.
            switch (Integer.parseInt(parts[0])) {
                case 1:
                    header.symbol = value;
                    break;
                case 3:
                    record = value;
                    break;
                case 4:
                    header.marketCode = value;
                    break;
                case 5:
                    header.exchange = value.trim();
                    break;
                case 6:
                    header.headline = value;
                    break;
                case 10:
                    if (InputValidator.isInteger(value)) {
                        // A non-numeric type leaves header.type as it was.
                        header.type = Short.parseShort(value);
                    }
                    break;
                case 11:
                    if (InputValidator.isInteger(value) && Integer.parseInt(value) != 0) {
                        header.scale = Integer.parseInt(value);
                    }
                    break;
                default:
                    break;
            }
        }
        return record;
    }

    /**
     * Symbol record fields: A description, B short description, C symbol code, D display
     * symbol, E market code, F sector, G currency, H decimals.
     */
    static Stock parseSymbol(MessageHeader h, String record) {
        Stock stock = new Stock();
        stock.exchange = h.symbol;
        stock.symbol = h.exchange;
        stock.marketType = h.type;
        // Each field is one tag char followed by its value. A field of one char or less has no
        // value and is skipped, and a repeated tag overwrites the earlier one.
        for (String field : record.split(Delimiters.fieldDelimiter)) {
            if (field.length() < 2) {
                continue;
            }
            String value = field.substring(1);
            switch (field.charAt(0)) {
                case 'A':
                    // A and B each fill two Stock fields with the same unescaped text.
                    stock.indexName = TextCodec.unescapeUnicode(value);
                    stock.description = stock.indexName;
                    break;
                case 'B':
                    stock.baseName = TextCodec.unescapeUnicode(value);
                    stock.shortName = stock.baseName;
                    break;
                case 'C':
                    stock.region = value;
                    break;
                case 'D':
                    stock.displayName = value;
                    break;
                case 'E':
                    stock.sourceId = value;
                    break;
                case 'F':
                    stock.feedCode = value;
                    break;
                case 'G':
                    stock.currencyCode = value;
                    break;
                case 'H':
                    // A non-numeric H keeps the Stock's own tickSize.
                    if (InputValidator.isInteger(value)) {
                        stock.tickSize = Integer.parseInt(value);
                    }
                    break;
                default:
                    break;
            }
        }
        return stock;
    }

    static List<String> lines(MixResponseEventArgs args) {
        List<String> list = new ArrayList<String>();
        // A null args or a blank body gives an empty list, never null.
        if (args != null && InputValidator.isNotBlank(args.response)) {
            // Splitting on \n and trimming each line also strips a trailing \r, and blank lines
            // are dropped.
            for (String line : args.response.split("\n")) {
                if (InputValidator.isNotBlank(line.trim())) {
                    list.add(line.trim());
                }
            }
        }
        return list;
    }

    /**
     * Version lines: header 5 the file key (SYSTEM or an exchange code), record field A the
     * version.
     */
    public void onVersionInfo(MixResponseEventArgs args, boolean system) {
        // Versions are gathered into a local table first, so the whole batch is copied into
        // fileVersions at once and the same table goes to the callback.
        Hashtable<String, Integer> versions = new Hashtable<String, Integer>();
        for (String line : lines(args)) {
            MessageHeader h = new MessageHeader();
            String record = parseLine(line, h);
            // Only records like "A12" count, storing version 12 under the header 5 key. A record
            // with another tag, a non-numeric rest or a blank key is skipped, and a later line
            // with the same key wins.
            if (record != null && record.startsWith("A") && InputValidator.isInteger(record.substring(1))
                    && InputValidator.isNotBlank(h.exchange)) {
                versions.put(h.exchange, Integer.parseInt(record.substring(1)));
            }
        }
        MarketDataRequester.fileVersions.putAll(versions);
        // For the system file the requester checks the versions itself. Otherwise the table goes
        // to the callback, and if there is no callback it is only kept in fileVersions.
        if (system) {
            MarketDataRequester.getInstance().checkVersionInfo();
        } else if (ProxyConnectionManager.getInstance().getCallback() != null) {
            ProxyConnectionManager.getInstance().getCallback().setCacheVersions(versions);
        }
    }

    /**
     * System meta lines: record fields A currency code, B name, C offset from UTC in hours
     * (minutes as the fraction, 5.30 = 5 h 30 min). They become the market time offsets. Lines
     * with header 5 GMS are the global market summary groups (the watch lists).
     */
    public void onSysMetaInfo(MixResponseEventArgs args) {
        // All parsing sits inside the try. A C value that Double.parseDouble rejects aborts the
        // whole reply, leaves systemInfoReady unset and drops both lists.
        try {
            List<PriceRecord> offsets = new ArrayList<PriceRecord>();
            List<TextRecord2> groups = new ArrayList<TextRecord2>();
            for (String line : lines(args)) {
                MessageHeader h = new MessageHeader();
                String record = parseLine(line, h);
                if (record == null) {
                    continue;
                }
                if ("GMS".equals(h.exchange)) {
                    // A global market summary group: header 1 its code, 6 its label, field A the
                    // comma list of its exchanges.
                    TextRecord2 group = new TextRecord2();
                    group.code = h.symbol;
                    group.label = h.headline;
                    // A record of just "A" yields one empty tag, since splitting an empty string
                    // gives one empty element.
                    if (record.startsWith("A")) {
                        group.tags.addAll(Arrays.asList(record.substring(1).split(",")));
                    }
                    groups.add(group);
                    continue;
                }
                PriceRecord entry = new PriceRecord();
                for (String field : record.split(Delimiters.fieldDelimiter)) {
                    if (field.length() < 2) {
                        continue;
                    }
                    String value = field.substring(1);
                    switch (field.charAt(0)) {
                        case 'A':
                            entry.code = value;
                            break;
                        case 'B':
                            entry.name = value;
                            break;
                        case 'C':
                            entry.price = Double.parseDouble(value);
                            break;
                        default:
                            break;
                    }
                }
                offsets.add(entry);
            }
            // With no callback both lists are dropped, yet systemInfoReady is still set.
            if (ProxyConnectionManager.getInstance().getCallback() != null) {
                ProxyConnectionManager.getInstance().getCallback().storeNews(offsets);
                ProxyConnectionManager.getInstance().getCallback().setWatchLists(groups);
            }
            MarketDataRequester.systemInfoReady = true;
        } catch (Exception ex) {
            Logger.logException(ex);
        }
        // This call sits outside the try, so the requester is told even after a failure.
        MarketDataRequester.getInstance().systemInfoPopulated();
    }

    /**
     * Exchange meta lines: the exchange's sub-markets, each a record 20 with header 1 the
     * sub-market code, 6 its description and 4 its market code, and its indices, as symbol
     * lines with their instrument type. When the last exchange asked for
     * has answered, REFERENCE_DATA_POPULATED goes out with payload true.
     */
    public void onExchangeMetaInfo(MixResponseEventArgs args) {
        try {
            // The callback is fetched once per reply. When it is null every line is skipped, but
            // the count below is still decremented.
            ApiRequest model = ProxyConnectionManager.getInstance().getCallback();
            for (String line : lines(args)) {
                MessageHeader h = new MessageHeader();
                String record = parseLine(line, h);
                if (record == null || model == null || !InputValidator.isNotBlank(h.exchange)) {
                    continue;
                }
                // Any non-zero instrument type marks an index line; type 0 lines are sub-market
                // records.
                if (h.type != 0) {
                    // One of the exchange's indices, as a symbol line; the first is its main index.
                    Stock index = CodeTable.getInstance().add(parseSymbol(h, record));
                    // The Stock returned by CodeTable.add supplies the key passed to getStock.
                    model.getStock(index.toKey(), h.exchange, false);
                    continue;
                }
                Submarket submarket = new Submarket();
                submarket.load(record, h);
                submarket.setDescription(InputValidator.isNotBlank(h.headline) ? h.headline : h.symbol);
                submarket.setActive(true);
                model.addStockSummary(h.exchange, submarket);
                // An exchange with sub-markets is shown and requested per sub-market.
                model.getExchange(h.exchange).stale = true;
            }
        } catch (Exception ex) {
            Logger.logException(ex);
        }
        // The decrement runs even when parsing threw, so one failed exchange cannot hold back the
        // final event.
        boolean done;
        synchronized (MarketDataRequester.class) {
            MarketDataRequester.count--;
            // The test is <= 0, so a reply that finds count already at zero or below also fires
            // the event. With 3 exchanges requested, the third reply fires it.
            done = MarketDataRequester.count <= 0;
        }
        if (done) {
            ProxyConnectionManager.getInstance().onPriceDataReceived(new PriceDataReceivedEventArgs(this,
                    DataListenerType.REFERENCE_DATA_POPULATED, null, Boolean.TRUE, false));
        }
    }

    /**
     * Full market lines: one symbol each (see parseSymbol), put into the symbol master. Without
     * the exchange flag only equities (type 0) are kept. The stored "language~version" marks the
     * exchange as loaded.
     */
    public void onFullMarket(MixResponseEventArgs args) {
        // Holds the exchange of the last kept line. It stays null when no symbol is kept, and then
        // no preference is saved.
        String exchange = null;
        for (String line : lines(args)) {
            MessageHeader h = new MessageHeader();
            String record = parseLine(line, h);
            if (record == null || !InputValidator.isNotBlank(h.symbol) || !InputValidator.isNotBlank(h.exchange)) {
                continue;
            }
            if (!includeDerivatives && h.type != 0) {
                continue;
            }
            CodeTable.getInstance().add(parseSymbol(h, record));
            exchange = h.exchange;
            fullMarketCount++;
        }
        ApiRequest model = ProxyConnectionManager.getInstance().getCallback();
        // The preference is saved only when a version for the exchange is known. With language
        // "en" and version 12 the stored value is "en~12".
        if (exchange != null && model != null && MarketDataRequester.fileVersions.containsKey(exchange)) {
            model.savePreference(exchange, LocaleSettings.getInstance().getLanguage() + "~"
                    + MarketDataRequester.fileVersions.get(exchange));
        }
        // The logged count is cumulative since the last prepare, not for this reply alone.
        Logger.log("Full market symbols: " + fullMarketCount);
    }

    /**
     * Search lines as full-market lines; the matches go out as SYMBOL_SEARCH with the request id.
     */
    public void onSymbolSearch(MixResponseEventArgs args) {
        CollectionBase<Stock> found = new CollectionBase<Stock>();
        for (String line : lines(args)) {
            MessageHeader h = new MessageHeader();
            String record = parseLine(line, h);
            // Unlike onFullMarket, search results are not filtered by instrument type.
            if (record != null && InputValidator.isNotBlank(h.symbol) && InputValidator.isNotBlank(h.exchange)) {
                found.add(CodeTable.getInstance().add(parseSymbol(h, record)));
            }
        }
        // The event is sent even when nothing matched, with an empty collection and args.arg as
        // the payload.
        ProxyConnectionManager.getInstance().onPriceDataReceived(new PriceDataReceivedEventArgs(this,
                DataListenerType.SYMBOL_SEARCH, found, args.arg, false));
    }
}
