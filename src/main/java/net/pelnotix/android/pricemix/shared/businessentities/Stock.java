/*
 * Holds one quote record for an instrument identified by exchange, symbol and market type, and
 * fills its public fields by decoding tagged text records. loadFromRecord splits a record on a
 * field delimiter, switches on each token's first character and stores the rest of the token,
 * mostly divided by the header's scale kept in priceDivisor. Its '}' tag descends into
 * parseTradeFlags, whose '}' tag reaches parseQuoteFlags, whose '}' tag reaches parseRatioFlags,
 * each splitting on its own delimiter. Identity for equals, hashCode and toString is the string
 * toKey builds, and the inherited balance field is set to the current time after every load
 * attempt.
 */
package net.pelnotix.android.pricemix.shared.businessentities;

import java.io.Serializable;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.Locale;
import java.util.StringTokenizer;

import net.pelnotix.android.pricemix.shared.utility.Logger;

import unnamed.TextCodec;
import unnamed.DeviceRegistry;
import unnamed.MessageHeader;
import unnamed.Exchange;
import unnamed.Delimiters;
import unnamed.TildeFieldParser;
import unnamed.InputValidator;
import unnamed.BalanceHolder;

/**
 * Implements Serializable, so every non-transient field declared here, the history maps included,
 * is part of the serialized form that serialVersionUID versions.
 */
public class Stock extends BalanceHolder implements Serializable {
    private static final long serialVersionUID = 5283816013934106744L;
    /**
     * exchange, symbol and marketType together make the identity key, so a fresh instance with
     * these defaults has the key "~~0".
     */
    public String exchange = "";

    public String symbol = "";

    public short marketType = 0;
    public String currencyCode;
    public int priceScale;
    public double commission = 0;
    public double marginRate = 0;


    public String std = "";
    public String isinCode;
    public String cusip;

    public String lang = "EN";
    public String baseName = "";
    public String displayName;
    public String description;
    public String noteText;
    public String websiteUrl;
    public String shortName;

    public String indexName = "";
    public String category;
    public int rank = -1;

    public String sectorCode = "";
    public String industryCode = "";
    public String sectorName;
    public String industryName;

    public double netChange = 0;
    public double marketCap = 0;

    public long openTime = 0;
    public long lastTradeTime = 0;
    /**
     * The dates start at the epoch rather than null, so readers can format them before any record
     * has been parsed.
     */
    public Date openDate = new Date(0);
    public Date tradeDate = new Date(0);
    public Date tradeTime = new Date(0);
    public String tradeCode = "";
    /**
     * Every scaled price is divided by this value. The default of 1 leaves values unscaled until
     * loadFromRecord copies the header scale in. A scale of zero makes those divisions give
     * infinity or NaN instead of throwing, because the dividend is a double.
     */
    public int priceDivisor = 1;
    public int tickSize = 3;
    public long volume = 0;
    public double lastPrice = 0;
    public double bidPrice = 0;
    public double askPrice = 0;
    public double openPrice = 0;
    public double highPrice = 0;
    public double lowPrice = 0;
    public double closePrice = 0;
    public double prevClose = 0;
    public double changeRate = 0;
    public double commodity = 0;
    public long bidVolume = 0;
    public long askVolume = 0;
    public double bidSize = 0;
    public double askSize = 0;
    public double vwap = 0;
    public long turnover = 0;

    public boolean suspended;

    public double eps = 0;
    public double pbRatio = 0;

    public double referencePrice = 0;
    public double intradayFactor = 0;
    /**
     * -1 marks "no auction price"; getEffectivePrice uses this field only when it is above zero.
     */
    public double auctionPrice = -1;
    public double priceLimit = -1E11;
    public double weekLow = 0;
    public double dayHigh = 0;
    public double dayOpen = 0;

    public double dividendYield = 0;
    public double peRatio = 0;
    public double yieldRate = 0;

    public long lotVolume = 0;
    private long sequenceNo = 0;

    public boolean halted;
    public boolean adjusted = false;
    public boolean hidden = false;

    /**
     * Stays -1 until parseRatioFlags reads a 'Y' tag.
     */
    public int tradeCount = -1;

