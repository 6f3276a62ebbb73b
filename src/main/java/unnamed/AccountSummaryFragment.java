/*
 * Shows the account figures of the portfolio picked in the spinner, followed by its buying power,
 * all read back from the AccountService singleton. setupView registers the page as a service
 * listener and builds the portfolio spinner, and loadContent sends the summary request for the
 * current selection. onReply keeps only request id 3 with result 103 or 129; on 103 it first sends
 * the buying-power request, and on either code it asks for a redraw. bindData fills the views from
 * whatever the service holds at that moment.
 */
package unnamed;

import android.os.Bundle;
import android.view.View;
import android.widget.Spinner;
import android.widget.TextView;

/**
 * The account summary: the chosen portfolio's account figures (AccountService (3,3)), then the
 * buying power (3,29), asked once the figures are in since an account reply clears it.
 */
public class AccountSummaryFragment extends TradingPageFragment {
    private Spinner portfolioSpinner;

    public AccountSummaryFragment() {
        super((FragmentListener) null);
    }

    public AccountSummaryFragment(FragmentListener listener) {
        super(listener);
    }

    @Override
    protected RequestDispatcher dispatcher() {
        return AccountService.getInstance();
    }

    @Override
    protected void setupView(View view, Bundle savedInstanceState) {
        AccountService.getInstance().addListener(this);
        portfolioSpinner = portfolioSpinner(view, R.id.account_portfolio);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_account_summary;
    }

    /**
     * Formats the value with two decimals through TradeUtils and fills the format string with that
     * amount and the currency text; a null currency becomes an empty string.
     */
    private void show(int id, int format, double value, String currency) {
        ((TextView) getView().findViewById(id)).setText(
                getString(format, TradeUtils.formatAmount(value, 2, getActivity()), currency == null ? "" : currency));
    }

    @Override
    protected void bindData(Bundle savedInstanceState) {
        // The selected spinner item is the portfolio key. With no cached account for it the method
        // returns early and leaves the earlier text on screen.
        MeasurementSet account = AccountService.getInstance().findAccount((String) portfolioSpinner.getSelectedItem());
        if (account == null) {
            return;
        }
        // All four figures take the account's title as their currency text.
        show(R.id.account_cash, R.string.account_cash, account.getWeight(), account.getTitle());
        show(R.id.account_blocked, R.string.account_blocked, account.getSpeed(), account.getTitle());
        show(R.id.account_available, R.string.account_available, account.getTemperature(), account.getTitle());
        show(R.id.account_market_value, R.string.account_market_value, account.getVolume(), account.getTitle());
        PriceData power = AccountService.getInstance().getBankAccountDetail();
        TextView powerView = (TextView) getView().findViewById(R.id.account_buying_power);
        // With no buying-power data yet the field is emptied, so a figure from an earlier bind
        // does not stay visible.
        if (power == null) {
            powerView.setText("");
        } else {
            show(R.id.account_buying_power, R.string.account_buying_power, power.getBid(), power.getName());
        }
    }

    @Override
    public void refreshData(Bundle savedInstanceState) {
        // bindData dereferences the view and the selection, so it is skipped before the view
        // exists or while the spinner has no item.
        if (getView() != null && portfolioSpinner.getSelectedItem() != null) {
            bindData(savedInstanceState);
        }
    }

    @Override
    public void loadContent(Bundle savedInstanceState) {
        // The spinner is null until setupView runs, so a call before that sends nothing.
        if (portfolioSpinner != null) {
            AccountService.getInstance().sendAccountSummaryRequest((String) portfolioSpinner.getSelectedItem());
        }
    }

    @Override
    protected void onReply(ResponseEnvelope envelope) {
        int kind = envelope.getHeader().getResultCode();
        // Any other request id, or result code, is ignored.
        if (envelope.getHeader().getRequestId() != 3 || (kind != 103 && kind != 129)) {
            return;
        }
        // A 103 reply sends the follow-up request, whose 129 reply comes back through this method
        // and redraws a second time.
        if (kind == 103) {
            AccountService.getInstance().sendAccountRequestForStock(null, 0, null);
        }
        refreshOnPage();
    }
}
