/*
 * Stand-in for the merchant API of the Orange merchant cashier app (user, bank flag, order and
 * payout calls on the *.merchant.example and *.o2o.shop.example hosts), plus the consumer's pay
 * step (POST /Consumer/Pay, made by the consumer's own app, never by Orange). All state is kept in
 * memory and every reply is computed from it; nothing is canned.
 *
 * Run: java stubs/MerchantApiStub.java PORT WORKDIR
 *   Listens on 127.0.0.1:PORT as the target of the app's JVM proxy settings (absolute-form HTTP
 *   requests, and CONNECT host:443 tunnels answered with TLS). At start it makes a fresh
 *   WORKDIR/server.p12 and WORKDIR/truststore.p12 (PKCS12, storepass changeit) with the JDK
 *   keytool, then prints "READY <port>". It also prints "AUTHCODE <userName> <code>" and
 *   "SMS <mobile> <text>" lines in place of the SMS gateway.
 *
 * Seed merchants (user name / password):
 *   shop01 / orange123  MerId 10001, 橙子测试商户, bank enabled, 25 paid + 3 unpaid orders, 22 payouts
 *   shop02 / orange456  MerId 10002, 小橙便利店, bank not enabled, 1 paid order
 */
import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.io.*;
import java.math.BigDecimal;
import java.math.RoundingMode;
import java.net.*;
import java.nio.charset.Charset;
import java.nio.charset.StandardCharsets;
import java.security.KeyStore;
import java.security.MessageDigest;
import java.security.SecureRandom;
import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.util.*;
import javax.imageio.ImageIO;
import javax.net.ssl.*;

public class MerchantApiStub {

    static final Charset U = StandardCharsets.UTF_8;
    static final PrintStream OUT = new PrintStream(new FileOutputStream(FileDescriptor.out), true, U);
    static final DateTimeFormatter TS = DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss");
    static final DateTimeFormatter NO = DateTimeFormatter.ofPattern("yyyyMMddHHmmss");
    static final String JSON = "application/json; charset=utf-8";
    static final Object LOCK = new Object();
    static final SecureRandom RND = new SecureRandom();
    // Keys starting with "_" are internal and never written to JSON.
    static final Map<String, Map<String, Object>> merchants = new LinkedHashMap<>();
    static final List<Map<String, Object>> orders = new ArrayList<>();
    static final List<Map<String, Object>> payouts = new ArrayList<>();
    static final Map<String, String> authCodes = new HashMap<>();
    static int orderSeq = 0, paySeq = 100000;
    static SSLContext ssl;
    static byte[] png;

    public static void main(String[] args) throws Exception {
        int port = Integer.parseInt(args[0]);
        File work = new File(args[1]);
        work.mkdirs();
        makeKeys(work);
        char[] pw = "changeit".toCharArray();
        KeyStore ks = KeyStore.getInstance("PKCS12");
        try (InputStream in = new FileInputStream(new File(work, "server.p12"))) {
            ks.load(in, pw);
        }
        KeyManagerFactory kmf = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
        kmf.init(ks, pw);
        ssl = SSLContext.getInstance("TLS");
        ssl.init(kmf.getKeyManagers(), null, null);
        System.setProperty("java.awt.headless", "true");
        BufferedImage img = new BufferedImage(64, 64, BufferedImage.TYPE_INT_RGB);
        Graphics2D g = img.createGraphics();
        g.setColor(new Color(0xFF8C00));
        g.fillRect(0, 0, 64, 64);
        g.dispose();
        ByteArrayOutputStream b = new ByteArrayOutputStream();
        ImageIO.write(img, "png", b);
        png = b.toByteArray();
        seed();
        ServerSocket ss = new ServerSocket();
        ss.setReuseAddress(true);
        ss.bind(new InetSocketAddress(InetAddress.getByName("127.0.0.1"), port));
        OUT.println("READY " + port);
        while (true) {
            Socket s = ss.accept();
            new Thread(() -> serve(s)).start();
        }
    }

