/*
 * Applies a list of Migration objects to an SQLite database through SQLiteOpenHelper's callbacks.
 * The constructor builds the list once by calling registerMigrations, which subclasses override to
 * append migrations in the order they should run. When the database file is first created,
 * onCreate executes each migration's getSql() statement in list order. When the stored version is
 * lower than the one passed to the constructor, onUpgrade instead gives each migration both
 * version numbers and leaves the change to it.
 */
package nl.obvorix.framework.database;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public abstract class DatabaseHelper extends SQLiteOpenHelper {

    public static final Map instances = new HashMap();

    private List migrations;
    private String databaseName;
    private boolean initialized = false;
    private List listeners = new ArrayList();

    /**
     * name is both the file name handed to SQLiteOpenHelper and the value getDatabaseName returns;
     * version is the schema version that decides between onCreate and onUpgrade.
     */
    public DatabaseHelper(String name, int version, Context context) {
        super(context, name, null, version);

        databaseName = name;

        // The field has no initializer, so it is still null here and the list is built once per
        // instance. registerMigrations runs inside this constructor, before a subclass's own field
        // initializers and constructor body, so overrides cannot rely on the subclass's fields.
        if(migrations == null) {
            migrations = new ArrayList();
            registerMigrations(migrations);
        }
    }

    @Override
    public String getDatabaseName() {
        return databaseName;
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        // execSQL runs a single statement, so each getSql() must hold one statement; they run in
        // registration order.
        for(Migration migration : (List<Migration>) migrations) {
            db.execSQL(migration.getSql());
        }
    }

    @Override
    public void onOpen(SQLiteDatabase db) {
        super.onOpen(db);
    }

    public void registerMigrations(List migrations) {}

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {

        // execute all migrations to bridge the different versions
        for(Migration migration : (List<Migration>) migrations) {
            // Every registered migration is called whatever the versions are, so each one must
            // skip itself when its change does not fall between oldVersion and newVersion.
            migration.migrate(db, oldVersion, newVersion);
        }
    }

}
