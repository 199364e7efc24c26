/*
 * Shows one hospital's pictures as a thumbnail grid and, through a ViewSwitcher, as a single large
 * image with previous and next paging. onCreate reads the title and hospital_id extras, wires the
 * controls and starts RetreiveFeedTask, which fetches a JSON list of image names from the server
 * and turns them into URLs. When that task finishes on the UI thread, it replaces name and
 * image_count and refreshes the grid. Both ImageAdapter and the paging controls load pictures
 * through DownloadImageTask. The status flag records whether the large view is open, so Back
 * returns to the grid first.
 */
package mn.Uka.hospitalapplication;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.ParseException;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;
import android.widget.ViewSwitcher;

import java.io.BufferedReader;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.URL;
import java.util.ArrayList;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.NameValuePair;
import org.apache.http.client.HttpClient;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.impl.client.DefaultHttpClient;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ImageViewerGrid extends Activity {
	
	String hospital_id;
    ViewSwitcher viewSwitcher;
    GridView gridView;
    ImageView main;
    ImageView next, prev;
    TextView imageNum;
    String serverAddress;
    
    /**
     * image_count holds the last valid index, not the count. With 5 images it is 4, and the label
     * shows current_image+1 over image_count+1, for example 1/5.
     */
    int image_count = 0, current_image = 0;
    /**
     * Starts empty, so the grid has no cells until the feed arrives.
     */
    String[] name = new String[0];
    /**
     * True while the single-image page of the switcher is showing.
     */
    boolean status = false;
    
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        
        
        requestWindowFeature(Window.FEATURE_CUSTOM_TITLE);
        setContentView(R.layout.image_view_grid);
        getWindow().setFeatureInt(Window.FEATURE_CUSTOM_TITLE, R.layout.window_title);
        
        TextView title = (TextView) findViewById(R.id.tTitle);
        title.setText(getIntent().getExtras().getString("title"));
        
        
        
        hospital_id = getIntent().getExtras().getString("hospital_id");
        serverAddress = getString(R.string.server_address);
        
        viewSwitcher = (ViewSwitcher) findViewById(R.id.viewSwitcher);
        main = (ImageView) findViewById(R.id.imageMain);
        main.setAdjustViewBounds(true);
        
        imageNum = (TextView) findViewById(R.id.imageNumText);
        
        prev = (ImageView) findViewById(R.id.imagePrev);
        
        prev.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
               // Stepping back from index 0 wraps to the last index, image_count.
               current_image--;
               if (current_image<0) current_image = image_count;
               new DownloadImageTask(main).execute(name[current_image]);
               imageNum.setText(String.valueOf(current_image + 1) + "/" + (image_count + 1));
            }
          });
        
        next = (ImageView) findViewById(R.id.imageNext);
        
        next.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
               // Stepping past the last index wraps to 0, so with 5 images 4 goes to 0.
               current_image++;
               if (current_image>image_count) current_image=0;
               new DownloadImageTask(main).execute(name[current_image]);
               imageNum.setText(String.valueOf(current_image + 1) + "/" + (image_count + 1));
             
            }
          });
        

        
        
        try {
	        gridView = (GridView) findViewById(R.id.imagesGrid);
	        
	        
	        gridView.setAdapter(new ImageAdapter(this));
	        
	        gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
				public void onItemClick(AdapterView<?> parent, View v, int position, long id) {
					// showNext moves from the grid to the large image; setting status lets Back
					// undo it.
					viewSwitcher.showNext();
					current_image = position;
					new DownloadImageTask(main).execute(name[position]);
					imageNum.setText(String.valueOf(current_image + 1) + "/" + (image_count + 1));
					
					status = true;
				}
	        });
	        
        } catch (Exception e){
        	Toast.makeText(this, e.toString(), Toast.LENGTH_LONG).show();
        }
        
        
        
        
        
        // The argument is not read; the task builds its URL from serverAddress and hospital_id.
        new RetreiveFeedTask().execute("test");

		
    }
 
    
    
	
	/**
	 * Back closes the large image first and leaves the activity only when the grid is already
	 * showing.
	 */
	public void onBackPressed() {
		if (status){
			status = false;
			viewSwitcher.showPrevious();
		}else 
			super.onBackPressed();
		   
	}
    
    public class ImageAdapter extends BaseAdapter {
        private Context mContext;

        

        public ImageAdapter(Context c) {
            mContext = c;
        }

        /**
         * The cell count follows name. After onPostExecute replaces name, invalidateViews rebuilds
         * the grid with the new length.
         */
        public int getCount() {
            return name.length;
        }

        public Object getItem(int position) {
            return null;
        }

        public long getItemId(int position) {
            return 0;
        }

        // create a new ImageView for each item referenced by the Adapter
        public View getView(int position, View convertView, ViewGroup parent) {
            ImageView imageView;
            // Recycled cells are reused, but every getView call starts a new download for its
            // position, and cancels the one the cell had.
            if (convertView == null) {
                // if it's not recycled, initialize some attributes
                imageView = new ImageView(mContext);
                // Fixed 95 by 95 cells, center-cropped, with 5-pixel padding on each side.
                imageView.setLayoutParams(new AbsListView.LayoutParams(95, 95));
                imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
                imageView.setPadding(5, 5, 5, 5);
            } else {
                imageView = (ImageView) convertView;
            }
            // The placeholder shows until this cell's download completes.
            imageView.setImageResource(R.drawable.doc_avatar);
            new DownloadImageTask(imageView).execute(name[position]);
            return imageView;
        }

      

    }
    
    private class DownloadImageTask extends AsyncTask<String, Void, Bitmap> {
        ImageView bmImage;

    	public DownloadImageTask(ImageView bmImage) {
            this.bmImage = bmImage;
            // A recycled view drops its older download, so only the newest picture lands in it.
            if (bmImage.getTag() instanceof DownloadImageTask)
                ((DownloadImageTask) bmImage.getTag()).cancel(true);
            bmImage.setTag(this);
        }
        

        /**
         * Opens the URL stream and decodes it into a bitmap. Any failure is printed and yields
         * null.
         */
        protected Bitmap doInBackground(String... urls) {
            String urldisplay = urls[0];
            Bitmap bitmap = null;
			try {
					InputStream in = new URL(urldisplay).openStream();
					bitmap = BitmapFactory.decodeStream(in);
					in.close();
			} catch (Exception e) {
				
					e.printStackTrace();
			}
            return bitmap;
        }

        /**
         * A null result falls back to the placeholder. A task cancelled by a newer one never gets
         * here, because AsyncTask calls onCancelled instead.
         */
        protected void onPostExecute(Bitmap result) {
        	
        	if (result!=null)
            bmImage.setImageBitmap(result);
        	else
        		bmImage.setImageDrawable(getResources().getDrawable(R.drawable.doc_avatar));
        }
    }
    
	
	
	class RetreiveFeedTask extends AsyncTask<String, Void, String[]> {

	    /**
	     * Set by whichever stage fails; onPostExecute checks this rather than the null return.
	     */
	    private Exception exception;

	    protected String[] doInBackground(String... urls) {
	      
	        ArrayList<NameValuePair> nameValuePairs = new ArrayList<NameValuePair>();
	        
	        
	        
           
            InputStream is = null;
            try{
	            //http post
	            HttpClient httpclient = new DefaultHttpClient();
	            // hospital_id travels in the query string; the posted form body is empty.
	            HttpPost httppost = new HttpPost(serverAddress + "php/pictureList.php?hospital_id=" + hospital_id);
	            
	            httppost.setEntity(new UrlEncodedFormEntity(nameValuePairs));
	            HttpResponse response = httpclient.execute(httppost);
	            HttpEntity entity = response.getEntity();
	            is = entity.getContent();
	
	        }catch(Exception e){
	        	e.printStackTrace();
	        	exception = e;
	        	return null;
	        }
	        //convert response to string
	        
	        String result;
	        try{
	            // The response is decoded as ISO-8859-1 and read line by line, with a newline
	            // appended after each line.
	            BufferedReader reader = new BufferedReader(new InputStreamReader(is,"iso-8859-1"),8);
	            StringBuilder sb = new StringBuilder();
	            sb.append(reader.readLine() + "\n");
	            String line="0";
	            while ((line = reader.readLine()) != null) {
	                sb.append(line + "\n");
	            }
	            is.close();
	            result=sb.toString();
	        }catch(Exception e){
	            e.printStackTrace();
	            exception = e;
	        	return null;
	        }

         
	         
	         //Converting result to Json;
           try{
	            // Expects a JSON array of objects, each with an image field. Entry i becomes the
	            // server address followed by /images/ and that name.
	            JSONArray jArray = new JSONArray(result);
	            // The list is filled here and handed to name on the UI thread in onPostExecute. An
	            // empty JSON array makes image_count -1.
	            String[] list = new String[jArray.length()];
	            
	           for(int i=0;i<jArray.length();i++){
	                JSONObject json_data = jArray.getJSONObject(i);
	                list[i] = getString(R.string.server_address)+ "/images/" + json_data.getString("image");
	            }
	            return list;
	   
	        }catch(JSONException e){
	        	e.printStackTrace();
	            exception = e;
	        	return null;
	        }catch (ParseException e1){
	        	e1.printStackTrace();
	            exception = e1;
	        	return null;
	        }catch (Exception e){
	        	e.printStackTrace();
	            exception = e;
	        	return null;
	        }
	    }

	   

	    @Override
	    protected void onPostExecute(String[] result) {
	    	// The grid is refreshed only on success; after any failure it keeps its current
	    	// contents and the error is shown.
	    	if (exception == null){
		        name = result;
		        image_count = name.length - 1;
		        gridView.invalidateViews();
	    	} else
	    		Toast.makeText(ImageViewerGrid.this, exception.toString(), Toast.LENGTH_LONG).show();
	    }
	}
    
}
