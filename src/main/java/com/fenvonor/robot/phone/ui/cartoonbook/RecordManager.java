/*
 * Records, saves and uploads one audio file per page of a cartoon book, then publishes the
 * finished book. The recorder and sound player come from getInstance. Each page's recording is an
 * mp3 named from the book title and page index in a fixed external-storage folder. finishRecord
 * uploads that file and sets the page audio on CartoonBookPlayer to the returned URL. uploadRecord
 * serializes the whole book to JSON, uploads it, and then branches on static fields of
 * CartoonRecordActivity to save a DIY cartoon, update an existing audio or add a new one. Results
 * reach the user as toasts and reach listeners as UploadAudioEvent posts on the engine bus.
 */
package com.fenvonor.robot.phone.ui.cartoonbook;

import android.app.Activity;
import android.content.Context;
import android.os.Environment;
import android.text.TextUtils;

import com.fenvonor.common.log.Logger;
import com.fenvonor.recorder.RecordError;
import com.fenvonor.recorder.RecordListener;
import com.fenvonor.robot.app.appbean.base.Response;
import com.fenvonor.robot.app.appbean.cartoon.AddAudioResult;
import com.fenvonor.robot.app.appbean.cartoon.ETCBAction;
import com.fenvonor.robot.app.appbean.cartoon.ETCBResult;
import com.fenvonor.robot.app.appbean.cartoon.SearchAudioResult;
import com.fenvonor.robot.app.biz.CartoonManager;
import com.fenvonor.robot.app.util.upload.UploadCallback;
import com.fenvonor.robot.phone.business.CartoonBookPlayer;
import com.fenvonor.robot.phone.business.data.push.PushMsgExtras;
import com.fenvonor.robot.phone.core.ServiceLocator;
import com.fenvonor.robot.phone.core.TaskCallback;
import com.fenvonor.robot.phone.util.GsonHelper;
import com.fenvonor.robot.phone.util.IoUtil;
import com.fenvonor.robot.phone.util.SoundPlayer;
import com.fenvonor.robot.phone.util.ToastUtil;
import com.fenvonor.robot.phone.ui.cartoonbook.diycartoon.DIYCartoonImageFragment;
import com.fenvonor.robot.phone.ui.pager.DialogHelper;

import org.json.JSONObject;

import java.io.File;
import java.io.FileNotFoundException;

public class RecordManager {
    /**
     * create sets this recorder's cache dir to recordDir, which is the folder recordPath and
     * recordExists look in.
     */
    com.fenvonor.recorder.RecordManager recorder;
    CartoonBookPlayer business;
    private SoundPlayer player;
    /**
     * True while togglePause has started playback. stopOrFinish clears it when it pauses a playing
     * player.
     */
    private boolean paused = false;
    /**
     * Set by startRecord and cleared by finishRecord. stopOrFinish reads it to decide whether
     * there is a page recording to save.
     */
    private boolean recording = false;
    private CartoonManager cartoonManager;
    Activity activity;


    /**
     * Built once when the class loads. Every page mp3 goes here, and clearRecordDir empties it on
     * each create.
     */
    private static final String recordDir =
            Environment.getExternalStorageDirectory() + File.separator + "CartoonRecord";

    /**
     * When reuse is false, the player is switched into record mode with setRecordCartoon; when it
     * is true, that call is skipped. clearRecordDir runs in both cases, so mp3 files left from an
     * earlier session are deleted before the first page.
     */
    public static RecordManager create(CartoonBookPlayer cartoonBusiness, Activity activity, boolean reuse) {
        RecordManager manager = new RecordManager();
        manager.business = cartoonBusiness;
        manager.player = SoundPlayer.getInstance(activity);
        manager.recorder = com.fenvonor.recorder.RecordManager.getInstance();
        manager.recorder.setCacheDir(recordDir);
        manager.activity = activity;
        manager.cartoonManager = CartoonManager.getInstance(activity);

        if (!reuse) {
            manager.business.setRecordCartoon();
        }

        manager.clearRecordDir();
        return manager;
    }

    public SoundPlayer getPlayer() {
        return player;
    }

