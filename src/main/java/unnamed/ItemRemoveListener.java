/*
 * Declares a callback that receives the position of an item to remove.
 */
package unnamed;

public interface ItemRemoveListener {

    public void removeItem(int position);

}
