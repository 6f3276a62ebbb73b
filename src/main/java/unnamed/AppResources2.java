/*
 * Reads the app's build-time configuration from Android resources through one lazily created
 * shared instance. This covers trade and quote endpoints, feature switches, display limits, social
 * ids and defaults, along with package version info and two network checks. Most methods take a
 * Context and look up one resource on each call, so nothing is cached between calls. The lookups
 * for the GMS category, the certificate streams, the disclose-quantity mode, the GA switch and the
 * order-book switch use the context stored by setAppContext instead, so that setter must run
 * before any of them. Most lookups let resource or parse failures reach the caller, while a few
 * log them and return a fallback.
 */
package unnamed;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Typeface;
import android.net.ConnectivityManager;
import android.net.Network;
import android.net.NetworkInfo;
import android.os.Build;
import android.util.Log;

import java.io.IOException;
import java.io.InputStream;
import java.net.InetAddress;
import java.net.NetworkInterface;
import java.net.SocketException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Enumeration;
import java.util.List;

import net.pelnotix.android.pricemix.shared.utility.Logger;

public class AppResources2 {
    /**
     * Shared instance, created on the first getInstance call and reused afterwards.
     */
    private static AppResources2 instance;
    /**
     * Context stored by setAppContext and read by the methods that take no Context argument; it
     * stays null until that setter runs.
     */
    private Context appContext;
    /**
     * Starts as an empty string and is handed out unchanged by getCachedValue.
     */
    private String cachedValue = "";
    
    /**
     * Protected, so code outside the package and its subclasses obtains the object through
     * getInstance.
     */
    protected AppResources2() {
    	
    }
    
    public static AppResources2 getInstance() {
    	if(instance == null)
    		instance = new AppResources2();
    	
    	return instance;
    } 
    
    public int getPort(Context context){

    	// -1 is what callers receive when the lookup or parse fails, so they must treat it as "no
    	// port".
    	int port = -1;
    	
    	try {
    		// Reads the port as text and parses it, so "8080" gives 8080, while a non-numeric
    		// value such as "abc" throws here and falls through to the logged -1.
    		port = Integer.parseInt(context.getResources().getString(R.string.port));
    	}catch(Exception ex) {
    		Logger.a(ex);
    	}
    	return port;
    	
    }
        
    /**
     * Builds a new Typeface from the bundled font asset on every call, so a caller that needs it
     * repeatedly should keep the result.
     */
    public Typeface loadFont(Context context){
    	return Typeface.createFromAsset(context.getAssets(), "fonts/dfn_font.otf");
    }
    
    /**
     * Unlike most getters here, this one catches any failure, logs it and returns null, so callers
     * must handle a null URL.
     */
    public String getTradeUrl(Context context) {
    	try {
    		return context.getResources().getString(R.string.trade_url);
    	}catch(Exception e) {
    		Logger.a(e);
    		return null;
    	}
    }
    
    public String getTradeEncryption(Context context) {
    	return context.getResources().getString(R.string.trade_encryption);
    }
    
    /**
     * Reads the resource as text and passes it to Integer.parseInt, so a non-numeric value throws
     * NumberFormatException to the caller instead of falling back.
     */
    public int getTradeEncryptionMethod(Context context){
    	return Integer.parseInt(context.getResources().getString(R.integer.trade_encryption_method));
    }
    
    public String getBrokerage(Context context) {
    	return context.getResources().getString(R.string.brokerage);
    }
    
    /**
     * Appends the package versionName to the app_version label, for example the label followed by
     * "2.3.1".
     */
    public String getAppVersionLabel(Context context) {
    	PackageInfo pInfo;
    	try {
    		// Flag 0 requests no extra package data, since only versionName is used.
    		pInfo = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
			return context.getResources().getString(R.string.app_version) + pInfo.versionName;
		} catch (PackageManager.NameNotFoundException e) {
		}
		// Reached only when the package lookup throws; the exception is ignored and "0.0.0" is
		// appended instead.
		return context.getResources().getString(R.string.app_version) + "0.0.0";
    }
    
    public String getProductId(Context context) {
    	return context.getResources().getString(R.string.product_id);    	
    }
    
    public boolean isPortfolioDisplay(Context context){
    	return context.getResources().getBoolean(R.bool.portfolio_display);    	    	
    }
    
    public boolean isBuyingPowerRequested(Context context) {
    	return context.getResources().getBoolean(R.bool.is_buying_power_requested);    	
    }
    
    public boolean isTermsAndConditionShown(Context context){
    	return context.getResources().getBoolean(R.bool.show_terms_and_condition);    	        
    }
    
    public String getNgpUrl(Context context) {
    	return context.getResources().getString(R.string.ngp_url);
    }
    
