/*
 * Drives the share tab, the notice tab, picture detail, web and static pages, and the WeChat
 * helpers under Robolectric, checking what each screen starts, shows, toasts and copies. The
 * helpers chain together: tab() starts MainActivity and keeps it in main, list() waits for an
 * exact adapter count, row() lays out one position so its holder exists, and share() taps 分享 and
 * then a sheet button and returns the intent that followed. share() and the clip checks read main,
 * so tab() must run first in any test that uses them.
 */
package com.dravira.dravira;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.support.v4.app.Fragment;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.TextView;

import com.dravira.dravira.activity.*;
import com.dravira.dravira.adapter.ShareBeanListAdapter;
import com.dravira.dravira.alert.MyDialog;
import com.dravira.dravira.cmmon.MbjApplication;
import com.dravira.dravira.cmmon.UrlConfigs;
import com.dravira.dravira.fragment.NoticeFragment;
import com.dravira.dravira.fragment.ShareFragment;
import com.dravira.dravira.util.WeiXinUtils;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelmsg.WXWebpageObject;
import com.tencent.mm.opensdk.openapi.IWXAPI;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.lang.reflect.Field;
import java.lang.reflect.Proxy;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.Random;

/** The share and notice tabs, picture detail, web pages, static pages and WeChat share, then the rules they rest on. */
public class ShareJobsTest extends AppTestBase {
    /**
     * Set by tab(); share() reads this activity's queue of started activities, so it is null until
     * a tab has been opened.
     */
    MainActivity main;

    /** MainActivity with the tab `tab` chosen; returns the view of that tab's fragment. */
    View tab(int tab, Class<? extends Fragment> type) {
        main = start(MainActivity.class);
        main.findViewById(tab).performClick();
        idle();
        // Fragments are read only after idle(), so the tab switch caused by the click has been
        // committed; the first fragment of the given type wins.
        for (Fragment f : main.getSupportFragmentManager().getFragments()) if (type.isInstance(f)) return f.getView();
        throw new AssertionError("no " + type);
    }

    static RecyclerView list(View share, int count) {
        RecyclerView rv = share.findViewById(R.id.rv_content);
        // The count must match exactly, so callers use this both for the first page and to wait
        // out a load-more or a refresh that changes the total.
        waitFor("share items", () -> rv.getAdapter().getItemCount() == count);
        return rv;
    }

    static View row(RecyclerView rv, int position) {
        // Scrolling and then laying out makes the RecyclerView bind the row, so the holder for
        // that position can be found; an off-screen position would have no holder without it.
        rv.scrollToPosition(position);
        layout(rv);
        return rv.findViewHolderForAdapterPosition(position).itemView;
    }

    static String rowText(RecyclerView rv, int position) {
        return ((TextView) row(rv, position).findViewById(R.id.tv_content)).getText().toString();
    }

