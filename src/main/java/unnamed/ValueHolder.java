/*
 * Gives subclasses a protected byte status that starts at -1.
 */
package unnamed;

public class ValueHolder {
    protected byte status = -1;
}
