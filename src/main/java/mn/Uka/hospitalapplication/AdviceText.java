/*
 * Displays one advice entry whose title and body arrive as the advice_header and advice_context
 * extras set by AdviceList, under the shared custom window title.
 */
package mn.Uka.hospitalapplication;

import android.app.Activity;
import android.os.Bundle;
import android.view.Window;
import android.widget.TextView;

public class AdviceText extends Activity{
	
	TextView title;
	TextView header;
	TextView context;
	
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_CUSTOM_TITLE);
		setContentView(R.layout.advice_text_layout);
		getWindow().setFeatureInt(Window.FEATURE_CUSTOM_TITLE, R.layout.window_title);

		title = (TextView) findViewById(R.id.tTitle);
		title.setText(getResources().getString(R.string.advice));
	
		header = (TextView) findViewById(R.id.adviceHeader);
		header.setText(getIntent().getStringExtra("advice_header"));
		
		context = (TextView) findViewById(R.id.adviceContext);	
		// No database or network access happens here; the screen shows only what the launching
		// intent carried.
		context.setText(getIntent().getStringExtra("advice_context"));
		
	}
	
}
