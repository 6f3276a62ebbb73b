package unnamed;

import net.pelnotix.android.pricemix.shared.utility.Logger;

import java.util.ArrayList;
import java.util.StringTokenizer;

public class OrderRecord implements Encodable {

    private String legKey = null;
    private String orderRef = null;
    private String ticker = null;
    private String venue = null;
    private String currency = null;
    private String accountCode = null;
    private String clientRef = null;
    private String tradeDate = null;
    private String tradeTime = null;
    private String settleDate = null;
    private String statusText = null;
    private String portfolio = null;
    private String desk = null;
    /**
     * Numeric fields use sentinels instead of null. serialize skips quantity while it is 0, and
     * lotSize, sequence and priority while they are -1, so a real value equal to its sentinel is
     * never sent.
     */
    private double quantity = 0;
    private String trader = null;
    private String region = null;
    private String comment= null;
    private String sourceSystem = null;
    private String broker = null;
    private String orderType = null;
    private String counterparty = null;
    private String route = null;
    private String clearingCode = null;
    private String strategy= null;
    private String mode= null;
    private String memo = null;
    private String flags = null;
    private int lotSize = -1;
    private String reference = null;
    private String instrument = null;
    private String ownerCode = null;
    private String priceText = null;
    private String footer = null;
    private String extraCode = null;
    private int sequence = -1;
    private String marketCode = null;
    private String detail = null;
    private String channel = null;
    private int priority = -1;
    private String origin = null;
    private String destination = null;
    private String batch = null;
    private String auditTrail = null;
    private String contextCode = null;

    /**
     * Only parse fills this list, adding one entry per tag 69 in input order. The list is never
     * cleared, so calling parse twice on the same record appends the second input's legs after the
     * first's.
     */
    private ArrayList<OrderLeg> legs = new ArrayList<>();

    public OrderRecord() {}

    @Override
    public String serialize() {

        StringBuilder request = new StringBuilder();

        // After parse, legKey holds the key of the last leg read. A round trip therefore writes
        // only that key, as the first pair, and parsing the result yields a single leg.
        if (this.legKey != null) {
            request.append(69).append("=").append(this.legKey).append("\u001d");
        }
        if (this.orderRef != null) {
            request.append(1).append("=").append(this.orderRef).append("\u001d");
        }
        if (this.counterparty != null) {
            request.append(60).append("=").append(this.counterparty).append("\u001d");
        }
        if (this.sourceSystem != null) {
            request.append(116).append("=").append(this.sourceSystem).append("\u001d");
        }
        if (this.mode != null) {
            request.append(126).append("=").append(this.mode).append("\u001d");
        }
        if (this.trader != null) {
            request.append(72).append("=").append(this.trader).append("\u001d");
        }
        if (this.ticker != null) {
            request.append(61).append("=").append(this.ticker).append("\u001d");
        }
        if (this.clearingCode != null) {
            request.append(53).append("=").append(this.clearingCode).append("\u001d");
        }
        if (this.strategy != null) {
            request.append(128).append("=").append(this.strategy).append("\u001d");
        }
        if (this.currency != null) {
            request.append(63).append("=").append(this.currency).append("\u001d");
        }
        if (this.broker != null) {
            request.append(55).append("=").append(this.broker).append("\u001d");
        }
        if (this.venue != null) {
            request.append(127).append("=").append(this.venue).append("\u001d");
        }
        if (this.accountCode != null) {
            request.append(64).append("=").append(this.accountCode).append("\u001d");
        }
        if (this.clientRef != null) {
            request.append(65).append("=").append(this.clientRef).append("\u001d");
        }
        if (this.tradeDate != null) {
            request.append(66).append("=").append(this.tradeDate).append("\u001d");
        }
        if (this.tradeTime != null) {
            request.append(54).append("=").append(this.tradeTime).append("\u001d");
        }
        if (this.priceText != null) {
            request.append(325).append("=").append(this.priceText).append("\u001d");
        }
        // A double is appended with a decimal point. For example, a quantity of 5 is written as
        // 56=5.0, which Double.parseDouble reads back as 5.0.
        if (this.quantity != 0) {
            request.append(56).append("=").append(this.quantity).append("\u001d");
        }
        if (this.settleDate != null) {
            request.append(57).append("=").append(this.settleDate).append("\u001d");
        }
        if (this.orderType != null) {
            request.append(58).append("=").append(this.orderType).append("\u001d");
        }
        if (this.route != null) {
            request.append(59).append("=").append(this.route).append("\u001d");
        }
        if (this.statusText != null) {
            request.append(62).append("=").append(this.statusText).append("\u001d");
        }
        // Only -1 counts as unset here, so 0 and negative values below -1 are still written.
        if (this.lotSize != -1) {
            request.append(107).append("=").append((int) this.lotSize).append("\u001d");
        }
        if (this.memo != null) {
            request.append(108).append("=").append(this.memo).append("\u001d");
        }
        if (this.portfolio != null) {
            request.append(70).append("=").append(this.portfolio).append("\u001d");
        }
        if (this.desk != null) {
            request.append(71).append("=").append(this.desk).append("\u001d");
        }
        if (this.detail != null) {
            request.append(124).append("=").append(this.detail).append("\u001d");
        }
        if (this.ownerCode != null) {
            request.append(106).append("=").append(this.ownerCode).append("\u001d");
        }
        if (this.region != null) {
            request.append(67).append("=").append(this.region).append("\u001d");
        }
        if (this.extraCode != null) {
            request.append(132).append("=").append(this.extraCode).append("\u001d");
        }
        if (this.instrument != null) {
            request.append(105).append("=").append(this.instrument).append("\u001d");
        }
        if (this.channel != null) {
            request.append(117).append("=").append(this.channel).append("\u001d");
        }
        if (this.priority != -1) {
            request.append(48).append("=").append((int) this.priority).append("\u001d");
        }
        if (this.origin != null) {
            request.append(46).append("=").append(this.origin).append("\u001d");
        }
        if (this.destination != null) {
            request.append(47).append("=").append(this.destination).append("\u001d");
        }
        if (this.marketCode != null) {
            request.append(425).append("=").append(this.marketCode).append("\u001d");
        }
        if (this.batch != null) {
            request.append(96).append("=").append(this.batch).append("\u001d");
        }
        // Tag 319 is written whenever sequence is not -1. On reading, parse also copies it into
        // the current leg.
        if (this.sequence != -1) {
            request.append(319).append("=").append(this.sequence).append("\u001d");
        }
        if (this.auditTrail!= null) {
            request.append(6004).append("=").append(this.auditTrail).append("\u001d");
        }
        // The footer is the only pair written without a trailing separator, so any pair added
        // after it would first need a separator.
        if (this.footer != null) {
            request.append(332).append("=").append(this.footer);
        }
        return request.toString();
    }

