/*
 * Robolectric tests of the dosage input screen and the result screen it opens. The helpers reach
 * into a slider fragment's view for its seek bar and label, and slide() replays a user's drag on
 * the bar's own listener in the order start, change, stop, because the thumb is only pulled onto a
 * step when tracking stops. dosage() builds the activity up to resumed and idles the main looper,
 * so work it posted has run before any assertion. The last test calls the dosage table directly to
 * see which result image it picks for a weight, an INR and a goal.
 */
package nl.dalredor.cofact;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import nl.dalredor.cofact.ui.components.InputSlider;
import nl.dalredor.cofact.ui.components.InputSliderINR;

@RunWith(RobolectricTestRunner.class)
public class DosageTest {

	static SeekBar seekBar(android.support.v4.app.Fragment slider) {
		return (SeekBar) slider.getView().findViewById(R.input_slider.slider);
	}

	static String label(android.support.v4.app.Fragment slider) {
		return ((TextView) slider.getView().findViewById(R.input_slider.slider_text)).getText().toString();
	}

	/** Drags the slider's thumb to a progress and lets go, as a user does. */
	static void slide(android.support.v4.app.Fragment slider, int progress) {
		SeekBar bar = seekBar(slider);
		// The listener is taken from the shadow and called by hand because setProgress on its own
		// reports the change with fromUser false, not as a user's drag.
		SeekBar.OnSeekBarChangeListener listener = shadowOf(bar).getOnSeekBarChangeListener();
		listener.onStartTrackingTouch(bar);
		bar.setProgress(progress);
		listener.onProgressChanged(bar, progress, true);
		listener.onStopTrackingTouch(bar);
	}

	static ActivityController<DosageActivity> dosage() {
		ActivityController<DosageActivity> controller = Robolectric.buildActivity(DosageActivity.class).setup();
		shadowOf(Looper.getMainLooper()).idle();
		return controller;
	}

	@Test
	public void weightSnapsToStepsOfTenAndItsLabelFollowsTheThumb() {
		InputSlider weight = dosage().get().weightSlider;
		assertEquals("70", label(weight));
		assertEquals(70, weight.getCurrentValue());

		SeekBar bar = seekBar(weight);
		View frame = weight.getView().findViewById(R.input_slider.slider_text_frame);
		// The label frame's left padding is what moves the label along with the thumb, so it must
		// grow when the thumb moves right.
		int before = frame.getPaddingLeft();
		bar.setProgress(33);
		shadowOf(bar).getOnSeekBarChangeListener().onProgressChanged(bar, 33, true);
		// Progress 0 reads 50 and progress 50 reads 100, so the value is 50 plus the progress,
		// shown snapped to a multiple of ten: 33 already shows 80 while the finger is down.
		assertEquals("80", label(weight));
		assertTrue(frame.getPaddingLeft() > before);

		shadowOf(bar).getOnSeekBarChangeListener().onStopTrackingTouch(bar);
		// Letting go pulls the thumb from 33 back to 30, the progress of the 80 that was shown.
		assertEquals(30, bar.getProgress());
		assertEquals(80, weight.getCurrentValue());

		slide(weight, 0);
		assertEquals(50, weight.getCurrentValue());
		slide(weight, 50);
		assertEquals(100, weight.getCurrentValue());
	}

	@Test
	public void inrSnapsToTheTableSteps() {
		InputSliderINR inr = dosage().get().inrSlider;
		// The INR steps are not even: progress 10 snaps to 11 and shows 3.3, progress 0 gives 2.2
		// and 53 gives 7.5; getCurrentValue is the shown INR times ten.
		assertEquals("4.8", label(inr));
		slide(inr, 10);
		assertEquals("3.3", label(inr));
		assertEquals(33, inr.getCurrentValue());
		assertEquals(11, seekBar(inr).getProgress());
		slide(inr, 0);
		assertEquals(22, inr.getCurrentValue());
		slide(inr, 53);
		assertEquals(75, inr.getCurrentValue());
	}

	@Test
	public void goalStartsAt21AndTheButtonsSelectOneGoalAtATime() {
		DosageActivity activity = dosage().get();
		// The 2.1 goal is selected on start; each click selects its own button and clears the
		// other.
		assertTrue(activity.option21Button.isSelected());
		assertFalse(activity.option15Button.isSelected());

		activity.option15Button.performClick();
		assertTrue(activity.option15Button.isSelected());
		assertFalse(activity.option21Button.isSelected());

		activity.option21Button.performClick();
		assertTrue(activity.option21Button.isSelected());
		assertFalse(activity.option15Button.isSelected());
	}

	@Test
	public void slidersKeepTheirValuesWhenTheScreenIsRecreated() {
		ActivityController<DosageActivity> controller = dosage();
		slide(controller.get().weightSlider, 40);
		slide(controller.get().inrSlider, 6);
		controller.recreate();
		shadowOf(Looper.getMainLooper()).idle();
		// Weight progress 40 gives 90 and INR progress 6 gives 2.8; both must come back after the
		// activity is destroyed and rebuilt.
		assertEquals(90, controller.get().weightSlider.getCurrentValue());
		assertEquals(28, controller.get().inrSlider.getCurrentValue());
		assertEquals("2.8", label(controller.get().inrSlider));
	}

