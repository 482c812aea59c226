/*
 * Covers three database helpers. FrameworkDatabase must create the prediction_path table with four
 * columns, in order. PredictionDatabase must open at one version above the number it is given. A
 * DatabaseHelper subclass must call migrate on every registered Migration with the stored and the
 * requested version. The migrations record their calls in the shared upgrades list.
 */
package nl.obvorix.framework.database;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import nl.obvorix.framework.app.Activity;
import nl.obvorix.framework.prediction.PredictionDatabase;

@RunWith(RobolectricTestRunner.class)
public class DatabaseTest {

	/**
	 * Static so the anonymous migrations can append to it. Nothing clears it, and the upgrade test
	 * expects it to be empty before its upgrade.
	 */
	static final List<String> upgrades = new ArrayList<String>();

	static class NotesDatabase extends DatabaseHelper {
		NotesDatabase(int version, Context context) {
			super("notes", version, context);
		}

		@Override
		public void registerMigrations(List migrations) {
			// Each anonymous Migration captures its own copy of name. The order "first" then
			// "second" is the order the upgrade test expects.
			for (final String name : new String[] { "first", "second" }) {
				migrations.add(new Migration() {
					public void migrate(SQLiteDatabase database, int oldVersion, int newVersion) {
						upgrades.add(name + " " + oldVersion + "->" + newVersion);
					}

					public String getSql() {
						return "CREATE TABLE " + name + " (id INTEGER)";
					}
				});
			}
		}
	}

	@Test
	public void frameworkDatabaseCreatesThePredictionPathTable() {
		SQLiteDatabase db = new FrameworkDatabase(RuntimeEnvironment.getApplication()).getWritableDatabase();
		Cursor columns = db.rawQuery("PRAGMA table_info(prediction_path)", null);
		List<String> names = new ArrayList<String>();
		while (columns.moveToNext()) {
			names.add(columns.getString(1));
		}
		columns.close();
		assertEquals("[id, pathId, lastUpdated, stepsCompleted]", names.toString());
	}

	@Test
	public void predictionDatabaseOpensOneAboveTheGivenVersion() {
		Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
		assertEquals(4, new PredictionDatabase(3, activity).getReadableDatabase().getVersion());
	}

	@Test
	public void upgradeHandsEveryMigrationTheOldAndNewVersions() {
		Context context = RuntimeEnvironment.getApplication();
		NotesDatabase v1 = new NotesDatabase(1, context);
		// Opening at version 1 creates the database rather than upgrading it, so no migrate call
		// is expected. close() releases it so the next helper reopens the same "notes" file.
		v1.getWritableDatabase();
		v1.close();
		assertTrue(upgrades.isEmpty());
		// Going from 1 to 3 is expected to call each migration once with 1->3, not once per step.
		new NotesDatabase(3, context).getWritableDatabase();
		assertEquals("[first 1->3, second 1->3]", upgrades.toString());
	}
}
