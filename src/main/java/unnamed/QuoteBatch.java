package unnamed;

import net.pelnotix.android.pricemix.shared.utility.Logger;

import java.util.ArrayList;
import java.util.StringTokenizer;

public class QuoteBatch implements Encodable {

    /**
     * Holds whatever tag 7070 carried. parse does not compare it with the size of levels.
     */
    private int count = 0;
    private ArrayList<Bounds> levels = new ArrayList<>();

    public QuoteBatch() {}

    @Override
    public String serialize() {
        return null;
    }

    public void parse(String encoded) {

        int id;
        StringTokenizer tokenizer = new StringTokenizer(encoded, "\u001d");
        // Level tags that arrive before the first 69 find bound null and are dropped, and later
        // ones update the newest Bounds. For example, 69=a, 56=1.5, 69=b yields two levels, the
        // first with weight 1.5.
        Bounds bound = null;

        while (tokenizer.hasMoreTokens()) {
            try {
                String detailStr = tokenizer.nextToken();
                StringTokenizer detailTokenizer = new StringTokenizer(detailStr, "=");
                id = Integer.parseInt(detailTokenizer.nextToken().trim());
                String value = detailTokenizer.nextToken().trim();
                if (value.equals("null"))
                    value = null;

                switch (id) {
                    case 69:
                        bound = new Bounds();
                        bound.setNote(value);
                        levels.add(bound);
                        break;
                    case 7070:
                        this.count = Integer.parseInt(value);
                        break;
                    case 56:
                        if (bound != null) {
                            bound.setWeight(Double.parseDouble(value));
                        }
                        break;
                    case 319:
                        if (bound != null) {
                            bound.setLabel(value);
                        }
                        break;
                    case 722:
                        if (bound != null) {
                            bound.setTarget(value);
                        }
                        break;
                    case 76:
                        if (bound != null) {
                            bound.setRatio(Double.parseDouble(value));
                        }
                        break;
                    case 144:
                        if (bound != null) {
                            bound.setSource(value);
                        }
                        break;
                }
            } catch (Exception e) {
                Logger.logException(e);
            }
        }
    }

    public int getCount() {
        return count;
    }

    /**
     * Returns the list itself, so repeated parse calls keep appending to the same levels.
     */
    public ArrayList<Bounds> getLevels() {
        return levels;
    }
}
