package com.fenvonor.robot.phone.util;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.ScrollView;

import java.io.Serializable;
import java.util.Collection;
import java.util.regex.Pattern;

/**
 * The extras the screens hand each other (putX on the starting side, getX on the started screen,
 * which passes itself), plus screen, view and input helpers.
 * <p>
 * A starter and its screen may name one extra differently; such names share one key. E.g.
 * CartoonRecordActivity's starters put the book's json url with putString and the screen reads it
 * with getBookId; QRInvitationActivity reads its scan type with getScanType whatever the starter
 * used (putScanType, putType, putAction, setRequestCode); CartoonRecommendListActivity's list id
 * (putInt) is read by its fragment with getListId.
 */
public class IntentExtras {

    private static final String BOOK_ID = "bookid";
    private static final String INT = "int";
    private static final String FLAG = "flag";
    private static final String FROM_HISTORY = "fromHistory";
    private static final String START_PAGE = "startPage";
    private static final String END_PAGE = "endPage";
    private static final String TEXT = "text";
    private static final String SHARE_TYPE = "shareType";
    private static final String BOOK_DETAIL = "bookDetail";
    private static final String AUDIO_INFO = "audioInfo";
    private static final String AUDIO_ID = "audioId";
    private static final String AUDIO_PATH = "audioPath";
    private static final String IMAGE_URL = "imageUrl";
    private static final String RECORD_ID = "recordId";
    private static final String ENTRY_SOURCE = "entrySource";
    private static final String URL = "url";
    private static final String RESULT = "result";
    private static final String AUTO_PLAY = "autoPlay";
    private static final String ISBN_RESULT = "isbnResult";
    private static final String FIRST_RESULT = "firstResult";
    private static final String SECOND_RESULT = "secondResult";
    private static final String ALBUM = "album";
    private static final String ALBUM_TYPE = "albumType";
    private static final String ALBUM_TYPE_ID = "albumTypeId";
    private static final String COLLECT_TYPE = "collectType";
    private static final String ALL_COLLECTED = "allCollected";
    private static final String TITLE = "title";
    private static final String CATEGORY_ID = "categoryId";
    private static final String SOURCE_TYPE = "sourceType";
    private static final String DAY = "day";
    private static final String READ_REPORT = "readReport";
    private static final String HABIT_REPORT = "habitReport";
    private static final String CHAT_TYPE = "chatType";
    private static final String USER_ID = "userId";
    private static final String USER_NAME = "userName";
    private static final String USER_IMAGE = "userImage";
    private static final String CLASS_INFO = "classInfo";
    private static final String CHAT_MSG = "chatMsg";
    private static final String TYPE = "type";
    private static final String ID = "id";
    private static final String NAME = "name";
    private static final String CODE = "code";
    private static final String ITEM = "item";
    private static final String PATH = "path";
    private static final String CROP_INFO = "cropInfo";
    private static final String INDEX = "index";
    private static final String OBJECT_EXTRA = "objectExtra";
    private static final String STRING_EXTRA = "stringExtra";
    private static final String INT_EXTRA = "intExtra";
    private static final String EXTRA = "extra";
    private static final String EXTRA_DATA = "extraData";
    private static final String BOOK_LIST = "bookList";
    private static final String REBIND = "rebind";
    private static final String MSG_TYPE = "msgType";
    private static final String DATA = "data";
    private static final String POSITION = "position";
    private static final String TARGET_ID = "targetId";
    private static final String TARGET_TOKEN = "targetToken";
    private static final String TARGET_NAME = "targetName";
    private static final String AGE_FILTER = "ageFilter";
    private static final String CONTENT_ID = "contentId";
    private static final String MODE = "mode";
    private static final String READ_FROM = "readFrom";
    private static final String TOTAL_PAGE = "totalPage";
    private static final String SUB_FUN = "subFun";
    private static final String MESSAGE_ID = "messageId";
    private static final String JSON = "json";

    // ---- reading: the started screen passes itself

    private static Object value(Activity activity, String key) {
        Intent intent = activity == null ? null : activity.getIntent();
        Bundle extras = intent == null ? null : intent.getExtras();
        return extras == null ? null : extras.get(key);
    }

    private static String string(Activity activity, String key) {
        Object value = value(activity, key);
        return value == null ? null : value.toString();
    }

