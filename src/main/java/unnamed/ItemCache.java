/*
 * Process-wide cache of Exchange objects keyed by exchangeCode, reached through the synchronized
 * getInstance; addItem and clear lock the instance while they touch the table.
 */
package unnamed;

import java.text.SimpleDateFormat;
import java.util.Hashtable;
import java.util.Locale;

import net.pelnotix.android.pricemix.shared.utility.Logger;

public class ItemCache {

    /**
     * Public formatter with a 14-digit year-to-second pattern and an English locale; no method in
     * this class calls it.
     */
    public final SimpleDateFormat dateFormat =
            new SimpleDateFormat("yyyyMMddHHmmss", new Locale("en"));
    private static ItemCache instance;
    private Hashtable<String, Exchange> items;

    private ItemCache() {
        items = new Hashtable<String, Exchange>();
    }

    public synchronized static ItemCache getInstance() {
        if (instance == null) {
            instance = new ItemCache();
        }
        return instance;
    }

    public void addItem(Exchange item) {
        try {
            synchronized (this) {
                // Keeps the first item stored under a code; a later item with the same
                // exchangeCode is ignored and does not replace it.
                if (!items.containsKey(item.exchangeCode)) {
                    items.put(item.exchangeCode, item);
                }
            }
        } catch (Exception ex) {
            // A null item or a null exchangeCode throws inside the block and is only logged, so
            // nothing is added.
            Logger.logException(ex);
        }
    }

    /**
     * Clears the items cache.
     */
    public void clear() {
        try {
            synchronized (this) {
                items.clear();
            }
        } catch (Exception ex) {
            Logger.logException(ex);
        }
    }
}
