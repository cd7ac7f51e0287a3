// Stand-in for the platform's regular-expression validator (正则校验) of number strings.
package emsui.common.validator;

public class ZhengZeValidate {

	/** 非负整数（正整数 + 0） */
	public static boolean isINTEGER_NEGATIVE(String s) {
		return s != null && s.matches("0|[1-9]\\d*");
	}

	/** 整数 */
	public static boolean isInteger(String s) {
		return s != null && s.matches("-?\\d+");
	}

	/** 带小数点的浮点数 */
	public static boolean isDouble(String s) {
		return s != null && s.matches("-?\\d+\\.\\d+");
	}
}
