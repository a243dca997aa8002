// Stand-in for the app's backend server (the real one can't be had): the in-memory store seeded
// from seed.json and every API method the app calls, answered from it.
package stubserver;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import java.math.BigDecimal;
import java.net.URLEncoder;
import java.util.*;

class Store {
  static class Err extends RuntimeException { Err(String m) { super(m); } }
  static class User { String uid, phone, wx, nick, head, level, code, pid, up; long upTime; int rate; }
  static class Goods {
    long id; int idx, price, coupon, sales, rate; String name, cat;
    int after() { return price - coupon; }
    long money() { return (long) after() * rate / 1000; } // commission in fen
  }
  static class Order { String sn, owner, buyer; Goods g; int status, amount, est; long time; }
  static class Draw { String owner; int status; long amount, time; }

  final long t0 = now();
  final Random rnd = new Random();
  final Map<String, User> users = new LinkedHashMap<>();
  final List<Goods> goods = new ArrayList<>();
  final List<Order> orders = new ArrayList<>();
  final List<Draw> draws = new ArrayList<>();
  final List<JSONObject> versions = new ArrayList<>();
  final Map<String, String> sms = new HashMap<>(), lastSms = new HashMap<>();
  final JSONArray themes, banners, levels, shares;
  String base;
  int seq = 30000;

  static long now() { return System.currentTimeMillis() / 1000; }

  Store() {
    JSONObject s = JSON.parseObject(read("/stubserver/seed.json"));
    themes = s.getJSONArray("themes"); banners = s.getJSONArray("banners");
    levels = s.getJSONArray("levels"); shares = s.getJSONArray("shares");
    for (Object o : s.getJSONArray("users")) {
      JSONObject j = (JSONObject) o;
      User u = add(j.getString("uid"), j.getString("phone"), j.getString("nick"), j.getString("level"), j.getString("code"), j.getString("up"));
      u.wx = j.getString("wx"); u.rate = j.getIntValue("rate"); u.upTime = t0 - j.getIntValue("upDays") * 86400L;
    }
    JSONObject tm = s.getJSONObject("team");
    JSONArray rows = tm.getJSONArray("rows");
    Random cr = new Random(7);
    for (int k = 0, id = tm.getIntValue("uid"); k < rows.size(); k++) { // [nick, level letter, parent row (-1/-2: see "up")]
      JSONArray r = rows.getJSONArray(k);
      int p = r.getIntValue(2);
      String up = p < 0 ? tm.getJSONObject("up").getString("" + p) : "u" + (id + p);
      add("u" + (id + k), "" + (tm.getLongValue("phone") + k), r.getString(0), lv("CSGPDN".indexOf(r.getString(1)), 0), code(cr), up)
          .upTime = t0 - (80 - 2 * k) * 86400L - k * 3777L;
    }
    JSONObject gs = s.getJSONObject("goods");
    JSONArray gr = gs.getJSONArray("rows");
    for (int k = 0; k < gr.size(); k++) { // [name, price, coupon, sales, commission per mille, theme category]
      JSONArray r = gr.getJSONArray(k);
      Goods g = new Goods();
      g.idx = k; g.id = gs.getLongValue("idBase") + k * gs.getLongValue("step"); g.name = r.getString(0);
      g.price = r.getIntValue(1); g.coupon = r.getIntValue(2); g.sales = r.getIntValue(3); g.rate = r.getIntValue(4); g.cat = r.getString(5);
      goods.add(g);
    }
    JSONObject os = s.getJSONObject("orders"); // rows: [grade, status, count]
    User owner = users.get(os.getString("owner"));
    List<User> team = below(owner);
    int i = 0, share = os.getIntValue("share");
    int[] days = {0, 0, 8, 25, 12};
    for (Object o : os.getJSONArray("rows")) {
      JSONArray r = (JSONArray) o;
      boolean own = r.getIntValue(0) == 0;
      for (int j = 0; j < r.getIntValue(2); j++, i++) {
        Order od = new Order();
        od.owner = owner.uid; od.status = r.getIntValue(1);
        od.buyer = own ? owner.uid : team.get(i * 5 % team.size()).uid;
        od.g = goods.get((i * 7 + 3) % goods.size());
        int qty = 1 + i % 3;
        od.amount = od.g.after() * qty;
        od.est = (int) (od.g.money() * qty * (own ? 100 : share) / 100);
        od.time = t0 - 3600L * (24 * days[od.status] + j * 29 + (own ? 1 : 8));
        od.sn = "" + (190000000000000L + (i + 1) * 7780036541887L % 10000000000000L);
        orders.add(od);
      }
    }
    orders.sort((a, b) -> Long.compare(b.time, a.time));
    for (Object o : s.getJSONArray("withdrawals")) { // [owner, status, fen, days ago]
      JSONArray r = (JSONArray) o;
      Draw d = new Draw();
      d.owner = r.getString(0); d.status = r.getIntValue(1); d.amount = r.getLongValue(2); d.time = t0 - r.getIntValue(3) * 86400L - 5000;
      draws.add(d);
    }
    for (Object o : s.getJSONArray("versions")) {
      JSONArray r = (JSONArray) o;
      publish(r.getIntValue(0), r.getString(1), r.getString(2), r.getBooleanValue(3));
    }
  }

