package unnamed;

import net.pelnotix.android.pricemix.shared.utility.Logger;

import java.util.StringTokenizer;

public class AccountRef implements Encodable{
    private String accountId;
    private String accountName;
    private String accountType;

    /**
     * A null field is written as the text "null", which decode turns back into null, so nulls
     * survive a round trip.
     */
    @Override
    public String encode() {
        return "238=" + accountId+
                "\u001D239=" + accountName+
                "\u001D16=" + accountType;  
    }

    /**
     * Fields absent from the message keep their earlier values, and unknown tags are ignored. A
     * field with no value makes nextToken throw; the catch logs it and the loop moves on to the
     * next field.
     */
    public void decode(String message) {
        StringTokenizer token = new StringTokenizer(message, "\u001D");
        while (token.hasMoreTokens()) {
            try{
                String field = token.nextToken();
                StringTokenizer fieldToken = new StringTokenizer(field, "=");
                int tag = Integer.parseInt(fieldToken.nextToken().trim());
                String value = fieldToken.nextToken().trim();
                if(value.equals("null")){
                    value = null;
                }
                switch (tag){
                    case 238:
                        accountId = value;
                        break;
                    case 239:
                        accountName = value;
                        break;
                    case 16:
                        accountType = value;
                        break;
                }
            }catch(Exception e){
                Logger.a(e);
            }
        }
    }
    
}
