/*
 * Maps one download_task_info row to fields and back: the cursor constructor reads it and
 * toContentValues writes it.
 */
package app.download.model;

import android.content.ContentValues;
import android.database.Cursor;

/** A row of download_task_info: one task, its URL, file, length and last status. */
public class TaskInfo {
    public String taskKey;
    public String url;
    public String savePath;
    /**
     * DownloadTask2 stores -1 here when the response has no content length.
     */
    public long totalLength;
    public int status;

    public TaskInfo(String taskKey, String url, String savePath) {
        this.taskKey = taskKey;
        this.url = url;
        this.savePath = savePath;
    }

    /**
     * The cursor must already be on a row and have all five columns; getColumnIndexOrThrow throws
     * IllegalArgumentException for a missing one.
     */
    public TaskInfo(Cursor cursor) {
        taskKey = cursor.getString(cursor.getColumnIndexOrThrow("taskKey"));
        url = cursor.getString(cursor.getColumnIndexOrThrow("url"));
        savePath = cursor.getString(cursor.getColumnIndexOrThrow("savePath"));
        totalLength = cursor.getLong(cursor.getColumnIndexOrThrow("totalLength"));
        status = cursor.getInt(cursor.getColumnIndexOrThrow("status"));
    }

    /**
     * The keys equal the column names, so the values can go straight into insert or update. The
     * _id column is left to SQLite.
     */
    public ContentValues toContentValues() {
        ContentValues values = new ContentValues();
        values.put("taskKey", taskKey);
        values.put("url", url);
        values.put("savePath", savePath);
        values.put("totalLength", totalLength);
        values.put("status", status);
        return values;
    }
}
