/*
 * Applies a field-coded text frame to a MarketDepth, creating or selecting DepthEntry rows by
 * level and writing price, quantity, high, low, count and flag values into the selected row.
 * Fields are read in order, so a level field must come before the values meant for it; values seen
 * while no row is selected are ignored. High and low values also feed updateLevel, which grows or
 * truncates one of four counters on the MarketDepth, chosen by the frame number. Every call ends
 * by stamping the MarketDepth's balance with the current time.
 */
package unnamed;

import java.util.StringTokenizer;

import net.pelnotix.android.pricemix.shared.utility.Logger;
import net.pelnotix.androidtab.core.CollectionBase;

public class TelemetryParser {
    private static TelemetryParser instance;

    private TelemetryParser() {
    }

    public static TelemetryParser getInstance() {
        if (instance == null) {
            instance = new TelemetryParser();
        }

        return instance;
    }

    // Opcode 7 tracks askCount/levelCount, opcode 9 version/rowLimit; flag 2 selects the first of each pair.
    protected void updateLevel(String side, double price, MarketDepth marketDepth, int level, byte flag, short opCode) {
        // The counter stays 0 for any frame number other than 7 or 9, so such frames change
        // nothing.
        int levelCount = 0;

        switch (opCode) {
            case 7:
                levelCount = (flag == 2) ? marketDepth.askCount : marketDepth.levelCount;

                break;

            case 9:
                levelCount = (flag == 2) ? marketDepth.version : marketDepth.rowLimit;

                break;
        }

        // A zero price truncates the counter to level when that level lies inside it. With
        // askCount 5 and level 2, a zero high sets askCount to 2; with askCount 2 and level 4
        // nothing changes.
        if (price == 0) {
            if (levelCount < level + 1) {
                return;
            }

            switch (opCode) {
                case 7:
                    if(flag == 2)
                    {
                        marketDepth.askCount = level;
                    }
                    else
                    {
                        marketDepth.levelCount = level;
                    }

                    return;

                case 9: {
                    if(flag == 2)
                    {
                        marketDepth.version = level;
                    }
                    else
                    {
                        marketDepth.rowLimit = level;
                    }

                    return;
                }

                default:
                    return;
            }
        }

        // A non-zero price makes the counter at least level + 1. With levelCount 3 and level 4 it
        // becomes 5, while a counter already at 5 or more is kept.
        ++level;

        if (levelCount >= level) {
            return;
        }

        switch (opCode) {
            case 7:
                if(flag == 2)
                {
                    marketDepth.askCount = level;
                }
                else
                {
                    marketDepth.levelCount = level;
                }

                return;

            case 9: {
                if(flag == 2)
                {
                    marketDepth.version = level;
                }
                else
                {
                    marketDepth.rowLimit = level;
                }

                return;
            }

            default:
                return;
        }
    }

