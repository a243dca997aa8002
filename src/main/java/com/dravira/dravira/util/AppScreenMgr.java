/*
 * Gives the screen size in pixels and draws a laid-out view into a bitmap; shoot calls
 * takeScreenShot, then writes the result as a PNG under the app's cache directory and returns its
 * path.
 */
package com.dravira.dravira.util;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.view.View;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * 屏幕尺寸与截图
 */
public class AppScreenMgr {

    public static int getScreenWidth(Context context) {
        return context.getResources().getDisplayMetrics().widthPixels;
    }

    public static int getScreenHeight(Context context) {
        return context.getResources().getDisplayMetrics().heightPixels;
    }

    /**
     * 把已布局好的 view 画成图片
     */
    public static Bitmap takeScreenShot(Activity activity, View view) {
        // Width and height are clamped to at least 1 because createBitmap rejects zero sizes, so
        // an unmeasured view gives a blank 1×1 image instead of an exception.
        Bitmap bitmap = Bitmap.createBitmap(Math.max(1, view.getWidth()), Math.max(1, view.getHeight()), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        // White is painted first so transparent parts of the view come out white in the image.
        canvas.drawColor(Color.WHITE);
        view.draw(canvas);
        return bitmap;
    }

    /**
     * 截图并保存为 png 文件
     *
     * @return 文件路径，保存失败时为 null
     */
    public static String shoot(Activity activity, View view) {
        Bitmap bitmap = takeScreenShot(activity, view);
        File dir = new File(activity.getCacheDir(), "shoot");
        dir.mkdirs();
        // The millisecond timestamp keeps successive shots from overwriting each other; the
        // quality of 100 has no effect for PNG, which is lossless.
        File file = new File(dir, "shoot_" + System.currentTimeMillis() + ".png");
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        } catch (IOException e) {
            e.printStackTrace();
            return null;
        }
        return file.getAbsolutePath();
    }
}
