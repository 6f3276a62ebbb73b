/*
 * Holds one shared session manager that builds login, password, cancel, transfer, notice and
 * housekeeping requests. Each message becomes the single item of a SegmentSlice with a pair of
 * numeric codes and is handed to the inherited sendRequest. Replies come back through
 * notifyListeners, which reads the envelope's result code and updates TradeSession and the cached
 * reply fields here. Only then does it forward the value to the registered listeners. A level-1
 * login reply drives handlePortStatus, which fans out follow-up requests. startLogOutTimer and
 * logOut manage a timed logout that ends by marking TradeSession not ready and calling the
 * ConnectionListener.
 */
package unnamed;

import android.provider.Settings;

import java.util.Calendar;
import java.util.Timer;
import java.util.TimerTask;
import java.util.concurrent.ConcurrentHashMap;

public class TradeSessionManager extends RequestDispatcher {

   /**
    * Created on the first getInstance call and reused afterwards; that construction also refreshes
    * the static context shared through RequestDispatcher.
    */
   private static TradeSessionManager instance;
   /**
    * Latest contract reply per group: pendingOrder takes result codes 124, 134, 136 and 121, while
    * orderStatus takes 135, 126 and 137. Each new reply replaces the previous one.
    */
   private ContractMessage orderStatus, pendingOrder;
   /**
    * Last StatusMessage from a result-code 127 reply; null until one arrives.
    */
   private StatusMessage limits;
   /**
    * Last QuoteMessage from a result-code 104 reply; null until one arrives.
    */
   private QuoteMessage passwordInfo;
   /**
    * Last FlagRecord from a result-code 118 reply; null until one arrives.
    */
   private FlagRecord sessionInfo;
   /**
    * Semicolon-terminated name=value text rebuilt from settingsMap by parseSettings; empty until
    * that runs.
    */
   private String settings = "";
   private Timer refreshTimer, logOutTimer;
   /**
    * The pending logout task, if any. startLogOutTimer cancels it before scheduling a replacement,
    * so at most one logout is queued.
    */
   private TimerTask logOutTask;
   /**
    * Accumulates entries across parseSettings calls; entries are overwritten but never removed in
    * this class.
    */
   private ConcurrentHashMap<String, String> settingsMap = new ConcurrentHashMap<>();
   public ConnectionListener callback;

   /**
    * Chooses whether the user id goes into the sender or the extra field of login and cancel
    * messages. It starts false and this class never assigns it.
    */
   private boolean useSecondaryId = false;
   private boolean active = false;

   private TradeSessionManager() {
      super();
      // Listeners receive 50 as the status argument with every reply this dispatcher forwards.
      status = 50;
      refreshTimer = null;

   }

   public static TradeSessionManager getInstance() {
      if (instance == null) {
         instance = new TradeSessionManager();
      }
      return instance;
   }

   /**
    * Cancels only the task; the timer thread stays alive so startLogOutTimer can schedule on it
    * again.
    */
   private void cancelLogOutTask() {
      if (logOutTask != null)
         logOutTask.cancel();
   }

   public void setCallback(ConnectionListener callback) {
      this.callback = callback;
   }


