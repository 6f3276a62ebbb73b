/*
 * Static helpers for the trading code: rounding, amount formatting with fixed separators, date
 * text conversion, lookup of the local IPv4 address, URL encoding, and SHA-1 or MD5 digests turned
 * into hex or Base64 text. The two scramble methods cut a digest into chunks separated by random
 * lowercase letters and write the chunk length they used into the public static chunkSize. A
 * caller that needs that length must read it after the call and before the next scramble call
 * overwrites it. Most helpers log a parse or digest failure and fall back to an empty string,
 * null, or the current time instead of throwing.
 */
package unnamed;

import android.content.Context;
import android.util.Log;

import java.io.UnsupportedEncodingException;
import java.math.BigInteger;
import java.net.Inet4Address;
import java.net.InetAddress;
import java.net.NetworkInterface;
import java.net.SocketException;
import java.net.URLEncoder;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.security.SecureRandom;
import java.text.DateFormat;
import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Enumeration;
import java.util.Locale;

import net.pelnotix.android.pricemix.shared.businessentities.Stock;
import net.pelnotix.android.pricemix.shared.utility.Logger;

public class TradeUtils {
   /**
    * Stays -1 until a scramble method runs; after that it holds the chunk length used by the most
    * recent call.
    */
   public static int chunkSize = -1;
   private static StringBuffer scratchBuffer;
   private static final char[] HEX_DIGITS = "0123456789abcdef".toCharArray();

   public static double roundTo(double value, int decimals) {
      // The factor is 10 to the power of decimals, built as an int, so 10 or more decimals
      // overflows it, and a decimals of zero or less gives a factor of 1. Rounding is floor(x +
      // 0.5), which moves halves upward: 1.25 to one place gives floor(12.5 + 0.5) / 10 = 1.3, and
      // -1.25 gives -12 / 10 = -1.2.
      int factor = 1;

      for(int index = 0; index < decimals; ++index) {
         factor *= 10;
      }

      double scale = factor;
      return Math.floor(value * scale + 0.5D) / scale;
   }

   /**
    * Returns the first IPv4 address that is not loopback, in the order the interfaces enumerate.
    * It returns "" when there is none or when a SocketException is logged.
    */
   public static String getLocalIpAddress() {
      try {
         Enumeration interfaces = NetworkInterface.getNetworkInterfaces();

         while(interfaces.hasMoreElements()) {
            Enumeration addresses = ((NetworkInterface)interfaces.nextElement()).getInetAddresses();

            while(addresses.hasMoreElements()) {
               InetAddress address = (InetAddress)addresses.nextElement();
               if(!address.isLoopbackAddress() && address instanceof Inet4Address) {
                  String hostAddress = address.getHostAddress();
                  return hostAddress;
               }
            }
         }
      } catch (SocketException e) {
         Logger.logException(e);
      }

      return "";
   }

   public static String formatAmount(double amount, int decimals, Context context) {
      String pattern;
      // -1 allows at most one fraction digit. 0 and any value not listed, such as 7 or -2, give a
      // whole number.
      switch(decimals) {
      case -1:
         pattern = "###,##0.#";
         break;
      case 0:
      default:
         pattern = "###,##0";
         break;
      case 1:
         pattern = "###,##0.0";
         break;
      case 2:
         pattern = "###,##0.00";
         break;
      case 3:
         pattern = "###,##0.000";
         break;
      case 4:
         pattern = "###,##0.0000";
         break;
      case 5:
         pattern = "###,##0.00000";
         break;
      case 6:
         pattern = "###,##0.000000";
      }

      Locale locale = new Locale(LocaleSettings.getInstance().getRegion());
      DecimalFormatSymbols symbols = new DecimalFormatSymbols(locale);
      // The separators are fixed to '.' and ',' whatever the region, so 1234.5 with 2 decimals
      // formats as "1,234.50".
      symbols.setDecimalSeparator('.');
      symbols.setGroupingSeparator(',');
      DecimalFormat format = new DecimalFormat(pattern, symbols);
      String formatted = format.format(amount);
      return LocaleSettings.getInstance().getRegion().equalsIgnoreCase("ar")?format.format(amount):formatted;
   }

   public static String formatAmountByCurrency(double amount, String currency, Context context) {
      // "KWD" gets 3 decimals; any other currency, or a null currency, gets 2.
      return currency != null && currency.equals("KWD")?formatAmount(amount, 3, context):formatAmount(amount, 2, context);
   }

