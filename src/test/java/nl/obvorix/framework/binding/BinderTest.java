/*
 * Checks that fields marked with BindView get filled with the views and fragments they name.
 * ScreenActivity binds its content once the fragment transaction has run; LabelFragment binds its
 * own view inside onCreateView, including the label field it inherits from BaseFragment. A
 * ViewHolder is filled through ItemViewFinder and FieldInjector. An id that no view carries ends
 * in an IllegalStateException whose message names the field.
 */
package nl.obvorix.framework.binding;

import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import nl.obvorix.framework.app.fragments.FragmentActivity;
import nl.obvorix.framework.widget.view.ViewHolder;

@RunWith(RobolectricTestRunner.class)
public class BinderTest {

	/**
	 * Ids are plain numbers set in code through withId, so no resource file is needed. No view is
	 * ever given MISSING, so the lookup in BrokenActivity finds nothing.
	 */
	static final int TEXT = 101, CONTAINER = 102, LABEL = 103, MISSING = 104;

	public static class BaseFragment extends Fragment {
		@BindView(resId = LABEL) TextView label;
	}

	/**
	 * The first test expects label, declared on BaseFragment, to be filled as well as text.
	 * BindingTarget names that base class.
	 */
	@BindingTarget(target = BaseFragment.class)
	public static class LabelFragment extends BaseFragment {
		@BindView(resId = TEXT) TextView text;

		@Override
		public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle state) {
			LinearLayout view = new LinearLayout(getActivity());
			view.addView(withId(new TextView(getActivity()), LABEL));
			view.addView(withId(new TextView(getActivity()), TEXT));
			// The fragment's view is passed in explicitly because getView() stays null until
			// onCreateView has returned.
			Binder.bind(this, view);
			return view;
		}
	}

	public static class ScreenActivity extends FragmentActivity {
		@BindView(id = TEXT) TextView text;
		@BindView(id = CONTAINER) LabelFragment fragment;

		@Override
		protected void onCreate(Bundle state) {
			super.onCreate(state);
			LinearLayout content = new LinearLayout(this);
			content.addView(withId(new TextView(this), TEXT));
			content.addView(withId(new FrameLayout(this), CONTAINER));
			setContentView(content);
			// commit() only queues the transaction; executePendingTransactions runs it at once, so
			// the fragment is attached under CONTAINER before Binder.bind looks for it.
			getSupportFragmentManager().beginTransaction().add(CONTAINER, new LabelFragment()).commit();
			getSupportFragmentManager().executePendingTransactions();
			// Bind comes last because it needs both the content view and the attached fragment in
			// place.
			Binder.bind(this);
		}
	}

	public static class BrokenActivity extends FragmentActivity {
		@BindView(id = MISSING) TextView nowhere;

		@Override
		protected void onCreate(Bundle state) {
			super.onCreate(state);
			setContentView(new LinearLayout(this));
			Binder.bind(this);
		}
	}

	static class RowHolder extends ViewHolder {
		@BindView(resId = TEXT) TextView text;

		RowHolder(View row) {
			// The holder's field is filled from this row, so the row is stored as rootView before
			// injection.
			rootView = row;
		}
	}

	/**
	 * Returns the same view so the call can be nested directly in addView.
	 */
	static View withId(View view, int id) {
		view.setId(id);
		return view;
	}

	@Test
	public void fillsActivityViewsAndFragmentsAndTheFragmentsInheritedFields() {
		ScreenActivity activity = Robolectric.buildActivity(ScreenActivity.class).setup().get();
		assertSame(activity.findViewById(TEXT), activity.text);
		assertSame(activity.getSupportFragmentManager().findFragmentById(CONTAINER), activity.fragment);
		View fragmentView = activity.fragment.getView();
		assertSame(fragmentView.findViewById(TEXT), activity.fragment.text);
		assertSame(fragmentView.findViewById(LABEL), activity.fragment.label);
	}

	@Test
	public void fillsAViewHoldersFieldsFromTheRowItHolds() {
		LinearLayout row = new LinearLayout(RuntimeEnvironment.getApplication());
		row.addView(withId(new TextView(RuntimeEnvironment.getApplication()), TEXT));
		RowHolder holder = new RowHolder(row);
		ItemViewFinder finder = new ItemViewFinder();
		// The finder is given the holder before injectFields runs, so the finder knows which row
		// to search.
		finder.setHolder(holder);
		new FieldInjector().injectFields(finder, holder);
		assertSame(row.findViewById(TEXT), holder.text);
	}

	@Test
	public void missingIdFailsNamingTheField() {
		try {
			// setup() runs onCreate, where Binder.bind throws; fail() is reached only if it does
			// not.
			Robolectric.buildActivity(BrokenActivity.class).setup();
			fail();
		} catch (IllegalStateException e) {
			assertTrue(e.getMessage(), e.getMessage().contains("nowhere"));
		}
	}
}