   /**
    * Caches and session state are updated before super.notifyListeners runs. A listener reacting
    * to a reply therefore already sees the new values through the getters here and through
    * TradeSession.
    */
   @Override
   public void notifyListeners(Object value) {
      if (value != null && value instanceof ResponseEnvelope) {
         ResponseEnvelope inRec = (ResponseEnvelope) value;
         int rspType = inRec.getHeader().getResultCode();
         DebugLog.log("Trade Auth Response received at DM. Resp Type : " + Integer.toString(rspType));
         if (rspType == 105) {
            Encodable records[] = inRec.getItems();
            // The first item is cast to ChainRecord with no length or type check, so this branch
            // expects at least one ChainRecord. An empty item array throws before any listener is
            // told.
            ChainRecord reply = (ChainRecord) records[0];
            // Level 1 is an accepted login; otherwise the reply's text says why it was refused.
            if (reply.getLevel() == 1) {
               // Client id, token and key are stored first, and ready is set only after
               // subscriptions and the symbol index are loaded. handlePortStatus runs last because
               // sendSessionCheck and requestBrokerDetails read the client id from TradeSession.
               TradeSession.getInstance2().setClientId(reply.getClientId());
               TradeSession.getInstance2().setSessionToken(reply.getToken());
               TradeSession.getInstance2().setSessionKey(reply.getSessionKey());
               TradeSession.getInstance2().loadSubscriptions(reply.getItems());
               SymbolIndex.getInstance().setItems(reply.getItems());
               TradeSession.getInstance2().setReady(true);
               handlePortStatus(reply);
            }

         } else if (rspType == 108) {
            // Logs out at once, so listeners are notified only after TradeSession is marked not
            // ready and the ConnectionListener has been called.
            logOut();
         } else if (rspType == 106) {
            DebugLog.log("TIF RESPONSE........." + inRec.asText());
            Encodable[] records = inRec.getItems();
            if (records != null && records.length > 0) {
               // The length is checked but the type is not, so a first item that is not an
               // IndexedMessage throws a ClassCastException here.
               IndexedMessage indexedRec = (IndexedMessage) records[0];
               TradeSession.getInstance2().setSettings(indexedRec.getValues());
               TradeSession.getInstance2().setNumericSettings(indexedRec.getIndices());
            }
         } else if (rspType == 104) {
            DebugLog.log("CHANGE PASSWORD RESPONSE - " + inRec.asText());
            Encodable records[] = inRec.getItems();
            // A reply whose first item is missing or of another type is ignored, and the previous
            // password info is kept.
            if (records != null && records.length > 0 && records[0] instanceof QuoteMessage) {
               QuoteMessage rec = (QuoteMessage) records[0];
               setPasswordInfo(rec);
            }
         } else if (rspType == 124 ||
                    rspType == 134 ||
                    rspType == 135 ||
                    rspType == 126 ||
                    rspType == 136 ||
                    rspType == 137 ||
                    rspType == 121) {
            Encodable records[] = inRec.getItems();
            // Example: a 126 reply carrying a ContractMessage replaces orderStatus, while a 134
            // reply replaces pendingOrder; the other cached field keeps its value.
            if (records != null && records.length > 0 && records[0] instanceof ContractMessage) {
               ContractMessage rec = (ContractMessage) records[0];
               if (rspType == 124 ||
                   rspType == 134 ||
                   rspType == 136 ||
                   rspType == 121) {
                  setPendingOrder(rec);
               } else if (rspType == 135 ||
                          rspType == 126 ||
                          rspType == 137) {
                  setOrderStatus(rec);
               }
            }
         } else if (rspType == 127) {
            Encodable records[] = inRec.getItems();
            if (records != null && records.length > 0 && records[0] instanceof StatusMessage) {
               StatusMessage rec = (StatusMessage) records[0];
               setLimits(rec);
            }
         } else if (rspType == 118) {
            Encodable records[] = inRec.getItems();
            if (records != null && records.length > 0 && records[0] instanceof FlagRecord) {
               FlagRecord rec = (FlagRecord) records[0];
               setSessionInfo(rec);
            }
         }
      }
      // Runs for every value, including null, non-envelope values and result codes no branch above
      // handles.
      super.notifyListeners(value);
   }

