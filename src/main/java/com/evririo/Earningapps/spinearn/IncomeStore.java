/*
 * Keeps each reward as one row of source text and integer coins in the table income of the SQLite
 * file income.db, and reports the running total as text. addIncome inserts a row through a
 * writable database. getCoins sums every row present, so repeated sources are added up rather than
 * merged.
 */
package com.evririo.Earningapps.spinearn;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

// the app's record of income: one entry a reward, its source and its coins
public class IncomeStore extends SQLiteOpenHelper {

    public IncomeStore(Context context) {
        super(context, "income.db", null, 1);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        // Neither column has constraints, so duplicate, null or negative entries are stored as
        // given.
        db.execSQL("CREATE TABLE income (source TEXT, coins INTEGER)");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }

    public void addIncome(String source, int coins) {
        ContentValues values = new ContentValues();
        values.put("source", source);
        values.put("coins", coins);
        getWritableDatabase().insert("income", null, values);
    }

    // the total of all entries, "0" when there is none yet
    public String getCoins() {
        // SUM over an empty table is NULL, which IFNULL turns into 0; rows of 60 and 40 give
        // "100", read with getLong.
        Cursor c = getReadableDatabase().rawQuery("SELECT IFNULL(SUM(coins), 0) FROM income", null);
        try {
            c.moveToFirst();
            return String.valueOf(c.getLong(0));
        } finally {
            // Closing in finally releases the cursor even when moveToFirst or getLong throws.
            c.close();
        }
    }
}