    static void makeKeys(File work) throws Exception {
        for (String f : new String[] {"server.p12", "server.cer", "truststore.p12"}) new File(work, f).delete();
        keytool(work, "-genkeypair", "-alias", "server", "-keyalg", "RSA", "-keysize", "2048", "-validity", "365",
                "-dname", "CN=api.merchant.example, O=Orange stub", "-ext",
                "SAN=dns:api.merchant.example,dns:order-api.merchant.example,dns:user-api.o2o.merchant.example,"
                        + "dns:oc-api.o2o.merchant.example,dns:oc-api.o2o.shop.example,dns:orange-api.o2o.shop.example,"
                        + "dns:consumer-api.o2o.shop.example,dns:img.o2o.shop.example,dns:localhost",
                "-keystore", "server.p12", "-storetype", "PKCS12", "-storepass", "changeit", "-keypass", "changeit");
        keytool(work, "-exportcert", "-alias", "server", "-keystore", "server.p12", "-storepass", "changeit", "-file", "server.cer");
        keytool(work, "-importcert", "-alias", "server", "-file", "server.cer", "-keystore", "truststore.p12",
                "-storetype", "PKCS12", "-storepass", "changeit", "-noprompt");
    }

    static void keytool(File work, String... args) throws Exception {
        List<String> cmd = new ArrayList<>(List.of(System.getProperty("java.home") + "/bin/keytool"));
        cmd.addAll(List.of(args));
        Process p = new ProcessBuilder(cmd).directory(work).redirectErrorStream(true).start();
        String out = new String(p.getInputStream().readAllBytes(), U);
        if (p.waitFor() != 0) throw new IllegalStateException("keytool failed: " + out);
    }

    // ---- seed data ----

    static void seed() {
        Map<String, Object> m1 = merchant("shop01", "orange123", "10001", "橙子测试商户", "6222020200112233", "02088886666",
                "13800138000", "4008001234", 1, "44", "4401", "440106", "44010601");
        Map<String, Object> m2 = merchant("shop02", "orange456", "10002", "小橙便利店", "6217003320005566", "02087654321",
                "13900139000", "4008005678", 0, "44", "4401", "440104", "44010402");
        String[] names = {"张伟", "王芳", "李娜", "刘洋", "陈静"};
        String[] days = {"2026-11-27", "2026-11-28", "2026-11-29", "2026-11-30", "2026-12-01"};
        int[] paid = {4, 4, 4, 7, 6}, outs = {4, 5, 4, 6, 3};
        int i = 0;
        for (int d = 0; d < days.length; d++) {
            for (int k = 0; k < paid[d]; k++, i++) {
                // i % 3: 0 cash only, 1 coupon only, 2 cash and coupon
                String cash = i % 3 == 1 ? "0" : new BigDecimal("8.80").add(new BigDecimal("3.15").multiply(BigDecimal.valueOf(i))).toPlainString();
                String coupon = i % 3 == 0 ? "0" : String.valueOf(5 * (1 + i % 4));
                String at = days[d] + String.format(" %02d:%02d:%02d", 9 + k, (k * 17 + 5) % 60, (i * 7) % 60);
                markPaid(order(m1, at, cash, coupon, "U200" + (i % 5 + 1), names[i % 5], "621483000000" + (1001 + i % 5)), at);
            }
        }
        order(m1, "2026-12-01 16:10:00", "30", "0", "U2001", names[0], "6214830000001001");
        order(m1, "2026-12-01 16:40:00", "0", "20", "U2002", names[1], "6214830000001002");
        order(m1, "2026-12-01 17:05:00", "45.5", "10", "U2003", names[2], "6214830000001003");
        markPaid(order(m2, "2026-11-30 12:30:00", "18.6", "0", "U2004", names[3], "6214830000001004"), "2026-11-30 12:30:00");
        i = 0;
        for (int d = 0; d < days.length; d++) {
            for (int k = 0; k < outs[d]; k++, i++) {
                BigDecimal oa = new BigDecimal("20.00").add(new BigDecimal("6.35").multiply(BigDecimal.valueOf(i)));
                // seeded payouts keep a 0.6% fee, so Amount is a little below Order_amount
                payout("10001", days[d] + String.format(" %02d:%02d:00", 10 + k, (k * 13 + 2) % 60), oa,
                        oa.multiply(new BigDecimal("0.994")), names[i % 5]);
            }
        }
    }

