/*
 * Finds the package's launcher activity through its launch intent and takes it through create,
 * start, resume and visible under Robolectric's native graphics mode. It then lets queued
 * main-looper work run, draws the decor view into a bitmap and saves the bitmap as a PNG.
 */
package com.gardero.welldoneapplication;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;

/**
 * Launcher, not a test: starts the app in Robolectric, its host here, as the launcher would, and
 * writes a screenshot of its window under target/. Run it with mvn -Pstart test.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class WellDoneStart {
	@Test
	public void start() throws Exception {
		Context context = RuntimeEnvironment.getApplication();
		Intent launch = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
		// The intent's component names the class only as a string, so it is loaded by name and
		// narrowed to Activity; asSubclass throws ClassCastException if the class is not an
		// Activity.
		Class<? extends Activity> activityClass = Class.forName(launch.getComponent().getClassName())
				.asSubclass(Activity.class);
		Activity activity = Robolectric.buildActivity(activityClass, launch).create().start().resume()
				.visible().get();
		// Runs work still queued on the main looper, so it is reflected in the window before the
		// window's size is read and drawn.
		shadowOf(Looper.getMainLooper()).idle();
		View window = activity.getWindow().getDecorView();
		// The bitmap takes the decor view's laid-out size, so the screenshot covers the whole
		// window.
		Bitmap bitmap = Bitmap.createBitmap(window.getWidth(), window.getHeight(), Bitmap.Config.ARGB_8888);
		window.draw(new Canvas(bitmap));
		File png = new File("target/welldone-start.png").getAbsoluteFile();
		try (FileOutputStream out = new FileOutputStream(png)) {
			bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
		}
		System.out.println("Screenshot: " + png);
	}
}
