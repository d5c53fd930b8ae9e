package com.almevik.kanjiquiz.model;

/**
 * One app of the more-apps list, as the server's JSON names its fields.
 */
public class AppInfo {
    private String app_name;
    private String logo;
    private String link_store;

    public String getApp_name() {
        return app_name;
    }

    public String getLogo() {
        return logo;
    }

    public String getLink_store() {
        return link_store;
    }
}
