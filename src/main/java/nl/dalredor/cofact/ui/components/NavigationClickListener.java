/*
 * Handles a tap on a navigation button by launching its activity through the shared
 * TransitionManager. The intent carries FLAG_ACTIVITY_CLEAR_TOP, so a running instance of the
 * target is brought forward.
 */
package nl.dalredor.cofact.ui.components;

import android.content.Intent;
import android.view.View;

import java.util.HashMap;

import nl.obvorix.framework.app.TransitionManager;

  class NavigationClickListener implements View.OnClickListener
{
	final Navigation navigation;
	private final HashMap remapMap;
	private final Class activityClass;

	NavigationClickListener(Navigation navigation, HashMap remapMap, Class activityClass) {
		this.navigation = navigation;
		this.remapMap = remapMap;
		this.activityClass = activityClass;
	}
	
	@Override
	public void onClick(View view) {
		Intent intent = new Intent();
		//Clears the activities above the target from the back stack
		intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP); 
		// A remapped class opens its target instead; for example, DosageCalcActivity opens
		// DosageActivity. The raw map is why the cast is needed.
		if(remapMap.containsKey(activityClass))
		{
			TransitionManager.getInstance().launchWithIntent(navigation.getActivity(), (Class) remapMap.get(activityClass), intent);
		}
		else
		{
			TransitionManager.getInstance().launchWithIntent(navigation.getActivity(), activityClass, intent);
		}

	}

}
