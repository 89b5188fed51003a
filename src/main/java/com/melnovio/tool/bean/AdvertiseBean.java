package com.melnovio.tool.bean;

import java.io.Serializable;

/**
 * Ad config read by Gson: {"app":{"auditMode":..,"meta":{"version":..,"banner":{"isshow":..,"image":..}}}}.
 * The nested beans are stored with SharedUtils.saveObject, so all of them are Serializable.
 */
public class AdvertiseBean implements Serializable {
    private static final long serialVersionUID = 1L;

    private AppBean app;

    public AppBean getApp() {
        return app;
    }

    public static class AppBean implements Serializable {
        private static final long serialVersionUID = 1L;

        private boolean auditMode;
        private MetaBean meta;

        public boolean isAuditMode() {
            return auditMode;
        }

        public MetaBean getMeta() {
            return meta;
        }

        public static class MetaBean implements Serializable {
            private static final long serialVersionUID = 1L;

            private String version;
            private BannerBean banner;

            public BannerBean getBanner() {
                return banner;
            }

            public String getVersion() {
                return version;
            }

            public static class BannerBean implements Serializable {
                private static final long serialVersionUID = 1L;

                private boolean isshow;
                private String image;

                public boolean isIsshow() {
                    return isshow;
                }

                public String getImage() {
                    return image;
                }
            }
        }
    }
}
