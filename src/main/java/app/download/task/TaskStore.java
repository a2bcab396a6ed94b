/*
 * Persists download tasks and their per-thread records in two SQLite tables, matching rows by a
 * task key string. Each method opens a writable database through the helper, performs one
 * operation, and closes it in its finally block, storing the handle in the shared database field.
 * Errors are printed and swallowed, so failed reads come back as null or an empty list and failed
 * writes are silent. Thread records are replaced as a whole by replaceThreads, which deletes the
 * old rows for the key before inserting the new list.
 */
package app.download.task;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import app.download.db.DownloadDbHelper;
import app.download.model.TaskInfo;
import app.download.model.ThreadInfo;

import java.util.ArrayList;
import java.util.List;

public class TaskStore {
    public DownloadDbHelper dbHelper;
    /**
     * Reassigned by every method and closed in its finally block, so after a call returns it holds
     * a closed database, or null if none has been opened yet.
     */
    public SQLiteDatabase database;

    public TaskStore(Context context) {
        // Passes a null cursor factory and schema version 1 to the helper.
        dbHelper = new DownloadDbHelper(context,"XyxLibDown.db", null, 1);
    }

    public void insertTask(TaskInfo taskInfo) {
        try {
            database = dbHelper.getWritableDatabase();
            // The "_id" argument is the null-column hack used only when the values are empty; the
            // row id that insert returns is discarded.
            database.insert("download_task_info","_id",taskInfo.toContentValues());
        } catch (Exception e) {
            e.printStackTrace();
        }finally {
            if(database != null) {
                database.close();
            }
        }

    }

    public void deleteThreads(String taskKey) {
        try {
            database = dbHelper.getWritableDatabase();
            // Removes every thread row whose taskKey matches; an unknown key deletes nothing.
            database.delete("download_thread_info","taskKey=?",new String[]{taskKey});
        } catch (Exception e) {
            e.printStackTrace();
        }finally {
            if(database != null) {
                database.close();
            }
        }
    }

    public void replaceThreads(String taskKey, List<ThreadInfo> list) {
        try {
            // deleteThreads closes the database, so it is opened again afterwards
            deleteThreads(taskKey);
            database = dbHelper.getWritableDatabase();
            // An empty list leaves the task with no thread rows at all after the delete above.
            for(ThreadInfo ti:list) {
                database.insert("download_thread_info","_id",ti.toContentValues());
            }
        } catch (Exception e) {
            e.printStackTrace();
        }finally {
            if(database != null) {
                database.close();
            }
        }
    }

    public void updateTask(TaskInfo info) {
        try {
            database = dbHelper.getWritableDatabase();
            // Matches by info.taskKey; if no such row exists nothing is written, since update
            // never inserts.
            database.update("download_task_info",info.toContentValues(), "taskKey=?",new String[]{info.taskKey});
        } catch (Exception e) {
            e.printStackTrace();
        }finally {
            if(database != null) {
                database.close();
            }
        }
    }

    public TaskInfo queryTask(String taskKey) {
        TaskInfo info = null;
        try {
            database = dbHelper.getWritableDatabase();
            Cursor cursor = database.query("download_task_info", null,
                    "taskKey= ?",
                    new String[]{taskKey}, null, null, null);
            // Only the first matching row is read; null is returned when nothing matches or the
            // query throws.
            if(cursor != null && cursor.moveToFirst()) {
                info = new TaskInfo(cursor);
                cursor.close();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }finally {
            if(database != null) {
                database.close();
            }
        }
        return info;
    }

    public List<ThreadInfo> queryThreads(String taskKey) {
        List<ThreadInfo> list = new ArrayList<>();
        try {
            database = dbHelper.getWritableDatabase();
            Cursor cursor = database.query("download_thread_info", null,
                    "taskKey= ?",
                    new String[]{taskKey}, null, null, null);
            // moveToNext starting before the first row visits every match; the list is empty,
            // never null, when none match or on error.
            while(cursor != null && cursor.moveToNext()) {
                ThreadInfo info = new ThreadInfo(cursor);
                list.add(info);
            }
            if(cursor != null) {
                cursor.close();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }finally {
            if(database != null) {
                database.close();
            }
        }
        return list;
    }
}
