/*
 * Shows a safety deposit amount passed in the arguments and offers two ways to pay it: at the
 * office or by PayPal. Either button replaces the content frame with BookingPaymentFragment and
 * passes on the booking arguments, plus two flags that record the chosen deposit mode.
 */
package com.dalvara.rent.fragments;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.TextView;

import com.dalvara.rent.FacilityHomeActivity;
import com.dalvara.rent.R;

public class DepositFragment extends Fragment implements View.OnClickListener {
    Button btnOfficePayment;
    ImageButton btnPaypalbutton;
    TextView depositAmountText;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_safety_deposit, container, false);
        btnOfficePayment = (Button) rootView.findViewById(R.id.depositofficepayment);
        btnPaypalbutton = (ImageButton) rootView.findViewById(R.id.depositpaypalbutton);

        depositAmountText = (TextView) rootView.findViewById(R.id.safetydepositamounttext);
        // Needs a "depositAmount" string in the arguments; the view can't be built without it.
        depositAmountText.setText(getArguments().getString("depositAmount").toString());

        btnOfficePayment.setOnClickListener(this);
        btnPaypalbutton.setOnClickListener(this);

        return rootView;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.depositofficepayment:
                DisplayBoookFragment(1, true, false);
                break;
            case R.id.depositpaypalbutton:
                DisplayBoookFragment(2, false, true);
                // Sets a static flag on FacilityHomeActivity, so the PayPal choice is visible to
                // code outside this fragment.
                FacilityHomeActivity.IsDepositDoneByPaypal = true;
                break;
            default:
                break;
        }
    }

    /**
     * Copies FacilityId, SelectedDate, TimeSlotId and bookingAmount from this fragment's own
     * arguments, so those must have been passed in; the two flags are stored as the strings "true"
     * or "false".
     */
    private void DisplayBoookFragment(int DepositMode, boolean isDepositOffice, boolean isDepositPaypal) {
        Bundle args = new Bundle();
        FragmentManager fragmentManager = getFragmentManager();
        args.putString("FacilityId", getArguments().getString("FacilityId"));
        args.putString("SelectedDate", getArguments().getString("SelectedDate"));
        args.putString("TimeSlotId", getArguments().getString("TimeSlotId"));
        args.putString("bookingAmount", getArguments().getString("bookingAmount"));
        args.putString("IsDepositOffice",String.valueOf(isDepositOffice));
        args.putString("IsDepositPaypal",String.valueOf(isDepositPaypal));

        Fragment bookingPaymentFragment = new BookingPaymentFragment();
        bookingPaymentFragment.setArguments(args);
        // Replaces the current fragment with no addToBackStack call, so this screen is not put on
        // the back stack.
        fragmentManager.beginTransaction()
                .replace(R.id.content_frame, bookingPaymentFragment).commit();

    }
}
