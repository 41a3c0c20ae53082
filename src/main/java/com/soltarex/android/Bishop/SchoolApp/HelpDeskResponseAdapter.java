/*
 * Backs a list view of help desk responses, each row built from parallel lists that share one
 * position index. The constructor stores the lists and setinflater supplies the LayoutInflater;
 * getView then inflates or reuses a row, caches its views in a ViewHolder kept as the view tag,
 * and fills in text, fonts, a status badge, an optional attachment image and an avatar. Row
 * colours come from the per-row number: divisibility by three, then by two, picks the accent strip
 * and initial colour, and parity alone picks the main background. The avatar uses the static
 * Util.bitmap, shared by every row, falling back to a coloured circle with the user's first
 * letter.
 */
package com.soltarex.android.Bishop.SchoolApp;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.GradientDrawable;
import android.os.Build;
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

public class HelpDeskResponseAdapter extends BaseAdapter
{
    LayoutInflater minflater;
    Context activity;
    Context con;
    /**
     * Parallel lists read at the same position; each must hold at least as many entries as
     * helpdeskReasonID, since getCount takes its size.
     */
    ArrayList<String> helpdeskReasonID,reason,description,image,status,date,time,username;
    ArrayList<Integer> number;
    ArrayList<String> profileimage;
    ArrayList<Bitmap> profilebitmap;

    /**
     * Keeps references to the caller's lists, so later changes to them show up after the list is
     * redrawn.
     */
    public HelpDeskResponseAdapter(Context con,ArrayList<String> helpdeskReasonID, ArrayList<String> reason,
                                   ArrayList<String> description, ArrayList<String> image, ArrayList<String> status,
                                   ArrayList<String> date, ArrayList<String> time, ArrayList<Integer> number,
                                   ArrayList<Bitmap> profilebitmap,ArrayList<String> username)
    {
        this.con=con;
        this.helpdeskReasonID=helpdeskReasonID;
        this.reason=reason;
        this.description=description;
        this.image=image;
        this.status=status;
        this.date=date;
        this.time=time;
        this.number=number;
        this.profilebitmap= profilebitmap;
        this.username=username;


    }
    /**
     * Must be called before the first getView that gets no recycled view, because inflating a new
     * row uses minflater.
     */
    public void setinflater(LayoutInflater minflater,Context activity)
    {
        this.minflater = minflater;
        this.activity = activity;
    }

    @Override
    public int getCount()
    {
        // helpdeskReasonID alone sets the row count; the other lists are indexed up to this size.
        return helpdeskReasonID.size();
    }

    @Override
    public Object getItem(int position)
    {
        return null;
    }

    @Override
    public long getItemId(int position)
    {
        return 0;
    }

