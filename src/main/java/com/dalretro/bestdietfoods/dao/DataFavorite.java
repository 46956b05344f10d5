/*
 * Stores favorite foods as position numbers in one SQLite table with two columns, id and position.
 * Each method gets its own database handle from the helper; add and delete close the database when
 * done, while getFavorite closes only its cursor. A position is never checked for duplicates, so
 * it may appear in several rows.
 */
package com.dalretro.bestdietfoods.dao;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

public class DataFavorite extends SQLiteOpenHelper {

    // All Static variables
    //Database Version
    private static final int DATABASE_VERSION = 1;
    private static final String DATABASE_NAME = "foodsManager";
    private static final String TABLE_FAVORITES = "favorites";
    private static final String KEY_ID = "id";
    private static final String KEY_POSITION = "position";

    public DataFavorite(Context context){
        super(context, DATABASE_NAME, null, DATABASE_VERSION);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {

        String CREATE_FAVORITES_TABLE = "CREATE TABLE " + TABLE_FAVORITES + "("
                + KEY_ID + " INTEGER PRIMARY KEY," + KEY_POSITION + " INTEGER" + " )";
        db.execSQL(CREATE_FAVORITES_TABLE);
    }

    /**
     * Any version change drops the table and rebuilds it empty, so stored favorites are lost.
     */
    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        // Drop older table if existed
        db.execSQL("DROP TABLE IF EXISTS " + TABLE_FAVORITES);
        // Create tables again
        onCreate(db);
    }

    /**
     * Adding position 3 twice stores two rows; getFavorite(3) stays true until
     * deleteFavoriteFood(3) removes both.
     */
    public void addFavoriteFood(int position) {
        SQLiteDatabase db = this.getWritableDatabase();
        ContentValues values = new ContentValues();
        values.put(KEY_POSITION, position); // Position
        // Inserting Row
        db.insert(TABLE_FAVORITES, null, values);
        db.close(); // Closing database connection
    }

    public void deleteFavoriteFood(int position){
        SQLiteDatabase db = this.getWritableDatabase();
        // Deletes every row with this position, and nothing if there is none.
        db.delete(TABLE_FAVORITES, KEY_POSITION + " = ?",
                new String[] { String.valueOf(position) });
        db.close();
    }

    /**
     * True when at least one row holds this position.
     */
    public boolean getFavorite(int pos) {
        SQLiteDatabase db = this.getReadableDatabase();
        Cursor cursor = db.query(TABLE_FAVORITES, new String[] { KEY_ID },
                KEY_POSITION + "=?",
                new String[] { String.valueOf(pos) }, null, null, null, null);
        // The query returns one id per matching row, so any count above zero means the position is
        // a favorite.
        boolean favorite = (cursor != null && cursor.getCount()>0);
        if (cursor != null) cursor.close();
        return favorite;
    }
 }
