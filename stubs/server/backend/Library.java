package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.io.ByteArrayOutputStream;
import java.nio.ByteBuffer;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import java.util.zip.CRC32;
import java.util.zip.Deflater;

import static backend.Backend.o;

/**
 * The books the backend stand-in serves, made here (covers and pages drawn as small PNGs, silent
 * MP3 placeholders, the etcb package, the .fea/.fead feature files), and the JSON views of a book
 * that the app's and the SDK's result beans read.
 */
final class Library {
    private Library() {
    }

    static void load() {
        add(1, "小熊的生日", "林小木", "情感,友谊,生日", "3-4", "小熊系列", 3, 0, "9787000000018", "晨光出版社", 120,
                "小熊过生日，森林里的朋友们都来了。");
        add(2, "小熊去上学", "林小木", "成长,上学,友谊", "3-4", "小熊系列", 2, 1, "9787000000025", "晨光出版社", 80,
                "第一天上学，小熊有点紧张。");
        add(3, "月亮晚安", "苏青", "睡前,晚安,自然", "2-3", null, 2, 0, "9787000000032", "星河出版社", 150,
                "月亮升起来了，和房间里的东西一一说晚安。");
        add(4, "会飞的种子", "何田", "科普,植物,自然", "4-5", null, 3, 0, "9787000000049", "星河出版社", 60,
                "蒲公英的种子乘着风去旅行。");
        Model.seq = Math.max(Model.seq, 1000);
        Model.CONFIG.put("org.share.switch", "0");
        Listen.load();
    }

    static void add(int id, String name, String author, String tags, String age, String series, int pages, int contenttype,
                    String isbn, String press, int hot, String brief) {
        Model.Book b = new Model.Book();
        b.id = id;
        b.name = name;
        b.author = author;
        b.tags = tags;
        b.age = age;
        b.series = series;
        b.contenttype = contenttype;
        b.isbn = isbn;
        b.press = press;
        b.hot = hot;
        b.brief = brief;
        String dir = "books/" + id + "/";
        b.image = put(dir + "cover.png", png(60, 80, 0x304050 + id * 0x2a1f13, 0));
        JsonArray pageInfo = new JsonArray(), byPage = new JsonArray();
        List<String> names = new ArrayList<>();
        for (int p = 1; p <= pages; p++) {
            String pic = put(dir + "p" + p + ".png", png(80, 60, 0x506070 + id * 0x1b2c3d + p * 0x0f0f0f, p));
            String audio = contenttype == 0 ? put(dir + "p" + p + ".mp3", silence(p)) : "";
            pageInfo.add(o("page", p, "pic", pic, "audio", audio, "length", contenttype == 0 ? p * 1000L : 0L, "picExplain", name + " 第" + p + "页",
                    "text", name + " 第" + p + "页"));
            byPage.add(o("bypage", "p" + p, "page", p));
            names.add("p" + p);
            b.pages.add(pic);
        }
        b.fea = put(dir + "book.fea", ("FEA\n" + String.join("\n", names)).getBytes(StandardCharsets.UTF_8));
        b.fead = put(dir + "book.fead", Backend.GSON.toJson(o("feaFileName", name + ".fea", "pageNames", names)).getBytes(StandardCharsets.UTF_8));
        b.link = url(dir + "book.etcb");
        JsonObject etcb = o("title", name, "version", b.version, "bookId", id, "isbn", isbn, "reader", contenttype == 0 ? author : null,
                "backCover", b.pages.get(b.pages.size() - 1), "info", o("subject", tags, "auther", author, "time", "2018"),
                "feature_file_path", b.fea, "feature_mapping_path", b.fead, "etcbUrl", b.link, "pageInfo", pageInfo, "pagebypage", byPage);
        put(dir + "book.etcb", Backend.GSON.toJson(etcb).getBytes(StandardCharsets.UTF_8));
        Model.BOOKS.put(id, b);
        if (contenttype == 0) {
            Model.Audio a = new Model.Audio();
            a.id = id;
            a.bookid = id;
            a.type = 0;
            a.status = 1;
            a.url = b.link;
            a.image = b.image;
            a.time = 1514764800000L;
            Model.AUDIOS.put(a.id, a);
        }
    }

    static String url(String path) {
        return Backend.root + "/files/" + path;
    }

    /** Stores a file under files/ and returns its URL. */
    static String put(String path, byte[] data) {
        Model.FILES.put(path, data);
        return url(path);
    }

    static byte[] file(String url) {
        String head = Backend.root + "/files/";
        return url != null && url.startsWith(head) ? Model.FILES.get(url.substring(head.length())) : null;
    }

    static String hash(String url) {
        byte[] data = file(url);
        return data == null ? null : Backend.md5(data);
    }

    static Model.Book book(int id) {
        Model.Book b = Model.BOOKS.get(id);
        if (b == null) throw new Backend.Fail("1001", "绘本不存在");
        return b;
    }

    static Model.Book byName(String name) {
        for (Model.Book b : Model.BOOKS.values()) if (b.name.equals(name)) return b;
        return null;
    }

