/*
 * Holds a labelled command with its action, an enabled flag and a restartable start timestamp. It
 * also has static helpers for big-endian conversion between bytes and short, int and long. Further
 * helpers look up cell and handset identifiers through a chain of system property names. Each
 * lookup tries its names in order, treats null, "" and "null" as absent, and returns null when
 * none yields a value or an exception occurs.
 */
package unnamed;

public class Command2 {
  public String label;
  public Action listener;
  public boolean enabled;
  // when the command was last (re)started; SendRecipientsAction restarts it after an invite
  public final Stamp startTime = new Stamp();

  /**
   * Captures the current time when created. reset() moves it to the present moment.
   */
  public static final class Stamp {
    public long time = System.currentTimeMillis();

    public final void reset() {
      time = System.currentTimeMillis();
    }
  }


  /**
   * The blank defaults are overwritten at once by the arguments, and every command built this way
   * starts enabled.
   */
  public Command2 (String label, Action listener) {
    this.label = "";
    this.listener = null;
    enabled = true;
    this.label = label;
    this.listener = listener;
  }


  public Command2() {
  }
  
  
  /**
   * Masks off sign extension, so (byte)0xF0 gives 240 rather than -16.
   */
  public static int toUnsigned(byte b) {
    return b & 0xFF;
  }
  
  
  /**
   * Reads the first two bytes, so the array needs at least two elements.
   */
  public static int toShort(byte[] a) {
    return toShort(a[0], a[1]);
  }


  /**
   * Big-endian: b1 is the high byte, so 0x01,0x02 gives 258. The result always lies in 0..65535.
   */
  public static int toShort(byte b1, byte b2) {
    return (b1 & 0xFF) << 8 | (b2 & 0xFF);
  }
  

  public static int toInt(byte[] a) {
    return toInt(a[0], a[1], a[2], a[3]);
  }
  
  
  /**
   * Big-endian, with b1 in the top byte, so 0,0,1,0 gives 256. A b1 of 0x80 or above yields a
   * negative int.
   */
  public static int toInt(byte b1, byte b2, byte b3, byte b4) {
    return (b1 & 0xFF) << 24 | (b2 & 0xFF) << 16 | (b3 & 0xFF) << 8 | (b4 & 0xFF);
  }
  
    
  /**
   * Inverse of toInt: 258 becomes {0,0,1,2}, most significant byte first.
   */
  public static byte[] toBytes(int i) {
    return new byte[] {
      (byte)(i >>> 24), (byte)(i >>> 16),
      (byte)(i >>> 8), (byte)i
    };
  }
  
  
  /**
   * Eight bytes, most significant first, matching what toLong reads back.
   */
  public static byte[] toBytes(long l) {
    return new byte[] {
      (byte)(l >>> 56), (byte)(l >>> 48),
      (byte)(l >>> 40), (byte)(l >>> 32),
      (byte)(l >>> 24), (byte)(l >>> 16),
      (byte)(l >>> 8), (byte)l
    };
  }  
  

