/*
 * Holds a list of OrderRecord2 objects and converts the whole list to and from one flat string of
 * tag=value entries, each followed by U+001D. serialize walks the records in order and writes each
 * non-default field under a numeric tag, opening the record with its category under tag 1.
 * deserialize applies entries in order to a current record, and starts a new one and adds it to
 * the list at each tag 1. Records are therefore told apart only by where their tag 1 entries fall.
 * Parse failures are logged per entry and do not stop the read.
 */
package unnamed;

import net.pelnotix.android.pricemix.shared.utility.Logger;

import java.util.ArrayList;
import java.util.StringTokenizer;

public class ResultList implements Encodable {
  // Fields
  private ArrayList entries = new ArrayList();

  @Override
  public String serialize() {
    StringBuilder stringBuilder = new StringBuilder();
    if (entries != null) {
      for (int i = 0; i < entries.size(); i++) {
        // Every field is written with a trailing U+001D, so the output ends with the separator. An
        // empty list gives an empty string.
        OrderRecord2 entry = (OrderRecord2) entries.get(i);
        // Tag 1 marks the start of a record on reading. A record with a null category therefore
        // has its fields merged into the record before it, or into a discarded one if it comes
        // first.
        if (entry.getCategory() != null) {
          stringBuilder.append(1);
          stringBuilder.append("=");
          stringBuilder.append(entry.getCategory());
          stringBuilder.append("\u001d");
        }
        if (entry.getRegion() != null) {
          stringBuilder.append(2);
          stringBuilder.append("=");
          stringBuilder.append(entry.getRegion());
          stringBuilder.append("\u001d");
        }
        if (entry.getVenue() != null) {
          stringBuilder.append(3);
          stringBuilder.append("=");
          stringBuilder.append(entry.getVenue());
          stringBuilder.append("\u001d");
        }
        if (entry.getAccount() != null) {
          stringBuilder.append(8356);
          stringBuilder.append("=");
          stringBuilder.append(entry.getAccount());
          stringBuilder.append("\u001d");
        }
        if (entry.getTrader() != null) {
          stringBuilder.append(83);
          stringBuilder.append("=");
          stringBuilder.append(entry.getTrader());
          stringBuilder.append("\u001d");
        }
        // Numeric fields equal to 0 or 0.0 are left out. For example, a bid price of 0.0 writes no
        // tag 7 entry, and on reading the field keeps whatever value a new OrderRecord2 has.
        if (entry.getBidPrice() != 0.0) {
          stringBuilder.append(7);
          stringBuilder.append("=");
          stringBuilder.append(entry.getBidPrice());
          stringBuilder.append("\u001d");
        }
        if (entry.getStartTime() != 0) {
          stringBuilder.append(87);
          stringBuilder.append("=");
          stringBuilder.append(entry.getStartTime());
          stringBuilder.append("\u001d");
        }
        if (entry.getEndTime() != 0) {
          stringBuilder.append(86);
          stringBuilder.append("=");
          stringBuilder.append(entry.getEndTime());
          stringBuilder.append("\u001d");
        }
        if (entry.getOpenTime() != 0) {
          stringBuilder.append(85);
          stringBuilder.append("=");
          stringBuilder.append(entry.getOpenTime());
          stringBuilder.append("\u001d");
        }
        // Quantity and lot size, tags 90 and 91, are read back with Integer.parseInt, as is level
        // under tag 237.
        if (entry.getQuantity() != 0) {
          stringBuilder.append(90);
          stringBuilder.append("=");
          stringBuilder.append(entry.getQuantity());
          stringBuilder.append("\u001d");
        }
        if (entry.getLotSize() != 0) {
          stringBuilder.append(91);
          stringBuilder.append("=");
          stringBuilder.append(entry.getLotSize());
          stringBuilder.append("\u001d");
        }
        if (entry.getHighPrice() != 0.0) {
          stringBuilder.append(84);
          stringBuilder.append("=");
          stringBuilder.append(entry.getHighPrice());
          stringBuilder.append("\u001d");
        }
        if (entry.getLowPrice() != 0.0) {
          stringBuilder.append(6);
          stringBuilder.append("=");
          stringBuilder.append(entry.getLowPrice());
          stringBuilder.append("\u001d");
        }
        if (entry.getClosePrice() != 0.0) {
          stringBuilder.append(88);
          stringBuilder.append("=");
          stringBuilder.append(entry.getClosePrice());
          stringBuilder.append("\u001d");
        }
        if (entry.getOpenPrice() != 0.0) {
          stringBuilder.append(89);
          stringBuilder.append("=");
          stringBuilder.append(entry.getOpenPrice());
          stringBuilder.append("\u001d");
        }
        if (entry.getAskPrice() != 0.0) {
          stringBuilder.append(92);
          stringBuilder.append("=");
          stringBuilder.append(entry.getAskPrice());
          stringBuilder.append("\u001d");
        }
        if (entry.getMarkPrice() != 0.0) {
          stringBuilder.append(93);
          stringBuilder.append("=");
          stringBuilder.append(entry.getMarkPrice());
          stringBuilder.append("\u001d");
        }
        if (entry.getSpread() != 0.0) {
          stringBuilder.append(94);
          stringBuilder.append("=");
          stringBuilder.append(entry.getSpread());
          stringBuilder.append("\u001d");
        }
        if (entry.getTickSize() != 0.0) {
          stringBuilder.append(95);
          stringBuilder.append("=");
          stringBuilder.append(entry.getTickSize());
          stringBuilder.append("\u001d");
        }
        // Created, updated and expiry times, tags 300 to 302, are read back with Long.parseLong.
        if (entry.getCreatedTime() != 0) {
          stringBuilder.append(300);
          stringBuilder.append("=");
          stringBuilder.append(entry.getCreatedTime());
          stringBuilder.append("\u001d");
        }
        if (entry.getUpdatedTime() != 0) {
          stringBuilder.append(301);
          stringBuilder.append("=");
          stringBuilder.append(entry.getUpdatedTime());
          stringBuilder.append("\u001d");
        }
        if (entry.getExpiryTime() != 0) {
          stringBuilder.append(302);
          stringBuilder.append("=");
          stringBuilder.append(entry.getExpiryTime());
          stringBuilder.append("\u001d");
        }
        // Status skips -1 instead of 0, so a status of 0 is still written. A status of 2 is
        // written as 303=2.
        if (entry.getStatus() != -1) {
          stringBuilder.append(303);
          stringBuilder.append("=");
          stringBuilder.append(entry.getStatus());
          stringBuilder.append("\u001d");
        }
        // String fields are appended as they are. A value holding U+001D splits into extra entries
        // on reading, while an = sign inside a value survives.
        if (entry.getComment() != null) {
          stringBuilder.append(289);
          stringBuilder.append("=");
          stringBuilder.append(entry.getComment());
          stringBuilder.append("\u001d");
        }
        if (entry.getSequence() != 0) {
          stringBuilder.append(304);
          stringBuilder.append("=");
          stringBuilder.append(entry.getSequence());
          stringBuilder.append("\u001d");
        }
        if (entry.getVersion() != 0) {
          stringBuilder.append(305);
          stringBuilder.append("=");
          stringBuilder.append(entry.getVersion());
          stringBuilder.append("\u001d");
        }
        if (entry.getFlags() != 0) {
          stringBuilder.append(306);
          stringBuilder.append("=");
          stringBuilder.append(entry.getFlags());
          stringBuilder.append("\u001d");
        }
        if (entry.getSymbol() != null) {
          stringBuilder.append(325);
          stringBuilder.append("=");
          stringBuilder.append(entry.getSymbol());
          stringBuilder.append("\u001d");
        }
        // Tags 232 to 237 are not in tag order here. Reading does not depend on the order of
        // entries within a record, only on tag 1 coming first.
        if (entry.getMargin() != 0.0) {
          stringBuilder.append(232);
          stringBuilder.append("=");
          stringBuilder.append(entry.getMargin());
          stringBuilder.append("\u001d");
        }
        if (entry.getLeverage() != 0.0) {
          stringBuilder.append(233);
          stringBuilder.append("=");
          stringBuilder.append(entry.getLeverage());
          stringBuilder.append("\u001d");
        }
        if (entry.getVolume() != 0.0) {
          stringBuilder.append(234);
          stringBuilder.append("=");
          stringBuilder.append(entry.getVolume());
          stringBuilder.append("\u001d");
        }
        if (entry.getTurnover() != 0.0) {
          stringBuilder.append(235);
          stringBuilder.append("=");
          stringBuilder.append(entry.getTurnover());
          stringBuilder.append("\u001d");
        }
        if (entry.getFee() != 0.0) {
          stringBuilder.append(444);
          stringBuilder.append("=");
          stringBuilder.append(entry.getFee());
          stringBuilder.append("\u001d");
        }
        if (entry.getRate() != 0.0) {
          stringBuilder.append(445);
          stringBuilder.append("=");
          stringBuilder.append(entry.getRate());
          stringBuilder.append("\u001d");
        }
        if (entry.getLevel() != 0) {
          stringBuilder.append(237);
          stringBuilder.append("=");
          stringBuilder.append(entry.getLevel());
          stringBuilder.append("\u001d");
        }
        if (entry.getRatio() != 0.0) {
          stringBuilder.append(236);
          stringBuilder.append("=");
          stringBuilder.append(entry.getRatio());
          stringBuilder.append("\u001d");
        }
        if (entry.getBidSize() != 0.0) {
          stringBuilder.append(1487);
          stringBuilder.append("=");
          stringBuilder.append(entry.getBidSize());
          stringBuilder.append("\u001d");
        }
        if (entry.getOfferSize() != 0.0) {
          stringBuilder.append(1488);
          stringBuilder.append("=");
          stringBuilder.append(entry.getOfferSize());
          stringBuilder.append("\u001d");
        }
        // The cap value under tag 1335 is the last field of a record, and the next record's tag 1
        // entry follows it directly.
        if (entry.getCapValue() != 0.0) {
          stringBuilder.append(1335);
          stringBuilder.append("=");
          stringBuilder.append(entry.getCapValue());
          stringBuilder.append("\u001d");
        }
      }
    }
    // Suppose there are two records with categories A and B, and only A has a bid price, of 1.5.
    // The result is 1=A, 7=1.5 and 1=B, each followed by U+001D.
    return stringBuilder.toString();
  }

