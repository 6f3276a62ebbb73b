/*
 * Builds a trade screen from two child fragments made by FragmentFactory: a transaction fragment
 * for one symbol, and an order-properties fragment linked to it through its TradeListener. The
 * symbol comes from saved state or arguments under "SYMBOL", or from the key of the first stock in
 * StockListManager's list when neither bundle exists. It is saved again in onSaveInstanceState.
 */
package unnamed;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import net.pelnotix.android.pricemix.shared.businessentities.Stock;

public class TradeViewFragment extends BaseFragment {	
	private TradeListener transactionView;
	private FragmentListener factory;
	protected BaseFragment transactionFragment;
	protected String symbol;
	
	public TradeViewFragment(FragmentListener base) {
		super(base);
		factory = base;
	}

	@Override
	public void loadContent(Bundle savedInstanceState) {
	}

	@Override
	protected void setupView(View v, Bundle bundle) {
		// create trade fragment
		transactionFragment = FragmentFactory
				.getInstance(getActivity()).createTransactionFragment(factory);
		// The created fragment must implement TradeListener, or this cast throws
		// ClassCastException.
		transactionView = (TradeListener) transactionFragment;
		// pass arguments to the transaction fragment
		Bundle b = new Bundle();
		b.putString("SYMBOL", this.symbol);
		// The child reads the symbol and both byte flags (each 1) from these arguments.
		b.putByte("Transaction_From",
				(byte) 1);
		b.putByte("TransactionType", (byte) 1);
		transactionFragment.setArguments(b);
		// launch fragment
		getChildFragmentManager().beginTransaction()
				.replace(R.id.container_transaction_view,
						transactionFragment, "Transaction").commit();
		// create order properties fragment
		BaseFragment orderPropertiesFragment = FragmentFactory
				.getInstance(getActivity()).createOrderPropertiesFragment(factory, transactionView);
		// The order-properties fragment receives transactionView so it can work with the
		// transaction fragment placed above.
		getChildFragmentManager().beginTransaction()
				.replace(R.id.container_order_properties_view,
						orderPropertiesFragment, "OrderProperties")
				.commit();
		
		// Registers the same FragmentListener given to the constructor as RequestDispatcher's
		// handler.
		RequestDispatcher.setHandler(factory);
	}

	@Override
	protected void bindData(Bundle savedInstanceState) {
	}

	@Override
	protected int getLayoutId() {
		return R.layout.fragment_tradeview;
	}

	@Override
	public void refreshData(Bundle bundle) {
	}
	
	@Override	
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// get symbol from bundle, else build it from the first stock
		Bundle bundle = (savedInstanceState == null) ? getArguments() : savedInstanceState;
		
		if (bundle == null) {
			// With no saved state and no arguments, the key of the first stock in the list is
			// used, which requires that list to be non-empty.
			symbol = ((Stock) StockListManager.getInstance().getStocks().get(0)).toKey();
		}else
			symbol = bundle.getString("SYMBOL");
	}
	
	@Override
	public void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		outState.putString("SYMBOL", symbol);
	}
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View view = inflater.inflate(getLayoutId(), container, false);
		// setupView runs on the freshly inflated view, whose containers receive the two child
		// fragments.
		setupView(view, savedInstanceState);
		bindData(savedInstanceState);
		return view;
	}
	
	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
	}
}
