/*
 * Keeps news in memory, grouped by symbol and by topic, and forwards news page, symbol-news and
 * news-body requests to RequestDispatcher2. The first getInstance call registers the singleton
 * with ProxyConnectionManager for three listener types. Each callback may add parsed backlog items
 * to a topic list and then notifies the single DataListener2 set through setNewsListener. A second
 * group of indexes (by company, by category, and latest per code) is filled by rebuildIndexes from
 * the records given to setNewsById, the category symbol lists given to addSymbols, and the sources
 * list. The topic and symbol lists are guarded by locks on their own tables.
 */
package unnamed;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.EnumSet;
import java.util.Hashtable;
import java.util.List;
import java.util.Locale;
import java.util.TimeZone;

import net.pelnotix.android.pricemix.shared.constants.DataListenerType;
import net.pelnotix.android.pricemix.shared.constants.MixType;
import net.pelnotix.android.pricemix.shared.events.MixResponseEventArgs;
import net.pelnotix.android.pricemix.shared.events.PriceDataReceivedEventArgs;
import net.pelnotix.androidtab.core.CollectionBase;

public class NewsManager extends BaseManager implements DataListener {

    /**
     * Record lookup used by rebuildIndexes; it is replaced as a whole by setNewsById and not
     * filled here.
     */
    private Hashtable<String, TextRecord>    newsById = new Hashtable<String, TextRecord>();

    Hashtable<String, TextRecord> allowedSourcesByKey = new Hashtable<String, TextRecord>();

    ArrayList<String> sources = new ArrayList<String>();

    /**
     * Maps a category to its symbol list. Only the first list given per category is kept, and its
     * comma-joined form is stored under the same key in symbolsJoined.
     */
    Hashtable<String, List<String>> symbolsByListener = new Hashtable<String, List<String>>();

    private Hashtable<String, Hashtable<String, TextRecord>>    newsByCompany = new Hashtable<String, Hashtable<String, TextRecord>>();
    private Hashtable<String, Hashtable<String, TextRecord>>    newsByCategory = new Hashtable<String, Hashtable<String, TextRecord>>();
    private Hashtable<String, TextRecord> latestNews = new Hashtable<String, TextRecord>();
    private Hashtable<String, String> symbolsJoined = new Hashtable<String, String>();

    Hashtable<String, CollectionBase<News>> newsBySymbol= new Hashtable<String, CollectionBase<News>>();
    Hashtable<String, CollectionBase<News>> newsByTopic= new Hashtable<String, CollectionBase<News>>();
    private static NewsManager instance;
    private DataListener2 newsListener;
    private Hashtable<String, News> latestHeadlines = new Hashtable<String, News>();

    /**
     * Protected; getInstance is the path that also performs the listener registration.
     */
    protected NewsManager() {
    }

    /**
     * newest first; items without a date go last.
     */
    Comparator<News> byDateDescending = new Comparator<News>() {

        @Override
        public int compare(News lhs, News rhs) {
            // Example: an undated lhs and a dated rhs give 1 - 0 = 1, so lhs sorts after; two
            // undated items compare equal.
            if (lhs.publishedAt == null || rhs.publishedAt == null) {
                return (lhs.publishedAt == null ? 1 : 0) - (rhs.publishedAt == null ? 1 : 0);
            }
            // The arguments are swapped against natural order so later dates come first.
            return rhs.publishedAt.compareTo(lhs.publishedAt);
        }
    };

    public static NewsManager getInstance() {
        // Registration happens only on the first call, so the instance is added to
        // ProxyConnectionManager once for each type.
        if(null == instance) {
            instance = new NewsManager();
            EnumSet<DataListenerType> listenerTypes = EnumSet.of(DataListenerType.NEWS);
            ProxyConnectionManager.getInstance().addDataListener(new DataListenerRegistration(
                    (DataListener) instance, listenerTypes));
            listenerTypes = EnumSet.of(DataListenerType.SYMBOL_NEWS_BACKLOG);
            ProxyConnectionManager.getInstance().addDataListener(new DataListenerRegistration(
                    (DataListener) instance, listenerTypes));
            listenerTypes = EnumSet.of(DataListenerType.NEWS_BODY);
            ProxyConnectionManager.getInstance().addDataListener(new DataListenerRegistration(
                    (DataListener) instance, listenerTypes));
        }
        return instance;
    }



