package com.selralix.abp.my.setting.model;

import java.io.Serializable;
import java.util.List;

/**
 * The users (type 1) and shops (type 3) the signed-in user has blocked, each with the name and
 * picture to show.
 */
public class UserBlockBean implements Serializable {
    private int code;
    private List<DataEntity> data;

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public List<DataEntity> getData() {
        return data;
    }

    public void setData(List<DataEntity> data) {
        this.data = data;
    }

    public static class DataEntity implements Serializable {
        private int type;
        private String targetNo;
        private TargetDataEntity targetData;

        public int getType() {
            return type;
        }

        public void setType(int type) {
            this.type = type;
        }

        public String getTargetNo() {
            return targetNo;
        }

        public void setTargetNo(String targetNo) {
            this.targetNo = targetNo;
        }

        public TargetDataEntity getTargetData() {
            return targetData;
        }

        public void setTargetData(TargetDataEntity targetData) {
            this.targetData = targetData;
        }

        public static class TargetDataEntity implements Serializable {
            private String nickname;
            private String avatar;
            private String name;
            private String logo;

            public String getNickname() {
                return nickname;
            }

            public void setNickname(String nickname) {
                this.nickname = nickname;
            }

            public String getAvatar() {
                return avatar;
            }

            public void setAvatar(String avatar) {
                this.avatar = avatar;
            }

            public String getName() {
                return name;
            }

            public void setName(String name) {
                this.name = name;
            }

            public String getLogo() {
                return logo;
            }

            public void setLogo(String logo) {
                this.logo = logo;
            }
        }
    }
}
