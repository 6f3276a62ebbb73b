/*
 * Builds order requests from TradeRecord objects and sends them through the inherited
 * RequestDispatcher path. Each call converts the record to a KeyedRecord with TradeRecord.toRecord
 * and wraps it as the only item of a SegmentSlice whose two numbers differ per request kind, then
 * calls sendRequest. One instance serves the whole app, and replies reach registered listeners
 * through the inherited notifyListeners. The orderId, ready and listener fields are plain holders
 * that callers set and read.
 */
package unnamed;

import android.content.Context;

public class OrderManager2 extends RequestDispatcher {

   private static OrderManager2 instance;
   private FragmentListener handler2;
   private TradeListener callback;
   private String orderId = null;
   private boolean ready = false;

   private OrderManager2() {
      super();
      // Listeners receive 55 as the status argument with every reply this dispatcher forwards.
      status = 55;
   }

   public static OrderManager2 getInstance() {
      if (instance == null) {
         instance = new OrderManager2();
      }
      return instance;
   }

   public void submitOrder(TradeRecord orderRequest) {
      KeyedRecord message2 = TradeRecord.toRecord(orderRequest);
      // Goes through sendOrderUpdate, so a submitted order uses the same slice numbers (2, 5) as
      // any other order update.
      sendOrderUpdate(message2);
   }

   public void submitOrderWithPrice(TradeRecord orderRequest, Context context) {
      KeyedRecord message2 = TradeRecord.toRecord(orderRequest);

      // For every brokerage code but one, the amount is forced to -1.0 before sending; only that
      // one code keeps the record's amount.
      if (!AppResources2.getInstance().getBrokerage(context).equals("RIC")) {
         message2.setAmount(-1.0);
      }
      // The account name is overwritten with the record's label, the same step sendCancelOrder
      // takes.
      message2.setAccountName(message2.getLabel());
      Encodable segment[] = new Encodable[1];
      segment[0] = message2;
      SegmentSlice returnedSegment = new SegmentSlice(segment, 1, 3);
      sendRequest(returnedSegment);
   }

   public void setCallback(TradeListener callback) {
      this.callback = callback;
   }

   public void setHandler2(FragmentListener handler2) {
      this.handler2 = handler2;
   }

   public void sendOrderUpdate(KeyedRecord payload) {
      Encodable segment[] = new Encodable[1];
      segment[0] = payload;
      SegmentSlice returnedSegment = new SegmentSlice(segment, 2, 5);
      sendRequest(returnedSegment);
   }

   public void setReady(boolean ready) {
      this.ready = ready;
   }

   @Override
   public void notifyListeners(Object value) {
      // the response code is read, but no response type is handled here
      if (value != null && value instanceof ResponseEnvelope && ((ResponseEnvelope) value).getHeader().getResultCode() != 101) {
      }
      super.notifyListeners(value);
   }

   public TradeListener getCallback() {
      return callback;
   }

   public void sendNewOrder(TradeRecord orderRequest) {
      KeyedRecord message2 = TradeRecord.toRecord(orderRequest);
      Encodable segment[] = new Encodable[1];
      segment[0] = message2;
      SegmentSlice returnedSegment = new SegmentSlice(segment, 1, 1);
      sendRequest(returnedSegment);

   }

   public String getOrderId() {
      return orderId;
   }

   public void setOrderId(String orderId) {
      this.orderId = orderId;
   }

   public void sendCancelOrder(TradeRecord orderRequest) {
      KeyedRecord message2 = TradeRecord.toRecord(orderRequest);
      message2.setAccountName(message2.getLabel());
      Encodable segment[] = new Encodable[1];
      segment[0] = message2;
      SegmentSlice returnedSegment = new SegmentSlice(segment, 1, 2);
      sendRequest(returnedSegment);
   }

   public boolean isReady() {
      return ready;
   }
}