    private static int integer(Activity activity, String key, int defaultValue) {
        Object value = value(activity, key);
        if (value instanceof Number) {
            return ((Number) value).intValue();
        }
        if (value instanceof String) {
            try {
                return Integer.parseInt((String) value);
            } catch (NumberFormatException e) {
                return defaultValue;
            }
        }
        return defaultValue;
    }

    private static boolean bool(Activity activity, String key) {
        Object value = value(activity, key);
        return value instanceof Boolean && (Boolean) value;
    }

    @SuppressWarnings("unchecked")
    private static <T> T object(Activity activity, String key) {
        return (T) value(activity, key);
    }

    private static Serializable serializable(Activity activity, String key) {
        Object value = value(activity, key);
        return value instanceof Serializable ? (Serializable) value : null;
    }

    /**
     * The book id as its starter put it: an int from the detail screens' starters, the json url
     * string from CartoonRecordActivity's.
     */
    public static <T> T getBookId(Activity activity) {
        return object(activity, BOOK_ID);
    }

    public static String getText(Activity activity) {
        return string(activity, BOOK_ID);
    }

    public static String getExtraText(Activity activity) {
        return string(activity, BOOK_ID);
    }

    public static int getInt(Activity activity) {
        return integer(activity, INT, 0);
    }

    public static int getDefaultPage(Activity activity) {
        return integer(activity, INT, 0);
    }

    /**
     * -1 when the screen was not opened for a list.
     */
    public static int getListId(Activity activity) {
        return integer(activity, INT, -1);
    }

    public static boolean hasFlag(Activity activity) {
        return bool(activity, FLAG);
    }

    public static boolean isSendToFriend(Activity activity) {
        return bool(activity, FLAG);
    }

    public static boolean getFlag(Activity activity) {
        return bool(activity, FROM_HISTORY);
    }

    public static boolean getExtras(Activity activity) {
        return bool(activity, FROM_HISTORY);
    }

    public static int getStartPage(Activity activity) {
        return integer(activity, START_PAGE, -1);
    }

    public static int getEndPage(Activity activity) {
        return integer(activity, END_PAGE, -1);
    }

    public static int getShareType(Activity activity) {
        return integer(activity, SHARE_TYPE, -1);
    }

    public static <T> T getBookDetail(Activity activity) {
        return object(activity, BOOK_DETAIL);
    }

    public static <T> T getAudioInfo(Activity activity) {
        return object(activity, AUDIO_INFO);
    }

    public static String getAudioId(Activity activity) {
        return string(activity, AUDIO_ID);
    }

    public static String getAudioPath(Activity activity) {
        return string(activity, AUDIO_PATH);
    }

    public static String getImageUrl(Activity activity) {
        return string(activity, IMAGE_URL);
    }

    public static String getEntrySource(Activity activity) {
        return string(activity, ENTRY_SOURCE);
    }

    public static String getUrl(Activity activity) {
        return string(activity, URL);
    }

    public static Serializable getResult(Activity activity) {
        return serializable(activity, RESULT);
    }

    public static boolean isAutoPlay(Activity activity) {
        return bool(activity, AUTO_PLAY);
    }

    public static Serializable getIsbnResult(Activity activity) {
        return serializable(activity, ISBN_RESULT);
    }

    public static Serializable getFirstResult(Activity activity) {
        return serializable(activity, FIRST_RESULT);
    }

    public static Serializable getSecondResult(Activity activity) {
        return serializable(activity, SECOND_RESULT);
    }

    public static Serializable getAlbum(Activity activity) {
        return serializable(activity, ALBUM);
    }

    public static Serializable getAlbumType(Activity activity) {
        return serializable(activity, ALBUM_TYPE);
    }

    public static String getAlbumTypeId(Activity activity) {
        return string(activity, ALBUM_TYPE_ID);
    }

    public static boolean isCollectType(Activity activity) {
        return bool(activity, COLLECT_TYPE);
    }

    public static boolean isAllCollected(Activity activity) {
        return bool(activity, ALL_COLLECTED);
    }

    public static String getTitle(Activity activity) {
        return string(activity, TITLE);
    }

    public static String getCourseTitle(Activity activity) {
        return string(activity, TITLE);
    }

    public static String getCategoryId(Activity activity) {
        return string(activity, CATEGORY_ID);
    }

    public static String getSourceType(Activity activity) {
        return string(activity, SOURCE_TYPE);
    }

    /**
     * The search screen's source type, which its result list reads under this name.
     */
    public static String getDeviceId(Activity activity) {
        return string(activity, SOURCE_TYPE);
    }