    public double minPrice = 0;
    public double maxPrice = 0;
    /**
     * Stays -1 until parseRatioFlags reads a non-negative 'X' tag.
     */
    public double sharesIndex = -1;
    public double beta = 0;
    public double returnOnEquity = 0;
    public double debtRatio = 0;
    public double cashPerShare = 0;
    public double ratio = 0;
    public long totalValue = 0;
    public long totalUnits = 0;

    public String region = "";
    public String countryCode;
    public String feedCode = "";
    public String sourceId;

    public double spread = 0;
    public double momentum = 0;
    public double rsi = 0;
    public double macd = 0;
    public double ema = 0;
    public double shortInterest = 0;
    public double earningsGrowth = 0;
    public double revenue = 0;
    public double profit = 0;
    public double sales = 0;
    public double assets = 0;
    public double liabilities = 0;
    public double equity = 0;
    public double cashFlow = 0;
    public double dividendPayout = 0;
    public double pegRatio = 0;
    public double turnoverRatio = 0;
    public double volatility = 0;
    public double dividendPerShare = 0;
    public double targetPrice = 0;
    public double averageRatio = 0;
    public double pricePrecision = 0;
    /**
     * The value a top-stocks list is ordered by.
     */
    public double pivot = 0;

    private double avgPrice = 0;

    /**
     * The history maps keep insertion order. Their getters hand out these same map objects, so a
     * caller that changes a returned map changes this stock's history.
     */
    private LinkedHashMap<String, Double> priceHistory = new LinkedHashMap<>();
    private LinkedHashMap<String, Double> volumeHistory = new LinkedHashMap<>();
    private LinkedHashMap<String, Double> highHistory = new LinkedHashMap<>();
    private LinkedHashMap<String, Double> lowHistory = new LinkedHashMap<>();
    private LinkedHashMap<String, Double> closeHistory = new LinkedHashMap<>();
    private LinkedHashMap<String, Double> openHistory = new LinkedHashMap<>();

    private LinkedHashMap<String, Double> bidHistory = new LinkedHashMap<>();
    private LinkedHashMap<String, Double> askHistory = new LinkedHashMap<>();

    private LinkedHashMap<String, Double> turnoverHistory = new LinkedHashMap<>();

    private LinkedHashMap<String, Double> epsHistory = new LinkedHashMap<>();
    private LinkedHashMap<String, Double> peHistory = new LinkedHashMap<>();
    private LinkedHashMap<String, Double> dividendHistory = new LinkedHashMap<>();
    private LinkedHashMap<String, Double> capHistory = new LinkedHashMap<>();
    private LinkedHashMap<String, Double> yieldHistory = new LinkedHashMap<>();
    private LinkedHashMap<String, Double> valueHistory = new LinkedHashMap<>();

    private LinkedHashMap<String, Double> flowHistory = new LinkedHashMap<>();
    private LinkedHashMap<String, Double> indexHistory = new LinkedHashMap<>();
    private LinkedHashMap<String, Double> rankHistory = new LinkedHashMap<>();

    public Stock() {
    }

    /**
     * Reads exchange, symbol and market type from the fields that TildeFieldParser returns as
     * first, second and third, the same tilde-joined layout toKey writes. The int is narrowed to
     * short by the cast. symbol must be assigned before applyDisplayName runs, because that method
     * looks the symbol up and gets the exchange as the name.
     */
    public Stock(final String stockKey) {
        this.symbol = TildeFieldParser.getSecondField(stockKey);
        this.marketType = (short) TildeFieldParser.getThirdFieldAsInt(stockKey);
        this.exchange = TildeFieldParser.getFirstField(stockKey);
        applyDisplayName(exchange);
    }

    /**
     * Returns referencePrice when it is above zero and prevClose otherwise. With referencePrice 0
     * and prevClose 12.4 the result is 12.4. A NaN referencePrice fails the > 0 test, so it falls
     * back too.
     */
    public double getReferencePrice() {
        if (referencePrice != Double.NaN && referencePrice > 0) {
            return referencePrice;
        }
        return prevClose;
    }

    /**
     * The int cast makes the market type print as a number: exchange "X", symbol "ABC" and type 2
     * give "X~ABC~2". equals and hashCode depend on this key, so changing any of the three fields
     * while the stock sits in a hash-based collection leaves it under the wrong hash.
     */
    public String toKey() {
        return exchange + "~" + symbol + "~" + (int) marketType;
    }

