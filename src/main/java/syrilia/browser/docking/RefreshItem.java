package syrilia.browser.docking;

/**
 * 刷新项: a figure id (-1 when none) and the record it refreshes; equal when both are equal.
 */
public class RefreshItem
{
	private long figId;

	private String itemValue;

	public RefreshItem(long figId, String itemValue)
	{
		this.figId = figId;
		this.itemValue = itemValue;
	}

	public long getFigId()
	{
		return figId;
	}

	public String getItemValue()
	{
		return itemValue;
	}

	public boolean equals(Object o)
	{
		if (!(o instanceof RefreshItem))
			return false;
		RefreshItem r = (RefreshItem) o;
		// Two null record values are equal.
		return figId == r.figId && (itemValue == null ? r.itemValue == null : itemValue.equals(r.itemValue));
	}

	public int hashCode()
	{
		// The id is folded as Long.hashCode folds it, so equal items hash alike; figId -1 folds to
		// 0, leaving just the record's hash.
		return (int) (figId ^ (figId >>> 32)) * 31 + (itemValue == null ? 0 : itemValue.hashCode());
	}
}
