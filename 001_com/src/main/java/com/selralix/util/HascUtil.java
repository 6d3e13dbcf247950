/*
 * Turns a dotted region hasc such as "AA.BB.CC" into display text by looking up the code itself
 * and its shorter prefixes, with one database query per level. The number of parts after splitting
 * on dots picks the case. Three parts give a top level ("AA"), a middle level ("AA.BB") and the
 * full code. Two parts give the top level and the full code. Any other count looks up the whole
 * string alone. Some methods read the region table and format names with
 * StringUtils.getCountryNameStr, while others go through getNameStr, which follows the app
 * language.
 */
package com.selralix.util;

import com.selralix.db.publicDB.helper.DBAddressHelper;
import com.selralix.db.publicDB.helper.DBRegionHelper;
import com.selralix.db.publicDB.model.AdministrationModel;
import com.selralix.db.publicDB.model.Region;

public class HascUtil {
    static private String tag = "HascUtil";

    /**
     * Three-part codes give "<middle> · <full> " and two-part codes give "<full> ", where each
     * name is getCountryNameStr of the found region's hasc. For example, "AA.BB.CC" with both
     * levels found yields "N(AA.BB) · N(AA.BB.CC) ". Input that isStringNull rejects returns ""
     * before splitting.
     */
    public static String hascToStrProvinceCity(String str) {
        Loger.i(tag, "str:" + str);
        if (StringUtils.isStringNull(str)) return "";
        String[] hs = str.split("\\.");
        String city = "";
        String r = "";
        if (hs != null) {
            if (hs.length == 3) {
                if (!StringUtils.isStringNull(str)) {
                    // lastIndexOf cuts off the last segment, so "AA.BB.CC" becomes "AA.BB", the
                    // middle level.
                    city = str.substring(0, str.lastIndexOf("."));
                }
                Region re = null;
                if (!StringUtils.isStringNull(city)) {
                    re = DBRegionHelper.getInstance().queryRerionByHasc(city);
                    // A region whose local name is empty counts as not found, even though the
                    // appended text comes from its hasc and not from that name.
                    if (re != null && !StringUtils.isStringNull(re.getLocalName())) {
                        r = StringUtils.getCountryNameStr(re.getHasc()) + " ";
                        Loger.i(tag, "r:" + re.getLocalName());
                    } else {
                        Loger.i(tag, "r == null");
                    }
                }
                if (!StringUtils.isStringNull(str)) {
                    re = DBRegionHelper.getInstance().queryRerionByHasc(str);
                    if (re != null && !StringUtils.isStringNull(re.getLocalName())) {
                        // This is appended with +=, so when the middle level was not found the
                        // result starts with "· ".
                        r += "· " + StringUtils.getCountryNameStr(re.getHasc()) + " ";
                        Loger.i(tag, "r:" + re.getLocalName());
                    } else {
                        Loger.i(tag, "r == null");
                    }
                }
                Loger.i(tag, "city:" + str);
                Loger.i(tag, "province:" + city);

            } else if (hs.length == 2) {//LN.12
                if (!StringUtils.isStringNull(str)) {
                    Loger.i(tag, "province:" + str);
                    Region re = DBRegionHelper.getInstance().queryRerionByHasc(str);
                    // Unlike the three-part case, only a null row is rejected here; a region with
                    // an empty local name is still used.
                    if (re != null) {
                        r = StringUtils.getCountryNameStr(re.getHasc()) + " ";
                        Loger.i(tag, "r:" + re.getLocalName());
                    }
                }
            } else {

                if (!StringUtils.isStringNull(str)) {
                    Region re = DBRegionHelper.getInstance().queryRerionByHasc(str);
                    if (re != null && !StringUtils.isStringNull(re.getLocalName())) {
                        // With one part or more than three, r is still empty at this point, so the
                        // result begins with " ·".
                        r += " ·" + StringUtils.getCountryNameStr(re.getHasc()) + " ";
                    }
                }
            }
        }
        return r;
    }

