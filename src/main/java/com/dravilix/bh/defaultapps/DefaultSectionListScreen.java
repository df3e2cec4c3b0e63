package com.dravilix.bh.defaultapps;

import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.os.Bundle;
import android.support.v7.app.ActionBarActivity;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.dravilix.bh.defaultapps.adapters.EntryAdapter;
import com.dravilix.bh.defaultapps.utils.AppConstants;
import com.dravilix.bh.defaultapps.utils.AppUtility;

import java.util.ArrayList;
import java.util.List;

/**
 * The class is for displaying the default categories and the apps set for each particular category
 * 
 * ListView is displayed with the current default app of every category that has one set
 * 
 * on clicking on category item in listview moves to next screen that will show all the apps in that category
 *
 */
public class DefaultSectionListScreen extends ActionBarActivity{


	private static final String TAG = "KM";
	/**
	 * mDefaultAppList and catsAvailable are parallel lists: index i in each refers to the same
	 * category, and both the adapter and the click handler rely on this.
	 */
	ArrayList <ResolveInfo> mDefaultAppList = new ArrayList<ResolveInfo>();
	ListView mListview = null;
	List<String> catsAvailable=null;
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.layout_default_apps);
		getSupportActionBar().setTitle(getString(R.string.category_default));
		mListview = (ListView)findViewById(R.id.listView_main);
	}

	@Override
	protected void onResume() {
		// Rebuilt on every resume so that defaults changed in CategoryAppList show on return.
		addListItems();
		// When no category has a default, the list is left with no adapter.
		if (mDefaultAppList!=null &&  mDefaultAppList.size() > 0)
		{
			EntryAdapter adapter = new EntryAdapter(this, mDefaultAppList,catsAvailable);
			mListview.setAdapter(adapter);
		}
		else
		{
			mListview.setAdapter(null);
		}
        setListeners();
		super.onResume();
	}

	@Override
	protected void onPause() {
		super.onPause();
	}

	/**
	 * this method sets the onitemclick listener to the listview and starts activity with intent for particular category
	 * 
	 */
	private void setListeners() {
		
		mListview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
								
				Intent editIntent = new Intent(DefaultSectionListScreen.this,
						CategoryAppList.class);
				// A row position indexes catsAvailable because rows follow the same order.
				editIntent.putExtra(getString(R.string.extra_category),catsAvailable.get(position));
				
				startActivity(editIntent);
			}
		});
	}

	/**
	 * this method is populate each item of list, by checking each category for the app currently set for it
	 * 
	 */
	private void addListItems() {
		mDefaultAppList.clear();
		catsAvailable=new ArrayList<String>();
		for(String section:AppConstants.CATEGORIES_LIST)
		{
			Log.v(TAG,"Current apps added :"+section);
			try{
				ResolveInfo info= AppUtility.getCurrentDefaultAppForFunction(this, section);
				String appName=(String) info.activityInfo.loadLabel(getPackageManager());
				// Categories whose default label equals android_sys are skipped. Both lists grow
				// together so they stay aligned.
				if(!appName.equals(getString(R.string.android_sys)))
				{
					mDefaultAppList.add(info);
					catsAvailable.add(section);
				}
			}catch (Exception e) {
				// A failure, such as a null ResolveInfo, drops only this category.
				Log.v(TAG,"unable to add  :"+section,e);
			}
		}
		Log.v(TAG,"Total apps added :"+mDefaultAppList.size());
	}

	
}