    public static String getDay(Activity activity) {
        return string(activity, DAY);
    }

    public static Serializable getReadReport(Activity activity) {
        return serializable(activity, READ_REPORT);
    }

    public static Serializable getHabitReport(Activity activity) {
        return serializable(activity, HABIT_REPORT);
    }

    /**
     * -1 when no chat type was given.
     */
    public static int getChatType(Activity activity) {
        return integer(activity, CHAT_TYPE, -1);
    }

    public static String getUserId(Activity activity) {
        return string(activity, USER_ID);
    }

    public static String getOrgId(Activity activity) {
        return string(activity, USER_ID);
    }

    public static String getUserName(Activity activity) {
        return string(activity, USER_NAME);
    }

    public static String getUserImage(Activity activity) {
        return string(activity, USER_IMAGE);
    }

    public static Serializable getClassInfo(Activity activity) {
        return serializable(activity, CLASS_INFO);
    }

    public static Serializable getChatMsg(Activity activity) {
        return serializable(activity, CHAT_MSG);
    }

    public static int getType(Activity activity) {
        return integer(activity, TYPE, -1);
    }

    public static int getScanType(Activity activity) {
        return integer(activity, TYPE, -1);
    }

    /**
     * -1 when opened by name.
     */
    public static int getId(Activity activity) {
        return integer(activity, ID, -1);
    }

    public static String getName(Activity activity) {
        return string(activity, NAME);
    }

    public static String getCartoonName(Activity activity) {
        return string(activity, NAME);
    }

    public static String getCartoonCode(Activity activity) {
        return string(activity, CODE);
    }

    public static String getIsbnExtra(Activity activity) {
        return string(activity, CODE);
    }

    public static Serializable getItem(Activity activity) {
        return serializable(activity, ITEM);
    }

    public static String getPath(Activity activity) {
        return string(activity, PATH);
    }

    public static Serializable getCropInfo(Activity activity) {
        return serializable(activity, CROP_INFO);
    }

    /**
     * -1 when no tab was given.
     */
    public static int getIndex(Activity activity) {
        return integer(activity, INDEX, -1);
    }

    public static Serializable getObjectExtra(Activity activity) {
        return serializable(activity, OBJECT_EXTRA);
    }

    public static String getStringExtra(Activity activity) {
        return string(activity, STRING_EXTRA);
    }

    public static int getIntExtra(Activity activity) {
        return integer(activity, INT_EXTRA, 0);
    }

    public static Serializable getExtra(Activity activity) {
        return serializable(activity, EXTRA);
    }

    public static Serializable getExtraData(Activity activity) {
        return serializable(activity, EXTRA_DATA);
    }

    public static Serializable getBookList(Activity activity) {
        return serializable(activity, BOOK_LIST);
    }

    public static boolean isRebind(Activity activity) {
        return bool(activity, REBIND);
    }

    public static String getMsgType(Activity activity) {
        return string(activity, MSG_TYPE);
    }

    public static Serializable getData(Activity activity) {
        return serializable(activity, DATA);
    }

    public static int getPosition(Activity activity) {
        return integer(activity, POSITION, -1);
    }

    public static int getTargetId(Activity activity) {
        return integer(activity, TARGET_ID, -1);
    }

    public static String getTargetToken(Activity activity) {
        return string(activity, TARGET_TOKEN);
    }

    public static String getTargetName(Activity activity) {
        return string(activity, TARGET_NAME);
    }

    // ---- writing: the starter fills the intent

    public static void putBookId(Intent intent, int bookId) {
        intent.putExtra(BOOK_ID, bookId);
    }

    public static void putBookId(Intent intent, String bookId) {
        intent.putExtra(BOOK_ID, bookId);
    }

    public static void setBookId(Intent intent, int bookId) {
        intent.putExtra(BOOK_ID, bookId);
    }

    public static void putString(Intent intent, String value) {
        intent.putExtra(BOOK_ID, value);
    }

    public static void putText(Intent intent, String text) {
        intent.putExtra(TEXT, text);
    }

    public static void putInt(Intent intent, int value) {
        intent.putExtra(INT, value);
    }

    public static void putFlag(Intent intent, boolean flag) {
        intent.putExtra(FLAG, flag);
    }

    public static void putFromHistory(Intent intent, boolean fromHistory) {
        intent.putExtra(FROM_HISTORY, fromHistory);
    }

