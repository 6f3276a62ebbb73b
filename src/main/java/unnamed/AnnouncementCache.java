/*
 * Caches announcements once per number and lists them newest first, per exchange key and per
 * symbol~key. On first use the single instance registers for three event types. A backlog reply is
 * split into records by parseAnnouncements; each record goes through addAnnouncement, and its
 * headline, link and text are copied onto the stored object. The request methods only send through
 * RequestDispatcher2, and their answers arrive later as events.
 */
package unnamed;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.EnumSet;
import java.util.Hashtable;
import java.util.Locale;

import net.pelnotix.android.pricemix.shared.constants.DataListenerType;
import net.pelnotix.android.pricemix.shared.constants.MixType;
import net.pelnotix.android.pricemix.shared.events.MixResponseEventArgs;
import net.pelnotix.android.pricemix.shared.events.PriceDataReceivedEventArgs;
import net.pelnotix.android.pricemix.shared.utility.Logger;
import net.pelnotix.androidtab.core.CollectionBase;

public class AnnouncementCache extends BaseManager implements DataListener {

    private static AnnouncementCache instance;
    /**
     * Lists per exchange key, not per date, newest first. Each list is stamped with the wall-clock
     * time of its last addition.
     */
    private Hashtable<String, CollectionBase<Announcement>> announcementsByDate = new Hashtable<String, CollectionBase<Announcement>>();
    /**
     * Lists per symbol and exchange key joined by a tilde, e.g. symbol "ABC" and key "XYZ" give
     * "ABC~XYZ".
     */
    private Hashtable<String, CollectionBase<Announcement>> announcementsByKey = new Hashtable<String, CollectionBase<Announcement>>();
    private Hashtable<String, CollectionBase<Announcement>> pendingAnnouncements = new Hashtable<String, CollectionBase<Announcement>>();
    /**
     * Index of everything cached. addAnnouncement leaves an announcement whose number is already
     * here untouched, so the first record for a number decides its exchange, time, language and
     * symbol.
     */
    private Hashtable<String, Announcement> announcementsById = new Hashtable<String, Announcement>();

    private DataListener2 handler;

    /**
     * Shape of the raw 14-digit time; dateComparator also uses it to order announcements.
     */
    private final SimpleDateFormat timestampFormat = new SimpleDateFormat("yyyyMMddHHmmss", Locale.ENGLISH);
    /**
     * Full date-time form kept in prefix; the next pattern's day-only form goes to suffix. Both
     * take the region from LocaleSettings when the cache is built.
     */
    private final SimpleDateFormat displayDateFormat = new SimpleDateFormat("dd MMM yyyy hh:mm:ss aa", new Locale(LocaleSettings.getInstance().getRegion()));
    private final SimpleDateFormat dayDateFormat =  new SimpleDateFormat("dd-MM-yyyy", new Locale(LocaleSettings.getInstance().getRegion()));


    protected AnnouncementCache() {

    }

    public static AnnouncementCache getInstance() {
        if (instance == null) {
            instance = new AnnouncementCache();
            ProxyConnectionManager.getInstance().addDataListener(new DataListenerRegistration(instance, EnumSet.of(DataListenerType.ANNOUNCEMENTS)));
            ProxyConnectionManager.getInstance().addDataListener(new DataListenerRegistration(instance, EnumSet.of(DataListenerType.SYMBOL_ANNOUNCEMENTS_BACKLOG)));
            ProxyConnectionManager.getInstance().addDataListener(new DataListenerRegistration(instance, EnumSet.of(DataListenerType.ANN_BODY)));
        }
        return instance;
    }

    /**
     * Creates and indexes an announcement only for a non-blank key and a number not seen before;
     * otherwise nothing changes. Either way the result is what the id index holds for the number,
     * so a duplicate returns the earlier object and a blank key with an unknown number returns
     * null.
     */
    public Announcement addAnnouncement(String key, String symbol, String announcementNo, long time, String language) {
        if (InputValidator.isNotBlank(key) && InputValidator.isNotBlank(announcementNo) && !announcementsById.containsKey(announcementNo)) {
            Announcement announcement = new Announcement();
            announcement.exchange = key;
            announcement.announcementNo = announcementNo;
            announcement.time = time;
            announcement.language = language;

            // The time is handed over as its decimal digits and converted, for the exchange key,
            // into both display forms.
            announcement.prefix = MarketTimeConverter.getInstance().convertDateString(key, String.valueOf(time), timestampFormat, displayDateFormat);
            announcement.suffix = MarketTimeConverter.getInstance().convertDateString(key, String.valueOf(time), timestampFormat, dayDateFormat);


            announcementsById.put(announcementNo, announcement);
            CollectionBase<Announcement> data = null;

            if (!announcementsByDate.containsKey(key)) {
                data = new CollectionBase<Announcement>();
                data.add(announcement);
                announcementsByDate.put(key, data);
            } else {
                announcementsByDate.get(key).add(announcement);
                // The whole list is re-sorted on every addition, so it stays newest first even
                // when a backlog arrives out of order.
                Collections.sort(announcementsByDate.get(key), dateComparator);
            }

            announcementsByDate.get(key).timestamp = System.currentTimeMillis();

            if (InputValidator.isNotBlank(symbol)) {
                key = symbol + "~" + key;
                if (!announcementsByKey.containsKey(key)) {
                    announcement.symbol = symbol;

                    CollectionBase<Announcement> symData = new CollectionBase<Announcement>();
                    symData.add(announcement);
                    announcementsByKey.put(key, symData);
                    announcementsByKey.get(key).timestamp = System.currentTimeMillis();
                } else {
                    announcement.symbol = symbol;
                    announcementsByKey.get(key).add(announcement);
                    Collections.sort(announcementsByKey.get(key), dateComparator);

                    announcementsByKey.get(key).timestamp = System.currentTimeMillis();
                }
            }
        }

        return announcementsById.get(announcementNo);
    }

