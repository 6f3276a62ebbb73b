/*
 * Serializable holding record with public fields for symbol, name, exchange, average price,
 * quantity, market value and an active flag.
 */
package net.pelnotix.android.shared.util;

import java.io.Serializable;

public class PricePortfolioRecord implements Serializable {

	private static final long serialVersionUID = -7281780927213802115L;
	public String		symbol;
	public String 		name;
	public String 		exchange;
	public double 		averagePrice;
	public long 			quantity;
	public double 		marketValue;
	public boolean 		active;
	
	
	
	/**
	 * Starts the strings as empty rather than null and the record as inactive, so every field can
	 * be read before it is set.
	 */
	public PricePortfolioRecord () {
		symbol = "";
		name = "";
		exchange = "";
		averagePrice = 0;
		quantity = 0;
		marketValue = 0;
		active = false;
	}
	
}