   public static String formatStockAmount(double amount, Stock stock, Context context) {
      int decimals;
      // For non-"KWD" stocks, tickSize is passed straight in as the decimal count, so a tick size
      // outside -1..6 formats as a whole number.
      if(stock.tradeCode.equals("KWD")) {
         decimals = 4;
      } else {
         decimals = stock.tickSize;
      }

      return formatAmount(amount, decimals, context);
   }

   public static String urlEncode(String text) {
      try {
         // Uses form encoding with UTF-8, so a space becomes "+" and reserved characters become
         // %XX escapes.
         text = URLEncoder.encode(text, "UTF-8");
         return text;
      } catch (UnsupportedEncodingException e) {
         return "";
      }
   }

   // Splits the SHA-1 hex digest into chunks separated by random lowercase letters.
   public static String scrambleHash(String text, int chunkLength) {
      // A null text leaves hex empty. If chunkLength is also negative, the bound passed to nextInt
      // is then 0, which makes SecureRandom throw IllegalArgumentException. A chunkLength of 0
      // reaches the division below and throws ArithmeticException.
      String hex = "";
      if(text != null) {
         try {
            MessageDigest digest = MessageDigest.getInstance("SHA-1");
            hex = toHex(digest.digest(text.getBytes()));
         } catch (NoSuchAlgorithmException e) {
            Logger.logException(e);
         }
      }

      DebugLog.debug("Hex...");
      StringBuilder builder = new StringBuilder();
      if(chunkLength < 0) {
         int length = hex.length();
         // A SHA-1 hex string has 40 characters, so a negative chunkLength picks a random length
         // from 1 to 13, that is nextInt(13) + 1.
         int randomLength = (new SecureRandom()).nextInt(length / 3 - 1 + 1) + 1;
         chunkSize = randomLength;
      } else {
         chunkSize = chunkLength;
      }

      // With a chunk length of 13, 40 / 13 gives 3 chunks, each followed by a letter. The last hex
      // character is then appended with no letter after it, for 43 characters in all.
      int chunkCount = hex.length() / chunkSize;
      SecureRandom random = new SecureRandom();

      for(int chunk = 0; chunk < chunkCount; ++chunk) {
         builder.append(hex.substring(chunk * chunkSize, chunk * chunkSize + chunkSize));
         // The added letters run from a to z and so overlap the hex letters a to f; the only way
         // to tell digest characters from added ones is their position, which follows from
         // chunkSize.
         builder.append((char)(97 + random.nextInt(26)));
      }

      builder.append(hex.substring(chunkCount * chunkSize, hex.length()));
      return builder.toString();
   }

   public static String encryptDigest(String text, Context context) {
      StringBuffer buffer = new StringBuffer();
      if(text != null) {
         try {
            MessageDigest digest = MessageDigest.getInstance("SHA-1");
            byte[] hash = digest.digest(text.getBytes());
            // Method 0 returns the digest as Base64; any other method returns lowercase hex. A
            // null text returns null, and a missing SHA-1 algorithm returns "".
            if(AppResources2.getInstance().getTradeEncryptionMethod(context) == 0) {
               String encoded = toBase64(hash).replace(' ', '+');
               logDebug("Encription Type Base 64");
               return encoded;
            }

            String encoded = toHex(hash).replace(' ', '+');
            logDebug("Encription Type Hexa Decimal");
            return encoded;
         } catch (NoSuchAlgorithmException e) {
            buffer.delete(0, buffer.length());
            return buffer.toString();
         }
      }

      return null;
   }

   public static String fallbackValue(String value, String fallback) {
      return fallback;
   }

   public static String buildKey(String first, String second, int number) {
      // buildKey("A", "B", 3) gives "B~A~3": the second string comes first. If either string is
      // null the result is null.
      return first != null && second != null?second + "~" + first + "~" + number:null;
   }

   public static String convertDateFormat(String date, String sourcePattern, String targetPattern) {
      Locale locale = new Locale(LocaleSettings.getInstance().getRegion());
      DateFormat targetFormat = new SimpleDateFormat(targetPattern, locale);
      // The source text is parsed with the default locale and the result is formatted with the
      // region's locale.
      DateFormat sourceFormat = new SimpleDateFormat(sourcePattern);
      Date parsed = new Date();

      try {
         // If parsing fails, even on null input, the logged exception leaves parsed at the current
         // time, so the method returns the current time in the target pattern rather than null.
         parsed = sourceFormat.parse(date);
      } catch (Exception e) {
         Logger.logException(e);
      }

      String result;
      try {
         result = targetFormat.format(Long.valueOf(parsed.getTime()));
      } catch (Exception e) {
         result = null;
      }

      return result;
   }

