/*
 * Sends a withdrawal from the selected portfolio to a chosen bank account. setupView fills the
 * portfolio spinner, registers with AccountService, binds the cached bank accounts and wires the
 * submit button. loadContent asks for fresh bank details, and a request id 3, result 113 reply
 * rebinds them. submit checks the amount and the bank choice locally before sending. A request id
 * 4, result 102 reply with items is shown in a dialog, and the amount field is cleared when that
 * reply's subtitle is "1".
 */
package unnamed;

import android.app.AlertDialog;
import android.os.Bundle;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.Spinner;

import java.util.ArrayList;

import net.pelnotix.android.pricemix.shared.businessentities.BankAccount;

/**
 * Cash transfer page: a withdrawal from a trading portfolio to one of the client's bank accounts
 * (AccountService (4,2)). The amount must be above zero and a bank account chosen; the server's
 * reply (tag 116) is shown in a dialog.
 */
public class WithdrawalFragment extends TradingPageFragment {
    private Spinner portfolioSpinner;
    private Spinner bankSpinner;
    private EditText amountInput;

    public WithdrawalFragment() {
        super((FragmentListener) null);
    }

    public WithdrawalFragment(FragmentListener listener) {
        super(listener);
    }

    @Override
    protected RequestDispatcher dispatcher() {
        return AccountService.getInstance();
    }

    @Override
    protected void setupView(View view, Bundle savedInstanceState) {
        portfolioSpinner = (Spinner) view.findViewById(R.id.withdrawal_portfolio);
        bankSpinner = (Spinner) view.findViewById(R.id.withdrawal_bank_account);
        amountInput = (EditText) view.findViewById(R.id.withdrawal_amount);
        portfolioSpinner.setAdapter(portfolioAdapter(getActivity()));
        AccountService.getInstance().addListener(this);
        // Fills the bank spinner from any cached accounts at once; the bank-detail reply fills it
        // again later.
        bindData(savedInstanceState);
        view.findViewById(R.id.withdrawal_submit).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                submit();
            }
        });
    }

    private void submit() {
        double amount;
        // Text that does not parse counts as 0, so "abc" is rejected like "0" or "-5" by the check
        // below.
        try {
            amount = Double.parseDouble(amountInput.getText().toString());
        } catch (NumberFormatException e) {
            amount = 0;
        }
        if (amount <= 0) {
            new AlertDialog.Builder(getActivity()).setMessage(R.string.withdrawal_invalid_amount)
                    .setPositiveButton(android.R.string.ok, null).show();
            return;
        }
        // The spinner has no selection when no bank accounts are cached.
        if (bankSpinner.getSelectedItem() == null) {
            new AlertDialog.Builder(getActivity()).setMessage(R.string.withdrawal_no_bank_account)
                    .setPositiveButton(android.R.string.ok, null).show();
            return;
        }
        String bankAccount = (String) bankSpinner.getSelectedItem();
        // The user name comes from the trading session, and the selected bank account id is passed
        // in two argument positions.
        AccountService.getInstance().sendCashWithdrawalRequest(TradeSession.getInstance2().getUserName(), null, null, null,
                (String) portfolioSpinner.getSelectedItem(), amount, bankAccount, bankAccount, null, 0, null, null, null);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_withdrawal;
    }

    @Override
    protected void bindData(Bundle savedInstanceState) {
        ArrayList<String> ids = new ArrayList<>();
        // The spinner holds account ids only, in the order that bankAccounts returns them.
        for (BankAccount account : BankAccountsFragment.bankAccounts()) {
            ids.add(account.getAccountId());
        }
        ArrayAdapter<String> adapter = new ArrayAdapter<>(getActivity(), android.R.layout.simple_spinner_item, ids);
        adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        bankSpinner.setAdapter(adapter);
    }

    @Override
    public void loadContent(Bundle savedInstanceState) {
        // The details come back as a request id 3, result 113 reply, handled in onReply.
        AccountService.getInstance().sendBankAccountDetailRequest();
    }

    @Override
    protected void onReply(ResponseEnvelope envelope) {
        final Encodable[] items = envelope.getItems();
        if (envelope.getHeader().getRequestId() == 3 && envelope.getHeader().getResultCode() == 113) {
            refreshOnPage();
        } else if (envelope.getHeader().getRequestId() == 4 && envelope.getHeader().getResultCode() == 102
                && items != null && items.length > 0) {
            runOnPage(new Runnable() {
                @Override
                public void run() {
                    // The dialog shows the first record of the first item's list, using its suffix
                    // as the message.
                    ArrayList replies = ((ItemList) items[0]).getItems();
                    ItemRecord reply = (ItemRecord) replies.get(0);
                    new AlertDialog.Builder(getActivity()).setTitle(R.string.cash_withdrawal).setMessage(reply.getSuffix())
                            .setPositiveButton(android.R.string.ok, null).show();
                    // With any other subtitle the amount is kept, so the user can correct it and
                    // send again.
                    if ("1".equals(reply.getSubtitle())) {
                        amountInput.setText("");
                    }
                }
            });
        }
    }
}
