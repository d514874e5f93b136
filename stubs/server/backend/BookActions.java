package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collection;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.TreeMap;

import backend.Backend.Call;
import backend.Backend.Fail;
import backend.Model.Audio;
import backend.Model.Book;
import backend.Model.Fam;
import backend.Model.Share;
import backend.Model.User;

import static backend.Backend.empty;
import static backend.Backend.num;
import static backend.Backend.o;
import static backend.Backend.str;
import static backend.Library.pick;
import static backend.Library.recommend;

/**
 * The app stack's bookshelf, book query, recording ({@code audio}), community ({@code share}),
 * reading-report, "starting line" ({@code scratch}) and free-book ({@code ec}) actions; reports
 * are computed from the reading data the robot and the SDK upload.
 */
final class BookActions {
    private BookActions() {
    }

    static void on(String key, Backend.Action a) {
        AppActions.on(key, a);
    }

    static void register() {
        shelf();
        query();
        audio();
        share();
        reports();
        others();
    }

    // ---- bookshelf ----

    static void shelf() {
        on("bookshelf/addmybook", c -> {
            Book b = Library.book(Backend.num(c.a, "bookid", -1));
            addToShelf(c.fam(), b, c.s("selectfrom"));
            return null;
        });
        on("bookshelf/add2mybook", c -> {
            Fam f = c.fam();
            JsonArray list = c.arr("booklist");
            // bookid: the ids of the library books to add, joined by commas ("12,40").
            if (!empty(c.s("bookid"))) for (String id : c.s("bookid").split(",")) list.add(o("bookid", id.trim()));
            if (list.size() == 0) throw new Fail("1001", "请选择绘本");
            for (JsonElement e : list) addToShelf(f, Library.book(num(e.getAsJsonObject(), "bookid", -1)), "BOLO_AND");
            return null;
        });
        on("bookshelf/addunsupportbook", c -> {
            if (empty(c.s("name")) && empty(c.s("isbn"))) throw new Fail("1001", "缺少书名或ISBN");
            Book b = null;
            for (Book x : Model.BOOKS.values()) if (!empty(c.s("isbn")) && c.s("isbn").equals(x.isbn)) b = x;
            if (b == null) {
                b = new Book();
                b.id = Model.next();
                b.name = empty(c.s("name")) ? c.s("isbn") : c.s("name");
                b.isbn = c.s("isbn") == null ? "" : c.s("isbn");
                b.image = c.s("image");
                b.contenttype = 1;
                Model.BOOKS.put(b.id, b);
            }
            addToShelf(c.fam(), b, "BOLO_AND");
            return null;
        });
        on("bookshelf/delmybook", c -> {
            Fam f = c.fam();
            for (JsonElement e : c.arr("booklist")) f.shelf.remove(num(e.getAsJsonObject(), "bookid", -1));
            f.shelfVersion++;
            return null;
        });
        on("bookshelf/addrecordbook", c -> {
            User u = c.user();
            if (empty(c.s("name")) || empty(c.s("link"))) throw new Fail("1001", "书名和绘本数据不能为空");
            Book same = Library.byName(c.s("name"));
            if (same != null && same.owner != u.id) throw new Fail("1001", "已有同名绘本");
            Book b = same != null ? same : new Book();
            if (same == null) b.id = Model.next();
            b.owner = u.id;
            b.name = c.s("name");
            b.author = c.s("author") == null ? "" : c.s("author");
            b.brief = c.s("briefintro") == null ? "" : c.s("briefintro");
            b.tags = c.s("tags") == null ? "" : c.s("tags");
            b.isbn = c.s("isbn") == null ? "" : c.s("isbn");
            b.image = c.s("image") != null ? c.s("image") : c.s("doubanCover");
            b.link = c.s("link");
            b.diy = c.a.deepCopy();
            b.diy.remove("token");
            if (same != null) b.version++;
            Model.BOOKS.put(b.id, b);
            Fam f = c.fam();
            f.shelf.put(b.id, o("bookid", b.id, "status", 2, "addtime", System.currentTimeMillis(), "selectfrom", "DIY"));
            f.shelfVersion++;
            notify(u, "您制作的《" + b.name + "》已经完成", o("type", "system", "status", "3", "result", true, "bookid", String.valueOf(b.id)));
            return o("bookid", b.id);
        });
        on("bookshelf/deleterecordtbook", c -> {
            Book b = Library.book(c.i("bookid", -1));
            if (b.owner != c.user().id) throw new Fail("1001", "只能删除自己制作的绘本");
            Model.BOOKS.remove(b.id);
            c.fam().shelf.remove(b.id);
            c.fam().shelfVersion++;
            return null;
        });
        on("bookshelf/mybook", c -> myBooks(c, c.a.has("status") && !c.a.get("status").isJsonNull() ? c.i("status", 1) : null));
        on("bookshelf/mybookfromtag", c -> myBooks(c, c.a.has("status") && !c.a.get("status").isJsonNull() ? c.i("status", 1) : null));
        on("bookshelf/bookdetail", c -> detail(c.fam(), c.u, Library.book(c.i("bookid", -1))));
        on("bookshelf/serialbooks", c -> {
            Fam f = c.fam();
            Book b = c.a.has("bookid") && !c.a.get("bookid").isJsonNull() ? Library.book(c.i("bookid", -1)) : null;
            String author = c.s("author");
            List<Book> r = new ArrayList<>();
            for (Book x : Model.BOOKS.values())
                if (b != null && b.series != null ? b.series.equals(x.series) : b != null ? x == b : x.author.equals(author)) r.add(x);
            if (r.isEmpty()) throw new Fail("1001", "没有找到相关绘本");
            boolean collected = true;
            for (Book x : r) collected &= f.collected.contains(x.id);
            return o("name", b != null && b.series != null ? b.series : b != null ? b.name : author,
                    "briefintro", b != null ? b.brief : author + "的作品", "booklist", setList(f, r), "iscollected", collected);
        });
        on("bookshelf/getactivity", c -> {
            Activity a = activity(c.i("id", -1));
            return o("name", a.name, "image", a.image, "briefintro", a.brief, "duration", a.duration, "audio", a.audio,
                    "booklist", setList(c.fam(), a.books));
        });
        on("bookshelf/addcollbook", c -> {
            for (Book b : collectTarget(c)) c.fam().collected.add(b.id);
            return null;
        });
        on("bookshelf/delcollbook", c -> {
            for (Book b : collectTarget(c)) c.fam().collected.remove(b.id);
            return null;
        });
        on("bookshelf/mycollbooks", c -> {
            List<JsonObject> r = new ArrayList<>();
            for (int id : c.fam().collected) if (Model.BOOKS.containsKey(id)) r.add(recommend(Model.BOOKS.get(id)));
            return o("booklist", Backend.page(r, c));
        });
        on("bookshelf/mybooklist", c -> {
            Fam f = c.fam();
            JsonArray list = new JsonArray();
            long times = 0;
            int read = 0;
            for (Book b : Model.BOOKS.values())
                if (b.owner == 0 && b.contenttype == 0) {
                    list.add(pick(b, "bookid", "name", "briefintro", "image", "tags"));
                    int t = readTimes(f.reads, b.id);
                    times += t;
                    if (t > 0) read++;
                }
            return o("booklist", list, "readtimes", times, "name", babyName(f) + "的书单", "readbooks", read);
        });
        on("bookshelf/gettags", c -> {
            Map<String, Set<String>> tags = new LinkedHashMap<>();
            for (Book b : Model.BOOKS.values()) {
                if (b.tags.isEmpty() || b.owner != 0) continue;
                String[] t = b.tags.split(",");
                if (!tags.containsKey(t[0])) tags.put(t[0], new LinkedHashSet<>());
                for (int k = 1; k < t.length; k++) tags.get(t[0]).add(t[k]);
            }
            JsonArray tagList = new JsonArray(), questions = new JsonArray(), activities = new JsonArray();
            Set<String> subs = new LinkedHashSet<>();
            for (Map.Entry<String, Set<String>> e : tags.entrySet()) {
                tagList.add(o("maintag", e.getKey(), "subtag", e.getValue()));
                subs.addAll(e.getValue());
            }
            for (String sub : subs) questions.add(o("question", "有关" + sub + "的绘本", "subtag", sub));
            for (Activity a : activities()) activities.add(o("image", a.image, "id", a.id));
            return o("tags", tagList, "questions", questions, "activity", activities);
        });
        on("bookshelf/babyplan", c -> {
            Fam f = c.fam();
            JsonArray months = new JsonArray();
            for (int age = 2; age <= 6; age++)
                for (int m = 1; m <= 12; m++) {
                    JsonArray books = new JsonArray();
                    for (Book b : Model.BOOKS.values())
                        if (b.owner == 0 && fitsAge(b, age))
                            books.add(o("name", b.name, "image", b.image, "readtimes", readTimes(f.reads, b.id), "bookid", b.id,
                                    "isadd", f.shelf.containsKey(b.id)));
                    months.add(o("age", age, "month", m, "image", Library.url("books/" + (1 + (age + m) % 4) + "/cover.png"), "booklist", books));
                }
            return o("time", (long) Model.BOOKS.size(), "months", months);
        });
        on("bookshelf/supportbooklist", c -> {
            List<JsonObject> r = new ArrayList<>();
            for (Book b : Model.BOOKS.values()) if (b.link != null && b.owner == 0) r.add(recommend(b));
            return o("booklist", Backend.page(r, c));
        });
    }

