/*
 * Turns text frames taken from a shared queue into model updates and listener events, on a
 * background thread started by start(). run() drains the queue and passes each frame to
 * parseFrames, which splits it into group messages and feeds them in order into one MessageHeader.
 * Most groups only store a value (symbol, id, exchange, headline, type, scale) in that header. A
 * count-3 group then acts on the values gathered so far, chosen by header.id, so those groups must
 * come earlier in the same frame. Results are written into currentModel and published through
 * dispatch to ProxyConnectionManager. A secondary-response mode, switched by enableSecondaryMode
 * and enableNormalMode, changes how frames are unwrapped and runs a countdown inside run().
 */
package unnamed;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashMap;
import java.util.Hashtable;
import java.util.List;
import java.util.Map;
import java.util.Queue;

import net.pelnotix.android.pricemix.shared.businessentities.Stock;
import net.pelnotix.android.pricemix.shared.constants.DataListenerType;
import net.pelnotix.android.pricemix.shared.events.PriceDataReceivedEventArgs;
import net.pelnotix.android.pricemix.shared.utility.Logger;
import net.pelnotix.androidtab.core.CollectionBase;

/**
 * Frame Analyzer
 */
public class FrameAnalyzer implements Runnable {

    /**
     * Loop condition for run(). start() sets it to true before the thread starts, and stop()
     * clears it, which ends run() after its current pass.
     */
    private boolean threadRunning = true;
    /**
     * Shared with whatever fills it. run() holds this queue's monitor while it polls and parses
     * each frame.
     */
    private Queue<String> frames;
    /**
     * May stay null. When set, it gets the keep-alive result after a device registration (count
     * 33) and false when the secondary-response countdown runs out.
     */
    public SocketConnection listener = null;
    /**
     * Store that every branch reads and updates. Many branches test it for null first, but the
     * trade, market record and top-stocks branches call it directly.
     */
    private ApiRequest currentModel;
    /**
     * Counted in run() passes, not milliseconds. Each pass sleeps 10 ms, so starting from 100 the
     * value goes below zero after 101 passes, which is a little over one second of sleep plus
     * parsing time.
     */
    private int secondaryResponseTimeout = 100;
    /**
     * While true, parseFrames unwraps frames that start with a "224" field, and run() counts down
     * secondaryResponseTimeout.
     */
    private boolean waitingForSecondaryResponse = false;

    /**
     * Only stores the queue and the model. No thread runs until start() is called.
     */
    public FrameAnalyzer(Queue<String> frames, ApiRequest model) {
        this.frames = frames;
        this.currentModel = model;
    }

    /**
     * Parsing frames and send corresponding tokens to receivers
     */
    public void parseFrames(String frame) {

        // A blank frame is dropped before any splitting.
        if (!InputValidator.isNotBlank(frame)) return;

        // In secondary mode, a frame whose first field is "224" is replaced by its second field,
        // and the rest is discarded. For example "224", "A", "B" joined by the field delimiter
        // becomes just "A". Any other frame passes through unchanged. String.split treats the
        // delimiter as a regular expression.
        if (waitingForSecondaryResponse) {//Find correct frame after Secondary Request
            String[] eachFrame = frame.split(Delimiters.fieldDelimiter);

            // The frame is replaced only when it has at least two fields.
            if (eachFrame != null && eachFrame.length > 1) {
                if (eachFrame[0].equals("224")) frame = eachFrame[1];
            }
        }


        String[] groupMessages = frame.split(Delimiters.groupDelimiter);
        // A frame made only of group delimiters splits into an empty array and ends here.
        if (groupMessages == null || groupMessages.length <= 0)
            return;

        //Analyze each group message
        MessageHeader messageHeader = new MessageHeader();//Message header
        // scale starts at 1 for every frame. A count-11 group can override it, and that branch
        // maps 0 back to 1.
        messageHeader.scale = 1;
        // Holds every group of the frame, so code that handles one group can also see the others.
        messageHeader.fields = groupMessages;

        String[] groupMessage;
        // One header is shared by all groups of a frame and is created new for each frame. A value
        // set by an early group is therefore seen by later groups of the same frame, and nothing
        // carries over to the next frame.
        for (int i = 0; i < groupMessages.length; i++) {
            // Splits the group into a count before the start marker and a code after it. For
            // example "1" + marker + "ABC" gives count 1 and code "ABC". Only the first two pieces
            // are used, so any text after a second marker is dropped.
            groupMessage = groupMessages[i].split(Delimiters.startMarker);//Split field id and fields

            // A group with no code part, or with a count that is not an integer, is skipped
            // without notice.
            if (groupMessage != null && groupMessage.length >= 2 && InputValidator.isInteger(groupMessage[0])) {
                messageHeader.count = Integer.parseInt(groupMessage[0]);
                messageHeader.code = groupMessage[1];
                // Stores the whole frame, after any "224" unwrapping. The top-stocks branch (count
                // 64) splits this again instead of using code.
                messageHeader.target = frame;// keep tracking the target frame

                handleFrame(messageHeader);
            }

        } // ends for each group

    }

