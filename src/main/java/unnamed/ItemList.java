/*
 * Holds an ordered list of ItemRecord objects and flattens them into one stream of tag=value pairs
 * separated by character 29, then rebuilds the list from such a stream.
 */
package unnamed;

import net.pelnotix.android.pricemix.shared.utility.Logger;

import java.util.ArrayList;
import java.util.StringTokenizer;

public class ItemList implements Encodable {

    /**
     * Raw ArrayList holding ItemRecord objects, so callers of getItems must cast each element.
     */
    private ArrayList items;

    public ItemList() {
        items = new ArrayList();
    }

    @Override
    public String serialize() {
        StringBuilder builder = new StringBuilder();
        // Items are separated by the tag delimiter, each in its own serialize form.
        for (int i = 0; i < items.size(); i++) {
            ItemRecord item = (ItemRecord) items.get(i);
            if (i > 0) {
                builder.append('\u001d');
            }
            builder.append(item.serialize());
        }
        return builder.toString();
    }

    public void parse(String value) {
        // a 112 tag starts a new item; the other tags go to the current one
        StringTokenizer tokenizer = new StringTokenizer(value, "\u001d");
        ItemRecord current = null;
        // Assigning a fresh list means a list returned earlier by getItems keeps its old contents
        // after parse.
        items = new ArrayList();

        while (tokenizer.hasMoreTokens()) {
            try {
                String tag = tokenizer.nextToken();
                StringTokenizer inner = new StringTokenizer(tag, "=");

                int id = Integer.parseInt(inner.nextToken().trim());
                String data = inner.nextToken().trim();

                if (data.equals("null")) {
                    data = null;
                }

                if (id == 112) {
                    current = new ItemRecord();
                    current.setField(id, data);
                    items.add(current);
                } else {
                    // Tags before the first 112 have no record to go to and are dropped. Example:
                    // "113=x", "112=A", "114=2" joined by character 29 yields one item titled A
                    // with weight 2.0.
                    if (current != null) {
                        current.setField(id, data);
                    }
                }

            } catch (Exception e) {
                Logger.logException(e);
            }
        }
        // current was already added when it was created, so this check finds it and adds nothing.
        if (current != null) {
            if (items.indexOf(current) == -1) {
                items.add(current);
            }
        }
    }

    public ArrayList getItems() {
        return items;
    }
}
