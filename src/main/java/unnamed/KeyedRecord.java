package unnamed;

import net.pelnotix.android.pricemix.shared.utility.Logger;

import java.util.StringTokenizer;

/**
 * Implements Encodable through serialize. The class holds no locks, and parse and every setter
 * write the fields in place.
 */
public class KeyedRecord implements Encodable {

    /**
     * Text fields use null as "not set". serialize skips a null one, and parse never stores null
     * because a literal null value is skipped.
     */
    private String address = null;
    private String owner = null;
    private String category = null;
    private String channel = null;
    private String route = null;
    private String title = null;
    private String description = null;
    private String mark = null;
    private String group = null;
    private String tag = null;
    private String name = null;
    private String label = null;
    private String port = null;
    private String suffix = null;
    private String location = null;
    private String code = null;
    private String alias = null;
    private String token = null;
    private String contact = null;
    private String host = null;
    private String sourceCode = null;
    private String targetCode = null;
    private String accountName = null;
    private String region = null;
    private String detailText = null;
    private String remark = null;
    /**
     * Most numeric fields start at -1, the marker serialize treats as "not set", so a real value
     * of -1 can't be sent. For example, setQuantity(-1) gives the same text as never calling it.
     */
    private double weight = -1;
    /**
     * bid and ask are filled only by parse (keys 159 and 7720 for bid, 7021 and 7716 for ask) or
     * by their setters; serialize has no pair for either.
     */
    private double bid = -1;
    private double ask = -1;
    private long timestamp = -1;
    private int quantity = -1;
    private int lotSize = -1;
    private double price = -1;
    private long orderId = -1;
    private String comment = null;
    private long sequence = -1;
    /**
     * flagA and flagB use the char 0 as "not set"; parse stores only the first character of a
     * value.
     */
    private char flagA = 0;
    private char flagB = 0;
    private double amount = -1;
    private long serialNumber = -1;
    private int status = -1;
    private int level = -1;
    private int rank = -1;
    private double rate = -1;
    private int count = -1;
    private long startTime = -1;
    private long endTime = -1;
    /**
     * mode counts as unset while it holds 'X', so 'X' itself is never written out; any other char,
     * including 0, is.
     */
    private char mode = 'X';
    private long expiry = -1;
    private int batchSize = -1;
    private double ratio = -1;
    private int version = -1;
    private long limit = -1;
    private int priority = -1;
    private double score = -1;
    private double offset = -1;
    private long duration = -1;
    private double baseValue = -1;
    private int index = -1;
    private long cycleLength = -1;
    private long pendingCount = -1;
    private long retryCount = -1;
    private long finalTime = -1;
    private long deadline = -1;
    private int width = -1;
    private int height = -1;
    private int depth = -1;
    private long interval = -1;
    private double tolerance = -1;
    private double threshold = -1;
    private String summary = null;
    private String reference = null;
    private int flags = -1;
    private String detail = null;
    private int attempts = -1;
    /**
     * These doubles default to 0 instead of -1, and serialize uses other checks for some of them.
     * margin is written when nonzero, while total, minimum, maximum and average are written when
     * >= 0, so their default 0 is always written.
     */
    private double fee = 0;
    private double buffer = 0;
    private double penalty = 0;
    private double total = 0;
    private double margin = 0;
    private int stage = 0;
    private double spread = 0;
    private String prefix = null;
    /**
     * slot defaults to 0 and is written when >= 0, so every serialize output carries a 7643 pair
     * unless a negative slot was set.
     */
    private int slot = 0;
    private double minimum = 0;
    private double maximum = 0;
    private double average = 0;
    private double reserve = 0;
    private String identity = null;
    /**
     * snapshot starts at -1 and is written only when >= 0, so it is absent until set; any negative
     * value, not only -1, counts as unset.
     */
    private long snapshot = -1;
    private String scheme = null;
    /**
     * layer, like slot, defaults to 0 and is written when >= 0, so a 1489 pair appears unless
     * layer is negative.
     */
    private int layer = 0;
    private String notes = null;
    private String origin = null;
    /**
     * kind uses 0 as unset. serialize writes it whenever it is nonzero, so a negative kind is
     * still written.
     */
    private int kind = 0;
    /**
     * bias is filled by parse under keys 7098 and 7723 or by setBias, but serialize has no pair
     * for it.
     */
    private double bias = -1;

