package unnamed;

import net.pelnotix.android.pricemix.shared.utility.Logger;

import java.util.StringTokenizer;

public class OrderMessage implements Encodable {

    private String userId = null;
    private String orderId = null;
    private String exchange = null;
    private String symbol = null;
    private DetailRecord account = null;
    private String note = null;

    @Override
    public String serialize() {

        String request = 116 + "=" + userId + "\u001d" +
                1 + "=" + orderId + "\u001d" +
                96 + "=" + note + "\u001d" +
                46 + "=" + exchange + "\u001d" +
                47 + "=" + symbol + "\u001d" +
                7067 + "=" + account.getLabel() + "\u001d" +
                7069 + "=" + account.getCountValue();


        return request;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public void setAccount(DetailRecord account) {
        this.account = account;
    }

    public void setOrderId(String orderId) {
        this.orderId = orderId;
    }

    public void setExchange(String exchange) {
        this.exchange = exchange;
    }

    public void setSymbol(String symbol) {
        this.symbol = symbol;
    }

    public void setNote(String note) {
        this.note = note;
    }

    public void parse(String encoded) {

        int id;
        StringTokenizer tokenizer = new StringTokenizer(encoded, "\u001d");
        while (tokenizer.hasMoreTokens()) {
            try {
                String detailStr = tokenizer.nextToken();
                StringTokenizer detailTokenizer = new StringTokenizer(detailStr, "=");
                // A pair is split at every =, so only the text between the first and second =
                // becomes the value. A pair with nothing after =, a bad number for 7069, or a
                // missing account throws, and the exception is logged before the next pair is
                // read.
                id = Integer.parseInt(detailTokenizer.nextToken().trim());
                String value = detailTokenizer.nextToken().trim();

                if (value.equals("null"))
                    value = null;
                switch (id) {
                    case 116:
                        this.userId = value;
                        break;
                    case 1:
                        this.orderId = value;
                        break;

                    case 46:
                        this.exchange = value;
                        break;
                    case 47:
                        this.symbol = value;
                        break;
                    case 96:
                        this.setNote(value);
                        break;
                    case 7067:
                        this.account.setLabel(value);
                        break;
                    case 7069:
                        this.account.setCountValue(Integer.parseInt(value));
                        break;
                }
            } catch (Exception e) {
                Logger.logException(e);
            }
        }
    }
}
