/*
 * Click handler that cancels the pending request the portfolio fragment holds at the moment of the
 * click.
 */
package unnamed;

import android.view.View;

class CancelRequestClickListener implements View.OnClickListener {
    final PortfolioFragment fragment;

    CancelRequestClickListener(PortfolioFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View view) {
        fragment.pendingRequest.cancel();
    }
}
