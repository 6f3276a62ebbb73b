package unnamed;

import net.pelnotix.android.pricemix.shared.utility.Logger;

import java.util.ArrayList;
import java.util.StringTokenizer;

public class OrderMessage3 implements Encodable{
    private long fromTime = -1;
    private long toTime = -1;
    private String tag = null;
    private String header = null;
    /**
     * Raw list whose elements are expected to be KeyedRecord objects, since encode casts each one;
     * getEntries hands out this same list.
     */
    private ArrayList entries = new ArrayList();
    /**
     * Created up front so decode can set tag 7067 on it without a null check.
     */
    private DetailRecord trailer = new DetailRecord();

    @Override
    public String encode() {
        StringBuilder sb = new StringBuilder();
        
        // Entries are written in list order, which is the order decode created them.
        if(entries != null) {
            for(int i = 0; i < entries.size(); i++) {
                KeyedRecord entry = (KeyedRecord)entries.get(i);
                sb.append("\u001D");
                sb.append(entry.serialize());
            }
        }
        if(trailer != null) {
            sb.append("\u001D");
            sb.append(trailer.encode());
        }
        
        return sb.toString();
    }

    public void decode(String message) {
        StringTokenizer token = new StringTokenizer(message, "\u001D");
        // Placeholder that is not in entries: fields arriving before the first record-opening tag
        // are set on it and are lost once a new record replaces it. Only the header side effect of
        // 7423 and the trailer label from 7067 still take effect from that prefix.
        KeyedRecord record = new KeyedRecord();
        while (token.hasMoreTokens()) {
            try{
                String field = token.nextToken();
                StringTokenizer fieldToken = new StringTokenizer(field, "=");
                // A field such as "=" yields no tokens, and one like "20=" has a tag but no value;
                // both are skipped rather than thrown on.
                if (!fieldToken.hasMoreTokens()) {
                    continue;
                }
                // A non-numeric tag fails in Integer.parseInt; the catch logs it and the loop
                // continues, so one bad field never aborts the rest of the message.
                int tag = Integer.parseInt(fieldToken.nextToken().trim());
                if (!fieldToken.hasMoreTokens()) {
                    continue;
                }
                // StringTokenizer on "=" returns only the text up to the next '=', so "60=a=b"
                // gives "a"; tag 58 reads the raw field to keep the rest.
                String value = fieldToken.nextToken().trim();
                // Unlike the other decoders here, a literal "null" leaves the field untouched
                // instead of setting it to null.
                if(value.equals("null")){
                    continue;
                }
             
                // Numeric cases parse with Double, Integer or Long as each setter needs; a parse
                // failure skips only that field after logging, leaving its earlier value on the
                // record.
                switch (tag){
                    case 1: {
                        record.setName(value);
                        break;
                    }
                    case 6: {
                        record.setBaseValue(Double.parseDouble(value));
                        break;
                    }
                    case 31: {
                        record.setPrice(Double.parseDouble(value));
                        break;
                    }
                    case 60:{
                        record.setRemark(value);
                        break;
                    }

                    // Tag 11 opens a new record only when the current one reports no title; once
                    // 7000 has titled a record, 11 labels it instead. Example: "11=A" then "11=B"
                    // gives two records, while "7000=T", "11=A", "11=B" gives one record whose
                    // label ends as B.
                    case 11:{
                        if(record.getTitle() == null) {
                            record = new KeyedRecord();
                            entries.add(record);
                        }
                        record.setLabel(value);
                        break;
                    }

                    case 7003: {
                        record.setDescription(value);
                        break;
                    }

                    // Tag 17 opens a new record only when the current one has neither title nor
                    // label, so "11=A" then "17=X" puts X on the same record, while two 17s in a
                    // row give two records.
                    case 17: {
                        if(record.getTitle() == null
                                        && record.getLabel() == null) {
                            record = new KeyedRecord();
                            entries.add(record);
                        }
                        record.setTargetCode(value);
                        break;
                    }
                    case 20:{
                        // Integer.parseInt rejects decimals, so "20=1.5" is logged and skipped and
                        // the quantity keeps its earlier value.
                        record.setQuantity(Integer.parseInt(value));
                        break;
                    }
                    case 21:{
                        record.setLotSize(Integer.parseInt(value));
                        break;
                    }
                    case 55: {
                        record.setRegion(value);
                        break;
                    }
                    case 63: {
                        record.setRank(Integer.parseInt(value));
                        break;
                    }
                    case 15:{
                        record.setSourceCode(value);;
                        break;
                    }
                    case 205:
                        record.setChannel(value);
                        break;
                    case 54:{
                        record.setStatus(Integer.parseInt(value));
                        break;
                    }
                    case 150: {
                        // Only the first character is kept. A value of spaces trims to "" and
                        // charAt throws, which is logged and skipped.
                        record.setMode(value.charAt(0));
                        break;
                    }
                    case 111:{
                        record.setEndTime(Long.parseLong(value));
                        break;
                    }
                    case 526:{
                        record.setSuffix(value);
                        break;
                    }
                    case 8350:{
                        record.setToken(value);
                        break;
                    }
                    case 14:
                    {
                        record.setTimestamp(Long.parseLong(value));
                        break;
                    }
                    
                    case 12:{
                        record.setWeight(Double.parseDouble(value));
                        break;
                    }
                    case 322:{
                        record.setScheme(value);
                        break;
                    }
                    case 37:{
                        record.setComment(value);
                        break;
                    }
                    case 7084:{
                        record.setSnapshot(Long.parseLong(value));
                        break;
                    }
                    case 7076:{
                        record.setAttempts(Integer.parseInt(value));
                        break;
                    }
                    case 7008:{
                        record.setTotal(Double.parseDouble(value));
                        break;
                    }
                    case 39:{
                        // Tags 39 and 40 follow the same first-character rule as tag 150.
                        record.setFlagA(value.charAt(0));
                        break;
                    }
                    case 40:{
                        record.setFlagB(value.charAt(0));
                        break;
                    }
                    case 7014: {
                        record.setOffset(Double.parseDouble(value));
                        break;
                    }
                    case 167: {
                        record.setOwner(value);
                        break;
                    }
                    case 200: { 
                        record.setCategory(value);
                        break;
                    }
                    case 73: {
                        record.setDuration(Long.parseLong(value));
                        break;
                    }
                    case 7030: {
                        record.setTolerance(Double.parseDouble(value));
                        break;
                    }
                    case 7005:{
                        record.setMark(value);
                        break;
                    }
                    case 7023:{
                        record.setIndex(Integer.parseInt(value));
                        break;
                    }
                    case 7009:{
                        record.setFee(Double.parseDouble(value));
                        break;
                    }
                    case 7006: {
                        record.setPriority(Integer.parseInt(value));
                        break;
                    }
                    case 7007: {
                        record.setScore(Double.parseDouble(value));
                        break;
                    }
                    case 7017: {
                        record.setTag(value);
                        break;
                    }
                    case 99: {
                        record.setRate(Double.parseDouble(value));
                        break;
                    }
                    case 207: {
                        record.setRoute(value);
                        break;
                    }
                    case 151: {
                        record.setExpiry(Long.parseLong(value));
                        break;
                    }
                    case 201: {
                        record.setBatchSize(Integer.parseInt(value));
                        break;
                    }
                    
                    case 7002: {
                        record.setVersion(Integer.parseInt(value));
                        break;
                    }
                    case 7423: {
                        // Every 7423 seen while entries is still empty overwrites header, so the
                        // last such value before the first record wins. The host is set on the
                        // current record, which before any record is the placeholder.
                        record.setHost(value);
                        // the first value seen before any entry becomes the header
                        if(entries != null && entries.isEmpty()) {
                            header = value;
                        }
                        break;
                    }
                    case 202: {
                        record.setRatio(Double.parseDouble(value));
                        break;
                    }
                    case 41: {
                        record.setAccountName(value);
                        break;
                    }
                    case 126: {
                        record.setAddress(value);
                        break;
                    }
                    case 44: {
                        record.setAmount(Double.parseDouble(value));
                        break;
                    }
                    case 7050: {
                        record.setInterval(Long.parseLong(value));
                        break;
                    }
                    case 110: {
                        record.setStartTime(Long.parseLong(value));
                        break;
                    }
                    case 32: {
                        record.setOrderId(Long.parseLong(value));
                        break;
                    }
                    case 48: {
                        record.setSerialNumber(Long.parseLong(value));
                        break;
                    }
                    case 7020: {
                        record.setDetail(value);
                        break;
                    }
                    case 7040: {
                        record.setDeadline(Long.parseLong(value));
                        break;
                    }
                    case 7066: {
                        record.setThreshold(Double.parseDouble(value));
                        break;
                    }
                    case 103: {
                        record.setCount(Integer.parseInt(value));
                        break;
                    }
                    case 58: {
                        // keeps the untrimmed text after the first '=', including any further '='
                        String detStr = field;
                        // Example: the field "58=a=b " stores "a=b " with its trailing space,
                        // where value would hold only "a"; "58=" and "58=null" never get here
                        // because of the checks above.
                        detStr = detStr.substring(detStr.indexOf('=') + 1);
                        record.setDetailText(detStr);
                        break;
                    }
                    case 7024: {
                        record.setCycleLength(Long.parseLong(value));
                        break;
                    }
                    case 7167: {
                        record.setDepth(Integer.parseInt(value));
                        break;
                    }
                    case 7025: {
                        record.setPendingCount(Long.parseLong(value));
                        break;
                    }
                    case 59: {  
                        record.setLevel(Integer.parseInt(value));
                        break;
                    }
                    case 7026: {
                        record.setRetryCount(Long.parseLong(value));
                        break;
                    }
                    case 7027: {
                        record.setLocation(value);
                        break;
                    }
                    case 7029: {
                        record.setContact(value);
                        break;
                    }
                    case 7031: {
                        record.setFinalTime(Long.parseLong(value));
                        break;
                    }
                    case 7032: {
                        record.setReference(value);
                        break;
                    }
                    // Tag 7000 opens a new record whatever the current one holds and sets its
                    // title; it is the only unconditional record start.
                    case 7000: {
                        record = new KeyedRecord();
                        entries.add(record);
                        record.setTitle(value);
                        break;
                    }
                    case 7012: {
                        record.setGroup(value);
                        break;
                    }
                    case 7054:{
                        record.setSummary(value);
                        break;
                    }
                    case 7019:{
                        record.setMargin(Double.parseDouble(value));
                        break;
                    }
                    case 7635:{
                        record.setIdentity(value);
                        break;
                    }
                    case 7408:
                        record.setPort(value);
                        break;
                    case 7720:{
                        record.setBid(Double.parseDouble(value));
                        break;
                    }
                    case 7716:{
                        record.setAsk(Double.parseDouble(value));
                        break;
                    }
                    case 7723:{
                        record.setBias(Double.parseDouble(value));
                        break;
                    }
                    case 8041:{
                        record.setPrefix(value);
                        break;
                    }
                    case 7685:{
                        record.setSpread(Double.parseDouble(value));
                        break;
                    }
                    case 7010:{
                        record.setBuffer(Double.parseDouble(value));
                        break;
                    }
                    case 7011:{
                        record.setPenalty(Double.parseDouble(value));
                        break;
                    }
                    // The one tag routed to the trailer rather than the current record, so its
                    // last value wins regardless of position.
                    case 7067:{
                        trailer.setLabel(value);
                        break;
                    }
                    case 7684:{
                        record.setStage(Integer.parseInt(value));
                        break;
                    }
                    case 38: {
                        record.setSequence(Long.parseLong(value));
                        break;
                    }
                    case 7004: {
                        record.setLimit(Long.parseLong(value));
                        break;
                    }
                }
            }catch(Exception e){
                Logger.a(e);
            }
        }
    }
    
    /**
     * Returns the live list, so changes made by the caller show up in later encode calls.
     */
    public ArrayList getEntries() {
        return entries;
    }

    /**
     * Stays null until a 7423 arrives before the first record.
     */
    public String getHeader() {
        return header;
    }
}