    public void setQuantity(double quantity) {
        this.quantity = quantity;
    }

    public void setLotSize(int lotSize) {
        this.lotSize = lotSize;
    }

    public void setOrderRef(String orderRef) {
        this.orderRef = orderRef;
    }

    /**
     * Returns the list held by this record, not a copy, so callers see the legs parse adds and can
     * change them.
     */
    public ArrayList<OrderLeg> getLegs() {
        return legs;
    }

    public void setSequence(int sequence) {
        this.sequence = sequence;
    }

    public void setTicker(String ticker) {
        this.ticker = ticker;
    }

    public String getMemo() {
        return memo;
    }

    public void setAccountCode(String accountCode) {
        this.accountCode = accountCode;
    }

    /**
     * Returns -1 until a lot size arrives through setLotSize or through tag 107 or 602 in parse.
     */
    public int getLotSize() {
        return lotSize;
    }

    public void setPortfolio(String portfolio) {
        this.portfolio = portfolio;
    }

    public void setDesk(String desk) {
        this.desk = desk;
    }

    public void setSourceSystem(String sourceSystem) {
        this.sourceSystem = sourceSystem;
    }

    public void setRoute(String route) {
        this.route = route;
    }

    public void setMode(String mode) {
        this.mode = mode;
    }

    public void setPriceText(String priceText) {
        this.priceText = priceText;
    }

    public void setMarketCode(String marketCode) {
        this.marketCode = marketCode;
    }

    public void setFooter(String footer) {
        this.footer = footer;
    }

    public void setAuditTrail(String auditTrail) {
        this.auditTrail = auditTrail;
    }

