/*
 * Carries one delivery of price data as an EventObject, tagged with the DataListenerType it is
 * meant for. The three constructors fill different public fields: two set a CollectionBase plus
 * payload, one of them also sourceName, and the third sets a List of items plus payload. Any field
 * a constructor skips stays null, so a receiver must check whether collection or items holds the
 * data. requestKey and dataTable are filled only by direct assignment.
 */
package net.pelnotix.android.pricemix.shared.events;

import java.util.EventObject;
import java.util.Hashtable;
import java.util.List;

import net.pelnotix.android.pricemix.shared.constants.DataListenerType;
import net.pelnotix.androidtab.core.CollectionBase;

public class PriceDataReceivedEventArgs extends EventObject{
	
	public DataListenerType listenerType;
	
	public List<?> items;
	
	public CollectionBase<?> collection;
		
	public Hashtable<?, ?> dataTable; 
	
	public Object payload;	
	


	public String requestKey;
	
	public String sourceName;
	
	public PriceDataReceivedEventArgs (Object source, DataListenerType listenerType,CollectionBase<?> collection,Object payload,boolean heartBeatTicks){
		
		super(source);
		
		this.listenerType=listenerType;
		
		this.collection=collection;
		
		this.payload=payload;
		
	}
	public PriceDataReceivedEventArgs (Object source, DataListenerType listenerType,CollectionBase<?> collection,Object payload,boolean heartBeatTicks,String sourceName){
		
		super(source);
		
		this.listenerType=listenerType;
		
		this.collection=collection;
		
		this.payload=payload;
		
		this.sourceName=sourceName;
		
	}
	
	/**
	 * This is the only constructor that fills items instead of collection, and sourceName stays
	 * null here.
	 */
	public PriceDataReceivedEventArgs (Object source, DataListenerType listenerType,List<?> items,Object payload){
		
		super(source);
		
		this.listenerType=listenerType;
		
		this.items=items;
		
		this.payload=payload;
		
	}
	
}
