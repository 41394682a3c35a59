package com.norrolin.remote.utils;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import java.util.ArrayList;
import java.util.List;

/**
 * Local store: the boxes this phone connected to, each with its automatic (proximity) connect
 * flag, and the bug reports still waiting for upload, one Gson JSON row each.
 */
public class DatabaseHelper extends SQLiteOpenHelper {
    private static final String DATABASE_NAME = "csb_remote.db";
    private static final int DATABASE_VERSION = 1;
    private static final String TABLE_CSB = "connected_csb";
    private static final String COLUMN_CSB_ID = "csb_id";
    private static final String COLUMN_PROXIMITY = "proximity";
    private static final String TABLE_LOG = "log_details";
    private static final String COLUMN_LOG_ID = "log_id";
    private static final String COLUMN_LOG_JSON = "log_json";
    private static DatabaseHelper instance;
    private final Context context;

    /**
     * One helper per application; a new application (Robolectric makes one per test) gets a new
     * helper. A caller without a context yet gets the helper there is.
     */
    public static synchronized DatabaseHelper getInstance(Context context) {
        if (instance == null || context != null && instance.context != context.getApplicationContext()) {
            instance = new DatabaseHelper(context.getApplicationContext());
        }
        return instance;
    }

    private DatabaseHelper(Context context) {
        super(context, DATABASE_NAME, null, DATABASE_VERSION);
        this.context = context;
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        db.execSQL("CREATE TABLE " + TABLE_CSB + " (" + COLUMN_CSB_ID + " TEXT PRIMARY KEY, "
                + COLUMN_PROXIMITY + " INTEGER NOT NULL DEFAULT 0)");
        db.execSQL("CREATE TABLE " + TABLE_LOG + " (" + COLUMN_LOG_ID + " INTEGER PRIMARY KEY, "
                + COLUMN_LOG_JSON + " TEXT NOT NULL)");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }

    /**
     * Ids of every box this phone connected to, in the order they were added.
     */
    public List<String> getCSBList() {
        List<String> ids = new ArrayList<>();
        Cursor cursor = getReadableDatabase().query(TABLE_CSB, new String[]{COLUMN_CSB_ID},
                null, null, null, null, "rowid");
        try {
            while (cursor.moveToNext()) {
                ids.add(cursor.getString(0));
            }
        } finally {
            cursor.close();
        }
        return ids;
    }

    /**
     * Records a box; a box already recorded keeps its flag.
     */
    public void insertConnectedCSBDetails(String csbId) {
        ContentValues values = new ContentValues();
        values.put(COLUMN_CSB_ID, csbId);
        values.put(COLUMN_PROXIMITY, 0);
        getWritableDatabase().insertWithOnConflict(TABLE_CSB, null, values, SQLiteDatabase.CONFLICT_IGNORE);
    }

    /**
     * True when automatic connect is on for the box; false for an unknown box.
     */
    public boolean getProximityValue(String csbId) {
        Cursor cursor = getReadableDatabase().query(TABLE_CSB, new String[]{COLUMN_PROXIMITY},
                COLUMN_CSB_ID + " = ?", new String[]{String.valueOf(csbId)}, null, null, null);
        try {
            return cursor.moveToFirst() && cursor.getInt(0) == 1;
        } finally {
            cursor.close();
        }
    }

    public void enableProximityValue(String csbId) {
        setProximityValue(csbId, 1);
    }

    public void disableProximityValue(String csbId) {
        setProximityValue(csbId, 0);
    }

    private void setProximityValue(String csbId, int value) {
        ContentValues values = new ContentValues();
        values.put(COLUMN_PROXIMITY, value);
        getWritableDatabase().update(TABLE_CSB, values, COLUMN_CSB_ID + " = ?", new String[]{String.valueOf(csbId)});
    }

    /**
     * Stores a report under the given id; an id already taken leaves the stored row as it is.
     */
    public void insertLogDetails(int id, String json) {
        ContentValues values = new ContentValues();
        values.put(COLUMN_LOG_ID, id);
        values.put(COLUMN_LOG_JSON, json);
        getWritableDatabase().insertWithOnConflict(TABLE_LOG, null, values, SQLiteDatabase.CONFLICT_IGNORE);
    }

    public int getNumberOfRowsLogTable() {
        Cursor cursor = getReadableDatabase().rawQuery("SELECT COUNT(*) FROM " + TABLE_LOG, null);
        try {
            return cursor.moveToFirst() ? cursor.getInt(0) : 0;
        } finally {
            cursor.close();
        }
    }

    /**
     * Id of the oldest waiting report, -1 when none waits.
     */
    public int getIdOfLogTable() {
        Cursor cursor = getReadableDatabase().query(TABLE_LOG, new String[]{COLUMN_LOG_ID},
                null, null, null, null, COLUMN_LOG_ID, "1");
        try {
            return cursor.moveToFirst() ? cursor.getInt(0) : -1;
        } finally {
            cursor.close();
        }
    }

    /**
     * The report's JSON, null when the id is unknown.
     */
    public String getJsonOfLogTable(int id) {
        Cursor cursor = getReadableDatabase().query(TABLE_LOG, new String[]{COLUMN_LOG_JSON},
                COLUMN_LOG_ID + " = ?", new String[]{String.valueOf(id)}, null, null, null);
        try {
            return cursor.moveToFirst() ? cursor.getString(0) : null;
        } finally {
            cursor.close();
        }
    }

    public void deleteLogRow(int id) {
        getWritableDatabase().delete(TABLE_LOG, COLUMN_LOG_ID + " = ?", new String[]{String.valueOf(id)});
    }
}
