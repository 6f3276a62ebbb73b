/*
 * Contract for order checks; each method returns a byte status code for a TradeRecord.
 */
package unnamed;

public interface OrderCheck {
   byte checkOrder(TradeRecord record);

   byte checkOrderWithinLimit(TradeRecord record, long limit);

   byte checkOrderFallback(TradeRecord record);

   byte defaultStatus(TradeRecord record);
}
