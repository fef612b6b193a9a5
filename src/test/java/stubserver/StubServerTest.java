package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;

import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

public class StubServerTest {
    private static StubServer server;

    @BeforeClass
    public static void startServer() {
        server = StubServer.start(0);
    }

    @AfterClass
    public static void stopServer() {
        server.stop();
    }

    private static JsonObject call(String method, String path, String token, String body) throws Exception {
        HttpURLConnection c = (HttpURLConnection) new URL(server.baseUrl() + path).openConnection();
        c.setRequestMethod(method);
        c.setRequestProperty("udid", "test-tv");
        if (token != null) c.setRequestProperty("token", token);
        if (body != null) {
            c.setDoOutput(true);
            c.setRequestProperty("Content-Type", "application/json");
            try (OutputStream os = c.getOutputStream()) {
                os.write(body.getBytes(StandardCharsets.UTF_8));
            }
        }
        try (InputStream in = c.getResponseCode() < 400 ? c.getInputStream() : c.getErrorStream()) {
            JsonObject o = new JsonParser().parse(new String(StubServer.readAll(in), StandardCharsets.UTF_8)).getAsJsonObject();
            o.addProperty("httpStatus", c.getResponseCode());
            return o;
        }
    }

    private static String login(String mobile) throws Exception {
        call("POST", "ucapp/sms", null, "{\"mobile\":\"" + mobile + "\",\"type\":\"1\"}");
        List<String> log = server.log();
        String line = "";
        for (String l : log) if (l.startsWith("SMS code for " + mobile)) line = l;
        String code = line.substring(line.lastIndexOf(' ') + 1);
        JsonObject res = call("POST", "ucapp/mobileLogin", null, "{\"mobile\":\"" + mobile + "\",\"verifyCode\":\"" + code + "\"}");
        return res.getAsJsonObject("data").getAsJsonObject("token").get("token").getAsString();
    }

    @Test
    public void pagesAndFiltersChangeTheEpisodeList() throws Exception {
        JsonObject p1 = call("GET", "coreapp/ottapi/videos?page.offset=1&page.limit=12&ipId=1&sid=101&level=0&topic=0&filterLang=0", null, null);
        JsonObject p2 = call("GET", "coreapp/ottapi/videos?page.offset=2&page.limit=12&ipId=1&sid=101&level=0&topic=0&filterLang=0", null, null);
        assertEquals(12, p1.getAsJsonArray("data").size());
        assertTrue(p1.getAsJsonObject("page").get("hasMore").getAsBoolean());
        assertEquals(3, p2.getAsJsonArray("data").size());
        assertFalse(p2.getAsJsonObject("page").get("hasMore").getAsBoolean());
        // page.limit 0 (the liked-songs call) asks for the whole list
        assertEquals(15, call("GET", "coreapp/ottapi/videos?page.offset=0&page.limit=0&ipId=1&sid=101", null, null).getAsJsonArray("data").size());
        JsonObject other = call("GET", "coreapp/ottapi/videos?page.offset=1&page.limit=12&ipId=3&sid=0&level=0&topic=0&filterLang=0", null, null);
        assertNotEquals(p1.getAsJsonArray("data").get(0), other.getAsJsonArray("data").get(0));
        JsonObject keywords = call("GET", "coreapp/entryList?key=XX&filterLang=0", null, null);
        assertEquals("小熊波波", keywords.getAsJsonArray("data").get(0).getAsJsonObject().get("title").getAsString());
    }

    @Test
    public void postedPlayRecordComesBackInHistory() throws Exception {
        String token = login("13900000001");
        call("POST", "dcapp/reportUprc", token,
                "{\"list\":[{\"entrance\":0,\"vdId\":101,\"dmId\":10102,\"vdName\":\"s\",\"pointTime\":42000}]}");
        JsonArray video = call("GET", "coreapp/v2/getUprcV2?recType=video&filterLang=0", token, null).getAsJsonArray("data");
        assertEquals(1, video.size());
        assertEquals(10102, video.get(0).getAsJsonObject().get("dmId").getAsInt());
        assertEquals(0, call("GET", "coreapp/v2/getUprcV2?recType=film&filterLang=0", token, null).getAsJsonArray("data").size());
        assertEquals(401, call("GET", "ucapp/getUser", "not-issued", null).get("httpStatus").getAsInt());
    }

    @Test
    public void wrongOrEmptySmsCodeIsRefused() throws Exception {
        call("POST", "ucapp/sms", null, "{\"mobile\":\"13900000002\",\"type\":\"1\"}");
        JsonObject wrong = call("POST", "ucapp/mobileLogin", null, "{\"mobile\":\"13900000002\",\"verifyCode\":\"x\"}");
        assertEquals(100102, wrong.getAsJsonObject("error").get("code").getAsInt());
        JsonObject empty = call("POST", "ucapp/mobileLogin", null, "{\"mobile\":\"13900000002\",\"verifyCode\":\"\"}");
        assertFalse(empty.get("success").getAsBoolean());
    }

    @Test
    public void payOrderStaysUnpaid() throws Exception {
        String token = login("13900000003");
        JsonObject order = call("POST", "saleapp/vipOrderCreate", token, "{\"itemId\":501,\"payType\":10}").getAsJsonObject("data");
        String id = order.get("orderId").getAsString();
        new URL(server.baseUrl() + "stub/pay?order=" + id).openStream().close();
        assertEquals(0, call("GET", "saleapp/pollPay?reqId=" + id, token, null).getAsJsonObject("data").get("status").getAsInt());
        assertEquals(0, call("GET", "ucapp/getUser", token, null).getAsJsonObject("data").get("vip").getAsInt());
        assertEquals(201001, call("GET", "coreapp/playAuthV6?id=10115&type=1", token, null).getAsJsonObject("error").get("code").getAsInt());
    }
}
