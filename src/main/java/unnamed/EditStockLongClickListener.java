/*
 * Handles a long press on a portfolio row by sending the group key, the row's key and item, and
 * the portfolio-edit listener type to PortfolioEditor.
 */
package unnamed;

import android.view.View;
import android.widget.AdapterView;

import net.pelnotix.android.pricemix.shared.constants.DataListenerType;

/**
 * Long-pressing a portfolio row opens the stock editor for that row.
 */
class EditStockLongClickListener implements AdapterView.OnItemLongClickListener
{
    final PortfolioListFragment fragment;
    final PortfolioItemAdapter adapter;
    /**
     * Fixed at construction, so every row edited through this listener goes to the same portfolio
     * group.
     */
    final String groupKey;

	EditStockLongClickListener(PortfolioListFragment portfolioListFragment, String groupKey, PortfolioItemAdapter portfolioItemAdapter)
	{
		super();
		this.fragment = portfolioListFragment;
        this.groupKey = groupKey;
        // Must be the adapter behind the list, because the pressed position is looked up in it
        // directly.
        this.adapter = portfolioItemAdapter;
		
	}

	@Override
	public boolean onItemLongClick(AdapterView<?> adapterview, View view, int i, long l)
	{
		// The key and item both come from the adapter at the pressed position.
		PortfolioEditor.getInstance().editStock(groupKey, adapter.getItem(i).toKey(), adapter.getItem(i), DataListenerType.PRICE_PORTFOLIO_EDIT, adapter);
		// Returning true consumes the long press, so no ordinary click follows.
		return true;
	}
}
