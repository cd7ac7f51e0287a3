// Stand-in for the platform's pinyin helper: initials from the pinyin order of GB2312 level-1 hanzi (others kept as they are, lower case).
package support;

import java.nio.charset.Charset;

public class PinYinTool {
	private static final Charset GB2312 = Charset.forName("GB2312");
	/** First GB2312 code of each initial a..z (i, u, v have none); the last entry ends level 1. */
	private static final int[] STARTS = { 0xB0A1, 0xB0C5, 0xB2C1, 0xB4EE, 0xB6EA, 0xB7A2, 0xB8C1, 0xB9FE, 0xBBF7,
			0xBFA6, 0xC0AC, 0xC2E8, 0xC4C3, 0xC5B6, 0xC5BE, 0xC6DA, 0xC8BB, 0xC8F6, 0xCBFA, 0xCDDA, 0xCEF4, 0xD1B9,
			0xD4D1, 0xD7FA };
	private static final String LETTERS = "abcdefghjklmnopqrstwxyz";

	/** One entry: the initials of the text, e.g. "北京" gives "bj". */
	public static String[] getPinYinHeadChar(String text) {
		StringBuilder sb = new StringBuilder();
		for (char c : text.toCharArray()) {
			sb.append(head(c));
		}
		return new String[] { sb.toString() };
	}

	/** One entry: the text with each hanzi replaced by its pinyin initial (the stand-in has no full-spelling table); other characters unchanged. */
	public static String[] getPinYin(String text) {
		StringBuilder sb = new StringBuilder();
		for (char c : text.toCharArray()) sb.append(c < 128 ? c : head(c));
		return new String[] { sb.toString() };
	}

	private static char head(char c) {
		if (c < 128) {
			return Character.toLowerCase(c);
		}
		byte[] b = String.valueOf(c).getBytes(GB2312);
		if (b.length == 2) {
			int code = (b[0] & 0xff) << 8 | (b[1] & 0xff);
			for (int i = 0; i < LETTERS.length(); i++) {
				if (code >= STARTS[i] && code < STARTS[i + 1]) {
					return LETTERS.charAt(i);
				}
			}
		}
		return c;
	}
}
