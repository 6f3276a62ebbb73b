/*
 * Turns off Java access checks on any reflective field, method or constructor passed in, and
 * reports whether the object qualified.
 */
package unnamed;

import java.lang.reflect.AccessibleObject;

public class AccessibleEnabler extends ObjectFilter {

	@Override
	public boolean makeAccessible(Object object) {
		if (object instanceof AccessibleObject) {
			((AccessibleObject) object).setAccessible(true);
			return true;
		} else {
			return false;
		}
	}
}
