/*
 * A dialog button handler that parses the two EditText fields and then takes one of two paths
 * chosen by listenerType. The add path asks the editor for an item and fills it from the Stock and
 * the portfolio; the other path writes onto the given TickQuote. Both paths store through
 * editor.portfolioStore and pass the same listener type to the editor's dataChangeListener. The
 * editor is dismissed last on every path. The add path reads portfolioKey, stockKey and stock,
 * while the edit path reads portfolioStock.
 */
package unnamed;

import android.content.DialogInterface;
import android.widget.EditText;

import net.pelnotix.android.pricemix.shared.businessentities.Stock;
import net.pelnotix.android.pricemix.shared.constants.DataListenerType;

/**
 * Saves the change and volume entered for a stock, either adding it to a portfolio or updating an
 * existing entry.
 */
class SaveLotListener implements DialogInterface.OnClickListener {
    final PortfolioEditor editor;
    final EditText changeInput;
    final EditText volumeInput;
    final DataListenerType listenerType;
    final String portfolioKey;
    final String stockKey;
    final Stock stock;
    final TickQuote portfolioStock;
    final PortfolioItemAdapter stocksAdapter;

    SaveLotListener(PortfolioEditor editor, EditText changeInput, EditText volumeInput, DataListenerType listenerType, String portfolioKey, String stockKey, Stock stock, TickQuote portfolioStock, PortfolioItemAdapter stocksAdapter) {
        this.editor = editor;
        this.changeInput = changeInput;
        this.volumeInput = volumeInput;
        this.listenerType = listenerType;
        this.portfolioKey = portfolioKey;
        this.stockKey = stockKey;
        this.stock = stock;
        this.portfolioStock = portfolioStock;
        this.stocksAdapter = stocksAdapter;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // Empty or unparsable change text falls back to 0.0 instead of failing.
        Double change = Double.valueOf(0.0D);
        try {
            // Double.parseDouble trims surrounding spaces and accepts exponents, so " 1.5" gives
            // 1.5 and "1e3" gives 1000.0, while "1,5" falls back to 0.0.
            double d = Double.parseDouble(changeInput.getText().toString());
            change = Double.valueOf(d);
        } catch (Exception e) {
            change = Double.valueOf(0.0D);
        }
        // Empty or unparsable volume text falls back to 0.
        long volume = 0L;
        try {
            // Long.parseLong does not trim, so " 12" and "12.5" both fall back to 0.
            volume = Long.parseLong(volumeInput.getText().toString());
        } catch (Exception e) {
            volume = 0L;
        }
        // The add path builds a new item, and any other listener type edits portfolioStock in
        // place.
        if (listenerType == DataListenerType.PRICE_PORTFOLIO_ADD) {
            long now = System.currentTimeMillis();
            // The same timestamp is used for the lookup and for the item's date.
            TickQuote stockItem = this.editor.findStockItem(portfolioKey, stockKey, now);
            // With no matching item, only the report is made: nothing is stored and no listener is
            // notified.
            if (stockItem == null) {
                this.editor.reportMissingStock(stock.exchange);
            } else {
                // Each field is copied from the Stock field named here, and these differ from the
                // target names: symbol takes exchange, exchange takes displayName, suffix takes
                // symbol and decimals takes marketType.
                stockItem.symbol = stock.exchange;
                stockItem.exchange = stock.displayName;
                stockItem.suffix = stock.symbol;
                stockItem.decimals = stock.marketType;
                stockItem.date = now;
                stockItem.description = stock.description;
                stockItem.change = change.doubleValue();
                stockItem.volume = volume;
                // The portfolio is looked up by key on each use, so the key must resolve every
                // time.
                stockItem.bidQty = this.editor.getPortfolio(portfolioKey).id;
                stockItem.type = this.editor.getPortfolio(portfolioKey).code;
                // The item is stored before the listener is told, so the listener sees the saved
                // data.
                this.editor.portfolioStore.addStock(this.editor.getPortfolio(portfolioKey), stockItem);
                if (this.editor.dataChangeListener != null) {
                    this.editor.dataChangeListener.onDataChanged(listenerType);
                }
            }
        } else {
            // The TickQuote is changed in place before the store update, so every holder of that
            // object sees the new change and volume.
            portfolioStock.change = change.doubleValue();
            portfolioStock.volume = volume;
            this.editor.portfolioStore.updateStock(portfolioStock);
            // stocksAdapter may be null; the stored update still happens.
            if (stocksAdapter != null) {
                stocksAdapter.notifyDataSetChanged();
            }
            if (this.editor.dataChangeListener != null) {
                // The listener hears of the change only after the store has been updated; a null
                // listener is skipped.
                this.editor.dataChangeListener.onDataChanged(listenerType);
            }
        }
        // Reached on every path, including the missing-stock case.
        this.editor.dismissEditor();
    }
}
