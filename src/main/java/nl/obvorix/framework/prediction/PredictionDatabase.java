/*
 * Database helper named framework_prediction whose version is one above the one passed in, so
 * passing 3 opens version 4.
 */
package nl.obvorix.framework.prediction;

import android.app.Activity;

import nl.obvorix.framework.database.DatabaseHelper;

public class PredictionDatabase extends DatabaseHelper {
	public PredictionDatabase(int databaseVersion, Activity activity) {
		super("framework_prediction", databaseVersion + 1, activity);
	}
}
