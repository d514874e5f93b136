package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.hyphenate.chat.EMClient;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Random;

import backend.Backend.Call;
import backend.Backend.Fail;
import backend.Model.Fam;
import backend.Model.Hw;
import backend.Model.User;

import static backend.Backend.empty;
import static backend.Backend.o;
import static backend.Backend.str;

/**
 * The app stack's account, family, robot, alarm, collection, push, upload-token and
 * organisation/teacher actions ({@code <root>/service/<module>?action=<action>}); the book,
 * report and community actions are in {@link BookActions}, the listening ones in {@link Listen}.
 */
final class AppActions {
    static final Random RANDOM = new Random();

    private AppActions() {
    }

    static void on(String key, Backend.Action a) {
        Backend.ACTIONS.put("service/" + key, a);
    }

    static void register() {
        account();
        my();
        system();
        org();
        teacher();
        BookActions.register();
        Listen.register();
    }

    // ---- account ----

    static void account() {
        on("account/sendverifycode", c -> {
            String m = c.s("mobile");
            if (empty(m)) throw new Fail("1001", "手机号不能为空");
            Model.VERIFY.put(m, String.format("%06d", RANDOM.nextInt(1000000)));
            return null;
        });
        on("account/login", c -> {
            String m = c.s("mobile"), v = c.s("verifycode"), p = c.s("password");
            if (empty(m)) throw new Fail("1001", "手机号不能为空");
            User u = Model.USERS.get(m);
            if (!empty(v)) {
                if (!v.equals(Model.VERIFY.get(m))) throw new Fail("1001", "验证码错误");
                Model.VERIFY.remove(m);
                if (u == null) u = Model.newUser("app", m);
                if (!empty(p)) u.password = p;
            } else {
                if (u == null) throw new Fail("1001", "该手机号还没有注册");
                if (empty(p) || !p.equals(u.password)) throw new Fail("1002", "密码错误");
            }
            Model.login(u);
            return regResult(u);
        });
        on("account/savebabyinfo", c -> {
            User u = c.user();
            Fam f = c.fam();
            if (f.babyid != 0 && u.role != 0) throw new Fail("1001", "只有管理员可以修改宝宝信息");
            if (f.babyid == 0) {
                f.babyid = Model.next();
                f.groupid = String.valueOf(f.babyid * 13 + 500000);
                Model.BABIES.put(f.babyid, f);
            }
            f.baby = babyInfo(c.obj("babyinfo"), f.baby);
            u.relation = c.s("relation");
            EMClient.getInstance().groupManager().addMemberByServer(f.groupid, String.valueOf(u.id));
            return o("babyid", f.babyid, "groupid", f.groupid);
        });
        on("account/updatebabyinfo", c -> {
            Fam f = c.baby();
            f.baby = babyInfo(c.obj("babyinfo"), f.baby);
            return null;
        });
        on("account/updateuserinfo", c -> {
            User u = c.user();
            JsonObject my = c.obj("myinfo");
            if (my == null) throw new Fail("1001", "缺少用户信息");
            if (str(my, "name") != null) u.name = str(my, "name");
            if (str(my, "image") != null) u.image = str(my, "image");
            if (str(my, "relation") != null) u.relation = str(my, "relation");
            u.sex = Backend.num(my, "sex", u.sex);
            return null;
        });
        on("account/getinvitecode", c -> {
            Fam f = c.baby();
            if (f.invite != null) Model.INVITES.remove(f.invite);
            do f.invite = String.format("%06d", RANDOM.nextInt(1000000)); while (Model.INVITES.containsKey(f.invite));
            Model.INVITES.put(f.invite, f);
            long now = System.currentTimeMillis();
            f.inviteUntil = now + 1800000L;
            return o("invitecode", f.invite, "expiretime", 1800000L, "time", now);
        });
        on("account/verifyinvitecode", c -> {
            String code = c.s("invitecode") == null ? "" : c.s("invitecode").trim();
            Fam f = Model.INVITES.get(code.replaceAll("^.*?(\\d+)\\D*$", "$1"));
            if (f == null || f.inviteUntil < System.currentTimeMillis() || f.babyid == 0) throw new Fail("1001", "邀请码无效或已过期");
            c.user().pending = f;
            JsonObject b = f.baby;
            return o("babyid", f.babyid, "groupid", f.groupid, "hardwareid", f.hw == null ? null : f.hw.id, "name", str(b, "name"),
                    "sex", Backend.num(b, "sex", 0), "birthday", Backend.lng(b, "birthday", 0), "image", str(b, "image"));
        });
        on("account/bemember", c -> {
            User u = c.user();
            Fam f = u.pending != null ? u.pending : Model.BABIES.get(c.i("babyid", 0));
            if (f == null || f.babyid == 0 || f.members.isEmpty()) throw new Fail("1403", "家庭圈已变化,请重新加入");
            if (u.fam != f) {
                Model.leave(u);
                u.fam = f;
                f.members.add(u);
                u.role = 1;
                EMClient.getInstance().groupManager().addMemberByServer(f.groupid, String.valueOf(u.id));
            }
            u.pending = null;
            u.relation = c.s("relation");
            return null;
        });
        on("account/pullgroup", c -> {
            Fam f = c.fam();
            JsonArray rel = new JsonArray();
            for (User m : f.members) rel.add(relation(m, f));
            return o("code", f.invite, "url", f.invite == null ? null : Backend.root + "/service/bind.html?code=" + f.invite,
                    "hardwareid", f.hw == null ? null : f.hw.id, "hardwaretype", f.hw == null ? null : f.hw.type,
                    "babyid", f.babyid == 0 ? null : f.babyid, "relations", rel);
        });
        on("account/kick", c -> {
            Fam f = admin(c);
            User m = Model.USER_IDS.get(c.i("memberid", 0));
            if (m == null || m.fam != f) throw new Fail("1403", "该成员已不在家庭圈");
            if (m == c.u) throw new Fail("1001", "不能移除自己");
            Model.leave(m);
            return null;
        });
        on("account/transferowner", c -> {
            Fam f = admin(c);
            User m = Model.USER_IDS.get(Backend.num(c.a, "newowner", 0));
            if (m == null || m.fam != f) throw new Fail("1403", "该成员已不在家庭圈");
            m.role = 0;
            if (m != c.u) c.u.role = 1;
            return null;
        });
        on("account/unbind", c -> {
            Fam f = admin(c);
            if (f.hw == null) throw new Fail("1403", "设备已经解绑");
            f.hw.fam = null;
            f.hw = null;
            return null;
        });
        on("account/quitgroup", c -> {
            User u = c.user();
            if (u.fam == null || u.fam.babyid == 0) throw new Fail("1403", "您已不在家庭圈");
            if (u.role == 0 && u.fam.members.size() > 1) throw new Fail("1001", "请先把管理员移交给其他成员");
            Model.leave(u);
            return null;
        });
        on("account/dismissgroup", c -> {
            User u = c.user();
            if (u.fam == null) throw new Fail("1403", "家庭圈已解散");
            // RegBabyActivity's back dissolves a family that has no baby yet.
            Model.dissolve(admin(c, u.fam));
            return null;
        });
        on("account/uploadlocation", c -> {
            c.user().location = o("location", c.s("location"), "latitude", c.s("latitude"), "longitude", c.s("longitude"));
            return null;
        });
        on("account/bind", c -> {
            User u = Model.USER_IDS.get(c.i("userid", 0));
            if (u == null) throw new Fail("1001", "用户不存在");
            Fam f = Model.home(u);
            Hw h = robot(c);
            if (h.fam != null && h.fam != f) h.fam.hw = null;
            if (f.hw != null && f.hw != h) f.hw.fam = null;
            h.fam = f;
            f.hw = h;
            return bindResult(h);
        });
        on("account/hardlogin", c -> {
            Hw h = robot(c);
            if (h.fam == null) throw new Fail("1011", "设备未绑定");
            return bindResult(h);
        });
    }

