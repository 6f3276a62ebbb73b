/*
 * Application class that installs MultiDex before anything else runs and keeps one process-wide
 * Analytics tracker.
 */
package unnamed;

import android.app.Application;
import android.content.Context;
import android.support.multidex.MultiDex;

import com.google.android.gms.analytics.GoogleAnalytics;
import com.google.android.gms.analytics.Tracker;

public class PriceMixApplication extends Application {

	private static Tracker tracker;
	private static GoogleAnalytics analytics;
	
	@Override
	protected void attachBaseContext(Context base) {
		super.attachBaseContext(base);
		MultiDex.install(this);
	}
	
	@Override
    public void onCreate() {
        super.onCreate();
        analytics = GoogleAnalytics.getInstance(this);
    }
	
	/**
	 * This is synchronized so that concurrent first calls build just one tracker. It needs
	 * analytics, which onCreate sets, to be assigned first.
	 */
	synchronized public Tracker getTracker() {
	    if (tracker == null) {
	        tracker = analytics.newTracker(R.xml.global_tracker);
	    }
	    return tracker;
	}
}