    static Map<String, Object> merchant(String user, String pwd, String id, String name, String bankNo, String phone,
            String mobile, String service, int bank, String... area) {
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("MerId", id);
        m.put("MerchantsName", name);
        m.put("Logo", "https://img.o2o.shop.example/logo/" + id + ".png");
        m.put("BankNo", bankNo);
        m.put("Phone", phone);
        m.put("Mobile", mobile);
        m.put("UserName", user);
        m.put("ServicePhone", service);
        m.put("first_area_id", area[0]);
        m.put("second_area_id", area[1]);
        m.put("third_area_id", area[2]);
        m.put("fourth_area_id", area[3]);
        m.put("_pwd", md5(pwd));
        m.put("_bank", bank);
        merchants.put(id, m);
        return m;
    }

    static Map<String, Object> order(Map<String, Object> m, String at, String amount, String coupon, String userId,
            String userName, String cardNo) {
        BigDecimal a = new BigDecimal(amount), c = new BigDecimal(coupon);
        String no = "O2O" + LocalDateTime.parse(at, TS).format(NO) + String.format("%04d", ++orderSeq);
        Map<String, Object> o = new LinkedHashMap<>();
        o.put("O2O_Order_Number", no);
        o.put("C2B_Order_Number", "");
        o.put("Amount", money(a));
        o.put("Coupon", money(c));
        o.put("CreateOn", at);
        o.put("MerchantName", m.get("MerchantsName"));
        o.put("MerchantId", m.get("MerId"));
        o.put("Status", "1");
        o.put("OrderType", "1");
        o.put("UserId", userId);
        o.put("UserName", userName);
        o.put("CardNo", cardNo);
        o.put("AmountType", a.signum() == 0 ? "1" : c.signum() == 0 ? "0" : "2");
        o.put("IsSucc", "0");
        o.put("Pay_Way", "");
        o.put("MerchantsLogo", m.get("Logo"));
        o.put("OrderNo", no);
        orders.add(o);
        return o;
    }

    static void markPaid(Map<String, Object> o, String at) {
        o.put("Status", "0");
        o.put("IsSucc", "1");
        o.put("Pay_Way", "余额");
        o.put("C2B_Order_Number", "C2B" + LocalDateTime.parse(at, TS).format(NO) + String.format("%04d", ++orderSeq));
    }

    static Map<String, Object> payout(String merId, String at, BigDecimal orderAmount, BigDecimal amount, String payer) {
        Map<String, Object> p = new LinkedHashMap<>();
        p.put("Amount", money(amount));
        p.put("Order_amount", money(orderAmount));
        p.put("Payer", payer);
        p.put("Mer_pay_id", "MP" + (++paySeq));
        p.put("Createdon", at);
        p.put("_mer", merId);
        payouts.add(p);
        return p;
    }

    // ---- HTTP ----

    static void serve(Socket s) {
        try (s) {
            s.setSoTimeout(30000);
            InputStream in = s.getInputStream();
            String line = readLine(in);
            if (line == null) return;
            Map<String, String> h = headers(in);
            if (line.startsWith("CONNECT ")) {
                s.getOutputStream().write("HTTP/1.1 200 Connection established\r\n\r\n".getBytes(U));
                s.getOutputStream().flush();
                try (SSLSocket t = (SSLSocket) ssl.getSocketFactory().createSocket(s, null, true)) {
                    InputStream ti = t.getInputStream();
                    String inner = readLine(ti);
                    if (inner != null) exchange(inner, headers(ti), ti, t.getOutputStream());
                }
            } else {
                exchange(line, h, in, s.getOutputStream());
            }
        } catch (Exception e) {
            System.err.println("stub: " + e);
        }
    }

