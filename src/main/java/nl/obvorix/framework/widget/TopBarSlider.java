/*
 * Hosts a StaticGallery that receives the children declared for this layout, and wires buttons
 * found among them to fling the gallery. The constructor reads the fling speed and resource ids
 * from unprefixed attributes and adds the gallery as this layout's own child. Each later addView
 * with params moves the child into the gallery and looks up the close, open and title views, each
 * only until it is found.
 */
package nl.obvorix.framework.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.Gallery;
import android.widget.LinearLayout;
import android.widget.TextView;

import nl.obvorix.framework.widget.gallery.StaticGallery;

/**
 * The top bar slider
 * 	- the open and close buttons fling the gallery
 */
public class TopBarSlider extends LinearLayout {
	private Button openButton;
	private Button closeButton;
	private TextView titleView;
	private int titleResId = -1;
	private int openResId = -1;
	private int closeResId = -1;
	/**
	 * Package-visible so the click listeners can read the speed and reach the gallery.
	 */
	int openCloseVelocity;
	StaticGallery gallery;
	
	public TopBarSlider(Context context, AttributeSet attrs) {
		super(context,attrs);
		// velocity to be used when calling the fling method
		this.openCloseVelocity = attrs.getAttributeIntValue(null, "openCloseVelocity", 1500);
		
		// The ids fall back to -1 when the attribute is absent.
		this.titleResId = attrs.getAttributeResourceValue(null, "titleResId", -1);
		this.openResId = attrs.getAttributeResourceValue(null, "openResId", -1);
		this.closeResId = attrs.getAttributeResourceValue(null, "closeResId", -1);
		
		// The gallery exists before any child arrives, so addView below can always hand children
		// to it.
		gallery = new StaticGallery(this.getContext());
		gallery.setLayoutParams(new LayoutParams(LayoutParams.FILL_PARENT, LayoutParams.FILL_PARENT));
		
		gallery.setAlwaysDrawnWithCacheEnabled(false);
		// With caches off, no spacing and no fading edges, the gallery's items sit flush without
		// faded borders.
		gallery.setPersistentDrawingCache(Gallery.PERSISTENT_NO_CACHE);
		gallery.setUnselectedAlpha(1.0f); // disable unselected alpha
		gallery.setSpacing(0);
		gallery.setFadingEdgeLength(0);
		this.addView(gallery);
	}
	
	@Override
	public void addView(View child, ViewGroup.LayoutParams params) {
		// Inflated XML children arrive through this two-argument form, so they land in the gallery
		// with their params converted to Gallery.LayoutParams; the gallery itself was added
		// through the one-argument form and stays a direct child.
		gallery.addView(child, new Gallery.LayoutParams(params));
		
		// Each view is searched first inside the new child, then in the whole slider. The close
		// button flings with the positive velocity and the open button with the negative one.
		if(this.closeButton == null){
			closeButton = (Button)child.findViewById(closeResId);
			if(closeButton == null)
				closeButton = (Button)this.findViewById(closeResId);
			if(closeButton != null)
				closeButton.setOnClickListener(new NextClickListener(this));
		}
		if(this.openButton == null){
			openButton = (Button)child.findViewById(openResId);
			if(openButton == null)
				openButton = (Button)this.findViewById(openResId);
			if(openButton != null)
				openButton.setOnClickListener(new PreviousClickListener(this));
		}
		if(this.titleView == null){
			titleView = (TextView)child.findViewById(titleResId);
			if(titleView == null)
				titleView = (TextView)this.findViewById(titleResId);
		}
	}
}
