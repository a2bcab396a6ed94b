/*
 * Maps one download_thread_info row to fields and back, like TaskInfo does for tasks.
 */
package app.download.model;

import android.content.ContentValues;
import android.database.Cursor;

/** A row of download_thread_info: the byte range of a task a thread fetches and how much it has. */
public class ThreadInfo {
    public String taskKey;
    public long start;
    /**
     * DownloadTask2 sets this to the task's total, which can be -1 when the length is unknown.
     */
    public long end;
    /**
     * Absolute byte position reached, not bytes of this run. Resuming at 1000 and reading 500 more
     * gives 1500, and the next resume starts there.
     */
    public long loaded;

    public ThreadInfo(String taskKey, long start, long end, long loaded) {
        this.taskKey = taskKey;
        this.start = start;
        this.end = end;
        this.loaded = loaded;
    }

    public ThreadInfo(Cursor cursor) {
        taskKey = cursor.getString(cursor.getColumnIndexOrThrow("taskKey"));
        start = cursor.getLong(cursor.getColumnIndexOrThrow("start"));
        end = cursor.getLong(cursor.getColumnIndexOrThrow("end"));
        loaded = cursor.getLong(cursor.getColumnIndexOrThrow("loaded"));
    }

    public ContentValues toContentValues() {
        ContentValues values = new ContentValues();
        values.put("taskKey", taskKey);
        values.put("start", start);
        values.put("end", end);
        values.put("loaded", loaded);
        return values;
    }
}
