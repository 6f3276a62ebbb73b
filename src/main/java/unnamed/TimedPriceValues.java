package unnamed;

/**
 * This class contains a timestamp value as well open-high-low-close values,
 * volume and extra thingies.
 * 
 */
public class TimedPriceValues extends PriceValues {
 
	/**
	 * Milliseconds value, as passed to the constructor.
	 */
	public long timestamp;
	
	private double[] extraValues = null;  // indices higher than 8 (adjusted)
	
	/**
	 * Copies open, close, minimum, maximum and volume only. adjusted stays 0 and no extras are
	 * allocated.
	 */
	public TimedPriceValues(PriceValues copyValues, long timestamp) {
		this.open 		= copyValues.open;
		this.close 		= copyValues.close;
		this.minimum 	= copyValues.minimum;
		this.volume 	= copyValues.volume;
		this.maximum 	= copyValues.maximum;
		this.timestamp  = timestamp;
	}

	/**
	 * Indices 9 and up read extraValues[index - 9], which is null until allocateExtra runs.
	 */
	public double getByIndex(int index) {
		if (index >= 9)
			return extraValues[index - 9];
		
		return super.getByIndex(index);
	}
	
	public void setByIndex(int index, double value) {
		if (index >= 9) {
			extraValues[index - 9] = value;
			return;
		}
		
		super.setByIndex(index, value);
	}
	
	/**
	 * Copies the data of src index to dst index; source indices of 9 and up
	 * are read from the extra values.
	 * 
	 * @param srcIndex
	 * @param dstIndex
	 */
	public void copyIndexValue(int srcIndex, int dstIndex) { 
		// Indices of 9 and up must be inside the allocated extras.
		setByIndex(dstIndex, getByIndex(srcIndex));
	}
	
	public double getValue(int index) { return getByIndex(index); }
	
	public void setValue(int index, double value) { setByIndex(index, value); }
	
	/**
	 * Allocates memory for extra values for indices more than adjusted (8)
	 * and initializes the values to Double.NaN
	 * @param count Number of extra entries
	 */
	public void allocateExtra(int count) {
		// Replaces any earlier extras. NaN marks slots not yet set.
		extraValues = new double[count];
		
		for (int i = 0; i < count; i++)
			extraValues[i] = Double.NaN;
	}
}