    /**
     * Builds a bottom-up chain: "<full> · <middle> · <top>" for three parts and "<full> · <top>"
     * for two. For example, "AA.BB" gives "N(AA.BB) · N(AA)". Each found level except the top
     * appends " · " after itself, so a missing top level leaves the text ending in " · ". There is
     * no empty check before split, so str must be non-null.
     */
    public static String hascToStrAll(String str) {
        Loger.i(tag, "str:" + str);
        String[] hs = str.split("\\.");

        String city = "", state = "";
        String r = "";
        if (hs != null) {
            if (hs.length == 3) {
                if (!StringUtils.isStringNull(str)) {
                    Region re = DBRegionHelper.getInstance().queryRerionByHasc(str);
                    if (re != null && !StringUtils.isStringNull(re.getLocalName())) {
                        r += StringUtils.getCountryNameStr(re.getHasc()) + " · ";
                        Loger.i(tag, "r:" + re.getLocalName());
                    } else {
                        Loger.i(tag, "r == null");
                    }
                }
                if (!StringUtils.isStringNull(str)) {
                    // Takes the prefix up to the last dot, so the middle level "AA.BB" is queried
                    // after the full code, keeping the bottom-up order.
                    city = str.substring(0, str.lastIndexOf("."));
                }
                if (!StringUtils.isStringNull(city)) {
                    Region re = DBRegionHelper.getInstance().queryRerionByHasc(city);
                    if (re != null && !StringUtils.isStringNull(re.getLocalName())) {
                        r += StringUtils.getCountryNameStr(re.getHasc()) + " · ";
                        Loger.i(tag, "r:" + re.getLocalName());
                    } else {
                        Loger.i(tag, "r == null");
                    }
                }

                if (!StringUtils.isStringNull(str)) {
                    // indexOf takes the first segment, which is "AA" for "AA.BB.CC", the top
                    // level.
                    state = str.substring(0, str.indexOf("."));
                }

                if (!StringUtils.isStringNull(state)) {
                    Region re = DBRegionHelper.getInstance().queryRerionByHasc(state);
                    if (re != null && !StringUtils.isStringNull(re.getLocalName())) {
                        r += StringUtils.getCountryNameStr(re.getHasc());
                        Loger.i(tag, "r:" + re.getLocalName());
                    } else {
                        Loger.i(tag, "r == null");
                    }
                }

                Loger.i(tag, "city:" + str);
                Loger.i(tag, "province:" + city);

            } else if (hs.length == 2) {//LN.12
                if (!StringUtils.isStringNull(str)) {
                    Loger.i(tag, "province:" + str);
                    Region re = DBRegionHelper.getInstance().queryRerionByHasc(str);

                    if (re != null) {
                        r += StringUtils.getCountryNameStr(re.getHasc()) + " · ";
                        Loger.i(tag, "r:" + re.getLocalName());
                    }
                }
                if (!StringUtils.isStringNull(str)) {
                    // For "AA.BB" the top level is "AA". The full code was queried above, so the
                    // result reads full level first, then top level.
                    state = str.substring(0, str.indexOf("."));
                }
                if (!StringUtils.isStringNull(state)) {
                    Region re = DBRegionHelper.getInstance().queryRerionByHasc(state);
                    if (re != null) {
                        r += StringUtils.getCountryNameStr(re.getHasc());
                        Loger.i(tag, "r:" + re.getLocalName());
                    }
                }
            } else {
                // One part, or four or more: the whole code is looked up and its name is appended
                // with no separator.
                if (!StringUtils.isStringNull(str)) {
                    Region re = DBRegionHelper.getInstance().queryRerionByHasc(str);
                    if (re != null && !StringUtils.isStringNull(re.getLocalName())) {
                        r += StringUtils.getCountryNameStr(re.getHasc());
                    }
                }
            }
        }
        return r;
    }

