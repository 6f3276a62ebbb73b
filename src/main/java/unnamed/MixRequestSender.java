/*
 * Sends each Mix request on its own background thread and reports the outcome through
 * EventDispatcher. The URL is split into an address and a query, and the query is posted through
 * MixHttpClient. A MixResponseEventArgs carrying success, the reply and the caller's state and arg
 * is dispatched whether or not the request failed.
 */
package unnamed;

import net.pelnotix.android.pricemix.shared.constants.MixType;
import net.pelnotix.android.pricemix.shared.events.MixResponseEventArgs;
import net.pelnotix.android.pricemix.shared.utility.Logger;

public class MixRequestSender {

	private static MixRequestSender instance = null;
	
	public static MixRequestSender getInstance() {
		if (instance == null) {
			instance = new MixRequestSender();
		}
		return instance;
	}
	
	public void sendMixRequest(MixType type, String url, ObjectPair state) {
		sendMixRequest(type, url, state, "");
	}
	
	public void sendMixRequest(MixType mixType, String url, ObjectPair state, String arg) {
		
		// A blank url sends nothing and dispatches no event.
		if (InputValidator.isNotBlank(url)) {
			try{
			final MixType mixType2 = mixType;
			final String url2 = url;
			final ObjectPair state2 = state;
			final String arg2 = arg;
			
			Thread thread = new Thread(new Runnable() {
				
	            @Override
	            public void run() {
	            	
	            	String response = null;
	            	boolean success = false;
	            	try{
	            		MixHttpClient http = new MixHttpClient();
	            		
	            		// Splits only at the first '?'. A URL without one gives a one-element
	            		// array, so the index below throws, and the finally block still dispatches
	            		// success false with a null response.
	            		String[] serverUrl = url2.split("\\?", 2);
	            		
	            		response = http.sendMixRequest(serverUrl[0], serverUrl[1]);

	            		success = InputValidator.isNotBlank(response);
	            	}
	            	catch (Exception ex) {
	            		Logger.logException(ex);
	            	}
	            	finally{
	            		Logger.log(response);
	            		
	            		MixResponseEventArgs args = new MixResponseEventArgs(this, success, mixType2, 
		            			response, url2, state2, arg2);
			            EventDispatcher.getInstance().dispatchMixResponse(args);
	            	}
	            	
	            	try {
	            		// The 30-second pause comes after dispatch, so it only keeps the worker
	            		// thread alive and does not delay the event.
	            		Thread.sleep(30000);
	            	} catch(InterruptedException ex) {
	            	    Thread.currentThread().interrupt();
	            	    Logger.logException(ex);
	            	}
	            }
	        });
			thread.start();
			}
			catch(Exception ex){
				Logger.logException(ex);
			}
		}
	}
}
