/*
 * ArrayList of balance holders that also carries an x range starting at -1, a time span and a
 * public self reference.
 */
package net.pelnotix.androidtab.core;

import java.util.ArrayList;

import unnamed.BalanceHolder;

public class ChartCollectionBase<T extends BalanceHolder> extends ArrayList<T> {
    private static final long serialVersionUID = 1L;
    public float minX = -1;
    public float maxX = -1;
    public long startTime = 0;
    public long endTime = 0;
    public Object self = this;

}
