/*
 * Deletes a portfolio lot when the DragSortListView reports a row removed. The row position is
 * mapped back to a lot entry in PortfolioEditor's group map, that entry is removed by its date,
 * and the adapter then redraws.
 */
package unnamed;

import java.util.ArrayList;

import net.pelnotix.android.ui.util.DragSort.DragSortListView;

class LotsListRemoveListener implements DragSortListView.RemoveListener
{
    final PortfolioListFragment fragment;
    final PortfolioItemAdapter adapter;
    final String groupKey;
	final String itemKey;
    

	LotsListRemoveListener(PortfolioListFragment portfolioListFragment, String groupKey, String itemKey, PortfolioItemAdapter portfolioItemAdapter)
	{
		super();
		this.fragment = portfolioListFragment;
        this.groupKey = groupKey;
		this.itemKey = itemKey;
        this.adapter = portfolioItemAdapter;
		
	}

	/**
	 * The position must follow the same order as the values of the item's map, or a different lot
	 * is removed. A position past the end throws IndexOutOfBoundsException from ArrayList.get.
	 */
	@Override
	public void remove(int i)
	{
		// Position i picks the i-th entry for itemKey, in the order of the map's values. That
		// entry's date then names the entry to remove.
		PortfolioEditor.getInstance().removeEntry(groupKey, itemKey, Long.valueOf((new ArrayList<>(PortfolioEditor.getInstance().getGroup(groupKey).get(itemKey).values()).get(i)).date));
		// Refreshes the adapter after the removal so the row disappears.
		adapter.notifyDataSetChanged();
	}
}
