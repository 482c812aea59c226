package nl.obvorix.framework.widget;

/**
 * An interface for receiving notifications from a SlidingPanel.
 * Any class that wishes to receive notification from the panel must implement this 
 * interface.
 */
public interface SlidingPanelListener {
	
	/**
	 * This method is invoked when the panel finished opening.
	 * @param panel The panel that finished opening
	 */
	public void onPanelOpened(SlidingPanel panel);
	
	/**
	 * This method is invoked when the panel finished closing.
	 * @param panel The panel that finished closing
	 */
	public void onPanelClosed(SlidingPanel panel);
	
}
