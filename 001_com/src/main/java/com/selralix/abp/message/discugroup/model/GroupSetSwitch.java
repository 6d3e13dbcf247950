/*
 * Response holder for a group settings update: a result code plus one GroupSwitch record of one
 * user's settings in one group. GroupDetailsUtil passes getData to its listener only when getCode
 * is 0 and the HTTP reply is 200 with a body.
 */
package com.selralix.abp.message.discugroup.model;

import java.io.Serializable;

public class GroupSetSwitch implements Serializable {

    /**
     * Starts at -1 so a response that never sets the code is not taken as the 0 that
     * GroupDetailsUtil treats as success.
     */
    private int code=-1;

    private GroupSwitch data;

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public GroupSwitch getData() {
        return data;
    }

    public void setData(GroupSwitch data) {
        this.data = data;
    }


    /**
     * Non-static inner class, so each instance belongs to an enclosing GroupSetSwitch. It holds
     * group and user numbers, status, creation time, the group nickname with its edit time, and
     * int flags, all stored and returned without checks.
     */
    public class GroupSwitch implements Serializable {

        private long groupno;
        private long userno;
        private int status;
        /**
         * Times are kept as longs exactly as received; this class fixes no unit for them.
         */
        private long createtime;
        private String groupUseNickname;
        private int messageDnd;
        private long groupUseNicknameEdittime;
        private int showGroupUseNickname;
        private int saveAddressBook;

        public long getGroupno() {
            return groupno;
        }

        public void setGroupno(long groupno) {
            this.groupno = groupno;
        }

        public long getUserno() {
            return userno;
        }

        public void setUserno(long userno) {
            this.userno = userno;
        }

        public int getStatus() {
            return status;
        }

        public void setStatus(int status) {
            this.status = status;
        }

        public long getCreatetime() {
            return createtime;
        }

        public void setCreatetime(long createtime) {
            this.createtime = createtime;
        }

        public String getGroupUseNickname() {
            return groupUseNickname;
        }

        public void setGroupUseNickname(String groupUseNickname) {
            this.groupUseNickname = groupUseNickname;
        }

        public int getMessageDnd() {
            return messageDnd;
        }

        public void setMessageDnd(int messageDnd) {
            this.messageDnd = messageDnd;
        }

        public long getGroupUseNicknameEdittime() {
            return groupUseNicknameEdittime;
        }

        public void setGroupUseNicknameEdittime(long groupUseNicknameEdittime) {
            this.groupUseNicknameEdittime = groupUseNicknameEdittime;
        }

        public int getShowGroupUseNickname() {
            return showGroupUseNickname;
        }

        public void setShowGroupUseNickname(int showGroupUseNickname) {
            this.showGroupUseNickname = showGroupUseNickname;
        }

        public int getSaveAddressBook() {
            return saveAddressBook;
        }

        public void setSaveAddressBook(int saveAddressBook) {
            this.saveAddressBook = saveAddressBook;
        }

        /**
         * Prints every field in declaration order; the nickname is wrapped in single quotes and
         * shows as null when unset.
         */
        @Override
        public String toString() {
            return "GroupSwitch{" +
                    "groupno=" + groupno +
                    ", userno=" + userno +
                    ", status=" + status +
                    ", createtime=" + createtime +
                    ", groupUseNickname='" + groupUseNickname + '\'' +
                    ", messageDnd=" + messageDnd +
                    ", groupUseNicknameEdittime=" + groupUseNicknameEdittime +
                    ", showGroupUseNickname=" + showGroupUseNickname +
                    ", saveAddressBook=" + saveAddressBook +
                    '}';
        }
    }
}
