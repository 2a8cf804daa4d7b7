/*
 * Immutable pair of title and description that QihooUtil.getShareIntent copies into the
 * share_title and share_desc extras.
 */
package com.telrodor.sdk.open;

/**
 * 分享信息
 */
public class ShareInfo {

    private String title;

    private String desc;

    public ShareInfo(String title, String desc) {
        this.title = title;
        this.desc = desc;
    }

    public String getTitle() {
        return title;
    }

    public String getDesc() {
        return desc;
    }
}
