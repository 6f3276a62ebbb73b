/*
 * Base of the treemap layouts. Subclasses place a whole array through the abstract layout method,
 * and all share a static splitter that divides a rectangle into parallel strips over an inclusive
 * index range in proportion to weight, plus a helper that returns a copy sorted heaviest first.
 */
package unnamed;

public abstract class TreemapLayout {

    public abstract void layout(TreemapItem[] items, TreemapRect b);

    /**
     * The range is inclusive; with i1 greater than i2 the sum is 0.
     */
    public static double sumWeights(TreemapItem[] a, int i1, int i2) {
        double sum = 0;

        for (int t = i1; t <= i2; t++) {
            sum += a[t].getWeight();
        }
        return sum;
    }


    public static void layout(TreemapItem[] items, int i1, int i2, TreemapRect b, int orientation) {
        layout(items, i1, i2, b, orientation, 0);
    }


    /**
     * Example: weights 1 and 3 in a 4 by 8 rectangle at the origin, orientation 0, align 0: sum 4,
     * so the first item gets y 0 and height 2 and the second y 2 and height 6; with a nonzero
     * align the first instead starts at 8*(1-0-0.25)=6, counting from the far edge.
     */
    public static void layout(TreemapItem[] items, int i1, int i2, TreemapRect b, int orientation, int align) {
        double sum = sumWeights(items, i1, i2);
        // orientation 0 splits the rectangle along its height
        boolean horizontal = (orientation == 0);
        double offset = 0;

        for (int t = i1; t <= i2; t++) {
            TreemapRect r = new TreemapRect();
            // With a total of zero no item gets a rectangle, which also avoids dividing by zero.
            if (sum > 0) {
                double frac = items[t].getWeight() / sum;
                double w;
                double h;

                if (horizontal) {
                    r.x = b.x;
                    w = b.width;
                    r.width = w;
                    if (align == 0)
                        r.y = b.y + b.height * offset;
                    else
                        r.y = b.y + b.height * (1 - offset - frac);
                    h = b.height * frac;
                    r.height = h;
                } else {
                    if (align == 0)
                        r.x = b.x + b.width * offset;
                    else
                        r.x = b.x + b.width * (1 - offset - frac);

                    w = b.width * frac;
                    r.width = w;
                    r.y = b.y;
                    h = b.height;
                    r.height = h;
                }
                items[t].setRect(r);
                // offset is the running share of the items already placed, so each strip starts
                // where the previous one ended.
                offset += frac;
            }
        }
    }


    /**
     * A bubble sort on a copy, heaviest first; it swaps only on a strictly smaller weight, so
     * equal weights keep their input order, and it makes repeated passes until one pass swaps
     * nothing.
     */
    public TreemapItem[] sortByWeight(TreemapItem[] items) {
        TreemapItem[] set = new TreemapItem[items.length];
        System.arraycopy(items, 0, set, 0, items.length);
        boolean swapped = true;
        int n = set.length;

        while (swapped) {
            swapped = false;
            for (int t = 0; t < n - 1; t++) {
                double w1 = set[t].getWeight();
                double w2 = set[t + 1].getWeight();
                if (w1 < w2) {
                    TreemapItem temp = set[t];
                    set[t] = set[t + 1];
                    set[t + 1] = temp;
                    swapped = true;
                }
            }
        }
        return set;
    }

}
