/*
 * Feeds a list view with one row per person. Each row shows a circular photo that Glide loads from
 * the photo list, the person's name with a label for the type, and the raw type code. Every
 * constructor keeps only the name, photo and type lists. getView reads all three lists by
 * position, so they must be index-aligned and hold at least as many entries as the name list,
 * which sets the row count. Rows reuse convertView when the list supplies one.
 */
package com.soltarex.android.Bishop.SchoolApp;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.graphics.drawable.RoundedBitmapDrawable;
import androidx.core.graphics.drawable.RoundedBitmapDrawableFactory;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.BitmapImageViewTarget;

import java.util.ArrayList;

public class AdpterforgetClass extends BaseAdapter{

	Context context;
	ArrayList<String> pvidName,pvidPtype;
	ArrayList<String> pvidPhoto;
	LayoutInflater minflator;

	/**
	 * Takes byte-array and base64 lists along with the others, but stores only the dashboard as
	 * context and the name, photo and type lists.
	 */
	public AdpterforgetClass(Dashboard dashboard, ArrayList<String> pvidName2,
			ArrayList<String> pvidPhoto2, ArrayList<byte[]> pvidPhotob,
			ArrayList<byte[]> pvidTimpphotob, ArrayList<String> pvidPtype2,
			ArrayList<String> pvidIdubase64) {
		
		this.context = dashboard;
		this.pvidName=pvidName2;
		this.pvidPhoto=pvidPhoto2;
				this.pvidPtype=pvidPtype2;
	}

	/**
	 * Overload with six extra string lists; it stores the same three lists as the other
	 * constructors.
	 */
	public AdpterforgetClass(Dashboard dashboard, ArrayList<String> pvidName2,
			ArrayList<String> pvidPhoto2, ArrayList<String> pvidPtype2,
			ArrayList<String> pvidExtra1, ArrayList<String> pvidExtra2,
			ArrayList<String> pvidExtra3, ArrayList<String> pvidExtra4,
			ArrayList<String> pvidExtra5, ArrayList<String> pvidExtra6) {
		this.context = dashboard;
		this.pvidName=pvidName2;
		this.pvidPhoto=pvidPhoto2;
		this.pvidPtype=pvidPtype2;
	}

	public AdpterforgetClass(Dashboard dashboard, ArrayList<String> pvidName2,
			ArrayList<String> pvidPhoto2, ArrayList<String> pvidPtype2,
			ArrayList<String> pvidExtra1, ArrayList<String> pvidExtra2,
			ArrayList<String> pvidExtra3, ArrayList<String> pvidExtra4) {
		this.context = dashboard;
		this.pvidName=pvidName2;
		this.pvidPhoto=pvidPhoto2;
		this.pvidPtype=pvidPtype2;
	}
	/******************************************************************************************
	 * 	(non-Javadoc)
	 * @see android.widget.Adapter#getCount()
	 ******************************************************************************************/
	@Override
	public int getCount() {
		// The name list alone sets the row count. The photo and type lists need an entry for each
		// index below it, or get throws IndexOutOfBoundsException.
		return pvidName.size();
	}

	@Override
	public Object getItem(int position) {
		// Returns the index instead of a data object, so callers get the position back.
		return position;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	/***********************************************************************************
	 *	 (non-Javadoc)
	 * @param position
	 * 
	 * 	used for display images
	 ***********************************************************************************/
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		
		
		// A layout is inflated only when convertView is null. A recycled row keeps its views, and
		// each view is set again below.
		minflator =LayoutInflater.from(context);
		if(convertView == null)
		{
			
			convertView = minflator.inflate(R.layout.lay_list_of_id_item, parent,false);
			
		}
		
		final ImageView imgview =(ImageView)convertView.findViewById(R.id.imgChild);
		 // Glide loads the photo path asynchronously as a Bitmap and shows bdefault_img if the
		 // load fails.
		 Glide.with(context)
		 .load(pvidPhoto.get(position))
		 .asBitmap()
		 .error(R.drawable.bdefault_img)
		 .into(new BitmapImageViewTarget(imgview) {
			    @Override
			    protected void setResource(Bitmap resource) {
			        RoundedBitmapDrawable circularBitmapDrawable = 
			            RoundedBitmapDrawableFactory.create(context.getResources(), resource);
			        circularBitmapDrawable.setCircular(true);
			        imgview.setImageDrawable(circularBitmapDrawable);
			    }
			});
		TextView txtname = (TextView)convertView.findViewById(R.id.txtChildName);
		
		// Type codes are matched without regard to case. "c" or "C" appends "(Conductor)", "d" or
		// "D" appends "(Driver)", and any other code leaves the name as it is. A null type throws
		// here.
		if(pvidPtype.get(position).equalsIgnoreCase("C")){
			txtname.setText(pvidName.get(position) + "(Conductor)");
		}else if(pvidPtype.get(position).equalsIgnoreCase("D")){
			txtname.setText(pvidName.get(position) + "(Driver)");
		}else	{
			txtname.setText(pvidName.get(position));
		}
		
		TextView ptype =(TextView)convertView.findViewById(R.id.txtptype);
		// The raw code also appears in its own view, so a row can read "name(Conductor)" next to
		// "C".
		ptype.setText(pvidPtype.get(position));
		
		return convertView;
	}

}
