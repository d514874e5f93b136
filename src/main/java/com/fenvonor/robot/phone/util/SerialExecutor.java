/*
 * Runs tasks strictly one after another on ThreadPool.executor, waiting up to 30 minutes for each.
 * execute wraps the runnable in a SerialTask and queues a runner. The runner submits that task to
 * the pool, blocks on its Future, and in finally schedules the next queued runner. The queue and
 * current are guarded by the instance lock.
 */
package com.fenvonor.robot.phone.util;

import java.util.ArrayDeque;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.Executor;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.TimeoutException;

class SerialExecutor implements Executor
{
    private ArrayDeque<Runnable> tasks = new ArrayDeque<Runnable>();
    private Runnable current;

    @Override
    public synchronized void execute(final Runnable runnable)
    {
        final SerialTask task = new SerialTask()
        {
            public Object call()
            {
                runnable.run();
                return null;
            }
        };
        tasks.offer(new Runnable()
        {
            public void run()
            {
                try
                {
                    // The runner itself occupies a pool thread while it waits, so each task holds
                    // two pool threads. On timeout a toast is shown and the chain moves on without
                    // cancelling the task.
                    ThreadPool.executor.submit(task).get(30, TimeUnit.MINUTES);
                }
                catch (InterruptedException e)
                {
                    e.printStackTrace();
                }
                catch (ExecutionException e)
                {
                    e.printStackTrace();
                }
                catch (TimeoutException e)
                {
                    ToastUtil.show("Serial tread execute timeout");
                    e.printStackTrace();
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

    final synchronized void scheduleNext()
    {
        if ((current = tasks.poll()) != null)
        {
            ThreadPool.executor.execute(current);
        }
    }
}
