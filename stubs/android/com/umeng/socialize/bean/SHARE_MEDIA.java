/*
 * Stand-in for Umeng's social SDK (not served, not the vendor's code): the platforms the app names.
 */
package com.umeng.socialize.bean;

/**
 * Only two values; Umeng's enum names many more platforms.
 */
public enum SHARE_MEDIA {
    QQ,
    WEIXIN
}
