/*
 * Writes bitmaps as JPEGs to the app's cache, exposes them through a FileProvider and opens
 * WeChat's share screen directly by component. Flag 1 picks the timeline screen and any other
 * value picks the friend screen. It always ends by calling hideLoading on the activity, whether or
 * not sharing started.
 */
package com.dravira.dravira.util;

import android.content.ActivityNotFoundException;
import android.content.ComponentName;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.support.v4.content.FileProvider;
import android.widget.Toast;

import com.dravira.dravira.cmmon.BaseActivity;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * 把图片保存后交给微信的分享页面：flag 0 发给好友，1 发到朋友圈。
 */
public class ShareManager {
    private static final String WX_PACKAGE = "com.tencent.mm";
    private static final String WX_FRIEND_UI = "com.tencent.mm.ui.tools.ShareImgUI";
    private static final String WX_TIMELINE_UI = "com.tencent.mm.ui.tools.ShareToTimeLineUI";
    private final BaseActivity activity;

    public ShareManager(BaseActivity activity) {
        this.activity = activity;
    }

    public void setShareImage(int flag, Bitmap bitmap, String text, String target) {
        setShareImages(flag, Collections.singletonList(bitmap), text, target);
    }

    /**
     * @param flag   0 好友，1 朋友圈
     * @param text   分享文字
     * @param target 分享平台，目前只有微信 "wchat"
     */
    public void setShareImages(int flag, List<Bitmap> bitmaps, String text, String target) {
        ArrayList<Uri> uris = new ArrayList<>();
        File dir = new File(activity.getCacheDir(), "share");
        dir.mkdirs();
        try {
            for (int i = 0; i < bitmaps.size(); i++) {
                // Timestamp plus index keeps file names unique within one call and across calls.
                File file = new File(dir, "share_" + System.currentTimeMillis() + "_" + i + ".jpg");
                try (FileOutputStream out = new FileOutputStream(file)) {
                    bitmaps.get(i).compress(Bitmap.CompressFormat.JPEG, 90, out);
                }
                // getUriForFile needs a FileProvider registered under this authority; the content
                // URI it returns is what the receiving app reads.
                uris.add(FileProvider.getUriForFile(activity, activity.getPackageName() + ".fileprovider", file));
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
        Intent intent = new Intent(Intent.ACTION_SEND_MULTIPLE);
        // Naming the component skips the system chooser; if WeChat is not installed, startActivity
        // throws ActivityNotFoundException, which is caught below and shown as a toast.
        intent.setComponent(new ComponentName(WX_PACKAGE, flag == 1 ? WX_TIMELINE_UI : WX_FRIEND_UI));
        intent.setType("image/*");
        // Grants the receiver read access to the content URIs, because the files sit in this app's
        // private cache.
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        intent.putParcelableArrayListExtra(Intent.EXTRA_STREAM, uris);
        intent.putExtra(Intent.EXTRA_TEXT, text);
        intent.putExtra("Kdescription", text);
        try {
            activity.startActivity(intent);
        } catch (ActivityNotFoundException e) {
            Toast.makeText(activity, "未安装微信", Toast.LENGTH_SHORT).show();
        }
        activity.hideLoading();
    }
}