    static void addToShelf(Fam f, Book b, String from) {
        if (!f.shelf.containsKey(b.id)) {
            f.shelf.put(b.id, o("bookid", b.id, "status", b.owner != 0 ? 2 : b.link != null ? 1 : 0, "addtime", System.currentTimeMillis(),
                    "selectfrom", from));
            f.shelfVersion++;
        }
    }

    static List<Book> collectTarget(Call c) {
        List<Book> r = new ArrayList<>();
        if (c.a.has("bookid") && !c.a.get("bookid").isJsonNull()) r.add(Library.book(c.i("bookid", -1)));
        else for (Book b : Model.BOOKS.values()) if (b.author.equals(c.s("author"))) r.add(b);
        if (r.isEmpty()) throw new Fail("1001", "绘本不存在");
        return r;
    }

    static boolean fitsAge(Book b, int age) {
        String[] r = b.age.split("-");
        try {
            return r.length == 2 && age >= Integer.parseInt(r[0].trim()) && age <= Integer.parseInt(r[1].trim());
        } catch (NumberFormatException e) {
            return false;
        }
    }

    /** MY_BOOK / MY_BOOK_FROM_TAG: the family's shelf, by status and tags, with its cover feature database. */
    static JsonObject myBooks(Call c, Integer status) {
        Fam f = c.fam();
        String tags = c.s("tags");
        List<JsonObject> r = new ArrayList<>();
        for (JsonObject e : f.shelf.values()) {
            Book b = Model.BOOKS.get(num(e, "bookid", -1));
            if (b == null || (status != null && num(e, "status", 1) != status) || !hasTag(b, tags)) continue;
            r.add(shelfBook(f, e, b));
        }
        String key = f.babyid != 0 ? "b" + f.babyid : "u" + (c.u != null ? c.u.id : 0);
        return o("booklist", Backend.page(r, c), "booknum", r.size(), "feature", Library.feature(key, f.shelfVersion, f.shelf.keySet()));
    }

    static boolean hasTag(Book b, String tags) {
        if (empty(tags)) return true;
        for (String t : tags.split(",")) if (("," + b.tags + ",").contains("," + t.trim() + ",")) return true;
        return false;
    }

    /** MyBookResult.Book. */
    static JsonObject shelfBook(Fam f, JsonObject e, Book b) {
        JsonObject r = pick(b, "bookid", "id", "name", "image", "url", "briefintro", "desc", "tags", "author", "isbn", "score", "age",
                "version", "contenttype", "totalpage");
        r.add("status", e.get("status"));
        r.addProperty("readtimes", readTimes(f.reads, b.id));
        r.addProperty("readtime", readSeconds(f.reads, b.id, null));
        r.addProperty("readpage", lastRead(f.reads, b.id, "readpage"));
        r.addProperty("num", 1);
        JsonArray audios = new JsonArray();
        for (Audio a : Model.AUDIOS.values())
            if (a.bookid == b.id && a.status == 1) audios.add(o("id", a.id, "image", a.image, "url", a.url));
        r.add("audiolist", audios);
        if (b.diy != null) for (String k : new String[]{"images", "tempCover", "tempBackCover"}) if (b.diy.has(k)) r.add(k, b.diy.get(k));
        return r;
    }

    static JsonObject detail(Fam f, User u, Book b) {
        JsonObject r = pick(b, "bookid", "name", "image", "briefintro", "tags", "author", "isbn", "agelevel", "press", "score", "hot",
                "link", "contenttype");
        r.addProperty("authorintro", b.author.isEmpty() ? "" : b.author + "，绘本作者。");
        r.addProperty("iscollected", f.collected.contains(b.id));
        r.addProperty("isbuy", false);
        r.addProperty("isrecommend", b.hot >= 100);
        // NewCartoonDetailActivity takes the first recording as the current one: the current ones come first.
        List<JsonObject> audio = new ArrayList<>();
        int current = 0;
        for (Audio a : Model.AUDIOS.values())
            if (a.bookid == b.id && (a.status == 1 || (u != null && a.userid == u.id))) {
                JsonObject j = audioJson(a, f, u);
                audio.add(num(j, "current", 0) == 1 ? current++ : audio.size(), j);
            }
        r.add("audio", Backend.arr(audio));
        JsonArray preview = new JsonArray();
        for (int p = 0; p < b.pages.size(); p++) preview.add(o("image", b.pages.get(p), "description", b.name + " 第" + (p + 1) + "页", "index", p));
        r.add("bookpreview", preview);
        List<Book> same = new ArrayList<>(), other = new ArrayList<>();
        for (Book x : Model.BOOKS.values()) {
            if (x == b || x.owner != 0) continue;
            if (!b.author.isEmpty() && b.author.equals(x.author)) same.add(x);
            else if (!b.maintag().isEmpty() && b.tags.contains(x.maintag())) other.add(x);
        }
        r.add("authorbooks", setList(f, same));
        r.add("recommend", setList(f, other));
        return r;
    }

    /** BookDetailResult.Audio and AudioAuthorsResult.Recommend. */
    static JsonObject audioJson(Audio a, Fam f, User viewer) {
        User author = Model.USER_IDS.get(a.userid);
        Integer current = f == null ? null : f.current.get(a.bookid);
        return o("audioid", a.id, "id", a.id, "url", a.url, "image", author != null ? author.image : a.image,
                "author", author != null ? author.name : "官方录音", "authenticate", author == null ? 1 : 0, "status", a.status,
                "current", current != null ? (current == a.id ? 1 : 0) : (a.userid == 0 ? 1 : 0), "playtimes", a.playtimes,
                "likes", a.likes.size(), "islike", viewer != null && a.likes.contains(viewer.id) ? 1 : 0, "time", a.time,
                "owner", viewer != null && a.userid == viewer.id ? 1 : 0);
    }

