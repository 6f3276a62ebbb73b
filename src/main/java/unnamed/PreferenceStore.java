/*
 * Keeps the app's small persisted state: settings and flags in Android SharedPreferences, and
 * watch lists and order books as Java-serialized lists in app-private files. One shared instance
 * is created on first use through getInstance, and each method takes the Context it needs, so the
 * object holds no per-call state. The default preferences hold language, theme, news count,
 * toggles, and the login and fingerprint flags; named files hold the version, ticker speed, push
 * notification flags and watchlist entries; PrefsProvider supplies the store for credentials and
 * the saved year. File loads return null when the file is missing or cannot be read, and save
 * failures are only logged.
 */
package unnamed;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.SharedPreferences.Editor;
import android.preference.PreferenceManager;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.util.ArrayList;
import java.util.Calendar;

import net.pelnotix.android.pricemix.shared.utility.Logger;
import net.pelnotix.android.shared.util.OrderBookInfo;
import net.pelnotix.android.shared.util.WatchlistPortfolio;

public class PreferenceStore 
{
	/**
	 * Created by the first getInstance call and reused afterwards.
	 */
	private static PreferenceStore instance;
	
	protected PreferenceStore() 
	{
    }
	
	public static PreferenceStore getInstance()
	{
		if(instance == null)
		{
			instance = new PreferenceStore();
		}
		
		return instance;
	}
	
	public void initCacheDirectory(Context context) 
	{
		try 
		{
			// getExternalCacheDir returns null when external storage is unavailable; the resulting
			// exception is caught below and rootPath keeps its previous value.
			File cacheDir = context.getExternalCacheDir();
					
			if (!cacheDir.exists()) 
			{
				cacheDir.mkdirs();
			}
					
			// rootPath always ends with "/", so a file name can be appended directly.
			AppSettings2.getInstance().rootPath = cacheDir.getAbsolutePath().trim() + "/";
		} 
		catch (Exception e) 
		{
			Logger.a(e.getMessage());
		}
	}
	
	public void saveVersion(Context context) 
	{
        SharedPreferences preferences = context.getSharedPreferences("VERSION", Context.MODE_PRIVATE);        
                
        Editor editor = preferences.edit();
        // getVersion returns "" until this has been called once.
        editor.putString("VERSION", AppResources2.getInstance().getVersionName(context));
        editor.apply();
    }
	
	public String getVersion(Context context) 
	{
        SharedPreferences preferences = context.getSharedPreferences("VERSION", Context.MODE_PRIVATE);
        return preferences.getString("VERSION", "");
    }
	
	public void saveTickerSpeed(Context context, int mSpeed)
	{									
		SharedPreferences preferences = context.getSharedPreferences("CREDENTIALS", Context.MODE_PRIVATE);												
				
		Editor editor = preferences.edit();
		editor.putInt("SPEED", mSpeed);		
		editor.apply();
	}	
	
	public int getTickerSpeed(Context context){
		SharedPreferences preferences = context.getSharedPreferences("CREDENTIALS", Context.MODE_PRIVATE);	    
		// An unsaved speed falls back to the default_ticker_speed integer resource.
		int mSpeed = preferences.getInt("SPEED", context.getResources().getInteger(R.integer.default_ticker_speed));	    	   
		return mSpeed;
	}
	
	public void saveLanguage(Context context, String language) 
	{    	
    	SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(context);                
        
        Editor editor = preferences.edit();
        editor.putString(context.getString(R.string.language_saved_key), language);        
        editor.apply();
    }
	
	public String getLanguage(Context context) 
	{
        SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(context);                
        return  preferences.getString(context.getString(R.string.language_saved_key), AppResources2.getInstance().getDefaultLanguage(context));
    }

	public void saveNumericLanguage(Context context, String language)
	{
		SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(context);

		Editor editor = preferences.edit();
		editor.putString(context.getString(R.string.numeric_language_saved_key), language);
		editor.apply();
	}

	public String getNumericLanguage(Context context)
	{
		SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(context);
		// Both language getters fall back to the same getDefaultLanguage value, so the numeric
		// language matches that default until it is saved separately.
		return  preferences.getString(context.getString(R.string.numeric_language_saved_key), AppResources2.getInstance().getDefaultLanguage(context));
	}


