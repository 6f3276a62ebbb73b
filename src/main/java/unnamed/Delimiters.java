/*
 * Single-character separator strings built from control-character codes and shared by message
 * parsers; for example, Submarket splits message bodies on fieldDelimiter.
 */
package unnamed;

public class Delimiters {
    public static final String startMarker = Character.toString((char) 2);
    public static final String fieldDelimiter = Character.toString((char) 25);
    /**
     * Uses the same code as fieldDelimiter, so splitting on either gives identical results;
     * subItemDelimiter likewise equals itemDelimiter.
     */
    public static final String altFieldDelimiter = Character.toString((char) 25);
    public static final String groupDelimiter = Character.toString((char) 28);
    public static final String itemDelimiter = Character.toString((char) 30);
    public static final String subItemDelimiter = Character.toString((char) 30);
    public static final String keyDelimiter = Character.toString((char) 24);
    public static final String valueStart = Character.toString((char) 3);
    public static final String valueEnd = Character.toString((char) 4);
    public static final String unitDelimiter = Character.toString((char) 31);
    public static final String eofMarker = Character.toString((char) 26);
    public static final String blockEnd = Character.toString((char) 29);
    /**
     * Unlike the control codes above, this is the visible | character.
     */
    public static final String pipeDelimiter = Character.toString((char) 124);
    public static final String flagDelimiter = Character.toString((char) 18);
}
