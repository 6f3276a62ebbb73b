/*
 * Holding the dispatcher's lock, loads the request immediately if the dispatcher reports ready,
 * and otherwise passes it to the mode-based load with mode 1.
 */
package unnamed;

final class LoadRunnable implements Runnable
{

    LoadRunnable(AdRequestDispatcher adrequestdispatcher, AdRequest adrequest)
    {
        dispatcher = adrequestdispatcher;
        request = adrequest;
    }

    @Override
    public final void run()
    {
        // The lock spans the readiness check and the load, so no other locked dispatcher work runs
        // between them.
        synchronized(dispatcher.lock)
        {
            if(dispatcher.isReady())
                dispatcher.loadNow(request);
            else
                dispatcher.loadWithMode(request, 1);
        }
        return;
    }

    private final AdRequestDispatcher dispatcher;
    private final AdRequest request;
}
