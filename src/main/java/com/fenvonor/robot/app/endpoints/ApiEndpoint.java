/*
 * Catalog of backend actions. Each constant pairs an action name with one ApiPaths service base
 * and stores service + "?action=" + action. Callers read getUrl(), which asks ServiceLocator's
 * engine on every call and, on a host error, returns the URL rewritten by switchHost. The stored
 * URL is fixed when the enum loads, so the root URL is taken from ApiPaths only once. Only the
 * host swap reacts to later state.
 */
package com.fenvonor.robot.app.endpoints;

import static com.fenvonor.robot.app.endpoints.ApiPaths.*;

import com.fenvonor.robot.phone.core.ServiceLocator;
import com.fenvonor.robot.phone.util.AppChannelUtil;

public enum ApiEndpoint {
    /**
     * Worked example: Verify joins accountPath with sendverifycode, giving accountPath +
     * "?action=sendverifycode".
     */
    Verify  ("sendverifycode", accountPath),

    //注册/登录相关
    Login_Reg       ("login", accountPath),
    /**
     * Binding, device login and the profile updates below all share accountPath, so only the
     * action parameter tells their URLs apart.
     */
    BindTA      ("bind", accountPath),
    LoginTA     ("hardlogin", accountPath),
    RegBabyInfo ("savebabyinfo", accountPath),
    UpdateMineInfo ("updateuserinfo", accountPath),
    UpdateBabyInfo ("updatebabyinfo", accountPath),

    //家庭关系相关
    GetInviteCode   ("getinvitecode", accountPath),
    /**
     * Family-group actions also live on accountPath. The action getinvitecode appears again as
     * INVITECODE under ecPath, which gives a different URL.
     */
    VerifyInviteCode    ("verifyinvitecode", accountPath),
    GetFamilyInfo   ("pullgroup", accountPath),
    DelFamilyMember ("kick", accountPath),
    BeMemberOfFamily   ("bemember", accountPath),
    TransferOwner   ("transferowner", accountPath),
    ReleaseTA       ("unbind", accountPath),    //解除绑定
    QuitGroup ("quitgroup", accountPath),
    DismissGroup ("dismissgroup", accountPath),

    /**
     * Location upload goes to the account service, not to system or query.
     */
    UPLOADLOCATION("uploadlocation",accountPath),

    //我相关
    GetMineInfo     ("myinfo", myPath),

    /**
     * The clock is read here through myPath but set, deleted and updated through systemPath, so
     * one feature spans two services.
     */
    GetBabyHabitInfo ("getclock", myPath),

    GetTAState      ("myhardware", myPath),

    MY_MEDAL         ("mymedal",myPath),

    /**
     * Collections follow the same split: they are read through myPath and written through
     * systemPath by RegMsgCollect, UpdateMsgCollect and DelMsgCollect.
     */
    GetMsgCollect ("getcollection", myPath),
    GetCourse       ("mycourse",myPath),
    GetCourseContent("coursecontent",myPath),

    //行为习惯
    RegBabyHabitInfo ("setclock", systemPath),
    DelBabyHabitInfo ("deleteclock", systemPath),
    UpdateBabyHabitInfo ("updateclock", systemPath),

    //消息收藏
    RegMsgCollect ("collect", systemPath),
    UpdateMsgCollect ("updatecollection", systemPath),
    /**
     * Hardware state follows the same pattern: GetTAState reads it through myPath, and this
     * constant writes it through systemPath.
     */
    UpdateTAState   ("updatehardwareinfo", systemPath),
    DelMsgCollect ("deletecollect", systemPath),
    UPLOAD_READ_DATA("uploadreaddata",systemPath), //上传阅读数据
    UPLOAD_TING_DATA("uploadtingdata",systemPath), //上传听听数据
    BOOK_RECOMMEND("recommend",systemPath),//书籍推荐
    UPDATE_ADDRESS ("updateaddress",systemPath),
    ADD_ADDRESS ("addaddress",systemPath),
    DEL_ADDRESS ("deladdress",systemPath),
    //书架相关
    DEL_MYBOOK      ("delmybook", bookshelfPath),
    /**
     * Bookshelf entries share bookshelfPath and differ only in their action string.
     */
    ADD_MYBOOK      ("addmybook", bookshelfPath),
    ADD_RECORDBOOK  ("addrecordbook", bookshelfPath),
    UPDATE_RECORDBOOK   ("updaterecordbook", bookshelfPath),
    DEL_RECORDBOOK   ("deleterecordtbook", bookshelfPath),
    BOOK_DETAIL     ("bookdetail", bookshelfPath),
    MY_BOOK         ("mybook", bookshelfPath),
    MY_BOOK_FROM_TAG         (   "mybookfromtag", bookshelfPath)   ,
    SERIAL_BOOKS                (   "serialbooks",    bookshelfPath)  ,
    GET_ACTIVITY    ("getactivity", bookshelfPath),
    MYCOLLBOOKS     ("mycollbooks", bookshelfPath),
    BATCH_ADD_BOOK  ("add2mybook", bookshelfPath),
    BOOK_LIST       ("mybooklist", bookshelfPath),
    SUPPORT_BOOKLIST("supportbooklist",bookshelfPath),
    ADDUNSUPPORTBOOK("addunsupportbook",bookshelfPath),
    SUPPORT_GETTAGS("gettags",bookshelfPath),
    ADD_COLLBOOK    ("addcollbook", bookshelfPath),
    DEl_COLLBOOK    ("delcollbook", bookshelfPath),
    BABY_PLAN       ("babyplan",bookshelfPath), // 宝宝书单获取

