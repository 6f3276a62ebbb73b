/*
 * Holds one trade or order. The KeyedRecord constructor copies its fields, parses its date-time
 * texts into epoch milliseconds (0 when parsing fails), and derives orderSeq and three flags.
 * toRecord writes the values back into a new KeyedRecord using the same field pairings. Equality
 * and hashing use only the order key, so two records with the same key count as one in hash-based
 * collections.
 */
package unnamed;

import net.pelnotix.android.pricemix.shared.utility.Logger;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;

import net.pelnotix.android.pricemix.shared.businessentities.Stock;

public class TradeRecord {

    private Stock stock;
    private int fillQty;
    private char type;
    private String accountNo;

    private long endTime;
    private int lotQuantity;
    private long startTime;
    private String branchCode;
    private char side;

    /**
     * status, orderId and side2 start at -1 rather than 0 in records built with the no-argument
     * constructor.
     */
    private int status = -1;
    private String exchangeCode;
    private long orderId = -1;
    private int pendingQty;
    private int side2 = -1;
    private String contractCode;
    private int orderSeq;
    private String clientCode;
    private double price;
    private int quantity;
    private long createdTime;
    private long openTime;
    private long elapsed;
    private int tradedQty;

    private double mkValue;
    private double tax;
    private double avgPrice;
    private double commission = 0;

    /**
     * Epoch milliseconds parsed in the constructor; each is 0 when its text is missing or
     * malformed.
     */
    private long orderTime;
    private long tradeTime;
    private long settlementDate;
    private long settlementTime;

    /**
     * Text copy of the KeyedRecord final time, returned by getOrderTime. The numeric orderTime is
     * parsed separately from the address text.
     */
    private String orderTimeStr;

    private String tradeTimeStr;
    private String refNo;
    private String exchange;
    private String orderKey;
    private String statusText;
    private double rate;
    private double totalValue;
    private double stopPrice;
    private String timestampText;
    private double fee;
    private double netAmount;


    private long openTimeMillis;
    private long lastUpdate;

    private String tradeDate;
    private String flagsCsv;
    private String narration;
    private String rejectReason;
    private int remainingQty;

    /**
     * Set from the comma-separated flag text by setFlagsCsv. They only ever change from false to
     * true.
     */
    private boolean flagOne = false;
    private boolean flagTwo = false;
    private boolean flagThree = false;

    /**
     * Mirrors the constructor's pairings: startTime goes back to sequence, endTime to start time
     * and createdTime to end time, so a copied record keeps those values. The user name and the
     * trade channel id come from the current session and app resources, not from the trade.
     */
    public static KeyedRecord toRecord(TradeRecord trade) {
        KeyedRecord keyed = new KeyedRecord();

        keyed.setTitle(trade.getClientCode());
        keyed.setRoute(trade.getExchangeCode());
        keyed.setRegion(trade.getBranchCode());

        keyed.setLocation(trade.getContractCode());
        keyed.setDescription(trade.getAccountNo());
        keyed.setAmount(trade.getPrice());
        // A stop price of zero or less leaves the weight at the KeyedRecord default.
        if (trade.getStopPrice() > 0)
            keyed.setWeight(trade.getStopPrice());
        keyed.setSequence(trade.getStartTime());

        // getType widens the char to an int, so this cast restores the original character.
        keyed.setFlagA((char) trade.getType());
        keyed.setNotes(TradeSession.getInstance2().getUserName());
        keyed.setSourceCode(trade.getTradeTime());
        keyed.setLevel(trade.getFillQty());

        keyed.setStatus(trade.getLotQuantity());
        keyed.setFlagB(trade.getSide());
        keyed.setLabel(trade.getOrderKey());
        keyed.setAccountName(trade.getStatusText());
        keyed.setAddress(trade.getTimestampText());
        keyed.setComment(trade.getExchange());
        keyed.setRemark(String.valueOf(AppResources2.getInstance().getTradeChannelId(AppResources2.getInstance().getAppContext())));
        keyed.setIndex(trade.remainingQty);
        keyed.setRank(trade.getStatus());
        keyed.setCycleLength(trade.getOrderId());
        keyed.setSlot(trade.getTradedQty());
        keyed.setAverage(trade.getAvgPrice());
        keyed.setTotal(trade.getRate());
        keyed.setEndTime(trade.getCreatedTime());
        keyed.setOwner(String.valueOf(trade.getOrderSeq()));
        keyed.setLayer(trade.getPendingQty());
        keyed.setStartTime(trade.getEndTime());
        keyed.setName(trade.getRejectReason());
        keyed.setKind(trade.getLotSize());
        keyed.setRate(trade.getCommission());
        return keyed;
    }