    public int getEulaScrollPercentage(Context context){
    	return context.getResources().getInteger(R.integer.eula_scroll_percentage);    	    	
    }
    
    public String getTargetMarketMainIndex(Context context){
    	return context.getResources().getString(R.string.target_market_main_index);    	        
    }
    
    /**
     * Same text-then-parse pattern as getTradeEncryptionMethod, so a non-numeric value throws
     * NumberFormatException.
     */
    public int getTradeChannelId(Context context){
    	return Integer.parseInt(context.getResources().getString(R.integer.trade_channel_id));
    }
    
    public int getTradeConnectionMethod(Context context){
    	return context.getResources().getInteger(R.integer.trade_connection_method);
    }
    
    public String getMixPhrase(Context context){
    	return context.getResources().getString(R.string.mix_phrase);    	        
    }
    
    /**
     * The stored reference lives as long as the singleton, so the application context is the one
     * to pass here.
     */
    public void setAppContext(Context context){
    	appContext = context;
    }
    
    /**
     * The only Context-taking getter here that tolerates null, answering false instead of failing.
     */
    public  boolean isShowSymbolShortDescription(Context context) {
        if(context != null)
            return context.getResources().getBoolean(R.bool.show_symbol_short_description);
        else
            return false;
      }
    
    public boolean isAdvancedChartDisclosersEnabled(Context context) {
        return context.getResources().getBoolean(R.bool.advanced_chart_disclosers_enabled);
    }
    
    public int getSymbolDescriptionOption(Context context) {
        return context.getResources().getInteger(R.integer.symbol_description_option);
    }
    
    public int getSymbolDescriptionOptionShortLong(Context context) {
        return context.getResources().getInteger(R.integer.symbol_description_option_short_long);
    }
    
    public boolean isMultipleSymbolAllowed(Context context) {
        return context.getResources().getBoolean(R.bool.multiple_symbol_allowed);
    }
    
    public boolean isMultiplePortfolioAllowed(Context context) {
        return context.getResources().getBoolean(R.bool.multiple_portfolio_allowed);
    }

    public boolean isShowPriceRangeDisclaimer(Context context) {
        return context.getResources().getBoolean(R.bool.show_price_range_disclaimer);
    }
    
    public boolean isOrderAmendConfigEnabled(Context context) {
        return context.getResources().getBoolean(R.bool.order_amend_config_enabled);
    }

    /**
     * Returns the raw versionName; if the package can't be found it logs the error and falls back
     * to "1.0.0", which differs from the "0.0.0" fallback in getAppVersionLabel.
     */
    public String getVersionName(Context context) {
        
        try {
            PackageInfo pInfo = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
            return pInfo.versionName;
        } catch (PackageManager.NameNotFoundException e) {
            Logger.a(e);
        }
        return "1.0.0";
    }
    
    public boolean isShowMarginLimit(Context context) {
        return context.getResources().getBoolean(R.bool.show_margin_limit);
    }

    public boolean isRequestTiffFromOms(Context context) {
        return context.getResources().getBoolean(R.bool.Request_tiff_from_oms);
    }
    
    public boolean isShowCommisionInfo(Context context) {
        return context.getResources().getBoolean(R.bool.show_commision_info);
    }

    public boolean isAllowedForRootedDevices(Context context) {
        return context.getResources().getBoolean(R.bool.allowed_for_rooted_devices);
    }
    

    public boolean isCertificatePinningEnabled(Context context) {
        return context.getResources().getBoolean(R.bool.is_certificate_pinning_enabled);
    }
    
    public boolean isPasswordPolicyEnabled(Context context) {
        return context.getResources().getBoolean(R.bool.is_password_policy_enabled);
    }

    public int getApplicationTimeout(Context context) {
        return context.getResources().getInteger(R.integer.application_timeout);
    }

    /**
     * Returned in the order the array resource declares; each platform id is read separately by
     * the getters below.
     */
    public String[] getSocialMediaTypes(Context context) {
        return context.getResources().getStringArray(R.array.socialmedia_types);
    }       
    
    public String getFacebookId(Context context) {
        return context.getResources().getString(R.string.facebook_id);    	
    } 
    
 
    public String getTwitterId(Context context) {
        return context.getResources().getString(R.string.twitter_id);    	
    }

    public String getYoutubeId(Context context) {
        return context.getResources().getString(R.string.youtube_id);    	
    }
    
    public String getInstagramId(Context context) {
        return context.getResources().getString(R.string.instagram_id);    	
    }
    
    public int getSimpleChartDrawMode(Context context){
        return context.getResources().getInteger(R.integer.simple_chart_draw_mode);
    }
    
    public boolean isSimpleChartClearInPreopen(Context context) {
        return context.getResources().getBoolean(R.bool.simple_chart_clear_in_preopen);
    }
    