    //推送相关
    QUERY_BOOK		("querybook", queryPath),  // 查询图书
    /**
     * PUSH is the only constant on pushPath; QUERY_BOOK above it goes to queryPath despite the
     * push heading.
     */
    PUSH			("push", pushPath),
    //书架分享
    SHARE_LIST		("sharelist",sharePath),
    SHARE_BOOK_SHELF("sharebookshelf",sharePath),
    FOLLOW			("follow",sharePath),
    UN_FOLLOW		("unfollow",sharePath),
    LIKE_SHARE		("likebookshelf",sharePath),
    PERSONAL_PAGE	("userpage",sharePath),
    ORG_PAGE		("orgpage",sharePath),
    BOOK_SHARE_LIST	("booksharelist",sharePath),
    BOOKSHELF_COMMENTS("bookshelfcomments",sharePath),
    COMMENT_BOOKSHELF ("commentbookshelf",sharePath),
    DEL_SHARE ("delshare",sharePath),
    FOLLOWER_LIST	("followerlist", sharePath), // 所有粉丝列表
    FOLLOWEE_LIST   ("followeelist", sharePath),
    /**
     * Audio actions are generic verbs such as search, add, delete and update; the audioPath base
     * is what scopes them.
     */
    AUDIO_SEARCH            ("search", audioPath),
    AUDIO_ADD               ("add", audioPath),
    AUDIO_DELETE            ("delete", audioPath),
    AUDIO_AUDIOAUTHORS      ("audioauthors", audioPath),
    AUDIO_AUDIODETAIL       ("audiodetail", audioPath),
    AUDIO_COMMENTADUIO      ("commentaudio", audioPath),
    AUDIO_COUNTAUDIO        ("countaudio", audioPath),
    AUDIO_SETCURRENTAUDIO   ("setcurrentaudio", audioPath),
    AUDIO_LIKEAUDIO         ("likeaudio", audioPath),
    AUDIO_UPDATE            ("update", audioPath),
    AUDIO_REPEAL            ("repeal", audioPath),


    //反馈相关
    VERSION_UPDATE      ("updateversion", systemPath),
    PRODUCT_FEEDBACK    ("feedback", systemPath),
    /**
     * LOG_UPLOAD is the only constant on logPath.
     */
    LOG_UPLOAD          ("log", logPath),


    //查询
    QUERY				("querybookbyname", queryPath),
    HOME_PAGE       ("homepage",queryPath),
    READ_REPORT     ("readreport",queryPath),
    MONTH_READ_RECORD ("monthreadrecord",queryPath),
    HABIT_REPORT    ("habitreport",queryPath),
    DAY_READ_RECORD ("readrecord",queryPath),

    //阿里云文件上传和下载
    GET_UPLOAD_INFO ("getuploadinfo",filePath),
    GET_SOURSE ("getsrc",filePath),

    QUERY_CONFIG("getparams", queryPath),
    GET_READ_TARGET("getreadtarget",queryPath),
    /**
     * Despite its QUERY name, this action goes to systemPath, not queryPath.
     */
    QUERY_REPORT("report", systemPath),//阅读报告
    REC_BOOKS("recbook", queryPath), //好书推荐
    QUERY_STORY("querystory", queryPath),
    QUERY_BOOKBY_ISBN("querybookbyisbn", queryPath),
    APPEND_BOOK_REPORT("appendbookreport", queryPath),
    GET_ADDRESS("getaddress", queryPath),
    READRECORD2("readrecord2", queryPath),//阅读报告接口

