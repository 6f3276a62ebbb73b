/*
 * ArrayList of balance holders with an extra value range starting at -1, a timestamp and a public
 * reference to itself.
 */
package net.pelnotix.androidtab.core;

import java.util.ArrayList;

import unnamed.BalanceHolder;

public class CollectionBase<T extends BalanceHolder> extends ArrayList<T> {
    private static final long serialVersionUID = 4437188504935499385L;
    public double minValue = -1;
    public double maxValue = -1;
    public long timestamp;

    public Object self = this;
}
