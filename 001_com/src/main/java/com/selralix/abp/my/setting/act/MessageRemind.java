/*
 * Serializable holder for a response with a code and a data block carrying a user number and two
 * integer message settings, receive and display. The nested classes are inner, not static, so each
 * instance keeps a reference to its enclosing object, which is also Serializable.
 */
package com.selralix.abp.my.setting.act;

import java.io.Serializable;

public class MessageRemind implements Serializable {

    private int code;
    private DataEntity data;

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public DataEntity getData() {
        return data;
    }

    public void setData(DataEntity data) {
        this.data = data;
    }

    /**
     * Inner class, so an instance needs an enclosing MessageRemind to be created.
     */
    public class DataEntity  implements Serializable{

        private long userno;
        private MessageSettingsEntity messageSettings;

        public long getUserno() {
            return userno;
        }

        public void setUserno(long userno) {
            this.userno = userno;
        }

        public MessageSettingsEntity getMessageSettings() {
            return messageSettings;
        }

        public void setMessageSettings(MessageSettingsEntity messageSettings) {
            this.messageSettings = messageSettings;
        }

        /**
         * The meaning of receive and display values is not defined here.
         */
        public class MessageSettingsEntity implements Serializable{

            private int receive;
            private int display;

            public int getReceive() {
                return receive;
            }

            public void setReceive(int receive) {
                this.receive = receive;
            }

            public int getDisplay() {
                return display;
            }

            public void setDisplay(int display) {
                this.display = display;
            }
        }
    }
}
