package unnamed;

/**
 * One media item in Navigator's cache index ("cached_media_314"): its key,
 * a value (the name it is looked up by), whether it is pinned, the real data
 * length (records are padded), the record id, and the data while it is stored.
 * Entries passed to markCached get cached set when the key is in the index.
 */
public final class CacheEntry
{
	public String key;
	public String value;
	public boolean pinned;
	public int length;
	public int recordId = -1;
	public byte[] data;
	public boolean cached;

	public final void setData(byte[] data)
	{
		this.data = data;
		this.length = data != null ? data.length : 0;
	}
}