	public String getTheme(Context context) 
	{
        SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(context);                
        return  preferences.getString(context.getString(R.string.theme_saved_key), AppResources2.getInstance().getDefaultTheme(context));
    }
	
	public int getNewsCount(Context context) 
	{
        SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(context);
        // The count is stored as a string and parsed here; a stored value that is not a whole
        // number makes Integer.valueOf throw NumberFormatException, which this method does not
        // catch.
        int newsCount = Integer.valueOf(preferences.getString(context.getString(R.string.news_count_saved_key), AppResources2.getInstance().getDefaultNewsCount(context)));        	      
        return newsCount;
    }
	
	public void saveWatchLists(Context context, ArrayList<WatchlistPortfolio> webWatchLists)
	{
		String strFileName = "";
		// The file name depends on the saved email and on isEncryptWlName, so loadWatchLists finds
		// the file only while both are unchanged; with that option on, the email first goes
		// through TradeUtils.md5Upper.
		if (AppResources2.getInstance().isEncryptWlName(context))
			strFileName = TradeUtils.md5Upper(AppSettings2.getInstance().getEmail()) + "_wls";
		else
			strFileName = AppSettings2.getInstance().getEmail() + "_wls";
				
		Logger.a("WL_ISSUE Saving Watch Lists..");
	
		try 
		{
			// MODE_PRIVATE overwrites any earlier file, so each save replaces the whole stored
			// list.
			FileOutputStream fos = context.openFileOutput(strFileName, Context.MODE_PRIVATE);
			ObjectOutputStream oos = new ObjectOutputStream(fos);
			
			oos.writeObject(webWatchLists);
			
			oos.flush();
			fos.close();
		} 
		catch (Exception e) 
		{
			// Failures are logged and swallowed; the caller gets no sign that the save did not
			// happen.
			Logger.a(e, getClass().getCanonicalName());
		}
	}
	
	@SuppressWarnings("unchecked")
	public ArrayList<WatchlistPortfolio> loadWatchLists(Context context)
	{		
		String strFileName = "";
		if (AppResources2.getInstance().isEncryptWlName(context))
			strFileName = TradeUtils.md5Upper(AppSettings2.getInstance().getEmail()) + "_wls";
		else
			strFileName = AppSettings2.getInstance().getEmail() + "_wls";
				
		Logger.a("WL_ISSUE Loading Watch Lists..");
		// Stays null unless readObject succeeds, so a missing file, a class mismatch or any other
		// read error all return null.
		ArrayList<WatchlistPortfolio> loadedPortfolios = null;
				
		try 
		{
			FileInputStream fis = context.openFileInput(strFileName);
			ObjectInputStream ois = new ObjectInputStream(fis);
			loadedPortfolios = (ArrayList<WatchlistPortfolio>) ois.readObject();
			
			ois.close();
			fis.close();			
		} 
		catch (FileNotFoundException fe)
		{
			Logger.a("WL_ISSUE FileNotFoundException" + fe.getMessage());
			Logger.a(fe, getClass().getCanonicalName());
			loadedPortfolios = null;
		}
		catch (Exception e) 
		{
			Logger.a("WL_ISSUE Exception" + e.getMessage());
			Logger.a(e, getClass().getCanonicalName());		
		}	
		
		return loadedPortfolios;
	}
	
	public void saveFullMarketWatchLists(Context context, ArrayList<WatchlistPortfolio> webWatchLists)
	{
		// A fixed name, so these lists are shared by every user of the app, unlike the per-email
		// file of saveWatchLists.
		String strFileName = "FullMarket_wls";
				
		Logger.a("WL_ISSUE Saving Full Market Watch Lists..");
	
		try 
		{
			FileOutputStream fos = context.openFileOutput(strFileName, Context.MODE_PRIVATE);
			ObjectOutputStream oos = new ObjectOutputStream(fos);
			
			oos.writeObject(webWatchLists);
			
			oos.flush();
			fos.close();
		} 
		catch (Exception e) 
		{
			Logger.a(e, getClass().getCanonicalName());
		}
	}
	
