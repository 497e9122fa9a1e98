/*
 * Shows the booking fee and the chosen facility, date and time slot, and lets the user pay the fee
 * at the office or through the PayPal SDK's PaymentActivity. Both ways end in SaveBooking, which
 * POSTs the booking through Volley. The office button calls SaveBooking at once, while the PayPal
 * path calls it only from onActivityResult after RESULT_OK. When the server answers "Booked",
 * onTaskCompleted stores the fee and deposit choices in PreferenceHelper and opens
 * OfficeConfirmFragment. The arguments must carry bookingAmount, FacilityId, TimeSlotId,
 * SelectedDate, IsDepositOffice and IsDepositPaypal.
 */
package com.dalvara.rent.fragments;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.app.AppCompatActivity;
import android.text.Spannable;
import android.text.SpannableString;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ProgressBar;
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
import com.paypal.android.sdk.payments.PayPalPayment;
import com.paypal.android.sdk.payments.PaymentActivity;

import java.math.BigDecimal;
import java.util.HashMap;

/**
 * Payment of the booking fee, at the office or through PayPal; the booking is saved once the
 * fee's way of payment is settled, and the receipt follows.
 */
public class BookingPaymentFragment extends Fragment implements View.OnClickListener,
        Response.ErrorListener, AsyncTaskCompleteListener {
    /**
     * Every request this fragment queues carries this tag, so the lifecycle methods below can
     * cancel them together.
     */
    public static final String REQUEST_TAG = "BOOKINGPAYMENTFRAGMENT";
    /**
     * Matches the PayPal result in onActivityResult; results with any other request code are
     * ignored.
     */
    private static final int REQUEST_CODE_PAYMENT = 1;
    /**
     * The queue belongs to this fragment: it is created in onCreate and stopped in onDestroy.
     */
    private RequestQueue requestQueue;
    PreferenceHelper preferenceHelper;
    TextView actionbartext, bookingamounttext, bookingdetailtext;
    Button officepaymentbtn;
    ImageButton paypalbutton;
    ProgressBar pg;
    /**
     * Kept from the latest SaveBooking call so that the success handler can store the fee choice
     * that was sent; the server's answer is not read for it.
     */
    boolean isBookingFeeOffice;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestQueue = Volley.newRequestQueue(getActivity());
        preferenceHelper = new PreferenceHelper(getActivity());
        preferenceHelper.putcheckfragement("BookingPaymentFragment");
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_booking_payment, container, false);
        bookingamounttext = (TextView) rootView.findViewById(R.id.bookingamounttext);
        bookingdetailtext = (TextView) rootView.findViewById(R.id.bookingdetailtext);
        officepaymentbtn = (Button) rootView.findViewById(R.id.officepaymentbtn);
        paypalbutton = (ImageButton) rootView.findViewById(R.id.paypalbutton);
        pg = (ProgressBar) rootView.findViewById(R.id.progressBarpayment);
        pg.getIndeterminateDrawable().setColorFilter(Color.parseColor("#006ec3"), PorterDuff.Mode.SRC_IN);

        actionbartext = (TextView) ((AppCompatActivity) getActivity()).getSupportActionBar().getCustomView().findViewById(R.id.mytext);
        SpannableString s = new SpannableString("BOOKING PAYMENT");
        s.setSpan(new TypefaceSpan(getActivity(), "contextrepriselightexpssibold.ttf"), 0, s.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        actionbartext.setText(s);

        // The amount arrives as a string and is shown with two decimals, so "12.5" becomes
        // "S$12.50". A missing or non-numeric value throws here.
        bookingamounttext.setText("S$" + String.format("%.2f", Float.parseFloat(getArguments().getString("bookingAmount"))));
        // These three values come from PreferenceHelper, where FacilitybookingFragment stores them
        // just before it leaves its screen.
        bookingdetailtext.setText(preferenceHelper.getSelectedFacility() + "\n" + preferenceHelper.getSelectedDate()
                + "\n" + preferenceHelper.getSelectedFacilityTimeSlot());
        officepaymentbtn.setOnClickListener(this);
        paypalbutton.setOnClickListener(this);
        return rootView;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.officepaymentbtn:
                // Paying at the office needs no outside step, so the booking is saved at once with
                // the office flag set.
                SaveBooking(true);
                break;
            case R.id.paypalbutton:
                // The PayPal amount is built from the same argument string as a BigDecimal, not
                // from the rounded text on screen, and is charged in SGD as an immediate sale.
                PayPalPayment payment = new PayPalPayment(new BigDecimal(getArguments().getString("bookingAmount")),
                        "SGD", "Booking fee", PayPalPayment.PAYMENT_INTENT_SALE);
                Intent intent = new Intent(getActivity(), PaymentActivity.class);
                intent.putExtra(PaymentActivity.EXTRA_PAYMENT, payment);
                // Started from the fragment, so the result comes back to this fragment's
                // onActivityResult with REQUEST_CODE_PAYMENT.
                startActivityForResult(intent, REQUEST_CODE_PAYMENT);
                break;
            default:
                break;
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode != REQUEST_CODE_PAYMENT) {
            return;
        }
        // Only RESULT_OK saves the booking, with the PayPal flag set. A cancel or any other result
        // saves nothing and only shows the toast.
        if (resultCode == Activity.RESULT_OK) {
            SaveBooking(false);
        } else {
            AndyUtils.showToast("The PayPal payment was not completed. Your booking is not saved.", getActivity());
        }
    }

    /** saves the booking, its fee paid at the office or else through PayPal */
    private void SaveBooking(boolean feeAtOffice) {
        // Without a network nothing is sent: the progress bar stays hidden and isBookingFeeOffice
        // keeps its old value.
        if (!AndyUtils.isNetworkAvailable(getActivity())) {
            AndyUtils.showToast(getResources().getString(R.string.no_internet), getActivity());
            return;
        }
        // Set before the request is queued, so onTaskCompleted reads the choice that belongs to
        // this request.
        isBookingFeeOffice = feeAtOffice;
        pg.setVisibility(View.VISIBLE);
        HashMap<String, String> params = new HashMap<>();
        // The endpoint travels in the same params map as the form fields, under the key Const.URL.
        params.put(Const.URL, Const.ServiceType.BOOKREQUEST);
        params.put(Const.Params.BOOKFACID, getArguments().getString("FacilityId"));
        params.put(Const.Params.SELECTEDTIMESLOT, getArguments().getString("TimeSlotId"));
        params.put(Const.Params.SELECTDATE, getArguments().getString("SelectedDate"));
        params.put(Const.Params.USERID, preferenceHelper.getId());
        // The deposit choices are passed on from the arguments unchanged, as strings.
        params.put(Const.Params.IS_DEPOSIT_OFFICE, getArguments().getString("IsDepositOffice"));
        params.put(Const.Params.IS_DEPOSIT_PAYPAL, getArguments().getString("IsDepositPaypal"));
        // The two fee flags are always opposite: "true"/"false" for the office and "false"/"true"
        // for PayPal.
        params.put(Const.Params.IS_BOOKING_FEE_OFFICE, String.valueOf(feeAtOffice));
        params.put(Const.Params.IS_BOOKING_FEE_PAYPAL, String.valueOf(!feeAtOffice));
        AppLog.Log("Condominium RENT", "url");
        // The fragment listens for both success and error; the BOOKINGFACILITY code lets
        // onTaskCompleted tell this answer apart.
        requestQueue.add(new VolleyHttpRequest(Request.Method.POST, params, Const.ServiceCode.BOOKINGFACILITY, this, this)
                .setTag(REQUEST_TAG));
    }

    @Override
    public void onTaskCompleted(String response, int serviceCode) {
        // The progress bar is hidden for an answer with any service code, before the code is
        // checked.
        pg.setVisibility(View.INVISIBLE);
        if (serviceCode == Const.ServiceCode.BOOKINGFACILITY) {
            // isBookingSuccess reduces the reply to a status string. Only "Booked" counts as
            // success; any other string is shown to the user exactly as it came.
            String status = new ParseContent(getActivity()).isBookingSuccess(response);
            if ("Booked".equals(status)) {
                preferenceHelper.putisbookingOffice(isBookingFeeOffice);
                // Boolean.parseBoolean gives true only for "true" in any case, so a null or other
                // value is stored as false.
                preferenceHelper.putisDepositOffice(Boolean.parseBoolean(getArguments().getString("IsDepositOffice")));
                getFragmentManager().beginTransaction()
                        .replace(R.id.content_frame, new OfficeConfirmFragment()).commit();
            } else {
                AndyUtils.showToast(status, getActivity());
            }
        }
    }

    @Override
    public void onErrorResponse(VolleyError error) {
        AppLog.Log("Condominium RENT", error.getMessage());
        pg.setVisibility(View.INVISIBLE);
        // Any Volley error, whether network, timeout or server, ends in the same generic
        // booking-failed toast.
        AndyUtils.showToast(getResources().getString(R.string.booking_failed), getActivity());
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Cancels what is pending and stops the queue's threads; after this the queue handles no
        // further requests.
        if (requestQueue != null) {
            requestQueue.cancelAll(REQUEST_TAG);
            requestQueue.stop();
        }
    }

    @Override
    public void onStop() {
        super.onStop();
        if (requestQueue != null) {
            // Cancelled requests never reach onTaskCompleted or onErrorResponse.
            requestQueue.cancelAll(REQUEST_TAG);
        }
    }

    @Override
    public void onPause() {
        // Cancelling before super.onPause means a booking still in flight when the screen pauses
        // has its answer dropped. The progress bar then stays visible.
        if (requestQueue != null) {
            requestQueue.cancelAll(REQUEST_TAG);
        }
        super.onPause();
    }
}
