package com.selralix.abp.my.account.util;

import com.selralix.abp.message.group.bean.NewDiscuGroupMemberBean;
import com.selralix.db.imDB.model.FriendInfo;
import com.selralix.db.imDB.model.GroupMemberInfo;
import com.selralix.db.publicDB.model.CountryCode;

import java.util.Comparator;

/**
 * Orders countries by their sort letter (A-Z), with "#" (no Latin initial) last. The inner
 * comparators order friends and group members the same way.
 */
public class PinyinNewComparator implements Comparator<CountryCode> {

    @Override
    public int compare(CountryCode o1, CountryCode o2) {
        return compareLetters(o1.getSortLetters(), o2.getSortLetters());
    }

    /** A missing letter counts as "#". */
    static int compareLetters(String l1, String l2) {
        String a = l1 == null ? "#" : l1;
        String b = l2 == null ? "#" : l2;
        if (a.equals(b)) {
            return 0;
        }
        if (a.equals("#")) {
            return 1;
        }
        if (b.equals("#")) {
            return -1;
        }
        return a.compareTo(b);
    }

    public class PinyinNewComparatorUser implements Comparator<FriendInfo> {
        @Override
        public int compare(FriendInfo o1, FriendInfo o2) {
            return compareLetters(o1.getSortLetters(), o2.getSortLetters());
        }
    }

    public class PinyinComparatorGroupMer implements Comparator<NewDiscuGroupMemberBean.DataBean> {
        @Override
        public int compare(NewDiscuGroupMemberBean.DataBean o1, NewDiscuGroupMemberBean.DataBean o2) {
            return compareLetters(o1.getSortLetters(), o2.getSortLetters());
        }
    }

    public class PinyinNewComparatorGroupMer implements Comparator<GroupMemberInfo> {
        @Override
        public int compare(GroupMemberInfo o1, GroupMemberInfo o2) {
            return compareLetters(o1.getSortLetters(), o2.getSortLetters());
        }
    }
}
