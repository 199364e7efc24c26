package mn.Uka.hospitalapplication;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.facebook.Session;
import com.facebook.widget.LoginButton;
import com.facebook.widget.WebDialog;

/**
 * Shows the Facebook sign-in button; once the user has signed in, publishes the story of the
 * hospital or pharmacy that newInstance handed over.
 */
public class MainFragment extends Fragment {

	/**
	 * Keeps the story in this fragment's arguments, so it survives the fragment's recreation.
	 */
	public MainFragment newInstance(String name, String about, String web, String icon) {
		Bundle args = new Bundle();
		args.putString("name", name);
		args.putString("about", about);
		args.putString("web", web);
		args.putString("icon", icon);
		setArguments(args);
		return this;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.sharefacebook_layout, container, false);
		LoginButton authButton = (LoginButton) view.findViewById(R.id.authButton);
		authButton.setSessionStatusCallback(new Session.StatusCallback() {
			@Override
			public void call(Session session, Exception exception) {
				if (session.isOpened())
					publishFeedDialog(session);
			}
		});
		return view;
	}

	private void publishFeedDialog(Session session) {
		Bundle args = getArguments();
		Bundle params = new Bundle();
		params.putString("name", args.getString("name"));
		params.putString("description", args.getString("about"));
		params.putString("link", "http://" + args.getString("web"));
		params.putString("picture", getString(R.string.server_address) + "images/" + args.getString("icon"));
		new WebDialog.FeedDialogBuilder(getActivity(), session, params).build().show();
	}
}
