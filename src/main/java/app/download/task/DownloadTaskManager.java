/*
 * Keeps a registry of download tasks, keyed by a digest of the URL plus an optional apk file, and
 * schedules them under a cap on how many run at once. addTask registers a task in allTasks or
 * refreshes its request. startTask then either puts the task into runningTasks and hands it to the
 * executor, or appends it to waitingTasks once host.maxTaskSize is reached. onTaskFinished frees a
 * slot and promotes the oldest waiting task. Most reads and changes of the three collections and
 * the countdown timers happen inside synchronized blocks on the shared lock object. The
 * constructor also registers a receiver for package install, replace and removal broadcasts.
 */
package app.download.task;

import android.content.BroadcastReceiver;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.CountDownTimer;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.widget.Toast;

import app.sdk.ui.log.LogUtil;
import app.download.listener.DownloadError;
import app.sdk.ui.nonwifi.callback.TaskController;
import app.download.listener.TaskListener;
import app.download.model.DownloadRequest;
import app.sdk.ui.util.DigestUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

/**
 * 维护用户的下载队列  添加移除下载任务
 * 
 */

public class DownloadTaskManager implements TaskController {

    //维护当前队列中所有的等待的下载任务
    public List<DownloadTask2> waitingTasks;
    //维护当前队列中所有的正在中下载任务
    public HashMap<String, DownloadTask2> runningTasks;
    //所有的下载任务
    public List<DownloadTask2> allTasks;
    /**
     * Monitor for the synchronized blocks that read and change allTasks, waitingTasks,
     * runningTasks and countdownTimers.
     */
    public final Object lock = new Object();
    /**
     * Shared broadcaster handed to every new task; startTask also uses it directly for waiting and
     * error callbacks.
     */
    public ListenerBroadcaster notifier;
    /**
     * Bound to the main looper, so runnables posted from onTaskFinished run on the UI thread.
     */
    public Handler mainHandler;
    //任务存储
    public TaskStore taskStore;

    /**
     * Supplies maxTaskSize, the limit startTask checks before running a task, and the context used
     * to build the config.
     */
    public DownloadHost host;
    /**
     * Its env provides the context used for toasts and the receiver, and the executor that runs
     * tasks.
     */
    public DownloadConfig config;
    //按任务key保存的倒计时任务
    public HashMap<String, CountDownTimer> countdownTimers;

    public DownloadTaskManager(DownloadHost host){
        this.host = host;

        config = new DownloadConfig(host);

        notifier = new ListenerBroadcaster();
        allTasks = new ArrayList<>();
        waitingTasks = new ArrayList<>();
        runningTasks = new HashMap<>();
        taskStore = new TaskStore(host.context);
        mainHandler = new Handler(Looper.getMainLooper());

        this.countdownTimers = new HashMap<>();

        IntentFilter filter = new IntentFilter();
        filter.addAction(Intent.ACTION_PACKAGE_ADDED);
        filter.addAction(Intent.ACTION_PACKAGE_REPLACED);
        filter.addAction(Intent.ACTION_PACKAGE_REMOVED);
        filter.addAction(Intent.ACTION_PACKAGE_FULLY_REMOVED);
        filter.addDataScheme("package");
        // packageReceiver is a field initializer, so it has already been assigned before this
        // constructor body runs, even though it is declared below.
        config.env.context.registerReceiver(packageReceiver, filter);
    }

    /**
     * 监听应用安装、替换、卸载的广播
     */
    public BroadcastReceiver packageReceiver = new PackageReceiver(this);


