/*
 * Base for the request managers: it keeps a thread-safe list of ResponseHandler listeners and
 * forwards every reply to each of them with the inherited status value. Requests go out through a
 * fresh TradeRequestClient that reports to one FragmentListener shared by all dispatchers.
 */
package unnamed;

import android.content.Context;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class RequestDispatcher extends ValueHolder {

   private static FragmentListener handler;

   private List<ResponseHandler> listeners;

   /**
    * Static, so every constructor call overwrites it with the app context for all subclasses.
    */
   protected static Context context;

   public RequestDispatcher() {
      listeners = Collections.synchronizedList(new ArrayList<ResponseHandler>());
      context = AppResources2.getInstance().getAppContext();
   }

   public static void setHandler(FragmentListener handler_) {
      handler = handler_;
   }

   public void addListener(ResponseHandler responseHandler) {
      // Null and already-registered handlers are both rejected with the same log message.
      if (responseHandler != null && !listeners.contains(responseHandler)) {
          listeners.add(responseHandler);
      } else {
         DebugLog.error("$$$ ALREADY EXISTS");
      }
   }

   public void notifyListeners(Object value) {
      ResponseHandler listenerObject;
      // Copying first lets a handler add or remove listeners during dispatch without disturbing
      // this loop.
      List<ResponseHandler> snapshot = new ArrayList<ResponseHandler>(listeners);

      for (int i = 0; i < snapshot.size(); i++) {
         if (i < snapshot.size()) {
            listenerObject = snapshot.get(i);
            listenerObject.handle(status, value);
         }
      }
   }

   public void removeListener(ResponseHandler responseHandler) {
      if (responseHandler != null) {
         while (listeners.contains(responseHandler))
             listeners.remove(responseHandler);
      }
   }

    public void sendRequest(Object requestObject) {
      TradeRequestClient currentHandler = new TradeRequestClient();
      // The handler passed to setHandler, or null if setHandler was never called.
      currentHandler.setListener(handler);
      currentHandler .sendRequest(requestObject);
   }
}
