package unnamed;

/**
 * This class encapsulates the information identifying the data of a chart series.
 */
public class SeriesKey {
	public String symbol;
	public String exchange;
	public int interval;
	public String name;
	public String type;
	public String currency;
	
	/**
	 * Copy Constructor
	 * 
	 * @param source The object to copy from
	 */
	public SeriesKey(SeriesKey source) {
		// Copies all six fields, so the new key's toKey matches the source's.
		this.symbol = source.symbol;
		this.exchange = source.exchange;
		this.name = source.name;
		this.type = source.type;
		this.currency = source.currency;
		this.interval = source.interval;
	}
	
	/**
	 * Constructs a new SeriesKey object
	 * @param symbol Symbol
	 * @param exchange Exchange
	 * @param interval Interval
	 * @param name Name of the series
	 * @param type Type of the series
	 * @param currency Currency
	 */
	public SeriesKey(String symbol, String exchange, int interval, String name, 
			String type, String currency) {
		this.symbol = symbol;
		this.exchange = exchange;
		this.name = name;
		this.type = type;
		this.currency = currency;
		this.interval = interval;
	}
	
	/**
	 * Constructs a new SeriesKey object
	 * @param symbol not stored
	 * @param name Name of the series
	 * @param type Type of the series
	 * @param currency Currency
	 */
	public SeriesKey(String symbol, String name, String type, String currency) {
		// symbol, exchange and interval stay unset, so toKey returns null for keys built this way.
		this.name = name;
		this.type = type;
		this.currency = currency;
	}
	
	/**
	 * Returns a key suitable for storing as a key for a hash table
	 * 
	 * @return String
	 */
	public String toKey() {
		// Returns null without both symbol and exchange. Otherwise, symbol A, exchange B and
		// interval 60 give A~B~60.
		if (symbol == null || exchange == null)
			return null;
		
		return symbol + "~" + exchange + "~" + interval;
	}
	
}
