/*
 * Supplies, as a Migration for the given DatabaseHelper, the SQL that creates the prediction_path
 * table.
 */
package nl.obvorix.framework.prediction.schema;

import android.database.sqlite.SQLiteDatabase;

import java.util.HashMap;
import java.util.Map;

import nl.obvorix.framework.database.DatabaseHelper;
import nl.obvorix.framework.database.Migration;

public class PredictionSchema implements Migration {
	private Map cache = new HashMap();
	private final DatabaseHelper database;
	
	public PredictionSchema(DatabaseHelper database) {
		this.database = database;
	}
	
	@Override
	public String getSql() {
		StringBuffer sb = new StringBuffer();
		
		// A single CREATE TABLE statement with an autoincrement integer key id, a VARCHAR pathId,
		// a LONG lastUpdated and an INTEGER stepsCompleted.
		sb.append("CREATE  TABLE \"prediction_path\" ");
		sb.append("(");
		sb.append("\"id\" INTEGER PRIMARY KEY  AUTOINCREMENT  NOT NULL, ");
		sb.append("\"pathId\" VARCHAR, ");
		sb.append("\"lastUpdated\" LONG, ");
		// The last column has no trailing comma, so a column added after it needs one here.
		sb.append("\"stepsCompleted\" INTEGER");
		sb.append(")");
		
		return sb.toString();
	}

	@Override
	public void migrate(SQLiteDatabase database, int oldVersion, int newVersion) {
	
	}
}
