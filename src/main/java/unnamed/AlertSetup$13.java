package unnamed;

import android.support.v7.widget.SearchView;

class AlertSetup$13 implements SearchView.c {

    final AlertSetup outer;

    AlertSetup$13(final AlertSetup alertSetup) {
        super();
        this.outer = alertSetup;
    }

    /**
     * Both callbacks, a and b, forward the text to access$2300 and return true.
     */
    @Override
    public boolean a(final String s) {
        AlertSetup.access$2300(this.outer, s);
        return true;
    }

    @Override
    public boolean b(final String s) {
        AlertSetup.access$2300(this.outer, s);
        return true;
    }
}
