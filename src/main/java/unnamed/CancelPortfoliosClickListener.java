package unnamed;

import android.app.AlertDialog;
import android.view.View;

/**
 * Closes the dialog; nothing from the editor is applied here.
 */
class CancelPortfoliosClickListener implements View.OnClickListener {
    final PortfolioEditor this$0;
    final AlertDialog dialog;

    CancelPortfoliosClickListener(PortfolioEditor ref, AlertDialog dialog) {
        this.this$0 = ref;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View view) {
        dialog.dismiss();
    }
}
