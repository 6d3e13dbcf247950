/*
 * Orders strings by their integer value, so "9" sorts before "10"; non-numeric or non-String input
 * throws.
 */
package app.mobile;

import java.util.Comparator;

// 自定义排序器 - 按字符串表示的整数值排序
public final class NumericStringComparator implements Comparator {
    @Override
    public final int compare(Object o1, Object o2) {
        String s1 = (String) o1;
        String s2 = (String) o2;
        // 按整数值大小比较
        int num1 = Integer.parseInt(s1);
        int num2 = Integer.parseInt(s2);
        return Integer.compare(num1, num2);
    }
}
