package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import static backend.Backend.o;

/**
 * The listening side of the backend stand-in: the server's own albums and stories, the robot's
 * playlists ({@code tingting} module) and the album data that the Ximalaya stand-in reads.
 */
final class Listen {
    static final Map<String, Album> ALBUMS = new LinkedHashMap<>();

    private Listen() {
    }

    static final class Album {
        String id, name, desc, image, categoryid;
        long updatetime;
        final List<JsonObject> tracks = new ArrayList<>();
    }

    static void load() {
        album(2001, "森林故事会", "小动物们的森林故事", "1003", "小刺猬找朋友", "大象的长鼻子", "松鼠的松果");
        album(2002, "晚安小故事", "睡前听的温柔故事", "1003", "星星睡着了", "小船摇啊摇");
        album(2003, "快乐儿歌", "跟着唱的儿歌", "1004", "拍手歌", "数字歌", "洗手歌");
        album(2004, "三字经", "国学启蒙诵读", "1001", "人之初", "养不教");
        album(2005, "ABC Songs", "英语启蒙儿歌", "1005", "Alphabet Song", "Hello Song");
        album(2006, "绘本讲读", "绘本故事讲读", "1002", "小熊的生日", "月亮晚安");
    }

    static void album(int id, String name, String desc, String categoryid, String... tracks) {
        Album a = new Album();
        a.id = String.valueOf(id);
        a.name = name;
        a.desc = desc;
        a.categoryid = categoryid;
        a.updatetime = 1514764800000L + id * 3600000L;
        a.image = Library.put("albums/" + id + "/cover.png", Library.png(60, 60, 0x605040 + id * 0x0b1c2d, 0));
        for (int t = 0; t < tracks.length; t++) {
            String tid = String.valueOf(id * 10 + t + 1);
            String url = Library.put("albums/" + id + "/" + tid + ".mp3", Library.silence(t + 1));
            a.tracks.add(o("id", tid, "name", tracks[t], "url", url, "duration", t + 1, "albumID", a.id, "image", a.image, "ordernum", t + 1));
        }
        ALBUMS.put(a.id, a);
    }

    static Album album(String id) {
        Album a = ALBUMS.get(id);
        if (a == null) throw new Backend.Fail("1001", "专辑不存在");
        return a;
    }

    static JsonObject albumJson(Album a, boolean collected) {
        return o("albumid", a.id, "name", a.name, "image", a.image, "desc", a.desc, "updatetime", a.updatetime,
                "sum", a.tracks.size(), "type", 0, "iscollected", collected, "categoryid", a.categoryid);
    }

    static boolean collected(Model.Fam f, String albumid, String storyid) {
        for (Map<String, JsonObject> list : f.favs.values()) {
            JsonObject fav = list.get(albumid);
            if (fav != null && (storyid == null || fav.getAsJsonArray("storys").contains(new com.google.gson.JsonPrimitive(storyid)))) return true;
        }
        return false;
    }

    static JsonObject track(JsonObject t, String categoryid, boolean collected) {
        JsonObject r = t.deepCopy();
        r.addProperty("categoryID", categoryid);
        r.addProperty("iscollected", collected);
        return r;
    }

