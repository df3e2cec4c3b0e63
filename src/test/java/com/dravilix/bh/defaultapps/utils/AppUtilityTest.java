/*
 * Checks AppUtility's category lookup: each name in AppConstants.CATEGORIES_LIST maps to its own
 * probe intent, and an unknown name maps to null. It also checks that the package manager queries
 * built on that intent return the installed handlers and the default.
 */
package com.dravilix.bh.defaultapps.utils;

import android.content.Context;
import android.content.ComponentName;
import android.content.Intent;
import android.content.pm.ResolveInfo;

import com.dravilix.bh.defaultapps.Device;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;

@RunWith(RobolectricTestRunner.class)
public class AppUtilityTest {

	@Test
	public void eachCategoryHasItsOwnProbeIntentAndAnUnknownNameNone() {
		// The count is pinned, so adding or dropping a category fails here until the test is
		// updated.
		assertEquals(21, AppConstants.CATEGORIES_LIST.length);
		for (int i = 0; i < AppConstants.CATEGORIES_LIST.length; i++) {
			Intent intent = AppUtility.getIntentForApplication(AppConstants.CATEGORIES_LIST[i]);
			assertNotNull(AppConstants.CATEGORIES_LIST[i], intent);
			// filterEquals compares action, data, type, component and categories, not extras, so
			// each pair of categories must differ in one of these. Checking only j < i covers each
			// pair once.
			for (int j = 0; j < i; j++) {
				assertFalse(AppConstants.CATEGORIES_LIST[i],
						intent.filterEquals(AppUtility.getIntentForApplication(AppConstants.CATEGORIES_LIST[j])));
			}
		}
		assertEquals("application/pdf", AppUtility.getIntentForApplication(AppConstants.CAT_PDF).getType());
		// Fax is not a category, so no intent is built.
		assertNull(AppUtility.getIntentForApplication("Fax"));
	}

	@Test
	public void asksThePackageManagerWithTheProbeIntent() throws Exception {
		Context context = RuntimeEnvironment.getApplication();
		ComponentName mail = Device.install("org.example.mail", "Mail", Device.filter(Intent.ACTION_VIEW, "mailto", null));

		// The mail app is the only handler and no chooser is installed, so it is both the one
		// listed app and the default.
		List<ResolveInfo> apps = AppUtility.getCategoryAppList(context, AppConstants.CAT_EMAIL);
		assertEquals(1, apps.size());
		assertEquals(mail.getPackageName(), apps.get(0).activityInfo.packageName);
		assertEquals(mail.getPackageName(),
				AppUtility.getCurrentDefaultAppForFunction(context, AppConstants.CAT_EMAIL).activityInfo.packageName);
		// No app handles Browser here, so no default resolves and null comes back.
		assertNull(AppUtility.getCurrentDefaultAppForFunction(context, AppConstants.CAT_BROWSER));
	}
}