    public static void putStartPage(Intent intent, int page) {
        intent.putExtra(START_PAGE, page);
    }

    public static void putEndPage(Intent intent, int page) {
        intent.putExtra(END_PAGE, page);
    }

    public static void putShareType(Intent intent, int shareType) {
        intent.putExtra(SHARE_TYPE, shareType);
    }

    public static void putBookDetail(Intent intent, Serializable bookDetail) {
        intent.putExtra(BOOK_DETAIL, bookDetail);
    }

    public static void putBook(Intent intent, Serializable bookDetail) {
        intent.putExtra(BOOK_DETAIL, bookDetail);
    }

    public static void putAudioInfo(Intent intent, Serializable audioInfo) {
        intent.putExtra(AUDIO_INFO, audioInfo);
    }

    public static void putAudioId(Intent intent, String audioId) {
        intent.putExtra(AUDIO_ID, audioId);
    }

    public static void setImageUrl(Intent intent, String imageUrl) {
        intent.putExtra(IMAGE_URL, imageUrl);
    }

    public static void putRecordId(Intent intent, String recordId) {
        intent.putExtra(RECORD_ID, recordId);
    }

    public static void putEntrySource(Intent intent, String entrySource) {
        intent.putExtra(ENTRY_SOURCE, entrySource);
    }

    public static void putUrl(Intent intent, String url) {
        intent.putExtra(URL, url);
    }

    public static void putResult(Intent intent, Serializable result) {
        intent.putExtra(RESULT, result);
    }

    public static void putAutoPlay(Intent intent, boolean autoPlay) {
        intent.putExtra(AUTO_PLAY, autoPlay);
    }

    public static void putIsbnResult(Intent intent, Serializable result) {
        intent.putExtra(ISBN_RESULT, result);
    }

    public static void putFirstResult(Intent intent, Serializable result) {
        intent.putExtra(FIRST_RESULT, result);
    }

    public static void putSecondResult(Intent intent, Serializable result) {
        intent.putExtra(SECOND_RESULT, result);
    }

    public static void putAlbum(Intent intent, Serializable album) {
        intent.putExtra(ALBUM, album);
    }

    public static void putAlbumType(Intent intent, Serializable albumType) {
        intent.putExtra(ALBUM_TYPE, albumType);
    }

    public static void putAlbumTypeId(Intent intent, String albumTypeId) {
        intent.putExtra(ALBUM_TYPE_ID, albumTypeId);
    }

    public static void putCollectType(Intent intent, boolean collectType) {
        intent.putExtra(COLLECT_TYPE, collectType);
    }

    public static void putAllCollected(Intent intent, boolean allCollected) {
        intent.putExtra(ALL_COLLECTED, allCollected);
    }

    public static void putTitle(Intent intent, String title) {
        intent.putExtra(TITLE, title);
    }

    public static void putCategoryId(Intent intent, String categoryId) {
        intent.putExtra(CATEGORY_ID, categoryId);
    }

    public static void putSourceType(Intent intent, String sourceType) {
        intent.putExtra(SOURCE_TYPE, sourceType);
    }

    public static void putReadReport(Intent intent, Serializable report) {
        intent.putExtra(READ_REPORT, report);
    }

    public static void putHabitReport(Intent intent, Serializable report) {
        intent.putExtra(HABIT_REPORT, report);
    }

    public static void putUserId(Intent intent, String userId) {
        intent.putExtra(USER_ID, userId);
    }

    public static void putDay(Intent intent, String day) {
        intent.putExtra(DAY, day);
    }

    public static void putChatType(Intent intent, int chatType) {
        intent.putExtra(CHAT_TYPE, chatType);
    }

    public static void putUserName(Intent intent, String userName) {
        intent.putExtra(USER_NAME, userName);
    }

    public static void putUserImage(Intent intent, String userImage) {
        intent.putExtra(USER_IMAGE, userImage);
    }

    public static void putChatMsg(Intent intent, Serializable msg) {
        intent.putExtra(CHAT_MSG, msg);
    }

    public static void put(Intent intent, Serializable msg) {
        intent.putExtra(CHAT_MSG, msg);
    }

    public static void putType(Intent intent, int type) {
        intent.putExtra(TYPE, type);
    }

    public static void putScanType(Intent intent, int type) {
        intent.putExtra(TYPE, type);
    }

    public static void putAction(Intent intent, int type) {
        intent.putExtra(TYPE, type);
    }

