/*
 * Binds the activity's layout views to its fields and wires their click handlers. bind looks up
 * each required view by id, casts it to the field's declared type and stores it on the target;
 * five ids only get click listeners that call back into the activity. unbind then clears every
 * stored field, so the activity's view fields can be used only between the two calls. The
 * activity's onCreate calls ButterKnife.bind after setContentView, so every id lookup here runs
 * against an inflated layout.
 */
package com.fenvonor.robot.phone.ui.cartoonbook.bookshelf;

import com.fenvonor.robot.phone.R;
import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

/**
 * T is bounded by BookAnalysisActivity, so the generated code can write the activity's
 * package-private fields and call its click methods directly, with no reflection.
 */
public class BookAnalysisActivity$$ViewBinder<T extends com.fenvonor.robot.phone.ui.cartoonbook.bookshelf.BookAnalysisActivity> implements ButterKnife.ViewBinder<T> {

    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        target.mChart1 = finder.castView(finder.<View>findRequiredView(source, R.id.mychart1, "field 'mChart1'"),
                R.id.mychart1, "field 'mChart1'");
        target.mChart2 = finder.castView(finder.<View>findRequiredView(source, R.id.mychart2, "field 'mChart2'"),
                R.id.mychart2, "field 'mChart2'");
        target.BGAP = finder.castView(finder.<View>findRequiredView(source, R.id.BGAP, "field 'BGAP'"),
                R.id.BGAP, "field 'BGAP'");
        target.centertext = finder.castView(finder.<View>findRequiredView(source, R.id.text, "field 'centertext'"),
                R.id.text, "field 'centertext'");
        target.title = finder.castView(finder.<View>findRequiredView(source, R.id.title, "field 'title'"),
                R.id.title, "field 'title'");
        // sahre is declared as a plain View, so it needs no castView, and the same lookup also
        // carries the click handler.
        target.sahre = finder.<View>findRequiredView(source, R.id.action_iv, "field 'sahre' and method 'share'");
        // DebouncingOnClickListener drops a rapid second tap, so one double tap starts a single
        // share capture and not two overlapping ones.
        target.sahre.setOnClickListener(
                new DebouncingOnClickListener() {
                    @Override
                    public void doClick(View view) {
                        target.share();
                    }
                });
        target.scrollView = finder.castView(finder.<View>findRequiredView(source, R.id.scrollview, "field 'scrollView'"),
                R.id.scrollview, "field 'scrollView'");
        target.inviteCode = finder.castView(finder.<View>findRequiredView(source, R.id.tv_inviteCode, "field 'inviteCode'"),
                R.id.tv_inviteCode, "field 'inviteCode'");
        // shareVisiable and shareGone are plain Views, since the activity only toggles their
        // visibility while it builds the share image.
        target.shareVisiable = finder.<View>findRequiredView(source, R.id.share_visiable, "field 'shareVisiable'");
        target.qrCode = finder.castView(finder.<View>findRequiredView(source, R.id.iv_img, "field 'qrCode'"),
                R.id.iv_img, "field 'qrCode'");
        target.shareGone = finder.<View>findRequiredView(source, R.id.share_gone, "field 'shareGone'");
        target.bookSum = finder.castView(finder.<View>findRequiredView(source, R.id.tv_book_sum, "field 'bookSum'"),
                R.id.tv_book_sum, "field 'bookSum'");
        target.bookLike = finder.castView(finder.<View>findRequiredView(source, R.id.tv_book_like1, "field 'bookLike'"),
                R.id.tv_book_like1, "field 'bookLike'");
        target.dfParent = finder.castView(finder.<View>findRequiredView(source, R.id.tv_df_parent, "field 'dfParent'"),
                R.id.tv_df_parent, "field 'dfParent'");
        target.bookLike2 = finder.castView(finder.<View>findRequiredView(source, R.id.tv_book_like2, "field 'bookLike2'"),
                R.id.tv_book_like2, "field 'bookLike2'");
        target.bookunLike = finder.castView(finder.<View>findRequiredView(source, R.id.tv_book_unlike, "field 'bookunLike'"),
                R.id.tv_book_unlike, "field 'bookunLike'");
        target.radarView = finder.castView(finder.<View>findRequiredView(source, R.id.radar, "field 'radarView'"),
                R.id.radar, "field 'radarView'");
        target.likes_cover = finder.castView(finder.<View>findRequiredView(source, R.id.likes_cover, "field 'likes_cover'"),
                R.id.likes_cover, "field 'likes_cover'");
        target.likes_name = finder.castView(finder.<View>findRequiredView(source, R.id.likes_name, "field 'likes_name'"),
                R.id.likes_name, "field 'likes_name'");
        target.likes_desc = finder.castView(finder.<View>findRequiredView(source, R.id.likes_des, "field 'likes_desc'"),
                R.id.likes_des, "field 'likes_desc'");
        target.tv_art = finder.castView(finder.<View>findRequiredView(source, R.id.tv_art, "field 'tv_art'"),
                R.id.tv_art, "field 'tv_art'");
        target.tv_life_habit = finder.castView(finder.<View>findRequiredView(source, R.id.tv_life_habit, "field 'tv_life_habit'"),
                R.id.tv_life_habit, "field 'tv_life_habit'");
        target.tv_life_bk = finder.castView(finder.<View>findRequiredView(source, R.id.tv_life_bk, "field 'tv_life_bk'"),
                R.id.tv_life_bk, "field 'tv_life_bk'");
        target.tv_social = finder.castView(finder.<View>findRequiredView(source, R.id.tv_social, "field 'tv_social'"),
                R.id.tv_social, "field 'tv_social'");
        target.tv_character = finder.castView(finder.<View>findRequiredView(source, R.id.tv_character, "field 'tv_character'"),
                R.id.tv_character, "field 'tv_character'");
        target.radar_desc = finder.castView(finder.<View>findRequiredView(source, R.id.radar_des, "field 'radar_desc'"),
                R.id.radar_des, "field 'radar_desc'");
        // The back view is only needed for its click, so it is not stored on the target and has
        // nothing to clear in unbind.
        finder.<View>findRequiredView(source, R.id.back, "method 'back'").setOnClickListener(
                new DebouncingOnClickListener() {
                    @Override
                    public void doClick(View view) {
                        target.back();
                    }
                });
        finder.<View>findRequiredView(source, R.id.iv_go_record, "method 'goRecord'").setOnClickListener(
                new DebouncingOnClickListener() {
                    @Override
                    public void doClick(View view) {
                        target.goRecord();
                    }
                });
        // goBookList gets the tapped view, and the same method serves three ids, so the view's id
        // is how the activity tells the entries apart.
        finder.<View>findRequiredView(source, R.id.go_book_list, "method 'goBookList'").setOnClickListener(
                new DebouncingOnClickListener() {
                    @Override
                    public void doClick(View view) {
                        target.goBookList(view);
                    }
                });

