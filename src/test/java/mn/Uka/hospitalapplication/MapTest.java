package mn.Uka.hospitalapplication;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.SupportMapFragment;
import com.google.android.gms.maps.model.Marker;

import hospitalserver.HospitalServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class MapTest {

	private GoogleMap openMap() throws Exception {
		AppRun.install();
		InfoActivity info = AppRun.start(InfoActivity.class, new Intent());
		((android.widget.ListView) info.findViewById(R.id.adviceList)).performItemClick(null, 3, 3);
		AdviceMap map = AppRun.next(info, AdviceMap.class);
		AppRun.finishTasks();
		return ((SupportMapFragment) map.getSupportFragmentManager().findFragmentById(R.id.map)).getMap();
	}

	@Test
	public void oneMarkerForEachServerPositionWithTheDatabasesNameAndContacts() throws Exception {
		HospitalServer server = AppRun.startServer();
		GoogleMap map;
		try {
			map = openMap();
		} finally {
			server.stop();
		}
		assertEquals(3, map.getMarkers().size());
		Marker first = map.getMarkers().get(0);
		assertEquals(47.9184, first.getPosition().latitude, 1e-9);
		assertEquals(106.9057, first.getPosition().longitude, 1e-9);
		assertEquals("Нэгдүгээр эмнэлэг", first.getTitle());
		assertEquals("Хаяг : Баянгол, 3-р хороо, Энхтайвны өргөн чөлөө 12, утас: 70110001", first.getSnippet());
		assertEquals("Хүүхдийн төв эмнэлэг", map.getMarkers().get(2).getTitle());

		View window = map.getInfoWindowAdapter().getInfoContents(first);
		assertEquals(first.getTitle(), ((TextView) window.findViewById(R.id.snippetTitle)).getText().toString());
		assertEquals(first.getSnippet(), ((TextView) window.findViewById(R.id.snippetContent)).getText().toString());
	}

	@Test
	public void withoutTheServerTheMapKeepsItsStartAndNoMarker() throws Exception {
		GoogleMap map = openMap();
		assertTrue(map.getMarkers().isEmpty());
		assertEquals(47.918548, map.getCamera().target.latitude, 1e-9);
		assertEquals(106.917679, map.getCamera().target.longitude, 1e-9);
		assertEquals(GoogleMap.MAP_TYPE_NORMAL, map.getMapType());
	}
}
