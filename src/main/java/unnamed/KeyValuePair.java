/*
 * Holds one key and an optional value and converts them to and from a flat text record of
 * tag=value entries separated by the U+001D character. The key goes under tag 8132 and the value
 * under tag 8602, and deserialize reads back what serialize writes.
 */
package unnamed;

import net.pelnotix.android.pricemix.shared.utility.Logger;

import java.util.StringTokenizer;

public class KeyValuePair implements Encodable {
  // Fields
  private String key;
  private String value;

  @Override
  public String serialize() {
    StringBuilder stringBuilder = new StringBuilder();
    // The key entry is written even when key is null, as the text null, which deserialize maps
    // back to null.
    stringBuilder.append(8132);
    stringBuilder.append("=");
    stringBuilder.append(key);
    if (value != null) {
      stringBuilder.append("\u001d");
      stringBuilder.append(8602);
      stringBuilder.append("=");
      stringBuilder.append(value);
    }
    return stringBuilder.toString();
  }

  public void deserialize(String serialize) {
    StringTokenizer recordTokenizer = new StringTokenizer(serialize, "\u001d");
    while (recordTokenizer.hasMoreTokens()) {
      try {
        String token = recordTokenizer.nextToken();
        StringTokenizer entryTokenizer = new StringTokenizer(token, "=");
        // The value keeps only the text before any second = sign. A bad tag or a missing value
        // throws here, is logged, and skips just that entry.
        int key = Integer.parseInt(entryTokenizer.nextToken().trim());
        String value = entryTokenizer.nextToken().trim();
        if (value.equals("null")) {
          value = null;
        }
        switch (key) {
          case 8132: {
            this.key = value;
            break;
          }
          case 8602: {
            this.value = value;
            break;
          }
          default:
            break;
        }
      } catch (Exception e) {
        Logger.a(e);
      }
    }
  }
}
