package unnamed;

import java.text.SimpleDateFormat;
import java.util.Date;

import net.pelnotix.android.pricemix.shared.utility.Logger;

public class TextCodec
{
    private static char charAt(String value, int position) {
        return (position < value.length()) ? value.charAt(position) : (char)65535;
    }

    /**
     * Formats a byte as two lowercase hex digits; masking after the shift handles negative bytes,
     * so (byte) 0xAB gives "ab".
     */
    public static String toHex(byte value) {
        final char[] hex = {
            '0', '1', '2', '3', '4', '5', '6', '7', '8', '9', 'a', 'b', 'c', 'd',
            'e', 'f'
        };

        final char[] out = new char[] { hex[(value >> 4) & 0x0f], hex[value & 0x0f] };


        return new String(out);
    }

    /**
     * Formats a char as four hex digits, high byte first, so 'A' gives "0041".
     */
    public static String toHex(char value) {
        return toHex((byte) (value >>> 8)) + toHex((byte) (value & 0xff));
    }

    public static String unescape(String string) {
        char next;
        String hexBuffer = "";
        // The output never grows past the input, since each step writes no more characters than it
        // reads.
        char[] chars = new char[string.length()];
        boolean unicode = false;
        final int length = string.length();
        int o = 0;
        int s = 0;

        while (s < length) {
            char c = charAt(string, s++);

            if (c == '\\') {
                next = charAt(string, s++);

                if (next == 'u') {
                    //Make sure we have sufficient length
                    if (length - s >= 4) {
                        chars[o] = parseHexChar(string.substring(s, (s += 4)));
                        // The first two hex digits prefix the character pairs that follow.
                        hexBuffer = string.substring(s - 4, (s - 2));


                        unicode = true;
                        ++o;
                    } else {
                        // An escape with fewer than four characters left is copied as written,
                        // together with the rest of the string.
                        chars[o++] = '\\';
                        chars[o++] = 'u';

                        while (s < length) {
                            chars[o++] = string.charAt(s++);
                        }

                        s = length;

                        unicode = true;
                    }
                } else if (next == -1) {
                    break;
                } else {
                    // A backslash not followed by 'u' is written as is, and stepping back lets the
                    // next character be read normally.
                    chars[o++] = '\\';
                    s--;
                }
            } else {
                if (unicode) {
                    //Make sure we have sufficient length
                    if (length - (s - 1) >= 2) {
                        String hex = hexBuffer + string.substring(s - 1, (s += 2 - 1));
                        chars[o++] = parseHexChar(hex);
                    } else {
                        next = charAt(string, s++);

                        if (next == -1) {
                            break;
                        }
                    }
                } else {
                    chars[o++] = c;
                }
            }
        }

        return new String(chars, 0, o);
    }

    /**
     * Returns null, after logging, when the formatter cannot parse the text.
     */
    public static Date parseDate(String date, SimpleDateFormat dateFormatter) {
        Date date2 = null;

        try {
            date2 = (Date) dateFormatter.parse(date);
        } catch (Exception c) {
            Logger.logException(c);
        }

        return date2;
    }

    /**
     * Maps one byte to a base-64 digit. Non-negative bytes subtract 62, so '>' is 0 and 'A' is 3,
     * while negative bytes add 128.
     */
    public static byte decodeDigit(byte digit) {
        return (byte)((digit < 0) ? (digit + 128) : (digit - 62));
    }

    public static String unescapeUnicode(String value) {
        char[] chars = new char[value.length()];


        final int length = value.length();
        int o = 0;

        int s = 0;
        char c;

        while (s < length) {
            c = charAt(value, s++);

            if (c == '\\') {
                c = charAt(value, s++);

                if (c == 'u') {
                    //Make sure we have sufficient length
                    if (length - s >= 4) {
                        chars[o] = parseHexChar(value.substring(s, (s += 4)));
                        ++o;

                        continue;
                    } else {
                        chars[o++] = (char) '\\';
                        chars[o++] = (char) 'u';

                        while (s < length) {
                            chars[o++] = value.charAt(s++);
                        }

                        s = length;
                    }
                } else if (c == -1) {
                    break;
                } else {
                    chars[o++] = (char) '\\';
                    s--;
                }
            } else {
                chars[o++] = (char) c;
            }
        }

        return new String(chars, 0, o);
    }