	@SuppressWarnings("unchecked")
	public ArrayList<WatchlistPortfolio> loadFullMarketWatchLists(Context context)
	{		
		String strFileName = "FullMarket_wls";
				
		Logger.a("WL_ISSUE Loading Full Market Watch Lists..");
		// Null is returned on a missing file or any read failure, as in loadWatchLists.
		ArrayList<WatchlistPortfolio> loadedPortfolios = null;
				
		try 
		{
			FileInputStream fis = context.openFileInput(strFileName);
			ObjectInputStream ois = new ObjectInputStream(fis);
			loadedPortfolios = (ArrayList<WatchlistPortfolio>) ois.readObject();
			
			ois.close();
			fis.close();			
		} 
		catch (FileNotFoundException fe)
		{
			Logger.a(fe, getClass().getCanonicalName());
			loadedPortfolios = null;
		}
		catch (Exception e) 
		{
			Logger.a(e, getClass().getCanonicalName());					
		}	
		
		return loadedPortfolios;
	}
	
	public void saveOrderBook(Context context, ArrayList<OrderBookInfo> orderbookLst)
	{													
		// The file name is built from the AppSettings2 password value, so loadOrderBook finds this
		// file only while that value is unchanged.
		String strFileName = AppSettings2.getInstance().getPassword() + "_ob";
		
		Logger.a("Saving Order Book..");
		
		try 
		{
			FileOutputStream fos = context.openFileOutput(strFileName, Context.MODE_PRIVATE);
			ObjectOutputStream oos = new ObjectOutputStream(fos);
			
			oos.writeObject(orderbookLst);
			
			oos.flush();
			fos.close();
		} 
		catch (Exception e) 
		{
			Logger.a(e, getClass().getCanonicalName());
		}
	}

	@SuppressWarnings("unchecked")
	public ArrayList<OrderBookInfo> loadOrderBook(Context context)
	{		
		String strFileName = AppSettings2.getInstance().getPassword() + "_ob";
		Logger.a("Loading Order Book..");
				
		ArrayList<OrderBookInfo> loadedOrderBook = null;
				
		try 
		{
			FileInputStream fis = context.openFileInput(strFileName);
			ObjectInputStream ois = new ObjectInputStream(fis);
			loadedOrderBook = (ArrayList<OrderBookInfo>) ois.readObject();
			
			ois.close();
			fis.close();			
		} 
		catch (FileNotFoundException fe)
		{
			Logger.a(fe, getClass().getCanonicalName());
			loadedOrderBook = null;
		}
		catch (Exception e) 
		{
			Logger.a(e, getClass().getCanonicalName());					
		}	
		
		return loadedOrderBook;
	}
	
	public String getUsername(Context context){
		SharedPreferences preferences = PrefsProvider.getPrefs(context, "CREDENTIALS", Context.MODE_PRIVATE);	    
		// Returns "" when no username has been saved or after clearCredentials.
		String userName = preferences.getString("USERNAME", "");					
		return userName;
	}
	
	public void saveToggles(Context context, ArrayList<NamedFlag>pairs)
	{									
		SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(context);		
		Editor editor = preferences.edit();
		// Each flag's name is its own key in the default preferences, the same keys that
		// loadToggles and loadEnabledToggles read back.
		for (NamedFlag f:pairs) editor.putBoolean(f.getName(), f.isEnabled());							
		editor.apply();
	}
	
	public boolean isPushNotificationEnabled(Context context, String key)
	{
		SharedPreferences preferences = context.getSharedPreferences("PUSH_NOTIFICATION", Context.MODE_PRIVATE);        
        // Keys are read from the separate PUSH_NOTIFICATION file; keys never written read as
        // false.
        return preferences.getBoolean(key, false);
	}
	
	public String getPassword(Context context){
		SharedPreferences preferences = PrefsProvider.getPrefs(context, "CREDENTIALS", Context.MODE_PRIVATE);	    
		String password = preferences.getString("PASSWORD", "");								
		return password;
	}
	
	/**
	 * One entry per social media type (socialmedia_types), in that order. Types never saved read
	 * false, and saved names no longer listed are ignored.
	 */
	public ArrayList<NamedFlag> loadToggles(Context context)
	{									
		SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(context);
		ArrayList<NamedFlag> result = new ArrayList<NamedFlag>();
		for (String n:AppResources2.getInstance().getSocialMediaTypes(context)) result.add(new NamedFlag(n, preferences.getBoolean(n, false)));		
		return result;
	}
	
