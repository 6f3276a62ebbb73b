package unnamed;

import net.pelnotix.android.pricemix.shared.utility.Logger;

import java.util.ArrayList;
import java.util.StringTokenizer;

public class ItemGroup implements Encodable{
    private String groupId;
    /**
     * Raw list whose elements are expected to be ItemEntry objects, since encode casts each one to
     * that type.
     */
    private ArrayList items = new ArrayList();

    @Override
    public String encode() {
        StringBuilder sb = new StringBuilder();
        sb.append(239);
        sb.append("=");
        sb.append(groupId);
        for(int i = 0; i < items.size(); i++) {
            ItemEntry item = (ItemEntry)items.get(i);
            sb.append("\u001D");
            sb.append(243);
            sb.append("=");
            sb.append(item.getCode());
            sb.append("\u001D");
            sb.append(244);
            sb.append("=");
            sb.append(item.getValue());
        }
        return sb.toString();
    }

    public void decode(String message) {
        StringTokenizer token = new StringTokenizer(message, "\u001D");
        // Placeholder: a 244 that comes before any 243 sets its value on this entry, which is
        // never added to the list, so that value is dropped.
        ItemEntry item = new ItemEntry();
        // The list is replaced on each decode, while groupId keeps its old value if the message
        // has no 239.
        items = new ArrayList();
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
                    case 239:
                        groupId = value;
                        break;
                    // Each 243 starts a new entry and the following 244 fills in its value, so
                    // pairs must arrive code first.
                    case 243:
                        item = new ItemEntry();
                        items.add(item);
                        item.setCode(value);
                        break;
                    case 244:
                        item.setValue(value);
                        break;
                }
            }catch(Exception e){
                Logger.a(e);
            }
        }
    }
    
}
