/*
 * Stand-in for the SDK's platform server, which cannot be had here. JDK only: it keeps accounts,
 * vouchers, activities, orders and reports in memory and computes every answer from them. Its
 * sign-in is a plain account-table check and its billing channels are plain stand-ins: a channel
 * order stays unpaid until a test calls markPaid; a balance order is paid only when the balance
 * covers it. Tests start it in-process; `java stubs/PlatformServer.java PORT` starts it alone.
 */
package stubs;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.math.BigDecimal;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.StringJoiner;

public class PlatformServer {
    private static final Map<Integer, Integer> CHANNELS = Map.of(32, 2, 36, 7, 33, 3, 37, 8);

    private static class Account {
        String account, password, uid, token, userName;
        int vipLevel, balance;
        double discount;
    }

    private static class Voucher {
        String id, account, title;
        int amount, minimum;
        boolean used;
    }

    private static class Order {
        String id, coupon;
        int money;
        boolean paid;
    }

    private final HttpServer server;
    private final Map<String, Account> accounts = new LinkedHashMap<>();
    private final List<Voucher> vouchers = new ArrayList<>();
    private final List<Map<String, Object>> activities = new ArrayList<>();
    private final Map<String, Object> config = new LinkedHashMap<>();
    private final Map<String, Order> orders = new LinkedHashMap<>();
    private final List<Map<String, String>> reports = new ArrayList<>();
    private double limitedRate = 10;
    private int nextId;

    public PlatformServer(int port) throws IOException {
        for (String key : new String[]{"wechat", "alipay", "wechat_scan", "alipay_scan", "balance", "other"}) {
            config.put(key, 1);
        }
        config.put("trumpet", 0);
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        server.createContext("/", this::handle);
        server.start();
    }

    public static void main(String[] args) throws IOException {
        PlatformServer server = new PlatformServer(Integer.parseInt(args[0]));
        server.addAccount("demo", "123456", 3, 9.5, 10000);
        System.out.println("PlatformServer on " + server.url() + ", account demo / 123456");
    }

    public String url() {
        return "http://127.0.0.1:" + server.getAddress().getPort();
    }

    public void stop() {
        server.stop(0);
    }

    /** discount: 0-10, 10 = none; balance in fen */
    public synchronized void addAccount(String account, String password, int vipLevel, double discount, int balance) {
        Account a = new Account();
        a.account = a.userName = account;
        a.password = password;
        a.uid = String.valueOf(10000 + accounts.size());
        a.vipLevel = vipLevel;
        a.discount = discount;
        a.balance = balance;
        accounts.put(account, a);
    }

    public synchronized String addVoucher(String account, String title, int amount, int minimum) {
        Voucher v = new Voucher();
        v.id = "V" + (++nextId);
        v.account = account;
        v.title = title;
        v.amount = amount;
        v.minimum = minimum;
        vouchers.add(v);
        return v.id;
    }

    public synchronized void addActivity(String title, String url) {
        activities.add(map("title", title, "url", url));
    }

    public synchronized void setConfig(String key, int value) {
        config.put(key, value);
    }

    /** a time-limited rate, applied where lower than the user's */
    public synchronized void setLimitedRate(double rate) {
        limitedRate = rate;
    }

    public synchronized void setBalance(String account, int balance) {
        accounts.get(account).balance = balance;
    }

    public synchronized int getBalance(String account) {
        return accounts.get(account).balance;
    }

    /** the billing channel's notice that an order was paid; only tests call it */
    public synchronized void markPaid(String orderId) {
        pay(orders.get(orderId));
    }

    public synchronized List<Map<String, String>> reports(String event) {
        List<Map<String, String>> found = new ArrayList<>();
        for (Map<String, String> report : reports) {
            if (event.equals(report.get("event"))) found.add(report);
        }
        return found;
    }

