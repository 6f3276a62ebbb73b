/*
 * Holds the values of one leg of an order. OrderRecord.parse fills it in when a tag 69 opens a new
 * leg and further leg tags follow. Apart from getOrderRef, it exposes only setters, so the other
 * stored values cannot be read back through this class.
 */
package unnamed;

public class OrderLeg {
    private String legKey = null;
    private String orderRef = null;
    private String strategy = null;
    private String priceText = null;
    /**
     * The starting values of 0 for quantity and -1 for lotSize and sequence stay in place on any
     * leg whose tags never arrive after its tag 69.
     */
    private double quantity = 0;
    private String route = null;
    private int lotSize = -1;
    private String instrument = null;
    private String detail = null;
    private String marketCode = null;
    private int sequence = -1;

    public OrderLeg() {
    }

    public String getOrderRef() {
        return orderRef;
    }

    public void setQuantity(double quantity) {
        this.quantity = quantity;
    }

    public void setLotSize(int lotSize) {
        this.lotSize = lotSize;
    }

    public void setOrderRef(String orderRef) {
        this.orderRef = orderRef;
    }

    public void setSequence(int sequence) {
        this.sequence = sequence;
    }

    public void setStrategy(String strategy) {
        this.strategy = strategy;
    }

    public void setPriceText(String priceText) {
        this.priceText = priceText;
    }

    public void setRoute(String route) {
        this.route = route;
    }

    public void setInstrument(String instrument) {
        this.instrument = instrument;
    }

    public void setDetail(String detail) {
        this.detail = detail;
    }

    public void setMarketCode(String marketCode) {
        this.marketCode = marketCode;
    }

    public void setLegKey(String legKey) {
        this.legKey = legKey;
    }
}
