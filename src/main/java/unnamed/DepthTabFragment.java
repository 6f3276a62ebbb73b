/*
 * Shows one symbol's market depth in one of two modes, by order or by price, picked with two radio
 * buttons, and swaps the matching child fragment into depth_container. The symbol comes from the
 * arguments or the saved state in onCreate, is saved again in onSaveInstanceState, and is handed
 * to each new child. updateDepthFragment runs on every resume and on each click of either button.
 * For the chosen mode it asks DepthFeatureGate about the symbol's market with three codes, and it
 * shows FeatureUnavailableFragment when none of the three is allowed.
 */
package unnamed;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.FragmentTransaction;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioButton;

public class DepthTabFragment extends PollingFragment {
	/**
	 * Listener passed on to each new child; set by the one-argument constructor, or in onAttach
	 * from the parent's listener when the no-argument constructor was used.
	 */
	private FragmentListener host;
	private String symbol;
	private PollingFragment depthByOrderFragment;
	private PollingFragment depthByPriceFragment;
	private PollingFragment unavailableFragment;
	private RadioButton depthByPriceButton;
	private RadioButton depthByOrderButton;
	
	public DepthTabFragment() {
	}

	/**
	 * Restored by the framework: the host is the one the parent detail page holds as its
	 * listener.
	 */
	@Override
	public void onAttach(Context context) {
		super.onAttach(context);
		// The null check keeps a host given to the constructor. Both this field and the inherited
		// listener get the parent's value, and the parent must be a PollingFragment for either to
		// be set.
		if (host == null && getParentFragment() instanceof PollingFragment) {
			host = listener = ((PollingFragment) getParentFragment()).listener;
		}
	}

	public DepthTabFragment(FragmentListener host) {
		super(host);
		this.host = host;
	}
	