    /**
     * Sets displayName only when the name and the symbol are both non-blank, the registry map
     * exists and holds a non-null entry for the symbol. Otherwise displayName keeps its previous
     * value, which may be null. A closed entry adds a suffix, so name "X" gives "X (d)". Any
     * exception is logged and not rethrown.
     */
    public void applyDisplayName(final String name) {
        try {
            if (InputValidator.isNotBlank(name) && InputValidator.isNotBlank(symbol)) {
                if (DeviceRegistry.getInstance().devicesByName != null) {
                    if (DeviceRegistry.getInstance().devicesByName.containsKey(symbol)) {
                        final Exchange exh = DeviceRegistry.getInstance().devicesByName.get(symbol);
                        if (exh != null) {
                            displayName = name + (exh.closed ? " (d)" : "");
                        }
                    }
                }
            }
        } catch (Exception e) {
            Logger.logException(e);
        }
    }

    /**
     * Splits on Delimiters.keyDelimiter. StringTokenizer never returns empty tokens, so charAt(0)
     * always has a character to read. Blank values and unknown tags are skipped. Parse exceptions
     * are not caught here: when the call comes from loadFromRecord, one bad token ends decoding of
     * the whole outer record.
     */
    public void parseTradeFlags(final String w, final double priceFactor) {
        if (w == null) {
            return;
        }
        StringTokenizer st = new StringTokenizer(w, Delimiters.keyDelimiter);
        while (st.hasMoreElements()) {
            final String atom = st.nextToken();
            char idChar = atom.charAt(0);
            final String value = atom.substring(1);
            // store only not empty key/values
            if (InputValidator.isNotBlank(value)) {
                switch (idChar) {
                    case '}':
                        parseQuoteFlags(value, priceFactor);
                        break;

                    case 'j':
                        // Stored as parsed, without the price divisor.
                        intradayFactor = TextCodec.parseDouble(value);
                        break;
                }
            }
        }
    }

