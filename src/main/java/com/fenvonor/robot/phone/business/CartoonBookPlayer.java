/*
 * Plays a picture book by pairing the shared CartoonBookManager's current page with its picture in
 * an ImageView and its audio in the SoundPlayer. Books with one audio per page switch the audio
 * file on each page and advance when a track completes. Single-audio books play one track and seek
 * to each page's offset. For those, a background thread started once the player is ready posts a
 * message each second, and the handler turns the page when the playback position passes the next
 * page's offset. Every page change shown here goes through loadPageImage, which first tells the
 * page listener and then loads the picture.
 */
package com.fenvonor.robot.phone.business;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.widget.ImageView;

import com.fenvonor.base.log.Logger;
import com.fenvonor.robot.phone.business.data.catoonbook.CartoonBookEntity;
import com.fenvonor.robot.phone.db.model.Content;
import com.fenvonor.robot.phone.util.CompletionCallback;
import com.fenvonor.robot.phone.util.PlayerState;
import com.fenvonor.robot.phone.util.ReadyCallback;
import com.fenvonor.robot.phone.util.SoundPlayer;
import com.bumptech.glide.Glide;

import java.util.ArrayList;
import java.util.List;

public class CartoonBookPlayer {
    final static String TAG = CartoonBookPlayer.class.getSimpleName();
    CartoonBookManager bookManager;

    InteractionChecker backgroundChecker;

    /**
     * These two values, when positive, are handed to Glide in loadPageImage as the placeholder and
     * the error resource respectively; -1 leaves both unset.
     */
    private static int imageWidth = -1;
    private static int imageHeight = -1;
    ImageView imageView;
    SoundPlayer audioPlayer;
    Context context;
    /**
     * Started on each seek and stopped on release, but only while useAudioController is true.
     */
    private Lifecycle audioController;
    private boolean useAudioController = false;
    private PageRefreshListener pageChangeListener;
    /**
     * Callbacks told whenever the current audio finishes, before any automatic page turn.
     */
    List<CompletionCallback> listeners;

    public CartoonBookPlayer(ImageView imageView, CartoonBookEntity cartoonBookEntity, Context context, Content lastPlay, final int index, boolean autoPlay) {
        this.imageView = imageView;
        this.context = context;
        this.audioPlayer = SoundPlayer.getInstance(context);
        // For single-audio books, readiness means the shared track is loaded, so it seeks to the
        // current page's offset and starts the once-a-second position polling.
        this.audioPlayer.setReadyCallback(new ReadyCallback() {
            @Override
            public void onReady() {
                if(cartoonBookEntity.isSingleAudio()){
                    audioPlayer.seekTo((int) bookManager.getCurrentSeekTo());
                    startProgressThread();
                }
            }
        });

        listeners = new ArrayList<>();

        bookManager = CartoonBookManager.getInstance();
        if (cartoonBookEntity != null) {
            bookManager.setBook(cartoonBookEntity);
        } else {
            Logger.error(TAG, "cartoonBookEntity is null ... is wrong !!!!");
        }

        bookManager.nextPage();
        // The index counts from 1 when it is 1 or more: index 3 opens zero-based page 2, while 0
        // and negatives end at page 0 once setPageIndex clamps.
        int useIndex = index >= 1 ? index - 1 : index;
        bookManager.setPageIndex(useIndex);
        // Pages with no audio load no source, so nothing plays even when autoPlay is set.
        if (!TextUtils.isEmpty(bookManager.getCurrentAudioPath())) {
            audioPlayer.setDataSource(bookManager.getCurrentAudioPath());
            if(autoPlay) {
                audioPlayer.play(bookManager.getCurrentAudioPath());
            }
        }

        // With per-page audio, finishing a track moves to the next page, except on the last page,
        // where playback pauses.
        if(!getBookManager().getBook().isSingleAudio()){
            audioPlayer.setCompletionCallback(new CompletionCallback() {
                @Override
                public void onComplete() {
                    if (listeners != null) {
                        for (CompletionCallback callback : listeners) {
                            callback.onComplete();
                        }
                    }
                    if (getBookManager().isLastPage()) {
                        audioPlayer.pause();
                    } else {
                        playNext();
                    }
                }
            });
        }else{
            // A single track needs no page turn on completion, since page turns come from the
            // polling handler.
            audioPlayer.setCompletionCallback(new CompletionCallback() {
                @Override
                public void onComplete() {
                    if(listeners!=null){
                        for(CompletionCallback callback: listeners){
                            callback.onComplete();
                        }
                    }
                }
            });
        }

        // Shows the starting page even when no audio was set.
        loadPageImage();
    }

