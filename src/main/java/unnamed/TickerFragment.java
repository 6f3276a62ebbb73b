/*
 * Draws a stock ticker that scrolls left on a SurfaceView from a background thread. onResume
 * starts a low-priority thread half a second later, and run keeps drawing while running and
 * surfaceReady are both true; onPause and the SurfaceHolder callbacks set those two flags. Each
 * frame moves scrollOffset left by itemWidth and advances firstIndex once a whole column has
 * passed. drawTickers then lays out visibleCount columns from firstIndex on, wrapping around the
 * list. The list comes from StockListManager, which this fragment listens to, and is subscribed
 * with CodeTable while polling runs.
 */
package unnamed;

import android.content.res.Resources;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Paint.Style;
import android.os.Bundle;
import android.os.Handler;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;

import net.pelnotix.android.pricemix.shared.businessentities.Stock;
import net.pelnotix.android.pricemix.shared.utility.Logger;

public class TickerFragment 
		extends PollingFragment 
		implements SurfaceHolder.Callback, PageLifecycleListener, Runnable {
	private SurfaceView tickerView;
	private Button settingsButton;
	private SurfaceHolder surfaceHolder;
	private Thread drawThread;
	/**
	 * Set in onResume and cleared in stopDrawThread; the draw loop reads it on its own thread.
	 */
	private boolean running = false;
	/**
	 * Set by surfaceCreated and cleared by surfaceDestroyed. If it is false when run starts, or
	 * turns false later, the loop ends, and only the next onResume starts a new thread.
	 */
	private boolean surfaceReady = false;
	public TickerFragment self;
	Resources resources;
	
	public TickerFragment() { }
	public TickerFragment(FragmentListener host) { super(host); }
	@Override
	protected void onPoll() { }
	@Override
	protected void onPollStop() {
		// Empty or null lists are never subscribed or unsubscribed.
		if(tickers != null && tickers.size() > 0)
			CodeTable.getInstance().unsubscribe(tickers);
		super.onPollStop();
	}
	@Override
	protected void onPollStart() { 
		if(tickers != null && tickers.size() > 0)
			CodeTable.getInstance().subscribe(tickers);
		super.onPollStart();
	}
	@Override
	public void onRefresh() { tickers = StockListManager.getInstance().getStocks(); }
	@Override
	public void setPolling(boolean isEnabled) { }
	@Override
	public void loadContent(Bundle savedInstanceState) { }
	@Override
	public void refreshData(Bundle args) { }
	@Override
	public void startPolling() { }
	@Override
	protected int getLayoutId() { return R.layout.fragment_ticker; }

	@Override
	protected void bindData(Bundle savedInstanceState) {
		surfaceHolder = this.tickerView.getHolder();
		surfaceHolder.addCallback(this);
	}

	@Override
	protected void setupView(View v, Bundle savedInstanceState) {
		tickerView = (SurfaceView) v.findViewById(R.id.ticker_view);
		settingsButton = (Button) v.findViewById(R.id.btn_ticker_settings);
		if (settingsButton != null){
			settingsButton.setTypeface(AppResources2.getInstance().loadFont(getActivity()));
			settingsButton.setOnClickListener(new View.OnClickListener(){
				public void onClick(View v) {
					 StockListManager.getInstance().openTickerSettings(getActivity(), TickerFragment.this);
				}});
		}
		
		resources = this.getResources();
		// The ticker speed preference, in dp, becomes the pixel distance moved per frame; at
		// density 1 a speed of 3 moves 3 px per frame.
		itemWidth = (int)TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, PreferenceStore.getInstance().getTickerSpeed(getActivity()), resources.getDisplayMetrics());
		columnWidth = (int)TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 260, resources.getDisplayMetrics());
		horizontalPadding = (int)TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 3, resources.getDisplayMetrics());
		verticalPadding = (int)TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 5, resources.getDisplayMetrics());
		gap = (int)TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 4, resources.getDisplayMetrics());
		strokeWidth = (int)TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 1, resources.getDisplayMetrics());
		// Main and medium text both come from the mediumlFont dimension.
		mainTextSize = (int)this.getActivity().getResources().getDimension(R.dimen.mediumlFont);
		mediumTextSize = (int)this.getActivity().getResources().getDimension(R.dimen.mediumlFont);
		smallTextSize = (int)this.getActivity().getResources().getDimension(R.dimen.smallFont);
		
		int[] attrs = R.styleable.ticker_colors;
		// Color slots used below: 0 background, 1 symbol text, 2 rising change, 3 falling change,
		// 4 price and unchanged values, 5 separator. A missing slot gives 0.
		tickerColors = this.getActivity().obtainStyledAttributes(attrs);
		
		priceTextPaint.setColor(tickerColors.getColor(1, 0));
		priceTextPaint.setStyle(Style.FILL);
		priceTextPaint.setAntiAlias(true);
		priceTextPaint.setTextSize(mainTextSize);
		
		changeTextPaint.setColor(tickerColors.getColor(2, 0));
		changeTextPaint.setStyle(Style.FILL);
		changeTextPaint.setAntiAlias(true);
		changeTextPaint.setTextSize(smallTextSize);
		
		downTextPaint.setColor(tickerColors.getColor(3, 0));
		downTextPaint.setStyle(Style.FILL);
		downTextPaint.setAntiAlias(true);
		downTextPaint.setTextSize(smallTextSize);
		
		this.upPaint.setColor(tickerColors.getColor(2, 0));
		this.upPaint.setStyle(Style.FILL);
		this.upPaint.setTypeface(AppResources2.getInstance().loadFont(getActivity()));
		this.upPaint.setAntiAlias(true);
		this.upPaint.setTextSize(this.mediumTextSize);
		
		this.downPaint.setColor(tickerColors.getColor(3, 0));
		this.downPaint.setStyle(Style.FILL);
		this.downPaint.setTypeface(AppResources2.getInstance().loadFont(getActivity()));
		this.downPaint.setAntiAlias(true);
		this.downPaint.setTextSize(this.mediumTextSize);
		
		this.valueTextPaint.setColor(tickerColors.getColor(4, 0));
		this.valueTextPaint.setStyle(Style.FILL);
		this.valueTextPaint.setAntiAlias(true);
		this.valueTextPaint.setTextSize(this.smallTextSize);
		
		this.linePaint.setColor(tickerColors.getColor(5, 0));
		this.linePaint.setStyle(Style.FILL);
		this.linePaint.setAntiAlias(true);
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		// The starting list is a copy of the manager's stocks taken at creation; the refresh
		// callbacks later swap in the manager's list itself.
		this.tickers = new LinkedList<Stock>(StockListManager.getInstance().getStocks());
		StockListManager.getInstance().addListener(this);
		self = this;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View view = inflater.inflate(this.getLayoutId(), container, false);
		this.setupView(view, savedInstanceState);
		this.bindData(savedInstanceState);
		return view;
	}
	
	@Override
	public void onPause() {
		super.onPause();
		this.stopDrawThread();
	}
	
	@Override
	public void onResume() {
		super.onResume();

		// running is set before the thread exists. The delayed post starts the thread only if it
		// is still unstarted and not cleared, so a pause within the 500 ms sets drawThread to null
		// and the start is skipped.
		running = true;
		drawThread = new Thread(this);
		drawThread.setPriority(Thread.MIN_PRIORITY);
		new Handler().postDelayed(new Runnable(){
			public void run() {
				// starts the thread after 500ms
				if(drawThread != null && drawThread.getState() == Thread.State.NEW) { drawThread.start(); }
			}}, 500);
	}
	
	/**
	 * Clears running, then waits for the draw thread to finish its current frame, so no drawing
	 * happens after the pause. join returns at once for a thread that never started. An interrupt
	 * is logged and the flag is restored.
	 */
	private void stopDrawThread() {
		running = false;
		try { drawThread.join(); } catch (InterruptedException e) { Logger.logException(e); 
			Thread.currentThread().interrupt();}
		drawThread = null;
	}

	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
		// Ten columns are drawn each frame, whatever the width of the surface.
		visibleCount = 10;
	}


	public void setItemWidth(int width) { itemWidth = width; }
	
	public Stock getStockAt(int i) {
		// The index wraps with modulo: with 4 stocks, firstIndex 3 and column 2 give index 5 % 4 =
		// 1. An empty list gives null.
		if (tickers.size() > 0) { return tickers.get(i % tickers.size());}
		else { return null; }
	}
	
	public List<Stock> tickers = new ArrayList<Stock>();
	
	public int scrollOffset = 0;
	
	public int itemWidth = 0;
	public int columnWidth = 0;
	public int visibleCount = 0;
	public int firstIndex = 0;
	public int mainTextSize = 0;
	public int smallTextSize = 0;
	public int mediumTextSize = 0;
	public int horizontalPadding = 0;
	public int verticalPadding = 0;
	public int gap = 0;
	public int strokeWidth = 0;
	public TypedArray tickerColors;
	
	public Paint priceTextPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
	public Paint changeTextPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
	public Paint downTextPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
	public Paint valueTextPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
	public Paint upPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
	public Paint downPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
	public Paint linePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
	
	@Override
	public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) { }
	
	@Override
	public void surfaceCreated(SurfaceHolder holder) { surfaceReady = true; }
	
	@Override
	public void surfaceDestroyed(SurfaceHolder holder) { surfaceReady = false; }
	
	@Override
	public void onShow() { tickers = StockListManager.getInstance().getStocks(); }
	
	@Override
	public void onHide() { tickers = StockListManager.getInstance().getStocks(); }
	
	@Override
	public void run() {
		Canvas canvas = null;
		while (running && surfaceReady) {
			if (surfaceHolder == null) { continue; }
			boolean surfaceValid = this.surfaceHolder.getSurface().isValid();
			if (surfaceValid) {	
				// With columnWidth 260 and itemWidth 3, the offset runs -3, -6, ... -258, then
				// -261. That reaches the column width, so firstIndex goes up by one and the offset
				// becomes -1.
				scrollOffset -= itemWidth;
				
				if (Math.abs(scrollOffset) >= columnWidth) {
					firstIndex++;
					scrollOffset += columnWidth;
				}
				
				// Wraps firstIndex only when it equals the size exactly; getStockAt's modulo
				// covers any other index.
				if (firstIndex == tickers.size()) { firstIndex = 0; }
				
				try {
					// lockCanvas may return null. Unlocking sits in finally and runs only for a
					// canvas that was locked, so the surface is posted even if drawing throws.
					canvas = surfaceHolder.lockCanvas();
					if (canvas != null) { this.drawTickers(canvas); }
				} 
				finally {
					if (canvas != null) { surfaceHolder.unlockCanvasAndPost(canvas); }
				}
			}
		}
	}
	
	/**
	 * Fills the background, then draws each column at x = scrollOffset + columnWidth * i. The
	 * symbol sits at the top left, the price below it, the change text right-aligned, an arrow
	 * between the two, and a thin separator strip at the column's right edge.
	 */
	public void drawTickers(Canvas canvas) {
		canvas.drawColor(tickerColors.getColor(0, 0));
				
    	if (tickers.size() > 0) {
			for (int i = 0; i < visibleCount; ++i) {
				Stock s = getStockAt(firstIndex + i);
				if(s == null) { continue; }

				// Symbol
				String symbolDescription = "";
				// Option 0 shows the display name and 1 the base name; any other value leaves the
				// symbol text empty.
				switch(AppResources2.getInstance().getSymbolDescriptionOption(this.getActivity())){
				case 0: //Display name
					symbolDescription = s.displayName;
					break;
				case 1: // Base name
					symbolDescription = s.baseName;
					break;
				}
				canvas.drawText(symbolDescription, scrollOffset + columnWidth * i + horizontalPadding, mainTextSize + verticalPadding, priceTextPaint);
				
				
				String price = TradeUtils.formatStockAmount(s.closePrice, s, this.getActivity());
				float priceWidth = priceTextPaint.measureText(price);

				// The change text is the formatted dayHigh followed by netChange to two decimals
				// in parentheses.
				String change = TradeUtils.formatStockAmount(s.dayHigh, s, this.getActivity()) + " (" + TradeUtils.formatAmount(s.netChange, 2, this.getActivity()) + ")";
			
				// Adding gap keeps the right-aligned change text gap pixels clear of the column's
				// right edge.
				float changeWidth = changeTextPaint.measureText(change) + gap;
				
				// Centers the arrow between the price and the change text: with column 260, price
				// 60, change 100 and text size 20, the shift is (260 + 60 - 100 - 20) / 2 = 100.
				int indicatorShift = (int)((columnWidth + priceWidth - changeWidth - mediumTextSize) / 2.0f);

				//Price
				canvas.drawText(price, scrollOffset + columnWidth * i + horizontalPadding, mainTextSize * 2 + verticalPadding , valueTextPaint);

				//Change (up)
				if (s.dayHigh > 0){
					// The sign of dayHigh picks the paint and the arrow: positive uses the rising
					// colors and the up arrow, negative the falling ones, and zero uses the value
					// paint with no arrow.
					canvas.drawText(change, scrollOffset + columnWidth * i + columnWidth - changeWidth, mainTextSize * 2 + verticalPadding, changeTextPaint);
					canvas.drawText(this.getActivity().getString(R.string.indicator_up),
									indicatorShift + scrollOffset + columnWidth * i, mediumTextSize * 2 + verticalPadding, this.upPaint);
				}
				//Change (down)
				else if (s.dayHigh < 0){
					canvas.drawText(change, scrollOffset + columnWidth * i + columnWidth - changeWidth, mainTextSize * 2 + verticalPadding, downTextPaint);
					canvas.drawText(this.getActivity().getString(R.string.indicator_down),
								indicatorShift + scrollOffset + columnWidth * i, mediumTextSize * 2 + verticalPadding, this.downPaint);
				}
				else {
					//No change (no indicator)
					canvas.drawText(change, scrollOffset + columnWidth * i + columnWidth - changeWidth, mainTextSize * 2 + verticalPadding, valueTextPaint);
				}

				//Line separator
				canvas.drawRect(scrollOffset + columnWidth * i + columnWidth - strokeWidth, canvas.getHeight() - strokeWidth, scrollOffset + columnWidth * i + columnWidth, strokeWidth, linePaint);
			}
		}
    }
}
