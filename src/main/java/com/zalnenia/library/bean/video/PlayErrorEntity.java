/*
 * Write-only holder of a play failure: its three fields are set through setters and never read
 * back within this class.
 */
package com.zalnenia.library.bean.video;

/**
 * A play failure as reported to the server.
 */
public class PlayErrorEntity {
    private String code;
    private String cloudType;
    private String codeDesc;

    public void setCode(String code) {
        this.code = code;
    }

    public void setCloudType(String cloudType) {
        this.cloudType = cloudType;
    }

    public void setCodeDesc(String codeDesc) {
        this.codeDesc = codeDesc;
    }

}
