package unnamed;

import net.pelnotix.android.pricemix.shared.utility.Logger;

import java.util.StringTokenizer;

public class TradeFill implements Encodable {

    private String feedCode = null;
    private String feedSource = null;
    private String portfolioCode = null;
    private String deskCode = null;
    /**
     * NaN rather than 0 marks an unset double, so a quantity, price or notional of 0.0 is still
     * written.
     */
    private double quantity = Double.NaN;
    private double price = Double.NaN;
    private double notional = Double.NaN;
    private long timestamp = 0;
    private int level = 0;
    private int sequence = 0;
    private String remarks = null;
    private String extraNote=null;
    private String hashValue=null;

    public TradeFill() {}

    @Override
    public String serialize() {
        StringBuilder request = new StringBuilder();
        if (this.feedCode != null) {
            request.append(126).append("=")
                    .append(this.feedCode);
        }
        if (this.feedSource != null) {
            request.append("\u001d").append(116).append("=")
                    .append(this.feedSource);
        }
        if (this.portfolioCode != null) {
            request.append("\u001d").append(70).append("=")
                    .append(this.portfolioCode);
        }
        if (this.deskCode != null) {
            request.append("\u001d").append(71).append("=")
                    .append(this.deskCode);
        }
        if (!Double.isNaN(quantity)) {
            request.append("\u001d").append(56).append("=")
                    .append(quantity);
        }
        if (!Double.isNaN(price)) {
            request.append("\u001d").append(701).append("=")
                    .append(price);
        }
        if (!Double.isNaN(notional)) {
            request.append("\u001d").append(1439).append("=")
                    .append(notional);
        }
        // timestamp and sequence are written only when positive, so 0 and negative values are both
        // treated as unset.
        if (this.timestamp > 0) {
            request.append("\u001d").append(231).append("=")
                    .append(String.valueOf(this.timestamp));
        }
        if (sequence > 0) {
            request.append("\u001d").append(319).append("=")
                    .append(sequence);
        }
        return request.toString();
    }

    public void setQuantity(double quantity) {
        this.quantity = quantity;
    }

    public void setLevel(int fillCount) {
        this.level = fillCount;
    }

    public void setPortfolioCode(String portfolioCode) {
        this.portfolioCode = portfolioCode;
    }

    public void setPrice(double price) {
        this.price = price;
    }

    public void setDeskCode(String deskCode) {
        this.deskCode = deskCode;
    }

    public void setNotional(double exchange) {
        this.notional = exchange;
    }

    public void setRemarks(String remarks) {
        this.remarks = remarks;
    }

    public void setExtraNote(String extraNote) {
        this.extraNote = extraNote;
    }

    public void parse(String encoded) {

        int id;
        StringTokenizer tokenizer = new StringTokenizer(encoded, "\u001d");

        while (tokenizer.hasMoreTokens()) {
            try {
                // A pair without = leaves value as the literal text null. String setters store it
                // as is, and numeric parses reject it with an exception that is logged.
                String value="null";
                String detailStr = tokenizer.nextToken();
                StringTokenizer detailTokenizer = new StringTokenizer(detailStr, "=");
                id = Integer.parseInt(detailTokenizer.nextToken().trim());
                if(detailTokenizer.hasMoreElements()){
                    value=detailTokenizer.nextToken().trim();
                }

                double exchange;
                // Tags 1439 and 574 both set notional, and tags 107 and 602 both set level. When
                // both tags of a pair appear, the one later in the input wins.
                switch (id) {
                    case 56:
                        setQuantity(Double.parseDouble(value));
                        break;
                    case 1439:
                        exchange = Double.parseDouble(value);
                        setNotional(exchange);
                        break;
                    case 701:
                        setPrice(Double.parseDouble(value));
                        break;
                    case 70:
                        setPortfolioCode(value);
                        break;
                    case 71:
                        setDeskCode(value);
                        break;
                    case 574:
                        exchange = Double.parseDouble(value);
                        setNotional(exchange);
                        break;
                    case 107:
                        setLevel(Integer.parseInt(value));
                        break;
                    case 602:
                        setLevel(Integer.parseInt(value));
                        break;
                    case 108:
                        setRemarks(value);
                        break;
                    case 127:
                        setExtraNote(value);
                        break;
                    case 144:
                        hashValue=value;
                        break;
                }
            } catch (Exception e) {
                Logger.logException(e);
            }
        }
    }
}