    static JsonObject babyInfo(JsonObject in, JsonObject old) {
        JsonObject b = old == null ? o("name", "宝宝", "sex", 0, "image", "", "birthday", System.currentTimeMillis()) : old;
        if (in != null) for (Map.Entry<String, JsonElement> e : in.entrySet()) b.add(e.getKey(), e.getValue());
        return b;
    }

    static Fam admin(Call c) {
        return admin(c, c.baby());
    }

    static Fam admin(Call c, Fam f) {
        if (c.user().role != 0) throw new Fail("1001", "只有管理员可以这样做");
        return f;
    }

    /** The robot that calls BindTA/LoginTA, by its hardware id, else by the serial in channeldata. */
    static Hw robot(Call c) {
        for (Hw h : Model.ROBOTS.values()) if (h.id == c.i("hardwareid", -1)) return h;
        JsonObject cd = c.env.has("channeldata") && c.env.get("channeldata").isJsonObject() ? c.env.getAsJsonObject("channeldata") : null;
        String sn = str(cd, "sn") != null ? str(cd, "sn") : str(cd, "imei");
        if (empty(sn)) throw new Fail("1001", "缺少设备序列号");
        Hw h = Model.ROBOTS.get(sn);
        if (h == null) {
            h = new Hw();
            h.id = Model.next();
            h.sn = sn;
            if (str(c.a, "hardwaretype") != null) h.type = str(c.a, "hardwaretype");
            Model.ROBOTS.put(sn, h);
        }
        if (h.token != null) Model.TOKENS.remove(h.token);
        h.token = Model.newToken(h);
        return h;
    }