    /** CartoonSetRecommend list, with the family's reading of each book. */
    static JsonArray setList(Fam f, Collection<Book> books) {
        JsonArray r = new JsonArray();
        for (Book b : books) {
            JsonObject j = pick(b, "bookid", "name", "image", "briefintro");
            j.addProperty("isrecommend", b.hot >= 100);
            j.addProperty("readtimes", readTimes(f.reads, b.id));
            j.addProperty("readduration", readSeconds(f.reads, b.id, null));
            j.addProperty("readtime", lastRead(f.reads, b.id, "readtime"));
            r.add(j);
        }
        return r;
    }

    static final class Activity {
        int id;
        String name, image, brief, audio;
        long duration;
        List<Book> books = new ArrayList<>();
    }

    /** Reading activities: one per main tag of the catalogue. */
    static List<Activity> activities() {
        Map<String, Activity> r = new LinkedHashMap<>();
        for (Book b : Model.BOOKS.values()) {
            if (b.owner != 0 || b.maintag().isEmpty()) continue;
            Activity a = r.get(b.maintag());
            if (a == null) {
                a = new Activity();
                a.id = r.size() + 1;
                a.name = b.maintag() + "主题共读";
                a.brief = "一起读" + b.maintag() + "主题的绘本";
                a.image = b.image;
                a.audio = b.contenttype == 0 ? Library.url("books/" + b.id + "/p1.mp3") : null;
                r.put(b.maintag(), a);
            }
            a.books.add(b);
            a.duration = a.books.size() * 7L;
        }
        return new ArrayList<>(r.values());
    }

    static Activity activity(int id) {
        for (Activity a : activities()) if (a.id == id) return a;
        throw new Fail("1001", "活动不存在");
    }

    // ---- query ----

    static void query() {
        on("query/querybookbyname", c -> o("booklist", findByName(c.s("name"), c.b("match"), false)));
        on("query/querybook", c -> {
            String name = c.s("name") == null ? null : c.s("name").replace('*', ' ').trim();
            List<JsonObject> r = new ArrayList<>();
            for (Book b : Model.BOOKS.values()) {
                if (b.owner != 0) continue;
                if (!empty(name) && !b.name.contains(name) && !b.author.contains(name)) continue;
                if (!empty(c.s("maintag")) && !b.maintag().equals(c.s("maintag"))) continue;
                if (!empty(c.s("subtag")) && !hasTag(b, c.s("subtag"))) continue;
                if (!empty(c.s("age")) && !ageMatches(b, c.s("age"))) continue;
                r.add(recommend(b));
            }
            return o("booklist", Backend.page(r, c));
        });
        on("query/querybookbyisbn", c -> {
            String isbn = c.s("isbn") == null ? "" : c.s("isbn").trim();
            if (isbn.isEmpty()) throw new Fail("1001", "ISBN不能为空");
            Fam f = c.fam();
            JsonArray r = new JsonArray();
            for (Book b : Model.BOOKS.values())
                if (isbn.equals(b.isbn) && b.owner == 0) {
                    JsonObject j = pick(b, "bookid", "name", "briefintro", "image", "isbn", "tags");
                    j.addProperty("status", b.link != null ? 1 : 0);
                    j.addProperty("num", 1);
                    j.addProperty("isadd", f.shelf.containsKey(b.id));
                    r.add(j);
                }
            return o("booklist", r);
        });
        on("query/getparams", c -> o("params", Model.CONFIG));
        on("query/homepage", c -> {
            Fam f = c.fam();
            List<JsonObject> reads = recent(f.reads);
            JsonArray recs = new JsonArray();
            List<Integer> days = new ArrayList<>();
            Calendar cal = Calendar.getInstance();
            for (int d = 6; d >= 0; d--) {
                Calendar x = (Calendar) cal.clone();
                x.add(Calendar.DAY_OF_MONTH, -d);
                days.add(dayRecords(f.reads, day(x.getTimeInMillis())).size());
            }
            for (Book b : notOnShelf(f)) recs.add(recommend(b));
            return o("booklist", reads.subList(0, Math.min(10, reads.size())), "recommend", recs, "readbooks", distinctBooks(f.reads),
                    "notes", new JsonArray(), "readrecords", days);
        });
        on("query/recbook", c -> {
            String d = empty(c.s("day")) ? day(System.currentTimeMillis()) : c.s("day");
            List<Book> books = new ArrayList<>();
            for (Book b : Model.BOOKS.values()) if (b.owner == 0 && b.link != null) books.add(b);
            JsonArray r = new JsonArray();
            if (!books.isEmpty()) {
                Book b = books.get(Math.abs(d.hashCode()) % books.size());
                r.add(o("name", b.name, "url", b.image, "link", b.link, "desc", b.brief));
            }
            return o("books", r);
        });
        on("query/querystory", c -> {
            List<JsonObject> r = new ArrayList<>();
            long updated = 0;
            for (Listen.Album a : Listen.ALBUMS.values()) {
                updated = Math.max(updated, a.updatetime);
                for (JsonObject t : a.tracks) r.add(o("name", t.get("name"), "url", t.get("url"), "version", 1));
            }
            return o("updatetime", updated, "storys", Backend.page(r, c));
        });
        on("query/getaddress", c -> o("addresss", c.user().addresses));
        on("system/addaddress", c -> {
            JsonObject a = address(c);
            a.addProperty("id", Model.next());
            c.user().addresses.add(a);
            return null;
        });
        on("system/updateaddress", c -> {
            if (!AppActions.replace(c.user().addresses, address(c))) throw new Fail("1403", "地址已不存在");
            return null;
        });
        on("system/deladdress", c -> {
            AppActions.remove(c.user().addresses, String.valueOf(c.i("id", -1)));
            return null;
        });
        on("system/recommend", c -> {
            Fam f = c.fam();
            List<JsonObject> r = new ArrayList<>();
            for (Book b : notOnShelf(f)) {
                JsonObject j = recommend(b);
                j.addProperty("isrecommend", true);
                j.addProperty("isread", readTimes(f.reads, b.id) > 0);
                List<Book> series = new ArrayList<>();
                for (Book x : Model.BOOKS.values()) if (b.series != null && b.series.equals(x.series)) series.add(x);
                j.addProperty("showSet", series.size() > 1);
                if (series.size() > 1) j.add("CartoonSetRecommend", setList(f, series));
                r.add(j);
            }
            return o("booklist", Backend.page(r, c));
        });
    }

    static JsonObject address(Call c) {
        for (String k : new String[]{"receiver", "mobile", "province", "city", "area", "detail"})
            if (empty(c.s(k))) throw new Fail("1001", "请填写完整的收货地址");
        return o("id", c.i("id", 0), "receiver", c.s("receiver"), "mobile", c.s("mobile"), "province", c.s("province"), "city", c.s("city"),
                "area", c.s("area"), "detail", c.s("detail"));
    }

    static boolean ageMatches(Book b, String age) {
        String a = age.replaceAll("[^0-9-]", "");
        if (a.equals(b.age)) return true;
        try {
            return fitsAge(b, Integer.parseInt(a.split("-")[0]));
        } catch (NumberFormatException e) {
            return false;
        }
    }

    /** Books whose name matches (exactly when match, else containing it), as BookQueryResult.Book. */
    static JsonArray findByName(String name, boolean match, boolean sdk) {
        if (empty(name)) throw new Fail("1001", "书名不能为空");
        JsonArray r = new JsonArray();
        for (Book b : Model.BOOKS.values())
            if (b.link != null && (match ? b.name.equals(name.trim()) : b.name.contains(name.trim())))
                r.add(sdk ? pick(b, "id", "name", "url", "image", "tags", "briefintro", "version", "isnew", "audioid", "contenttype",
                        "isrecord", "author", "fea", "fead", "feahash", "feadhash")
                        : pick(b, "id", "name", "url", "image", "tags", "briefintro", "version", "isnew", "audioid", "contenttype", "isrecord"));
        return r;
    }

