package mn.Uka.hospitalapplication;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class StartTest {

	@Test
	public void splashOpensTheHomeMenuAfterItsTime() throws Exception {
		AppRun.install();
		SplashActivity splash = Robolectric.buildActivity(SplashActivity.class, new Intent()).setup().get();
		assertNotNull(splash.findViewById(android.R.id.content));
		assertEquals(null, shadowOf(splash).getNextStartedActivity());
		AppRun.waitFor(() -> shadowOf(splash).peekNextStartedActivity() != null);
		assertTrue(splash.isFinishing());
		MainActivity main = AppRun.next(splash, MainActivity.class);
		assertEquals(main.getString(R.string.app_name), ((TextView) main.findViewById(R.id.tTitle)).getText().toString());
		assertTrue(main.findViewById(R.id.AdImage1).isShown());
	}
}
