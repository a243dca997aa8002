// Stand-in for AllenVersionChecker (com.allenliu.versionchecklib, not served by any registry): only what this app calls.
package com.allenliu.versionchecklib.v2.builder;

/** What the update dialog shows and where the download comes from. */
public class UIData {
    private String title = "", content = "", downloadUrl;

    public static UIData create() {
        return new UIData();
    }

    public UIData setTitle(String title) { this.title = title; return this; }
    public UIData setContent(String content) { this.content = content; return this; }
    public UIData setDownloadUrl(String url) { this.downloadUrl = url; return this; }

    public String getTitle() { return title; }
    public String getContent() { return content; }
    public String getDownloadUrl() { return downloadUrl; }
}
