package unnamed;

import android.os.Bundle;

/**
 * The symbol summary of the detail quote: the live quote of the "SYMBOL" in its arguments.
 */
public class QuoteFragment extends QuoteDetailFragment {
    public QuoteFragment() {
        super((FragmentListener) null);
    }

    public QuoteFragment(FragmentListener listener) {
        super(listener);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        loadContent(getArguments());
    }

    /**
     * A poll posted before the detail replaced this summary finds it detached and does nothing.
     */
    @Override
    protected void onPoll() {
        if (isAdded()) {
            super.onPoll();
        }
    }
}
