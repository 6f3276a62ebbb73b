/*
 * Singleton that keeps track of the social-media feeds the user follows and fetches them.
 * showSocialMedia lets the user switch types on and off through PreferenceStore, needsLogin and
 * login obtain and store an access token, and getItems downloads the newest entries of one type
 * and parses them into NewsItems. All traffic goes through read, which blocks. login runs it on
 * its own thread and reports on the main thread to the one registered DataListener2, while
 * getItems leaves threading to its caller.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Handler;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.support.v7.app.AlertDialog;
import android.widget.CheckBox;
import android.widget.LinearLayout;

import org.json.JSONArray;
import org.json.JSONObject;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;

import net.pelnotix.android.pricemix.shared.constants.DataListenerType;
import net.pelnotix.android.pricemix.shared.utility.Logger;

/**
 * The social media the user follows: the chooser of socialmedia_types, the sign-in the media
 * list needs, and the lists of each type read from ApiUrls.
 */
public class ListenerRegistry {
    /**
     * Default SharedPreferences key under which login stores the token and from which needsLogin
     * and getItems read it, with an empty default.
     */
    private static final String TOKEN_KEY = "SOCIAL_MEDIA_TOKEN";
    private static ListenerRegistry instance;

    /**
     * Only one listener is held; addListener replaces the earlier one, and login's main-thread
     * callback reads whichever one is set at that time.
     */
    DataListener2 listener;

    public static ListenerRegistry getInstance() {
        if (instance == null) {
            instance = new ListenerRegistry();
        }
        return instance;
    }

    public void addListener(DataListener2 listener) {
        this.listener = listener;
    }

    public ArrayList<String> getEnabledTypes(Context context) {
        return PreferenceStore.getInstance().loadEnabledToggles(context);
    }

    /**
     * The chooser: one check box per type; OK saves them and tells the listener.
     */
    public void showSocialMedia(Activity activity) {
        // One list object goes to every box's listener and to the OK listener, so all of them see
        // the same entries.
        ArrayList<NamedFlag> toggles = PreferenceStore.getInstance().loadToggles(activity);
        LinearLayout boxes = new LinearLayout(activity);
        boxes.setOrientation(LinearLayout.VERTICAL);
        for (int i = 0; i < toggles.size(); i++) {
            CheckBox box = new CheckBox(activity);
            box.setText(toggles.get(i).getName());
            box.setChecked(toggles.get(i).isEnabled());
            // The tag is the box's index in toggles, which lets one shared click listener tell the
            // boxes apart.
            box.setTag(i);
            box.setOnClickListener(new SocialMediaToggleClickListener(this, toggles));
            boxes.addView(box);
        }
        // Close has a null listener, so it shuts the dialog without saving.
        new AlertDialog.Builder(activity)
                .setTitle(R.string.social_media)
                .setView(boxes)
                .setPositiveButton(R.string.ok, new SocialMediaToggleSaveListener(this, activity, toggles))
                .setNegativeButton(R.string.close, null)
                .show();
    }

    /**
     * The media list (instagram) is read with a token that only the sign-in gives.
     */
    public boolean needsLogin(Context context) {
        // True only when "instagram" is enabled and the stored token is blank or absent; other
        // types never need sign-in.
        return getEnabledTypes(context).contains("instagram")
                && !InputValidator.isNotBlank(PreferenceManager.getDefaultSharedPreferences(context).getString(TOKEN_KEY, ""));
    }