        finder.<View>findRequiredView(source, R.id.go_book_list_012c, "method 'goBookList'").setOnClickListener(
                new DebouncingOnClickListener() {
                    @Override
                    public void doClick(View view) {
                        target.goBookList(view);
                    }
                });

        finder.<View>findRequiredView(source, R.id.go_book_list_012d, "method 'goBookList'").setOnClickListener(
                new DebouncingOnClickListener() {
                    @Override
                    public void doClick(View view) {
                        target.goBookList(view);
                    }
                });
    }

    /**
     * Only fields stored by bind are cleared here. Click listeners set in bind stay on their
     * views, and any access to these fields after unbind sees null.
     */
    @Override
    public void unbind(T target) {
        target.mChart1 = null;
        target.mChart2 = null;
        target.BGAP = null;
        target.centertext = null;
        target.title = null;
        target.sahre = null;
        target.scrollView = null;
        target.inviteCode = null;
        target.shareVisiable = null;
        target.qrCode = null;
        target.shareGone = null;
        target.bookSum = null;
        target.bookLike = null;
        target.dfParent = null;
        target.bookLike2 = null;
        target.bookunLike = null;
        target.radarView = null;
        target.likes_cover = null;
        target.likes_name = null;
        target.likes_desc = null;
        target.tv_art = null;
        target.tv_life_habit = null;
        target.tv_life_bk = null;
        target.tv_social = null;
        target.tv_character = null;
        target.radar_desc = null;
    }
}