    static String readLine(InputStream in) throws IOException {
        ByteArrayOutputStream b = new ByteArrayOutputStream();
        int c;
        while ((c = in.read()) != -1 && c != '\n') b.write(c);
        if (c == -1 && b.size() == 0) return null;
        String s = b.toString(StandardCharsets.ISO_8859_1);
        return s.endsWith("\r") ? s.substring(0, s.length() - 1) : s;
    }

    static Map<String, String> headers(InputStream in) throws IOException {
        Map<String, String> h = new HashMap<>();
        for (String l; (l = readLine(in)) != null && !l.isEmpty(); ) {
            int c = l.indexOf(':');
            if (c > 0) h.put(l.substring(0, c).trim().toLowerCase(Locale.ROOT), l.substring(c + 1).trim());
        }
        return h;
    }

    static byte[] readBody(InputStream in, Map<String, String> h) throws IOException {
        String len = h.get("content-length");
        return len == null ? new byte[0] : in.readNBytes(Integer.parseInt(len.trim()));
    }

    static void exchange(String line, Map<String, String> h, InputStream in, OutputStream out) throws IOException {
        String[] rl = line.split(" ");
        String target = rl.length > 1 ? rl[1] : "/";
        if (!target.startsWith("/")) {
            int q = target.indexOf('/', target.indexOf("://") + 3);
            target = q < 0 ? "/" : target.substring(q);
        }
        int qm = target.indexOf('?');
        String path = qm < 0 ? target : target.substring(0, qm);
        Map<String, String> p = new HashMap<>();
        if (qm >= 0) form(target.substring(qm + 1), p);
        byte[] body = readBody(in, h);
        if (body.length > 0) form(new String(body, U), p);
        if (path.startsWith("/logo/") && path.endsWith(".png")) {
            send(out, "200 OK", "image/png", png);
            return;
        }
        String json;
        synchronized (LOCK) {
            json = route(path.toLowerCase(Locale.ROOT), h, p);
        }
        if (json == null) send(out, "404 Not Found", JSON, reply("0", "接口不存在", null, null).getBytes(U));
        else send(out, "200 OK", JSON, json.getBytes(U));
    }

    static void form(String s, Map<String, String> p) {
        for (String kv : s.split("&")) {
            if (kv.isEmpty()) continue;
            int e = kv.indexOf('=');
            p.put(URLDecoder.decode(e < 0 ? kv : kv.substring(0, e), U), e < 0 ? "" : URLDecoder.decode(kv.substring(e + 1), U));
        }
    }

    static void send(OutputStream out, String status, String type, byte[] body) throws IOException {
        out.write(("HTTP/1.1 " + status + "\r\nContent-Type: " + type + "\r\nContent-Length: " + body.length
                + "\r\nConnection: close\r\n\r\n").getBytes(U));
        out.write(body);
        out.flush();
    }

    // ---- calls ----