    SCRATCH_LIST("scratchlist",scratchPath),
    UPLOAD_LISTEN_DATA("uploadlistendata",scratchPath),
    //商城积分
    PROMOCODE ("promocode",ecPath),
    APPLYBOOKS ("applybooks",ecPath),
    APPLYHIS ("applyhis",ecPath),
    /**
     * This uses the same action string as GetInviteCode, and only ecPath makes the URL differ.
     * Match endpoints by constant, not by getAction().
     */
    INVITECODE ("getinvitecode",ecPath),
    INVITEINFO ("inviteinfo",ecPath),
    //设置专辑播放列表
    SYSTEM_SETALBUM("setstorycategory",systemPath),
    //设置阅读目标
    SET_READ_TARGET("setreadtarget",systemPath),
    //查询支持专辑及其音频
    QUERY_SETALBUM("storycategory",queryPath),
    BOOK_ANALYSE("bookanalyse",queryPath),
    //听听接口 ：
    LISTALBUM("listalbum",tingtingPath),       //获得专辑
    LISTSTORY("liststory",tingtingPath),       //获得专辑中的故事
    MYCOLLECTSTORY("mycollectstory",tingtingPath),//查询收藏故事
    SEARCHSTORY("searchstory",tingtingPath),    //搜索故事
    MYCOLLECTION ("mycollection",tingtingPath),//我的收藏接口
    DELCOLLECTION ("delcollection",tingtingPath),//删除收藏
    REC_ALBUM("recalbum",tingtingPath),//故事推荐
    /**
     * The action collect also belongs to RegMsgCollect on systemPath; the tingting base keeps the
     * two apart.
     */
    COLLECT("collect",tingtingPath),

    //惠本屋接口
    ORG_TEACHER_LIST("teacherlist",huibenhousePath),
    /**
     * The teacher-management block and the ORG_ block further down share huibenhousePath.
     */
    ORG_TEACHER_DEL("deleteteacher",huibenhousePath),
    ORG_TEACHER_MODIFY("modifyteacher",huibenhousePath),
    ORG_TEACHER_ADD("addteacher",huibenhousePath),

    //教师接口
    TEACHER_LOGIN("login",teacherPath),
    /**
     * The teacher actions login, myinfo and updateinfo recur on other services, for example as
     * ORG_LOGIN, ORG_MYINFO and ORG_UPDATE_INFO, so the action alone is ambiguous.
     */
    TEACHER_UPDATEINFO("updateinfo", teacherPath),
    TEACHER_MYINFO("myinfo", teacherPath),
    TEACHER_MYCLASS("myclasslist",teacherPath),
    TEACHER_UPDATE_CLASSINFO("updateclassinfo", teacherPath),
    TEACHER_CREATE_CLASS("createclass", teacherPath),
    TEACHER_CLASSMEMBER("classmember",teacherPath),
    TEACHER_DEL_MEMBER("deletemember",teacherPath),
    TEACHER_QUIT_CLASS("quitclass",teacherPath),
    TEACHER_JOIN_CLASS("joinclass",teacherPath),
    TEACHER_DEL_CLASS("deleteclass",teacherPath),


    //机构版接口
    ORG_REGISTER("register", huibenhousePath),
    ORG_RESET_PASSWD("resetpasswd",huibenhousePath),
    ORG_UPDATE_INFO("updateinfo",huibenhousePath),
    ORG_COLLSENDLIST("collsendlist",huibenhousePath),
    ORG_BATCH_COLLECTBOOK("batchcollectbook",huibenhousePath),
    ORG_BATCH_SENDBOOK("batchsendbook",huibenhousePath),
    ORG_ADD_RULES("addrules",huibenhousePath),
    ORG_UPDATE_RULE("updaterule",huibenhousePath),
    ORG_DELETE_RULE("deleterule",huibenhousePath),
    ORG_COLLSEND_DETAIL("collsenddetail", huibenhousePath),
    ORG_MYINFO("myinfo",huibenhousePath),
    ORG_LOGIN("login",huibenhousePath);

    /**
     * The bare action string as passed to the constructor, without the service base.
     */
    private final String action;
    /**
     * Built once in the constructor and final. getUrl may return a host-swapped copy, but it never
     * changes this field.
     */
    private final String fullUrl;

    /**
     * Runs once per constant when the enum loads. Reading the ApiPaths fields triggers their
     * initialization first, so AppChannelUtil.getRootUrl() is read before any constant exists.
     */
    ApiEndpoint(String action, String service) {
        this.action = action;
        this.fullUrl = service+"?action=" + action;
    }

    /**
     * The host-error check runs on every call, so two calls on the same constant can return
     * different URLs when the engine's state changes.
     */
    public String getUrl() {
        if (ServiceLocator.getEngine().isHostError()) {
            return switchHost(fullUrl);
        }
        return fullUrl;
    }

    // Replaces the https host with the direct IP host of the same environment
    public static String switchHost(String url) {
        // productHost matches ServerUrls.httpsHost for the current environment, so it is the text
        // that gets replaced.
        String productHost = AppChannelUtil.isProdEnv() ? "https://prod.backend.example" : "https://server.backend.example";
        // The replacement is chosen with the negated test: the first literal is used outside
        // production, and the second in production.
        String testHost = !AppChannelUtil.isProdEnv() ? "http://203.0.113.11:8080" : "http://203.0.113.10:8080";
        // String.replace swaps every literal occurrence. A URL without productHost, for example
        // one built on the http host, comes back unchanged.
        return url.replace(productHost, testHost);
    }
    /**
     * Returns only the action name. Names such as login, myinfo and getinvitecode repeat, so this
     * cannot identify an endpoint by itself.
     */
    public String getAction() {
        return action;
    }
}
