/*
 * Holds a list of blacklist entries plus a count. The count is set separately, and nothing keeps
 * it equal to the list size. This class does not implement Serializable.
 */
package com.selralix.model.im;

import java.util.List;

public class BlacklistInfo {

    /**
     * Package-private, and null until setBlacklists is called.
     */
    List<info> blacklists;
    int count;

    public int getCount() {
        return count;
    }

    public void setCount(int count) {
        this.count = count;
    }

    public List<info> getBlacklists() {
        return blacklists;
    }

    public void setBlacklists(List<info> blacklists) {
        this.blacklists = blacklists;
    }

    /**
     * Static nested class, so entries can be built without a BlacklistInfo instance. Its fields
     * are public, so they can be changed directly as well as through the setters.
     */
    public static class info {
        public long target;
        public long joinTime;
        public byte reasonType;
        public String targetName;

        public long getTarget() {
            return target;
        }

        public void setTarget(long target) {
            this.target = target;
        }

        public long getJoinTime() {
            return joinTime;
        }

        public void setJoinTime(long joinTime) {
            this.joinTime = joinTime;
        }

        public byte getReasonType() {
            return reasonType;
        }

        public void setReasonType(byte reasonType) {
            this.reasonType = reasonType;
        }

        public String getTargetName() {
            return targetName;
        }

        public void setTargetName(String targetName) {
            this.targetName = targetName;
        }

        @Override
        public String toString() {
            return "info [target=" + target + ", joinTime=" + joinTime + ", reasonType=" + reasonType + ", targetName=" + targetName + "]";
        }
    }
}
