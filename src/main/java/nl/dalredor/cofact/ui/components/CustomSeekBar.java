/*
 * Behaves as the platform SeekBar, but after each measure pass it calls the held MeasureCallback
 * with no arguments, so a listener can react once the bar's size is known; with no callback it
 * measures like a plain SeekBar.
 */
package nl.dalredor.cofact.ui.components;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.SeekBar;

/**
 * A seekbar that notifies a callback whenever it is measured
 *
 */
public class CustomSeekBar extends SeekBar
{
	private MeasureCallback measureCallback = null;
    public CustomSeekBar(Context context)
    {
        super(context);
    }

    public CustomSeekBar(Context context, AttributeSet attrs)
    {
        super(context, attrs);
    }

    public CustomSeekBar(Context context, AttributeSet attrs, int defStyle)
    {
        super(context, attrs, defStyle);
    }

    @Override
    synchronized protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        if(measureCallback != null)
        {
        	measureCallback.invoke();
        }
    }
    
}
