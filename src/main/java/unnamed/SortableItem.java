/*
 * Serializable base for items ordered by an int position. Both position and anchor start at -1.
 * compareTo orders items by comparing positions through clampedDifference.
 */
package unnamed;

import java.io.Serializable;

public abstract class SortableItem implements Serializable, Comparable {
    private static final long serialVersionUID = 3757474748266170719L;

    private int position = -1;
    private int anchor = -1;

    protected SortableItem() {
    }

    /**
     * Returns this position minus the other's, so a negative result means this item sorts first:
     * positions 2 and 5 give -3.
     */
    public int clampedDifference(SortableItem other) {
        long diff = position - other.position;

        if (diff < Integer.MIN_VALUE) {
            return Integer.MIN_VALUE;
        } else if (diff > Integer.MAX_VALUE) {
            return Integer.MAX_VALUE;
        } else {
            return (int) diff;
        }
    }

    @Override
    public int compareTo(Object object) {
        return clampedDifference((SortableItem) object);
    }
}
