/*
 * Collapses an integer type code into one of 0, 2, 7, 10, 14 or 75. Each of these outputs maps to
 * itself, so applying mapType twice gives the same result as applying it once.
 */
package unnamed;

public class TypeMapper {
    public static int mapType(int t) {
        switch (t) {
            case 0:
                return 0;
            case 2:
                return 2;
            case 7:
                return 7;
            case 10:
                return 10;
            case 14:
                return 14;
            case 61:
            case 62:
            case 63:
            case 64:
            case 65:
            case 66:
            case 67:
            case 86:
                return 0;
            case 68:
            case 69:
                return 10;
            case 71:
            case 72:
            case 73:
                return 10;
            case 74:
            case 75:
            case 76:
            case 77:
            case 78:
            case 79:
            case 80:
            case 81:
            case 82:
            case 83:
            case 84:
                return 75;
            case 88:
            case 89:
            case 90:
            case 91:
                return 14;
            // Any code not listed, including the gaps 70, 85 and 87 and all negative values,
            // becomes 0.
            default:
                return 0;
        }
    }
}
