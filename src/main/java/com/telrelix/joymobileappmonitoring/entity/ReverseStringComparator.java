/*
 * Sorts strings in descending natural order by swapping the operands of String.compareTo.
 * Non-String arguments fail the cast.
 */
package com.telrelix.joymobileappmonitoring.entity;

import java.util.Comparator;

/**
 * 字符串的降序比较器
 */
public class ReverseStringComparator implements Comparator {
    // 反向比较器(即降序比较器)
    public int compareReversed(String str1, String str2) {
        return str2.compareTo(str1);
    }

    @Override
    public int compare(Object lhs, Object rhs) {
        return compareReversed((String) lhs, (String) rhs);
    }

}
