/*
 * Wraps a stock as a weighted treemap leaf for a heat map and converts the leaf's laid-out
 * rectangle into an Android RectF for drawing.
 */
package unnamed;

import android.graphics.RectF;

import net.pelnotix.android.pricemix.shared.businessentities.Stock;

/**
 * A heat map region: a weighted treemap leaf with its label and the stock it shows (null for
 * none).
 */
public class MapRegion extends TreemapLeaf {
    private final String label;
    private final Stock data;

    public MapRegion(double weight, String label, Stock data) {
        super(weight, 0);
        this.label = label != null ? label : "";
        this.data = data;
    }

    public String getLabel() {
        return label;
    }

    public Stock getData() {
        return data;
    }

    /**
     * The laid-out rectangle in view coordinates.
     */
    public RectF getBounds() {
        // TreemapRect gives an origin and a size, while RectF wants edges, so right and bottom are
        // sums: x 10 and width 30 give left 10 and right 40.
        TreemapRect r = getRect();
        return new RectF((float) r.x, (float) r.y, (float) (r.x + r.width), (float) (r.y + r.height));
    }
}
