package unnamed;

import android.content.Context;

public class ApiUrls
{
	/**
	 * Arguments are concatenated without URL encoding, so they must already be valid in a query
	 * string.
	 */
	public static String buildChannelSearchUrl(Context context)
	{
		String apiUrl = "https://www.googleapis.com/youtube/v3/search?part=snippet&q=" + AppResources2.getInstance().getYoutubeId(context) + "&type=channel&key=YOUR_YOUTUBE_API_KEY";
		return apiUrl;
	}
	public static String buildVideoSearchUrl(String channelId, int maxResults)
	{
		String apiUrl = "https://www.googleapis.com/youtube/v3/search?key=YOUR_YOUTUBE_API_KEY&channelId=" + channelId + "&part=snippet,id&order=date&maxResults=" + maxResults;
		return apiUrl;
	}
	
	/**
	 * Same query as buildVideoSearchUrl, with pageToken added to fetch the following page of
	 * results.
	 */
	public static String buildVideoSearchPageUrl(String channelId, int maxResults, String nextPage)
	{
		String apiUrl = "https://www.googleapis.com/youtube/v3/search?key=YOUR_YOUTUBE_API_KEY&channelId=" + channelId + "&part=snippet,id&order=date&maxResults=" + maxResults + "&pageToken=" +nextPage;
		return apiUrl;
	}
	/**
	 * The access token is sent as a query parameter, after the user id taken from resources.
	 */
	public static String buildInstagramMediaUrl(Context context, String token)
	{
		
		String apiUrl = "https://api.instagram.com/v1/users/" + AppResources2.getInstance().getInstagramId(context)  + "/media/recent/?access_token=" +token;
		return apiUrl;
	}
}
