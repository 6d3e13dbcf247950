/*
 * Sorts lists in place by a named field read through reflection, and removes duplicates from lists
 * of strings or of CountryCode. For each pair, sortList's comparator looks up the field on the
 * first element's class and reads both values. It chooses how to compare them from the lowercased
 * name of the field's declared type, and falls back to calling that type's own compareTo by
 * reflection. The two removal methods change the list passed in and return that same list, keeping
 * the first occurrence of each value in its original position.
 */
package com.selralix.util;

import com.selralix.db.publicDB.model.CountryCode;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.sql.Timestamp;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.List;

/**
 * 对List集合用指定的字段进行排序
 */
public class SortListUtil {
    /**
     * 对List里面的对象所包含的某一指定的字段进行排序的公共方法
     *
     * @param list      要进行排序的List集合
     * @param sortField 所用于排序的字段名称
     * @param sort      升序或降序（"ASC"或"DESC"）
     */
    public static <T> void sortList(List<T> list, final String sortField, final String sort) {
        // A null list, or one with fewer than two elements, is left as it is, since there is
        // nothing to order.
        if (null != list && list.size() >= 2) {
            Collections.sort(list, new Comparator<T>() {
                @SuppressWarnings({"rawtypes", "unchecked"})
                public int compare(T element1, T element2) {
                    try {
                        // getDeclaredField looks only at the element's own class, not its
                        // superclasses, so a field that is only inherited throws here. Such pairs
                        // compare as equal, and because Collections.sort is stable they keep their
                        // input order. The lookup is repeated for every comparison.
                        Field field = element1.getClass().getDeclaredField(sortField);
                        field.setAccessible(true);
                        // Matching on the end of the lowercased type name lets one branch serve a
                        // primitive and its wrapper: both "double" and "java.lang.double" end with
                        // "double".
                        String fieldType = field.getType().getName().toLowerCase();
                        Object obj1 = field.get(element1);
                        Object obj2 = field.get(element2);
                        int i;
                        boolean isAsc = true;
                        // Any value other than a case-insensitive "ASC", such as "desc" or "down",
                        // gives descending order; null gives ascending.
                        if (sort != null && !"ASC".equalsIgnoreCase(sort)) {
                            isAsc = false;
                        }
                        // A null value sorts below every other value, so nulls come first in
                        // ascending order and last in descending order.
                        if (obj1 == null || obj2 == null) {
                            i = obj1 == obj2 ? 0 : (obj1 == null ? -1 : 1);
                            return isAsc ? i : -i;
                        }
                        if (fieldType.endsWith("string")) {
                            String v1 = obj1.toString();
                            String v2 = obj2.toString();
                            if (isAsc) {
                                return v1.compareTo(v2);
                            } else {
                                return v2.compareTo(v1);
                            }
                        } else if (fieldType.endsWith("short")) {
                            Short v1 = Short.parseShort(obj1.toString());
                            Short v2 = Short.parseShort(obj2.toString());
                            if (isAsc) {
                                return v1.compareTo(v2);
                            } else {
                                return v2.compareTo(v1);
                            }
                        } else if (fieldType.endsWith("byte")) {
                            Byte v1 = Byte.parseByte(obj1.toString());
                            Byte v2 = Byte.parseByte(obj2.toString());
                            if (isAsc) {
                                return v1.compareTo(v2);
                            } else {
                                return v2.compareTo(v1);
                            }
                        } else if (fieldType.endsWith("char")) {
                            // Compares UTF-16 code values of the single character, so 'Z' (90)
                            // sorts before 'a' (97).
                            Integer v1 = (int) obj1.toString().charAt(0);
                            Integer v2 = (int) obj2.toString().charAt(0);
                            if (isAsc) {
                                return v1.compareTo(v2);
                            } else {
                                return v2.compareTo(v1);
                            }
                        } else if (fieldType.endsWith("int") || (fieldType.endsWith("integer") && !fieldType.endsWith("biginteger"))) {
                            // The numeric branches parse the value's text back into a number so
                            // that order is numeric, not textual: 9 sorts before 10, whereas as
                            // strings "10" comes before "9".
                            Integer v1 = Integer.parseInt(obj1.toString());
                            Integer v2 = Integer.parseInt(obj2.toString());
                            if (isAsc) {
                                return v1.compareTo(v2);
                            } else {
                                return v2.compareTo(v1);
                            }
                        } else if (fieldType.endsWith("long")) {
                            Long v1 = Long.parseLong(obj1.toString());
                            Long v2 = Long.parseLong(obj2.toString());
                            if (isAsc) {
                                return v1.compareTo(v2);
                            } else {
                                return v2.compareTo(v1);
                            }
                        } else if (fieldType.endsWith("float")) {
                            Float v1 = Float.parseFloat(obj1.toString());
                            Float v2 = Float.parseFloat(obj2.toString());
                            if (isAsc) {
                                return v1.compareTo(v2);
                            } else {
                                return v2.compareTo(v1);
                            }
                        } else if (fieldType.endsWith("double")) {
                            Double v1 = Double.parseDouble(obj1.toString());
                            Double v2 = Double.parseDouble(obj2.toString());
                            if (isAsc) {
                                return v1.compareTo(v2);
                            } else {
                                return v2.compareTo(v1);
                            }
                        } else if (fieldType.endsWith("boolean")) {
                            // Boolean.compareTo puts false before true in ascending order.
                            Boolean v1 = Boolean.parseBoolean(obj1.toString());
                            Boolean v2 = Boolean.parseBoolean(obj2.toString());
                            if (isAsc) {
                                return v1.compareTo(v2);
                            } else {
                                return v2.compareTo(v1);
                            }
                        } else if (fieldType.endsWith("date")) {
                            // Both java.util.Date and java.sql.Date end with "date" and are
                            // compared through Date.compareTo.
                            Date v1 = (Date) obj1;
                            Date v2 = (Date) obj2;
                            if (isAsc) {
                                return v1.compareTo(v2);
                            } else {
                                return v2.compareTo(v1);
                            }
                        } else if (fieldType.endsWith("timestamp")) {
                            Timestamp v1 = (Timestamp) obj1;
                            Timestamp v2 = (Timestamp) obj2;
                            if (isAsc) {
                                return v1.compareTo(v2);
                            } else {
                                return v2.compareTo(v1);
                            }
                        } else {
                            // The declared field type must itself declare compareTo taking its own
                            // type. Otherwise getDeclaredMethod throws and the pair compares as
                            // equal in the catch below.
                            Method m = field.getType().getDeclaredMethod("compareTo", new Class[]{field.getType()});
                            m.setAccessible(true);
                            i = (Integer) m.invoke(obj1, new Object[]{obj2});
                            if (isAsc) {
                                return i;
                            } else {
                                // Negating the result flips the order for descending sorts.
                                return i * -1;
                            }
                        }
                    } catch (Exception e) {
                        // Any exception, such as a missing field, makes this pair compare as
                        // equal, and the sort carries on.
                        String e1 = e.getLocalizedMessage();
                        System.out.println(e1);
                        e.printStackTrace();
                    }
                    return 0;
                }
            });
        }
    }

