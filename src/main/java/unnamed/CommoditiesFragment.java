/*
 * Overrides only getStocks, so the inherited subscribe, poll and stop steps all use the unique
 * stocks whose sectorName equals GROUP.
 */
package unnamed;

import java.util.ArrayList;
import java.util.List;

import net.pelnotix.android.pricemix.shared.businessentities.Stock;

/**
 * One page of the global market summary's commodities: those of the group named by the "GROUP"
 * argument.
 */
public class CommoditiesFragment extends CurrenciesFragment {

    @Override
    protected List<Stock> getStocks() {
        String group = getArguments().getString("GROUP");
        List<Stock> stocks = new ArrayList<Stock>();
        for (Stock stock : MixDataManager.getInstance().getUniqueStocks()) {
            // Calling equals on group means a stock with a null sectorName is simply skipped.
            if (group.equals(stock.sectorName)) {
                stocks.add(stock);
            }
        }
        return stocks;
    }
}
