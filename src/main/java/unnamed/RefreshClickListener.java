/*
 * Click handler that asks the portfolio fragment to refresh; the clicked view is ignored.
 */
package unnamed;

import android.view.View;

class RefreshClickListener implements View.OnClickListener {
    final PortfolioFragment fragment;

    RefreshClickListener(PortfolioFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View view) {
        fragment.refresh();
    }
}
