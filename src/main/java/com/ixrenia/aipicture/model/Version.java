/*
 * Plain data holder for an app version entry: id, channel, version code and name, download URL and
 * content text.
 */
package com.ixrenia.aipicture.model;

public class Version {

    public Version() {
    }

    public int id;
    public String channel;
    public int versionCode;
    public String versionName;
    public String downloadUrl;
    public String versionContent;
}
