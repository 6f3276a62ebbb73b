/*
 * Shows a symbol and works out the order value live as price times quantity. The symbol comes from
 * the "SYMBOL" argument in onCreate, or later from loadContent. onCreateView inflates the layout,
 * setupView finds the fields and attaches a single TextWatcher to both inputs, and bindData fills
 * in the symbol. After that, every edit to price or quantity calls refreshView, which parses both
 * fields and writes their product.
 */
package unnamed;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

/**
 * Host view 108: the value of an order in the symbol passed as "SYMBOL", price times quantity.
 */
public class OrderCalculatorFragment extends BaseFragment {
    /**
     * Can be null when there were no arguments or the key was missing; the symbol view then shows
     * empty text.
     */
    private String symbol;
    private TextView symbolView;
    private EditText priceView;
    private EditText quantityView;
    private TextView valueView;

    public OrderCalculatorFragment(FragmentListener listener) {
        super(listener);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            // Arguments are read in onCreate, before onCreateView, so bindData finds the symbol
            // already set.
            symbol = getArguments().getString("SYMBOL");
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // setupView must run before bindData, because bindData and refreshView use the views it
        // looks up.
        View view = inflater.inflate(getLayoutId(), container, false);
        setupView(view, savedInstanceState);
        bindData(savedInstanceState);
        return view;
    }

    @Override
    protected void setupView(View view, Bundle savedInstanceState) {
        symbolView = (TextView) view.findViewById(R.id.calculator_symbol);
        priceView = (EditText) view.findViewById(R.id.calculator_price);
        quantityView = (EditText) view.findViewById(R.id.calculator_quantity);
        valueView = (TextView) view.findViewById(R.id.calculator_value);

        // One watcher serves both fields, so changing either one recomputes the value from both.
        TextWatcher watcher = new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Called after every edit, so the value follows each keystroke, and an empty field
                // counts as 0.
                refreshView();
            }
        };
        priceView.addTextChangedListener(watcher);
        quantityView.addTextChangedListener(watcher);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_order_calculator;
    }

    @Override
    protected void bindData(Bundle savedInstanceState) {
        // Shows the symbol and the value of whatever the fields hold before the user types
        // anything.
        symbolView.setText(symbol);
        refreshView();
    }

    /**
     * An empty or unreadable field counts as 0.
     */
    @Override
    public void refreshView() {
        // For example, price "12.5" and quantity "4" show "50.0". A quantity of "" gives 12.5 × 0,
        // which shows "0.0".
        valueView.setText(String.valueOf(readNumber(priceView) * readNumber(quantityView)));
    }

    private double readNumber(EditText field) {
        try {
            // Double.parseDouble throws NumberFormatException on an empty string as well as on
            // text that is not a number, so both end up as 0.
            return Double.parseDouble(field.getText().toString());
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    @Override
    public void refreshData(Bundle savedInstanceState) {
    }

    /**
     * A host that found this calculator by tag passes the new symbol here.
     */
    @Override
    public void loadContent(Bundle savedInstanceState) {
        // The bundle must not be null here. Before the view exists only the field is updated, and
        // bindData shows it later.
        symbol = savedInstanceState.getString("SYMBOL");
        if (symbolView != null) {
            symbolView.setText(symbol);
        }
    }
}
