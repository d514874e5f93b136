/*
 * Plays short prompts one at a time through a lazily created singleton. Requests become
 * RingWorkers in a FIFO queue, and the running flag lets only one play at once. Prompts that are
 * local by name go through AudioPlayer's ring player, which reports their end; all others go
 * through SoundPlayer and are treated as finished 500 ms later. Each finish clears running, calls
 * the request's listener and plays the next queued worker. Interrupts clear the queue and stop the
 * ring, and a 30-second watchdog clears running if a finish never arrives.
 */
package com.lannezo.robot.sdk.phone.ui.reading;

import com.lannezo.robot.sdk.phone.sound.SoundPlayer;
import com.lannezo.robot.sdk.phone.core.CoreServices;
import com.lannezo.robot.sdk.phone.core.utils.AudioPlayer;
import com.lannezo.robot.sdk.phone.core.utils.PlayerReadyListener;
import com.lannezo.robot.sdk.phone.core.utils.PlayerState;
import com.lannezo.robot.sdk.phone.core.utils.DelayScheduler;
import com.lannezo.robot.sdk.phone.core.utils.DelayTask;
import com.lannezo.robot.utils.Log;

import java.util.LinkedList;
import java.util.Queue;
import com.lannezo.robot.sdk.phone.core.utils.PlaybackEndListener;

public class RingPlayer {

    private static final String TAG = RingPlayer.class.getSimpleName();

    /**
     * Set by initSoundResource, which must have run before any prompt reaches playSound.
     */
    static SoundPlayer soundManager;

    /**
     * Accessed only through the synchronized pollWorker, addWorker and clearWorkers.
     */
    private Queue<RingWorker> workers;

    /**
     * Last prompt handed to a player; finishing does not clear it.
     */
    private ReadingPrompt currentRing;
    /**
     * Watchdog created on the first start and reused afterwards.
     */
    private DelayTask timerHandle;

    /**
     * True from dispatchRing until onRingFinished or the watchdog clears it; volatile because the
     * watchdog and posted runnables also read and write it.
     */
    volatile boolean running = false;


    /**
     * Worker most recently taken from the queue, or null once the queue runs empty; interrupts and
     * playSound's delayed finish check against it.
     */
    private static RingWorker currentWorker;


    public static RingPlayer instance;

    /**
     * Allocates the empty queue.
     */
    private RingPlayer() {
        clearWorkers();
    }

    public static RingPlayer getInstance() {
        if (instance == null) {
            instance = new RingPlayer();
        }
        return instance;
    }

    /**
     * Runs on the main thread. It binds SoundPlayer to the app context and registers two
     * listeners: when the main player is prepared, any ring is force-interrupted, and when the
     * ring player is prepared, the current audio is paused. Sound ids for the prompts SoundPlayer
     * will play are then loaded in the background.
     */
    public static void initSoundResource() {

        logDebug("=========>>>initSoundResource");

        CoreServices.getStore().runOnMain(new Runnable() {
            @Override
            public void run() {
                soundManager = SoundPlayer.getInstance().setContext(CoreServices.getStore().getContext());

                AudioPlayer.setPreparedListener(new PlayerReadyListener() {
                    @Override
                    public void onReady() {
                        interruptByFlag(true);
                    }
                });

                AudioPlayer.setRingPreparedListener(new PlayerReadyListener() {
                    @Override
                    public void onReady() {
                        AudioPlayer.pauseCurrent();
                    }
                });


                CoreServices.getStore().runAsync(new Runnable() {
                    @Override
                    public void run() {

                        for (ReadingPrompt r : ReadingPrompt.values()) {
                            if (!r.isLocalByName()) {
                                soundManager.getSoundId(r.getResId());
                            }
                        }


                    }
                });

                logDebug("=========>>>initSoundResource end......" + String.valueOf(soundManager));
            }
        });

    }


    public void playRing(ReadingPrompt ring) {
        playRingReset(ring, false);
    }

    public void playRingReset(ReadingPrompt ring, boolean reset) {
        playRingWithListenerReset(ring, null, reset);
    }

