/*
 * Represents one point on the time axis carrying a sparse, on-demand array of PriceValues, one per
 * series index. Ordering, equality and hashCode depend on time alone, so a bare key holding only a
 * time can find a slot, and hashCode matches Long's hash of the time.
 */
package unnamed;

import java.util.Comparator;

public class TimeSlot implements Comparable, Comparator {
    public long time;
    /**
     * Null until the first getOrCreateRecord; entries stay null for series with no record here.
     */
    public PriceValues[] records;

    public TimeSlot(long t) {
        this.time = t;
        this.records = null;
    }

    public int size() {
        if (records == null) {return 0;}
        return records.length;
    }

    @Override
    public int compareTo(Object another) {
        return compareTimeTo((TimeSlot) another);
    }

    /**
     * A null argument sorts after this slot.
     */
    public int compareTimeTo(TimeSlot another) {
        if (another == null) {return -1;}
        if (this.time == another.time) {
            return 0;
        }
        if (this.time > another.time) {
            return 1;
        } else {
            return -1;
        }
    }

    @Override
    public int compare(Object lhs, Object rhs) {
        return compareTimes((TimeSlot) lhs, (TimeSlot) rhs);
    }


    /**
     * A null lhs compares as smaller.
     */
    public int compareTimes(TimeSlot lhs, TimeSlot rhs) {
        if (lhs == null) {return -1;}
        if (lhs.time == rhs.time) {
            return 0;
        }
        if (lhs.time > rhs.time) {
            return 1;
        } else {
            return -1;
        }
    }

    @Override
    public boolean equals(Object o) {
        if (o instanceof TimeSlot) { return((TimeSlot) o).time == this.time; } else { return false; }
    }

    @Override
    public int hashCode() {
        return (int) (time ^ (time >>> 32));
    }

    @Override
    public String toString() {
        return this.time + "";
    }

    /**
     * High out-of-range indexes give null; index must not be negative.
     */
    public PriceValues getRecord(int index) {
        if (records == null) {
            return null;
        } else {
            if (index > records.length - 1) {
                return null;
            } else {
                return records[index];
            }
        }
    }

    /**
     * Out-of-range or missing records are ignored, and the array keeps its length.
     */
    public void clearRecord(int index) {
        if ((records == null) || (index > records.length - 1)) {
            ;
        } else {
            records[index] = null;
        }
    }

    /**
     * Grows the array to exactly index + 1, copying existing entries: length 2 and index 4 give
     * length 5 with entries 2 and 3 null. An existing record is returned unchanged.
     */
    public PriceValues getOrCreateRecord(int index) {
        if (records == null) {
            records = new PriceValues[index + 1];
            records[index] = new PriceValues();
        } else {
            if (index > records.length - 1) {
                PriceValues[] temp = new PriceValues[index + 1];
                System.arraycopy(records, 0, temp, 0, records.length);
                records = temp;
                records[index] = new PriceValues();
            } else {
                if (records[index] == null) {
                    records[index] = new PriceValues();
                }
            }
        }
        return records[index];
    }
}