    public String formatTimeAgo(Context context, Date newsDate)	{
        Locale locale = new Locale(LocaleSettings.getInstance().getRegion());

        Calendar cal = Calendar.getInstance(TimeZone.getTimeZone("GMT"));
        Date currentLocalTime = cal.getTime();

        // Elapsed milliseconds between GMT now and the news date, less the default zone's offset
        // as returned by getOffset; the three units below are all split from this one value.
        long duration = currentLocalTime.getTime() - newsDate.getTime() - TimeZone.getDefault().getOffset(15) ;
        long minutes = duration / (60 * 1000) % 60;
        long hours = duration / (60 * 60 * 1000) % 24;
        long days = duration / (24 * 60 * 60 * 1000);
        // Only the largest non-zero unit is shown. Example: 90,061,000 ms gives days 1, hours 25 %
        // 24 = 1 and minutes 1501 % 60 = 1, so the singular day text with 1 is returned.
        if(days > 0)
        {
            if (days == 1)
                return String.format(locale, context.getString(R.string.day_ago), days);
            else
                return String.format(locale, context.getString(R.string.days_ago), days);
        }

        if(hours > 0)
        {
            if (hours == 1)
                return String.format(locale, context.getString(R.string.hour_ago), hours);
            else
                return String.format(locale, context.getString(R.string.hours_ago), hours);
        }

        if(minutes > 0)
        {
            if (minutes == 1)
                return String.format(locale, context.getString(R.string.minute_ago), minutes);
            else
                return String.format(locale, context.getString(R.string.minutes_ago), minutes);
        }

        // anything under a minute is shown as "1 second ago"
        return String.format(locale, context.getString(R.string.seconds_ago), 1);
    }

    /**
     * Sorts the stored list in place on each call and returns that same list, so the caller sees
     * later additions. An unknown symbol gets a new empty list stored for it; a blank one gets
     * null.
     */
    public CollectionBase<News> getNewsBySymbol(String symbol) {
        synchronized (newsBySymbol) {
            if (InputValidator.isNotBlank(symbol)) {
                if (newsBySymbol.containsKey(symbol)) {
                    Collections.sort(newsBySymbol.get(symbol), byDateDescending);
                    return newsBySymbol.get(symbol);
                }
                CollectionBase<News> news = new CollectionBase<News>();
                newsBySymbol.put(symbol, news);
                return news;
            }
            return null;
        }
    }

    public void setNewsListener(DataListener2 listener) {
        this.newsListener = listener;
    }

    public void setLatestHeadline(String category, News news) {
        synchronized (latestHeadlines) {
            if(InputValidator.isNotBlank(category)) {
                latestHeadlines.put(category, news);
            }
        }
    }

    public void subscribeNews(String instrumentId, String access, int newsCount) {
        RequestDispatcher2.getInstance().requestNewsPage(instrumentId, access, newsCount);
    }

    public void subscribeNewsWithSymbols(String account, String access, String section, int newsCount) {
        // Sends the comma-joined symbols that addSymbols stored under the key passed here as
        // account.
        RequestDispatcher2.getInstance().requestNewsForSymbols(account, access, symbolsJoined.get(account), null, section);
    }

    public void requestNewsBody(String account, String access, String instrumentId, String newsId) {
        RequestDispatcher2.getInstance().requestNewsBody(account, access, instrumentId, newsId, null);
    }

    public void addSymbols(String category, List<String> symbols) {
        try {
            // A category already present is left unchanged, so a second call cannot replace its
            // symbols. Example: symbols A and B store the list and "A,B".
            if (InputValidator.isNotBlank(category) && symbols != null && !symbolsByListener.containsKey(category)) {
                symbolsByListener.put(category, symbols);
                symbolsJoined.put(category, TextUtils.join(",", symbols));
            }
        }
        catch (Exception e) {
            Log.e(getClass().getName(), e.getMessage());
        }
    }

    public void setSources(ArrayList<String> latestRecords) {
        // Stores the caller's list itself, so addDefaultSource later appends to that same list.
        sources = latestRecords;
    }

    public void setNewsById(Hashtable<String, TextRecord> newsById) {
        this.newsById = newsById;
    }

    /**
     * forwards only the listener type. A news backlog reply (RT=27) first puts its items in the
     * provider's topic list.
     */
    @Override
    public void onPriceDataReceived(PriceDataReceivedEventArgs dataReceivedEventArgs) {
        // Only backlog replies are parsed; state.second carries the topic the items are filed
        // under.
        if (dataReceivedEventArgs.payload instanceof MixResponseEventArgs
                && ((MixResponseEventArgs) dataReceivedEventArgs.payload).mixType == MixType.NEWS_BACKLOG) {
            MixResponseEventArgs reply = (MixResponseEventArgs) dataReceivedEventArgs.payload;
            for (News news : parseNews(reply.response)) {
                addNewsByTopic((String) reply.state.second, news);
            }
        }
        // Notified after the topic list is updated, so a listener reading it sees the new items.
        if(newsListener != null) {
            newsListener.onDataChanged(dataReceivedEventArgs.listenerType);
        }
    }

    public Hashtable<String, Hashtable<String, TextRecord>> getNewsByCompany() {
        return  newsByCompany;
    }

