package nl.obvorix.framework.appwidget;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.appwidget.AppWidgetManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;

import nl.obvorix.framework.app.Application;
import nl.obvorix.framework.util.log.Logger;

/**
 * Basisklasse voor een App-Widget
 *
 */
public abstract class AppWidgetProvider extends android.appwidget.AppWidgetProvider {
	/**
	 * Shared by all instances in the process; each onUpdate replaces it. The alarm carries the ids
	 * of all of the provider's widgets, and onDisabled cancels it by its action.
	 */
	private static PendingIntent updatePendingIntent = null;
	private static String EXTRA_APP_WIDGET_IDS = "appWidgetIds";

	protected abstract String getUpdateAction();
	
	protected abstract void updateWidget(Context context, int appWidgetId);
	
	protected abstract long getUpdateIntervalMillis();
	
	/**
	 * Appwidget wordt ge-update in een berakeninsthread
	 * @param context		De context
	 * @param appWidgetIds	De te update Id's
	 */
    public void scheduleUpdates(Context context, int[] appWidgetIds) {
        // A null array throws here; an empty array schedules nothing.
        final int N = appWidgetIds.length;

        // update alle widgets
        for (int i = 0; i < N; i++) {
            int appWidgetId = appWidgetIds[i];

        	// Each widget id becomes its own task on the normal-priority queue, so updateWidget
        	// runs off the main thread.
        	Application.getWorkerPool().enqueue(new WidgetUpdateTask(this, context, appWidgetId));
        }
    }
	
	@Override
	public void onUpdate(Context context, AppWidgetManager appWidgetManager, int[] appWidgetIds) {
        // bouw de pending intent voor updates
        AlarmManager alarmManager = (AlarmManager) context
                .getSystemService(Context.ALARM_SERVICE);

        // The action must match getUpdateAction so that onReceive recognises the alarm broadcast.
        Intent alarmIntent = new Intent(getUpdateAction());
        alarmIntent.putExtra(EXTRA_APP_WIDGET_IDS,
        		appWidgetManager.getAppWidgetIds(new ComponentName(context, getClass())));

        // FLAG_CANCEL_CURRENT replaces any earlier intent, so the alarm carries the ids of every
        // widget placed now.
        updatePendingIntent = PendingIntent.getBroadcast(context, 0, alarmIntent,
        		PendingIntent.FLAG_CANCEL_CURRENT);

        // alarm trigger elke x tijd op basis van realtime clock
        alarmManager.setRepeating(AlarmManager.RTC, System.currentTimeMillis() + getUpdateIntervalMillis(),
        		getUpdateIntervalMillis(),
        		updatePendingIntent);			

        // The first update runs at once rather than waiting for the alarm.
        scheduleUpdates(context, appWidgetIds);
	}
	
	@Override
	public void onDeleted(Context context, int[] appWidgetIds) {
		super.onDeleted(context, appWidgetIds);
		Logger.debug("onDeleted");

		Logger.debug("updatePendingIntent=" + updatePendingIntent);

        // The alarm goes on for the widgets that remain; it stops with the last one.
        if (AppWidgetManager.getInstance(context).getAppWidgetIds(new ComponentName(context, getClass())).length == 0)
        	cancelUpdateAlarm(context);
	}
	
    /**
     * Geeft aan dat de alarm-update moet worden gestopt  
     * 
     * @param context
     */
    @Override
    public void onDisabled(Context context) {
        Logger.debug("onDisabled");

		Logger.debug("updatePendingIntent=" + updatePendingIntent);

        cancelUpdateAlarm(context);
        
        super.onDisabled(context);
    }

    private void cancelUpdateAlarm(Context context) {
        AlarmManager alarmManager = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
        // Built anew, since the static intent is lost when the process restarts; the alarm matches
        // it by action.
        alarmManager.cancel(PendingIntent.getBroadcast(context, 0, new Intent(getUpdateAction()), 0));
    }
    
    /**
     * enable methode
     */
    @Override
    public void onEnabled(Context context) {
    	super.onEnabled(context);
    }
    
    /**
     * Verwerkt de update-broadcast van het alarm
     */
    @Override
    public void onReceive(Context context, Intent intent) {
    	Logger.debug("on receive force update1");
        super.onReceive(context, intent);
        
        // Only the alarm action with an id array triggers a refresh; standard widget broadcasts
        // are already handled by super.
        if (getUpdateAction().equals(intent.getAction())) {
        	if (intent.hasExtra(EXTRA_APP_WIDGET_IDS)) {
            	Logger.debug("on receive force update2");

        		int[] extras = intent.getExtras().getIntArray(EXTRA_APP_WIDGET_IDS);
        		scheduleUpdates(context, extras);
        	}
        }
    }	
}
