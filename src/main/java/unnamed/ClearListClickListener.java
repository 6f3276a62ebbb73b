/*
 * Click handler that empties the portfolio list after copying its items aside, then blanks the
 * symbol and quantity inputs.
 */
package unnamed;

import android.view.View;

import java.util.ArrayList;

class ClearListClickListener implements View.OnClickListener {
    final PortfolioFragment fragment;

    ClearListClickListener(PortfolioFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View view) {
        // A new list on each click, so the copy holds only the items shown just before this clear.
        fragment.clearedItems = new ArrayList<>();

        fragment.itemAdapter.copyItemsTo(fragment.clearedItems);
        fragment.itemAdapter.clear();
        fragment.itemAdapter.notifyDataSetChanged();

        fragment.symbolInput.setText("");
        fragment.quantityInput.setText("");
    }
}
