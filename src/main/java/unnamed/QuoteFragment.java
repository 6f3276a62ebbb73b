package unnamed;

import android.os.Bundle;

/**
 * The symbol summary of the detail quote: the live quote of the "SYMBOL" in its arguments.
 */
public class QuoteFragment extends QuoteDetailFragment {
    public QuoteFragment(FragmentListener listener) {
        super(listener);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        loadContent(getArguments());
    }
}
