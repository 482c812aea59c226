/*
 * Builds the navigation bar and wires its four buttons to the activities they open. One table maps
 * activity classes to buttons, with both dosage activities sharing one button; a second table
 * redirects the calculator to the dosage page. The hosting activity's button is disabled and shown
 * selected. Every other entry whose redirect target is not the host gets listeners on the button
 * and on its parent layout that launch the target.
 */
package nl.dalredor.cofact.ui.components;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.LinearLayout;

import java.util.HashMap;

import nl.dalredor.cofact.AdviceActivity;
import nl.dalredor.cofact.ContactActivity;
import nl.dalredor.cofact.DosageActivity;
import nl.dalredor.cofact.DosageCalcActivity;
import nl.dalredor.cofact.LeafletActivity;
import nl.dalredor.cofact.R;
import nl.obvorix.framework.app.fragments.BaseFragment;
import nl.obvorix.framework.binding.BindView;
import nl.obvorix.framework.binding.Binder;

public class Navigation extends BaseFragment
{
	@BindView(resId=R.navigation_main.advice) private ImageButton adviceButton;
	@BindView(resId=R.navigation_main.dosage) private ImageButton dosageButton;
	@BindView(resId=R.navigation_main.leaflet) private ImageButton leafletButton;
	@BindView(resId=R.navigation_main.contact) private ImageButton contactButton;
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) 
	{		
		View view = inflater.inflate(R.layout.navigation_main, container, false); 			
		Binder.bind(this, view);
		
		HashMap<Class, View> clickMap = new HashMap<Class, View>();
		HashMap<Class, Class> remapMap = new HashMap<Class, Class>();
		
		clickMap.put(DosageActivity.class, dosageButton);
		clickMap.put(DosageCalcActivity.class, dosageButton);
		clickMap.put(LeafletActivity.class, leafletButton);
		clickMap.put(AdviceActivity.class, adviceButton);
		clickMap.put(ContactActivity.class, contactButton);
		
		remapMap.put(DosageCalcActivity.class, DosageActivity.class);

		for(Class activityClass: clickMap.keySet())
		{
			View button = clickMap.get(activityClass);
			// Classes are compared exactly, so a subclass of a listed activity selects no button.
			if(getActivity().getClass() == activityClass)
			{
				button.setEnabled(false);
				button.setSelected(true);
			}
			// A class remapped to the current page, such as the calculator on the dosage page, gets
			// no listener, so the current page is not launched again.
			else if(remapMap.get(activityClass) != getActivity().getClass())
			{
				// On the calculator page the shared dosage button is disabled, yet the
				// DosageActivity entry still reaches here, so its parent layout still opens
				// DosageActivity.
				button.setOnClickListener(new NavigationClickListener(this, remapMap, activityClass));
				
				
				// The navigation_main layout must wrap each button in a LinearLayout, or this cast
				// throws.
				LinearLayout parent = (LinearLayout) button.getParent();
				parent.setOnClickListener(new NavigationSelectedClickListener(this, button, remapMap, activityClass));

			}
		}
		return view;
	}
	
}
