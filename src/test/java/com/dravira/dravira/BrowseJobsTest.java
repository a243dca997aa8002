/*
 * Walks the browsing screens a user reaches, both without an account and after logging in. They
 * are launch and version check, the main tabs, the home list with banner, sorting and paging,
 * search history, goods detail, sharing, the cheap-goods zone and themes. Each test drives real
 * activities over the per-test StubServer and checks screens, started intents, toasts, dialogs and
 * the clipboard. Helpers read laid-out rows and wait for particular started activities. pull()
 * fires a pull-to-refresh by calling the layout's listener, and qr() decodes the QR code drawn on
 * a share poster to check its link.
 */
package com.dravira.dravira;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.ClipboardManager;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.*;
import android.webkit.WebView;
import android.widget.*;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.dravira.dravira.activity.*;
import com.google.zxing.*;
import com.google.zxing.common.HybridBinarizer;
import com.google.zxing.qrcode.QRCodeReader;

import org.junit.Test;
import org.robolectric.shadows.*;

import java.io.File;
import java.lang.reflect.Field;
import java.util.*;

import stubserver.StubServer;

/** The browsing jobs, each from its starting screen against the stand-in server. */
public class BrowseJobsTest extends AppTestBase {
    static final long GOODS0 = 3182670000L; // 三只松鼠: ¥59.9, coupon ¥20, two gallery pictures
    /**
     * Title of the goods GOODS0, expected first in the home list and in the theme detail.
     */
    static final String NUTS = "三只松鼠坚果大礼包 每日坚果混合装750g";
    /**
     * Class name of the activity the friend-share buttons start; waitStarted compares component
     * class names with it.
     */
    static final String WX_FRIEND = "com.tencent.mm.ui.tools.ShareImgUI";

    @Test
    public void launchChecksTheVersion() {
        // With no version published, the splash goes straight to MainActivity.
        waitStarted(splash(), MainActivity.class.getName());

        // A newer optional version: its dialog shows the notes, and declining still continues to
        // MainActivity.
        server.publishVersion(2, "修复了若干问题", "{base}apk/dravira-2.apk", false);
        SplashActivity splash = splash();
        AlertDialog dialog = waitDialog();
        assertEquals("修复了若干问题", shadowOf(dialog).getMessage().toString());
        click(dialog.getButton(AlertDialog.BUTTON_NEGATIVE));
        waitStarted(splash, MainActivity.class.getName());

        // A forced version: declining finishes the splash and the MainActivity started before it,
        // and starts nothing.
        server.publishVersion(3, "必须更新", "{base}apk/dravira-3.apk", true);
        MainActivity main = start(MainActivity.class);
        SplashActivity forced = splash();
        click(waitDialog().getButton(AlertDialog.BUTTON_NEGATIVE));
        assertTrue(forced.isFinishing() && main.isFinishing());
        assertNull(shadowOf(forced).getNextStartedActivity());

        // A server started and stopped at once leaves an address where nothing listens, so the
        // check fails and the splash must still move on.
        StubServer gone = StubServer.start(0);
        gone.stop();
        pointAt(gone.getBaseUrl());
        waitStarted(splash(), MainActivity.class.getName());
    }

    @Test
    public void mainTabs() {
        MainActivity main = start(MainActivity.class);
        // While logged out, both tabs start LoginActivity with MainActivity as the className to
        // return to.
        for (int tab : new int[]{R.id.rb_share, R.id.rb_my}) {
            press(main.findViewById(tab));
            assertEquals("MainActivity", started(main, LoginActivity.class).getStringExtra("className"));
        }
        press(main.findViewById(R.id.rb_notice));
        WebView notice = main.findViewById(R.id.web_view);
        assertTrue(notice.isShown());
        // The notice tab shows a WebView that loads NewsContent.aspx from the server.
        assertEquals(server.getBaseUrl() + "NewsContent.aspx", shadowOf(notice).getLastLoadedUrl());
        press(main.findViewById(R.id.rb_homepage));
        assertFalse(notice.isShown());
        assertTrue(main.findViewById(R.id.rv_content).isShown());

        // The first back only shows the toast; the second finishes the screen.
        main.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        assertEquals("再按一次退出程序", toast());
        assertFalse(main.isFinishing());
        main.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        assertTrue(main.isFinishing());
    }

