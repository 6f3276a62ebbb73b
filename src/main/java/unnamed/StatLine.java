/*
 * Builds a per-symbol record from an OrderRecord2 by copying its values into fields at
 * construction, then serves them through getters; a few setters adjust the rate fields. Two
 * results depend on the brokerage read from AppResources2. The first is the kind code chosen in
 * the constructor. The second is the adjusted count, which getAdjustedCount and
 * computeAdjustedCount each derive separately for SABB, RIC and all other brokerages.
 * computeAdjustedCount overwrites the adjustedCount field for SABB and RIC, and that same field is
 * what getAdjustedCount's default branch reads. The brokerage is fetched again on every comparison
 * rather than stored.
 */
package unnamed;

public class StatLine {

    private double openRate = 0.0;
    private double closeRate = 0.0;
    private double highRate = 0.0;
    private double lowRate = 0.0;
    private double volumeRate = 0.0;
    private double turnover = 0.0;
    private double bidSpread = 0.0;
    private double askSpread = 0.0;
    private double midRate = 0.0;
    private long tradeCount = 0;
    private long totalCount = 0;
    private long dayCount = 0;
    private long weekCount = 0;
    private long monthCount = 0;
    private double netValue = 0.0;
    private double grossValue = 0.0;
    private double marginValue = 0.0;
    private double costBasis = 0.0;
    private long tickCount = 0;
    private long baseTicks = 0;
    private long adjustedCount = 0;
    private long finalCount = 0;
    private long pendingCount = 0;
    private int statusCode = -1;
    private long elapsedTicks = 0;
    private long lagTicks = 0;
    private double score = 0.0;
    private int qualifyFlag = 0;
    private double ratioValue = 0.0;
    private String noteText = null;

    private String name;
    private String category;
    private String symbol;
    private int kind;
    private double price;
    private long quantity;
    private long baseCount;
    private long deductCount;
    private String venue;
    private String label;

    public StatLine(OrderRecord2 input) {
        // The fields are cross-mapped from the input: name takes the input's category, category
        // takes its venue and symbol takes its region. isQualified later passes this symbol to
        // LimitService.
        this.name = input.getCategory();
        this.category = input.getVenue();
        this.symbol = input.getRegion();


        // For AJC, RIC or SABB, compared in any case, kind always comes from CodeTable keyed as
        // venue~region. For example, venue "V1" and region "R2" give the key "V1~R2". shortValue()
        // narrows the lookup result to a short before it widens to int.
        if (AppResources2.getInstance().getBrokerage(AppResources2.getInstance().getAppContext()).equalsIgnoreCase("AJC") || AppResources2.getInstance().getBrokerage(AppResources2.getInstance().getAppContext()).equalsIgnoreCase("RIC") || AppResources2.getInstance().getBrokerage(AppResources2.getInstance().getAppContext()).equalsIgnoreCase("SABB")) {
            this.kind = CodeTable.getInstance().lookup(input.getVenue() + "~" + input.getRegion()).shortValue();
        } else {
            // All other brokerages use the input's status and fall back to the same table lookup
            // only when the status is exactly -1.
            this.kind = input.getStatus();
            if (this.kind == -1) {
                this.kind = CodeTable.getInstance().lookup(input.getVenue() + "~" + input.getRegion()).shortValue();
            }
        }
        // The remaining values are copied straight across, often from differently named getters:
        // quantity comes from getStartTime and statusCode from getSlot. openRate is not copied and
        // stays 0.0 until setOpenRate is called.
        this.price = input.getBidPrice();
        this.quantity = input.getStartTime();
        this.baseCount = input.getOpenTime();
        this.deductCount = input.getEndTime();
        this.closeRate = input.getMargin();
        this.highRate = input.getLeverage();
        this.lowRate = input.getWeight();
        this.volumeRate = input.getVolume();
        this.turnover = input.getTurnover();
        this.midRate = input.getHighPrice();
        this.askSpread = input.getHighPrice();
        this.bidSpread = input.getRatio();
        this.tradeCount = input.getCreatedTime();
        this.totalCount = input.getBatchId();
        this.dayCount = input.getSequence();
        this.weekCount = input.getFlags();
        this.venue = input.getComment();
        this.monthCount = input.getVersion();
        this.label = input.getSymbol();
        this.netValue = input.getBidSize();
        this.grossValue = input.getOfferSize();
        this.marginValue = input.getCapValue();
        this.costBasis = input.getFloor();
        this.tickCount = input.getStartSeq();
        this.baseTicks = input.getEndSeq();
        this.adjustedCount = input.getMaxSeq();
        this.finalCount = input.getMinSeq();
        this.statusCode = input.getSlot();
        this.elapsedTicks = input.getHits();
        this.lagTicks = input.getMisses();
        this.score = input.getRebate();
        this.qualifyFlag = input.getTier();
        this.ratioValue = input.getScore();
        this.noteText = input.getNote();
    }

