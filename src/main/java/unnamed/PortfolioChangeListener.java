/*
 * A callback for two portfolio events, implemented by whoever PortfolioEditor.setListeners is
 * given.
 */
package unnamed;

/**
 * Told by PortfolioEditor when the portfolios were saved and when a lot is to be removed.
 */
public interface PortfolioChangeListener {
    void onPortfolioChanged();

    /**
     * Receives the lot itself as one TickQuote, not a stock key or a time.
     */
    void onStockRemoved(TickQuote portfolioStock);
}
