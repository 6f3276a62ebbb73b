package unnamed;

/**
 * A window of count items starting at offset. The array is kept by reference, and neither bound is
 * checked against its length.
 */
public class SegmentSlice {
    private Encodable[] items;
    private int offset;
    private int count;

    public SegmentSlice(Encodable[] items, int offset, int count) {
        this.items = items;
        this.offset = offset;
        this.count = count;
    }

    public Encodable[] getItems() {
        return items;
    }

    public int getOffset() {
        return offset;
    }

    public int getCount() {
        return count;
    }
}