  /**
   * deserialize appends to entries and never clears it, so reading the same text twice lists each
   * record twice.
   */
  public void deserialize(String serialize) {
    StringTokenizer recordTokenizer = new StringTokenizer(serialize, "\u001d");
    // A record outside the list: entries read before the first tag 1 are applied to it and then
    // lost.
    OrderRecord2 lastRecord = new OrderRecord2();
    while (recordTokenizer.hasMoreTokens()) {
      try {
        String token = recordTokenizer.nextToken();
        StringTokenizer entryTokenizer = new StringTokenizer(token, "=");
        // The tag must be a whole number. Text such as abc=1 throws here, is logged, and is
        // skipped.
        int key = Integer.parseInt(entryTokenizer.nextToken().trim());
        // An entry with no text after the = sign is treated like the value null and is skipped
        // below.
        String value = "null";
        if (entryTokenizer.hasMoreElements()) {
          // nextToken with an empty delimiter set returns the rest of the token starting at the =
          // sign, and substring(1) drops that sign, so values containing = stay whole. For 7=1.5
          // the value is 1.5.
          value = entryTokenizer.nextToken("").substring(1).trim();
        }
        // A null value is skipped and the field keeps its value, rather than being set to null as
        // RecordEntry does.
        if (value.equals("null")) {
          continue;
        }
        switch (key) {
          case 1: {
            // Each tag 1 creates and lists a new record before setting its category, so every
            // later tag goes to that record until the next tag 1.
            lastRecord = new OrderRecord2();
            entries.add(lastRecord);
            lastRecord.setCategory(value);
            break;
          }
          case 2: {
            lastRecord.setRegion(value);
            break;
          }
          case 3: {
            lastRecord.setVenue(value);
            break;
          }
          case 6: {
            lastRecord.setLowPrice(Double.parseDouble(value));
            break;
          }
          case 7: {
            lastRecord.setBidPrice(Double.parseDouble(value));
            break;
          }
          case 83: {
            lastRecord.setTrader(value);
            break;
          }
          case 84: {
            lastRecord.setHighPrice(Double.parseDouble(value));
            break;
          }
          case 85: {
            // Time tags 85 to 87 parse as int, while tags 300 to 302 parse as long. A value that
            // does not fit throws, and that field is skipped.
            lastRecord.setOpenTime(Integer.parseInt(value));
            break;
          }
          case 86: {
            lastRecord.setEndTime(Integer.parseInt(value));
            break;
          }
          case 87: {
            lastRecord.setStartTime(Integer.parseInt(value));
            break;
          }
          case 88: {
            lastRecord.setClosePrice(Double.parseDouble(value));
            break;
          }
          case 89: {
            lastRecord.setOpenPrice(Double.parseDouble(value));
            break;
          }
          case 90: {
            lastRecord.setQuantity(Integer.parseInt(value));
            break;
          }
          case 91: {
            lastRecord.setLotSize(Integer.parseInt(value));
            break;
          }
          case 92: {
            lastRecord.setAskPrice(Double.parseDouble(value));
            break;
          }
          case 93: {
            lastRecord.setMarkPrice(Double.parseDouble(value));
            break;
          }
          case 94: {
            lastRecord.setSpread(Double.parseDouble(value));
            break;
          }
          case 95: {
            lastRecord.setTickSize(Double.parseDouble(value));
            break;
          }
          case 233: {
            lastRecord.setLeverage(Double.parseDouble(value));
            break;
          }
          case 234: {
            lastRecord.setVolume(Double.parseDouble(value));
            break;
          }
          case 235: {
            lastRecord.setTurnover(Double.parseDouble(value));
            break;
          }
          case 236: {
            lastRecord.setRatio(Double.parseDouble(value));
            break;
          }
          case 237: {
            lastRecord.setLevel(Integer.parseInt(value));
            break;
          }
          case 300: {
            lastRecord.setCreatedTime(Long.parseLong(value));
            break;
          }
          case 301: {
            lastRecord.setUpdatedTime(Long.parseLong(value));
            break;
          }
          case 302: {
            lastRecord.setExpiryTime(Long.parseLong(value));
            break;
          }
          case 303: {
            lastRecord.setStatus(Integer.parseInt(value));
            break;
          }
          case 304: {
            lastRecord.setSequence(Long.parseLong(value));
            break;
          }
          case 305: {
            lastRecord.setVersion(Long.parseLong(value));
            break;
          }
          case 306: {
            lastRecord.setFlags(Long.parseLong(value));
            break;
          }
          case 444: {
            lastRecord.setFee(Double.parseDouble(value));
            break;
          }
          case 445: {
            lastRecord.setRate(Double.parseDouble(value));
            break;
          }
          // Tags such as 765, 766, 1650, 1651, 1720 and 7027 are read here but never written by
          // serialize, so they do not survive a round trip through this class.
          case 765: {
            lastRecord.setHits(Long.parseLong(value));
            break;
          }
          case 766: {
            lastRecord.setMisses(Long.parseLong(value));
            break;
          }
          case 1487: {
            lastRecord.setBidSize(Double.parseDouble(value));
            break;
          }
          case 1488: {
            lastRecord.setOfferSize(Double.parseDouble(value));
            break;
          }
          case 1650: {
            lastRecord.setStartSeq(Long.parseLong(value));
            break;
          }
          case 1651: {
            lastRecord.setEndSeq(Long.parseLong(value));
            break;
          }
          case 1720: {
            lastRecord.setMinSeq(Long.parseLong(value));
            break;
          }
          case 7027: {
            lastRecord.setSlot(Integer.parseInt(value));
            break;
          }
          case 8356: {
            lastRecord.setAccount(value);
            break;
          }
          // Tags 202, 224, 331, 601, 920, 1845 and 1853 are likewise accepted only on reading.
          case 202: {
            lastRecord.setFloor(Double.parseDouble(value));
            break;
          }
          case 224: {
            lastRecord.setNote(value);
            break;
          }
          case 232: {
            lastRecord.setMargin(Double.parseDouble(value));
            break;
          }
          case 289: {
            lastRecord.setComment(value);
            break;
          }
          case 325: {
            lastRecord.setSymbol(value);
            break;
          }
          case 331: {
            lastRecord.setBatchId(Long.parseLong(value));
            break;
          }
          case 601: {
            lastRecord.setScore(Double.parseDouble(value));
            break;
          }
          case 920: {
            lastRecord.setMaxSeq(Long.parseLong(value));
            break;
          }
          case 1335: {
            lastRecord.setCapValue(Double.parseDouble(value));
            break;
          }
          case 1845: {
            lastRecord.setRebate(Double.parseDouble(value));
            break;
          }
          case 1853: {
            lastRecord.setTier(Integer.parseInt(value));
            break;
          }
          // Unknown tags are ignored without logging.
          default:
            break;
        }
      } catch (Exception e) {
        // A parse failure costs only this entry. Earlier and later entries of the same record are
        // kept.
        Logger.a(e);
      }

    }
  }

  /**
   * Returns the list itself, not a copy, so callers share its contents and can change them.
   */
  public ArrayList getEntries() {
    return entries;
  }
}
