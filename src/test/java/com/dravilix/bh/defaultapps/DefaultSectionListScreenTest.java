/*
 * Checks the main screen, which lists one row per category that has a default app, read back
 * through Device.rows as "category: app label". Apps are installed before the activity is built.
 * Changes made while it is paused show up only after resume, where the rows are rebuilt. Tapping a
 * row must start CategoryAppList with that row's category name in the extra_category extra.
 */
package com.dravilix.bh.defaultapps;

import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Looper;
import android.widget.ImageView;
import android.widget.ListView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.util.Arrays;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class DefaultSectionListScreenTest {

	@Test
	public void showsEachCategoryWithADefaultAndRebuildsOnResume() throws Exception {
		// Browser has one handler and no chooser, so that app resolves as its default and gets a
		// row.
		Device.install("org.example.browser", "Browser One", Device.filter(Intent.ACTION_VIEW, "http", null));
		// Audio has no default: the device resolves its chooser, so the category is left out.
		IntentFilter audio = Device.filter(Intent.ACTION_VIEW, null, "audio/*");
		Device.installChooser(audio);
		Device.install("org.example.player", "Player", audio);

		ActivityController<DefaultSectionListScreen> controller = Robolectric.buildActivity(DefaultSectionListScreen.class).setup();
		DefaultSectionListScreen screen = controller.get();
		ListView list = (ListView) screen.findViewById(R.id.listView_main);
		assertEquals(screen.getString(R.string.category_default), screen.getSupportActionBar().getTitle());
		assertEquals(Arrays.asList("Browser: Browser One"), Device.rows(list));
		// The icon comes from a freshly inflated row for position 0, so this checks that the
		// adapter sets the app's icon, not only its texts.
		ImageView icon = (ImageView) list.getAdapter().getView(0, null, list).findViewById(R.id.list_item_entry_drawable);
		assertNotNull(icon.getDrawable());

		Device.install("org.example.mail", "Mail", Device.filter(Intent.ACTION_VIEW, "mailto", null));
		// Mail is installed while the screen is up. Its row appears only after pause and resume,
		// which shows the list is rebuilt on resume.
		controller.pause().resume();
		assertEquals(Arrays.asList("Browser: Browser One", "Email: Mail"), Device.rows(list));
	}

	@Test
	public void clearingTheLastDefaultEmptiesTheListOnReturn() throws Exception {
		IntentFilter web = Device.filter(Intent.ACTION_VIEW, "http", null);
		// The chooser comes first, so once the preference is cleared, resolution falls back to it
		// and Browser has no default.
		Device.installChooser(web);
		Device.install("org.example.browser", "Browser One", web);
		ComponentName preferred = Device.install("org.example.fastweb", "Fast Web", web);
		Device.prefer(web, preferred);
		ActivityController<DefaultSectionListScreen> controller = Robolectric.buildActivity(DefaultSectionListScreen.class).setup();
		ListView list = (ListView) controller.get().findViewById(R.id.listView_main);
		assertEquals(Arrays.asList("Browser: Fast Web"), Device.rows(list));

		controller.pause();
		// Clearing by package removes the preference that Device.prefer set. This happens while
		// the screen is paused, as when the user leaves and returns.
		controller.get().getPackageManager().clearPackagePreferredActivities(preferred.getPackageName());
		controller.resume();
		shadowOf(Looper.getMainLooper()).idle();

		// No row of the cleared default is left on screen to be tapped.
		assertEquals(0, list.getChildCount());
	}

	@Test
	public void tappingARowOpensItsCategory() throws Exception {
		Device.install("org.example.browser", "Browser One", Device.filter(Intent.ACTION_VIEW, "http", null));
		Device.install("org.example.mail", "Mail", Device.filter(Intent.ACTION_VIEW, "mailto", null));
		DefaultSectionListScreen screen = Robolectric.buildActivity(DefaultSectionListScreen.class).setup().get();
		ListView list = (ListView) screen.findViewById(R.id.listView_main);

		// Position 1 is the Email row, since Browser comes before Email, as the first test's rows
		// show.
		list.performItemClick(list.getAdapter().getView(1, null, list), 1, 0);

		Intent started = shadowOf(screen).getNextStartedActivity();
		assertEquals(CategoryAppList.class.getName(), started.getComponent().getClassName());
		// The extra carries the category's display name, not an index.
		assertEquals("Email", started.getStringExtra(screen.getString(R.string.extra_category)));
	}
}