    public static void setRequestCode(Intent intent, int type) {
        intent.putExtra(TYPE, type);
    }

    public static void putId(Intent intent, int id) {
        intent.putExtra(ID, id);
    }

    public static void putName(Intent intent, String name) {
        intent.putExtra(NAME, name);
    }

    public static void putCode(Intent intent, String code) {
        intent.putExtra(CODE, code);
    }

    public static void putItem(Intent intent, Serializable item) {
        intent.putExtra(ITEM, item);
    }

    public static void putPath(Intent intent, String path) {
        intent.putExtra(PATH, path);
    }

    public static void putCropInfo(Intent intent, Serializable cropInfo) {
        intent.putExtra(CROP_INFO, cropInfo);
    }

    public static void putObjectExtra(Intent intent, Serializable value) {
        intent.putExtra(OBJECT_EXTRA, value);
    }

    public static void putStringExtra(Intent intent, String value) {
        intent.putExtra(STRING_EXTRA, value);
    }

    public static void putIntExtra(Intent intent, int value) {
        intent.putExtra(INT_EXTRA, value);
    }

    public static void putExtra(Intent intent, Serializable value) {
        intent.putExtra(EXTRA, value);
    }

    public static void putExtraData(Intent intent, Serializable value) {
        intent.putExtra(EXTRA_DATA, value);
    }

    public static void putBookList(Intent intent, Serializable bookList) {
        intent.putExtra(BOOK_LIST, bookList);
    }

    public static void putRebind(Intent intent, boolean rebind) {
        intent.putExtra(REBIND, rebind);
    }

    public static void putMsgType(Intent intent, String msgType) {
        intent.putExtra(MSG_TYPE, msgType);
    }

    public static void putData(Intent intent, Serializable data) {
        intent.putExtra(DATA, data);
    }

    public static void putPosition(Intent intent, int position) {
        intent.putExtra(POSITION, position);
    }

    public static void putTargetId(Intent intent, int targetId) {
        intent.putExtra(TARGET_ID, targetId);
    }

    public static void putTargetToken(Intent intent, String targetToken) {
        intent.putExtra(TARGET_TOKEN, targetToken);
    }

    public static void putTargetName(Intent intent, String targetName) {
        intent.putExtra(TARGET_NAME, targetName);
    }

    public static void putAgeFilter(Intent intent, boolean ageFilter) {
        intent.putExtra(AGE_FILTER, ageFilter);
    }

    public static void putContentId(Intent intent, String contentId) {
        intent.putExtra(CONTENT_ID, contentId);
    }

    public static void putMode(Intent intent, int mode) {
        intent.putExtra(MODE, mode);
    }

    public static void putReadFrom(Intent intent, String readFrom) {
        intent.putExtra(READ_FROM, readFrom);
    }

    public static void putTotalPage(Intent intent, int totalPage) {
        intent.putExtra(TOTAL_PAGE, totalPage);
    }

    public static void putSubFun(Intent intent, int subFun) {
        intent.putExtra(SUB_FUN, subFun);
    }

    public static void putMessageId(Intent intent, String messageId) {
        intent.putExtra(MESSAGE_ID, messageId);
    }

    public static void putJson(Intent intent, String json) {
        intent.putExtra(JSON, json);
    }

    // ---- screen

