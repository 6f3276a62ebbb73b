/*
 * On each event, counts down the latch it was given, releasing any thread waiting on it, and then
 * makes the wrapped view visible.
 */
package unnamed;

import android.view.View;

import java.util.Map;
import java.util.concurrent.CountDownLatch;

final class ViewReadyListener
    implements ViewEventListener
{

    ViewReadyListener(CountDownLatch countdownlatch)
    {
        latch = countdownlatch;
    }

    @Override
    public final void handle(Object obj, Map map)
    {
        obj = (ViewWrapper)obj;
        // The countdown happens before the view is shown, so a waiter may resume before visibility
        // changes.
        latch.countDown();
        ((ViewWrapper) (obj)).getView().setVisibility(View.VISIBLE);
    }

    private final CountDownLatch latch;
}
