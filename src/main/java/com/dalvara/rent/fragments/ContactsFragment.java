/*
 * Shows the estate's contact details: it fetches them from the server with one Volley GET when the
 * view is created, then fills the text views once the response arrives. onCreate builds the
 * request queue, onCreateView binds the views and click handlers and then calls GetAllContacts,
 * and onTaskCompleted or onErrorResponse handle the reply. onTaskCompleted splits the parsed reply
 * into the res* fields, and the click handlers read those fields to open the dialer or an email
 * chooser. Pending requests are cancelled by REQUEST_TAG in onPause, onStop and onDestroy.
 */
package com.dalvara.rent.fragments;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.app.AppCompatActivity;
import android.text.Html;
import android.text.Spannable;
import android.text.SpannableString;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.Volley;
import com.dalvara.rent.R;
import com.dalvara.rent.parse.AsyncTaskCompleteListener;
import com.dalvara.rent.parse.ParseContent;
import com.dalvara.rent.parse.VolleyHttpRequest;
import com.dalvara.rent.utils.AndyUtils;
import com.dalvara.rent.utils.AppLog;
import com.dalvara.rent.utils.Const;
import com.dalvara.rent.utils.PreferenceHelper;
import com.dalvara.rent.utils.TypefaceSpan;

import java.util.HashMap;

