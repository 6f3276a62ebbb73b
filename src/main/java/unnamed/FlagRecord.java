/*
 * Carries thirteen byte codes, each bound to one numeric tag, and converts them to and from text
 * made of tag=value pairs separated by U+001D. serialize writes each field that is not -1 in a
 * fixed order, and parse reads such text and assigns the fields whose tags it knows. A value of -1
 * is the only way to keep a field out of the output.
 */
package unnamed;

import net.pelnotix.android.pricemix.shared.utility.Logger;

import java.util.StringTokenizer;

public class FlagRecord implements Encodable {

    /**
     * Fields start at Java's default 0, not -1, so a new instance writes all thirteen tags with
     * value 0 until parse sets some of them to -1.
     */
    private byte priority;  //1101;
    private byte riskLevel; //1102;
    private byte cycleCode; //1103;
    private byte dayCount;  //1104;
    private byte stateCode; //1105;
    private byte lotCode;   //1106;
    private byte marketCode; // 7953;
    private byte boardCode; // 7950;
    private byte sessionCode; // 7951;
    private byte phaseCode; //7952;
    private byte reserveCode; // 7955;
    private byte closeCode; // 7956;
    private byte orderKind; // 1108;
    @Override
    public String serialize() {
        // Each pair ends with the separator, so a non-empty result always ends in U+001D. Tags
        // come out in the order below, not numerically; for example, 7953 comes before 7950.
        StringBuilder b = new StringBuilder();
        if (priority != -1) {
            b.append(1101);
            b.append("=");
            b.append(priority);
            b.append("\u001d");
        }
        if (riskLevel != -1) {
            b.append(1102);
            b.append("=");
            b.append(riskLevel);
            b.append("\u001d");
        }

        if (cycleCode != -1) {
            b.append(1103);
            b.append("=");
            b.append(cycleCode);
            b.append("\u001d");
        }
        if (dayCount != -1) {
            b.append(1104);
            b.append("=");
            b.append(dayCount);
            b.append("\u001d");
        }
        if (stateCode != -1) {
            b.append(1105);
            b.append("=");
            b.append(stateCode);
            b.append("\u001d");
        }
        if (lotCode != -1) {
            b.append(1106);
            b.append("=");
            b.append(lotCode);
            b.append("\u001d");
        }
        if (marketCode != -1) {
            b.append(7953);
            b.append("=");
            b.append(marketCode);
            b.append("\u001d");
        }
        if (boardCode != -1) {
            b.append(7950);
            b.append("=");
            b.append(boardCode);
            b.append("\u001d");
        }
        if (sessionCode != -1) {
            b.append(7951);
            b.append("=");
            b.append(sessionCode);
            b.append("\u001d");
        }
        if (phaseCode != -1) {
            b.append(7952);
            b.append("=");
            b.append(phaseCode);
            b.append("\u001d");
        }
        if (reserveCode != -1) {
            b.append(7955);
            b.append("=");
            b.append(reserveCode);
            b.append("\u001d");
        }

        if (closeCode != -1) {
            b.append(7956);
            b.append("=");
            b.append(closeCode);
            b.append("\u001d");
        }
        if (orderKind != -1) {
            b.append(1108);
            b.append("=");
            b.append(orderKind);
            b.append("\u001d");
        }
        return b.toString();
    }

    /**
     * Stores each known tag into its byte field. Fields whose tags are missing from the text keep
     * their previous values, so repeated calls accumulate.
     */
    public void parse(String fix) {
        // StringTokenizer skips empty tokens, so doubled or trailing separators produce no extra
        // pairs.
        StringTokenizer st = new StringTokenizer(fix, "\u001d");
        while (st.hasMoreTokens()) {
            try {
                String tag = st.nextToken();
                // Splitting on = keeps only the text between the first and any second =, so for
                // 1101=4=5 the value read is 4.
                StringTokenizer scanSt = new StringTokenizer(tag, "=");
                int key = Integer.parseInt(scanSt.nextToken().trim());
                String value = scanSt.nextToken().trim();
                // The literal text null becomes a Java null, which Byte.parseByte rejects with
                // NumberFormatException, so the field is left unchanged.
                if (value.equals("null")) {
                    value = null;
                }
                // Unknown keys match no case and are ignored, and values outside -128..127 make
                // Byte.parseByte throw. For 1104=-1, dayCount becomes -1 and serialize then omits
                // tag 1104.
                switch (key) {
                    case 1101:
                        priority = Byte.parseByte(value);
                        break;
                    case 1102:
                        riskLevel = Byte.parseByte(value);
                        break;
                    case 1103:
                        cycleCode = Byte.parseByte(value);
                        break;
                    case 1104:
                        dayCount = Byte.parseByte(value);
                        break;
                    case 1105:
                        stateCode = Byte.parseByte(value);
                        break;
                    case 1106:
                        lotCode = Byte.parseByte(value);
                        break;
                    case 7953:
                        marketCode = Byte.parseByte(value);
                        break;
                    case 7950:
                        boardCode = Byte.parseByte(value);
                        break;
                    case 7951:
                        sessionCode = Byte.parseByte(value);
                        break;
                    case 7952:
                        phaseCode = Byte.parseByte(value);
                        break;
                    case 7955:
                        reserveCode = Byte.parseByte(value);
                        break;
                    case 7956:
                        closeCode = Byte.parseByte(value);
                        break;
                    case 1108:
                        orderKind = Byte.parseByte(value);
                        break;

                }
            } catch (Exception e) {
                // Any failure in one pair, such as a non-numeric key, no value after =, or a bad
                // byte, is caught here so the loop goes on with the next pair.
                Logger.a(e);
            }
        }
    }

    public byte getRiskLevel() {
        return riskLevel;
    }

    public byte getCycleCode() {
        return cycleCode;
    }

    public byte getDayCount() {
        return dayCount;
    }

    public byte getStateCode() {
        return stateCode;
    }

    public byte getLotCode() {
        return lotCode;
    }

    public byte getMarketCode() {
        return marketCode;
    }

    public byte getBoardCode() {
        return boardCode;
    }

    public byte getPhaseCode() {
        return phaseCode;
    }

    public byte getReserveCode() {
        return reserveCode;
    }

    public byte getCloseCode() {
        return closeCode;
    }

    public byte getOrderKind() {
        return orderKind;
    }
}
