/*
 * Creates the two download tables. On any version change it drops both and creates them again.
 */
package app.download.db;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

/** The download store: one row per task and one per download thread of a task. */
public class DownloadDbHelper extends SQLiteOpenHelper {

    public DownloadDbHelper(Context context, String name, SQLiteDatabase.CursorFactory factory, int version) {
        super(context, name, factory, version);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        // taskKey is UNIQUE, so a second row for the same task is rejected. The thread table has
        // no such key and can hold several rows per task.
        db.execSQL("CREATE TABLE download_task_info (_id INTEGER PRIMARY KEY AUTOINCREMENT, taskKey TEXT UNIQUE,"
                + " url TEXT, savePath TEXT, totalLength INTEGER, status INTEGER)");
        db.execSQL("CREATE TABLE download_thread_info (_id INTEGER PRIMARY KEY AUTOINCREMENT, taskKey TEXT,"
                + " start INTEGER, end INTEGER, loaded INTEGER)");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        // Every stored task and its resume progress is lost here.
        db.execSQL("DROP TABLE IF EXISTS download_task_info");
        db.execSQL("DROP TABLE IF EXISTS download_thread_info");
        onCreate(db);
    }
}
