/*
 * Maps each spoken reading prompt to one or more raw audio resource ids, looked up by resource
 * name through ResourceUtils using the CoreServices store's context while the enum class
 * initializes. Constants built from several ids keep them all in resIds and start on the first
 * one. selectPage and randomPage then change which id getResId returns. Because each enum constant
 * is a single shared instance, a page chosen by one caller stays in effect for every later caller
 * of that constant. The local flag is fixed at construction from the constant's name prefix and
 * read back through isLocal.
 */
package com.lannezo.robot.sdk.phone.ui.reading;

import com.lannezo.robot.sdk.app.utils.ResourceUtils;
import com.lannezo.robot.sdk.phone.core.CoreServices;

import java.util.Random;

/**
 * Every constant below calls CoreServices.getStore().getContext() during class initialization, so
 * the store must already hold a context when code first touches ReadingPrompt. Each name is
 * resolved once and never looked up again.
 */
public enum ReadingPrompt {

    //// 自动点读 -----------------------------------

    //  -----------------------自动点读的提示-------------------------
    L_READ_START(ResourceUtils.getRawResourceId(CoreServices.getStore().getContext(), "l_read_start_g1")),
    //  -----------------------缓存的内容已经满了-------------------------
    L_MEMORY_FULL(ResourceUtils.getRawResourceId(CoreServices.getStore().getContext(), "l_memory_full")),
    //  -----------------------加载中，提示用户等待-------------------------
    L_READ_LOADING(ResourceUtils.getRawResourceId(CoreServices.getStore().getContext(), "l_read_loading")),
    //  -----------------------点读超时-----------------------
    L_READ_TIMTOUT(
            ResourceUtils.getRawResourceId(CoreServices.getStore().getContext(), "l_reading_timeout_tip1"),
            ResourceUtils.getRawResourceId(CoreServices.getStore().getContext(), "l_reading_timeout_tip2"),
            ResourceUtils.getRawResourceId(CoreServices.getStore().getContext(), "l_reading_timeout_tip3"),
            ResourceUtils.getRawResourceId(CoreServices.getStore().getContext(), "l_reading_timeout_tip3")
    ),
    //  -------------------卡片点读超时-----------------------
    L_CARD_TIMTOUT(
            ResourceUtils.getRawResourceId(CoreServices.getStore().getContext(), "l_card_timeout_tip1"),
            ResourceUtils.getRawResourceId(CoreServices.getStore().getContext(), "l_card_timeout_tip2"),
            ResourceUtils.getRawResourceId(CoreServices.getStore().getContext(), "l_card_timeout_tip3"),
            ResourceUtils.getRawResourceId(CoreServices.getStore().getContext(), "l_card_timeout_tip3")
    ),
    //  -----------------------本页读完了-------------------------
    R_READ_PAGE_END(ResourceUtils.getRawResourceId(CoreServices.getStore().getContext(), "r_read_page_end"), true),
    //  -----------------------自动点读已经翻页-----------------------
    R_PAGECHANGED(ResourceUtils.getRawResourceId(CoreServices.getStore().getContext(), "r_pagechanged"), true),

    //  --------------------点读失败-------------------------
    L_READ_SHIBAI(
            ResourceUtils.getRawResourceId(CoreServices.getStore().getContext(), "l_reading_fail_tip1"),
            ResourceUtils.getRawResourceId(CoreServices.getStore().getContext(), "l_reading_fail_tip2"),
            ResourceUtils.getRawResourceId(CoreServices.getStore().getContext(), "l_reading_fail_tip3"),
            ResourceUtils.getRawResourceId(CoreServices.getStore().getContext(), "l_reading_fail_tip4")
    ),
    /**
     * Single-id constants for the same four failure tips that L_READ_SHIBAI groups. They let a
     * caller play one fixed tip without changing the shared page state of L_READ_SHIBAI.
     */
    L_READING_FAIL_TIP1(ResourceUtils.getRawResourceId(CoreServices.getStore().getContext(), "l_reading_fail_tip1")),
    L_READING_FAIL_TIP2(ResourceUtils.getRawResourceId(CoreServices.getStore().getContext(), "l_reading_fail_tip2")),
    L_READING_FAIL_TIP3(ResourceUtils.getRawResourceId(CoreServices.getStore().getContext(), "l_reading_fail_tip3")),
    L_READING_FAIL_TIP4(ResourceUtils.getRawResourceId(CoreServices.getStore().getContext(), "l_reading_fail_tip4")),

