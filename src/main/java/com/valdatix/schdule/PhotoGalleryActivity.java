/*
 * Shows a grid of photo files kept in an app-private folder built as
 * filesDir/EventKey/Exhibitors/exhibitorKey, and lets the user view, delete or add them. The list
 * Fl backs the grid, and ImageAdapter holds the same list object, so appending to Fl followed by
 * notifyDataSetChanged updates the grid, while replacing Fl needs a new adapter. SelectFlag
 * switches grid taps between opening ImagePagerActivity (0) and toggling an entry's check flag for
 * deletion (1). New photos come from a camera thumbnail or a picked file, are written into the
 * folder under a millisecond-timestamp .png name, and are appended to Fl in onActivityResult.
 */
package com.valdatix.schdule;

import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import com.valdatix.nevc2014.ContextMenuActivity;
import com.valdatix.nevc2014.MeetingCaddieBaseActivity;
import com.valdatix.nevc2014.R;
import com.valdatix.nevc2014.SlideoutActivity;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.Arrays;

import org.apache.commons.io.IOUtils;

import utils.CustomFont;

public class PhotoGalleryActivity extends MeetingCaddieBaseActivity
{

	/**
	 * List backing the grid. The adapter keeps this exact reference, so code that reassigns Fl
	 * must also build and set a new ImageAdapter, as deleteSelectedPhotos does.
	 */
	ArrayList<Gallery> Fl = new ArrayList<Gallery>();
	String				EventKey=null;
	String				exhibitorKey=null;
	ImageAdapter		adapter=null;
	private Typeface	TypeFaceTextviewBold=null;
	int flag=0;
	ArrayList<Gallery> CFl=new ArrayList<Gallery>();
	DisplayMetrics dm= null;
	 /**
	  * Selection mode: 0 means a tap opens the pager and 1 means a tap toggles the entry's check
	  * flag. It is changed by preparePhotoSelection and reset to 0 by the add button.
	  */
	 int SelectFlag=0;
	 TextView selected_photos_text=null;
	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.ll_photogrid_layout);
		TypeFaceTextviewBold = CustomFont.getTypeFaceForTextviewBold(this);
		 Bundle extra = getIntent().getExtras();
		 // These two keys form the folder path used by every read, write and delete in this
		 // activity.
		 EventKey=extra.getString("EventKey");
		 exhibitorKey=extra.getString("exhibitorKey");
		 TextView title=(TextView)findViewById(R.id.Title);
		 title.setTypeface(TypeFaceTextviewBold);
		 title.setText("Photo Gallery");
		 
		 
		 /*
		  * Text view used to display selected photos
		  */
		    
		 
		 selected_photos_text=(TextView)findViewById(R.id.selected_photos_text);
		 selected_photos_text.setTypeface(TypeFaceTextviewBold);
		 
		// Loads the file names found in the exhibitor folder, each starting unchecked.
		Fl=getImageList();		 
		if(Fl==null)
		{
			Fl=new ArrayList<Gallery>();
		}		
		 GridView gd= (GridView) findViewById(R.id.photo_grid);
		 adapter=new ImageAdapter(PhotoGalleryActivity.this,Fl,exhibitorKey);		 
		 gd.setAdapter(adapter);
		 gd.setOnItemClickListener(new OnItemClickListener()
		 {
			  @Override
			  public void onItemClick(AdapterView<?> parent, View view,
				  int position, long id)
			  {
				  // In selection mode a tap flips the entry's flag, redraws the grid so the
				  // checkmark appears or disappears, then refreshes the count text and the delete
				  // icon.
				  if(SelectFlag==1)
				  {	
					  if(Fl.get(position).isCheckFlag())
					  {
						  Fl.get(position).setCheckFlag(false);
					  }
					  else
					  {
						  Fl.get(position).setCheckFlag(true);  
					  }
					  adapter.notifyDataSetChanged();	
					  // Calls the activity's getCount, which counts checked entries, not the
					  // adapter's getCount, which counts all entries.
					  int count=getCount();
					  selected_photos_text.setVisibility(View.VISIBLE);	
					  selected_photos_text.setText(""+count+" photo(s) selected");
					  ImageView btn_photo_delete=(ImageView)findViewById(R.id.btn_photo_delete);  
					  // Selecting two photos and then deselecting one shows "1 photo(s) selected".
					  // Dropping back to zero restores the prompt text and the disabled delete
					  // icon.
					  if(count>0)
					  {								 
							  btn_photo_delete.setImageResource(R.drawable.photo_delete);
					  }
					  else
					  {						  
						  selected_photos_text.setText(getResources().getString(R.string.photodeletemessage));
						  btn_photo_delete.setImageResource(R.drawable.photo_delete_disable);
						  					  
					  }
				   }
				  else if(SelectFlag==0)
				 {					  
					 startImagePagerActivity(position); 
				 }
			  }
		 });

		  // Banner failures are swallowed so the gallery still opens without it.
		  try
		  {
			  ImageView bannerImageView= (ImageView) findViewById(R.id.itemtext);	 
			  DisplayBanner(this,bannerImageView);
		  }
		  catch(Exception e)
		  {
			  
		  }
		
	    }
	
	/**
	 * return the number of photo selected by user
	 */
	public int getCount()
	{
		// Linear scan over Fl: flags [true, false, true] give 2, and an empty list gives 0.
		int count=0;		
		for(int i=0;i<Fl.size();i++)
		{
			if(Fl.get(i).isCheckFlag())
			{
				count++;
			}
		}
		return count;	
	}
	
	@Override
	protected void onDestroy()
	{
		/*
		 * cancel the banner
		 */
		super.onDestroy();
		// Stops the banner once the activity is being destroyed.
		cancelBanner();
		
		
	}
	
		   
	/**
	 * used to handle click event for all button
	 */
	public void onButtonClick(View v)
	{
		  int id = v.getId();
		  switch (id)
		  {		    
		    case R.id.photoselect:
		    	// Passes the current mode so preparePhotoSelection can switch it: 0 enters
		    	// selection mode and 1 leaves it.
		    	preparePhotoSelection(SelectFlag);		    	
		      break;		   
		    case R.id.photodelete:
		    	deleteSelectedPhotos();
		      break;		 
		    case R.id.photoadd:	
		    	// Leaves selection mode before showing the add dialog, so a tap after returning
		    	// opens the pager instead of toggling a check.
		    	SelectFlag=0;
		    	ImageView btn_photoselect=(ImageView)findViewById(R.id.btn_photoselect);
		    	btn_photoselect.setImageResource(R.drawable.photo_select);
		    	TextView selected_photos_text=(TextView)findViewById(R.id.selected_photos_text);
		    	selected_photos_text.setVisibility(View.GONE);
				showDialogs();				
		    	break;					
		  }
	}
	
	
	/**
	 * Delete the photos selected by user
	 */
	 private void deleteSelectedPhotos() 
	    {
	    	try
	    {
	    // Same folder path used by getImageList and the adapter, so the names stored in Gallery
	    // entries resolve to the files shown in the grid.
	    String Fpath=getApplicationContext().getFilesDir()+"/"+EventKey+"/"+"Exhibitors"+"/"+exhibitorKey;
	    for(int i=0;i<Fl.size();i++)
  			{
  				if(Fl.get(i).isCheckFlag())
  				{
  					File file = new File(Fpath+"/"+Fl.get(i).getFilePath());
  					file.delete();
  				}
  			}
	    
  			// Rebuilds Fl from disk so the grid reflects the files that actually remain after the
  			// deletes.
  			Fl.clear();
  			Fl=getImageList();
  			if(Fl==null)
			{
  				Fl=new ArrayList<Gallery>();
			}	
  			    			  		    
			// Every reloaded entry starts unchecked, so count is 0 here and the prompt text with
			// the disabled delete icon is shown.
			int count=getCount();
			selected_photos_text.setVisibility(View.VISIBLE);
			ImageView btn_photo_delete=(ImageView)findViewById(R.id.btn_photo_delete);
			if(count>0)
			{
				/*
				 * show the updated photo selected message
				 */
					selected_photos_text.setText(""+count+" photo(s) selected");
					btn_photo_delete.setImageResource(R.drawable.photo_delete);
			}
			else
			{
				/*
				 * no photos selected for delete
				 */
				selected_photos_text.setText(getResources().getString(R.string.photodeletemessage));
				btn_photo_delete.setImageResource(R.drawable.photo_delete_disable); 
			}	 					
  				    				
			
			 // Fl now refers to a new list that the old adapter does not hold, so a fresh adapter
			 // is attached.
			 GridView  gd= (GridView) findViewById(R.id.photo_grid);
			 adapter=new ImageAdapter(PhotoGalleryActivity.this,Fl,exhibitorKey);		 
			 gd.setAdapter(adapter);
			 // When the folder is empty, the select icon and hidden text return to their normal
			 // look.
			 if(Fl.size()==0)
			 {
				 ImageView btn_photoselect=(ImageView)findViewById(R.id.btn_photoselect);
				 btn_photoselect.setImageResource(R.drawable.photo_select);
				 selected_photos_text.setVisibility(View.GONE);
			 }
	    	}
	    	catch(Exception e)
	    	{
	    		e.printStackTrace();
	    	}
	    }
	 
	 /**
	  * used to prepare user to select photos to delete
	  */
	 private void preparePhotoSelection(int selectFlag)
	 {
		 ImageView btn_photoselect=(ImageView)findViewById(R.id.btn_photoselect);			    		    		    	
		 TextView selected_photos_text=(TextView)findViewById(R.id.selected_photos_text);		 
		 selected_photos_text.setTypeface(TypeFaceTextviewBold);
		
		 // Selection mode starts only when there is at least one photo. With mode 0 and an empty
		 // list, nothing changes.
		 if(selectFlag==0 && !Fl.isEmpty())
	    	{			    	
			    try
			    {
			    btn_photoselect.setImageResource(R.drawable.photo_cancel);
			    selected_photos_text.setVisibility(View.VISIBLE);
			    selected_photos_text.setText(getResources().getString(R.string.photodeletemessage));
			    SelectFlag=1;
			    }
			    catch(Exception e)
			    {
			    	
			    }
	    	}
		 	else if(selectFlag==1)
	    	{
			 try
			 {
				btn_photoselect.setImageResource(R.drawable.photo_select);
			    selected_photos_text.setVisibility(View.GONE);
			    SelectFlag=0;		    		
			 }
			 catch(Exception e)
			 {
				 
			 }
	    	}			    
	 }
	
	/**
	 * Used to start ImagePagerActivity
	 */
	private void startImagePagerActivity(int position)
    {
    	Intent intent = new Intent(PhotoGalleryActivity.this, ImagePagerActivity.class);
		// Sends the tapped entry plus its index. Gallery must be Serializable or Parcelable for
		// this putExtra overload to compile.
		intent.putExtra("Images", Fl.get(position));	
		intent.putExtra("pos", position);	
		intent.putExtra("EventKey", EventKey);
		intent.putExtra("exhibitorKey", exhibitorKey);
		startActivity(intent);

    }
	
	/**
	 * Used to get image from folder
	 */
	private ArrayList<Gallery> getImageList()
	{
		// Collects every name that File.list returns for the folder, in whatever order it returns
		// them. When the folder does not exist yet, list() returns null, Arrays.asList throws, and
		// the catch falls through to return the empty list.
		ArrayList<Gallery> ImgList=new ArrayList<Gallery>();
		try
		{
			String Fpath=getApplicationContext().getFilesDir()+"/"+EventKey+"/"+"Exhibitors"+"/"+exhibitorKey;
			File file = new File(Fpath);
			ArrayList<String> s = new ArrayList<String>( Arrays.asList(file.list()));
			for(int i=0;i<s.size();i++)
			{
				ImgList.add(new Gallery(s.get(i),false));
			}
			return ImgList;
			
		}
		catch(Exception e)
		{
			
		}
		return ImgList;
	}
	
	/**
	 * Shows the dialog to take a photo or pick a file
	 */
	public void showDialogs()
	{
		
		// The dialog is not cancelable, so only one of its three options closes it.
		final Dialog dialog = new Dialog(this,R.style.ThemeDialogCustom);
		dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.ps_photoupload_dialog);
        dialog.setCancelable(false);
        dialog.getWindow().setGravity(Gravity.CENTER);
        dialog.getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);
        
        TextView takephoto =(TextView)dialog.findViewById(R.id.takephoto);
        TextView selectph =(TextView)dialog.findViewById(R.id.selectph);
        TextView cancel =(TextView)dialog.findViewById(R.id.cancel);
        
        takephoto.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				 Intent cameraIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
				 // No output Uri is given, so the camera returns a small bitmap in the "data"
				 // extra, which onActivityResult reads.
				 startActivityForResult(cameraIntent, CAMERA_PIC_REQUEST);
				 if (dialog != null)
					{
						dialog.dismiss();
					}

			}
		});
        
        selectph.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				 Intent intent = new Intent(Intent.ACTION_GET_CONTENT); 
					// Any MIME type may be picked. The bytes are copied as-is but still saved
					// under a .png name.
					intent.setType("*/*"); 
					intent.addCategory(Intent.CATEGORY_OPENABLE);

					// If no app can handle the chooser, the exception is ignored and the dialog is
					// still dismissed.
					try {
					    startActivityForResult(
					            Intent.createChooser(intent, "Select a File"), 
					            FILE_SELECT_CODE);
					} catch (ActivityNotFoundException ex) {
					}
					if (dialog != null)
					{
						dialog.dismiss();
					}

			}
		});
        cancel.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				 if (dialog != null)
					{
						dialog.dismiss();
					}

			}
		});
        
        // Skips showing the dialog when the activity is already finishing.
        if (dialog != null && !this.isFinishing())
		{
			dialog.show();		
		}
		
	}
	
	/**
	 * on result of activity
	 */
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) 
	{
	    switch (requestCode) 
	    {
		    case FILE_SELECT_CODE:
		        if (resultCode == RESULT_OK) 
		        {
		            // Get the Uri of the selected file 
		            try
		            {
					Uri uri = data.getData();
					// Turns the content or file Uri into a filesystem path. A null result makes
					// the FileInputStream constructor throw, and the inner catch returns.
					String path=getPath(getApplicationContext(), uri);
					String FileName=System.currentTimeMillis()+".png";
					InputStream is = null;
					OutputStream output = null;
		    		try
		    		{
			    		    is = new FileInputStream(path); 		    		    
			    		    String Fpath=getApplicationContext().getFilesDir()+"/"+EventKey+"/"+"Exhibitors"+"/"+exhibitorKey;
			    		    File fo = new File(Fpath);
			    		    // Creates the exhibitor folder on the first upload so the
			    		    // FileOutputStream can open the new file.
			    		    if (!fo.exists())
			    		    {
			    		    	fo.mkdirs();
			    		    }
			    		    Fpath=Fpath+"/"+FileName;
			    		    output = new FileOutputStream(Fpath, false); 		    
			    	        // Reads the whole source into memory before writing. An
			    	        // OutOfMemoryError from a large file is caught below and aborts the
			    	        // add.
			    	        byte[] buffer = IOUtils.toByteArray(is);
			    	        output.write(buffer);
			    	        output.flush();
			    	        output.close();
							is.close();	
		    		  }
		    		  catch(Exception e)
		    		  {
		    			  e.printStackTrace();
		    			  IOUtils.closeQuietly(is);
		    			  IOUtils.closeQuietly(output);
		    			  return;
		    		  }
		    		catch(OutOfMemoryError e)
		    		  {
		    			  e.printStackTrace();
		    			  IOUtils.closeQuietly(is);
		    			  IOUtils.closeQuietly(output);
		    			  return;
		    		  }
		    		

					// Reached only when the copy succeeded. Every failure path returns early and
					// also skips super.onActivityResult.
					Fl.add(new Gallery(FileName, false));
					adapter.notifyDataSetChanged();
		            }
		            catch(Exception e)
		            {
		            	return;
		            }
					catch(OutOfMemoryError e)
		    		  {
		    			  e.printStackTrace();
		    			  return;
		    		 }					
		        }
		        break;
		case CAMERA_PIC_REQUEST:
			if (requestCode == CAMERA_PIC_REQUEST)
			{  	
                        try
						{
                        	// Reads the thumbnail from the result's "data" extra. Any exception
                        	// while reading it leads to the silent return in the outer catch.
                        	Bitmap bm =(Bitmap)data.getExtras().get("data");
                        	String path=System.currentTimeMillis()+".png";
                        	OutputStream output = null;
			    		    
        		    		try
        		    		{
        		    		    String Fpath=getApplicationContext().getFilesDir()+"/"+EventKey+"/"+"Exhibitors"+"/"+exhibitorKey;
        		    		    File fo = new File(Fpath);
        		    		    if (!fo.exists())
        		    		    {
        		    		    	fo.mkdirs();
        		    		    }
        		    		    Fpath=Fpath+"/"+path;
	        		    		output = new FileOutputStream(Fpath, false);
	        		    		ByteArrayOutputStream stream = new ByteArrayOutputStream();
	        		    		// PNG is lossless, so the quality argument of 100 has no effect on
	        		    		// the output.
	        		    		bm.compress(Bitmap.CompressFormat.PNG, 100, stream);
	        		    		byte[] byteArray = stream.toByteArray();
	        		    		output.write(byteArray);
	        		    		output.flush();
	        		    		output.close();
			    		  }
			    		  catch(Exception e)
			    		  {
			    			  e.printStackTrace();
			    			  IOUtils.closeQuietly(output);
			    			  return;
			    		  }
			    		  catch(OutOfMemoryError e)
			    		  {
			    			  e.printStackTrace();
			    			  IOUtils.closeQuietly(output);
			    			  return;
			    		  }  				   
		                        Fl.add(new Gallery(path, false));
		                        adapter.notifyDataSetChanged();			
                        
					    }
					    catch(Exception e)
					    {
					    	return;
					    }
			            catch(OutOfMemoryError e)
			    		  {
			    			  e.printStackTrace();
			    			  return;
			    		 }
			}	
		
		break;
		default:
			break;
	     }
	
	// Reached only when neither branch returned early.
	super.onActivityResult(requestCode, resultCode, data);
	}
	

	public String getPath(Context context, Uri uri) 
	{

		// Content Uris are resolved by querying the "_data" column. If the column is absent,
		// getColumnIndexOrThrow throws, the catch swallows it, and the method returns null. File
		// Uris give their path directly, and any other scheme gives null.
		if ("content".equalsIgnoreCase(uri.getScheme())) 
		{
		    String[] projection = { "_data" };
		    Cursor cursor = null;
		    try
		    {
		    	cursor = context.getContentResolver().query(uri,projection, null, null, null);
		        int column_index = cursor.getColumnIndexOrThrow("_data");
		        if (cursor.moveToFirst()) 
		        {
		                return cursor.getString(column_index);
		        }
		     }
		     catch(Exception e)
		     {
		         
		     }
		     finally
		     {
		         if (cursor != null)
		         {
		             cursor.close();
		         }
		     }
		}
		else if ("file".equalsIgnoreCase(uri.getScheme()))
		{
		    return uri.getPath();
		}

		return null;
	}
	
	
	/**
	 * Decodes a file downsampled by a power of two. With REQUIRED_SIZE 100 and an 800x600 image,
	 * the loop halves to 400x300 and then 200x150, and stops because 150/2 is below 100, so scale
	 * 4 yields about 200x150.
	 */
	private Bitmap decodeFile(File f, int REQUIRED_SIZE)
	{
		 try
	       {
		           //Decode image size
		   	       BitmapFactory.Options o = new BitmapFactory.Options();
		   	       // A bounds-only decode fills outWidth and outHeight without allocating pixels.
		   	       // The stream is reopened for the real decode because this pass has consumed it.
		   	       o.inJustDecodeBounds = true;
	
		   	       FileInputStream stream1 = new FileInputStream(f);
		   		   BitmapFactory.decodeStream(stream1,null,o);
		   	       stream1.close();
	
		           //Find the correct scale value. It should be the power of 2.
		           int width_tmp=o.outWidth, height_tmp=o.outHeight;
		           int scale=1;
		           while(true)
		           {
		               if(width_tmp/2<REQUIRED_SIZE || height_tmp/2<REQUIRED_SIZE)
		               {
		            	   break;
		               }
		               width_tmp/=2;
		               height_tmp/=2;
		               scale*=2;
		           }
		           //Decode with inSampleSize
		           BitmapFactory.Options o2 = new BitmapFactory.Options();
		           o2.inSampleSize=scale;
		           FileInputStream stream2 = new FileInputStream(f);
			   	   Bitmap bitmap = BitmapFactory.decodeStream(stream2, null, o2);
			   	   stream2.close();
			   	   return bitmap;
	        }
	      catch (FileNotFoundException e)
		  {
	    }
	      catch(IOException e)
	      {
	    	  e.printStackTrace();
	      }
	       return null;

	}	

	public void backToMenuScreen(View v)
	{
		
		// Converts 40dp to pixels for the current density; at a density of 2.0 this gives 80.
		int width = (int) TypedValue.applyDimension(
		TypedValue.COMPLEX_UNIT_DIP, 40, getResources()
		.getDisplayMetrics());
		SlideoutActivity.prepare(this, R.id.inner_content, width);
		Intent i = new Intent(this, ContextMenuActivity.class);
		startActivity(i);
		// Passing 0 for both animations makes the menu screen appear with no transition.
		overridePendingTransition(0, 0);
	}
	
	public void backToBackScreen(View v)
	{
		
		ImageButton iv=(ImageButton)findViewById(R.id.back);
		// Changes the back button's image, then finish closes this screen.
		iv.setImageDrawable(getResources().getDrawable(R.drawable.backdown));

		finish();
	}
	
	/**
	 * Request codes used by onActivityResult to tell a camera result from a file-picker result.
	 * They must differ.
	 */
	final static int CAMERA_PIC_REQUEST = 2;
	private static final int FILE_SELECT_CODE = 0;
	/**
	 * Binds each Gallery entry to a grid cell, decoding its file on every bind. The folder path
	 * takes exhibitorKey from this adapter's own field and EventKey from the activity.
	 */
	public class ImageAdapter extends BaseAdapter
	{
		Context c=null;
		ArrayList<Gallery> fl;
		String exhibitorKey=null;		
		
	public ImageAdapter(Context c, ArrayList<Gallery> fl,String exhibitorKey)
	  {
		this.c=c;
		this.fl=fl;
		this.exhibitorKey=exhibitorKey;
	  	}

		@Override
		public int getCount()
		{
			return fl.size();
		}

		@Override
		public Object getItem(int position)
		{
			return null;
		}

		@Override
		public long getItemId(int position)
		{
			// An item's id is simply its position.
			return position;
		}

		/**
		 * Caches the two child views, and the holder is stored with setTag so a recycled cell
		 * skips findViewById.
		 */
		class ViewHolder
		{	
			ImageView imageView;
			ImageView select;			
		}
		
		@Override
		public View getView(int position, View convertView, ViewGroup parent)
		{
			View view = convertView;
			ViewHolder holder;
				// A null convertView means a new cell must be inflated. Otherwise the recycled
				// cell's holder is reused and only its contents are rebound.
				if (view == null)
				{
					view = getLayoutInflater().inflate(R.layout.ll_photogrid_items, parent, false);
					holder = new ViewHolder();
					assert view != null;
					holder.imageView = (ImageView) view.findViewById(R.id.img_photo);						
					holder.select = (ImageView) view.findViewById(R.id.select);		
					view.setTag(holder);
					
				} 
				else
				{
					holder = (ViewHolder) view.getTag();
				}
				
				Gallery g=fl.get(position);
						
				// The checkmark overlay mirrors the entry's check flag, which the click handler
				// toggles.
				if(g.isCheckFlag())
				{
					holder.select.setVisibility(View.VISIBLE);
				}
				else
				{
					holder.select.setVisibility(View.GONE);
				}
					
				String Fpath=getApplicationContext().getFilesDir()+"/"+EventKey+"/"+"Exhibitors"+"/"+exhibitorKey;
						
				try
				{
				// Decodes at full size first. If memory runs out, the catch below retries through
				// decodeFile with a target of 100 pixels.
				Bitmap bitmap=BitmapFactory.decodeFile(Fpath+"/"+fl.get(position).getFilePath());
				holder.imageView.setImageBitmap(bitmap);
				}
				catch(Exception e)
				{
					e.printStackTrace();	    			  
				}
				catch(OutOfMemoryError e)
				{
					// fall back to a downsampled decode
	    			Bitmap bitmap=decodeFile(new File(Fpath+"/"+fl.get(position).getFilePath()),100);
				holder.imageView.setImageBitmap(bitmap);
	    		 	}				

				return view;	
		}
		
		
	}

}
