/*
 * Stores up to twelve optional descriptive strings and exchanges them as numbered tag=value pairs
 * separated by character 29. Setters fill seven fields directly; parse can set all twelve,
 * including category, subcategory, venue, start and end, which have no setter. serialize writes
 * only non-null fields, in a fixed order that differs from the parse switch order, which does not
 * matter because each tag names its field.
 */
package unnamed;

import net.pelnotix.android.pricemix.shared.utility.Logger;

import java.util.StringTokenizer;

public class ExtendedMessage implements Encodable {

    /**
     * The fields are protected, so subclasses can read and set them directly.
     */
    protected String id;

    protected String name;
    protected String type;
    protected String category;
    protected String subcategory;
    protected String kind;

    protected String venue;
    protected String group;
    protected String level;
    protected String rank;
    protected String start;
    protected String end;

    @Override
    public String serialize() {
        StringBuilder buffer = new StringBuilder();
        // name comes first with no leading separator and every later field is preceded by
        // character 29, so when name is null the output begins with a separator, which
        // StringTokenizer skips as an empty token on parse.
        if (name != null) {
            buffer.append(116);
            buffer.append("=");
            buffer.append(name);
        }
        if (id != null) {
            buffer.append((char) 29);
            buffer.append(1);
            buffer.append("=");
            buffer.append(id);
        }
		if (type != null) {
			buffer.append((char) 29);
            buffer.append(11);
            buffer.append("=");
            buffer.append(type);
        }
        if (category != null) {
            buffer.append((char) 29);
            buffer.append(46);
            buffer.append("=");
            buffer.append(category);
        }
        if (subcategory != null) {
            buffer.append((char) 29);
            buffer.append(47);
            buffer.append("=");
            buffer.append(subcategory);
        }
        if (start != null) {
            buffer.append((char) 29);
            buffer.append(73);
            buffer.append("=");
            buffer.append(start);
        }
        if (end != null) {
            buffer.append((char) 29);
            buffer.append(74);
            buffer.append("=");
            buffer.append(end);
        }
        if (venue != null) {
            buffer.append((char) 29);
            buffer.append(126);
            buffer.append("=");
            buffer.append(venue);
        }
        if (kind != null) {
            buffer.append((char) 29);
            buffer.append(3);
            buffer.append("=");
            buffer.append(kind);
        }
        if (group != null) {
            buffer.append((char) 29);
            buffer.append(2);
            buffer.append("=");
            buffer.append(group);
        }
        if (level != null) {
            buffer.append((char) 29);
            buffer.append(13);
            buffer.append("=");
            buffer.append(level);
        }
        if (rank != null) {
            buffer.append((char) 29);
            buffer.append(19);
            buffer.append("=");
            buffer.append(rank);
        }
        // With every field null the result is an empty string.
        return buffer.toString();
    }

    public void setGroup(String group) {
        this.group = group;
    }

    public void setKind(String kind) {
        this.kind = kind;
    }

    public void setType(String type) {
        this.type = type;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setLevel(String level) {
        this.level = level;
    }

    public void setRank(String rank) {
        this.rank = rank;
    }

    public void parse(String value) {
        // parse does not clear fields first, so tags absent from value leave earlier values in
        // place, and calling it twice merges both inputs.
        StringTokenizer tokenizer = new StringTokenizer(value, "" + (char) 29);

        while (tokenizer.hasMoreTokens()) {
            try {
                String tag = tokenizer.nextToken();
                StringTokenizer inner = new StringTokenizer(tag, "=");
                // Example: "116=Foo Bar" gives tag 116 and data "Foo Bar"; a value holding '='
                // such as "1=a=b" keeps only "a" because the inner tokenizer splits on every '='.
                int id = Integer.parseInt(inner.nextToken().trim());
                String data = inner.nextToken().trim();
                // The literal text null is stored as a null field rather than as a four-letter
                // string.
                if (data.equals("null")) {
                    data = null;
                }

                switch (id) {
                    case 1: this.id = data; break;
                    case 2: this.group = data; break;
                    case 3: this.kind = data; break;
                    case 11: this.type = data; break;
                    case 13: this.level = data; break;
                    case 19: this.rank = data; break;
                    case 46: this.category = data; break;
                    case 47: this.subcategory = data; break;
					case 73: this.start = data; break;
					case 74: this.end = data; break;
                    case 116: this.name = data; break;
                    case 126: this.venue = data; break;
                }

            } catch (Exception e) {
                // A bad tag number or a tag without a value is logged and skipped; the remaining
                // tags are still read.
                Logger.logException(e);
            }
        }
    }
}
