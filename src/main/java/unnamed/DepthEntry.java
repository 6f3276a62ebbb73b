/*
 * Holds one level of market depth. Quantity and price count as present when positive or equal to
 * one of the two sentinels -2 and -3, so zero and any other negative mean absent: a quantity of 0
 * or -1 gives false, -2 gives true. resetQuantity clears quantity together with high and flags,
 * and resetPrice clears price together with low and count.
 */
package unnamed;

public class DepthEntry extends BalanceHolder {
    public double quantity;
    public double price;
    public double high;
    public double low;
    public int count;
    public int flags;
    public int level = -1;
    public int depth = 1;

    public String side = null;
    public String label = null;


    private boolean isQuantityUnset(){
        return this.quantity==-2;
    }

    private boolean isQuantityClosed(){
        return this.quantity==-3;
    }
    
    private boolean isPriceUnset(){
        return this.price==-2;
    }

    private boolean isPriceClosed(){
        return this.price==-3;
    }

    public void resetQuantity(){
        this.quantity=0;
        this.high=0;
        this.flags=0;
    }

    @Override
    public void setBalance(long balance) {
        this.balance = balance;
    }

    public void resetPrice(){
        this.price=0;
        this.low=0;
        this.count=0;
    }

    public boolean hasQuantity(){
        return (this.quantity>0)||isQuantityUnset()||isQuantityClosed();
    }

    public boolean hasPrice(){
         return (this.price>0)||isPriceUnset()||isPriceClosed();
    }
}
