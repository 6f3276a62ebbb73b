/*
 * A dialog click handler. It replaces the items of the PortfolioListFragment's adapter with
 * PortfolioEditor's current entries for groupKey, using the fragment's adapter field directly.
 */
package unnamed;

import android.content.DialogInterface;

class ReloadHoldingsListener implements DialogInterface.OnClickListener {
	final PortfolioListFragment fragment;
    final String groupKey;

	ReloadHoldingsListener(PortfolioListFragment portfolioListFragment, String groupKey) {
		super();
		this.fragment = portfolioListFragment;
        this.groupKey = groupKey;
	}

	/**
	 * Whichever button is pressed, this reloads the group's entries into the fragment's adapter
	 * and redraws the list.
	 */
	@Override
	public void onClick(DialogInterface dialoginterface, int i) {
		fragment.adapter.setItems(PortfolioEditor.getInstance().getGroup(groupKey));
		// setItems alone does not redraw; the notify makes the ListView rebuild its rows.
		fragment.adapter.notifyDataSetChanged();
	}
}
