// Stand-in for XQRCode (com.xuexiang.xqrcode, not served by any registry): only what this app calls, on zxing core.
package com.xuexiang.xqrcode;

import android.graphics.Bitmap;
import android.graphics.Color;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.EncodeHintType;
import com.google.zxing.WriterException;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;
import com.google.zxing.qrcode.decoder.ErrorCorrectionLevel;

import java.util.EnumMap;
import java.util.Map;

public class XQRCode {
    private static final int SIZE = 400;

    /**
     * A SIZE x SIZE QR code of content (black on white, level H) with logo scaled to a fifth of
     * the side in its middle; null if content can't be encoded (null or empty included).
     */
    public static Bitmap createQRCodeWithLogo(String content, Bitmap logo) {
        if (content == null || content.isEmpty()) return null;
        Map<EncodeHintType, Object> hints = new EnumMap<>(EncodeHintType.class);
        hints.put(EncodeHintType.CHARACTER_SET, "UTF-8");
        hints.put(EncodeHintType.ERROR_CORRECTION, ErrorCorrectionLevel.H);
        hints.put(EncodeHintType.MARGIN, 1);
        BitMatrix m;
        try {
            m = new QRCodeWriter().encode(content, BarcodeFormat.QR_CODE, SIZE, SIZE, hints);
        } catch (WriterException e) {
            return null;
        }
        int w = m.getWidth(), h = m.getHeight();
        int[] px = new int[w * h];
        for (int y = 0; y < h; y++)
            for (int x = 0; x < w; x++)
                px[y * w + x] = m.get(x, y) ? Color.BLACK : Color.WHITE;
        if (logo != null && logo.getWidth() > 0 && logo.getHeight() > 0) {
            // Nearest-pixel scaling and alpha blending by hand, so the result is the same on any
            // graphics backend.
            int lw0 = logo.getWidth(), lh0 = logo.getHeight();
            float step = Math.max(lw0, lh0) / (Math.min(w, h) / 5f); // logo pixels per QR pixel
            int lw = Math.max(1, Math.round(lw0 / step)), lh = Math.max(1, Math.round(lh0 / step));
            int left = (w - lw) / 2, top = (h - lh) / 2;
            for (int y = 0; y < lh; y++) {
                for (int x = 0; x < lw; x++) {
                    int s = logo.getPixel(Math.min((int) (x * step), lw0 - 1), Math.min((int) (y * step), lh0 - 1));
                    int i = (top + y) * w + left + x, d = px[i], a = Color.alpha(s);
                    px[i] = Color.rgb(mix(Color.red(s), Color.red(d), a), mix(Color.green(s), Color.green(d), a),
                            mix(Color.blue(s), Color.blue(d), a));
                }
            }
        }
        Bitmap bmp = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
        bmp.setPixels(px, 0, w, 0, 0, w, h);
        return bmp;
    }

    private static int mix(int src, int dst, int alpha) {
        return (src * alpha + dst * (255 - alpha)) / 255;
    }
}