    static JsonObject bindResult(Hw h) {
        Fam f = h.fam;
        JsonArray rel = new JsonArray();
        for (User m : f.members) rel.add(relation(m, f));
        User admin = Model.admin(f);
        return o("hardwareid", h.id, "babyid", f.babyid == 0 ? null : f.babyid, "groupid", f.groupid, "mobile", admin == null ? null : admin.mobile, "role", 0,
                "token", h.token, "sn", h.sn, "relations", rel);
    }

    static JsonObject relation(User m, Fam f) {
        return o("userid", m.id, "babyid", f.babyid == 0 ? null : f.babyid, "hardwareid", f.hw == null ? null : f.hw.id,
                "hardwaretype", f.hw == null ? null : f.hw.type, "mobile", m.mobile, "relation", m.relation, "role", m.role,
                "name", m.name, "sex", m.sex, "image", m.image);
    }

    static JsonObject regResult(User u) {
        Fam f = u.fam;
        JsonArray rel = new JsonArray();
        if (f != null) for (User m : f.members) if (m != u) rel.add(relation(m, f));
        boolean baby = f != null && f.babyid != 0;
        return o("userid", u.id, "token", u.token, "babyid", baby ? f.babyid : null, "hardwareid", f != null && f.hw != null ? f.hw.id : null,
                "hardwaretype", f != null && f.hw != null ? f.hw.type : null, "role", u.role, "groupid", baby ? f.groupid : null,
                "image", u.image, "mobile", u.mobile, "relation", u.relation, "relations", rel);
    }

    static JsonObject myInfo(User u) {
        return o("name", u.name, "sex", u.sex, "image", u.image, "relation", u.relation);
    }

    // ---- my ----

    static void my() {
        on("my/myinfo", c -> o("myinfo", myInfo(c.user()), "babyinfo", c.fam().baby));
        on("my/getclock", c -> {
            Fam f = c.fam();
            return o("clocklist", Backend.page(f.clocks, c), "clockswitch", f.clockswitch, "starttime", f.starttime, "endtime", f.endtime);
        });
        on("my/myhardware", c -> {
            Hw h = c.robot();
            JsonObject s = h.state;
            return o("eletricqnty", Backend.num(s, "eletricqnty", 0), "wifiname", str(s, "wifiname"), "version", str(s, "version"),
                    "sn", h.sn, "wifistatus", Backend.num(s, "wifistatus", 0), "status", Backend.num(s, "status", 0));
        });
        on("my/mymedal", c -> BookActions.medals(c.fam()));
        on("my/getcollection", c -> {
            List<JsonObject> r = new ArrayList<>();
            Integer type = c.a.has("type") && !c.a.get("type").isJsonNull() ? c.i("type", 0) : null;
            for (JsonObject m : c.user().collections) if (type == null || Backend.num(m, "type", 0) == type) r.add(m);
            // CollectionActivity sends the count of messages it already shows as pageindex.
            return o("collections", Backend.slice(r, c.i("pageindex", 0), c));
        });
        on("my/mycourse", c -> BookActions.courses(c.fam()));
        on("my/coursecontent", c -> BookActions.courseContent(c.s("contentid")));
    }

    // ---- system (robot state, alarms, message collections, push, uploads, logs, versions) ----