    /**
     * With a null record or header, only balance is stamped and every other field is left as it
     * was.
     */
    public void loadFromRecord(final String w, MessageHeader h) {
        if (w == null || h == null) {
            balance = System.currentTimeMillis();
            return;
        }
        try {
            this.exchange = h.symbol;
            this.symbol = h.exchange;
            this.marketType = h.type;
            // This must run before the token loop, since the price tags and the nested '}' parsers
            // all divide by priceDivisor.
            this.priceDivisor = h.scale;

            // Tags that have no case, 'H' among them, are ignored. A blank value leaves the
            // field's earlier value in place, so a record updates only the fields it carries.
            StringTokenizer st = new StringTokenizer(w, Delimiters.fieldDelimiter);
            while (st.hasMoreElements()) {
                final String atom = st.nextToken();
                char idChar = atom.charAt(0);
                final String value = atom.substring(1);
                // store only not empty key/values
                if (InputValidator.isNotBlank(value)) {
                    switch (idChar) {
                        case 'B':
                            this.tradeCode = value;
                            break;

                        case 'C':
                            this.eps = TextCodec.parseDouble(value) / priceDivisor;
                            break;

                        case 'D':
                            this.openTime = TextCodec.parseLong(value);
                            break;

                        case 'E':
                            try {
                                // A new SimpleDateFormat per token means no formatter is shared
                                // between threads, which matters because SimpleDateFormat is not
                                // thread-safe. A parse failure is only logged, keeping the
                                // previous tradeTime and going on to the next token.
                                this.tradeTime = TextCodec.parseDate(value, new SimpleDateFormat("HHmmss", new Locale("en")));
                            } catch (Exception e) {
                                Logger.logException(e);
                            }
                            break;

                        case 'F':
                            this.dividendYield = TextCodec.parseDouble(value) / priceDivisor;
                            // The same product is computed under 'e', so ratio is derived
                            // whichever of 'F' and 'e' comes second. For example, F250 with
                            // divisor 100 gives dividendYield 2.5, then e4 gives ratio 10.0. A
                            // later 'b' token overwrites ratio directly.
                            if (lastTradeTime > 0 && dividendYield > 0) {
                                ratio = lastTradeTime * dividendYield;
                            }
                            break;

                        case 'G':
                            this.askVolume = TextCodec.parseLong(value);
                            break;

                        case 'H':
                            break;

                        case 'I':
                            this.bidVolume = TextCodec.parseLong(value);
                            break;

                        case 'J':
                            try {
                                this.tradeDate = TextCodec.parseDate2(value, new SimpleDateFormat("yyyyMMdd", new Locale("en")));
                            } catch (Exception e) {
                                Logger.logException(e);
                            }
                            break;

                        case 'L':
                            this.openPrice = TextCodec.parseDouble(value) / priceDivisor;
                            break;

                        case 'M':
                            this.highPrice = TextCodec.parseDouble(value) / priceDivisor;
                            break;

                        case 'N':
                            this.dayHigh = TextCodec.parseDouble(value) / priceDivisor;
                            break;

                        case 'O':
                            this.netChange = TextCodec.parseDouble(value) / priceDivisor;
                            break;

                        case 'P':
                            this.bidPrice = TextCodec.parseDouble(value) / priceDivisor;
                            break;

                        case 'Q':
                            this.auctionPrice = TextCodec.parseDouble(value) / priceDivisor;
                            break;

                        case 'R':
                            this.askPrice = TextCodec.parseDouble(value) / priceDivisor;
                            break;

                        case 'S':
                            this.marketCap = TextCodec.parseDouble(value) / priceDivisor;
                            break;

                        case 'U':
                            this.prevClose = TextCodec.parseDouble(value) / priceDivisor;
                            break;

                        case 'V':
                            this.closePrice = TextCodec.parseDouble(value) / priceDivisor;
                            break;

                        case 'W':
                            this.changeRate = TextCodec.parseDouble(value) / priceDivisor;
                            break;

                        case 'Y':
                            this.yieldRate = TextCodec.parseDouble(value) / priceDivisor;
                            break;

                        case '[':
                            try {
                                // six comma separated values; the third and the sixth are the sizes
                                String[] splitValues = value.split(",", 6);
                                if (splitValues.length == 6) {
                                    if (!splitValues[2].equals("")) {
                                        bidSize = TextCodec.parseDouble(splitValues[2]) / priceDivisor;
                                    }
                                    if (!splitValues[5].equals("")) {
                                        askSize = TextCodec.parseDouble(splitValues[5]) / priceDivisor;
                                    }
                                }
                            } catch (Exception e) {
                                Logger.logException(e);
                            }
                            break;

                        case '}':
                            // The divisor is passed on as parseTradeFlags' priceFactor argument.
                            parseTradeFlags(value, priceDivisor);
                            break;

                        case '~':
                            this.lowPrice = TextCodec.parseDouble(value) / priceDivisor;
                            break;

                        case ':':
                            this.targetPrice = TextCodec.parseDouble(value) / priceDivisor;
                            break;

                        case 'b':
                            // ratio and cashPerShare are stored unscaled, unlike the price tags.
                            this.ratio = TextCodec.parseDouble(value);
                            break;

                        case 'c':
                            this.cashPerShare = TextCodec.parseDouble(value);
                            break;

                        case 'e':
                            // lastTradeTime is a raw long, not divided by the scale.
                            this.lastTradeTime = TextCodec.parseLong(value);
                            if (dividendYield > 0 && lastTradeTime > 0) {
                                ratio = dividendYield * lastTradeTime;
                            }
                            break;

                        case 'k':
                            priceLimit = TextCodec.parseDouble(value) / priceDivisor;
                            break;

                        case 'm':
                            this.vwap = TextCodec.parseDouble(value) / priceDivisor;
                            break;

                        case 'n':
                            this.turnover = TextCodec.parseLong(value);
                            break;

                        case 'o':
                            this.dayOpen = TextCodec.parseDouble(value) / priceDivisor;
                            break;

                        case 'p':
                            this.volume = TextCodec.parseLong(value);
                            break;

                        case 's':
                            this.totalValue = TextCodec.parseLong(value);
                            break;

                        case 't':
                            this.totalUnits = TextCodec.parseLong(value);
                            // The average uses whatever totalValue holds at this moment. An 's'
                            // token placed after 't' in the same record is therefore not reflected
                            // until the next recomputation.
                            computeAverageRatio();
                            break;

                        default: {
                            break;
                        }
                    } // switch
                } // if
            }

        } catch (Exception e) {
            // Any exception thrown while decoding a token abandons the remaining tokens. Fields
            // already assigned keep their new values, and the finally block still stamps balance.
            Logger.logException(e);
        } finally {
            balance = System.currentTimeMillis();
        }
    }



