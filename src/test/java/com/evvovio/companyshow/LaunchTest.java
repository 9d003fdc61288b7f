/*
 * Launches the app through to its home screen and checks that the screen is FirstPageActivity. It
 * waits for the text "公司新闻" to appear, then expects "更多" beside it.
 */
package com.evvovio.companyshow;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import com.evvovio.companyshow.ui.FirstPageActivity;

import org.junit.Test;

public class LaunchTest extends AppTestBase {

	@Test
	public void launchReachesTheHomeScreenWithTheSitesCategories() throws Exception {
		Activity home = launchToHome();
		assertEquals(FirstPageActivity.class, home.getClass());
		assertTrue(await(() -> texts(home).contains("公司新闻")));
		assertTrue(texts(home).contains("更多"));
	}
}
