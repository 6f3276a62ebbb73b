/*
 * Builds a flat heat map tree: one root region plus one child region per stock in the price
 * manager's heat map map, weighted by the stock's eps field, or by 1.0 when that is zero. The
 * constructor does all the work and getRoot returns the result.
 */
package unnamed;

import java.util.ArrayList;

import net.pelnotix.android.pricemix.shared.businessentities.Stock;

public class MarketTreeBuilder {
    private TreemapNode root;

    public MarketTreeBuilder() {
        MapRegion bounds = new MapRegion(17.0, "", null);
        root = new TreemapNode(bounds);

        // Copies the map's values, so the order of the children follows the map's iteration order.
        ArrayList<Stock> l2 = new ArrayList(PriceDataManager.getInstance().getHeatmapStocks().values());
        for (int i2 = 0; i2 < l2.size(); i2++) {
             records(l2.get(i2).toKey());
        }


    }

    private void records(String s) {

        // Looks the stock up again by its key, so each region holds the manager's stock object.
        Stock o = PriceDataManager.getInstance().getStock(s);
        // A stock with eps of zero still gets an area, with weight 1.0; both branches mark the
        // root as not grouped.
        if (o.eps == 0.0) {
            root.setGrouped(false);
            TreemapNode l = null;

            l = new TreemapNode(new MapRegion(1.0, o.displayName, o));
            root.addChild(l);
        } else {
            root.setGrouped(false);
            root.addChild(new TreemapNode(new MapRegion(o.eps, o.displayName, o)));

        }
    }


    public TreemapNode getRoot() {

        return this.root;
    }


}
