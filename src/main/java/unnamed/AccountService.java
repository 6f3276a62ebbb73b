/*
 * Singleton request dispatcher for account data. Each send method wraps one message in a
 * SegmentSlice and hands it to the inherited sendRequest. notifyListeners checks each
 * ResponseEnvelope's result code, caches its payload and then passes the message to the
 * superclass. The cached state is one MeasurementSet per portfolio type, the bank account detail,
 * a group list, order legs grouped by order reference and paged cash statement rows. loadAccounts
 * must run before result code 103 arrives, because that update only fills entries it has already
 * created.
 */
package unnamed;

import java.util.ArrayList;
import java.util.Hashtable;

import net.pelnotix.android.pricemix.shared.businessentities.Stock;

public class AccountService extends RequestDispatcher {
    private static AccountService instance;

    private PriceData accountInfo = null;
    /**
     * Keyed by portfolio type. Entries are created only by loadAccounts and are then updated in
     * place by account info responses.
     */
    private Hashtable<String, MeasurementSet> blockedByAccount;
    /**
     * Order legs from the latest result code 111 response, grouped into lists by order reference.
     */
    private Hashtable<String, ArrayList> cashEntriesByKey;
    /**
     * Gathers levels across cash statement pages; the first page clears it.
     */
    private ArrayList cashStatementItems;

    private AccountService() {
        status = 53;
        blockedByAccount = new Hashtable();
        cashEntriesByKey = new Hashtable<String, ArrayList>();
        cashStatementItems = new ArrayList();
    }

    /**
     * Creates the single instance on the first call and returns that same object afterwards, so
     * all callers share its caches.
     */
    public static AccountService getInstance() {
        if (instance == null) {
            instance = new AccountService();
        }
        return instance;
    }