    public com.fenvonor.recorder.RecordManager getRecorder() {
        return recorder;
    }

    public boolean hasRecord() {
        // A page counts as recorded if its local mp3 exists or the book already holds an audio
        // path for it, such as a URL set by finishRecord.
        return recordExists(currentRecordPath()) || !TextUtils.isEmpty(business.getBookManager().getCurrentAudioPath());
    }

    public boolean hasNextRecord() {
        // Applies the hasRecord test to the page after the current one. stopOrFinish uses the
        // result to decide whether to restart recording after saving.
        int index = business.getBookManager().getCurrentPageIndex() + 1;
        return recordExists(recordPath(index)) || !TextUtils.isEmpty(business.getBookManager().getAudioUrl(index));
    }

    public boolean isLastPage() {
        return business.getBookManager().isLastPage();
    }

    public void uploadRecord(final Context context, final int action){
        uploadRecord(context, action, null);
    }

    /**
     * The book JSON is written to disk immediately. The upload itself runs 1000 ms later on the
     * engine, and what happens after it succeeds depends on the static isDiy, audioId and
     * cartoonId fields at that moment.
     */
    public void uploadRecord(final Context context, final int action, final Runnable run) {
        final String json = GsonHelper.toJson(business.getBookManager().getBook());
        Logger.debug("RecordManager", json);
        // The file name is the current millis, so each call writes a new file. The snapshot is
        // taken before the delay, so book changes made afterwards are not in this upload.
        final String path = context.getExternalCacheDir().getAbsolutePath() + File.separator + System.currentTimeMillis();
        IoUtil.writeString(json, new File(path), true);

        Runnable uploadTask = new Runnable() {
            @Override
            public void run() {

                // fileName stays empty unless isDiy is set. For a DIY book it is the current
                // millis followed by diyName from its first '-' onward; for example, diyName
                // "cat-0012" at 123 ms gives "123-0012".
                String fileName = "";
                if (CartoonRecordActivity.isDiy) {
                    String title = CartoonRecordActivity.diyName;
                    String temp = title.substring(title.indexOf("-"));
                    fileName = System.currentTimeMillis() + temp;
                }

                // Only DIY uploads set setFixedKey to true. Other uploads are named after the book
                // title plus "_cartoon_entity.json".
                ServiceLocator.getStatsMonitor().getRunnerCenter()
                        .setFilePath(path)
                        .setUserId(ServiceLocator.getEngine().getUserId())
                        .setFileName(CartoonRecordActivity.isDiy ? fileName : business.getTitle()+"_cartoon_entity.json")
                        .setFixedKey(CartoonRecordActivity.isDiy)
                        .setFileType("file")
                        .setCallback(new UploadCallback() {
                            @Override
                            public void uploadFailed(String result) {
                                ServiceLocator.getEngine().postToMain(new Runnable() {
                                    @Override
                                    public void run() {
                                        // Runs on the main thread and shows one message for DRAFT
                                        // and another for any other action. No UploadAudioEvent is
                                        // posted on this path.
                                        ToastUtil.show(action == SearchAudioResult.Status.DRAFT.getType() ? "保存草稿箱失败:上传录音失败" : "发布失败:上传录音失败");
                                    }
                                });
                            }

                            @Override
                            public void uploadSuccess(String json, String url, JSONObject data) {
                                // The order of the checks matters. DIY wins over an existing
                                // audioId, and audioId wins over cartoonId. If none of them holds,
                                // nothing is done with the uploaded URL.
                                if (CartoonRecordActivity.isDiy) {
                                    saveDiyCartoon(url, action, run);
                                } else if (CartoonRecordActivity.audioId != -1) {
                                    updateAudio(url, action);
                                } else if (CartoonRecordActivity.cartoonId != -1) {
                                    addAudioToUser(url, action);
                                }
                            }
                        }).newScheduler();
            }
        };
        ServiceLocator.getEngine().postDelayed(uploadTask, 1000);
    }

