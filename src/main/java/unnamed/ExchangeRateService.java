/*
 * Singleton cache of currency rates. notifyListeners stores a RateEntry for each item in a result
 * code 113 response, keyed by pairKey(source, target), and getAskRate and getBidRate read from the
 * cache through lookupRate. requestRates asks for the rates. Until a response arrives, every
 * lookup between two different codes returns 0.
 */
package unnamed;

import java.util.ArrayList;
import java.util.Hashtable;

public class ExchangeRateService extends RequestDispatcher {
    private static ExchangeRateService instance;

    private Hashtable<String, RateEntry> ratesByPair;

    private ExchangeRateService() {
        ratesByPair = new Hashtable();
        status = 54;
    }

    /**
     * Returns 1 when the codes match ignoring case. Otherwise it returns the ask for rankIndex 1
     * and the bid for any other value. It returns 0 when the pair is absent or an exception
     * occurs, such as a null source code. The key itself is case-sensitive and one-directional, so
     * with only USD~EUR stored, a lookup for EUR~USD gives 0.
     */
    private double lookupRate(String sourceCode, String targetCode, int rankIndex) {
        try {
            if (sourceCode.equalsIgnoreCase(targetCode)) {
                return 1;
            }
            String pairKey =  pairKey(sourceCode, targetCode);
            RateEntry rate = ratesByPair.get(pairKey);
            if (rate != null) {
                if (rankIndex == 1) {
                    return rate.getAsk();
                } else {
                    return rate.getBid();
                }
            } else {
                return 0;
            }

        } catch (Exception e) {
            DebugLog.logError(e, getClass());
        }
        return 0;
    }

    public static ExchangeRateService getInstance() {
        if (instance == null) {
            instance = new ExchangeRateService();
        }
        return instance;
    }

    /**
     * Joins the codes with a tilde; for example, USD and EUR give "USD~EUR".
     */
    public static String pairKey(String code1, String code2) {
        return code1 + "~" + code2;
    }

    /**
     * Items that are not ItemRecords, or that lack either code, are skipped. A pair seen again
     * overwrites its earlier entry, and entries are never removed.
     */
    @Override
    public void notifyListeners(Object object) {
        if (object instanceof ResponseEnvelope) {
            ResponseEnvelope envelope = (ResponseEnvelope) object;
            if (envelope.getHeader().getResultCode() == 113) {
                Encodable[] items = envelope.getItems();
                if (items != null && items.length > 0) {
                    ArrayList list = ((ItemList) items[0]).getItems();
                    int c = list.size();
                    for (int i = 0; i < c; i++) {
                        if (list.get(i) instanceof ItemRecord) {
                            ItemRecord item = (ItemRecord) list.get(i);
                            String code1 = item.getTitle();
                            String code2 = item.getSubtitle();
                            if (code1 != null && code2 != null) {
                                RateEntry rate = new RateEntry(code1, code2, item.getWeight(), item.getPrice());
                                ratesByPair.put(pairKey(code1, code2), rate);
                            }
                        }
                    }
                }
            }
        }
        super.notifyListeners(object);
    }

    public double getBidRate(String sourceCode, String targetCode) {
        return lookupRate(sourceCode, targetCode, 2);
    }

    public void requestRates() {
        ExtendedMessage request = new ExtendedMessage();
        request.setName(TradeSession.getInstance2().getClientId());
        Encodable[] items = new Encodable[]{request};
        SegmentSlice codec = new SegmentSlice(items, 0x04, 13);
        sendRequest(codec);
    }

    public double getAskRate(String sourceCode, String targetCode) {
        return lookupRate(sourceCode, targetCode, 1);
    }

}
