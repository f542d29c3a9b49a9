/*
 * Shows a screen of buttons that lead to donation, sharing, credits and external links. onClick
 * routes each tap by view id. Links and shares become chooser intents, and the credits are read
 * from an asset into a scrolling HTML dialog. A donation choice is passed as a product id in a
 * Bundle to the host activity through the OnFragmentContentChangeListener that onAttach takes from
 * the activity. Each intent launch catches ActivityNotFoundException and shows a short toast
 * instead.
 */
package org.norriren.lightacandle.lite.fragments;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.ActivityNotFoundException;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.text.Html;
import android.text.util.Linkify;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import java.io.IOException;
import java.util.Scanner;

import org.norriren.lightacandle.lite.R;
import org.norriren.lightacandle.lite.listeners.OnFragmentContentChangeListener;
import org.norriren.lightacandle.lite.utils.BaseFragmentActivity;
import org.norriren.lightacandle.lite.utils.Constants;

public class AboutUsFragment extends DialogFragment implements
		View.OnClickListener {

	private OnFragmentContentChangeListener mFragmentContentChangedListener;

	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);

		if (!(activity instanceof BaseFragmentActivity)) {
			onDestroy();
		}

		// The activity must implement OnFragmentContentChangeListener or this cast throws
		// ClassCastException, and donate relies on the stored reference.
		mFragmentContentChangedListener = (OnFragmentContentChangeListener) activity;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {

		// Because no parent is passed, the root's layout parameters are not resolved against the
		// container.
		return inflater.inflate(R.layout.fragment_about_us, null);
	}

	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);

		view.findViewById(R.id.bt_aboutus_donate).setOnClickListener(this);
		view.findViewById(R.id.bt_aboutus_give_app).setOnClickListener(this);
		view.findViewById(R.id.bt_aboutus_more_apps).setOnClickListener(this);
		view.findViewById(R.id.bt_aboutus_learn_more).setOnClickListener(this);
		view.findViewById(R.id.bt_aboutus_share_godslove_app).setOnClickListener(this);
		view.findViewById(R.id.bt_aboutus_credits).setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.bt_aboutus_donate:
			donateDialog();

			break;
		case R.id.bt_aboutus_give_app:
			giftThisApp();
			break;
		case R.id.bt_aboutus_share_godslove_app:
			shareGodsLoveApp();
			break;
		case R.id.bt_aboutus_credits:
			// The dialog title is fixed here, and the file name from Constants is opened from the
			// app's assets.
			openDialog("Credits", Constants.TEXTFILES_CREDITS);
			break;
		case R.id.bt_aboutus_more_apps:
			openUrl(getString(R.string.more_apps_url));
			break;
		case R.id.bt_aboutus_learn_more:
			openUrl(getString(R.string.learn_more_url));
			break;
		}
	}

	private void donate(String productId) {
		Bundle data = new Bundle();
		// The product id travels under the BILLING_REQUEST_ITEM_ID key, and
		// CONTENT_REQUEST_DONATION tells the listener which content the request is for.
		data.putString(Constants.BILLING_REQUEST_ITEM_ID, productId);
		mFragmentContentChangedListener.changeFragmentContent(Constants.CONTENT_REQUEST_DONATION, data);
	}

	private void donateDialog() {
		AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());

		// The tapped row index selects the product id, so DONATE_OPTIONS_TITLE and DONATE_OPTIONS
		// must list matching entries in the same order; tapping the second title sends
		// DONATE_OPTIONS[1].
		builder.setItems(Constants.DONATE_OPTIONS_TITLE,
				new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						donate(Constants.DONATE_OPTIONS[which]);
					}
				});

		builder.setTitle("Send a donation for the care of the elderly sisters");

		AlertDialog dialog = builder.create();
		dialog.show();
	}

	private void openUrl(String url) {
		try {
			Intent viewIntent = new Intent(Intent.ACTION_VIEW,
					Uri.parse(url));
			// The chooser lets the user pick the viewer, and if no activity can take the intent,
			// the catch below shows a toast instead of crashing.
			getActivity().startActivity(
					Intent.createChooser(viewIntent, "Open with"));
		} catch (ActivityNotFoundException anfe) {
			Toast.makeText(getActivity(),
					"No application found that can fulfill the request",
					Toast.LENGTH_SHORT).show();
		}
	}

	private void giftThisApp() {
		try {
			Intent giveAppIntent = new Intent(Intent.ACTION_SEND);

			// The subject line and the body with the app link go into one plain-text ACTION_SEND,
			// and the chosen app decides which extras it uses.
			giveAppIntent
					.putExtra(
							Intent.EXTRA_SUBJECT,
							"I lit a candle for you today and said a prayer for your special intentions. Know you\u2019re not alone.");

			giveAppIntent.putExtra(Intent.EXTRA_TEXT,
					"Check out the Light a Candle app! Light a candle right away, whenever you need special help from heaven! "
							+ getString(R.string.app_link));

			giveAppIntent.setType("text/plain");
			getActivity().startActivity(
					Intent.createChooser(giveAppIntent, "Share via:"));
		} catch (ActivityNotFoundException anfe) {
			Toast.makeText(getActivity(),
					"No application found that can fulfill the request",
					Toast.LENGTH_SHORT).show();
		}
	}

	private void openDialog(String title, String filename) {
		try {
			// "\\A" as delimiter reads the whole asset in one token
			Scanner scanner = new Scanner(getActivity().getAssets().open(filename));
			String credits = scanner.useDelimiter("\\A").next();
			// Closing the Scanner closes the asset stream too.
			scanner.close();

			AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
			builder.setTitle(title);

			ScrollView scrollView = new ScrollView(getActivity());
			TextView textView = new TextView(getActivity());
			textView.setAutoLinkMask(Linkify.ALL);
			// The asset text is parsed as HTML, and the auto-link mask then makes web addresses,
			// emails, phone numbers and map addresses in it clickable.
			textView.setText(Html.fromHtml(credits));
			// The padding is in pixels, while the text size set just below is 15 scaled pixels.
			textView.setPadding(10, 5, 10, 5);
			textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15.0f);
			// The ScrollView lets long credit text scroll inside the dialog.
			scrollView.addView(textView);
			builder.setView(scrollView);

			AlertDialog dialog = builder.create();
			dialog.show();

		} catch (IOException e) {
			// A missing or unreadable asset only logs the stack trace, and no dialog is shown.
			e.printStackTrace();
		}
	}
	
	private void shareGodsLoveApp() {
		try {
			Intent shareIntent = new Intent(Intent.ACTION_SEND);

			// Only a body text is set here, unlike giftThisApp, which also sets a subject.
			shareIntent.putExtra(Intent.EXTRA_TEXT,
					"Sending you an assurance of God's love and care: "
							+ getString(R.string.app_link_gods_love));

			shareIntent.setType("text/plain");
			getActivity().startActivity(
					Intent.createChooser(shareIntent, "Share via:"));
		} catch (ActivityNotFoundException anfe) {
			Toast.makeText(getActivity(),
					"No application found that can fulfill the request",
					Toast.LENGTH_SHORT).show();
		}
	}

}
