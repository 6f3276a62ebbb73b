/*
 * Click handler that turns editing mode on for the portfolio fragment and has it refresh its edit
 * state.
 */
package unnamed;

import android.view.View;

class EnableEditingClickListener implements View.OnClickListener {
    final PortfolioFragment fragment;

    EnableEditingClickListener(PortfolioFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View view) {
        fragment.editing = true;
        fragment.refreshEditState();
    }
}
