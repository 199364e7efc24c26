package mn.Uka.hospitalapplication;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Intent;
import android.os.Bundle;
import android.view.Window;

public class SplashActivity extends Activity {

	public static final String PREFS_NAME = "MyPrefsFile";
	
	/** The thread that will show the splash screen */
	Thread splashThread;
	
	/** True if the splash screen is active */
	protected boolean _active = true;
	
	/** The time (in milliseconds) to show the splash screen */
	protected int _splashTime = 1500;
	
	int counter = 0;
	
	/** Called when the activity is first created */
    @Override
    public void onCreate(Bundle savedInstanceState) {
    	super.onCreate(savedInstanceState);
        
        requestWindowFeature(Window.FEATURE_NO_TITLE);
    
        setContentView(R.layout.splash_layout);
        
        /** The thread to process splash screen events */
        splashThread = new Thread() {
        	@Override
        	public void run() {
        		try {
        			// Splash screen pause time
        			while (_active && (counter < _splashTime)) {
        				sleep(100);
        				if (_active) counter+= 100;
        			}
        		} catch(InterruptedException e) {
        			// do nothing
        		} finally {
        			// finally also runs after an interrupt, so the main screen opens in every
        			// case.
        			_active = false;
        			finish();
        			
        			// Run next activity
        			Intent intent = new Intent();
        			intent.setComponent(new ComponentName(SplashActivity.this, MainActivity.class));
        			startActivity(intent);
        			splashThread = null;
        		}
        	}
        };
        splashThread.start();
    }
}