  static String read(String res) {
    try (Scanner sc = new Scanner(Store.class.getResourceAsStream(res), "UTF-8")) { return sc.useDelimiter("\\A").next(); }
  }

  User add(String uid, String phone, String nick, String level, String code, String up) {
    User u = new User();
    u.uid = uid; u.phone = phone; u.nick = nick; u.head = "head_" + uid; u.level = level; u.code = code; u.up = up;
    u.pid = "9527_" + (10000000 + Math.abs(uid.hashCode() * 7919) % 90000000);
    users.put(uid, u);
    return u;
  }

  static String code(Random r) {
    String a = "ABCDEFGHJKMNPQRSTUVWXYZ23456789", c = "";
    for (int i = 0; i < 6; i++) c += a.charAt(r.nextInt(a.length()));
    return c;
  }

  String lv(int i, int f) { return levels.getJSONArray(i).getString(f); } // level i: [key, name, members, orders]

  static String yuan(long fen) { return BigDecimal.valueOf(fen, 2).stripTrailingZeros().toPlainString(); }

  static String enc(String s) { try { return URLEncoder.encode(s, "UTF-8"); } catch (Exception e) { return s; } }

  static JSONObject o(Object... kv) {
    JSONObject j = new JSONObject(true);
    for (int i = 0; i < kv.length; i += 2) j.put((String) kv[i], kv[i + 1]);
    return j;
  }

  void publish(int code, String content, String url, boolean force) {
    versions.add(o("versionCode", code, "content", content, "url", url, "ISForce", force));
  }

  User find(int what, String v) {
    for (User u : users.values()) if (v.equals(what == 0 ? u.phone : what == 1 ? u.wx : u.code)) return u;
    return null;
  }

  List<User> kids(User p) {
    List<User> l = new ArrayList<>();
    for (User u : users.values()) if (p.uid.equals(u.up)) l.add(u);
    return l;
  }

  List<User> below(User p) {
    List<User> l = new ArrayList<>();
    for (User k : kids(p)) { l.add(k); l.addAll(below(k)); }
    return l;
  }

  int depth(User x, User anc) { // steps from anc down to x (0 = itself), -1 = not in anc's team
    for (int d = 0; x != null; d++, x = users.get(x.up)) if (x == anc) return d;
    return -1;
  }

  long teamAmount(User m) {
    long a = 0;
    for (Order od : orders) if (od.status != 4 && depth(users.get(od.buyer), m) >= 0) a += od.est;
    return a;
  }

  long[] sums(User u) { // credited (status 3), not yet (1, 2), lost (4), withdrawn (not failed)
    long[] s = new long[4];
    for (Order od : orders) if (od.owner.equals(u.uid)) s[od.status == 3 ? 0 : od.status == 4 ? 2 : 1] += od.est;
    for (Draw d : draws) if (d.owner.equals(u.uid) && d.status != 2) s[3] += d.amount;
    return s;
  }

  static String s(Map<String, String> p, String k) { String v = p.get(k); return v == null ? "" : v.trim(); }

  static int i(Map<String, String> p, String k, int def) {
    try { return (int) Double.parseDouble(s(p, k)); } catch (NumberFormatException e) { return def; }
  }

  User user(Map<String, String> p, String k) {
    User u = users.get(s(p, k));
    if (u == null) throw new Err("用户不存在，请重新登录");
    return u;
  }

