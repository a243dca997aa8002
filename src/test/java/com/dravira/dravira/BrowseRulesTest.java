/*
 * Drives HttpHepler and the browsing screens against the test server from AppTestBase, checking
 * what reaches a LoadDataHandler and what the user sees. The answer helper posts one request and
 * blocks until onFinish is recorded, so each envelope case can be asserted as an ordered list of
 * callbacks. The other tests start screens, click views and wait on dialogs, toasts and started
 * activities, reusing rows and sortBy from BrowseJobsTest. Some tests point the app at other
 * addresses or stop the server partway through, so the order of their steps matters.
 */
package com.dravira.dravira;

import static com.dravira.dravira.BrowseJobsTest.rows;
import static com.dravira.dravira.BrowseJobsTest.sortBy;
import static java.util.Arrays.asList;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.support.design.widget.TabLayout;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import com.dravira.dravira.activity.*;
import com.dravira.dravira.util.http.*;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import com.sun.net.httpserver.HttpServer;

import java.util.*;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.atomic.AtomicInteger;

/** The rules the browsing jobs rest on: HttpHepler's envelope and loading, paging, failures, and the search's sort codes. */
public class BrowseRulesTest extends AppTestBase {

    /** What HttpHepler hands its handler, in order. */
    static class Calls extends LoadDataHandler {
        /**
         * Entries are added in callback order, so a list ending in finish shows onFinish came
         * after the success or failure call.
         */
        final List<String> seen = new ArrayList<>();
        @Override public void onSuccess(String data) { seen.add("success " + data); }
        @Override public void onFailure(String error) { seen.add("failure " + error); }
        @Override public void onFinish() { seen.add("finish"); }
    }

    /**
     * Posts to the shared server with the given showError and the fourth flag always false, then
     * waits until finish is recorded; the path doubles as the waitFor label.
     */
    private List<String> answer(String path, MyRequestParams params, boolean showError) {
        Calls calls = new Calls();
        HttpHepler.getInstance().post(RuntimeEnvironment.getApplication(), server.getBaseUrl() + path, params.get(), calls, false, showError);
        waitFor(path, () -> calls.seen.contains("finish"));
        return calls.seen;
    }

    @Test
    public void envelopeBranches() {
        String api = "requestAPI.aspx";
        assertEquals(asList("success {\"url\":\"" + server.getBaseUrl() + "invite?code=ZXM520\"}", "finish"),
                answer(api, new MyRequestParams("SharePosterUrl").put("unionid", "u10002"), true));
        // With showError false the message still reaches onFailure but no toast is shown; the same
        // kind of failure at the next call, with showError true, is toasted.
        assertEquals(asList("failure 未知的接口", "finish"), answer(api, new MyRequestParams("Nothing"), false));
        assertNull(ShadowToast.getLatestToast());
        assertEquals(asList("failure 暂无上级", "finish"), answer(api, new MyRequestParams("GetUpUsers").put("unionid", "u10001"), true));
        assertEquals("暂无上级", toast());
        assertEquals(asList("failure 数据解析失败", "finish"), answer("img/g1.png", new MyRequestParams("GetBanner"), true)); // not JSON
        // A path the server doesn't serve ends in the generic server message, not the parse
        // failure of the previous case.
        assertEquals(asList("failure 服务器开小差了,稍后再试吧~", "finish"), answer("nothing.aspx", new MyRequestParams("GetBanner"), true));
    }

    /** 获取验证码 and 登录 both under way: both loading dialogs are gone once both have answered. */
    @Test
    public void overlappingLoadingsBothClose() throws Exception {
        LoginActivity login = start(LoginActivity.class);
        CountDownLatch go = new CountDownLatch(1);
        AtomicInteger arrived = new AtomicInteger();
        // The test relies on held keeping each answer back until go is counted down and counting
        // arrivals in arrived, so both loading dialogs are showing at the same time.
        HttpServer held = held("{\"status\":\"error\",\"msg\":\"验证码错误\"}", go, arrived);
        ((TextView) login.findViewById(R.id.et_mobile)).setText("13800000000");
        click(login.findViewById(R.id.tv_get_code));
        click(login.findViewById(R.id.iv_login));
        waitFor("both asked", () -> arrived.get() == 2);
        assertEquals(2, ShadowDialog.getShownDialogs().size());
        // Releasing go lets both answers through; waitRequests lets both callbacks run before the
        // server is stopped and every shown dialog is checked closed.
        go.countDown();
        waitRequests();
        held.stop(0);
        assertEquals("验证码错误", toast());
        for (Dialog dialog : ShadowDialog.getShownDialogs()) {
            assertFalse(dialog.isShowing());
        }
    }

