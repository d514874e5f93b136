/*
 * Runs submitted tasks one at a time, in submission order, on LocalAsyncTask's shared thread pool.
 * Each task is wrapped so that its finally block pulls the next queued task. execute starts the
 * chain only when nothing is current.
 */
package com.fenvonor.robot.phone.util;

import java.util.ArrayDeque;
import java.util.concurrent.Executor;

class ChainedExecutor implements Executor
{

    final ArrayDeque<Runnable> tasks = new ArrayDeque();
    Runnable current;

    ChainedExecutor()
    {
    }

    public synchronized void execute(final Runnable runnable)
    {
        tasks.offer(new Runnable()
        {

            public void run()
            {
                try
                {
                    runnable.run();
                }
                finally
                {
                    scheduleNext();
                }
            }
        });
        if (current == null)
        {
            scheduleNext();
        }
    }

    protected synchronized void scheduleNext()
    {
        // poll returns null once the queue is empty, which clears current so the next execute
        // restarts the chain.
        if ((current = tasks.poll()) != null)
        {
            LocalAsyncTask.threadPoolExecutor.execute(current);
        }
    }

}
