/*
 * Binds the detail activity's views and click handlers. bind looks up each required view in the
 * source by resource id, casts it to the type of the target's field and stores it there. It also
 * wraps each click method in a DebouncingOnClickListener. unbind clears the same view fields and
 * leaves the listeners on the views. The activity reaches bind through ButterKnife.bind in
 * onCreate and unbind through ButterKnife.unbind in onDestroy, so the fields hold views only
 * between those two calls.
 */
package com.fenvonor.robot.phone.ui.cartoonbook;

import com.fenvonor.robot.phone.R;
import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

/**
 * T is bounded by the activity class so bind can assign its package-private fields and call its
 * click methods directly.
 */
public class NewCartoonDetailActivity$$ViewBinder<T extends com.fenvonor.robot.phone.ui.cartoonbook
        .NewCartoonDetailActivity> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        // One scratch variable is reused for every lookup; each line pair overwrites it before it
        // is read again.
        View view;
        // findRequiredView fails with the given description text if the id is missing from the
        // layout, so any id removed from the layout must also be removed here.
        view = finder.findRequiredView(source, R.id.convenient_banner, "field 'convenientBanner'");
        target.convenientBanner = finder.castView(view, R.id.convenient_banner,
                "field 'convenientBanner'");
        view = finder.findRequiredView(source, R.id.rl_tags, "field 'rlTags'");
        target.rlTags = finder.castView(view, R.id.rl_tags, "field 'rlTags'");
        view = finder.findRequiredView(source, R.id.title, "field 'title'");
        target.title = finder.castView(view, R.id.title, "field 'title'");
        view = finder.findRequiredView(source, R.id.scrollview, "field 'scrollView'");
        target.scrollView = finder.castView(view, R.id.scrollview, "field 'scrollView'");
        view = finder.findRequiredView(source, R.id.read_times, "field 'readTimes'");
        target.readTimes = finder.castView(view, R.id.read_times, "field 'readTimes'");
        view = finder.findRequiredView(source, R.id.bookname, "field 'bookName'");
        target.bookName = finder.castView(view, R.id.bookname, "field 'bookName'");
        view = finder.findRequiredView(source, R.id.descriptionTV, "field 'bookDesc'");
        target.bookDesc = finder.castView(view, R.id.descriptionTV, "field 'bookDesc'");
        view = finder.findRequiredView(source, R.id.rl_anchor, "field 'rlAnchor'");
        target.rlAnchor = finder.castView(view, R.id.rl_anchor, "field 'rlAnchor'");
        view = finder.findRequiredView(source, R.id.sdv_thumb, "field 'bookCover'");
        target.bookCover = finder.castView(view, R.id.sdv_thumb, "field 'bookCover'");
        view = finder.findRequiredView(source, R.id.authorllay, "field 'authorLayout'");
        // authorLayout is declared as a plain View, so the looked-up view is stored without a
        // castView call; the same holds for relatedLayout, unAddBottom and addedBottom.
        target.authorLayout = view;
        view = finder.findRequiredView(source, R.id.relatedllay, "field 'relatedLayout'");
        target.relatedLayout = view;
        view = finder.findRequiredView(source, R.id.allanchor, "field 'otherAudio'");
        target.otherAudio = finder.castView(view, R.id.allanchor, "field 'otherAudio'");
        view = finder.findRequiredView(source, R.id.moreDetailLL, "field 'moreDetail'");
        target.moreDetail = finder.castView(view, R.id.moreDetailLL, "field 'moreDetail'");
        // This id backs both a field and a click method, so a single lookup serves both, and its
        // description names both for the failure message.
        view = finder.findRequiredView(source, R.id.btn_show_or_hide, "field 'btnShowAll' and method 'showAllAudio'");
        target.btnShowAll = finder.castView(view, R.id.btn_show_or_hide, "field 'btnShowAll'");
        // The debouncing listener drops further debounced clicks until the main thread re-enables
        // them after the current one, so two quick taps reach showAllAudio only once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.showAllAudio(p0);
            }
        });
        view = finder.findRequiredView(source, R.id.anchorname, "field 'anchorname'");
        target.anchorname = finder.castView(view, R.id.anchorname, "field 'anchorname'");
        view = finder.findRequiredView(source, R.id.audiotime, "field 'audiotime'");
        target.audiotime = finder.castView(view, R.id.audiotime, "field 'audiotime'");
        view = finder.findRequiredView(source, R.id.anchor_head, "field 'anchorHead'");
        target.anchorHead = finder.castView(view, R.id.anchor_head, "field 'anchorHead'");
        view = finder.findRequiredView(source, R.id.headV, "field 'headV'");
        target.headV = finder.castView(view, R.id.headV, "field 'headV'");
        view = finder.findRequiredView(source, R.id.iv_audio_share, "field 'iv_audio_share'");
        target.iv_audio_share = finder.castView(view, R.id.iv_audio_share, "field 'iv_audio_share'");
        view = finder.findRequiredView(source, R.id.btn_play, "field 'btnPlay'");
        target.btnPlay = finder.castView(view, R.id.btn_play, "field 'btnPlay'");
        view = finder.findRequiredView(source, R.id.is_recommend, "field 'isRecommend'");
        target.isRecommend = finder.castView(view, R.id.is_recommend, "field 'isRecommend'");
        view = finder.findRequiredView(source, R.id.layout_hide_book, "field 'unAddBottom'");
        target.unAddBottom = view;
        view = finder.findRequiredView(source, R.id.layout_show_book, "field 'addedBottom'");
        target.addedBottom = view;
        view = finder.findRequiredView(source, R.id.pressContentTv, "field 'press'");
        target.press = finder.castView(view, R.id.pressContentTv, "field 'press'");
        view = finder.findRequiredView(source, R.id.isbnContentTv, "field 'isbn'");
        target.isbn = finder.castView(view, R.id.isbnContentTv, "field 'isbn'");
        view = finder.findRequiredView(source, R.id.bookset_name, "field 'bookSetName'");
        target.bookSetName = finder.castView(view, R.id.bookset_name, "field 'bookSetName'");
        // The back button has no field, only a click method, so the found view is used just to
        // attach the listener.
        view = finder.findRequiredView(source, R.id.iv_ic_back, "method 'goBack'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.goBack(p0);
            }
        });
        // buyBook takes no parameters, so the clicked view passed as p0 is not forwarded.
        view = finder.findRequiredView(source, R.id.buy, "method 'buyBook'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.buyBook();
            }
        });
        view = finder.findRequiredView(source, R.id.iv_status, "method 'gotoStatusMsg'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.gotoStatusMsg();
            }
        });
        // The collect view and the secondIcon view below both lead to the activity's
        // toggleCollect, each through its own method.
        view = finder.findRequiredView(source, R.id.collect, "method 'collectBook'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.collectBook(p0);
            }
        });
        view = finder.findRequiredView(source, R.id.secondIcon, "method 'collectBook1'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.collectBook1(p0);
            }
        });
        // The record link is the last binding; an exception at any earlier lookup would leave this
        // and later listeners unset.
        view = finder.findRequiredView(source, R.id.tv_go_record, "method 'goRecord'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.goRecord(p0);
            }
        });
    }

    /**
     * Only fields are cleared here; listeners stay attached to their views, and views bound only
     * for clicks have no field to clear. The activity's load callback checks addedBottom for null
     * to detect this state.
     */
    @Override
    public void unbind(T target) {
        target.convenientBanner = null;
        target.rlTags = null;
        target.title = null;
        target.scrollView = null;
        target.readTimes = null;
        target.bookName = null;
        target.bookDesc = null;
        target.rlAnchor = null;
        target.bookCover = null;
        target.authorLayout = null;
        target.relatedLayout = null;
        target.otherAudio = null;
        target.moreDetail = null;
        target.btnShowAll = null;
        target.anchorname = null;
        target.audiotime = null;
        target.anchorHead = null;
        target.headV = null;
        target.iv_audio_share = null;
        target.btnPlay = null;
        target.isRecommend = null;
        target.unAddBottom = null;
        target.addedBottom = null;
        target.press = null;
        target.isbn = null;
        target.bookSetName = null;
    }
}
