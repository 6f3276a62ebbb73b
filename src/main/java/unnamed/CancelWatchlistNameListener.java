/*
 * Cancel button of the watchlist-name dialog: it closes the dialog and hides the soft keyboard the
 * name field opened. The keyboard is hidden through the edit text's window token, so it is hidden
 * only while the field is still attached to a window.
 */
package unnamed;

import android.content.Context;
import android.content.DialogInterface;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

class CancelWatchlistNameListener implements DialogInterface.OnClickListener {

    final StockListManager manager;
    final Context context;
    final EditText editText;

    CancelWatchlistNameListener (final StockListManager manager, final Context context, final EditText editText) {
        this.manager = manager;
        this.context = context;
        this.editText = editText;
    }

    @Override//from class DialogInterface.OnClickListener
    public void onClick (final DialogInterface dialog, final int which) {
        // Cancels first, then hides the keyboard through the edit text's window token.
        dialog.cancel();
        // Fetched from the stored context on each click, not kept as a field.
        final InputMethodManager imm = (InputMethodManager) this.context.getSystemService(Context.INPUT_METHOD_SERVICE);
        // Flag 0 puts no condition on hiding, so the keyboard is hidden whether it was opened
        // implicitly or explicitly.
        imm.hideSoftInputFromWindow(this.editText.getWindowToken(), 0);
    }

}
