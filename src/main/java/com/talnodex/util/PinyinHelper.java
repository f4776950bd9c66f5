package com.talnodex.util;

import net.sourceforge.pinyin4j.format.HanyuPinyinCaseType;
import net.sourceforge.pinyin4j.format.HanyuPinyinOutputFormat;
import net.sourceforge.pinyin4j.format.HanyuPinyinToneType;
import net.sourceforge.pinyin4j.format.HanyuPinyinVCharType;
import net.sourceforge.pinyin4j.format.exception.BadHanyuPinyinOutputFormatCombination;

/**
 * Turns Chinese text into pinyin (pinyin4j) for sorting and searching names: lower case, no tones,
 * "v" for ü; characters that are not Chinese are kept as they are.
 */
public class PinyinHelper {

	private static final PinyinHelper INSTANCE = new PinyinHelper();

	private final HanyuPinyinOutputFormat format;

	public PinyinHelper() {
		format = new HanyuPinyinOutputFormat();
		format.setCaseType(HanyuPinyinCaseType.LOWERCASE);
		format.setToneType(HanyuPinyinToneType.WITHOUT_TONE);
		format.setVCharType(HanyuPinyinVCharType.WITH_V);
	}

	public static PinyinHelper getInstance() {
		return INSTANCE;
	}

	/**
	 * Full pinyin of the text, e.g. "张三" gives "zhangsan"; "" for null.
	 */
	public String toPinyin(String text) {
		return convert(text, false);
	}

	/**
	 * The first letter of each character's pinyin, e.g. "张三" gives "zs"; "" for null.
	 */
	public String toPinyinInitials(String text) {
		return convert(text, true);
	}

	/**
	 * Whether the name, or its full pinyin, contains the keyword (case-sensitive); false for an
	 * empty name.
	 */
	public boolean matchesKeyword(String name, String keyword) {
		if (name == null || name.length() == 0) {
			return false;
		}
		return name.contains(keyword) || toPinyin(name).contains(keyword);
	}

	private String convert(String text, boolean initialsOnly) {
		if (text == null) {
			return "";
		}
		StringBuilder builder = new StringBuilder();
		for (char c : text.toCharArray()) {
			String[] pinyins = null;
			try {
				pinyins = net.sourceforge.pinyin4j.PinyinHelper.toHanyuPinyinStringArray(c, format);
			} catch (BadHanyuPinyinOutputFormatCombination e) {
				// the format above is a valid combination
			}
			if (pinyins == null || pinyins.length == 0) {
				builder.append(c);
			} else if (initialsOnly) {
				builder.append(pinyins[0].charAt(0));
			} else {
				builder.append(pinyins[0]);
			}
		}
		return builder.toString();
	}
}
