/*
 * Null-safe checks for strings, lists and arrays, lowercasing of map keys, and conversions between
 * booleans, ints and the "1" string flag format.
 */
package com.dalteza.fusionapplication.utility;

import androidx.annotation.Nullable;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.Set;

public class JavaUtil {

    /**
     * Whitespace-only strings count as invalid, e.g. " " gives false.
     */
    public static boolean isValidStr(String str) {
        return str != null && !str.trim().isEmpty();
    }

    public static <T> boolean isValidList(@Nullable List<T> list) {
        return list != null && !list.isEmpty();
    }

    public static boolean isValidArray(Object[] array) {
        return array != null && array.length > 0;
    }

    /**
     * Lowercases each non-blank key with the default locale and copies null or blank keys
     * unchanged. Keys differing only in case collapse to one entry, whichever the HashMap
     * iteration reaches last; a null value throws NullPointerException.
     */
    public static <T> Map<String, T> unifyMapKey(Map<String, T> map) {
        Map<String, T> smallCaseMap = new HashMap<>();
        Set<String> keys = map.keySet();
        for (String key : keys) {
            String lowerCase = key;

            if (isValidStr(lowerCase)) {
                lowerCase = lowerCase.toLowerCase();
            }

            smallCaseMap.put(lowerCase, Objects.requireNonNull(map.get(key)));
        }
        return smallCaseMap;
    }

    /**
     * Only "1" gives true; "true", "0" and null give false.
     */
    public static boolean stringToBool(String str) {
        return str != null && str.equalsIgnoreCase("1");
    }

    /**
     * Only the base CJK Unified Ideographs block counts; its extension blocks and other CJK blocks
     * give false.
     */
    public static boolean isChineseChar(char character) {
        Character.UnicodeBlock unicodeBlock = Character.UnicodeBlock.of(character);
        return unicodeBlock == Character.UnicodeBlock.CJK_UNIFIED_IDEOGRAPHS;
    }

    public static int boolToInt(boolean bool) {
        return bool ? 1 : 0;
    }

    public static boolean intToBool(int intNumber) {
        return intNumber != 0;
    }
}