    public int getFillQty() {

        return fillQty;

    }

    /**
     * Returns the char type as its code point; for example, 'B' gives 66.
     */
    public int getType() {
        return type;
    }


    public long getSettlementTimeMillis() {
        return settlementTime;
    }

    public double getRate() {
        return rate;
    }

    public double getTotalValue() {
        return totalValue;
    }

    public void setTotalValue(double totalValue) {
        this.totalValue = totalValue;
    }


    public Stock getStock() {
        return stock;
    }

    public long getLastUpdate() {
        return lastUpdate;
    }


    public int getRemainingQty() {
        return remainingQty;
    }

    public int getStatus() {
        return status;
    }

    public long getOrderId() {
        return orderId;
    }

    public int getTradedQty() {
        return tradedQty;
    }

    public double getAvgPrice() {
        return avgPrice;
    }


    public long getSettlementDate() {
        return settlementDate;
    }

    public int getPendingQty() {
        return pendingQty;
    }

    public String getRejectReason() {
        return rejectReason;
    }

    public int getLotSize() {
        return lotSize;
    }

    private int lotSize;

    public double getMarketValue() {
        return mkValue;
    }

    public double getTax() {
        return tax;
    }

    /**
     * Returns commission2, which the constructor reads from the KeyedRecord rate, not the
     * commission field, which it reads from the spread.
     */
    public double getCommission() {
        return commission2;
    }

    public void setSide(char side) {
        this.side = side;
    }

    public void setPrice(double price) {
        this.price = price;
    }

    public void setOrderSeq(int orderSeq) {
        this.orderSeq = orderSeq;
    }

    public void setStartTime(long startTime) {
        this.startTime = startTime;
    }


    public void setStock(Stock stock) {
        this.stock = stock;
    }

    public String getAccountNo() {
        return accountNo;
    }

    public void setType(char type) {
        this.type = type;
    }

    public void setLotQuantity(int lotQuantity) {
        this.lotQuantity = lotQuantity;
    }

    public void setEndTime(long endTime) {
        this.endTime = endTime;
    }

    public String getBranchCode() {
        return branchCode;
    }

    public void setFillQty(int fillQty) {
        this.fillQty = fillQty;

    }

    public void setCreatedTime(long createdTime) {
        this.createdTime = createdTime;
    }


    public String getExchangeCode() {
        return exchangeCode;
    }

    public void setRemainingQty(int remainingQty) {
        this.remainingQty = remainingQty;
    }

    public void setOrderId(long orderId) {
        this.orderId = orderId;
    }

    public void setAccountNo(String accountNo) {
        this.accountNo = accountNo;
    }

    public void setBranchCode(String branchCode) {
        this.branchCode = branchCode;
    }

    public void setExchangeCode(String exchangeCode) {
        this.exchangeCode = exchangeCode;
    }

    public String getContractCode() {
        return contractCode;
    }

    public void setContractCode(String contractCode) {
        this.contractCode = contractCode;
    }

    public void setClientCode(String clientCode) {
        this.clientCode = clientCode;
    }

    public int getOrderSeq() {
        return orderSeq;
    }