    public void release(){
        audioPlayer.destroy();
        // Drops pending position messages so none is handled after the player is destroyed.
        handler.removeMessages(1);
        if(useAudioController){
            audioController.stop();
        }
    }

    public void addListener(CompletionCallback listener){
        listeners.add(listener);
    }


    final void loadPageImage() {
        // The listener is told before the picture request, even if the request then fails.
        if (pageChangeListener != null) {
            pageChangeListener.onPageChanged();
        }

        try {
            if (audioPlayer.getState() == PlayerState.released) {
                Logger.debug(TAG, "now is released");
            }

            // Ask the image service for a scaled-down version of the page picture
            String picPath = bookManager.getCurrentPicPath() + "?imageView2/0/w/800";
            Logger.debug(TAG, picPath);
            // Any exception while building the request is printed and swallowed.
            com.bumptech.glide.DrawableTypeRequest<String> load = Glide.with(context).load(bookManager.getCurrentPicPath() + "?imageView2/0/w/800");
            if (imageWidth > 0) {
                load.placeholder(imageWidth);
            }

            if (imageHeight > 0) {
                load.error(imageHeight);
            }
            if (imageView != null) {
                load.centerCrop().into(imageView);
            }
        } catch (Exception ex) {
            ex.printStackTrace();

        }
    }

    public static void setImageWidth(int width) {
        imageWidth = width;
    }

    public void setPageChangeListener(PageRefreshListener listener) {
        this.pageChangeListener = listener;
    }

    public boolean isPlaying() {
        return audioPlayer != null && audioPlayer.getState() == PlayerState.playing;
    }

    public void setRecordCartoon() {
        // Clears audio and timing on every page so the book can be recorded again; afterwards
        // isAudioEmpty reports true.
        bookManager.getBook().isRecordCartoon = true;
        for (CartoonBookEntity.PageInfo pageInfo : bookManager.getBook().getPageInfo()) {
            pageInfo.setAudio("");
            pageInfo.setLength(0);
            pageInfo.setSeekto(0);
            pageInfo.setLengthTime(null);
            pageInfo.setLenthTime(null);
        }
        Logger.debug(TAG, "setRecordCartoon: ");
    }

    /**
     * A book being recorded offers no favourite on its last page.
     */
    public boolean isFavoriteHidden() {
        return bookManager.getBook().isRecordCartoon;
    }

    public boolean isAudioEmpty() {
        // True when no page has audio, including a book with no pages.
        for (CartoonBookEntity.PageInfo pageInfo : bookManager.getBook().getPageInfo()) {
            if (!TextUtils.isEmpty(pageInfo.getAudio())) {
                return false;
            }
        }
        return true;
    }


    public void playPrevious() {
        int seekto = (int) bookManager.getPreviousSeekTo();
        seekAndPlay(seekto, false, false, true);
    }

    public void playNext() {
        // On the last page the offset is -1 and seekAndPlay does nothing, though the current
        // position is still added to the play time.
        int seekto = (int) bookManager.getNextSeekTo();
        int currentDuration = audioPlayer.getCurrentPosition();
        bookManager.addPlayTime(currentDuration);
        seekAndPlay(seekto, true, false, true);
    }

    /**
     * For per-page audio, seekto only gates the call, and any non-negative value turns the page;
     * for a single track it is the position to seek to. With isBackground true, the page index is
     * left alone.
     */
    private void seekAndPlay(int seekto, boolean tonext, boolean isBackground, boolean playIfPause) {
        if (seekto >= 0) {
            // Read before any change, so a player that was paused can be paused again after the
            // move.
            PlayerState state = audioPlayer.getState();

            if (!isBackground) {
                if (tonext) {
                    bookManager.nextPage();
                } else {
                    bookManager.previousPage();
                }
            }

            if(!getBookManager().getBook().isSingleAudio()){
                // Pages without audio are skipped in the direction of travel
                if(TextUtils.isEmpty(getBookManager().getCurrentAudioPath())){
                    // Recursion ends when the next or previous offset is -1 at either end of the
                    // book, so a run of silent pages is passed over one by one.
                    loadPageImage();
                    audioPlayer.pause();
                    if(tonext){
                        seekAndPlay((int) bookManager.getNextSeekTo(), true, false, true);
                    }else {
                        playPrevious();
                    }
                    return;
                }

                audioPlayer.setDataSource(getBookManager().getCurrentAudioPath());
                audioPlayer.play(getBookManager().getCurrentAudioPath());
            }
            else{
                audioPlayer.seekTo(seekto);
            }

            if (useAudioController) {
                audioController.start();
            }
            loadPageImage();

            // Playing a new source starts sound, so with playIfPause true a player that was paused
            // before the move is paused again.
            if (state == PlayerState.pauseing && !useAudioController) {
                if (playIfPause) {
                    audioPlayer.pause();
                }
            }
        }
    }


