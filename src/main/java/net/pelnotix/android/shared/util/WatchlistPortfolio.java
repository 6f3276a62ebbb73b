/*
 * Serializable named portfolio pairing a list of Stock entries with a map of PricePortfolioRecord
 * keyed by string, plus ordering, visibility, selection and timestamp fields.
 */
package net.pelnotix.android.shared.util;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;

import net.pelnotix.android.pricemix.shared.businessentities.Stock;

public class WatchlistPortfolio implements Serializable {
	
	private static final long				serialVersionUID	= 5439143121394291337L;
	public String name;
	private ArrayList<Stock> 	stocks = new ArrayList<Stock>();
	private HashMap<String, PricePortfolioRecord> records = new HashMap<String, PricePortfolioRecord>();
	public long createdTime = 0;
	public long updatedTime = 0;
	public int sortOrder = 0;
	public boolean visible = true;
	public boolean selected = false;
	public long lastOpenedTime = 0;
	/**
	 * @return the stocks
	 */
	public ArrayList<Stock> getStocks () {
		// Returns the live list, so a caller's changes go straight into this portfolio.
		return stocks;
	}
	/**
	 * @param stocks the stocks to set
	 */
	public void setStocks (ArrayList<Stock> stocks) {
		// Copies the given list, so later changes to the caller's list do not reach this
		// portfolio; a null argument throws NullPointerException.
		this.stocks = new ArrayList<Stock>(stocks);
	}
	
	public void setRecords(HashMap<String, PricePortfolioRecord> records) {
		// Keeps the caller's map itself, unlike setStocks, so both sides see each other's later
		// changes.
		this.records = records;
	}
	
	public void addStock (Stock stock) {
		stocks.add(stock);
	}
	public HashMap<String, PricePortfolioRecord> getRecords() {
		return records;
	}
	
}
