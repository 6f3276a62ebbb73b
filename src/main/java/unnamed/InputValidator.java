/*
 * Static checks that tell whether a string is non-blank or parses as an int, double or long; the
 * numeric checks log a NumberFormatException and return false.
 */
package unnamed;

import net.pelnotix.android.pricemix.shared.utility.Logger;

public class InputValidator {
	public static boolean isNotBlank(String input) {
		if (input == null || input.isEmpty() || input.trim().isEmpty())
			return false;
		else
			return true;
	}
	
	public static boolean isInteger(String input) {
		try { 
			// Parsing doesn't trim, so " 12" fails; "2147483648" overflows int and fails here,
			// though it passes isLong.
			Integer.valueOf(Integer.parseInt(input));
			return true;
		}catch(NumberFormatException e) { 
			Logger.a(e);
			return false; 
		}
	}
	
	public static boolean isDouble(String input) {
		try { 
			Double.valueOf(Double.parseDouble(input));
			return true;
		}catch(NumberFormatException e) { 
			Logger.a(e);
			return false; 
		}
	}
	
	public static boolean isLong(String input) {
		try { 
			Long.valueOf(Long.parseLong(input));
			return true;
		}catch(NumberFormatException e) { 
			Logger.a(e);
			return false; 
		}
	}
}
