// Plain stand-in for the payments backend (https://payments.example), the operator logo host (https://operators.example) and the public pin code API (http://www.postalpincode.in), which can't be had here.
package standin;

import com.google.gson.Gson;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;
import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsServer;

import java.awt.Color;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.BindException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.security.KeyStore;
import java.security.SecureRandom;
import java.time.LocalDate;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Executors;

import javax.imageio.ImageIO;
import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;

/**
 * One server for every URL the app calls, over small in-memory data that sign-ups and payments
 * change. HTTPS on 127.0.0.1:443 (payments.example, operators.example) and HTTP on 127.0.0.1:80
 * (www.postalpincode.in); the tests' hosts file points those names here and their trust store
 * holds this server's certificate (stubs/standin-cert.sh). One server runs per JVM.
 */
public final class StandInServer {

    private static final String STARTED = "standin.started";
    private static final String OTP_PREFIX = "standin.otp.";
    private static final Gson GSON = new Gson();
    private static final SecureRandom RANDOM = new SecureRandom();

    private final Map<String, User> users = new LinkedHashMap<>();
    private final Map<String, Aadhar> aadharSignups = new HashMap<>();
    private final Map<String, String[]> aadharHolders = new HashMap<>();
    private final Map<String, Operator> operators = new LinkedHashMap<>();
    private final Map<String, String[]> states = new LinkedHashMap<>();
    private final Map<String, String[]> pinCodes = new HashMap<>();
    private int nextUserId = 101;

    private StandInServer() {
        LocalDate today = LocalDate.now();
        User rajesh = addUser("rajesh01", "9876543210", "rajesh@123", "Rajesh Kumar", "Rajesh Telecom", "4", "1", 10000);
        rajesh.address = new String[]{"Station Road", "Patna", "Patna", "800001"};
        rajesh.payouts.add(new Payout("PO" + today.toEpochDay() + "1", "2500.00", "Success", today));
        rajesh.payouts.add(new Payout("PO" + today.toEpochDay() + "2", "800.00", "Pending", today));
        rajesh.payouts.add(new Payout("PO" + today.minusDays(5).toEpochDay(), "1200.00", "Success", today.minusDays(5)));
        rajesh.payouts.add(new Payout("PO" + today.minusDays(40).toEpochDay(), "3000.00", "Success", today.minusDays(40)));
        User anita = addUser("anita02", "9123456780", "anita@123", "Anita Verma", "Verma Stores", "5", "0", 2000);
        anita.address = new String[]{"Hazratganj", "Lucknow", "Lucknow", "226001"};

        aadharHolders.put("234567890123", new String[]{"Sunita Devi", "12-04-1990"});
        aadharHolders.put("345678901234", new String[]{"Arjun Singh", "02-11-1985"});

        Operator north = new Operator("North Bihar Power", "NBPDCL", false);
        north.bills.put("110012345678", new String[]{"Mohan Lal", "1250.00", today.plusDays(8).toString()});
        north.bills.put("110099999999", new String[]{"Ganga Cold Storage", "98000.00", today.plusDays(3).toString()});
        Operator south = new Operator("South Bihar Power", "SBPDCL", true);
        south.bills.put("220012345678", new String[]{"Kavita Sharma", "780.50", today.plusDays(12).toString()});
        Operator uppcl = new Operator("Uttar Pradesh Power", "UPPCL", false);
        uppcl.bills.put("330012345678", new String[]{"Ramesh Yadav", "640.00", today.plusDays(5).toString()});
        for (Operator operator : Arrays.asList(north, south, uppcl)) {
            operators.put(operator.code, operator);
        }

        states.put("1", new String[]{"Bihar", "Patna", "Gaya", "Muzaffarpur"});
        states.put("2", new String[]{"Uttar Pradesh", "Lucknow", "Kanpur", "Varanasi"});
        states.put("3", new String[]{"Delhi", "New Delhi", "North Delhi"});

        pinCodes.put("800001", new String[]{"Patna G.P.O.", "Patna", "Bihar"});
        pinCodes.put("226001", new String[]{"Hazratganj", "Lucknow", "Uttar Pradesh"});
        pinCodes.put("110001", new String[]{"Connaught Place", "New Delhi", "Delhi"});
    }