	@Override
	protected void onPoll() {
		
	}
	@Override
	public void refreshData(Bundle args) {
		
	}
	@Override
	protected int getLayoutId() {
		return R.layout.fragment_symbol_detail_depth;
	}
	@Override
	protected void onPollStart() {

	}
	@Override
	protected void onPollStop() {

	}
	@Override
	public void loadContent(Bundle savedInstanceState) {
		// Saved state wins over the arguments, so after recreation the symbol comes from the
		// "SYMBOL" entry written in onSaveInstanceState. At least one of the two bundles must be
		// non-null.
		Bundle bundle = savedInstanceState == null ? getArguments() : savedInstanceState;
		this.symbol = bundle.getString("SYMBOL");
	}
	@Override
	protected void setupView(View v, Bundle savedInstanceState) {
		depthByOrderButton = (RadioButton) v.findViewById(R.id.rbtn_depthByOrder);
		depthByPriceButton = (RadioButton) v.findViewById(R.id.rbtn_depthByPrice);
	}
	@Override
	protected void bindData(Bundle savedInstanceState) {
		depthByPriceButton.setOnClickListener(new View.OnClickListener(){
			@Override
			public void onClick(View v) {
				updateDepthFragment();
			}});
		depthByOrderButton.setOnClickListener(new View.OnClickListener(){
			@Override
			public void onClick(View v) {
				updateDepthFragment();
			}});
	}
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Loading the symbol here, before any view exists, ensures it is set by the time onResume
		// calls updateDepthFragment.
		this.loadContent(savedInstanceState);
	}
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View view = inflater.inflate(getLayoutId(), container, false);
		// setupView must come first, because bindData attaches listeners to the buttons it looks
		// up.
		this.setupView(view, savedInstanceState);
		this.bindData(savedInstanceState);
		return view;
	}
	@Override
	public void onResume() {
		// Chooses the child on every resume; the buttons already exist by then, since onCreateView
		// has run.
		this.updateDepthFragment();
		super.onResume();
	}
	@Override
	public void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
	    outState.putString("SYMBOL", symbol);
	}
	
	/**
	 * Picks the child for the checked mode and replaces the container's content in a single
	 * transaction.
	 */
	private void updateDepthFragment(){
		FragmentTransaction transaction;
		String transactionTag;
		String fragmentTag;
			// The market id used for the feature checks is the second field of the symbol, as read
			// by TildeFieldParser.
			String marketId = TildeFieldParser.getSecondField(symbol);
			// Anything other than a checked by-order button means price mode, including the case
			// where neither button is checked.
			if (depthByOrderButton.isChecked()){
				if (DepthFeatureGate.getInstance().isAllowed(marketId, Byte.toString((byte) 20)) ||
						DepthFeatureGate.getInstance().isAllowed(marketId, Byte.toString((byte) 61)) ||
						DepthFeatureGate.getInstance().isAllowed(marketId, Byte.toString((byte) 63))){
					// A child already registered under its tag is reused. Only a newly created
					// child gets the host and a "SYMBOL" argument.
					this.depthByOrderFragment = (PollingFragment) this.getChildFragmentManager().findFragmentByTag("DepthByOrder");
					if(this.depthByOrderFragment == null) { 
						this.depthByOrderFragment = new DepthByOrderFragment(this.host); 
						Bundle args = new Bundle();
						args.putString("SYMBOL", symbol);
						depthByOrderFragment.setArguments(args);
					}
					// transactionTag names the fragment inside the container, while fragmentTag
					// names the back-stack entry; both depth modes share "Depth".
					transactionTag = "DepthByOrder";
					transaction = this.getChildFragmentManager().beginTransaction()
							.replace(R.id.depth_container, depthByOrderFragment, transactionTag);
					fragmentTag = "Depth";
				}
				else{
					// Both modes share one unavailable fragment under the same tag, so switching
					// between two blocked modes reuses it.
					this.unavailableFragment = (PollingFragment) this.getChildFragmentManager().findFragmentByTag("FEATURE_UNAVAILABLE");
					if(this.unavailableFragment == null) { this.unavailableFragment = new FeatureUnavailableFragment(); }
					fragmentTag = transactionTag = "FEATURE_UNAVAILABLE";
					transaction = this.getChildFragmentManager().beginTransaction()
						.replace(R.id.depth_container, this.unavailableFragment, transactionTag);
				}
			} else {
				if (DepthFeatureGate.getInstance().isAllowed(marketId, Byte.toString((byte) 3)) ||
						DepthFeatureGate.getInstance().isAllowed(marketId, Byte.toString((byte) 60)) ||
						DepthFeatureGate.getInstance().isAllowed(marketId, Byte.toString((byte) 62))){
					this.depthByPriceFragment = (PollingFragment) this.getChildFragmentManager().findFragmentByTag("DepthByPrice");
					if(this.depthByPriceFragment == null) { 
						this.depthByPriceFragment = new DepthByPriceFragment(this.host); 
						Bundle args = new Bundle();
						args.putString("SYMBOL", symbol);
						depthByPriceFragment.setArguments(args);
					}
					transactionTag = "DepthByPrice";
					transaction = this.getChildFragmentManager().beginTransaction()
							.replace(R.id.depth_container, depthByPriceFragment, transactionTag);
					fragmentTag = "Depth";
				}
				else {
					this.unavailableFragment = (PollingFragment) this.getChildFragmentManager().findFragmentByTag("FEATURE_UNAVAILABLE");
					if(this.unavailableFragment == null) { this.unavailableFragment = new FeatureUnavailableFragment(); }
					fragmentTag = transactionTag = "FEATURE_UNAVAILABLE";
					transaction = this.getChildFragmentManager().beginTransaction()
							.replace(R.id.depth_container, unavailableFragment, transactionTag);
				}
			}
		// Every call adds a back-stack entry named fragmentTag and commits it at once.
		transaction.addToBackStack(fragmentTag).commit();
	}
}