    static void system() {
        on("system/setclock", c -> {
            Fam f = c.fam();
            JsonArray added = new JsonArray();
            for (JsonElement e : c.arr("clocklist")) {
                JsonObject clock = e.getAsJsonObject().deepCopy();
                clock.addProperty("id", Model.next());
                clock.remove("needReg");
                f.clocks.add(clock);
                added.add(clock);
            }
            if (c.s("starttime") != null) times(c, f);
            return o("clocklist", added, "clockswitch", f.clockswitch, "starttime", f.starttime, "endtime", f.endtime);
        });
        on("system/updateclock", c -> {
            Fam f = c.fam();
            for (JsonElement e : c.arr("clocklist")) {
                JsonObject clock = e.getAsJsonObject().deepCopy();
                clock.remove("needReg");
                if (!replace(f.clocks, clock)) throw new Fail("1403", "闹钟已不存在,请刷新");
            }
            if (c.s("starttime") != null) times(c, f);
            return null;
        });
        on("system/deleteclock", c -> {
            Fam f = c.fam();
            remove(f.clocks, c.s("clockids"));
            return o("clocklist", f.clocks, "clockswitch", f.clockswitch, "starttime", f.starttime, "endtime", f.endtime);
        });
        on("system/collect", c -> {
            User u = c.user();
            JsonArray added = new JsonArray();
            for (JsonElement e : c.arr("collections")) {
                JsonObject m = e.getAsJsonObject().deepCopy();
                m.addProperty("id", Model.next());
                if (!m.has("time")) m.addProperty("time", System.currentTimeMillis());
                if (!m.has("creator")) m.addProperty("creator", u.name);
                u.collections.add(0, m);
                added.add(m);
            }
            return o("collections", added);
        });
        on("system/updatecollection", c -> {
            for (JsonElement e : c.arr("collections"))
                if (!replace(c.user().collections, e.getAsJsonObject().deepCopy())) throw new Fail("1403", "收藏已不存在");
            return null;
        });
        on("system/deletecollect", c -> {
            remove(c.user().collections, c.s("ids"));
            return null;
        });
        on("system/updatehardwareinfo", c -> {
            if (c.hw == null) throw new Fail("1001", "只有设备可以上报状态");
            JsonObject s = c.hw.state;
            for (String k : new String[]{"eletricqnty", "wifiname", "wifistatus", "status"}) if (c.a.has(k)) s.add(k, c.a.get(k));
            if (str(c.env, "reqversion") != null) s.addProperty("version", str(c.env, "reqversion"));
            return null;
        });
        on("system/updateversion", c -> {
            String os = empty(c.s("os")) ? "ANDROID" : c.s("os");
            JsonObject rel = Model.RELEASES.get(os);
            int have = c.i("versioncode", 0);
            if (rel == null || Backend.num(rel, "versioncode", 0) <= have)
                return o("needupdate", 0, "version", c.s("version"), "versioncode", String.valueOf(have), "msg", "0");
            return o("needupdate", 1, "version", str(rel, "version"), "versioncode", str(rel, "versioncode"),
                    "updatenote", str(rel, "updatenote"), "downloadlink", str(rel, "downloadlink"), "msg", "1");
        });
        on("system/feedback", c -> {
            Model.REPORTS.add(o("kind", "feedback", "userid", c.user().id, "type", c.s("type"), "description", c.s("description"),
                    "images", c.s("images"), "time", System.currentTimeMillis()));
            return null;
        });
        on("system/report", c -> {
            Model.REPORTS.add(o("kind", "report", "userid", c.u == null ? null : c.u.id, "objectid", c.i("objectid", 0),
                    "reporttype", c.s("reporttype"), "content", c.s("content"), "type", c.i("type", 0), "time", System.currentTimeMillis()));
            return null;
        });
        on("system/setstorycategory", c -> {
            JsonObject cat = o("id", c.s("categoryid"), "name", c.s("curclassname"), "provider", c.s("provider"),
                    "curclassid", c.s("curclassid"), "curclassname", c.s("curclassname"), "category", c.i("category", 0));
            c.fam().storyCategories.put(String.valueOf(c.i("category", 0)), cat);
            return null;
        });
        on("query/storycategory", c -> {
            JsonArray r = new JsonArray();
            for (JsonObject cat : c.fam().storyCategories.values())
                if (!c.a.has("category") || Backend.num(cat, "category", 0) == c.i("category", 0)) r.add(cat);
            return o("categorys", r);
        });
        on("push/push", c -> {
            String to = c.s("tochannel");
            Fam f = c.fam();
            if ("NUMEN".equals(to) && f.hw == null) throw new Fail("1011", "还没有绑定设备");
            JsonArray toUsers = new JsonArray();
            if (!"NUMEN".equals(to)) for (User m : f.members) toUsers.add(m.id);
            Model.PUSHES.add(o("from", c.u != null ? "BOLO_APP" + c.u.id : "NUMEN" + c.hw.id, "tochannel", to,
                    "hardwareid", "NUMEN".equals(to) ? f.hw.id : null, "userids", "NUMEN".equals(to) ? null : toUsers, "type", c.a.get("type"),
                    "message", c.s("message"), "extras", c.obj("extras"), "time", System.currentTimeMillis()));
            return null;
        });
        on("file/getuploadinfo", c -> {
            if (!"qiniu".equals(c.s("partner")) && c.s("partner") != null) throw new Fail("1001", "不支持的存储");
            return uploadToken();
        });
    }

