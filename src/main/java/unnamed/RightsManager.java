package unnamed;

import java.util.ArrayList;

import net.pelnotix.android.pricemix.shared.businessentities.Stock;

/**
 * This Manager handles the rights operation & notifies the controller with
 * relevant information about it.
 */
public class RightsManager extends RequestDispatcher {

    private BaseActivity listener;

    private static RightsManager instance;
    private ArrayList<ListRecord> rights;
    /**
     * Changed only through setLoaded.
     */
    private boolean loaded = false;
    private RightsCallback callback;

    private RightsManager() {
        super();
        rights = new ArrayList<>();
        super.requestType = 57;
    }

    public static RightsManager getInstance() {
        if (instance == null)
            instance = new RightsManager();
        return instance;
    }

    public String getRightsText(int status) {
        // Maps statuses 1 to 9 to localized text. Any other value gives null.
        switch (status) {
            case 1:
                return AppSettings.getInstance().getAppContext().getResources().getString(ResourceIds.StringIds.rights_pending);
            case 2:
                return AppSettings.getInstance().getAppContext().getResources().getString(ResourceIds.StringIds.rights_verify);
            case 3:
                return AppSettings.getInstance().getAppContext().getResources().getString(ResourceIds.StringIds.rights_l1);
            case 4:
                return AppSettings.getInstance().getAppContext().getResources().getString(ResourceIds.StringIds.rights_l2);
            case 5:
                return AppSettings.getInstance().getAppContext().getResources().getString(ResourceIds.StringIds.rights_canceled);
            case 6:
                return AppSettings.getInstance().getAppContext().getResources().getString(ResourceIds.StringIds.rights_rejected);
            case 7:
                return AppSettings.getInstance().getAppContext().getResources().getString(ResourceIds.StringIds.rights_approve);
            case 8:
                return AppSettings.getInstance().getAppContext().getResources().getString(ResourceIds.StringIds.rights_sent_to_exchange);
            case 9:
                return AppSettings.getInstance().getAppContext().getResources().getString(ResourceIds.StringIds.rights_reversed);
            default:
                return null;
        }
    }

    public void setCallback(RightsCallback callback) {
        this.callback = callback;
    }

    public void setListener(BaseActivity l) {
        listener = l;
    }

    @Override
    public void notifyListeners(Object argument) {
        if (argument instanceof ResponseEnvelope) {
            ResponseEnvelope env = (ResponseEnvelope) argument;
            // Only message type 121 updates the rights. The first item must be a ListRecord.
            if (env.getHeader().getMessageType() == 121) {
                Record[] items = env.getItems();
                if (items != null && items.length > 0) {
                    ListRecord rec = (ListRecord) items[0];
                    // The rights are replaced before the callback runs. The callback must be set
                    // before a reply arrives, and it gets onLoaded or onEmpty.
                    setRights(rec.getChildren());
                    if (!rights.isEmpty()) {
                        callback.onLoaded();
                    } else {
                        callback.onEmpty();
                    }
                }
            }
        }
        super.notifyListeners(argument);
    }

    /**
     * Requests the list of rights
     *
     * @param status - The status
     */
    public void requestRights(String status, String userArea) {
        // The status and user area are sent as given, with the session key and user name from the
        // login.
        ListRecord nReq = new ListRecord();
        nReq.setReference(LoginService.getInstance().getSessionKey());
        nReq.setPrefix(status);
        nReq.setSuffix(userArea);
        nReq.setExtra(LoginService.getInstance().getUserName());
        Record[] records = {nReq};
        SegmentSlice slice = new SegmentSlice(records, 10, 21);
        super.sendRequest(slice);
    }

    /**
     * Clears the current list first. Each record gets its owner from the stock found under
     * "note~kind~level", or "-" when the stock has no index name. The records passed in are
     * changed in place.
     */
    public void setRights(ArrayList<ListRecord> rights) {
        this.rights.clear();
        for (int i = 0; i < rights.size(); i++) {
            ListRecord record = rights.get(i);
            Stock stock = PortfolioStore.getInstance().getStockByKey(record.getNote() + "~" + record.getKind() + "~" + record.getLevel());
            record.setOwner(stock.indexName != null ? stock.indexName : "-");
            this.rights.add(record);
        }

    }

    public void submitRight(ListRecord listRecord) {
        Record[] records = {listRecord};
        // Sends the record as given, without checking it first.
        SegmentSlice slice = new SegmentSlice(records, 13, 17);
        super.sendRequest(slice);
    }

    public void setLoaded(boolean loaded) {
        this.loaded = loaded;
    }

    public ArrayList<ListRecord> getRights() {
        // Returns the live list, which is cleared and refilled on each update.
        return rights;
    }

    public boolean isLoaded() {
        return loaded;
    }

    public BaseActivity getListener() {
        return listener;
    }
}