    /**
     * Builds the folder name as saveDir + title + "_" + isbn; for example, title "Cat" and isbn
     * "978" give saveDir + "Cat_978". It then loads the ETCBAction stored there, sets link to the
     * uploaded URL and status to 5, and saves it back.
     */
    private void saveDiyCartoon(final String url, final int action, final Runnable run) {
        String title = business.getTitle();
        String isbn = business.getBookManager().getBook().getIsbn();
        String dirName = DIYCartoonImageFragment.saveDir + title + "_"  + isbn;
        try {

            File diyFile = new File(dirName);
            if (!diyFile.exists()) {
                diyFile.mkdir();
            }
            ETCBAction toSaveData = GsonHelper.loadJsonFile(diyFile, ETCBAction.class);

            toSaveData.link = url;
            toSaveData.status = 5;
            // save diy cartoon locally
            GsonHelper.saveJson(toSaveData, diyFile);

            // run executes after the local save and before any server call, so it does not wait
            // for, or depend on, the server result.
            if (run != null) {
                run.run();
            }

            // Only the DIY action sends the cartoon to the server. On success an empty
            // PushMsgExtra is posted on the bus; taskFail does nothing.
            if (action == SearchAudioResult.Status.DIY.getType()) {
                CartoonManager.getInstance().addUserDIYCartoon(toSaveData, new TaskCallback() {
                    @Override
                    public void taskOk(String taskTag, Object response) {
                        handleResult(taskTag, (Response<ETCBResult>) response);
                    }

                    @Override
                    public void taskFail(String taskTag, int errorCode, Object msg) {
                    }

                    public void handleResult(final String tag, final Response<ETCBResult> response) {
                        if (response.isSuccess()) {

                            PushMsgExtras.PushMsgExtra extra = new PushMsgExtras.PushMsgExtra();
                            ServiceLocator.getEngine().postBus(extra);
                        }
                    }
                });
            }
        } catch (FileNotFoundException e) {
            e.printStackTrace();
            // A FileNotFoundException ends the method here with a toast on the main thread, and
            // run is not called.
            ServiceLocator.getEngine().postToMain(new Runnable() {
                @Override
                public void run() {
                    ToastUtil.show(action == SearchAudioResult.Status.DRAFT.getType() ? "保存草稿箱失败" : "发布失败");
                }
            });
        }
    }

    /**
     * The json parameter receives the uploaded URL from uploadSuccess. It is passed to
     * audio4UserAdd together with the static cartoonId and an empty second string.
     */
    private void addAudioToUser(final String json, final int action) {
        cartoonManager.audio4UserAdd(CartoonRecordActivity.cartoonId, "", json, action, new TaskCallback() {
            @Override
            public void taskOk(String taskTag, Object r) {
                handleResult(taskTag, (Response<AddAudioResult>) r);
            }

            @Override
            public void taskFail(String taskTag, int errorCode, Object msg) {
                // Shown directly from the callback, not through postToMain, and no
                // UploadAudioEvent is posted.
                ToastUtil.show(action == SearchAudioResult.Status.DRAFT.getType() ? "保存草稿箱失败:网络错误" : "发布失败:网络错误");
            }

            public void handleResult(final String tag, final Response<AddAudioResult> response) {
                // Toasts and bus posts for a server reply run on the main thread.
                ServiceLocator.getEngine().postToMain(new Runnable() {
                    @Override
                    public void run() {
                        if (response.isSuccess()) {
                            // On success, listeners receive the new audio id from the result. On
                            // failure they receive -1.
                            ServiceLocator.getEngine().getBus().post(new UploadAudioEvent(response.result.audioid, response.isSuccess()));
                            ToastUtil.show(action == SearchAudioResult.Status.DRAFT.getType() ? "保存草稿箱成功" : "发布成功");
                        } else {
                            ServiceLocator.getEngine().getBus().post(new UploadAudioEvent(-1, response.isSuccess()));
                            ToastUtil.show(action == SearchAudioResult.Status.DRAFT.getType() ? "保存草稿箱失败:" + response.desc : "发布失败:" + response.desc);
                            // A failed SUBSCRIBE is retried once as DRAFT. A failed DRAFT is never
                            // retried, so the recursion stops after one extra call.
                            if (action == SearchAudioResult.Status.SUBSCRIBE.getType()) {
                                addAudioToUser(json, SearchAudioResult.Status.DRAFT.getType());
                            }
                        }
                    }
                });
            }
        });
    }

