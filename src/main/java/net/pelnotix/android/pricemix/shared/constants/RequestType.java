/*
 * Names the ten kinds of market data a request can ask for, such as depth, trades and top stocks.
 */
package net.pelnotix.android.pricemix.shared.constants;

public enum RequestType{
 	
	STOCK,
	DEPTH_BY_ORDER,
	TIME_AND_SALES,
	SPECIAL_ORDERS,
	DEPTH_BY_PRICE,
	OHLC_TRADE,
	MARKET,
	TOP_STOCKS,
	ADX_TOP_STOCKS,
	MARKET_TIME_AND_SALES
}
