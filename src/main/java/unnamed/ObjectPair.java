/*
 * Holds two untyped objects together; the constructor assigns both.
 */
package unnamed;

public class ObjectPair {

    public Object first;
    public Object second;

    public ObjectPair(Object f, Object s) {
        first = f;
        second = s;
    }
}
