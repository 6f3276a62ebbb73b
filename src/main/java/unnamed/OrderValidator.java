/*
 * Checks a TradeRecord and returns a byte status code: 1 when every rule passes, otherwise the
 * code of the first rule that failed. checkOrder applies its rules in a fixed order. It checks the
 * price, the start and created times, and portfolio membership through TradeSession, then either
 * compares created time with start time under a mode read from AppResources2, or checks the
 * record's timestamp text against today's date. The other OrderCheck methods either wrap
 * checkOrder or return 1 directly.
 */
package unnamed;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Locale;

import net.pelnotix.android.pricemix.shared.utility.Logger;

public class OrderValidator implements OrderCheck {
   private final SimpleDateFormat dateTimeFormat = new SimpleDateFormat("yyyyMMdd-HH:mm:ss", Locale.ENGLISH);
   private final SimpleDateFormat dateFormat = new SimpleDateFormat("yyyyMMdd", Locale.ENGLISH);

   @Override
   public byte checkOrder(TradeRecord record) {
      // A positive price is required only for side codes 50 and 52; a record with any other side
      // passes this step whatever its price.
      if(record.getSide() == 50 || record.getSide() == 52) {
         if(record.getPrice() <= 0.0D) {
            return 2;
         }
      }

      if(record.getStartTime() <= 0L) {
         return 3;
      }

      // A negative created time returns the same code 3 as a missing start time. Zero is allowed
      // here and sends the record to the timestamp branch further down.
      if(record.getCreatedTime() < 0L) {
         return 3;
      }

      if(!TradeSession.getInstance2().isSymbolInPortfolio(record.getClientCode(), record.getExchangeCode())) {
         return 4;
      }

      if(record.getCreatedTime() > 0L) {
         // A positive created time must be strictly less than the start time; if they are equal
         // the check returns 7.
         if(record.getCreatedTime() >= record.getStartTime()) {
            return 7;
         }

         if(AppResources2.getInstance().getDiscloseQuantityMode() == 1) {
            // Mode 1 example: a start time of 8000 gives a floor of 8000 × 0.00025 = 2, so a
            // created time of 1 returns 8 and 2 passes. Start times of 4000 or less skip this
            // check.
            if(record.getStartTime() > 4000L && record.getCreatedTime() < record.getStartTime() * 0.00025D) {
               return 8;
            }
         } else if(AppResources2.getInstance().getDiscloseQuantityMode() == 2 && record.getExchangeCode().equalsIgnoreCase("TDWL")) {
            if(record.getStartTime() < 5 * 10000L) {
               return 6;
            }

            if(record.getCreatedTime() < record.getStartTime() * 0.05D) {
               return 8;
            }
         }
      } else if(record.getFillQty() == 6) {
         Calendar today = Calendar.getInstance(Locale.ENGLISH);
         // clear hour, minute and second
         today.set(Calendar.HOUR_OF_DAY, 0);
         today.set(Calendar.MINUTE, 0);
         today.set(Calendar.SECOND, 0);
         long startOfDay = today.getTimeInMillis();
         long orderTime = 0L;

         try {
            // For brokerage "RIC" the timestamp text is parsed as a date only, as "yyyyMMdd"; for
            // any other brokerage it is parsed as a date plus a time.
            if(AppResources2.getInstance().getBrokerage(AppResources2.getInstance().getAppContext()).equalsIgnoreCase("RIC")) {
               orderTime = this.dateFormat.parse(record.getTimestampText()).getTime();
            } else {
               orderTime = this.dateTimeFormat.parse(record.getTimestampText()).getTime();
            }
         } catch (ParseException e) {
            Logger.logException(e);
         }

         // If parsing failed, orderTime stays 0, which is never later than the start of today, so
         // the record returns 5.
         if(orderTime <= startOfDay) {
            return 5;
         }
      }

      return 1;
   }

   @Override
   public byte checkOrderWithinLimit(TradeRecord record, long limit) {
      // A start time above limit returns 9 without running any other rule; a start time equal to
      // limit goes on to checkOrder.
      return record.getStartTime() > limit?9:this.checkOrder(record);
   }

   @Override
   public byte checkOrderFallback(TradeRecord record) {
      return this.checkOrder(record);
   }

   @Override
   public byte defaultStatus(TradeRecord record) {
      return 1;
   }
}
