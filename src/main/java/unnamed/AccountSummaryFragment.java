package unnamed;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Spinner;
import android.widget.TextView;

/**
 * The account summary: the chosen portfolio's account figures (AccountService (3,3)), then the
 * buying power (3,29), asked once the figures are in since an account reply clears it.
 */
public class AccountSummaryFragment extends BaseFragment implements ResponseHandler {
    private Spinner portfolioSpinner;

    public AccountSummaryFragment(FragmentListener listener) {
        super(listener);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(getLayoutId(), container, false);
        setupView(view, savedInstanceState);
        return view;
    }

    @Override
    public void onDestroyView() {
        AccountService.getInstance().removeListener(this);
        super.onDestroyView();
    }

    @Override
    protected void setupView(View view, Bundle savedInstanceState) {
        portfolioSpinner = (Spinner) view.findViewById(R.id.account_portfolio);
        AccountService.getInstance().addListener(this);
        portfolioSpinner.setAdapter(PortfolioSummaryFragment.portfolioAdapter(getActivity()));
        portfolioSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View v, int position, long id) {
                loadContent(null);
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {
            }
        });
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_account_summary;
    }

    private void show(int id, int format, double value, String currency) {
        ((TextView) getView().findViewById(id)).setText(
                getString(format, TradeUtils.formatAmount(value, 2, getActivity()), currency == null ? "" : currency));
    }

    @Override
    protected void bindData(Bundle savedInstanceState) {
        MeasurementSet account = AccountService.getInstance().findAccount((String) portfolioSpinner.getSelectedItem());
        if (account == null) {
            return;
        }
        show(R.id.account_cash, R.string.account_cash, account.getWeight(), account.getTitle());
        show(R.id.account_blocked, R.string.account_blocked, account.getSpeed(), account.getTitle());
        show(R.id.account_available, R.string.account_available, account.getTemperature(), account.getTitle());
        show(R.id.account_market_value, R.string.account_market_value, account.getVolume(), account.getTitle());
        PriceData power = AccountService.getInstance().getBankAccountDetail();
        TextView powerView = (TextView) getView().findViewById(R.id.account_buying_power);
        if (power == null) {
            powerView.setText("");
        } else {
            show(R.id.account_buying_power, R.string.account_buying_power, power.getBid(), power.getName());
        }
    }

    @Override
    public void refreshData(Bundle savedInstanceState) {
        if (getView() != null && portfolioSpinner.getSelectedItem() != null) {
            bindData(savedInstanceState);
        }
    }

    @Override
    public void loadContent(Bundle savedInstanceState) {
        if (portfolioSpinner != null) {
            AccountService.getInstance().sendAccountSummaryRequest((String) portfolioSpinner.getSelectedItem());
        }
    }

    @Override
    public void handle(byte type, Object data) {
        if (!(data instanceof ResponseEnvelope) || getActivity() == null) {
            return;
        }
        final int kind = ((ResponseEnvelope) data).getHeader().getResultCode();
        if (((ResponseEnvelope) data).getHeader().getRequestId() != 3 || (kind != 103 && kind != 129)) {
            return;
        }
        if (kind == 103) {
            AccountService.getInstance().sendAccountRequestForStock(null, 0, null);
        }
        getActivity().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                refreshData(null);
            }
        });
    }
}
