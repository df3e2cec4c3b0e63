/*
 * Drives the per-category app screen on Robolectric's device. Each test installs apps through
 * Device, opens CategoryAppList with a category name in the extra_category extra and waits for its
 * background load. It waits by queueing a marker task behind the load on AsyncTask's serial
 * executor. It then checks the list rows, the loading dialog and the save and clear buttons.
 * Activities the screen starts are not launched; they are read back from the shadow activity's
 * queue of started intents.
 */
package com.dravilix.bh.defaultapps;

import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.AsyncTask;
import android.os.Looper;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class CategoryAppListTest {

	/** Opens the category as the main screen does, then waits for the background load to end. */
	private static CategoryAppList open(String category) throws InterruptedException {
		// awaitLoad must come after launch. Its marker only trails a load that setup() has already
		// queued.
		CategoryAppList screen = launch(category).get();
		awaitLoad();
		return screen;
	}

	private static ActivityController<CategoryAppList> launch(String category) {
		// The key comes from the extra_category string resource. The main screen's started intent
		// carries the same key, as tappingARowOpensItsCategory checks.
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), CategoryAppList.class)
				.putExtra(RuntimeEnvironment.getApplication().getString(R.string.extra_category), category);
		// setup() drives the activity through create, start and resume and makes it visible, so
		// its views are laid out and the loading dialog can show.
		return Robolectric.buildActivity(CategoryAppList.class, intent).setup();
	}

	/** AsyncTask runs its tasks one after another: once this one runs, the load has ended. */
	private static void awaitLoad() throws InterruptedException {
		CountDownLatch loaded = new CountDownLatch(1);
		// The marker runs only after every task queued before it on the serial executor, so a true
		// result means the earlier load task has finished. After 10 seconds the await returns
		// false, failing the test instead of hanging it.
		AsyncTask.SERIAL_EXECUTOR.execute(loaded::countDown);
		assertTrue(loaded.await(10, TimeUnit.SECONDS));
		// Idling the main looper runs what the finished load posted back, such as filling the list
		// and dismissing the dialog. Without it the list would still be empty when the asserts
		// run.
		shadowOf(Looper.getMainLooper()).idle();
	}

	/** Two browsers, the second one the user's default. */
	private static ComponentName installTwoBrowsers() throws Exception {
		// Only the http scheme is set, so the filter matches VIEW intents with http data.
		IntentFilter web = Device.filter(Intent.ACTION_VIEW, "http", null);
		Device.install("org.example.browser", "Browser One", web);
		ComponentName preferred = Device.install("org.example.fastweb", "Fast Web", web);
		// The preferred app is the second install, not the first, so the default has to come from
		// the preference rather than from install order.
		Device.prefer(web, preferred);
		return preferred;
	}

	private static int visibility(CategoryAppList screen, int id) {
		return screen.findViewById(id).getVisibility();
	}

	@Test
	public void listsEveryAppAndChecksTheDefault() throws Exception {
		installTwoBrowsers();
		CategoryAppList screen = open("Browser");

		assertEquals("Browser", screen.getSupportActionBar().getTitle());
		assertFalse(ShadowDialog.getLatestDialog().isShowing());
		ListView list = (ListView) screen.findViewById(R.id.categoryApplist_listview);
		// The adapter holds one entry per app that handles the category: here, the two browsers.
		assertEquals(2, list.getAdapter().getCount());
		// The rows the list itself laid out.
		assertEquals(2, list.getChildCount());
		for (int position = 0; position < 2; position++) {
			View row = list.getChildAt(position);
			String label = ((TextView) row.findViewById(R.id.category_name_txtview)).getText().toString();
			// The expected check is picked by label, so the loop holds whichever row holds which
			// app. Only the Fast Web row, the preferred one, may show yes_icon.
			int check = label.equals("Fast Web") ? View.VISIBLE : View.GONE;
			assertEquals(label, check, row.findViewById(R.id.yes_icon).getVisibility());
		}
		// Scrolling recycles the checked row for another app, then makes the default's row again.
		View recycled = list.getAdapter().getView(0, list.getChildAt(1), list);
		// Position 1 is the Fast Web row, whose icon is visible. Reusing that view for position 0
		// must set the icon back to GONE, so the adapter has to clear the check on each bind, not
		// only set it.
		assertEquals(View.GONE, recycled.findViewById(R.id.yes_icon).getVisibility());
		// A fresh view for position 1 shows the check again, so the default is worked out per bind
		// rather than carried by the view.
		assertEquals(View.VISIBLE, list.getAdapter().getView(1, null, list).findViewById(R.id.yes_icon).getVisibility());
	}

	@Test
	public void leavingWhileLoadingClosesTheLoadingDialog() throws Exception {
		installTwoBrowsers();
		// Holds AsyncTask's queue, so the app list is still loading when the screen goes.
		CountDownLatch hold = new CountDownLatch(1);
		// This blocking task is queued before launch. The screen's load therefore waits behind it
		// on the serial executor, and the dialog stays up.
		AsyncTask.SERIAL_EXECUTOR.execute(() -> {
			try {
				hold.await();
			} catch (InterruptedException e) {
				// A Runnable lambda cannot throw the checked InterruptedException, so it is
				// wrapped.
				throw new IllegalStateException(e);
			}
		});
		ActivityController<CategoryAppList> controller = launch("Browser");
		assertTrue(ShadowDialog.getLatestDialog().isShowing());

		// Destroying the activity mid-load must itself dismiss the dialog.
		controller.pause().stop().destroy();

		assertFalse(ShadowDialog.getLatestDialog().isShowing());
		// The load then ends on the destroyed screen and closes its dialog again.
		hold.countDown();
		// This releases the held task and the load and runs their main-thread results. The test
		// passes only if that late dismissal on a destroyed screen throws nothing.
		awaitLoad();
	}

	@Test
	public void saveLetsTheSystemChooseWhenNoDefault() throws Exception {
		// With a null scheme only the type is set, so the filter matches VIEW intents of type
		// application/pdf.
		IntentFilter pdf = Device.filter(Intent.ACTION_VIEW, null, "application/pdf");
		// The chooser comes first, so Pdf has no default; that is why save shows and clear is
		// hidden.
		Device.installChooser(pdf);
		Device.install("org.example.reader", "Reader", pdf);
		CategoryAppList screen = open("Pdf");
		assertEquals(View.VISIBLE, visibility(screen, R.id.categoryapplist_save_button));
		assertEquals(View.GONE, visibility(screen, R.id.categoryapplist_clear_button));

		screen.findViewById(R.id.categoryapplist_save_button).performClick();

		// Save starts an intent with the Pdf category's action and type, leaving the pick to the
		// system.
		Intent started = shadowOf(screen).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, started.getAction());
		assertEquals("application/pdf", started.getType());
	}

	@Test
	public void saveDoesNothingWhenNothingCanStart() throws Exception {
		CategoryAppList screen = open("Pdf");
		// No apps are installed. With checkActivities(true), startActivity throws
		// ActivityNotFoundException when nothing resolves, so the click must cope with that and
		// start nothing.
		shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);

		screen.findViewById(R.id.categoryapplist_save_button).performClick();

		assertNull(shadowOf(screen).getNextStartedActivity());
	}

	@Test
	public void clearOpensTheDefaultsDetailsScreen() throws Exception {
		ComponentName preferred = installTwoBrowsers();
		CategoryAppList screen = open("Browser");
		View clear = screen.findViewById(R.id.categoryapplist_clear_button);
		assertEquals(View.VISIBLE, clear.getVisibility());
		// Clear is enabled because two apps handle the category.
		assertTrue(clear.isEnabled());
		assertEquals(View.GONE, visibility(screen, R.id.categoryapplist_save_button));

		clear.performClick();

		Intent started = shadowOf(screen).getNextStartedActivity();
		// Clear opens the system's app details screen for the default's package, passed as a
		// package: URI.
		assertEquals("android.settings.APPLICATION_DETAILS_SETTINGS", started.getAction());
		assertEquals("package:" + preferred.getPackageName(), started.getDataString());
	}

	@Test
	public void clearIsDisabledWithOnlyOneApp() throws Exception {
		// One handler and no chooser: that app is both the only entry and the resolved default.
		Device.install("org.example.browser", "Browser One", Device.filter(Intent.ACTION_VIEW, "http", null));
		CategoryAppList screen = open("Browser");
		View clear = screen.findViewById(R.id.categoryapplist_clear_button);
		assertEquals(View.VISIBLE, clear.getVisibility());
		// Clear shows because a default exists, but is disabled because there is no other app to
		// switch to.
		assertFalse(clear.isEnabled());
	}

	@Test
	public void noAppShowsOnlyTheNoAppText() throws Exception {
		// No installed app handles RAR Files. The screen shows only the no-app text and hides the
		// list and both buttons.
		CategoryAppList screen = open("RAR Files");
		assertEquals(View.VISIBLE, visibility(screen, R.id.txtViewNoAppFound));
		assertEquals(View.GONE, visibility(screen, R.id.categoryApplist_listview));
		assertEquals(View.GONE, visibility(screen, R.id.categoryapplist_save_button));
		assertEquals(View.GONE, visibility(screen, R.id.categoryapplist_clear_button));
	}
}