    /**
     * Builds the row at position, reusing convertView and its cached holder when the list passes
     * one in.
     */
    @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN)
    @Override
    public View getView(int position, View convertView, ViewGroup parent)
    {  ViewHolder holder;
        if (convertView == null)
        {
            holder = new ViewHolder();
            // Inflating without attaching lets the list view add the row itself while parent still
            // supplies layout params.
            convertView = minflater.inflate(R.layout.helpdeskresponselistrow, parent,
                    false);

            holder.attachtext=(TextView)convertView.findViewById(R.id.attachtext);
            holder.date= (TextView) convertView.findViewById(R.id.date);
            holder.time=(TextView) convertView.findViewById(R.id.time);
            holder.description=(TextView) convertView.findViewById(R.id.description);

            holder.reason=(TextView) convertView.findViewById(R.id.reson);
            holder.status=(ImageView) convertView.findViewById(R.id.status);
            holder.colourchange=(LinearLayout)convertView.findViewById(R.id.colourchangelinear);
            holder.colourchangemain=(LinearLayout)convertView.findViewById(R.id.linearmain);

            holder.username=(TextView) convertView.findViewById(R.id.username);
            holder.profile=(ImageView) convertView.findViewById(R.id.img_profile);
            holder.attachimage=(ImageView) convertView.findViewById(R.id.attachfile);
            holder.namelinear=(LinearLayout)convertView.findViewById(R.id.linearimage) ;
            holder.initial = (TextView)convertView.findViewById(R.id.initial1);
            holder.attachlinearimage = (LinearLayout)convertView.findViewById(R.id.attachlinear1);
            holder.attachlinearnoimage = (LinearLayout)convertView.findViewById(R.id.attachlinear);




        }
        else
        {
            // Works because every row returned below gets its holder stored as the tag.
            holder = (HelpDeskResponseAdapter.ViewHolder) convertView.getTag();
        }


        // The fonts are loaded from assets on each call, for new and reused rows alike.
        Typeface tf = Typeface.createFromAsset(con.getAssets(), "OpenSans-Semibold.ttf");
        holder.date.setTypeface(tf);
        holder.time.setTypeface(tf);
        holder.attachtext.setTypeface(tf);



        Typeface tf1 = Typeface.createFromAsset(con.getAssets(), "OpenSans-Regular_0.ttf");
        holder.reason.setTypeface(tf1);

        Typeface tf2 = Typeface.createFromAsset(con.getAssets(), "OpenSans-Regular_0.ttf");
        holder.description.setTypeface(tf2);



        holder.date.setText(date.get(position));
        holder.time.setText(time.get(position));
        holder.description.setText(description.get(position));
       holder.reason.setText(reason.get(position));


        holder.username.setText(username.get(position));

       
       // The status is matched without case, so "open" and "Open" both get the open badge.
       if(status.get(position).equalsIgnoreCase("OPEN"))
       {
           holder.status.setBackgroundResource(R.drawable.openbtn);
       }
       else if(status.get(position).equalsIgnoreCase("CLOSED"))
       {
           holder.status.setBackgroundResource(R.drawable.closedbtn);
       }
       else if(status.get(position).equalsIgnoreCase("PROGRESS"))
       {
           holder.status.setBackgroundResource(R.drawable.progressbtn);
       }
       // With no attachment URL the no-image container goes INVISIBLE, so it keeps its space, and
       // the image container goes GONE.
       if(image.get(position).equalsIgnoreCase(""))
       {

            holder.attachlinearnoimage.setVisibility(View.INVISIBLE);
            holder.attachlinearimage.setVisibility(View.GONE);


       }
       else
       {
           holder.attachlinearnoimage.setVisibility(View.GONE);
           holder.attachlinearimage.setVisibility(View.VISIBLE);
           // Picasso loads the URL off the main thread and sets the result into the attachment
           // view.
           Picasso.get().load(image.get(position)).into(holder.attachimage);
       }
       // The divisible-by-three test comes first, so 6 takes this branch and not the even one; 4
       // goes to the next branch and 5 to the last.
       if(number.get(position)%3==0)
       {
           // The one shared Util.bitmap fills the avatar of every row, whoever the username is.
           if(Util.bitmap==null)
           {
               holder.profile.setVisibility(View.GONE);
               holder.namelinear.setVisibility(View.VISIBLE);
               // mutate() gives this row its own drawable state, so the colour change does not
               // spread to other rows that share the background; the background must be a
               // GradientDrawable or the cast fails.
               GradientDrawable drawable = (GradientDrawable) holder.namelinear.getBackground().mutate().getCurrent();
               drawable.setColor(Color.parseColor("#65c4df"));
               // charAt(0) needs a non-empty username, or it throws
               // StringIndexOutOfBoundsException.
               char profileinitial=username.get(position).charAt(0);
               holder.initial.setText(String.valueOf(profileinitial));

           }
           else
           {
               holder.profile.setVisibility(View.VISIBLE);
               holder.namelinear.setVisibility(View.GONE);
               holder.profile.setImageBitmap(Util.bitmap);
           }
           holder.colourchange.setBackgroundColor(con.getResources().getColor(R.color.helpdeskrowcolour3));

       }
       else if(number.get(position)%2==0)
       {
           if(Util.bitmap==null)
           {
               holder.profile.setVisibility(View.GONE);
               holder.namelinear.setVisibility(View.VISIBLE);
               GradientDrawable drawable = (GradientDrawable) holder.namelinear.getBackground().mutate().getCurrent();
               drawable.setColor(Color.parseColor("#cb7be9"));
               char profileinitial=username.get(position).charAt(0);
               holder.initial.setText(String.valueOf(profileinitial));

           }
           else
           {
               holder.profile.setVisibility(View.VISIBLE);
               holder.namelinear.setVisibility(View.GONE);
               holder.profile.setImageBitmap(Util.bitmap);
           }
           holder.colourchange.setBackgroundColor(con.getResources().getColor(R.color.helpdeskrowcolour2));
       }
       else
       {
           if(Util.bitmap==null)
           {
               holder.profile.setVisibility(View.GONE);
               holder.namelinear.setVisibility(View.VISIBLE);
               GradientDrawable drawable = (GradientDrawable) holder.namelinear.getBackground().mutate().getCurrent();
               drawable.setColor(Color.parseColor("#e9cc7b"));
               char profileinitial=username.get(position).charAt(0);
               holder.initial.setText(String.valueOf(profileinitial));



           }
           else
           {  holder.profile.setVisibility(View.VISIBLE);
               holder.namelinear.setVisibility(View.GONE);
               holder.profile.setImageBitmap(Util.bitmap);
           }

           holder.colourchange.setBackgroundColor(con.getResources().getColor(R.color.helpdeskrowcolour));

       }

       // Parity is checked on its own, so 6 gets a white main background with the colour3 strip,
       // while 3 gets helpdeskrowcolour4 with the same strip.
       if(number.get(position)%2==0)
       {
           holder.colourchangemain.setBackgroundColor(con.getResources().getColor(R.color.white));

       }
       else
       {
           holder.colourchangemain.setBackgroundColor(con.getResources().getColor(R.color.helpdeskrowcolour4));
       }
      // Storing the holder here makes it available through getTag when this view comes back as
      // convertView.
      convertView.setTag(holder);

        return convertView;
    }
    /**
     * Holds the views found in one row so that reused rows skip the findViewById lookups.
     */
    public class ViewHolder
    {
        TextView date,time,reason,description,username,initial,attachtext;
        ImageView status,profile,attachimage;
        LinearLayout colourchange,colourchangemain,namelinear,attachlinearimage,attachlinearnoimage;




    }
}