    // Кодирование заданных полей в строку пар номер=значение
    @Override
    public String serialize() {
        // Pairs are appended in this block order, not in key order. parse does not depend on
        // order, so reordering blocks changes the text but not what it decodes to.
        StringBuilder sb = new StringBuilder();
        if( label != null ){
            sb.append(11);
            sb.append("=");
            sb.append(label);
        }
        // Each later pair is prefixed with the separator, so label "A" and weight 2.5 give 11=A,
        // the separator, then 12=2.5. A double goes through Double.toString, so 3 prints as 3.0
        // and very large or small values use E notation such as 1.0E7, which Double.parseDouble
        // reads back.
        if( weight != -1 ){
            sb.append("\u001d");
            sb.append(12);
            sb.append("=");
            sb.append(weight);
        }
        // timestamp is written under 14, and startTime and endTime under 110 and 111. Each number
        // used here must match its case in parse, or the value will not come back.
        if( timestamp != -1 ){
            sb.append("\u001d");
            sb.append(14);
            sb.append("=");
            sb.append(timestamp);
        }
        // Text values are appended as they are. A value containing the separator would split into
        // extra pairs on parse, and one containing = would be cut at it (except detailText), so
        // callers must keep those characters out.
        if( sourceCode != null ){
            sb.append("\u001d");
            sb.append(15);
            sb.append("=");
            sb.append(sourceCode);
        }
        if( targetCode != null ){
            sb.append("\u001d");
            sb.append(17);
            sb.append("=");
            sb.append(targetCode);
        }
        if( quantity != -1 ){
            sb.append("\u001d");
            sb.append(20);
            sb.append("=");
            sb.append(quantity);
        }
        if( lotSize != -1 ){
            sb.append("\u001d");
            sb.append(21);
            sb.append("=");
            sb.append(lotSize);
        }
        if( price != -1 ){
            sb.append("\u001d");
            sb.append(31);
            sb.append("=");
            sb.append(price);
        }
        if( orderId != -1 ){
            sb.append("\u001d");
            sb.append(32);
            sb.append("=");
            sb.append(orderId);
        }
        if( comment != null ){
            sb.append("\u001d");
            sb.append(37);
            sb.append("=");
            sb.append(comment);
        }
        if( sequence != -1 ){
            sb.append("\u001d");
            sb.append(38);
            sb.append("=");
            sb.append(sequence);
        }
        // flagA is skipped while it is the char 0. Any other char is written as that one
        // character, which parse recovers with charAt(0).
        if( flagA != 0 ){
            sb.append("\u001d");
            sb.append(39);
            sb.append("=");
            sb.append(flagA);
        }
        if( flagB != 0 ){
            sb.append("\u001d");
            sb.append(40);
            sb.append("=");
            sb.append(flagB);
        }
        if( accountName != null ){
            sb.append("\u001d");
            sb.append(41);
            sb.append("=");
            sb.append(accountName);
        }
        if( amount != -1 ){
            sb.append("\u001d");
            sb.append(44);
            sb.append("=");
            sb.append(amount);
        }
        if( serialNumber != -1 ){
            sb.append("\u001d");
            sb.append(48);
            sb.append("=");
            sb.append(serialNumber);
        }
        if( status != -1 ){
            sb.append("\u001d");
            sb.append(54);
            sb.append("=");
            sb.append(status);
        }
        if( region != null ){
            sb.append("\u001d");
            sb.append(55);
            sb.append("=");
            sb.append(region);
        }
        // detailText is the one text field parse reads whole, from the first = to the end of the
        // pair, so it may contain = but not the separator.
        if( detailText != null ){
            sb.append("\u001d");
            sb.append(58);
            sb.append("=");
            sb.append(detailText);
        }
        if( level != -1 ){
            sb.append("\u001d");
            sb.append(59);
            sb.append("=");
            sb.append(level);
        }
        if( remark != null ){
            sb.append("\u001d");
            sb.append(60);
            sb.append("=");
            sb.append(remark);
        }
        if( rank != -1 ){
            sb.append("\u001d");
            sb.append(63);
            sb.append("=");
            sb.append(rank);
        }
        if( rate != -1 ){
            sb.append("\u001d");
            sb.append(99);
            sb.append("=");
            sb.append(rate);
        }
        if( count != -1 ){
            sb.append("\u001d");
            sb.append(103);
            sb.append("=");
            sb.append(count);
        }
        if( startTime != -1 ){
            sb.append("\u001d");
            sb.append(110);
            sb.append("=");
            sb.append(startTime);
        }
        if( endTime != -1 ){
            sb.append("\u001d");
            sb.append(111);
            sb.append("=");
            sb.append(endTime);
        }
        if( address != null ){
            sb.append("\u001d");
            sb.append(126);
            sb.append("=");
            sb.append(address);
        }
        // mode is compared with 'X' rather than -1 or 0 because 'X' is its field default.
        if( mode != 'X' ){
            sb.append("\u001d");
            sb.append(150);
            sb.append("=");
            sb.append(mode);
        }
        if( expiry != -1 ){
            sb.append("\u001d");
            sb.append(151);
            sb.append("=");
            sb.append(expiry);
        }
        if( owner != null ){
            sb.append("\u001d");
            sb.append(167);
            sb.append("=");
            sb.append(owner);
        }
        if( category != null ){
            sb.append("\u001d");
            sb.append(200);
            sb.append("=");
            sb.append(category);
        }
        if( batchSize != -1 ){
            sb.append("\u001d");
            sb.append(201);
            sb.append("=");
            sb.append(batchSize);
        }
        if( ratio != -1 ){
            sb.append("\u001d");
            sb.append(202);
            sb.append("=");
            sb.append(ratio);
        }
        if( channel != null ){
            sb.append("\u001d");
            sb.append(205);
            sb.append("=");
            sb.append(channel);
        }
        if( route != null ){
            sb.append("\u001d");
            sb.append(207);
            sb.append("=");
            sb.append(route);
        }
        if( notes != null ){
            sb.append("\u001d");
            sb.append(1541);
            sb.append("=");
            sb.append(notes);
        }
        if( title != null ){
            sb.append("\u001d");
            sb.append(7000);
            sb.append("=");
            sb.append(title);
        }
        if( version != -1 ){
            sb.append("\u001d");
            sb.append(7002);
            sb.append("=");
            sb.append(version);
        }
        if( description != null ){
            sb.append("\u001d");
            sb.append(7003);
            sb.append("=");
            sb.append(description);
        }
        if( limit != -1 ){
            sb.append("\u001d");
            sb.append(7004);
            sb.append("=");
            sb.append(limit);
        }
        if( mark != null ){
            sb.append("\u001d");
            sb.append(7005);
            sb.append("=");
            sb.append(mark);
        }
        if( priority != -1 ){
            sb.append("\u001d");
            sb.append(7006);
            sb.append("=");
            sb.append(priority);
        }
        if( score != -1 ){
            sb.append("\u001d");
            sb.append(7007);
            sb.append("=");
            sb.append(score);
        }
        if( group != null ){
            sb.append("\u001d");
            sb.append(7012);
            sb.append("=");
            sb.append(group);
        }
        if( offset != -1 ){
            sb.append("\u001d");
            sb.append(7014);
            sb.append("=");
            sb.append(offset);
        }
        if( tag != null ){
            sb.append("\u001d");
            sb.append(7017);
            sb.append("=");
            sb.append(tag);
        }
        // duration is written twice with the same value, under 73 here and under 7067 next. parse
        // maps both keys back to duration, so reading either or both yields the same field.
        if( duration != -1 ){
            sb.append("\u001d");
            sb.append(73);
            sb.append("=");
            sb.append(duration);
        }
        if( duration != -1 ){
            sb.append("\u001d");
            sb.append(7067);
            sb.append("=");
            sb.append(duration);
        }
        if( baseValue != -1 ){
            sb.append("\u001d");
            sb.append(6);
            sb.append("=");
            sb.append(baseValue);
        }
        if( name != null ){
            sb.append("\u001d");
            sb.append(1);
            sb.append("=");
            sb.append(name);
        }
        if( index != -1 ){
            sb.append("\u001d");
            sb.append(7023);
            sb.append("=");
            sb.append(index);
        }
        if( cycleLength != -1 ){
            sb.append("\u001d");
            sb.append(7024);
            sb.append("=");
            sb.append(cycleLength);
        }
        if( pendingCount != -1 ){
            sb.append("\u001d");
            sb.append(7025);
            sb.append("=");
            sb.append(pendingCount);
        }
        if( retryCount != -1 ){
            sb.append("\u001d");
            sb.append(7026);
            sb.append("=");
            sb.append(retryCount);
        }
        if( location != null ){
            sb.append("\u001d");
            sb.append(7027);
            sb.append("=");
            sb.append(location);
        }
        if( finalTime != -1 ){
            sb.append("\u001d");
            sb.append(7031);
            sb.append("=");
            sb.append(finalTime);
        }
        if( deadline != -1 ){
            sb.append("\u001d");
            sb.append(7040);
            sb.append("=");
            sb.append(deadline);
        }
        if( code != null ){
            sb.append("\u001d");
            sb.append(7100);
            sb.append("=");
            sb.append(code);
        }
        if( width != -1 ){
            sb.append("\u001d");
            sb.append(7104);
            sb.append("=");
            sb.append(width);
        }
        if( alias != null ){
            sb.append("\u001d");
            sb.append(7105);
            sb.append("=");
            sb.append(alias);
        }
        if( height != -1 ){
            sb.append("\u001d");
            sb.append(7107);
            sb.append("=");
            sb.append(height);
        }
        if( depth != -1 ){
            sb.append("\u001d");
            sb.append(7167);
            sb.append("=");
            sb.append(depth);
        }
        if( token != null ){
            sb.append("\u001d");
            sb.append(8350);
            sb.append("=");
            sb.append(token);
        }
        if( interval != -1 ){
            sb.append("\u001d");
            sb.append(7050);
            sb.append("=");
            sb.append(interval);
        }
        if( contact != null ){
            sb.append("\u001d");
            sb.append(7029);
            sb.append("=");
            sb.append(contact);
        }
        if( tolerance != -1 ){
            sb.append("\u001d");
            sb.append(7030);
            sb.append("=");
            sb.append(tolerance);
        }
        if( threshold != -1 ){
            sb.append("\u001d");
            sb.append(7066);
            sb.append("=");
            sb.append(threshold);
        }
        if( reference != null ){
            sb.append("\u001d");
            sb.append(7032);
            sb.append("=");
            sb.append(reference);
        }
        if( flags != -1 ){
            sb.append("\u001d");
            sb.append(7214);
            sb.append("=");
            sb.append(flags);
        }
        if( detail != null ){
            sb.append("\u001d");
            sb.append(7020);
            sb.append("=");
            sb.append(detail);
        }
        if( summary != null ){
            sb.append("\u001d");
            sb.append(7054);
            sb.append("=");
            sb.append(summary);
        }
        if( attempts != -1 ){
            sb.append("\u001d");
            sb.append(7076);
            sb.append("=");
            sb.append(attempts);
        }
        // margin is skipped only when exactly 0, so a negative margin such as -1.5 is written,
        // unlike the fields that use the -1 marker.
        if( margin != 0 ){
            sb.append("\u001d");
            sb.append(7019);
            sb.append("=");
            sb.append(margin);
        }
        if(host != null){
            sb.append("\u001d");
            sb.append(7423);
            sb.append("=");
            sb.append(host);
        }
        if( port != null ){
            sb.append("\u001d");
            sb.append(7408);
            sb.append("=");
            sb.append(port);
        }
        // The >= 0 checks for slot, minimum, maximum, average, total and layer mean their defaults
        // are written. A fresh record serializes to exactly the separator-joined pairs 7643=0,
        // 370=0.0, 7678=0.0, 300=0.0, 7008=0.0 and 1489=0, with a leading separator because label
        // is null.
        if( slot >= 0 ){
            sb.append("\u001d");
            sb.append(7643);
            sb.append("=");
            sb.append(slot);
        }
        if( minimum >= 0 ){
            sb.append("\u001d");
            sb.append(370);
            sb.append("=");
            sb.append(minimum);
        }
        if( maximum >= 0 ){
            sb.append("\u001d");
            sb.append(7678);
            sb.append("=");
            sb.append(maximum);
        }
        if( average >= 0 ){
            sb.append("\u001d");
            sb.append(300);
            sb.append("=");
            sb.append(average);
        }
        if( total >= 0 ){
            sb.append("\u001d");
            sb.append(7008);
            sb.append("=");
            sb.append(total);
        }
        if( identity != null ){
            sb.append("\u001d");
            sb.append(7635);
            sb.append("=");
            sb.append(identity);
        }
        // snapshot, unlike its neighbours, starts at -1, so it is left out until a value of 0 or
        // more is set.
        if( snapshot >= 0 ){
            sb.append("\u001d");
            sb.append(7084);
            sb.append("=");
            sb.append(snapshot);
        }
        if( scheme != null ){
            sb.append("\u001d");
            sb.append(322);
            sb.append("=");
            sb.append(scheme);
        }
        if( layer >= 0 ){
            sb.append("\u001d");
            sb.append(1489);
            sb.append("=");
            sb.append(layer);
        }
        if( origin != null ){
            sb.append("\u001d");
            sb.append(7018);
            sb.append("=");
            sb.append(origin);
        }
        // kind is written only when nonzero, so both positive and negative values appear.
        if( kind != 0 ){
            sb.append("\u001d");
            sb.append(7631);
            sb.append("=");
            sb.append(kind);
        }
        // The result is empty only if slot, minimum, maximum, average, total and layer were all
        // set negative and every other field is at its unset marker.
        return sb.toString();
    }

