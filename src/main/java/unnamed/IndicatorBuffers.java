/*
 * Holds buffers for indicator values: a scale, weights, several Object arrays and five double
 * arrays for open, high, low, close and volume. The constructor leaves the Object arrays null and
 * sizes each double array to 20.
 */
package unnamed;

public class IndicatorBuffers{
	public float               scale;    
	public float[]             weights;
	public Object[]            handles;
	public Object[]            labels, names, titles, colors, tags, notes, extras;
	public double[]            openValues, highValues, lowValues, closeValues, volumeValues;
	public int[] indexes;

	public IndicatorBuffers(){
		names = titles = colors = tags = notes = labels = handles = extras = null;
		openValues = new double[20];
		highValues = new double[20]; lowValues = new double[20];
		closeValues = new double[20]; volumeValues = new double[20];
	}
	
}