    static String route(String path, Map<String, String> h, Map<String, String> p) {
        switch (path) {
            case "/user/login": {
                Map<String, Object> m = byUser(p.get("userName"));
                if (m == null || !m.get("_pwd").equals(lower(p.get("password")))) return fail("用户名或密码错误");
                return reply("1", "登录成功", null, m);
            }
            case "/user/getauthcode": {
                Map<String, Object> m = byUser(p.get("UserName"));
                if (m == null) return fail("用户不存在");
                String code = String.format("%06d", RND.nextInt(1000000));
                authCodes.put((String) m.get("UserName"), code);
                OUT.println("AUTHCODE " + m.get("UserName") + " " + code);
                return reply("1", "验证码已发送", null, null);
            }
            case "/user/resetpassword": {
                Map<String, Object> m = byUser(p.get("UserName"));
                if (m == null) return fail("用户不存在");
                String code = authCodes.get(m.get("UserName"));
                if (code == null || !code.equals(p.get("AuthCode"))) return fail("验证码错误");
                if (!isMd5(p.get("NewPwd"))) return fail("参数错误");
                authCodes.remove(m.get("UserName"));
                m.put("_pwd", lower(p.get("NewPwd")));
                return reply("1", "密码重置成功", null, null);
            }
            case "/user/isbankenable": {
                Map<String, Object> m = merchants.get(p.get("MerId"));
                if (m == null) return fail("商户不存在");
                return reply("1", "查询成功", null, m.get("_bank"));
            }
            case "/user/changepwd": {
                Map<String, Object> m = merchants.get(p.get("MerId"));
                if (m == null) return fail("商户不存在");
                if (!m.get("_pwd").equals(lower(p.get("OriginalPwd")))) return fail("原密码错误");
                if (!isMd5(p.get("NewPwd"))) return fail("参数错误");
                m.put("_pwd", lower(p.get("NewPwd")));
                return reply("1", "密码修改成功", null, null);
            }
            case "/user/smspush": {
                Map<String, Object> m = merchants.get(p.get("MerId"));
                if (m == null || !m.get("_pwd").equals(lower(p.get("Password")))) return fail("密码错误");
                String mobile = str(p.get("Mobile")).trim();
                if (!mobile.matches("\\d{11,}")) return fail("手机号不合法");
                OUT.println("SMS " + mobile + " 【" + m.get("MerchantsName") + "】邀请您到" + m.get("MerchantsName")
                        + "消费，出示付款码即可付款，客服电话" + m.get("ServicePhone"));
                return reply("1", "短信已发送", null, null);
            }
            case "/orange/create": {
                Map<String, Object> m = signed(h, p, "MerId");
                if (m == null) return fail("签名错误");
                BigDecimal a = dec(p.get("Amount")), c = dec(p.get("Coupon"));
                if (str(p.get("UserId")).isEmpty() || a == null || c == null || a.signum() < 0 || c.signum() < 0
                        || a.signum() + c.signum() == 0) return fail("参数错误");
                Map<String, Object> o = order(m, LocalDateTime.now().format(TS), a.toPlainString(), c.toPlainString(),
                        p.get("UserId"), str(p.get("UserName")), str(p.get("CardNo")));
                if (!str(p.get("MerchantName")).isEmpty()) o.put("MerchantName", p.get("MerchantName"));
                if (!str(p.get("MerchantLogo")).isEmpty()) o.put("MerchantsLogo", p.get("MerchantLogo"));
                Map<String, Object> d = new LinkedHashMap<>();
                d.put("O2O_trade_no", o.get("O2O_Order_Number"));
                return reply("1", "订单已创建，等待消费者付款", null, d);
            }
            case "/orange/getorderstatus": {
                Map<String, Object> m = signed(h, p, "MerId");
                if (m == null) return fail("签名错误");
                Map<String, Object> o = find(p.get("O2O_trade_no"), m);
                return o == null ? fail("订单不存在") : reply("1", "查询成功", null, o.get("Status"));
            }
            case "/orange/orderlist": {
                Map<String, Object> m = signed(h, p, "MerId");
                if (m == null) return fail("签名错误");
                String b = str(p.get("BeginDate")), e = str(p.get("EndDate")), st = str(p.get("Status")), at = str(p.get("AmountType"));
                int idx = num(p.get("PageIndex"), 1), size = num(p.get("PageSize"), 20);
                if (!isDate(b) || !isDate(e) || idx < 0 || size < 0) return fail("参数错误");
                List<Map<String, Object>> l = new ArrayList<>();
                BigDecimal ta = BigDecimal.ZERO, tc = BigDecimal.ZERO;
                for (Map<String, Object> o : orders) {
                    if (o.get("MerchantId").equals(m.get("MerId")) && (st.isEmpty() || st.equals(o.get("Status")))
                            && (at.isEmpty() || at.equals("-1") || at.equals(o.get("AmountType"))) && inRange((String) o.get("CreateOn"), b, e)) {
                        l.add(o);
                        ta = ta.add(new BigDecimal((String) o.get("Amount")));
                        tc = tc.add(new BigDecimal((String) o.get("Coupon")));
                    }
                }
                l.sort(Comparator.comparing((Map<String, Object> o) -> (String) o.get("CreateOn"))
                        .thenComparing(o -> (String) o.get("O2O_Order_Number")).reversed());
                Map<String, Object> d = new LinkedHashMap<>();
                d.put("TotalAmount", total(ta));
                d.put("TotalCoupon", total(tc));
                d.put("Details", page(l, idx, size));
                return reply("1", "查询成功", String.valueOf(l.size()), d);
            }
            case "/orange/cancelorder": {
                Map<String, Object> m = signed(h, p, "MerId");
                if (m == null) return fail("签名错误");
                Map<String, Object> o = find(p.get("O2O_Order_Number"), m);
                if (o == null) return fail("订单不存在");
                if (!"1".equals(o.get("Status"))) return fail("订单已付款或已取消，不能取消");
                o.put("Status", "2");
                return reply("1", "订单已取消", null, o.get("O2O_Order_Number"));
            }
            case "/orange/getpaylist": {
                Map<String, Object> m = signed(h, p, "Merid");
                if (m == null) return fail("签名错误");
                String b = str(p.get("BeginDate")), e = str(p.get("EndDate"));
                int idx = num(p.get("PageIndex"), 1), size = num(p.get("PageSize"), 20);
                if (!isDate(b) || !isDate(e) || idx < 0 || size < 0) return fail("参数错误");
                List<Map<String, Object>> l = new ArrayList<>();
                BigDecimal to = BigDecimal.ZERO, tp = BigDecimal.ZERO;
                for (Map<String, Object> r : payouts) {
                    if (r.get("_mer").equals(m.get("MerId")) && inRange((String) r.get("Createdon"), b, e)) {
                        l.add(r);
                        to = to.add(new BigDecimal((String) r.get("Order_amount")));
                        tp = tp.add(new BigDecimal((String) r.get("Amount")));
                    }
                }
                l.sort(Comparator.comparing((Map<String, Object> r) -> (String) r.get("Createdon"))
                        .thenComparing(r -> (String) r.get("Mer_pay_id")).reversed());
                Map<String, Object> d = new LinkedHashMap<>();
                d.put("OrderAmount", total(to));
                d.put("PayAmount", total(tp));
                d.put("PayList", page(l, idx, size));
                return reply("1", "查询成功", String.valueOf(l.size()), d);
            }
            case "/consumer/pay": {
                Map<String, Object> o = find(p.get("O2O_trade_no"), null);
                if (o == null) return fail("订单不存在");
                if (!"1".equals(o.get("Status"))) return fail("订单已付款或已取消");
                if (!o.get("UserId").equals(p.get("UserId"))) return fail("用户不匹配");
                String now = LocalDateTime.now().format(TS);
                markPaid(o, now);
                BigDecimal a = new BigDecimal((String) o.get("Amount"));
                payout((String) o.get("MerchantId"), now, a, a, (String) o.get("UserName"));
                return reply("1", "支付成功", null, o.get("O2O_Order_Number"));
            }
            default:
                return null;
        }
    }

