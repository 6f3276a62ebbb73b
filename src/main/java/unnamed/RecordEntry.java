/*
 * Carries one record of string and int attributes and converts it to and from tag=value entries
 * separated by U+001D. serialize writes a fixed subset of fields, each under its own numeric tag,
 * and skips null strings and ints equal to -1. deserialize accepts a wider set of tags. Tag 7024
 * starts a new SessionInfo2 item that later item tags fill in, so the order of entries matters.
 * description, offset, limit, enabled, extra and the items can be read by deserialize but are not
 * written by serialize.
 */
package unnamed;

import net.pelnotix.android.pricemix.shared.utility.Logger;

import java.util.ArrayList;
import java.util.StringTokenizer;

public class RecordEntry implements Encodable {
  // Fields
  private int position;
  private String name;
  private String code;
  private String title;
  private String author;
  private String description;
  private String url;
  private String label;
  /**
   * depth and size start at 0, while serialize skips only -1, so they are written even when never
   * set. count, offset, limit and rank use -1 as their unset value.
   */
  private int depth = 0;
  private int size = 0;
  private int count = -1;
  private int offset = -1;
  private int limit = -1;
  private int rank = -1;
  private String ref;
  private boolean enabled = false;
  private String extra = null;
  /**
   * Filled by addItem, which deserialize calls for each tag-7024 entry. getItems returns this same
   * list, so changes made by callers show here.
   */
  private ArrayList<SessionInfo2> items = new ArrayList<>();

  public void setPosition(int position) {
    this.position = position;
  }

  @Override
  public String serialize() {
    StringBuilder stringBuilder = new StringBuilder();
    // Name is written first with no leading separator. If name is null the output starts with
    // U+001D, which StringTokenizer skips as an empty token on reading.
    if (name != null) {
      stringBuilder.append(1);
      stringBuilder.append("=");
      stringBuilder.append(name);
    }
    if (title != null) {
      stringBuilder.append("\u001d");
      stringBuilder.append(120);
      stringBuilder.append("=");
      stringBuilder.append(title);
    }
    if (depth != -1) {
      stringBuilder.append("\u001d");
      stringBuilder.append(33);
      stringBuilder.append("=");
      stringBuilder.append(depth);
    }
    if (author != null) {
      stringBuilder.append("\u001d");
      stringBuilder.append(40);
      stringBuilder.append("=");
      stringBuilder.append(author);
    }
    if (size != -1) {
      stringBuilder.append("\u001d");
      stringBuilder.append(41);
      stringBuilder.append("=");
      stringBuilder.append(size);
    }
    if (url != null) {
      stringBuilder.append("\u001d");
      stringBuilder.append(60);
      stringBuilder.append("=");
      stringBuilder.append(url);
    }
    if (label != null) {
      stringBuilder.append("\u001d");
      stringBuilder.append(42);
      stringBuilder.append("=");
      stringBuilder.append(label);
    }
    if (ref != null) {
      stringBuilder.append("\u001d");
      stringBuilder.append(116);
      stringBuilder.append("=");
      stringBuilder.append(ref);
    }
    if (count != -1) {
      stringBuilder.append("\u001d");
      stringBuilder.append(1071);
      stringBuilder.append("=");
      stringBuilder.append(count);
    }
    if (code != null) {
      stringBuilder.append("\u001d");
      stringBuilder.append(1192);
      stringBuilder.append("=");
      stringBuilder.append(code);
    }
    // position has no initializer, so it is 0 and is written unless it was set to -1.
    if (position != -1) {
      stringBuilder.append("\u001d");
      stringBuilder.append(1336);
      stringBuilder.append("=");
      stringBuilder.append(position);
    }
    // rank is written only when it is 0 or more, so any negative value, not just -1, is left out.
    if (rank > -1) {
      stringBuilder.append("\u001d");
      stringBuilder.append(170);
      stringBuilder.append("=");
      stringBuilder.append(rank);
    }
    return stringBuilder.toString();
  }

  public void setDepth(int depth) {
    this.depth = depth;
  }

  public void setName(String name) {
    this.name = name;
  }

  public void addItem(SessionInfo2 sessionInfo) {
    this.items.add(sessionInfo);
  }

  public void setEnabled(boolean enabled) {
    this.enabled = enabled;
  }

  public void setSize(int size) {
    this.size = size;
  }

  public void setTitle(String title) {
    this.title = title;
  }

  public boolean isEnabled() {
    return enabled;
  }

  public ArrayList<SessionInfo2> getItems() {
    return items;
  }

  public void setCount(int count) {
    this.count = count;
  }

  public void setAuthor(String author) {
    this.author = author;
  }

  public int getCount() {
    return count;
  }

  public void setOffset(int offset) {
    this.offset = offset;
  }