   /**
    * Splits on ';' and then on the first '=' only, so values may themselves contain '='. Example:
    * "a=1;b=x=y;c" stores a as "1", b as "x=y" and c with an empty value. Entries with an empty
    * name, such as "=v" or the gap in ";;", are skipped. A null argument throws at the first
    * split.
    */
   public void parseSettings(String settings) {
      String settList[] = settings.split(";");
      String attrName = "", attrValue = "";
      String[] settings1;
      for (String s : settList) {
         settings1 = s.split("=", 2);
         attrName = attrValue = "";
         if (settings1.length == 2) {
            attrName = settings1[0];
            attrValue = settings1[1];
         } else if (settings1.length == 1) {
            attrName = settings1[0];
            attrValue = "";
         }

         if (attrName != "" && !attrName.isEmpty()) {
            // Both branches leave the name mapped to the new value, so a later duplicate in the
            // same string or a later call wins.
            if (settingsMap.isEmpty() || !settingsMap.containsKey(attrName)) {
               settingsMap.put(attrName, attrValue);
            } else {
               settingsMap.replace(attrName, attrValue);
            }
         }


      }

      // Rebuilt from the whole map, not just this call's input, in the map's iteration order
      // rather than input order. Each entry ends with ';', for example "a=1;c=;".
      this.settings = "";
      for (String sett : settingsMap.keySet()) {
         this.settings = this.settings + sett + "=" + settingsMap.get(sett) + ";";

      }

   }

   /**
    * The password is transformed according to the configured trade-encryption mode ("sh", "md",
    * "salt" or "saltmd", compared ignoring case). For any other mode no target is set. The two
    * salted modes also send TradeUtils.chunkSize as the level, read after the transform call
    * returns.
    */
   public void sendLogin(String id, String pass) {
      TaggedMessage auth = new TaggedMessage();
      String passwordString = "";
      auth.setSender(id);

      if (AppResources2.getInstance().getTradeEncryption(context).equalsIgnoreCase("sh")) {
         passwordString = TradeUtils.encryptDigest(pass, context);
         auth.setTarget(passwordString);
      } else if (AppResources2.getInstance().getTradeEncryption(context).equalsIgnoreCase("md")) {
         passwordString = TradeUtils.md5Upper(pass);
         auth.setTarget(passwordString);
      } else if (AppResources2.getInstance().getTradeEncryption(context).equalsIgnoreCase("salt")) {
         passwordString = TradeUtils.scrambleHash(pass, -1);
         auth.setTarget(passwordString);
         auth.setLevel(TradeUtils.chunkSize);
      } else if (AppResources2.getInstance().getTradeEncryption(context).equalsIgnoreCase("saltmd")) {
         passwordString = TradeUtils.md5Scramble(pass, -1);
         auth.setTarget(passwordString);
         auth.setLevel(TradeUtils.chunkSize);
      }
      auth.setReference(String.valueOf(AppResources2.getInstance().getTradeChannelId(context)));

      // The device's Android ID goes in the header only for one brokerage code; every other
      // brokerage sends null.
      auth.setHeader(AppResources2.getInstance().getBrokerage(context).equalsIgnoreCase("DIB") ? Settings.Secure.getString(context.getContentResolver(),Settings.Secure.ANDROID_ID) : null);

      auth.setSymbol(TradeUtils.getLocalIpAddress());
      auth.setOrderId(AppResources2.getInstance().getVersionName(context));
      Encodable segment[] = new Encodable[1];
      segment[0] = auth;
      // sendLoginWithReference sends its message with the same slice numbers (5, 5).
      SegmentSlice returnedSegment = new SegmentSlice(segment, 5, 5);
      sendRequest(returnedSegment);
   }

   /**
    * remark goes into the first value and postCode into the second. Types 1, 2 and 3 select slice
    * codes 26, 35 and 37; for any other type the slice stays null, and null is what reaches
    * sendRequest.
    */
   public void sendTransfer(String postCode, String remark, int type) {
      PairRecord pairRecord = new PairRecord();
      pairRecord.setFirstValue(remark);
      pairRecord.setSecondValue(postCode);
      Encodable segment[] = new Encodable[1];
      segment[0] = pairRecord;
      SegmentSlice returnedSegment;

      if (type == 1)
          returnedSegment = new SegmentSlice(segment, 5, 26);
      else if (type == 2)
          returnedSegment = new SegmentSlice(segment, 5, 35);
      else if (type == 3)
          returnedSegment = new SegmentSlice(segment, 5, 37);
      else
          returnedSegment = null;

      sendRequest(returnedSegment);
   }