    /**
     * Copies the settings onto the MeasurementSet whose key equals the settings code. If
     * loadAccounts created no entry for that code, the settings are dropped without notice.
     */
    private void applyBlockedAmount(SessionSettings settings) {
        MeasurementSet measurement = (MeasurementSet) blockedByAccount.get(settings.getCode());
        if (measurement != null) {
            // This runs before the setters, so it logs the previous speed value, not the incoming
            // one.
            DebugLog.logDebug("AC BLOCKED AMOUNT : " + measurement.getSpeed());
            measurement.setWeight(settings.getMetric01());
            measurement.setSpeed(settings.getMetric02());
            measurement.setVolume(settings.getMetric05());

            measurement.setWidth(settings.getMetric09());
            measurement.setOffset(settings.getMetric17());
            measurement.setTitle(settings.getCategory());
            measurement.setPressure(settings.getMetric06());

            measurement.setTemperature(settings.getMetric04());
            measurement.setHeight(settings.getMetric07());
            measurement.setDepth(settings.getMetric08());
            measurement.setMass(settings.getMetric19());

            measurement.setLimit(settings.getMetric27());
            measurement.setCeiling(settings.getMetric28());
            measurement.setFloor(settings.getMetric16());
            measurement.setIndex(settings.getCount());

            measurement.setLift(settings.getMetric30());
            measurement.setLabel(settings.getLabel());
            measurement.setCaption(settings.getUnit());
            measurement.setRate(settings.getMetric25());

            measurement.setRatio(settings.getMetric31());
            measurement.setGain(settings.getMetric32());
            measurement.setBias(settings.getMetric26());
            measurement.setDelta(settings.getMetric23());

            measurement.setCapacity(settings.getMetric10());
            measurement.setAlpha2(settings.getMetric14());
            measurement.setDensity(settings.getMetric33());
            measurement.setBeta2(settings.getMetric33());
            measurement.setGamma2(settings.getMetric37());
            measurement.setOmega2(settings.getMetric38());
            measurement.setTheta2(settings.getMetric46());
            // These two fields are set to zero on every update rather than taken from the
            // settings.
            measurement.setPhi2(0);
            measurement.setAlpha(0);
            measurement.setBeta(settings.getMetric39());
            measurement.setGamma(settings.getMetric40());
            measurement.setOmega(settings.getMetric35());
            measurement.setTheta(settings.getMetric34());
            measurement.setPhi(settings.getMetric36());
            measurement.setVendorName(settings.getSourceName());
            measurement.setRegionName(settings.getRegion());
            measurement.setKappa(settings.getMetric41());
            measurement.setMu(settings.getMetric43());
            measurement.setZeta(settings.getMetric42());
            measurement.setNu(settings.getMetric44());
            measurement.setXi(settings.getMetric45());
            measurement.setRho(settings.getMetric47());
            measurement.setChi(settings.getMetric48());
            measurement.setPsi(settings.getMetric49());
            measurement.setFrequency(settings.getMetric50());
            measurement.setAmplitude(settings.getMetric51());

            measurement.setSigma(settings.getMetric52());
            measurement.setTau(settings.getMetric53());
            measurement.setIota(settings.getMetric54());
            measurement.setUpsilon(settings.getMetric55());
            measurement.setPi(settings.getMetric56());
            measurement.setTagLabel(settings.getOwner());
            measurement.setLeftEdge(settings.getMetric57());
            measurement.setRightEdge(settings.getMetric58());
            measurement.setTopEdge(settings.getMetric59());
            measurement.setBottomEdge(settings.getMetric60());
            measurement.setCycleTime(settings.getMetric61());
            measurement.setPauseTime(settings.getMetric65());
            measurement.setStartTime(settings.getMetric62());
            measurement.setEndTime(settings.getMetric63());
            measurement.setSpanTime(settings.getMetric64());
            measurement.setBaseLine(settings.getMetric66());
            measurement.setTroughLevel(settings.getMetric68());
            measurement.setPeakLevel(settings.getMetric67());
            measurement.setLowCut(settings.getMetric69());
            measurement.setHighCut(settings.getMetric70());
            measurement.setMidPoint(settings.getMetric71());
            measurement.setDropRate(settings.getMetric72());
            measurement.setRiseRate(settings.getMetric73());
            measurement.setHoldTime(settings.getMetric74());
            measurement.setDecayTime(settings.getMetric19());
            measurement.setOffsetX(settings.getMetric75());
            measurement.setOffsetY(settings.getMetric76());
            measurement.setActive(settings.isActive());
        }
    }

    /**
     * Appends each leg to the list stored under its order reference and creates the list the first
     * time that reference appears. For example, legs with references A, B, A give A→[leg1, leg3]
     * and B→[leg2]. A null reference makes Hashtable throw NullPointerException.
     */
    private void indexCashEntries(OrderRecord record) {
        for (OrderLeg leg : record.getLegs()) {
            if (cashEntriesByKey.containsKey(leg.getOrderRef())) {
                cashEntriesByKey.get(leg.getOrderRef()).add(leg);
            } else {

                ArrayList legList = new ArrayList();
                legList.add(leg);
                cashEntriesByKey.put(leg.getOrderRef(), legList);
            }
        }
    }

    /**
     * Finds the first portfolio whose name equals accountNo and returns the set stored for that
     * portfolio's type. Returns null when no name matches or when loadAccounts has not created an
     * entry for that type.
     */
    public MeasurementSet findAccount(String accountNo) {
        for (CatalogItem item : TradeSession.getInstance2().getPortfolios()) {
            if (item.getName().equals(accountNo)) {
                return blockedByAccount.get(item.getType());
            }
        }
        return null;
    }