    /** A failed load-more's retry asks for the same page: the zone's 24 goods, a search's 40 of 45. */
    @Test
    public void failedLoadMoreRetriesTheSamePage() {
        // Each call passes 20 and the item count the list is expected to reach: 24 for the zone,
        // and 40 for the search and main lists.
        retried(start(PrefectureActivity.class).findViewById(R.id.rv_content), 20, 24);
        SearchActivity search = start(SearchActivity.class);
        click(search.findViewById(R.id.tv_search));
        retried(search.findViewById(R.id.rv_content), 20, 40);
        retried(start(MainActivity.class).findViewById(R.id.rv_content), 20, 40);
    }

    /** Without an answer: 领券 and 自买省 wait for the detail, the share screen's loading closes and
     * 分享 does nothing; a poster or shared picture that fails to download closes the loading too. */
    @Test
    public void detailAndPicturesUnanswered() throws Exception {
        started(login("13800000000"), MainActivity.class);
        Intent goods = new Intent().putExtra("goodsId", BrowseJobsTest.GOODS0);
        GoodsShareActivity share = start(GoodsShareActivity.class, goods);
        RecyclerView pictures = share.findViewById(R.id.rv_img);
        // One poster plus two pictures: waiting for three items means the poster exists before a
        // picture's checkbox is pressed.
        waitFor("poster", () -> pictures.getAdapter().getItemCount() == 1 + 2);
        press(pictures.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.cb));

        // From here requests go under down/, so the detail and second share screen get no usable
        // answer, while the share screen opened above keeps its loaded pictures.
        pointAt(server.getBaseUrl() + "down/");
        GoodsDetalActivity detail = start(GoodsDetalActivity.class, goods);
        waitRequests();
        click(detail.findViewById(R.id.tv_get_quan));
        click(detail.findViewById(R.id.tv_my_buy));
        // Neither 领券 nor 自买省 starts a screen while the detail is unanswered.
        assertNull(shadowOf(detail).getNextStartedActivity());
        GoodsShareActivity empty = start(GoodsShareActivity.class, goods);
        waitRequests();
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        click(empty.findViewById(R.id.v_share_wx));
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        // A latch already at zero lets the answer out at once; its thumbnail address on port 1
        // can't be downloaded, so the poster gives up and its loading must still close.
        HttpServer noPicture = held("{\"status\":\"success\",\"data\":{\"goods_promotion_url\":{\"short_url\":\"x\","
                + "\"goods_detail\":{\"goods_thumbnail_url\":\"http://localhost:1/none.png\"}}}}", new CountDownLatch(0), new AtomicInteger());
        start(GoodsShareActivity.class, goods);
        waitFor("poster given up", () -> !ShadowDialog.getLatestDialog().isShowing());
        noPicture.stop(0);

        // With the server stopped, sharing the first screen's checked picture fails to download;
        // the loading must close and no share screen starts.
        server.stop();
        click(share.findViewById(R.id.v_share_wx));
        waitFor("loading closed", () -> !ShadowDialog.getLatestDialog().isShowing());
        assertNull(shadowOf(share).getNextStartedActivity());
    }

    @Test
    public void noNetworkFailsBeforeAnyRequest() throws Exception {
        ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
        // Clearing the active network makes HttpHepler fail with 请连接网络 before any request is sent.
        shadowOf(cm).setActiveNetworkInfo(null);
        assertEquals(asList("failure 请连接网络", "finish"), answer("requestAPI.aspx", new MyRequestParams("SendSMS").put("phone", "13800000000"), true));
        // The pause gives a request that did go out time to reach the server before checking that
        // no SMS code was stored.
        Thread.sleep(300);
        assertNull(server.lastSmsCode("13800000000")); // nothing was sent
    }

    @Test
    public void searchSortTabsAndPriceToggle() {
        SearchActivity search = start(SearchActivity.class);
        ((TextView) search.findViewById(R.id.et_search)).setText("1");
        click(search.findViewById(R.id.tv_search));
        RecyclerView rv = search.findViewById(R.id.rv_content);
        TabLayout tabs = search.findViewById(R.id.tab_sort);
        // 综合 is the default order, with 卫龙辣条 first.
        waitFor("综合", () -> rows(rv, R.id.tv_title).toString().startsWith("[卫龙辣条"));
        sortBy(rv, tabs, 1, R.id.tv_people_num, "512345人已拼");
        sortBy(rv, tabs, 2, R.id.tv_price, "¥5.9");
        // The price view flips the price order on each tap: first descending, with ¥22.9 at the
        // top, then ascending again, with ¥5.9.
        click(search.findViewById(R.id.v_price));
        waitFor("price down", () -> rows(rv, R.id.tv_price).get(0).equals("¥22.9"));
        click(search.findViewById(R.id.v_price));
        waitFor("price up", () -> rows(rv, R.id.tv_price).get(0).equals("¥5.9"));
        sortBy(rv, tabs, 3, R.id.tv_title, "沐浴露 香氛持久留香 1L");
    }
}
