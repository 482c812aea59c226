/*
 * The framework's own database, file "framework" at schema version 1, with a PredictionSchema as
 * its only migration.
 */
package nl.obvorix.framework.database;

import android.content.Context;

import java.util.List;

import nl.obvorix.framework.prediction.schema.PredictionSchema;

public class FrameworkDatabase extends DatabaseHelper {

    protected static int sequence = 0;

    /**
     * Static initializers run in textual order, so FRAMEWORK_ID is 0 and sequence is left at 1 for
     * the next id taken from it.
     */
    public static final int FRAMEWORK_ID = sequence++;

    public FrameworkDatabase(Context context) {
        super("framework", 1, context);
    }

    @Override
    public void registerMigrations(List migrations) {
        super.registerMigrations(migrations);

        // This runs inside the DatabaseHelper constructor, so PredictionSchema receives a helper
        // whose construction has not finished.
        migrations.add(new PredictionSchema(this));

    }
}
