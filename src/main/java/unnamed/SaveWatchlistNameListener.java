/*
 * Handles the OK button of the name dialog that StockListManager.createWatchlistAt builds. Every
 * change it makes lands in the dialog's working list of watchlists, not in the manager's map. A
 * rejected name leaves that list untouched and only opens a warning dialog. The builder-set OK
 * listener means the name dialog always closes after this runs.
 */
package unnamed;

import android.content.Context;
import android.content.DialogInterface;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

import java.util.LinkedList;

import net.pelnotix.android.shared.util.Watchlist;

/**
 * OK handler of the name dialog. Mode 1 renames the list at index; any other mode appends a new
 * list.
 */
class SaveWatchlistNameListener implements DialogInterface.OnClickListener {

    final StockListManager manager;
    final EditText nameInput;
    /**
     * Raw LinkedList holding Watchlist objects, so each element is cast when read.
     */
    final LinkedList watchlists;
    final Context context;
    /**
     * createWatchlistAt passes 1 for rename and 0 for add.
     */
    final int mode;
    final int index;
    final WatchlistAdapter adapter;

    SaveWatchlistNameListener (final StockListManager manager, final EditText nameInput, final LinkedList watchlists,
            final Context context, final int mode, final int index, final WatchlistAdapter adapter) {
        this.manager = manager;
        this.nameInput = nameInput;
        this.watchlists = watchlists;
        this.context = context;
        this.mode = mode;
        this.index = index;
        this.adapter = adapter;
    }

    @Override
    public void onClick (final DialogInterface dialog, final int which) {

        // Prepare
        final String wlName = this.nameInput.getText()
                .toString()
                .trim();

        // The name is trimmed first, so blank or whitespace-only input gets the invalid-name
        // warning.
        if (InputValidator.isNotBlank(wlName)) {
            // Built up front as the probe for contains; in add mode this same object becomes the
            // new list.
            final Watchlist wl = new Watchlist(wlName);
            // The duplicate check uses Watchlist.equals on a probe built from the name; a match
            // shows a warning and changes nothing.
            if (!this.watchlists.contains(wl)) {
                // Rename keeps the original object and its flags; index must be a valid row in
                // this mode.
                if (this.mode == 1) {

                    // Rename watchlist at position (edit mode)
                    ((Watchlist) this.watchlists.get(this.index)).name = wlName;

                } else {

                    // Add new watchlist (create mode)
                    wl.pinned = true;
                    // New lists are pinned, which the delete dialog requires before it removes a
                    // list.
                    wl.sortOrder = 0;
                    // Appended at the end of the working list, so it shows as the last row.
                    this.watchlists.add(wl);

                }
                // Needed in both modes so the row shows the new name or the added list.
                this.adapter.notifyDataSetChanged();
            } else {
                // For example, typing "  Tech  " is trimmed to "Tech" and lands here if a list
                // that equals a Watchlist named Tech is already in the working list. The user must
                // reopen the name dialog to try again.
                manager.showWarningDialog(this.context
                        , this.context.getString(R.string.existing_wl_name)
                        , this.context.getString(R.string.existing_wl_name_title));
            }
        } else {
            manager.showWarningDialog(this.context
                    , this.context.getString(R.string.invalid_wl_name)
                    , this.context.getString(R.string.invalid_wl_name_title));
        }
        // The keyboard is hidden on every path, including both warnings.
        final InputMethodManager imm = (InputMethodManager) this.context.getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(this.nameInput.getWindowToken(), 0);
    }

}