    //  -----------------------点读失败退出-------------------------
    L_READING_FAIL_EXIT(
            ResourceUtils.getRawResourceId(CoreServices.getStore().getContext(), "l_reading_fail_exit")
    ),
    //  -----------------------加载资源失败-------------------------
    L_READ_RESOURCE_ERROR(ResourceUtils.getRawResourceId(CoreServices.getStore().getContext(), "l_read_resource_error")),
    //  -----------------------已经是最后一页了-------------------------
    L_READ_CONTENT_LASTPAGE(ResourceUtils.getRawResourceId(CoreServices.getStore().getContext(), "l_read_content_lastpage"), true),
    //  -----------------------初始化wifi失败-------------------------
    L_INIT_WIFI_FAILED(ResourceUtils.getRawResourceId(CoreServices.getStore().getContext(), "l_init_wifi_failed")),
    //  -----------------------初始化摄像头失败-------------------------
    L_INIT_CAMERA_FAILED(ResourceUtils.getRawResourceId(CoreServices.getStore().getContext(), "l_init_camera_failed")),
    //  -----------------------不是本页内容-------------------------
    L_READ_CONTENT_NONE(ResourceUtils.getRawResourceId(CoreServices.getStore().getContext(), "l_read_content_none")),
    //  -----------------------识别成功-------------------------
    L_READING_SUCCESS_ONLINE(ResourceUtils.getRawResourceId(CoreServices.getStore().getContext(), "l_reading_success_online")),
    //  -----------------------识别成功-------------------------
    L_READING_SUCCESS_LOCAL(ResourceUtils.getRawResourceId(CoreServices.getStore().getContext(), "l_reading_success_local")),
    /**
     * Built with one id, so the (int) constructor runs. Because its name lacks the L_ prefix,
     * isLocal() returns true.
     */
    R_POINT_SUCCESS(ResourceUtils.getRawResourceId(CoreServices.getStore().getContext(), "r_point_success")),
    R_CARDPAGECHANGED(ResourceUtils.getRawResourceId(CoreServices.getStore().getContext(), "r_cardchanged"), true),