    public static int dpToPx(Context context, float dp) {
        return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5f);
    }

    public static int dp2px(Context context, float dp) {
        return dpToPx(context, dp);
    }

    public static int dip2px(Context context, float dp) {
        return dpToPx(context, dp);
    }

    public static int getScreenWidth(Context context) {
        DisplayMetrics metrics = context.getResources().getDisplayMetrics();
        return metrics.widthPixels;
    }

    public static int getScreenHeight(Context context) {
        DisplayMetrics metrics = context.getResources().getDisplayMetrics();
        return metrics.heightPixels;
    }

    public static int getWidth(Context context) {
        return getScreenWidth(context);
    }

    // ---- views

    /**
     * The whole content of the view on a white ground; for a ScrollView all of its child, also
     * the part scrolled out of sight.
     */
    public static Bitmap captureView(View view) {
        int width = view.getWidth();
        int height = view.getHeight();
        if (view instanceof ScrollView && ((ViewGroup) view).getChildCount() > 0) {
            height = ((ViewGroup) view).getChildAt(0).getHeight();
        }
        Bitmap bitmap = Bitmap.createBitmap(Math.max(width, 1), Math.max(height, 1), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        canvas.drawColor(Color.WHITE);
        view.draw(canvas);
        return bitmap;
    }

    public static Bitmap getViewBitmap(View view) {
        return captureView(view);
    }

    public static void hideSoftInput(Activity activity) {
        View focus = activity.getCurrentFocus();
        InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
        if (focus != null && imm != null) {
            imm.hideSoftInputFromWindow(focus.getWindowToken(), 0);
        }
    }

    /**
     * Adds the fragment to the container (once).
     */
    public static void addFragment(FragmentManager manager, Fragment fragment, int containerId) {
        if (fragment.isAdded()) {
            return;
        }
        // Committed at once: the caller shows the fragment right after, and that must see it added.
        manager.beginTransaction().add(containerId, fragment).commitNowAllowingStateLoss();
    }

    /**
     * Shows the fragment in the container, adding it on first use, and hides the other
     * fragments there.
     */
    public static void showFragment(FragmentManager manager, Fragment fragment, int containerId) {
        FragmentTransaction transaction = manager.beginTransaction();
        if (manager.getFragments() != null) {
            for (Fragment other : manager.getFragments()) {
                if (other != null && other != fragment && other.getId() == containerId) {
                    transaction.hide(other);
                }
            }
        }
        if (!fragment.isAdded()) {
            transaction.add(containerId, fragment);
        }
        transaction.show(fragment).commitAllowingStateLoss();
    }

    // ---- checks

    public static boolean isEmpty(Collection<?> collection) {
        return collection == null || collection.isEmpty();
    }

    public static boolean isEmpty(Object[] array) {
        return array == null || array.length == 0;
    }

    public static boolean isEmptyArray(Object[] array) {
        return isEmpty(array);
    }

    public static boolean hasItems(Object[] array) {
        return !isEmpty(array);
    }

    private static final Pattern MOBILE = Pattern.compile("^1\\d{10}$");
    private static final Pattern PHONE = Pattern.compile("^(0\\d{2,3}-?)?\\d{7,8}(-\\d{1,6})?$");

    /**
     * An 11-digit mainland mobile number beginning with 1.
     */
    public static boolean isMobileNumber(String number) {
        return number != null && MOBILE.matcher(number.trim()).matches();
    }

    /**
     * A fixed-line number: optional area code (0 and 2–3 digits, optional "-"), 7–8 digits,
     * optional "-" extension.
     */
    public static boolean isPhoneNumber(String number) {
        return number != null && PHONE.matcher(number.trim()).matches();
    }

    /**
     * Characters outside the basic multilingual plane (surrogate pairs), the dingbat and
     * miscellaneous-symbol blocks, or the variation selector.
     */
    public static boolean containsEmoji(String text) {
        if (TextUtils.isEmpty(text)) {
            return false;
        }
        for (int i = 0; i < text.length(); i++) {
            char c = text.charAt(i);
            if (Character.isSurrogate(c) || (c >= 0x2600 && c <= 0x27BF) || c == 0xFE0F) {
                return true;
            }
        }
        return false;
    }

    /**
     * A valid ISBN-10 (digits, last may be X, weighted sum 10..1 divisible by 11) or ISBN-13
     * (digits, weights 1,3 alternating, sum divisible by 10).
     */
    public static boolean isValidIsbn(String isbn) {
        if (isbn == null) {
            return false;
        }
        isbn = isbn.trim();
        if (isbn.length() == 10) {
            int sum = 0;
            for (int i = 0; i < 10; i++) {
                char c = isbn.charAt(i);
                int digit;
                if (c >= '0' && c <= '9') {
                    digit = c - '0';
                } else if (i == 9 && (c == 'X' || c == 'x')) {
                    digit = 10;
                } else {
                    return false;
                }
                sum += digit * (10 - i);
            }
            return sum % 11 == 0;
        }
        if (isbn.length() == 13) {
            int sum = 0;
            for (int i = 0; i < 13; i++) {
                char c = isbn.charAt(i);
                if (c < '0' || c > '9') {
                    return false;
                }
                sum += (c - '0') * (i % 2 == 0 ? 1 : 3);
            }
            return sum % 10 == 0;
        }
        return false;
    }

    public static boolean isIsbn(String isbn) {
        return isValidIsbn(isbn);
    }

    public static boolean isValidCode(String code) {
        return isValidIsbn(code);
    }
}
