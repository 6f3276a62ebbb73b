/*
 * Splits a string on a literal delimiter, not a regular expression, and keeps the empty pieces
 * between adjacent delimiters as well as a trailing empty piece. A null input, or a null or empty
 * delimiter, throws IllegalArgumentException. An empty input returns an empty array.
 */
package unnamed;

public class StringSplitter {
   public static String[] splitByDelimiter(String input, String delimiter) {
      if(input == null) {
         throw new IllegalArgumentException("Input string cannot be null.");
      } else if(delimiter != null && delimiter.length() > 0) {
         if(!input.equals("")) {
            String text;
            // One leading delimiter is dropped and one delimiter is appended, so every piece, the
            // last included, ends at a delimiter. For example ",a,,b" becomes "a,,b," and splits
            // into ["a", "", "b"].
            if(input.startsWith(delimiter)) {
               text = input.substring(delimiter.length()) + delimiter;
            } else {
               text = input + delimiter;
            }

            int count = 0;
            int index = 0;

            // The first pass counts the delimiters so the array gets its exact size; the inner
            // loop then fills the array by scanning the same text again.
            while(true) {
               index = text.indexOf(delimiter, index);
               if(index == -1) {
                  String[] parts = new String[count];
                  int part = 0;
                  int start = 0;

                  while(true) {
                     int end = text.indexOf(delimiter, start);
                     if(end == -1) {
                        break;
                     }

                     parts[part] = text.substring(start, end);
                     start = end + delimiter.length();
                     ++part;
                  }

                  return parts;
               }

               index += delimiter.length();
               ++count;
            }
         } else {
            return new String[0];
         }
      } else {
         throw new IllegalArgumentException("Delimeter cannot be null or empty.");
      }
   }
}
