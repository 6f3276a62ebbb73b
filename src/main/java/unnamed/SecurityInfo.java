package unnamed;

import net.pelnotix.android.pricemix.shared.utility.Logger;

import java.util.ArrayList;
import java.util.StringTokenizer;

public class SecurityInfo implements Encodable {
    private String securityId;
    private String exchange;
    private String name;
    private String displayName;
    private String shortName;
    private String isin;
    private String cusip;
    private String rawItems;
    private String header;
    /**
     * note starts empty rather than null, but a 168 field of "null" sets it to null.
     */
    private String note = "";
    /**
     * level and count stay -1 until tags 23 and 1284 parse successfully.
     */
    private int level = -1;
    private int count = -1;

    private ArrayList<DisplayOptions> displayOptions = new ArrayList<>();
    
    // Entries are separated by '|', their fields by ','; "SYS" entries are skipped
    private void parseItems(String value){
        // Each entry needs ten fields. split(",", -1) keeps trailing empty ones, so an entry ending in
        // empties still has them. A short entry throws, which stops the remaining entries in this
        // value; entries already added stay. displayOptions grows across calls while rawItems is
        // replaced. Example: "AB,1,,,,,,,1,tip" gives title AB, visible, enabled, tooltip "tip".
        rawItems = value;
        StringTokenizer token = new StringTokenizer(value, "|");
        while(token.hasMoreElements()) {
            DisplayOptions dsOptn = new DisplayOptions();
            String options[] = token.nextToken().split(",", -1);
            if(options[0] != null){
                if (options[0].equals("SYS")) {
                    continue;
                }
                else{
                    dsOptn.setTitle(options[0]);
                }
            }
            // An empty second field leaves visibility at DisplayOptions' own default, and any
            // value other than "1" sets it false.
            if(options[1] != null && !options[1].equals("")){
                dsOptn.setVisible(options[1].equals("1"));
            }
            if(options[2] != null){
                dsOptn.setSubtitle(options[2]);
            }
            if(options[3] != null){
                dsOptn.setLabel(options[3]);
            }
            if(options[4] != null){
                dsOptn.setHint(options[4]);
            }
            if(options[5] != null){
                dsOptn.setIconName(options[5]);
            }
            if(options[6] != null){
                dsOptn.setColorCode(options[6]);
            }
            if(options[7] != null){
                dsOptn.setFooter(options[7]);
            }
            // split never yields null elements, so for a ten-field entry any ninth field other
            // than "1", an empty one included, gives enabled false.
            boolean enabled = true;
            if(options[8] != null){
                enabled = options[8].equals("1");
            }

            dsOptn.setEnabled(enabled);
            if(options[9] != null){
                dsOptn.setTooltip(options[9]);
            }
            displayOptions.add(dsOptn);
        }
    }

    /**
     * Example: "Price,12" sets header "Price" and count 12. A value with no comma sets header and
     * then throws on index 1, leaving count unchanged; the exception reaches the catch in decode.
     */
    private void parseHeader(String string){
        String[] columnCount = string.split("\\,", -1);
        header = columnCount[0];
        count = Integer.parseInt(columnCount[1]);
    }

    @Override
    public String encode() {
        return null;
    }

    public void decode(String message) {
        StringTokenizer token = new StringTokenizer(message, "\u001D");
        while (token.hasMoreTokens()) {
            try{
                String field = token.nextToken();
                // A field without '=' gives index -1, so substring(0, -1) throws; a tag with
                // spaces such as " 9" fails parseInt. Both are logged and skipped.
                int index = field.indexOf("=");
                int tag = Integer.parseInt(field.substring(0, index));
                index++;
                // An empty value such as "339=" is skipped, so that field keeps its earlier value.
                if(field.substring(index).length()>0){
                    String value = field.substring(index);
                    // A "null" value still reaches the parsing cases: tag 23 then fails in
                    // parseInt, tag 1284 in split, and tag 2 after setting rawItems to null; each
                    // is logged.
                    if(value.equals("null")){
                       value = null;
                    }
                    switch (tag){
                        case 9:
                            securityId = value;
                            break;
                        case 23:
                            level = Integer.parseInt(value);
                            break;
                        case 116:
                            exchange = value;
                            break;
                        case 168:
                            note = value;
                            break;
                        case 339:
                            name = value;
                            break;
                        case 1284:
                            parseHeader(value);
                            break;
                        case 2:
                            // Entries from every tag 2 field accumulate in displayOptions, since
                            // that list is never cleared.
                            parseItems(value);
                            break;
                        case 1285:
                            shortName = value;
                            break;
                        case 1281:
                            displayName = value;
                            break;
                        case 1307:
                            isin = value;
                            break;
                        case 1308:
                            cusip = value;
                            break;
                    }
                }
            }catch(Exception e){
                Logger.a(e);
            }
        }
    }
    
    public String getExchange() {
        return exchange;
    }

    public String getName() {
        return name;
    }

    public String getRawItems() {
        return rawItems;
    }

    // A two-part value returns only its part after the comma
    public String getShortName() {
        if(shortName == null){
            return null;
        }
        // Example: "X,Y" returns "Y", while "X,Y,Z" and "X" come back whole.
        String columnArr[] = shortName.split("\\,", -1);
        if(columnArr.length == 2){
            return columnArr[1];
        }
        return shortName;
    }

    public String getIsin() {
        return isin;
    }

    public String getHeader() {
        return header;
    }

    public int getCount() {
        return count;
    }
    
}