   /**
    * Differs from sendLogin in four ways. The id goes to sender or extra depending on
    * useSecondaryId, and a non-empty referenceNo is added as origin. One brokerage code adds
    * contact "1", and no device header is set.
    */
   public void sendLoginWithReference(String id, String pass, String referenceNo) {

      TaggedMessage auth = new TaggedMessage();
      String passwordString = "";
      if (!useSecondaryId)
         auth.setSender(id);
      else
         auth.setExtra(id);

      if (AppResources2.getInstance().getTradeEncryption(context).equalsIgnoreCase("sh")) {
         passwordString = TradeUtils.encryptDigest(pass, context);
         auth.setTarget(passwordString);
      } else if (AppResources2.getInstance().getTradeEncryption(context).equalsIgnoreCase("md")) {
         passwordString = TradeUtils.md5Upper(pass);
         auth.setTarget(passwordString);
      } else if (AppResources2.getInstance().getTradeEncryption(context).equalsIgnoreCase("salt")) {
         passwordString = TradeUtils.scrambleHash(pass, -1);
         auth.setTarget(passwordString);
         auth.setLevel(TradeUtils.chunkSize);
      } else if (AppResources2.getInstance().getTradeEncryption(context).equalsIgnoreCase("saltmd")) {
         passwordString = TradeUtils.md5Scramble(pass, -1);
         auth.setTarget(passwordString);
         auth.setLevel(TradeUtils.chunkSize);
      }

      if (referenceNo != null && !referenceNo.isEmpty()) {
         auth.setOrigin(referenceNo);
      }
      auth.setReference(String.valueOf(AppResources2.getInstance().getTradeChannelId(context)));
      if (AppResources2.getInstance().getBrokerage(context).equals("RIC"))
         auth.setContact("1");
      auth.setSymbol(TradeUtils.getLocalIpAddress());
      auth.setOrderId(AppResources2.getInstance().getVersionName(context));
      Encodable segment[] = new Encodable[1];
      segment[0] = auth;
      SegmentSlice returnedSegment = new SegmentSlice(segment, 5, 5);
      sendRequest(returnedSegment);
   }

   /**
    * Does nothing when no ConnectionListener has been set.
    */
   public void notifyCallback(String itemCode, String value, boolean info) {
      if (callback != null)
         callback.onMessage(itemCode, value, info);
   }

   /**
    * Called only from a level-1 login reply. Portfolios are loaded into TradeSession before the
    * account, rate and limit services are asked for data. The session check is sent only when the
    * app configuration asks for it, and the bank account detail request always goes last.
    */
   public void handlePortStatus(ChainRecord reference) {
      TradeSession.getInstance2().loadPortfolios(reference.getPortfolios());

      AccountService.getInstance().loadAccounts();

      ExchangeRateService.getInstance().requestRates();

      LimitService.getInstance().requestLimits();

      if (AppResources2.getInstance().isRequestTiffFromOms(context)) {

         sendSessionCheck();

      }
      DebugLog.log("***** Port Name : " + reference.getPortName());
      DebugLog.log("***** Port Stat : " + reference.getPortStatus());
      AccountService.getInstance().sendBankAccountDetailRequest();
   }

   public void setLimits(StatusMessage limits) {
      this.limits = limits;
   }

   public void setPasswordInfo(QuoteMessage passwordInfo) {
      this.passwordInfo = passwordInfo;
   }

   public void setOrderStatus(ContractMessage orderStatus) {
      this.orderStatus = orderStatus;
   }

   public void setSessionInfo(FlagRecord sessionInfo) {
      this.sessionInfo = sessionInfo;
   }

   public void setActive(boolean active) {
      this.active = active;
   }