  /**
   * Two bytes, high byte first.
   */
  public static byte[] toBytes(short i) {
    return new byte[] {
      (byte)(i >>> 8), (byte)i
    };
  }  
  
  
  /**
   * Short arrays fill from the most significant end, with the missing low bytes left zero: {1}
   * gives 1<<56, and an empty array gives 0. Arrays longer than eight bytes use only their first
   * eight. Exactly eight bytes take the last branch, whose unmasked first byte loses its extended
   * sign bits in the 56-bit shift.
   */
  public static long toLong(byte[] b) {
    if (b.length < 8) {
      long l = 0;
      int k = 56;
      for (int i = 0; i < b.length; i++) {
        l += (long) (b[i] & 0xFF) << k;
        k -= 8;
      }
      for (int i = b.length; i < 8; i++) {
        l += 0 << k;
        k -= 8;
      }
      return l;
    } else if (b.length > 8) {
      long l = 0;
      int k = 56;
      for (int i = 0; i < 8; i++) {
        l += (long) (b[i] & 0xFF) << k;
        k -= 8;
      }      
      return l; 
    }
    else
      return ((long) b[0] << 56) +
          ((long) (b[1] & 255) << 48) +
          ((long) (b[2] & 255) << 40) +
          ((long) (b[3] & 255) << 32) +
          ((long) (b[4] & 255) << 24) +
          ((b[5] & 255) << 16) +
          ((b[6] & 255) << 8) +
          ((b[7] & 255) << 0);
  }
  
  
  // CellId, LAC, IMEI, MCC and MNC detection via vendor system properties
  public static String getCellId() {
    String ret = null;
    try {
      // The first candidate that is non-null, non-empty and not the literal "null" wins, and later
      // lookups are skipped.
      if ((ret = System.getProperty("Cell-ID")) == null || ret.equals("null") || ret.equals(""))
        ret = System.getProperty("CellID");
      if (ret == null || ret.equals("null") || ret.equals(""))
        ret = System.getProperty("com.nokia.mid.cellid");
      if (ret == null || ret.equals("null") || ret.equals(""))
        ret = System.getProperty("com.sonyericsson.net.cellid");
      if (ret == null || ret.equals("null") || ret.equals(""))
        ret = System.getProperty("phone.cid");
      if (ret == null || ret.equals("null") || ret.equals(""))
        ret = System.getProperty("com.samsung.cellid");      
      if (ret == null || ret.equals("null") || ret.equals(""))
        ret = System.getProperty("com.siemens.cellid");
      if (ret == null || ret.equals("null") || ret.equals(""))
        ret = System.getProperty("cid");
      // Turns an empty or "null" value from the last candidate into null, so callers only need a
      // null check.
      if (ret == null || ret.equals("null") || ret.equals(""))
        ret = null;
    } catch (Exception ignored) {
      ret = null;
    }
    return ret;
  }
  
  
  /**
   * Same fallback chain as getCellId, over location-area property names.
   */
  public static String getLac() {
    String ret = null;
    try {
      if ((ret = System.getProperty("phone.lac")) == null || ret.equals("null") || ret.equals(""))
        ret = System.getProperty("com.nokia.mid.lac");
      if (ret == null || ret.equals("null") || ret.equals(""))
        ret = System.getProperty("com.sonyericsson.net.lac");
      if (ret == null || ret.equals("null") || ret.equals(""))
        ret = System.getProperty("LocAreaCode");
      if (ret == null || ret.equals("null") || ret.equals(""))
        ret = null;
    } catch (Exception ignored) {
      ret = null;
    }
    return ret;
  }    
  
  
  /**
   * Unlike the other lookups this catches Throwable, so errors as well as exceptions end in null.
   */
  public static String getImei() {
    String ret = null;
    try {
      if ((ret = System.getProperty("phone.imei")) == null || ret.equals("null") || ret.equals(""))
        ret = System.getProperty("com.nokia.IMEI");
      if (ret == null || ret.equals("null") || ret.equals(""))
        ret = System.getProperty("com.nokia.imei");
      if (ret == null || ret.equals("null") || ret.equals(""))
        ret = System.getProperty("com.sonyericsson.imei");
      if (ret == null || ret.equals("null") || ret.equals(""))
        ret = System.getProperty("IMEI");
      if (ret == null || ret.equals("null") || ret.equals(""))
        ret = System.getProperty("com.motorola.IMEI");
      if (ret == null || ret.equals("null") || ret.equals(""))
        ret = System.getProperty("com.samsung.imei");      
      if (ret == null || ret.equals("null") || ret.equals(""))
        ret = System.getProperty("com.siemens.imei");
      if (ret == null || ret.equals("null") || ret.equals(""))
        ret = null;
    } catch (Throwable ignored) {
      ret = null;
    }
    return ret;
  }   
  
  
  /**
   * Same fallback chain, over country-code property names.
   */
  public static String getMcc() {
    String ret = null;
    try {
      if ((ret = System.getProperty("phone.mcc")) == null || ret.equals("null") || ret.equals(""))
        ret = System.getProperty("com.nokia.mid.mcc");
      if (ret == null || ret.equals("null") || ret.equals(""))
        ret = System.getProperty("com.sonyericsson.net.mcc");
      if (ret == null || ret.equals("null") || ret.equals(""))
        ret = System.getProperty("mcc");
      if (ret == null || ret.equals("null") || ret.equals(""))
        ret = null;
    } catch (Exception ignored) {
      ret = null;
    }
    return ret;
  }     
  
  
  /**
   * Same fallback chain, over network-code property names.
   */
  public static String getMnc() {
    String ret = null;
    try {
      if ((ret = System.getProperty("phone.mnc")) == null || ret.equals("null") || ret.equals(""))
        ret = System.getProperty("com.nokia.mid.mnc");
      if (ret == null || ret.equals("null") || ret.equals(""))
        ret = System.getProperty("com.sonyericsson.net.mnc");
      if (ret == null || ret.equals("null") || ret.equals(""))
        ret = System.getProperty("mnc");
      if (ret == null || ret.equals("null") || ret.equals(""))
        ret = null;
    } catch (Exception ignored) {
      ret = null;
    }
    return ret;
  }       
}
