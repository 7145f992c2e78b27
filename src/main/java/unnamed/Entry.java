/*
 * Plain data holder for a titled entry with start and end times, a count and flags.
 */
package unnamed;

public final class Entry {
    public String title;
    public long startTime;
    public long endTime;
    public int count;
    public short flags;
}