    private synchronized void handle(HttpExchange exchange) throws IOException {
        Map<String, String> p = parse(exchange.getRequestURI().getRawQuery());
        p.putAll(parse(new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8)));
        String path = exchange.getRequestURI().getPath();
        Account user = null;
        for (Account a : accounts.values()) {
            if (a.token != null && a.token.equals(p.get("token"))) user = a;
        }
        String reply;
        if (path.equals("/pay/page")) {
            Order order = orders.get(p.get("order_id"));
            reply = order == null ? "订单不存在" : "订单 " + order.id + (order.paid ? " 已支付" : " 等待支付，金额 " + yuan(order.money) + " 元");
        } else if (path.equals("/recharge")) {
            reply = user == null ? "请先登录" : "账号：" + user.account + "\n余额：" + yuan(user.balance) + " 元";
        } else {
            try {
                reply = json(map("code", 0, "msg", "", "data", answer(path, p, user)));
            } catch (IllegalArgumentException e) {
                reply = json(map("code", 1, "msg", e.getMessage(), "data", map()));
            }
        }
        byte[] body = reply.getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "text/plain; charset=utf-8");
        exchange.sendResponseHeaders(200, body.length);
        exchange.getResponseBody().write(body);
        exchange.close();
    }

    private Object answer(String path, Map<String, String> p, Account user) {
        switch (path) {
            case "/config":
                return config;
            case "/login": {
                Account a = accounts.get(p.get("account"));
                if (a == null || !a.password.equals(p.get("password"))) throw new IllegalArgumentException("账号或密码错误");
                a.token = "T" + a.uid + "-" + (++nextId);
                return map("uid", a.uid, "token", a.token, "user_name", a.userName);
            }
            case "/report":
                reports.add(p);
                return map();
            case "/activity/random":
                return activities.isEmpty() ? map() : activities.get(new Random().nextInt(activities.size()));
        }
        if (user == null) throw new IllegalArgumentException("请先登录");
        switch (path) {
            case "/user/info":
                return map("user_name", user.userName, "vip_level", user.vipLevel, "discount", user.discount, "balance", user.balance);
            case "/pay/discount":
                return discount(user, p);
            case "/voucher/list": {
                List<Object> list = new ArrayList<>();
                for (Voucher v : usable(user, Integer.parseInt(p.get("money")))) list.add(voucher(v));
                return map("list", list);
            }
            case "/pay/order": {
                int payType = Integer.parseInt(p.get("pay_type"));
                Order order = new Order();
                order.id = "JZ" + (++nextId);
                order.money = (Integer) discount(user, p).get("discount_money");
                order.coupon = p.get("coupon");
                if (payType == 34) {
                    if (user.balance < order.money) throw new IllegalArgumentException("余额不足");
                    user.balance -= order.money;
                    pay(order);
                }
                orders.put(order.id, order);
                return map("order_id", order.id, "pay_type", CHANNELS.getOrDefault(payType, payType),
                        "pay_url", url() + "/pay/page?order_id=" + order.id);
            }
            case "/pay/query": {
                Order order = orders.get(p.get("order_id"));
                if (order == null) throw new IllegalArgumentException("订单不存在");
                return map("state", order.paid ? 1 : 0, "money", order.money, "money_yuan", yuan(order.money),
                        "tips", order.paid ? "支付成功" : "等待支付");
            }
        }
        throw new IllegalArgumentException("未知接口 " + path);
    }

    /** pay type 35 gets no rate; a valid coupon comes off after the rate */
    private Map<String, Object> discount(Account user, Map<String, String> p) {
        int money = Integer.parseInt(p.get("money"));
        boolean other = "35".equals(p.get("pay_type"));
        double best = Math.min(user.discount, limitedRate), rate = other ? 10 : best;
        int price = (int) Math.round(money * rate / 10);
        int pays = price;
        List<Voucher> usable = usable(user, money);
        for (Voucher v : usable) {
            if (v.id.equals(p.get("coupon"))) pays = Math.max(0, price - v.amount);
        }
        Map<String, Object> data = map("discount_money", pays, "discounted_price", price, "current_discount", rate,
                "minimum_discount", best, "count_down", !other && limitedRate < user.discount);
        if (!usable.isEmpty()) data.put("voucher", voucher(usable.get(0)));
        return data;
    }

    private List<Voucher> usable(Account user, int money) {
        List<Voucher> list = new ArrayList<>();
        for (Voucher v : vouchers) {
            if (v.account.equals(user.account) && !v.used && money >= v.minimum) list.add(v);
        }
        return list;
    }

    private void pay(Order order) {
        order.paid = true;
        for (Voucher v : vouchers) {
            if (v.id.equals(order.coupon)) v.used = true;
        }
    }

    private static Map<String, Object> voucher(Voucher v) {
        return map("id", v.id, "title", v.title, "amount", v.amount);
    }

    private static String yuan(int fen) {
        return BigDecimal.valueOf(fen, 2).stripTrailingZeros().toPlainString();
    }

    private static Map<String, String> parse(String form) {
        Map<String, String> params = new LinkedHashMap<>();
        if (form == null || form.isEmpty()) return params;
        for (String pair : form.split("&")) {
            String[] kv = pair.split("=", 2);
            params.put(URLDecoder.decode(kv[0], StandardCharsets.UTF_8),
                    kv.length > 1 ? URLDecoder.decode(kv[1], StandardCharsets.UTF_8) : "");
        }
        return params;
    }

    private static Map<String, Object> map(Object... kv) {
        Map<String, Object> m = new LinkedHashMap<>();
        for (int i = 0; i < kv.length; i += 2) m.put((String) kv[i], kv[i + 1]);
        return m;
    }

    private static String json(Object value) {
        if (value instanceof Map) {
            StringJoiner j = new StringJoiner(",", "{", "}");
            for (Map.Entry<?, ?> e : ((Map<?, ?>) value).entrySet()) j.add(json(e.getKey()) + ":" + json(e.getValue()));
            return j.toString();
        }
        if (value instanceof List) {
            StringJoiner j = new StringJoiner(",", "[", "]");
            for (Object item : (List<?>) value) j.add(json(item));
            return j.toString();
        }
        if (value instanceof String) {
            return "\"" + ((String) value).replace("\\", "\\\\").replace("\"", "\\\"").replace("\n", "\\n") + "\"";
        }
        return String.valueOf(value);
    }
}
