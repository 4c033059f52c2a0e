package com.belvivex.stubs;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.util.Base64;
import java.util.Calendar;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Stand-in for the app's web service and its image and file host, which cannot be reached here:
 * a plain JDK HTTP server on 127.0.0.1. POST /{Method} takes the form fields Type, Para (the
 * List<OB> text) and Method and answers {"ECOUNT":[...]} from service.json and its own state:
 * signed-up users, uploaded images, device registrations and purchases. GET /{path} serves
 * uploaded images and the data file's files. Buying goes through a billing stand-in that always
 * answers "Unpaid"; only markPaid, called by a test itself, makes a purchase paid, and
 * subscriptions are derived from paid purchases.
 */
public class ServiceStub {
    final JSONObject data;
    final HttpServer server;
    final Map<String, byte[]> files = new HashMap<String, byte[]>();
    final JSONArray users = new JSONArray(), registrations = new JSONArray(), purchases = new JSONArray();

    public ServiceStub() throws Exception {
        InputStream in = ServiceStub.class.getResourceAsStream("/service.json");
        data = new JSONObject(new String(readAll(in), StandardCharsets.UTF_8));
        JSONObject dataFiles = data.getJSONObject("files");
        for (Iterator<String> paths = dataFiles.keys(); paths.hasNext(); ) {
            String path = paths.next();
            files.put(path, Base64.getDecoder().decode(dataFiles.getString(path)));
        }
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", new HttpHandler() {
            public void handle(HttpExchange exchange) {
                ServiceStub.this.handle(exchange);
            }
        });
        server.start();
    }

    public String url() {
        return "http://127.0.0.1:" + server.getAddress().getPort();
    }

    public void stop() {
        server.stop(0);
    }

    public synchronized JSONArray registrations() {
        return registrations;
    }

    /** The billing side of a completed payment of the user's purchases: only a test calls this. */
    public synchronized void markPaid(String uid) throws Exception {
        for (int i = 0; i < purchases.length(); i++) {
            if (purchases.getJSONObject(i).optString("UID").equals(uid))
                purchases.getJSONObject(i).put("Status", "Paid");
        }
    }

    synchronized void handle(HttpExchange exchange) {
        try {
            String path = exchange.getRequestURI().getPath();
            byte[] body;
            int status = 200;
            if ("POST".equals(exchange.getRequestMethod())) {
                Map<String, String> form = new HashMap<String, String>();
                for (String pair : new String(readAll(exchange.getRequestBody()), StandardCharsets.UTF_8).split("&")) {
                    String[] kv = pair.split("=", 2);
                    form.put(URLDecoder.decode(kv[0], "UTF-8"), kv.length > 1 ? URLDecoder.decode(kv[1], "UTF-8") : "");
                }
                Map<String, String> para = new HashMap<String, String>();
                String text = form.containsKey("Para") ? form.get("Para") : "";
                if (!text.isEmpty()) {
                    JSONArray list = new JSONArray(text);
                    for (int i = 0; i < list.length(); i++) {
                        JSONObject ob = list.getJSONObject(i);
                        String key = ob.keys().next();
                        para.put(key, ob.getString(key));
                    }
                }
                JSONArray rows = call(path.substring(1), para);
                if (rows == null) {
                    status = 404;
                    body = "Unknown method".getBytes(StandardCharsets.UTF_8);
                } else {
                    body = new JSONObject().put("ECOUNT", rows).toString().getBytes(StandardCharsets.UTF_8);
                }
            } else if (files.containsKey(path)) {
                body = files.get(path);
            } else {
                status = 404;
                body = "Not found".getBytes(StandardCharsets.UTF_8);
            }
            exchange.sendResponseHeaders(status, body.length);
            OutputStream out = exchange.getResponseBody();
            out.write(body);
            out.close();
        } catch (Exception e) {
            e.printStackTrace();
            exchange.close();
        }
    }

    JSONArray call(String method, Map<String, String> para) throws Exception {
        switch (method) {
            case "storeA_GetStandard":
            case "storeA_ClientGetStandard":
                return data.getJSONArray("standards");
            case "storeA_GetDashboardBack":
                return data.getJSONArray("backgrounds");
            case "storeA_GetDashboardBanner":
                return data.getJSONArray("banners");
            case "storeA_GetContactUs":
                return data.getJSONArray("contactUs");
            case "storeApp_GetVersion":
                return row("Ver", data.getString("version"));
            case "storeA_GetCurrentDate":
                return row("CurrentDate", new SimpleDateFormat("yyyy-MM-dd").format(Calendar.getInstance().getTime()));
            case "storeA_SignUp":
                return signUp(para);
            case "storeA_UploadImage":
                String imagePath = "/upload/" + (files.size() + 1) + ".jpg";
                files.put(imagePath, Base64.getDecoder().decode(para.get("Image")));
                return row("ImagePath", imagePath);
            case "storeA_SaveUserRegistration":
            case "storeA_ClientSaveUserRegistration":
                registrations.put(new JSONObject(para));
                return row("Status", "1");
            case "storeA_GetSubject":
                return subjects(para.get("StandardId"), para.get("UID"));
            case "storeA_GetChapter":
                return where("chapters", "SubjectId", para.get("SubjectId"));
            case "storeA_GetTopic":
                return where("topics", "ChapterId", para.get("ChapterId"));
            case "storeA_GetDemoTopic":
                return where("demoTopics", "SubjectId", para.get("SubjectId"));
            case "storeA_ClientGetOffer":
                return where("offers", "StandardId", para.get("StandardId"));
            case "storeA_ClientAddons":
                return where("addons", "StandardId", para.get("StandardId"));
            case "storeA_GetDbPath":
                JSONObject paths = data.getJSONObject("dbPaths");
                String standardId = para.get("StandardId");
                return row("DBPath", paths.has("" + standardId) ? paths.getString(standardId) : "Path not set");
            case "storeA_ClientBuyStandard":
                JSONObject purchase = new JSONObject(para).put("OrderId", "ORD" + (purchases.length() + 1))
                        .put("Status", "Unpaid").put("BuyDate", date(0));
                purchases.put(purchase);
                return new JSONArray().put(new JSONObject().put("OrderId", purchase.getString("OrderId")).put("Status", "Unpaid"));
            case "storeA_GetUserSubscription":
            case "storeA_ClientGetUserSubscription":
                return subscriptions(para.get("UID"));
            default:
                return null;
        }
    }

    JSONArray signUp(Map<String, String> para) throws Exception {
        JSONObject user = null;
        for (int i = 0; i < users.length(); i++) {
            if (users.getJSONObject(i).getString("MobileNo").equals(para.get("MobileNo")))
                user = users.getJSONObject(i);
        }
        if (user == null) {
            user = new JSONObject().put("UID", "" + (users.length() + 1));
            users.put(user);
        }
        user.put("UserName", para.get("FullName"));
        for (String key : new String[]{"MobileNo", "EmailId", "StandardId", "CityName", "SchoolName", "ImagePath"})
            user.put(key, para.get(key));
        return new JSONArray().put(user);
    }

    /** The standard's subjects with the user's lock state and dates from paid purchases. */
    JSONArray subjects(String standardId, String uid) throws Exception {
        JSONArray subscribed = subscriptions(uid);
        JSONArray rows = where("subjects", "StandardId", standardId);
        for (int i = 0; i < rows.length(); i++) {
            JSONObject subject = rows.getJSONObject(i);
            subject.put("IsLocked", "1").put("BuyDate", "").put("ExpiryDate", "");
            for (int j = 0; j < subscribed.length(); j++) {
                JSONObject sub = subscribed.getJSONObject(j);
                if (sub.getString("SubjectId").equals(subject.getString("SubjectId")))
                    subject.put("IsLocked", "0").put("BuyDate", sub.getString("BuyDate")).put("ExpiryDate", sub.getString("VideoExpDate"));
            }
        }
        return rows;
    }

    JSONArray subscriptions(String uid) throws Exception {
        JSONArray rows = new JSONArray();
        for (int i = 0; i < purchases.length(); i++) {
            JSONObject purchase = purchases.getJSONObject(i);
            if (!purchase.getString("Status").equals("Paid") || !purchase.optString("UID").equals(uid))
                continue;
            JSONArray subjects = where("subjects", "StandardId", purchase.getString("StandardId"));
            for (int j = 0; j < subjects.length(); j++) {
                JSONObject subject = subjects.getJSONObject(j);
                rows.put(new JSONObject().put("OrderId", purchase.getString("OrderId")).put("BuyDate", purchase.getString("BuyDate"))
                        .put("VideoExpDate", date(365)).put("Type", "Standard").put("Rate", purchase.optString("Rate"))
                        .put("CoupanCode", "").put("SubjectName", subject.getString("SubjectName"))
                        .put("SubjectId", subject.getString("SubjectId")).put("IsEnglish", "true"));
            }
        }
        return rows;
    }

    /** Copies of the rows of a data list whose key has the value. */
    JSONArray where(String list, String key, String value) throws Exception {
        JSONArray all = data.getJSONArray(list), rows = new JSONArray();
        for (int i = 0; i < all.length(); i++) {
            if (all.getJSONObject(i).getString(key).equals(value))
                rows.put(new JSONObject(all.getJSONObject(i).toString()));
        }
        return rows;
    }

    static JSONArray row(String key, String value) throws Exception {
        return new JSONArray().put(new JSONObject().put(key, value));
    }

    static String date(int days) {
        Calendar calendar = Calendar.getInstance();
        calendar.add(Calendar.DATE, days);
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(calendar.getTime());
    }

    static byte[] readAll(InputStream in) throws Exception {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[8192];
        int len;
        while ((len = in.read(buf)) > 0)
            out.write(buf, 0, len);
        in.close();
        return out.toByteArray();
    }
}
