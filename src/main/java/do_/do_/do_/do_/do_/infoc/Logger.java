/*
 * Writes debug logs under the tag infoc_log, gated by the public debugEnabled flag. With debug
 * off, error text is instead sent as an analytics record through ReportClient. Those records are
 * deduplicated by lastMessage and capped by errorCount, two static fields kept for the life of the
 * process.
 */
package do_.do_.do_.do_.do_.infoc;

import android.content.ContentValues;
import android.util.Log;

import analytics.sdk.QueueConsumer;
import analytics.sdk.core.ReportClient;
import analytics.sdk.model.CacheMode;
import analytics.sdk.model.CacheRecord;

import java.io.IOException;
import java.io.PrintWriter;
import java.io.StringWriter;

public final class Logger {
    public static boolean debugEnabled;
    /**
     * Only a message identical to the one just sent (ignoring case) is suppressed; messages that
     * alternate are all sent.
     */
    private static String lastMessage = "";
    /**
     * The limit is checked before the increment, so at most 11 reports (counts 0 through 10) are
     * sent per process.
     */
    private static int errorCount;

    public static void logDebug(String message) {
        if (debugEnabled) {
            Log.d("infoc_log", message);
        }
    }

    public static void logError(String message) {
        if (debugEnabled) {
            Log.e("infoc_log", message + "   PID:" + android.os.Process.myPid() + " TID:" + android.os.Process.myTid());
        }
    }

    /**
     * 仅在调试开启时生效：严格模式下抛异常，否则打印错误
     */
    public static void logStrict(String message) {
        // When debug is off, this does nothing at all, even in strict mode.
        if (debugEnabled) {
            if (QueueConsumer.isStrictMode()) {
                throw new RuntimeException(message);
            }
            Log.e("infoc_log", message);
        }
    }



    /**
     * 上报错误信息；调试开启时只打印
     */
    public static void reportError(String cMSG) {
        if (debugEnabled) {
            Log.e("infoc_log", cMSG);
            return;
        }

        // Also skipped entirely when the cache mode is CLOSED.
        if (QueueConsumer.getCacheMode() != CacheMode.CLOSED && errorCount <= 10
                && !cMSG.equalsIgnoreCase(lastMessage)) {
            lastMessage = cMSG;

            ContentValues cValues = new ContentValues();
            cValues.put("err_code", 0);
            cValues.put("msg", cMSG);
            CacheRecord info = new CacheRecord();
            info.version = 6;
            info.key = "85";
            info.values = cValues;
            ReportClient.getInstance().enqueue(info);

            errorCount++;
        }
    }

    /**
     * 将捕获的异常堆栈交给 reportError 处理
     */
    public static void logException(final Exception e) {
        StringWriter stringWriter = new StringWriter();
        PrintWriter printWriter = new PrintWriter(stringWriter);
        // fillInStackTrace replaces the exception's recorded trace with the current call stack, so
        // the reported trace starts where logException was called.
        e.fillInStackTrace().printStackTrace(printWriter);
        String result = stringWriter.toString();
        reportError(result);
        printWriter.close();

        try {
            stringWriter.close();
        } catch (IOException e1) {
            e1.printStackTrace();
        }
    }
}
