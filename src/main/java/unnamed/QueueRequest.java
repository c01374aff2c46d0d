/*
 * Pooled request that holds an item and a type code: 1 from setItem, or 2 from setItemAt together
 * with an index. reset clears only the item and leaves type and index as they were.
 */
package unnamed;

public class QueueRequest
{
	//
	//	fields
	//
	public int type;
	public int index;
	public FileEntry item;

	//
	//	methods
	//
	public final QueueRequest setItem(FileEntry item)
	{
		this.type = 1;
		this.item = item;

		return this;
	}

	public final QueueRequest setItemAt(FileEntry item, int index)
	{
		this.type = 2;
		this.index = index;
		this.item = item;

		return this;
	}

	public final QueueRequest reset()
	{
		item = null;

		return this;
	}
}