    // -----------------------升级 n%-------------------------
    L_UPDATE_PROGRESS(
            ResourceUtils.getRawResourceId(CoreServices.getStore().getContext(), "l_p0"),
            ResourceUtils.getRawResourceId(CoreServices.getStore().getContext(), "l_p1"),
            ResourceUtils.getRawResourceId(CoreServices.getStore().getContext(), "l_p2"),
            ResourceUtils.getRawResourceId(CoreServices.getStore().getContext(), "l_p3"),
            ResourceUtils.getRawResourceId(CoreServices.getStore().getContext(), "l_p4"),
            ResourceUtils.getRawResourceId(CoreServices.getStore().getContext(), "l_p5"),
            ResourceUtils.getRawResourceId(CoreServices.getStore().getContext(), "l_p6"),
            ResourceUtils.getRawResourceId(CoreServices.getStore().getContext(), "l_p7"),
            ResourceUtils.getRawResourceId(CoreServices.getStore().getContext(), "l_p8"),
            ResourceUtils.getRawResourceId(CoreServices.getStore().getContext(), "l_p9"),
            ResourceUtils.getRawResourceId(CoreServices.getStore().getContext(), "l_p10"),
            ResourceUtils.getRawResourceId(CoreServices.getStore().getContext(), "l_p11"),
            ResourceUtils.getRawResourceId(CoreServices.getStore().getContext(), "l_p12"),
            ResourceUtils.getRawResourceId(CoreServices.getStore().getContext(), "l_p13"),
            ResourceUtils.getRawResourceId(CoreServices.getStore().getContext(), "l_p14"),
            ResourceUtils.getRawResourceId(CoreServices.getStore().getContext(), "l_p15"),
            ResourceUtils.getRawResourceId(CoreServices.getStore().getContext(), "l_p16"),
            ResourceUtils.getRawResourceId(CoreServices.getStore().getContext(), "l_p17"),
            ResourceUtils.getRawResourceId(CoreServices.getStore().getContext(), "l_p18"),
            ResourceUtils.getRawResourceId(CoreServices.getStore().getContext(), "l_p19"),
            ResourceUtils.getRawResourceId(CoreServices.getStore().getContext(), "l_p20"),
            ResourceUtils.getRawResourceId(CoreServices.getStore().getContext(), "l_p21"),
            ResourceUtils.getRawResourceId(CoreServices.getStore().getContext(), "l_p22"),
            ResourceUtils.getRawResourceId(CoreServices.getStore().getContext(), "l_p23"),
            ResourceUtils.getRawResourceId(CoreServices.getStore().getContext(), "l_p24"),
            ResourceUtils.getRawResourceId(CoreServices.getStore().getContext(), "l_p25"),
            ResourceUtils.getRawResourceId(CoreServices.getStore().getContext(), "l_p26"),
            ResourceUtils.getRawResourceId(CoreServices.getStore().getContext(), "l_p27"),
            ResourceUtils.getRawResourceId(CoreServices.getStore().getContext(), "l_p28"),
            ResourceUtils.getRawResourceId(CoreServices.getStore().getContext(), "l_p29"),
            ResourceUtils.getRawResourceId(CoreServices.getStore().getContext(), "l_p30"),
            ResourceUtils.getRawResourceId(CoreServices.getStore().getContext(), "l_p31"),
            ResourceUtils.getRawResourceId(CoreServices.getStore().getContext(), "l_p32"),
            ResourceUtils.getRawResourceId(CoreServices.getStore().getContext(), "l_p33"),
            ResourceUtils.getRawResourceId(CoreServices.getStore().getContext(), "l_p34"),
            ResourceUtils.getRawResourceId(CoreServices.getStore().getContext(), "l_p35"),
            ResourceUtils.getRawResourceId(CoreServices.getStore().getContext(), "l_p36"),
            ResourceUtils.getRawResourceId(CoreServices.getStore().getContext(), "l_p37"),
            ResourceUtils.getRawResourceId(CoreServices.getStore().getContext(), "l_p38"),
            ResourceUtils.getRawResourceId(CoreServices.getStore().getContext(), "l_p39"),
            ResourceUtils.getRawResourceId(CoreServices.getStore().getContext(), "l_p40"),
            ResourceUtils.getRawResourceId(CoreServices.getStore().getContext(), "l_p41"),
            ResourceUtils.getRawResourceId(CoreServices.getStore().getContext(), "l_p42"),
            ResourceUtils.getRawResourceId(CoreServices.getStore().getContext(), "l_p43"),
            ResourceUtils.getRawResourceId(CoreServices.getStore().getContext(), "l_p44"),
            ResourceUtils.getRawResourceId(CoreServices.getStore().getContext(), "l_p45"),
            ResourceUtils.getRawResourceId(CoreServices.getStore().getContext(), "l_p46"),
            ResourceUtils.getRawResourceId(CoreServices.getStore().getContext(), "l_p47"),
            ResourceUtils.getRawResourceId(CoreServices.getStore().getContext(), "l_p48"),
            ResourceUtils.getRawResourceId(CoreServices.getStore().getContext(), "l_p49"),
            ResourceUtils.getRawResourceId(CoreServices.getStore().getContext(), "l_p50"),
            ResourceUtils.getRawResourceId(CoreServices.getStore().getContext(), "l_p51"),
            ResourceUtils.getRawResourceId(CoreServices.getStore().getContext(), "l_p52"),
            ResourceUtils.getRawResourceId(CoreServices.getStore().getContext(), "l_p53"),
            ResourceUtils.getRawResourceId(CoreServices.getStore().getContext(), "l_p54"),
            ResourceUtils.getRawResourceId(CoreServices.getStore().getContext(), "l_p55"),
            ResourceUtils.getRawResourceId(CoreServices.getStore().getContext(), "l_p56"),
            ResourceUtils.getRawResourceId(CoreServices.getStore().getContext(), "l_p57"),
            ResourceUtils.getRawResourceId(CoreServices.getStore().getContext(), "l_p58"),
            ResourceUtils.getRawResourceId(CoreServices.getStore().getContext(), "l_p59"),
            ResourceUtils.getRawResourceId(CoreServices.getStore().getContext(), "l_p60"),
            ResourceUtils.getRawResourceId(CoreServices.getStore().getContext(), "l_p61"),
            ResourceUtils.getRawResourceId(CoreServices.getStore().getContext(), "l_p62"),
            ResourceUtils.getRawResourceId(CoreServices.getStore().getContext(), "l_p63"),
            ResourceUtils.getRawResourceId(CoreServices.getStore().getContext(), "l_p64"),
            ResourceUtils.getRawResourceId(CoreServices.getStore().getContext(), "l_p65"),
            ResourceUtils.getRawResourceId(CoreServices.getStore().getContext(), "l_p66"),
            ResourceUtils.getRawResourceId(CoreServices.getStore().getContext(), "l_p67"),
            ResourceUtils.getRawResourceId(CoreServices.getStore().getContext(), "l_p68"),
            ResourceUtils.getRawResourceId(CoreServices.getStore().getContext(), "l_p69"),
            ResourceUtils.getRawResourceId(CoreServices.getStore().getContext(), "l_p70"),
            ResourceUtils.getRawResourceId(CoreServices.getStore().getContext(), "l_p71"),
            ResourceUtils.getRawResourceId(CoreServices.getStore().getContext(), "l_p72"),
            ResourceUtils.getRawResourceId(CoreServices.getStore().getContext(), "l_p73"),
            ResourceUtils.getRawResourceId(CoreServices.getStore().getContext(), "l_p74"),
            ResourceUtils.getRawResourceId(CoreServices.getStore().getContext(), "l_p75"),
            ResourceUtils.getRawResourceId(CoreServices.getStore().getContext(), "l_p76"),
            ResourceUtils.getRawResourceId(CoreServices.getStore().getContext(), "l_p77"),
            ResourceUtils.getRawResourceId(CoreServices.getStore().getContext(), "l_p78"),
            ResourceUtils.getRawResourceId(CoreServices.getStore().getContext(), "l_p79"),
            ResourceUtils.getRawResourceId(CoreServices.getStore().getContext(), "l_p80"),
            ResourceUtils.getRawResourceId(CoreServices.getStore().getContext(), "l_p81"),
            ResourceUtils.getRawResourceId(CoreServices.getStore().getContext(), "l_p82"),
            ResourceUtils.getRawResourceId(CoreServices.getStore().getContext(), "l_p83"),
            ResourceUtils.getRawResourceId(CoreServices.getStore().getContext(), "l_p84"),
            ResourceUtils.getRawResourceId(CoreServices.getStore().getContext(), "l_p85"),
            ResourceUtils.getRawResourceId(CoreServices.getStore().getContext(), "l_p86"),
            ResourceUtils.getRawResourceId(CoreServices.getStore().getContext(), "l_p87"),
            ResourceUtils.getRawResourceId(CoreServices.getStore().getContext(), "l_p88"),
            ResourceUtils.getRawResourceId(CoreServices.getStore().getContext(), "l_p89"),
            ResourceUtils.getRawResourceId(CoreServices.getStore().getContext(), "l_p90"),
            ResourceUtils.getRawResourceId(CoreServices.getStore().getContext(), "l_p91"),
            ResourceUtils.getRawResourceId(CoreServices.getStore().getContext(), "l_p92"),
            ResourceUtils.getRawResourceId(CoreServices.getStore().getContext(), "l_p93"),
            ResourceUtils.getRawResourceId(CoreServices.getStore().getContext(), "l_p94"),
            ResourceUtils.getRawResourceId(CoreServices.getStore().getContext(), "l_p95"),
            ResourceUtils.getRawResourceId(CoreServices.getStore().getContext(),
                    "l_p96"),
            ResourceUtils.getRawResourceId(CoreServices.getStore().getContext(), "l_p97"),
            ResourceUtils.getRawResourceId(CoreServices.getStore().getContext(), "l_p98"),
            ResourceUtils.getRawResourceId(CoreServices.getStore().getContext(), "l_p99"),
            ResourceUtils.getRawResourceId(CoreServices.getStore().getContext(), "l_p100")
    );

///----------------------------------------------------------------------------- 分割线 -----------------------------------------------------------------------------

