/*
 * Keeps items in an ArrayList sorted through binary search, using the comparator when one is set
 * and the items' natural ordering otherwise. insertOrReplace is the only insert, so order holds as
 * long as the comparator isn't changed once items exist.
 */
package unnamed;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;

public class SortedList<E> {
    private ArrayList<E> items;
    private Comparator comparator;

    public SortedList() {
        items = new ArrayList<E>(5);
    }

    /**
     * Returns the index, or -(insertion point) - 1 when absent.
     */
    public synchronized int indexOfItem(E lookup) {
        return Collections.binarySearch(items, lookup, comparator);
    }

    public synchronized E get(int index) {
        return items.get(index);
    }

    public synchronized void trimToSize() {
        items.trimToSize();
    }

    public void setComparator(Comparator comp) {
        this.comparator = comp;
    }

    public synchronized int size() {
        return items.size();
    }

    /**
     * A miss of -3 becomes insertion point 2; an equal item is replaced in place.
     */
    public synchronized int insertOrReplace(E item) {
        int index = Collections.binarySearch(items, item, comparator);
        if (index >= 0) {
            items.set(index, item);
        } else {
            index += 1;
            index *= -1;
            items.add(index, item);
        }
        return index;
    }

    public synchronized E removeAt(int index) {
        return items.remove(index);
    }


}
