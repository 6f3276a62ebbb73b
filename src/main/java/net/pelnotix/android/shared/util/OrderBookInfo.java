/*
 * Serializable pair of an integer volume and a text label, read and written only through getters
 * and setters.
 */
package net.pelnotix.android.shared.util;

import java.io.Serializable;

public class OrderBookInfo implements Serializable{
	

	private int volume;
	private String label;
	
	public int getVolume()
	{
		return volume;
	}
	public void setVolume(int vol)
	{
		volume = vol;
	}
	
	public void setLabel(String label) {
		this.label = label;
	}
	
	public String getLabel() {
		return label;
	}
	
	

}