    /** Starts the server once per JVM; later calls, from any Robolectric sandbox, do nothing. */
    public static synchronized void start() throws Exception {
        if (System.getProperty(STARTED) != null) {
            return;
        }
        StandInServer backend = new StandInServer();
        InetAddress loopback = InetAddress.getByName("127.0.0.1");
        try {
            HttpsServer https = HttpsServer.create(new InetSocketAddress(loopback, 443), 0);
            https.setHttpsConfigurator(new HttpsConfigurator(sslContext()));
            https.createContext("/", backend::handleHttps);
            https.setExecutor(Executors.newCachedThreadPool(StandInServer::daemon));
            HttpServer http = HttpServer.create(new InetSocketAddress(loopback, 80), 0);
            http.createContext("/", backend::handlePinCode);
            http.setExecutor(Executors.newCachedThreadPool(StandInServer::daemon));
            https.start();
            http.start();
        } catch (BindException alreadyRunning) {
            // another class loader of this JVM started it first
        }
        System.setProperty(STARTED, "true");
    }

    /** The OTP last issued for a mobile or an Aadhar number, as the server's log shows it. */
    public static String issuedOtp(String mobileOrAadhar) {
        return System.getProperty(OTP_PREFIX + mobileOrAadhar);
    }

    private static Thread daemon(Runnable runnable) {
        Thread thread = new Thread(runnable, "stand-in server");
        thread.setDaemon(true);
        return thread;
    }

    private static SSLContext sslContext() throws Exception {
        char[] password = "standin".toCharArray();
        KeyStore keyStore = KeyStore.getInstance("PKCS12");
        try (InputStream in = new FileInputStream(System.getProperty("standin.keystore"))) {
            keyStore.load(in, password);
        }
        KeyManagerFactory keys = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
        keys.init(keyStore, password);
        SSLContext context = SSLContext.getInstance("TLS");
        context.init(keys.getKeyManagers(), null, null);
        return context;
    }

    private User addUser(String username, String mobile, String password, String name, String business,
                         String uType, String loginUserType, double wallet) {
        User user = new User(String.valueOf(nextUserId++), username, mobile, password, name, business, uType, loginUserType, wallet);
        users.put(user.id, user);
        return user;
    }

    private static String issueOtp(String key) {
        String otp = String.format("%06d", RANDOM.nextInt(1000000));
        System.setProperty(OTP_PREFIX + key, otp);
        System.out.println("[stand-in server] OTP for " + key + ": " + otp);
        return otp;
    }

    private synchronized void handleHttps(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath();
        if (path.startsWith("/dashboard/uploads/operator-logo/thumb/")) {
            sendLogo(exchange, path.substring(path.lastIndexOf('/') + 1));
            return;
        }
        Map<String, String> form = readForm(exchange);
        Object reply;
        switch (path.replaceFirst("^/dashboard/api/user-app(-v1)?/", "")) {
            case "login": reply = login(form); break;
            case "user-active-status": reply = activeStatus(form); break;
            case "wallet-details": reply = wallet(form); break;
            case "signup-otp": reply = signupOtp(form); break;
            case "customer-signup": reply = customerSignup(form); break;
            case "get-username": reply = referralUser(form); break;
            case "get-usertype": reply = userTypes(); break;
            case "aadhar_signup": reply = aadharSignup(form); break;
            case "aadhar_signup_otp": reply = aadharOtp(form); break;
            case "aadhar_signup_final": reply = aadharFinal(form); break;
            case "state-list": reply = stateList(); break;
            case "district-list": reply = districtList(form); break;
            case "electricity-operator": reply = electricityOperators(form); break;
            case "electricity-bill-check": reply = billCheck(form); break;
            case "recharge-payment": reply = payment(form); break;
            case "airpay-response": reply = airpayResponse(form); break;
            case "view-report-payout-view": reply = payouts(form); break;
            default:
                send(exchange, 404, GSON.toJson(failed("No such endpoint: " + path)));
                return;
        }
        send(exchange, 200, GSON.toJson(reply));
    }