    private int resId;

    /**
     * Instance initializers run after the Enum superclass constructor has stored the constant's
     * name, so name() is already valid here. The value is the negation of the prefix test:
     * L_READ_START yields false and R_PAGECHANGED yields true. It is set once per constant and no
     * method below changes it.
     */
    private boolean local = !isLocalByName();

    /**
     * True only when the varargs constructor received two or more ids. selectPage and randomPage
     * return false without changing anything while it is false.
     */
    private boolean multiPage = false;

    /**
     * Holds every id the constant was built with, in declaration order, and is null for constants
     * built from a single id. L_UPDATE_PROGRESS holds 101 entries, l_p0 through l_p100, so index n
     * holds the resource named l_pn.
     */
    private int[] resIds;

    /**
     * Written only by selectPage, when it resets an out-of-range index to 0.
     */
    private int pageIndex = 0;

    /**
     * Java chooses this constructor for every constant written with a single int argument, because
     * a fixed-arity constructor wins over the varargs one during overload resolution. multiPage
     * stays false and resIds stays null.
     */
    ReadingPrompt(int resId) {
        this.resId = resId;
    }

    /**
     * Used by constants given an id plus true. Only the id is stored, so these constants remain
     * single-id and their local flag still comes from the name.
     */
    ReadingPrompt(int resId, boolean multi) {
        this.resId = resId;
    }

