package com.dravilix.bh.defaultapps;

import android.content.ComponentName;
import android.content.IntentFilter;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowPackageManager;

import java.util.ArrayList;
import java.util.List;

import static org.robolectric.Shadows.shadowOf;

/**
 * Puts apps on Robolectric's device as a phone has them, and reads the main screen's rows.
 */
public final class Device {

	public static ComponentName install(String packageName, String label, IntentFilter filter) {
		ShadowPackageManager packageManager = shadowOf(packageManager());
		ComponentName component = new ComponentName(packageName, packageName + ".Main");
		ActivityInfo info = packageManager.addActivityIfNotPresent(component);
		info.nonLocalizedLabel = label;
		packageManager.addIntentFilterForActivity(component, filter);
		return component;
	}

	/**
	 * A real device's chooser, an activity of the package android labelled "Android System". Put on
	 * first, it is what resolveActivity gives, as a device does when no default is set.
	 */
	public static void installChooser(IntentFilter filter) {
		install("android", "Android System", filter);
	}

	@SuppressWarnings("deprecation")
	public static void prefer(IntentFilter filter, ComponentName component) {
		packageManager().addPreferredActivity(filter, IntentFilter.MATCH_CATEGORY_SCHEME, null, component);
	}

	public static IntentFilter filter(String action, String scheme, String type) throws Exception {
		IntentFilter filter = new IntentFilter(action);
		if (scheme != null) {
			filter.addDataScheme(scheme);
		}
		if (type != null) {
			filter.addDataType(type);
		}
		return filter;
	}

	/** Each main screen row as "category: app label". */
	public static List<String> rows(ListView list) {
		List<String> rows = new ArrayList<String>();
		for (int position = 0; list.getAdapter() != null && position < list.getAdapter().getCount(); position++) {
			View row = list.getAdapter().getView(position, null, list);
			rows.add(((TextView) row.findViewById(R.id.textViewCat)).getText() + ": "
					+ ((TextView) row.findViewById(R.id.list_item_entry_title)).getText());
		}
		return rows;
	}

	private static PackageManager packageManager() {
		return RuntimeEnvironment.getApplication().getPackageManager();
	}

	private Device() {
	}
}
