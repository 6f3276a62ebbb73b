/*
 * Callback for trade events; it passes an id, a type byte, a status byte and two strings.
 */
package unnamed;

public interface TradeListener {
   void onTrade(String id, byte type, byte status, String text, String detail);
}