    // Декодирование строки пар номер=значение в поля
    public void parse( String data ) {
        // Splits the input into pairs on the separator. StringTokenizer merges runs of separators
        // and skips empty pieces, so leading, trailing or doubled separators produce no pair. An
        // empty string decodes to nothing and changes no field, while null makes the tokenizer
        // constructor throw NullPointerException outside the try below.
        StringTokenizer tokenizer = new StringTokenizer(
                data,
                "\u001d");
        while(tokenizer.hasMoreTokens()){
            // The try wraps one pair at a time, so a pair that fails is logged and the loop goes
            // on to the next. Fields set by earlier pairs keep their new values.
            try {
                String current = tokenizer.nextToken();
                // Splits one pair on =. Empty pieces are skipped here too, so =5 reads 5 as the
                // key and, having no value, is ignored; 12= has no value and is ignored as well.
                StringTokenizer level2 = new StringTokenizer(current,"=");

                if (level2.hasMoreTokens()) {
                    // The key is trimmed before Integer.parseInt, so " 12 " works. A non-numeric
                    // key throws NumberFormatException, which is caught below.
                    int itf = Integer.parseInt(level2.nextToken().trim());
                    if (level2.hasMoreTokens()) {
                        // Only the second token is kept, so a value containing = is cut: 37=a=b
                        // stores comment as a. Surrounding spaces are trimmed, so "11= x " stores
                        // x.
                        String value = level2.nextToken().trim();
                        // The field keeps whatever it held before, so a literal null in the input
                        // cannot clear a field; only the matching setter can.
                        if (value.equals("null")) {
                            // Значение null пропускается
                            continue;
                        }
                        // Keys with no case are ignored. If a key appears twice, the later pair
                        // wins. Several keys share a field: 73 and 7067 both set duration, 159 and
                        // 7720 set bid, 7021 and 7716 set ask, and 7098 and 7723 set bias.
                        switch (itf) {
                            case 1: name = value; break;
                            // A numeric value that fails to parse, such as 6=abc, throws
                            // NumberFormatException; the field keeps its old value and the
                            // exception is logged.
                            case 6: baseValue = Double.parseDouble(value); break;
                            case 11: label = value; break;
                            case 12: weight = Double.parseDouble(value); break;
                            case 14: timestamp = Long.parseLong(value); break;
                            case 15: sourceCode = value; break;
                            case 17: targetCode = value; break;
                            // Integer.parseInt rejects decimals and values outside int range, so
                            // 20=1.5 or 20=3000000000 leave quantity unchanged and are logged.
                            case 20: quantity = Integer.parseInt(value); break;
                            case 21: lotSize = Integer.parseInt(value); break;
                            case 31: price = Double.parseDouble(value); break;
                            case 32: orderId = Long.parseLong(value); break;
                            case 37: comment = value; break;
                            case 38: sequence = Long.parseLong(value); break;
                            // Only the first character is stored, so 39=AB sets flagA to A. A
                            // value made only of spaces trims to empty, and charAt(0) then throws
                            // StringIndexOutOfBoundsException, which is logged.
                            case 39: flagA = value.charAt(0); break;
                            case 40: flagB = value.charAt(0); break;
                            case 41: accountName = value; break;
                            case 44: amount = Double.parseDouble(value); break;
                            case 48: serialNumber = Long.parseLong(value); break;
                            case 54: status = Integer.parseInt(value); break;
                            case 55: region = value; break;
                            case 58:
                                // Следует сохранить отрезок целиком, в отличие от аналогичных остальных
                                // от равно до конца строки
                                detailText = current.substring(current.indexOf('=')+1); break;
                            case 59: level = Integer.parseInt(value); break;
                            case 60: remark = value; break;
                            case 63: rank = Integer.parseInt(value); break;
                            // duration is reached by both 73 and 7067, matching the two pairs
                            // serialize writes for it.
                            case 73: duration = Long.parseLong(value); break;
                            case 99: rate = Double.parseDouble(value); break;
                            case 103: count = Integer.parseInt(value); break;
                            case 110: startTime = Long.parseLong(value); break;
                            case 111: endTime = Long.parseLong(value); break;
                            case 126: address = value; break;
                            case 150: mode = value.charAt(0); break;
                            case 151: expiry = Long.parseLong(value); break;
                            // bid has no pair in serialize; it is filled here and by key 7720
                            // below.
                            case 159: bid = Double.parseDouble(value); break;
                            case 167: owner = value; break;
                            case 200: category = value; break;
                            case 201: batchSize = Integer.parseInt(value); break;
                            case 202: ratio = Double.parseDouble(value); break;
                            case 205: channel = value; break;
                            case 207: route = value; break;
                            // These cases go through setters instead of assigning the field
                            // directly. The setters here only assign, so the effect is the same as
                            // a direct store.
                            case 300: setAverage(Double.parseDouble(value)); break;
                            case 322: setScheme(value); break;
                            case 370: setMinimum(Double.parseDouble(value)); break;
                            case 1489: setLayer(Integer.parseInt(value)); break;
                            case 1541: notes = value; break;
                            case 7000: title = value; break;
                            case 7002: version = Integer.parseInt(value); break;
                            case 7003: description = value; break;
                            case 7004: limit = Long.parseLong(value); break;
                            case 7005: mark = value; break;
                            case 7006: priority = Integer.parseInt(value); break;
                            case 7007: score = Double.parseDouble(value); break;
                            case 7008: setTotal(Double.parseDouble(value)); break;
                            // fee is read here, but serialize writes no 7009 pair, so it is filled
                            // only through this case or setFee.
                            case 7009: fee = Double.parseDouble(value); break;
                            case 7012: group = value; break;
                            case 7014: offset = Double.parseDouble(value); break;
                            case 7017: tag = value; break;
                            case 7018: setOrigin(value); break;
                            case 7019: margin = Double.parseDouble(value); break;
                            case 7020: detail = value; break;
                            // ask is set by 7021 and again by 7716, so whichever appears later in
                            // the input wins.
                            case 7021: ask = Double.parseDouble(value); break;
                            case 7023: index = Integer.parseInt(value); break;
                            case 7024: cycleLength = Long.parseLong(value); break;
                            case 7025: pendingCount = Long.parseLong(value); break;
                            case 7026: retryCount = Long.parseLong(value); break;
                            case 7027: location = value; break;
                            case 7029: contact = value; break;
                            case 7030: tolerance = Double.parseDouble(value); break;
                            case 7031: finalTime = Long.parseLong(value); break;
                            case 7032: reference = value; break;
                            case 7040: deadline = Long.parseLong(value); break;
                            case 7050: interval = Long.parseLong(value); break;
                            case 7054: summary = value; break;
                            case 7066: threshold = Double.parseDouble(value); break;
                            case 7067: duration = Long.parseLong(value); break;
                            case 7076: attempts = Integer.parseInt(value); break;
                            case 7084: setSnapshot(Long.parseLong(value)); break;
                            case 7098: setBias(Double.parseDouble(value)); break;
                            case 7100: code = value; break;
                            case 7104: width = Integer.parseInt(value); break;
                            case 7105: alias = value; break;
                            case 7107: height = Integer.parseInt(value); break;
                            case 7167: depth = Integer.parseInt(value); break;
                            case 7214: flags = Integer.parseInt(value); break;
                            case 7408: port = value; break;
                            case 7423: host = value; break;
                            case 7631: setKind(Integer.parseInt(value)); break;
                            case 7635: setIdentity(value); break;
                            case 7643: setSlot(Integer.parseInt(value)); break;
                            case 7678: setMaximum(Double.parseDouble(value)); break;
                            case 7716: ask = Double.parseDouble(value); break;
                            case 7720: bid = Double.parseDouble(value); break;
                            case 7723: setBias(Double.parseDouble(value)); break;
                            case 8350: token = value; break;
                        }
                    }
                }
            }
            catch(Exception ex){
                // Any exception from one pair, including NumberFormatException and
                // StringIndexOutOfBoundsException from the cases above, is logged, and the loop
                // continues with the next pair.
                Logger.logException(ex);
            }
        }
    }