  static <T> List<T> page(List<T> l, Map<String, String> p) {
    int size = Math.max(1, i(p, "page_size", 20)), from = (Math.max(1, i(p, "page", 1)) - 1) * size;
    return from >= l.size() ? new ArrayList<T>() : l.subList(from, Math.min(l.size(), from + size));
  }

  static String phone(Map<String, String> p) {
    String ph = s(p, "phone");
    if (!ph.matches("1\\d{10}")) throw new Err("请输入正确的手机号");
    return ph;
  }

  void checkCode(String phone, String vcode) {
    if (vcode.isEmpty() || !vcode.equals(sms.get(phone))) throw new Err("验证码错误");
    sms.remove(phone);
  }

  void bindWx(User u, String wx) { // the stand-in takes the auth code as the WeChat account
    String t = wx.replaceAll("\\W", "");
    u.wx = wx; u.nick = "微信用户" + t.substring(Math.max(0, t.length() - 4)); u.head = "wx_" + t.substring(Math.max(0, t.length() - 24));
  }

  User newUser(String phone, String wx) {
    String c;
    do c = code(rnd); while (find(2, c) != null);
    User u = add("u" + (++seq), phone, phone == null ? null : "用户" + phone.substring(7), lv(0, 0), c, null);
    if (wx != null) bindWx(u, wx);
    return u;
  }

  JSONObject login(User u, int weChat) {
    return o("WeChat", weChat, "phone", u.phone, "Unionid", u.uid, "PID", u.pid, "WXNikeName", u.nick, "WXHeadImg", img(u.head),
        "IdentityType", u.level, "ActiveCode", u.code, "rate", u.rate, "isInvitation", u.up == null ? 1 : 0);
  }

  String img(String name) { return base + "img/" + name + ".png"; }

  String goodsUrl(Goods g, String pid) { return base + "g/" + g.id + "?pid=" + enc(pid); }

  List<String> gallery(Goods g) {
    List<String> l = new ArrayList<>();
    for (int k = 0; k < 2 + g.id % 3; k++) l.add(img("g" + g.id + "_" + k));
    return l;
  }

  JSONObject row(Goods g) {
    return o("goods_id", g.id, "goods_name", g.name, "goods_thumbnail_url", img("g" + g.id), "min_group_price", g.price,
        "coupon_discount", g.coupon, "money", g.money(), "sold_quantity", g.sales);
  }

  Goods goods(String id) {
    for (Goods g : goods) if (String.valueOf(g.id).equals(id)) return g;
    throw new Err("商品不存在");
  }

  JSONArray theme(String id) {
    for (Object t : themes) if (((JSONArray) t).getString(0).equals(id)) return (JSONArray) t;
    throw new Err("主题不存在");
  }

  List<Goods> ofCat(String cat) {
    List<Goods> l = new ArrayList<>();
    for (Goods g : goods) if (g.cat.equals(cat)) l.add(g);
    return l;
  }

  int[] task(User u) { // {next level (-1 at the top), direct members, needed, own confirmed orders, needed}
    int n = 0, oc = 0;
    while (!lv(n, 0).equals(u.level)) n++;
    for (Order od : orders) if (od.owner.equals(u.uid) && od.buyer.equals(u.uid) && od.status == 3) oc++;
    if (++n >= levels.size()) return new int[]{-1, 0, 0, oc, 0};
    JSONArray l = levels.getJSONArray(n);
    return new int[]{n, kids(u).size(), l.getIntValue(2), oc, l.getIntValue(3)};
  }

