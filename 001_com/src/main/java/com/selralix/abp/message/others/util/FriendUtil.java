/*
 * Assigns each FriendInfo a sort letter according to the current app language, then sorts the list
 * in place with PinyinNewComparatorUser. In Chinese the letter comes from the first pinyin letter
 * of the nickname, and in English from the nickname's first character. Both of these map anything
 * outside A–Z to "#". For any other language the nickname's first character is kept as is. Those
 * characters are also collected, deduplicated and written to SideBar.indexLetters.
 */
package com.selralix.abp.message.others.util;

import com.selralix.abp.my.account.util.CharacterParser;
import com.selralix.abp.my.account.util.PinyinNewComparator;
import com.selralix.db.imDB.model.FriendInfo;
import com.selralix.util.LanguageUtil;
import com.selralix.util.SortListUtil;
import com.selralix.util.StringUtils;
import com.selralix.util.Utility;
import com.selralix.widget.SideBar;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class FriendUtil {

    /**
     * Mutates and returns the same list object; an empty list is simply sorted and returned, and
     * SideBar.indexLetters is left unchanged.
     */
    public List<FriendInfo> fillData(List<FriendInfo> list) {
        List<String> leetter = new ArrayList<>();
        for (FriendInfo sortModel : list) {
            if (LanguageUtil.getInstance().isChina()) {
                // 获取每个对象中的name的拼音汉字
                if (!StringUtils.isStringNull(sortModel.getNickname())) {
                    String pinyin = CharacterParser.cn2FirstSpell(sortModel.getNickname());
                    // A blank pinyin result marks the friend "#", and continue skips the letter
                    // test for that item.
                    if (StringUtils.isStringNull(pinyin) || pinyin.length() <= 0) {
                        sortModel.setSortLetters("#");
                        continue;
                    }
                    // For example, a nickname whose first-spell pinyin is "zs" gets the letter
                    // "Z".
                    String sortString = pinyin.substring(0, 1).toUpperCase();
                    // 正则表达式，判断首字母是否是英文字母
                    if (sortString.matches("[A-Z]")) {
                        sortModel.setSortLetters(sortString.toUpperCase());
                    } else {
                        sortModel.setSortLetters("#");
                    }
                } else {
                    sortModel.setSortLetters("#");
                }

            } else if (LanguageUtil.getInstance().isEnSetting()) {
                String pinyin = sortModel.getNickname();
                // An empty nickname becomes "#", which then fails the A–Z test and stays "#".
                String sortString = StringUtils.isStringNull(pinyin) ? "#" : pinyin.substring(0, 1).toUpperCase();
                // 正则表达式，判断首字母是否是英文字母
                if (sortString.matches("[A-Z]")) {
                    sortModel.setSortLetters(sortString.toUpperCase());
                } else {
                    sortModel.setSortLetters("#");
                }
            } else {
                // 非中、英文用原语言文字排序
                String lastch = StringUtils.isStringNull(sortModel.getNickname()) ? "#" : sortModel.getNickname().substring(0, 1).toUpperCase().trim();
                sortModel.setSortLetters(lastch);
                leetter.add(lastch);
            }
        }
        // Only the branch for other languages adds letters, so the side index is replaced only in
        // that case.
        if (leetter.size() > 0) {
            SideBar.indexLetters = Utility.singString(SortListUtil.removeDuplicate(leetter));
        }
        // 根据a-z进行排序源数据
        Collections.sort(list, new PinyinNewComparator().new PinyinNewComparatorUser());
        return list;
    }
}
