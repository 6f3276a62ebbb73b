package unnamed;

import net.pelnotix.android.pricemix.shared.utility.Logger;

import java.util.StringTokenizer;

public class PriceBlock implements Encodable{
    /**
     * Stays null until decode meets a handled tag, so getPriceData can return null after decoding
     * a message with none.
     */
    private PriceData priceData = null;

    @Override
    public String encode() {
        StringBuilder sb = new StringBuilder();
        if(priceData != null) {
            // -1 is the unset marker from PriceData, so a real price of exactly -1 is also left
            // out.
            if(priceData.getBid() != -1){
                sb.append(1155);
                sb.append("=");
                sb.append(priceData.getBid());
                sb.append("\u001D");
            }
            if(priceData.getAsk() != -1){
                sb.append(1160);
                sb.append("=");
                sb.append(priceData.getAsk());
                sb.append("\u001D");
            }
            if(priceData.getLast() != -1){
                sb.append(366);
                sb.append("=");
                sb.append(priceData.getLast());
                sb.append("\u001D");
            }
            if(priceData.getName() != null){
                sb.append(1161);
                sb.append("=");
                sb.append(priceData.getName());
                sb.append("\u001D");
            }
            
        }
        return sb.toString();
    }

    public void decode(String message) {
        StringTokenizer token = new StringTokenizer(message, "\u001D");
        while (token.hasMoreTokens()) {
            try {
                // Defaults to "null" so a field with a tag but no value, such as "366=", is
                // skipped by the check below instead of failing.
                String value = "null";
                String field = token.nextToken(); 
                StringTokenizer fieldToken = new StringTokenizer(field, "=");
                // A field with no tag text, such as "=", makes nextToken throw; the catch logs it
                // and decoding continues with the next field.
                int tag = Integer.parseInt(fieldToken.nextToken().trim());
                if (fieldToken.hasMoreElements()) {
                    value = fieldToken.nextToken().trim();
                }
                if (value.equals("null")) {
                    continue;
                }
                switch(tag) {
                    // Tag 60 only makes sure priceData exists without setting anything, so a
                    // message holding just 60 yields a PriceData with all defaults.
                    case 60:{
                        if(priceData == null){
                            priceData = new PriceData();
                        }
                        break;
                    }
                    // 79 and 1155 both set the bid, so if both appear the later one wins.
                    case 79:
                    case 1155: {
                        if(priceData == null){
                            priceData = new PriceData();
                        }
                        priceData.setBid(Double.parseDouble(value));
                        break;
                    }
                    case 279: {
                        // The PriceData is created before parsing, so "279=abc" still leaves a
                        // PriceData behind, with close at its default of 0, after the parse
                        // failure is logged.
                        if(priceData == null){
                            priceData = new PriceData();
                        }
                        priceData.setClose(Double.parseDouble(value));
                        break;
                    }
                    case 325:{
                        if(priceData == null){
                            priceData = new PriceData();
                        }
                        priceData.setName(value);
                        break;
                    }
                    case 366:{
                        if(priceData == null){
                            priceData = new PriceData();
                        }
                        priceData.setLast(Double.parseDouble(value));
                        break;
                    }
                    case 368:{
                        if(priceData == null){
                            priceData = new PriceData();
                        }
                        priceData.setChange(Double.parseDouble(value));
                        break;
                    }
                    case 390:{
                        if(priceData == null){
                            priceData = new PriceData();
                        }
                        priceData.setHigh(Double.parseDouble(value));
                        break;
                    }
                    case 520:{
                        if(priceData == null){
                            priceData = new PriceData();
                        }
                        priceData.setLow(Double.parseDouble(value));
                        break;
                    }
                    case 1093:{
                        if(priceData == null){
                            priceData = new PriceData();
                        }
                        priceData.setOpen(Double.parseDouble(value));
                        break;
                    }
                    case 1160:{
                        if(priceData == null){
                            priceData = new PriceData();
                        }
                        priceData.setAsk(Double.parseDouble(value));
                        break;
                    }
                    case 1621: {
                        if(priceData == null){
                            priceData = new PriceData();
                        }
                        priceData.setVolume(Double.parseDouble(value));
                        break;
                    }
                    case 1786: {
                        if(priceData == null){
                            priceData = new PriceData();
                        }
                        priceData.setRate(Double.parseDouble(value));
                        break;
                    }
                    case 1890: {
                        if(priceData == null){
                            priceData = new PriceData();
                        }
                        priceData.setWeight(Double.parseDouble(value));
                        break;
                    }
                    case 1897: {
                        if(priceData == null){
                            priceData = new PriceData();
                        }
                        // Integer.parseInt rejects "2.0", so such a level field is logged and
                        // skipped.
                        priceData.setLevel(Integer.parseInt(value));
                        break;
                    }
                }
            }catch(Exception e){
                Logger.a(e);
            }
        }
    }
    
    /**
     * Returns the held instance; since priceData is created only once, later decode calls keep
     * updating the object the caller already has.
     */
    public PriceData getPriceData() {
        return priceData;
    }
}