    /**
     * Acts on one group, chosen by header.count. Counts 1, 2, 4, 5, 6, 10 and 11 only store code
     * in a header field. Count 3 acts on the header values gathered so far and switches on
     * header.id. The remaining counts act on code right away. Only the cases with their own try
     * blocks log a failure and carry on to the next group.
     */
    public void handleFrame(MessageHeader header) {
        switch (header.count) {
            case 1:
                header.symbol = header.code;//Symbol
                break;

            case 2:
                // When code is not an integer, id keeps whatever value an earlier group gave it.
                if (InputValidator.isInteger(header.code)) {
                    header.id = Integer.parseInt(header.code);
                }
                break;

            // This branch works only if the exchange, symbol, id, type and headline groups came
            // earlier in the frame. A group that arrives after this one cannot change what was
            // done here.
            case 3:
                //Set value for ex when x filed does not contain exchange value
                if (!InputValidator.isNotBlank(header.exchange)) {
                    // Used only when no earlier count-5 group set the exchange. The device
                    // registry resolves it from the headline, so a count-6 group must come
                    // earlier.
                    header.exchange = DeviceRegistry.getInstance().getDeviceName(header.headline);
                }
                // With no exchange from either source, the whole payload is ignored.
                if (!InputValidator.isNotBlank(header.exchange)) break;


                DataListenerType listenerType;
                BalanceHolder dataContract;

                switch (header.id) {

                    case 2://Trade
                        // The same key, built from exchange, symbol and type, is used for the
                        // last-trade lookup, the trades collection and setLastTrade, so all three
                        // stay in step.
                        String tradeTokenKey = TildeFieldParser.buildKey(header.exchange, header.symbol, header.type);

                        // Each trade starts as a copy of the stored last trade, so fields the
                        // payload leaves out keep their previous values. Only the copies are
                        // marked isInitial = false. A fresh PriceLevel2 keeps its default.
                        PriceLevel2 lastTrade = currentModel.getLastTrade(tradeTokenKey);
                        PriceLevel2 trade1 = null;
                        if (lastTrade == null) {
                            trade1 = new PriceLevel2();
                        } else {
                            trade1 = (PriceLevel2) lastTrade.copy();
                            trade1.isInitial = false;
                        }

                        // Every trade built here gets updateType 1 before the payload is parsed
                        // into it.
                        trade1.updateType = 1;
                        trade1.parse(header.code, header);

                        //Add trades to collections, it's need only do it for trades, not for other data
                        CollectionBase<PriceLevel2> trades = currentModel.getTrades(tradeTokenKey);
                        // When no trades collection exists for the key, the trade is still stored
                        // as last trade and dispatched, with a null list. The lock on the
                        // collection means code that locks the same object sees the insert and the
                        // new timestamp together.
                        if (trades != null) {
                            synchronized (trades) {
                                // Keeps the collection in descending sequence order, instead of
                                // placing the trade by arrival order.
                                insertSorted(trades, trade1);
                                trades.timestamp = System.currentTimeMillis();
                            }
                        }

                        // Stored after the insert, so the next trade for this key is copied from
                        // this one. The dispatch that follows sends the whole collection and this
                        // single trade.
                        currentModel.setLastTrade(tradeTokenKey, trade1);

                        //send only last trade to streaminglogic
                        dispatch(DataListenerType.TRADES, trades, trade1);
                        break;

                    // When the model holds a Stock for the key, it is updated in place, so
                    // listeners get the same object the model keeps. Otherwise a new Stock is
                    // filled and dispatched but not stored in the model. If symbol or exchange is
                    // blank, nothing is dispatched.
                    case 3://Stock
                        if (InputValidator.isNotBlank(header.symbol) && InputValidator.isNotBlank(header.exchange)) {
                            String liteTokenKey = TildeFieldParser.buildKey(header.exchange, header.symbol, header.type);
                            if (currentModel != null && InputValidator.isNotBlank(liteTokenKey)) {
                                Stock trade = currentModel.getStock(liteTokenKey);

                                if (trade != null) {
                                    trade.loadFromRecord(header.code, header);
                                    listenerType = DataListenerType.STOCK;
                                    dataContract = trade;
                                } else {
                                    trade = new Stock();
                                    trade.loadFromRecord(header.code, header);
                                    listenerType = DataListenerType.STOCK;
                                    dataContract = trade;
                                }
                            } else {//in case of we cannot find stock instance
                                // Reached when the model is null or the key is blank. The record
                                // is still parsed into a Stock that is kept nowhere, and it is
                                // dispatched.
                                Stock newStock = new Stock();
                                newStock.loadFromRecord(header.code, header);
                                listenerType = DataListenerType.STOCK;
                                dataContract = newStock;
                            }
                            dispatch(listenerType, null, dataContract);
                        }
                        break;

                    // Handled exactly like id 3: same key, same update-in-place or new instance,
                    // same STOCK dispatch.
                    case 4://Stock
                        if (InputValidator.isNotBlank(header.symbol) && InputValidator.isNotBlank(header.exchange)) {
                            String fullTokenKey = TildeFieldParser.buildKey(header.exchange, header.symbol, header.type);
                            if (currentModel != null && InputValidator.isNotBlank(fullTokenKey)) {
                                Stock trade = currentModel.getStock(fullTokenKey);
                                if (trade != null) {
                                    trade.loadFromRecord(header.code, header);
                                    listenerType = DataListenerType.STOCK;
                                    dataContract = trade;
                                } else {
                                    trade = new Stock();
                                    trade.loadFromRecord(header.code, header);
                                    listenerType = DataListenerType.STOCK;
                                    dataContract = trade;
                                }
                            } else {//in case of we cannot find stock instance
                                Stock newStock = new Stock();
                                newStock.loadFromRecord(header.code, header);
                                listenerType = DataListenerType.STOCK;
                                dataContract = newStock;
                            }
                            dispatch(listenerType, null, dataContract);
                        }
                        break;

                    case 5://Exchange General

                        // Same pattern as the stock branches. An Exchange found in the model is
                        // updated in place. A new one, made when the model is null, the exchange
                        // is blank or nothing is found, is dispatched but not stored.
                        Exchange matchingExchange = null;
                        if (currentModel != null && InputValidator.isNotBlank(header.exchange)) {
                            matchingExchange = currentModel.getExchange(header.exchange);
                            if (matchingExchange == null) {
                                matchingExchange = new Exchange();
                            }
                        } else {
                            matchingExchange = new Exchange();
                        }
                        matchingExchange.parse(header.code, header);
                        listenerType = DataListenerType.EXCHANGE;
                        dataContract = matchingExchange;
                        dispatch(listenerType, null, dataContract);
                        break;

                    case 6://OHLC
                        if (InputValidator.isNotBlank(header.symbol) && InputValidator.isNotBlank(header.exchange)) {
                            // A new PriceBar is made for each payload and is never stored. The try
                            // limits a parse failure to this group, so the remaining groups of the
                            // frame still run.
                            try {
                                PriceBar ohlc = new PriceBar();
                                ohlc.parse(header.code, header);
                                dispatch(DataListenerType.OHLC, null, ohlc);
                            } catch (Exception ex) {
                                Logger.logException(ex);
                            }

                        }
                        break;

                    case 7://Depth By Order
                        // Only a depth object the model already holds is updated. If there is
                        // none, nothing is parsed or dispatched. The catch logs the error and lets
                        // the rest of the frame continue.
                        try {
                            if (InputValidator.isNotBlank(header.symbol) && InputValidator.isNotBlank(header.exchange)) {
                                String depthTokenKey = TildeFieldParser.buildKey(header.exchange, header.symbol, header.type);
                                if (currentModel != null && InputValidator.isNotBlank(depthTokenKey)) {
                                    MarketDepth deps = currentModel.getDepthByOrder(depthTokenKey);
                                    if (deps != null) {
                                        // Writes the payload into the model's depth object and
                                        // sets the counts that the steps below use.
                                        TelemetryParser.getInstance().applyFrame(header.code, deps, header, header.id);
                                        // The levels timestamp is taken from the parsed balance
                                        // field, not from the clock.
                                        deps.levels.timestamp = deps.balance;

                                        // When levelCount and askCount are both zero, the book is
                                        // emptied.
                                        if (deps.levelCount == 0 && deps.askCount == 0) {
                                            deps.levels.clear();
                                        } else {
                                            //Remove all invalid level
                                            int index = -1;
                                            // The loop runs from last to first, so index ends as
                                            // the level field of the lowest-position entry whose
                                            // high and low are both at or below zero. Example:
                                            // entries at positions 0 to 4 with level fields 0 to
                                            // 4, where positions 2 and 4 are empty, give index 2.
                                            for (int i = deps.levels.size() - 1; i >= 0; i--) {
                                                DepthEntry level = deps.levels.get(i);
                                                if (level.high <= 0.0 && level.low <= 0.0) {
                                                    index = level.level;
                                                }
                                            }

                                            if (index >= 0) {
                                                for (int i = deps.levels.size() - 1; i >= 0; i--) {
                                                    // Removes every position from index onward. The cut
                                                    // uses the entry's level field as a list position.
                                                    // In the example, positions 2, 3 and 4 go, and
                                                    // positions 0 and 1 stay.
                                                    if (i >= index) deps.levels.remove(i);
                                                }
                                            }
                                        }

                                        //Level is ok, now update with bid data
                                        int maxLevel = Math.max(deps.askCount, deps.levelCount);
                                        // The loop covers the larger count, or the list size if
                                        // that is bigger. Example: askCount 3, levelCount 5 and 4
                                        // entries give maxLevel 5. Positions past the end of the
                                        // list are skipped by the size checks.
                                        if (maxLevel <= deps.levels.size()) maxLevel = deps.levels.size();
                                        // askCount goes with quantity and high. Every position at
                                        // or beyond askCount has its quantity reset. A position
                                        // below askCount is reset only when it has no quantity and
                                        // its high is at or below zero. With askCount 3 and 4
                                        // entries, position 3 is always reset, and positions 0 to
                                        // 2 only if empty.
                                        for (int i = 0; i < maxLevel; i++) {
                                            if (deps.askCount <= i && deps.levels.size() > i) {
                                                deps.levels.get(i).resetQuantity();
                                            } else if (deps.levels.size() > i && !deps.levels.get(i).hasQuantity() && deps.levels.get(i).high <= 0) {
                                                deps.levels.get(i).resetQuantity();
                                            }
                                        }

                                        //Update with offer data
                                        for (int i = 0; i < maxLevel; i++) {
                                            // Same rule for the other side: levelCount goes with
                                            // price and low, and positions at or beyond levelCount
                                            // have their price reset.
                                            if (deps.levelCount <= i && deps.levels.size() > i) {
                                                deps.levels.get(i).resetPrice();
                                            } else if (deps.levels.size() > i && !deps.levels.get(i).hasPrice() && deps.levels.get(i).low <= 0) {
                                                deps.levels.get(i).resetPrice();
                                            }
                                        }


                                        //Calculate the highest bid and ask values of the list
                                        if (!deps.levels.isEmpty()) {
                                            // Starts from position 0 and keeps the largest high
                                            // and the largest low, since both comparisons use ">".
                                            // Example: highs 10, 12, 11 give 12, and lows 9, 8, 7
                                            // give 9. An empty list leaves high and low unchanged.
                                            deps.high = deps.levels.get(0).high;
                                            deps.low = deps.levels.get(0).low;

                                            for (int i = 0; i < deps.levels.size(); i++) {
                                                if (deps.levels.get(i).high > deps.high)
                                                    deps.high = deps.levels.get(i).high;
                                                if (deps.levels.get(i).low > deps.low)
                                                    deps.low = deps.levels.get(i).low;
                                            }
                                        }

                                        // Dispatches the same depth object the model holds, so
                                        // listeners see later in-place updates to it.
                                        dispatch(DataListenerType.DEPTH_BY_ORDER, null, deps);
                                    }
                                }
                            }
                        } catch (Exception e) {
                            Logger.logException(e);
                        }
                        break;

                    case 9://Depth By Price
                        try {
                            // Same steps as depth by order, with other counts. Both version and
                            // rowLimit being zero clears the book. rowLimit takes the role of
                            // askCount (quantity and high), and version takes the role of
                            // levelCount (price and low).
                            if (InputValidator.isNotBlank(header.symbol) && InputValidator.isNotBlank(header.exchange)) {
                                String fullTokenKey = TildeFieldParser.buildKey(header.exchange, header.symbol, header.type);
                                if (currentModel != null && InputValidator.isNotBlank(fullTokenKey)) {
                                    MarketDepth deps = currentModel.getDepthByPrice(fullTokenKey);
                                    if (deps != null) {
                                        TelemetryParser.getInstance().applyFrame(header.code, deps, header, header.id);
                                        deps.levels.timestamp = deps.balance;

                                        if (deps.version == 0 && deps.rowLimit == 0) {
                                            deps.levels.clear();
                                        } else {
                                            //Remove all invalid level
                                            int index = -1;
                                            for (int i = deps.levels.size() - 1; i >= 0; i--) {
                                                DepthEntry level = deps.levels.get(i);
                                                if (level.high <= 0.0 && level.low <= 0.0) {
                                                    index = level.level;
                                                }
                                            }

                                            if (index >= 0) {
                                                for (int i = deps.levels.size() - 1; i >= 0; i--) {
                                                    if (i >= index) deps.levels.remove(i);
                                                }
                                            }
                                        }

                                        //Level is ok, now update with bid data
                                        int maxLevel = Math.max(deps.rowLimit, deps.version);
                                        // Example: rowLimit 2, version 4 and 6 entries give
                                        // maxLevel 6. Positions 2 to 5 lose their quantity, and
                                        // positions 4 and 5 lose their price.
                                        if (maxLevel <= deps.levels.size()) maxLevel = deps.levels.size();
                                        for (int i = 0; i < maxLevel; i++) {
                                            if (deps.rowLimit <= i && deps.levels.size() > i) {
                                                deps.levels.get(i).resetQuantity();
                                            } else if (deps.levels.size() > i && !deps.levels.get(i).hasQuantity() && deps.levels.get(i).high <= 0) {
                                                deps.levels.get(i).resetQuantity();
                                            }
                                        }

                                        //Update with offer data
                                        for (int i = 0; i < maxLevel; i++) {
                                            if (deps.version <= i && deps.levels.size() > i) {
                                                deps.levels.get(i).resetPrice();
                                            } else if (deps.levels.size() > i && !deps.levels.get(i).hasPrice() && deps.levels.get(i).low <= 0) {
                                                deps.levels.get(i).resetPrice();
                                            }
                                        }


                                        //Calculate the highest bid and ask values of the list
                                        if (!deps.levels.isEmpty()) {
                                            deps.high = deps.levels.get(0).high;
                                            deps.low = deps.levels.get(0).low;

                                            for (int i = 0; i < deps.levels.size(); i++) {
                                                if (deps.levels.get(i).high > deps.high)
                                                    deps.high = deps.levels.get(i).high;
                                                if (deps.levels.get(i).low > deps.low)
                                                    deps.low = deps.levels.get(i).low;
                                            }
                                        }

                                        dispatch(DataListenerType.DEPTH_BY_PRICE, null, deps);
                                    }
                                }
                            }
                        } catch (Exception ex) {
                            Logger.logException(ex);
                        }
                        break;

                    case 11://Announcements
                        try {
                            // The parsed announcement is always dispatched, even when it was not
                            // registered because the model is null or the exchange or announcement
                            // number is blank.
                            Announcement announcement = new Announcement();
                            announcement.parse(header.code, header);
                            if (currentModel != null && InputValidator.isNotBlank(announcement.exchange) && InputValidator.isNotBlank(announcement.announcementNo)) {
                                // addAnnouncement is keyed by exchange, symbol, number, time and
                                // language. Its return value, when not null, is the instance that
                                // gets updated below.
                                Announcement existing = currentModel.addAnnouncement(announcement.exchange, announcement.symbol,
                                        announcement.announcementNo, announcement.time, announcement.language);
                                //Only update the stored instance for the current culture
                                if (existing != null && AppSettings2.getInstance().getCulture().equals(announcement.language)) {
                                    // The stored copy is overwritten only when the announcement's
                                    // language equals the current culture. Its balance is set to
                                    // the time of receipt.
                                    existing.exchange = announcement.exchange;
                                    existing.symbol = announcement.symbol;
                                    existing.time = announcement.time;
                                    existing.language = announcement.language;
                                    existing.message = announcement.message;
                                    existing.url = announcement.url;
                                    existing.headLine = announcement.headLine;
                                    existing.key = announcement.key;
                                    existing.balance = System.currentTimeMillis();
                                }
                            }
                            dispatch(DataListenerType.ANNOUNCEMENTS, null, announcement);
                        } catch (Exception e) {
                            Logger.logException(e);
                        }
                        break;

                    case 20:
                        try {
                            // Loads the payload into the model's market record for this exchange
                            // and symbol. A failure is logged, and the frame continues.
                            currentModel.getMarketRecord(header.exchange, header.symbol).load(header.code, header);
                        } catch (Exception e) {
                            Logger.logException(e);
                        }
                        break;

                    // The order book is keyed by exchange alone, so every symbol on one exchange
                    // shares one last order book and one collection. Each new book is a duplicate
                    // of the last one with the payload parsed over it, so unchanged fields carry
                    // forward.
                    case 150://Incremental Order Book
                        try {
                            if (InputValidator.isNotBlank(header.symbol) && InputValidator.isNotBlank(header.exchange)) {
                                String orderBookTokenKey = header.exchange;

                                if (currentModel != null && InputValidator.isNotBlank(orderBookTokenKey)) {
                                    OrderBook lastOrderBook = currentModel.getLastOrderBook(orderBookTokenKey);
                                    OrderBook orderBook39 = null;
                                    if (lastOrderBook == null) {
                                        orderBook39 = new OrderBook();
                                    } else {
                                        orderBook39 = (OrderBook) lastOrderBook.duplicate();
                                    }
                                    orderBook39.parse(header.code, header);

                                    //Add orderBook39 to collections, it's need only do it for OrderBook39s, not for other data
                                    CollectionBase<OrderBook> orderBook39s = currentModel.getOrderBooks(orderBookTokenKey);
                                    // The newest book goes to position 0, so the collection runs
                                    // from newest to oldest, unlike the trades, which are sorted
                                    // by sequence. The book is then saved as the last one and
                                    // published under the TRADES listener type, together with the
                                    // collection.
                                    if (orderBook39s != null) {
                                        synchronized (orderBook39s) {
                                            orderBook39s.add(0, orderBook39);//Newest item is added to first position
                                            orderBook39s.timestamp = System.currentTimeMillis();
                                        }
                                    }

                                    //Save latest instances of orderBook39
                                    currentModel.setLastOrderBook(orderBookTokenKey, orderBook39);

                                    //send only last orderBook39 to streaminglogic
                                    dispatch(DataListenerType.TRADES, orderBook39s, orderBook39);
                                }
                            }
                        } catch (Exception e) {
                            Logger.logException(e);
                        }
                        break;

                    default:
                        break;
                }
                // Ends the count-3 branch. Any id not listed above is ignored.
                break;

            case 4:
                header.marketCode = header.code;
                break;

            case 5:
                // Trimmed, and set from the frame itself, so it takes priority over the
                // device-registry lookup in the count-3 branch.
                header.exchange = header.code.trim();
                break;

            case 6:
                // Used by the count-3 branch to find the exchange when no count-5 group set one.
                header.headline = header.code;
                break;

            case 10:
                if (InputValidator.isInteger(header.code)) {
                    // type is part of every key built with TildeFieldParser.buildKey, so it must
                    // come before the count-3 group to affect the lookups.
                    header.type = Short.parseShort(header.code);
                }
                break;

            case 11:
                // A non-integer code leaves scale as it was, which is 1 unless an earlier group
                // changed it. A parsed 0 becomes 1 on the next line, so scale is never 0 after
                // this group. Example: "0" becomes 1, "5" stays 5, and "-2" stays -2.
                if (InputValidator.isInteger(header.code))// X_code == "0" means the value is not known !!!
                    header.scale = Integer.parseInt(header.code);

                header.scale = header.scale != 0 ? header.scale : 1;
                break;

            case 33://Device
                // Registers the device with the model. The mode returns to normal whatever the
                // result, which ends any secondary wait. The listener is told the result as its
                // keep-alive state.
                boolean registered = DeviceRegistry.getInstance().register(header.code, currentModel);
                enableNormalMode();
                if (listener != null) listener.setKeepAlive(registered);
                break;

            case 34://Config Group
                try {
                    if (currentModel != null) {
                        // Replaces the model's whole keyed list with the parsed one, rather than
                        // merging into it.
                        currentModel.setKeyedList(KeyedListParser.getInstance().parse(header.code));
                    }
                } catch (Exception e) {
                    Logger.logException(e);
                }
                break;

            case 61://Password change result, code "1" means success
                try {
                    // Only "1" after trimming counts as success. For example " 1 " is true and "0"
                    // or "" is false. The result goes out right away as a PASSWORD_CHANGED event,
                    // through the five-argument event constructor.
                    final boolean pwdChangeResult = header.code.trim().equals("1");
                    PriceDataReceivedEventArgs pe = new PriceDataReceivedEventArgs(this,
                            DataListenerType.PASSWORD_CHANGED, null, pwdChangeResult, false);
                    ProxyConnectionManager.getInstance().onPriceDataReceived(pe);

                    // On success, the stored token becomes the user id. The token is then cleared
                    // whether or not the change succeeded, unless an exception stops the code
                    // first.
                    if (pwdChangeResult && InputValidator.isNotBlank(AppSettings2.getInstance().getToken())) {
                        AppSettings2.getInstance().setUserId(AppSettings2.getInstance().getToken());
                    }
                    AppSettings2.getInstance().setToken("");
                } catch (Exception e) {
                    Logger.logException(e);
                }
                break;

            // Ignores code and splits the whole frame again. The part after the first start marker
            // is split into fields. Field 0 is the user field, field 1 is the category code,
            // fields 2 to 4 are skipped, and each field from 5 on is one stock record. Example: 8
            // fields give 3 records.
            case 64://Top stocks
                List<String> symbols = new ArrayList<String>();
                String userField = null;
                try {
                    if (InputValidator.isNotBlank(header.target)) {
                        String exchangeField = null;

                        String[] fullField = header.target.split(Delimiters.startMarker);
                        if (fullField != null && fullField.length > 0) {
                            String[] infoFields = fullField[1].split(Delimiters.fieldDelimiter);
                            if (infoFields != null && infoFields.length > 4) {
                                userField = infoFields[0];
                                exchangeField = infoFields[1];
                                String[] dataFields = new String[infoFields.length - 5];
                                System.arraycopy(infoFields, 5, dataFields, 0, infoFields.length - 5);

                                Map<String, Hashtable<Integer, CollectionBase<Stock>>> sector = new HashMap<String, Hashtable<Integer, CollectionBase<Stock>>>();
                                Hashtable<Integer, CollectionBase<Stock>> ordertable = new Hashtable<Integer, CollectionBase<Stock>>();
                                // The model's collection for this user field and category is
                                // cleared and refilled in place, so anything holding it sees the
                                // new list.
                                CollectionBase<Stock> stocks = currentModel.getTopStocks(userField, exchangeField);
                                stocks.clear();

                                // Each record is split by the key delimiter into values that fill
                                // one new Stock.
                                for (String dataField : dataFields) {
                                    // Fields 0 to 11 of a record are always read, field 12 only
                                    // when the record has more than 12 fields, and field 13 only
                                    // when it has more than 13. An empty field leaves the Stock
                                    // default.
                                    String[] values = dataField.split(Delimiters.keyDelimiter);
                                    Stock element = new Stock();
                                    // Each Stock takes the frame's user field as its symbol, and
                                    // value 0 as its exchange.
                                    element.symbol = userField;
                                    // The default divisor of 1 makes the later divisions have no
                                    // effect when value 8 is empty.
                                    element.priceDivisor = 1;

                                    if (!values[0].equals("")) element.exchange = values[0];
                                    if (!values[1].equals(""))
                                        element.lastPrice = TextCodec.parseDouble(values[1]);
                                    if (!values[2].equals(""))
                                        element.dayHigh = TextCodec.parseDouble(values[2]);
                                    if (!values[3].equals(""))
                                        element.netChange = TextCodec.parseDouble(values[3]);
                                    if (!values[4].equals(""))
                                        element.openTime = TextCodec.parseLong(values[4]);
                                    if (!values[5].equals(""))
                                        element.bidVolume = TextCodec.parseLong(values[5]);

                                    if (!values[6].equals(""))
                                        element.tickSize = Integer.parseInt(values[6]);//TickSize
                                    if (!values[7].equals(""))
                                        element.marketType = Short.parseShort(values[7]);//MarketType
                                    // Value 8 is read before values 10, 11 and 13, so those are
                                    // divided as they are parsed. Values 1 to 3 were parsed
                                    // earlier and are divided here. Example: lastPrice 12500 with
                                    // divisor 100 becomes 125.0.
                                    if (!values[8].equals("")) {
                                        element.priceDivisor = Integer.parseInt(values[8]);//Divisor

                                        //Adjust real price for array price and sections
                                        element.lastPrice /= element.priceDivisor;
                                        element.dayHigh /= element.priceDivisor;
                                        element.netChange /= element.priceDivisor;
                                    }

                                    if (!values[9].equals(""))
                                        element.indexName = values[9];//IndexName

                                    if (!values[10].equals(""))
                                        element.changeRate = TextCodec.parseDouble(values[10]) / element.priceDivisor;//ChangeRate
                                    if (!values[11].equals(""))
                                        element.pricePrecision = TextCodec.parseDouble(values[11]) / element.priceDivisor;

                                    if (values.length > 12) {
                                        if (!values[12].equals(""))
                                            element.baseName = values[12];//baseName
                                        if (values.length > 13 && !values[13].equals(""))
                                            element.eps = TextCodec.parseDouble(values[13]) / element.priceDivisor;//EPS
                                    }

                                    //The pivot value depends on the top stocks category code
                                    if (exchangeField.equals("0") || exchangeField.equals("2"))
                                        element.pivot = element.dayHigh;
                                    else if (exchangeField.equals("1") || exchangeField.equals("3"))
                                        element.pivot = element.netChange;
                                    else if (exchangeField.equals("4"))
                                        element.pivot = element.openTime;
                                    else if (exchangeField.equals("5"))
                                        element.pivot = element.bidVolume;
                                    else if (exchangeField.equals("6"))
                                        element.pivot = element.eps;


                                    // The key is read with toKey() after the fields are set. A
                                    // stock the model does not know is loaded with defaults, and
                                    // its key is added to symbols once, so a repeated key is
                                    // requested only once.
                                    stocks.add(element);
                                    if (currentModel.getStock(element.toKey()) == null && !symbols.contains(element.toKey())) {
                                        currentModel.loadStock(element.toKey(), false);//Initialize default value
                                        symbols.add(element.toKey());
                                    }
                                }

                                // Minimum and maximum come from the first and last records in
                                // arrival order. The code does not sort, so these are the extremes
                                // only when the feed sends records ordered by pivot, largest
                                // first.
                                stocks.maxValue = stocks.get(0).pivot;//Get max value
                                stocks.minValue = stocks.get(stocks.size() - 1).pivot;//Get min value

                                // Wraps the collection as user field, then category number, then
                                // stocks, and dispatches that map. The stored collection is not
                                // dispatched on its own.
                                ordertable.put(Integer.parseInt(exchangeField), stocks);
                                sector.put(userField, ordertable);
                                dispatch(DataListenerType.TOP_STOCKS, null, sector);
                            }

                        }
                    }
                } catch (Exception e) {
                    Logger.logException(e);
                } finally {
                    //Load data for symbols
                    if (symbols != null && !symbols.isEmpty()) {
                        // Runs in finally, so keys gathered before a failure in a later record are
                        // still requested in one list.
                        RequestDispatcher2.getInstance().requestList(symbols, userField, true);
                    }
                }
                break;

            // rank picks the action: 0 adds or updates breaking news, 1 updates existing analysis
            // news, and 3 deletes by id. The parsed item is dispatched in every case, with a list
            // that stays null when the model is null, id or tags is blank, or rank is another
            // value.
            case 77://Analysis News
                try {
                    News analysisNews = new News();
                    analysisNews.parse(header.code, header);
                    analysisNews.balance = System.currentTimeMillis();
                    CollectionBase<News> newsList = null;

                    // This brace-less if governs the whole rank chain below, so no rank is handled
                    // when its conditions fail.
                    if (currentModel != null && InputValidator.isNotBlank(analysisNews.id) && InputValidator.isNotBlank(analysisNews.tags))
                        if (analysisNews.rank == 0) {//Breaking News For all token
                            String tagToken = analysisNews.tags.trim();
                            CollectionBase<News> breakingNewsInstances = currentModel.getNews(tagToken);
                            newsList = breakingNewsInstances;
                            if (breakingNewsInstances != null) {
                                int existedIndex = -1;
                                synchronized (breakingNewsInstances) {
                                    for (News existedNews : breakingNewsInstances) {
                                        // Matches by id. The stored item's fields are overwritten,
                                        // so its position in the list does not change.
                                        // existedIndex is only a found flag, and 1 means found.
                                        if (existedNews.id.equals(analysisNews.id)) {//existing instance   ==> Override and add to collection
                                            existedNews.tags = analysisNews.tags;
                                            existedNews.link = analysisNews.link;
                                            existedNews.author = analysisNews.author;
                                            existedNews.summary = analysisNews.summary;
                                            existedNews.publishedAt = analysisNews.publishedAt;
                                            existedNews.important = analysisNews.important;
                                            existedNews.rank = analysisNews.rank;
                                            existedNews.body = analysisNews.body;
                                            existedIndex = 1;
                                            breakingNewsInstances.timestamp = System.currentTimeMillis();
                                            break;
                                        }
                                    }

                                    // When no item matches, the new item goes to position 0, but
                                    // only if its body equals the current culture. The timestamp
                                    // changes either way.
                                    if (existedIndex == -1) {//Cannot found existing instance ==> Create new instance
                                        String culture = AppSettings2.getInstance().getCulture();
                                        if (analysisNews.body.equals(culture))
                                            breakingNewsInstances.add(0, analysisNews);//add latest instaces to head of collection
                                        breakingNewsInstances.timestamp = System.currentTimeMillis();
                                    }
                                }
                            }

                            //Save breaking news with key is news Source + news slug
                            if (currentModel != null && InputValidator.isNotBlank(analysisNews.summary) && InputValidator.isNotBlank(analysisNews.author)) {
                                // Runs for rank 0 even when no news collection exists. The item is
                                // also stored as latest news under the key summary + "~" + author,
                                // when the registry's contains2 accepts the summary.
                                if (DeviceRegistry.getInstance().contains2(analysisNews.summary)) {
                                    String newsKey = analysisNews.summary + "~" + analysisNews.author;
                                    currentModel.setLatestNews(newsKey, analysisNews);
                                }
                            }
                        } else if (analysisNews.rank == 1) {//Analysis news for specific symbol
                            // Only items already in the collection are updated, by parsing the
                            // payload into them again. Analysis news with an id not already
                            // present is not added.
                            String tagToken = analysisNews.tags.trim();
                            CollectionBase<News> analysisNewsInstances = currentModel.getNews(tagToken);
                            newsList = analysisNewsInstances;
                            if (analysisNewsInstances != null) {
                                synchronized (analysisNewsInstances) {
                                    for (News existedNews : analysisNewsInstances) {
                                        if (existedNews.id.equals(analysisNews.id)) {//existing instance   ==> Override
                                            existedNews.parse(header.code, header);
                                            analysisNewsInstances.timestamp = System.currentTimeMillis();
                                            break;
                                        }
                                    }
                                }
                            }
                        } else if (analysisNews.rank == 3) {//Breaking News For all token, deleted news
                            // Removes the first item whose id matches. Null entries are skipped.
                            // When nothing matches, the list stays as it is.
                            String tagToken = analysisNews.tags.trim();
                            CollectionBase<News> breakingNewsInstances = currentModel.getNews(tagToken);
                            newsList = breakingNewsInstances;
                            if (breakingNewsInstances != null) {
                                int existingIndex = -1;
                                synchronized (breakingNewsInstances) {
                                    for (int i = 0; i < breakingNewsInstances.size(); i++) {
                                        News existedNews = breakingNewsInstances.get(i);
                                        if (existedNews != null && existedNews.id.equals(analysisNews.id)) {//existing instance ==> Remove from collection
                                            existingIndex = i;
                                            break;
                                        }
                                    }

                                    if (existingIndex != -1) {
                                        breakingNewsInstances.remove(existingIndex);
                                    }
                                }
                            }
                        }

                    // Lets listeners rebuild their views from the list, which may be null, as well
                    // as the single item.
                    dispatch(DataListenerType.NEWS, newsList, analysisNews);

                } catch (Exception ex) {
                    Logger.logException(ex);
                }
                break;

            case 119://Modules
                try {
                    if (currentModel != null) {
                        // Replaces the model's name list with the parsed names.
                        currentModel.setNameList(NameListParser.getInstance().parseNames(header.code));
                    }
                } catch (Exception e) {
                    Logger.logException(e);
                }
                break;

            // Same steps as the order-book case inside the count-3 branch: keyed by exchange
            // alone, newest first, saved as the last order book, and published as TRADES.
            case 150://Order Book
                try {
                    if (InputValidator.isNotBlank(header.symbol) && InputValidator.isNotBlank(header.exchange)) {
                        String orderBookTokenKey = header.exchange;

                        if (currentModel != null && InputValidator.isNotBlank(orderBookTokenKey)) {
                            OrderBook lastOrderBook = currentModel.getLastOrderBook(orderBookTokenKey);
                            OrderBook orderBook39 = null;
                            if (lastOrderBook == null) {
                                orderBook39 = new OrderBook();
                            } else {
                                orderBook39 = (OrderBook) lastOrderBook.duplicate();
                            }

                            orderBook39.parse(header.code, header);

                            //Add orderBook39 to collections, it's need only do it for OrderBook39s, not for other data
                            CollectionBase<OrderBook> orderBook39s = currentModel.getOrderBooks(orderBookTokenKey);
                            if (orderBook39s != null) {
                                synchronized (orderBook39s) {
                                    orderBook39s.add(0, orderBook39);//Newest item is added to first position
                                    orderBook39s.timestamp = System.currentTimeMillis();
                                }
                            }

                            //Save latest instances of orderBook39
                            currentModel.setLastOrderBook(orderBookTokenKey, orderBook39);

                            //send only last orderBook39 to streaminglogic
                            dispatch(DataListenerType.TRADES, orderBook39s, orderBook39);
                        }
                    }
                } catch (Exception e) {
                    Logger.logException(e);
                }
                break;

            case 220: // alert messages
                AlertMessage alert = null;
                try {
                    alert = new AlertMessage();
                    // If parsing throws, the alert is not added to the model. The failure is
                    // logged, and the frame continues.
                    alert.parseData(header.code);
                    if (currentModel != null)
                        currentModel.addAlert(alert);
                } catch (Exception e) {
                    Logger.logException(e);
                }

                break;

            default:
                break;
        }
    }

