package com.fenvonor.robot.phone.util;

import android.app.Application;
import android.os.Looper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class LocalAsyncTaskTest {

    static class Doubler extends LocalAsyncTask<Integer, Void, Integer> {
        Thread workThread;
        Thread resultThread;
        Integer result;

        @Override
        protected Integer doInBackground(Integer... params) {
            workThread = Thread.currentThread();
            return params[0] * 2;
        }

        @Override
        protected void onPostExecute(Integer result) {
            resultThread = Thread.currentThread();
            this.result = result;
        }
    }

    @Test
    public void worksInTheBackgroundAndAnswersOnTheMainThread() throws Exception {
        Doubler task = new Doubler();
        task.execute(21);
        for (int i = 0; i < 500 && task.result == null; i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertEquals(Integer.valueOf(42), task.result);
        assertSame(Looper.getMainLooper().getThread(), task.resultThread);
        assertNotSame(Looper.getMainLooper().getThread(), task.workThread);
        try {
            task.execute(1);
            fail("a task runs once");
        } catch (IllegalStateException expected) {
        }
    }
}