    /** GET_UPLOAD_INFO's answer (both stacks): a token the Qiniu stand-in's PUT must carry. */
    static JsonObject uploadToken() {
        String token = "up" + Model.next() + Long.toHexString(RANDOM.nextLong());
        Model.UPLOAD_TOKENS.put(token, System.currentTimeMillis() + 3600000L);
        return o("uploadtoken", token, "expires", 3600, "url", Backend.root + "/files");
    }

    static void times(Call c, Fam f) {
        f.starttime = c.s("starttime");
        f.endtime = c.s("endtime");
        f.clockswitch = c.b("clockswitch");
    }

    /** Replaces the item with the same id; false when there is none. */
    static boolean replace(List<JsonObject> items, JsonObject item) {
        for (int k = 0; k < items.size(); k++)
            if (Backend.num(items.get(k), "id", -1) == Backend.num(item, "id", -2)) {
                items.set(k, item);
                return true;
            }
        return false;
    }

    /** Removes the items whose ids are in a list such as "5,9". */
    static void remove(List<JsonObject> items, String ids) {
        if (ids == null) return;
        for (String id : ids.split(",")) {
            for (Iterator<JsonObject> it = items.iterator(); it.hasNext(); )
                if (String.valueOf(Backend.num(it.next(), "id", -1)).equals(id.trim())) it.remove();
        }
    }

    // ---- huibenhouse: picture-book houses (organisations) ----