    static Map<String, Object> signed(Map<String, String> h, Map<String, String> p, String idParam) {
        String id = h.get("merid"), ts = h.get("timestamp"), sign = h.get("sign");
        Map<String, Object> m = id == null ? null : merchants.get(id);
        if (m == null || ts == null || sign == null || !id.equals(p.get(idParam))) return null;
        return md5(id + ts + m.get("_pwd")).equals(sign) ? m : null;
    }

    static Map<String, Object> byUser(String user) {
        for (Map<String, Object> m : merchants.values()) if (m.get("UserName").equals(user)) return m;
        return null;
    }

    static Map<String, Object> find(String no, Map<String, Object> m) {
        for (Map<String, Object> o : orders) {
            if (o.get("O2O_Order_Number").equals(no) && (m == null || o.get("MerchantId").equals(m.get("MerId")))) return o;
        }
        return null;
    }

    static List<Map<String, Object>> page(List<Map<String, Object>> l, int idx, int size) {
        long from = (long) (idx - 1) * size;
        return from >= l.size() ? List.of() : new ArrayList<>(l.subList((int) from, (int) Math.min(l.size(), from + size)));
    }

    static boolean inRange(String at, String begin, String end) {
        String d = at.substring(0, 10);
        return (begin.isEmpty() || d.compareTo(begin) >= 0) && (end.isEmpty() || d.compareTo(end) < 0);
    }

