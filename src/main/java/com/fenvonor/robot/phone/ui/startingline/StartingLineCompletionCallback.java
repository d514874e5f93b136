/*
 * Advances playback when a track finishes. It first records how long the finished track ran, then
 * either starts the next item in the activity's list or clears the play state after the last item.
 * It reads and writes the activity's currentIndex, currentUrl and listen records, and refreshes
 * the adapter in both cases.
 */
package com.fenvonor.robot.phone.ui.startingline;

import com.fenvonor.robot.phone.util.CompletionCallback;

import java.util.List;

class StartingLineCompletionCallback implements CompletionCallback {
  final StartingLineListActivity activity;

  StartingLineCompletionCallback(StartingLineListActivity target) {
    this.activity = target;
  }

  /**
   * Skips the duration update when currentIndex is below 0. Caps the player duration at the
   * item's length before storing it.
   */
  @Override
  public void onComplete() {
    // The player reports milliseconds and the item's duration is in seconds, hence the factor of
    // 1000; a 60 s item caps a 61500 ms reading at 60000.
    if (activity.currentIndex >= 0)
    this.activity.updateLastDuration(this.activity.albumManager.getMediaTricks().getDuration() > activity.result.audiolist.get(activity.currentIndex).duration * 1000L
            ? (int) (activity.result.audiolist.get(activity.currentIndex).duration * 1000L)
            : this.activity.albumManager.getMediaTricks().getDuration());
        // This branch runs whether or not a duration was recorded above: with currentIndex 2 of 5
        // items it plays index 3, and from -1 it starts index 0.
        if (activity.currentIndex+1 < activity.result.audiolist.size()) {
          activity.albumManager.getMediaTricks().setDataSource(activity.result.audiolist.get(activity.currentIndex+1).url);
          activity.albumManager.getMediaTricks().play(activity.result.audiolist.get(activity.currentIndex+1).url);
          // Appends a fresh record, which the next updateLastDuration call fills because it always
          // writes the last record.
          activity.addPlayRecord(activity.result.audiolist.get(activity.currentIndex+1));
          activity.currentIndex++;
          activity.currentUrl = activity.result.audiolist.get(activity.currentIndex).url;
          activity.adapter.appendItems((List) null);
        } else {
          // -1 marks that nothing is playing, which also makes stopPlayback skip its duration
          // update.
          activity.currentIndex = -1;
          activity.currentUrl = null;
          activity.adapter.appendItems((List) null);
        }
  }
}