    /**
     * 移除List中重复元素的方法
     */
    public static List<String> removeDuplicate(List<String> list) {
        // For each index i, scans from the end down to i+1 and removes later equal elements, so
        // the first occurrence and the order of survivors are kept. Going backwards means a
        // removal shifts only elements already checked. For ["a","b","a","b"], i=0 removes index
        // 2, giving ["a","b","b"], and i=1 removes index 2, giving ["a","b"].
        for (int i = 0; i < list.size() - 1; i++) {
            // The loop bounds call list.size() on every pass, so they follow the list as removals
            // shorten it.
            for (int j = list.size() - 1; j > i; j--) {
                if (list.get(j).equals(list.get(i))) {
                    list.remove(j);
                }
            }
        }
        return list;
    }


    /**
     * 移除List中重复元素的方法
     */
    public static List<CountryCode> removeCountryCode(List<CountryCode> list) {
        for (int i = 0; i < list.size() - 1; i++) {
            for (int j = list.size() - 1; j > i; j--) {
                // Same scan as removeDuplicate, but it compares getCode() values. Of several
                // entries sharing a code, only the earliest is kept, whatever their other fields
                // hold.
                if (list.get(j).getCode().equals(list.get(i).getCode())) {
                    list.remove(j);
                }
            }
        }
        return list;
    }
}
