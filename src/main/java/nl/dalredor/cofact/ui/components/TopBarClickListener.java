/*
 * Forwards clicks on the top bar's image button to the caller's listener unchanged; unlike
 * SelectingClickListener, it sets no selected state.
 */
package nl.dalredor.cofact.ui.components;

import android.view.View;

  class TopBarClickListener implements View.OnClickListener
{
	final TopBarOneButton button;
	private final View.OnClickListener listener;

	TopBarClickListener(TopBarOneButton button, View.OnClickListener listener) {
		this.button = button;
		this.listener = listener;
	}

	//listens to click on the image
	@Override
	public void onClick(View v) {
		listener.onClick(v);
	}

}
