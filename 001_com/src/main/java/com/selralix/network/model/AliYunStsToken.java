package com.selralix.network.model;

/**
 * The server's answer to the OSS STS token request: a code plus temporary credentials.
 */
public class AliYunStsToken {
    private int code;
    private DataBean data;

    public int getCode() {
        return code;
    }

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        private CredentialsBean credentials;

        public CredentialsBean getCredentials() {
            return credentials;
        }
    }

    public static class CredentialsBean {
        private String accessKeyId;
        private String accessKeySecret;
        private String securityToken;
        private String expiration;

        public String getAccessKeyId() {
            return accessKeyId;
        }

        public String getAccessKeySecret() {
            return accessKeySecret;
        }

        public String getSecurityToken() {
            return securityToken;
        }

        public String getExpiration() {
            return expiration;
        }
    }
}