    private synchronized void handlePinCode(HttpExchange exchange) throws IOException {
        String pin = exchange.getRequestURI().getPath().replaceFirst("^/api/pincode/", "");
        String[] office = pinCodes.get(pin);
        Map<String, Object> reply = new LinkedHashMap<>();
        List<Map<String, Object>> postOffices = new ArrayList<>();
        if (office == null) {
            reply.put("Message", "No records found");
            reply.put("Status", "Error");
        } else {
            postOffices.add(map("Name", office[0], "District", office[1], "State", office[2], "Country", "India"));
            reply.put("Message", "Number of Post office(s) found: 1");
            reply.put("Status", "Success");
        }
        reply.put("PostOffice", postOffices);
        send(exchange, 200, GSON.toJson(reply));
    }

    // --- sign-in ---

    private Object login(Map<String, String> form) {
        User user = byMobile(form.get("mobile"));
        if (user == null || !user.password.equals(form.get("password"))) {
            return failed("Invalid mobile number or password");
        }
        user.loginCode = Long.toHexString(RANDOM.nextLong());
        Map<String, Object> reply = success("Login successful");
        reply.put("data", map("UserId", user.id, "LoginCode", user.loginCode, "UType", user.uType));
        reply.put("profile", map("YourName", user.name, "BusinessName", user.business, "MobileNumber", user.mobile,
                "Address", user.address[0], "City", user.address[1], "District", user.address[2], "PIN", user.address[3]));
        reply.put("loginUserType", user.loginUserType);
        reply.put("fullKyc", user.fullKyc);
        return reply;
    }

    private Object activeStatus(Map<String, String> form) {
        User user = signedIn(form);
        if (user == null) {
            return failed("Your session has ended, please log in again");
        }
        Map<String, Object> reply = success("Active");
        reply.put("fullKyc", user.fullKyc);
        reply.put("payment_status", user.paymentStatus);
        return reply;
    }

    private Object wallet(Map<String, String> form) {
        User user = signedIn(form);
        if (user == null) {
            return failed("Your session has ended, please log in again");
        }
        Map<String, Object> reply = success("Wallet");
        reply.put("mainWallet", amount(user.wallet));
        return reply;
    }

    // --- sign-up ---

    private Object signupOtp(Map<String, String> form) {
        String mobile = form.getOrDefault("mobile", "");
        if (!mobile.matches("[0-9]{10}")) {
            return failed("Enter a valid 10 digit mobile number");
        }
        if (byMobile(mobile) != null) {
            return failed("This mobile number is already registered");
        }
        issueOtp(mobile);
        return success("OTP sent to " + mobile);
    }

    private Object customerSignup(Map<String, String> form) {
        String mobile = form.getOrDefault("mobile", "");
        String otp = issuedOtp(mobile);
        User referrer = users.get(form.get("refid"));
        if (otp == null || !otp.equals(form.get("otp"))) {
            return failed("Invalid OTP");
        }
        if (referrer == null) {
            return failed("Referral user not found");
        }
        if (byMobile(mobile) != null) {
            return failed("This mobile number is already registered");
        }
        String business = form.getOrDefault("business_name", "");
        User user = addUser("user" + nextUserId, mobile, newPassword(mobile), business, business, "5", "1", 0);
        user.referrerId = referrer.id;
        user.paymentStatus = "0";
        System.clearProperty(OTP_PREFIX + mobile);
        return success("Registration successful, your password is sent to " + mobile);
    }

    private Object referralUser(Map<String, String> form) {
        for (User user : users.values()) {
            if (user.username.equalsIgnoreCase(form.getOrDefault("refunm", ""))) {
                Map<String, Object> reply = success("Referral user found");
                reply.put("user_id", user.id);
                reply.put("fname", user.name);
                return reply;
            }
        }
        return failed("Referral user not found");
    }

