/*
 * Shows one advert's text, fetched from the server for the ad_id passed in the launching intent.
 * onCreate sets the title and a loading message, then starts RetreiveFeedTask. The task's
 * doInBackground POSTs to getadcontent.php, reads the whole response as UTF-8 and pulls the
 * content field out of a JSON array. Any failure is recorded in the task's exception field.
 * onPostExecute runs on the UI thread after the background step and uses that field to choose
 * between the fetched text and an error message in ad_text.
 */
package mn.Uka.hospitalapplication;

import android.app.Activity;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.Window;
import android.widget.TextView;

import java.io.BufferedReader;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.ArrayList;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.NameValuePair;
import org.apache.http.client.HttpClient;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.params.BasicHttpParams;
import org.apache.http.params.HttpConnectionParams;
import org.apache.http.params.HttpParams;
import org.json.JSONArray;
import org.json.JSONObject;

public class AdContentActivtiy extends Activity{

	String ad_id;
	TextView ad_text;
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_CUSTOM_TITLE);
		setContentView(R.layout.ad_content_layout);
		getWindow().setFeatureInt(Window.FEATURE_CUSTOM_TITLE, R.layout.window_title);

		// Read before the task starts, because the background request builds its URL from this
		// field.
		ad_id = getIntent().getStringExtra("ad_id");
		
		TextView title = (TextView) findViewById(R.id.tTitle);
		title.setText(getResources().getString(R.string.advert) + " " + ad_id );
				
		ad_text = (TextView) findViewById(R.id.adText);
		// This placeholder stays visible until onPostExecute replaces it.
		ad_text.setText(getResources().getString(R.string.loading));
		
		
		new RetreiveFeedTask().execute("test");
		
		
	}
	
	class RetreiveFeedTask extends AsyncTask<String, Void, String> {

		/**
		 * Set by whichever stage of doInBackground fails; it stays null only when all three stages
		 * finish.
		 */
		private Exception exception;

		protected String doInBackground(String... urls) {
		   	ArrayList<NameValuePair> nameValuePairs = new ArrayList<NameValuePair>();
		   	InputStream is;
		   	try {
		   	    HttpParams httpParams = new BasicHttpParams();
		   	    // The request fails with an exception after five seconds without a connection, or
		   	    // six seconds of silence while reading.
		   	    HttpConnectionParams.setConnectionTimeout(httpParams, 5000);
		   	    HttpConnectionParams.setSoTimeout(httpParams, 6000);
		   	    
		   	    HttpClient httpclient = new DefaultHttpClient(httpParams);
		   	    HttpPost httppost = new HttpPost(getString(R.string.server_address)+"php/getadcontent.php?ad_id="+ad_id);
		   	    
		   	    // The form body is empty; the ad id travels in the query string instead.
		   	    httppost.setEntity(new UrlEncodedFormEntity(nameValuePairs));
		   	    
		   	    HttpResponse response = httpclient.execute(httppost);
		   	    
		   	    HttpEntity entity = response.getEntity();
		   	    is = entity.getContent();
		   	    
		   	} 
		   	catch (Exception e) {
		   		this.exception = e;
		   	    e.printStackTrace();
		   	    return null;
		   	} 
		
		   	String result = null;
		
		   	try{
		   	    BufferedReader reader = new BufferedReader(new InputStreamReader(is, "utf8"), 1024);
		   	    StringBuilder sb = new StringBuilder();
		   	    sb.append(reader.readLine() + "\n");
		   	    String line = null;
		   	    
		   	    while ((line = reader.readLine()) != null) {
		   	                sb.append(line + "\n");
		   	    }
		   	        
		   	    is.close();
		   	    result=sb.toString();
		   	} 
		   	catch(Exception e){
		   		this.exception = e;
		   	    e.printStackTrace();
		   	    return null;
		   	}
		   	
		   	String content = null;
		   	
		   	try{
		   	    JSONArray jArray = new JSONArray(result);
		   	    
		   	    // the last entry's content wins
		   	    for(int i=0;i<jArray.length();i++){
		   	                JSONObject json_data = jArray.getJSONObject(i);
		   	                
		   	                content = json_data.getString("content");
		   	    }
		   	        
		   	} 
		   	catch(Exception e){
		   	    
		   		this.exception = e;
		   	    e.printStackTrace();
		   	    content = null;
		   	}
		   	
		    return content;
		}


		protected void onPostExecute(String result) {

	    	// With no exception but an empty JSON array, result is still null here, because
	    	// content is only assigned inside the loop.
	    	if(exception==null)
	    		ad_text.setText(result);
	    	else
	    		ad_text.setText("Алдаа гарлаа, дараа дахин үзнэ үү.");
		}
	}
}