    /**
     * Builds a top-down chain joined by the caller's separator n, with names from getNameStr so
     * they follow the app language. For example, "AA.BB.CC" with n "-" gives
     * "N(AA)-N(AA.BB)-N(AA.BB.CC)". n follows each found level except the full one. A missing full
     * level therefore leaves the text ending in n, and a missing top level makes it start with the
     * middle name.
     */
    public static String hascToStateProvinceCity(String str, String n) {
        Loger.i(tag, "---------------str:" + str);
        if (StringUtils.isStringNull(str)) return "";
        String[] hs = str.split("\\.");
        String city = "", state = "";
        String r = "";
        if (hs != null) {
            if (hs.length == 3) {
                if (!StringUtils.isStringNull(str)) {
                    state = str.substring(0, str.indexOf("."));
                    if (!StringUtils.isStringNull(state)) {
                        // The full code goes first so getNameStr chooses its table by the country
                        // prefix; the second argument is the level that is actually looked up.
                        String nameStr = getNameStr(str, state);
                        if (!StringUtils.isStringNull(nameStr)) {
                            r = nameStr + n;
                            Loger.i(tag, "r:" + nameStr);
                        } else {
                            Loger.i(tag, "r == null");
                        }
                    }
                }
                if (!StringUtils.isStringNull(str)) {
                    city = str.substring(0, str.lastIndexOf("."));
                    if (!StringUtils.isStringNull(city)) {
                        String nameStr = getNameStr(str, city);
                        if (!StringUtils.isStringNull(nameStr)) {
                            r += nameStr + n;
                            Loger.i(tag, "r:" + nameStr);
                        } else {
                            Loger.i(tag, "r == null");
                        }
                    }
                }
                if (!StringUtils.isStringNull(str)) {
                    String nameStr = getNameStr(str, str);
                    if (!StringUtils.isStringNull(nameStr)) {
                        r += nameStr;
                        Loger.i(tag, "r:" + nameStr);
                    } else {
                        Loger.i(tag, "r == null");
                    }
                }
                Loger.i(tag, "city:" + str);
                Loger.i(tag, "province:" + city);

            } else if (hs.length == 2) {//LN.12
                if (!StringUtils.isStringNull(str)) {
                    state = str.substring(0, str.indexOf("."));
                    if (!StringUtils.isStringNull(state)) {
                        String nameStr = getNameStr(str, state);
                        if (!StringUtils.isStringNull(nameStr)) {
                            // Plain assignment, because r is still empty when the two-part branch
                            // starts.
                            r = nameStr + n;
                            Loger.i(tag, "r0:" + nameStr);
                        } else {
                            Loger.i(tag, "r0 == null");
                        }
                    }
                }
                if (!StringUtils.isStringNull(str)) {
                    Loger.i(tag, "province:" + str);
                    String nameStr = getNameStr(str, str);
                    if (!StringUtils.isStringNull(nameStr)) {
                        r += nameStr;
                        Loger.i(tag, "r1:" + nameStr);
                    } else {
                        Loger.i(tag, "r1 == null");
                    }
                }
            } else {
                if (!StringUtils.isStringNull(str)) {
                    String nameStr = getNameStr(str, str);
                    if (!StringUtils.isStringNull(nameStr)) {
                        r += nameStr;
                    }
                }
            }
        }
        return r;
    }

