/*
 * Supplies the rows for CategoryAppList: each row shows the label and icon of one ResolveInfo, and
 * the row whose label matches the default-app name gets a check mark. The constructor turns the
 * check-mark search off when that name equals AppConstants.NO_APP_FOUND. Rows are recycled through
 * a ViewHolder kept in each view's tag.
 */
package com.dravilix.bh.defaultapps.adapters;

import android.app.Activity;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.dravilix.bh.defaultapps.R;
import com.dravilix.bh.defaultapps.utils.AppConstants;

import java.util.List;

public class CategoryAppListAdapter extends BaseAdapter {

	private Activity mContext;
	private List<ResolveInfo> mCategoryList;
	private PackageManager mPackageManager;
	private String mDefaultAppName;
	/**
	 * Stays true unless the default name is the no-app text; when it is false, no row is ever
	 * checked.
	 */
	private boolean isDefaultAppFoundState = true;

	public CategoryAppListAdapter(Activity context, List<ResolveInfo> packageList, PackageManager packageManager, String defaultApp) {
		this.mContext = context;
		this.mCategoryList = packageList;
		this.mPackageManager = packageManager;
		this.mDefaultAppName = defaultApp;
		// NO_APP_FOUND must equal the text CategoryAppList passes when no default is found
		// (R.string.noappfound), or the check-mark search still runs.
		if(mDefaultAppName.equals(AppConstants.NO_APP_FOUND)) {
			isDefaultAppFoundState = false;
		}
	}

	@Override
	public int getCount() {
		return mCategoryList.size();
	}

	@Override
	public Object getItem(int position) {
		return mCategoryList.get(position);
	}

	@Override
	public long getItemId(int position) {
		return 0;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		LayoutInflater inflater = mContext.getLayoutInflater();
		ViewHolder holder;
		// A recycled view already carries its ViewHolder in its tag, so views are looked up by id
		// only when a row is first inflated.
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.category_layout, null);
			holder = new ViewHolder();
			holder.categoryName = (TextView) convertView
					.findViewById(R.id.category_name_txtview);
			holder.icon = (ImageView) convertView
					.findViewById(R.id.category_icon);
			holder.yesIcon = (ImageView) convertView
					.findViewById(R.id.yes_icon);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		holder.categoryName.setText(mCategoryList.get(position).activityInfo
				.loadLabel(mPackageManager));
		holder.icon.setImageDrawable(mCategoryList.get(position).activityInfo
				.loadIcon(mPackageManager));
		// The check mark is hidden first on every call, because a recycled row may still show it
		// for the app it held before.
		holder.yesIcon.setVisibility(View.GONE);
		if (isDefaultAppFoundState) {
			// Matching is by label text, so if two apps share the default's label, both rows are
			// checked.
			if (mCategoryList.get(position).loadLabel(mPackageManager).equals(mDefaultAppName) ) {
				holder.yesIcon.setImageDrawable(mContext.getResources()
						.getDrawable(android.R.drawable.checkbox_on_background));
				holder.yesIcon.setVisibility(View.VISIBLE);
			}
		}
		return convertView;
	}

	private class ViewHolder {
		TextView categoryName;
		ImageView icon;
		ImageView yesIcon;
	}

	/**
	 * Replaces only the list reference; the caller's list is used directly.
	 */
	public void addall(List<ResolveInfo> apkInfoList) {
		this.mCategoryList = apkInfoList;
	}

}
