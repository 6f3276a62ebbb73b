/*
 * Holds one stock record's key, quantity, lot size and price, either parsed from or written as a
 * pipe-separated string.
 */
package unnamed;

import net.pelnotix.android.pricemix.shared.businessentities.Stock;
import net.pelnotix.android.pricemix.shared.utility.Logger;

public class StockSummary
{
	public String symbol;
	public int quantity;
	public int lotSize;
	public double price;

	/**
	 * Parses a record of the form key|quantity|lotSize|price.
	 */
	public StockSummary(String record)
	{
		// The pipe is escaped because split takes a regular expression. Parsing stops at the first
		// bad or missing field. For example, "K|10|x|2.5" leaves quantity at 10, lotSize at 0 and
		// price at 0.0.
		String[] values = record.split("\\|");
		symbol = values[0];
		try
		{
			quantity = Integer.parseInt(values[1]);
			lotSize = Integer.parseInt(values[2]);
			price = Double.parseDouble(values[3]);
		}
		catch (Exception e)
		{
			Logger.logException(e);
		}
	}

	public static String toRecord(Stock item, String quantity, String lotSize, String price)
	{
		String s = TildeFieldParser.buildKey(item.exchange, item.symbol, item.marketType) + "|";
		s += quantity + "|";
		s += lotSize + "|";
		s += price;
		return s;
	}
}
