/*
 * A click optionally raises the panel above its siblings, then queues the slide runnable on the UI
 * thread only when prepareSlide() returns true.
 */
package nl.obvorix.framework.widget;

import android.view.View;

class PanelClickListener implements View.OnClickListener {

    final SlidingPanel panel;
	
	PanelClickListener(SlidingPanel panel){
		this.panel = panel;
	}
	
	@Override
	public void onClick(View v) {
        if (panel.bringToFrontOnTouch) {
            panel.bringToFront();
        }
        
        if (panel.prepareSlide()) {
            panel.post(panel.slideRunnable);
        }
	}
}
