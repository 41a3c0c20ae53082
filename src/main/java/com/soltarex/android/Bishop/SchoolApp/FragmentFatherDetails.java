/*
 * Shows a student's father's and mother's contact details (name, mobile, email, occupation), read
 * from static fields on Util, and lets the user switch between viewing and editing them with the
 * shared Util.viewprofile button. onCreateView inflates the layout and binds the views. It fills
 * the father's fields, using "-" for missing values, and fills the mother's fields only where
 * values exist. It then applies fonts, builds a progress dialog and an error dialog, and installs
 * one click listener. The parity of the counter i drives that listener: an even count unlocks the
 * fields, and an odd count validates them, then locks them and copies the values back into Util
 * only if every check passes.
 */
package com.soltarex.android.Bishop.SchoolApp;

import android.app.AlertDialog;
import android.app.Fragment;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.graphics.Typeface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.cardview.widget.CardView;

import java.util.ArrayList;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class FragmentFatherDetails extends Fragment{
	
	/**
	 * Unsuffixed views belong to the father; views ending in "mother" are the matching ones for
	 * the mother.
	 */
	EditText name,mobile,email,division,namemother,mobilemother,emailmother,divisionmother,nationalitytxt,nationalitytxtmother;
	TextView nodetails,nodetailsmother;
	/**
	 * Snapshots of the editable text, refreshed at the start of every click before validation
	 * reads them.
	 */
	String occupation,occupationmother,nationality,nationalitymother,mobile1,email1,mobile1mother,email1mother;
	
	ArrayList<String> NationalityArr;
	ArrayList<String> NationalityIDArr;
	ArrayList<String> ProfessionIDArr;
	ArrayList<String> ProfessionNameArr;
	
	String res;
	
	LinearLayout namehint,mobilehint,emailhint,divisionhint,nationalityhint,namehintmother,mobilehintmother,emailhintmother,divisionhintmother,nationalityhintmother;

	
	LinearLayout arrownationality,arrownatinalitymother,arrowprofessionmother,arrowprofession;
	
	LinearLayout professionfather,professionmother;
	
	private String TAG = "FragmentFatherDetails";
	private String tag_json_obj = "edit_profile_string";
	private ProgressDialog pDialog;
	/**
	 * Click counter whose parity picks the mode; starting at 2 (even) makes the first click enter
	 * edit mode.
	 */
	int i =2;
	
	LinearLayout nationalityselect,nationalityselectmother;
	
	TextView fatherinfo,infotext,motherinfo;
	
	private CardView nameCardView,mobileCardView,emailCardView,divisionCardView,nationalityCardView,
	nameCardViewmother,mobileCardViewmother,emailCardViewmother,divisionCardViewmother,nationalityCardViewmother;
	
	private AlertDialog alt_Dialog;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
       View view = inflater.inflate(R.layout.fragment_father_details_new1, container, false);
       // Reset on every view creation, so a recreated view always starts in view mode, whatever
       // state the previous one was left in.
       i=2;
       
       name=(EditText)view.findViewById(R.id.name1);
       mobile=(EditText)view.findViewById(R.id.mobile);
       email=(EditText)view.findViewById(R.id.email);
       division=(EditText)view.findViewById(R.id.division);
       
       namehint=(LinearLayout)view.findViewById(R.id.namehint);
       mobilehint=(LinearLayout)view.findViewById(R.id.mobilehint);
       emailhint=(LinearLayout)view.findViewById(R.id.emailhint);
       divisionhint=(LinearLayout)view.findViewById(R.id.divisionhint);
       nationalityhint=(LinearLayout)view.findViewById(R.id.nationalityhint);

      
       arrownationality=(LinearLayout)view.findViewById(R.id.imageclick3);
       arrownatinalitymother=(LinearLayout)view.findViewById(R.id.imageclick3mother);
       arrowprofessionmother=(LinearLayout)view.findViewById(R.id.imageclick5);
       arrowprofession=(LinearLayout)view.findViewById(R.id.imageclick4);
       
       nationalitytxt=(EditText)view.findViewById(R.id.nationalitytxt);
       nodetails=(TextView)view.findViewById(R.id.nodetails);
       nodetailsmother=(TextView)view.findViewById(R.id.nodetailsmother);
       
       // Typeface.createFromAsset throws if the named font file is not in the app's assets, so
       // these file names must match the bundled assets exactly.
       nodetails.setTypeface(Typeface.createFromAsset(getActivity().getAssets(), "HindSiliguri-Medium.ttf"));
       nodetailsmother.setTypeface(Typeface.createFromAsset(getActivity().getAssets(), "HindSiliguri-Medium.ttf"));
       
           // A null or empty name shows "-", but a literal "null" string is displayed as-is,
           // unlike the mobile, email and occupation checks below.
           if(Util.Father!=null&&!Util.Father.isEmpty())
           {
               name.setText(Util.Father);
           }
           else if(Util.Father==null) 
           {
               name.setText("-");
           }
           else
           {
               name.setText("-");
           }
           
           // Null, empty, or the text "null" in any case all count as missing. The "-" placeholder
           // then becomes real field text, so saving without editing fails phone validation.
           if(Util.FaMobile==null||Util.FaMobile.equalsIgnoreCase("")||Util.FaMobile.equalsIgnoreCase("null")||Util.FaMobile.isEmpty())
           {
               mobile.setText("-");
           }
           else
           {
               mobile.setText(Util.FaMobile);
           }
           
           // Same missing-value rule as the mobile; a "-" left here later fails the email check on
           // save.
           if(Util.FaEmail==null||Util.FaEmail.isEmpty()||Util.FaEmail.equalsIgnoreCase("null"))
           {
               email.setText("-");
           }
           else
           {
               email.setText(Util.FaEmail);
           }
           
           // The occupation field shows the designation, with the employer appended only when both
           // exist; with no designation the employer is ignored and "-" is shown.
           if(Util.FaDesignation==null||Util.FaDesignation.isEmpty()||Util.FaDesignation.equalsIgnoreCase("null"))
           {
               division.setText("-");
           }
           else
           {
               // Shown only when a designation exists. The employer is appended only when present,
               // so a missing employer shows the designation alone.
               division.setText(Util.FaEmployer==null||Util.FaEmployer.isEmpty()||Util.FaEmployer.equalsIgnoreCase("null")
                       ? Util.FaDesignation : Util.FaDesignation+", "+Util.FaEmployer);
           }
           
           // Each call loads the font asset again rather than reusing one Typeface instance.
           name.setTypeface(Typeface.createFromAsset(getActivity().getAssets(), "OpenSans-Regular_0.ttf"));
           mobile.setTypeface(Typeface.createFromAsset(getActivity().getAssets(), "OpenSans-Regular_0.ttf"));
           email.setTypeface(Typeface.createFromAsset(getActivity().getAssets(), "OpenSans-Regular_0.ttf"));
           division.setTypeface(Typeface.createFromAsset(getActivity().getAssets(), "OpenSans-Regular_0.ttf"));
           nationalitytxt.setTypeface(Typeface.createFromAsset(getActivity().getAssets(), "OpenSans-Regular_0.ttf"));
           
           nationalityselect=(LinearLayout)view.findViewById(R.id.spi_arr3);
           professionfather=(LinearLayout)view.findViewById(R.id.professionlinear);
           professionmother=(LinearLayout)view.findViewById(R.id.professionmotherlinear);
           
           // Non-cancelable, so once shown it stays until hideProgressDialog dismisses it.
           pDialog=new ProgressDialog(getActivity());
           pDialog.setMessage("Loading...");
           pDialog.setCancelable(false);
           
           // The error dialog has a single OK button and cannot be dismissed by touching outside
           // it.
           alt_Dialog = new AlertDialog.Builder(getActivity()).create();
           alt_Dialog.setCanceledOnTouchOutside(false);
           alt_Dialog.setTitle("Error Message");
           alt_Dialog.setIcon(R.drawable.error);
           alt_Dialog.setButton("OK", new DialogInterface.OnClickListener() {
               
               @Override
               public void onClick(DialogInterface arg0, int arg1) {
                   // Finishes the host activity first, then System.exit(0) terminates the whole
                   // app process, not only this screen.
                   getActivity().finish();
                   System.exit(0);
           
               }
           });
      
       namemother=(EditText)view.findViewById(R.id.name1mother);
       mobilemother=(EditText)view.findViewById(R.id.mobilemother);
       emailmother=(EditText)view.findViewById(R.id.emailmother);
       divisionmother=(EditText)view.findViewById(R.id.divisionmother);
       
       namehintmother=(LinearLayout)view.findViewById(R.id.namehintmother);
       mobilehintmother=(LinearLayout)view.findViewById(R.id.mobilehintmother);
       emailhintmother=(LinearLayout)view.findViewById(R.id.emailhintmother);
       divisionhintmother=(LinearLayout)view.findViewById(R.id.divisionhintmother);
       nationalityhintmother=(LinearLayout)view.findViewById(R.id.natinalityhintmother);
      
       nationalitytxtmother=(EditText)view.findViewById(R.id.nationalitytxtmother);
      
       
       fatherinfo=(TextView)view.findViewById(R.id.fatherinfotext);
       infotext=(TextView)view.findViewById(R.id.infotext);
       motherinfo=(TextView)view.findViewById(R.id.motherinfotext);
     
       nationalitytxtmother.setTypeface(Typeface.createFromAsset(getActivity().getAssets(), "OpenSans-Light_0.ttf"));

       fatherinfo.setTypeface(Typeface.createFromAsset(getActivity().getAssets(), "HindSiliguri-Medium.ttf"));
       infotext.setTypeface(Typeface.createFromAsset(getActivity().getAssets(), "HindSiliguri-Medium.ttf"));
       motherinfo.setTypeface(Typeface.createFromAsset(getActivity().getAssets(), "HindSiliguri-Medium.ttf"));

       // Mother's details are filled in only where present
        
        if(Util.Mother!=null&&!Util.Mother.isEmpty()){
        namemother.setText(Util.Mother);}
        
        if(Util.MoMobile==null||Util.MoMobile.isEmpty()||Util.MoMobile.equalsIgnoreCase("null")){               
            
           } else {
               mobilemother.setText(Util.MoMobile);              
           }
        
        if(Util.MoEmail==null||Util.MoEmail.isEmpty()||Util.MoEmail.equalsIgnoreCase("null")){   
            }
           else {             
            emailmother.setText(Util.MoEmail);
            }
        
        if(Util.MoDesignation==null||Util.MoDesignation.isEmpty()||Util.MoDesignation.equalsIgnoreCase("null")){
            }
           else
            {
            // Same designation/employer composition as the father's occupation field, using the
            // mother's Util fields.
            divisionmother.setText(Util.MoEmployer==null||Util.MoEmployer.isEmpty()||Util.MoEmployer.equalsIgnoreCase("null")
                    ? Util.MoDesignation : Util.MoDesignation+", "+Util.MoEmployer);
            }
       
       // The mother's nationality text gets the Light font above and is then overridden here with
       // Regular.
       namemother.setTypeface(Typeface.createFromAsset(getActivity().getAssets(), "OpenSans-Regular_0.ttf"));
       mobilemother.setTypeface(Typeface.createFromAsset(getActivity().getAssets(), "OpenSans-Regular_0.ttf"));
       emailmother.setTypeface(Typeface.createFromAsset(getActivity().getAssets(), "OpenSans-Regular_0.ttf"));
       divisionmother.setTypeface(Typeface.createFromAsset(getActivity().getAssets(), "OpenSans-Regular_0.ttf"));
       nationalitytxtmother.setTypeface(Typeface.createFromAsset(getActivity().getAssets(), "OpenSans-Regular_0.ttf"));

     
       nationalityselectmother=(LinearLayout)view.findViewById(R.id.spi_arr3mother);
       
       // Clears any error markers left on these views, so the screen opens without validation
       // messages.
       name.setError(null);
       mobile.setError(null);
       email.setError(null);
       nationalitytxt.setError(null);
       nationalitytxtmother.setError(null);

       division.setError(null);
      
       divisionmother.setError(null);
       namemother.setError(null);
       mobilemother.setError(null);
       emailmother.setError(null);
       
       
        // Util.viewprofile is a view held statically outside this fragment; setOnClickListener
        // replaces any earlier listener, so the most recently created fragment view owns the
        // button.
        Util.viewprofile.setOnClickListener(new View.OnClickListener() {            
            @Override
            public void onClick(View v) {
                
                // All six values are read before the mode branch, but only the validation branch
                // uses them.
                mobile1=mobile.getText().toString();
                
                email1=email.getText().toString();
                
                occupation=division.getText().toString();
                               
                mobile1mother = mobilemother.getText().toString();
                
                email1mother= emailmother.getText().toString();
                
                occupationmother=divisionmother.getText().toString();

                // Even click count: switch to edit mode; odd: validate and save
                if (i % 2 == 0) {

                    // Edit mode unlocks only mobile, email and occupation for both parents; names
                    // and nationality stay as they are. The tick icon marks the next click as
                    // save, and the i++ below makes the count odd.
                    mobile.setEnabled(true);
                    email.setEnabled(true);
                    division.setEnabled(true);
                    mobilemother.setEnabled(true);
                    emailmother.setEnabled(true);
                    divisionmother.setEnabled(true);
                    nodetailsmother.setVisibility(View.GONE);
                    nodetails.setVisibility(View.GONE);
                    
                    Util.viewprofile.setBackgroundResource(R.drawable.tickicon);
                    i++;
                    mobilehintmother.setVisibility(View.VISIBLE);
                    emailhintmother.setVisibility(View.VISIBLE);
                    mobilehint.setVisibility(View.VISIBLE);
                    emailhint.setVisibility(View.VISIBLE);

                } 
                else 
                {
                    // Checks run in a fixed order: mother's email, mobile and occupation, then
                    // father's email, mobile and occupation. The first failure sets an error on
                    // that field and stops, and i is not incremented, so the next click validates
                    // again.
                    if (!isValidEmail(email1mother.toString().trim())) 
                    {
                        emailmother.setError("Please Enter Valid Email Id.");
                    } 
                    else {
                        if (!isValidPone(mobile1mother.toString().trim())) {
                            mobilemother.setError("Please Enter Valid Mobile Number");
                        } 
                        else {
                            // Rejects an empty occupation or the literal text "null"; any other
                            // text, including "-", passes.
                            if (occupationmother.equals("") || occupationmother.length() == 0 || occupationmother.equals("null"))
                            {
                                divisionmother.setError("Please Enter Occupation");
                            } 
                            else
                            {
                                
                                if (!isValidEmail(email1.toString().trim())) 
                                {
                                    email.setError("Please Enter Valid Email Id.");
                                } 
                                else {
                                    if (!isValidPone(mobile1.toString().trim())) {
                                        mobile.setError("Please Enter Valid Mobile Number");
                                    } 
                                    else {
                                        if (occupation.equals("") || occupation.length() == 0 || occupation.equals("null"))
                                        {
                                            division.setError("Please Enter Occupation");
                                        } 
                                        else
                                        {

                                            
                                            // Every check passed: swap back to the edit icon, lock
                                            // the fields, and hide the hints and dropdown arrows.
                                            Util.viewprofile.setBackgroundResource(R.drawable.pencil_circle);
                                            mobile.setEnabled(false);
                                            email.setEnabled(false);
                                            division.setEnabled(false);
                                            nationalitytxt.setEnabled(false);
                                            mobilemother.setEnabled(false);
                                            emailmother.setEnabled(false);
                                            divisionmother.setEnabled(false);
                                            nationalitytxtmother.setEnabled(false);
                                            mobilehintmother.setVisibility(View.GONE);
                                            emailhintmother.setVisibility(View.GONE);
                                            divisionhintmother.setVisibility(View.GONE);
                                            nationalityhintmother.setVisibility(View.GONE);
                                            mobilehint.setVisibility(View.GONE);
                                            emailhint.setVisibility(View.GONE);
                                            divisionhint.setVisibility(View.GONE);
                                            nationalityhint.setVisibility(View.GONE);
                                            arrownationality.setVisibility(View.GONE);
                                            arrownatinalitymother.setVisibility(View.GONE);
                                            arrowprofession.setVisibility(View.GONE);
                                            arrowprofessionmother.setVisibility(View.GONE);
                                            // Returns the counter to even, so the next click
                                            // re-enters edit mode.
                                            i++;
                                            // The edited values exist only in these Util statics;
                                            // nothing in this listener sends them elsewhere.
                                            Util.FaMobile=mobile.getText().toString();
                                            // Division holds "designation, employer" (for example
                                            // "Teacher, City School"); the appended employer is
                                            // removed and the rest becomes the designation.
                                            // Util.FaEmployer is not written here.
                                            String divisionText=division.getText().toString();
                                            String employerSuffix=", "+Util.FaEmployer;
                                            // Worked trace: FaEmployer "City School" gives suffix
                                            // ", City School" (13 chars), and "Teacher, City
                                            // School" (20 chars) becomes substring(0, 7) =
                                            // "Teacher". If the user rewrites the text so the
                                            // suffix no longer matches, or the employer is
                                            // missing, the whole text is stored as the
                                            // designation.
                                            Util.FaDesignation=Util.FaEmployer!=null&&!Util.FaEmployer.isEmpty()&&!Util.FaEmployer.equalsIgnoreCase("null")&&divisionText.endsWith(employerSuffix)
                                                    ? divisionText.substring(0,divisionText.length()-employerSuffix.length()) : divisionText;
                                            Util.FaEmail=email.getText().toString();
                                            String divisionTextMother=divisionmother.getText().toString();
                                            // When MoEmployer is null this string is ", null", but
                                            // the checks on the next line stop it from being used.
                                            String employerSuffixMother=", "+Util.MoEmployer;
                                            Util.MoDesignation=Util.MoEmployer!=null&&!Util.MoEmployer.isEmpty()&&!Util.MoEmployer.equalsIgnoreCase("null")&&divisionTextMother.endsWith(employerSuffixMother)
                                                    ? divisionTextMother.substring(0,divisionTextMother.length()-employerSuffixMother.length()) : divisionTextMother;
                                            // Mother's mobile and email are written back last,
                                            // with no trimming.
                                            Util.MoMobile=mobilemother.getText().toString();
                                            Util.MoEmail=emailmother.getText().toString();

                                        }
                                    }

                                }

                            }
                        }
                    }
                }
                
            }
            
            private boolean isValidEmail(String email){
                String regexStr = "^[_A-Za-z0-9-\\+]+(\\.[_A-Za-z0-9-]+)*@[A-Za-z0-9-]+(\\.[A-Za-z0-9]+)*(\\.[A-Za-z]{2,})$";
                Pattern p = Pattern.compile(regexStr);
                Matcher m = p.matcher(email);
                return m.matches();
                }
            
            
            // Accepts an optional country prefix of "+91", "91", "091" or "0091", or a single
            // leading "0", followed by exactly ten digits starting with 6, 7, 8 or 9. A separator
            // after the prefix must include a hyphen, which may have spaces around it. For
            // example, "+91-9000000000" and "09000000000" match, while "+91 9000000000" (space
            // only) and "5000000000" fail.
            private boolean isValidPone(String phone)
            {
                String expression = "^(?:(?:\\+|0{0,2})91(\\s*[\\-]\\s*)?|[0]?)?[6789]\\d{9}$";
                Pattern p = Pattern.compile(expression);
                Matcher m = p.matcher(phone);
                return m.matches();
            }
            
        });
       
      return view;}   
       
    /**
     * The isShowing guard keeps a repeated call from showing the dialog a second time.
     */
    private void showProgressDialog() {
        if (!pDialog.isShowing()) {
            pDialog.show();
        }
    }

    /**
     * Dismisses only when showing, so calling it while the dialog is hidden does nothing.
     */
    private void hideProgressDialog() {
        if (pDialog.isShowing()) {
            pDialog.dismiss();
        }
    }
}
