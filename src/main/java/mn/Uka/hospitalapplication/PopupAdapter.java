package mn.Uka.hospitalapplication;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.google.android.gms.maps.GoogleMap.InfoWindowAdapter;
import com.google.android.gms.maps.model.Marker;

/**
 * Info window of a hospital's marker: its title and snippet in custom_snippet.
 */
public class PopupAdapter implements InfoWindowAdapter {

	private LayoutInflater inflater;

	public PopupAdapter(LayoutInflater inflater) {
		this.inflater = inflater;
	}

	// Null keeps the default window frame, filled by getInfoContents.
	@Override
	public View getInfoWindow(Marker marker) {
		return null;
	}

	@Override
	public View getInfoContents(Marker marker) {
		View popup = inflater.inflate(R.layout.custom_snippet, null);
		((TextView) popup.findViewById(R.id.snippetTitle)).setText(marker.getTitle());
		((TextView) popup.findViewById(R.id.snippetContent)).setText(marker.getSnippet());
		return popup;
	}
}
