package unnamed;

/**
 * This class contains open-high-low-close values, volume and extra values.
 */
public class PriceValues {
	public double open;
	public double close; 
	/**
	 * Starting values lie outside normal prices: any real price is below this minimum, and any
	 * positive price is above the maximum of 0.
	 */
	public double minimum = Double.MAX_VALUE; 
	public double maximum = 0;
	public double volume; public double adjusted;
	public double extra;
	
	/**
	 * Index map: 0 open, 1 close, 2 minimum, 3 volume, 4 maximum, 8 adjusted. Other indices return
	 * open here and are ignored by setByIndex. GraphDataManager fills close with the high, minimum
	 * with the low, volume with the close and maximum with the volume, so indices 0 to 4 read open,
	 * high, low, close and volume as OHLCPriority numbers them.
	 */
	public double getByIndex(int index) {
		switch (index) {
			case 0: return open;
			case 1: return close;
			case 2: return minimum;
			case 3: return volume;
			case 4: return maximum;
			case 8: return adjusted;
		}
		
		return open;	// anything else just return the open value
	}
	
	public void setOpen(double value) {
		open = value;
	}
	
	public void setByIndex(int index, double value) {
		switch (index) {
			case 0: open = value; break;
			case 1: close = value; break;
			case 2: minimum = value; break;
			case 3: volume = value; break;
			case 4: maximum = value; break;
			case 8: adjusted = value; break;
			default: return;
		}
	}
}