    /**
     * 添加一个下载任务
     *
     * @param taskRequest 下载请求对象
     */
    public DownloadTask2 addTask(DownloadRequest taskRequest) {
        // A null request or empty URL shows a toast and returns null, and nothing is registered.
        if (taskRequest == null || TextUtils.isEmpty(taskRequest.url)) {
            Toast.makeText(config.env.context, "下载地址不能为空", Toast.LENGTH_LONG).show();
            return null;
        }

        // The same URL and apk file always give the same key, so a repeated add reuses the
        // existing task instead of creating a duplicate.
        String key = buildTaskKey(taskRequest.url, taskRequest.apkFile);

        DownloadTask2 existingTask = findTask(key, allTasks);

        if (existingTask == null) {
            LogUtil.info("DownloadTaskManager", "appID:" + taskRequest.appId + " create new DownloadTask");

            //新开一个下载任务
            existingTask = new DownloadTask2(key, taskRequest, config, notifier, taskStore, this);
            //添加一个进去
            synchronized (lock) {
                allTasks.add(existingTask);
            }
        } else {
            //本次的请求参数替换原有的请求参数
            existingTask.request = taskRequest;
            // Both copies of the request are replaced so that later reads through info.request,
            // such as the appId in logs, see the new parameters.
            existingTask.info.request = taskRequest;
            LogUtil.info("DownloadTaskManager", "appID:" + taskRequest.appId + " DownloadTask is exit");
        }
        return existingTask;
    }

    /**
     * 取出一个下载任务
     *
     * @param dReq
     * @return
     */
    public DownloadTask2 getTask(DownloadRequest dReq) {

        if (dReq != null && !TextUtils.isEmpty(dReq.url)) {
            String key = buildTaskKey(dReq.url, dReq.apkFile);
            return findTask(key, allTasks);
        }
        return null;
    }

    /**
     * 获取下载任务状态
     */
    public int getTaskStatus(String dUrl, String dApkFile) {

        // Returns -1 both for an empty URL and for a key that matches no registered task.
        if (TextUtils.isEmpty(dUrl)) {
            Toast.makeText(config.env.context, "下载地址不能为空", Toast.LENGTH_LONG).show();
            return -1;
        }
        int status;
        String key = buildTaskKey(dUrl, dApkFile);
        synchronized (lock) {

            DownloadTask2 existsTask = findTask(key, allTasks);

            if (existsTask != null) {
                status = existsTask.info.status;
                //状态21、22、23统一按2返回
                if (status == 21 || status == 22 || status == 23) {
                    // For example, a stored status of 22 is reported as 2, while any other value
                    // is returned unchanged.
                    status = 2;
                }
                LogUtil.info("DownloadTask", "appID:" + existsTask.request.appId + ",TaskStatus:" + status);
                return status;
            }
        }
        return -1;
    }


    /**
     * 取消下载任务
     *
     * @param dUrl
     */

    public void cancelTask(String dUrl, String dApkFile) {

        String taskInfoKey = buildTaskKey(dUrl, dApkFile);

        synchronized (lock) {
            //检测任务是否在等待队列中
            DownloadTask2 waitingTask = findTask(taskInfoKey, waitingTasks);
            // A waiting task has not started yet, so cancelling it and dropping it from the queue
            // is enough.
            if (waitingTask != null) {
                waitingTask.cancel();
                waitingTasks.remove(waitingTask);
            } else {
                //处理仍在倒计时中的任务

                CountDownTimer timer = countdownTimers.get(taskInfoKey);
                // A pending countdown for this key is stopped and removed, and the running task is
                // given DownloadError(8, 0) before it is cancelled below.
                if (timer != null) {
                    timer.cancel();
                    countdownTimers.remove(taskInfoKey);

                    DownloadTask2 doingTask = runningTasks.get(taskInfoKey);
                    if (doingTask != null) {
                        doingTask.setError(new DownloadError(8, 0));
                    }

                }

                //检测任务是否在正在下载队列中
                DownloadTask2 doingTask = runningTasks.get(taskInfoKey);
                // The lookup is repeated here so a running task is cancelled whether or not it had
                // a timer.
                if (doingTask != null) {
                    doingTask.cancel();
                } else {
                    LogUtil.debug("DownloadTaskManager", "doingMap not has the task url:" + dUrl);
                }
            }
        }
    }


    /**
     * 开始执行下载任务
     */

