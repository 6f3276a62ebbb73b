/*
 * Pages through the selected portfolio's cash statement. request records the page number and asks
 * AccountService for PAGE_SIZE rows of it; the first call asks for page 1, and the More button
 * asks for the next one. A reply with request id 3, result 124 and at least one item sets total
 * from its first item, then rebinds on the page. bindData lists the service's cached statement
 * rows and shows More only while fewer rows are listed than the total.
 */
package unnamed;

import android.os.Bundle;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.Spinner;

import java.util.ArrayList;

/**
 * Cash transfer page: the chosen portfolio's cash statement (AccountService (3,24)), PAGE_SIZE rows
 * a page; "More" asks for the next page while rows remain.
 */
public class CashStatementFragment extends TradingPageFragment {
    private static final int PAGE_SIZE = 10;

    private Spinner portfolioSpinner;
    private ListView list;
    private View moreButton;
    /**
     * Last requested page number, counting from 1; More asks for page + 1.
     */
    private int page;
    /**
     * Row count from the latest reply; it stays 0 before any reply.
     */
    private int total;

    public CashStatementFragment() {
        super((FragmentListener) null);
    }

    public CashStatementFragment(FragmentListener listener) {
        super(listener);
    }

    @Override
    protected RequestDispatcher dispatcher() {
        return AccountService.getInstance();
    }

    @Override
    protected void setupView(View view, Bundle savedInstanceState) {
        list = (ListView) view.findViewById(R.id.statement_list);
        moreButton = view.findViewById(R.id.statement_more);
        // Hidden until a reply shows that more rows remain.
        moreButton.setVisibility(View.GONE);
        AccountService.getInstance().addListener(this);
        portfolioSpinner = portfolioSpinner(view, R.id.statement_portfolio);
        moreButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                request(page + 1);
            }
        });
    }

    private void request(int page) {
        // Stored before sending, so the next More click moves on from this page.
        this.page = page;
        AccountService.getInstance().sendCashStatementRequest((String) portfolioSpinner.getSelectedItem(), null, null,
                page, PAGE_SIZE, null);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_cash_statement;
    }

    @Override
    protected void bindData(Bundle savedInstanceState) {
        ArrayList<String> rows = new ArrayList<>();
        for (Object item : AccountService.getInstance().getCashStatementItems()) {
            // The service's items come back untyped and are cast to Bounds; each row shows note,
            // label, then weight and ratio with two decimals each.
            Bounds row = (Bounds) item;
            rows.add(row.getNote() + "  " + row.getLabel() + "  " + TradeUtils.formatAmount(row.getWeight(), 2, getActivity())
                    + "  " + TradeUtils.formatAmount(row.getRatio(), 2, getActivity()));
        }
        list.setAdapter(new ArrayAdapter<>(getActivity(), R.layout.item_right, rows));
        // For example, total 25 with 10 rows listed shows More; with 25 rows listed it is hidden.
        moreButton.setVisibility(rows.size() < total ? View.VISIBLE : View.GONE);
    }

    @Override
    public void loadContent(Bundle savedInstanceState) {
        // With no portfolio selected there is nothing to ask for.
        if (portfolioSpinner != null && portfolioSpinner.getSelectedItem() != null) {
            request(1);
        }
    }

    @Override
    protected void onReply(ResponseEnvelope envelope) {
        final Encodable[] items = envelope.getItems();
        // items[0] is read below, so an empty or null item array is skipped.
        if (envelope.getHeader().getRequestId() == 3 && envelope.getHeader().getResultCode() == 124
                && items != null && items.length > 0) {
            runOnPage(new Runnable() {
                @Override
                public void run() {
                    // Set inside the runnable before refreshData, so bindData compares against the
                    // new total.
                    total = ((QuoteBatch) items[0]).getCount();
                    refreshData(null);
                }
            });
        }
    }
}
