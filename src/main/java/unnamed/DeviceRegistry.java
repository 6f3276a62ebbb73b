/*
 * Keeps a process-wide registry of exchanges built from a delimited text list. register parses
 * each record, takes the matching Exchange from an ApiRequest, fills in its fields and indexes it
 * by code, by exchange name and by host address. The lookup methods read those indexes. remove
 * unwinds them, then drops the exchange's backup socket and its proxy callback registration. All
 * three maps and the list are public and shared, so code elsewhere can read or change them
 * directly.
 */
package unnamed;

import java.net.InetAddress;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import net.pelnotix.android.pricemix.shared.utility.Logger;

public class DeviceRegistry
{
	private static DeviceRegistry instance;
	
	/**
	 * Creates the single instance lazily on first call, so every caller shares the same maps and
	 * list.
	 */
	public static DeviceRegistry getInstance()
	{
		if(instance == null) instance = new DeviceRegistry();
		
		return instance;
	}

	// Entries are '|'-separated; fields are exchange code, ready flag, exchange name, region, host,
	// optional port (index 5) and optional closed flag (index 8).
	
	private DeviceRegistry()
	{
	}
	
	/**
	 * Keyed by exchange code. register only adds a code when it is absent, so the first record for
	 * a code wins.
	 */
	public HashMap<String, Exchange> devicesByName = new HashMap<String, Exchange>();
	/**
	 * Keyed by exchange name; holds the first exchange registered under each name, and
	 * getDeviceName reads it.
	 */
	public HashMap<String, Exchange> devicesByAlias = new HashMap<String, Exchange>();
	/**
	 * Maps a resolved numeric address string to the codes registered on that host, with each code
	 * listed once.
	 */
	public HashMap<String, List<String> > namesByHost = new HashMap<String, List<String> >();
	/**
	 * Keeps registration order for getDeviceNames; entries are added and removed alongside
	 * devicesByName.
	 */
	public List<Exchange> devices = new ArrayList<Exchange>();

    /**
     * Translates an exchange name to its code through devicesByAlias; a blank name, an empty map
     * or an unknown name all give null.
     */
    public String getDeviceName(String exchangeName)
    {
        String retVal = null;

        if(! InputValidator.isNotBlank(exchangeName)) return retVal;

        if (devicesByAlias != null && devicesByAlias.size() > 0)
        {
	        if(devicesByAlias.containsKey(exchangeName))
	        {
	            retVal = devicesByAlias.get(exchangeName).exchangeCode;
	        }
        }

        return retVal;
    }

	/**
	 * Returns false at once for blank data or a null request. Otherwise the result reports whether
	 * the registry holds any exchange at all, so exchanges added by earlier calls keep it true
	 * even if every record here is skipped.
	 */
	public  boolean register (String data, ApiRequest request)
	{
        if(! InputValidator.isNotBlank(data)) return false;
		if(request == null) return false;

		String[] lines = null;

		// The -1 limit keeps empty records, which the loop then skips as blank.
		lines = data.split("\\|", -1);

		if(lines == null) return false;
        if(lines.length == 0) return false;

		boolean ready = false;
		String exchangeName = "";
		String region = "";
		String name = "";
		InetAddress address = null;
		int port = 9006;
        boolean closed = false;

		String[] details = null;

		for(int i = 0; i < lines.length; i++)
		{
            // Each record is handled in its own try, so a bad field or an unresolvable host is
            // logged and only that record is lost.
            try
            {
                if(! InputValidator.isNotBlank(lines[i])) continue;

		        details = lines[i].split(",", -1);

		        if(details == null) continue;
	            // Records with fewer than five fields are ignored. For example
	            // "ABC,1,Alpha,EU,hostA,7000" yields code ABC, ready true, name Alpha, region EU
	            // and port 7000, with closed false because index 8 is absent.
	            if(details.length < 5) continue;

	            name = details[0].trim();
	            ready = ((details[1].trim().equals("1")) ? true : false);
	            exchangeName = details[2].trim();
	            region = details[3].trim();

	            // Records whose code is SYS are never registered.
	            if(name.equals("SYS")) continue;

	            // Without a sixth field, or with a non-integer one, the port falls back to 9006.
	            port = (details.length > 5 && InputValidator.isInteger(details[5].trim())) ? Integer.parseInt(details[5].trim()) : 9006;
	            // getByName may look the host up and throws for an unknown one, which the catch
	            // below handles.
	            address = InetAddress.getByName(details[4].trim());
	            closed = (details.length > 8) ? (details[8].trim().equals("1") ? true : false) : false;

	            if(!InputValidator.isNotBlank(name)) continue;
	            if(address == null) continue;
                // A code that is already registered is skipped before the request is touched, so
                // its exchange is neither fetched nor reset.
                if(devicesByName.containsKey(name)) continue;

                // The exchange is fetched and then reset on the request even when it comes back
                // null; a null result drops the record.
                Exchange d = request.getExchange(name);
                request.resetExchange(name);

                if(d == null) continue;

                d.exchangeCode = name;
                d.exchangeName = exchangeName;
                d.region = region;
                d.ready = ready;
                // opened starts out equal to ready.
                d.opened = ready;
                d.closed = closed;
                d.address = address;
                d.port = port;

                if(devicesByName.containsKey(name) == false)
                {
	                devicesByName.put(name, d);
                    devices.add(d);
                }
                // A second exchange with the same name leaves the earlier alias in place.
                if(devicesByAlias.containsKey(exchangeName) == false)
                {
	                devicesByAlias.put(exchangeName, d);
                }

                // Host entries use the numeric address text, so two host names that resolve to one
                // address share a list.
                if(namesByHost.containsKey(address.getHostAddress()) == false)
                {
                    List<String> exchangeNames = new ArrayList<String>();
                    exchangeNames.add(name);
                	namesByHost.put(address.getHostAddress(), exchangeNames);
                }
                else
                {
                	if(namesByHost.get(address.getHostAddress()).contains(name) == false)
                	{
                        namesByHost.get(address.getHostAddress()).add(name);
                	}
                }
            }
            catch(Exception ex)
            {
                Logger.logException(ex);
            }
		}

		return (devicesByName.size() > 0);
	}

