/*
 * Holds a label, a path, a short tag and a byte payload; it has no behaviour.
 */
package unnamed;

public final class RawEntry {
    String label;
    String path;
    public short tag;
    public byte[] payload;
}