  public void setUrl(String url) {
    this.url = url;
  }

  public String getName() {
    return name;
  }

  public void setLimit(int limit) {
    this.limit = limit;
  }

  public void setLabel(String label) {
    this.label = label;
  }

  public String getTitle() {
    return title;
  }

  public void setRef(String ref) {
    this.ref = ref;
  }

  public int getDepth() {
    return depth;
  }

  public void setRank(int rank) {
    this.rank = rank;
  }

  public void setCode(String code) {
    this.code = code;
  }

  public String getAuthor() {
    return author;
  }

  public void setDescription(String description) {
    this.description = description;
  }

  public int getSize() {
    return size;
  }

  public void setExtra(String extra) {
    this.extra = extra;
  }

  public String getUrl() {
    return url;
  }

  public void deserialize(String serialize) {
    StringTokenizer recordTokenizer = new StringTokenizer(serialize, "\u001d");
    // The item that the item-level tags 2, 355, 356 and 357 apply to. It stays null until the
    // first 7024 entry, and those tags are dropped until then.
    SessionInfo2 sessionInfo = null;
    while (recordTokenizer.hasMoreTokens()) {
      try {
        String token = recordTokenizer.nextToken();
        StringTokenizer entryTokenizer = new StringTokenizer(token, "=");
        int key = Integer.parseInt(entryTokenizer.nextToken().trim());
        // An entry with nothing after the = sign, such as 33=, is skipped whole and keeps the
        // field's current value.
        if (entryTokenizer.hasMoreTokens()) {
          // The value is all text after the first = sign, so it may itself contain =. The literal
          // text null stands for a null field.
          String value = token.substring(token.indexOf('=') + 1).trim();
          if (value.equals("null")) {
            value = null;
          }
          switch (key) {
            case 1:
              setName(value);
              // The name doubles as the code until a code is known
              if (code == null) {
                // A 1192 entry read before tag 1 keeps its code here, while one read after tag 1
                // overwrites the copy of the name.
                setCode(value);
              }
              break;
            case 2:
              if (value != null) {
                if (sessionInfo != null) {
                  sessionInfo.setOwner(value);
                }
              }
              break;
            case 33:
              // Int tags parse the value directly, so a null value or a non-number throws, is
              // logged, and leaves the field unchanged.
              setDepth(Integer.parseInt(value));
              break;
            case 40:
              setAuthor(value);
              break;
            case 41:
              setSize(Integer.parseInt(value));
              break;
            case 60:
              setUrl(value);
              break;
            case 42:
              setLabel(value);
              break;
            case 116:
              setRef(value);
              break;
            case 120:
              setTitle(value);
              break;
            case 170:
              if (value != null) {
                setRank(Integer.parseInt(value));
              }
              break;
            case 1164:
              setOffset(Integer.parseInt(value));
              break;
            case 1167:
              setLimit(Integer.parseInt(value));
              break;
            case 1071:
              setCount(Integer.parseInt(value));
              break;
            case 1192:
              if (value != null) {
                setCode(value);
              }
              break;
            case 982:
              if (value != null) {
                // enabled becomes true only for the exact value 2. For example, 982=1 or 982=true
                // sets it false.
                setEnabled(value.equals("2"));
              }
              break;
            case 7024:
              if (value != null) {
                // Each 7024 entry adds a new item stamped with its value as a long. The item is
                // added before the number is parsed, so a bad number still leaves an empty item in
                // the list.
                sessionInfo = new SessionInfo2();
                addItem(sessionInfo);
                sessionInfo.setTimestamp(Long.parseLong(value));
              }
              break;
            case 6004:
              if (value != null) {
                setExtra(value);
              }
              break;
            case 357:
              if (value != null) {
                if (sessionInfo != null) {
                  sessionInfo.setKey(value);
                }
              }
              break;
            case 356:
              if (value != null) {
                if (sessionInfo != null) {
                  sessionInfo.setFileName(value);
                }
              }
              break;
            case 355:
              if (value != null) {
                if (sessionInfo != null) {
                  sessionInfo.setLabel(value);
                }
              }
              break;
            case 1336:
              setPosition(Integer.parseInt(value));
              break;
            case 274:
              if (value != null) {
                setDescription(value);
              }
              break;
          }
        }

      } catch (Exception e) {
        // Errors are handled per entry: after logging, the loop goes on with the next token.
        Logger.a(e);
      }

    }
  }

  public String getLabel() {
    return label;
  }

  public int getOffset() {
    return offset;
  }

  public int getLimit() {
    return limit;
  }

  public String getCode() {
    return code;
  }

  public int getPosition() {
    return position;
  }

  public String getDescription() {
    return description;
  }

  public int getRank() {
    return rank;
  }

  public String getExtra() {
    return extra;
  }
}
