/*
 * Supplies the rows for DefaultSectionListScreen: row n shows the category at index n of
 * catsAvailable beside the label and icon of the default app at index n of mItems. The two lists
 * must therefore share their order, with at least as many names as apps. A row whose app label
 * equals R.string.android_sys shows the no-default text, and a null entry shows the no-app text
 * with the launcher icon.
 */
package com.dravilix.bh.defaultapps.adapters;

import android.content.Context;
import android.content.pm.ResolveInfo;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.dravilix.bh.defaultapps.R;

import java.util.ArrayList;
import java.util.List;

public class EntryAdapter extends BaseAdapter {

	private static final String TAG = "KM";
	private Context mContext;
	private ArrayList<ResolveInfo> mItems;
	private LayoutInflater mInflator;
    /**
     * Parallel to mItems by index; getView reads both lists with the same position.
     */
    private List<String> catsAvailable;
    
	
	public EntryAdapter(Context context,ArrayList<ResolveInfo> items,List<String> catsAvailable) {
		this.mItems = items;
		this.mContext = context;
		this.catsAvailable=catsAvailable;
		mInflator = (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		Log.v(TAG,"Total apps adapter :"+items.size());
	}
	
	@Override
	public int getCount() {
		return mItems.size();
	}

	@Override
	public Object getItem(int position) {
		// Returns null rather than the entry, so callers work by position; the screen reads the
		// category from its own list on click.
		return null;
	}

	@Override
	public long getItemId(int position) {
		return 0;
	}
	
	@Override
    public View getView(int position, View convertView, ViewGroup parent) {

	    Log.v(TAG,"Total apps getView :"+mItems.size());
        ResolveInfo i = mItems.get(position);      
        // Only the layout is reused: title, category and image are set again on every call, so a
        // recycled row keeps nothing from its earlier position.
        if (convertView == null) {
            convertView = mInflator.inflate(
                    R.layout.list_item_entry, null);
        }

        TextView title   = (TextView) convertView.findViewById(R.id.list_item_entry_title);
        TextView txtTitile=(TextView) convertView.findViewById(R.id.textViewCat);
        txtTitile.setText(catsAvailable.get(position));
        ImageView imageView = (ImageView) convertView.findViewById(R.id.list_item_entry_drawable);
        if (i != null) {
        	String appName=(String) i.activityInfo.loadLabel(mContext.getPackageManager());
        	if(!appName.equals(mContext.getString(R.string.android_sys))){
        	title.setText(appName);
        	}else{
        		 title.setText(mContext.getString(R.string.nodefaultapp));
        	}
            imageView.setImageDrawable(i.activityInfo.loadIcon(mContext.getPackageManager()));
        } else {
           title.setText(mContext.getString(R.string.noappfound));
           imageView.setImageResource(R.drawable.ic_launcher);
        }
      
        return convertView;
    }
}
