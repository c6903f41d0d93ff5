/*
 * Robolectric tests of BackgroundTask. Task records each callback, together with the thread it ran
 * on, in calls. It runs its work on a one-thread executor, counts down started and then blocks
 * until release is counted down. finishWork drains that executor and then idles the main Looper,
 * so callbacks posted back to the main thread have run before the list is checked.
 */
package com.s.async;

import android.os.Looper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class BackgroundTaskTest {
    /**
     * Synchronized because both the worker and the main thread append.
     */
    private final List<String> calls = Collections.synchronizedList(new ArrayList<String>());
    /**
     * One thread and an unbounded queue keep the work on a single worker, so shutdown plus
     * awaitTermination in finishWork waits for exactly that work to end.
     */
    private final ThreadPoolExecutor executor =
            new ThreadPoolExecutor(1, 1, 0, TimeUnit.SECONDS, new LinkedBlockingQueue<Runnable>());
    private final CountDownLatch started = new CountDownLatch(1);
    private final CountDownLatch release = new CountDownLatch(1);

    /**
     * A pool thread has no Looper, so myLooper returns null there and the call is tagged "worker".
     */
    private static String thread() {
        return Looper.myLooper() == Looper.getMainLooper() ? "main" : "worker";
    }

    /**
     * Kept apart from executor so a test can set it to null and run a task that has no executor.
     */
    private ThreadPoolExecutor taskExecutor = executor;

    private class Task extends BackgroundTask<String, Integer, String> {
        @Override
        protected String doInBackground2(String... params) {
            calls.add("background " + params[0] + " " + thread());
            publishProgress(50);
            started.countDown();
            try {
                // If the worker is interrupted while waiting, the task returns "interrupted"
                // instead of its normal result.
                release.await();
            } catch (InterruptedException e) {
                return "interrupted";
            }
            return params[0] + " done";
        }

        @Override
        protected ThreadPoolExecutor getExecutor() {
            return taskExecutor;
        }

        @Override
        protected void onPreExecute() {
            calls.add("pre " + thread());
        }

        @Override
        protected void onProgressUpdate(Integer... values) {
            calls.add("progress " + values[0] + " " + thread());
        }

        @Override
        protected void onPostExecute(String result) {
            calls.add("post " + result + " " + thread());
        }

        @Override
        protected void onCancelled() {
            calls.add("cancelled");
        }
    }

    private void finishWork() throws InterruptedException {
        executor.shutdown();
        executor.awaitTermination(5, TimeUnit.SECONDS);
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void executeRunsInTheBackgroundAndDeliversProgressAndResultOnTheMainLooper() throws Exception {
        Task task = new Task();
        // Releasing before execute lets doInBackground2 return as soon as it has published
        // progress.
        release.countDown();
        assertSame(task, task.execute("job"));
        finishWork();
        assertEquals(Arrays.asList("pre main", "background job worker", "progress 50 main", "post job done main"),
                calls);
    }

    @Test
    public void cancelLeadsToOnCancelledAndNotOnPostExecute() throws Exception {
        Task task = new Task();
        task.execute("job");
        // Waits until the worker has published progress and is blocked, so the cancel lands in the
        // middle of the task.
        started.await();
        task.cancel(true);
        finishWork();
        assertEquals(Arrays.asList("pre main", "background job worker", "progress 50 main", "cancelled"), calls);
    }

    @Test
    public void withNoExecutorExecuteReturnsNullAndATaskRunsOnce() {
        taskExecutor = null;
        Task task = new Task();
        // Expects execute to return null instead of the task when there is no executor, and a
        // second execute to throw IllegalStateException even after that null return.
        assertNull(task.execute("job"));
        try {
            task.execute("again");
            fail();
        } catch (IllegalStateException expected) {
        }
    }
}
