/*
 * Holds two string endpoints, a note, a label, a weight and a ratio, each with its own getter and
 * setter.
 */
package unnamed;

public class Bounds	 
{
	private String source;
	private String target;
	private String note;
	private String label;
	/**
	 * Both numbers start at 0 and change only through their setters; the string fields start as
	 * null.
	 */
	private double weight = 0;
	private double ratio = 0;
	
	public Bounds()
	{
	}
	public String getLabel()
	{
		return label;
	}
	public String getNote()
	{
		return note;
	}
	public void setWeight(double value)
	{
		weight = value;
	}
	public void setLabel (String value)
	{
		label = value;
	}
	public double getWeight()
	{
		return weight;
	}
	public void setRatio(double value)
	{
		ratio = value;
	}
	public void setNote(String value)
	{
		note = value;
	}
	public String getSource()
	{
		return source;
	}
	public void setSource(String value)
	{
		source = value;
	}
	
	public String getTarget()
	{
		return target;
	}
	public void setTarget(String value)
	{
		target = value;
	}
	
	public double getRatio()
	{
		return ratio;
	}

}
