/*
 * Screen for filing a help-desk request: on creation it loads the list of complaint reasons from
 * the server, lets the user pick one from a dialog list, type a description and optionally attach
 * a camera or gallery photo, then posts the request and returns to HelpDeskResponce on success.
 * Both server calls go through Helpdesk(), and the Command field decides both what is sent and
 * which branch of the shared response handler parses the reply. Values for the request body travel
 * through static Util fields (reason id, description, image name, timestamp), which getBody reads
 * when the request runs. The saved image's file name embeds whatever reason id Util holds at the
 * moment the photo is attached.
 */
package com.soltarex.android.Bishop.SchoolApp;

import android.app.ActionBar;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.CursorLoader;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.text.InputFilter;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.AuthFailureError;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.soltarex.android.Bishop.SchoolApp.app.AppController;
import com.soltarex.android.Bishop.SchoolApp.utils.Const;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.RandomAccessFile;
import java.nio.MappedByteBuffer;
import java.nio.channels.FileChannel;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class HelpDeskRequest extends Activity {
	private static final int TAKE_PICTURE = 0;
	private static int RESULT_LOAD_IMAGE = 1;
	static TextView imageDetails;
	private Bitmap mPhoto;
	private Uri mUri;
	LinearLayout layclass;
	private LinearLayout laydivnamestud;
	TextView spinclass;
	private ImageView imgphoto;
	private Button btnCamera, btnGallary;
	private Integer idstud, divmapid;
	private String nameofstud, classdivname;
	private android.app.AlertDialog alt_Dialog;
	private ProgressDialog pDialog;
	private Spinner classstudnamelist, classdivmaplist;
	/**
	 * Command is set just before each Helpdesk() call; getBody and onResponse both read it later,
	 * when the request runs, so it must not change while a request is in flight.
	 */
	String imagename, Command, img_str, description, imgdecode;
	TextView btnSend, btncancel, spinstud;
	LinearLayout laystud;
	EditText body, title;
	public static ImageView showImg;
	int maxlength = 50;
	String sub, strtitle, strbody;
	String strspinner;
	Uri imageUri = null;
	String selectedImageName;
	InputFilter[] NO_FILTERS;
	private String TAG = HelpDeskRequest.class.getSimpleName(),
			tag_json_obj = "ljson_string";
	int reasonid;
	ArrayList<Integer> HelpdeskReasonID;
	ArrayList<String> Reason;
	TextView txt2;
	/**
	 * Request codes that onActivityResult uses to tell a camera capture apart from a gallery pick.
	 */
	final int REQUEST_CAMERA = 100;
	final int SELECT_FILE = 200;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Clears any attachment left in the static Util fields by an earlier visit, so getBody
		// sends an empty ImageName unless a new photo is attached here.
		Util.uImg_str = "";
		Util.uprofil_pic_bitmap_forattachment = null;
		setContentView(R.layout.helpdeskrequestpage);
		// On API 21 and above the window goes fullscreen and the status bar takes the primary
		// colour.
		if (Build.VERSION.SDK_INT >= 21) {
			Window window = getWindow();
			window.addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
			window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
			window.setStatusBarColor(getResources().getColor(R.color.colorPrimary));
		}

		pDialog = new ProgressDialog(this);
		pDialog.setMessage("Loading...");
		pDialog.setCancelable(false);
		// Replaces the action bar with a custom view holding a title and a back arrow; the arrow
		// returns to HelpDeskResponce and finishes this screen, the same as the system back key.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
			getActionBar().setDisplayShowCustomEnabled(true);
			getActionBar().setDisplayShowTitleEnabled(false);
			LayoutInflater inflator = LayoutInflater.from(this);
			View v = inflator.inflate(R.layout.textviewforassignmentdetails,
					null);
			TextView title = (TextView) v.findViewById(R.id.toolbar_title);
			title.setText("Help Desk Request");
			Typeface typeface = Typeface.createFromAsset(getAssets(),
					"Questrial-Regular.ttf");
			title.setTypeface(typeface);
			ImageView back = (ImageView) v.findViewById(R.id.backbutton);
			back.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View arg0) {
					Intent intent = new Intent(HelpDeskRequest.this, HelpDeskResponce.class);
					startActivity(intent);
					finish();

				}
			});
			getActionBar().setDisplayOptions(ActionBar.DISPLAY_SHOW_CUSTOM);
			ActionBar.LayoutParams param = new ActionBar.LayoutParams(
					ActionBar.LayoutParams.MATCH_PARENT,
					ActionBar.LayoutParams.MATCH_PARENT);
			getActionBar().setCustomView(v, param);
			getActionBar().setDisplayHomeAsUpEnabled(false);

			getActionBar().setIcon(
					new ColorDrawable(getResources().getColor(
							android.R.color.transparent)));
			getActionBar().setBackgroundDrawable(
					new ColorDrawable(getResources().getColor(R.color.colorPrimary)));
		}

		spinclass = (TextView) findViewById(R.id.spinclass);
		layclass = (LinearLayout) findViewById(R.id.spi_arr);
		Typeface typeface = Typeface.createFromAsset(getAssets(),
				"Questrial-Regular.ttf");
		spinclass.setTypeface(typeface);

		// Stamp format is two-digit month/day, four-digit year, then 12-hour time with an AM/PM
		// marker; it is refreshed again when Send is pressed.
		SimpleDateFormat df = new SimpleDateFormat("MM/dd/yyyy", Locale.US);
		SimpleDateFormat df2 = new SimpleDateFormat("hh:mm:ss a", Locale.US);
		Calendar cal = Calendar.getInstance();
		Util.datetime = df.format(cal.getTime()) + " " + df2.format(cal.getTime());

		// The first call fetches the reasons; Command has to be assigned before Helpdesk() because
		// the body and the response branch are both chosen from it.
		Command = "GET_HELPDESKREASON";
		Helpdesk();
		btnCamera = (Button) findViewById(R.id.buttoncamara);
		btnSend = (TextView) findViewById(R.id.buttonsend);
		imgphoto = (ImageView) findViewById(R.id.imgview);
		btncancel = (TextView) findViewById(R.id.buttoncancel);
		body = (EditText) findViewById(R.id.ddbody);

		body.setTypeface(typeface);
		Typeface typeface1 = Typeface.createFromAsset(getAssets(),
				"OpenSans-Regular_0.ttf");
		btnSend.setTypeface(typeface1);
		btncancel.setTypeface(typeface1);
		btnCamera.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				selectImage();

			}
		});

		btnSend.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Util.uddbody is written before validation, so getBody always sends the text as
				// it stood on the last Send press.
				strbody = body.getText().toString();
				Log.v("body", strbody);
				Util.uddbody = body.getText().toString();
				// Checks run in order: an empty description first, then the placeholder "Reason Of
				// Complaint" still in spinclass, which means no reason has been picked from the
				// dialog.
				if (body.getText().toString().equals(""))
					Toast.makeText(getApplicationContext(),
							"Please write something in Comment section", Toast.LENGTH_SHORT).show();
				else if (spinclass.getText().toString().equals("Reason Of Complaint"))
					Toast.makeText(getApplicationContext().getApplicationContext(),
							"Please Select Reason", Toast.LENGTH_SHORT).show();
				else if (body.getText().toString().equals(""))
					Toast.makeText(getApplicationContext(),
							"Please enter valid information", Toast.LENGTH_SHORT).show();

				else {

					// The timestamp is taken again here so SendDatetime reflects the moment of
					// sending rather than when the screen opened.
					SimpleDateFormat df = new SimpleDateFormat("MM/dd/yyyy", Locale.US);
					SimpleDateFormat df2 = new SimpleDateFormat("hh:mm:ss a", Locale.US);
					Calendar cal = Calendar.getInstance();
					Util.datetime = df.format(cal.getTime()) + " " + df2.format(cal.getTime());
					Command = "REQUEST_HELPDESK";
					Helpdesk();
				}
			}
		});

		btncancel.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {

				Intent intent = new Intent(HelpDeskRequest.this, HelpDeskResponce.class);
				startActivity(intent);
				finish();

			}
		});
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		switch (item.getItemId()) {
		// The home item is routed through onBackPressed so both paths lead to the same screen.
		case android.R.id.home:
			onBackPressed();
			return true;
		}
		return super.onOptionsItemSelected(item);
	}

	@Override
	public void onBackPressed() {

		// Back never pops to the previous activity; it always starts HelpDeskResponce and finishes
		// this one.
		startActivity(new Intent(HelpDeskRequest.this, HelpDeskResponce.class));
		finish();
	}

	private void selectImage() {
		// The chosen item is matched by its label text, so these strings and the equals checks
		// below must stay in step.
		final CharSequence[] items = { "Take Photo", "Choose from Library","Cancel" };

		AlertDialog.Builder builder = new AlertDialog.Builder(HelpDeskRequest.this);
		builder.setTitle("Add Photo!");
		builder.setItems(items, new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int item) {
				if (items[item].equals("Take Photo")) {
					// Without an output URI the camera app returns only a small thumbnail bitmap
					// in the "data" extra, which is what onActivityResult reads.
					Intent cameraintent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
					startActivityForResult(cameraintent, REQUEST_CAMERA);
				} else if (items[item].equals("Choose from Library")) {
					Intent intent = new Intent(Intent.ACTION_PICK,
							MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
					intent.setType("image/*");
					startActivityForResult(Intent.createChooser(intent, "Select File"), SELECT_FILE);
				} else if (items[item].equals("Cancel")) {
					dialog.dismiss();
				}
			}
		});
		builder.show();
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// A cancelled camera or picker returns another result code and leaves the current
		// attachment as it was.
		if(resultCode==RESULT_OK)
		{
			if (requestCode == REQUEST_CAMERA) {
				Bitmap bm = (Bitmap) data.getExtras().get("data");
				ByteArrayOutputStream baos = new ByteArrayOutputStream();
				// JPEG at quality 90; the byte count is only logged, and the same stream is
				// written to the file below.
				bm.compress(Bitmap.CompressFormat.JPEG, 90, baos);
				byte[] b = baos.toByteArray();
				long length = b.length;
				Log.v("LengthofImage",  String.valueOf(length));

				// Name is reason id + ddMMyyyy + hhmmss + ".jpg"; hh is the 12-hour field, so a
				// capture at 14:05:09 with reason id 4 gives "4", eight date digits, then
				// "020509.jpg".
				SimpleDateFormat df = new SimpleDateFormat("ddMMyyyy", Locale.US);
				SimpleDateFormat df2 = new SimpleDateFormat("hhmmss", Locale.US);
				Calendar cal = Calendar.getInstance();
				String date = df.format(cal.getTime());
				String time = df2.format(cal.getTime());

				// uImg_str is set before writing and reset to "" if the write throws, so the
				// request only names a file that was written.
				Util.uImg_str = Util.uHelpdeskReasonID + date + time + ".jpg";
				File f = new File(Environment.getExternalStorageDirectory(),
						Util.uHelpdeskReasonID + date + time + ".jpg");
				Toast.makeText(getApplicationContext(), f.getName(), Toast.LENGTH_LONG).show();
				try {
					f.createNewFile();
					FileOutputStream fo;
					fo = new FileOutputStream(f);
					fo.write(baos.toByteArray());
					fo.close();
				} catch (FileNotFoundException e) {
					e.printStackTrace();
					Util.uImg_str = "";
				} catch (IOException e) {
					e.printStackTrace();
					Util.uImg_str = "";
				}

				// The bitmap is kept in Util and shown in the preview even when saving the file
				// failed.
				Util.uprofil_pic_bitmap_forattachment =bm;
				imgphoto.setImageBitmap(Util.uprofil_pic_bitmap_forattachment);
			} else if (requestCode == SELECT_FILE) {
				// The gallery URI is turned into a file path by querying the MediaStore DATA
				// column; loadInBackground runs the query synchronously here.
				Uri image = data.getData();
				String[] filepath = { MediaStore.Images.Media.DATA };
				CursorLoader loader = new CursorLoader(getApplicationContext(), image, filepath, null, null, null);
				Cursor cursor = loader.loadInBackground();
				int column_index = cursor.getColumnIndexOrThrow(MediaStore.Images.Media.DATA);
				cursor.moveToFirst();
				String imagepath = cursor.getString(column_index);
				cursor.close();
				BitmapFactory.Options options = new BitmapFactory.Options();
				// A bounds-only decode fills outWidth and outHeight without allocating pixel
				// memory.
				options.inJustDecodeBounds = true;
				BitmapFactory.decodeFile(imagepath, options);
				// Largest power-of-two sample size that keeps both sides at least REQUIRED_SIZE
				final int REQUIRED_SIZE = 200;
				// Example: a 1600x1200 image gives 800/600 (scale 2), then 400/300 (scale 4), then
				// 200/150, where 150 < 200 stops the loop, so the preview is decoded at 400x300.
				int scale = 1;
				while (options.outWidth / scale / 2 >= REQUIRED_SIZE
						&& options.outHeight / scale / 2 >= REQUIRED_SIZE)
					scale *= 2;
				options.inSampleSize = scale;
				options.inJustDecodeBounds = false;
				Bitmap myBitmap = BitmapFactory.decodeFile(imagepath, options);
				ByteArrayOutputStream baos = new ByteArrayOutputStream();
				myBitmap.compress(Bitmap.CompressFormat.JPEG, 90, baos);
				byte[] b = baos.toByteArray();
				long length = b.length;
				Log.v("LengthofImage",  String.valueOf(length));

 // Only the preview uses this downsampled bitmap; the compressed bytes above are measured but not
 // saved.
 Util.uprofil_pic_bitmap_forattachment =myBitmap;
 imgphoto.setImageBitmap(Util.uprofil_pic_bitmap_forattachment);

				SimpleDateFormat df = new SimpleDateFormat("ddMMyyyy", Locale.US);
				SimpleDateFormat df2 = new SimpleDateFormat("hhmmss", Locale.US);
				Calendar cal = Calendar.getInstance();
				String date = df.format(cal.getTime());
				String time = df2.format(cal.getTime());

				// The original gallery file is copied unchanged, at full size, under the generated
				// name.
				File source = new File(imagepath);

				Util.uImg_str = Util.uHelpdeskReasonID + date + time + ".jpg";
				File destination = new File(Environment.getExternalStorageDirectory().getAbsolutePath(),Util.uHelpdeskReasonID + date + time + ".jpg");

				try {
					// On failure ImageName is cleared while the preview still shows the picked
					// image.
					copy(source, destination);
				} catch (IOException e) {
					e.printStackTrace();
					Util.uImg_str = "";
				}

			}
		}
	}
	/**
	 * Copies by mapping the whole source file read-only and writing that buffer to the destination
	 * channel; "rw" mode creates the destination if it does not exist, and IOExceptions go to the
	 * caller.
	 */
	private void copy(File src, File dst) throws IOException {
		dst.createNewFile();
		RandomAccessFile fromFile = new RandomAccessFile(src, "r");
		RandomAccessFile toFile = new RandomAccessFile(dst, "rw");
		FileChannel toChannel = toFile.getChannel();
		FileChannel fromChannel = fromFile.getChannel();

		long length = src.length();
		MappedByteBuffer buffer = fromChannel.map(FileChannel.MapMode.READ_ONLY, 0, length);
		toChannel.write(buffer);

		fromFile.close();
		toFile.close();
	}
	/**
	 * Returns a new bitmap rotated by angle degrees, with filtering enabled for smoother edges;
	 * the source bitmap is left untouched.
	 */
	private Bitmap rotateImage(Bitmap source, float angle) {
		Matrix matrix = new Matrix();
		matrix.postRotate(angle);
		return Bitmap.createBitmap(source, 0, 0, source.getWidth(), source.getHeight(),matrix, true);
	}

	/**
	 * The isShowing guards make show and hide safe to call repeatedly; both response listeners
	 * hide the dialog first.
	 */
	private void showProgressDialog() {
		if (!pDialog.isShowing())
			pDialog.show();
	}

	private void hideProgressDialog() {
		if (pDialog.isShowing())
			pDialog.dismiss();
	}

	/**
	 * Both commands POST to the same endpoint; only the Command field in the body tells the server
	 * which action is wanted.
	 */
	private void Helpdesk() {
		showProgressDialog();
		String Url = Const.APPLICATION_HOST_URL + "/Student/GetHelpDeskDetails";

		StringRequest jsonObj = new StringRequest(Request.Method.POST, Url,
				new Response.Listener<String>() {

					@Override
					public void onResponse(String response) {
						Log.d(TAG, response.toString());
						hideProgressDialog();

						try {
							if (Command.equalsIgnoreCase("GET_HELPDESKREASON")) {
								// The reply arrives as a JSON string literal: the surrounding
								// quote characters are stripped and escaping backslashes removed,
								// so a body like "[{\"Reason\":\"X\"}]" becomes the array
								// [{"Reason":"X"}].
								response = response.substring(1,
										response.length() - 1);
								// This plain sentinel text, rather than an array, means the server
								// has no reasons to offer.
								if (response.toString().equalsIgnoreCase(
										"No details are available.")) {
									Toast.makeText(getApplicationContext(),
											"Reason not found",
											Toast.LENGTH_LONG).show();
								} else {
									response = response.toString().replaceAll(
											"\\\\", "");
									Log.v("Response", response);

									JSONArray jsonArray = new JSONArray(
											response.toString());
									int jlen = jsonArray.length();
									// HelpdeskReasonID and Reason are parallel lists: index i in
									// one matches index i in the other.
									HelpdeskReasonID = new ArrayList<Integer>(
											jlen);
									Reason = new ArrayList<String>(jlen);

									for (int i = 0; i < jlen; i++) {
										try {
											JSONObject object = jsonArray
													.getJSONObject(i);

											HelpdeskReasonID
													.add(i,
															Integer.valueOf(object
																	.optString(
																			"HelpdeskReasonID")
																	.toString()));

											Reason.add(i, object.optString(
													"Reason").toString());

										} catch (JSONException e) {
											e.printStackTrace();

										}

									}
									// Final copies let the click listeners below capture the lists
									// after the fields are reassigned.
									final ArrayList<String> newarrayclassname = new ArrayList<String>(
											jlen);
									newarrayclassname.addAll(Reason);
									final ArrayList<Integer> newarrclassmapid = new ArrayList<Integer>(
											jlen);
									newarrclassmapid.addAll(HelpdeskReasonID);
									final MyBaseAdpter myBaseAdpter = new MyBaseAdpter(
											getApplicationContext(),
											newarrclassmapid, newarrayclassname);
									myBaseAdpter
											.setinflater(
													(LayoutInflater) getSystemService(
															Context.LAYOUT_INFLATER_SERVICE),
													getApplicationContext());
									// The reason picker opens only after reasons have loaded,
									// since this is where the row receives its click listener.
									layclass.setOnClickListener(new View.OnClickListener() {
										@Override
										public void onClick(View v) {
											final Dialog dialog = new Dialog(
													HelpDeskRequest.this);
											dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
											// Not cancelable, so the dialog closes only through
											// the close icon or by picking a reason.
											dialog.setCancelable(false);
											dialog.setContentView(R.layout.spinner_dailog);
											dialog.show();

											ListView listsenddigital = (ListView) dialog
													.findViewById(R.id.listsenddigital);
											final MyBaseAdpter myBaseAdpter = new MyBaseAdpter(
													getApplicationContext(),
													newarrclassmapid, newarrayclassname);
											myBaseAdpter
													.setinflater(
															(LayoutInflater) getSystemService(
																	Context.LAYOUT_INFLATER_SERVICE),
															getApplicationContext());
											listsenddigital
													.setAdapter(myBaseAdpter);
											TextView title = (TextView) dialog
													.findViewById(R.id.titledialog);
											title.setText("Select Complaint");
											Typeface typeface1 = Typeface
													.createFromAsset(
															getApplicationContext()
																	.getAssets(),
															"Questrial-Regular.ttf");
											title.setTypeface(typeface1);

											ImageView closedialog = (ImageView) dialog
													.findViewById(R.id.btnCancelDetailsDialog);
											closedialog
													.setOnClickListener(new View.OnClickListener() {
														@Override
														public void onClick(
																View v) {
															dialog.dismiss();
														}
													});

											listsenddigital
													.setOnItemClickListener(new AdapterView.OnItemClickListener() {

														@Override
														public void onItemClick(
																AdapterView<?> parent,
																View view,
																int position,
																long id) {
															// The tapped position indexes the parallel lists:
															// the id goes to Util.uHelpdeskReasonID, which
															// getBody sends and new image names embed, and the
															// label replaces the placeholder that Send checks
															// for.
															divmapid = newarrclassmapid
																	.get(position);
															Util.uHelpdeskReasonID = divmapid;
															classdivname =  Integer.valueOf(
																	divmapid).toString();
															Util.uReason = classdivname;


															spinclass
																	.setText(newarrayclassname
																			.get(position));
															dialog.dismiss();

														}
													});
										}
									});
								}

							} else if (Command
									.equalsIgnoreCase("REQUEST_HELPDESK")) {
								// The same unwrapping as the reasons reply: drop the outer quotes,
								// then the backslashes.
								response = response.substring(1,
										response.length() - 1).toString()
										.replaceAll("\\\\", "");
								Log.v("Response", response);

								JSONArray jsonArray = new JSONArray(response
										.toString());
								int jlen = jsonArray.length();
								String ack = null;

								// ack ends up holding the last element's ACK value; elements
								// without one are skipped, and an empty array leaves ack null.
								for (int i = 0; i < jlen; i++) {
									try {
										JSONObject object = jsonArray
												.getJSONObject(i);
										ack = object.getString("ACK").toString();

									} catch (JSONException e) {
										e.printStackTrace();

									}
								}
								// The constant is the receiver, so a null ack compares false and
								// shows the failure toast.
								if ("SUCCESS".equalsIgnoreCase(ack)) {
									Toast.makeText(getApplicationContext(),
											"Your request is sent!!",
											Toast.LENGTH_LONG).show();

									Intent intent = new Intent(
											HelpDeskRequest.this,
											HelpDeskResponce.class);
									startActivity(intent);
									finish();

								} else {
									Toast.makeText(
											getApplicationContext(),
											"Your request is fail! Please try again later!",
											Toast.LENGTH_LONG).show();
								}

							}

						} catch (JSONException e1) {
							e1.printStackTrace();
						}
					}

				}, new Response.ErrorListener() {

					@Override
					public void onErrorResponse(VolleyError error) {
						hideProgressDialog();
						alt_Dialog = new AlertDialog.Builder(HelpDeskRequest.this)
								.create();
						alt_Dialog.setTitle(Util.ErrorTitleDialog);
						alt_Dialog.setIcon(R.drawable.ic_error_black_24dp);
						alt_Dialog.setMessage(Util.ErrorMessageDialog);
						alt_Dialog.setButton(AlertDialog.BUTTON_NEGATIVE,
								"Close", new DialogInterface.OnClickListener() {
									public void onClick(
											DialogInterface dialog, int id) {
										System.exit(0);
									}
								});
						alt_Dialog.setButton(AlertDialog.BUTTON_POSITIVE,
								"Retry", new DialogInterface.OnClickListener() {
									public void onClick(DialogInterface dialog,
											int which) {
										Intent intent = new Intent(
												HelpDeskRequest.this,
												HelpDeskRequest.class);
										startActivity(intent);
										finish();
									}
								});
						// The alert is skipped if the activity is already finishing, since a
						// dialog cannot be shown over a window that is going away.
						if (!isFinishing())
							alt_Dialog.show();
					}
				}) {
			@Override
			public String getBodyContentType() {

				// Declares the body as JSON so the server parses getBody's output as a JSON
				// object.
				return "application/json; charset=utf-8";
			}

			@Override
			public byte[] getBody() throws AuthFailureError {
				// The same field set is sent for both commands; LocationID, HelpDeskReqID and
				// Status are fixed values, and the rest come from Util and Command at send time.
				Map<String, String> params = new HashMap<String, String>();
				params.put("UserID", String.valueOf(Util.StudentId));
				params.put("LocationID", "1");
				params.put("HelpdeskReasonID", String.valueOf(Util.uHelpdeskReasonID));
				params.put("Description", Util.uddbody);
				params.put("ImageName", Util.uImg_str);
				params.put("Command", Command);
				params.put("HelpDeskReqID", "0");
				params.put("Status", "");
				params.put("SendDatetime", Util.datetime);
				Log.v("requestpar", String.valueOf(params));
				JSONObject object = new JSONObject(params);
				// getBytes() uses the platform default charset, which on Android is UTF-8 and
				// matches the declared content type.
				return object.toString().getBytes();
			}

		};

		// Adding request to request queue
		AppController.getInstance().addToRequestQueue(jsonObj, tag_json_obj);

	}

	/**
	 * Adapter over the parallel id and label lists; the item count comes from the id list, so both
	 * lists must be the same length.
	 */
	public class MyBaseAdpter extends BaseAdapter {

		LayoutInflater minflator;
		HelpDeskRequest activity;
		Context context;
		ArrayList<Integer> id;
		ArrayList<String> str;

		public MyBaseAdpter(Context context, ArrayList<Integer> id,
				ArrayList<String> str) {
			super();
			this.context = context;
			this.id = id;
			this.str = str;

		}

		/**
		 * Must be called before the list is drawn, because getView and getDropDownView inflate
		 * rows with minflator.
		 */
		public void setinflater(LayoutInflater inflater, Context context) {

			this.minflator = inflater;
			this.context = context;
		}

		@Override
		public int getCount() {

			return id.size();
		}

		@Override
		public Object getItem(int i) {

			return null;
		}

		@Override
		public long getItemId(int i) {

			return 0;
		}

		@Override
		public View getView(int i, View view, ViewGroup parent) {
			if (view == null)
				view = minflator.inflate(R.layout.classdivlist, parent, false);

			TextView txt = (TextView) view.findViewById(R.id.txtid);

			txt.setText(String.valueOf(id.get(i)));
			// txt2 is the outer activity's field, so it ends up pointing at whichever row was
			// bound last.
			txt2 = (TextView) view.findViewById(R.id.txtcatname);
			txt2.setText(str.get(i));
			Typeface typeface = Typeface.createFromAsset(context.getAssets(),
					"OpenSans-Regular_0.ttf");
			txt2.setTypeface(typeface);

			return view;

		}

		@Override
		public View getDropDownView(int i, View view, ViewGroup parent) {
			if (view == null)
				view = minflator.inflate(R.layout.classdivlist, parent, false);

			TextView txt = (TextView) view.findViewById(R.id.txtid);
			txt.setText(String.valueOf(id.get(i)));
			txt2 = (TextView) view.findViewById(R.id.txtcatname);
			txt2.setText(str.get(i));
			Typeface typeface = Typeface.createFromAsset(context.getAssets(),
					"OpenSans-Regular_0.ttf");
			txt2.setTypeface(typeface);
			return view;

		}

	}

}
