/*
 * Robolectric tests that drive the account screens end to end against a test server. Each test
 * logs in as the seeded user, opens a screen, waits for the asynchronous replies with waitFor, and
 * checks the values shown, the intents started and the server's resulting state. The api helper
 * posts form requests straight to the server, to set up other users or to read back what it
 * stored.
 */
package com.dravira.dravira;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.GradientDrawable;
import android.support.design.widget.TabLayout;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.dravira.dravira.activity.*;
import com.dravira.dravira.adapter.MyMemberAdapter;
import com.dravira.dravira.adapter.OrderDetailAdapter;
import com.dravira.dravira.bean.MyMemberBean;

import org.junit.After;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.Scanner;

import stubserver.StubServer;

/** The account jobs, each as a user runs it, logged in as the seeded user. */
public class AccountJobsTest extends AppTestBase {
    /**
     * Holds an activity controller that a test builds itself, so destroyOwn can pause, stop and
     * destroy it after the test, even when an assertion fails.
     */
    private ActivityController<?> own;

    @After
    public void destroyOwn() {
        if (own != null) {
            // JUnit creates a new instance for each test, so this is null in every test that does
            // not assign it.
            own.pause().stop().destroy();
        }
    }

    /** the 我的 tab shows the saved user and the counts; each entry opens its screen. */
    @Test
    public void mineTab() {
        MainActivity main = next(login("13800000000"), MainActivity.class);
        main.findViewById(R.id.rb_my).performClick();
        idle();
        View mine = main.mineFragment.getView();
        // Waits until the amount and the level image are shown, so the other fields read below are
        // expected to be filled as well.
        waitFor("counts", () -> text(mine, R.id.tv_amount).equals("72.9")
                && ((ImageView) mine.findViewById(R.id.iv_level)).getDrawable() != null);
        assertEquals("你好，张小米", text(mine, R.id.tv_name));
        assertEquals("邀请码：ZXM520", text(mine, R.id.tv_phone));
        assertEquals("51.9", text(mine, R.id.tv_sureAmount));
        assertEquals("58", text(mine, R.id.tv_num));
        assertEquals(View.VISIBLE, mine.findViewById(R.id.tv_num).getVisibility());
        // The four status entries must open the order list with index 0 to 3; the all-orders entry
        // passes no index, so reading it yields the default −1.
        int[] orders = {R.id.v_order0, R.id.v_order1, R.id.v_order2, R.id.v_order3, R.id.v_order};
        for (int i = 0; i < 5; i++) {
            click(mine.findViewById(orders[i]));
            assertEquals(i < 4 ? i : -1, started(main, OrderDetailActivity.class).getIntExtra("index", -1));
        }
        click(mine.findViewById(R.id.btn_tixian));
        // The withdraw screen receives the confirmed sum, 51.9, not the total of 72.9, as its
        // price text.
        assertEquals("51.9", started(main, WithdrawCashActivity.class).getStringExtra("price"));
        int[] ids = {R.id.v_share, R.id.v_promote, R.id.v_commission, R.id.v_nav5, R.id.v_nav4};
        Class<?>[] screens = {ShareActivity.class, PromotionActivity.class, CommissionDetailActivity.class,
                SettingActivity.class, MyMemberActivity.class};
        for (int i = 0; i < ids.length; i++) {
            click(mine.findViewById(ids[i]));
            started(main, screens[i]);
        }
        // Web entries open Html5Activity with the server base URL plus a page; the data-centre and
        // customer pages carry the logged-in user's unionid, u10002.
        String[] pages = {"DataCore.aspx?unionid=u10002", "Customer.aspx?unionid=u10002", "Help.aspx"};
        int[] web = {R.id.v_data_center, R.id.v_nav7, R.id.nav_help};
        for (int i = 0; i < 3; i++) {
            click(mine.findViewById(web[i]));
            assertEquals(server.getBaseUrl() + pages[i], started(main, Html5Activity.class).getStringExtra("url"));
        }
    }

