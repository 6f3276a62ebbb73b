/*
 * The contract a layout needs: an item supplies its weight and depth, and receives its rectangle.
 */
package unnamed;

public interface TreemapItem {

    void setRect(TreemapRect b);

    int getDepth();

    double getWeight();

    TreemapRect getRect();

}