    /**
     * Passing null drops the label pair, and serialize's output then starts with a separator.
     */
    public void setLabel(String label) {
        this.label = label;
    }

    public void setWeight(double weight) {
        this.weight = weight;
    }

    public void setTimestamp(long timestamp) {
        this.timestamp = timestamp;
    }

    public void setSourceCode(String sourceCode) {
        this.sourceCode = sourceCode;
    }

    public void setTargetCode(String targetCode) {
        this.targetCode = targetCode;
    }

    public void setQuantity(int quantity) {
        this.quantity = quantity;
    }

    public void setLotSize(int lotSize) { this.lotSize = lotSize; }

    public void setPrice(double price) {
        this.price = price;
    }

    public void setOrderId(long orderId) {
        this.orderId = orderId;
    }

    public void setComment(String comment) {
        this.comment = comment;
    }

    public void setSequence( long sequence ) {
        this.sequence = sequence;
    }

    /**
     * Setting the char 0 removes flagA from the output, as 0 is its unset value.
     */
    public void setFlagA(char flagA) {
        this.flagA = flagA;
    }

    public void setFlagB(char flagB) {
        this.flagB = flagB;
    }

    public void setAccountName(String accountName) {
        this.accountName = accountName;
    }

    public void setAmount(double amount) {
        this.amount = amount;
    }