    /** tab and grade box filter the orders; refresh; load-more to the end; search by number. */
    @Test
    public void orders() {
        login("13800000000");
        OrderDetailActivity orders = start(OrderDetailActivity.class);
        RecyclerView rv = (RecyclerView) orders.findViewById(R.id.rv_content);
        OrderDetailAdapter adapter = (OrderDetailAdapter) rv.getAdapter();
        // The first page holds 20 orders; scrolling to its end loads a second page of 2, for 22 in
        // all.
        waitFor("own paid orders", () -> adapter.getData().size() == 20);
        rv.scrollToPosition(20);
        waitFor("page 2", () -> adapter.getData().size() == 22);
        rv.scrollToPosition(22);
        // The footer sits at adapter position 22, one past the last order, and must read 没有更多了
        // once no pages remain.
        waitFor("end footer", () -> {
            layout(rv);
            RecyclerView.ViewHolder footer = rv.findViewHolderForAdapterPosition(22);
            return footer != null && "没有更多了".equals(((TextView) footer.itemView).getText().toString());
        });
        ((TabLayout) orders.findViewById(R.id.tab_sort)).getTabAt(3).select();
        // Tab 3 filters to lost orders; clicking v_cb2 then widens the list from the user's own
        // orders to the team's, taking the count from 2 to 3.
        waitFor("own lost orders", () -> adapter.getData().size() == 2);
        click(orders.findViewById(R.id.v_cb2));
        waitFor("team lost orders", () -> adapter.getData().size() == 3);
        layout(rv);
        assertEquals("已失效", text(rv.getChildAt(0), R.id.tv_OrderStatus));
        // Clearing the list first shows that the refresh reloads the data instead of leaving the
        // old rows in place.
        adapter.getData().clear();
        ((SwipeRefreshLayout.OnRefreshListener) orders).onRefresh();
        waitFor("refreshed", () -> adapter.getData().size() == 3);
        String sn = adapter.getData().get(1).getOrderSN();
        click(orders.findViewById(R.id.iv_right));
        SearchOrderActivity search = next(orders, SearchOrderActivity.class);
        ((TextView) search.findViewById(R.id.et_search)).setText(sn);
        // Clicks the sibling after the search field, which acts as the search button.
        click(((ViewGroup) search.findViewById(R.id.et_search).getParent()).getChildAt(1));
        RecyclerView found = (RecyclerView) search.findViewById(R.id.rv_content);
        // For one order number, two items are expected, and the first row must show that number.
        waitFor("found", () -> found.getAdapter().getItemCount() == 2);
        layout(found);
        assertEquals(sn, text(found.getChildAt(0), R.id.tv_OrderSN));
    }

    /** 全部 fills the available sum, submit sends it in fen, toasts and closes. */
    @Test
    public void withdraw() {
        login("13800000000");
        // The price extra is the available sum, which 全部 copies into the amount field.
        WithdrawCashActivity w = start(WithdrawCashActivity.class, new Intent().putExtra("price", "51.9"));
        assertEquals("提现到微信  张小米", text(w, R.id.tv_wx_name));
        click(w.findViewById(R.id.tv_all));
        assertEquals("51.9", text(w, R.id.et_price));
        assertTrue(w.findViewById(R.id.tv_submit).isEnabled());
        ((TextView) w.findViewById(R.id.et_price)).setText("12.5");
        click(w.findViewById(R.id.tv_submit));
        waitFor("closed", w::isFinishing);
        assertEquals("申请提现成功", toast());
        // The confirmed balance of 51.9 minus the 12.5 withdrawn leaves 39.4, which the server
        // stores in fen as 3940.
        assertEquals("3940", api(server, "GetUsersAccount", "unionid", "u10002").getString("SureAmount"));
    }

    /** header sums, withdrawal rows, 提现 with the confirmed sum, the new withdrawal on return. */
    @Test
    public void commission() {
        login("13800000000");
        // Built through own rather than start, so the test can stop it while the withdraw screen
        // runs and resume it afterwards to check that the list reloads on return.
        own = Robolectric.buildActivity(CommissionDetailActivity.class).setup();
        Activity c = own.get();
        RecyclerView rv = (RecyclerView) c.findViewById(R.id.rv_content);
        // Rows are read from child 1 because child 0 is not a withdrawal row; the item count of 6
        // covers more than the four rows checked.
        waitFor("rows", () -> rv.getAdapter().getItemCount() == 6 && text(c, R.id.tv_sureAmount).equals("51.9"));
        assertEquals("72.9", text(c, R.id.tv_alreadyAmount));
        layout(rv);
        String[] states = {"待打款", "已打款", "打款失败", "已打款"}, sums = {"+5", "+6", "+8", "+10"};
        // Each state must show in its own text colour; the two 已打款 rows share one colour.
        int[] colours = {0xFF0084FF, 0xFF08B921, 0xFF666666, 0xFF08B921};
        for (int i = 0; i < 4; i++) {
            View row = rv.getChildAt(i + 1);
            assertEquals(states[i], text(row, R.id.tv_state));
            assertEquals(colours[i], ((TextView) row.findViewById(R.id.tv_state)).getCurrentTextColor());
            assertEquals(sums[i], text(row, R.id.tv_price));
        }
        // The first row's time must fall on the date two days plus 5000 seconds before now, in the
        // device's zone; only the date and its trailing space are compared.
        long twoDaysAgo = System.currentTimeMillis() - (2 * 86400 + 5000) * 1000L;
        String day = new SimpleDateFormat("yyyy-MM-dd ", Locale.CHINA).format(new Date(twoDaysAgo));
        assertTrue(text(rv.getChildAt(1), R.id.tv_time).startsWith(day));
        click(c.findViewById(R.id.tv_get_cash));
        // Pausing and stopping the commission screen matches what happens when another activity
        // covers it.
        own.pause().stop();
        WithdrawCashActivity w = next(c, WithdrawCashActivity.class);
        assertEquals("51.9", text(w, R.id.tv_price));
        ((TextView) w.findViewById(R.id.et_price)).setText("12.5");
        click(w.findViewById(R.id.tv_submit));
        waitFor("closed", w::isFinishing);
        own.restart().resume();
        // After the 12.5 withdrawal, the confirmed sum falls from 51.9 to 39.4, and a new 待打款 row
        // of +12.5 appears at the top, taking the count to 7.
        waitFor("new row", () -> rv.getAdapter().getItemCount() == 7 && text(c, R.id.tv_sureAmount).equals("39.4"));
        layout(rv);
        assertEquals("+12.5", text(rv.getChildAt(1), R.id.tv_price));
        assertEquals("待打款", text(rv.getChildAt(1), R.id.tv_state));
    }

