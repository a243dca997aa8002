// Stand-in for the app's backend server (the real one can't be had): a small HTTP server on
// localhost answering POST /requestAPI.aspx (form field "method") with the app's envelope
// {"status","msg","data"}, and GET /img/<name>.png with the pictures the replies name.
//
// Seed facts (stubserver/seed.json): seeded user u10002 "张小米", phone 13800000000, WeChat auth code
// "wxcode_seed_0001", invite code ZXM520, COPPER, 22 direct + 9 indirect members, superior u10001
// "李店长" (phone 13900000001, WeChat code "wxcode_boss_0001", invite code LDZ888, DIAMONDS, none
// above). SILVER needs 25 direct members and 5 own confirmed orders: u10002 has 8 such orders (done)
// and 22 members (3 new users entering ZXM520 via SetInvitation complete it). Orders of u10002
// (grade/status: count): own 0/1:22 0/2:3 0/3:8 0/4:2, team 1/1:6 1/2:4 1/3:10 1/4:3; withdrawable
// 5190 fen. 45 goods, 24 of them <= 9.9 yuan after coupon; keyword "纸" finds 3. Themes 101-105.
// Latest version 1. SendSMS prints "[sms] <phone> code <code>"; a code can be used once.
package stubserver;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.serializer.SerializerFeature;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;
import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.io.*;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.util.*;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import javax.imageio.ImageIO;

public class StubServer {
  private final Store store = new Store();
  private final HttpServer http;
  private final ExecutorService pool = Executors.newFixedThreadPool(4, r -> {
    Thread t = new Thread(r, "stub-server");
    t.setDaemon(true);
    return t;
  });

  private StubServer(int port) throws IOException {
    http = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
    http.setExecutor(pool);
    http.createContext("/", ex -> {
      try {
        handle(ex);
      } catch (Throwable t) {
        t.printStackTrace();
        send(ex, 500, "text/plain; charset=utf-8", "server error".getBytes("UTF-8"));
      } finally {
        ex.close();
      }
    });
    http.start();
  }

  public static StubServer start(int port) {
    try {
      return new StubServer(port);
    } catch (IOException e) {
      throw new UncheckedIOException(e);
    }
  }

  public int getPort() { return http.getAddress().getPort(); }

  public String getBaseUrl() { return "http://localhost:" + getPort() + "/"; }

  public void stop() {
    http.stop(0);
    pool.shutdownNow();
  }

  public String lastSmsCode(String phone) {
    synchronized (store) { return store.lastSms.get(phone); }
  }

  public void publishVersion(int versionCode, String content, String url, boolean force) {
    synchronized (store) { store.publish(versionCode, content, url, force); }
  }

  public static void main(String[] args) {
    StubServer s = start(args.length > 0 ? Integer.parseInt(args[0]) : 8080);
    System.out.println("stub backend listening on " + s.getBaseUrl());
  }

  private void handle(HttpExchange ex) throws IOException {
    String path = ex.getRequestURI().getPath();
    Map<String, String> p = new HashMap<>();
    form(ex.getRequestURI().getRawQuery(), p);
    ByteArrayOutputStream b = new ByteArrayOutputStream();
    byte[] buf = new byte[8192];
    for (int n; (n = ex.getRequestBody().read(buf)) > 0; ) b.write(buf, 0, n);
    form(new String(b.toByteArray(), "UTF-8"), p);
    if (path.equalsIgnoreCase("/requestAPI.aspx")) {
      Map<String, Object> env = new LinkedHashMap<>();
      try {
        Object data;
        synchronized (store) { data = store.call(Store.s(p, "method"), p, getBaseUrl()); }
        env.put("status", "success"); env.put("msg", ""); env.put("data", data);
      } catch (Store.Err e) {
        env.put("status", "error"); env.put("msg", e.getMessage()); env.put("data", null);
      }
      send(ex, 200, "application/json; charset=utf-8", JSON.toJSONString(env,
          SerializerFeature.WriteMapNullValue, SerializerFeature.DisableCircularReferenceDetect).getBytes("UTF-8"));
    } else if (path.startsWith("/img/") && path.endsWith(".png")) {
      send(ex, 200, "image/png", png(path.substring(5, path.length() - 4)));
    } else {
      send(ex, 404, "text/plain; charset=utf-8", "not found".getBytes("UTF-8"));
    }
  }

  private static void form(String s, Map<String, String> p) throws UnsupportedEncodingException {
    if (s == null || s.isEmpty()) return;
    for (String kv : s.split("&")) {
      int i = kv.indexOf('=');
      if (i > 0) p.put(URLDecoder.decode(kv.substring(0, i), "UTF-8"), URLDecoder.decode(kv.substring(i + 1), "UTF-8"));
    }
  }

  private static void send(HttpExchange ex, int code, String type, byte[] body) throws IOException {
    ex.getResponseHeaders().set("Content-Type", type);
    ex.sendResponseHeaders(code, body.length);
    ex.getResponseBody().write(body);
  }

  /** a 240x240 PNG of one colour derived from the name */
  static byte[] png(String name) throws IOException {
    int h = name.hashCode() * 0x9E3779B9;
    BufferedImage img = new BufferedImage(240, 240, BufferedImage.TYPE_INT_RGB);
    Graphics2D g = img.createGraphics();
    g.setColor(new Color(70 + (h >>> 24) % 170, 70 + (h >>> 12 & 0xff) % 170, 70 + (h & 0xff) % 170));
    g.fillRect(0, 0, 240, 240);
    g.dispose();
    ByteArrayOutputStream out = new ByteArrayOutputStream();
    ImageIO.write(img, "png", out);
    return out.toByteArray();
  }
}
