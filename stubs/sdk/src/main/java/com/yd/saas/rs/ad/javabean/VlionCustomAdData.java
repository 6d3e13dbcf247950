// Stand-in for the Vlion ("rs") ad SDK of the YD SaaS family (com.yd.saas.rs): plain, it serves no ad.
package com.yd.saas.rs.ad.javabean;

public class VlionCustomAdData {
    public static class SeatbidBean {
        public static class BidBean {
            public static class McBean {
                public static class CsBean {
                    private int w;
                    private int h;
                    private float op;

                    public int getW() {
                        return w;
                    }

                    public int getH() {
                        return h;
                    }

                    public float getOp() {
                        return op;
                    }
                }
            }

            public static class AppInfoBean {
                private String app_name;
                private String developer_name;
                private String version_code;
                private String privacy_policy;
                private String app_permissions_link;
                private String app_desc_url;

                public String getApp_name() {
                    return app_name;
                }

                public String getDeveloper_name() {
                    return developer_name;
                }

                public String getVersion_code() {
                    return version_code;
                }

                public String getPrivacy_policy() {
                    return privacy_policy;
                }

                public String getApp_permissions_link() {
                    return app_permissions_link;
                }

                public String getApp_desc_url() {
                    return app_desc_url;
                }
            }
        }
    }
}