    /**
     * Reached in this enum only with two or more ids, since a single int selects the (int)
     * constructor. The length-one branch handles a direct one-element array, and an empty or null
     * array leaves resId at 0.
     */
    ReadingPrompt(int... resIds) {
        if (resIds != null && resIds.length > 1) {
            // With several ids, the first becomes the starting resId, so getResId is valid before
            // any page is selected.
            this.resId = resIds[0];
            this.resIds = resIds;
            multiPage = true;
        } else if (resIds != null && resIds.length == 1) {
            this.resId = resIds[0];
        }
    }

    public int getResId() {
        // Returns the current pick: the first id until selectPage or randomPage changes it, or the
        // id resolved at startup for single-id constants.
        return resId;
    }

    /**
     * 选择一篇
     */
    public boolean selectPage(int index) {
        // Single-id constants return false and keep their resId. Out-of-range input falls back to
        // the first id: on L_UPDATE_PROGRESS, selectPage(42) picks l_p42, while selectPage(101) or
        // selectPage(-1) picks l_p0.
        if (multiPage && resIds != null && resIds.length > 1) {
            if (index < 0 || index >= resIds.length) {
                pageIndex = 0;
                index = 0;
            }
            // Overwrites the shared resId, so the selection persists for all later getResId calls
            // on this constant until another select or random call.
            resId = resIds[index];
            return true;
        }
        return false;
    }

    /**
     * 随机播放
     */
    private static Random random;

    /**
     * Uses the same guard as selectPage. On success it replaces resId with a uniformly drawn entry
     * of resIds, changing the shared state just as selectPage does.
     */
    public boolean randomPage() {
        if (multiPage && resIds != null && resIds.length > 1) {
            // The generator is created on first use and then shared by every constant, because the
            // field is static.
            if (random == null) {
                random = new Random();
            }

            // nextInt(length) returns 0 to length - 1, so the index is always in range. Duplicate
            // ids weigh the draw: L_CARD_TIMTOUT lists tip3 twice among four ids, so tip3 is
            // picked with probability 2/4.
            int index = random.nextInt(resIds.length);

            resId = resIds[index];

            return true;
        }
        return false;
    }

    /**
     * Returns the flag fixed at construction, which is the opposite of isLocalByName().
     */
    public boolean isLocal() {
        return local;
    }

    /**
     * Tests the declared constant name, not the resource name: L_READ_LOADING gives true and
     * R_READ_PAGE_END gives false.
     */
    public boolean isLocalByName() {
        return name().startsWith("L_");
    }
}