    // Follows the playback position of single-audio books and turns the page to match
    @SuppressLint("HandlerLeak")
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);

            // Skips the work once the context is gone or restricted.
            if (context == null || context.isRestricted()) {
                return;
            }

            switch (msg.what) {
                case 1:
                    if (getBookManager().getBook().isSingleAudio()) {
                        long seekto = bookManager.getNextSeekTo();
                        long curr = bookManager.getCurrentSeekTo();
                        long now = audioPlayer.getCurrentPosition();
                        Logger.debug(TAG, "now -- " + now + " nextSeekTo " + seekto + " curr " + curr);
                        // Example with page offsets 0, 5000 and 12000 while on page 1: position
                        // 12500 moves to page 2, and position 3000 jumps back to page 0 through
                        // resetPageIndex. On the last page the next offset is -1, so only the
                        // isLastPage test stops a turn.
                        if (now > seekto && !bookManager.isLastPage()) {
                            // While the checker reports an interaction the page is held; the same
                            // test runs again on the next tick.
                            if (backgroundChecker != null && backgroundChecker.isInteracting()) {
                            } else {
                                Logger.info(TAG, "background changed...");
                                bookManager.nextPage();
                                loadPageImage();
                            }
                        } else if (now < curr) {
                            if (backgroundChecker != null && backgroundChecker.isInteracting()) {
                            } else {
                                Logger.info(TAG, "background changed...");
                                bookManager.resetPageIndex();
                                loadPageImage();
                            }
                        }
                    }
                    break;
            }
        }
    };

    /**
     * Moves the page and the picture only; audio is not touched.
     */
    public void nextPage(){
        bookManager.nextPage();
        loadPageImage();
    }

    public void previousPage(){
        bookManager.previousPage();
        loadPageImage();
    }

    public CartoonBookManager getBookManager() {
        return bookManager;
    }

    public void setRecordDuration(long currentPageLength) {
        int currentIndex = bookManager.getCurrentPageIndex();
        bookManager.getBook().getPageInfo().get(currentIndex).setLength(currentPageLength);
    }

    public long getPreviousPageLength() {
        int currentIndex = bookManager.getCurrentPageIndex();
        // On page 0 this reads page 0's own length; otherwise it reads the page before, so page 3
        // reads page 2.
        int previousIndex = currentIndex == 0 ? 1 : currentIndex;
        return bookManager.getBook().getPageInfo().get(previousIndex - 1).getLength();
    }

    public long getBookLength() {
        return bookManager.getBook().getLength();
    }

    public String getTitle() {
        return bookManager.getBook().getTitle();
    }

    public void setPageAudio(String path, int index) {
        // A newly set page recording starts at offset 0 of its own file.
        bookManager.getBook().getPageInfo().get(index).setAudio(path);
        bookManager.getBook().getPageInfo().get(index).setSeekto(0);
    }

    public int getCurrentPageIndex() {
        return bookManager.getCurrentPageIndex();
    }

    public SoundPlayer getAudioPlayer() {
        return audioPlayer;
    }

    // Polls the playback position once a second while the player is playing or paused
    final void startProgressThread() {

        // Posts a tick, waits a second, then stops once the state is neither paused nor playing;
        // interruptions are printed and the loop carries on. Each call starts a separate thread.
        new Thread(new Runnable() {
            public void run() {
                while (true) {
                    handler.sendEmptyMessage(1);
                    try {
                        Thread.sleep(1000);
                        PlayerState stated = audioPlayer.getState();
                        if (stated != PlayerState.pauseing && stated != PlayerState.playing) {
                            break;
                        }
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }
                }
            }
        }).start();
    }

    public void playCurrentAudio() {
        if (audioPlayer != null) {
            audioPlayer.play(bookManager.getCurrentAudioPath());
        }
    }

    public void pausePlayback(){
        if(audioPlayer!=null){
            audioPlayer.pause();
        }
    }
}
