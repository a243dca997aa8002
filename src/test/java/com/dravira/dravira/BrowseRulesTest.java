package com.dravira.dravira;

import static com.dravira.dravira.BrowseJobsTest.rows;
import static com.dravira.dravira.BrowseJobsTest.sortBy;
import static java.util.Arrays.asList;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.net.ConnectivityManager;
import android.support.design.widget.TabLayout;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import com.dravira.dravira.activity.SearchActivity;
import com.dravira.dravira.util.http.*;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.*;

/** The rules the browsing jobs rest on: HttpHepler's envelope, and the search's sort codes. */
public class BrowseRulesTest extends AppTestBase {

    /** What HttpHepler hands its handler, in order. */
    static class Calls extends LoadDataHandler {
        final List<String> seen = new ArrayList<>();
        @Override public void onSuccess(String data) { seen.add("success " + data); }
        @Override public void onFailure(String error) { seen.add("failure " + error); }
        @Override public void onFinish() { seen.add("finish"); }
    }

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
        assertEquals(asList("failure 未知的接口", "finish"), answer(api, new MyRequestParams("Nothing"), false));
        assertNull(ShadowToast.getLatestToast());
        assertEquals(asList("failure 暂无上级", "finish"), answer(api, new MyRequestParams("GetUpUsers").put("unionid", "u10001"), true));
        assertEquals("暂无上级", toast());
        assertEquals(asList("finish"), answer("img/g1.png", new MyRequestParams("GetBanner"), true)); // not JSON
        assertEquals(asList("failure 服务器开小差了,稍后再试吧~", "finish"), answer("nothing.aspx", new MyRequestParams("GetBanner"), true));
    }

    @Test
    public void noNetworkFailsBeforeAnyRequest() throws Exception {
        ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
        shadowOf(cm).setActiveNetworkInfo(null);
        assertEquals(asList("failure 请连接网络", "finish"), answer("requestAPI.aspx", new MyRequestParams("SendSMS").put("phone", "13800000000"), true));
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
        waitFor("综合", () -> rows(rv, R.id.tv_title).toString().startsWith("[卫龙辣条"));
        sortBy(rv, tabs, 1, R.id.tv_people_num, "512345人已拼");
        sortBy(rv, tabs, 2, R.id.tv_price, "¥5.9");
        click(search.findViewById(R.id.v_price));
        waitFor("price down", () -> rows(rv, R.id.tv_price).get(0).equals("¥22.9"));
        click(search.findViewById(R.id.v_price));
        waitFor("price up", () -> rows(rv, R.id.tv_price).get(0).equals("¥5.9"));
        sortBy(rv, tabs, 3, R.id.tv_title, "沐浴露 香氛持久留香 1L");
    }
}
