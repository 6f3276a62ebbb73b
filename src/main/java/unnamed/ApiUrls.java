/*
 * Builds request URLs for the social media server by appending a path and query to the base from
 * app resources, inserting each caller's values as given. One method gives a video watch page; the
 * others give channel search, video search (first page and later pages) and recent Instagram media
 * queries.
 */
package unnamed;

import android.content.Context;

public class ApiUrls
{
	/**
	 * The social media server, from the social_api_url setting.
	 */
	private static String base()
	{
		// This is read on every call, not cached. Each builder appends its path directly after it,
		// so the setting must end with a slash.
		return AppResources2.getInstance().getAppContext().getString(R.string.social_api_url);
	}

	/**
	 * The page of a video the video search listed.
	 */
	public static String buildWatchUrl(String videoId)
	{
		return base() + "watch?v=" + videoId;
	}

	public static String buildChannelSearchUrl(Context context)
	{
		String apiUrl = base() + "youtube/v3/search?part=snippet&q=" + AppResources2.getInstance().getYoutubeId(context) + "&type=channel&key=YOUR_YOUTUBE_API_KEY";
		return apiUrl;
	}
	public static String buildVideoSearchUrl(String channelId, int maxResults)
	{
		String apiUrl = base() + "youtube/v3/search?key=YOUR_YOUTUBE_API_KEY&channelId=" + channelId + "&part=snippet,id&order=date&maxResults=" + maxResults;
		return apiUrl;
	}
	
	public static String buildVideoSearchPageUrl(String channelId, int maxResults, String nextPage)
	{
		// nextPage is appended as pageToken, and everything else matches buildVideoSearchUrl. For
		// example, maxResults 10 gives "...&maxResults=10&pageToken=" followed by the token.
		String apiUrl = base() + "youtube/v3/search?key=YOUR_YOUTUBE_API_KEY&channelId=" + channelId + "&part=snippet,id&order=date&maxResults=" + maxResults + "&pageToken=" +nextPage;
		return apiUrl;
	}
	public static String buildInstagramMediaUrl(Context context, String token)
	{
		
		String apiUrl = base() + "v1/users/" + AppResources2.getInstance().getInstagramId(context)  + "/media/recent/?access_token=" +token;
		return apiUrl;
	}
}
