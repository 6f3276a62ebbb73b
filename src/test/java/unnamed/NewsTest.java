/*
 * Checks the news section as a logged-in user against the PriceFeedStandIn server. openNews opens
 * the section and waits for its first items. The tests then read row titles and times, open an
 * item into a dialog, and read the HTML its WebView was last given. A second test passes a
 * document link to the body's WebViewClient and checks the activity Intent it starts.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static unnamed.AppSteps.await;
import static unnamed.AppSteps.loggedIn;
import static unnamed.AppSteps.find;
import static unnamed.AppSteps.findView;

import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.webkit.WebView;
import android.widget.ListView;
import android.widget.TextView;

import net.pelnotix.android.ui.shared.MainActivity;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowDialog;

import standin.PriceFeedStandIn;

@RunWith(RobolectricTestRunner.class)
public class NewsTest {

    @BeforeClass
    public static void startServer() {
        // Started once for the class, before any login.
        PriceFeedStandIn.start();
    }

    /**
     * Builds row i with no recycled view and returns the text of one of its TextViews.
     */
    private static String row(ListView list, int i, int id) {
        View row = list.getAdapter().getView(i, null, list);
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    /**
     * Looks for a WebView in the dialog's window. It returns the data last passed to
     * loadDataWithBaseURL, or null when there is no WebView or nothing has been loaded yet, so the
     * body checks can keep polling until content arrives.
     */
    private static String body(Dialog viewer) {
        WebView web = findView(viewer.getWindow().getDecorView(), WebView.class);
        return web == null || Shadows.shadowOf(web).getLastLoadDataWithBaseURL() == null ? null
                : Shadows.shadowOf(web).getLastLoadDataWithBaseURL().data;
    }

    /**
     * Opens the news section and finds the NewsPageFragment through the activity's fragment
     * manager. It then waits for at least the two items held before the live one.
     */
    private static ListView openNews(MainActivity main) throws Exception {
        Shadows.shadowOf(main).clickMenuItem(R.id.section_news);
        Shadows.shadowOf(Looper.getMainLooper()).idle();
        final ListView news = (ListView) find(main.getSupportFragmentManager(), NewsPageFragment.class).getView().findViewById(R.id.news_list);
        await("news", () -> news.getAdapter().getCount() >= 2);
        return news;
    }

    @Test
    public void newsAndAnnouncementsListedNewestFirstAndABodyOpens() throws Exception {
        loggedIn();
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();

        // The stand-in holds two items for NXS, the market the settings name, and publishes a
        // third over the feed 6 seconds after the login and after the page's live subscription.
        final ListView news = openNews(main);
        // A count of three means the live item has arrived, and the rows below show it first,
        // newest to oldest.
        await("live news", () -> news.getAdapter().getCount() == 3);
        assertEquals("North Bank opens a new branch", row(news, 0, R.id.news_title));
        assertEquals("Basic Chemicals dividend", row(news, 1, R.id.news_title));
        assertEquals("North Bank results", row(news, 2, R.id.news_title));
        // Item times are shown relative to now, so only the "ago" ending is checked, not a fixed
        // text.
        assertTrue(row(news, 1, R.id.news_time).endsWith("ago"));

        // The announcements page uses the same news_list layout id and must list the same three
        // items in the same order.
        final ListView announcements = (ListView) find(main.getSupportFragmentManager(), AnnouncementPageFragment.class).getView().findViewById(R.id.news_list);
        await("announcements", () -> announcements.getAdapter().getCount() == 3);
        assertEquals("North Bank opens a new branch", row(announcements, 0, R.id.news_title));
        assertEquals("Basic Chemicals dividend", row(announcements, 1, R.id.news_title));
        assertEquals("North Bank results", row(announcements, 2, R.id.news_title));

        // Opening an item shows a dialog whose body loads later, so the body is awaited, not read
        // at once.
        news.performItemClick(null, 2, 2);
        Shadows.shadowOf(Looper.getMainLooper()).idle();
        final Dialog viewer = ShadowDialog.getLatestDialog();
        await("news body", () -> "North Bank reports a higher yearly profit.".equals(body(viewer)));
        // Closed before the announcement is opened, so that only the announcement's viewer is
        // showing.
        viewer.dismiss();

        announcements.performItemClick(null, 1, 1);
        Shadows.shadowOf(Looper.getMainLooper()).idle();
        final Dialog announcementViewer = ShadowDialog.getLatestDialog();
        await("announcement body", () -> "Basic Chemicals declares a cash dividend.".equals(body(announcementViewer)));
    }

    @Test
    public void documentLinkInANewsBodyReachesTheViewerWhole() throws Exception {
        loggedIn();
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Opens the first news item, whose dialog holds the WebView that links in its body go
        // through.
        openNews(main).performItemClick(null, 0, 0);
        Shadows.shadowOf(Looper.getMainLooper()).idle();
        WebView web = findView(ShadowDialog.getLatestDialog().getWindow().getDecorView(), WebView.class);

        // a document link with a query of its own, clicked in the body
        String link = "http://127.0.0.1:9080/doc?id=5&name=report.pdf";
        // Calls the WebView's client directly, as a click inside the body would; the client is
        // expected to start an activity instead of loading the link in place.
        Shadows.shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, link);
        Intent opened = Shadows.shadowOf(main).getNextStartedActivity();
        // The whole link, including its own query with an ampersand, must come through unchanged
        // as the url parameter of the started Intent's data, and that data must use the https
        // scheme.
        assertEquals(link, opened.getData().getQueryParameter("url"));
        assertEquals("https", opened.getData().getScheme());
    }
}
