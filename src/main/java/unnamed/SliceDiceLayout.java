/*
 * Lays a range of items out as parallel strips, one per item, each sized by its share of the total
 * weight, through TreemapLayout's static strip splitter. layout chooses the strip direction from
 * the mode field; layoutAuto, which SquarifiedLayout also calls, chooses it from the rectangle's
 * shape.
 */
package unnamed;

public class SliceDiceLayout extends TreemapLayout {

    private int mode;

    public SliceDiceLayout() {
    }

    public static void layoutAuto(TreemapItem[] a, int i1, int i2, TreemapRect r) {
        // A rectangle wider than tall gets orientation 1, which the splitter turns into
        // side-by-side columns; a 4 by 2 rectangle gives columns and a 2 by 4 one gives rows.
        int orientation = (r.width > r.height ? 1 : 0);
        layout(a, i1, i2, r, orientation, 0);
    }


    public static void layoutWithMode(TreemapItem[] a, TreemapRect r, int mode) {
        // For an empty array the range is 0 to -1 and no item is placed.
        layout(a, 0, a.length - 1, r, mode);
    }


    // mode 2 picks the orientation from the rectangle's shape, mode 3 alternates it by depth
    @Override
    public void layout(TreemapItem[] a, TreemapRect r) {
        if (a.length == 0) {
            return;
        }


        if (mode == 2) {
            layoutAuto(a, 0, a.length - 1, r);
        } else {
            int m = mode;
            if (mode == 3) {
                // Even depths give orientation 0 (rows) and odd depths give 1 (columns), so nested
                // levels alternate.
                m = a[0].getDepth() % 2;
            }
            layoutWithMode(a, r, m);
        }
    }

}
