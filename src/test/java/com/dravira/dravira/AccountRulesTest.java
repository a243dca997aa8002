/*
 * Drives the account screens against the per-test StubServer that AppTestBase starts. Each test
 * logs in through the UI, opens a screen with start() or next(), acts on it with clicks and typed
 * text, and uses waitFor() to idle the main looper until the server's answer shows. Results are
 * checked on the screen, in toasts, and against the server's own state read back with
 * AccountJobsTest.api. That last check proves a refused action changed nothing. shows() and yuan()
 * turn adapter data and fen amounts into the forms the order list displays.
 */
package com.dravira.dravira;

import static com.dravira.dravira.AccountJobsTest.api;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.content.Intent;
import android.support.design.widget.TabLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.dravira.dravira.activity.*;
import com.dravira.dravira.adapter.OrderDetailAdapter;
import com.dravira.dravira.bean.OrderDetailBean;

import com.sun.net.httpserver.HttpServer;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

import java.math.BigDecimal;
import java.util.List;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.atomic.AtomicInteger;

/** The rules the account jobs rest on: amount texts, filters, paging, withdraw enablement, refusals, late answers. */
public class AccountRulesTest extends AppTestBase {

    /** A user with nothing yet: sums 0, no order badge, 全部 fills nothing, submit needs text. */
    @Test
    public void emptyAccount() {
        // The UI login leaves LoginActivity having started MainActivity. The session is then
        // switched to a fresh phone by calling SMSLogin directly and writing its Unionid into
        // login_info, so the screens open for a user with no history.
        LoginActivity login = login("13800000000");
        api(server, "SendSMS", "phone", "15900000009");
        String uid = api(server, "SMSLogin", "phone", "15900000009", "vcode", server.lastSmsCode("15900000009")).getString("Unionid");
        login.getSharedPreferences("login_info", Context.MODE_PRIVATE).edit().putString("Unionid", uid).commit();
        MainActivity main = next(login, MainActivity.class);
        main.findViewById(R.id.rb_my).performClick();
        idle();
        View mine = main.mineFragment.getView();
        // The badge reading 0 proves the counts answered; the next line shows that a zero badge is
        // hidden.
        waitFor("counts", () -> AccountJobsTest.text(mine, R.id.tv_num).equals("0"));
        assertEquals(View.GONE, mine.findViewById(R.id.tv_num).getVisibility());
        assertEquals("0 0", AccountJobsTest.text(mine, R.id.tv_amount) + " " + AccountJobsTest.text(mine, R.id.tv_sureAmount));
        click(mine.findViewById(R.id.btn_tixian));
        WithdrawCashActivity w = next(main, WithdrawCashActivity.class);
        click(w.findViewById(R.id.tv_all));
        // With a zero balance, the fill-all view leaves the amount empty instead of writing 0.
        assertEquals("", text(w, R.id.et_price));
        View submit = w.findViewById(R.id.tv_submit);
        assertFalse(submit.isEnabled());
        TextView price = (TextView) w.findViewById(R.id.et_price);
        price.setText("1");
        assertTrue(submit.isEnabled());
        // Text made only of whitespace counts as empty, so submit is disabled again.
        price.setText(" ");
        assertFalse(submit.isEnabled());
    }

    /** A lone point, or more than the confirmed sum: refused, the screen stays, nothing is taken. */
    @Test
    public void withdrawRefused() {
        login("13800000000");
        // The withdrawable sum, 51.9, comes in as the price extra.
        WithdrawCashActivity w = start(WithdrawCashActivity.class, new Intent().putExtra("price", "51.9"));
        ((TextView) w.findViewById(R.id.et_price)).setText(".");
        click(w.findViewById(R.id.tv_submit));
        // The toast is read at once, without waitFor, so a lone point is refused on the device
        // before any request is sent.
        assertEquals("请输入正确的提现金额", toast());
        ((TextView) w.findViewById(R.id.et_price)).setText("51.91");
        // 51.91 is one fen over 51.9, so the server's refusal is awaited and the screen must stay
        // open.
        click(w.findViewById(R.id.tv_submit));
        waitFor("refusal", () -> "可提现金额不足".equals(toast()));
        assertFalse(w.isFinishing());
        // Read back from the server, SureAmount is still 5190, so nothing was taken.
        assertEquals("5190", api(server, "GetUsersAccount", "unionid", "u10002").getString("SureAmount"));
    }

