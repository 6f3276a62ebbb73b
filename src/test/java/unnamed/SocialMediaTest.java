/*
 * Drives MainActivity's social media section against a SocialServer, which serves
 * stubs/data/social.txt on port 9070 for the whole class and stops after it. choose confirms the
 * type chooser with each box set as wanted, tabs joins the tab titles with commas, list finds the
 * page whose TYPE argument matches once its view exists, and first reads that list's top title.
 * The tests check that the tabs follow the chooser, survive recreation, and that each page lists
 * the server's items. Each test sets AppResources2's application context before building the
 * activity.
 */
package unnamed;

import static org.junit.Assert.assertEquals;

import android.content.DialogInterface;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AlertDialog;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ListView;
import android.widget.TextView;

import java.nio.file.Paths;

import net.pelnotix.android.ui.shared.MainActivity;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import standin.SocialServer;

@RunWith(RobolectricTestRunner.class)
public class SocialMediaTest {
    private static SocialServer server;

    @BeforeClass
    public static void startServer() throws Exception {
        // Paths.get is resolved against the test run's working directory, so the data file must be
        // reachable from there.
        server = new SocialServer(Paths.get("stubs/data/social.txt")).start(9070);
    }

    @AfterClass
    public static void stopServer() {
        // Stops the server after the last test, so the port is free for other test classes.
        server.stop();
    }

    /** Opens the chooser from the menu and sets each type's box as given. */
    private static void choose(MainActivity main, boolean youtube, boolean instagram) {
        Shadows.shadowOf(main).clickMenuItem(R.id.action_socialmedia);
        AlertDialog chooser = (AlertDialog) ShadowDialog.getLatestDialog();
        // The first CheckBox found in the dialog's decor view is taken as a sibling of the others,
        // and every child of its parent is cast to CheckBox.
        ViewGroup boxes = (ViewGroup) AppSteps.findView(chooser.getWindow().getDecorView(), CheckBox.class).getParent();
        for (int i = 0; i < boxes.getChildCount(); i++) {
            CheckBox box = (CheckBox) boxes.getChildAt(i);
            // Any box not labelled youtube is treated as the instagram box.
            boolean wanted = box.getText().toString().equals("youtube") ? youtube : instagram;
            // Clicking toggles the box, so only boxes whose state differs are clicked. A box
            // already in the wanted state is left alone.
            if (box.isChecked() != wanted) {
                box.performClick();
            }
        }
        // The positive button applies the choice, and idling lets the tabs and pages rebuild
        // before the caller reads them.
        chooser.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        Shadows.shadowOf(Looper.getMainLooper()).idle();
    }

    private static String tabs(MainActivity main) {
        // The first child of sliding_tabs is the strip that holds one TextView per tab. With no
        // tabs the result is the empty string, and with two it is, for example, instagram,youtube.
        ViewGroup strip = (ViewGroup) ((ViewGroup) main.findViewById(R.id.sliding_tabs)).getChildAt(0);
        StringBuilder titles = new StringBuilder();
        for (int i = 0; i < strip.getChildCount(); i++) {
            titles.append(i > 0 ? "," : "").append(((TextView) strip.getChildAt(i)).getText());
        }
        return titles.toString();
    }

    /** The list of the type's page, once the page is there. */
    private static ListView list(MainActivity main, String type) {
        // Searches the child fragments of every top-level fragment for SocialMediaFragment, then
        // its pages. Null pages and pages whose view is not created yet are skipped.
        for (android.support.v4.app.Fragment host : main.getSupportFragmentManager().getFragments()) {
            SocialMediaFragment social = AppSteps.find(host.getChildFragmentManager(), SocialMediaFragment.class);
            if (social != null) {
                for (android.support.v4.app.Fragment page : social.getChildFragmentManager().getFragments()) {
                    if (page != null && page.getView() != null && type.equals(page.getArguments().getString("TYPE"))) {
                        return (ListView) page.getView().findViewById(R.id.news_list);
                    }
                }
            }
        }
        // A null result means the page is not ready, which the await lambdas check before reading
        // the adapter.
        return null;
    }

    private static String first(ListView list) {
        // Inflates the view for position 0, so the list must not be empty. The callers wait for
        // the item count first.
        return ((TextView) list.getAdapter().getView(0, null, list).findViewById(R.id.news_title)).getText().toString();
    }

    @Test
    public void tabsSurviveRotationAndStillFollowTheChooser() throws Exception {
        AppResources2.getInstance().setAppContext(RuntimeEnvironment.getApplication());
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        Shadows.shadowOf(controller.get()).clickMenuItem(R.id.section_social_media);
        Shadows.shadowOf(Looper.getMainLooper()).idle();
        // Only youtube is chosen before recreate, so the restored screen must show that single
        // tab.
        choose(controller.get(), true, false);
        controller.recreate();
        Shadows.shadowOf(Looper.getMainLooper()).idle();
        final MainActivity main = controller.get();
        assertEquals("youtube", tabs(main));
        AppSteps.await("videos", () -> list(main, "youtube") != null && list(main, "youtube").getAdapter().getCount() == 3);

        choose(main, true, true);
        // With both chosen, instagram comes first.
        assertEquals("instagram,youtube", tabs(main));
    }

    @Test
    public void tabsFollowTheChooserAndListTheStandInsItems() throws Exception {
        // The splash screen does this when the app starts.
        AppResources2.getInstance().setAppContext(RuntimeEnvironment.getApplication());
        final MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        Shadows.shadowOf(main).clickMenuItem(R.id.section_social_media);
        Shadows.shadowOf(Looper.getMainLooper()).idle();
        // No type is chosen yet, so the strip has no tabs.
        assertEquals("", tabs(main));

        choose(main, true, true);
        assertEquals("instagram,youtube", tabs(main));
        AppSteps.await("videos", () -> list(main, "youtube") != null && list(main, "youtube").getAdapter().getCount() == 3);
        assertEquals("Closing review", first(list(main, "youtube")));

        // The media list needs the sign-in, which the message starts.
        main.findViewById(R.id.tvResponseMsg).performClick();
        // The instagram list fills only after the sign-in that the message click starts.
        AppSteps.await("media", () -> list(main, "instagram") != null && list(main, "instagram").getAdapter().getCount() == 2);
        assertEquals("Our app now shows market depth", first(list(main, "instagram")));

        choose(main, false, true);
        assertEquals("instagram", tabs(main));
        // Removing youtube leaves one tab, and the pager adapter must shrink to a single page as
        // well.
        assertEquals(1, ((ViewPager) main.findViewById(R.id.viewpager)).getAdapter().getCount());
    }
}
