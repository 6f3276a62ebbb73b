/*
 * Drives the app from its launcher screen through up to five more screens inside Robolectric,
 * after starting the PriceFeedStandIn and TradeServer so the app's network calls get answers.
 * start builds each new activity from the intent the previous one started. show runs the main
 * looper for about two seconds and prints every visible text in the window. One action is then
 * taken on that screen: picking the first language if a language list is present, or else filling
 * and submitting the login form. waitForNext and show both run the main looper by hand so that
 * posted work can happen.
 */
package unnamed;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import net.pelnotix.android.ui.shared.SplashActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;

import standin.PriceFeedStandIn;
import standin.TradeServer;

/**
 * The README's start: runs the stand-in servers, launches the app's launcher activity and goes
 * through the first screens as a user would (first run: language, then login as the stand-in's
 * user), printing what each screen shows.
 */
@RunWith(RobolectricTestRunner.class)
public class AppStart {

    @Test
    public void start() throws Exception {
        PriceFeedStandIn.start();
        TradeServer.start();
        Activity screen = Robolectric.buildActivity(SplashActivity.class).setup().get();
        show(screen);
        // At most five hops past the splash screen, so a chain of screens can never loop forever.
        // The loop also ends early once a screen starts nothing within about 15 seconds.
        for (int step = 0; step < 5; step++) {
            Intent next = waitForNext(screen);
            if (next == null) {
                break;
            }
            // The started intent names its target only by class name. The class is loaded and
            // narrowed to Activity so Robolectric can build that screen with the intent and its
            // extras.
            Class<? extends Activity> type = Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class);
            screen = Robolectric.buildActivity(type, next).setup().get();
            show(screen);
            View languages = screen.findViewById(R.id.language_list);
            if (languages instanceof ListView) {
                System.out.println("> choosing the first language");
                ((ListView) languages).performItemClick(null, 0, 0);
            } else if (screen.findViewById(R.id.btn_login) != null) {
                System.out.println("> logging in as demo");
                ((TextView) screen.findViewById(R.id.txt_username)).setText("demo");
                ((TextView) screen.findViewById(R.id.txt_password)).setText("demo123");
                screen.findViewById(R.id.btn_login).performClick();
            }
        }
    }

    /**
     * Polls 150 times with 100 ms sleeps, about 15 seconds. The main looper runs first on each
     * pass, so work posted by background threads can start the next activity. Returns null when
     * nothing started.
     */
    private static Intent waitForNext(Activity screen) throws InterruptedException {
        for (int i = 0; i < 150; i++) {
            Shadows.shadowOf(Looper.getMainLooper()).idle();
            Intent next = Shadows.shadowOf(screen).getNextStartedActivity();
            if (next != null) {
                return next;
            }
            Thread.sleep(100);
        }
        return null;
    }

    private static void show(Activity screen) throws InterruptedException {
        // Gives the first prices time to arrive.
        for (int i = 0; i < 20; i++) {
            Shadows.shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(100);
        }
        System.out.println("=== " + screen.getClass().getSimpleName() + " (" + screen.getTitle() + ")");
        print(screen.getWindow().getDecorView());
    }

    /**
     * Walks the view tree depth-first. An invisible view hides its whole subtree. An empty
     * TextView prints its hint in brackets, or nothing if it has no hint.
     */
    private static void print(View view) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView) {
            TextView text = (TextView) view;
            String shown = text.getText().length() > 0 ? text.getText().toString() : "";
            if (shown.isEmpty() && text.getHint() != null) {
                shown = "[" + text.getHint() + "]";
            }
            if (!shown.isEmpty()) {
                System.out.println("  " + shown);
            }
        } else if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                print(group.getChildAt(i));
            }
        }
    }
}