    private Object userTypes() {
        Map<String, Object> reply = success("User types");
        reply.put("main_array", Arrays.asList(map("name", "Retailer", "value", "5"),
                map("name", "Distributor", "value", "4"), map("name", "Master Distributor", "value", "3")));
        return reply;
    }

    private Object aadharSignup(Map<String, String> form) {
        String mobile = form.getOrDefault("mobile", "");
        String aadhar = form.getOrDefault("AadharNo", "");
        if (!mobile.matches("[0-9]{10}")) {
            return failed("Enter a valid 10 digit mobile number");
        }
        if (!aadhar.matches("[0-9]{12}")) {
            return failed("Enter a valid 12 digit Aadhar number");
        }
        if (!aadharHolders.containsKey(aadhar)) {
            return failed("No Aadhar record found for this number");
        }
        if (byMobile(mobile) != null) {
            return failed("This mobile number is already registered");
        }
        String token = Long.toHexString(RANDOM.nextLong());
        aadharSignups.put(token, new Aadhar(mobile, aadhar, issueOtp(mobile), issueOtp(aadhar)));
        Map<String, Object> reply = new LinkedHashMap<>();
        reply.put("status", "otp");
        reply.put("message", "OTP sent to your mobile and to the Aadhar linked mobile");
        reply.put("_i", token);
        return reply;
    }

    private Aadhar verifiedAadhar(Map<String, String> form) {
        Aadhar signup = aadharSignups.get(form.getOrDefault("i_i", ""));
        if (signup == null || !signup.mobile.equals(form.get("mobile")) || !signup.aadhar.equals(form.get("AadharNo"))
                || !signup.otp.equals(form.get("otp")) || !signup.aotp.equals(form.get("aotp"))) {
            return null;
        }
        return signup;
    }

    private Object aadharOtp(Map<String, String> form) {
        Aadhar signup = verifiedAadhar(form);
        if (signup == null) {
            return failed("Invalid OTP");
        }
        String[] holder = aadharHolders.get(signup.aadhar);
        Map<String, Object> reply = success("OTP verified");
        reply.put("name", holder[0]);
        reply.put("dob", holder[1]);
        return reply;
    }

    private Object aadharFinal(Map<String, String> form) {
        Aadhar signup = verifiedAadhar(form);
        if (signup == null) {
            return failed("Invalid OTP");
        }
        aadharSignups.remove(form.get("i_i"));
        String name = aadharHolders.get(signup.aadhar)[0];
        addUser("user" + nextUserId, signup.mobile, newPassword(signup.mobile), name, name, "5", "1", 0).paymentStatus = "0";
        return success("Registration successful, your password is sent to " + signup.mobile);
    }

    private Object stateList() {
        List<Map<String, Object>> list = new ArrayList<>();
        for (Map.Entry<String, String[]> state : states.entrySet()) {
            list.add(map("id", state.getKey(), "name", state.getValue()[0]));
        }
        Map<String, Object> reply = success("States");
        reply.put("main_array", list);
        return reply;
    }

    private Object districtList(Map<String, String> form) {
        String[] state = states.get(form.getOrDefault("stateId", ""));
        if (state == null) {
            return failed("No such state");
        }
        List<Map<String, Object>> list = new ArrayList<>();
        for (int i = 1; i < state.length; i++) {
            list.add(map("id", form.get("stateId") + "0" + i, "name", state[i]));
        }
        Map<String, Object> reply = success("Districts");
        reply.put("main_array", list);
        return reply;
    }

    // --- bills ---

    private Object electricityOperators(Map<String, String> form) {
        if (signedIn(form) == null || !"Electricity Bill".equals(form.get("service"))) {
            return failed("No operators");
        }
        List<Map<String, Object>> list = new ArrayList<>();
        for (Operator operator : operators.values()) {
            list.add(map("name", operator.name, "value", operator.code));
        }
        Map<String, Object> reply = success("Operators");
        reply.put("main_array", list);
        return reply;
    }