    /**
     * Same flow as addAudioToUser, but for the existing audioId, and the toasts are shown straight
     * from the callback.
     */
    final void updateAudio(final String json, final int action) {
        cartoonManager.audioUpdate(CartoonRecordActivity.cartoonId, CartoonRecordActivity.audioId, json, action, new TaskCallback() {

            @Override
            public void taskOk(String taskTag, Object r) {
                Response resp = (Response) r;
                if (resp.isSuccess()) {
                    ToastUtil.show(action == SearchAudioResult.Status.DRAFT.getType() ? "保存草稿箱成功" : "发布成功");
                } else {
                    ToastUtil.show(action == SearchAudioResult.Status.DRAFT.getType() ? "保存草稿箱失败:" + resp.desc : "发布失败:" + resp.desc);
                    if (action == SearchAudioResult.Status.SUBSCRIBE.getType()) {
                        updateAudio(json, SearchAudioResult.Status.DRAFT.getType());
                    }
                }
                // Always carries the static audioId and is posted after any DRAFT retry has been
                // started. A failed SUBSCRIBE therefore emits a false event before the retry's own
                // event.
                ServiceLocator.getEngine().getBus().post(new UploadAudioEvent(CartoonRecordActivity.audioId, resp.isSuccess()));
            }

            @Override
            public void taskFail(String taskTag, int errorCode, Object msg) {
                ToastUtil.show(action == SearchAudioResult.Status.DRAFT.getType() ? "保存草稿箱失败:网络错误" : "发布失败:网络错误");
            }
        });
    }

    private boolean recordExists(String recordName) {
        return new File(recordName).exists();
    }

    public void setPaused(boolean paused) {
        this.paused = paused;
    }

    public void setRecording(boolean recording) {
        this.recording = recording;
    }

    public boolean isRecording() {
        return recording;
    }

    public boolean isPaused() {
        return paused;
    }

    public void stopRecord() {
        // Cancels the recorder only; the recording flag is left unchanged.
        recorder.cancel();
    }

    /**
     * Clears the flag, runs the caller's runnable (which must not be null), and saves under the
     * current page name. The page index and path are captured now, so the delayed upload targets
     * this page even if the book moves on.
     */
    public void finishRecord(Runnable runnable) {
        recording = false;
        runnable.run();
        //録音処理
        recorder.saveRecording(currentPageName());
        final int pageIndex = business.getCurrentPageIndex();
        Logger.debug("RecordManager", "cur record index is " + pageIndex + "页" + " cur Len is  " + business.getBookManager().getLength());
        final String path = currentRecordPath();

        Runnable pushRecord = new Runnable() {
            @Override
            public void run() {
                File file = new File(path);
                // A missing or empty file is treated as blocked microphone permission. The user is
                // told on the main thread and the page audio is cleared.
                if (!file.exists() || file.length() == 0) {
                    ServiceLocator.getEngine().postToMain(new Runnable() {
                        @Override
                        public void run() {
                            String temp = "麦克风没有声音，可能是绘读的录音权限被禁。请在手机的授权管理，或管家类软件打开绘读的录音权限。";
                            ToastUtil.showIn(activity, temp);
                        }
                    });
                    business.setPageAudio(null, pageIndex);
                    return;
                }

                // Uploads as "record_cartoon.mp3". On success the page audio at the captured index
                // becomes the URL; on failure it is cleared on the main thread.
                ServiceLocator.getStatsMonitor().getRunnerCenter()
                        .setFilePath(path)
                        .setUserId(ServiceLocator.getEngine().getUserId())
                        .setFileName("record_cartoon.mp3")
                        .setFileType("file")
                        .setCallback(new UploadCallback() {
                            @Override
                            public void uploadFailed(String result) {
                                ServiceLocator.getEngine().postToMain(new Runnable() {
                                    @Override
                                    public void run() {
                                        ToastUtil.show("audio push  failed" + result);
                                        business.setPageAudio(null, pageIndex);
                                    }
                                });

                            }

                            @Override
                            public void uploadSuccess(String json, String urlString, JSONObject data) {
                                Logger.debug(RecordManager.class.getSimpleName(), "upload audio ok ,url is :" + urlString);
                                business.setPageAudio(urlString, pageIndex);
                            }
                        }).newScheduler();
            }
        };
        // The file check and the upload run 1000 ms later on the engine.
        ServiceLocator.getEngine().postDelayed(pushRecord, 1000);

    }

