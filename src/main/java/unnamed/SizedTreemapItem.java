/*
 * A marker type that adds nothing to TreemapItem.
 */
package unnamed;

public interface SizedTreemapItem extends TreemapItem {
}