    private Object billCheck(Map<String, String> form) {
        Operator operator = operators.get(form.getOrDefault("operator", ""));
        String[] bill = operator == null ? null : operator.bills.get(form.getOrDefault("bill_number", ""));
        if (signedIn(form) == null || bill == null) {
            return map("status", "Failure", "statusMsg", "No bill found for this consumer number");
        }
        return map("status", "Success", "statusMsg", "Bill fetched", "respBillNo", form.get("bill_number"),
                "respCustname", bill[0], "respBillDueDate", bill[2], "respAmt", bill[1]);
    }

    private Object payment(Map<String, String> form) {
        User user = signedIn(form);
        Operator operator = operators.get(form.getOrDefault("operator", ""));
        String[] bill = operator == null ? null : operator.bills.get(form.getOrDefault("BillNo", ""));
        if (user == null) {
            return map("status", "Error", "statusMsg", "Your session has ended, please log in again");
        }
        if (bill == null || !bill[1].equals(form.get("Amount"))) {
            return map("status", "Error", "statusMsg", "The bill details do not match the operator's bill");
        }
        double due = Double.parseDouble(bill[1]);
        if (due > user.wallet) {
            return map("status", "Failed", "statusMsg", "Insufficient wallet balance");
        }
        user.wallet -= due;
        if (operator.settlesLater) {
            return map("status", "On process", "statusMsg", "Payment of " + bill[1] + " is in process with " + operator.name);
        }
        return map("status", "Success", "statusMsg", "Bill of " + bill[1] + " paid to " + operator.name);
    }

    private Object airpayResponse(Map<String, String> form) {
        User user = signedIn(form);
        if (user == null) {
            return failed("Your session has ended, please log in again");
        }
        double paid = Double.parseDouble(form.getOrDefault("amount", "0"));
        String adminStatus;
        switch (form.getOrDefault("transtatus", "")) {
            case "200": adminStatus = "Success"; user.wallet += paid; break;
            case "211": adminStatus = "On process"; break;
            default: adminStatus = "Failed";
        }
        Map<String, Object> reply = success("Transaction recorded");
        reply.put("adminStatus", adminStatus);
        reply.put("userCommission", amount("Success".equals(adminStatus) ? paid * 0.005 : 0));
        reply.put("txnAmount", amount(paid));
        return reply;
    }

    // --- reports ---

    private Object payouts(Map<String, String> form) {
        User user = signedIn(form);
        LocalDate from = date(form.get("fromDate"));
        LocalDate to = date(form.get("toDate"));
        if (user == null || from == null || to == null) {
            return failed("No records found");
        }
        List<Map<String, Object>> rows = new ArrayList<>();
        for (Payout payout : user.payouts) {
            if (!payout.date.isBefore(from) && !payout.date.isAfter(to)) {
                rows.add(map("txnId", payout.txnId, "amount", payout.amount, "status", payout.status, "date", payout.date.toString()));
            }
        }
        Map<String, Object> reply = success(rows.size() + " records");
        reply.put("main_array", rows);
        return reply;
    }

    /** Takes "2024-03-05" and the picker's "2024-3-5" alike. */
    private static LocalDate date(String text) {
        try {
            String[] parts = text.split("-");
            return LocalDate.of(Integer.parseInt(parts[0]), Integer.parseInt(parts[1]), Integer.parseInt(parts[2]));
        } catch (RuntimeException e) {
            return null;
        }
    }

    // --- logos ---

    private static void sendLogo(HttpExchange exchange, String name) throws IOException {
        BufferedImage image = new BufferedImage(16, 16, BufferedImage.TYPE_INT_RGB);
        int rgb = Color.HSBtoRGB((name.hashCode() & 0xff) / 255f, 0.6f, 0.8f);
        for (int y = 0; y < 16; y++) {
            for (int x = 0; x < 16; x++) {
                image.setRGB(x, y, rgb);
            }
        }
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        ImageIO.write(image, "png", png);
        exchange.getResponseHeaders().set("Content-Type", "image/png");
        exchange.sendResponseHeaders(200, png.size());
        try (OutputStream out = exchange.getResponseBody()) {
            png.writeTo(out);
        }
    }

    // --- helpers ---

