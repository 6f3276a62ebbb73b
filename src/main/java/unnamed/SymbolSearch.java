/*
 * Runs symbol searches and hands their results to a listener as an Android MatrixCursor. search
 * stamps each request with a fresh id and sends it through RequestDispatcher2. The response later
 * comes into deliverResults, which turns Stock objects into cursor rows. The listeners are static,
 * so they are shared by every instance, and the singleton holds the latest request id.
 */
package unnamed;

import android.database.MatrixCursor;

import java.util.List;
import java.util.UUID;

import net.pelnotix.android.pricemix.shared.businessentities.Stock;

public class SymbolSearch {
    /**
     * Cursor column order. deliverResults fills each row by index, so the two must change
     * together.
     */
    public static final String[] columns = new String[]{"_id", "SYMBOL_KEY", "EXCHANGE", "SYMBOL", "INST_TYPE", "SECTOR", "S_DEC", "DESC", "SYMC", "M_CODE", "EXG_CODE", "DS"};

    private static CursorListener fallbackListener;
    private static SymbolSearch instance;
    private static CursorListener primaryListener;

    private String requestId = "";

    protected SymbolSearch() {
    }

    public static SymbolSearch getInstance() {
        if (instance == null) {
            instance = new SymbolSearch();
        }
        return instance;
    }

    public void setPrimaryListener(CursorListener listener) {
        primaryListener = listener;
    }

    public void setFallbackListener(CursorListener listener) {
        fallbackListener = listener;
    }

    public void search(String query, String region, String market, String category) {
        // A new random id per call. Callers can compare getRequestId against a response to tell
        // whether it belongs to the latest search.
        this.requestId = UUID.randomUUID().toString();
        RequestDispatcher2.getInstance().requestSymbolSearch(MarketDataCache.getInstance().getCodesString(), LocaleSettings.getInstance().getLanguage(), query, null, region, market, category, this.requestId);
    }

    /**
     * Every element must be a Stock, or the unchecked cast fails during iteration. A null list
     * delivers nothing, while an empty list delivers an empty cursor.
     */
    public void deliverResults(List<?> list) {
        MatrixCursor cursor = new MatrixCursor(columns);
        if (list != null) {
            int i = 0;
            for (Stock stock : (List<Stock>) list) {
                String[] row = new String[columns.length];
                // The _id values are positions counted from 0 in list order.
                row[0] = Integer.toString(i);
                row[1] = TildeFieldParser.buildKey(stock.symbol, stock.exchange, stock.marketType);
                row[2] = MarketDataCache.getInstance().getOrCreateItem(stock.symbol).statusMessage;
                row[3] = stock.exchange;
                row[4] = String.valueOf(stock.marketType);
                row[5] = stock.feedCode;
                row[6] = stock.baseName;
                row[7] = stock.indexName;
                row[8] = stock.region;
                row[9] = stock.sourceId;
                row[10] = stock.symbol;
                row[11] = stock.displayName;
                cursor.addRow(row);
                i++;
            }
            CursorListener listener;
            // The primary listener takes precedence, and the fallback is used only when no primary
            // is set.
            if (primaryListener != null) {
                listener = primaryListener;
            } else {
                listener = fallbackListener;
            }
            listener.onCursorReceived(cursor);
        }
    }

    public String getRequestId() {
        return this.requestId;
    }
}
