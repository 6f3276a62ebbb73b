/*
 * Runs a background thread while the fragment is resumed; the thread posts onPoll to the UI thread
 * and then sleeps. onResume starts it through startPolling, and onPause clears the flag the loop
 * checks on each pass, so the thread ends within about one interval. onStart and onStop only call
 * the onPollStart and onPollStop hooks.
 */
package unnamed;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import net.pelnotix.android.pricemix.shared.utility.Logger;

public abstract class PollingFragment extends Fragment implements Runnable {
    protected boolean polling = true;
    /**
     * The number of milliseconds the poll thread sleeps after each onPoll post. A new value takes
     * effect at the next sleep.
     */
    protected int pollIntervalMs = 1000;
    protected long lastResumeTime = 0;
    
    public FragmentListener listener;
    /**
     * This is volatile so the poll thread sees a replacement made on the UI thread. The run loop
     * exits once this no longer refers to its own thread.
     */
    private volatile Thread pollThread;

    public PollingFragment(){}
    
    public PollingFragment(FragmentListener listener) {
    	this.listener = listener;
    }
    
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }
    
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
    	
    	View view = super.onCreateView(inflater, container, savedInstanceState);
        
    	return view;
    }

    abstract protected void setupView(View view, Bundle savedInstanceState);
    abstract protected int getLayoutId();
	
    protected void onPollStart(){};
    protected void onPollStop(){};
    protected void onPollStop(Bundle savedInstanceState){};
    
    public void setPolling(boolean polling) {
        this.polling = polling;
    }

    public void setPollInterval(int pollInterval) {
        this.pollIntervalMs = pollInterval;
    }
        
    /* 
     * Called on the UI thread once per poll interval while polling.
     * */
    protected void onPoll() {
    	
    }

    public void startPolling() {
        // A new thread starts when polling is off, when no thread exists, or when the last one has
        // died. For example, pausing then resuming within one interval leaves the old thread alive
        // with polling false, so a new thread is made. The old thread then sees that pollThread
        // has changed and stops.
        if (!polling || pollThread == null || !pollThread.isAlive()) {
            setPolling(true);
            pollThread = new Thread(this);
            pollThread.start();
        }
    }
    
    abstract protected void bindData(Bundle savedInstanceState);
    
    public abstract void refreshData(Bundle savedInstanceState);
    abstract public void loadContent(Bundle savedInstanceState);

    @Override
    public void onPause(){
        setPolling(false);
        super.onPause();
    }
    
    @Override
    public void onResume(){
    	lastResumeTime = 0;
        startPolling();
        super.onResume();
    }
    
    @Override
    public void onStart(){
    	onPollStart();
        super.onStart();
    }
    
    @Override
    public void onStop(){
    	onPollStop();
        super.onStop();
    }
    
    @Override
    public void run(){
        
        // The loop exits only when polling is false or another thread has taken pollThread.
        while (polling && Thread.currentThread() == pollThread) {
            // This runs on the poll thread, so the update is delegated
            // to the UI thread.
            getActivity().runOnUiThread(new Runnable(){
                @Override
                public void run() {
                	PollingFragment.this.onPoll();
                }
                });

            try {
                Thread.sleep(pollIntervalMs);
            }
            catch (InterruptedException e) {
            	Logger.logException(e, e.getMessage());

                // Restore the interrupted status.
                Thread.currentThread().interrupt();
            }
        }
    }
}
