/*
 * Click handler that turns editing mode off on the portfolio fragment and has it refresh its edit
 * state.
 */
package unnamed;

import android.view.View;

class DisableEditingClickListener implements View.OnClickListener {
    final PortfolioFragment fragment;

    DisableEditingClickListener(PortfolioFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View view) {
        fragment.editing = false;
        fragment.refreshEditState();
    }
}