    public void setSerialNumber(long serialNumber) {
        this.serialNumber = serialNumber;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public void setRegion(String region) {
        this.region = region;
    }

    /**
     * detailText may hold = because parse reads it from the first = to the end of its pair, but it
     * must not contain the separator character.
     */
    public void setDetailText(String detailText) { this.detailText = detailText; }

    public void setLevel(int level) {
        this.level = level;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    public void setRank(int rank) {
        this.rank = rank;
    }

    public void setRate(double rate) {
        this.rate = rate;
    }

    public void setCount(int count) {
        this.count = count;
    }

    public void setStartTime(long startTime) {
        this.startTime = startTime;
    }

    public void setEndTime(long endTime) {
        this.endTime = endTime;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    /**
     * Setting 'X' makes serialize omit mode; any other char is written as a single character.
     */
    public void setMode(char mode) {
        this.mode = mode;
    }

    public void setExpiry(long expiry) {
        this.expiry = expiry;
    }

    public void setOwner(String owner) {
        this.owner = owner;
    }

    public void setCategory(String category) {
        this.category = category;
    }

    public void setBatchSize(int batchSize) {
        this.batchSize = batchSize;
    }

    public void setRatio(double ratio) {
        this.ratio = ratio;
    }

    public void setChannel(String channel) {
        this.channel = channel;
    }

    public void setRoute(String route) {
        this.route = route;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setVersion(int version) {
        this.version = version;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public void setLimit(long limit) {
        this.limit = limit;
    }

    public void setMark(String mark) {
        this.mark = mark;
    }

    public void setPriority(int priority) {
        this.priority = priority;
    }

    public void setScore(double score) {
        this.score = score;
    }

    public void setGroup(String group) {
        this.group = group;
    }

    public void setOffset(double offset) {
        this.offset = offset;
    }

    public void setTag(String tag) {
        this.tag = tag;
    }

    /**
     * serialize writes this value under both 73 and 7067.
     */
    public void setDuration(long duration) {
        this.duration = duration;
    }

    public void setBaseValue(double baseValue) {
        this.baseValue = baseValue;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setIndex(int index) {
        this.index = index;
    }

    public void setCycleLength(long cycleLength) {
        this.cycleLength = cycleLength;
    }

    public void setPendingCount(long pendingCount) {
        this.pendingCount = pendingCount;
    }

    public void setRetryCount(long retryCount) {
        this.retryCount = retryCount;
    }

    public void setFinalTime(long finalTime) {
        this.finalTime = finalTime;
    }

    public void setDeadline(long deadline) {
        this.deadline = deadline;
    }

    public void setInterval(long interval) {
        this.interval = interval;
    }

    /**
     * bid is filled only here and by parse; serialize has no pair for it.
     */
    public void setBid(double bid) {
        this.bid = bid;
    }

    public void setAsk(double ask) {
        this.ask = ask;
    }

    /**
     * Returns -1 until bid is set by setBid or by parse keys 159 or 7720.
     */
    public double getBid() {
        return bid;
    }

    public double getAsk() {
        return ask;
    }

    /**
     * Returns -1 when no timestamp was set or parsed.
     */
    public long getTimestamp(){
        return timestamp;
    }

    public long getOrderId() {
        return orderId;
    }

    public long getSequence() {
        return sequence;
    }

    public String getComment() {
        return comment;
    }

    public double getWeight() {
        return weight;
    }

    public void setToken(String token) {
        this.token = token;
    }

    /**
     * fee starts at 0, not -1, and parse fills it from key 7009.
     */
    public void setFee(double fee) {
        this.fee = fee;
    }

    public void setBuffer(double buffer) {
        this.buffer = buffer;
    }

    public void setPenalty(double penalty) {
        this.penalty = penalty;
    }

    /**
     * serialize writes total whenever it is 0 or more, so 0 is sent but any negative total is
     * dropped.
     */
    public void setTotal(double total) {
        this.total = total;
    }

    /**
     * A margin of exactly 0 is left out of serialize's output.
     */
    public void setMargin(double margin) {
        this.margin = margin;
    }

    public void setStage(int stage) {
        this.stage = stage;
    }

    public void setSpread(double spread) {
        this.spread = spread;
    }

    public void setPrefix(String prefix) {
        this.prefix = prefix;
    }

    public void setSuffix(String suffix) {
        this.suffix = suffix;
    }

    /**
     * A negative slot is the only way to keep the 7643 pair out of serialize's output.
     */
    public void setSlot(int slot) {
        this.slot = slot;
    }

    public void setMinimum(double minimum) {
        this.minimum = minimum;
    }

    public void setMaximum(double maximum) {
        this.maximum = maximum;
    }

    public void setAverage(double average) {
        this.average = average;
    }

    public void setIdentity(String identity) {
        this.identity = identity;
    }

    /**
     * snapshot is written only when it is 0 or more.
     */
    public void setSnapshot(long snapshot) {
        this.snapshot = snapshot;
    }

    public void setScheme(String scheme) {
        this.scheme = scheme;
    }

    /**
     * Same rule as slot: only a negative layer leaves out the 1489 pair.
     */
    public void setLayer(int layer) {
        this.layer = layer;
    }

    public void setNotes(String notes) {
        this.notes = notes;
    }

    public void setOrigin(String origin) {
        this.origin = origin;
    }

    public void setKind(int kind) {
        this.kind = kind;
    }

    /**
     * bias starts at -1 and can also come from parse keys 7098 or 7723; serialize never writes it.
     */
    public void setBias(double bias) {
        this.bias = bias;
    }

    public void setDetail(String detail) {
        this.detail = detail;
    }

    public void setAttempts(int attempts) {
        this.attempts = attempts;
    }

    public void setReference(String reference) {
        this.reference = reference;
    }

    public void setContact(String contact) {
        this.contact = contact;
    }

    public void setTolerance(double tolerance) {
        this.tolerance = tolerance;
    }

    public void setThreshold(double threshold) {
        this.threshold = threshold;
    }

    public void setDepth(int depth) {
        this.depth = depth;
    }

    public void setLocation(String location) {
        this.location = location;
    }

    public void setSummary(String summary) {
        this.summary = summary;
    }

    /**
     * Returns null when neither setName nor a 1 pair supplied a name.
     */
    public String getName() {
        return name;
    }

    public double getBaseValue() {
        return baseValue;
    }

    public int getIndex() {
        return index;
    }

    public long getCycleLength() {
        return cycleLength;
    }

    public String getLocation() {
        return location;
    }

    public long getFinalTime() {
        return finalTime;
    }

    public String getDetail() {
        return detail;
    }

    /**
     * Returns 0 when unset, unlike most numeric getters here, which return -1.
     */
    public double getFee() {
        return fee;
    }

    public double getTotal() {
        return total;
    }

    public double getMargin() {
        return margin;
    }

    public String getHost() {
        return host;
    }

    public void setHost(String host) {
        this.host = host;
    }

    public void setPort(String port) {
        this.port = port;
    }

    public int getStage() {
        return stage;
    }

    public double getSpread() {
        return spread;
    }

    public String getPrefix() {
        return prefix;
    }

    public String getSuffix() {
        return suffix;
    }

    /**
     * Returns 0 by default, and that 0 is also what serialize writes for a slot never set.
     */
    public int getSlot() {
        return slot;
    }

    public double getAverage() {
        return average;
    }

    public String getScheme() {
        return scheme;
    }

    public double getBias() {
        return bias;
    }

    public String getOrigin() {
        return origin;
    }

    /**
     * 0 means unset; serialize writes any other value.
     */
    public int getKind() {
        return kind;
    }

    public String getLabel() {
        return label;
    }

    public String getSourceCode() {
        return sourceCode;
    }

    public String getAccountName() {
        return accountName;
    }

    /**
     * Returns the char 0 when unset.
     */
    public char getFlagA() {
        return flagA;
    }

    public char getFlagB() {
        return flagB;
    }

    public String getAddress() {
        return address;
    }

    public String getRegion() {
        return region;
    }

    /**
     * Returns the text after the first = of its pair exactly as received, without trimming.
     */
    public String getDetailText() {
        return detailText;
    }

    public int getLevel() {
        return level;
    }

    public String getRemark() {
        return remark;
    }

    public int getRank() {
        return rank;
    }

    public double getRate() {
        return rate;
    }

    public int getCount() {
        return count;
    }

    public long getStartTime() {
        return startTime;
    }

    public long getEndTime() {
        return endTime;
    }

    public double getAmount() {
        return amount;
    }

    public int getStatus() {
        return status;
    }

    public String getRoute() {
        return route;
    }

    public String getOwner() {
        return owner;
    }

    public String getTitle() {
        return title;
    }

    public String getDescription() {
        return description;
    }

    public String getMark() {
        return mark;
    }

    /**
     * Returns -1 when unset, so a real score of -1 can't be told apart from a missing one.
     */
    public double getScore() {
        return score;
    }
}
