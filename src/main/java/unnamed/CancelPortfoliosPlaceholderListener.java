package unnamed;

import android.content.DialogInterface;

/**
 * Does nothing itself; any closing is left to the dialog.
 */
class CancelPortfoliosPlaceholderListener implements DialogInterface.OnClickListener {
    final PortfolioEditor this$0;

    CancelPortfoliosPlaceholderListener(PortfolioEditor ref) {
        this.this$0 = ref;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
    }
}
