/*
 * Loads one request through the dispatcher with the mode fixed at construction, holding the
 * dispatcher's lock for the call and skipping any readiness check.
 */
package unnamed;

final class ModeLoadRunnable implements Runnable
{

    ModeLoadRunnable(AdRequestDispatcher adrequestdispatcher, AdRequest adrequest, int i)
    {
        dispatcher = adrequestdispatcher;
        request = adrequest;
        mode = i;
    }

    @Override
    public final void run()
    {
        synchronized(dispatcher.lock)
        {
            dispatcher.loadWithMode(request, mode);
        }
        return;
    }

    private final AdRequestDispatcher dispatcher;
    private final AdRequest request;
    private final int mode;
}
