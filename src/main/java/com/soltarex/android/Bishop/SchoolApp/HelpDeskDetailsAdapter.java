/*
 * Shows a help-desk message thread in a list, building one row per position from parallel lists
 * that the caller passes to the constructor. setinflater has to be called before the list asks for
 * rows, because getView inflates new rows with the inflater it stores. getView reuses recycled
 * rows through a ViewHolder kept in each row's tag. It fills in the date, time, description and
 * optional reason, then shows the attachment from a ready bitmap or loads it by name with Picasso.
 * Finally it puts the message on the left or right side with matching colours and a send-state
 * icon, based on Util.type and who created the message.
 */
package com.soltarex.android.Bishop.SchoolApp;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.os.Build;
import android.os.StrictMode;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.RequiresApi;

import com.squareup.picasso.Picasso;

import java.util.ArrayList;

public class HelpDeskDetailsAdapter extends BaseAdapter {
 /**
  * con supplies the font assets, drawables and colours used while binding rows.
  */
 Context con, activity;
 /**
  * Each list below holds one entry per row, read by row position in getView.
  */
 ArrayList<String> description;
 ArrayList<String> reason;
 ArrayList<String> date;
 ArrayList<String> time;
 ArrayList<String> helpdeskReasonID;
 ArrayList<String> createdby;
 ArrayList<String> status;
 ArrayList<String> sendstatus;
 ArrayList<String> imageName;
 ArrayList<Integer> number;
 /**
  * When this list is non-null, it is used for every row that has an attachment name, and Picasso
  * is not called.
  */
 ArrayList<Bitmap> imagebitmap;
 LayoutInflater minflater;

 /**
  * Stores the caller's list references without copying them. If the caller changes those lists and
  * notifies the adapter, the list shows the new data.
  */
 public HelpDeskDetailsAdapter(Context con, ArrayList<String> helpdeskReasonID, ArrayList<String> reason, ArrayList<String> description, ArrayList<String> imageName, ArrayList<String> status, ArrayList<String> date, ArrayList<String> time,ArrayList<Integer> number,ArrayList<String> createdby,ArrayList<String> sendstatus,ArrayList<Bitmap>imagebitmap) {
  this.con = con;
  this.description = description;
  this.reason = reason;
  this.date = date;
  this.time = time;
  this.status = status;
  this.helpdeskReasonID = helpdeskReasonID;
  this.number = number;
  this.imageName = imageName;
  this.createdby = createdby;
  this.sendstatus = sendstatus;
  this.imagebitmap = imagebitmap;
 }

 /**
  * Must run before the first getView, because minflater is only set here and is used to inflate
  * each new row.
  */
 public void setinflater(LayoutInflater minflater, Context activity) {
  this.minflater = minflater;

  this.activity = activity;
 }

