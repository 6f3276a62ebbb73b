package unnamed;

/**
 * Hooks called when a page is shown, hidden or asked to refresh.
 */
public interface PageLifecycleListener {

    void onShow();
    void onHide();
    void onRefresh();
}
