package unnamed;

import android.content.DialogInterface;

class ReloadHoldingsListener implements DialogInterface.OnClickListener {
	final PortfolioListFragment this$0;
    final String groupKey;

	ReloadHoldingsListener(PortfolioListFragment portfolioListFragment, String groupKey) {
		super();
		this.this$0 = portfolioListFragment;
        this.groupKey = groupKey;
	}

	/**
	 * Whichever button is pressed, this reloads the group's entries into the fragment's adapter
	 * and redraws the list.
	 */
	@Override
	public void onClick(DialogInterface dialoginterface, int i) {
		this$0.adapter.setItems(PortfolioEditor.getInstance().getGroup(groupKey));
		this$0.adapter.notifyDataSetChanged();
	}
}