    public String getClientCode() {
        return clientCode;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public void setPendingQty(int pendingQty) {
        this.pendingQty = pendingQty;
    }

    public void setTimestampText(String timestampText) {
        this.timestampText = timestampText;
    }

    public void setExchange(String exchange) {
        this.exchange = exchange;
    }

    public void setLotSize(int lotSize) {
        this.lotSize = lotSize;
    }


    public void setOrderKey(String orderKey) {
        this.orderKey = orderKey;
    }

    /**
     * Splits on commas and acts only when there are exactly three parts, setting each flag whose
     * part is "1". For example, "1,0,1" sets flagOne and flagThree. String.split drops trailing
     * empty parts, so "1,1," has two parts and sets nothing. Flags that are already true stay
     * true, and a null argument throws NullPointerException.
     */
    public void setFlagsCsv(String flagsCsv) {
        this.flagsCsv = flagsCsv;
        String desc[] = flagsCsv.split(",");
        if (desc.length == 3) {
            if (desc[0].equals("1")) {
                flagOne = true;
            }
            if (desc[1].equals("1")) {
                flagTwo = true;
            }
            if (desc[2].equals("1")) {
                flagThree = true;
            }
        }
    }

    public void setRejectReason(String rejectReason2) {
        this.rejectReason = rejectReason2;
    }

    /**
     * Patterns used by the constructor's parsing. Each record has its own instances; the first two
     * use the default locale and the rest use English.
     */
    private final SimpleDateFormat dateTimeFormat = new SimpleDateFormat("yyyyMMdd-HH:mm:ss");
    private final SimpleDateFormat dateTimeFormatAlt = new SimpleDateFormat("yyyyMMdd-HH:mm:ss");
    private final SimpleDateFormat dateTimeFormatEn = new SimpleDateFormat("yyyyMMdd-HH:mm:ss", Locale.ENGLISH);
    private final SimpleDateFormat dateFormatCompact = new SimpleDateFormat("yyyyMMdd", Locale.ENGLISH);
    private final SimpleDateFormat dateFormatIso = new SimpleDateFormat("yyyy-MM-dd", Locale.ENGLISH);

    /**
     * Copies the KeyedRecord fields one by one. Date and number parse failures are caught and
     * leave the affected value at 0.
     */
    public TradeRecord(KeyedRecord tmpTrade) {

        accountNo = tmpTrade.getDescription();
        branchCode = tmpTrade.getRegion();
        exchangeCode = tmpTrade.getRoute();


        // For the three brokerage codes listed, orderSeq always comes from the code table, keyed
        // as region + "~" + route (SYMBOL~EXCHANGE) and narrowed to short.
        if (AppResources2.getInstance().getBrokerage(AppResources2.getInstance().getAppContext()).equalsIgnoreCase("AJC") ||
                AppResources2.getInstance().getBrokerage(AppResources2.getInstance().getAppContext()).equalsIgnoreCase("RIC") ||
                AppResources2.getInstance().getBrokerage(AppResources2.getInstance().getAppContext()).equalsIgnoreCase("SABB")) {
            orderSeq = CodeTable.getInstance().lookup(tmpTrade.getRegion() + "~" + tmpTrade.getRoute()).shortValue();
        } else {

            // Owner text that parses to zero or more is used directly, while a negative number
            // falls back to the code table. Any exception, such as non-numeric text or a missing
            // table entry, is logged and gives 0. For example, "12" gives 12, "-1" triggers the
            // lookup and "abc" gives 0.
            try {
                orderSeq = Integer.parseInt(tmpTrade.getOwner()) > -1 ? Integer.parseInt(tmpTrade.getOwner()) : CodeTable.getInstance().lookup(tmpTrade.getRegion() + "~" + tmpTrade.getRoute()).shortValue();
            } catch (Exception e) {
                DebugLog.logError(e, getClass());
                orderSeq = 0;
            }
        }
        contractCode = tmpTrade.getLocation();
        clientCode = tmpTrade.getTitle();
        price = tmpTrade.getAmount();
        orderTimeStr = String.valueOf(tmpTrade.getFinalTime());

        tradeTimeStr =  tmpTrade.getSourceCode();
        tradeDate = tmpTrade.getSourceCode();
        refNo = tmpTrade.getDetail();
        exchange = tmpTrade.getComment();
        orderKey = tmpTrade.getLabel();
        statusText = tmpTrade.getAccountName();
        quantity = tmpTrade.getCount();
        stopPrice = tmpTrade.getWeight();
        tax = tmpTrade.getFee();
        mkValue = tmpTrade.getBid();
        fee = tmpTrade.getAsk();
        netAmount = tmpTrade.getScore();
        endTime = tmpTrade.getStartTime();
        startTime = tmpTrade.getSequence();
        openTime = tmpTrade.getTimestamp();
        // Derived from the sequence and timestamp values; for example, sequence 5000 and timestamp
        // 2000 give 3000.
        elapsed = startTime - openTime;

        side = tmpTrade.getFlagB();

        lotQuantity = tmpTrade.getStatus();
        fillQty = tmpTrade.getLevel();
        type = tmpTrade.getFlagA();
        timestampText = tmpTrade.getAddress();
        openTimeMillis = tmpTrade.getTimestamp();
        lastUpdate = tmpTrade.getOrderId();
        remainingQty = tmpTrade.getIndex();
        status = tmpTrade.getRank();
        orderId = tmpTrade.getCycleLength();
        side2 = tmpTrade.getStage();
        commission = tmpTrade.getSpread();
        flagsCsv = tmpTrade.getPrefix();
        marketCode = tmpTrade.getComment();
        ownerCode = tmpTrade.getSuffix();
        tradedQty = tmpTrade.getSlot();
        avgPrice = tmpTrade.getAverage();
        venueCode = tmpTrade.getScheme();
        rejectReason = tmpTrade.getName();
        lotSize = tmpTrade.getKind();
        commission2 = tmpTrade.getRate();
        netValue = tmpTrade.getBias();


        // Both texts use the pattern yyyyMMdd-HH:mm:ss; a null or non-matching text sets the time
        // to 0.
        try {
            orderTime = dateTimeFormatEn.parse(tmpTrade.getAddress()).getTime();
        } catch (Exception e) {
            orderTime = 0;
        }
        try {
            tradeTime = dateTimeFormatAlt.parse(tmpTrade.getRemark()).getTime();
        } catch (Exception e) {
            tradeTime = 0;
        }
        try {
            Exchange tmpExchange = MarketDataCache.getInstance().getOrCreateItem(exchangeCode);
            if (tmpExchange != null) {
                TimeZone zone = TimeZone.getTimeZone(tmpExchange.currency);
                zone.getRawOffset();
                zone.getDSTSavings();
            }
        } catch (Exception e) {
            Logger.logException(e);
        }
        try {
            settlementTime = dateTimeFormat.parse(tmpTrade.getMark()).getTime();
        } catch (Exception e) {
            settlementTime = 0;
        }

        rate = tmpTrade.getTotal();
        rateAlt = tmpTrade.getMargin();
        totalValue = tmpTrade.getBaseValue();
        netAmount = tmpTrade.getScore();

        narration = tmpTrade.getDetailText();
        // setFlagsCsv is called only for a non-null prefix, because splitting null would throw.
        // The raw text was already copied above.
        if (tmpTrade.getPrefix() != null) {
            setFlagsCsv(tmpTrade.getPrefix());
        }
        createdTime = tmpTrade.getEndTime();
        Date settlementDate2 = null;
        // Tries the full date-time pattern, then yyyy-MM-dd, then yyyyMMdd. If all three fail, the
        // first error's message is logged and settlementDate stays at its default of 0.
        if (tmpTrade.getScheme() != null) {
            try {
                settlementDate2 = dateTimeFormat.parse(tmpTrade.getScheme());
            } catch (ParseException ex) {
                try {
                    settlementDate2 = dateFormatIso.parse(tmpTrade.getScheme());
                } catch (ParseException ex1) {
                    try {
                        settlementDate2 = dateFormatCompact.parse(tmpTrade.getScheme());
                    } catch (ParseException ex2) {
                        DebugLog.logDebug("Ex in parsing Settlement date : " + ex.getMessage());
                    }
                }

            }
        }
        if (settlementDate2 != null) {
            settlementDate = settlementDate2.getTime();
        }
        this.host = tmpTrade.getHost();

    }

    /**
     * Leaves every field at its default, including -1 for status, orderId and side2, for callers
     * that fill the record through setters.
     */
    public TradeRecord() {
    }

    private double rateAlt;
    private String marketCode;
    private String ownerCode;
    private String venueCode;
    private String host;
    private double netValue;
    private double commission2;

    public String getNarration() {
        return narration;
    }

    public String getExchange() {
        return exchange;
    }

    public String getTradeDate() {
        return tradeDate;
    }

    public String getTradeTime() {
        return tradeTimeStr;
    }

    public String getRefNo() {
        return refNo;
    }


    public String getOrderKey() {
        return orderKey;
    }

    public String getStatusText() {
        return statusText;
    }


    public double getPrice() {
        return price;
    }

    public double getStopPrice() {
        return stopPrice;
    }

    public void setStopPrice(double stopPrice) {
        this.stopPrice = stopPrice;
    }

    public String getOrderTime() {
        return orderTimeStr;
    }

    public double getFee() {
        return fee;
    }

    public double getNetAmount() {
        return netAmount;
    }

    public long getStartTime() {
        return startTime;
    }

    public long getEndTime() {
        return endTime;
    }

    public long getCreatedTime() {
        return createdTime;
    }

    public long getOpenTime() {
        return openTime;
    }

    public long getElapsed() {
        return elapsed;
    }

    public char getSide() {
        return side;
    }

    public String getTimestampText() {
        return timestampText;
    }

    public int getLotQuantity() {
        return lotQuantity;
    }

    /**
     * Two records are equal when their order keys are equal. Two null order keys count as equal.
     */
    @Override
    public boolean equals(Object obj) {
        if (obj instanceof TradeRecord) {
            String otherKey = ((TradeRecord) obj).orderKey;
            return otherKey == null ? this.orderKey == null : otherKey.equals(this.orderKey);
        }
        return false;
    }

    /**
     * Uses only the order key, matching equals, and returns 0 for a null key so all records
     * without a key share one hash.
     */
    @Override
    public int hashCode() {
        return orderKey != null ? orderKey.hashCode() : 0;
    }


}
