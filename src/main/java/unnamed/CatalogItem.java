/*
 * Holds one catalog entry: display text, layout numbers, tags, three index slots and a list of
 * SessionInfo2 entries. Equality, hashing and natural ordering all depend only on name. A new item
 * starts with an empty entry list, null tags and each index at -1. The setters fill in everything
 * else, and nothing is derived or validated, so name must be set before the item is sorted or put
 * into a hash-based collection.
 */
package unnamed;

import java.util.ArrayList;
import java.util.List;

public class CatalogItem implements Comparable
{

	private String name;
	private String path;
	private String type;
	private String comment;
	private String subtitle;
	private String footer;
	private int columnWidth;
	private int rowHeight;
	private int rank;
	private List<String> tags;
	private ArrayList<SessionInfo2> entries;
	/**
	 * -1 marks an index that has not been set. Each of the three index fields starts there and
	 * changes only through its setter.
	 */
	private int primaryIndex = -1;
	private int secondaryIndex = -1;
	private int tertiaryIndex = -1;
	private boolean flagged = false;

	public CatalogItem()
	{
		// getEntries returns this empty list until setEntries replaces it. Tags get no default and
		// stay null until setTags.
		setEntries(new ArrayList<SessionInfo2>());
	}

	public int compareByName(CatalogItem other)
	{
		// Uses plain String ordering, so case matters: "Zeta" sorts before "alpha". A null name on
		// either item throws NullPointerException.
		return this.name.compareTo(other.name);
	}

	public void setColumnWidth(int value)
	{
		this.columnWidth = value;
	}

	public void setName(String value)
	{
		this.name = value;
	}

	public void setEntries(ArrayList<SessionInfo2> value)
	{
		this.entries = value;
	}

	public void setTags(List<String> value)
	{
		this.tags = value;
	}

	public void setFlagged(boolean value)
	{
		this.flagged = value;
	}

	public boolean isFlagged()
	{
		return this.flagged;
	}

	public String getName()
	{
		return this.name;
	}

	public void setRowHeight(int value)
	{
		this.rowHeight = value;
	}

	public void setPath(String value)
	{
		this.path = value;
	}

	public String getPath()
	{
		return this.path;
	}

	public void setPrimaryIndex(int value)
	{
		this.primaryIndex = value;
	}

	public void setType(String value)
	{
		this.type = value;
	}

	@Override
	public int compareTo(Object other)
	{
		// With the raw Comparable type, any Object can arrive here. Anything that is not a
		// CatalogItem throws ClassCastException.
		return this.compareByName((CatalogItem) other);
	}

	public String getType()
	{
		return this.type;
	}

	public void setSecondaryIndex(int value)
	{
		this.secondaryIndex = value;
	}

	public void setComment(String value)
	{
		this.comment = value;
	}

	public List<String> getTags()
	{
		return this.tags;
	}

	public void setTertiaryIndex(int value)
	{
		this.tertiaryIndex = value;
	}

	public void setSubtitle(String value)
	{
		this.subtitle = value;
	}

	@Override
	public boolean equals(Object other)
	{
		// Items are equal when their names match, which is consistent with hashCode. A null name
		// on the other item throws NullPointerException, while a null name on this item alone
		// yields false.
		return other instanceof CatalogItem && ((CatalogItem) other).getName().equals(name);
	}

	public int getPrimaryIndex()
	{
		return this.primaryIndex;
	}

	public void setRank(int value)
	{
		this.rank = value;
	}

	public void setFooter(String value)
	{
		this.footer = value;
	}

	public int getSecondaryIndex()
	{
		return this.secondaryIndex;
	}

	public ArrayList<SessionInfo2> getEntries()
	{
		return this.entries;
	}

	@Override
	public int hashCode()
	{
		// An item with no name hashes to 0 instead of throwing.
		return name == null ? 0 : name.hashCode();
	}

	public String getSubtitle()
	{
		return this.subtitle;
	}

	public String getId()
	{
		// Returns the value stored by setComment, because there is no separate id field.
		return comment;
	}

	public String getFooter()
	{
		return this.footer;
	}

}
