/*
 * Holds the login reply's header fields, together with the portfolio and rule items that callers
 * attach. parse splits a message on the group-separator character into tag=value pairs and fills
 * the field that each known tag maps to. serialize writes the fields back in the same tag=value
 * form, with tag 3 first and always present. The item lists are filled only through the two
 * addItem overloads, so parsing the header alone leaves them empty.
 */
package unnamed;

import net.pelnotix.android.pricemix.shared.utility.Logger;

import java.util.ArrayList;
import java.util.StringTokenizer;

/**
 * The login reply: a session header item followed by portfolio items (RecordEntry) and order rule
 * items (OrderMessage4). Header tags: 3 result (1 = accepted), 18 client id, 7 session token,
 * 8 session key, 40 user name, 58 refusal text. Items are told apart by tag 40 (a portfolio) and
 * tag 26 (a rule).
 */
public class ChainRecord implements Encodable {

    /**
     * -1 means no result tag has been parsed yet; serialize still writes it.
     */
    private int level = -1;
    private String clientId;
    private String token;
    private String sessionKey;
    private String name;
    private String label;
    private String text;
    /**
     * Filled only through addItem and never by parse.
     */
    private ArrayList<RecordEntry> portfolios = new ArrayList<>();
    private ArrayList<OrderMessage4> items = new ArrayList<>();

    @Override
    public String serialize() {
        StringBuilder sb = new StringBuilder();
        // The result tag leads without a separator, so every later pair is prefixed with one.
        sb.append(3).append("=").append(level);
        append(sb, 18, clientId);
        append(sb, 7, token);
        append(sb, 8, sessionKey);
        append(sb, 40, name);
        append(sb, 26, label);
        append(sb, 58, text);
        return sb.toString();
    }

    private void append(StringBuilder sb, int tag, String value) {
        // Null fields are left out of the output entirely, so parsing that output leaves them null
        // as well.
        if (value != null) {
            sb.append("\u001d").append(tag).append("=").append(value);
        }
    }

    public void parse(String message) {
        StringTokenizer st = new StringTokenizer(message, "\u001d");
        while (st.hasMoreTokens()) {
            try {
                String token = st.nextToken();
                // A token without '=' makes indexOf return -1 and substring throw, and a
                // non-numeric tag makes parseInt throw. In both cases the catch below logs the
                // error and moves on to the next token.
                int tag = Integer.parseInt(token.substring(0, token.indexOf('=')).trim());
                String value = token.substring(token.indexOf('=') + 1).trim();
                // The literal text null becomes a real null, so a tag 3 value of null makes
                // parseInt throw and leaves level unchanged.
                if (value.equals("null")) {
                    value = null;
                }
                // Unknown tags are skipped without notice, and a repeated tag overwrites the
                // earlier value.
                switch (tag) {
                    case 3:
                        level = Integer.parseInt(value);
                        break;
                    case 7:
                        this.token = value;
                        break;
                    case 8:
                        sessionKey = value;
                        break;
                    case 18:
                        clientId = value;
                        break;
                    case 26:
                        label = value;
                        break;
                    case 40:
                        name = value;
                        break;
                    case 58:
                        text = value;
                        break;
                }
            } catch (Exception e) {
                Logger.a(e);
            }
        }
    }

    public int getLevel() {
        return level;
    }

    public void setLevel(int level) {
        this.level = level;
    }

    public String getName() {
        return name;
    }

    public String getLabel() {
        return label;
    }

    public String getClientId() {
        return clientId;
    }

    public String getToken() {
        return token;
    }

    public String getSessionKey() {
        return sessionKey;
    }

    public String getText() {
        return text;
    }

    /**
     * getPortName returns the name field and getPortStatus returns level, so they share state with
     * getName and getLevel.
     */
    public String getPortName() {
        return name;
    }

    public int getPortStatus() {
        return level;
    }

    public void addItem(RecordEntry portfolio) {
        portfolios.add(portfolio);
    }

    public void addItem(OrderMessage4 rule) {
        items.add(rule);
    }

    public ArrayList<RecordEntry> getPortfolios() {
        return portfolios;
    }

    public ArrayList<OrderMessage4> getItems() {
        return items;
    }
}
