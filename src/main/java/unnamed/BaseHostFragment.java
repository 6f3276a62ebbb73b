/*
 * Holds what the host pages share: the chosen symbol and exchange, the current view id and an
 * optional toolbar. Children report through the FragmentListener callbacks, which the host routes
 * to its abstract methods, so a subclass only has to fill those in. showFragment reuses one
 * detail-quote child under a fixed tag. showViewAfterLogin shows trading views only once the
 * trading session is ready.
 */
package unnamed;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.app.ActionBar;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;

/**
 * Base of the host pages. A host shows one child view at a time in its container and is the
 * FragmentListener of its children: onRestore hands their bundle (SYMBOL, EXG, PortfolioID) to
 * restoreState, onStatus shows the view id, onSave hands the title bundle to prepareArguments.
 */
public abstract class BaseHostFragment extends Fragment implements FragmentListener {
    protected String symbol;
    protected String exchange;
    /**
     * 0 list, 1 market summary, 100 detail quote, 101 advanced chart, 102 trade view, 103 order
     * list, 104 portfolio, 105 account summary, 106 order search, 107 rights subscription, 108
     * order calculator.
     */
    protected int currentView;
    /**
     * The host's inner toolbar; null where the layout has none.
     */
    protected Toolbar toolbar;

    /**
     * Takes the values a child passes on (SYMBOL, EXG, PortfolioID...).
     */
    public abstract void restoreState(Bundle args);

    /**
     * A symbol was chosen.
     */
    public abstract void setSymbol(String symbol);

    /**
     * Shows child view viewId in the host's container.
     */
    public abstract void showView(int viewId);

    /**
     * Receives a title bundle (TITLE, SUBTITLE) from a child.
     */
    public abstract void prepareArguments(Bundle data);

    /**
     * Restores the host's own state; savedState is null on a first creation.
     */
    protected abstract void restoreViewState(Bundle savedState);

    /**
     * Shows the detail quote of symbol in containerId. A quote already held under "DETAIL_QUOTE"
     * is given the symbol through loadContent; the entry is added to the back stack under tag.
     */
    protected void showFragment(String symbol, int containerId, String tag) {
        // The symbol travels in a SYMBOL argument, whether the quote is new or reused.
        Bundle args = new Bundle();
        args.putString("SYMBOL", symbol);

        PollingFragment detailQuote = (PollingFragment) getChildFragmentManager().findFragmentByTag("DETAIL_QUOTE");
        // Arguments are set only on a new fragment. A reused one receives the symbol through
        // loadContent instead.
        if (detailQuote == null) {
            detailQuote = FragmentFactory.getInstance(getActivity()).createDetailQuote(this);
            detailQuote.setArguments(args);
        } else {
            detailQuote.loadContent(args);
        }

        // Replacing under the same tag keeps at most one detail quote in the container, and the
        // back-stack entry lets Back return to the previous child.
        getChildFragmentManager().beginTransaction().replace(containerId, detailQuote, "DETAIL_QUOTE")
                .addToBackStack(tag).commit();
    }

    /**
     * Shows view viewId of a trading page, or first asks for the trading login, which shows it.
     */
    protected void showViewAfterLogin(int viewId) {
        if (TradeSession.getInstance2().isReady()) {
            showView(viewId);
        } else {
            // While the session is not ready nothing is shown here. The host and viewId are handed
            // to the login dialog.
            TradeLoginDialog.show(getActivity(), this, viewId);
        }
    }

    /**
     * Puts TITLE and SUBTITLE on the inner toolbar, or on the activity's action bar where the
     * host has no toolbar.
     */
    protected void refreshData(Bundle data) {
        // Either key may be absent, in which case null is set as that title or subtitle.
        String title = data.getString("TITLE");
        String subtitle = data.getString("SUBTITLE");

        if (toolbar != null) {
            toolbar.setTitle(title);
            toolbar.setSubtitle(subtitle);
        } else if (getActivity() instanceof AppCompatActivity) {
            ActionBar actionBar = ((AppCompatActivity) getActivity()).getSupportActionBar();
            // An activity with no support action bar returns null here, and then nothing is set.
            if (actionBar != null) {
                actionBar.setTitle(title);
                actionBar.setSubtitle(subtitle);
            }
        }
    }

    @Override
    public void onStatus(int state) {
        // The status value a child reports is taken as a view id.
        showView(state);
    }

    @Override
    public void onSave(Bundle state) {
        prepareArguments(state);
    }

    @Override
    public void onRestore(Bundle state) {
        restoreState(state);
    }
}
