/*
 * Builds an LV array from three items, prints it as hex, parses it back from offset 0 printing
 * each item, then prints one TLV tagged 0x5A.
 */
import com.rennemex.util.TLVUtil;

public class TLVExample {

  static String hex(byte[] data) {
    StringBuilder sb = new StringBuilder();
    // Each byte becomes two uppercase hex digits with no separator, so 0x0A prints as 0A.
    for (byte b : data) sb.append(String.format("%02X", b));
    return sb.toString();
  }

  public static void main(String[] args) {
    // The 130-byte item exceeds 127, so its length prefix takes two bytes, 0x81 then 130.
    byte[][] items = {{0x01}, "hello".getBytes(), new byte[130]};
    byte[] lvArray = TLVUtil.getLVArrayFromMultipleData(items);
    System.out.println("LV array: " + hex(lvArray));
    for (byte[] item : TLVUtil.getAllDataFromLVArray(lvArray, 0)) {
      System.out.println("item (" + item.length + " bytes): " + hex(item));
    }
    System.out.println("TLV: " + hex(TLVUtil.getTLV(new byte[] {0x5A}, "hello".getBytes())));
  }
}