    /**
     * Returns the stored list itself, not a copy, so the caller sees later additions. An unknown
     * key gets an empty list stored under it, which addAnnouncement then appends to; a blank key
     * gets a fresh list that is not kept.
     */
    public ArrayList<Announcement> getAnnouncements(String key) {

        if (InputValidator.isNotBlank(key)) {
            synchronized (announcementsByDate) {
                if (announcementsByDate.containsKey(key))
                    return announcementsByDate.get(key);
                else {
                    CollectionBase<Announcement> data = new CollectionBase<Announcement>();
                    announcementsByDate.put(key, data);
                }
                return announcementsByDate.get(key);
            }
        }

        return new ArrayList<Announcement>();
    }

    public void setHandler(DataListener2 handler) {
        this.handler = handler;
    }

    public void requestHistoryByCount(String key, int count) {
        RequestDispatcher2.getInstance().requestAnnouncement(key, LocaleSettings.getInstance().getLanguageCodes(), LocaleSettings.getInstance().getLanguage(), count);
    }

    public void requestSymbol(String key, String symbol) {
        RequestDispatcher2.getInstance().requestAnnouncementByExchange(key, symbol, LocaleSettings.getInstance().getLanguageCodes(), LocaleSettings.getInstance().getLanguage());
    }

    public void requestAnnouncement(String exchange, String annoNo, String headline) {
        RequestDispatcher2.getInstance().requestAnnouncementBody(annoNo, headline, exchange, null);
    }

    /**
     * An announcement backlog reply (RT=25) first stores its items with headline, text and link.
     */
    @Override
    public void onPriceDataReceived(PriceDataReceivedEventArgs event) {
        if (event.payload instanceof MixResponseEventArgs
                && ((MixResponseEventArgs) event.payload).mixType == MixType.ANNOUNCEMENT_BACKLOG) {
            for (Announcement parsed : parseAnnouncements(((MixResponseEventArgs) event.payload).response)) {
                Announcement stored = addAnnouncement(parsed.exchange, parsed.symbol, parsed.announcementNo, parsed.time, parsed.language);
                // A number seen before still yields the stored object, so its headline and link
                // are overwritten from the newer record. The text is replaced only when the record
                // carries one.
                if (stored != null) {
                    stored.headLine = parsed.headLine;
                    stored.url = parsed.url;
                    if (parsed.message != null) {
                        stored.message = parsed.message;
                    }
                }
            }
        }

        // Runs for every event type this cache registered for, not only for backlog replies.
        if (handler != null) {
            DataListenerType type = event.listenerType;
            handler.onDataChanged(type);
        }
    }

    /**
     * The announcement records of a mix reply (RT=25/26): one per line, as record 11 of the feed.
     */
    ArrayList<Announcement> parseAnnouncements(String reply) {
        ArrayList<Announcement> announcements = new ArrayList<Announcement>();
        for (String line : reply.split("\n")) {
            // A fresh header per line, so no header value carries from one line to the next.
            MessageHeader header = new MessageHeader();
            String record = MixSettings.parseLine(line.trim(), header);
            if (record != null) {
                Announcement announcement = new Announcement();
                announcement.parse(record, header);
                announcements.add(announcement);
            }
        }
        return announcements;
    }

    // Newest announcements first
    Comparator<Announcement> dateComparator = new Comparator<Announcement>() {
        public int compare(Announcement object1, Announcement object2) {

            try {
                // Both times go through the 14-digit pattern and are compared second against
                // first, which gives a descending order. A time that fails to parse makes the pair
                // compare equal.
                return timestampFormat.parse(Long.toString(object2.time)).compareTo(timestampFormat.parse(Long.toString(object1.time)));
            } catch (ParseException e) {
                Logger.a(e);
            }
            return 0;
        }
    };

    /**
     * Looks the given string up as is in the symbol index, whose keys have the symbol~key form
     * built in addAnnouncement, and returns a copy. A blank or unknown key gives an empty list.
     */
    public ArrayList<Announcement> getSymbolAnnouncements (String symbol) {

        if (InputValidator.isNotBlank(symbol)) {
            if (announcementsByKey.containsKey(symbol)) {
                return new ArrayList<Announcement>(announcementsByKey.get(symbol));
            }
            else
                return new ArrayList<Announcement>();
        }
        return  new ArrayList<Announcement>();
    }

    /**
     * Null for a blank or unknown number.
     */
    public Announcement getAnnouncementById(String id) {

        if (InputValidator.isNotBlank(id) && announcementsById.containsKey(id)) {
            return announcementsById.get(id);
        }

        return null;
    }

}