    /**
     * Updates the caches for the recognised result codes and then calls super.notifyListeners, so
     * listeners run only after the cache holds the new data. Other result codes and non-envelope
     * messages pass through unchanged.
     */
    @Override
    public void notifyListeners(Object message) {
        if (message instanceof ResponseEnvelope) {
            ResponseEnvelope envelope = (ResponseEnvelope) message;
            if (envelope.getHeader().getResultCode() == 103) //account info
            {
                Encodable[] items = envelope.getItems();
                if (items != null && items.length > 0) {
                    ArrayList list = ((SummaryRecord) items[0]).getEntries();
                    // An account info response also discards the cached bank account detail, so
                    // getBankAccountDetail returns null until a result code 129 response arrives.
                    accountInfo = null;
                    if (list != null && !list.isEmpty()) {
                        // Only the first entry of the first summary record is applied. An empty or
                        // null list leaves the sets unchanged.
                        applyBlockedAmount((SessionSettings) list.get(0));
                    }
                }
            } else if (envelope.getHeader().getResultCode() == 129) //bank account detail
            {
                Encodable[] items = envelope.getItems();
                if (items != null && items.length > 0) {
                    PriceBlock priceBlock = (PriceBlock) items[0];
                    accountInfo = new PriceData();
                    accountInfo = priceBlock.getPriceData();
                }
            } else if (envelope.getHeader().getResultCode() == 113) {
                Encodable[] items = envelope.getItems();
                if (items != null && items.length > 0) {
                    // Stores the group list itself, so getCashItems returns this response's list.
                    setCashItems(((AccountGroupList) items[0]).getGroups());
                }
            } else if (envelope.getHeader().getResultCode() == 111) {
                Encodable[] items = envelope.getItems();
                // Cleared before the item check, so a 111 response without items leaves the index
                // empty rather than keeping the old legs.
                cashEntriesByKey.clear();
                if (items != null && items.length > 0) {
                    indexCashEntries((OrderRecord) items[0]);
                }
            } else if (envelope.getHeader().getResultCode() == 124) {
                Encodable[] items = envelope.getItems();
                if (items != null && items.length > 0) {
                    QuoteBatch quoteBatch = (QuoteBatch) items[0];
                    // requestCount holds the id last passed to sendCashStatementRequest. Id 1
                    // starts a new statement and drops the earlier rows, while ids 2, 3 and so on
                    // append their levels after the existing ones.
                    if (requestCount == 1) {
                        cashStatementItems.clear();
                    }
                    cashStatementItems.addAll(quoteBatch.getLevels());
                }
            }
        }
        super.notifyListeners(message);
    }

    /**
     * Sends one SessionFields item built from the arguments, with side written to both its title
     * and its label.
     */
    public void sendAccountRequest(String exchange, String scripCode, int freq, String side) {
        SessionFields fields = new SessionFields();
        fields.setValue(exchange);
        fields.setCode(scripCode);
        fields.setSequence(freq);
        fields.setTitle(side);
        fields.setLabel(side);
        Encodable[] items = new Encodable[]{fields};
        SegmentSlice codec = new SegmentSlice(items, 0x03, 29);
        sendRequest(codec);
    }

    /**
     * Id of the last cash statement request. notifyListeners reads it to decide whether a result
     * code 124 page replaces or extends cashStatementItems.
     */
    private int requestCount;

    /**
     * Records requestId before sending so the matching response pages are placed correctly. The
     * same id also travels as the text label of the DetailRecord, alongside recordCount.
     * accountCode goes into the exchange field and schemeCode into the symbol field.
     */
    public void sendCashStatementRequest(String catalogCode, String accountCode,
                                         String schemeCode, int requestId, int recordCount, String detailHint) {
        this.requestCount = requestId;
        OrderMessage request = new OrderMessage();

        request.setUserId(TradeSession.getInstance2().getClientId());
        request.setOrderId(catalogCode);
        request.setNote(detailHint);
        request.setExchange(accountCode);
        request.setSymbol(schemeCode);
        DetailRecord record = new DetailRecord();
        record.setLabel(String.valueOf(requestId));
        record.setCountValue(recordCount);
        request.setAccount(record);
        Encodable[] items = new Encodable[]{request};
        DebugLog.logInfo("Send cash statement request :");
        SegmentSlice encoder = new SegmentSlice(items, 0x03, 24);
        sendRequest(encoder);
    }

    /**
     * Group list from the latest result code 113 response. It is null until such a response
     * arrives or setCashItems is called.
     */
    private ArrayList pendingList;