    // getters + setters 
    public double getAvgPrice() {
        return this.avgPrice;
    }

    public void setSymbol(String symbol) {
        this.symbol = symbol;
    }

    /**
     * Returns netChange exactly as stored, already divided by priceDivisor.
     */
    public double getChangePercent() {
        return netChange;
    }

    /**
     * Splits on Delimiters.unitDelimiter. Scaling here uses the priceDivisor field, and lotVolume
     * is stored unscaled. Blank values and unknown tags are skipped, and parse exceptions
     * propagate to the caller.
     */
    public void parseQuoteFlags(final String w, final double priceFactor) {
        if (w == null) {
            return;
        }
        StringTokenizer st = new StringTokenizer(w, Delimiters.unitDelimiter);
        while (st.hasMoreElements()) {
            final String atom = st.nextToken();
            char idChar = atom.charAt(0);
            final String value = atom.substring(1);
            // store only not empty key/values
            if (InputValidator.isNotBlank(value)) {
                switch (idChar) {
                    case 't': // LotVolume
                        lotVolume = TextCodec.parseLong(value);
                        break;

                    case ',': //Commission
                        commission = TextCodec.parseDouble(value) / priceDivisor;
                        break;

                    case 'm': // margin rate percentage
                        marginRate = TextCodec.parseDouble(value) / priceDivisor;
                        break;

                    case '}':
                        // Hands the nested value to the innermost parser.
                        parseRatioFlags(value, priceDivisor);
                        break;

                    default:
                        break;
                }
            }
        }
    }

    /**
     * Splits on Delimiters.flagDelimiter, and the four price-like tags are divided by the
     * priceDivisor field. Blank values and unknown tags are skipped, and a malformed number throws
     * to the caller.
     */
    public void parseRatioFlags(final String w, final double priceFactor) {
        if (w == null) {
            return;
        }
        StringTokenizer st = new StringTokenizer(w, Delimiters.flagDelimiter);
        while (st.hasMoreElements()) {
            final String atom = st.nextToken();
            char idChar = atom.charAt(0);
            final String value = atom.substring(1);
            // store only not empty key/values
            if (InputValidator.isNotBlank(value)) {
                switch (idChar) {
                    case '7':
                        peRatio = TextCodec.parseDouble(value) / priceDivisor;
                        break;

                    case '8': // reference Price 
                        referencePrice = TextCodec.parseDouble(value) / priceDivisor;
                        break;

                    case 'R':
                        minPrice = TextCodec.parseDouble(value) / priceDivisor;
                        break;

                    case 'S':
                        maxPrice = TextCodec.parseDouble(value) / priceDivisor;
                        break;

                    case 'X':
                        // Integer.parseInt throws on a non-integer such as "5.0", and that ends
                        // this method. A negative value leaves sharesIndex at its earlier value,
                        // so "X5" gives 5.0 and "X-3" changes nothing.
                        if (Integer.parseInt(value) > -1) {
                            sharesIndex = Integer.parseInt(value);
                        }
                        break;

                    case 'Y': //trade count
                        // Parsed as a double and then truncated, so "12.9" gives 12.
                        tradeCount = (int) TextCodec.parseDouble(value);
                        break;

                    default:
                        break;
                }
            }
        }
    }

    /**
     * The guard avoids dividing by zero, and when totalUnits is zero or negative averageRatio
     * keeps its previous value. The casts prevent integer division: totalValue 7 and totalUnits 2
     * give 3.5, not 3, and 1000 over 40 gives 25.0.
     */
    public void computeAverageRatio() {
        if (totalUnits > 0) {
            averageRatio = (double) totalValue / (double) totalUnits;
        }
    }

    public void setExchange(final String exchange) {
        this.exchange = exchange;
    }

    /**
     * @param marketType The marketType to set.
     */
    public void setMarketType(short marketType) {
        this.marketType = marketType;
    }

    /**
     * History getters/setters
     */

    public LinkedHashMap<String, Double> getPriceHistory() {
        return priceHistory;
    }

    public void setPriceHistory(LinkedHashMap<String, Double> history) {
        // Stores the given map object itself, and a null passed here is what the getter later
        // returns.
        this.priceHistory = history;
    }

    public LinkedHashMap<String, Double> getVolumeHistory() {
        return volumeHistory;
    }

    public void setVolumeHistory(LinkedHashMap<String, Double> history) {
        this.volumeHistory = history;
    }

