package unnamed;

public final class RawEntry {
    String label;
    String path;
    public short state;
    public byte[] payload;
}
