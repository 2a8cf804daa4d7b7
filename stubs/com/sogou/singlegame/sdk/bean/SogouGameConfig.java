// Stand-in for the Sogou single-game SDK's config bean.
package com.sogou.singlegame.sdk.bean;

public class SogouGameConfig {

    public String appKey;

    public int gid;

    public String gameName;

    public boolean devMode;
}
