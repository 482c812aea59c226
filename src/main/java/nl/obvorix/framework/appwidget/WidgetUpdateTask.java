/*
 * Runs one widget's update on a worker thread by calling the provider's updateWidget.
 */
package nl.obvorix.framework.appwidget;

import android.content.Context;

import nl.obvorix.framework.tasks.BackgroundTask;

class WidgetUpdateTask extends BackgroundTask {
	final AppWidgetProvider provider;
	
	WidgetUpdateTask(AppWidgetProvider provider, Object... params) {
		super(params);
		
		this.provider = provider;
	}
	
    @Override
    public void execute() {
		// Params come in the order the constructor got them: the context first, then the boxed
		// widget id.
		Context context = (Context) getParam(0);
		int appWidgetId = (Integer) getParam(1);
		
		provider.updateWidget(context, appWidgetId);
    }
}