    public boolean isShowUserGreeting(Context context) {
        return context.getResources().getBoolean(R.bool.show_user_greeting);
    }

    public boolean isFullMarketLoadStocksOnly(Context context) {
        return context.getResources().getBoolean(R.bool.full_market_load_stocks_only);
    }

    /**
     * Returned as one string; any splitting into several entries is left to the caller.
     */
    public String getSymbolSearchSymbolType(Context context) {
        return context.getResources().getString(R.string.symbolsearch_symbol_type);
    }
    
    public String getTimeAndSalesBacklogAllowedExchanges(Context context) {
        return context.getResources().getString(R.string.time_and_sales_backlog_allowed_exchanges);
    }
    
    public boolean isEncryptWlName(Context context) {
        return context.getResources().getBoolean(R.bool.encrypt_wl_name);
    }
    
    public boolean isGetDerivatives(Context context) {
        return context.getResources().getBoolean(R.bool.get_derivatives);
    }
    
    public String getConfirmSymbolDeletion(Context context) {
        return context.getResources().getString(R.string.confirm_symbol_deletion);
    }
    
    public String getConfirmWatchlistDeletion(Context context) {
        return context.getResources().getString(R.string.confirm_watchlist_deletion);
    }
    
    public boolean isScreenCaptureEnabled(Context context) {
        return context.getResources().getBoolean(R.bool.is_screen_capture_enabled);
    }
    