   public ContractMessage getOrderStatus() {
      return orderStatus;
   }

   /**
    * Both passwords go through the same encryption mode. In the salted modes, the chunk size left
    * after transforming the old password is captured, passed to the new password's transform and
    * sent as the sequence, so both use one chunk size. In "sh" and "md" modes chunkSize stays -1
    * and no sequence is set.
    */
   public void sendChangePassword(String newPassword, String oldPassword) {

      OrderMessage2 changePassword = new OrderMessage2();
      changePassword.setSymbol(TradeSession.getInstance2().getClientId());
      changePassword.setSessionId(0);
      String oldPasswordString = null, newPasswordString = "";
      int chunkSize = -1;
      if (AppResources2.getInstance().getTradeEncryption(context).equalsIgnoreCase("sh")) {
         oldPasswordString = TradeUtils.encryptDigest(oldPassword, context);
      } else if (AppResources2.getInstance().getTradeEncryption(context).equalsIgnoreCase("md")) {
         oldPasswordString = TradeUtils.md5Upper(oldPassword);
      } else if (AppResources2.getInstance().getTradeEncryption(context).equalsIgnoreCase("salt")) {
         oldPasswordString = TradeUtils.scrambleHash(oldPassword, -1);
         chunkSize = TradeUtils.chunkSize;
      } else if (AppResources2.getInstance().getTradeEncryption(context).equalsIgnoreCase("saltmd")) {
         oldPasswordString = TradeUtils.md5Scramble(oldPassword, -1);
         chunkSize = TradeUtils.chunkSize;
      }
      // Only the old password is altered with the TradeSession status, and only when that status
      // is positive; the new password is sent as transformed.
      int accountCode = TradeSession.getInstance2().getStatus();
      if (accountCode > 0)
         oldPasswordString = TradeUtils.insertRandomLetters(oldPasswordString, accountCode);
      changePassword.setAccount(oldPasswordString);
      // Exchange and client order id carry the literal text "null", not a null reference.
      changePassword.setExchange("null");

      if (AppResources2.getInstance().getTradeEncryption(context).equalsIgnoreCase("sh")) {
         newPasswordString = TradeUtils.encryptDigest(newPassword, context);
         changePassword.setOrderNumber(newPasswordString);
      } else if (AppResources2.getInstance().getTradeEncryption(context).equalsIgnoreCase("md")) {
         newPasswordString = TradeUtils.md5Upper(newPassword);
         changePassword.setOrderNumber(newPasswordString);
      } else if (AppResources2.getInstance().getTradeEncryption(context).equalsIgnoreCase("salt")) {
         newPasswordString = TradeUtils.scrambleHash(newPassword, chunkSize);
         changePassword.setOrderNumber(newPasswordString);
         changePassword.setSequence(chunkSize);
      } else if (AppResources2.getInstance().getTradeEncryption(context).equalsIgnoreCase("saltmd")) {
         newPasswordString = TradeUtils.md5Scramble(newPassword, chunkSize);
         changePassword.setOrderNumber(newPasswordString);
         changePassword.setSequence(chunkSize);
      }

      changePassword.setClientOrderId("null");
      Encodable segment[] = new Encodable[1];
      segment[0] = changePassword;
      SegmentSlice returnedSegment = new SegmentSlice(segment, 5, 4);
      sendRequest(returnedSegment);
   }

   /**
    * Unlike the login messages, the password is placed in the comment exactly as given, with no
    * encryption-mode transform.
    */
   public void sendOrderCancel(String extra, String sender, String password) {
      TaggedMessage cancel = new TaggedMessage();
      cancel.setError(extra);
      if (!useSecondaryId)
         cancel.setSender(sender);
      else
         cancel.setExtra(sender);
      cancel.setComment(password);


      cancel.setReference(String.valueOf(AppResources2.getInstance().getTradeChannelId(context)));

      Encodable segment[] = new Encodable[1];
      segment[0] = cancel;
      SegmentSlice returnedSegment = new SegmentSlice(segment, 5, 14);
      sendRequest(returnedSegment);
   }

