/*
 * Binds a RecyclerView of exchanges, one Stock per exchange carrying its main index. The row label
 * joins the exchange's display name from MarketDataCache and the index name, and
 * MarketIndicesAdapter.bindStock fills in the numbers. A tap hands the exchange code to the
 * FragmentListener.
 */
package unnamed;

import android.content.Context;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import net.pelnotix.android.pricemix.shared.businessentities.Stock;
import net.pelnotix.androidtab.core.CollectionBase;

/**
 * One row per exchange: its main index with live value and change. A tap shows that exchange's
 * market summary (view 1).
 */
public class MarketListAdapter extends RecyclerView.Adapter<MarketListAdapter.MarketHolder> {
    private CollectionBase<Stock> markets;
    private final Context context;
    private final FragmentListener listener;

    static class MarketHolder extends RecyclerView.ViewHolder {
        MarketHolder(View row) {
            super(row);
        }
    }

    public MarketListAdapter(CollectionBase<Stock> markets, Context context, FragmentListener listener) {
        this.markets = markets;
        this.context = context;
        this.listener = listener;
    }

    /**
     * Only the reference is swapped; getItemCount and binding read the new collection from then
     * on.
     */
    public void setMarkets(CollectionBase<Stock> markets) {
        this.markets = markets;
    }

    @Override
    public MarketHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new MarketHolder(LayoutInflater.from(context).inflate(R.layout.item_market_stock, parent, false));
    }

    @Override
    public void onBindViewHolder(MarketHolder holder, int position) {
        final Stock stock = markets.get(position);
        // Stock.symbol holds the exchange code
        Exchange exchange = MarketDataCache.getInstance().getOrCreateItem(stock.symbol);
        String label = MarketDataCache.getInstance().getItemDisplayName(context, exchange) + " - " + stock.indexName;
        MarketIndicesAdapter.bindStock(holder.itemView, stock, stock.closePrice, label, context);
        // The listener is replaced on every bind, so a recycled row always opens the stock it now
        // shows, not the one it showed before.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    Bundle b = new Bundle();
                    b.putString("EXG", stock.symbol);
                    // The bundle is handed to onRestore before onStatus(1) is called. With no
                    // listener, the tap does nothing.
                    listener.onRestore(b);
                    listener.onStatus(1);
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return markets.size();
    }
}