    public LinkedHashMap<String, Double> getHighHistory() {
        return highHistory;
    }

    public void setHighHistory(LinkedHashMap<String, Double> history) {
        this.highHistory = history;
    }

    public LinkedHashMap<String, Double> getLowHistory() {
        return lowHistory;
    }

    public void setLowHistory(LinkedHashMap<String, Double> history) {
        this.lowHistory = history;
    }

    public LinkedHashMap<String, Double> getCloseHistory() {
        return closeHistory;
    }

    public void setCloseHistory(LinkedHashMap<String, Double> history) {
        this.closeHistory = history;
    }

    public LinkedHashMap<String, Double> getOpenHistory() {
        return openHistory;
    }

    public void setOpenHistory(LinkedHashMap<String, Double> history) {
        this.openHistory = history;
    }

    public LinkedHashMap<String, Double> getBidHistory() {
        return bidHistory;
    }

    public void setBidHistory(LinkedHashMap<String, Double> history) {
        this.bidHistory = history;
    }

    public LinkedHashMap<String, Double> getAskHistory() {
        return askHistory;
    }

    public void setAskHistory(LinkedHashMap<String, Double> history) {
        this.askHistory = history;
    }

    public LinkedHashMap<String, Double> getTurnoverHistory() {
        return turnoverHistory;
    }

    public void setTurnoverHistory(LinkedHashMap<String, Double> history) {
        this.turnoverHistory = history;
    }

    public LinkedHashMap<String, Double> getEpsHistory() {
        return epsHistory;
    }

    public void setEpsHistory(LinkedHashMap<String, Double> history) {
        this.epsHistory = history;
    }

    public LinkedHashMap<String, Double> getPeHistory() {
        return peHistory;
    }

    public void setPeHistory(LinkedHashMap<String, Double> history) {
        this.peHistory = history;
    }

    public LinkedHashMap<String, Double> getDividendHistory() {
        return dividendHistory;
    }

    public void setDividendHistory(LinkedHashMap<String, Double> history) {
        this.dividendHistory = history;
    }

    public LinkedHashMap<String, Double> getCapHistory() {
        return capHistory;
    }

    public void setCapHistory(LinkedHashMap<String, Double> history) {
        this.capHistory = history;
    }

    public LinkedHashMap<String, Double> getYieldHistory() {
        return yieldHistory;
    }

    public void setYieldHistory(LinkedHashMap<String, Double> history) {
        this.yieldHistory = history;
    }

    public LinkedHashMap<String, Double> getFlowHistory() {
        return flowHistory;
    }

    public void setFlowHistory(LinkedHashMap<String, Double> history) {
        this.flowHistory = history;
    }

    public LinkedHashMap<String, Double> getIndexHistory() {
        return indexHistory;
    }

    public void setIndexHistory(LinkedHashMap<String, Double> history) {
        this.indexHistory = history;
    }

    public LinkedHashMap<String, Double> getRankHistory() {
        return rankHistory;
    }

    public void setRankHistory(LinkedHashMap<String, Double> history) {
        this.rankHistory = history;
    }

    @Override
    public boolean equals(Object s) {
        if (s == null) {
            return false;
        }
        if (!(getClass() == s.getClass())) {
            return false;
        }
        Stock f = (Stock) s;
        return toKey().equals(f.toKey());
    }

    @Override
    public int hashCode() {
        return toKey().hashCode();
    }

    @Override
    public String toString() {
        return toKey();
    }

    public String getExchange() {
        return exchange;
    }

    public String getSymbol() {
        return symbol;
    }

    public short getMarketType() {
        return marketType;
    }

    /**
     * The precedence is auctionPrice above zero, then dividendYield above zero, then bidPrice.
     * With the defaults auctionPrice -1 and dividendYield 0, a bidPrice of 10.5 is returned.
     */
    public double getEffectivePrice() {
        if (auctionPrice > 0) {
            return auctionPrice;
        } else if (dividendYield > 0) {
            return dividendYield;
        }
        return bidPrice;
    }

    public double getFairValue() {
        // Returns peRatio when it is above zero and closePrice otherwise. A NaN peRatio fails the
        // > 0 test and also falls back.
        if (peRatio != Double.NaN && peRatio > 0) {
            return peRatio;
        }
        return closePrice;
    }

}
