/*
 * Lays items out as a squarified treemap. layout sorts a copy of the items heaviest first;
 * squarify then fills a strip along the rectangle's shorter side with a run of items, places the
 * run through SliceDiceLayout, and recurses on the rest of the rectangle. A run keeps growing
 * while adding the next item does not raise the first item's aspect ratio.
 */
package unnamed;

public class SquarifiedLayout extends TreemapLayout {

    /**
     * Returns l*w*w/(ls*ws), the first item's length-to-width ratio when the items sit side by
     * side along the strip: with side l=10, strip width ls=5, first share ws=0.2 and strip share
     * w=0.2 this gives 0.4, a 2 by 5 item.
     */
    private double ratioOf(double l, double ls, double ws, double w) {
        double r = (ls * ws) / w;
        double r1 = (l * w) / r;
        return r1;
    }

    private double aspectRatio(double l, double ls, double ws, double w) {
        double r = ratioOf(l, ls, ws, w);
        // Folds the ratio to at least 1, so 0.4 and 2.5 rate the same; continuing the example, a
        // strip share of 0.4 gives 1.6, which is better, so the run grows.
        return (r < 1) ? (1 / r) : r;
    }

    private double totalWeight(TreemapItem[] a, int i1, int i2) {
        double sum = 0;
        for (int t = i1; t <= i2; t++) {
            sum += a[t].getWeight();
        }
        return sum;
    }


    public void squarify(TreemapItem[] a, int i1, int i2, TreemapRect r) {
        if (i1 > i2) {
            return;
        }

        // With one or two items left, they are split directly by the rectangle's shape.
        if (i2 - i1 < 2) {
            SliceDiceLayout.layoutAuto(a, i1, i2, r);
            return;
        }

        double x = r.x;
        double y = r.y;
        double w = r.width;
        double h = r.height;

        double total = totalWeight(a, i1, i2);
        // Returning here keeps the divisions below from dividing by zero; these items keep the
        // rectangles they already had.
        if (total <= 0) {
            return;
        }

        double f0 = a[i1].getWeight() / total;
        int end = i1;
        double ar0;
        double frac = f0;
        double ar = 0;

        // A rectangle taller than wide gets a full-width band at its top, so the strip runs along
        // the shorter side.
        if (w < h) {
            end = i1;
            frac = f0;
            // The strip keeps taking the next item while that does not worsen the first item's ratio.
            while (end < i2) {
                ar0 = aspectRatio(h, w, f0, frac);
                // Weights are shares of this range's total, so frac is the part of the rectangle
                // the run covers.
                double next = frac + a[end + 1].getWeight() / total;
                ar = aspectRatio(h, w, f0, next);
                if (ar > ar0) {
                    break;
                }
                end++;
                frac = next;
            }

            SliceDiceLayout.layoutAuto(a, i1, end, new TreemapRect(x, y, w, h * frac));
            // The remainder below the band goes to the items after the run.
            squarify(a, end + 1, i2, new TreemapRect(x, y + h * frac, w, h * (1.0 - frac)));

        } else {
            end = i1;
            frac = f0;
            while (end < i2) {
                ar0 = aspectRatio(w, h, f0, frac);
                double next = frac + a[end + 1].getWeight() / total;
                ar = aspectRatio(w, h, f0, next);
                if (ar > ar0) {
                    break;
                }
                end++;
                frac = next;
            }
            // The wider case is the same with the strip as a full-height column on the left and
            // the remainder to its right.
            SliceDiceLayout.layoutAuto(a, i1, end, new TreemapRect(x, y, w * frac, h));
            squarify(a, end + 1, i2, new TreemapRect(x + w * frac, y, w * (1.0 - frac), h));
        }

        return;
    }

    @Override
    public void layout(TreemapItem[] a, TreemapRect r) {
        // Sorting a copy leaves the caller's array order unchanged; squarify relies on the
        // heaviest items coming first.
        TreemapItem[] set = sortByWeight(a);
        squarify(set, 0, set.length - 1, r);
    }

}