    /** Taps 分享 on a row, then `button` in the sheet; returns the intent WeChat's share screen got. */
    Intent share(RecyclerView rv, int position, int button) {
        while (shadowOf(main).getNextStartedActivity() != null) ;
        // The loop above drains activities started earlier, so the intent returned at the end is
        // the one this tap caused, or null if none started.
        click(row(rv, position).findViewById(R.id.tv_share));
        click(ShadowDialog.getLatestDialog().findViewById(button));
        // The sheet is a different dialog, so this waits until the latest dialog is the loading
        // MyDialog and it has closed again, meaning the pictures were fetched.
        waitFor("loading shown and hidden", () -> ShadowDialog.getLatestDialog() instanceof MyDialog && !ShadowDialog.getLatestDialog().isShowing());
        assertEquals("正在下载图片...", ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.tv_msg)).getText().toString());
        return shadowOf(main).getNextStartedActivity();
    }

    static String clip(Context c) {
        return ((ClipboardManager) c.getSystemService(Context.CLIPBOARD_SERVICE)).getText().toString();
    }

    @Test
    public void shareTab() throws Exception {
        login("13800000000");
        View share = tab(R.id.rb_share, ShareFragment.class);
        RecyclerView rv = list(share, 21);
        View row = row(rv, 0);
        // The row's time is parsed with the same pattern it is shown in, to compare it with the
        // clock below.
        long shown = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA).parse(((TextView) row.findViewById(R.id.tv_time)).getText().toString()).getTime();
        // The shown time must lie within two minutes (120 000 ms) of ten minutes ago (600 000 ms
        // before now).
        assertTrue(Math.abs(System.currentTimeMillis() - 600_000 - shown) < 120_000);
        String content = rowText(rv, 0);
        assertTrue(content, content.startsWith("【三只松鼠坚果大礼包"));
        ViewGroup grid = row.findViewById(R.id.nine_grid_view);
        assertEquals(2, grid.getChildCount());
        // Tapping the second picture in the grid must open ImgDetailActivity with that same
        // picture's URL, taken from the adapter's data.
        click(grid.getChildAt(1));
        Intent img = shadowOf(main).getNextStartedActivity();
        assertEquals(ImgDetailActivity.class.getName(), img.getComponent().getClassName());
        assertEquals(((ShareBeanListAdapter) rv.getAdapter()).getData().get(0).getImgurl().get(1), img.getStringExtra("url"));

        Intent wx = share(rv, 0, R.id.v_share_wx);
        assertEquals("com.tencent.mm.ui.tools.ShareImgUI", wx.getComponent().getClassName());
        // Two streamed files, one for each of the two grid pictures on row 0.
        assertEquals(2, wx.getParcelableArrayListExtra(Intent.EXTRA_STREAM).size());
        assertEquals("文案已复制到粘贴板", toast());
        // The copied text is the row's text followed directly by a link on the test server.
        assertTrue(clip(main).startsWith(content + server.getBaseUrl()));

        // Reaching the last row loads more: 21 grows to 41, then scrolling to 40 grows it to 46,
        // which the list() waits confirm.
        rv.scrollToPosition(rv.getAdapter().getItemCount() - 1);
        list(share, 41);
        rv.scrollToPosition(40);
        list(share, 46);
        // tv_right switches to the other list of 7 rows and shows the v_right marker.
        click(share.findViewById(R.id.tv_right));
        list(share, 7);
        assertEquals(View.VISIBLE, share.findViewById(R.id.v_right).getVisibility());
        SwipeRefreshLayout refresh = share.findViewById(R.id.refresh);
        // SwipeRefreshLayout keeps its listener private, so it is read by reflection and called
        // directly to act as a pull-down.
        Field listener = SwipeRefreshLayout.class.getDeclaredField("mListener");
        listener.setAccessible(true);
        refresh.setRefreshing(true);
        ((SwipeRefreshLayout.OnRefreshListener) listener.get(refresh)).onRefresh();
        waitFor("refreshed", () -> !refresh.isRefreshing());
        // After the refresh the count is still 7, so a refresh replaces the rows instead of
        // appending to them.
        assertEquals(7, rv.getAdapter().getItemCount());
    }

    @Test
    public void noticeTab() {
        WebView web = tab(R.id.rb_notice, NoticeFragment.class).findViewById(R.id.web_view);
        assertEquals(UrlConfigs.URL_NewsContent, shadowOf(web).getLastLoadedUrl());
    }

    @Test
    public void imgDetail() {
        Activity host = start(HelpCenterMain.class);
        // Runs twice to cover both ways of closing: a tap on the picture the first time, the back
        // key the second.
        for (int i = 0; i < 2; i++) {
            ImgDetailActivity.goAction(host, server.getBaseUrl() + "img/g3182670000.png");
            // goAction sets the zoom-in and zoom-out transition on the host before the detail
            // screen opens.
            assertEquals(R.anim.zoomin, shadowOf(host).getPendingTransitionEnterAnimationResourceId());
            assertEquals(R.anim.zoomout, shadowOf(host).getPendingTransitionExitAnimationResourceId());
            ImgDetailActivity img = next(host, ImgDetailActivity.class);
            ImageView iv = img.findViewById(R.id.iv);
            waitFor("picture", () -> iv.getDrawable() != null);
            if (i == 0) click(iv);
            else img.onBackPressed();
            // Either way the detail screen finishes with the reverse zoom transitions checked
            // below.
            assertTrue(img.isFinishing());
            assertEquals(R.anim.zoomin_back, shadowOf(img).getPendingTransitionEnterAnimationResourceId());
            assertEquals(R.anim.zoomout_back, shadowOf(img).getPendingTransitionExitAnimationResourceId());
        }
    }

    @Test
    public void html5() {
        LoginActivity login = start(LoginActivity.class);
        // The agreement link on the login screen opens Html5Activity with the agreement URL and
        // its title.
        click(login.findViewById(R.id.tv_agreement));
        Html5Activity page = next(login, Html5Activity.class);
        assertEquals("电子协议", text(page, R.id.tv_title));
        assertEquals(UrlConfigs.URL_AGREEMENT, shadowOf((WebView) page.findViewById(R.id.web_view)).getLastLoadedUrl());
        click(page.findViewById(R.id.iv_back));
        assertTrue(page.isFinishing());
    }

    @Test
    public void staticPages() {
        Activity host = start(HelpCenterMain.class);
        assertEquals("帮助中心", text(host, R.id.tv_title));
        assertEquals("联系客服", text(start(FeedBackActivity.class), R.id.tv_title));
        AgreementActivity.goAction(host);
        assertEquals("电子协议", text(next(host, AgreementActivity.class), R.id.tv_title));
    }

    /** WeChat is absent: the real SDK refuses each request (its log) and the app toasts. */
    @Test
    public void weiXinShare() {
        Bitmap thumb = Bitmap.createBitmap(200, 200, Bitmap.Config.ARGB_8888);
        ShadowLog.clear();
        WeiXinUtils.shareToWeiXinId("http://x/s", "漫步街", "省钱", thumb);
        assertEquals("未安装微信", toast());
        WeiXinUtils.shareToFriendId("http://x/s", "漫步街", "省钱", thumb);
        // Both calls reach the SDK, which logs one refusal each under its own tag, even though
        // only the first toast is checked.
        assertEquals(2, ShadowLog.getLogsForTag("MicroMsg.SDK.WXApiImplV10").size());
    }

    /** On the 宣传素材 tab, the sheet reused: moments, friends, moments without WeChat, then 取消. */
    @Test
    public void shareIntentPerFlagAndCopiedText() throws Exception {
        login("13800000000");
        View share = tab(R.id.rb_share, ShareFragment.class);
        // The first page of 21 rows must load before tv_right switches to the 7-row list used
        // below.
        list(share, 21);
        click(share.findViewById(R.id.tv_right));
        RecyclerView rv = list(share, 7);
        // Buttons and screens are paired by index: row 0 goes to moments (ShareToTimeLineUI), row
        // 1 to friends (ShareImgUI).
        int[] buttons = {R.id.v_wx_monent, R.id.v_share_wx};
        String[] screens = {"ShareToTimeLineUI", "ShareImgUI"};
        for (int p = 0; p < 2; p++) {
            Intent wx = share(rv, p, buttons[p]);
            assertEquals("com.tencent.mm.ui.tools." + screens[p], wx.getComponent().getClassName());
            assertEquals(Intent.ACTION_SEND_MULTIPLE, wx.getAction());
            ArrayList<Uri> uris = wx.getParcelableArrayListExtra(Intent.EXTRA_STREAM);
            // Row 0 carries 5 pictures and row 1 carries 6, so the count is 5 + p.
            assertEquals(5 + p, uris.size());
            // The first streamed URI must open through the content resolver and decode as a
            // bitmap, so the files really were written.
            try (InputStream in = main.getContentResolver().openInputStream(uris.get(0))) {
                assertNotNull(BitmapFactory.decodeStream(in));
            }
            // The copied link continues with the g/ path right after the server's base URL.
            assertTrue(clip(main).startsWith(rowText(rv, p) + server.getBaseUrl() + "g/"));
        }
        // With activity checks on, Robolectric refuses an intent that no installed app handles, so
        // no WeChat screen starts, share() returns null and the app toasts.
        shadowOf(main.getApplication()).checkActivities(true);
        assertNull(share(rv, 2, R.id.v_wx_monent));
        assertEquals("未安装微信", toast());
        shadowOf(main.getApplication()).checkActivities(false);
        click(row(rv, 3).findViewById(R.id.tv_share));
        // Dismissing the sheet with 取消 still leaves this row's text on the clipboard, and no
        // activity starts.
        click(ShadowDialog.getLatestDialog().findViewById(R.id.v_dismiss));
        assertTrue(clip(main).startsWith(rowText(rv, 3) + server.getBaseUrl()));
        assertNull(shadowOf(main).getNextStartedActivity());
    }

    /** A thumbnail over 32 KB is recompressed below it, or to quality 0 at most; a small one keeps quality 100. */
    @Test
    public void thumbnailUnder32K() {
        Bitmap noise = Bitmap.createBitmap(400, 400, Bitmap.Config.ARGB_8888);
        // A fixed seed keeps the noise, and so the compressed sizes, the same on every run.
        Random random = new Random(1);
        // Random opaque pixels compress poorly, so 400×400 noise starts above 32 KB and must be
        // recompressed; the width staying 400 shows quality is lowered rather than the picture
        // scaled.
        for (int x = 0; x < 400; x++) for (int y = 0; y < 400; y++) noise.setPixel(x, y, random.nextInt() | 0xff000000);
        byte[] thumb = WeiXinUtils.bmpToByteArray(noise);
        assertTrue(thumb.length < 32 * 1024);
        assertEquals(400, BitmapFactory.decodeByteArray(thumb, 0, thumb.length).getWidth());
        // 2400×2400 noise is the case that stops at quality 0; its width is still 2400, so the
        // picture is never scaled down.
        int[] pixels = new int[2400 * 2400];
        for (int k = 0; k < pixels.length; k++) pixels[k] = random.nextInt() | 0xff000000;
        Bitmap big = Bitmap.createBitmap(pixels, 2400, 2400, Bitmap.Config.ARGB_8888);
        byte[] kept = WeiXinUtils.bmpToByteArray(big);
        assertEquals(2400, BitmapFactory.decodeByteArray(kept, 0, kept.length).getWidth());
        Bitmap plain = Bitmap.createBitmap(100, 100, Bitmap.Config.ARGB_8888);
        ByteArrayOutputStream best = new ByteArrayOutputStream();
        // A plain image fits at once, so bmpToByteArray must give exactly the bytes of a single
        // JPEG pass at quality 100.
        plain.compress(Bitmap.CompressFormat.JPEG, 100, best);
        assertArrayEquals(best.toByteArray(), WeiXinUtils.bmpToByteArray(plain));
    }

    /** The message each method hands to the app's IWXAPI: chat for shareToWeiXinId, moments for shareToFriendId. */
    @Test
    public void webPageMessagePerScene() throws Exception {
        List<SendMessageToWX.Req> sent = new ArrayList<>();
        Field api = MbjApplication.class.getDeclaredField("api");
        api.setAccessible(true);
        Object real = api.get(null);
        // The static api field is swapped for a proxy that records each sendReq; methods returning
        // boolean give false and all others give null.
        api.set(null, Proxy.newProxyInstance(IWXAPI.class.getClassLoader(), new Class<?>[]{IWXAPI.class}, (p, m, a) -> {
            if (m.getName().equals("sendReq")) sent.add((SendMessageToWX.Req) a[0]);
            return m.getReturnType() == boolean.class ? false : null;
        }));
        try {
            Bitmap qr = Bitmap.createBitmap(300, 300, Bitmap.Config.ARGB_8888);
            WeiXinUtils.shareToWeiXinId("http://x/s", "漫步街", "省钱", qr);
            WeiXinUtils.shareToFriendId("http://x/s", "漫步街", "省钱", qr);
        } finally {
            // The real api is restored in finally, so a failed share does not leave the proxy in
            // place for later tests.
            api.set(null, real);
        }
        assertEquals(2, sent.size());
        assertEquals(SendMessageToWX.Req.WXSceneSession, sent.get(0).scene);
        assertEquals(SendMessageToWX.Req.WXSceneTimeline, sent.get(1).scene);
        for (SendMessageToWX.Req req : sent) {
            // Each request must pass the SDK's own argument check, carry the webpage URL and
            // title, and have a thumbnail under 32 KB.
            assertTrue(req.checkArgs());
            assertEquals("http://x/s", ((WXWebpageObject) req.message.mediaObject).webpageUrl);
            assertEquals("漫步街", req.message.title);
            assertTrue(req.message.thumbData.length < 32 * 1024);
        }
    }
}
