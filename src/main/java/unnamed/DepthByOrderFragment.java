/*
 * Reuses the by-price depth page whole and overrides only the subscribe, unsubscribe and book
 * hooks, so the same symbol's rows come from the by-order book instead.
 */
package unnamed;

/**
 * Market depth by order: the by-price page over the feed's by-order book.
 */
public class DepthByOrderFragment extends DepthByPriceFragment {

    public DepthByOrderFragment() {
    }

    public DepthByOrderFragment(FragmentListener listener) {
        super(listener);
    }

    @Override
    protected void subscribe() {
        DepthSubscriptionManager.getInstance().subscribeDepthByOrder(symbol);
    }

    @Override
    protected void unsubscribe() {
        DepthSubscriptionManager.getInstance().unsubscribeDepthByOrder(symbol);
    }

    @Override
    protected MarketDepth getDepth() {
        return MixDataManager.getInstance().getDepthByOrder(symbol);
    }
}