    /** 我的's counts answering after the screen is gone are dropped. */
    @Test
    public void countsAfterTheScreenIsGone() throws Exception {
        LoginActivity login = login("13800000000");
        // The activity is built directly rather than through start(), so stopAll does not tear
        // down a screen the test destroys itself.
        ActivityController<MainActivity> main = Robolectric.buildActivity(MainActivity.class, started(login, MainActivity.class)).setup();
        // Lets the first screen's requests finish, so that only the counts request reaches the
        // held server.
        waitRequests();
        CountDownLatch go = new CountDownLatch(1);
        AtomicInteger arrived = new AtomicInteger();
        HttpServer held = held("{\"status\":\"success\",\"data\":{}}", go, arrived);
        main.get().findViewById(R.id.rb_my).performClick();
        waitFor("counts asked", () -> arrived.get() > 0);
        // The screen is destroyed while its request is held. Releasing go then makes the answer
        // late, and waitRequests delivers it on the main looper; the test passes if nothing
        // throws.
        main.pause().stop().destroy();
        go.countDown();
        waitRequests();
        held.stop(0);
    }

    /** A failed load-more's retry asks for the same page: orders, all orders searched, members. */
    @Test
    public void failedLoadMoreRetriesTheSamePage() {
        login("13800000000");
        // Orders: a first page of 20, and the retried second page brings the list to 22.
        RecyclerView orders = start(OrderDetailActivity.class).findViewById(R.id.rv_content);
        retried(orders, 20, 22);
        SearchOrderActivity search = start(SearchOrderActivity.class);
        // Taps the second child of the search field's parent while the field is empty, so all
        // orders are searched; the pages hold 20, then 40.
        click(((ViewGroup) search.findViewById(R.id.et_search).getParent()).getChildAt(1));
        retried(search.findViewById(R.id.rv_content), 20, 40);
        retried(start(MyMemberActivity.class).findViewById(R.id.rv_content), 20, 22);
    }

    /** Each status tab with each grade box lists only its orders, labelled and priced in yuan. */
    @Test
    public void orderFilters() {
        login("13800000000");
        OrderDetailActivity orders = start(OrderDetailActivity.class);
        RecyclerView rv = (RecyclerView) orders.findViewById(R.id.rv_content);
        OrderDetailAdapter adapter = (OrderDetailAdapter) rv.getAdapter();
        // Expected counts by [grade][status - 1]. For example, grade 1 on the third tab (status 3)
        // must list 10 orders.
        int[][] counts = {{20, 3, 8, 2}, {6, 4, 10, 3}};
        String[] labels = {"已付款", "已收货", "已确认", "已失效"};
        int[] colours = {0xFFFF1717, 0xFF0CBD31, 0xFFFF4E10, 0xFF999999};
        for (int grade = 0; grade < 2; grade++) {
            click(orders.findViewById(grade == 0 ? R.id.v_cb1 : R.id.v_cb2));
            // was is the status index shown before a tab is picked in this grade. The first grade
            // starts on status 1. The second still has the first grade's last tab selected, status
            // 4, so it expects counts[1][3] = 3.
            int team = grade, was = grade == 0 ? 0 : 3;
            waitFor("grade " + grade, () -> shows(adapter, team, was + 1, counts[team][was]));
            for (int tab = 0; tab < 4; tab++) {
                ((TabLayout) orders.findViewById(R.id.tab_sort)).getTabAt(tab).select();
                int status = tab + 1;
                waitFor("orders " + grade + "/" + status, () -> shows(adapter, team, status, counts[team][status - 1]));
                for (OrderDetailBean o : adapter.getData()) {
                    assertEquals(status, o.getOrderStatus());
                    // Rows of the first grade box carry WhatFloor 1; rows of the second never do.
                    assertEquals(grade == 0, "1".equals(o.getWhatFloor()));
                }
                // Lays the list out so row 0 exists as a view, then compares its label, colour and
                // yuan amounts with the first bean.
                layout(rv);
                View row = rv.getChildAt(0);
                OrderDetailBean o = adapter.getData().get(0);
                assertEquals(labels[tab], text(row, R.id.tv_OrderStatus));
                // The colours are opaque ARGB ints, one per tab, in the same order as labels.
                assertEquals(colours[tab], ((TextView) row.findViewById(R.id.tv_OrderStatus)).getCurrentTextColor());
                assertEquals("￥" + yuan(o.getOrderAmount()), text(row, R.id.tv_OrderAmount));
                assertEquals("预估收入￥" + yuan(o.getEstimate()), text(row, R.id.tv_Estimate));
            }
        }
    }

