/*
 * A plain TreemapItem that holds a weight, a rectangle and a depth. The default is weight 1.0 with
 * a unit rectangle at the origin; no constructor here sets depth, so it starts at 0.
 */
package unnamed;

public class TreemapLeaf implements TreemapItem {

    double weight;
    TreemapRect r;
    int depth;
    int index = 0;

    public TreemapLeaf() {
        this(1.0, 0);
    }

    public TreemapLeaf(double weight, int index) {
        this.weight = weight;
        this.index = index;
        r = new TreemapRect();
    }

    public void setWeight(double weight) {
        this.weight = weight;
    }

    @Override
    public void setRect(TreemapRect r) {
        // Keeps the caller's rectangle object itself, so later changes to that object show through
        // getRect.
        this.r = r;
    }

    @Override
    public int getDepth() {
        return depth;
    }

    @Override
    public double getWeight() {
        return weight;
    }

    @Override
    public TreemapRect getRect() {
        return r;
    }

}
