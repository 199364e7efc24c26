/*
 * Shows the info menu: a list built from two parallel string-array resources of labels and icons,
 * where tapping one of the first five rows opens its matching activity, alongside search and home
 * shortcuts.
 */
package mn.Uka.hospitalapplication;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

public class InfoActivity extends Activity {
	
	String [] list;
	String [] icon;
	ListView AdviceList;
	@Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_CUSTOM_TITLE);
        setContentView(R.layout.info_layout);
        
        getWindow().setFeatureInt(Window.FEATURE_CUSTOM_TITLE, R.layout.window_title);
        TextView title = (TextView) findViewById(R.id.tTitle);
        title.setText("i");
       
        
        //Fill the table with categories
        list = getResources().getStringArray(R.array.advice_list);
        // advice_list and advice_icon are used as parallel arrays: LazyAdapter pairs label i with
        // icon i, so both must keep the same order.
        icon = getResources().getStringArray(R.array.advice_icon);
        
        AdviceList = (ListView) findViewById(R.id.adviceList);
        AdviceList.setAdapter(new LazyAdapter(this,list, icon));
        		
        AdviceList.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, final View view,
                int position, long id) {
            	// Rows are matched by position alone, so reordering advice_list changes which
            	// activity a row opens. Positions beyond 4 do nothing.
            	if (position == 0){
            		//Open a new activity based on the category
            		Intent intent = new Intent(InfoActivity.this, AdviceCategory.class);
                    startActivity(intent);
            	} else if (position == 1){
            		//Open a new activity based on the category
            		Intent intent = new Intent(InfoActivity.this, NumbersCategory.class);
                    startActivity(intent);
            	} else if (position == 2){
            		Intent intent = new Intent(InfoActivity.this, AdviceList24.class);
                    startActivity(intent);
            	} else if (position == 3){
            		Intent intent = new Intent(InfoActivity.this, AdviceMap.class);
                    startActivity(intent);
            	} else if (position == 4){
            		Intent intent = new Intent(InfoActivity.this, AboutusActivity.class);
                    startActivity(intent);
            	}
            }
        });
        ImageView searchImage = (ImageView) findViewById(R.id.searchImage);
        ImageView homeImage = (ImageView) findViewById(R.id.imageView1);
        
        searchImage.setOnClickListener(new OnClickListener(){
			@Override
			public void onClick(View v) {
	            Intent intent = new Intent(InfoActivity.this, SearchActivity.class);
                startActivity(intent);
			}
          });

        homeImage.setOnClickListener(new OnClickListener(){
			@Override
			public void onClick(View v) {
	            Intent intent = new Intent(InfoActivity.this, MainActivity.class);
	            // CLEAR_TOP returns to an existing MainActivity in the task and finishes the
	            // activities above it.
	            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                startActivity(intent);
			}
          });
    }
    
    
}
