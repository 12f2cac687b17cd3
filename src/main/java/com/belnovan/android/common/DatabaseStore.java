package com.belnovan.android.common;

import android.database.sqlite.SQLiteDatabase;

/**
 * A store the background delete tasks can run against: its open database (for the task's own
 * transaction), deletion by id, and closing.
 */
public interface DatabaseStore {
    SQLiteDatabase getDatabase();

    boolean deleteById(long id);

    void close();
}
