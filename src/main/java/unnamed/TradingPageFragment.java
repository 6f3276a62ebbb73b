/*
 * Base for trading pages that inflate their layout, bind views in setupView and then receive
 * replies from one RequestDispatcher. handle passes each ResponseEnvelope to onReply only while an
 * activity is attached, and does so on the caller's thread. Subclasses therefore move view work
 * onto the UI thread with runOnPage or refreshOnPage. onDestroyView unregisters the page, and the
 * portfolio spinners reload content on every selection.
 */
package unnamed;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Spinner;

import java.util.ArrayList;

/**
 * A trading account page that hears one RequestDispatcher while its view lives: setupView adds the
 * page as the dispatcher's listener, the view's end removes it, and replies reach onReply while the
 * page has an activity. The pages' portfolio spinners are filled here too.
 */
public abstract class TradingPageFragment extends BaseFragment implements ResponseHandler {

    public TradingPageFragment(FragmentListener listener) {
        super(listener);
    }

    /**
     * The ids of the trading portfolios of the session, for the pages' portfolio spinners.
     */
    static ArrayAdapter<String> portfolioAdapter(Context context) {
        ArrayList<String> ids = new ArrayList<>();
        // Adds the name of each portfolio in the session's order; with no portfolios the spinner
        // is empty.
        for (CatalogItem item : TradeSession.getInstance2().getPortfolios()) {
            ids.add(item.getName());
        }
        ArrayAdapter<String> adapter = new ArrayAdapter<>(context, android.R.layout.simple_spinner_item, ids);
        adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        return adapter;
    }

    /**
     * The dispatcher the page listens to.
     */
    protected abstract RequestDispatcher dispatcher();

    /**
     * A reply from the dispatcher, while the page has an activity.
     */
    protected abstract void onReply(ResponseEnvelope envelope);

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(getLayoutId(), container, false);
        setupView(view, savedInstanceState);
        return view;
    }

    @Override
    public void onDestroyView() {
        // Unregistering before the view goes keeps replies from reaching a page whose views are
        // gone.
        dispatcher().removeListener(this);
        super.onDestroyView();
    }

    /**
     * The spinner with the given id, filled with the session's trading portfolios; choosing one
     * loads the page's content.
     */
    protected Spinner portfolioSpinner(View view, int id) {
        Spinner spinner = (Spinner) view.findViewById(id);
        spinner.setAdapter(portfolioAdapter(getActivity()));
        spinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View v, int position, long id) {
                // Passes null, so loadContent has to read the chosen portfolio from the spinner
                // rather than from a bundle.
                loadContent(null);
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {
            }
        });
        return spinner;
    }

    @Override
    public void refreshData(Bundle savedInstanceState) {
        // Before the view exists, or after it is destroyed, there is nothing to bind, so the call
        // is ignored.
        if (getView() != null) {
            bindData(savedInstanceState);
        }
    }

    protected void runOnPage(Runnable task) {
        // A detached page drops the task instead of failing on a null activity.
        if (getActivity() != null) {
            getActivity().runOnUiThread(task);
        }
    }

    /**
     * Reads the page's rows again on the UI thread.
     */
    protected void refreshOnPage() {
        runOnPage(new Runnable() {
            @Override
            public void run() {
                refreshData(null);
            }
        });
    }

    @Override
    public void handle(byte type, Object data) {
        if (data instanceof ResponseEnvelope && getActivity() != null) {
            onReply((ResponseEnvelope) data);
        }
    }
}