    /** three posters, the side ones scaled, the QR on them; share picture and share link. */
    @Test
    public void shareApp() {
        login("13800000000");
        ShareActivity share = start(ShareActivity.class);
        // The QR bitmap is kept in a static field of ShareActivity and is non-null once it has
        // been generated.
        waitFor("qr", () -> ShareActivity.bitmap != null);
        RecyclerView picker = (RecyclerView) share.findViewById(R.id.item_picker);
        assertEquals(3, picker.getAdapter().getItemCount());
        layout(picker);
        View first = picker.findViewHolderForAdapterPosition(0).itemView;
        // The centred first poster keeps scale 1, while the poster next to it is shrunk to 0.9.
        assertEquals(1f, first.getScaleX(), 0.001f);
        assertEquals(0.9f, picker.findViewHolderForAdapterPosition(1).itemView.getScaleX(), 0.001f);
        ImageView qr = (ImageView) first.findViewById(R.id.iv_qrcode);
        assertEquals(ShareActivity.bitmap, ((BitmapDrawable) qr.getDrawable()).getBitmap());
        click(share.findViewById(R.id.tv_share_pic));
        // Sharing the picture starts WeChat's friend screen with one image; Robolectric records
        // the intent without launching anything.
        Intent wx = shadowOf(share).getNextStartedActivity();
        assertEquals("com.tencent.mm.ui.tools.ShareImgUI", wx.getComponent().getClassName());
        assertEquals(1, wx.getParcelableArrayListExtra(Intent.EXTRA_STREAM).size());
        click(share.findViewById(R.id.tv_share_url));
        assertEquals("未安装微信", toast());
    }

    /** with both tasks done (three new users entered ZXM520), submit upgrades. */
    @Test
    public void promotion() {
        login("13800000000");
        // Registers three new phone numbers through SMS login and has each one enter the
        // invitation code, so the invited-user task is complete.
        for (int i = 1; i <= 3; i++) {
            String phone = "1590000000" + i;
            api(server, "SendSMS", "phone", phone);
            // lastSmsCode supplies the code the server sent to that phone, so the login can go
            // through without a real message.
            String uid = api(server, "SMSLogin", "phone", phone, "vcode", server.lastSmsCode(phone)).getString("Unionid");
            api(server, "SetInvitation", "unionid", uid, "acode", "ZXM520");
        }
        PromotionActivity p = start(PromotionActivity.class);
        waitFor("tasks", () -> text(p, R.id.tv_rule).startsWith("晋升白银需要")
                && ((ImageView) p.findViewById(R.id.iv_level)).getDrawable() != null);
        // Both tasks show progress at or above their targets, 25 of 25 users and 8 of 5 orders, so
        // each is marked 已完成.
        assertEquals("邀请新用户（25/25)", text(p, R.id.tv_ustatus));
        assertEquals("完成自购订单笔数（8/5)", text(p, R.id.tv_ostatus));
        for (int id : new int[]{R.id.tv_ustatus1, R.id.tv_ostatus1}) {
            assertEquals("已完成", text(p, id));
            assertEquals(0xFF31D344, ((GradientDrawable) p.findViewById(id).getBackground()).getColor().getDefaultColor());
        }
        click(p.findViewById(R.id.tv_submit));
        waitFor("upgraded", p::isFinishing);
        assertEquals("升级成功", toast());
        assertEquals("SILVER", api(server, "GetUserUpgradeCount", "unionid", "u10002").getString("IdentityType"));
    }