	public ArrayList<String> loadEnabledToggles(Context context)
	{									
		SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(context);
		ArrayList<String> result = new ArrayList<String>();
		for (String n:AppResources2.getInstance().getSocialMediaTypes(context)) { 
			// Keeps the order of the social media types and returns only names whose flag is true;
			// an empty list means none are enabled.
			if(preferences.getBoolean(n, false))
				result.add(n);
		}
		return result;
	}
	
	public boolean isLoginAttempt(Context context)
	{      
        SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(context);
        // Reads false until saveLoginAttempt stores true.
        return preferences.getBoolean("LOGIN_ATTEMPT", false);
	}
	
	public void saveLoginAttempt(Context context, boolean mIsLoginAttempt)
	{									
		SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(context);												
				
		Editor editor = preferences.edit();
		editor.putBoolean("LOGIN_ATTEMPT", mIsLoginAttempt);		
		editor.apply();
	}
	
	public void saveUseFingerprint(Context context, boolean isUseFingerPrint)
	{
		SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(context);                
        
        Editor editor = preferences.edit();
        editor.putBoolean(context.getString(R.string.use_fingerprint_to_authenticate_key), isUseFingerPrint);      
        editor.apply();
	}
	
	public boolean isUseFingerprint(Context context)
	{
		SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(context);                    
        // The key comes from a string resource, so saving and reading agree as long as that
        // resource is unchanged; unset reads as false.
        return preferences.getBoolean(context.getString(R.string.use_fingerprint_to_authenticate_key), false);        
	}
	
	public void saveCredentials(Context context, String username, String password) 
	{
        Editor editor = PrefsProvider.getPrefs(context, "CREDENTIALS", Context.MODE_PRIVATE).getEditor();
        // Both values go into one editor, so apply commits them together; apply updates memory at
        // once and writes to disk in the background.
        editor.putString("USERNAME", username);
        editor.putString("PASSWORD", password);
        editor.apply();
    }
	
	public void clearCredentials(Context context) 
	{        
        // Removes the username and password that saveCredentials stored.
        SharedPreferences.Editor oldEditor = PrefsProvider.getPrefs(context, "CREDENTIALS", Context.MODE_PRIVATE).getEditor();
        // CURRENT_YEAR is left in place.
        oldEditor.remove("USERNAME").remove("PASSWORD");
        oldEditor.apply();
    }	
	
	public void saveCurrentYear(Context context, String year) 
	{
        Editor editor = PrefsProvider.getPrefs(context, "CREDENTIALS", Context.MODE_PRIVATE).getEditor();
        editor.putString("CURRENT_YEAR", year);        
        editor.apply();
    }
	
	public String getCurrentYear(Context context) 
	{
        SharedPreferences preferences = PrefsProvider.getPrefs(context, "CREDENTIALS", Context.MODE_PRIVATE);                
        // With nothing saved, the current calendar year is returned as a string, computed afresh
        // on each call.
        return  preferences.getString("CURRENT_YEAR", String.valueOf(Calendar.getInstance().get(Calendar.YEAR)));
    }
	
	public void saveWatchlistEntry(Context context, String symbolStr, String mc)
	{		
		SharedPreferences preferences = context.getSharedPreferences("WATCHLIST", 
    			Context.MODE_PRIVATE);										
		Editor editor = preferences.edit();						
		// The value joins the current LocaleSettings language and mc with "~"; for language "en"
		// and mc "ABC" the stored string is "en~ABC".
		editor.putString(symbolStr, LocaleSettings.getInstance().getLanguage() + "~" + mc);
		editor.apply(); 		
	}
	
	public String getWatchlistEntry(Context context, String symbolStr) 
	{		
		String cc = "";
		
		SharedPreferences preferences = context.getSharedPreferences("WATCHLIST", 
				Context.MODE_PRIVATE);
		
		// Returned as stored, still carrying the language prefix; "" when the symbol has no entry.
		cc = preferences.getString(symbolStr, "");
		
		return cc;
	}
	
	public void clearWatchlist(Context context)
	{		
		SharedPreferences preferences = context.getSharedPreferences("WATCHLIST", 
    			Context.MODE_PRIVATE);					    	
				
		Editor editor = preferences.edit();		
		// Removes the entries of all symbols in the WATCHLIST file at once.
		editor.clear();		
		editor.apply();		
	}		
}