    static void org() {
        on("huibenhouse/register", c -> {
            String m = c.s("mobile");
            if (empty(m) || empty(c.s("password"))) throw new Fail("1001", "手机号和密码不能为空");
            if (!empty(c.s("verifycode")) && !c.s("verifycode").equals(Model.VERIFY.get(m))) throw new Fail("1001", "验证码错误");
            if (Model.USERS.containsKey("org:" + m)) throw new Fail("1001", "该手机号已注册");
            User u = Model.newUser("org", m);
            u.password = c.s("password");
            orgInfo(u, c);
            Model.login(u);
            return o("userid", u.id, "token", u.token);
        });
        on("huibenhouse/login", c -> {
            User u = Model.USERS.get("org:" + c.s("mobile"));
            if (u == null || !String.valueOf(c.s("password")).equals(u.password)) throw new Fail("1002", "账号或密码错误");
            Model.login(u);
            return o("userid", u.id, "token", u.token);
        });
        on("huibenhouse/resetpasswd", c -> {
            String m = c.s("mobile");
            User u = Model.USERS.get("org:" + m);
            if (u == null) throw new Fail("1001", "该手机号还没有注册");
            if (empty(c.s("verifycode")) || !c.s("verifycode").equals(Model.VERIFY.get(m))) throw new Fail("1001", "验证码错误");
            u.password = c.s("password");
            Model.login(u);
            return o("userid", u.id, "token", u.token);
        });
        on("huibenhouse/updateinfo", c -> {
            orgInfo(orgUser(c), c);
            return null;
        });
        on("huibenhouse/myinfo", c -> {
            User u = orgUser(c);
            JsonObject r = u.info.deepCopy();
            r.addProperty("booknum", c.fam().shelf.size());
            int follows = 0;
            for (User x : Model.USER_IDS.values()) if (x.follows.contains(u.id)) follows++;
            r.addProperty("follows", follows);
            r.add("rules", Backend.arr(u.rules));
            return r;
        });
        on("huibenhouse/addrules", c -> {
            User u = orgUser(c);
            for (JsonElement e : c.arr("rules")) {
                JsonObject r = e.getAsJsonObject().deepCopy();
                r.addProperty("id", Model.next());
                u.rules.add(r);
            }
            return o("booklist", new JsonArray());
        });
        on("huibenhouse/updaterule", c -> {
            for (JsonElement e : c.arr("rules"))
                if (!replace(orgUser(c).rules, e.getAsJsonObject().deepCopy())) throw new Fail("1403", "规则已不存在");
            return o("booklist", new JsonArray());
        });
        on("huibenhouse/deleterule", c -> {
            remove(orgUser(c).rules, String.valueOf(c.i("id", -1)));
            return o("booklist", new JsonArray());
        });
        on("huibenhouse/batchcollectbook", c -> collsend(c, 0));
        on("huibenhouse/batchsendbook", c -> collsend(c, 1));
        on("huibenhouse/collsendlist", c -> {
            List<JsonObject> r = new ArrayList<>();
            for (JsonObject s : orgUser(c).collsends)
                if (Backend.num(s, "type", 0) == c.i("type", 0)) r.add(o("id", s.get("id"), "num", s.get("num"), "time", s.get("time"), "type", s.get("type")));
            return o("collsendlist", Backend.page(r, c));
        });
        on("huibenhouse/collsenddetail", c -> {
            for (JsonObject s : orgUser(c).collsends) if (str(s, "id").equals(c.s("id"))) return o("booklist", s.get("booklist"));
            throw new Fail("1001", "记录不存在");
        });
        on("huibenhouse/teacherlist", c -> o("teacherlist", Backend.arr(orgUser(c).teachers)));
        on("huibenhouse/addteacher", c -> {
            User org = orgUser(c);
            if (empty(c.s("name")) || empty(c.s("password"))) throw new Fail("1001", "账号和密码不能为空");
            if (Model.USERS.containsKey("teacher:" + c.s("name"))) throw new Fail("1001", "该账号已存在");
            User t = Model.newUser("teacher", null);
            t.name = c.s("name");
            t.password = c.s("password");
            Model.USERS.put("teacher:" + t.name, t);
            org.teachers.add(o("name", t.name, "teacherid", t.id, "password", t.password));
            return null;
        });
        on("huibenhouse/modifyteacher", c -> {
            User t = teacherOf(orgUser(c), c.i("teacherid", 0));
            Model.USERS.remove("teacher:" + t.name);
            if (!empty(c.s("name"))) t.name = c.s("name");
            if (!empty(c.s("password"))) t.password = c.s("password");
            Model.USERS.put("teacher:" + t.name, t);
            for (JsonObject e : orgUser(c).teachers)
                if (Backend.num(e, "teacherid", 0) == t.id) {
                    e.addProperty("name", t.name);
                    e.addProperty("password", t.password);
                }
            return null;
        });
        on("huibenhouse/deleteteacher", c -> {
            User t = teacherOf(orgUser(c), c.i("teacherid", 0));
            Model.USERS.remove("teacher:" + t.name);
            if (t.token != null) Model.TOKENS.remove(t.token);
            for (Iterator<JsonObject> it = orgUser(c).teachers.iterator(); it.hasNext(); )
                if (Backend.num(it.next(), "teacherid", 0) == t.id) it.remove();
            return null;
        });
    }

    static User orgUser(Call c) {
        User u = c.user();
        if (!"org".equals(u.kind)) throw new Fail("1001", "不是绘本馆账号");
        return u;
    }

    static void orgInfo(User u, Call c) {
        if (u.info == null) u.info = new JsonObject();
        for (String k : new String[]{"name", "city", "detail", "area", "province", "image", "desc", "telephone"})
            if (c.s(k) != null) u.info.addProperty(k, c.s(k));
        if (c.s("name") != null) u.name = c.s("name");
        if (c.s("image") != null) u.image = c.s("image");
    }

    static User teacherOf(User org, int id) {
        for (JsonObject t : org.teachers) if (Backend.num(t, "teacherid", 0) == id) return Model.USER_IDS.get(id);
        throw new Fail("1001", "老师不存在");
    }

    static Object collsend(Call c, int type) {
        User u = orgUser(c);
        JsonArray books = c.arr("booklist");
        if (books.size() == 0) throw new Fail("1001", "请选择绘本");
        Fam f = c.fam();
        int num = 0;
        for (JsonElement e : books) {
            JsonObject b = e.getAsJsonObject();
            int id = Backend.num(b, "bookid", 0), n = Math.max(1, Backend.num(b, "num", 1));
            num += n;
            if (type == 0 && Model.BOOKS.containsKey(id) && !f.shelf.containsKey(id))
                f.shelf.put(id, o("bookid", id, "status", Model.BOOKS.get(id).link != null ? 1 : 0, "addtime", System.currentTimeMillis()));
        }
        u.collsends.add(0, o("id", String.valueOf(Model.next()), "num", num, "time", System.currentTimeMillis(), "type", type, "booklist", books));
        f.shelfVersion++;
        return null;
    }