    public void playRingWithListener(ReadingPrompt ring, PlaybackEndListener listener) {
        playRingWithListenerReset(ring, listener, false);
    }

    public void playRingWithListenerReset(final ReadingPrompt ring, final PlaybackEndListener listener, boolean reset) {
        // A reset drops every waiting request and stops the current ring, local ones included,
        // before queueing this one.
        if (reset) {
            clearWorkers();
            interruptByFlag(reset);
        }
        enqueueRing(ring, listener, 0);

    }

    /**
     * Stops the current ring only if it is not local, then reports it finished.
     */
    public void interruptRing() {
        stopRingQuietly();
    }

    /**
     * Stops any ring and clears the queue without calling onRingFinished, so the listener is not
     * called and running stays set until a finish callback or the watchdog clears it.
     */
    public void interruptAll() {

        interruptCurrent(true, true);
    }

    /**
     * Stops any ring, clears the queue, then finishes the stopped worker, calling its listener.
     */
    public void interruptForce() {
        interruptByFlag(true);
    }

    public ReadingPrompt getCurrentRing() {
        return currentRing;
    }


    //===============================---------------以下是内部实现----------------===========================================


    private synchronized RingWorker pollWorker() {
        RingWorker worker = workers.poll();// remove head
        logDebug("getWorker:" + worker);
        return worker;
    }


    private synchronized void addWorker(RingWorker ringWorker) {
        logDebug("addWorker..." + ringWorker);
        workers.offer(ringWorker);//进入队尾
    }


    private synchronized void clearWorkers() {
        if (workers == null) {
            workers = new LinkedList<RingWorker>();
        } else {
            workers.clear();
        }
        logDebug("clearWorker...");
    }


    private void enqueueRing(ReadingPrompt ring, PlaybackEndListener listener, long delay) {
        addWorker(new RingWorker(this, ring, listener, delay));

        // While a ring plays, the worker waits for onRingFinished to poll it.
        if (!running) {
            playNextWorker();
        } else {
            logDebug("playRingWrapper ... ringWorker is isRunning...");
        }
    }

    private void playNextWorker() {

        final RingWorker ringWorker = pollWorker();

        // Assigned even when null, so an empty queue leaves no current worker for interrupts to
        // act on.
        currentWorker = ringWorker;

        if (ringWorker == null) {
            logDebug("checkTask ... ringWorker is null...");
            return;
        }
        playRingWorker(ringWorker);
    }

    private void playRingWorker(final RingWorker worker) {
        logDebug("=========>>>playRingInner :" + worker);
        // Every shown caller passes a delay of 0, so workers are dispatched at once.
        if (worker.delay <= 0) {
            dispatchRing(worker.ring, worker.listener);
        } else {
            CoreServices.getStore().postDelayed(new Runnable() {
                @Override
                public void run() {
                    dispatchRing(worker.ring, worker.listener);
                }
            }, worker.delay);
        }

    }


    private void onRingFinished(final PlaybackEndListener listener) {
        // Cleared before the listener runs, so the listener can start another ring itself; in that
        // case running is true again and the check below skips polling.
        setRunning(false);
        if (listener != null) {
            listener.onEnd();
        }

        logDebug("doNextWork...");

        if (!running) {
            playNextWorker();
        }
    }

    final void dispatchRing(final ReadingPrompt ring, final PlaybackEndListener listener) {

        // A worker that arrives while another ring plays goes back to the queue with no delay.
        if (running) {
            logDebug("now other ring is playing ... will wait for next ...");
            enqueueRing(ring, listener, 0);
        } else {
            setRunning(true);
            PlayerState status = AudioPlayer.init(CoreServices.getStore().getContext()).getStatus();
            // While other audio is playing, a non-local prompt is skipped and finished at once.
            // For example, with status playing, isLocal true and isLocalByName false, the prompt
            // continues to playSound.
            if (status == PlayerState.playing && !ring.isLocal()) {
                logDebug("run: 正在读绘本故事等，提示音被拦截" + ring.toString() + ";playing?" + PlayerState.playing + ";isPlayTogether:" + ring.isLocal());
                onRingFinished(listener);
                return;
            }
            // A stopped player means nothing is played, but the request still finishes so the
            // queue moves on.
            if (status == PlayerState.stop) {
                onRingFinished(listener);
            } else {
                if (ring.isLocalByName()) {
                    playRealRing(ring, listener);
                } else {
                    playSound(ring, listener);
                }
            }

        }

    }