    static void register() {
        on("listalbum", c -> {
            String cat = c.s("categoryid");
            List<JsonObject> r = new ArrayList<>();
            for (Album a : ALBUMS.values())
                if (Backend.empty(cat) || cat.equals(a.categoryid)) r.add(albumJson(a, collected(c.fam(), a.id, null)));
            return o("albums", Backend.page(r, c));
        });
        on("liststory", c -> {
            Album a = album(c.s("albumid"));
            List<JsonObject> r = new ArrayList<>();
            for (JsonObject t : a.tracks) r.add(track(t, c.s("categoryid"), collected(c.fam(), a.id, Backend.str(t, "id"))));
            List<JsonObject> page = Backend.page(r, c);
            return o("image", a.image, "updatetime", a.updatetime, "iscollected", collected(c.fam(), a.id, null), "storys", page,
                    "isEnd", (long) Math.max(0, c.i("pageindex", 0)) * c.i("pagesize", 0) + page.size() >= r.size());
        });
        on("mycollectstory", c -> {
            Album a = album(c.s("albumid"));
            JsonObject fav = playlist(c.fam(), c.s("categoryid")).get(a.id);
            List<JsonObject> r = new ArrayList<>();
            if (fav != null) for (JsonObject t : a.tracks)
                if (fav.getAsJsonArray("storys").contains(t.get("id"))) r.add(track(t, c.s("categoryid"), true));
            return o("image", a.image, "updatetime", fav == null ? a.updatetime : Backend.lng(fav, "updatetime", 0), "iscollected", fav != null,
                    "storys", Backend.page(r, c));
        });
        on("mycollection", c -> {
            List<JsonObject> r = new ArrayList<>();
            for (JsonObject fav : playlist(c.fam(), c.s("categoryid")).values()) {
                JsonObject j = albumJson(album(Backend.str(fav, "albumid")), true);
                j.add("type", fav.get("type"));
                j.add("updatetime", fav.get("updatetime"));
                j.addProperty("sum", fav.getAsJsonArray("storys").size());
                r.add(j);
            }
            return o("albums", Backend.page(r, c));
        });
        on("collect", c -> {
            Album a = album(c.s("id"));
            Map<String, JsonObject> list = playlist(c.fam(), c.s("categoryid"));
            JsonObject fav = list.get(a.id);
            if (fav == null) {
                fav = o("albumid", a.id, "storys", new JsonArray());
                list.put(a.id, fav);
            }
            fav.addProperty("type", c.i("type", 0));
            fav.addProperty("category", c.s("category"));
            fav.addProperty("updatetime", System.currentTimeMillis());
            JsonArray storys = fav.getAsJsonArray("storys");
            JsonArray picked = c.arr("storys");
            for (JsonObject t : a.tracks) {
                boolean add = picked.size() == 0;
                for (JsonElement p : picked) add |= Backend.str(t, "id").equals(Backend.str(p.getAsJsonObject(), "id"));
                if (add && !storys.contains(t.get("id"))) storys.add(t.get("id"));
            }
            return null;
        });
        on("delcollection", c -> {
            Map<String, JsonObject> list = playlist(c.fam(), c.s("categoryid"));
            // With story ids (AlbumDetailActivity sends its album with them) only those stories go.
            if (!Backend.empty(c.s("storys"))) {
                for (String id : c.s("storys").split(","))
                    for (JsonObject fav : list.values()) fav.getAsJsonArray("storys").remove(new com.google.gson.JsonPrimitive(id.trim()));
            } else if (!Backend.empty(c.s("albums"))) for (String id : c.s("albums").split(",")) list.remove(id.trim());
            return null;
        });
        on("searchstory", c -> {
            String key = c.s("name") == null ? "" : c.s("name").trim();
            List<JsonObject> r = new ArrayList<>();
            for (Album a : ALBUMS.values()) {
                if (c.i("type", 0) == 1) {
                    for (JsonObject t : a.tracks)
                        if (Backend.str(t, "name").contains(key)) r.add(o("storyid", t.get("id"), "name", t.get("name"), "image", a.image,
                                "desc", a.desc, "albumid", a.id, "url", t.get("url"), "duration", t.get("duration"), "sum", 1));
                } else if (a.name.contains(key) || a.desc.contains(key)) {
                    r.add(o("storyid", a.id, "name", a.name, "image", a.image, "desc", a.desc, "albumid", a.id, "sum", a.tracks.size()));
                }
            }
            return o("storys", Backend.page(r, c));
        });
        on("recalbum", c -> {
            List<JsonObject> fresh = new ArrayList<>(), rest = new ArrayList<>();
            for (Album a : ALBUMS.values())
                (collected(c.fam(), a.id, null) ? rest : fresh).add(o("name", a.name, "desc", a.desc, "image", a.image,
                        "categoryid", a.categoryid, "albumid", Integer.parseInt(a.id)));
            fresh.addAll(rest);
            return o("albums", fresh);
        });
    }

    static Map<String, JsonObject> playlist(Model.Fam f, String categoryid) {
        String key = categoryid == null ? "" : categoryid;
        Map<String, JsonObject> list = f.favs.get(key);
        if (list == null) f.favs.put(key, list = new LinkedHashMap<>());
        return list;
    }

