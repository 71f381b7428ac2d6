/*
 * Stand-in for Umeng's social SDK (not served, not the vendor's code): sign-in settings.
 */
package com.umeng.socialize;

public class UMShareConfig {

    boolean needAuthOnGetUserInfo;

    /**
     * Stored but never read in this stub.
     */
    public UMShareConfig isNeedAuthOnGetUserInfo(boolean need) {
        needAuthOnGetUserInfo = need;
        return this;
    }
}