    /**
     * Called after a device registration and when the secondary countdown runs out. Setting the
     * timeout to -1 leaves nothing to count until enableSecondaryMode sets it again.
     */
    public void enableNormalMode() {
        secondaryResponseTimeout = -1;
        waitingForSecondaryResponse = false;
        Logger.log("Swithing the FrameAnalyzer to Normal Mode");
    }

    /**
     * Calling this again while already waiting restarts the countdown at 100 passes.
     */
    public void enableSecondaryMode() {
        secondaryResponseTimeout = 100;
        waitingForSecondaryResponse = true;

        Logger.log("Swithing the FrameAnalyzer to Secondary Response Listining Mode");
    }

    //Insert into sorted list
    private void insertSorted(CollectionBase<PriceLevel2> list, PriceLevel2 item) {
        // ix counts the items with a strictly higher sequence, so the new item lands just after
        // them. A sorted list therefore stays in descending order, and the new item goes ahead of
        // existing items with the same sequence. Example: sequences 9, 7, 3 and a new 7 give ix 1,
        // so the list becomes 9, 7(new), 7, 3. Each insert scans the whole list.
        int ix = 0;
        for (PriceLevel2 cur : list) {
            if (cur.sequence > item.sequence) ix++;
        }
        list.add(ix, item);
    }

