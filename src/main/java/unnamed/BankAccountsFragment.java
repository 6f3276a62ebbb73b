/*
 * Lists the client's bank accounts, one text row each, from the AccountService cache. setupView
 * registers the page, binds whatever is already cached, then requests fresh details. A reply with
 * request id 3 and result 113 triggers a redraw. The static bankAccounts helper is also used by
 * WithdrawalFragment to fill its bank spinner.
 */
package unnamed;

import android.os.Bundle;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import java.util.ArrayList;

import net.pelnotix.android.pricemix.shared.businessentities.BankAccount;

/**
 * Cash transfer page: the client's bank accounts with their balances (AccountService (3,13)).
 */
public class BankAccountsFragment extends TradingPageFragment {
    private ListView list;

    public BankAccountsFragment() {
        super((FragmentListener) null);
    }

    public BankAccountsFragment(FragmentListener listener) {
        super(listener);
    }

    /**
     * The bank accounts of the last (3,13) reply, empty before it.
     */
    static ArrayList<BankAccount> bankAccounts() {
        // Flattens every group's accounts into one list. A null cache yields an empty list rather
        // than null.
        ArrayList<BankAccount> accounts = new ArrayList<>();
        // getCashItems returns a raw list, so each element is cast to AccountGroup.
        ArrayList groups = AccountService.getInstance().getCashItems();
        if (groups != null) {
            for (Object group : groups) {
                accounts.addAll(((AccountGroup) group).getAccounts());
            }
        }
        return accounts;
    }

    @Override
    protected RequestDispatcher dispatcher() {
        return AccountService.getInstance();
    }

    @Override
    protected void setupView(View view, Bundle savedInstanceState) {
        list = (ListView) view.findViewById(R.id.bank_account_list);
        AccountService.getInstance().addListener(this);
        // Binding before the request shows any cached accounts at once; the reply then redraws
        // them.
        bindData(savedInstanceState);
        loadContent(null);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_bank_accounts;
    }

    @Override
    protected void bindData(Bundle savedInstanceState) {
        ArrayList<String> rows = new ArrayList<>();
        for (BankAccount account : bankAccounts()) {
            // Each row is the account id, two spaces, the balance formatted for its currency
            // symbol, a space, then the symbol.
            rows.add(account.getAccountId() + "  " + TradeUtils.formatAmountByCurrency(account.getBalance(), account.getFxSymbol(), getActivity())
                    + " " + account.getFxSymbol());
        }
        // A new adapter on each bind replaces the rows instead of adding to them.
        list.setAdapter(new ArrayAdapter<>(getActivity(), R.layout.item_right, rows));
    }

    @Override
    public void loadContent(Bundle savedInstanceState) {
        AccountService.getInstance().sendBankAccountDetailRequest();
    }

    @Override
    protected void onReply(ResponseEnvelope envelope) {
        // Only the bank-account detail reply, request id 3 with result 113, redraws the list.
        if (envelope.getHeader().getRequestId() == 3 && envelope.getHeader().getResultCode() == 113) {
            refreshOnPage();
        }
    }
}