    static List<Book> notOnShelf(Fam f) {
        List<Book> r = new ArrayList<>(), on = new ArrayList<>();
        for (Book b : Model.BOOKS.values()) if (b.owner == 0 && b.link != null) (f.shelf.containsKey(b.id) ? on : r).add(b);
        r.sort((x, y) -> y.hot - x.hot);
        on.sort((x, y) -> y.hot - x.hot);
        r.addAll(on);
        return r;
    }

    // ---- audio: recordings ----

    static void audio() {
        on("audio/add", c -> {
            User u = c.user();
            Book b = Library.book(c.i("bookid", -1));
            String url = c.s("url");
            if (empty(url) || !url.startsWith("http")) url = c.s("image");
            if (empty(url)) throw new Fail("1001", "录音地址不能为空");
            Audio a = new Audio();
            a.id = Model.next();
            a.bookid = b.id;
            a.userid = u.id;
            a.type = c.i("type", 1);
            int status = c.i("status", 2);
            a.status = status >= 1 && status <= 3 ? status : 2;
            a.bookindex = c.i("bookindex", 0);
            a.url = url;
            a.image = b.image;
            a.time = System.currentTimeMillis();
            Model.AUDIOS.put(a.id, a);
            return o("audioid", a.id);
        });
        on("audio/update", c -> {
            for (JsonElement e : c.arr("audiolist")) {
                Audio a = myAudio(c, num(e.getAsJsonObject(), "id", -1));
                if (!empty(str(e.getAsJsonObject(), "url"))) a.url = str(e.getAsJsonObject(), "url");
                a.status = num(e.getAsJsonObject(), "status", a.status);
                a.time = System.currentTimeMillis();
            }
            return null;
        });
        on("audio/repeal", c -> {
            Audio a = myAudio(c, c.i("audioid", -1));
            a.status = 2;
            for (User m : Model.USER_IDS.values())
                if (m.fam != null && Integer.valueOf(a.id).equals(m.fam.current.get(a.bookid))) m.fam.current.remove(a.bookid);
            return null;
        });
        on("audio/delete", c -> {
            Audio a = myAudio(c, c.i("audioid", -1));
            a.status = 0;
            Model.AUDIOS.remove(a.id);
            return null;
        });
        on("audio/search", c -> {
            Integer userid = c.a.has("userid") && !c.a.get("userid").isJsonNull() ? c.i("userid", 0) : null;
            Integer bookid = c.a.has("bookid") && !c.a.get("bookid").isJsonNull() ? c.i("bookid", 0) : null;
            int status = c.i("status", 1), type = c.i("type", 1);
            List<JsonObject> r = new ArrayList<>();
            List<Audio> all = new ArrayList<>(Model.AUDIOS.values());
            for (int k = all.size() - 1; k >= 0; k--) {
                Audio a = all.get(k);
                if ((userid != null && a.userid != userid) || (bookid != null && a.bookid != bookid) || a.status != status
                        || (type == 1) != (a.userid != 0)) continue;
                Book b = Model.BOOKS.get(a.bookid);
                r.add(o("audioid", a.id, "bookid", a.bookid, "name", b == null ? "" : b.name, "description", b == null ? "" : b.brief,
                        "url", a.url, "type", a.userid != 0 ? 1 : 0, "status", a.status, "readtimes", a.playtimes, "image", b == null ? a.image : b.image,
                        "updatetime", a.time));
            }
            return o("audiolist", Backend.page(r, c));
        });
        on("audio/audioauthors", c -> {
            Fam f = c.fam();
            JsonArray r = new JsonArray(), others = new JsonArray();
            for (Audio a : Model.AUDIOS.values())
                if (a.bookid == num(c.a, "bookid", -1) && a.status == 1) {
                    // In this list the app reads status 1 as the family's current recording of the book,
                    // and expects the caller's own recording first.
                    JsonObject j = audioJson(a, f, c.u);
                    j.add("status", j.get("current"));
                    (num(j, "owner", 0) == 1 ? r : others).add(j);
                }
            r.addAll(others);
            return o("audiolist", r);
        });
        on("audio/audiodetail", c -> {
            Audio a = Model.AUDIOS.get(num(c.a, "audioid", -1));
            if (a == null) throw new Fail("1001", "录音不存在");
            Book b = Library.book(a.bookid);
            User author = Model.USER_IDS.get(a.userid);
            JsonArray preview = new JsonArray();
            for (int p = 0; p < b.pages.size(); p++) preview.add(o("image", b.pages.get(p), "description", b.name, "index", p));
            // OtherAnchorFragment sends the offset of the next comments (20 × page) as pageindex.
            return o("image", author != null ? author.image : b.image, "time", a.time, "sum", a.comments.size(), "name", b.name,
                    "author", author != null ? author.name : "官方录音", "islike", c.u != null && a.likes.contains(c.u.id) ? 1 : 0,
                    "likes", a.likes.size(), "url", a.url, "cover", b.image, "bookpreview", preview, "comments", Backend.slice(a.comments, c.i("pageindex", 0), c));
        });
        on("audio/commentaudio", c -> {
            User u = c.user();
            Audio a = Model.AUDIOS.get(c.i("audioid", -1));
            if (a == null) throw new Fail("1001", "录音不存在");
            if (empty(c.s("content"))) throw new Fail("1001", "评论不能为空");
            int id = Model.next();
            long now = System.currentTimeMillis();
            if (c.i("commentid", 0) > 0) {
                for (JsonObject cm : a.comments)
                    if (num(cm, "id", -1) == c.i("commentid", 0)) {
                        cm.getAsJsonArray("reverts").add(o("commenteeid", c.i("commenteeid", 0), "commenteename", c.s("commenteename"),
                                "commentid", id, "content", c.s("content"), "useid", u.id, "name", u.name, "time", now));
                        return o("id", id);
                    }
                throw new Fail("1403", "评论已不存在");
            }
            // "authorid" of these notifications carries the recording's id: the app opens the recording by it
            a.comments.add(0, o("id", id, "userid", u.id, "content", c.s("content"), "image", u.image, "name", u.name, "time", now,
                    "reverts", new JsonArray()));
            if (a.userid != 0 && a.userid != u.id) notify(Model.USER_IDS.get(a.userid), u.name + "评论了你的录音", o("type", "comment",
                    "bookid", String.valueOf(a.bookid), "authorid", String.valueOf(a.id), "author", u.name, "url", a.url));
            return o("id", id);
        });
        on("audio/countaudio", c -> {
            for (JsonElement e : c.arr("audiolist")) {
                Audio a = Model.AUDIOS.get(num(e.getAsJsonObject(), "audioid", -1));
                if (a != null) a.playtimes += Math.max(1, num(e.getAsJsonObject(), "times", 1));
            }
            return null;
        });
        on("audio/setcurrentaudio", c -> {
            Audio a = Model.AUDIOS.get(c.i("audioid", -1));
            if (a == null || a.bookid != c.i("bookid", a.bookid) || (a.status != 1 && (c.u == null || a.userid != c.u.id)))
                throw new Fail("1001", "录音不存在");
            c.fam().current.put(a.bookid, a.id);
            return null;
        });
        on("audio/likeaudio", c -> {
            Audio a = Model.AUDIOS.get(c.i("audioid", -1));
            if (a == null) throw new Fail("1001", "录音不存在");
            if (!a.likes.add(c.user().id)) throw new Fail("1001", "已经点过赞了");
            if (a.userid != 0 && a.userid != c.u.id) notify(Model.USER_IDS.get(a.userid), c.u.name + "赞了你的录音", o("type", "like",
                    "bookid", String.valueOf(a.bookid), "authorid", String.valueOf(a.id), "author", c.u.name, "url", a.url));
            return null;
        });
    }

