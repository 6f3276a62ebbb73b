/*
 * Plain mutable record of order and market fields (identifiers, prices, times, sequence counters
 * and statistics) read and written only through getters and setters that store and return values
 * unchanged. It holds no logic and performs no validation, and it does not implement Encodable, so
 * it has no serialize or parse of its own. Setters can be called in any order, since none reads or
 * adjusts another field.
 */
package unnamed;

/**
 * Fields keep their defaults until set: null for strings, 0 for numbers, false for the flag, and
 * -1 for status and slot.
 */
public class OrderRecord2 {
    private String symbol;
    private String category;
    private String region;
    private String venue;
    private String account;
    private String trader;
    private String comment;
    /**
     * Prices start at 0, so an unset price reads as 0; no setter enforces relations such as
     * lowPrice not exceeding highPrice or bidPrice not exceeding askPrice.
     */
    private double bidPrice = 0;
    /**
     * The start, end and open times are longs but their setters take int, while createdTime,
     * updatedTime and expiryTime are set with full longs.
     */
    private long startTime = 0;
    private long endTime = 0;
    private long openTime = 0;
    private double highPrice = 0;
    private double lowPrice = 0;
    private double closePrice = 0;
    private double openPrice = 0;
    private int quantity = 0;
    private int lotSize = 0;
    private double askPrice = 0;
    private double markPrice = 0;
    private double spread = 0;
    private double tickSize = 0;
    private long createdTime = 0;
    private long updatedTime = 0;
    private long expiryTime = 0;
    /**
     * Starts at -1 instead of 0, so a record whose setStatus was never called can be told apart
     * from one set to 0.
     */
    private int status = -1;
    private long sequence = 0;
    private long version = 0;
    private long flags = 0;
    /**
     * Margin, leverage, fee, rate, ratio and the other decimals are doubles, so a value such as
     * 0.1 is held as the nearest binary fraction.
     */
    private double margin = 0;
    private double leverage = 0;
    private double weight = 0;
    private double volume = 0;
    private double turnover = 0;
    private double fee = 0;
    private double rate = 0;
    private int level = 0;
    private double ratio = 0;
    private long batchId = 0;
    private int depth = 0;
    private double bidSize = 0;
    private double offerSize = 0;
    private double capValue = 0;
    private double floor = 0;
    /**
     * The sequence range fields are independent longs; setting startSeq does not adjust minSeq,
     * maxSeq or endSeq.
     */
    private long startSeq = 0;
    private long endSeq = 0;
    private long maxSeq = 0;
    private long minSeq = 0;
    /**
     * Like status, starts at -1 until setSlot is called.
     */
    private int slot = -1;
    private long hits = 0;
    private long misses = 0;
    private double rebate = 0;
    private int tier = 0;
    private double score = 0;
    /**
     * Set to null explicitly, the same as the implicit default of the other string fields.
     */
    private String note = null;
    private boolean dirty = false;

    public String getComment() {
        return comment;
    }

    public long getSequence() {
        return sequence;
    }

    public long getVersion() {
        return version;
    }

    public long getFlags() {
        return flags;
    }

    public String getSymbol() {
        return symbol;
    }

    public double getMargin() {
        return margin;
    }

    public double getLeverage() {
        return leverage;
    }

    /**
     * Stores the value as given; zero, negative and NaN are all accepted.
     */
    public void setLeverage(double leverage) {
        this.leverage = leverage;
    }

    public double getVolume() {
        return volume;
    }

    public double getTurnover() {
        return turnover;
    }

    public double getFee() {
        return fee;
    }

    public double getRate() {
        return rate;
    }

    public int getLevel() {
        return level;
    }

    public double getRatio() {
        return ratio;
    }

    public long getBatchId() {
        return batchId;
    }

    public double getBidSize() {
        return bidSize;
    }

    public double getOfferSize() {
        return offerSize;
    }

    public double getCapValue() {
        return capValue;
    }

    public double getFloor() {
        return floor;
    }

    public long getStartSeq() {
        return startSeq;
    }

    public long getEndSeq() {
        return endSeq;
    }

    public long getMinSeq() {
        return minSeq;
    }

    public int getSlot() {
        return slot;
    }

    public long getHits() {
        return hits;
    }

    public long getMisses() {
        return misses;
    }

    public double getWeight() {
        return weight;
    }

    public double getRebate() {
        return rebate;
    }

    public double getScore() {
        return score;
    }

    public void setScore(double score) {
        this.score = score;
    }

    /**
     * The int argument is widened to the long field, so this setter can only store values between
     * Integer.MIN_VALUE and Integer.MAX_VALUE; a caller holding a long must cast it, and casting
     * 3,000,000,000 to int yields -1,294,967,296.
     */
    public void setStartTime(int startTime) {
        this.startTime = startTime;
    }

    public void setMaxSeq(long maxSeq) {
        this.maxSeq = maxSeq;
    }

    public void setNote(String note) {
        this.note = note;
    }

    public int getTier() {
        return tier;
    }

    public String getNote() {
        return note;
    }

    public void setBidPrice(double bidPrice) {
        this.bidPrice = bidPrice;
    }

    /**
     * Same int-to-long widening as setStartTime; getEndTime returns the widened value, so 5 set
     * here reads back as 5L.
     */
    public void setEndTime(int endTime) {
        this.endTime = endTime;
    }