    /** Every property of a book under the names the beans use; callers pick what a bean reads. */
    static JsonObject props(Model.Book b) {
        return o("bookid", b.id, "id", b.id, "name", b.name, "image", b.image, "briefintro", b.brief, "desc", b.brief,
                "tags", b.tags, "author", b.author, "isbn", b.isbn, "age", b.age, "agelevel", b.age, "press", b.press,
                "score", String.valueOf(Math.min(5.0, 3.0 + b.hot / 100.0)), "hot", b.hot, "url", b.link, "link", b.link,
                "version", b.version, "contenttype", b.contenttype, "isnew", b.id > 1000 ? 1 : 0, "totalpage", b.pages.size(),
                "isrecord", b.owner != 0 ? 1 : 0, "audioid", Model.AUDIOS.containsKey(b.id) ? b.id : null,
                "fea", b.fea, "fead", b.fead, "feahash", hash(b.fea), "feadhash", hash(b.fead));
    }

    static JsonObject pick(Model.Book b, String... keys) {
        JsonObject all = props(b), r = new JsonObject();
        for (String k : keys) if (all.has(k)) r.add(k, all.get(k));
        return r;
    }

    /** CartoonSetRecommend, BookRecommendResult.Recommend and the SDK's CardRecommendResult.Recommend. */
    static JsonObject recommend(Model.Book b) {
        return pick(b, "bookid", "id", "name", "image", "briefintro", "tags", "author", "age", "score", "version", "contenttype", "isnew");
    }

    static JsonArray list(Collection<Model.Book> books, String... keys) {
        JsonArray r = new JsonArray();
        for (Model.Book b : books) r.add(keys.length == 0 ? recommend(b) : pick(b, keys));
        return r;
    }

    /**
     * The cover feature database of a bookshelf (MyBookResult.feature): one .fea/.fead pair per
     * shelf version, listing the shelf's books.
     */
    static JsonObject feature(String key, int version, Collection<Integer> bookids) {
        String dir = "shelf/" + key + "/" + version;
        if (!Model.FILES.containsKey(dir + ".fea")) {
            List<String> names = new ArrayList<>();
            for (int id : bookids) if (Model.BOOKS.containsKey(id) && Model.BOOKS.get(id).link != null) names.add(Model.BOOKS.get(id).name);
            put(dir + ".fea", ("FEA\n" + String.join("\n", names)).getBytes(StandardCharsets.UTF_8));
            put(dir + ".fead", Backend.GSON.toJson(o("feaFileName", "my_fm.fea", "pageNames", names)).getBytes(StandardCharsets.UTF_8));
        }
        return o("fea", url(dir + ".fea"), "fead", url(dir + ".fead"), "feahash", hash(url(dir + ".fea")),
                "feadhash", hash(url(dir + ".fead")), "version", version);
    }

    // ---- generated media ----

    /** A small RGB PNG in one colour, with diagonal stripes when stripe > 0. */
    static byte[] png(int w, int h, int rgb, int stripe) {
        ByteArrayOutputStream raw = new ByteArrayOutputStream();
        for (int y = 0; y < h; y++) {
            raw.write(0);
            for (int x = 0; x < w; x++) {
                int c = stripe > 0 && ((x + y) / (4 + stripe * 2)) % 2 == 0 ? ~rgb : rgb;
                raw.write(c >> 16 & 0xff);
                raw.write(c >> 8 & 0xff);
                raw.write(c & 0xff);
            }
        }
        Deflater d = new Deflater();
        d.setInput(raw.toByteArray());
        d.finish();
        byte[] buf = new byte[raw.size() + 64];
        int n = d.deflate(buf);
        d.end();
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        out.write(new byte[]{(byte) 0x89, 'P', 'N', 'G', '\r', '\n', 0x1a, '\n'}, 0, 8);
        chunk(out, "IHDR", ByteBuffer.allocate(13).putInt(w).putInt(h).put((byte) 8).put((byte) 2).put((byte) 0).put((byte) 0).put((byte) 0).array());
        byte[] idat = new byte[n];
        System.arraycopy(buf, 0, idat, 0, n);
        chunk(out, "IDAT", idat);
        chunk(out, "IEND", new byte[0]);
        return out.toByteArray();
    }

    static void chunk(ByteArrayOutputStream out, String type, byte[] data) {
        byte[] t = type.getBytes(StandardCharsets.US_ASCII);
        CRC32 crc = new CRC32();
        crc.update(t);
        crc.update(data);
        out.write(ByteBuffer.allocate(4).putInt(data.length).array(), 0, 4);
        out.write(t, 0, 4);
        out.write(data, 0, data.length);
        out.write(ByteBuffer.allocate(4).putInt((int) crc.getValue()).array(), 0, 4);
    }

    /** Silent MPEG-1 Layer III frames (32 kbit/s, 44.1 kHz mono), about {@code seconds} long. */
    static byte[] silence(int seconds) {
        int frames = 38 * seconds;
        byte[] r = new byte[frames * 104];
        for (int f = 0; f < frames; f++) {
            r[f * 104] = (byte) 0xff;
            r[f * 104 + 1] = (byte) 0xfb;
            r[f * 104 + 2] = 0x10;
            r[f * 104 + 3] = (byte) 0xc0;
        }
        return r;
    }
}
