/*
 * Copies one field of an auth response into the shared AppSettings2 singleton, choosing the setter
 * by a numeric code, so later code can read that setting from there. Callers get the lazily
 * created instance and call handleAuthCode once per field. Blank values and unknown codes cause no
 * write. An exception from a setter is caught inside its own case and logged once after the
 * switch, so a failing field never reaches the caller, who can go on with the next one.
 */
package unnamed;

import net.pelnotix.android.pricemix.shared.utility.Logger;

public class AuthResponseHandler {
   private static AuthResponseHandler instance;

   private AuthResponseHandler() {
   }

   /**
    * Builds the instance on the first call and hands back that same object on every later call.
    */
   public static AuthResponseHandler getInstance() {
      if(instance == null) {
         instance = new AuthResponseHandler();
      }

      return instance;
   }

   public void handleAuthCode(int code, String value) {
      // A blank value returns here with no write, so a blank can never clear a setting that is
      // already stored.
      if(InputValidator.isNotBlank(value)) {
         Exception error;
         // Every handled case returns when its setter succeeds, so control reaches a break only
         // after a catch has assigned error, and that is what gives the logging call below a
         // value.
         switch(code) {
         case 20:
            try {
               AppSettings2.getInstance().setHostName(value);
               return;
            } catch (Exception e) {
               error = e;
            }
            break;
         case 22:
            try {
               AppSettings2.getInstance().setDeviceId(value);
               return;
            } catch (Exception e) {
               error = e;
            }
            break;
         case 28:
            try {
               // For "a|b|2.1" the split gives three parts and "2.1" is stored. For "2.1|" the
               // trailing empty piece is dropped, leaving one part, so the whole string with its
               // pipe is stored.
               String[] parts = value.split("\\|");
               if(parts.length >= 2) {
                  AppSettings2.getInstance().setAppVersion(parts[parts.length - 1]);
                  return;
               }

               AppSettings2.getInstance().setAppVersion(value);
               return;
            } catch (Exception e) {
               error = e;
            }
            break;
         case 32:
            try {
               AppSettings2.getInstance().setLocale(value);
               return;
            } catch (Exception e) {
               error = e;
            }
            break;
         case 35:
            try {
               AppSettings2.getInstance().setPassword(value);
               AppSettings2.getInstance().setPhone(value);
               return;
            } catch (Exception e) {
               error = e;
            }
            break;
         case 36:
            try {
               AppSettings2.getInstance().setUserAgent(value);
               return;
            } catch (Exception e) {
               error = e;
            }
            break;
         case 103:
            try {
               // Only the exact string "1" turns debug mode on; any other non-blank value, such as
               // "true" or "01", turns it off.
               AppSettings2.getInstance().setDebugMode("1".equals(value));
               return;
            } catch (Exception e) {
               error = e;
            }
            break;
         case 115:
            try {
               String[] requests = value.split("\\|");
               // The list is cleared before it is filled, so each call replaces its contents
               // instead of adding to them, and the contains check drops repeats, so "x|y|x"
               // becomes [x, y].
               AppSettings2.getInstance().pendingRequests.clear();
               if(requests != null && requests.length > 0) {
                  for(int index = 0; index < requests.length; ++index) {
                     if(!AppSettings2.getInstance().pendingRequests.contains(requests[index])) {
                        AppSettings2.getInstance().pendingRequests.add(requests[index]);
                     }
                  }
               }

               return;
            } catch (Exception e) {
               error = e;
            }
            break;
         case 120:
            try {
               AppSettings2.getInstance().setPlatform(value);
               return;
            } catch (Exception e) {
               error = e;
            }
            break;
         case 125:
            try {
               AppSettings2.getInstance().setApiKey(value);
               return;
            } catch (Exception e) {
               error = e;
            }
            break;
         case 150:
            try {
               AppSettings2.getInstance().setOsVersion(value);
               return;
            } catch (Exception e) {
               error = e;
            }
            break;
         // Unknown codes return without writing or logging anything.
         default:
            return;
         }

         // Reached only through a break, which means a setter in one of the cases threw.
         Logger.logException(error, "Exception while processing primary auth response");
      }
   }
}
