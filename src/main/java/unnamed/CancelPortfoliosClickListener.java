/*
 * A view click listener, so it has to close the dialog itself. Because it calls dismiss rather
 * than cancel, no cancel listener runs.
 */
package unnamed;

import android.app.AlertDialog;
import android.view.View;

/**
 * Closes the dialog; nothing from the editor is applied here.
 */
class CancelPortfoliosClickListener implements View.OnClickListener {
    final PortfolioEditor editor;
    final AlertDialog dialog;

    CancelPortfoliosClickListener(PortfolioEditor ref, AlertDialog dialog) {
        this.editor = ref;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View view) {
        dialog.dismiss();
    }
}
