package com.dravilix.bh.defaultapps;

import android.content.Intent;
import android.content.IntentFilter;
import android.widget.ListView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * The start, not a test: does the host's part on Robolectric's device. It puts two browsers (one
 * of them preferred) and a mail app on the device, launches DefaultSectionListScreen as the
 * launcher does, and prints the action bar title and each row's category and app.
 * Run it with: mvn -B -q test -Dtest=StartOnDevice
 */
@RunWith(RobolectricTestRunner.class)
public class StartOnDevice {

	@Test
	public void start() throws Exception {
		IntentFilter web = Device.filter(Intent.ACTION_VIEW, "http", null);
		Device.install("org.example.browser", "Example Browser", web);
		Device.prefer(web, Device.install("org.example.fastweb", "Fast Web", web));
		Device.install("org.example.mail", "Example Mail", Device.filter(Intent.ACTION_VIEW, "mailto", null));

		DefaultSectionListScreen screen = Robolectric.buildActivity(DefaultSectionListScreen.class).setup().get();
		System.out.println(screen.getSupportActionBar().getTitle());
		for (String row : Device.rows((ListView) screen.findViewById(R.id.listView_main))) {
			System.out.println("  " + row);
		}
	}
}
