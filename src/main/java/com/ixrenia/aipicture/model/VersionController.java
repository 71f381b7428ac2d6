/*
 * Data holder with publishing and file permission ints, id, channel, version code, versonName and
 * a pay note.
 */
package com.ixrenia.aipicture.model;

public class VersionController {
    public VersionController() {
    }

        public int isPublising;
        public int filePermission;
        public int id;
        public String channel;
        public int versionCode;
        public String versonName;
        public String payNote;
}
