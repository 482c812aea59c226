/*
 * Turns a task's posted messages into callbacks on the looper of the thread that built the
 * handler: what 1 is the result, 2 progress, 3 cancelled and 4 finish.
 */
package nl.obvorix.framework.tasks;

import android.os.Handler;
import android.os.Message;

class TaskHandler extends Handler {
	final BackgroundTask task;
	
	TaskHandler(BackgroundTask task) {
		this.task = task;
	}
	
	@Override
    public void handleMessage(Message msg) {
		BackgroundTask task = (BackgroundTask) ((Object[]) msg.obj)[0];
		
		switch(msg.what) {
		case 1: // resultaat
			task.getCallbacks().onResult(task.results);
			
		    break;
	    case 2: // voortgang
		    // For progress, the message's second object holds the values passed to onProgress.
		    Object[] update = (Object[]) ((Object[]) msg.obj)[1];
			task.getCallbacks().onProgress(update);
	    	
	    	break;
	    case 3: // geannuleerd
			task.getCallbacks().onCancelled();
			
		    break;
	    case 4: // taak afsluiten
		    task.finishTask();
	    
		    break;
		}
	}
}