    /**
     * With a Chinese app language this builds the same top-down chain as
     * hascToStateProvinceCity(str, "·"), with no spaces. Any other language falls back to
     * hascToStrAll and its bottom-up " · " text, so the level order is reversed between languages.
     */
    public static String hascToStrAllSPC(String str) {
        Loger.i(tag, "---------------str:" + str);
        if (StringUtils.isStringNull(str)) return "";
        // Checked before splitting, so non-Chinese callers never reach the getNameStr path.
        if (!LanguageUtil.getInstance().isChina()) {
            return hascToStrAll(str);
        }
        String[] hs = str.split("\\.");
        String city = "", state = "";
        String r = "";
        if (hs != null) {
            if (hs.length == 3) {
                if (!StringUtils.isStringNull(str)) {
                    state = str.substring(0, str.indexOf("."));
                    if (!StringUtils.isStringNull(state)) {
                        String nameStr = getNameStr(str, state);
                        if (!StringUtils.isStringNull(nameStr)) {
                            r = nameStr + "·";
                            Loger.i(tag, "r:" + nameStr);
                        } else {
                            Loger.i(tag, "r == null");
                        }
                    }
                }
                if (!StringUtils.isStringNull(str)) {
                    city = str.substring(0, str.lastIndexOf("."));
                    if (!StringUtils.isStringNull(city)) {
                        String nameStr = getNameStr(str, city);
                        if (!StringUtils.isStringNull(nameStr)) {
                            r += nameStr + "·";
                            Loger.i(tag, "r:" + nameStr);
                        } else {
                            Loger.i(tag, "r == null");
                        }
                    }
                }
                if (!StringUtils.isStringNull(str)) {
                    String nameStr = getNameStr(str, str);
                    if (!StringUtils.isStringNull(nameStr)) {
                        r += nameStr;
                        Loger.i(tag, "r:" + nameStr);
                    } else {
                        Loger.i(tag, "r == null");
                    }
                }
                Loger.i(tag, "city:" + str);
                Loger.i(tag, "province:" + city);

            } else if (hs.length == 2) {//LN.12
                if (!StringUtils.isStringNull(str)) {
                    state = str.substring(0, str.indexOf("."));
                    if (!StringUtils.isStringNull(state)) {
                        String nameStr = getNameStr(str, state);
                        if (!StringUtils.isStringNull(nameStr)) {
                            r = nameStr + "·";
                            Loger.i(tag, "r0:" + nameStr);
                        } else {
                            Loger.i(tag, "r0 == null");
                        }
                    }
                }
                if (!StringUtils.isStringNull(str)) {
                    Loger.i(tag, "province:" + str);
                    String nameStr = getNameStr(str, str);
                    if (!StringUtils.isStringNull(nameStr)) {
                        r += nameStr;
                        Loger.i(tag, "r1:" + nameStr);
                    } else {
                        Loger.i(tag, "r1 == null");
                    }
                }
            } else {
                if (!StringUtils.isStringNull(str)) {
                    String nameStr = getNameStr(str, str);
                    if (!StringUtils.isStringNull(nameStr)) {
                        r += nameStr;
                    }
                }
            }
        }
        return r;
    }

    // Chinese hascs are looked up in the region table, all others in the address table
    public static String getNameStr(String hasc, String str) {
        // hasc must be non-null, while str may be the code of any level. Callers pass the full
        // hasc as the first argument so that a parent level such as "CN.XX" still reads the region
        // table. Returns null when the row is missing, and callers treat that like an empty name.
        if (hasc.startsWith("CN")) {
            Region region = DBRegionHelper.getInstance().queryRerionByHasc(str);
            if (region != null) {
                // Chinese app languages (simplified or traditional) get the local name and all
                // others get the English name. The address table instead offers a Chinese name and
                // an English name.
                return LanguageUtil.getInstance().isChina() ? region.getLocalName() : region.getEnName();
            }
        } else {
            AdministrationModel m = DBAddressHelper.getInstance().getHascToModel(str);
            if (m != null)
                return LanguageUtil.getInstance().isChina() ? m.getCnName() : m.getEnName();
        }
        return null;
    }