    /**
     * Behaves exactly like parseDate.
     */
    public static Date parseDate2(String date, SimpleDateFormat dateFormatter) {
        Date date2 = null;

        try {
            date2 = (Date) dateFormatter.parse(date);
        } catch (Exception c) {
            Logger.logException(c);
        }

        return date2;
    }

    public static String escapeUnicode(String str) {
        try {
            StringBuffer SB = new StringBuffer("");
            char[] Ch = str.toCharArray();

            for (int I = 0; I < Ch.length; I++) {
                SB.append("\\u");
                SB.append(toHex(Ch[I]));
            }

            return (SB.toString());
        } catch (Exception ex) {
            Logger.logException(ex);
        }

        return (null);
    }

    /**
     * Null gives -1. For "AB", 'A' decodes to 3 and 'B' to 4, so the value is 3 + 4 × 64 = 259,
     * and "-AB" gives -259. An empty string throws from charAt(0).
     */
    public static long parseLong(String num) {
        if (num == null) {
            return (long) -1;
        }

        boolean isNegative = (num.charAt(0) == '-');

        num = isNegative ? num.substring(1) : num;

        byte[] value = num.getBytes();

        long retVal = 0;

        // Each byte is one base-64 digit, least significant first.
        for (int w = 0; w < value.length; ++w) {
            if (w == 0) {
                retVal = decodeDigit(value[w]);
            } else {
                byte digit = value[w];

                retVal += ((long) (decodeDigit(digit)) * ((long) Math.pow(64, (double) w)));
            }
        }

        return isNegative ? (0 - retVal) : retVal;
    }

    /**
     * The part before '.' is decoded as a whole number and the part after as a count of
     * hundredths. "A.B" gives 3 + 4/100 = 3.04, ".B" gives 0.04, and a value without '.' equals
     * parseLong.
     */
    public static double parseDouble(String num) {
        if (num == null) {
            return (double) -1;
        }

        int pos = num.indexOf(".");

        if (pos < 0) {
            return (double) parseLong(num);
        }

        double value1 = (pos > 0) ?
            (double) parseLong(num.substring(0, pos)) : (double) 0;

        // A negative whole part, or a leading '-' as in "-.B", subtracts the fraction instead, so
        // "-A.B" gives -3.04.
        if (value1 < 0 || num.charAt(0) == '-') {
            double value2 =
                ((double) parseLong(num.substring((pos + 1)))
                / (double) 100);

            return value1 - value2;
        } else {
            double value2 =
                ((double) parseLong(num.substring((pos + 1)))
                / (double) 100);

            return value1 + value2;
        }
    }

    /**
     * Reads up to four hex digits in either case. A non-hex character stops early and returns the
     * digits read so far, so "00g1" gives 0. The string needs four characters unless a non-hex one
     * ends the loop sooner.
     */
    private static char parseHexChar(String value) {
        int retVal = 0;

        for (int i = 0; i < 4; i++) {
            char ch = value.charAt(i);

            switch (ch) {
                case '0':
                case '1':
                case '2':
                case '3':
                case '4':
                case '5':
                case '6':
                case '7':
                case '8':
                case '9':
                    retVal = (retVal << 4) + ch - '0';

                    break;

                case 'a':
                case 'b':
                case 'c':
                case 'd':
                case 'e':
                case 'f':
                    retVal = (retVal << 4) + 10 + ch - 'a';

                    break;

                case 'A':
                case 'B':
                case 'C':
                case 'D':
                case 'E':
                case 'F':
                    retVal = (retVal << 4) + 10 + ch - 'A';

                    break;

                default:
                    return (char) retVal;
            }
        }

        return (char) retVal;
    }
}
