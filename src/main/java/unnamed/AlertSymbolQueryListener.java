/*
 * Passes every edit and every submit of the search box to the owning AlertSetup's search, so the
 * symbol list is filtered while the user types.
 */
package unnamed;

import android.support.v7.widget.SearchView;

class AlertSymbolQueryListener implements SearchView.OnQueryTextListener {

    /**
     * The AlertSetup whose search receives each query.
     */
    final AlertSetup outer;

    AlertSymbolQueryListener(final AlertSetup alertSetup) {
        super();
        this.outer = alertSetup;
    }

    /**
     * Both callbacks forward the text to search and return true.
     */
    @Override
    public boolean onQueryTextSubmit(final String s) {
        this.outer.search(s);
        return true;
    }

    @Override
    public boolean onQueryTextChange(final String s) {
        this.outer.search(s);
        return true;
    }
}
