/*
 * Update information: the latest version number, notes, download address and whether the update is
 * forced.
 */
package com.dravira.dravira.bean;

/**
 * 版本更新
 */
public class UpdateBean {
    /**
     * The version number is an integer code, not a display string, so it can be compared by
     * number.
     */
    private int versionCode;//最新版本号
    private String content;//更新内容
    private String url;//下载地址
    /**
     * The field's unusual capitals are mirrored in getISForce and setISForce; renaming either one
     * changes the property name that bean-based mapping sees.
     */
    private boolean ISForce;//是否强制更新

    public int getVersionCode() {
        return versionCode;
    }

    public void setVersionCode(int versionCode) {
        this.versionCode = versionCode;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public boolean getISForce() {
        return ISForce;
    }

    public void setISForce(boolean ISForce) {
        this.ISForce = ISForce;
    }
}