   private static String toBase64(byte[] bytes) {
      return Base64Encoder.encode(bytes);
   }

   public static char randomLetter() {
      // The index runs from 0 to 51. Values below 26 map to 'A'..'Z' and the rest to 'a'..'z'; for
      // example 30 gives 30 % 26 = 4 past 'a', which is 'e'.
      int index = (int)(Math.random() * 52.0D);
      char base;
      if(index < 26) {
         base = 65;
      } else {
         base = 97;
      }

      return (char)(index % 26 + base);
   }

   public static String md5Upper(String text) {
      MessageDigest digest;
      try {
         digest = MessageDigest.getInstance("MD5");
      } catch (NoSuchAlgorithmException e) {
         Logger.logException(e);
         digest = null;
      }

      StringBuilder hash;
      if(digest != null) {
         digest.update(text.getBytes());
         // BigInteger with signum 1 reads the digest as a positive number, and toString(16) drops
         // leading zeros. The loop puts them back so the result is always 32 uppercase characters,
         // or "" if MD5 is not available.
         hash = new StringBuilder((new BigInteger(1, digest.digest())).toString(16).toUpperCase());

         while(hash.length() < 32) {
            hash.insert(0, "0");
         }
      } else {
         hash = new StringBuilder("");
      }

      return hash.toString();
   }

   public static String md5Scramble(String text, int chunkLength) {
      StringBuilder builder = new StringBuilder();

      MessageDigest digest;
      try {
         digest = MessageDigest.getInstance("MD5");
      } catch (NoSuchAlgorithmException e) {
         Logger.logException(e);
         digest = null;
      }

      StringBuilder hash;
      if(digest != null) {
         digest.update(text.getBytes());
         hash = new StringBuilder((new BigInteger(1, digest.digest())).toString(16).toUpperCase());

         while(hash.length() < 32) {
            hash.insert(0, "0");
         }
      } else {
         hash = new StringBuilder("");
      }

      // Follows the same chunking scheme as scrambleHash but on the 32-character uppercase MD5
      // hex.
      DebugLog.debug("Hashed Value.");
      if(chunkLength < 0) {
         // 32 / 3 = 10, so a random chunk length runs from 1 to 10. A length of 10 gives 3 chunks,
         // each followed by a letter, plus the last 2 hex characters, for 35 characters in all.
         int maxLength = hash.length() / 3;
         int randomLength = (new SecureRandom()).nextInt(maxLength - 1 + 1) + 1;
         chunkSize = randomLength;
      } else {
         chunkSize = chunkLength;
      }

      int chunkCount = hash.length() / chunkSize;
      SecureRandom random = new SecureRandom();

      for(int chunk = 0; chunk < chunkCount; ++chunk) {
         builder.append(hash.substring(chunk * chunkSize, chunk * chunkSize + chunkSize));
         builder.append((char)(97 + random.nextInt(26)));
      }

      builder.append(hash.substring(chunkCount * chunkSize, hash.length()));
      return builder.toString();
   }

   private static String toHex(byte[] bytes) {
      char[] chars = new char[bytes.length * 2];

      for(int index = 0; index < bytes.length; ++index) {
         // The masks keep only the high and low four bits of each byte and strip its sign, so a
         // byte of -1 becomes "ff" rather than an index out of range.
         chars[index * 2] = HEX_DIGITS[(bytes[index] & 240) >>> 4];
         chars[index * 2 + 1] = HEX_DIGITS[bytes[index] & 15];
      }

      return new String(chars);
   }

   public static String insertRandomLetters(String text, int interval) {
      StringBuffer buffer = new StringBuffer(text);
      int nextPosition = interval;

      // After each insertion the next target moves by interval + 1, which steps over the inserted
      // letter. For "abcdef" with interval 2 the letters go in at 2, 5 and 8, giving "ab?cd?ef?".
      // Because the bound is rechecked against the growing buffer, the last letter can land at the
      // very end.
      for(int position = 0; position <= buffer.length(); ++position) {
         char letter = randomLetter();
         if(position == nextPosition) {
            buffer = buffer.insert(position, letter);
            nextPosition = nextPosition + interval + 1;
         }
      }

      return buffer.toString();
   }

