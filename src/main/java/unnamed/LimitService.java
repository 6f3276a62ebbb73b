/*
 * Singleton holding three lookup maps that a result code 132 response replaces together: permitted
 * values per rule code, a count per flag code and an integer limit per rule code. requestLimits
 * asks for them. Before that response arrives the maps are empty, so every query returns its
 * default.
 */
package unnamed;

import java.util.ArrayList;
import java.util.HashMap;

public class LimitService extends RequestDispatcher {

    private HashMap<String, ArrayList<String>> allowedLimits = new HashMap<String, ArrayList<String>>();

    private static LimitService instance;
    private HashMap<String, Integer> limitValues = new HashMap<String, Integer>();
    private HashMap<String, Integer> flagValues = new HashMap<String, Integer>();
    private LimitService() {
        status = 58;
    }

    public static LimitService getInstance() {
        if(instance == null) {
            instance = new LimitService();
        }
        return instance;
    }

    /**
     * Falls back to 30 when no limit is stored for the rule code.
     */
    public int getLimitValue(String ruleCode) {
        if(limitValues.containsKey(ruleCode)) {
            return limitValues.get(ruleCode);
        }
        return 30;
    }

    @Override
    public void notifyListeners(Object message) {
        if(message instanceof ResponseEnvelope) {
            ResponseEnvelope resp = (ResponseEnvelope) message;
            if(resp.getHeader().getResultCode() == 132) {
                Encodable[] items = resp.getItems();
                if (items != null && items.length > 0) {
                    SymbolMapping mappings = (SymbolMapping) items[0];
                    allowedLimits = mappings.getListValues();
                    flagValues = mappings.getCountValues();
                    limitValues = mappings.getIntValues();
                }
            }
        }
        super.notifyListeners(message);
    }

    /**
     * Compares the value's decimal text with the stored strings, so isAllowed("R", 5) is true only
     * if the list for "R" contains "5".
     */
    public boolean isAllowed(String ruleCode, int ruleValue) {
        return allowedLimits.containsKey(ruleCode) && allowedLimits.get(ruleCode).contains(String.valueOf(ruleValue));
    }

    public void requestLimits() {
        ExtendedMessage request = new ExtendedMessage();
        request.setName(TradeSession.getInstance2().getClientId());
        Encodable[] items = new Encodable[]{request};
        SegmentSlice codec = new SegmentSlice(items, 0x03, 32);
        sendRequest(codec);
    }

    /**
     * True only when the flag is present with a count above zero.
     */
    public boolean hasFlag(String flagCode) {
        return flagValues.containsKey(flagCode) && flagValues.get(flagCode) > 0;
    }
}
