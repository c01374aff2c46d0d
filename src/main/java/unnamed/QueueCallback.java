/*
 * Callbacks for a load: when it starts, each FileEntry result, and when results are cleared.
 */
package unnamed;

public interface QueueCallback
{
	void onLoadStart();

	void onResult(FileEntry file);

	void onClear();
}