    static boolean isDate(String s) {
        return s.isEmpty() || s.matches("\\d{4}-\\d{2}-\\d{2}");
    }

    static boolean isMd5(String s) {
        return s != null && s.matches("[0-9a-fA-F]{32}");
    }

    static int num(String s, int def) {
        if (s == null || s.trim().isEmpty()) return def;
        try {
            int n = Integer.parseInt(s.trim());
            return n > 0 ? n : -1;
        } catch (NumberFormatException e) {
            return -1;
        }
    }

    static BigDecimal dec(String s) {
        try {
            return new BigDecimal(s.trim());
        } catch (RuntimeException e) {
            return null;
        }
    }

    static String money(BigDecimal v) {
        return v.signum() == 0 ? "0" : v.setScale(2, RoundingMode.HALF_UP).toPlainString();
    }

    static String total(BigDecimal v) {
        return v.setScale(2, RoundingMode.HALF_UP).toPlainString();
    }

    static String str(String s) {
        return s == null ? "" : s;
    }

    static String lower(String s) {
        return str(s).toLowerCase(Locale.ROOT);
    }

    static String md5(String s) {
        try {
            StringBuilder b = new StringBuilder();
            for (byte x : MessageDigest.getInstance("MD5").digest(s.getBytes(U))) b.append(String.format("%02x", x));
            return b.toString();
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    // ---- JSON ----

    static String fail(String remark) {
        return reply("0", remark, null, null);
    }

    static String reply(String result, String remark, String totalCount, Object data) {
        Map<String, Object> r = new LinkedHashMap<>();
        r.put("Result", result);
        r.put("Remark", remark);
        if (totalCount != null) r.put("TotalCount", totalCount);
        r.put("Data", data);
        StringBuilder b = new StringBuilder();
        json(b, r);
        return b.toString();
    }

    static void json(StringBuilder b, Object o) {
        if (o == null) {
            b.append("null");
        } else if (o instanceof Number || o instanceof Boolean) {
            b.append(o);
        } else if (o instanceof Map) {
            b.append('{');
            String sep = "";
            for (Map.Entry<?, ?> e : ((Map<?, ?>) o).entrySet()) {
                if (e.getKey().toString().startsWith("_")) continue;
                b.append(sep);
                json(b, e.getKey().toString());
                b.append(':');
                json(b, e.getValue());
                sep = ",";
            }
            b.append('}');
        } else if (o instanceof Collection) {
            b.append('[');
            String sep = "";
            for (Object x : (Collection<?>) o) {
                b.append(sep);
                json(b, x);
                sep = ",";
            }
            b.append(']');
        } else {
            b.append('"');
            for (char c : o.toString().toCharArray()) {
                if (c == '"' || c == '\\') b.append('\\').append(c);
                else if (c == '\n') b.append("\\n");
                else if (c == '\r') b.append("\\r");
                else if (c == '\t') b.append("\\t");
                else if (c < 0x20) b.append(String.format("\\u%04x", (int) c));
                else b.append(c);
            }
            b.append('"');
        }
    }
}
