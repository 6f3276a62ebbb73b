/*
 * Callback for a connection: it signals readiness and passes on messages made of two strings and a
 * flag.
 */
package unnamed;

public interface ConnectionListener {
   void onReady();

   void onMessage(String message, String detail, boolean flag);
}
