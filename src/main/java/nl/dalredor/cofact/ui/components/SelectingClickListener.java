/*
 * Handles taps on the parent of the top bar's button: it marks the button selected, then passes
 * the click, with the parent as its view, to the caller's listener.
 */
package nl.dalredor.cofact.ui.components;

import android.view.View;

  class SelectingClickListener implements View.OnClickListener
{
	final TopBarOneButton button;
	private final View.OnClickListener listener;

	SelectingClickListener(TopBarOneButton button, View.OnClickListener listener) {
		this.button = button;
		this.listener = listener;
	}

	//listens to click on the parent view
	@Override
	public void onClick(View v) {
		button.oneButton.setSelected(true);
		listener.onClick(v);
	}
}
