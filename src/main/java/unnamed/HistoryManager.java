/*
 * Keeps one history list of TradeRecord objects for a single order and exchanges it with the
 * server through the inherited RequestDispatcher plumbing. The flow is: sendHistoryRequest builds
 * a TaggedMessage2 from the order and sends it; the reply reaches notifyListeners, which refills
 * the stored list when the result code is 104; getHistory then sorts that list by settlement time,
 * newest first, and returns it. The singleton owns a single list object, which is always emptied
 * or refilled in place, so every caller sees the same instance.
 */
package unnamed;

import android.content.Context;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.Hashtable;
import java.util.Locale;

/**
 * Manages the request and data of a history list
 */
public class HistoryManager extends RequestDispatcher
{

    private static HistoryManager instance;
    /**
     * Only the "DEPTH_KEY" entry is ever used; it is created in the constructor, so lookups of it
     * never return null.
     */
    private Hashtable<String, ArrayList> history;
    private Comparator<TradeRecord> historyComparator;
    
    
    private HistoryManager()
    {
        super();
        history = new Hashtable<>();
        history.put("DEPTH_KEY", new ArrayList<TradeRecord>());
        super.status = 56;
        // Sorts by settlement time, newest first: with o1 at 200 and o2 at 100, settlementTime2 <
        // settlementTime1 gives -1, so o1 comes before o2.
        historyComparator =  new Comparator(){
            public int compareTime(TradeRecord o1, TradeRecord o2)
            {
                long settlementTime2 = o2.getSettlementTimeMillis();
                long settlementTime1 = o1.getSettlementTimeMillis();
                return settlementTime2 < settlementTime1 ? -1 : settlementTime2 == settlementTime1 ? 0 : 1;
            }
            public int compare(Object o1, Object o2)
            {
                return compareTime((TradeRecord)o1, (TradeRecord)o2);
            }
        };
    }

    public static HistoryManager getInstance()
    {
        if (instance == null)
            instance = new HistoryManager();
        return instance;
    }

    /**
     * Get the sorted history list
     * 
     * @param order The order
     * @return The history list
     */
    public ArrayList getHistory(TradeRecord order)
    {
        // Sorts the stored list in place and returns that same object, not a copy. Any exception
        // during the lookup, cast or sort yields a fresh empty list instead.
        try
        {
            ArrayList list = (ArrayList<TradeRecord>) history.get("DEPTH_KEY");
            Collections.sort(list, historyComparator);
            return list;
        }
        catch (Exception ex)
        {
            return new ArrayList<>();
        }
    }

    /**
     * Request the history list for an order
     * 
     * @param order The order
     */
    public void sendHistoryRequest(TradeRecord order, Context c)
    {
        if (order == null)
            return;
        TaggedMessage2 cRecord = new TaggedMessage2();
        cRecord.setClientId(order.getClientCode());
        cRecord.setAccountId(TradeSession.getInstance2().getClientId());
        try
        {
            // The order time must parse as a long; if it does not, the catch below runs and the
            // price value is never set.
            cRecord.setPriceValue(Long.parseLong(order.getOrderTime()));
            String status;
            // A status text such as "-1" parses to a negative value, so the order key is sent
            // instead. Text that is not a number, including null, makes parseLong throw, which
            // reaches the same fallback through the catch.
            if ((Long.parseLong(order.getStatusText()) >= 0 ))
            {
                cRecord.setPriceText(order.getStatusText());
                status = order.getStatusText();
            }
            else
            {
                cRecord.setPriceText(order.getOrderKey());                
                status = order.getOrderKey();
            }
            cRecord.setSideCode(status);
        }
        catch (NumberFormatException ex)
        {
            cRecord.setPriceText(order.getOrderKey());
            cRecord.setSideCode(order.getOrderKey());
        }
        if(AppResources2.getInstance().getBrokerage(c).equals("RIC")) {
            if (order.getSettlementTimeMillis() > 0) {
                // Only for one brokerage code, and only when a settlement time exists. The time is
                // sent as a six-digit local time of day, e.g. 09:05:07 becomes "090507"; the
                // English locale keeps the digits ASCII.
                SimpleDateFormat formatter = new SimpleDateFormat("HHmmss", Locale.ENGLISH);
                String amendTime = formatter.format(new Date(order.getSettlementTimeMillis()));
                cRecord.setRemark(amendTime);
            }
        }
        Encodable[] records = {cRecord};
        SegmentSlice slice = new SegmentSlice(records, 2, 4);
        super.sendRequest(slice);
    }

    @Override
    public void notifyListeners(Object argument)
    {
        if (argument instanceof ResponseEnvelope)
        {
            ResponseEnvelope env = (ResponseEnvelope) argument;
            if (env.getHeader().getResultCode() == 104)
            {

                // Returning here also skips super.notifyListeners, so listeners are not told about
                // a result-104 envelope without items.
                if (env.getItems() == null)
                    return;
                OrderMessage3 result = (OrderMessage3) env.getItems()[0];
                ArrayList data = (ArrayList) result.getEntries();
                ArrayList items = (ArrayList<TradeRecord>) history.get("DEPTH_KEY");
                // Cleared in place so that lists already handed out by getHistory see the new
                // contents.
                items.clear();
                for (int i = data.size() - 1; i >= 0; i--)
                {
                    //we loop backwards to reverse the received order
                    KeyedRecord record = (KeyedRecord) data.get(i);
                    TradeRecord order = new TradeRecord(record);
                    items.add(order);
                }
                TradeUtils.logDebug("DM history data length : " + items.size());
            }
        }
        super.notifyListeners(argument);
    }

    /**
     * Clear the history list
     */
    public void clearHistory()
    {
        // Empties the shared list object, so any list obtained earlier from getHistory becomes
        // empty too.
        ArrayList items = (ArrayList<TradeRecord>) history.get("DEPTH_KEY");
        items.clear();
    }

}
