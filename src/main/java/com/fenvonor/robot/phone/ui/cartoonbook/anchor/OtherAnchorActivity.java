package com.fenvonor.robot.phone.ui.cartoonbook.anchor;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;

import com.fenvonor.robot.app.appbean.cartoon.AudioAuthorsResult;
import com.fenvonor.robot.app.appbean.cartoon.BookDetailResult;
import com.fenvonor.robot.phone.R;
import com.fenvonor.robot.phone.util.IntentExtras;
import com.fenvonor.robot.phone.ui.mainpage.main.base.StatActivity;

/**
 * 主播录音页面: hosts OtherAnchorFragment, which reads the book and the recording (or their ids)
 * from this activity's intent.
 */
public class OtherAnchorActivity extends StatActivity {
    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_other_anchor);
    }

    /**
     * status 1 marks the book's current recording. comment asks the fragment to open the comment
     * input at once.
     */
    public static void startWithAudio(Activity activity, BookDetailResult book, BookDetailResult.Audio audio, int status, boolean comment) {
        Intent intent = new Intent(activity, OtherAnchorActivity.class);
        IntentExtras.putBookDetail(intent, book);
        IntentExtras.putAudioInfo(intent, new AudioAuthorsResult.Recommend(audio, status));
        intent.putExtra("comment", comment);
        activity.startActivity(intent);
    }

    /**
     * Opens the recording by ids only (from a push message); the fragment then fetches its detail.
     */
    public static void startWithTexts(Activity activity, String bookId, String audioId) {
        Intent intent = new Intent(activity, OtherAnchorActivity.class);
        IntentExtras.putBookId(intent, bookId);
        IntentExtras.putAudioId(intent, audioId);
        activity.startActivity(intent);
    }
}
