/*
 * Read-only holder of the credentials and target of one log upload; each getter returns its field
 * unchanged, and a field never set stays null.
 */
package com.zalnenia.library.bean.user;

/**
 * Temporary OSS credentials and the place to upload a log file to.
 */
public class LogOssEntity {
    private String accessKeyId;
    private String accessKeySecret;
    private String securityToken;
    private String endpoint;
    private String bucketName;
    /**
     * objectKey places the file inside bucketName at endpoint.
     */
    private String objectKey;

    public String getAccessKeyId() {
        return accessKeyId;
    }

    public String getAccessKeySecret() {
        return accessKeySecret;
    }

    public String getSecurityToken() {
        return securityToken;
    }

    public String getEndpoint() {
        return endpoint;
    }

    public String getBucketName() {
        return bucketName;
    }

    public String getObjectKey() {
        return objectKey;
    }

}
