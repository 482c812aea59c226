/*
 * Tests of three small framework parts: the font cache, the logger and the Parcel creator for
 * serializable values. The font test needs a font present in the assets. The logger test flips the
 * framework Application's private static debuggable flag by reflection and restores it in a
 * finally block, because static state is shared with the other tests in the run.
 */
package nl.obvorix.framework;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import android.content.Context;
import android.os.Parcel;
import android.util.Log;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

import nl.obvorix.framework.app.Application;
import nl.obvorix.framework.os.SerializableCreator;
import nl.obvorix.framework.typeface.TypefaceCache;
import nl.obvorix.framework.util.log.Logger;

@RunWith(RobolectricTestRunner.class)
public class SmallPartsTest {

	@Test
	public void typefaceCacheLoadsAFontFromTheAssetsOnce() {
		Context context = RuntimeEnvironment.getApplication();
		assertSame(TypefaceCache.getTypeface(context, "stoneinformalstdsemibold.ttf"),
				TypefaceCache.getTypeface(context, "stoneinformalstdsemibold.ttf"));
		try {
			// An asset name that does not exist ends in a RuntimeException rather than a null
			// font.
			TypefaceCache.getTypeface(context, "missing.ttf");
			fail();
		} catch (RuntimeException expected) {
		}
	}

	@Test
	public void loggerWritesOnlyInDebuggableBuilds() throws Exception {
		ShadowLog.clear();
		Logger.error("quiet");
		Logger.debug(null);
		// With debuggable false nothing is written, and even debug(null), which throws once
		// debuggable is on, passes silently.
		assertTrue(ShadowLog.getLogs().isEmpty());

		Field debuggable = Application.class.getDeclaredField("debuggable");
		debuggable.setAccessible(true);
		debuggable.set(null, true);
		try {
			Logger.error("loud");
			ShadowLog.LogItem item = ShadowLog.getLogs().get(0);
			assertEquals(Log.ERROR, item.type);
			assertEquals("loud", item.msg);
			// The tag starts with the level and the calling class, then " at #".
			assertTrue(item.tag, item.tag.startsWith("[ERROR] [" + getClass().getName() + " at #"));
			try {
				Logger.debug(null);
				fail();
			} catch (IllegalArgumentException expected) {
			}
		} finally {
			debuggable.set(null, false);
		}
	}

	@Test
	public void serializableCreatorRestoresWhatWasWritten() {
		ArrayList<String> written = new ArrayList<String>(Arrays.asList("a", "b"));
		Parcel parcel = Parcel.obtain();
		parcel.writeSerializable(written);
		// Writing left the position at the end, so it is rewound before reading the value back.
		parcel.setDataPosition(0);
		assertEquals(written, (List<?>) new SerializableCreator().createFromParcel(parcel));
	}
}