public class ContactsFragment extends Fragment implements Response.ErrorListener,
		AsyncTaskCompleteListener {
	/**
	 * The tag set on the contacts request, so the cancelAll calls in onPause, onStop and onDestroy
	 * remove only this fragment's requests.
	 */
	public static final String REQUEST_TAG = "CONTACTSFRAGEMNT";
	/**
	 * Created in onCreate and stopped in onDestroy, so each fragment instance owns its own queue.
	 */
	private RequestQueue requestQueue;
	View rootView;
	TextView contactcontent;
	TextView actionbartext;
	TextView phonenumber, faxno, email;
	private Paint mPaint;
	TextView textViewtele,textViewfacx,textViewemail;
	PreferenceHelper preferenceHelper;
	ProgressBar pg;

	/**
	 * Parsed reply text whose fields are separated by colons; onTaskCompleted splits it into the
	 * fields below.
	 */
	String contactresponse;
	String resaddress;
	/**
	 * Phone, fax and email stay null until a successful reply, which is why the click handlers
	 * test for null.
	 */
	String resphone;
	String resfax;
	String resemail;
	int pointer;

	RelativeLayout clubHouseLayout;
	RelativeLayout securityPostLayout;
	/**
	 * Club house and security values may hold the literal text "null", which the display code and
	 * click handlers check for.
	 */
	String resClubHousePhoneNo;
	String resClubHouseEmail;
	String resSecurityPhoneNo;
	TextView clubhousePhoneTextView;
	TextView clubhouseEmailTextView;
	TextView securityPostTextView;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		Log.i("MYBookingsFragment", "Inside OnCreate");
		requestQueue = Volley.newRequestQueue(getActivity());
		preferenceHelper = new PreferenceHelper(getActivity());
		// Records "ContactFragment" through the preference helper when the fragment is created.
		preferenceHelper.putcheckfragement("ContactFragment");
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {

		rootView = inflater.inflate(R.layout.fragment_contacts, container,
				false);

		contactcontent = (TextView) rootView
				.findViewById(R.id.contactcontenttext);
		phonenumber = (TextView) rootView.findViewById(R.id.telephonetext);
		faxno = (TextView) rootView.findViewById(R.id.telephonefactext);
		email = (TextView) rootView.findViewById(R.id.emailtextcontact);
		textViewtele = (TextView) rootView.findViewById(R.id.textcphone);
		textViewfacx = (TextView) rootView.findViewById(R.id.textfacphone);
		textViewemail = (TextView) rootView.findViewById(R.id.textcemail);

		clubHouseLayout = (RelativeLayout) rootView.findViewById(R.id.clubHouseLayout);
		securityPostLayout = (RelativeLayout) rootView.findViewById(R.id.securityPostLayout);
		clubhousePhoneTextView = (TextView) rootView.findViewById(R.id.clubhousePhoneTextView);
		clubhouseEmailTextView = (TextView) rootView.findViewById(R.id.clubhouseEmailTextView);
		securityPostTextView = (TextView) rootView.findViewById(R.id.securityPostTextView);


		// One Verdana typeface from the assets folder is shared by all ten text views below.
		Typeface font = Typeface.createFromAsset(getActivity().getAssets(),
				"fonts/Verdana.ttf");
		contactcontent.setTypeface(font);
		phonenumber.setTypeface(font);
		faxno.setTypeface(font);
		email.setTypeface(font);
		textViewtele.setTypeface(font);
		textViewfacx.setTypeface(font);
		textViewemail.setTypeface(font);
		clubhousePhoneTextView.setTypeface(font);
		clubhouseEmailTextView.setTypeface(font);
		securityPostTextView.setTypeface(font);

		pg = (ProgressBar) rootView.findViewById(R.id.progressBarmaincont);
		// Tints the spinner's indeterminate drawable with the same blue used for the link-style
		// text.
		pg.getIndeterminateDrawable().setColorFilter(Color.parseColor("#006ec3"),PorterDuff.Mode.SRC_IN);

		// Assumes the host is an AppCompatActivity whose support action bar has a custom view
		// containing R.id.mytext.
		actionbartext=(TextView)((AppCompatActivity)getActivity()).getSupportActionBar().getCustomView().findViewById(R.id.mytext);
		SpannableString s = new SpannableString("CONTACTS");
		s.setSpan(new TypefaceSpan(getActivity(), "contextrepriselightexpssibold.ttf"), 0, s.length(),
				Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

		// Update the action bar title with the TypefaceSpan instance
		actionbartext.setText(s);

		phonenumber.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Before the contacts have loaded, resphone is null and a tap does nothing.
				if (resphone != null) {
					Intent intent = new Intent(Intent.ACTION_DIAL);
					intent.setData(Uri.parse("tel:" + resphone));
					getActivity().startActivity(intent);
				}
			}
		});
		email.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				// ACTION_SEND with the message/rfc822 type, wrapped in a chooser, lets the user
				// pick a mail app; subject and body are fixed placeholders.
				if (resemail != null) {
					Intent email = new Intent(Intent.ACTION_SEND);
					email.putExtra(Intent.EXTRA_EMAIL,
							new String[] { resemail });
					email.putExtra(Intent.EXTRA_SUBJECT, "subject");
					email.putExtra(Intent.EXTRA_TEXT, "message");

					// need this to prompts email client only
					email.setType("message/rfc822");

					getActivity()
							.startActivity(
									Intent.createChooser(email,
											"Choose an Email client :"));
				}
			}
		});

        clubhousePhoneTextView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Unlike the main phone and email handlers, these also skip the literal "null" and
                // the empty string.
                if(resClubHousePhoneNo!=null && !resClubHousePhoneNo.equals("null") && !resClubHousePhoneNo.equals("")){
                    Intent intent = new Intent(Intent.ACTION_DIAL);
                    intent.setData(Uri.parse("tel:" + resClubHousePhoneNo));
                    getActivity().startActivity(intent);
                }
            }
        });
        clubhouseEmailTextView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if(resClubHouseEmail!=null && !resClubHouseEmail.equals("null") && !resClubHouseEmail.equals("")){
                    Intent email = new Intent(Intent.ACTION_SEND);
                    email.putExtra(Intent.EXTRA_EMAIL,
                            new String[] { resClubHouseEmail });
                    email.putExtra(Intent.EXTRA_SUBJECT, "subject");
                    email.putExtra(Intent.EXTRA_TEXT, "message");

                    // need this to prompts email client only
                    email.setType("message/rfc822");

                    getActivity()
                            .startActivity(
                                    Intent.createChooser(email,
                                            "Choose an Email client :"));
                }
            }
        });
        securityPostTextView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(resSecurityPhoneNo!=null && !resSecurityPhoneNo.equals("null") && !resSecurityPhoneNo.equals("")){
                    Intent intent = new Intent(Intent.ACTION_DIAL);
                    intent.setData(Uri.parse("tel:" + resSecurityPhoneNo));
                    getActivity().startActivity(intent);
                }
            }
        });


		// Called from onCreateView, so the contacts are fetched again each time the view is
		// rebuilt, not on resume.
		GetAllContacts();

		return rootView;
	}

	/**
	 * With no network, only a toast is shown and the progress bar keeps its layout visibility.
	 * Otherwise the request is sent with service code CONTACTLIST, which onTaskCompleted checks.
	 */
	private void GetAllContacts() {

		// With no network it returns before the spinner is shown or any request is queued.
		if (!AndyUtils.isNetworkAvailable(getActivity())) {
			AndyUtils.showToast(getResources().getString(R.string.no_internet),
					getActivity());
			return;
		}
		pg.setVisibility(View.VISIBLE);
		HashMap<String, String> params = new HashMap<String, String>();
        params.put("url", "http://api.condominium.example/api/ContactUs");
		AppLog.Log("Condominium RENT", "url");
		// The request is tagged so that pending requests can be cancelled
		// when the user leaves this screen
		requestQueue.add(new VolleyHttpRequest(Request.Method.GET,
				params, Const.ServiceCode.CONTACTLIST, this, ContactsFragment.this)
				.setTag(REQUEST_TAG));
	}

	/*
	 * get the response from HTTp call
	 */
	@Override
	public void onTaskCompleted(String response, int serviceCode) {

		// Logs the reply only; a null response still goes on to parsing below.
		if (response != null) {
			Log.i("Web Response", response);
		}

		ParseContent pc = new ParseContent(getActivity());
		// The spinner is hidden for any completed call, before the service code is checked.
		pg.setVisibility(View.INVISIBLE);
		if (serviceCode == Const.ServiceCode.CONTACTLIST) {
			if (pc.isSuccess(response)) {

				contactresponse = pc.GetcontactDetails(response);
				Log.i("Parsed Contact Response", contactresponse);

				// An empty parsed reply leaves the views with their layout text and the fields
				// unchanged.
				if (!contactresponse.equals("")) {
					// Expects at least eight fields, e.g. "L1:L2:P:F:E:CP:CE:SP" gives address
					// "L1\nL2\n", phone P, fax F, email E, then club house phone, club house email
					// and security phone.
					String[] split = contactresponse.split(":");
					for (int i = 0; i < split.length; i++) {
						Log.i("TAG", "String elemtns" + split[i]);
					}

					Log.i("TAG", "First String" + split[0]);

					resphone = split[2];
					resfax = split[3];
					resemail = split[4];
					// The first two fields become the two address lines, each ending in a newline.
					resaddress=split[0]+"\n"+split[1]+"\n";
					contactcontent.setText(resaddress);

					resClubHousePhoneNo=split[5];
					resClubHouseEmail=split[6];
					resSecurityPhoneNo=split[7];
					// Phone and email are drawn underlined in blue so they look tappable; fax
					// stays plain text because it has no click handler.
					phonenumber.setText(Html.fromHtml("<u>"+"<font color=\"#006ec3\">"+resphone+"</font>"+"</u>"));
					faxno.setText(resfax);
					email.setText(Html.fromHtml("<u>"+"<font color=\"#006ec3\">"+resemail+"</font>"+"</u>"));

					// Here only null and "null" are skipped, so an empty field still replaces the
					// layout text with empty underlined text.
					if(resClubHousePhoneNo!=null && !resClubHousePhoneNo.equals("null")){
						clubhousePhoneTextView.setText(Html.fromHtml("<u>"+"<font color=\"#006ec3\">"+resClubHousePhoneNo+"</font>"+"</u>"));
					}
					if(resClubHouseEmail!=null && !resClubHouseEmail.equals("null")){
						clubhouseEmailTextView.setText(Html.fromHtml("<u>"+"<font color=\"#006ec3\">"+resClubHouseEmail+"</font>"+"</u>"));
					}
					if(resSecurityPhoneNo!=null && !resSecurityPhoneNo.equals("null")){
						securityPostTextView.setText(Html.fromHtml("<u>"+"<font color=\"#006ec3\">"+resSecurityPhoneNo+"</font>"+"</u>"));
					}
				}
			}
		}
	}


	@Override
	public void onDestroy() {
		super.onDestroy();
		if (requestQueue != null) {
			// Cancel first, then stop the queue's dispatchers, because the fragment is being
			// destroyed.
			requestQueue.cancelAll(REQUEST_TAG);
			requestQueue.stop();
		}
	}

	@Override
	public void onErrorResponse(VolleyError error) {
		// The spinner is hidden on failure too, so it never stays visible after a failed request.
		pg.setVisibility(View.INVISIBLE);
		AndyUtils.showToast(getResources().getString(R.string.contacts_failed), getActivity());
	}

	@Override
	public void onStop() {
		super.onStop();
		if (requestQueue != null) {
			// Once a request is cancelled here its reply is dropped, and nothing reissues it when
			// the fragment comes back.
			requestQueue.cancelAll(REQUEST_TAG);
		}
	}
	@Override
	public void onPause() {
		if (requestQueue != null) {
			requestQueue.cancelAll(REQUEST_TAG);
		}
		super.onPause();
	}

}