    private User byMobile(String mobile) {
        for (User user : users.values()) {
            if (user.mobile.equals(mobile)) {
                return user;
            }
        }
        return null;
    }

    private User signedIn(Map<String, String> form) {
        User user = users.get(form.getOrDefault("UserId", ""));
        return user != null && user.loginCode != null && user.loginCode.equals(form.get("LoginCode")) ? user : null;
    }

    private static String newPassword(String mobile) {
        String password = String.format("%08d", RANDOM.nextInt(100000000));
        System.out.println("[stand-in server] password for " + mobile + ": " + password);
        return password;
    }

    private static String amount(double value) {
        return String.format("%.2f", value);
    }

    private static Map<String, Object> map(Object... pairs) {
        Map<String, Object> map = new LinkedHashMap<>();
        for (int i = 0; i < pairs.length; i += 2) {
            map.put((String) pairs[i], pairs[i + 1]);
        }
        return map;
    }

    private static Map<String, Object> success(String message) {
        return map("status", "success", "message", message);
    }

    private static Map<String, Object> failed(String message) {
        return map("status", "failed", "message", message);
    }

    private static void send(HttpExchange exchange, int code, String json) throws IOException {
        byte[] body = json.getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json");
        exchange.sendResponseHeaders(code, body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }

    /** A url-encoded or multipart form, as the app's two HTTP clients send them. */
    private static Map<String, String> readForm(HttpExchange exchange) throws IOException {
        Map<String, String> form = new HashMap<>();
        String body;
        try (InputStream in = exchange.getRequestBody()) {
            body = new String(in.readAllBytes(), StandardCharsets.UTF_8);
        }
        String type = String.valueOf(exchange.getRequestHeaders().getFirst("Content-Type"));
        if (type.startsWith("multipart/form-data")) {
            String boundary = "--" + type.substring(type.indexOf("boundary=") + 9);
            for (String part : body.split(java.util.regex.Pattern.quote(boundary))) {
                int split = part.indexOf("\r\n\r\n");
                int name = part.indexOf("name=\"");
                if (split < 0 || name < 0) {
                    continue;
                }
                String value = part.substring(split + 4);
                form.put(part.substring(name + 6, part.indexOf('"', name + 6)),
                        value.endsWith("\r\n") ? value.substring(0, value.length() - 2) : value);
            }
        } else if (!body.isEmpty()) {
            for (String pair : body.split("&")) {
                String[] kv = pair.split("=", 2);
                form.put(URLDecoder.decode(kv[0], "UTF-8"), kv.length > 1 ? URLDecoder.decode(kv[1], "UTF-8") : "");
            }
        }
        return form;
    }

    private static final class User {
        final String id, username, mobile, password, name, business, uType, loginUserType;
        final String fullKyc = "1";
        final List<Payout> payouts = new ArrayList<>();
        String paymentStatus = "1";
        String[] address = {"", "", "", ""};
        String loginCode, referrerId;
        double wallet;

        User(String id, String username, String mobile, String password, String name, String business,
             String uType, String loginUserType, double wallet) {
            this.id = id;
            this.username = username;
            this.mobile = mobile;
            this.password = password;
            this.name = name;
            this.business = business;
            this.uType = uType;
            this.loginUserType = loginUserType;
            this.wallet = wallet;
        }
    }

    private static final class Aadhar {
        final String mobile, aadhar, otp, aotp;

        Aadhar(String mobile, String aadhar, String otp, String aotp) {
            this.mobile = mobile;
            this.aadhar = aadhar;
            this.otp = otp;
            this.aotp = aotp;
        }
    }

    private static final class Operator {
        final String name, code;
        final boolean settlesLater;
        final Map<String, String[]> bills = new HashMap<>();

        Operator(String name, String code, boolean settlesLater) {
            this.name = name;
            this.code = code;
            this.settlesLater = settlesLater;
        }
    }

    private static final class Payout {
        final String txnId, amount, status;
        final LocalDate date;

        Payout(String txnId, String amount, String status, LocalDate date) {
            this.txnId = txnId;
            this.amount = amount;
            this.status = status;
            this.date = date;
        }
    }
}