   public void setPendingOrder(ContractMessage pendingOrder) {
      this.pendingOrder = pendingOrder;
   }

   public ContractMessage getPendingOrder() {
      return pendingOrder;
   }

   /**
    * Stamps the current time in milliseconds. sendSubscription builds the identical message and
    * differs only in using slice code 36 instead of 24.
    */
   public void sendNotice(String id, String pass){
      LinkMessage linkMessage = new LinkMessage();
      linkMessage.setGroupCode(id);
      linkMessage.setVenue(pass);
      linkMessage.setTimestamp(Calendar.getInstance().getTimeInMillis());

      Encodable segment[] = new Encodable[1];
      segment[0] = linkMessage;
      SegmentSlice returnedSegment = new SegmentSlice(segment, 5, 24);
      sendRequest(returnedSegment);
   }

   public StatusMessage getLimits() {
      return limits;
   }

   /**
    * msg goes through the same encryption-mode transform as a login password and travels as the
    * note. Ticker and book code come from the cached pendingOrder, so they are filled only after a
    * pending-order reply has been received; otherwise they stay unset.
    */
   public void sendQuoteRequest(String msg, String msgId) {

      TradeMessage confirmMessage = new TradeMessage();
      confirmMessage.setVenue(msgId);
      confirmMessage.setTimestamp(Calendar.getInstance().getTimeInMillis());

      if(pendingOrder!=null) {
         confirmMessage.setTicker(pendingOrder.getSymbol());
         confirmMessage.setBookCode(pendingOrder.getMarket());
      }
      String passwordString = "";
      if (AppResources2.getInstance().getTradeEncryption(context).equalsIgnoreCase("sh")) {
         passwordString = TradeUtils.encryptDigest(msg, context);
         confirmMessage.setNote(passwordString);
      } else if (AppResources2.getInstance().getTradeEncryption(context).equalsIgnoreCase("md")) {
         passwordString = TradeUtils.md5Upper(msg);
         confirmMessage.setNote(passwordString);
      } else if (AppResources2.getInstance().getTradeEncryption(context).equalsIgnoreCase("salt")) {
         passwordString = TradeUtils.scrambleHash(msg, -1);
         confirmMessage.setNote(passwordString);
         confirmMessage.setSequence(TradeUtils.chunkSize);
      } else if (AppResources2.getInstance().getTradeEncryption(context).equalsIgnoreCase("saltmd")) {
         passwordString = TradeUtils.md5Scramble(msg, -1);
         confirmMessage.setNote(passwordString);
         confirmMessage.setSequence(TradeUtils.chunkSize);
      }


      Encodable segment[] = new Encodable[1];
      segment[0] = confirmMessage;
      SegmentSlice returnedSegment = new SegmentSlice(segment, 5, 27);
      sendRequest(returnedSegment);
   }

   public QuoteMessage getPasswordInfo() {
      return passwordInfo;
   }

  public FlagRecord getSessionInfo() {
      return sessionInfo;
  }
   public void sendAccountUpdate(String id, String pass) {
      NoteMessage noteMessage = new NoteMessage();
      noteMessage.setGroupCode(id);
      noteMessage.setVenue(pass);
      // The exchange field is always the fixed text "0".
      noteMessage.setExchange("0");
      Encodable segment[] = new Encodable[1];
      segment[0] = noteMessage;
      SegmentSlice returnedSegment = new SegmentSlice(segment, 5, 34);
      sendRequest(returnedSegment);
   }
   public void sendSubscription(String id, String pass) {
      LinkMessage linkMessage = new LinkMessage();
      linkMessage.setGroupCode(id);
      linkMessage.setVenue(pass);
      linkMessage.setTimestamp(Calendar.getInstance().getTimeInMillis());

      Encodable segment[] = new Encodable[1];
      segment[0] = linkMessage;
      SegmentSlice returnedSegment = new SegmentSlice(segment, 5, 36);
      sendRequest(returnedSegment);
   }