    /** A notification the server sends to a user's phone (JPush alias "BOLO_APP" + userid); kept with the other pushes. */
    static void notify(User to, String text, JsonObject extras) {
        if (to == null) return;
        long now = System.currentTimeMillis();
        extras.addProperty("time", now);
        Model.PUSHES.add(o("from", "server", "tochannel", "BOLO_APP", "userids", new int[]{to.id}, "type", 1, "message", text,
                "extras", extras, "time", now));
    }

    static Audio myAudio(Call c, int id) {
        Audio a = Model.AUDIOS.get(id);
        if (a == null || a.userid != c.user().id) throw new Fail("1001", "录音不存在");
        return a;
    }

    // ---- share: the community ----

    static void share() {
        on("share/sharebookshelf", c -> {
            User u = c.user();
            JsonArray books = c.arr("booklist");
            if (books.size() == 0) throw new Fail("1001", "请选择要分享的绘本");
            Share s = new Share();
            s.id = String.valueOf(Model.next());
            s.user = u;
            s.desc = c.s("desc");
            s.isorg = c.b("isorg") || "org".equals(u.kind);
            s.time = System.currentTimeMillis();
            for (JsonElement e : books) {
                Book b = Model.BOOKS.get(num(e.getAsJsonObject(), "bookid", -1));
                if (b != null) s.books.add(o("bookid", b.id, "name", b.name, "image", b.image, "status", num(e.getAsJsonObject(), "status", 1)));
            }
            Model.SHARES.add(0, s);
            return null;
        });
        on("share/sharelist", c -> {
            User u = c.user();
            int type = c.i("type", 0);
            List<JsonObject> r = new ArrayList<>();
            for (Share s : Model.SHARES)
                if (type == 2 ? s.user == u : s.isorg == (type == 1)) r.add(shareJson(s, u));
            return Backend.page(r, c);
        });
        on("share/likebookshelf", c -> {
            Share s = share(c.s("shareid"));
            if (!s.likes.add(c.user().id)) throw new Fail("1001", "已经点过赞了");
            return null;
        });
        on("share/delshare", c -> {
            Share s = share(c.s("shareid"));
            if (s.user != c.user()) throw new Fail("1001", "只能删除自己的分享");
            Model.SHARES.remove(s);
            return null;
        });
        on("share/bookshelfcomments", c -> {
            List<JsonObject> r = new ArrayList<>();
            for (JsonObject cm : share(c.s("shareid")).comments) r.add(cm);
            return Backend.page(r, c);
        });
        on("share/commentbookshelf", c -> {
            User u = c.user();
            Share s = share(c.s("shareid"));
            if (empty(c.s("content"))) throw new Fail("1001", "评论不能为空");
            String to = null;
            if (c.i("commentid", 0) > 0)
                for (JsonObject cm : s.comments) if (num(cm, "commentid", -1) == c.i("commentid", 0)) to = str(cm, "name");
            JsonObject cm = o("userid", u.id, "image", u.image, "name", u.name, "commentid", Model.next(), "time", System.currentTimeMillis(),
                    "content", c.s("content"), "commenteename", to, "groupid", u.fam == null ? null : u.fam.groupid);
            s.comments.add(0, cm);
            return cm;
        });
        on("share/follow", c -> {
            User t = target(c);
            if (t == c.user()) throw new Fail("1001", "不能关注自己");
            c.u.follows.add(t.id);
            return null;
        });
        on("share/unfollow", c -> {
            c.user().follows.remove(target(c).id);
            return null;
        });
        on("share/userpage", c -> {
            User me = c.user(), t = target(c);
            Fam f = t.fam != null ? t.fam : new Fam();
            List<JsonObject> shares = new ArrayList<>();
            int shared = 0;
            for (Share s : Model.SHARES)
                if (s.user == t) {
                    shares.add(shareJson(s, me));
                    shared += s.books.size();
                }
            return o("readtimes", f.reads.size(), "sharebooks", shared, "sharelist", shares, "followees", followers(t),
                    "image", f.baby != null ? str(f.baby, "image") : t.image, "name", f.baby != null ? str(f.baby, "name") : t.name,
                    "desc", f.baby != null ? str(f.baby, "desc") : t.desc, "birthday", f.baby != null ? Backend.lng(f.baby, "birthday", 0) : null,
                    "address", address(t), "userid", t.id, "booklist", shelfList(f), "booknum", f.shelf.size(), "distance", distance(me, t),
                    "isfollow", me.follows.contains(t.id), "groupid", f.groupid);
        });
        on("share/orgpage", c -> {
            User me = c.user(), t = Model.USER_IDS.get(Backend.num(c.a, "orgid", -1));
            if (t == null || !"org".equals(t.kind)) throw new Fail("1001", "绘本馆不存在");
            Fam f = Model.home(t);
            JsonArray shares = new JsonArray();
            for (Share s : Model.SHARES) if (s.user == t) shares.add(o("booklist", s.books, "time", s.time));
            JsonObject info = t.info == null ? new JsonObject() : t.info;
            return o("sharelist", shares, "address", str(info, "province") == null ? null : str(info, "province") + str(info, "city") + str(info, "area") + str(info, "detail"),
                    "name", t.name, "userid", t.id, "image", t.image, "booknum", f.shelf.size(), "distance", distance(me, t),
                    "booklist", shelfList(f), "isfollow", me.follows.contains(t.id), "followees", followers(t), "desc", str(info, "desc"),
                    "rules", t.rules, "telephone", str(info, "telephone"));
        });
        on("share/booksharelist", c -> {
            // ChatShareListActivity's "我的分享" names no target: the caller's own.
            User t = c.s("targetid") == null ? c.user() : target(c);
            Fam f = t.fam != null ? t.fam : new Fam();
            JsonArray r = new JsonArray();
            for (JsonObject e : f.shelf.values()) {
                Book b = Model.BOOKS.get(num(e, "bookid", -1));
                if (b != null) r.add(shelfBook(f, e, b));
            }
            return r;
        });
        on("share/followeelist", c -> {
            User me = c.user();
            List<JsonObject> r = new ArrayList<>();
            for (int id : me.follows) if (Model.USER_IDS.containsKey(id)) r.add(followJson(Model.USER_IDS.get(id), me));
            return Backend.page(r, c);
        });
        on("share/followerlist", c -> {
            User me = c.user();
            List<JsonObject> r = new ArrayList<>();
            for (User x : Model.USER_IDS.values()) if (x.follows.contains(me.id)) r.add(followJson(x, me));
            return Backend.page(r, c);
        });
    }

    static Share share(String id) {
        for (Share s : Model.SHARES) if (s.id.equals(id)) return s;
        throw new Fail("1001", "分享已删除");
    }

    /** The user a FollowAction names: by targetid, else by targetgroupid (a family's groupid, or a user id when the user has none). */
    static User target(Call c) {
        User t = Model.USER_IDS.get(c.i("targetid", -1));
        if (t == null && !empty(c.s("targetgroupid")))
            for (User x : Model.USER_IDS.values()) if (x.fam != null && c.s("targetgroupid").equals(x.fam.groupid)) return Model.admin(x.fam);
        if (t == null) t = Model.USER_IDS.get(c.i("targetgroupid", -1));
        if (t == null) throw new Fail("1001", "用户不存在");
        return t;
    }

