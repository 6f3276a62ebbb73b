package unnamed;

import android.app.Application;
import android.content.Context;
import android.support.multidex.MultiDex;

public class PriceMixApplication extends Application {

	private static adz tracker;
	private static adv analytics;
	
	@Override
	protected void attachBaseContext(Context base) {
		// Runs before onCreate, so analytics is not yet set at this point.
		super.attachBaseContext(base);
		MultiDex.install(this);
	}
	
	@Override
    public void onCreate() {
        super.onCreate();
        analytics = adv.a(this);
    }
	
	/**
	 * Requires onCreate to have set analytics. Synchronized so that only one tracker is ever
	 * built.
	 */
	synchronized public adz getTracker() {
	    if (tracker == null) {
	        tracker = analytics.a(R.xml.global_tracker);
	    }
	    return tracker;
	}
}
