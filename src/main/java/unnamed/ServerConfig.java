/*
 * Connection constants held as implicitly public static final interface fields: primary and
 * fallback host lists, two 4-byte tags and a 4-byte initial buffer. The array references are
 * final, but their elements can still be changed.
 */
package unnamed;

public interface ServerConfig {
    String defaultText = null;
    String[] primaryHosts = new String[]{"203.0.113.10", "203.0.113.11", "chat-server.example"};
    byte[] tagOne = new byte[]{79, 76, 65, 67};
    byte[] tagTwo = new byte[]{89, 77, 83, 71};
    byte[] initialBuffer = new byte[]{0, 16, 0, 0};
    String[] fallbackHosts = new String[]{"68.180.217.6", "68.180.217.7", "68.180.217.8", "68.180.217.9", "68.180.217.10", "68.180.217.11", "68.180.217.12", "68.180.217.13", "68.180.217.14", "76.13.15.29", "76.13.15.30", "76.13.15.31", "76.13.15.32", "76.13.15.33", "76.13.15.34", "76.13.15.35", "76.13.15.36", "76.13.15.37", "scs.msg.yahoo.com"};
}