    static void on(String action, Backend.Action a) {
        Backend.ACTIONS.put("service/tingting/" + action, a);
    }

    /** Every album here is children's content: Ximalaya's category 6 "儿童" (the app's XmlyConstants.sourceId) holds them all. */
    static final String CHILDREN = "6";
    static final String[][] CATEGORIES = {{CHILDREN, "儿童"}, {"1001", "国学经典"}, {"1002", "绘本讲读"}, {"1003", "儿童故事"}, {"1004", "儿童歌谣"}, {"1005", "英语启蒙"}};

    /**
     * The Ximalaya stand-in's data calls ({@code GET <root>/xmly/<CommonRequest method>?<params>}),
     * answered from the server's albums with the stand-in models' field names
     * (/work/tools/contracts/xmly.md); null for an unknown method.
     */
    static JsonElement xmly(String method, Map<String, String> q) {
        String cat = q.get("category_id"), key = q.get("q") == null ? "" : q.get("q").trim();
        int page = Math.max(1, Backend.num(o("p", q.get("page")), "p", 1)), count = Math.max(1, Backend.num(o("c", q.get("count")), "c", 20));
        List<Album> albums = new ArrayList<>();
        for (Album a : ALBUMS.values())
            if (Backend.empty(cat) || "0".equals(cat) || CHILDREN.equals(cat) || cat.equals(a.categoryid)) albums.add(a);
        switch (method) {
            case "getCategories": {
                JsonArray r = new JsonArray();
                for (String[] c : CATEGORIES) r.add(o("id", Long.parseLong(c[0]), "categoryName", c[1]));
                return o("categories", r);
            }
            case "getTags": {
                JsonArray r = new JsonArray();
                for (Album a : albums) r.add(o("tagName", a.name));
                return o("tagList", r);
            }
            case "getAlbumList":
            case "getSearchedAlbums": {
                List<JsonObject> r = new ArrayList<>();
                for (Album a : albums)
                    if ((Backend.empty(q.get("tag_name")) || a.name.equals(q.get("tag_name"))) && (a.name.contains(key) || a.desc.contains(key))) r.add(xmlyAlbum(a));
                return paged(new JsonObject(), "albums", r, page, count);
            }
            case "getTracks": {
                Album a = ALBUMS.get(q.get("album_id"));
                if (a == null) return o("error_no", 604, "error_desc", "no album " + q.get("album_id"));
                List<JsonObject> r = new ArrayList<>();
                for (JsonObject t : a.tracks) r.add(xmlyTrack(a, t));
                if ("desc".equals(q.get("sort"))) java.util.Collections.reverse(r);
                return paged(o("albumId", Long.parseLong(a.id), "albumTitle", a.name, "albumIntro", a.desc, "coverUrlMiddle", a.image), "tracks", r, page, count);
            }
            case "getSearchedTracks": {
                List<JsonObject> r = new ArrayList<>();
                for (Album a : albums) for (JsonObject t : a.tracks) if (Backend.str(t, "name").contains(key)) r.add(xmlyTrack(a, t));
                return paged(new JsonObject(), "tracks", r, page, count);
            }
            default:
                return null;
        }
    }

    static JsonObject paged(JsonObject head, String name, List<JsonObject> items, int page, int count) {
        int from = Math.min(items.size(), (page - 1) * count);
        head.addProperty("totalCount", items.size());
        head.addProperty("totalPage", (items.size() + count - 1) / count);
        head.addProperty("currentPage", page);
        head.add(name, Backend.arr(items.subList(from, Math.min(items.size(), from + count))));
        return head;
    }

    static JsonObject xmlyAlbum(Album a) {
        return o("id", Long.parseLong(a.id), "albumTitle", a.name, "albumIntro", a.desc, "coverUrlMiddle", a.image, "includeTrackCount", a.tracks.size());
    }

    static JsonObject xmlyTrack(Album a, JsonObject t) {
        String url = Backend.str(t, "url");
        return o("dataId", Long.parseLong(Backend.str(t, "id")), "trackTitle", t.get("name"), "duration", t.get("duration"),
                "playUrl32", url, "playUrl64", url, "playUrl24M4a", url, "playUrl64M4a", url,
                "album", o("albumId", Long.parseLong(a.id), "albumTitle", a.name));
    }
}
