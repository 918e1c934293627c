/*
 * Global static switch hasAd, set to true once when the class loads.
 */
package com.mimenix.yjtool.util.ad;

public class ADConfig {
    public static boolean hasAd;
    //true的时候表示有广告，false的时候表示无广告
    static {
        hasAd = true;
    }
}
