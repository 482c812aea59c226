/*
 * Handles a tap on the layout around a navigation button. It marks that button selected, then
 * launches the button's activity, or its remapped target, through TransitionManager with
 * FLAG_ACTIVITY_CLEAR_TOP, as NavigationClickListener does.
 */
package nl.dalredor.cofact.ui.components;

import android.content.Intent;
import android.view.View;

import java.util.HashMap;

import nl.obvorix.framework.app.TransitionManager;

  class NavigationSelectedClickListener implements View.OnClickListener
{
	final Navigation navigation;
	private final View clickedView;
	private final HashMap remapMap;
	private final Class activityClass;

	NavigationSelectedClickListener(Navigation navigation, View clickedView, HashMap remapMap, Class activityClass) {
		this.navigation = navigation;
		this.clickedView = clickedView;
		this.remapMap = remapMap;
		this.activityClass = activityClass;
	}

	@Override
	public void onClick(View v) {
		// The tap lands on the parent, so the button's selected state is set by hand.
		clickedView.setSelected(true);
		Intent intent = new Intent();
		intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP); //clears the activities above the target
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
