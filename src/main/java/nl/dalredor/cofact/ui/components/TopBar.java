/*
 * Builds the title bar fragment. It inflates the layout chosen by getLayoutResId, sets the title
 * font, and takes the title text from the label of the hosting activity's manifest entry.
 * Subclasses can swap the layout, but titleView is used right after binding, so every layout must
 * provide it.
 */
package nl.dalredor.cofact.ui.components;

import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import nl.dalredor.cofact.R;
import nl.obvorix.framework.app.fragments.BaseFragment;
import nl.obvorix.framework.typeface.TypefaceCache;
import nl.obvorix.framework.binding.BindView;
import nl.obvorix.framework.binding.Binder;

public class TopBar extends BaseFragment
{
	@BindView(resId=R.top_bar.title) protected TextView titleView;
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) 
	{		
		View view = inflater.inflate(getLayoutResId(), container, false);
		Binder.bind(this, view);
		
		// The font is looked up by file name through TypefaceCache.
		titleView.setTypeface(TypefaceCache.getTypeface(getActivity(), "stoneinformalstdsemibold.ttf"));
		
		setTitleFromActivity(view);
		return view;
	}
	
	protected void setTitleFromActivity(View view)
	{
		try 
		{
			PackageManager pm = getActivity().getPackageManager(); 
			ActivityInfo info;
			// The title is the label of the hosting activity's manifest entry; without one it stays
			// at its layout default.
			info = pm.getActivityInfo(getActivity().getComponentName(), PackageManager.GET_META_DATA);
			if (info.labelRes != 0)
				titleView.setText(info.labelRes);
		} 
		catch (PackageManager.NameNotFoundException e) 
		{
			// A missing component leaves the title at its layout default; the trace is only
			// printed.
			e.printStackTrace();
		}
	}
	
	protected int getLayoutResId()
	{
		return R.layout.top_bar;
	}
}