    public void startTask(String dUrl, String dApkFile) {
        LogUtil.debug("DownloadTaskManager", "start url:" + dUrl);
        if (TextUtils.isEmpty(dUrl)) {
            Toast.makeText(config.env.context, "下载地址不能为空", Toast.LENGTH_LONG).show();
            return;
        }
        // Only URLs starting with "http" (which covers https) or "//" are accepted. Anything else
        // is reported through onError with DownloadError(1, 12) instead of a toast.
        if (!dUrl.startsWith("http") && !dUrl.startsWith("//")) {
            notifier.onError(new DownloadRequest(dUrl), new DownloadError(1, 12));
            return;
        }

        String taskInfoKey = buildTaskKey(dUrl, dApkFile);

        synchronized (lock) {
            //检测任务是否在正在下载队列中
            DownloadTask2 existsTask = runningTasks.get(taskInfoKey);
            // A task already in runningTasks is left alone, so calling start twice does not run it
            // twice.
            if (existsTask != null) {
                LogUtil.debug("DownloadTaskManager", "appID:" + existsTask.info.request.appId + ",正在下载中");
                return;
            }

            //检测任务是否在等待队列中
            existsTask = findTask(taskInfoKey, waitingTasks);
            // An already queued task only has its waiting callback fired again and is not queued a
            // second time.
            if (existsTask != null) {
                notifier.onWaiting(existsTask.info.request);
                LogUtil.info("DownloadTaskManager", "appID:" + existsTask.info.request.appId + ",待下载中");
                return;
            }

            //最后任务缓存集合中取出任务
            existsTask = findTask(taskInfoKey, allTasks);

            // startTask only works on tasks previously registered through addTask.
            if (existsTask == null) {
                Toast.makeText(config.env.context, "请先添加下载任务", Toast.LENGTH_LONG).show();
                return;
            }
            LogUtil.info("DownloadTaskManager", "appID:" + existsTask.info.request.appId + ",cacheMemory exit the downTask");

            int runTaskSize = runningTasks.entrySet().size();
            // For example, with maxTaskSize 3 and 2 tasks running the task runs now; with 3
            // running it is queued with status 1.
            if (runTaskSize < host.maxTaskSize) {
                //队列没有超出最大界限，也直接开启下载
                runningTasks.put(taskInfoKey, existsTask);
                LogUtil.info("DownloadTaskManager", "appID:" + existsTask.info.request.appId + ",to submit,maxDownloadTaskSize:" + host.maxTaskSize + ",runTaskSize:" + runTaskSize);
                // The stopped flag is cleared before the task is submitted, so a task that was
                // stopped earlier can run again.
                existsTask.setStopped(false);
                config.env.executor.execute(existsTask);
            } else {
                //先加载到等待的下载异步任务集合中
                waitingTasks.add(existsTask);
                existsTask.info.status = 1;
                LogUtil.info("DownloadTaskManager", "appID:" + existsTask.info.request.appId + ",to wait,maxDownloadTaskSize:" + host.maxTaskSize + ",runTaskSize:" + runTaskSize);
                notifier.onWaiting(existsTask.info.request);
            }
        }
    }


    /**
     * 任务结束回调
     * 开始消费等待队列中的下载任务
     */
    public void onTaskFinished(String taskId, boolean delayDetect) {

        synchronized (lock) {

            // With delayDetect the slot is not freed here. A DelayedFinishRunnable is posted to
            // the main thread to handle it later.
            if (delayDetect) {
                //交给主线程处理
                mainHandler.post(new DelayedFinishRunnable(this, taskId));
            } else {
                runningTasks.remove(taskId);
                if (waitingTasks.size() > 0) {

                    // Tasks are appended in startTask and taken from index 0 here, so waiting
                    // tasks start in first-in, first-out order.
                    DownloadTask2 newDownTask = waitingTasks.remove(0);

                    runningTasks.put(newDownTask.info.key, newDownTask);
                    newDownTask.setStopped(false);
                    config.env.executor.execute(newDownTask);
                }
            }

        }
    }


