/*
 * Runs a subclass's doInBackground2 on the executor returned by getExecutor, then relays results,
 * progress and cancellation back through one shared Handler. execute moves status from PENDING to
 * RUNNING and calls onPreExecute on the caller's thread. It then stores the params in the callable
 * and submits the FutureTask. When the future completes, done posts a message, and MessageHandler
 * calls finish, onProgressUpdate or onCancelled on its looper's thread.
 */
package com.s.async;

import android.os.Handler;
import android.os.Message;
import android.util.Log;

import java.util.concurrent.Callable;
import java.util.concurrent.CancellationException;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.FutureTask;
import java.util.concurrent.ThreadPoolExecutor;

/**
 * 后台任务
 */
public abstract class BackgroundTask<Params, Progress, Result> {

    /**
     * Shared by every task. It is built with the no-argument Handler constructor, so it binds to
     * the looper of the thread that first initializes this class, and every callback it dispatches
     * runs there.
     */
    private static final MessageHandler sHandler = new MessageHandler();

    /**
     * Volatile because execute and finish may run on different threads. The status only moves
     * forward, from PENDING to RUNNING to FINISHED.
     */
    private volatile Status status = Status.PENDING;

    private final WorkCallable<Params, Result> worker = new WorkCallable<Params, Result>() {
        @Override
        public Result call() throws Exception {
            // Reads the params that execute stored before the future was submitted.
            return doInBackground2(params);
        }
    };

    private final FutureTask<Result> future = new FutureTask<Result>(worker) {
        @Override
        protected void done() {
            Result result = null;
            try {
                // get does not block here, since done runs only after the future has completed.
                result = get();
            } catch (InterruptedException e) {
                Log.w(getClass().getSimpleName(), e);
            } catch (ExecutionException e) {
                // Unwraps the exception thrown by doInBackground2 so that its cause is carried by
                // the rethrown error.
                throw new RuntimeException("An error occured while executing doInBackground()", e.getCause());
            } catch (CancellationException e) {
                // Cancellation posts a message with a null data array, and the handler only calls
                // onCancelled for it. finish is never reached in this case, so onPostExecute is
                // skipped and status is not set to FINISHED.
                sHandler.obtainMessage(MessageHandler.MESSAGE_POST_CANCEL,
                        new TaskResult<Result>(BackgroundTask.this, (Result[]) null)).sendToTarget();
                return;
            } catch (Throwable e) {
                throw new RuntimeException("An error occured while executing doInBackground()", e);
            }

            // The single result is wrapped as a one-element array, which MESSAGE_POST_RESULT reads
            // back as data[0].
            sHandler.obtainMessage(MessageHandler.MESSAGE_POST_RESULT,
                    new TaskResult<Result>(BackgroundTask.this, result)).sendToTarget();
        }
    };

    public enum Status {
        PENDING,
        RUNNING,
        FINISHED,
    }

    /**
     * 任务是否被取消
     *
     * @return true: 被取消, false: 没有取消
     */
    public final boolean isCancelled() {
        return future.isCancelled();
    }

    /**
     * 取消任务的执行
     *
     * @param mayInterruptIfRunning true: 中断执行任务
     * @return 取消任务是否成功
     */
    public final boolean cancel(boolean mayInterruptIfRunning) {
        return future.cancel(mayInterruptIfRunning);
    }

    /**
     * 执行后台任务
     *
     * @param params 执行任务时必要的参数
     */
    public final BackgroundTask<Params, Progress, Result> execute(Params... params) {
        // A task runs at most once: a second call throws whether the first run is still going or
        // has finished.
        if (status != Status.PENDING) {
            switch (status) {
                case RUNNING:
                    throw new IllegalStateException("Cannot execute task:"
                            + " the task is already running.");
                case FINISHED:
                    throw new IllegalStateException("Cannot execute task:"
                            + " the task has already been executed "
                            + "(a task can be executed only once)");
            }
        }

        status = Status.RUNNING;

        onPreExecute();

        // Set before submitting so that the worker thread sees the params when call runs.
        worker.params = params;

        ThreadPoolExecutor executor = getExecutor();
        if (executor != null) {
            executor.execute(future);
        } else {
            // With no executor, nothing is submitted and null is returned, although status is
            // already RUNNING and onPreExecute has already run.
            return null;
        }

        return this;
    }


    /**
     * Meant to be called from doInBackground2 on the worker thread; the values reach
     * onProgressUpdate on the handler's thread.
     */
    protected final void publishProgress(Progress... progress) {
        sHandler.obtainMessage(MessageHandler.MESSAGE_POST_PROGRESS, new TaskResult<>(this, progress)).sendToTarget();
    }

    protected void finish(Result result) {
        // onPostExecute receives null instead of the result whenever isCancelled reports true.
        onPostExecute(isCancelled() ? null : result);
        status = Status.FINISHED;
    }

    /**
     * 执行后台任务
     *
     * @param params 执行任务时必要的参数
     * @return 任务执行结果
     */
    protected abstract Result doInBackground2(Params... params);

    /**
     * 开始任务前执行的方法
     */
    protected void onPreExecute() {
    }

    /**
     * 在 doInBackground2 执行完后执行
     *
     * @param result 任务执行结果
     */
    protected void onPostExecute(Result result) {
    }

    /**
     * 更新进度
     *
     * @param values 进度
     */
    protected void onProgressUpdate(Progress... values) {
    }

    /**
     * 任务被取消时执行
     */
    protected void onCancelled() {
    }

    protected abstract ThreadPoolExecutor getExecutor();

    /**
     * Pairs a task with the payload array carried in a handler message: a one-element result,
     * progress values, or null on cancel.
     */
    private static class TaskResult<Data> {
        final BackgroundTask task;
        final Data[] data;

        TaskResult(BackgroundTask task, Data... data) {
            this.task = task;
            this.data = data;
        }
    }

    private static class MessageHandler extends Handler {
        static final int MESSAGE_POST_RESULT = 0x01;
        static final int MESSAGE_POST_PROGRESS = 0x02;
        static final int MESSAGE_POST_CANCEL = 0x03;

        @Override
        public void handleMessage(Message msg) {
            TaskResult result = (TaskResult) msg.obj;
            // Dispatches by message code; any other code is ignored.
            switch (msg.what) {
                case MESSAGE_POST_RESULT:
                    // There is only one result
                    result.task.finish(result.data[0]);
                    break;
                case MESSAGE_POST_PROGRESS:
                    result.task.onProgressUpdate(result.data);
                    break;
                case MESSAGE_POST_CANCEL:
                    result.task.onCancelled();
                    break;
            }
        }
    }

    private static abstract class WorkCallable<Params, Result> implements Callable<Result> {
        Params[] params;
    }
}
