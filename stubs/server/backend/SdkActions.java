package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.List;

import backend.Backend.Fail;
import backend.Model.Book;
import backend.Model.Device;

import static backend.Backend.empty;
import static backend.Backend.num;
import static backend.Backend.o;

/**
 * The read-book SDK's server ({@code <root>/lannezo/<module>?action=<action>}). Its app
 * authorisation and device activation ({@code open?action=init}) is a licence check and always
 * refuses with "1402"; the other actions need a session token (for tests: {@link Backend#seedSdkSession()}).
 */
final class SdkActions {
    private SdkActions() {
    }

    static void on(String key, Backend.Action a) {
        Backend.ACTIONS.put("lannezo/" + key, a);
    }

    static void register() {
        on("open/init", c -> {
            throw new Fail("1402", "应用未授权");
        });
        on("bookshelf/addmybook", c -> {
            Book b = Library.book(num(c.a, "bookid", -1));
            if (!c.dev.shelf.containsKey(b.id)) {
                c.dev.shelf.put(b.id, o("bookid", b.id, "status", b.link != null ? 1 : 0, "addtime", System.currentTimeMillis(),
                        "selectfrom", c.s("selectfrom")));
                c.dev.shelfVersion++;
            }
            return null;
        });
        on("bookshelf/delmybook", c -> {
            for (JsonElement e : c.arr("booklist")) c.dev.shelf.remove(num(e.getAsJsonObject(), "bookid", -1));
            c.dev.shelfVersion++;
            return null;
        });
        on("bookshelf/mybook", c -> {
            Device d = c.dev;
            List<JsonObject> r = new ArrayList<>();
            Integer status = c.a.has("status") && !c.a.get("status").isJsonNull() ? c.i("status", 1) : null;
            for (JsonObject e : d.shelf.values()) {
                Book b = Model.BOOKS.get(num(e, "bookid", -1));
                if (b == null || (status != null && num(e, "status", 1) != status)) continue;
                JsonObject j = Library.pick(b, "bookid", "name", "url", "image", "tags", "version", "isbn", "briefintro", "author", "score",
                        "age", "contenttype", "totalpage", "desc");
                j.add("status", e.get("status"));
                j.addProperty("readtimes", BookActions.readTimes(d.reads, b.id));
                j.addProperty("readtime", BookActions.readSeconds(d.reads, b.id, null));
                j.addProperty("num", 1);
                JsonArray audios = new JsonArray();
                if (b.contenttype == 0) audios.add(o("id", b.id, "image", b.image, "url", b.link));
                j.add("audiolist", audios);
                r.add(j);
            }
            return o("booklist", Backend.page(r, c), "booknum", r.size(), "feature", Library.feature("d" + d.id, d.shelfVersion, d.shelf.keySet()));
        });
        on("bookshelf/mybookfromtag", c -> {
            List<JsonObject> r = new ArrayList<>();
            for (JsonObject e : c.dev.shelf.values()) {
                Book b = Model.BOOKS.get(num(e, "bookid", -1));
                if (b == null || !BookActions.hasTag(b, c.s("tags"))) continue;
                JsonObject j = Library.pick(b, "bookid", "name", "url", "image", "tags", "version", "isbn", "briefintro", "author", "score",
                        "age", "contenttype", "totalpage", "desc");
                j.add("status", e.get("status"));
                j.addProperty("readtimes", BookActions.readTimes(c.dev.reads, b.id));
                j.addProperty("num", 1);
                r.add(j);
            }
            return o("booklist", Backend.page(r, c), "booknum", r.size());
        });
        on("query/querybook", c -> {
            List<JsonObject> r = new ArrayList<>();
            for (Book b : Model.BOOKS.values()) {
                if (b.owner != 0 || b.link == null) continue;
                if (!empty(c.s("name")) && !b.name.contains(c.s("name").trim())) continue;
                if (!empty(c.s("maintag")) && !b.maintag().equals(c.s("maintag")) && !BookActions.hasTag(b, c.s("maintag"))) continue;
                if (!empty(c.s("subtag")) && !BookActions.hasTag(b, c.s("subtag"))) continue;
                if (!empty(c.s("age")) && !BookActions.ageMatches(b, c.s("age"))) continue;
                JsonObject j = Library.recommend(b);
                j.addProperty("isAddCard", c.dev.shelf.containsKey(b.id));
                j.addProperty("isread", BookActions.readTimes(c.dev.reads, b.id) > 0);
                r.add(j);
            }
            return o("booklist", Backend.page(r, c));
        });
        on("query/querybookbyname", c -> o("booklist", BookActions.findByName(c.s("name"), c.b("match"), true)));
        on("query/querybooksbynames", c -> {
            JsonArray r = new JsonArray();
            if (!empty(c.s("name")))
                for (String name : c.s("name").split(",")) {
                    Book b = Library.byName(name.trim());
                    if (b != null) r.add(o("name", b.name, "image", b.image));
                }
            return o("booklist", r);
        });
        on("system/uploadreaddata", c -> {
            c.dev.reads.add(BookActions.read(c));
            return null;
        });
        on("file/getuploadinfo", c -> AppActions.uploadToken());
    }
}