    static JsonObject shareJson(Share s, User viewer) {
        User u = s.user;
        Fam f = u.fam;
        return o("name", f != null && f.baby != null ? str(f.baby, "name") : u.name, "image", u.image, "address", address(u),
                "distance", distance(viewer, u), "desc", s.desc, "shareid", s.id, "comments", s.comments.size(), "likes", s.likes.size(),
                "followees", followers(u), "readtimes", f == null ? 0 : f.reads.size(), "isfollow", viewer.follows.contains(u.id),
                "islike", s.likes.contains(viewer.id), "sharetime", s.time, "groupid", f == null ? null : f.groupid, "userid", u.id,
                "booklist", s.books, "booknum", s.books.size());
    }

    static JsonObject followJson(User u, User viewer) {
        return o("address", address(u), "image", u.image, "name", u.name, "distance", distance(viewer, u), "isorg", "org".equals(u.kind),
                "groupid", u.fam == null ? null : u.fam.groupid, "time", System.currentTimeMillis(), "isfollow", viewer.follows.contains(u.id),
                "userid", u.id, "booknum", u.fam == null ? 0 : u.fam.shelf.size(), "follows", followers(u));
    }

    static JsonArray shelfList(Fam f) {
        JsonArray r = new JsonArray();
        for (JsonObject e : f.shelf.values()) {
            Book b = Model.BOOKS.get(num(e, "bookid", -1));
            if (b != null) r.add(o("bookid", b.id, "name", b.name, "image", b.image, "status", e.get("status")));
        }
        return r;
    }

    static int followers(User u) {
        int n = 0;
        for (User x : Model.USER_IDS.values()) if (x.follows.contains(u.id)) n++;
        return n;
    }

    static String address(User u) {
        return u.location == null ? null : str(u.location, "location");
    }

    /** Metres between two users' uploaded locations; 0 when either is unknown. */
    static int distance(User a, User b) {
        if (a == null || a.location == null || b.location == null) return 0;
        try {
            double la1 = Math.toRadians(Double.parseDouble(str(a.location, "latitude"))), la2 = Math.toRadians(Double.parseDouble(str(b.location, "latitude")));
            double dl = Math.toRadians(Double.parseDouble(str(b.location, "longitude")) - Double.parseDouble(str(a.location, "longitude")));
            double h = Math.sin((la2 - la1) / 2) * Math.sin((la2 - la1) / 2) + Math.cos(la1) * Math.cos(la2) * Math.sin(dl / 2) * Math.sin(dl / 2);
            return (int) (2 * 6371000 * Math.asin(Math.sqrt(h)));
        } catch (RuntimeException e) {
            return 0;
        }
    }

    // ---- reading data and reports ----

    static void reports() {
        // MedalAdapter adds ".png" (earned) or "_ready.png" (not yet) to a medal's image: gold and grey placeholders.
        Library.put("medals/medal.png", Library.png(48, 48, 0xe8b030, 0));
        Library.put("medals/medal_ready.png", Library.png(48, 48, 0xb8b8b8, 0));
        on("system/uploadreaddata", c -> {
            Fam f = c.fam();
            f.reads.add(read(c));
            JsonObject e = f.shelf.get(c.i("bookid", -1));
            if (e == null && Model.BOOKS.containsKey(c.i("bookid", -1))) addToShelf(f, Model.BOOKS.get(c.i("bookid", -1)), "READ");
            return null;
        });
        on("system/uploadtingdata", c -> {
            c.fam().listens.add(o("name", c.s("name"), "categoryid", c.i("categoryid", 0), "duration", c.i("duration", 0),
                    "readtime", Backend.lng(c.a, "readtime", System.currentTimeMillis())));
            return null;
        });
        on("system/setreadtarget", c -> {
            if (empty(c.s("type"))) throw new Fail("1001", "请选择阅读目标");
            c.user().goal = o("type", c.s("type"), "readduration", c.i("readduration", 0), "appendbooks", c.i("appendbooks", 0),
                    "readdays", c.i("readdays", 0));
            return c.u.goal;
        });
        on("query/getreadtarget", c -> goal(c.fam()));
        on("query/readreport", c -> {
            Fam f = c.fam();
            String today = day(System.currentTimeMillis());
            List<JsonObject> todays = dayRecords(f.reads, today);
            Map<String, Integer> subjects = new TreeMap<>();
            for (JsonObject r : f.reads) {
                Book b = Model.BOOKS.get(num(r, "bookid", -1));
                if (b != null && !b.maintag().isEmpty()) subjects.merge(b.maintag(), 1, Integer::sum);
            }
            JsonArray like = new JsonArray();
            for (Map.Entry<String, Integer> e : subjects.entrySet()) like.add(o("subject", e.getKey(), "times", e.getValue()));
            JsonArray appends = new JsonArray();
            Calendar cal = Calendar.getInstance();
            cal.add(Calendar.MONTH, -5);
            for (int m = 0; m < 6; m++, cal.add(Calendar.MONTH, 1)) {
                String month = new SimpleDateFormat("yyyy-MM").format(cal.getTime());
                appends.add(o("month", month, "appendnum", appended(f, month)));
            }
            JsonArray recs = new JsonArray();
            for (Book b : notOnShelf(f)) recs.add(recommend(b));
            int readOnShelf = 0;
            for (int id : f.shelf.keySet()) if (readTimes(f.reads, id) > 0) readOnShelf++;
            List<JsonObject> recent = recent(f.reads);
            return o("name", babyName(f), "readrank", rank(f, x -> seconds(x.reads)), "habitindex", habitIndex(f),
                    "habitrank", rank(f, BookActions::habitIndex), "readfreq", readDays(f.reads, 30) / 30.0,
                    "todayread", o("readbooks", distinctBooks(todays), "readduration", seconds(todays)),
                    "totalread", o("readbooks", distinctBooks(f.reads), "readduration", seconds(f.reads), "readdays", days(f.reads).size(),
                            "readtimes", f.reads.size()),
                    "appendbooks", appends, "likesubject", like, "recommend", recs, "readrecord", Backend.page(recent, c),
                    "bookutilityratio", f.shelf.isEmpty() ? 0.0 : readOnShelf / (double) f.shelf.size());
        });
        on("query/habitreport", c -> {
            Fam f = c.fam();
            int goal = num(goal(f), "readduration", 900), over = 0;
            for (String d : days(f.reads)) if (seconds(dayRecords(f.reads, d)) >= goal) over++;
            return o("owndays", ownDays(f), "readoverxnum", over, "readdays", days(f.reads).size(), "booknum", f.shelf.size(),
                    "attentionindex", f.reads.isEmpty() ? 0 : (int) Math.min(100, seconds(f.reads) / f.reads.size() * 100 / 600));
        });
        on("query/monthreadrecord", c -> {
            Fam f = c.fam();
            int year = c.i("year", Calendar.getInstance().get(Calendar.YEAR));
            JsonObject goal = goal(f);
            int goalSeconds = num(goal, "readduration", 900), goalDays = num(goal, "readdays", 10);
            Set<Integer> books = new LinkedHashSet<>();
            JsonArray reach = new JsonArray(), months = new JsonArray();
            for (int m = 1; m <= 12; m++) {
                String month = String.format("%04d-%02d", year, m);
                List<JsonObject> inMonth = new ArrayList<>();
                for (JsonObject r : f.reads) if (str(r, "day").startsWith(month)) inMonth.add(r);
                if (inMonth.isEmpty()) continue;
                JsonArray dayList = new JsonArray();
                int reached = 0;
                Set<Integer> monthBooks = new LinkedHashSet<>();
                for (JsonObject r : inMonth) monthBooks.add(num(r, "bookid", -1));
                books.addAll(monthBooks);
                for (String d : days(inMonth)) {
                    boolean ok = seconds(dayRecords(inMonth, d)) >= goalSeconds;
                    if (ok) reached++;
                    dayList.add(o("day", d.substring(8), "isreach", ok));
                }
                int readDays = days(inMonth).size();
                Calendar cal = Calendar.getInstance();
                cal.set(year, m - 1, 1);
                reach.add(o("month", m, "isreach", reached >= goalDays));
                months.add(o("month", month, "days", dayList, "readduration", seconds(inMonth), "readdays", readDays, "reachdays", reached,
                        "booknum", monthBooks.size(), "appendnum", appended(f, month), "readtimes", inMonth.size(),
                        "readfreq", readDays / (double) cal.getActualMaximum(Calendar.DAY_OF_MONTH), "overxprop", reached / (double) readDays));
            }
            return o("readbooks", books.size(), "reachmonth", reach, "months", months);
        });
        on("query/readrecord", c -> {
            Fam f = c.fam();
            long from = Backend.lng(c.a, "starttime", 0), to = Backend.lng(c.a, "endtime", Long.MAX_VALUE);
            List<JsonObject> r = new ArrayList<>();
            for (JsonObject x : recentAll(f.reads)) {
                long t = Backend.lng(x, "readtime", 0);
                if (t >= from && t <= to) r.add(homeBook(x));
            }
            return o("readrecord", Backend.page(r, c));
        });
        on("query/readrecord2", c -> {
            Fam f = c.fam();
            Map<String, JsonArray> byDay = new LinkedHashMap<>();
            for (JsonObject x : recentAll(f.reads)) {
                String d = str(x, "day");
                if (!byDay.containsKey(d)) byDay.put(d, new JsonArray());
                Book b = Model.BOOKS.get(num(x, "bookid", -1));
                byDay.get(d).add(o("bookid", x.get("bookid"), "name", x.get("name"), "image", b == null ? null : b.image,
                        "briefintro", b == null ? null : b.brief, "readtime", x.get("readtime"), "readtimes", x.get("readtimes"),
                        "readduration", x.get("readduration"), "isrecommend", b != null && b.hot >= 100));
            }
            List<JsonObject> r = new ArrayList<>();
            for (Map.Entry<String, JsonArray> e : byDay.entrySet()) r.add(o("day", e.getKey(), "readrecord", e.getValue()));
            return Backend.page(r, c);
        });
        on("query/appendbookreport", c -> {
            Fam f = c.fam();
            int year = c.i("year", Calendar.getInstance().get(Calendar.YEAR)), total = 0;
            JsonArray months = new JsonArray();
            for (int m = 1; m <= 12; m++) {
                int n = appended(f, String.format("%04d-%02d", year, m));
                total += n;
                months.add(o("month", String.format("%04d-%02d", year, m), "appendnum", n));
            }
            return o("appendnum", total, "appendbooks", months, "desc", year + "年共添加" + total + "本绘本");
        });
        on("query/bookanalyse", c -> {
            Fam f = c.fam();
            int likebooks = 0, parent = 0;
            JsonArray list = new JsonArray();
            for (JsonObject e : f.shelf.values()) {
                Book b = Model.BOOKS.get(num(e, "bookid", -1));
                if (b == null) continue;
                int t = readTimes(f.reads, b.id);
                if (t >= 2) likebooks++;
                list.add(o("id", b.id, "image", b.image, "name", b.name, "url", b.link,
                        "owndays", String.valueOf((System.currentTimeMillis() - Backend.lng(e, "addtime", 0)) / 86400000L + 1), "readtimes", String.valueOf(t)));
            }
            for (JsonObject r : f.reads) {
                Audio a = Model.AUDIOS.get(num(r, "audioid", -1));
                if (a != null && a.userid != 0) parent++;
            }
            int goal = num(goal(f), "readduration", 900), reached = 0;
            for (String d : days(f.reads)) if (seconds(dayRecords(f.reads, d)) >= goal) reached++;
            return o("rearindex", habitIndex(f), "reachdays", reached, "readbooks", distinctBooks(f.reads), "likebooks", likebooks,
                    "dfparentratio", f.reads.isEmpty() ? 0.0 : parent / (double) f.reads.size(), "booklist", list);
        });
    }

