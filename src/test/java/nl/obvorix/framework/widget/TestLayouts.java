package nl.obvorix.framework.widget;

import android.content.Context;
import android.content.res.XmlBlock;
import android.view.LayoutInflater;
import android.view.View;

import java.io.IOException;
import java.util.zip.ZipFile;

/**
 * Inflates a layout of src/test/res, which the build compiles into target/test-layouts.ap_, the
 * way a caller's layout puts the framework's widgets on a screen.
 */
public final class TestLayouts {

	public static View inflate(Context context, String layout) throws IOException {
		// The path is relative to the working directory, so tests must run from the module root.
		try (ZipFile apk = new ZipFile("target/test-layouts.ap_")) {
			byte[] xml = apk.getInputStream(apk.getEntry("res/layout/" + layout + ".xml")).readAllBytes();
			// With a null parent, the root view's own layout params are not applied.
			return LayoutInflater.from(context).inflate(new XmlBlock(xml).newParser(), null);
		}
	}
}