 @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN)
 public View getView(int i, View view, ViewGroup viewgroup) {
  ViewHolder viewholder;
  // A new row is inflated and its children are looked up once. A recycled row gets the same holder
  // back from its tag.
  if (view == null) {
   viewholder = new ViewHolder();
   view = minflater.inflate(R.layout.helpdesklistclick, viewgroup, false);


   viewholder.username = (TextView) view.findViewById(R.id.username);
   viewholder.attachfile = (TextView) view.findViewById(R.id.attachfile);
   viewholder.date = (TextView) view.findViewById(R.id.date);
   viewholder.time = (TextView) view.findViewById(R.id.time);
   viewholder.description = (TextView) view.findViewById(R.id.description);
   viewholder.reason = (TextView) view.findViewById(R.id.reason);
   viewholder.profile = view.findViewById(R.id.img_profile);
   // Keeps the layout's original name text and profile drawable. The student branch below
   // overwrites both, so each bind resets them first.
   viewholder.defaultName = viewholder.username.getText();
   viewholder.defaultProfile = viewholder.profile.getDrawable();
   viewholder.attachfilebyuser = view.findViewById(R.id.attachfilebyuser);
   viewholder.colourchange = (LinearLayout) view.findViewById(R.id.colourchangelinear);
    viewholder.colourchangemain = (LinearLayout) view.findViewById(R.id.linearmain);
    // mutate gives this row its own copy of the background's drawable state, so the setColor calls
    // below recolour only this row and not other rows sharing the same resource.
    viewholder.colourchangemain.getBackground().mutate();
   viewholder.colourchange2 = (LinearLayout) view.findViewById(R.id.colourchangelinear2);
   viewholder.imaglinear = (LinearLayout) view.findViewById(R.id.imaglinear);
   viewholder.imageleft = (ImageView) view.findViewById(R.id.imageViewforleft);
   viewholder.imageright = (ImageView) view.findViewById(R.id.imageViewforright);
   viewholder.imagespace = (ImageView) view.findViewById(R.id.imagevgone);
   viewholder.sendstatus = (ImageView) view.findViewById(R.id.sendstatus);

   view.setTag(viewholder);
  } else {
   viewholder = (ViewHolder) view.getTag();
  }
  // The fonts are loaded from assets and applied every time a row is bound, including recycled
  // rows.
  Typeface tff= Typeface.createFromAsset(con.getAssets(), "OpenSans-Regular_0.ttf");
  viewholder.username.setTypeface(tff);
  Typeface tff1= Typeface.createFromAsset(con.getAssets(), "OpenSans-Regular_0.ttf");
  viewholder.reason.setTypeface(tff1);

Typeface tff2= Typeface.createFromAsset(con.getAssets(), "OpenSans-Regular_0.ttf");
  viewholder.description.setTypeface(tff2);

Typeface tff3= Typeface.createFromAsset(con.getAssets(), "OpenSans-Semibold.ttf");
  viewholder.date.setTypeface(tff3);

	viewholder.time.setTypeface(tff3);
viewholder.attachfile.setTypeface(tff3);

  
 viewholder.date.setText(date.get(i));
 viewholder.time.setText(time.get(i));
 viewholder.description.setText(description.get(i));
  // Visibility is set on both paths, so a recycled row never keeps the reason view or text from
  // the row it showed before.
  if (reason.get(i).equalsIgnoreCase("")) {
   viewholder.reason.setVisibility(View.GONE);
  } else {
   viewholder.reason.setVisibility(View.VISIBLE);
   viewholder.reason.setText(reason.get(i));
  }


  // An empty name or the literal text "null" means the row has no attachment, so the image area is
  // hidden.
  if (imageName.get(i).equalsIgnoreCase(null) || imageName.get(i).equalsIgnoreCase("") || imageName.get(i).equalsIgnoreCase("null")||imageName.get(i).isEmpty()) {
   viewholder.imaglinear.setVisibility(View.GONE);
   viewholder.attachfile.setText("No Attach file");
  } else {
      // With a bitmap list present, the bitmap at the same index is shown. In that case
      // imagebitmap must have at least as many entries as the rows that have attachments.
      if(imagebitmap!=null)
      {
          viewholder.imaglinear.setVisibility(View.VISIBLE);
          viewholder.attachfile.setText("Attach file");
          viewholder.attachfilebyuser.setVisibility(View.VISIBLE);
          viewholder.attachfilebyuser.setImageBitmap(imagebitmap.get(i));
      }

      else
      {
          StrictMode.ThreadPolicy policy = new StrictMode.ThreadPolicy.Builder().permitAll().build();
          StrictMode.setThreadPolicy(policy);
       if (!imageName.get(i).equalsIgnoreCase("")){
           viewholder.imaglinear.setVisibility(View.VISIBLE);
           viewholder.attachfile.setText("Attach file");
           viewholder.attachfilebyuser.setVisibility(View.VISIBLE);
           // Picasso loads the image from the name string in the background and puts it into the
           // view when it arrives.
           Picasso.get().load(imageName.get(i)).into(viewholder.attachfilebyuser);
       }

          else
       {
           viewholder.imaglinear.setVisibility(View.GONE);
           viewholder.attachfile.setText("No Attach file");
       }

      }

  }

  // Restores the defaults saved at inflation. Only the student branch sets its own name and
  // picture, so every other row shows the defaults and not values left over from a recycled row.
  viewholder.username.setText(viewholder.defaultName);
  viewholder.profile.setImageDrawable(viewholder.defaultProfile);

  // In HelpdeskUser mode, rows whose creator equals Util.CredentialId are drawn on the left with
  // green styling and fill #d9efbc. Rows with creator "0" or any other creator are drawn on the
  // right with brown styling and fill #f1dfad. In any other mode, creator "0" and creator
  // Util.StudentId both go on the left in green, and all others go on the right in brown.
  if(Util.type.equalsIgnoreCase("HelpdeskUser"))
  {
      if (createdby.get(i).equalsIgnoreCase("0"))
      {
          // Only a sendstatus of "false" (in any letter case) picks the first drawable. Any other
          // value, such as "true" or an empty string, picks the clock drawable.
          if (sendstatus.get(i).equalsIgnoreCase("false")) {
              viewholder.sendstatus.setBackground(con.getResources().getDrawable(R.drawable.rightbrown));
          } else {
              viewholder.sendstatus.setBackground(con.getResources().getDrawable(R.drawable.clockiconbrownnew));
          }
          viewholder.colourchange2.setVisibility(View.VISIBLE);
          viewholder.colourchange.setVisibility(View.GONE);
          viewholder.imageright.setVisibility(View.VISIBLE);
          viewholder.imagespace.setVisibility(View.VISIBLE);
          viewholder.imageleft.setVisibility(View.GONE);
          // The cast requires the linearmain background's current drawable to be a
          // GradientDrawable; any other type would throw ClassCastException here. Because that
          // background was mutated at inflation, the fill colour changes only this row.
          GradientDrawable drawable = (GradientDrawable) viewholder.colourchangemain.getBackground().getCurrent();
          drawable.setColor(Color.parseColor("#f1dfad"));
          viewholder.colourchange2.setBackgroundColor(con.getResources().getColor(R.color.helpdeskrowcolour));
      }
      else if(createdby.get(i).equalsIgnoreCase(Util.CredentialId))
      {
          if (sendstatus.get(i).equalsIgnoreCase("false")) {
              viewholder.sendstatus.setBackground(con.getResources().getDrawable(R.drawable.rightgreen));
          } else {
              viewholder.sendstatus.setBackground(con.getResources().getDrawable(R.drawable.clockicongreen));
          }
          viewholder.imageleft.setVisibility(View.VISIBLE);
          viewholder.imageright.setVisibility(View.GONE);
          viewholder.imagespace.setVisibility(View.GONE);
          viewholder.colourchange.setVisibility(View.VISIBLE);
          viewholder.colourchange2.setVisibility(View.GONE);
          GradientDrawable drawable = (GradientDrawable) viewholder.colourchangemain.getBackground().getCurrent();
          drawable.setColor(Color.parseColor("#d9efbc"));
          viewholder.colourchange.setBackgroundColor(con.getResources().getColor(R.color.helpdeskrowcolour5));

      }
      else
      {
          if (sendstatus.get(i).equalsIgnoreCase("false")) {
              viewholder.sendstatus.setBackground(con.getResources().getDrawable(R.drawable.rightbrown));
          } else {
              viewholder.sendstatus.setBackground(con.getResources().getDrawable(R.drawable.clockiconbrownnew));
          }
          viewholder.colourchange2.setVisibility(View.VISIBLE);
          viewholder.colourchange.setVisibility(View.GONE);
          viewholder.imageright.setVisibility(View.VISIBLE);
          viewholder.imagespace.setVisibility(View.VISIBLE);
          viewholder.imageleft.setVisibility(View.GONE);
          GradientDrawable drawable = (GradientDrawable) viewholder.colourchangemain.getBackground().getCurrent();
          drawable.setColor(Color.parseColor("#f1dfad"));
          viewholder.colourchange2.setBackgroundColor(con.getResources().getColor(R.color.helpdeskrowcolour));
      }

  }
  else  {
      if (createdby.get(i).equalsIgnoreCase("0"))
      {
          if (sendstatus.get(i).equalsIgnoreCase("false")) {
              viewholder.sendstatus.setBackground(con.getResources().getDrawable(R.drawable.rightgreen));
          } else {
              viewholder.sendstatus.setBackground(con.getResources().getDrawable(R.drawable.clockicongreen));
          }
          viewholder.colourchange.setVisibility(View.VISIBLE);
          viewholder.colourchange2.setVisibility(View.GONE);
          viewholder.imageleft.setVisibility(View.VISIBLE);
          viewholder.imageright.setVisibility(View.GONE);
          viewholder.imagespace.setVisibility(View.GONE);
          GradientDrawable drawable = (GradientDrawable) viewholder.colourchangemain.getBackground().getCurrent();
          drawable.setColor(Color.parseColor("#d9efbc"));
          viewholder.colourchange.setBackgroundColor(con.getResources().getColor(R.color.helpdeskrowcolour5));

      }
      else if(createdby.get(i).equalsIgnoreCase(String.valueOf(Util.StudentId)))
      {
          if (sendstatus.get(i).equalsIgnoreCase("false")) {
              viewholder.sendstatus.setBackground(con.getResources().getDrawable(R.drawable.rightgreen));
          } else {
              viewholder.sendstatus.setBackground(con.getResources().getDrawable(R.drawable.clockicongreen));
          }
          // Here the row shows Util.name and Util.bitmap in place of the layout defaults.
          viewholder.username.setText(Util.name);
          viewholder.profile.setImageBitmap(Util.bitmap);
          viewholder.colourchange.setVisibility(View.VISIBLE);
          viewholder.colourchange2.setVisibility(View.GONE);
          viewholder.imageleft.setVisibility(View.VISIBLE);
          viewholder.imageright.setVisibility(View.GONE);
          viewholder.imagespace.setVisibility(View.GONE);
          GradientDrawable drawable = (GradientDrawable) viewholder.colourchangemain.getBackground().getCurrent();
          drawable.setColor(Color.parseColor("#d9efbc"));
          viewholder.colourchange.setBackgroundColor(con.getResources().getColor(R.color.helpdeskrowcolour5));
      }
      else
      {
          if (sendstatus.get(i).equalsIgnoreCase("false")) {
              viewholder.sendstatus.setBackground(con.getResources().getDrawable(R.drawable.rightbrown));
          } else {
              viewholder.sendstatus.setBackground(con.getResources().getDrawable(R.drawable.clockiconbrownnew));
          }
          viewholder.colourchange2.setVisibility(View.VISIBLE);
          viewholder.colourchange.setVisibility(View.GONE);
          viewholder.imageright.setVisibility(View.VISIBLE);
          viewholder.imagespace.setVisibility(View.VISIBLE);
          viewholder.imageleft.setVisibility(View.GONE);
          GradientDrawable drawable = (GradientDrawable) viewholder.colourchangemain.getBackground().getCurrent();
          drawable.setColor(Color.parseColor("#f1dfad"));
          viewholder.colourchange2.setBackgroundColor(con.getResources().getColor(R.color.helpdeskrowcolour));
      }


  }


  return view;
 }

 /**
  * Rows are identified only by position: every position returns a null item and an id of 0.
  */
 public Object getItem(int i) {
  return null;
 }

 public long getItemId(int i) {
  return 0L;
 }

 /**
  * The row count comes from helpdeskReasonID alone. getView reads date, time, description, reason,
  * imageName, createdby and sendstatus at the same index, so each of those lists needs at least
  * this many entries.
  */
 public int getCount() {
  return helpdeskReasonID.size();
 }



 /**
  * Holds a row's child views and its saved defaults. One instance is stored in each row's tag, so
  * recycled rows skip the findViewById lookups.
  */
 public class ViewHolder {
  TextView username;
  TextView reason;
  TextView date;
  TextView time;
  TextView attachfile;
  ImageView profile, attachfilebyuser, imageleft, imageright, imagespace, sendstatus;
  TextView description;
  LinearLayout colourchange, colourchange2, imaglinear;
    LinearLayout colourchangemain;
  CharSequence defaultName;
  Drawable defaultProfile;
 }
}
