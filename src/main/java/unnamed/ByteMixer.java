/*
 * Encodes a string into a byte array by XORing its bytes against a key, where the key's first byte
 * gives the offset at which the text starts. If UTF-8 encoding throws, it retries with the
 * platform default charset. If that also fails, it returns null, which is the outcome for an empty
 * key.
 */
package unnamed;

// the "ByteMixer" encryption
public class ByteMixer {
  public String text;
  public int key;


  public ByteMixer (String text, int key) {
    this.text = "";
    this.key = 0;
    this.text = text;
    this.key = key;
  }

  
  public ByteMixer() {
  }  
  
  
  public static byte[] xorEncode (byte[] key1, String text) {
    try {
      byte startIndex = key1[0];
      byte[] reference = text.getBytes("UTF-8");
      // The output is a length byte followed by whichever is longer: the key body, or the offset
      // plus the text. Past the key's end the pad byte is 0x11, and outside the text window the
      // text byte is 0. For example, key {2,a,b,c} and "hi" give 5 bytes: {2, a, b, c^'h',
      // 0x11^'i'}.
      byte[] result = new byte[1 + Math.max(key1.length - 1, reference.length + startIndex)];
      // The length is cast to a byte, so a text longer than 255 bytes stores only its low eight
      // bits.
      result[0] = (byte)reference.length;
      for (int c = 0; c < result.length - 1; ++c) {
        byte b = 0x11;
        byte b2 = 0;
        if (c + 1 < key1.length) b = key1[c + 1];
        if (c >= startIndex && c - startIndex < reference.length) b2 = reference[c - startIndex];
        result[c + 1] = (byte)(b ^ b2);
      }
      return result; 
    } catch (Throwable ignored) { 
      try {
        byte startIndex = key1[0];
        byte[] reference = text.getBytes();
        byte[] result = new byte[1 + Math.max(key1.length - 1, reference.length + startIndex)];
        result[0] = (byte)reference.length;
        for (int c = 0; c < result.length - 1; ++c) {
          byte b = 0x11;
          byte b2 = 0;
          if (c + 1 < key1.length) b = key1[c + 1];
          if (c >= startIndex && c - startIndex < reference.length) b2 = reference[c - startIndex];
          result[c + 1] = (byte)(b ^ b2);
        }
        return result;
      } catch (Throwable ignoredAgain) {
        return null;
      }
    }
  }
}