    /**
     * Returns only the top level's local name plus a space: both "AA.BB.CC" and "AA.BB" look up
     * "AA", and other part counts look up the whole string. Returns "" when that row is missing or
     * its local name is empty. The local name is used whatever the app language is, and str must
     * be non-null.
     */
    public static String hascToStateCountr(String str) {
        Loger.i(tag, "str:" + str);
        String[] hs = str.split("\\.");
        String provinceCode = "";
        if (hs != null) {
            if (hs.length == 3) {
                if (!StringUtils.isStringNull(str)) {
                    // The first segment before the first dot, for example "AA".
                    provinceCode = str.substring(0, str.indexOf("."));

                    if (!StringUtils.isStringNull(provinceCode)) {
                        Region re = DBRegionHelper.getInstance().queryRerionByHasc(provinceCode);
                        if (re != null && !StringUtils.isStringNull(re.getLocalName())) {
                            String r = re.getLocalName() + " ";
                            Loger.i(tag, "r:" + re.getLocalName());
                            return r;
                        } else {
                            Loger.i(tag, "r == null");
                        }
                    }
                }

            } else if (hs.length == 2) {//LN.12
                if (!StringUtils.isStringNull(str)) {
                    provinceCode = str.substring(0, str.indexOf("."));
                    Region re = DBRegionHelper.getInstance().queryRerionByHasc(provinceCode);
                    if (re != null && !StringUtils.isStringNull(re.getLocalName())) {
                        String r = re.getLocalName() + " ";
                        Loger.i(tag, "r:" + re.getLocalName());
                        return r;
                    }
                }

            } else {
                // One-part codes such as "AA" land here, so a bare top-level code gives the same
                // result as its children.
                if (!StringUtils.isStringNull(str)) {
                    Region re = DBRegionHelper.getInstance().queryRerionByHasc(str);
                    if (re != null && !StringUtils.isStringNull(re.getLocalName())) {
                        return re.getLocalName() + " ";
                    }
                }
            }
        }
        return "";
    }

    /**
     * Produces the name of the full code only, in the app language via getNameStr. Three parts and
     * other counts give "<name> ", two parts give "<name>" with no trailing space, and a missing
     * row gives "". The middle and top lookups in the three- and two-part branches only write to
     * the log and never change r, though each still costs a database query.
     */
    public static String hascToCity(String str) {
        Loger.i(tag, "str:" + str);
        String[] hs = str.split("\\.");

        String city = "", state = "";
        String r = "";
        if (hs != null) {
            if (hs.length == 3) {
                if (!StringUtils.isStringNull(str)) {
                    city = str.substring(0, str.lastIndexOf("."));
                    if (!StringUtils.isStringNull(city)) {
                        String nameStr = getNameStr(str, city);
                        if (StringUtils.isStringNull(nameStr)) {
                            Loger.i(tag, "r0:" + nameStr);
                        } else {
                            Loger.i(tag, "r0 == null");
                        }
                    }
                }
                if (!StringUtils.isStringNull(str)) {
                    String nameStr = getNameStr(str, str);
                    if (!StringUtils.isStringNull(nameStr)) {
                        // The only assignment to r in the three-part branch; the lookups around it
                        // only feed the log.
                        r = nameStr + " ";
                        Loger.i(tag, "r1:" + nameStr);
                    } else {
                        Loger.i(tag, "r1 == null");
                    }
                }
                if (!StringUtils.isStringNull(str)) {
                    state = str.substring(0, str.indexOf("."));
                }

                if (!StringUtils.isStringNull(state)) {
                    String name = getNameStr(str, state);
                    if (!StringUtils.isStringNull(name)) {
                        Loger.i(tag, "r2:" + name);
                    } else {
                        Loger.i(tag, "r2 == null");
                    }
                }

                Loger.i(tag, "city:" + str);
                Loger.i(tag, "province:" + city);

            } else if (hs.length == 2) {//LN.12
                if (!StringUtils.isStringNull(str)) {
                    String sNameStr = getNameStr(str, str);
                    if (!StringUtils.isStringNull(sNameStr)) {
                        r = sNameStr;
                        Loger.i(tag, str + "00province-r:" + r);
                    }
                }
                if (!StringUtils.isStringNull(str)) {
                    state = str.substring(0, str.indexOf("."));
                }

                if (!StringUtils.isStringNull(state)) {
                    String tempName = getNameStr(str, state);
                    if (!StringUtils.isStringNull(tempName)) {
                        Loger.i(tag, state + "11tempName-r:" + tempName);
                    }
                }

            } else {
                if (!StringUtils.isStringNull(str)) {
                    String nameStr = getNameStr(str, str);
                    if (!StringUtils.isStringNull(nameStr)) {
                        nameStr += " ";
                        r = nameStr;
                        Loger.i(tag, str + "000r:" + r);
                    }
                }
            }
        }
        return r;
    }

}