    /** A last page that is full: the next one comes back empty, the list keeps its rows and ends. */
    @Test
    public void pagingEndsOnEmptyPage() {
        login("13800000000");
        // Sixteen withdrawal calls add rows on the server before the screen opens; with the rows
        // already there they make the 22 items awaited below.
        for (int i = 0; i < 16; i++) {
            api(server, "UserWithdrawals", "unionid", "u10002", "totalamount", "100.0");
        }
        CommissionDetailActivity c = start(CommissionDetailActivity.class);
        RecyclerView rv = (RecyclerView) c.findViewById(R.id.rv_content);
        waitFor("rows", () -> rv.getAdapter().getItemCount() == 22);
        // Position 21 is the last item, the footer. It must come to read 没有更多了 while the count
        // stays 22, so the empty page added and removed nothing.
        rv.scrollToPosition(21);
        waitFor("end", () -> {
            layout(rv);
            View footer = rv.getLayoutManager().findViewByPosition(21);
            return footer != null && "没有更多了".equals(((TextView) footer).getText().toString());
        });
        assertEquals(22, rv.getAdapter().getItemCount());
    }

    /** Tasks not done: the undone one stays 未完成, and submit shows the server's message. */
    @Test
    public void upgradeRefused() {
        login("13800000000");
        PromotionActivity p = start(PromotionActivity.class);
        // Waits for the task answer to fill the rule text before the other task labels are read.
        waitFor("tasks", () -> text(p, R.id.tv_rule).contains("还差邀请3人"));
        assertEquals("邀请新用户（22/25)", text(p, R.id.tv_ustatus));
        assertEquals("未完成 已完成", text(p, R.id.tv_ustatus1) + " " + text(p, R.id.tv_ostatus1));
        click(p.findViewById(R.id.tv_submit));
        waitFor("refusal", () -> "晋升任务未完成".equals(toast()));
        assertFalse(p.isFinishing());
        // IdentityType read back from the server is still COPPER, so the refused upgrade changed
        // nothing.
        assertEquals("COPPER", api(server, "GetUserUpgradeCount", "unionid", "u10002").getString("IdentityType"));
    }

    /**
     * True when the adapter holds exactly count rows and row 0 has the expected status and grade,
     * where grade 0 means WhatFloor 1. Only row 0 is checked here; the caller's loop checks the
     * rest.
     */
    private static boolean shows(OrderDetailAdapter adapter, int grade, int status, int count) {
        List<OrderDetailBean> l = adapter.getData();
        return l.size() == count && l.get(0).getOrderStatus() == status && "1".equals(l.get(0).getWhatFloor()) == (grade == 0);
    }

    /**
     * Formats fen as yuan with no trailing zeros: 3990 gives 39.90, then 39.9. 2000 gives 20.00,
     * then 20, and toPlainString keeps that from printing as 2E+1.
     */
    private static String yuan(int fen) {
        return BigDecimal.valueOf(fen, 2).stripTrailingZeros().toPlainString();
    }
}
