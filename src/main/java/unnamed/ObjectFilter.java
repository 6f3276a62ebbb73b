/*
 * Abstract per-object yes/no test; subclasses supply the decision.
 */
package unnamed;

/**
 * Decides per object; AccessibleEnabler makes reflective members accessible.
 */
public abstract class ObjectFilter {
	public abstract boolean makeAccessible(Object object);
}
