/*
 * Contract for one schema step: the SQL run at creation and the logic run on upgrade.
 */
package nl.obvorix.framework.database;

import android.database.sqlite.SQLiteDatabase;

public interface Migration {

    void migrate(SQLiteDatabase database, int oldVersion, int newVersion);

    String getSql();
}
