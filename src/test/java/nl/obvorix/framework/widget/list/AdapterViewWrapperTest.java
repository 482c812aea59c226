/*
 * Checks that an ExpandableListViewWrapper subclass becomes the scroll listener of its content
 * list. The list is added in onInitialize with the id ResourceIds.contentView. The registered
 * listener is read from AbsListView's private mOnScrollListener field through reflection.
 */
package nl.obvorix.framework.widget.list;

import static org.junit.Assert.assertSame;

import android.content.Context;
import android.widget.AbsListView;
import android.widget.ListView;

import java.lang.reflect.Field;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import nl.obvorix.framework.ResourceIds;

@RunWith(RobolectricTestRunner.class)
public class AdapterViewWrapperTest {

	static class Wrapper extends ExpandableListViewWrapper {
		Wrapper(Context context) {
			super(context, null);
		}

		@Override
		protected void onInitialize(Context context) {
			ListView list = new ListView(context);
			list.setId(ResourceIds.contentView);
			addView(list);
		}

		/**
		 * Left empty; only the registration of the wrapper as listener is checked.
		 */
		public void onScroll(AbsListView view, int first, int visible, int total) {
		}

		public void onScrollStateChanged(AbsListView view, int state) {
		}
	}

	@Test
	public void wrapperListensToTheScrollingOfItsContentList() throws Exception {
		Wrapper wrapper = new Wrapper(RuntimeEnvironment.getApplication());
		// Reflection is needed because AbsListView offers no public getter for its scroll
		// listener.
		Field listener = AbsListView.class.getDeclaredField("mOnScrollListener");
		listener.setAccessible(true);
		assertSame(wrapper, listener.get(wrapper.getContentView()));
	}
}
