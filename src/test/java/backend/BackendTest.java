package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import org.junit.BeforeClass;
import org.junit.Test;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** Posts real envelopes to the backend stand-in and checks that its answers follow its state. */
public class BackendTest {
    static String root;

    @BeforeClass
    public static void startServer() {
        root = Backend.start();
    }

    @Test
    public void familySharesShelfAndTokensRotate() throws IOException {
        post("service/account", "sendverifycode", "{\"mobile\":\"13900000001\"}");
        assertEquals("1001", code(post("service/account", "login", "{\"mobile\":\"13900000001\",\"verifycode\":\"x\"}")));
        String admin = login("13900000001", Backend.verifyCode("13900000001"), "pw1");
        JsonObject baby = result(post("service/account", "savebabyinfo",
                "{\"token\":\"" + admin + "\",\"relation\":\"妈妈\",\"babyinfo\":{\"name\":\"豆豆\",\"sex\":1}}"));
        String invite = result(post("service/account", "getinvitecode", "{\"token\":\"" + admin + "\"}")).get("invitecode").getAsString();

        post("service/account", "sendverifycode", "{\"mobile\":\"13900000002\"}");
        String member = login("13900000002", Backend.verifyCode("13900000002"), null);
        JsonObject verified = result(post("service/account", "verifyinvitecode", "{\"token\":\"" + member + "\",\"invitecode\":\"" + invite + "\"}"));
        assertEquals(baby.get("babyid"), verified.get("babyid"));
        assertEquals("豆豆", verified.get("name").getAsString());
        result(post("service/account", "bemember", "{\"token\":\"" + member + "\",\"relation\":\"爸爸\"}"));

        JsonArray relations = result(post("service/account", "pullgroup", "{\"token\":\"" + member + "\"}")).getAsJsonArray("relations");
        assertEquals(2, relations.size());
        assertEquals(1, relations.get(1).getAsJsonObject().get("role").getAsInt());
        int adminId = relations.get(0).getAsJsonObject().get("userid").getAsInt();
        assertEquals("1001", code(post("service/account", "kick", "{\"token\":\"" + member + "\",\"memberid\":" + adminId + "}")));

        result(post("service/bookshelf", "addmybook", "{\"token\":\"" + admin + "\",\"bookid\":\"3\"}"));
        assertEquals("1001", code(post("service/bookshelf", "addmybook", "{\"token\":\"" + admin + "\",\"bookid\":\"99999\"}")));
        JsonObject shelf = result(post("service/bookshelf", "mybook", "{\"token\":\"" + member + "\",\"pageindex\":0,\"pagesize\":20}"));
        assertEquals(1, shelf.get("booknum").getAsInt());
        assertEquals(3, shelf.getAsJsonArray("booklist").get(0).getAsJsonObject().get("bookid").getAsInt());

        String again = login("13900000001", null, "pw1");
        assertEquals("1401", code(post("service/bookshelf", "mybook", "{\"token\":\"" + admin + "\"}")));
        assertEquals("1002", code(post("service/account", "login", "{\"mobile\":\"13900000001\",\"password\":\"bad\"}")));
        assertEquals("0000", code(post("service/bookshelf", "mybook", "{\"token\":\"" + again + "\"}")));
    }

    @Test
    public void sdkAuthorisationAlwaysRefusesAndUploadsNeedTheirToken() throws IOException {
        assertEquals("1402", code(post("lannezo/open", "init", "{\"appsecret\":\"anything\"}")));
        assertEquals("1401", code(post("lannezo/query", "querybookbyname", "{\"name\":\"月亮晚安\",\"match\":true}")));
        String session = Backend.seedSdkSession();
        JsonObject book = result(post("lannezo/query", "querybookbyname", "{\"token\":\"" + session + "\",\"name\":\"月亮晚安\",\"match\":true}"))
                .getAsJsonArray("booklist").get(0).getAsJsonObject();
        assertEquals(Backend.md5(get(book.get("fea").getAsString())), book.get("feahash").getAsString());
        assertTrue(new String(get(book.get("url").getAsString()), StandardCharsets.UTF_8).contains("\"pageInfo\""));

        JsonObject upload = result(post("lannezo/file", "getuploadinfo", "{\"token\":\"" + session + "\",\"partner\":\"qiniu\",\"type\":\"log\"}"));
        byte[] data = "log line".getBytes(StandardCharsets.UTF_8);
        assertEquals(401, put("t/log.txt", "wrong", data));
        assertEquals(200, put("t/log.txt", upload.get("uploadtoken").getAsString(), data));
        assertArrayEquals(data, get(upload.get("url").getAsString() + "/t/log.txt"));
    }

    static String login(String mobile, String verifycode, String password) throws IOException {
        return result(post("service/account", "login", "{\"mobile\":\"" + mobile + "\"" + (verifycode == null ? "" : ",\"verifycode\":\"" + verifycode + "\"")
                + (password == null ? "" : ",\"password\":\"" + password + "\"") + "}")).get("token").getAsString();
    }

    static JsonObject post(String module, String action, String actiondata) throws IOException {
        HttpURLConnection c = (HttpURLConnection) new URL(root + "/" + module + "?action=" + action).openConnection();
        c.setRequestMethod("POST");
        c.setDoOutput(true);
        c.setRequestProperty("Content-Type", "text/plain; charset=utf-8");
        String body = "{\"channel\":\"BOLO_AND\",\"action\":\"" + action + "\",\"timestamp\":" + System.currentTimeMillis() + ",\"actiondata\":" + actiondata + "}";
        c.getOutputStream().write(body.getBytes(StandardCharsets.UTF_8));
        return new JsonParser().parse(new String(read(c.getInputStream()), StandardCharsets.UTF_8)).getAsJsonObject();
    }

    static String code(JsonObject response) {
        return response.get("code").getAsString();
    }

    static JsonObject result(JsonObject response) {
        assertEquals(response.toString(), "0000", code(response));
        return response.has("result") ? response.getAsJsonObject("result") : new JsonObject();
    }

    static int put(String key, String token, byte[] data) throws IOException {
        HttpURLConnection c = (HttpURLConnection) new URL(root + "/qiniu/" + key).openConnection();
        c.setRequestMethod("PUT");
        c.setDoOutput(true);
        c.setRequestProperty("Authorization", "UpToken " + token);
        c.getOutputStream().write(data);
        return c.getResponseCode();
    }

    static byte[] get(String url) throws IOException {
        return read(new URL(url).openConnection().getInputStream());
    }

    static byte[] read(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] b = new byte[4096];
        for (int n; (n = in.read(b)) > 0; ) out.write(b, 0, n);
        in.close();
        return out.toByteArray();
    }
}
