package unnamed;

import net.pelnotix.android.pricemix.shared.utility.Logger;

import java.util.ArrayList;
import java.util.StringTokenizer;

public class NestedMessage implements Encodable {

    private String groupId;
    private String kind;
    private String note;
    private String owner;
    private long count;
    private int depth;
    private String tag;
    private String reference;
    private long timestamp;
    private double weight;
    private double amount;
    private long totalSize;
    private long sequence;
    private String label;
    private double score;
    private String alias;
    private int level;
    private String prefix;
    private String suffix;
    private String extra;
    /**
     * Owned by this object and returned live by getChildren; entries keep the order in which their
     * tag 7 appeared in the message.
     */
    private ArrayList<NestedMessage> children = new ArrayList<NestedMessage>();

    @Override
    public String serialize() {
        StringBuilder sb = new StringBuilder();
        if (reference != null) {
            sb.append(649);
            sb.append("=");
            sb.append(reference);
        }
        if (groupId != null) {
            sb.append(6037);
            sb.append("=");
            sb.append(groupId);
        }
        if (kind != null) {
            sb.append("\u001d");
            sb.append(2);
            sb.append("=");
            sb.append(kind);
        }
        // Zero and negative counts are left out, as are amounts at or below 0 further down, so a
        // reader sees no tag at all for a value of 0.
        if (count > 0) {
            sb.append("\u001d");
            sb.append(53);
            sb.append("=");
            sb.append(count);
        }
        if (amount > 0) {
            sb.append("\u001d");
            sb.append(202);
            sb.append("=");
            sb.append(amount);
        }
        if (note != null) {
            sb.append("\u001d");
            sb.append(55);
            sb.append("=");
            sb.append(note);
        }
        if (prefix != null) {
            sb.append("\u001d");
            sb.append(46);
            sb.append("=");
            sb.append(prefix);
        }
        if (suffix != null) {
            sb.append("\u001d");
            sb.append(47);
            sb.append("=");
            sb.append(suffix);
        }
        if (extra != null) {
            sb.append("\u001d");
            sb.append(6004);
            sb.append("=");
            sb.append(extra);
        }
        return sb.toString();
    }

    public void setWeight(double weight) {
        this.weight = weight;
    }

    public void setDepth(int depth) {
        this.depth = depth;
    }

    public void setCount(long count) {
        this.count = count;
    }

    public void setReference(String reference) {
        this.reference = reference;
    }

    public String getKind() {
        return kind;
    }

    public void setAmount(double amount) {
        this.amount = amount;
    }

    public void setLevel(int level) {
        this.level = level;
    }

    public void setTimestamp(long timestamp) {
        this.timestamp = timestamp;
    }

    public void setGroupId(String groupId) {
        this.groupId = groupId;
    }

    public String getNote() {
        return note;
    }

    public void setScore(double score) {
        this.score = score;
    }

    public void setTotalSize(long totalSize) {
        this.totalSize = totalSize;
    }

    public void setKind(String kind) {
        this.kind = kind;
    }

    public String getOwner() {
        return owner;
    }

    public void setSequence(long sequence) {
        this.sequence = sequence;
    }

    public void setNote(String note) {
        this.note = note;
    }

    public long getCount() {
        return count;
    }

    public void setOwner(String owner) {
        this.owner = owner;
    }

    public int getDepth() {
        return depth;
    }

    public void setTag(String tag) {
        this.tag = tag;
    }

    public String getTag() {
        return tag;
    }

    public void setLabel(String label) {
        this.label = label;
    }

    public long getTimestamp() {
        return timestamp;
    }

    public void setAlias(String alias) {
        this.alias = alias;
    }

    public double getWeight() {
        return weight;
    }

    public void setPrefix(String prefix) {
        this.prefix = prefix;
    }

    public long getSequence() {
        return sequence;
    }

    public void setSuffix(String suffix) {
        this.suffix = suffix;
    }

    public String getLabel() {
        return label;
    }

    public void setExtra(String extra) {
        this.extra = extra;
    }

    public double getScore() {
        return score;
    }

    public void parse(String message) {
        StringTokenizer st = new StringTokenizer(message, "\u001d");
        // Placeholder that receives fields arriving before the first tag 7; it is never added to
        // children, so those values are lost unless the case also writes to this object, as tag 2
        // does.
        NestedMessage currentGroup = new NestedMessage();
        while (st.hasMoreTokens()) {
            try {
                // Starts as the literal string "null" and is never turned into a real null, so a
                // token with no value stores "null" in string fields and makes the numeric parses
                // throw.
                String value = "null";
                String token = st.nextToken();
                StringTokenizer st1 = new StringTokenizer(token, "=");
                // Because "=" is a delimiter of the inner tokenizer, "3=a=b" keeps only "a"; a
                // token whose tag is not a number throws, is logged, and parsing moves on to the
                // next token.
                int tag = Integer.parseInt(st1.nextToken().trim());
                if (st1.hasMoreElements()) {
                    value = st1.nextToken().trim();
                }
                switch (tag) {
                    case 2:
                        setKind(value);
                        currentGroup.setKind(value);
                        break;
                    case 3:
                        currentGroup.setNote(value);
                        break;
                    case 7:
                        currentGroup = new NestedMessage();
                        // The child is added before its timestamp is parsed, so "7=abc" still
                        // creates a child, left with timestamp 0, while the exception is logged.
                        children.add(currentGroup);
                        currentGroup.setTimestamp(Long.parseLong(value));
                        break;
                    case 56:
                        // Each numeric case throws on text that is not a number, including a
                        // missing value; the catch logs it and the field keeps its previous value.
                        currentGroup.setScore(Double.parseDouble(value));
                        break;
                    case 107:
                        currentGroup.setDepth(Integer.parseInt(value));
                        break;
                    case 108:
                        // Tags 108 and 602 update this object rather than the current child.
                        setTag(value);
                        break;
                    case 127:
                        currentGroup.setSequence(Long.parseLong(value));
                        break;
                    case 144:
                        currentGroup.setLabel(value);
                        break;
                    case 202:
                        currentGroup.setAmount(Double.parseDouble(value));
                        break;
                    case 303:
                        currentGroup.setLevel(Integer.parseInt(value));
                        break;
                    case 327:
                        currentGroup.setWeight(Double.parseDouble(value));
                        break;
                    case 537:
                        currentGroup.setTotalSize(Long.parseLong(value));
                        break;
                    case 602:
                        setDepth(Integer.parseInt(value));
                        break;
                    case 1079:
                        currentGroup.setAlias(value);
                        break;
                    case 6004:
                        currentGroup.setExtra(value);
                        break;
                }
            } catch (Exception ex) {
                Logger.logException(ex);
            }
        }
    }

    public ArrayList<NestedMessage> getChildren() {
        return children;
    }

    public int getLevel() {
        return level;
    }

    public double getAmount() {
        return amount;
    }

    public long getTotalSize() {
        return totalSize;
    }
}
