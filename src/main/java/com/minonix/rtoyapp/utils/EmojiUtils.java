/*
 * Flags strings holding emoji or other characters outside the XML 1.0 character ranges, so that
 * callers can reject such input.
 */
package com.minonix.rtoyapp.utils;

import android.text.TextUtils;

public class EmojiUtils {

    /**
     * 检测是否有emoji表情
     *
     * @param source
     * @return
     */
    public static boolean containsEmoji(String source) {
        // A null source throws here, and an empty string skips both checks and returns false.
        int len = source.length();
        if (source.length() >= 1) {
            // The smiley character lies inside the accepted ranges, so this separate test catches
            // it, but only when it is the last character.
            String last = source.substring(source.length() - 1, source.length());
            if (TextUtils.equals("☺", last)) {
                return true;
            }
        }
        for (int i = 0; i < len; i++) {
            // Most emoji lie beyond the Basic Multilingual Plane and arrive as surrogate pairs in
            // 0xD800–0xDFFF, outside every accepted range, so the first such half returns true.
            char codePoint = source.charAt(i);
            if (!isValidXmlChar(codePoint)) return true;
        }
        return false;
    }

    public static boolean isValidXmlChar(char codePoint) {
        return (codePoint == 0x0 ||
                codePoint == 0x9 || // <= [#x9]
                codePoint == 0xA || // | [#xA]
                codePoint == 0xD || // | [#xD]
                codePoint >= 0x20 && codePoint <= 0xD7FF || // | [#x20-#xD7FF]
                codePoint >= 0xE000 && codePoint <= 0xFFFD || // | [#xE000-#xFFFD]
                codePoint >= 0x10000 && codePoint <= 0x10FFFF); //| [#x10000-#x10FFFF]
    }
}
