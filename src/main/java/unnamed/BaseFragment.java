/*
 * Shared parent of the polling pages. It gives refreshView an empty default and offers stopPolling
 * as a shortcut for setPolling(false).
 */
package unnamed;

/**
 * PollingFragment built with the FragmentListener of its host.
 */
public abstract class BaseFragment extends PollingFragment {

    public BaseFragment() {
    }

    public BaseFragment(FragmentListener listener) {
        super(listener);
    }

    public void refreshView() {
    }

    protected void stopPolling() {
        setPolling(false);
    }
}
