/*
 * Plain data holder for an OSS access key id, key secret, security token, bucket name and
 * endpoint.
 */
package com.ixrenia.aipicture.model;

public class AliyunOSS {

    public AliyunOSS() {
    }

    public String accessKeyId;
    public String accessKeySecret;
    public String securityToken;
    public String bucketName;
    public String endpoint;
}
