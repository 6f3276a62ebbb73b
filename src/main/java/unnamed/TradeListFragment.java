/*
 * Base for pages that list PriceLevel2 trades. setupView sets the title from getPageTitle and
 * attaches an initially empty ArrayAdapter, which subclasses fill. Each row shows getTradeLabel's
 * text, the price with two decimals and the raw quantity.
 */
package unnamed;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;

/**
 * A page of trades under a title: an item_market_stock row a trade, with the label the subclass
 * gives, the price and the quantity.
 */
public abstract class TradeListFragment extends MarketPageFragment {
    /**
     * Created empty in setupView, so it is null until the view exists; subclasses add the trades
     * to it.
     */
    protected ArrayAdapter<PriceLevel2> adapter;

    public TradeListFragment(FragmentListener listener) {
        super(listener);
    }

    protected abstract String getPageTitle();

    protected abstract String getTradeLabel(PriceLevel2 trade);

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_market_stock_list;
    }

    @Override
    protected void setupView(View v, Bundle savedInstanceState) {
        ((TextView) v.findViewById(R.id.txt_title)).setText(getPageTitle());
        adapter = new ArrayAdapter<PriceLevel2>(getActivity(), R.layout.item_market_stock) {
            @Override
            public View getView(int position, View convertView, ViewGroup parent) {
                // A recycled row is reused and a new one is inflated only when none is given;
                // every field is rewritten below, so no old values remain.
                if (convertView == null) {
                    convertView = LayoutInflater.from(getContext()).inflate(R.layout.item_market_stock, parent, false);
                }
                PriceLevel2 trade = getItem(position);
                ((TextView) convertView.findViewById(R.id.txt_symbol)).setText(getTradeLabel(trade));
                ((TextView) convertView.findViewById(R.id.txt_price)).setText(TradeUtils.formatAmount(trade.price, 2, getContext()));
                ((TextView) convertView.findViewById(R.id.txt_change)).setText(String.valueOf(trade.quantity));
                return convertView;
            }
        };
        ((ListView) v.findViewById(R.id.lv_market_list)).setAdapter(adapter);
    }
}
