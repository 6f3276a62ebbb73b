/*
 * Process-wide store of PriceLevel2 records under tilde-separated keys, kept in two separate maps.
 * lastLevels holds the latest record per key from addLevel, and levels holds per-key collections
 * that getLevels hands out and that nothing in this class adds to. getByCode merges one exchange's
 * collections into a sorted copy, and blank keys are refused throughout.
 */
package unnamed;

import java.util.Hashtable;
import java.util.Map;

import net.pelnotix.androidtab.core.CollectionBase;

/**
 * Trades (record 2) per key "SYMBOL~EXCHANGE~TYPE": the list a time-and-sales view shows, newest
 * first, and the last trade of each key.
 */
public class LevelRepository {
    private static LevelRepository instance;
    private final Hashtable<String, CollectionBase<PriceLevel2>> levels = new Hashtable<String, CollectionBase<PriceLevel2>>();
    private final Hashtable<String, PriceLevel2> lastLevels = new Hashtable<String, PriceLevel2>();

    public static synchronized LevelRepository getInstance() {
        if (instance == null) {
            instance = new LevelRepository();
        }
        return instance;
    }

    public void addLevel(String key, PriceLevel2 level) {
        if (InputValidator.isNotBlank(key) && level != null) {
            // A later record for a key replaces the earlier one; the levels collections are not
            // touched.
            lastLevels.put(key, level);
        }
    }

    public PriceLevel2 getLevel(String key) {
        return InputValidator.isNotBlank(key) ? lastLevels.get(key) : null;
    }

    /**
     * Created empty on first use, so trades arriving later are kept.
     */
    public synchronized CollectionBase<PriceLevel2> getLevels(String key) {
        if (!InputValidator.isNotBlank(key)) {
            return null;
        }
        CollectionBase<PriceLevel2> list = levels.get(key);
        if (list == null) {
            list = new CollectionBase<PriceLevel2>();
            levels.put(key, list);
        }
        return list;
    }

    /**
     * The trades of every symbol of one exchange, newest first, as a new list.
     */
    public synchronized CollectionBase<PriceLevel2> getByCode(String exchange) {
        CollectionBase<PriceLevel2> all = new CollectionBase<PriceLevel2>();
        for (Map.Entry<String, CollectionBase<PriceLevel2>> e : levels.entrySet()) {
            // getSecondField must yield the exchange part of the key; a null exchange matches
            // nothing and gives an empty list.
            if (exchange != null && exchange.equals(TildeFieldParser.getSecondField(e.getKey()))) {
                // Each collection is locked while it is copied, so a writer that uses the same
                // lock can't change it mid-copy.
                synchronized (e.getValue()) {
                    all.addAll(e.getValue());
                }
            }
        }
        java.util.Collections.sort(all, new java.util.Comparator<PriceLevel2>() {
            @Override
            public int compare(PriceLevel2 a, PriceLevel2 b) {
                // Later time comes first; equal times fall back to higher sequence first, e.g.
                // sequences 7 and 9 at one time list 9 then 7.
                return a.time.equals(b.time) ? Long.compare(b.sequence, a.sequence) : b.time.compareTo(a.time);
            }
        });
        return all;
    }
}