    /**
     * Derives a count on each call without changing any field. SABB: price minus the deduct,
     * trade, net value, tick and base-tick counts, truncated to long; for example,
     * 100.0-10-20-5.5-3-1 = 60.5 gives 60, and any negative result becomes 0. RIC: price truncated
     * toward zero, so 12.9 gives 12, with no clamp. Others: the stored adjustedCount plus
     * baseCount, or 0 when the stored count is negative.
     */
    public long getAdjustedCount() {
        if (AppResources2.getInstance().getBrokerage(AppResources2.getInstance().getAppContext()).equalsIgnoreCase("SABB")) {
            long available = (long) (getPrice() - getDeductCount() - getTradeCount() - getNetValue() - getTickCount() - getBaseTicks());
            if (available < 0) {
                return 0;
            }
            return available;
        } else if (AppResources2.getInstance().getBrokerage(AppResources2.getInstance().getAppContext()).equalsIgnoreCase("RIC")) {
            return (long) (getPrice());
        }
        else {
            if (adjustedCount < 0) {
                return 0;
            }else {
                return adjustedCount + getBaseCount();
            }

        }
    }

    public int getStatusCode() {
        return statusCode;
    }

    public double getScore() {

        return score;
    }

    /**
     * A tier flag of exactly 1 qualifies the record outright. Any other value defers to
     * LimitService, using the symbol (the input's region) and the kind set in the constructor.
     */
    public boolean isQualified() {

        if (qualifyFlag == 1) {
            return true;
        }

        return LimitService.getInstance().isAllowed(symbol, kind);
    }

    public String getName() {

        return name;
    }

    public void setOpenRate(double value) {

        this.openRate = value;
    }

    public String getCategory() {

        return category;
    }

    public void setCloseRate(double value) {
        this.closeRate = value;
    }

    public String getSymbol() {

        return symbol;
    }

    public void setHighRate(double value) {

        this.highRate = value;
    }

    public int getKind() {

        return kind;
    }


    public void setVolumeRate(double value) {

        this.volumeRate = value;
    }

    public double getPrice() {

        return price;
    }

    public void setTurnover(double value) {

        this.turnover = value;
    }

    public long getQuantity() {

        return quantity;
    }

    public void setBidSpread(double value) {

        this.bidSpread = value;
    }

    public long getBaseCount() {

        return baseCount;
    }

    public void setAskSpread(double value) {

        this.askSpread = value;
    }

    public long getDeductCount() {

        return deductCount;
    }

    public void setLowRate(double value) {

        this.lowRate = value;
    }

    public double getOpenRate() {

        return openRate;
    }

    public double getCloseRate() {

        return closeRate;
    }

    public double getHighRate() {

        return highRate;
    }

    public double getVolumeRate() {

        return volumeRate;
    }

    public double getTurnover() {

        return turnover;
    }

    public double getBidSpread() {

        return bidSpread;
    }

    public double getAskSpread() {

        return askSpread;
    }

    public double getMidRate() {

        return midRate;
    }

    public long getTradeCount() {

        return tradeCount;
    }

    public long getTotalCount() {

        return totalCount;
    }

    public String getLabel() {

        return label;
    }

    public double getNetValue() {

        return netValue;
    }

    public double getGrossValue() {

        return grossValue;
    }

    public double getCostBasis() {

        return costBasis;
    }

    public long getTickCount() {

        return tickCount;
    }

    public long getBaseTicks() {

        return baseTicks;
    }

    /**
     * Unlike getAdjustedCount, the SABB formula here also subtracts baseCount, and RIC uses price
     * minus baseCount; for example, price 50.0 and baseCount 8 give 42. Both branches store their
     * result in adjustedCount. For other brokerages, the value copied in by the constructor is
     * left unchanged.
     */
    public long computeAdjustedCount() {
        if (AppResources2.getInstance().getBrokerage(AppResources2.getInstance().getAppContext()).equalsIgnoreCase("SABB")) {

            long available = (long)(getPrice() - getBaseCount() - getDeductCount()- getTradeCount()- getNetValue() - getTickCount() - getBaseTicks());

            if (available < 0)
                adjustedCount = 0;
            adjustedCount = available;
        } else if (AppResources2.getInstance().getBrokerage(AppResources2.getInstance().getAppContext()).equalsIgnoreCase("RIC")) {
            adjustedCount = (long) (getPrice() - getBaseCount());

        }

        // Only the returned value is clamped to 0, so a negative result stays in the field.
        // getAdjustedCount's default branch also reports such a negative stored value as 0.
        if (adjustedCount < 0)
            return 0;

        return adjustedCount;
    }

    public long getFinalCount() {
        return finalCount;
    }



}