	/**
	 * Returns the exchange for a code, or null for a blank or unknown code.
	 */
	public Exchange getDevice(String exchangeId)
	{
		Exchange retVal = null;

		try
		{
			if(! InputValidator.isNotBlank(exchangeId)) return null;

			if(devicesByName != null && devicesByName.containsKey(exchangeId))
			{
                retVal = devicesByName.get(exchangeId);
            }
		}
		catch(Exception ex)
		{
			Logger.logException(ex);
		}

		return retVal;
	}

	/**
	 * Joins the codes in registration order with commas and leaves out GLOBAL. For codes A, GLOBAL
	 * and B the result is "A,B"; an empty list gives "".
	 */
	public String getDeviceNames()
	{
		String retVal = null;
		StringBuilder deviceNames = new StringBuilder();

		try
		{
			if(devices != null)
			{
				for(Exchange exchange : devices)
				{
					if(exchange.exchangeCode.equals("GLOBAL")) continue;

					deviceNames.append(exchange.exchangeCode);
					deviceNames.append(",");
				}

				retVal = deviceNames.toString().trim();
				// Only the single trailing comma written by the loop is removed.
				retVal = (retVal.endsWith(",")) ? (retVal.substring(0, retVal.length() - 1)) : retVal;
			}
		}
		catch(Exception ex)
		{
			Logger.logException(ex);
		}

		return retVal;
	}

	/**
	 * Reports whether a non-blank code is present in devicesByName.
	 */
	public boolean contains2(String exchangeId)
	{
		boolean retVal = false;

		try
		{
			if(! InputValidator.isNotBlank(exchangeId)) return retVal;

			if(devicesByName != null && devicesByName.containsKey(exchangeId))
			{
                retVal = true;
            }
		}
		catch(Exception ex)
		{
			Logger.logException(ex);
		}

		return retVal;
	}

	/**
	 * Each cleanup step sits in its own try, so a failure in one still lets the later ones run; a
	 * blank code does nothing.
	 */
	public void remove(String exchangeId)
	{
		if(! InputValidator.isNotBlank(exchangeId)) return;

		try
		{
		    // The alias must go first because its key, the exchange name, is read from the
		    // devicesByName entry that the next step deletes.
		    if(devicesByName.containsKey(exchangeId))
		    {
		        //Remove the alias entry.
                synchronized (devicesByAlias)
                {
		            if(devicesByAlias.containsKey(devicesByName.get(exchangeId).exchangeName))
			        {
			            devicesByAlias.remove(devicesByName.get(exchangeId).exchangeName);
			        }
                }
		    }
		}
		catch(Exception ex)
		{
		    Logger.logException(ex);
		}

		try
		{
		    synchronized(devicesByName)
            {
                if(devicesByName.containsKey(exchangeId))
			    {
                    devicesByName.remove(exchangeId);
                }
            }
		}
		catch(Exception ex)
		{
			Logger.logException(ex);
		}

		try
		{
			synchronized(devices)
            {
                int tmpPtr = -1;
                int len = devices.size();

                // Only the first exchange in the list with this code is removed.
                for(int i = 0; i < len; i++)
                {
                    if(devices.get(i).exchangeCode.equals(exchangeId))
                    {
                        tmpPtr = i;
                        break;
                    }
                }

                if(tmpPtr != -1) devices.remove(tmpPtr);
            }
		}
		catch(Exception ex)
		{
			Logger.logException(ex);
		}

		try
		{
			// Drops any backup socket kept under this code in the shared SocketManager.
			synchronized(SocketManager.getInstance().backupSockets)
			{
	            if(SocketManager.getInstance().backupSockets.containsKey(exchangeId))
	            {
                    SocketManager.getInstance().backupSockets.remove(exchangeId);
                }
            }
		}
		catch(Exception ex)
		{
			Logger.logException(ex);
		}

		try
		{
			// Tells the proxy callback, when one is set, to unregister the code.
			if(ProxyConnectionManager.getInstance().getCallback() != null)
			{
				ProxyConnectionManager.getInstance().getCallback().unregister(exchangeId);
            }
		}
		catch(Exception ex)
		{
			Logger.logException(ex);
		}
	}
}
