/*
 * Plain data holder for one news entry with a title, author, summary, source, a Date and a
 * separate long timestamp, and no link is kept between the date and the timestamp. Title and
 * author start empty, summary, source and date start null, and timestamp starts at 0.
 */
package unnamed;

import java.util.Date;

public class NewsItem {
	private String title = "";
	private Date date;
	private String summary = null;
	private String author = "";
	private String source = null;
	private long timestamp;
	
	public long getTimestamp() {
		return timestamp;
	}
	public void setTimestamp(long timestamp) {
		this.timestamp = timestamp;
	}
	public void setTitle(String title) {
		this.title = title;
	}
	public void setDate(Date date) {
		this.date = date;
	}
	public String getTitle() {
		return title;
	}
	public void setSummary(String summary) {
		this.summary = summary;
	}
	public Date getDate() {
		return date;
	}
	public void setAuthor(String author) {
		this.author = author;
	}
	public String getSummary() {
		return summary;
	}
	public void setSource(String source) {
		this.source = source;
	}
	public String getAuthor() {
		return author;
	}
	public String getSource() {
		return source;
	}
}