    /**
     * Signs in with the client settings of OAuthConfig on a worker thread; the token is kept and
     * the listener told, so the pages are built again.
     */
    public void login(Context context) {
        // The application context outlives any activity, which matters because the thread may
        // finish after the caller is gone.
        final Context appContext = context.getApplicationContext();
        final OAuthConfig config = new OAuthConfig();
        config.setServerUrl(appContext.getString(R.string.social_oauth_url));
        config.setClientId(appContext.getString(R.string.social_client_id));
        config.setSecret(appContext.getString(R.string.social_client_secret));
        config.setRedirectUri(appContext.getString(R.string.social_redirect_uri));
        config.setScope(appContext.getString(R.string.social_scope));
        // Network I/O is not allowed on the main thread, where Android throws
        // NetworkOnMainThreadException.
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    // Form body of a client-credentials grant with each value URL-encoded, e.g. a
                    // scope "a b" is sent as "a+b".
                    String body = "client_id=" + URLEncoder.encode(config.getClientId(), "UTF-8")
                            + "&client_secret=" + URLEncoder.encode(config.getSecret(), "UTF-8")
                            + "&redirect_uri=" + URLEncoder.encode(config.getRedirectUri(), "UTF-8")
                            + "&scope=" + URLEncoder.encode(config.getScope(), "UTF-8")
                            + "&grant_type=client_credentials";
                    // The reply must be JSON with access_token; an HTTP error or a missing field
                    // jumps to the catch and leaves any earlier token stored.
                    String token = new JSONObject(read(config.getServerUrl(), body)).getString("access_token");
                    SharedPreferences.Editor editor = PreferenceManager.getDefaultSharedPreferences(appContext).edit();
                    editor.putString(TOKEN_KEY, token);
                    // commit writes synchronously, which is fine on this worker thread and ensures
                    // the token is saved before the listener hears of it.
                    editor.commit();
                    // Posting to the main looper lets the listener rebuild views.
                    new Handler(Looper.getMainLooper()).post(new Runnable() {
                        @Override
                        public void run() {
                            if (listener != null) {
                                listener.onDataChanged(DataListenerType.SOCIAL_MEDIA_TYPES);
                            }
                        }
                    });
                } catch (Exception e) {
                    // Failures are only logged; the listener is not called, so nothing on screen
                    // changes.
                    Logger.logException(e);
                }
            }
        }).start();
    }

    /**
     * Reads the newest items of a type; blocks, so call it off the main thread. title, date,
     * summary and the item's link as source.
     */
    public ArrayList<NewsItem> getItems(Context context, String type, int count) throws Exception {
        // A type other than "youtube" or "instagram" returns this list empty; a null type throws.
        ArrayList<NewsItem> items = new ArrayList<NewsItem>();
        if (type.equals("youtube")) {
            // Only the first channel of the search is used; no result at all gives an empty list.
            JSONArray channels = new JSONObject(read(ApiUrls.buildChannelSearchUrl(context), null)).getJSONArray("items");
            if (channels.length() == 0) {
                return items;
            }
            String channelId = channels.getJSONObject(0).getJSONObject("id").getString("channelId");
            JSONArray videos = new JSONObject(read(ApiUrls.buildVideoSearchUrl(channelId, count), null)).getJSONArray("items");
            // The Z is matched as literal text and no zone is set, so the clock time is read as
            // device-local time, the same local reading the instagram branch builds by shifting.
            SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss'Z'", Locale.ENGLISH);
            for (int i = 0; i < videos.length(); i++) {
                JSONObject snippet = videos.getJSONObject(i).getJSONObject("snippet");
                NewsItem item = new NewsItem();
                item.setTitle(snippet.getString("title"));
                // optString gives an empty string for a missing description or channel title,
                // where getString would throw.
                item.setSummary(snippet.optString("description"));
                item.setAuthor(snippet.optString("channelTitle"));
                item.setDate(format.parse(snippet.getString("publishedAt")));
                item.setSource(ApiUrls.buildWatchUrl(videos.getJSONObject(i).getJSONObject("id").getString("videoId")));
                items.add(item);
            }
        } else if (type.equals("instagram")) {
            // Without a stored token, an empty one is sent.
            String token = PreferenceManager.getDefaultSharedPreferences(context).getString(TOKEN_KEY, "");
            JSONArray media = new JSONObject(read(ApiUrls.buildInstagramMediaUrl(context, token), null)).getJSONArray("data");
            for (int i = 0; i < media.length(); i++) {
                JSONObject post = media.getJSONObject(i);
                NewsItem item = new NewsItem();
                // A null caption gives an empty title rather than an exception.
                item.setTitle(post.isNull("caption") ? "" : post.getJSONObject("caption").getString("text"));
                item.setAuthor(post.getJSONObject("user").getString("username"));
                // Seconds since the epoch, shifted to the local reading formatTimeAgo undoes.
                long time = post.getLong("created_time") * 1000;
                // The timestamp keeps the true epoch milliseconds; only the Date is shifted, e.g.
                // at UTC+2 it is 7,200,000 ms earlier.
                item.setTimestamp(time);
                item.setDate(new Date(time - TimeZone.getDefault().getOffset(time)));
                item.setSource(post.getString("link"));
                items.add(item);
            }
        }
        return items;
    }

    /**
     * GET, or POST of a form body when one is given; the reply as text.
     */
    private static String read(String url, String body) throws Exception {
        HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
        try {
            // A body turns the request into a POST; otherwise it stays a GET.
            if (body != null) {
                connection.setRequestMethod("POST");
                connection.setDoOutput(true);
                connection.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
                OutputStream out = connection.getOutputStream();
                out.write(body.getBytes("UTF-8"));
                out.close();
            }
            // Any status but 200 throws, including other success codes such as 204.
            if (connection.getResponseCode() != 200) {
                throw new Exception("HTTP " + connection.getResponseCode() + " from " + url);
            }
            BufferedReader reader = new BufferedReader(new InputStreamReader(connection.getInputStream(), "UTF-8"));
            StringBuilder reply = new StringBuilder();
            String line;
            while ((line = reader.readLine()) != null) {
                // Each line gets a newline, the last one too.
                reply.append(line).append('\n');
            }
            reader.close();
            return reply.toString();
        } finally {
            // Runs on success and on every exception, so the connection is always released.
            connection.disconnect();
        }
    }
}
