/*
 * Callback that receives a response as a byte type tag and an untyped data object.
 */
package unnamed;

public interface ResponseHandler {
   void handle(byte type, Object data);
}
