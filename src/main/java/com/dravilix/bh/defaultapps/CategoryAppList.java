/*
 * Shows the apps that can handle one category of function, named in the launching intent, and
 * marks the current default. On each resume, init picks between the clear and save buttons and
 * starts GetAppList. Its worker thread fills mCatAppList, and its onPostExecute then builds the
 * adapter through setCatAppAdapter on the UI thread. Clear opens the system app-details page for
 * the default's package, while save launches the category intent from AppUtility.
 */
package com.dravilix.bh.defaultapps;

import android.app.ProgressDialog;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;
import android.support.v7.app.ActionBarActivity;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.dravilix.bh.defaultapps.adapters.CategoryAppListAdapter;
import com.dravilix.bh.defaultapps.utils.AppConstants;
import com.dravilix.bh.defaultapps.utils.AppUtility;

import java.util.List;

public class CategoryAppList extends ActionBarActivity implements
		View.OnClickListener {

	private ListView mCategoryAppList;
	private String mCategoryName;

	/**
	 * Filled by GetAppList.doInBackground on a worker thread and read only from onPostExecute, so
	 * it stays null until the first load finishes.
	 */
	private List<ResolveInfo> mCatAppList;
	private ImageView mSaveDefaultbutton;
	private TextView mTxtViewNoAppFound;
	private ImageView mClearDefaultbutton;
	/**
	 * Holds only the most recent load: each resume replaces it, and onDestroy uses it to close
	 * that load's dialog.
	 */
	private GetAppList mGetAppList;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_category_app_list);

		mCategoryName = getIntent().getStringExtra(
				getString(R.string.extra_category));
		getSupportActionBar().setTitle(mCategoryName);

		mCategoryAppList = (ListView) findViewById(R.id.categoryApplist_listview);
		mSaveDefaultbutton = (ImageView) findViewById(R.id.categoryapplist_save_button);
		mSaveDefaultbutton.setOnClickListener(this);
		mClearDefaultbutton = (ImageView) findViewById(R.id.categoryapplist_clear_button);
		mTxtViewNoAppFound = (TextView) findViewById(R.id.txtViewNoAppFound);
		mClearDefaultbutton.setOnClickListener(this);
		mCategoryAppList.setClickable(false);
	}

	/**
	 * Runs on each resume: shows clear when a default exists and save otherwise, then reloads the
	 * list in the background. A default whose label equals R.string.android_sys counts as none.
	 */
	private void init() {
		ResolveInfo defaultAppinfo = AppUtility.getCurrentDefaultAppForFunction(this, mCategoryName);
		if (defaultAppinfo == null || defaultAppinfo.activityInfo.loadLabel(this.getPackageManager()).equals(getString(R.string.android_sys))) {
			mClearDefaultbutton.setVisibility(View.GONE);
			mSaveDefaultbutton.setVisibility(View.VISIBLE);
		} else {
			mClearDefaultbutton.setVisibility(View.VISIBLE);
			mSaveDefaultbutton.setVisibility(View.GONE);
		}
		mGetAppList = new GetAppList();
		mGetAppList.execute();
	}

	/**
	 * If looking up the default's label throws, the list and both buttons are hidden and the empty
	 * message is shown. The noappfound text is then passed as the default name, which makes the
	 * adapter skip its check mark.
	 */
	private void setCatAppAdapter() {
		String defaultAppName = "";
		try {
//			Workaround : Add try/catch because sometimes default app for the particular function cannot found 
			defaultAppName = (String) AppUtility.getCurrentDefaultAppForFunction(this, mCategoryName).loadLabel(this.getPackageManager());
			mTxtViewNoAppFound.setVisibility(View.GONE);
			mCategoryAppList.setVisibility(View.VISIBLE);
		} catch (Exception e) {
			mTxtViewNoAppFound.setVisibility(View.VISIBLE);
			mCategoryAppList.setVisibility(View.GONE);
			mSaveDefaultbutton.setVisibility(View.GONE);
			mClearDefaultbutton.setVisibility(View.GONE);
			defaultAppName = getString(R.string.noappfound);
		}
		mCategoryAppList.setAdapter(new CategoryAppListAdapter(this,
				mCatAppList, getPackageManager(), defaultAppName));
		// With exactly one app in the category the clear button is disabled; a null list, or two
		// or more apps, enable it.
		if (mCatAppList != null && mCatAppList.size() == 1) {
			mClearDefaultbutton.setEnabled(false);
		} else {
			mClearDefaultbutton.setEnabled(true);
		}
	}
	
	@Override
	protected void onResume() {
		// Calling init here rather than in onCreate reloads the list every time the screen
		// returns, e.g. after a default is cleared in system settings.
		init();
		super.onResume();
	}

	@Override
	protected void onDestroy() {
		// A load still running when the screen goes must not leave its dialog behind.
		if (mGetAppList != null) {
			mGetAppList.dialog.dismiss();
		}
		super.onDestroy();
	}

	@Override
	public void onClick(View view) {
		if(view.getId() == R.id.categoryapplist_clear_button) {
			showAppSetting(AppUtility.getCurrentDefaultAppForFunction(this, mCategoryName).activityInfo.packageName);
		} else  if(view.getId() == R.id.categoryapplist_save_button) {
			try {
				// If no activity handles the category intent, the click does nothing.
				startActivity(AppUtility.getIntentForApplication(mCategoryName));
			} catch (ActivityNotFoundException activityNotFoundException) {
			}
		}
	}

	/**
	 * From API 9 the standard details-settings action takes the package as a URI built with
	 * AppConstants.SCHEME. Older levels target a fixed component and pass the package as an extra,
	 * using the 2.2 key on API 8 and the 2.1 key below that.
	 */
	private void showAppSetting(String packageName) {
		Intent intent = new Intent();
		final int apiLevel = Build.VERSION.SDK_INT;
		if (apiLevel >= Build.VERSION_CODES.GINGERBREAD) { //above 2.3
			intent.setAction(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
			final Uri uri = Uri.fromParts(AppConstants.SCHEME, packageName, null);
			intent.setData(uri);
		} else {             // below 2.3
			final String appPkgName = (apiLevel == Build.VERSION_CODES.FROYO ? AppConstants.APP_PKG_NAME_22
					: AppConstants.APP_PKG_NAME_21);
			intent.setAction(Intent.ACTION_VIEW);
			intent.setClassName(AppConstants.APP_DETAILS_PACKAGE_NAME,
					AppConstants.APP_DETAILS_CLASS_NAME);
			intent.putExtra(appPkgName, packageName);
		}
		startActivity(intent);
	}

	private class GetAppList extends AsyncTask<String, Integer, String> {
		private ProgressDialog dialog;

		@Override
		protected void onPreExecute() {
			dialog = new ProgressDialog(CategoryAppList.this);
			dialog.setTitle("Categorizing apps");
			dialog.setMessage("Loading..");
			dialog.show();
			super.onPreExecute();
		}

		@Override
		protected String doInBackground(String... params) {
			mCatAppList = AppUtility.getCategoryAppList(CategoryAppList.this,
					mCategoryName);
			return null;
		}

		@Override
		protected void onPostExecute(String result) {
			// The dialog is closed before the adapter is built, so an exception in
			// setCatAppAdapter cannot leave it showing. Closing it again after onDestroy does nothing.
			dialog.dismiss();
			setCatAppAdapter();
			super.onPostExecute(result);
		}
	}

}
