package nl.dalredor.cofact.ui.components;

/**
 * Simple callback abstract class for a measure event
 *
 */
public abstract class MeasureCallback
{
	/**
	 * Called without arguments by the seek bar, so params may be empty.
	 */
	public abstract void invoke(Object...params);
}
