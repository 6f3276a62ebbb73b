/*
 * Posts a form-encoded body over HttpURLConnection and returns the trimmed reply text, or null
 * once the timeout window has passed. sendMixRequest writes the body and reads the reply through
 * readResponseBytes, which unzips gzip replies. If the text is empty, it waits out the rest of the
 * window and then either retries or gives up. retryCount lives on the instance, so a client used
 * more than once carries it from call to call.
 */
package unnamed;

import java.io.BufferedWriter;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.OutputStreamWriter;
import java.net.HttpURLConnection;
import java.net.ProtocolException;
import java.net.URL;
import java.net.URLConnection;
import java.util.Date;
import java.util.zip.GZIPInputStream;

import net.pelnotix.android.pricemix.shared.utility.Logger;

public class MixHttpClient {
	/**
	 * The window is measured from the start of sendMixRequest and also bounds the idle wait after
	 * an empty reply.
	 */
	private int timeoutMillis = 15000;
	private final int maxAttempts = 1;
	/**
	 * Checked against maxAttempts before a retry, and every finished call resets it to 0. A fresh
	 * instance therefore starts at the limit, and only a later call on the same instance starts
	 * below it.
	 */
	private int retryCount = 1;

	public String sendMixRequest(String url, String postString) {
		Logger.log("Sending Mix Request: " + url + " Params:" + postString);
		
		long start = new Date().getTime();
		long finish = new Date().getTime();
		
	    // Holds the reply in a one-element array. An empty string means nothing usable arrived
	    // yet, and it drives the wait loop below.
	    final String[] registereduuid = {""};
		
		
		try {
			URL obj = new URL(url);
			HttpURLConnection con = null;
			
			// HTTPS connections use the platform's default certificate and hostname verification
			con = (HttpURLConnection) obj.openConnection();
			//add request header
			try {
				con.setRequestMethod("POST");
			} catch (ProtocolException e) {
				Logger.logException(e);
			}
			
			con.setRequestProperty("HOST", obj.getHost());
			con.setRequestProperty("Content-Type", "application/x-www-form-urlencoded; charset=UTF-8");
			con.setRequestProperty("Set-Cookie","secure");
			con.setUseCaches(false);
			
			// Send post request
			OutputStream ostream = null;
			try {
				con.setDoOutput(true);
				ostream = con.getOutputStream();
				BufferedWriter out = new BufferedWriter(new OutputStreamWriter(ostream,"utf-8"));
				out.write(postString);
				out.flush();
				out.close();
			} catch (IOException e) {
				Logger.logException(e);
			}
			finally
			{
				if(ostream != null)
				{
					try {
						ostream.close();
					} catch (IOException e) {
						Logger.logException(e);
					}
				}
			}
			
			//read response
			byte[] buffer = readResponseBytes(con);
			if(buffer != null)
			{
				// The bytes are decoded with the platform default charset and trimmed, so a reply
				// of only whitespace counts as empty.
				registereduuid[0] = (new String(buffer)).trim();
			}
			else
			{
				registereduuid[0] = "";
			}
			
			if(con != null)
				con.disconnect();
			
		} catch (IOException e) {
			Logger.logException(e);
		}
		
		//wait for response if not received
		while(registereduuid[0].equals("") && finish-start < timeoutMillis)
		{
			finish = new Date().getTime();
			
			try {
			    Thread.sleep(250);
			} catch(InterruptedException ex) {
			    Thread.currentThread().interrupt();
			    Logger.logException(ex);
			}
		}
		
		//timeout passed
		if(finish - start >= timeoutMillis)
		{
			//if current attempt less than max qttempt, retry
			if(retryCount < maxAttempts)
			{
				retryCount++;
				
				registereduuid[0] = sendMixRequest(url, postString);
			}
			else //retried as much as max attempt
			{
				retryCount =  0;
				registereduuid[0] = null;
			}
		}
		else
		{
			retryCount = 0;
		}
		
		return registereduuid[0];
	}

	/**
	 * Returns the whole body as bytes, or null if any step throws. The gzip path returns early and
	 * closes its own stream.
	 */
	private static byte[] readResponseBytes(URLConnection con){
		ByteArrayOutputStream baos = null;
		try {

			baos = new ByteArrayOutputStream();
			InputStream in = null;
			String contentEncoding = con.getContentEncoding();
			byte[] buffer = new byte[1000];
			// in case of null or empty, use normal encoding
			if (contentEncoding != null) {
			    contentEncoding = contentEncoding.trim();					    
			}

			if (contentEncoding != null) {
			    if (contentEncoding.equalsIgnoreCase("gzip")) {
				baos = new ByteArrayOutputStream();
				GZIPInputStream zin = new GZIPInputStream(con.getInputStream());
				int numRead = -1;
				while (true) {
				    numRead = zin.read(buffer);
				    if (numRead < 0) {
					break;
				    }
				    baos.write(buffer, 0, numRead);
				}
				zin.close();
				return baos.toByteArray();
			    }
			}
			
			in = con.getInputStream();

			baos = new ByteArrayOutputStream();

			int numRead = -1;
			while (true) {
			    numRead = in.read(buffer);
			    if (numRead < 0) {
				break;
			    }
			    baos.write(buffer, 0, numRead);
			}
			in.close();

			return baos.toByteArray();

		} catch (Exception ex) {
			Logger.logException(ex);
		} finally {
			if (baos != null) {
				try {
					baos.close();
				} catch (IOException e) {
					Logger.logException(e);
				}
			}
		}
		return null;
	}
}
