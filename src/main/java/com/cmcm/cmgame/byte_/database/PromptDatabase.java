/*
 * Stores one prompt record per game in a local SQLite table keyed by gameId, holding a last time
 * and a count. queryPromptInfo reads a row into a PromptInfo, and savePromptInfo writes one back
 * with replace, so saving the same gameId twice overwrites the row instead of adding one. Each
 * call opens its own database handle and closes it before returning.
 */
package com.cmcm.cmgame.byte_.database;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.cmcm.cmgame.common.log.GameLog;
import com.cmcm.cmgame.byte_.model.PromptInfo;

public class PromptDatabase extends SQLiteOpenHelper {

    private static final String TABLE_NAME = "prompt_info";

    public PromptDatabase(Context context) {
        // The database is at version 1 and onUpgrade does nothing, so raising this number alone
        // leaves an existing table unchanged.
        super(context, "cmgame_shortcut_guide.db", null, 1);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        StringBuilder builder = new StringBuilder();
        // gameId is the primary key, which is what lets replace in savePromptInfo overwrite the
        // existing row for the same game.
        builder.append("CREATE TABLE IF NOT EXISTS ").append(TABLE_NAME)
                .append("(")
                .append("gameId")
                .append(" VARCHAR(64) PRIMARY KEY, ")
                .append("lastTime").append(" TIMESTAMP, ")
                .append("count").append(" INTEGER")
                .append(")");
        db.execSQL(builder.toString());
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }

    /**
     * 根据 gameId 查询信息
     * @param gameId 游戏 Id
     */
    public PromptInfo queryPromptInfo(String gameId) {
        Cursor cursor = null;
        SQLiteDatabase sqLiteDatabase = null;
        PromptInfo promptInfo = null;

        try {
            sqLiteDatabase = getReadableDatabase();

            String[] columns = {"gameId", "lastTime", "count"};
            cursor = sqLiteDatabase.query(TABLE_NAME, columns, "gameId=?", new String[]{gameId}, null, null, null);

            // At most one row can match because gameId is the primary key; on no match or any
            // exception the method returns null.
            if (cursor.moveToFirst() == true) {
                promptInfo = new PromptInfo();
                promptInfo.setGameId(cursor.getString(cursor.getColumnIndex("gameId")));
                promptInfo.setLastTime(cursor.getLong(cursor.getColumnIndex("lastTime")));
                promptInfo.setCount(cursor.getInt(cursor.getColumnIndex("count")));
            }

        } catch (Exception e) {
            GameLog.error("GameShortcutSQLite", "queryWithGameId 异常", e);
        } finally {
            if (cursor != null) {
                cursor.close();
            }
            if (sqLiteDatabase != null) {
                sqLiteDatabase.close();
            }
        }
        return promptInfo;
    }

    /**
     * 根据 gameId  保存或插入提示记录
     * @param info  入库的提示信息
     */
    public void savePromptInfo(PromptInfo info) {
        SQLiteDatabase sqLiteDatabase = getReadableDatabase();
        try {
            ContentValues values = new ContentValues();
            values.put("gameId", info.getGameId());
            values.put("lastTime", info.getLastTime());
            values.put("count", info.getCount());

            // replace removes any row with the same gameId and inserts these values, acting as
            // insert-or-update; failures are only logged.
            sqLiteDatabase.replace(TABLE_NAME, null, values);

        } catch (Exception e) {
            GameLog.warn("GameShortcutSQLite", "insert异常：" + e);
        } finally {
            if (sqLiteDatabase != null) {
                sqLiteDatabase.close();
            }
        }
    }
}
