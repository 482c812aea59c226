/*
 * Drives a cold start with nothing asserted: it fails only if a step throws, for instance when no
 * launcher activity resolves or the splash starts nothing within the polling window. NATIVE
 * graphics mode is what lets the decor view's draw call put real pixels into the bitmap.
 */
package nl.dalredor.cofact;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;

import java.io.File;
import java.io.FileOutputStream;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

/**
 * Starts the app as the phone would: the launcher activity from the manifest, then the screen the
 * splash opens. Prints that screen's name and title and saves a picture of it as target/launch.png.
 * Run with: mvn -q test -Dtest=Launch
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class Launch {

	@Test
	public void launch() throws Exception {
		android.content.Context context = RuntimeEnvironment.getApplication();
		Intent main = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
				.setPackage(context.getPackageName());
		// queryIntentActivities gives a list, and the first match is taken as the launcher.
		ResolveInfo launcher = context.getPackageManager().queryIntentActivities(main, 0).get(0);
		Activity splash = Robolectric.buildActivity(
				Class.forName(launcher.activityInfo.name).asSubclass(Activity.class), main).setup().get();

		Intent next = null;
		// Up to 100 rounds of 100 ms, about ten seconds; if nothing is started by then, next stays
		// null and building the screen below throws.
		for (int i = 0; i < 100 && next == null; i++) {
			Thread.sleep(100);
			shadowOf(Looper.getMainLooper()).idle();
			next = shadowOf(splash).getNextStartedActivity();
		}

		Activity screen = Robolectric.buildActivity(
				Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class), next)
				.setup().get();
		// Idling again runs what the new screen posted before its title is read and it is drawn.
		shadowOf(Looper.getMainLooper()).idle();
		System.out.println("Opened " + screen.getClass().getName() + ": " + screen.getTitle());

		View decor = screen.getWindow().getDecorView();
		Bitmap bitmap = Bitmap.createBitmap(decor.getWidth(), decor.getHeight(), Bitmap.Config.ARGB_8888);
		decor.draw(new Canvas(bitmap));
		File picture = new File("target/launch.png");
		try (FileOutputStream out = new FileOutputStream(picture)) {
			// PNG is lossless, so the quality argument of 100 has no effect.
			bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
		}
		System.out.println("Picture: " + picture.getAbsolutePath());
	}
}