   public static void logDebug(String message) {
      if(net.pelnotix.android.pricemix.shared.utility.Logger.debugEnabled) {
         // Writes to the Android log under the tag "Sample TradeLOG", and only while
         // Logger.debugEnabled is true.
         Log.d("Sample TradeLOG", message);
      }

   }

   public static char charAtOrMax(String text, int index) {
      return (char)(index < text.length()?text.charAt(index):'\uffff');
   }

   public static String maskPhone(String phone) {
      int length = phone.length();
      // "0501234567" becomes "xxx-xxx-x567". Numbers of 3 characters or fewer give "xxx-xxx-xxx"
      // and show no digits.
      return length > 3?"xxx-xxx-x" + phone.substring(length - 3, length):"xxx-xxx-xxx";
   }

   public static String formatDateTime(String text) {
      Locale locale = new Locale(LocaleSettings.getInstance().getRegion());
      DateFormat targetFormat = new SimpleDateFormat("yyyy/MM/dd @ HH:mm:ss", locale);
      // Expects 14 digits in the form yyyyMMddHHmmss. If parsing fails, the logged exception
      // leaves the current time, and that time is what gets formatted.
      DateFormat sourceFormat = new SimpleDateFormat("yyyyMMddHHmmss");
      Calendar calendar = Calendar.getInstance();
      Date parsed = calendar.getTime();

      try {
         parsed = sourceFormat.parse(text);
      } catch (ParseException e) {
         Logger.logException(e);
      }

      try {
         text = targetFormat.format(parsed);
      } catch (Exception e) {
         text = null;
      }

      return text;
   }

   public static String decodeUnicodeEscapes(String text) {
      char[] output = new char[text.length()];
      int length = text.length();
      int position = 0;
      int outputLength = 0;

      while(position < length) {
         int next = position + 1;
         char current = charAtOrMax(text, position);
         if(current == '\\') {
            position = next + 1;
            char escaped = charAtOrMax(text, next);
            if(escaped == 'u') {
               if(length - position >= 4) {
                  int end = position + 4;
                  output[outputLength] = parseHexChar(text.substring(position, end));
                  ++outputLength;
                  position = end;
                  continue;
               }

               // incomplete escape: copy the rest unchanged
               output[outputLength++] = '\\';
               output[outputLength++] = 'u';

               while(position < length) {
                  output[outputLength] = text.charAt(position);
                  ++position;
                  ++outputLength;
               }

               position = length;
               continue;
            }

            if(escaped == -1) {
               return new String(output, 0, outputLength);
            }

            output[outputLength] = '\\';
            // Any backslash not followed by 'u' is copied, and the position steps back one so the
            // next character is read as ordinary text; a backslash followed by 'n' therefore stays
            // as those two characters.
            --position;
            ++outputLength;
            continue;
         }

         output[outputLength] = current;
         position = next;
         ++outputLength;
      }

      return new String(output, 0, outputLength);
   }

   public static char parseHexChar(String hex) {
      // Reads up to four hex digits in either case, four bits each, so "0041" gives 65, which is
      // 'A'. The first character that is not a hex digit stops the loop and returns the value so
      // far, so "00zz" gives 0. A string shorter than four characters that is all hex throws
      // StringIndexOutOfBoundsException.
      int value = 0;

      for(int index = 0; index < 4; ++index) {
         char digit = hex.charAt(index);
         switch(digit) {
         case 48:
         case 49:
         case 50:
         case 51:
         case 52:
         case 53:
         case 54:
         case 55:
         case 56:
         case 57:
            value = (value << 4) + digit - 48;
            break;
         default:
            switch(digit) {
            case 65:
            case 66:
            case 67:
            case 68:
            case 69:
            case 70:
               value = (value << 4) + 10 + digit - 65;
               break;
            default:
               switch(digit) {
               case 97:
               case 98:
               case 99:
               case 100:
               case 101:
               case 102:
                  value = (value << 4) + 10 + digit - 97;
                  break;
               default:
                  // a carriage return becomes a space
                  return (char)(value == 13 ? 32 : value);
               }
            }
         }
      }

      return (char)(value == 13 ? 32 : value);
   }

   public static int getMarketId(String exchange) {
      // "LSE" returns 100 without touching the cache; any other exchange returns the typeCode of
      // the item MarketDataCache gives for it. A null exchange throws NullPointerException.
      return !exchange.equals("LSE")?MarketDataCache.getInstance().getOrCreateItem(exchange).typeCode:100;
   }
}
