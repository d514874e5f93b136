package backend;

import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.UUID;

/** The backend stand-in's state, in memory; every access holds the lock on {@link Backend}. */
final class Model {
    static int seq = 1000;
    static final Map<String, User> USERS = new LinkedHashMap<>();
    static final Map<Integer, User> USER_IDS = new HashMap<>();
    static final Map<Integer, Fam> BABIES = new HashMap<>();
    static final Map<String, Hw> ROBOTS = new HashMap<>();
    static final Map<String, Object> TOKENS = new HashMap<>();
    static final Map<String, String> VERIFY = new HashMap<>();
    static final Map<String, Fam> INVITES = new HashMap<>();
    static final Map<String, Long> UPLOAD_TOKENS = new HashMap<>();
    static final Map<Integer, Book> BOOKS = new LinkedHashMap<>();
    static final Map<Integer, Audio> AUDIOS = new LinkedHashMap<>();
    static final List<Share> SHARES = new ArrayList<>();
    static final Map<String, byte[]> FILES = new HashMap<>();
    static final List<JsonObject> PUSHES = new ArrayList<>();
    static final List<JsonObject> LOGS = new ArrayList<>();
    static final List<JsonObject> REPORTS = new ArrayList<>();
    static final Map<String, String> CONFIG = new LinkedHashMap<>();
    /** Released app versions by os: versioncode, version, updatenote, downloadlink. */
    static final Map<String, JsonObject> RELEASES = new HashMap<>();

    private Model() {
    }

    /** An account: a parent, an organisation ("org") or a teacher. */
    static final class User {
        int id;
        String kind = "app", mobile, password, token, name = "", image = "", relation, desc, invite;
        int sex, role;
        Fam fam, pending;
        JsonObject location, goal, info;
        final Set<Integer> follows = new LinkedHashSet<>();
        final List<JsonObject> addresses = new ArrayList<>(), collections = new ArrayList<>(), orders = new ArrayList<>(),
                listens = new ArrayList<>(), rules = new ArrayList<>(), teachers = new ArrayList<>(), collsends = new ArrayList<>(),
                classes = new ArrayList<>();
    }

    /** A family circle: its baby, its robot, its members and what it keeps (shelf, alarms, reading). */
    static final class Fam {
        int babyid;
        String groupid, invite;
        long inviteUntil;
        JsonObject baby;
        Hw hw;
        boolean clockswitch = true;
        String starttime = "21:00", endtime = "07:00";
        int shelfVersion = 1;
        final List<User> members = new ArrayList<>();
        final List<JsonObject> clocks = new ArrayList<>(), reads = new ArrayList<>(), listens = new ArrayList<>();
        /** bookid → {bookid, status, addtime, selectfrom}, in the order added. */
        final Map<Integer, JsonObject> shelf = new LinkedHashMap<>();
        final Set<Integer> collected = new LinkedHashSet<>();
        /** bookid → audioid the robot plays. */
        final Map<Integer, Integer> current = new HashMap<>();
        /** categoryid → albumid → {albumid, name, image, …, storys:{storyid…}}. */
        final Map<String, Map<String, JsonObject>> favs = new HashMap<>();
        final Map<String, JsonObject> storyCategories = new LinkedHashMap<>();
    }

    /** A robot bound to a family. */
    static final class Hw {
        int id;
        String sn, type = "NUMEN", token;
        Fam fam;
        JsonObject state = new JsonObject();
    }

    /** A read-book SDK session (its own bookshelf and reading data). */
    static final class Device {
        int id;
        String token;
        final Map<Integer, JsonObject> shelf = new LinkedHashMap<>();
        final List<JsonObject> reads = new ArrayList<>();
        int shelfVersion = 1;
    }

    /** A picture book of the catalogue; link == null when the server holds no reading package for it. */
    static final class Book {
        int id, version = 1, contenttype, hot, owner;
        String name, author = "", brief = "", tags = "", isbn = "", age = "", press = "", series, image, link, fea, fead;
        JsonObject diy;
        final List<String> pages = new ArrayList<>();

        String maintag() {
            return tags.isEmpty() ? "" : tags.split(",")[0];
        }
    }

    /** A recording of a book (a system one or a user's), its url an etcb package. */
    static final class Audio {
        int id, bookid, userid, type, status, bookindex, playtimes;
        String url, image;
        long time;
        final Set<Integer> likes = new LinkedHashSet<>();
        final List<JsonObject> comments = new ArrayList<>();
    }

    /** A bookshelf shared with the community. */
    static final class Share {
        String id, desc;
        User user;
        boolean isorg;
        long time;
        List<JsonObject> books = new ArrayList<>();
        final Set<Integer> likes = new LinkedHashSet<>();
        final List<JsonObject> comments = new ArrayList<>();
    }

    static int next() {
        return ++seq;
    }

    static String newToken(Object who) {
        String t = UUID.randomUUID().toString().replace("-", "");
        TOKENS.put(t, who);
        return t;
    }

    static User newUser(String kind, String mobile) {
        User u = new User();
        u.id = next();
        u.kind = kind;
        u.mobile = mobile;
        u.name = mobile == null ? "" : mobile;
        u.invite = Integer.toString(u.id * 7 + 100000);
        if (mobile != null) USERS.put(kind + ":" + mobile, u);
        if ("app".equals(kind) && mobile != null) USERS.put(mobile, u);
        USER_IDS.put(u.id, u);
        return u;
    }

    /** A new token for the account; earlier tokens of the account stop working. */
    static void login(User u) {
        if (u.token != null) TOKENS.remove(u.token);
        u.token = newToken(u);
    }

    static Device newDevice() {
        Device d = new Device();
        d.id = next();
        d.token = newToken(d);
        return d;
    }

    /** The user's family, made (without a baby yet) on first use. */
    static Fam home(User u) {
        if (u.fam == null) {
            u.fam = new Fam();
            u.fam.members.add(u);
            u.role = 0;
        }
        return u.fam;
    }

    static void leave(User u) {
        Fam f = u.fam;
        if (f == null) return;
        f.members.remove(u);
        u.fam = null;
        u.role = 0;
        if (f.members.isEmpty()) dissolve(f);
    }

    static void dissolve(Fam f) {
        for (User m : new ArrayList<>(f.members)) {
            m.fam = null;
            m.role = 0;
        }
        f.members.clear();
        if (f.hw != null) f.hw.fam = null;
        f.hw = null;
        if (f.invite != null) INVITES.remove(f.invite);
        BABIES.remove(f.babyid);
    }

    static User admin(Fam f) {
        for (User m : f.members) if (m.role == 0) return m;
        return f.members.isEmpty() ? null : f.members.get(0);
    }
}
