package utils;

/** Standard Base64 (no line breaks), as the expense receipts are sent. */
public class Base64 {
	public static String encodeBytes(byte[] source) {
		return android.util.Base64.encodeToString(source, android.util.Base64.NO_WRAP);
	}
}