   /**
    * Reads client id and session token from TradeSession, which the level-1 login reply fills in
    * notifyListeners, so this request depends on a prior successful login.
    */
   public void requestBrokerDetails() {
      DebugLog.log("Broker in-house setup enabled. Sending OMSPriceDetails request...");
      OrderDetails orderDetails = new OrderDetails();
      orderDetails.setAccount(TradeSession.getInstance2().getClientId());
      orderDetails.setSide(TradeSession.getInstance2().getSessionToken());
      orderDetails.setOrderType(String.valueOf(AppResources2.getInstance().getTradeChannelId(context)));
      orderDetails.setClientId(AppResources2.getInstance().getAppVersionLabel(context));
      orderDetails.setRemark(AppResources2.getInstance().getProductId(context));
      Encodable segment[] = new Encodable[1];
      segment[0] = orderDetails;
      SegmentSlice returnedSegment = new SegmentSlice(segment, 5, 32);
      sendRequest(returnedSegment);
   }

   /**
    * Each call restarts the countdown: the previous task is cancelled and a new one runs logOut
    * 5000 ms later. Example: calls at 0 ms and 3000 ms lead to one logout near 8000 ms. The timer
    * is a daemon and is created only when none exists, because logOut discards it.
    */
   public void startLogOutTimer() {
      if(logOutTimer==null)
      logOutTimer = new Timer("LogOutTimer", true);

      cancelLogOutTask();
      logOutTask = new TimerTask() {
         @Override
         public void run() {
            logOut();
         }
      };
      logOutTimer.schedule(logOutTask, 5000);

      if (refreshTimer != null)
         refreshTimer.cancel();

      // The request goes out after the countdown starts, and nothing here waits for its reply.
      // Only a logOut call, such as the one made for result code 108, ends the countdown early.
      ExtendedMessage statusRecord = new ExtendedMessage();
      statusRecord.setLevel(String.valueOf(AppResources2.getInstance().getTradeChannelId(context)));
      statusRecord.setRank(AppResources2.getInstance().getVersionName(context));
      Encodable segment[] = new Encodable[1];
      segment[0] = statusRecord;
      SegmentSlice returnedSegment = new SegmentSlice(segment, 5, 8);
      sendRequest(returnedSegment);
   }

   /**
    * Sends the client id from TradeSession as text with slice codes (3, 6).
    */
   public void sendSessionCheck() {
      TextMessage query = new TextMessage();
      query.setText(TradeSession.getInstance2().getClientId());
      Encodable segment[] = new Encodable[1];
      segment[0] = query;
      SegmentSlice returnedSegment = new SegmentSlice(segment, 3, 6);
      sendRequest(returnedSegment);
   }

   public void sendRefresh() {
      UserRecord userRecord = new UserRecord();
      userRecord.setUserCode("1");

      Encodable segment[] = new Encodable[1];
      segment[0] = userRecord;
      SegmentSlice returnedSegment = new SegmentSlice(segment, 5, 18);
      sendRequest(returnedSegment);
   }

   /**
    * May run on the timer thread when the scheduled task fires, and java.util.Timer allows cancel
    * from inside its own task. The timer is set to null so the next startLogOutTimer builds a new
    * one, since a cancelled Timer rejects new tasks.
    */
   public void logOut() {
      if (logOutTimer != null) {
         logOutTimer.cancel();
         logOutTimer = null;
      }

      if (logOutTask != null) {
         logOutTask.cancel();
      }
      // Marked not ready before the ConnectionListener is called, so onReady runs with
      // TradeSession already not ready, on whichever thread invoked logOut.
      TradeSession.getInstance2().setReady(false);

      callback.onReady();
   }

   public boolean isActive() {
      return active;
   }

   public String getSettings() {
      return settings;
   }
}
