/*
 * Eagerly created singleton that holds the current OSS settings; the field stays null until
 * setAliyunOss is called, and uploadFile does nothing while it is null.
 */
package app.misc;

import com.ixrenia.aipicture.model.AliyunOSS;

public class OssConfigManager {

    private AliyunOSS aliyunOss;
    private OssConfigManager() {}

    private static final OssConfigManager instance = new OssConfigManager();

    public static OssConfigManager getInstance() {
        return instance;
    }

    public AliyunOSS getAliyunOss() {
        return aliyunOss;
    }

    public void setAliyunOss(AliyunOSS aliyunOss) {
        this.aliyunOss = aliyunOss;
    }
}
