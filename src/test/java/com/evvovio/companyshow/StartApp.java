/*
 * Opens the app to its home screen and lets it settle for three seconds. It then prints the
 * screen's class and texts and renders the screen into a PNG with save, asserting only that the
 * file is not empty.
 */
package com.evvovio.companyshow;

import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;

import org.junit.Test;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;

/**
 * The app's start (README): launches the manifest's launcher against the stand-in,
 * follows it to the home screen, prints the home screen's texts and saves its PNG
 * under target/. -Dlayoutstyle=... picks the site's home style.
 */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartApp extends AppTestBase {

	@Test
	public void start() throws Exception {
		if (System.getProperty("layoutstyle") != null) {
			server.setLayoutStyle(System.getProperty("layoutstyle"));
		}
		Activity home = launchToHome();
		// The three-second wait gives the home screen time to finish loading before its texts are
		// read and it is drawn.
		long until = System.currentTimeMillis() + 3000;
		await(() -> System.currentTimeMillis() > until);
		System.out.println("Home screen: " + home.getClass().getSimpleName());
		for (String text : texts(home)) {
			System.out.println("  " + text);
		}
		File png = new File("target/" + home.getClass().getSimpleName() + ".png");
		save(home, png);
		System.out.println("Saved " + png.getAbsolutePath());
		assertTrue(png.length() > 0);
	}

	/**
	 * Renders the whole window at a fixed 480x800. The decor view is measured with EXACTLY specs
	 * and laid out to that box, so it has a size even though it is never shown on a display. It is
	 * then drawn into an ARGB_8888 bitmap. The class's NATIVE graphics mode is what makes this
	 * drawing produce real pixels.
	 */
	public static void save(Activity activity, File png) throws Exception {
		View root = activity.getWindow().getDecorView();
		int width = 480, height = 800;
		root.measure(View.MeasureSpec.makeMeasureSpec(width, View.MeasureSpec.EXACTLY),
				View.MeasureSpec.makeMeasureSpec(height, View.MeasureSpec.EXACTLY));
		root.layout(0, 0, width, height);
		Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
		root.draw(new Canvas(bitmap));
		// mkdirs creates target/ when it is missing. PNG is lossless, so the quality value 100
		// does not change the file.
		png.getParentFile().mkdirs();
		try (FileOutputStream out = new FileOutputStream(png)) {
			bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
		}
	}
}
