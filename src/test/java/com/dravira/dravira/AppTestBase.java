/*
 * Shared harness for the screen tests. Before each test it starts a StubServer on a free port and
 * rewrites every UrlConfigs address to it. It also gives the app's HTTP client a context per
 * thread and clears FileProvider's cached roots. Tests open activities through start() and next(),
 * which record their controllers. stopAll then waits out requests under way, tears each screen
 * down, and stops the server. loopj answers arrive through the main looper, so every check goes
 * through idle() or waitFor(), which run posted work and poll for up to 30 seconds.
 */
package com.dravira.dravira;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.content.FileProvider;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.dravira.dravira.activity.LoginActivity;
import com.dravira.dravira.cmmon.UrlConfigs;
import com.dravira.dravira.util.SpUtil;
import com.dravira.dravira.util.http.HttpHepler;
import com.loopj.android.http.AsyncHttpClient;

import cz.msebera.android.httpclient.protocol.BasicHttpContext;
import cz.msebera.android.httpclient.protocol.HttpContext;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.lang.reflect.Field;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.Executors;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.function.BooleanSupplier;

import stubserver.StubServer;

/**
 * Starts the stand-in server on a free port for each test, points UrlConfigs at it, and runs
 * activities as a user would reach them.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public abstract class AppTestBase {
    /**
     * Assigned anew by startServer for every test.
     */
    protected StubServer server;
    /**
     * Every controller that start() made, torn down in order by stopAll. Activities built directly
     * with Robolectric are not in it.
     */
    private final List<ActivityController<?>> controllers = new ArrayList<>();

    @Before
    public void startServer() throws Exception {
        // Port 0 lets the system pick a free port. getBaseUrl carries that port and ends in the
        // slash pointAt relies on.
        server = StubServer.start(0);
        pointAt(server.getBaseUrl());
        contextPerThread();
        // FileProvider caches its roots statically, and each test has its own cache dir
        Field cache = FileProvider.class.getDeclaredField("sCache");
        cache.setAccessible(true);
        ((Map<?, ?>) cache.get(null)).clear();
    }

    @After
    public void stopAll() throws Exception {
        // let the requests still under way answer while their screens live, not in the next test
        waitRequests();
        for (ActivityController<?> controller : controllers) {
            try {
                controller.pause().stop().destroy();
            } catch (RuntimeException ignored) {
                // already finished and destroyed
            }
        }
        server.stop();
    }

    /**
     * Reads the private client field of the HttpHepler singleton by reflection. contextPerThread
     * and waitRequests both reach the app's requests through it.
     */
    private static AsyncHttpClient client() throws Exception {
        Field field = HttpHepler.class.getDeclaredField("client");
        field.setAccessible(true);
        return (AsyncHttpClient) field.get(HttpHepler.getInstance());
    }

    /**
     * AsyncHttpClient runs all its requests in one shared HttpContext (a known fault of the
     * library), so a request can read the connection of another that started with it and has
     * already answered and released it, and fails with "Connection has been shut down". The
     * in-process server answers that fast at random; each worker thread gets its own context.
     */
    private static void contextPerThread() throws Exception {
        Field field = AsyncHttpClient.class.getDeclaredField("httpContext");
        field.setAccessible(true);
        AsyncHttpClient client = client();
        HttpContext shared = (HttpContext) field.get(client);
        // Already wrapped by an earlier call; wrapping again would nest the contexts.
        if (shared instanceof PerThreadContext) {
            return;
        }
        field.set(client, new PerThreadContext(shared));
    }

    /**
     * Each thread sees its own BasicHttpContext whose parent is the shared one. Attributes set on
     * one worker stay there, while those already in the shared context stay readable.
     */
    private static final class PerThreadContext implements HttpContext {
        private final ThreadLocal<HttpContext> own;

        PerThreadContext(HttpContext shared) {
            own = ThreadLocal.withInitial(() -> new BasicHttpContext(shared));
        }

        @Override
        public Object getAttribute(String id) {
            return own.get().getAttribute(id);
        }

        @Override
        public void setAttribute(String id, Object obj) {
            own.get().setAttribute(id, obj);
        }

        @Override
        public Object removeAttribute(String id) {
            return own.get().removeAttribute(id);
        }
    }

    /** Idles the main looper until every request HttpHepler has under way has answered. */
    protected static void waitRequests() throws Exception {
        // The client's worker pool; a request counts as under way while one of its threads runs
        // it.
        ThreadPoolExecutor requests = (ThreadPoolExecutor) client().getThreadPool();
        waitFor("requests under way", () -> requests.getActiveCount() == 0);
    }

    /**
     * Waits for `first` rows, scrolls to the list's end while the server fails, taps the failed
     * footer with it back, and waits for `after` rows: the retry asks for the same page.
     */
    protected void retried(RecyclerView rv, int first, int after) {
        // The adapter's own data list, so its size follows every page the adapter adds.
        List<?> rows = ((BaseQuickAdapter<?, ?>) rv.getAdapter()).getData();
        waitFor("page 1", () -> rows.size() == first);
        // Requests now go under down/ on the same server, which makes the next page fail.
        pointAt(server.getBaseUrl() + "down/");
        // Position of the last item, the load-more footer; the retry later taps this same
        // position.
        int end = rv.getAdapter().getItemCount() - 1;
        rv.scrollToPosition(end);
        waitFor("failed load-more", () -> {
            layout(rv);
            RecyclerView.ViewHolder footer = rv.findViewHolderForAdapterPosition(end);
            return footer != null && "加载失败，点击重试".equals(((TextView) footer.itemView).getText().toString());
        });
        // The address is restored before the tap, so the retried request reaches the working
        // paths.
        pointAt(server.getBaseUrl());
        click(rv.findViewHolderForAdapterPosition(end).itemView);
        waitFor("the same page 2", () -> rows.size() == after);
    }

    /** A server whose answers (`body`, to every request) wait for `go`; `arrived` counts requests. */
    protected static HttpServer held(String body, CountDownLatch go, AtomicInteger arrived) throws IOException {
        HttpServer held = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        // A cached pool lets each held request block on its own thread, so later requests are
        // still counted in arrived.
        held.setExecutor(Executors.newCachedThreadPool());
        held.createContext("/", exchange -> {
            arrived.incrementAndGet();
            try {
                // Blocks this handler thread until the test releases go. An interruption is
                // rethrown as IOException, the only checked exception a handler may throw.
                go.await();
            } catch (InterruptedException e) {
                throw new IOException(e);
            }
            byte[] bytes = body.getBytes(StandardCharsets.UTF_8);
            exchange.sendResponseHeaders(200, bytes.length);
            exchange.getResponseBody().write(bytes);
            exchange.close();
        });
        held.start();
        // From here on every request goes to this server. The caller stops it, and UrlConfigs
        // keeps this address until pointAt is called again.
        pointAt("http://localhost:" + held.getAddress().getPort() + "/");
        return held;
    }

    static void pointAt(String domain) {
        UrlConfigs.DOMAIN = domain;
        UrlConfigs.URL_COMMON = domain + "requestAPI.aspx";
        UrlConfigs.URL_Newcomer = domain + "Newcomer.aspx";
        UrlConfigs.URL_AGREEMENT = domain + "Agreement.aspx";
        UrlConfigs.URL_Version = domain + "Version.aspx";
        UrlConfigs.URL_Customer = domain + "Customer.aspx";
        UrlConfigs.URL_NewsContent = domain + "NewsContent.aspx";
        UrlConfigs.URL_Help = domain + "Help.aspx";
        UrlConfigs.URL_DataCore = domain + "DataCore.aspx";
    }

    protected <T extends Activity> T start(Class<T> type, Intent intent) {
        // setup() takes the activity through create, start, resume and becoming visible; idle()
        // then runs what those steps posted.
        ActivityController<T> controller = Robolectric.buildActivity(type, intent).setup();
        controllers.add(controller);
        idle();
        return controller.get();
    }

    protected <T extends Activity> T start(Class<T> type) {
        return start(type, new Intent());
    }

    /** Starts the activity that `from` asked for, with its intent, checking it is of that type. */
    @SuppressWarnings("unchecked")
    protected <T extends Activity> T next(Activity from, Class<T> type) {
        return start(type, started(from, type));
    }

    /** The intent of the activity `from` started last, checking its class. */
    protected static Intent started(Activity from, Class<?> type) {
        // getNextStartedActivity removes the intent from the shadow's queue, so each started
        // intent can be taken only once.
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertTrue("no activity started by " + from, intent != null);
        assertEquals(type.getName(), intent.getComponent().getClassName());
        return intent;
    }

    protected static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Idles the main looper until the condition holds (loopj, Glide and EventBus post to it). */
    protected static void waitFor(String what, BooleanSupplier done) {
        // The deadline is thirty seconds from the call. The condition is checked after each idle,
        // so one that already holds returns after a single pass.
        long deadline = System.currentTimeMillis() + 30_000;
        while (true) {
            idle();
            if (done.getAsBoolean()) {
                return;
            }
            assertTrue("timed out waiting for " + what, System.currentTimeMillis() < deadline);
            try {
                // The sleep gives background threads time to post their results before the next
                // idle.
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }

    /** Two passes, as a window gives a view that asks for one while laid out. */
    protected static void layout(View v) {
        for (int pass = 0; pass < 2; pass++) {
            idle();
            v.forceLayout();
            // 720 by 1280 pixels is the 360 by 640 dp screen of the test qualifiers at xhdpi's
            // factor of two.
            v.measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1280, View.MeasureSpec.EXACTLY));
            v.layout(0, 0, 720, 1280);
        }
        idle();
    }

    protected static void click(View view) {
        idle();
        // Fails when performClick returns false, meaning no click listener handled the click.
        assertTrue(view.performClick());
        idle();
    }

    /** Clicks a view that has no click listener of its own (radio buttons, check boxes). */
    protected static void press(View view) {
        view.performClick();
        idle();
    }

    protected static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    protected static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    protected static String toast() {
        // Text of the latest toast, or null when none has been shown.
        return ShadowToast.getTextOfLatestToast();
    }

    /** Logs in through LoginActivity with the SMS code the server sent, as a user does. */
    protected LoginActivity login(String phone) {
        // The code is read from the server's record for this phone, once the get-code request has
        // reached it.
        LoginActivity login = start(LoginActivity.class);
        ((TextView) login.findViewById(R.id.et_mobile)).setText(phone);
        click(login.findViewById(R.id.tv_get_code));
        waitFor("sms code", () -> server.lastSmsCode(phone) != null);
        ((TextView) login.findViewById(R.id.et_code)).setText(server.lastSmsCode(phone));
        click(login.findViewById(R.id.iv_login));
        // Done once SpUtil reports the login stored. Any activity LoginActivity starts is left in
        // its queue for next() or started().
        waitFor("login", () -> SpUtil.getIsLogin(login));
        return login;
    }
}