    @Test
    public void homeTab() throws Exception {
        MainActivity main = start(MainActivity.class);
        RecyclerView rv = main.findViewById(R.id.rv_content);
        // 1 + 20 + 1: the first page of 20 goods plus one item before them and one after.
        waitFor("goods", () -> rv.getAdapter().getItemCount() == 1 + 20 + 1);
        assertEquals(NUTS, rows(rv, R.id.tv_title).get(0));
        assertEquals("¥39.9", rows(rv, R.id.tv_price).get(0));

        // The banner view wraps a ViewPager as its first child. The wait also needs the first
        // page's picture loaded.
        ViewPager banner = (ViewPager) ((ViewGroup) main.findViewById(R.id.banner)).getChildAt(0);
        waitFor("banner", () -> banner.getAdapter().getCount() == 3 && banner.getChildCount() > 0
                && ((ImageView) banner.getChildAt(0)).getDrawable() != null);
        click(banner.getChildAt(0));
        // Both the banner and the third nav entry open Html5Activity on Newcomer.aspx.
        assertEquals(server.getBaseUrl() + "Newcomer.aspx", startedUrl(main));
        click(main.findViewById(R.id.v_nav1));
        started(main, PrefectureActivity.class);
        click(main.findViewById(R.id.v_nav2));
        started(main, GetThemeListGetTwoActivity.class);
        click(main.findViewById(R.id.v_nav3));
        assertEquals(server.getBaseUrl() + "Newcomer.aspx", startedUrl(main));
        click(main.findViewById(R.id.v_nav4));
        assertEquals("暂未开放", toast());
        click(main.findViewById(R.id.tv_search));
        started(main, SearchActivity.class);

        TabLayout tabs = main.findViewById(R.id.tab_sort);
        // Tabs 1 to 3 each sort the list and are checked by their first row. Tapping v_price again
        // turns price to descending, and tab 0 restores the first order.
        sortBy(rv, tabs, 1, R.id.tv_people_num, "512345人已拼");
        sortBy(rv, tabs, 2, R.id.tv_price, "¥4.9");
        click(main.findViewById(R.id.v_price));
        waitFor("price down", () -> rows(rv, R.id.tv_price).get(0).equals("¥39.9"));
        sortBy(rv, tabs, 3, R.id.tv_title, "蓝牙耳机 无线运动 超长续航");
        sortBy(rv, tabs, 0, R.id.tv_title, NUTS);

        // Scrolling to the last item loads the next page: 40 goods, then 45, after which the
        // footer reads 没有更多了.
        for (int n : new int[]{40, 45}) {
            rv.scrollToPosition(rv.getAdapter().getItemCount() - 1);
            waitFor(n + " goods", () -> rv.getAdapter().getItemCount() == 1 + n + 1);
        }
        rv.scrollToPosition(1 + 45);
        waitFor("end", () -> "没有更多了".equals(lastRowText(rv)));
        rv.scrollToPosition(0);
        SwipeRefreshLayout refresh = main.findViewById(R.id.refresh);
        // A refresh goes back to just the first page.
        pull(refresh);
        waitFor("refreshed", () -> rv.getAdapter().getItemCount() == 1 + 20 + 1 && !refresh.isRefreshing());

        // Position 1 is the first goods row, after the leading item.
        click(rv.findViewHolderForAdapterPosition(1).itemView);
        assertEquals(GOODS0, started(main, GoodsDetalActivity.class).getLongExtra("goodsId", 0));
        // While logged out, the share icon opens LoginActivity. After login, the MainActivity it
        // starts goes on to the share screen for the same goods.
        View share = rv.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.iv_share);
        click(share);
        LoginActivity login = next(main, LoginActivity.class);
        ((TextView) login.findViewById(R.id.et_mobile)).setText("13800000000");
        click(login.findViewById(R.id.tv_get_code));
        waitFor("sms", () -> server.lastSmsCode("13800000000") != null);
        ((TextView) login.findViewById(R.id.et_code)).setText(server.lastSmsCode("13800000000"));
        click(login.findViewById(R.id.iv_login));
        // Peeks without consuming, so next() can still take the intent.
        waitFor("login", () -> shadowOf(login).peekNextStartedActivity() != null);
        MainActivity back = next(login, MainActivity.class);
        assertEquals(GOODS0, started(back, GoodsShareActivity.class).getLongExtra("goodsId", 0));
        // The first MainActivity's share view, now logged in, opens the share screen directly.
        click(share);
        assertEquals(GOODS0, started(main, GoodsShareActivity.class).getLongExtra("goodsId", 0));
    }

    @Test
    public void searchAndHistory() {
        SearchActivity search = start(SearchActivity.class);
        assertTrue(rows(search.findViewById(R.id.rv_search_history), R.id.tv_name).isEmpty());
        RecyclerView goods = search.findViewById(R.id.rv_content);
        // The empty word comes first; every title contains it, so any result meets the wait. Each
        // later word waits until the first title contains it.
        for (String word : new String[]{"", "耳机", "毛巾", "纸巾", "面膜", "袜", "帽", "纸"}) {
            ((TextView) search.findViewById(R.id.et_search)).setText(word);
            click(search.findViewById(R.id.tv_search));
            waitFor(word, () -> !rows(goods, R.id.tv_title).isEmpty() && rows(goods, R.id.tv_title).get(0).contains(word));
        }
        List<String> found = rows(goods, R.id.tv_title);
        assertEquals(3, found.size());
        assertTrue(found.toString(), found.stream().allMatch(t -> t.contains("纸")));

        SearchActivity again = start(SearchActivity.class);
        RecyclerView history = again.findViewById(R.id.rv_search_history);
        // Newest first. The empty word is not stored and the oldest word 耳机 is not listed, which
        // leaves six.
        assertEquals(Arrays.asList("纸", "帽", "袜", "面膜", "纸巾", "毛巾"), rows(history, R.id.tv_name));
        // Position 4 is 纸巾; tapping it searches again and shows its two goods.
        click(history.findViewHolderForAdapterPosition(4).itemView);
        waitFor("纸巾", () -> rows(again.findViewById(R.id.rv_content), R.id.tv_title).size() == 2);
        assertTrue(again.findViewById(R.id.v_goods).isShown());

        SearchActivity third = start(SearchActivity.class);
        // Clearing empties the history and hides the clear view.
        click(third.findViewById(R.id.tv_clear_history));
        assertTrue(rows(third.findViewById(R.id.rv_search_history), R.id.tv_name).isEmpty());
        assertEquals(View.GONE, third.findViewById(R.id.tv_clear_history).getVisibility());
    }

    @Test
    public void goodsDetail() {
        GoodsDetalActivity detail = detail();
        assertEquals("¥39.9", text(detail, R.id.tv_price));
        assertEquals("¥59.9", text(detail, R.id.tv_old_price));
        assertEquals("20.0", text(detail, R.id.tv_coupon));
        // Only the shape of the validity dates is checked: two dotted dates joined by a dash.
        assertTrue(text(detail, R.id.tv_date).matches("有效期：\\d{4}(\\.\\d\\d){2}-\\d{4}(\\.\\d\\d){2}"));
        assertTrue(text(detail, R.id.tv_overplus).matches("剩余优惠券：\\d+/10000"));
        assertEquals(2, ((ViewGroup) detail.findViewById(R.id.v_pic_container)).getChildCount());
        // While logged out the saving shows as ???; after login it reads 5.98.
        assertEquals("自买省 ???", text(detail, R.id.tv_my_buy));
        // Each buy or coupon control asks for login first. It passes this screen's class and the
        // goods id so login can return here.
        for (int button : new int[]{R.id.tv_my_buy, R.id.v_share_buy, R.id.tv_get_quan}) {
            click(detail.findViewById(button));
            Intent login = started(detail, LoginActivity.class);
            assertEquals(GoodsDetalActivity.class.getName(), login.getStringExtra("className"));
            assertEquals(GOODS0, login.getLongExtra("goodsId", 0));
        }

        login("13800000000");
        GoodsDetalActivity again = detail();
        assertEquals("自买省 5.98", text(again, R.id.tv_my_buy));
        click(again.findViewById(R.id.tv_get_quan));
        // Once logged in, the coupon opens Html5Activity on the server's g/ link for GOODS0, with
        // a pid starting 9527_.
        assertTrue(startedUrl(again).startsWith(server.getBaseUrl() + "g/" + GOODS0 + "?pid=9527_"));
        click(again.findViewById(R.id.v_share_buy));
        assertEquals(GOODS0, started(again, GoodsShareActivity.class).getLongExtra("goodsId", 0));
    }

    @Test
    public void goodsShare() throws Exception {
        login("13800000000");
        GoodsShareActivity share = start(GoodsShareActivity.class, new Intent().putExtra("goodsId", GOODS0));
        RecyclerView pictures = share.findViewById(R.id.rv_img);
        // One generated poster plus the two gallery pictures.
        waitFor("poster", () -> pictures.getAdapter().getItemCount() == 1 + 2);
        String shortUrl = server.getBaseUrl() + "g/" + GOODS0 + "?pid=";
        List<?> shown = ((BaseQuickAdapter) pictures.getAdapter()).getData();
        // The poster is a local file path; the gallery entries are URLs, the first ending in
        // _0.png.
        assertTrue(new File((String) shown.get(0)).isFile() && shown.get(1).toString().endsWith("_0.png"));
        assertTrue(qr(share).startsWith(shortUrl));
        // One picture is ticked at first; ticking the second makes two.
        assertEquals("1", text(share, R.id.tv_pic_num));
        idle();
        View second = pictures.findViewHolderForAdapterPosition(1).itemView;
        press(second.findViewById(R.id.cb));
        assertEquals("2", text(share, R.id.tv_pic_num));
        click(second.findViewById(R.id.iv_img));
        assertTrue(started(share, ImgDetailActivity.class).getStringExtra("url").endsWith("_0.png"));

        // The timeline share copies the edited text to the clipboard, starting with the title, the
        // prices and the short link.
        click(share.findViewById(R.id.v_share_timeline));
        CharSequence copied = ((ClipboardManager) share.getSystemService(android.content.Context.CLIPBOARD_SERVICE)).getText();
        assertEquals(text(share, R.id.et_copy), copied.toString());
        assertTrue(copied.toString().startsWith(NUTS + "\n[拼团价] 59.9元\n[券后价] 39.9元\n[下单地址] " + shortUrl));

        click(share.findViewById(R.id.v_share_wx));
        // Both ticked pictures are sent as EXTRA_STREAM, and the loading dialog is closed once the
        // share starts.
        assertEquals(2, waitStarted(share, WX_FRIEND).getParcelableArrayListExtra(Intent.EXTRA_STREAM).size());
        assertFalse(ShadowDialog.getLatestDialog().isShowing()); // the loading
        click(share.findViewById(R.id.v_wx_monent));
        waitStarted(share, "com.tencent.mm.ui.tools.ShareToTimeLineUI");
    }

    @Test
    public void ninePointNineZone() throws Exception {
        PrefectureActivity zone = start(PrefectureActivity.class);
        RecyclerView rv = zone.findViewById(R.id.rv_content);
        // A page of 20 plus the footer.
        waitFor("page 1", () -> rv.getAdapter().getItemCount() == 20 + 1);
        List<String> prices = rows(rv, R.id.tv_price);
        // substring(1) drops the leading currency sign before the price is parsed against 9.9.
        assertTrue(prices.toString(), prices.size() > 2 && prices.stream().allMatch(p -> Double.parseDouble(p.substring(1)) <= 9.9));
        rv.scrollToPosition(20);
        // The second page adds 4; the footer at 24 then reads 没有更多了.
        waitFor("page 2", () -> rv.getAdapter().getItemCount() == 24 + 1);
        rv.scrollToPosition(24);
        waitFor("end", () -> "没有更多了".equals(lastRowText(rv)));
        rv.scrollToPosition(0);
        pull(zone.findViewById(R.id.refresh));
        waitFor("refreshed", () -> rv.getAdapter().getItemCount() == 20 + 1);
    }

    @Test
    public void themeListAndDetail() throws Exception {
        GetThemeListGetTwoActivity list = start(GetThemeListGetTwoActivity.class);
        RecyclerView themes = list.findViewById(R.id.rv_content);
        // Five themes and one more item.
        waitFor("themes", () -> themes.getAdapter().getItemCount() == 5 + 1);
        assertEquals("零食狂欢节", rows(themes, R.id.tv_title).get(0));
        assertEquals("商品数量 10", rows(themes, R.id.tv_goods_num).get(0));
        click(themes.findViewHolderForAdapterPosition(0).itemView);
        ThemeDetailActivity theme = next(list, ThemeDetailActivity.class);
        RecyclerView goods = theme.findViewById(R.id.rv_content);
        waitFor("theme goods", () -> goods.getAdapter().getItemCount() == 10 + 1);
        assertEquals(NUTS, rows(goods, R.id.tv_name).get(0));
        assertEquals("39.9", rows(goods, R.id.tv_price).get(0));
        assertEquals("59.9", rows(goods, R.id.tv_old_price).get(0));

        View first = goods.findViewHolderForAdapterPosition(0).itemView;
        click(first.findViewById(R.id.btn_buy));
        // Buy opens Html5Activity on the server's theme/101 link.
        assertTrue(startedUrl(theme).startsWith(server.getBaseUrl() + "theme/101?pid="));
        click(first.findViewById(R.id.tv_share));
        // The share sheet is a fragment tagged dialog; its vShare poster is decoded after the
        // share.
        Object sheet = theme.getSupportFragmentManager().findFragmentByTag("dialog");
        click(ShadowDialog.getLatestDialog().findViewById(R.id.v_share_wx));
        // One picture is shared, and the sheet is closed.
        assertEquals(1, waitStarted(theme, WX_FRIEND).getParcelableArrayListExtra(Intent.EXTRA_STREAM).size());
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        // The sheet's QR code links to t/101 on the server.
        assertTrue(qr(sheet).startsWith(server.getBaseUrl() + "t/101?pid="));
    }

    private SplashActivity splash() {
        // Clears the recorded dialogs so that waitDialog sees only the one this splash shows.
        ShadowAlertDialog.reset();
        ChonseIpActivity launcher = start(ChonseIpActivity.class);
        // The launcher's buttons sit in the first child of the content view; the third is the one
        // the next line names.
        ViewGroup buttons = (ViewGroup) ((ViewGroup) launcher.findViewById(android.R.id.content)).getChildAt(0);
        click(buttons.getChildAt(2)); // 测试
        return next(launcher, SplashActivity.class);
    }

    private GoodsDetalActivity detail() {
        GoodsDetalActivity detail = start(GoodsDetalActivity.class, new Intent().putExtra("goodsId", GOODS0));
        waitFor("detail", () -> text(detail, R.id.tv_goods_name).equals(NUTS));
        return detail;
    }

    private static AlertDialog waitDialog() {
        waitFor("update dialog", () -> ShadowAlertDialog.getLatestAlertDialog() != null);
        return ShadowAlertDialog.getLatestAlertDialog();
    }

    static Intent waitStarted(Activity from, String type) {
        // Only the head of the started-intent queue is compared. Once it is the wanted class, it
        // is consumed and returned.
        waitFor(type, () -> shadowOf(from).peekNextStartedActivity() != null
                && type.equals(shadowOf(from).peekNextStartedActivity().getComponent().getClassName()));
        return shadowOf(from).getNextStartedActivity();
    }

    private static String startedUrl(Activity from) {
        return started(from, Html5Activity.class).getStringExtra("url");
    }

    /** Texts of the laid-out rows' views of that id, top to bottom. */
    static List<String> rows(RecyclerView rv, int id) {
        // Only laid-out children count, so rows off screen are missing, and items without a
        // TextView of that id are skipped.
        idle();
        List<String> out = new ArrayList<>();
        for (int i = 0; i < rv.getChildCount(); i++) {
            View v = rv.getChildAt(i).findViewById(id);
            if (v instanceof TextView) out.add(((TextView) v).getText().toString());
        }
        return out;
    }

    private static String lastRowText(RecyclerView rv) {
        // Null while the last item is not laid out or is not a plain TextView.
        RecyclerView.ViewHolder h = rv.findViewHolderForAdapterPosition(rv.getAdapter().getItemCount() - 1);
        return h != null && h.itemView instanceof TextView ? ((TextView) h.itemView).getText().toString() : null;
    }

    static void sortBy(RecyclerView rv, TabLayout tabs, int tab, int id, String first) {
        tabs.getTabAt(tab).select();
        // Waits until the first laid-out row shows the expected text.
        waitFor(first, () -> first.equals(rows(rv, id).get(0)));
    }

    /** What a finished pull-down calls: the layout's refresh listener. */
    private static void pull(SwipeRefreshLayout layout) throws Exception {
        Field f = SwipeRefreshLayout.class.getDeclaredField("mListener");
        f.setAccessible(true);
        // Sets the spinner first, as a real pull does, so a test can wait for isRefreshing to turn
        // false. setRefreshing alone never calls the listener.
        layout.setRefreshing(true);
        ((SwipeRefreshLayout.OnRefreshListener) f.get(layout)).onRefresh();
    }

    /** The text of the QR code on the poster view (field vShare) of that screen or sheet. */
    private static String qr(Object holder) throws Exception {
        // getDeclaredField finds only fields declared by the holder's own class, whether an
        // activity or a sheet.
        Field f = holder.getClass().getDeclaredField("vShare");
        f.setAccessible(true);
        ImageView code = ((View) f.get(holder)).findViewById(R.id.iv_qrcode);
        Bitmap bitmap = ((BitmapDrawable) code.getDrawable()).getBitmap();
        int w = bitmap.getWidth(), h = bitmap.getHeight();
        int[] px = new int[w * h];
        // The ARGB pixels become luminance for ZXing's binarizer and reader.
        bitmap.getPixels(px, 0, w, 0, 0, w, h);
        // the code is drawn straight, so read it as a pure barcode (the logo hides its middle)
        Map<DecodeHintType, Object> pure = Collections.singletonMap(DecodeHintType.PURE_BARCODE, Boolean.TRUE);
        // decode throws when no code is found, which fails the test.
        return new QRCodeReader().decode(new BinaryBitmap(new HybridBinarizer(new RGBLuminanceSource(w, h, px))), pure).getText();
    }
}