    /**
     * Orders by sequence, highest first. This is the same order insertSorted keeps.
     */
    Comparator<PriceLevel2> priceComparator = new Comparator() {
        public int comparePrice(PriceLevel2 o1, PriceLevel2 o2) {
            //descending order
            if (o1.sequence - o2.sequence > 0) return -1;
            else if (o1.sequence - o2.sequence < 0) return 1;
            else return 0;
        }

        @Override
        public int compare(Object a, Object b) {
            return comparePrice((PriceLevel2) a, (PriceLevel2) b);
        }
    };


    /**
     * Wraps the type, the optional list and the instance in an event with this analyzer as sender,
     * and passes it to the manager on the analyzer thread. A failure is logged, so a listener
     * error does not stop the rest of the frame.
     */
    private void dispatch(DataListenerType targetType, List<?> sourceList, Object targetInstance) {
        try {
            PriceDataReceivedEventArgs pe = new PriceDataReceivedEventArgs(this, targetType, sourceList, targetInstance);
            ProxyConnectionManager.getInstance().onPriceDataReceived(pe);

        } catch (Exception ex) {
            Logger.logException(ex);
        }
    }


    /**
     * Start thread
     */
    public void start() {
        // Each call starts another thread that shares this queue, model and mode state.
        Logger.log("Start CM Frame Analyzer", Logger.LogType.Information);
        Thread t = new Thread(this, "Start CM FRAME ANALYZER Thread");
        threadRunning = true;
        t.start();
    }

