/*
 * A top bar with one image button and its own layout, supplied through getLayoutResId, which must
 * hold both the title and the button.
 */
package nl.dalredor.cofact.ui.components;

import android.view.View;
import android.widget.ImageButton;

import nl.dalredor.cofact.R;
import nl.obvorix.framework.binding.BindView;
import nl.obvorix.framework.binding.BindingTarget;

@BindingTarget(target=TopBar.class)
public class TopBarOneButton extends TopBar
{
	@BindView(resId=R.top_bar.button_one) protected ImageButton oneButton;
	
	@Override
	protected void setTitleFromActivity(View view)
	{
		super.setTitleFromActivity(view);
	}
	
	@Override
	protected int getLayoutResId()
	{
		return R.layout.top_bar_one_button;
	}
	
	public void setButtonClickListener(View.OnClickListener listener)
	{
		// oneButton is bound in onCreateView, so this must run after the view exists. Both the
		// button and its parent forward to the listener, and the parent also selects the button.
		View parent = (View) oneButton.getParent();
		oneButton.setOnClickListener(new TopBarClickListener(this, listener));
		parent.setOnClickListener(new SelectingClickListener(this, listener));
	}
	
}