    /**
     * Builds one OrderRecord stamped with the session's client id and session key, fixed route
     * "1", market code "WITHDR" and sequence 1, then sends it. The amount is carried as the
     * record's quantity.
     */
    public void sendCashWithdrawalRequest(
            String userName,
            String remarkText,
            String statusText,
            String provinceCode,
            String catalogCode,
            Double amountValue,
            String bankAccountId,
            String accountLabel,
            String productCode,
            int exchangeSequence,
            String availablePctText,
            String selectedIdsCsv,
            String schemeCode
    ) {
        OrderRecord request = new OrderRecord();
        request.setSourceSystem(TradeSession.getInstance2().getClientId());
        request.setMode(TradeSession.getInstance2().getSessionKey());
        request.setTicker(userName);
        request.setOrderRef(remarkText);
        request.setAccountCode(provinceCode);
        request.setPriceText(catalogCode);
        request.setQuantity(amountValue);
        request.setRoute(String.valueOf('1'));
        request.setDesk(accountLabel);
        request.setPortfolio(availablePctText);
        request.setFooter(selectedIdsCsv);
        request.setAuditTrail(schemeCode);
        request.setMarketCode("WITHDR");
        request.setSequence(1);

        Encodable[] items = new Encodable[]{request};

        DebugLog.logInfo("Send cash withdrawal request :");
        SegmentSlice encoder = new SegmentSlice(items, 0x04, 2);
        sendRequest(encoder);
    }

    /**
     * Keeps the given list reference, so later changes made through that reference are visible via
     * getCashItems.
     */
    public void setCashItems(ArrayList list) {
        pendingList = list;
    }

    /**
     * A null stock still sends a request, with null exchange and code.
     */
    public void sendAccountRequestForStock(Stock stock2, int freq, String title2) {
        if (stock2 != null) {
            sendAccountRequest(stock2.exchange, stock2.symbol, freq, title2);
        } else {
            sendAccountRequest(null, null, freq, title2);
        }
    }

    /**
     * Collects the distinct types of the session portfolios, then puts a fresh MeasurementSet for
     * each. For example, portfolios typed X, X and Y yield two sets, X and Y. A repeat call
     * replaces the sets for those types and drops values applied earlier, but it keeps sets for
     * types no longer present.
     */
    public void loadAccounts() {
        ArrayList<String> catalogIds = new ArrayList<String>();
        for (CatalogItem item : TradeSession.getInstance2().getPortfolios()) {
            if (!catalogIds.contains(item.getType())) {
                catalogIds.add(item.getType());
            }
        }

        for (String type : catalogIds) {
            blockedByAccount.put(type, new MeasurementSet(type));
        }
    }

    /**
     * Returns without sending when brokerageCode is null; otherwise sends it together with the
     * client id.
     */
    public void sendAccountSummaryRequest(String brokerageCode) {
        if (brokerageCode == null) {
            return;
        }
        ExtendedMessage request = new ExtendedMessage();
        request.setId(brokerageCode);
        request.setName(TradeSession.getInstance2().getClientId());
        Encodable[] items = new Encodable[]{request};
        DebugLog.logInfo("Send Account Summary Request :");
        SegmentSlice codec = new SegmentSlice(items, 0x03, 3);
        sendRequest(codec);
    }

    /**
     * Returns the live list, which later cash statement responses clear or extend.
     */
    public ArrayList getCashStatementItems() {
        return cashStatementItems;

    }

    public ArrayList getCashItems() {
        return pendingList;

    }

    public void sendBankAccountDetailRequest() {
        ExtendedMessage request = new ExtendedMessage();
        request.setName(TradeSession.getInstance2().getClientId());
        Encodable[] items = new Encodable[]{request};
        DebugLog.logInfo("Send Bank Account detail request :");
        SegmentSlice codec = new SegmentSlice(items, 0x03, 13);
        sendRequest(codec);
    }

    /**
     * Null until a result code 129 response arrives, and reset to null by each 103 response.
     */
    public PriceData getBankAccountDetail() {
        return accountInfo;
    }

}