    /**
     * 通知与标识匹配的任务的监听者，并暂停这些任务
     */
    public final void notifyTaskChanged(String remoteId, boolean isDelayClean) {

        // The early return also keeps an empty id from matching tasks whose remote ids are empty.
        if (TextUtils.isEmpty(remoteId)) {
            return;
        }

        synchronized (lock) {
            for (DownloadTask2 existsTask : allTasks) {
                String remoteSId = existsTask.info.request.remoteSId;
                String remoteMId = existsTask.info.request.remoteMId;
                //匹配到相同标识的任务
                if ((!TextUtils.isEmpty(remoteSId) && remoteSId.equals(remoteId)) ||
                        (!TextUtils.isEmpty(remoteMId) && remoteMId.equals(remoteId))) {
                    // Every listener of each matching task gets a posted notification: a replaced
                    // notice carrying remoteId when isDelayClean is set, otherwise a cancelled
                    // notice. The task is then paused in both cases.
                    if (isDelayClean) {
                        ListenerBroadcaster taskNotifier = existsTask.notifier;
                        DownloadRequest request = existsTask.request;
                        for (TaskListener listener : taskNotifier.listeners) {
                            taskNotifier.mainHandler.post(new ReplacedNotifyRunnable(taskNotifier, listener, request, remoteId));
                        }
                    } else {
                        ListenerBroadcaster taskNotifier = existsTask.notifier;
                        DownloadRequest request = existsTask.request;
                        for (TaskListener listener : taskNotifier.listeners) {
                            taskNotifier.mainHandler.post(new CancelledNotifyRunnable(taskNotifier, listener, request));
                        }
                    }
                    existsTask.pause();
                }
            }
        }
    }

    /**
     * 在缓存集合中寻找任务
     */
    public final DownloadTask2 findTask(String taskKey, List<DownloadTask2> targetTasks) {
        // Returns null for an empty key or an empty or null list; otherwise returns the first task
        // whose info.key equals taskKey.
        if (TextUtils.isEmpty(taskKey)
                || targetTasks == null
                || targetTasks.size() == 0) {
            return null;
        }

        DownloadTask2 found = null;
        for (DownloadTask2 task : targetTasks) {
            if (task.info.key.equals(taskKey)) {
                found = task;
                break;
            }
        }
        return found;
    }

    /**
     * 清除所有后台下载任务
     */
    public void cancelAll() {
        synchronized (lock) {
            //清空等待集合和正在下载集合，并取消所有任务
            waitingTasks.clear();
            runningTasks.clear();

            Iterator<Map.Entry<String, CountDownTimer>> iterator = countdownTimers.entrySet().iterator();
            while (iterator.hasNext()) {
                Map.Entry<String, CountDownTimer> nextEntry = iterator.next();
                nextEntry.getValue().cancel();
            }
            countdownTimers.clear();

            Iterator<DownloadTask2> taskIterator = allTasks.iterator();
            while (taskIterator.hasNext()) {
                DownloadTask2 downTask = taskIterator.next();
                downTask.cancel();
            }
        }
    }

    /**
     * 暂停当前的下载任务
     */
    public void pauseTask(String dUrl, String dApkFile) {
        String taskInfoKey = buildTaskKey(dUrl, dApkFile);

        synchronized (lock) {
            DownloadTask2 existTask = findTask(taskInfoKey, allTasks);
            if (existTask != null) {
                existTask.pause();
            }
        }
    }

    /**
     * 建立任务identify key
     */
    public final String buildTaskKey(String dUrl, String dApkFile) {

        // An empty or null apk file adds nothing, so for example a URL alone and the same URL with
        // "" produce the same key.
        String keyTag = dUrl + (TextUtils.isEmpty(dApkFile) ? "" : dApkFile);

        return DigestUtil.digest(keyTag);
    }


    /**
     * 恢复当前的下载任务
     */
    public void resumeTask(String dUrl, String dApkFile) {
        String taskInfoKey = buildTaskKey(dUrl, dApkFile);

        synchronized (lock) {
            // The lookup uses allTasks, so pause and resume reach a task whatever queue it is in.
            DownloadTask2 existTask = findTask(taskInfoKey, allTasks);
            if (existTask != null) {
                existTask.resume();
            }
        }
    }
}