    /** superior, own card, members, name search, drill-down, back up, team counts by level. */
    @Test
    public void members() {
        login("13800000000");
        MyMemberActivity m = start(MyMemberActivity.class);
        RecyclerView rv = (RecyclerView) m.findViewById(R.id.rv_content);
        MyMemberAdapter adapter = (MyMemberAdapter) rv.getAdapter();
        // Waits for the first page of 20 members and a team count of 31; the count of direct
        // members is 22.
        waitFor("members", () -> adapter.getData().size() == 20 && text(m, R.id.tv_tcount).equals("31"));
        assertEquals("22", text(m, R.id.tv_dcount));
        assertEquals("李店长 13900000001", text(m, R.id.tv_wx_name) + " " + text(m, R.id.tv_phone));
        assertEquals("张小米 团队人数 31人 第2楼", text(m, R.id.tv_my_name) + " " + text(m, R.id.tv_bottom_num) + " " + text(m, R.id.tv_floor));
        // Scrolling to the last item loads page 2, which brings the direct members to 22.
        rv.scrollToPosition(adapter.getItemCount() - 1);
        waitFor("page 2", () -> adapter.getData().size() == 22);
        rv.scrollToPosition(0);
        layout(rv);
        ((TextView) m.findViewById(R.id.et_search)).setText("小");
        click(m.findViewById(R.id.v_search));
        // Searching for 小 narrows the list to 7 members, and every nickname must contain it.
        waitFor("search", () -> adapter.getData().size() == 7);
        for (MyMemberBean.UsersAgent u : adapter.getData()) {
            assertTrue(u.getWXNikeName().contains("小"));
        }
        layout(rv);
        assertEquals("小鱼儿", text(rv.getChildAt(1), R.id.tv_name));
        // Clicking a member drills into that member's team: the card switches to them, and the
        // superior row shows the logged-in user.
        click(rv.getChildAt(1));
        waitFor("drill down", () -> text(m, R.id.tv_my_name).equals("小鱼儿") && adapter.getData().size() == 3);
        assertEquals("张小米", text(m, R.id.tv_wx_name));
        // Each click on v_red_border goes up one level: first back to the logged-in user, then to
        // that user's superior, where v_up is hidden.
        click(m.findViewById(R.id.v_red_border));
        waitFor("back up", () -> text(m, R.id.tv_my_name).equals("张小米"));
        click(m.findViewById(R.id.v_red_border));
        waitFor("superior's team", () -> text(m, R.id.tv_my_name).equals("李店长") && adapter.getData().size() == 3);
        assertEquals(View.GONE, m.findViewById(R.id.v_up).getVisibility());
        click(m.findViewById(R.id.v_tcount));
        // The counts per level are 4 for tv_gold, 1 each for tv_plat and tv_diamond, and 0 for
        // tv_general.
        TeamCountIdentityActivity t = next(m, TeamCountIdentityActivity.class);
        waitFor("levels", () -> text(t, R.id.tv_gold).equals("4人"));
        assertEquals("1人 1人 0人", text(t, R.id.tv_plat) + " " + text(t, R.id.tv_diamond) + " " + text(t, R.id.tv_general));
    }

    /** Asks the stand-in server directly (other users, or what it keeps). */
    static JSONObject api(StubServer server, String method, String... kv) {
        try {
            // kv must hold alternating keys and values, and only the values are URL-encoded; an
            // odd length throws ArrayIndexOutOfBoundsException on kv[i + 1].
            StringBuilder body = new StringBuilder("method=" + method);
            for (int i = 0; i < kv.length; i += 2) {
                body.append('&').append(kv[i]).append('=').append(URLEncoder.encode(kv[i + 1], "UTF-8"));
            }
            // Every method goes to the same requestAPI.aspx endpoint and is selected by the method
            // field, matching how MyRequestParams builds the app's requests.
            HttpURLConnection http = (HttpURLConnection) new URL(server.getBaseUrl() + "requestAPI.aspx").openConnection();
            // setDoOutput turns the request into a POST that carries the body.
            http.setDoOutput(true);
            http.getOutputStream().write(body.toString().getBytes("UTF-8"));
            try (Scanner in = new Scanner(http.getInputStream(), "UTF-8")) {
                // The \A delimiter makes Scanner read the whole reply as one token; only its data
                // object is returned.
                return JSON.parseObject(in.useDelimiter("\\A").next()).getJSONObject("data");
            }
        } catch (java.io.IOException e) {
            // I/O failures become an AssertionError, so tests fail without having to declare
            // checked exceptions.
            throw new AssertionError(e);
        }
    }
}