    static JsonObject read(Call c) {
        if (c.i("bookid", -1) < 0 && empty(c.s("name"))) throw new Fail("1001", "缺少绘本");
        long start = Backend.lng(c.a, "readtime", System.currentTimeMillis());
        Book b = Model.BOOKS.get(c.i("bookid", -1));
        if (b == null && c.s("name") != null) b = Library.byName(c.s("name"));
        return o("bookid", b != null ? b.id : c.i("bookid", -1), "name", b != null ? b.name : c.s("name"), "readtimes", Math.max(1, c.i("readtimes", 1)),
                "readtime", start, "readduration", Math.max(0, c.i("readduration", 0)), "readpage", c.i("readpage", 0),
                "totalpage", c.i("totalPage", b == null ? 0 : b.pages.size()), "audioid", c.a.get("audioid"), "readdetail", c.s("readdetail"),
                "day", day(start));
    }

    static JsonObject goal(Fam f) {
        User admin = Model.admin(f);
        for (User m : f.members) if (m.goal != null) return m.goal;
        return admin != null && admin.goal != null ? admin.goal : o("type", "起步期", "readduration", 900, "appendbooks", 5, "readdays", 10);
    }

    static String day(long ms) {
        return new SimpleDateFormat("yyyy-MM-dd").format(new Date(ms));
    }

    static String babyName(Fam f) {
        return f.baby == null ? "宝宝" : str(f.baby, "name");
    }

    static int readTimes(List<JsonObject> reads, int bookid) {
        int n = 0;
        for (JsonObject r : reads) if (num(r, "bookid", -2) == bookid) n += num(r, "readtimes", 1);
        return n;
    }

    static int readSeconds(List<JsonObject> reads, int bookid, String day) {
        int n = 0;
        for (JsonObject r : reads) if (num(r, "bookid", -2) == bookid && (day == null || day.equals(str(r, "day")))) n += num(r, "readduration", 0);
        return n;
    }

    static long lastRead(List<JsonObject> reads, int bookid, String field) {
        long v = 0, t = -1;
        for (JsonObject r : reads)
            if (num(r, "bookid", -2) == bookid && Backend.lng(r, "readtime", 0) > t) {
                t = Backend.lng(r, "readtime", 0);
                v = Backend.lng(r, field, 0);
            }
        return v;
    }

    static int seconds(List<JsonObject> reads) {
        int n = 0;
        for (JsonObject r : reads) n += num(r, "readduration", 0);
        return n;
    }

    static int distinctBooks(List<JsonObject> reads) {
        Set<Integer> s = new LinkedHashSet<>();
        for (JsonObject r : reads) s.add(num(r, "bookid", -1));
        return s.size();
    }

    static Set<String> days(List<JsonObject> reads) {
        Set<String> s = new java.util.TreeSet<>();
        for (JsonObject r : reads) s.add(str(r, "day"));
        return s;
    }

    static List<JsonObject> dayRecords(List<JsonObject> reads, String day) {
        List<JsonObject> r = new ArrayList<>();
        for (JsonObject x : reads) if (day.equals(str(x, "day"))) r.add(x);
        return r;
    }

    static int readDays(List<JsonObject> reads, int lastDays) {
        String from = day(System.currentTimeMillis() - (lastDays - 1) * 86400000L);
        int n = 0;
        for (String d : days(reads)) if (d.compareTo(from) >= 0) n++;
        return n;
    }

    static int habitIndex(Fam f) {
        return Math.min(100, readDays(f.reads, 30) * 100 / 20);
    }

    interface Score {
        double of(Fam f);
    }