    private String currentPageName() {
        return pageFileName(business.getBookManager().getCurrentPageIndex());
    }

    /**
     * For example, title "Cat" and page 3 give "Cat_3", and recordPath turns that into recordDir +
     * "/Cat_3.mp3".
     */
    private String pageFileName(int pageIndex) {
        return business.getBookManager().getBook().getTitle() + "_" + pageIndex;
    }

    private String currentRecordPath() {
        return recordPath(business.getBookManager().getCurrentPageIndex());
    }

    private String recordPath(int pageIndex) {
        return recordDir + File.separator + pageFileName(pageIndex) + ".mp3";
    }

    /**
     * Deletes the direct entries only. listFiles returns null when the folder does not exist, and
     * in that case nothing is done.
     */
    private void clearRecordDir() {
        File dir = new File(recordDir);
        File[] files = dir.listFiles();
        if (files != null) {
            for (File file : files) {
                file.delete();
            }
        }
    }


    /**
     * Pauses any playback. If a recording is running, it saves and uploads it through
     * finishRecord, which calls next.
     */
    public void stopOrFinish(final Runnable resume, final Runnable next) {
        if (player.isPlaying()) {
            player.pause();
            paused = false;
        }

        if (recording) {
            // The listener is installed only when the next page has no recording yet. If the next
            // page already has one, recording is not restarted here.
            if (!hasNextRecord()) {
                recorder.setListener(new RecordListener() {
                    @Override
                    public void onError(String msg) {
                    }

                    @Override
                    public void onStateChanged(RecordError state) {
                    }

                    @Override
                    public void onRecordFinished(String tp) {
                        long lastLen = business.getPreviousPageLength();
                        // Recording restarts only when the previous page lasted at least one second
                        if (lastLen >= 1000) {
                            ServiceLocator.getEngine().postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    startRecord(resume);
                                    // Removed after restarting, so later recorder finishes do not
                                    // run this restart again.
                                    recorder.setListener(null);
                                }
                            }, 500);
                        } else {
                            recorder.setListener(null);
                            DialogHelper.getDialogFactory().showShortRecordDialog();
                        }
                    }
                });
            }
            finishRecord(next);
        }
    }


    public void startRecord(Runnable resume) {
        Logger.debug("SoundRecorder", "cur record index is " + business.getBookManager().getCurrentPageIndex() + "页");

        // Starts the recorder, sets the flag, and then posts resume to the activity's UI thread.
        recorder.startRecording();
        recording = true;
        activity.runOnUiThread(resume);
    }

    public void pauseRecord() {
        String tag = "SoundRecorder";
        Logger.debug(tag, "cur pauseRecord index is " + business.getBookManager().getCurrentPageIndex() + "页");
        recorder.pauseRecording();
    }

    public void resumeRecord() {
        String tag = "SoundRecorder";
        Logger.debug(tag, "cur resumeRecord index is " + business.getBookManager().getCurrentPageIndex() + "页");
        // Resumes through startRecording as well, but leaves the recording flag unchanged.
        recorder.startRecording();
    }

    public void togglePause() {
        // A true paused value means playback is running. The local mp3 is preferred, and the
        // book's current audio path is used only when that file is missing.
        paused = !paused;
        if (paused) {
            String audioPath = currentRecordPath();
            if (recordExists(audioPath)) {
                player.setDataSource(audioPath);
                player.play(audioPath);
            } else {
                player.setDataSource(business.getBookManager().getCurrentAudioPath());
                player.play(business.getBookManager().getCurrentAudioPath());
            }
        } else {
            player.pause();
        }
    }

    public void playCurrentRecord() {
        // Plays the local path without checking that it exists and without changing paused.
        player.play(currentRecordPath());
    }

}
