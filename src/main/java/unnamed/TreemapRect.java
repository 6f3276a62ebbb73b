/*
 * A mutable rectangle with public double coordinates and size; the default is a unit square at the
 * origin, and toString prints all four values.
 */
package unnamed;

public class TreemapRect {
    public double x;
    public double y;
    public double width;
    public double height;

    public TreemapRect() {
        // Unit square at the origin, the starting rectangle for a new TreemapLeaf and for each
        // strip in TreemapLayout before its bounds are set.
        this(0.0, 0.0, 1.0, 1.0);
    }

    public TreemapRect(double x, double y, double w, double h) {
        setBounds(x, y, w, h);
    }

    public void setBounds(double x, double y, double w, double h) {
        this.x = x;
        this.y = y;
        this.width = w;
        this.height = h;
    }

    @Override
    public String toString() {
        return "Rect: x=" + x + ", y=" + y + ", w=" + width + ", h=" + height;
    }
}