    /**
     * Same behaviour as getNewsBySymbol, applied to the topic table.
     */
    public CollectionBase<News> getNewsByTopic(String topic) {
        synchronized (newsByTopic) {
            if(InputValidator.isNotBlank(topic)) {
                if(newsByTopic.containsKey(topic)) {
                    Collections.sort(newsByTopic.get(topic), byDateDescending);
                    return newsByTopic.get(topic);
                }
                else {
                    CollectionBase<News> news = new CollectionBase<News>();
                    newsByTopic.put(topic, news);
                    return news;
                }
            }
        }
        return null;
    }

    public void addNewsByTopic(String topic, News news) {
        synchronized (newsByTopic) {
            if (InputValidator.isNotBlank(topic)) {
                if (newsByTopic.containsKey(topic)) {
                    CollectionBase<News> newsCollection = newsByTopic.get(topic);
                    // Duplicates are detected with contains, which uses News equality; an equal
                    // item already present is not added again.
                    if (!newsCollection.contains(news)) {
                        newsCollection.add(news);
                    }
                    newsByTopic.put(topic, newsCollection);
                } else {
                    CollectionBase<News> newsCollection = new CollectionBase<News>();
                    newsCollection.add(news);
                    newsByTopic.put(topic, newsCollection);
                }
            }
        }
    }

    /**
     * The news records of a mix reply (RT=27/28): one per line, as group 77 of the feed.
     */
    CollectionBase<News> parseNews(String reply) {
        CollectionBase<News> news = new CollectionBase<News>();
        if (reply == null) {
            return news;
        }
        // Each line gets a fresh header with scale 1, which is passed to News.parse.
        for (String line : reply.split("\n")) {
            MessageHeader header = new MessageHeader();
            header.scale = 1;
            for (String group : line.trim().split(Delimiters.groupDelimiter)) {
                // Splits only at the first marker, so the value may itself contain the marker;
                // groups without the marker or with another tag are skipped.
                String[] pair = group.split(Delimiters.startMarker, 2);
                if (pair.length == 2 && pair[0].equals("77")) {
                    News item = new News();
                    item.parse(pair[1], header);
                    news.add(item);
                }
            }
        }
        return news;
    }

    public void setSymbolNews(Hashtable<String, TextRecord> news)   {
        allowedSourcesByKey = news;
    }

    /**
     * Returns an unsorted copy, so changes to it do not touch the stored list. An unknown topic
     * gives an empty list that is not stored; a blank one gives null.
     */
    public ArrayList<News> getNewsListForTopic(String topic) {
        if(InputValidator.isNotBlank(topic)) {
            if(newsByTopic.containsKey(topic))
                return new ArrayList<News>(newsByTopic.get(topic));
            else
                return new ArrayList<News>();
        }
        return null;
    }

    public void addDefaultSource() {
        sources.add("MUBASHER");
    }

    public News getLatestNews(String category) {
        // Blank or unknown categories return null.
        if(InputValidator.isNotBlank(category) && latestHeadlines.containsKey(category)) {
            News news = latestHeadlines.get(category);
            return news;
        }
        return null;
    }

    /**
     * The indexes only accumulate: nothing is cleared, and each call adds the default source to
     * sources again.
     */
    public void rebuildIndexes() {

        addDefaultSource();

        // Only symbols registered through addSymbols and present in newsById are considered.
        for(String category : symbolsByListener.keySet()) {
            List<String> symbols = symbolsByListener.get(category);
            for (String record : symbols) {
                if (newsById.containsKey(record)) {
                    TextRecord newsRecord = newsById.get(record);
                    // only records from an allowed source are indexed
                    if ((sources.contains(newsRecord.code)) || sources.contains(newsRecord.note)) {
                        // newsByCompany groups by note and then description, latestNews keeps the
                        // last record per code, and newsByCategory groups by category and then
                        // code. A later record with the same keys replaces the earlier one.
                        if (!newsByCompany.containsKey(newsRecord.note)) {
                            Hashtable<String, TextRecord> items = new Hashtable<String, TextRecord>();
                            items.put(newsRecord.description, newsRecord);
                            newsByCompany.put(newsRecord.note, items);
                        } else {
                            newsByCompany.get(newsRecord.note).put(newsRecord.description, newsRecord);
                        }
                        latestNews.put(newsRecord.code, newsRecord);
                        if (!newsByCategory.containsKey(category)) {
                            Hashtable<String, TextRecord> items = new Hashtable<String, TextRecord>();
                            items.put(newsRecord.code, newsRecord);
                            newsByCategory.put(category, items);
                        } else {
                            newsByCategory.get(category).put(newsRecord.code, newsRecord);
                        }
                    }
                }
            }
        }
    }


    /**
     * Removes the item from the topic list if it is present; blank or unknown topics are ignored.
     */
    public void removeNews(String topic, News news) {
        synchronized (newsByTopic) {
            if (InputValidator.isNotBlank(topic) && newsByTopic.containsKey(topic)) {
                newsByTopic.get(topic).remove(news);
            }
        }
    }
}
