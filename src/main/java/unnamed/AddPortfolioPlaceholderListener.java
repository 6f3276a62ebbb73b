package unnamed;

import android.content.DialogInterface;

/**
 * Does nothing itself; any closing is left to the dialog.
 */
class AddPortfolioPlaceholderListener implements DialogInterface.OnClickListener {
    final PortfolioEditor this$0;

    AddPortfolioPlaceholderListener(PortfolioEditor ref) {
        this.this$0 = ref;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
    }
}