    // ---- teacher: classes ----

    static void teacher() {
        on("teacher/login", c -> {
            User t = Model.USERS.get("teacher:" + c.s("name"));
            if (t == null || !String.valueOf(c.s("password")).equals(t.password)) throw new Fail("1002", "账号或密码错误");
            Model.login(t);
            return o("userid", t.id, "token", t.token, "name", t.name, "nickname", t.name, "image", t.image, "desc", t.desc);
        });
        on("teacher/myinfo", c -> {
            User t = teacherUser(c);
            return o("userid", t.id, "token", t.token, "name", t.name, "nickname", t.name, "image", t.image, "desc", t.desc);
        });
        on("teacher/updateinfo", c -> {
            User t = teacherUser(c);
            if (c.s("nickname") != null) t.name = c.s("nickname");
            if (c.s("image") != null) t.image = c.s("image");
            if (c.s("desc") != null) t.desc = c.s("desc");
            return null;
        });
        on("teacher/myclasslist", c -> o("classlist", Backend.arr(teacherUser(c).classes)));
        on("teacher/createclass", c -> {
            User t = teacherUser(c);
            int id = Model.next();
            JsonObject k = o("classid", String.valueOf(id), "id", id, "name", c.s("name"), "image", c.s("image"), "desc", c.s("desc"),
                    "groupid", String.valueOf(id * 17 + 700000), "members", new JsonArray());
            t.classes.add(k);
            return o("classlist", Backend.arr(t.classes));
        });
        on("teacher/updateclassinfo", c -> {
            User t = teacherUser(c);
            JsonObject k = classOf(t, c.i("classid", 0));
            for (String f : new String[]{"name", "image", "desc"}) if (c.s(f) != null) k.addProperty(f, c.s(f));
            return o("classlist", Backend.arr(t.classes));
        });
        on("teacher/classmember", c -> {
            JsonObject k = classOf(teacherUser(c), c.i("classid", 0));
            JsonArray r = new JsonArray();
            for (JsonElement id : k.getAsJsonArray("members")) {
                User m = Model.USER_IDS.get(id.getAsInt());
                if (m != null) r.add(o("userid", m.id, "name", m.name, "image", m.image, "relation", m.relation));
            }
            return o("userlist", r);
        });
        on("teacher/deletemember", c -> {
            classOf(teacherUser(c), c.i("classid", 0)).getAsJsonArray("members").remove(new com.google.gson.JsonPrimitive(c.i("memberid", 0)));
            return null;
        });
        on("teacher/deleteclass", c -> {
            User t = teacherUser(c);
            t.classes.remove(classOf(t, c.i("classid", 0)));
            return null;
        });
        on("teacher/quitclass", c -> {
            for (User t : Model.USER_IDS.values())
                for (JsonObject k : t.classes)
                    if (Backend.num(k, "id", 0) == c.i("classid", 0)) k.getAsJsonArray("members").remove(new com.google.gson.JsonPrimitive(c.user().id));
            return null;
        });
        on("teacher/joinclass", c -> {
            for (User t : Model.USER_IDS.values())
                for (JsonObject k : t.classes)
                    if (String.valueOf(Backend.num(k, "id", 0)).equals(c.s("classid"))) {
                        JsonArray members = k.getAsJsonArray("members");
                        if (!members.contains(new com.google.gson.JsonPrimitive(c.user().id))) members.add(c.user().id);
                        return o("classid", k.get("classid"), "name", k.get("name"), "image", k.get("image"), "desc", k.get("desc"), "groupid", k.get("groupid"));
                    }
            throw new Fail("1001", "班级不存在");
        });
    }

    static User teacherUser(Call c) {
        User u = c.user();
        if (!"teacher".equals(u.kind)) throw new Fail("1001", "不是老师账号");
        return u;
    }

    static JsonObject classOf(User t, int id) {
        for (JsonObject k : t.classes) if (Backend.num(k, "id", 0) == id) return k;
        throw new Fail("1001", "班级不存在");
    }
}
