package unnamed;

import net.pelnotix.android.pricemix.shared.utility.Logger;

import java.util.StringTokenizer;

public class SessionFields implements Encodable{
    private String title;
    private String label;
    private String code;
    private String value;
    private int sequence = -1;

    
    @Override
    public String encode() {
        StringBuilder sb = new StringBuilder();
        if(title != null){
            sb.append(285);
            sb.append("=");
            sb.append(title);
        }
        if(label != null){
            sb.append("\u001D");
            sb.append(1);
            sb.append("=");
            sb.append(label);
        }
        if(code!=null){
            sb.append("\u001D");
            sb.append(2);
            sb.append("=");
            sb.append(code);
        }
        if(value!=null){
            sb.append("\u001D");
            sb.append(3);
            sb.append("=");
            sb.append(value);
        }
        // -1 marks an unset sequence; 0 and above are written.
        if(sequence > -1) {
            sb.append("\u001D");
            sb.append(7023);
            sb.append("=");
            sb.append(sequence);
        }
        return sb.toString();
    }

    public void setSequence(int sequence) {
        this.sequence = sequence;
    }
    
    public void setTitle(String title) {
        this.title = title;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public void setValue(String value) {
        this.value = value;
    }

    public void setLabel(String label) {
        this.label = label;
    }

    /**
     * Fields absent from the message keep their previous values, and a value is cut at the next
     * '='. A field with no value makes nextToken throw, and a 7023 of "null" fails in parseInt;
     * both are logged and the loop moves on.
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
                    case 1://Label
                        label = value;
                        break;
                    case 2: // Code
                        code = value;
                        break;
                    case 3: //Value
                        this.value = value;
                        break;
                    case 285:
                        title = value;
                        break;
                    case 7023:
                        sequence = Integer.parseInt(value);
                        break;
                }
            }catch(Exception e){
                Logger.a(e);
            }
        }
    }
    
}
