/*
 * Loads, describes and submits rights records for the current session user. requestRights sends a
 * NestedMessage built from session data. A reply with result code 121 reaches notifyListeners,
 * which passes the children to setRights; that fills the shared list and then tells the callback
 * whether it is loaded or empty. submitRight sends a record unchanged, and getRightsText turns a
 * status number into a string resource.
 */
package unnamed;

import java.util.ArrayList;

import net.pelnotix.android.pricemix.shared.businessentities.Stock;

/**
 * This Manager handles the rights operation & notifies the controller with
 * relevant information about it.
 */
public class RightsManager extends RequestDispatcher {

    private FragmentListener listener;

    private static RightsManager instance;
    private ArrayList<NestedMessage> rights;
    /**
     * Changed only by setLoaded; nothing in this class sets it when a reply arrives.
     */
    private boolean loaded = false;
    private RightsCallback callback;

    private RightsManager() {
        super();
        rights = new ArrayList<>();
        super.status = 57;
    }

    public static RightsManager getInstance() {
        if (instance == null)
            instance = new RightsManager();
        return instance;
    }

    /**
     * Maps statuses 1 to 9 to text from the app's string resources; any other value, such as 0 or
     * 10, gives null.
     */
    public String getRightsText(int status) {
        switch (status) {
            case 1:
                return AppResources2.getInstance().getAppContext().getResources().getString(R.string.rights_pending);
            case 2:
                return AppResources2.getInstance().getAppContext().getResources().getString(R.string.rights_verify);
            case 3:
                return AppResources2.getInstance().getAppContext().getResources().getString(R.string.rights_l1);
            case 4:
                return AppResources2.getInstance().getAppContext().getResources().getString(R.string.rights_l2);
            case 5:
                return AppResources2.getInstance().getAppContext().getResources().getString(R.string.rights_canceled);
            case 6:
                return AppResources2.getInstance().getAppContext().getResources().getString(R.string.rights_rejected);
            case 7:
                return AppResources2.getInstance().getAppContext().getResources().getString(R.string.rights_approve);
            case 8:
                return AppResources2.getInstance().getAppContext().getResources().getString(R.string.rights_sent_to_exchange);
            case 9:
                return AppResources2.getInstance().getAppContext().getResources().getString(R.string.rights_reversed);
            default:
                return null;
        }
    }

    public void setCallback(RightsCallback callback) {
        this.callback = callback;
    }

    public void setListener(FragmentListener l) {
        listener = l;
    }

    @Override
    public void notifyListeners(Object argument) {
        if (argument instanceof ResponseEnvelope) {
            ResponseEnvelope env = (ResponseEnvelope) argument;
            // setCallback must have been called before such a reply arrives, because the callback
            // is used here without a null check. An empty or missing item array skips the callback
            // entirely.
            if (env.getHeader().getResultCode() == 121) {
                Encodable[] items = env.getItems();
                if (items != null && items.length > 0) {
                    NestedMessage rec = (NestedMessage) items[0];
                    setRights(rec.getChildren());
                    if (!rights.isEmpty()) {
                        callback.onLoaded();
                    } else {
                        callback.onEmpty();
                    }
                }
            }
        }
        // Listeners are notified for every argument, after the rights list has been updated.
        super.notifyListeners(argument);
    }

    /**
     * Requests the list of rights
     *
     * @param status - The status
     */
    public void requestRights(String status, String userArea) {
        // Carries the session key and user name from TradeSession along with the requested status
        // and user area.
        NestedMessage nReq = new NestedMessage();
        nReq.setReference(TradeSession.getInstance2().getSessionKey());
        nReq.setPrefix(status);
        nReq.setSuffix(userArea);
        nReq.setExtra(TradeSession.getInstance2().getUserName());
        Encodable[] records = {nReq};
        SegmentSlice slice = new SegmentSlice(records, 10, 21);
        super.sendRequest(slice);
    }

    /**
     * Clears the current list first. Each record gets its owner from the stock found under
     * "kind~note~level", or "-" when the stock has no index name. The records passed in are
     * changed in place.
     */
    public void setRights(ArrayList<NestedMessage> rights) {
        this.rights.clear();
        for (int i = 0; i < rights.size(); i++) {
            NestedMessage record = rights.get(i);
            Stock stock = CodeTable.getInstance().loadStock(record.getKind() + "~" + record.getNote() + "~" + record.getLevel(), true);
            record.setOwner(stock.indexName != null ? stock.indexName : "-");
            this.rights.add(record);
        }

    }

    public void submitRight(NestedMessage listRecord) {
        // The record goes out exactly as given; nothing here fills in session fields.
        Encodable[] records = {listRecord};
        SegmentSlice slice = new SegmentSlice(records, 13, 17);
        super.sendRequest(slice);
    }

    public void setLoaded(boolean loaded) {
        this.loaded = loaded;
    }

    /**
     * Returns the stored list itself; setRights clears and refills that same object, so a
     * reference obtained earlier follows later replies.
     */
    public ArrayList<NestedMessage> getRights() {
        return rights;
    }

    public boolean isLoaded() {
        return loaded;
    }

    public FragmentListener getListener() {
        return listener;
    }
}