    // Returns the last non-loopback address found on the device's interfaces
    public String getLocalIpAddress( ) {
        // Stays empty when no interface has a non-loopback address or the enumeration fails, so
        // callers get "" rather than null.
        String ip = "";
        try {
            Enumeration<NetworkInterface> enumNetworkInterfaces = NetworkInterface.getNetworkInterfaces();
            while (enumNetworkInterfaces.hasMoreElements()) {
                NetworkInterface networkInterface = enumNetworkInterfaces.nextElement();
                Enumeration<InetAddress> enumInetAddress = networkInterface.getInetAddresses();
                while (enumInetAddress.hasMoreElements()) {
                    InetAddress inetAddress = enumInetAddress.nextElement();            
                    // Each later match overwrites ip, and both IPv4 and IPv6 addresses qualify, so
                    // the result depends on the order in which the system lists interfaces and
                    // addresses.
                    if (inetAddress.isLoopbackAddress() == false) {
                        ip = inetAddress.getHostAddress();
                    }
                }
            }
        } catch (SocketException e) {
            // Only SocketException is caught; it is written to the Android log and the empty
            // default is returned.
            Log.e("ServerActivity", e.toString());
        }
        return ip;
    }
    /**
     * Reports online when at least one network of type WIFI or MOBILE is connected; networks of
     * any other type never make it return true.
     */
    public boolean isNetworkConnected(Context con)
    {
        ConnectivityManager cm = (ConnectivityManager) con.getSystemService(Context.CONNECTIVITY_SERVICE);
        // Filled only on Lollipop and later; the older branch replaces it with a fixed-size list
        // view of the returned array.
        List<NetworkInfo> networkInfoList = new ArrayList<NetworkInfo>();

        // From Lollipop on, the list is built from getAllNetworks and networks whose info is null
        // are skipped; earlier versions take getAllNetworkInfo directly.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            for (Network network : cm.getAllNetworks()) {
                NetworkInfo info = cm.getNetworkInfo(network);
                if (info != null)
                    networkInfoList.add(info);
            }
        } else {
            networkInfoList = Arrays.asList(cm.getAllNetworkInfo());
        }
        boolean wifi = false;
        boolean mb = false;
        for (NetworkInfo network : networkInfoList) {
            // Type names are compared ignoring case, so "wifi" matches as well as "WIFI".
            if (network.getTypeName().equalsIgnoreCase("WIFI"))
                if (network.isConnected())
                    wifi = true;
            if (network.getTypeName().equalsIgnoreCase("MOBILE"))
                if (network.isConnected())
                    mb = true;
        }
        if (mb || wifi)
            return true;
        else
            return false;
    }

    public int getLoginMode(Context context){
    	return context.getResources().getInteger(R.integer.login_mode);
    }
    
    /**
     * Turns an empty category into null and passes any other text through; it reads the stored
     * context, so setAppContext must have run.
     */
    public String getGmsCategoryOrNull(){
    	String category = getGmsCategory();
    	return category.equals("") ? null : category;
    }
    
    public String getGmsCategory(){
    	return appContext.getResources().getString(R.string.gms_category);
    }
    
    public String getMixUrl(Context context) {
    	return context.getResources().getString(R.string.mix_url);
    }
    
    public Context getAppContext(){
    	return appContext;
    }
    
    /**
     * Reads the same product_id resource as getProductId.
     */
    public String getProductIdString(Context context){
    	return context.getResources().getString(R.string.product_id);
    }
    
    /**
     * Opens the bundled asset whose file name is held in the ssltradecert string, using the stored
     * context. An IOException, such as a missing asset, is logged and gives null. The caller must
     * close the returned stream.
     */
    public InputStream openTradeCertStream() {
        try {
            return appContext.getAssets().open(appContext.getResources().getString(R.string.ssltradecert));
        }catch(IOException e){
            Logger.a(e);
            return null;
        }
    }
    
    public String getQsUrl(Context context){
    	return context.getResources().getString(R.string.qs_url);
    }
    
    /**
     * Works like openTradeCertStream, but opens the asset named by sslqscert.
     */
    public InputStream openQsCertStream() {
        try {
            return appContext.getAssets().open(appContext.getResources().getString(R.string.sslqscert));
        }catch(IOException e){
            Logger.a(e);
            return null;
        }
    }
    
    public String getDefaultWatchlist(Context context) {
    	return context.getResources().getString(R.string.default_watchlist);
    }
    
    public String getDefaultWatchlistName(Context context) {
    	return context.getResources().getString(R.string.default_watchlist_name);
    }
    
    /**
     * Always answers false without consulting any resource.
     */
    public boolean isSupported() {
        return false;
    }
    
    /**
     * Reads through the stored context, so it throws NullPointerException if setAppContext has not
     * run.
     */
    public int getDiscloseQuantityMode() {
        return appContext.getResources().getInteger(R.integer.disclose_quantity_mode);
    }
    
    public String getDefaultLanguage(Context context) {
    	return context.getResources().getString(R.string.default_language);
    }
    
    public String getCachedValue() {
    	return cachedValue;
    }
    
    public String getDefaultTheme(Context context) {
    	return context.getResources().getString(R.string.default_theme);
    }
    
    public String getDefaultNewsCount(Context context) {
    	return context.getResources().getString(R.string.default_news_count);
    }
    
    /**
     * Also uses the stored context rather than a passed one.
     */
    public boolean isGaEnabled() {
        return appContext.getResources().getBoolean(R.bool.ga_enabled);
    }
    
    public int getDefaultLandingPage(Context context) {
    	return context.getResources().getInteger(R.integer.default_landing_page);
    }
    
    /**
     * Also uses the stored context rather than a passed one.
     */
    public boolean isShowOrderBook() {
        return appContext.getResources().getBoolean(R.bool.show_order_book);
    }

    public String getSymbolSearchAllowedInstrumentTypes(Context context) {
    	return context.getResources().getString(R.string.symbol_search_allowed_instument_types);
    }
    
    public String getSymbolSearchAllowedSortField(Context context) {
    	return context.getResources().getString(R.string.symbol_search_allowed_sort_field);
    }
    
    public String getRegistrationUrl(Context context) {
    	return context.getResources().getString(R.string.registration_url);
    }
    
    public String getEndUserAgreement(Context context) {
    	return context.getResources().getString(R.string.end_user_agreement);
    }
    
    public String getBillingCode(Context context) {
    	return context.getResources().getString(R.string.billing_code);
    }
    
    public String getDefaultSelectedMarket(Context context) {
    	return context.getResources().getString(R.string.default_selected_mrket);
    }
    
    public int getFullMarketMode(Context context) {
    	return context.getResources().getInteger(R.integer.full_market_mode);
    }
    
    /**
     * This mode also decides which array getTopStockArray returns.
     */
    public int getTopStockMode(Context context) {
    	return context.getResources().getInteger(R.integer.top_stock_mode);
    }
    
    public int getTopStockCount(Context context) {
    	return context.getResources().getInteger(R.integer.top_stock_count);
    }
    
    public int getMaxWatchlistCount(Context context) {
    	return context.getResources().getInteger(R.integer.max_watchlist_count);
    }
    
    public int getMaxNumberOfIndicators(Context context) {
    	return context.getResources().getInteger(R.integer.max_number_of_indicators);
    }
    
    // Top stock mode 0 selects the mix list, any other mode the cm list
    public String[] getTopStockArray(Context context) {
    	if(getTopStockMode(context) == 0) {
    		return context.getResources().getStringArray(R.array.mix_topstock);
    	}else {
    		return context.getResources().getStringArray(R.array.cm_topstock);
    	}
    }
    
    public String[] getTopStockTitles(Context context) {
    	return context.getResources().getStringArray(R.array.topstock_titles);
    }
    
    public String[] getTopStockMainTitles(Context context) {
    	return context.getResources().getStringArray(R.array.topstock_main_titles);
    }
}