    /**
     * Pairs are read one at a time. A pair that fails is passed to Logger.logException and skipped
     * without stopping the loop, and fields set before the failure keep their values.
     */
    public void parse(String encoded) {

        // Points to the leg most recently opened by tag 69. While it is null, leg tags update only
        // this record.
        OrderLeg leg = null;
        int id;
        StringTokenizer tokenizer = new StringTokenizer(encoded, "\u001d");

        while (tokenizer.hasMoreTokens()) {
            try {
                String detailStr = tokenizer.nextToken();
                StringTokenizer detailTokenizer = new StringTokenizer(detailStr, "=");
                id = Integer.parseInt(detailTokenizer.nextToken().trim());
                // A pair is split at every =, so only the text between the first and second = is
                // kept. A pair with no text after = throws NoSuchElementException and is skipped.
                String value = detailTokenizer.nextToken().trim();

                // The literal text null becomes a null value, so numeric tags such as 56, 107 or
                // 48 that carry it throw in their parse call and are logged.
                if (value.equals("null"))
                    value = null;

                switch (id) {
                    // Each leg tag is first stored on this record and then copied to the current
                    // leg. A tag that arrives before any 69 sets this record alone, and no leg
                    // created later receives it.
                    case 1:
                        this.orderRef = value;
                        if (leg != null) {
                            leg.setOrderRef(this.orderRef);
                        }
                        break;
                    case 54:
                        this.tradeTime = value;
                        break;
                    case 53:
                        this.clearingCode = value;
                        break;
                    case 55:
                        this.broker = value;
                        break;
                    case 56:
                        // For example, 69=A, 56=2, 69=B, 56=3 yields leg A with quantity 2.0 and
                        // leg B with 3.0. This record ends with quantity 3.0 and legKey B.
                        this.quantity = Double.parseDouble(value);
                        if (leg != null) {
                            leg.setQuantity(this.quantity);
                        }
                        break;
                    case 57:
                        this.settleDate = value;
                        break;
                    case 58:
                        this.orderType = value;
                        break;
                    case 59:
                        this.route = value;
                        if (leg != null) {
                            leg.setRoute(this.route);
                        }
                        break;
                    case 60:
                        this.counterparty = value;
                        break;
                    case 63:
                        this.currency = value;
                        break;
                    case 61:
                        this.ticker = value;
                        break;
                    case 62:
                        this.statusText = value;
                        break;
                    case 64:
                        this.accountCode = value;
                        break;
                    case 65:
                        this.clientRef = value;
                        break;
                    case 66:
                        this.tradeDate = value;
                        break;
                    case 69:
                        // Each 69 creates and appends a new leg even when its value is the text
                        // null. In that case both the leg's key and this record's legKey are null.
                        leg = new OrderLeg();
                        this.legKey = value;
                        leg.setLegKey(this.legKey);
                        legs.add(leg);
                        break;
                    case 70:
                        this.portfolio = value;
                        break;
                    case 71:
                        this.desk = value;
                        break;
                    case 72:
                        this.trader = value;
                        break;

                    case 108:
                        this.memo = value;
                        break;
                    case 116:
                        this.sourceSystem = value;
                        break;
                    case 117:
                        this.channel = value;
                        break;
                    // Tag 124 is stored here as detail and passed to the leg through
                    // setInstrument. Tag 105 below is stored as instrument and passed to the leg
                    // through setDetail.
                    case 124:
                        this.detail = value;
                        if (leg != null) {
                            leg.setInstrument(this.detail);
                        }
                        break;
                    // Tag 602 sets the same lotSize as tag 107, but through the setter and without
                    // copying it into the current leg. Whichever of the two comes later in the
                    // input wins.
                    case 602:
                        setLotSize(Integer.parseInt(value));
                        break;
                    case 107:
                        this.lotSize = Integer.parseInt(value);
                        if (leg != null) {
                            leg.setLotSize(this.lotSize);
                        }
                        break;
                    case 128:
                        this.strategy = value;
                        if (leg != null) {
                            leg.setStrategy(this.strategy);
                        }
                        break;
                    case 127:
                        this.venue = value;
                        break;
                    case 126:
                        this.mode = value;
                        break;
                    case 325:
                        this.priceText = value;
                        if (leg != null) {
                            leg.setPriceText(this.priceText);
                        }
                        break;
                    case 105:
                        this.instrument = value;
                        if (leg != null) {
                            leg.setDetail(this.instrument);
                        }
                        break;
                    case 106:
                        this.ownerCode = value;
                        break;
                    case 67:
                        this.region = value;
                        break;
                    case 132:
                        this.extraCode = value;
                        break;
                    case 425:
                        this.marketCode = value;
                        if (leg != null) {
                            leg.setMarketCode(this.marketCode);
                        }
                        break;
                    case 48:
                        // Tag 48 must carry an int. It is kept only on this record, and serialize
                        // writes it back unless it is -1.
                        this.priority = Integer.parseInt(value);
                        break;
                    case 46:
                        this.origin = value;
                        break;
                    case 47:
                        this.destination = value;
                        break;
                    case 96:
                        this.batch = value;
                        break;
                    case 319:
                        this.sequence = Integer.parseInt(value);
                        if (leg != null) {
                            leg.setSequence(this.sequence);
                        }
                        break;
                    case 144:
                        this.contextCode = value;
                        break;
                    case 332:
                        this.footer = value;
                        break;
                    case 6004:
                        this.auditTrail = value;
                        break;
                }
            } catch (Exception e) {
                Logger.logException(e);
            }
        }
    }
}
