package unnamed;

import android.content.DialogInterface;

/**
 * Does nothing itself; any closing is left to the dialog.
 */
class CloseLotDialogListener implements DialogInterface.OnClickListener {
    final PortfolioEditor this$0;

    CloseLotDialogListener(PortfolioEditor ref) {
        this.this$0 = ref;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
    }
}