    /** The share of other families with a lower score. */
    static double rank(Fam f, Score s) {
        int others = 0, lower = 0;
        double mine = s.of(f);
        for (Fam x : Model.BABIES.values()) {
            if (x == f) continue;
            others++;
            if (s.of(x) < mine) lower++;
        }
        return others == 0 ? (mine > 0 ? 1.0 : 0.0) : lower / (double) others;
    }

    static int appended(Fam f, String month) {
        int n = 0;
        for (JsonObject e : f.shelf.values())
            if (new SimpleDateFormat("yyyy-MM").format(new Date(Backend.lng(e, "addtime", 0))).equals(month)) n++;
        return n;
    }

    static long ownDays(Fam f) {
        long first = System.currentTimeMillis();
        for (JsonObject e : f.shelf.values()) first = Math.min(first, Backend.lng(e, "addtime", first));
        for (JsonObject r : f.reads) first = Math.min(first, Backend.lng(r, "readtime", first));
        return (System.currentTimeMillis() - first) / 86400000L + 1;
    }

    static List<JsonObject> recentAll(List<JsonObject> reads) {
        List<JsonObject> r = new ArrayList<>(reads);
        r.sort((x, y) -> Long.compare(Backend.lng(y, "readtime", 0), Backend.lng(x, "readtime", 0)));
        return r;
    }

    /** The latest read of each book, newest first, as HomePageResult.Book. */
    static List<JsonObject> recent(List<JsonObject> reads) {
        List<JsonObject> r = new ArrayList<>();
        Set<Integer> seen = new LinkedHashSet<>();
        for (JsonObject x : recentAll(reads)) if (seen.add(num(x, "bookid", -1))) r.add(homeBook(x));
        for (JsonObject x : r) x.addProperty("readtimes", readTimes(reads, num(x, "bookid", -1)));
        return r;
    }

    static JsonObject homeBook(JsonObject x) {
        Book b = Model.BOOKS.get(num(x, "bookid", -1));
        return o("name", x.get("name"), "image", b == null ? null : b.image, "bookid", x.get("bookid"), "readpage", x.get("readpage"),
                "totalpage", x.get("totalpage"), "readtimes", x.get("readtimes"), "readtime", x.get("readtime"), "readduration", x.get("readduration"),
                "briefintro", b == null ? null : b.brief);
    }

    /** MY_MEDAL: reading medals (books read) and habit medals (days read), earned from the reading data. */
    static JsonArray medals(Fam f) {
        int books = distinctBooks(f.reads), dayCount = days(f.reads).size();
        JsonArray r = new JsonArray();
        r.add(medalGroup("阅读勋章", books, new int[]{1, 10, 50}, "阅读", "本绘本"));
        r.add(medalGroup("坚持阅读勋章", dayCount, new int[]{1, 7, 30}, "坚持阅读", "天"));
        return r;
    }

    static JsonObject medalGroup(String type, int have, int[] levels, String word, String unit) {
        JsonArray medals = new JsonArray();
        for (int need : levels)
            medals.add(o("name", word + need + unit, "image", Library.url("medals/medal"), "getnum", (double) Math.min(have, need),
                    "desc", word + "满" + need + unit + "可获得", "isget", have >= need, "type", type));
        return o("type", type, "medals", medals);
    }

    /** GetCourseResult: one course per age band of the catalogue; locked above the baby's age. */
    static JsonObject courses(Fam f) {
        int age = 3;
        if (f.baby != null && Backend.lng(f.baby, "birthday", 0) > 0)
            age = (int) ((System.currentTimeMillis() - Backend.lng(f.baby, "birthday", 0)) / (365L * 86400000L));
        Set<String> bands = new java.util.TreeSet<>();
        for (Book b : Model.BOOKS.values()) if (b.owner == 0 && !b.age.isEmpty()) bands.add(b.age);
        JsonArray r = new JsonArray();
        for (String band : bands) {
            int total = 0, read = 0;
            for (Book b : Model.BOOKS.values())
                if (band.equals(b.age)) {
                    total++;
                    if (readTimes(f.reads, b.id) > 0) read++;
                }
            r.add(o("age", band, "contentid", band, "islock", Integer.parseInt(band.split("-")[0]) > age, "progress", total == 0 ? 0 : read * 100 / total));
        }
        return o("age", String.valueOf(age), "courses", r);
    }

    static JsonObject courseContent(String contentid) {
        JsonArray r = new JsonArray();
        for (Book b : Model.BOOKS.values()) if (b.owner == 0 && b.age.equals(contentid)) r.add(recommend(b));
        if (r.size() == 0) throw new Fail("1001", "课程不存在");
        return o("booklist", r);
    }

    // ---- scratch ("starting line" audio course) and ec (free books through invitations) ----

    static void others() {
        on("scratch/scratchlist", c -> {
            List<JsonObject> items = new ArrayList<>();
            long day0 = System.currentTimeMillis();
            int k = 0;
            for (Listen.Album a : Listen.ALBUMS.values())
                for (JsonObject t : a.tracks)
                    items.add(o("id", num(t, "id", 0), "name", t.get("name"), "detail", a.desc, "duration", num(t, "duration", 0),
                            "day", day(day0 - (k++) * 86400000L), "url", t.get("url")));
            return o("briefintro", "每天听一段，陪宝宝走好起跑线", "image", Listen.ALBUMS.values().iterator().next().image, "audiolist", Backend.page(items, c));
        });
        on("scratch/uploadlistendata", c -> {
            JsonArray datas = c.arr("datas");
            if (datas.size() == 0) throw new Fail("1001", "没有收听数据");
            for (JsonElement e : datas) c.user().listens.add(e.getAsJsonObject());
            return null;
        });
        on("ec/getinvitecode", c -> {
            User u = c.user();
            Fam f = c.fam();
            return o("readbooks", distinctBooks(f.reads), "readrank", rank(f, x -> seconds(x.reads)), "name", babyName(f), "code", u.invite,
                    "url", Backend.root + "/service/invite.html?code=" + u.invite);
        });
        on("ec/inviteinfo", c -> {
            User u = c.user();
            JsonArray books = new JsonArray();
            int drawn = 0;
            for (JsonObject order : u.orders) drawn += order.getAsJsonArray("booklist").size();
            for (Book b : Model.BOOKS.values()) if (b.owner == 0) books.add(pick(b, "bookid", "name", "briefintro", "image", "author"));
            // No request of the app opens an account through an invite code, so nobody has been invited.
            return o("nodrawnum", 0, "invitesucc", 0, "inviteeffect", 0, "detail", new JsonArray(), "drawnnum", drawn, "booklist", books);
        });
        on("ec/applybooks", c -> {
            User u = c.user();
            address(c);
            JsonArray books = c.arr("booklist");
            if (books.size() == 0) throw new Fail("1001", "请选择绘本");
            u.orders.add(o("receiver", c.s("receiver"), "mobile", c.s("mobile"), "address", c.s("province") + c.s("city") + c.s("area") + c.s("detail"),
                    "booklist", books, "time", System.currentTimeMillis()));
            return null;
        });
        on("ec/applyhis", c -> {
            JsonArray books = new JsonArray(), orders = new JsonArray();
            for (JsonObject order : c.user().orders)
                for (JsonElement e : order.getAsJsonArray("booklist")) {
                    JsonObject b = e.getAsJsonObject();
                    books.add(o("name", b.get("name"), "bookid", b.get("bookid"), "quantity", Math.max(1, num(b, "quantity", 1))));
                    orders.add(o("name", b.get("name"), "quantity", Math.max(1, num(b, "quantity", 1)), "time", order.get("time")));
                }
            return o("booklist", books, "orderlist", orders);
        });
    }
}
