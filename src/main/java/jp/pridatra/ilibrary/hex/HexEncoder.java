/*
 * Turns a byte array into a lowercase hex string, two characters per byte, by masking each byte to
 * its unsigned value; an empty array gives an empty string.
 */
package jp.pridatra.ilibrary.hex;

public final class HexEncoder {

	/**
	 * 指定されたデータをHex値(16進数)の文字列に変換します.
	 * @param data Hex値に変換するデータ
	 * @return Hex値の文字列
	 */
	public static String toHex(byte[] data) {

		StringBuffer sb = new StringBuffer();
		for (int i = 0; i < data.length; ++i) {
			// 符号なし1バイトとして、16進数に変換し、追加する。
			if ((data[i] & 0xff) < 0x10) {
				// Example: byte 0x0a masks to 10, toHexString gives "a", and the padding makes it
				// "0a"; byte -1 masks to 255 and gives "ff".
				sb.append("0" + Integer.toHexString(data[i] & 0xff));
			}
			else { // 0x10以上の場合は、ゼロサプレス
				sb.append(Integer.toHexString(data[i] & 0xff));
			}
		}

		return sb.toString();
	}
}