	@Test
	public void calculateShowsTheInputAndThePickedImageAndAdjustGoesBack() {
		DosageActivity activity = dosage().get();
		// Progress 30 gives 80 kg and INR progress 6 gives 2.8, the values the result screen must
		// echo together with the 1.5 goal.
		slide(activity.weightSlider, 30);
		slide(activity.inrSlider, 6);
		activity.option15Button.performClick();
		activity.findViewById(R.activity_dosage.calculate).performClick();

		// The shadow records the intent instead of launching it, so the test builds the result
		// screen from that intent itself.
		Intent intent = shadowOf(activity).getNextStartedActivity();
		assertEquals(DosageCalcActivity.class.getName(), intent.getComponent().getClassName());
		DosageCalcActivity result = Robolectric.buildActivity(DosageCalcActivity.class, intent).setup().get();
		assertEquals("1.5", ((TextView) result.findViewById(R.activity_dosage_calc.inr_goal_value)).getText());
		assertEquals("80", ((TextView) result.findViewById(R.activity_dosage_calc.weight_value)).getText());
		assertEquals("2.8", ((TextView) result.findViewById(R.activity_dosage_calc.inr_value)).getText());
		ImageView image = result.findViewById(R.activity_dosage_calc.result);
		// getCreatedFromResId names the drawable resource the image was loaded from, the image the
		// table picked for these inputs.
		assertEquals(R.drawable.result_70, shadowOf(image.getDrawable()).getCreatedFromResId());

		result.findViewById(R.activity_dosage_calc.adjust).performClick();
		assertTrue(result.isFinishing());
		// Adjust finishes only the result screen, leaving the input screen with its values.
		assertFalse(activity.isFinishing());
	}

	@Test
	public void resultWithoutGoalOrWithoutInputSaysSoAndCloses() {
		// Carries weight and INR but no inrGoal; the loop then tries an intent with no extras at
		// all, resetting the toasts so each pass checks its own message.
		Intent noGoal = new Intent().putExtra("weight", 80).putExtra("inr", 2.8d);
		for (Intent intent : new Intent[] { noGoal, new Intent() }) {
			ShadowToast.reset();
			DosageCalcActivity result = Robolectric.buildActivity(DosageCalcActivity.class, intent).setup().get();
			assertEquals(result.getString(R.string.insufficient_data_provided), ShadowToast.getTextOfLatestToast());
			assertTrue(result.isFinishing());
		}
	}

	@Test
	public void topBarButtonAndTheAreaAroundItOpenDosageInformation() {
		DosageActivity activity = dosage().get();
		View button = activity.findViewById(R.top_bar.button_one);
		// Tapping the button's parent must open the page too, so the area around the button counts
		// as part of it.
		for (View tapped : new View[] { button, (View) button.getParent() }) {
			tapped.performClick();
			Intent intent = shadowOf(activity).getNextStartedActivity();
			assertEquals(DosageInfoActivity.class.getName(), intent.getComponent().getClassName());
		}
		assertTrue(button.isSelected());

		DosageInfoActivity info = Robolectric.buildActivity(DosageInfoActivity.class).setup().get();
		assertEquals("file:///android_asset/dosage_info.html",
				shadowOf((android.webkit.WebView) info.findViewById(R.webview.webview)).getLastLoadedUrl());
	}

	@Test
	public void tableRulesPickTheImage() {
		android.content.Context context = dosage().get();
		nl.dalredor.cofact.dosage.DosageTable table = new nl.dalredor.cofact.dosage.DosageTable();
		// Arguments are weight in kg, INR and goal, and the result is a drawable resource id.
		assertEquals(R.drawable.result_21_0, table.lookupResultDrawable(context, 50, 2.2, 2.1));
		assertEquals(R.drawable.result_20, table.lookupResultDrawable(context, 60, 2.8, 2.1));
		assertEquals(R.drawable.result_100, table.lookupResultDrawable(context, 100, 7.5, 1.5));
		assertNotEquals(table.lookupResultDrawable(context, 80, 2.8, 2.1), table.lookupResultDrawable(context, 80, 2.8, 1.5));
		// Pairs with no table entry: 55 kg, and INR 2.4. The lookup ends in a NullPointerException
		// there; the AssertionError is not caught by that catch, so a lookup that returns fails
		// the test.
		for (double[] missing : new double[][] { { 55, 2.8 }, { 80, 2.4 } }) {
			try {
				table.lookupResultDrawable(context, (int) missing[0], missing[1], 2.1);
				throw new AssertionError("no entry for " + missing[0] + " kg, INR " + missing[1]);
			} catch (NullPointerException expected) {
			}
		}
	}
}
