package com.dravira.dravira.util;

import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.widget.Toast;

import com.dravira.dravira.cmmon.MbjApplication;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage;
import com.tencent.mm.opensdk.modelmsg.WXWebpageObject;

import java.io.ByteArrayOutputStream;

/**
 * Sends web-page shares through the app-wide WeChat API held by MbjApplication.
 */
public class WeiXinUtils {

    /**
     * 将参数传给微信，跳转到好友或朋友圈
     *
     * @param shareUrl     分享链接
     * @param shareTitle   分享标题
     * @param shareSummary 分享内容
     * @param picBitMap    Bitmap图片
     */
    public static void shareToWeiXinId(String shareUrl, String shareTitle,
                                       String shareSummary, Bitmap picBitMap) {
        WXWebpageObject webpage = new WXWebpageObject();
        webpage.webpageUrl = shareUrl;
        //用 WXWebpageObject 对象初始化一个 WXMediaMessage 对象
        WXMediaMessage msg = new WXMediaMessage(webpage);
        msg.title = shareTitle;
        msg.description = shareSummary;
        msg.thumbData = bmpToByteArray(picBitMap);

        //构造一个Req
        SendMessageToWX.Req req = new SendMessageToWX.Req();


        // The timestamp makes each request's transaction id distinct.
        req.transaction = "webpage" + System.currentTimeMillis();
        req.message = msg;
        // WXSceneSession sends to a chat. shareToFriendId uses WXSceneTimeline instead.
        req.scene = SendMessageToWX.Req.WXSceneSession;
        // The toast only informs the user, and the request below is still sent either way.
        if (!judgeIs()) {
            Toast.makeText(MbjApplication.getContext(), "未安装微信", Toast.LENGTH_SHORT).show();
        }
        //调用api接口发送数据到微信
        MbjApplication.getApi().sendReq(req);
    }

    /**
     * 将参数传给微信，跳转到好友或朋友圈
     *
     * @param shareUrl     分享链接
     * @param shareTitle   分享标题
     * @param shareSummary 分享内容
     * @param picBitMap    Bitmap图片
     */
    public static void shareToFriendId(String shareUrl, String shareTitle,
                                       String shareSummary, Bitmap picBitMap) {
        WXWebpageObject webpage = new WXWebpageObject();
        webpage.webpageUrl = shareUrl;
        //用 WXWebpageObject 对象初始化一个 WXMediaMessage 对象
        WXMediaMessage msg = new WXMediaMessage(webpage);
        msg.title = shareTitle;
        msg.description = shareSummary;
        msg.thumbData = bmpToByteArray(picBitMap);

        //构造一个Req
        SendMessageToWX.Req req = new SendMessageToWX.Req();

        req.transaction = "webpage" + System.currentTimeMillis();
        req.message = msg;
        req.scene = SendMessageToWX.Req.WXSceneTimeline;
        if (!judgeIs()) {
            Toast.makeText(MbjApplication.getContext(), "未安装微信", Toast.LENGTH_SHORT).show();
        }
        //调用api接口发送数据到微信
        MbjApplication.getApi().sendReq(req);
    }

    /**
     * 图片压缩
     * @param bmp
     * @return
     */
    public static byte[] bmpToByteArray(Bitmap bmp) {
        // JPEG quality starts at 100 and drops by 5 until the thumbnail is under 32 KB, or quality 0
        // is reached. For example, 40 KB at 100 causes a retry at 95. A null bitmap throws
        // NullPointerException.
        int i = 100;
        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        bmp.compress(Bitmap.CompressFormat.JPEG, i, baos);
        while ((baos.size() / 1024) >= 32 && i > 0) {
            // The stream is reset before each retry so that attempts do not append to one another.
            baos.reset();
            i -= 5;
            bmp.compress(Bitmap.CompressFormat.JPEG, i, baos);
        }
        byte[] res = baos.toByteArray();
        try {
            baos.close();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return res;
    }

    /**
     * 判断手机是否安装微信
     * @return
     */
    public static boolean judgeIs() {
        // getPackageInfo throws when the package is absent, and the catch turns that into false.
        try {
            PackageInfo info = MbjApplication.getContext().getPackageManager().getPackageInfo("com.tencent.mm", PackageManager.GET_ACTIVITIES);
            if (info != null) {
                return true;
            } else {
                return false;
            }
        } catch (Exception e) {
            return false;
        }
    }
}