    private void playRealRing(final ReadingPrompt ring, final PlaybackEndListener listener) {

        logDebug("==>playRealRing:" + ring.name());

        currentRing = ring;


        // Completion comes from the ring player's end callback.
        AudioPlayer.playRing(ring.getResId(), new PlaybackEndListener() {
            @Override
            public void onEnd() {
                logDebug("mediaPlayer play end...");
                onRingFinished(listener);
            }
        });
    }

    private void playSound(final ReadingPrompt ring, final PlaybackEndListener listener) {
        logDebug("==>playSound:" + ring.name() + " soundManager " + soundManager);

        currentRing = ring;

        // SoundPlayer gives no end callback here, so the prompt is treated as finished after 500
        // ms.
        soundManager.play(ring.getResId());

        // Captured so a stale timer cannot finish a different worker. If interruptForce finishes
        // this worker and the empty queue sets currentWorker to null, the check fails at 500 ms
        // and nothing happens.
        final RingWorker worker = currentWorker;
        CoreServices.getStore().postDelayed(new Runnable() {
            @Override
            public void run() {
                if (worker == currentWorker) {
                    onRingFinished(listener);
                }
            }
        }, 500);
    }


    /**
     * Passes interruptUi as false, so local rings keep playing.
     */
    private static void stopRingQuietly() {
        interruptByFlag(false);
    }

    private static void interruptByFlag(boolean fullReset) {

        interruptCurrent(fullReset, false);
    }

    /**
     * 打断当前音频
     */
    private static void interruptCurrent(boolean interruptUi, boolean ignoreRunningFlag) {
        logDebug(instance + " ");

        // Acts only when a worker is current, running is set, and the ring is non-local or
        // interruptUi is true.
        if (currentWorker != null && (!currentWorker.ring.isLocal() || interruptUi) && getInstance().running) {

            logDebug("=========>>>interrupt: 打断当前提示音" + currentWorker.toString());
            getInstance().clearWorkers();
            AudioPlayer.stopRing();
            // Unless ignoreRunningFlag is set, finishing clears running, calls the listener and
            // polls the now-empty queue, which sets currentWorker to null.
            if (!ignoreRunningFlag && currentWorker != null) {
                getInstance().onRingFinished(currentWorker.listener);
            }
            return;
        }
        if (currentWorker == null) {
            logDebug("interrupt,but no fire....isRunning: currentWorker is null....");
        } else if (currentWorker.ring == null) {
            logDebug("interrupt,but no fire....isRunning: currentWorker.ring is null....");
        } else {
            logDebug("interrupt,but no fire....isRunning:" + getInstance().running + ";isPlayTogether():" + currentWorker.ring.isLocal());
        }
    }


    private static void logDebug(String msg) {
        Log.d(TAG, "lm:" + msg);
    }

    private void setRunning(boolean running) {
        // Setting the same value again does nothing, so the watchdog is restarted only on a change
        // to true.
        if (this.running == running) {
            return;
        }

        this.running = running;
        logDebug("isRunning change..." + this.running);
        if (this.running) {
            // watchdog: clears the running flag if a ring never reports its end
            if (timerHandle == null) {
                timerHandle = DelayScheduler.create(new Runnable() {
                    @Override
                    public void run() {
                        // Writes the field directly instead of calling onRingFinished, so no
                        // listener runs and queued workers wait for the next enqueueRing.
                        RingPlayer.this.running = false;
                        logDebug("isRunning change time out ...now change:" + RingPlayer.this.running);
                    }
                }, 30 * 1000);
            }
            // Each start restarts the 30-second countdown from zero. Setting running to false
            // leaves the timer active, but it can fire only 30 s after the latest start.
            timerHandle.cancel();
            timerHandle.start();
        }
    }


}
