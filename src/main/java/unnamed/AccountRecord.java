/*
 * Plain holder of a timestamp, a label and an entry array.
 */
package unnamed;

public final class AccountRecord {
    public long timestamp;
    public String label;
    public Entry[] entries;
}