    /**
     * Stop thread
     */
    public void stop() {
        try {
            // Only clears the flag, with no interrupt. The thread stops after it finishes draining
            // the queue and its 10 ms sleep.
            threadRunning = false;
        } catch (Exception ex) {
            Logger.logException(ex);
        }
    }

    @Override
    public void run() {
        // Drains every queued frame before the countdown and the sleep. isEmpty is checked outside
        // the lock, and the lock is held for each poll and parse, so code that locks the queue
        // waits while a frame is parsed.
        try {
            while (threadRunning) {
                while (!frames.isEmpty()) {
                    synchronized (frames) {
                        String frame = frames.poll();
                        parseFrames(frame);
                    }
                }

                //Manage secondary response timeout
                if (waitingForSecondaryResponse) {
                    // Counts one per loop pass, however many frames that pass parsed. When it
                    // expires, the mode returns to normal and the listener's keep-alive is set to
                    // false.
                    secondaryResponseTimeout--;
                    if (secondaryResponseTimeout < 0) {
                        Logger.log("Secondary Response Timeout !!!");
                        enableNormalMode();
                        if (listener != null) listener.setKeepAlive(false);
                    }
                }


                // Sets the rate at which the queue is checked and the countdown runs.
                Thread.sleep(10);
            }
        } catch (Exception ex) {
            // The catch sits outside the loop, so any exception that reaches it, including an
            // interrupt during the sleep, ends the thread after logging, and threadRunning stays
            // true.
            Logger.logException(ex, "Child thread is interrupted.."); //May be InterruptedException
        }
    }

}
