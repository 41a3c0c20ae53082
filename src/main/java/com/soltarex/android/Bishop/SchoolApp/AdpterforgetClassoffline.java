/*
 * Fills a list view with one row per person. Each row shows a drawable already held in memory, the
 * name labeled by type code, and the raw code. The constructor takes names, drawables and type
 * codes. getView reads them by position, so they must be index-aligned with the name list, which
 * sets the count.
 */
package com.soltarex.android.Bishop.SchoolApp;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.ArrayList;

public class AdpterforgetClassoffline extends BaseAdapter {

	
	Context context;
	ArrayList<String> pvidName,pvidPtype;
	ArrayList<String> pvidPhoto;
	LayoutInflater minflator;
	/**
	 * Row images, one per name, set by the constructor.
	 */
	ArrayList<Drawable> pvidPhoto1;
	
	/******************************************************************************************
	 * @param dashboard
	 * @param pvidName2
	 * @param pvidPhoto2
	 * @param pvidPtype2
	 ******************************************************************************************/
	public  AdpterforgetClassoffline(Context dashboard, ArrayList<String> pvidName2,
			ArrayList<Drawable> pvidPhoto2, ArrayList<String> pvidPtype2) {
	
		
		this.context = dashboard;
		this.pvidName=pvidName2;
		this.pvidPhoto1=pvidPhoto2;
				this.pvidPtype=pvidPtype2;
	}

	
	/******************************************************************************************
	 * 	(non-Javadoc)
	 * @see android.widget.Adapter#getCount()
	 ******************************************************************************************/
	@Override
	public int getCount() {
		return pvidName.size();
	}

	@Override
	public Object getItem(int position) {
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
		
		
		// Rows come from the offlineadapter layout and are inflated only when no recycled view is
		// supplied.
		minflator =LayoutInflater.from(context);
		if(convertView == null)
		{
			
			convertView = minflator.inflate(R.layout.offlineadapter, parent,false);
			
		}
		
		ImageView imgview =(ImageView)convertView.findViewById(R.id.imgChild);
		// Any exception while setting the image, such as a missing index in the drawable list, is
		// printed, and the row still gets its name and type.
		try{
		imgview.setImageDrawable(pvidPhoto1.get(position));
		} catch(Exception e) {
			e.printStackTrace();
		}
		TextView txtname = (TextView)convertView.findViewById(R.id.txtChildName);
		
		// Case-insensitive labeling: "C" or "c" adds "(Conductor)", "D" or "d" adds "(Driver)",
		// and any other code shows the bare name.
		if(pvidPtype.get(position).equalsIgnoreCase("C")){
			txtname.setText(pvidName.get(position) + "(Conductor)");
		}else if(pvidPtype.get(position).equalsIgnoreCase("D")){
			txtname.setText(pvidName.get(position) + "(Driver)");
		}else	{
			txtname.setText(pvidName.get(position));
		}
		TextView ptype =(TextView)convertView.findViewById(R.id.txtptype);
		ptype.setText(pvidPtype.get(position));
		
		return convertView;
	}

}
