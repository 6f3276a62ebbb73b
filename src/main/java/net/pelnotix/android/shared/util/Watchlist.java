/*
 * Named collection of Stock entries with sort, pin, visibility and timestamp fields. Equality and
 * hashing go by name alone, so two lists with the same name count as one in hash-based sets,
 * whatever their stocks or id.
 */
package net.pelnotix.android.shared.util;

import net.pelnotix.android.pricemix.shared.businessentities.Stock;
import net.pelnotix.androidtab.core.CollectionBase;

public class Watchlist extends CollectionBase<Stock> {

	private static final long	serialVersionUID	= -3725757191199608490L;
	/**
	 * Each new instance takes this value as its id and advances it (1, 2, 3…); a static field is
	 * not serialized, so the count restarts at 1 in each process.
	 */
	private static long nextId = 1;

	public Watchlist (String name){
		this.name = name;
	}
	public String name;
	/**
	 * Stays with the list while its name changes; copies made for a dialog keep it.
	 */
	public long id = nextId++;
	public int sortOrder = 0;
	public boolean pinned = false;
	public long createdTime = System.currentTimeMillis();
	public long modifiedTime = System.currentTimeMillis();
	public boolean visible = true;
	public long lastAccessTime = System.currentTimeMillis();
	
	@Override
	public boolean equals (Object o) {
		if (o == null) return false;
		if (getClass()!=o.getClass()) return false;

		Watchlist test = (Watchlist) o;
		// Compares names only, ignoring id and contents; the other list's name is dereferenced, so
		// it must not be null.
		return test.name.equals(name);
	}
	
	@Override
	public int hashCode() {
		 // Hashes the name only, giving 0 for null, to match equals.
		 return name == null ? 0 : name.hashCode();
	}
}