    public void setCreatedTime(long createdTime) {
        this.createdTime = createdTime;
    }

    public void setCategory(String category) {
        this.category = category;
    }

    public String getCategory() {
        return category;
    }

    public void setHighPrice(double highPrice) {
        this.highPrice = highPrice;
    }

    /**
     * Also takes int, whereas setCreatedTime, setUpdatedTime and setExpiryTime accept the full
     * long range.
     */
    public void setOpenTime(int openTime) {
        this.openTime = openTime;
    }

    public void setUpdatedTime(long updatedTime) {
        this.updatedTime = updatedTime;
    }

    public void setRegion(String region) {
        this.region = region;
    }

    public String getRegion() {
        return region;
    }

    public void setClosePrice(double closePrice) {
        this.closePrice = closePrice;
    }

    /**
     * Quantity and lot size are ints, unlike double size fields such as bidSize, so fractional
     * quantities cannot be held here.
     */
    public void setQuantity(int quantity) {
        this.quantity = quantity;
    }

    public void setExpiryTime(long expiryTime) {
        this.expiryTime = expiryTime;
    }

    public void setVenue(String venue) {
        this.venue = venue;
    }

    public String getVenue() {
        return venue;
    }

    public void setOpenPrice(double openPrice) {
        this.openPrice = openPrice;
    }

    public void setLotSize(int lotSize) {
        this.lotSize = lotSize;
    }

    public void setSequence(long sequence) {
        this.sequence = sequence;
    }

    public void setAccount(String account) {
        this.account = account;
    }

    public String getAccount() {
        return account;
    }

    public void setAskPrice(double askPrice) {
        this.askPrice = askPrice;
    }

    /**
     * Any int is accepted, including -1, which puts the field back to its initial value.
     */
    public void setStatus(int status) {
        this.status = status;
    }

    public void setVersion(long version) {
        this.version = version;
    }

    public void setTrader(String trader) {
        this.trader = trader;
    }

    public String getTrader() {
        return trader;
    }

    public void setMarkPrice(double markPrice) {
        this.markPrice = markPrice;
    }

    public void setLevel(int level) {
        this.level = level;
    }

    public void setFlags(long flags) {
        this.flags = flags;
    }

    public void setComment(String comment) {
        this.comment = comment;
    }

    public double getBidPrice() {
        return bidPrice;
    }

    public void setSpread(double spread) {
        this.spread = spread;
    }

    public void setSlot(int slot) {
        this.slot = slot;
    }

    public void setBatchId(long batchId) {
        this.batchId = batchId;
    }

    /**
     * Null and empty strings are stored as given, as with every String setter in this class.
     */
    public void setSymbol(String symbol) {
        this.symbol = symbol;
    }

    public long getStartTime() {
        return startTime;
    }

    public void setTickSize(double tickSize) {
        this.tickSize = tickSize;
    }

    public void setTier(int tier) {
        this.tier = tier;
    }

    public void setStartSeq(long startSeq) {
        this.startSeq = startSeq;
    }

    public long getEndTime() {
        return endTime;
    }

    public void setLowPrice(double lowPrice) {
        this.lowPrice = lowPrice;
    }

    public void setEndSeq(long endSeq) {
        this.endSeq = endSeq;
    }

    public long getMaxSeq() {
        return maxSeq;
    }

    public void setMargin(double margin) {
        this.margin = margin;
    }

    public void setMinSeq(long minSeq) {
        this.minSeq = minSeq;
    }

    public long getOpenTime() {
        return openTime;
    }

    public void setVolume(double volume) {
        this.volume = volume;
    }

    public void setHits(long hits) {
        this.hits = hits;
    }

    public double getHighPrice() {
        return highPrice;
    }

    public void setTurnover(double turnover) {
        this.turnover = turnover;
    }

    public void setMisses(long misses) {
        this.misses = misses;
    }

    public double getClosePrice() {
        return closePrice;
    }

    public void setFee(double fee) {
        this.fee = fee;
    }

    public double getOpenPrice() {
        return openPrice;
    }

    public void setRate(double rate) {
        this.rate = rate;
    }

    public int getQuantity() {
        return quantity;
    }

    public void setRatio(double ratio) {
        this.ratio = ratio;
    }

    public int getLotSize() {
        return lotSize;
    }

    public void setBidSize(double bidSize) {
        this.bidSize = bidSize;
    }

    public double getAskPrice() {
        return askPrice;
    }

    public void setOfferSize(double offerSize) {
        this.offerSize = offerSize;
    }

    public double getMarkPrice() {
        return markPrice;
    }

    public void setCapValue(double capValue) {
        this.capValue = capValue;
    }

    public double getSpread() {
        return spread;
    }

    public void setFloor(double floor) {
        this.floor = floor;
    }

    public double getTickSize() {
        return tickSize;
    }

    public void setRebate(double rebate) {
        this.rebate = rebate;
    }

    public double getLowPrice() {
        return lowPrice;
    }

    public long getCreatedTime() {
        return createdTime;
    }

    public long getUpdatedTime() {
        return updatedTime;
    }

    public long getExpiryTime() {
        return expiryTime;
    }

    /**
     * Returns -1 until setStatus has been called.
     */
    public int getStatus() {
        return status;
    }
}