  @SuppressWarnings("unchecked")
  Object call(String m, Map<String, String> p, String base) {
    this.base = base;
    switch (m) {
      case "SendSMS": { // stands in for the SMS gateway too: the code goes to stdout
        String ph = phone(p), c = String.format("%06d", rnd.nextInt(1000000));
        sms.put(ph, c); lastSms.put(ph, c);
        System.out.println("[sms] " + ph + " code " + c);
        return null;
      }
      case "SMSLogin": {
        String ph = phone(p);
        checkCode(ph, s(p, "vcode"));
        User u = find(0, ph);
        if (u == null) u = newUser(ph, null);
        return login(u, u.wx == null ? 1 : 0);
      }
      case "WeChatLogin": {
        String c = s(p, "code"), ph = s(p, "phone");
        if (c.isEmpty()) throw new Err("微信授权失败，请重试");
        User w = find(1, c);
        if (ph.isEmpty()) return login(w != null ? w : newUser(null, c), 0);
        User u = find(0, ph);
        if (u == null) throw new Err("请先用手机号登录");
        if (w != null && w != u || u.wx != null && !u.wx.equals(c)) return login(u, 2);
        if (u.wx == null) bindWx(u, c);
        return login(u, 0);
      }
      case "SetInvitation": {
        User u = user(p, "unionid"), sup = find(2, s(p, "acode").toUpperCase());
        if (sup == null) throw new Err("邀请码不存在");
        if (sup == u) throw new Err("不能填写自己的邀请码");
        if (u.up != null) throw new Err("您已填写过邀请码");
        if (depth(sup, u) > 0) throw new Err("不能填写下级的邀请码");
        u.up = sup.uid; u.upTime = now();
        return login(u, u.wx == null ? 1 : 0);
      }
      case "BindPhone": {
        User u = user(p, "unionid");
        String ph = phone(p);
        checkCode(ph, s(p, "vcode"));
        User o = find(0, ph);
        if (o != null && o != u) throw new Err("该手机号已绑定其他账号");
        u.phone = ph;
        return null;
      }
      case "GetEdition": {
        if (!"android".equalsIgnoreCase(s(p, "apptype"))) throw new Err("暂不支持该客户端");
        JSONObject v = versions.get(0);
        for (JSONObject x : versions) if (x.getIntValue("versionCode") >= v.getIntValue("versionCode")) v = x;
        JSONObject r = (JSONObject) v.clone();
        r.put("url", v.getString("url").replace("{base}", base));
        return r;
      }
      case "GetBanner": {
        JSONArray l = new JSONArray();
        for (Object b : banners) l.add(o("imgurl", img(((JSONArray) b).getString(0)), "urls", ((JSONArray) b).getString(1).replace("{base}", base)));
        return o("banner_list", l);
      }
      case "GetDdkGoodsSearch": {
        String kw = s(p, "keyword").toLowerCase();
        boolean z = i(p, "rangeid", 0) == 1; // the 9.9 zone
        List<Goods> l = new ArrayList<>();
        for (Goods g : goods) if (g.name.toLowerCase().contains(kw) && (!z || g.after() <= 990)) l.add(g);
        int st = i(p, "sort_type", 0);
        if (st == 6) l.sort((a, b) -> b.sales - a.sales);
        if (st == 3) l.sort((a, b) -> a.after() - b.after());
        if (st == 4) l.sort((a, b) -> b.after() - a.after());
        if (st == 2) l.sort((a, b) -> Long.compare(b.money(), a.money()));
        JSONArray r = new JSONArray();
        for (Goods g : page(l, p)) r.add(row(g));
        return o("goods_list", r, "total_count", l.size());
      }
      case "GetDdkGoodsPromotionUrlGenerate": {
        Goods g = goods(s(p, "goods_id"));
        long start = (t0 + 8 * 3600) / 86400 * 86400 - 8 * 3600 - 86400L * (g.idx % 7 + 1); // a Beijing midnight
        int total = 10000 * (1 + g.idx % 4);
        JSONObject d = o("goods_name", g.name, "goods_desc", g.name + "，正品保障，支持7天无理由退货，已有" + g.sales + "人拼单，领券立减" + yuan(g.coupon) + "元。",
            "goods_thumbnail_url", img("g" + g.id), "goods_gallery_urls", gallery(g), "min_group_price", g.price, "coupon_discount", g.coupon,
            "coupon_start_time", start, "coupon_end_time", start + 86400L * (15 + g.idx % 10) - 1,
            "coupon_remain_quantity", total * (15 + g.idx * 37 % 80) / 100, "coupon_total_quantity", total, "sold_quantity", g.sales);
        return o("money", g.money(), "goods_promotion_url", o("short_url", goodsUrl(g, s(p, "pid")), "goods_detail", d));
      }
      case "GetThemeListGetTwo": {
        JSONArray r = new JSONArray();
        for (Object x : page(themes, p)) {
          JSONArray t = (JSONArray) x;
          r.add(o("id", t.getString(0), "name", t.getString(1), "goods_num", ofCat(t.getString(2)).size(), "image_url", img("theme" + t.getString(0))));
        }
        return o("theme_listtheme_list", r);
      }
      case "GetThemeGoodsSearch": {
        JSONArray t = theme(s(p, "theme_id")), r = new JSONArray();
        for (Goods g : page(ofCat(t.getString(2)), p)) r.add(row(g));
        String q = t.getString(0) + "?pid=" + enc(s(p, "pid"));
        return o("goods_list", r, "we_app_web_view_url", base + "theme/" + q, "we_app_web_view_short_url", base + "t/" + q);
      }
      case "OneKeyForward": { // ntype 1: one item per goods, newest first; 2: the seed's posts of several goods
        List<Object[]> l = new ArrayList<>(); // text, goods, time
        if (i(p, "ntype", 1) == 1) for (Goods g : goods)
          l.add(new Object[]{"【" + g.name + "】\n拼团价" + yuan(g.price) + "元，领" + yuan(g.coupon) + "元券后仅需" + yuan(g.after())
              + "元！\n已有" + g.sales + "人拼单，点链接领券下单", Collections.singletonList(g), t0 - 600 - g.idx * 5400L});
        else for (int k = 0; k < shares.size(); k++) {
          List<Goods> gl = new ArrayList<>();
          for (Object x : shares.getJSONArray(k).getJSONArray(1)) gl.add(goods.get((Integer) x));
          l.add(new Object[]{shares.getJSONArray(k).getString(0), gl, t0 - 1800 - k * 43200L});
        }
        JSONArray r = new JSONArray();
        for (Object[] sh : page(l, p)) {
          List<Goods> gl = (List<Goods>) sh[1];
          Goods g = gl.get(0);
          List<String> im = gallery(g);
          if (gl.size() > 1) { im.clear(); for (Goods x : gl) im.add(img("g" + x.id)); }
          r.add(o("content", sh[0], "imgurl", im, "short_url", goodsUrl(g, s(p, "pid")), "min_group_price", g.price,
              "coupon_discount", g.coupon, "createdate", sh[2]));
        }
        return o("goods_list", r);
      }
      case "GetAPPIndexCount": {
        User u = user(p, "unionid");
        long[] a = sums(u);
        int n = 0;
        for (Order od : orders) if (od.owner.equals(u.uid)) n++;
        return o("amount", a[0], "sureAmount", a[0] - a[3], "orderCount", n);
      }
      case "GetUsersAccount": {
        long[] a = sums(user(p, "unionid"));
        return o("AlreadyAmount", "" + a[0], "NotAmount", "" + a[1], "SureAmount", "" + (a[0] - a[3]), "LossAmount", "" + a[2]);
      }
      case "UserWithdrawals": {
        User u = user(p, "unionid");
        long amt, a[] = sums(u);
        try { amt = Math.round(Double.parseDouble(s(p, "totalamount"))); } catch (NumberFormatException e) { throw new Err("请输入正确的提现金额"); }
        if (amt <= 0) throw new Err("提现金额必须大于0");
        if (amt > a[0] - a[3]) throw new Err("可提现金额不足");
        Draw d = new Draw();
        d.owner = u.uid; d.amount = amt; d.time = now();
        draws.add(d);
        return null;
      }
      case "GetWithdrawalsList": {
        User u = user(p, "unionid");
        List<Draw> l = new ArrayList<>();
        for (Draw d : draws) if (d.owner.equals(u.uid)) l.add(d);
        l.sort((a, b) -> Long.compare(b.time, a.time));
        JSONArray r = new JSONArray();
        for (Draw d : page(l, p)) r.add(o("status", d.status, "successTime", d.time, "totalAmount", "" + d.amount));
        return o("Withdrawals_list", r);
      }
      case "GetOrderDetail": { // filters: status, grade (0 own, 1 team), orderno — each only when sent
        User u = user(p, "unionid");
        String st = s(p, "status"), gr = s(p, "grade"), no = s(p, "orderno");
        List<Order> l = new ArrayList<>();
        for (Order od : orders)
          if (od.owner.equals(u.uid) && (st.isEmpty() || st.equals("" + od.status)) && (no.isEmpty() || no.equals(od.sn))
              && (gr.isEmpty() || gr.equals(od.buyer.equals(u.uid) ? "0" : "1"))) l.add(od);
        JSONArray r = new JSONArray();
        for (Order od : page(l, p)) {
          User b = users.get(od.buyer);
          r.add(o("OrderSN", od.sn, "WXNikeName", b.nick, "WXHeadImg", img(b.head), "OrderCreateTime", od.time, "GoodsThumbnailUrl", img("g" + od.g.id),
              "GoodsName", od.g.name, "OrderStatus", od.status, "Estimate", od.est, "WhatFloor", "" + (depth(b, u) + 1), "OrderAmount", od.amount));
        }
        return o("OrderList", r);
      }
      case "GetTeamCount": {
        User u = user(p, "unionid");
        int all = below(u).size(), d = kids(u).size();
        return o("TCount", "" + all, "DCount", "" + d, "DDCount", "" + (all - d));
      }
      case "GetTeamUsers": {
        User u = user(p, "unionid"), c = s(p, "cunionid").isEmpty() ? u : user(p, "cunionid"), up = users.get(c.up);
        int layer = 0;
        for (User x = c; x != null; x = users.get(x.up)) layer++;
        List<User> l = new ArrayList<>();
        for (User k : kids(c)) if (k.nick.contains(s(p, "nikename"))) l.add(k);
        JSONArray r = new JSONArray();
        for (User k : page(l, p)) {
          int n = kids(k).size();
          r.add(o("Unionid", k.uid, "WXNikeName", k.nick, "WXHeadImg", img(k.head), "IdentityType", k.level, "DCount", n, "Amount", teamAmount(k), "isGet", n > 0 ? 0 : 1));
        }
        JSONObject res = o("Unionid", c.uid, "WXNikeName", c.nick, "WXHeadImg", img(c.head), "IdentityType", c.level, "DCount", "" + below(c).size(),
            "Amount", teamAmount(c), "layerIndex", "" + layer, "IsUp", up == null ? 0 : 1, "UsersAgent_list", r, "TotalRows", l.size());
        if (up != null) res.putAll(o("upUnionid", up.uid, "upPhone", up.phone, "upWXNikeName", up.nick, "upWXHeadImg", img(up.head), "upIdentityType", up.level));
        return res;
      }
      case "GetTeamCountIdentity": {
        JSONObject r = o("GOLD", 0, "PLATINUM", 0, "DIAMONDS", 0, "GENERAL", 0);
        for (User k : below(user(p, "unionid"))) if (r.containsKey(k.level)) r.put(k.level, r.getIntValue(k.level) + 1);
        return r;
      }
      case "GetUserUpgradeCount": {
        User u = user(p, "unionid");
        int[] t = task(u);
        boolean us = t[1] >= t[2], os = t[3] >= t[4];
        String txt = t[0] < 0 ? "您已是最高等级，无需晋升" : "晋升" + lv(t[0], 1) + "需要：直接邀请" + t[2] + "名新用户，完成" + t[4] + "笔自购订单（订单确认后计入）。"
            + (us && os ? "任务已完成，可以申请晋升。" : "还差" + (us ? "" : "邀请" + (t[2] - t[1]) + "人") + (us || os ? "" : "、") + (os ? "" : "自购订单" + (t[4] - t[3]) + "笔") + "。");
        return o("isUpgrade", t[0] >= 0 && us && os ? 1 : 0, "Contents", txt, "WXHeadImg", img(u.head), "IdentityType", u.level,
            "ucount", t[1], "aucount", t[2], "ustatus", us ? 1 : 0, "ocount", t[3], "aocount", t[4], "ostatus", os ? 1 : 0);
      }
      case "UserUpgrade": {
        User u = user(p, "unionid");
        int[] t = task(u);
        if (t[0] < 0) throw new Err("您已是最高等级");
        if (t[1] < t[2] || t[3] < t[4]) throw new Err("晋升任务未完成");
        u.level = lv(t[0], 0);
        return null;
      }
      case "GetUpUsers": {
        User u = user(p, "unionid"), up = users.get(u.up);
        if (up == null) throw new Err("暂无上级");
        return o("WXNikeName", up.nick, "WXHeadImg", img(up.head), "UpTime", u.upTime);
      }
      case "SharePosterUrl":
        return o("url", base + "invite?code=" + user(p, "unionid").code);
      default:
        throw new Err("未知的接口");
    }
  }
}