    public void applyFrame(String frame, MarketDepth marketDepth, MessageHeader header, int frameNumber) {
        try {
            // Any null argument returns early, but the finally still stamps balance whenever
            // marketDepth is non-null.
            if (frame == null || header == null || marketDepth == null) {
                return;
            }

            int level = -1;
            DepthEntry levelData = null;
            String token;

            try {
                //Prices and quantities are divided by the header's scale.
                int scale = header.scale;

                // Creates the row collection on first use.
                if (marketDepth.levels == null) {
                    marketDepth.levels = new CollectionBase<DepthEntry>();
                }

                // StringTokenizer never returns empty tokens, so charAt(0) below always finds a
                // character. That first character is the field id and the rest is its value.
                StringTokenizer st = new StringTokenizer(frame, Delimiters.fieldDelimiter);

                while (st.hasMoreElements()) {
                    token = st.nextToken();
                    char fieldId = token.charAt(0);
                    String val = token.substring(1);

                    // A field with a blank value is skipped and leaves the selected row unchanged.
                    if (!InputValidator.isNotBlank(val)) {
                        continue;
                    }

                    switch (fieldId) {
                        case '4':

                            //Selects the entry for the level, creating it when missing.
                            if (marketDepth.levels.size() != 0) {
                                // Searches the existing rows for one whose level matches.
                                level = Integer.parseInt(String.valueOf(val));
                                boolean found = false;

                                for (DepthEntry current : marketDepth.levels) {
                                    if (current.level != level) {
                                        continue;
                                    }

                                    found = true;
                                    levelData = current;

                                    break;
                                }

                                if (!found) {
                                    // A missing level is only created when it lies between 0 and
                                    // the current row count. With rows 0 and 1, level 2 is added,
                                    // but level 3 clears the selection and later value fields are
                                    // ignored until the next level field.
                                    if (level < 0 || level > marketDepth.levels.size()) {
                                        levelData = null;

                                        break;
                                    }

                                    levelData = new DepthEntry();
                                    levelData.level = level;
                                    levelData.side = marketDepth.source;
                                    levelData.label = marketDepth.title;
                                    levelData.depth = scale;
                                    // The new row is added at position level and takes its side
                                    // and label from the MarketDepth and its depth from the header
                                    // scale.
                                    marketDepth.levels.add(levelData.level, levelData);
                                }

                            } else {
                                level = Integer.parseInt(String.valueOf(val));

                                // With no rows yet, only level 0 passes this check.
                                if (level < 0 || level > marketDepth.levels.size()) {
                                    levelData = null;

                                    break;
                                }

                                levelData = new DepthEntry();
                                levelData.level = level;
                                levelData.side = marketDepth.source;
                                levelData.label = marketDepth.title;
                                marketDepth.levels.add(levelData.level, levelData);
                            }

                            break;

                        case '5':
                            if (levelData != null) {
                                // Price is the decoded value divided by scale: with scale 100 and
                                // a value decoding to 12345, the price is 123.45. This is double
                                // division, so a scale of 0 gives Infinity or NaN rather than an
                                // exception.
                                levelData.price = (double) TextCodec.parseDouble(val) / scale;
                            }

                            break;

                        case '6':
                            if (levelData != null) {
                                levelData.quantity = (double) TextCodec.parseDouble(val) / scale;
                            }

                            break;

                        case '7':
                            if (levelData != null) {
                                levelData.quantity = (double) TextCodec.parseDouble(val) / scale;
                                // Field 7 sets quantity and price to the same scaled value.
                                levelData.price = levelData.quantity;
                            }

                            break;

                        case '8':
                            if (levelData != null) {
                                // High and low are stored unscaled, then passed with frameNumber
                                // as the opcode so updateLevel can adjust the counters; high uses
                                // flag 2 and low uses flag 1.
                                levelData.high = TextCodec.parseDouble(val);
                                updateLevel(marketDepth.source, levelData.high, marketDepth, level, (byte) 2, (short) frameNumber);
                            }

                            break;

                        case '9':
                            if (levelData != null) {
                                levelData.low = TextCodec.parseDouble(val);
                                updateLevel(marketDepth.source, levelData.low, marketDepth, level, (byte) 1, (short) frameNumber);
                            }

                            break;

                        case ':':
                            if (levelData != null) {
                                levelData.low = TextCodec.parseDouble(val);
                                levelData.high = levelData.low;
                                // Field ':' sets high and low to one value and updates both
                                // counters of the pair.
                                updateLevel(marketDepth.source, levelData.high, marketDepth, level, (byte) 2, (short) frameNumber);
                                updateLevel(marketDepth.source, levelData.low, marketDepth, level, (byte) 1, (short) frameNumber);
                            }

                            break;

						case ';':
                            if(levelData != null)
                            {
                            	// parseInt throws on a non-decimal value; that is caught below and
                            	// stops processing the remaining fields of this frame.
                            	levelData.count = Integer.parseInt(String.valueOf(val));
                            }

                            break;

                        case '<':
                            if(levelData != null)
                            {
                            	levelData.flags = Integer.parseInt(String.valueOf(val));
                            }

                            break;

                        case '=':
                            if(levelData != null)
                            {
                            	levelData.flags = Integer.parseInt(String.valueOf(val));
                            	// Field '=' writes one value to both flags and count.
                            	levelData.count = levelData.flags;
                            }

                            break;
                    }

                    if(levelData != null)
                    {
	                    // The selected row is stamped after every field handled, including fields
	                    // that changed nothing in it.
	                    levelData.setBalance(System.currentTimeMillis());
                    }
                }
            } catch (Exception ex) {
                // Fields applied before a failure stay applied.
                Logger.logException(ex);
            }
        }
        finally {
            if(marketDepth != null)
            {
                marketDepth.balance = System.currentTimeMillis();
            }
        }
    }
}
