/*
 * Checks that a click on a child added to a TabButton reaches the tab's own click listener exactly
 * once, with the tab as the clicked view.
 */
package nl.obvorix.framework.widget.tab;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class TabButtonTest {

	@Test
	public void clickOnAChildTheLayoutGaveIsTheTabsOwnClick() {
		Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
		final TabButton tab = new TabButton(activity, null);
		final List<View> clicked = new ArrayList<View>();
		tab.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				clicked.add(v);
			}
		});
		Button child = new Button(activity);
		// The child gets LinearLayout params, as an inflated layout would give it.
		tab.addView(child, new LinearLayout.LayoutParams(100, 50));

		child.performClick();
		assertEquals(1, clicked.size());
		// The listener receives the tab itself, not the child that was clicked.
		assertEquals(tab, clicked.get(0));
	}
}
