/*
 * Holds a snapshot of market depth: DepthEntry rows in levels, with separate bid, ask and level
 * counts, a high and low, and a row limit. Nothing in this class keeps the counts in step with the
 * number of entries in levels.
 */
package unnamed;

import net.pelnotix.androidtab.core.CollectionBase;

public class MarketDepth extends BalanceHolder{
     public String code = "";
    public String title = "";
    public int mode = 1;
    public int version;
    public CollectionBase<DepthEntry> levels = new CollectionBase<DepthEntry>();
    public String source;
    public int bidCount;
    public int askCount;
    public int levelCount;
    public double high=0;
    public double low=0;
    public int rowLimit;


    public MarketDepth() {

    }
}
