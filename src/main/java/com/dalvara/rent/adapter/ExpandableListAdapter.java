/*
 * Backs an expandable list of bookings, where each group is a FacilityCategoryModel and its
 * children are the ChileitemModel items that the group's getItems returns. getChildView fills a
 * booking row and reformats the booking and created dates for display. It also compares the
 * booking date with the current time through getDifference to decide whether the cancel button
 * shows. A tap on cancel is passed to the fragment's ItemCancelBoooking. Several fields are
 * scratch values that getChild and getChildView overwrite on every call, so they hold the row
 * bound last.
 */
package com.dalvara.rent.adapter;

import android.content.Context;
import android.database.DataSetObserver;
import android.graphics.Typeface;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.Button;
import android.widget.TableRow;
import android.widget.TextView;

import com.dalvara.rent.R;
import com.dalvara.rent.fragments.MybookingsFragment_New;
import com.dalvara.rent.model.ChileitemModel;
import com.dalvara.rent.model.FacilityCategoryModel;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

/**
 * 
 * Expandable List View Adapter
 * 
 */

public class ExpandableListAdapter extends BaseExpandableListAdapter {

	/**
	 * These are scratch date strings in MM/dd/yyyy HH:mm:ss: the current time and the booking
	 * date. One pair is used for the cancel check and the "ref" pair for the refund check.
	 */
	String currentday, currentdayref, dateStop, dateStopref;
	private Context _context;
	/**
	 * getChild sets this to the children of the group it was asked for last, and the size check in
	 * getChildView reads it right after that call.
	 */
	ArrayList<ChileitemModel> _listDataChild;
	/**
	 * bookeddate holds the row's raw date in yyyy-MM-dd'T'HH:mm:ss form. yescond holds the "Yes"
	 * or "No" text for the deposit refund flag.
	 */
	String bookeddate, yescond;
	/**
	 * These hold the facility category id and the booking id of the row being bound.
	 */
	int faccatid, buttonid;
	private ArrayList<FacilityCategoryModel> _listDataHeader;
	int finallid = 0;

	/**
	 * This fragment receives the cancel requests made from the rows.
	 */
	MybookingsFragment_New fragment_constructor;

	/**
	 * The adapter stores the list reference and does not copy it, so group and child counts are
	 * read from that list on each call.
	 */
	public ExpandableListAdapter(Context context,
			ArrayList<FacilityCategoryModel> listDataHeader,
			MybookingsFragment_New fragment) {
		this._context = context;
		this._listDataHeader = listDataHeader;
		this.fragment_constructor = fragment;

	}

	/**
	 * Before indexing, this stores the group's items in _listDataChild as a side effect. An
	 * out-of-range position throws from ArrayList.get.
	 */
	@Override
	public Object getChild(int groupPosition, int childPosititon) {
		// This will return the child
		_listDataChild = this._listDataHeader.get(groupPosition).getItems();
		return this._listDataChild.get(childPosititon);
	}

	// Get Child ID
	@Override
	public long getChildId(int groupPosition, int childPosition) {
		// Child ids are positions inside the group, so the same id repeats across groups, which
		// fits hasStableIds returning false.
		return childPosition;
	}

	// Child view Definition
	@Override
	public View getChildView(final int groupPosition, final int childPosition,
			boolean isLastChild, View convertView, ViewGroup parent) {

		// Besides returning the child, getChild refreshes _listDataChild, which the size check
		// below relies on.
		final ChileitemModel childText = (ChileitemModel) getChild(
				groupPosition, childPosition);

		bookeddate = childText.getSelectedDate();
		faccatid = childText.getFacCategoryId();
		buttonid = childText.getBookingId();

		// A recycled row is reused without re-inflating. The checks below set visibility and text
		// in both branches so the values from the previous booking are replaced.
		if (convertView == null) {

			LayoutInflater infalInflater = (LayoutInflater) this._context
					.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			convertView = infalInflater.inflate(R.layout.exp_child, null);
		}

		/**
		 * Creating Font Using TypeFace Font
		 */
		Typeface typeface2 = Typeface.createFromAsset(_context.getAssets(),
				"fonts/verdanabold.ttf");

		if (_listDataChild.size() > 0) {

			String facCatName = "" + childText.getFacilityname();

			Button canbtn = (Button) convertView.findViewById(R.id.cancelbtn);
			canbtn.setTypeface(typeface2);

			// A cancelled booking hides the cancel button and skips the date check and the click
			// listener.
			if (childText.getBookingStatus().equals("Cancelled")) {

				canbtn.setVisibility(View.GONE);

			} else {

				finallid = buttonid;

				// Date Converting
				long milisecond = System.currentTimeMillis();
				SimpleDateFormat formatter = new SimpleDateFormat(
						"MM/dd/yyyy HH:mm:ss");

				// The current time is formatted in the same pattern that getDifference parses, so
				// both ends of the comparison use one format and the default time zone.
				currentday = formatter.format(milisecond);

				Log.i("TAG", "Current Daye" + currentday);

				SimpleDateFormat dateFormat = new SimpleDateFormat(
						"MM/dd/yyyy HH:mm:ss");
				SimpleDateFormat dateFormat2 = new SimpleDateFormat(
						"yyyy-MM-dd'T'HH:mm:ss");

				try {

					// The booking date is converted from the yyyy-MM-dd'T'HH:mm:ss form. If
					// parsing fails, dateStop keeps the value from an earlier row. If it fails on
					// the first row, dateStop is still null and getDifference returns 0.
					dateStop = dateFormat.format(dateFormat2.parse(bookeddate));

					Log.i("TAG", "Final Bookes String" + dateStop);

				} catch (ParseException e) {
					e.printStackTrace();
				}

				// This gives whole days from now to the booking, truncated toward zero. A booking
				// 10 days and 3 hours ahead gives 10, 20 hours ahead gives 0, and 20 hours in the
				// past also gives 0.
				long daydifference = getDifference(currentday, dateStop);

				Log.i("TAG", "Difference in days" + daydifference);

				// Condition for Cancel Button..

				if (faccatid == 2) {

					// For category 2 the button stays visible unless the result is below zero,
					// which means until a full 24 hours after the booking time.
					if (daydifference < 0) {
						canbtn.setVisibility(View.GONE);

					} else if (daydifference == 0) {
						canbtn.setVisibility(View.VISIBLE);

					} else if (daydifference > 0) {
						canbtn.setVisibility(View.VISIBLE);
					}

				} else {

					// Other categories show the button only when the booking is at least 7 whole
					// days away. Exactly 7 days shows it, while 6 days and 23 hours truncates to 6
					// and hides it.
					if (daydifference <= 6) {
						canbtn.setVisibility(View.GONE);

					} else {
						canbtn.setVisibility(View.VISIBLE);
					}

				}

				// At tap time the handler looks the booking up again by group and child position
				// instead of using childText. It therefore acts on whatever item sits at that
				// position when tapped.
				canbtn.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {

						// Get the clicked booking's ID, date and category

						ChileitemModel selecteedmodel = _listDataHeader.get(
								groupPosition).getItems().get(childPosition);

						int bookingId = selecteedmodel.getBookingId();

						// The fragment performs the cancellation. The adapter only passes the
						// booking's id, date, category id and its two positions.
						fragment_constructor.ItemCancelBoooking(bookingId,
								selecteedmodel.getSelectedDate(),
								selecteedmodel.getFacCategoryId(),
								childPosition, groupPosition);
					}
				});

			}

			TextView bookaddr = (TextView) convertView
					.findViewById(R.id.bookaddr_textview);

			TextView bookdate = (TextView) convertView
					.findViewById(R.id.bookdate_textview);

			TextView booktime = (TextView) convertView
					.findViewById(R.id.booktime_textview);

			TextView bookamt = (TextView) convertView
					.findViewById(R.id.bookamt_textview);

			TextView bookstatus = (TextView) convertView
					.findViewById(R.id.bookstatsus_textview);

			TextView bookid = (TextView) convertView
					.findViewById(R.id.bookid_textview);

			TextView bookdep = (TextView) convertView
					.findViewById(R.id.bookdep_textview);

			TextView booksource = (TextView) convertView
					.findViewById(R.id.booksource_textview);

			TextView depfund = (TextView) convertView
					.findViewById(R.id.bookdepfund_textview);

			TextView crdate = (TextView) convertView
					.findViewById(R.id.bookcrdate_textview);

			// The label views id1 to id10 get the bold font loaded above. The value fields get the
			// regular Verdana font below.
			TextView id6 = (TextView) convertView.findViewById(R.id.detid6);
			TextView id5 = (TextView) convertView.findViewById(R.id.detid5);
			TextView id4 = (TextView) convertView.findViewById(R.id.detid4);
			TextView id3 = (TextView) convertView.findViewById(R.id.detid3);
			TextView id2 = (TextView) convertView.findViewById(R.id.detid2);
			TextView id1 = (TextView) convertView.findViewById(R.id.detid1);
			TextView id7 = (TextView) convertView.findViewById(R.id.detid7);
			TextView id8 = (TextView) convertView.findViewById(R.id.detid8);
			TextView id9 = (TextView) convertView.findViewById(R.id.detid9);
			TextView id10 = (TextView) convertView.findViewById(R.id.detid10);

			Typeface typeface = Typeface.createFromAsset(_context.getAssets(),
					"fonts/Verdana.ttf");

			bookaddr.setTypeface(typeface);
			bookdate.setTypeface(typeface);
			booktime.setTypeface(typeface);
			bookstatus.setTypeface(typeface);
			bookamt.setTypeface(typeface);
			bookid.setTypeface(typeface);
			bookdep.setTypeface(typeface);
			booksource.setTypeface(typeface);
			depfund.setTypeface(typeface);
			crdate.setTypeface(typeface);

			id6.setTypeface(typeface2);
			id5.setTypeface(typeface2);
			id4.setTypeface(typeface2);
			id3.setTypeface(typeface2);
			id2.setTypeface(typeface2);
			id1.setTypeface(typeface2);
			id7.setTypeface(typeface2);
			id8.setTypeface(typeface2);
			id9.setTypeface(typeface2);
			id10.setTypeface(typeface2);

			// These three table rows have their visibility set by the status and category checks
			// further down.
			TableRow refundable = (TableRow) convertView
					.findViewById(R.id.lay9);

			TableRow layout5 = (TableRow) convertView.findViewById(R.id.lay5);
			TableRow layout6 = (TableRow) convertView.findViewById(R.id.lay6);

			// The display form is the full weekday name, a two-digit day, the short month name and
			// a four-digit year.
			SimpleDateFormat formatter = new SimpleDateFormat("EEEE, dd MMM yyyy");
			SimpleDateFormat dateFormat = new SimpleDateFormat(
					"yyyy-MM-dd'T'HH:mm:ss");
			String finalDate = "";

			String crdatefinal = "";
			try {
				// Both dates are parsed in one try block. If the booking date fails, both display
				// strings stay empty.
				Date date2 = dateFormat.parse(bookeddate);
				finalDate = formatter.format(date2);

				// Checking CreatedDate For empty String

				if (childText.getCreatedDate().split("T").length > 0) {
					// An empty or malformed created date throws ParseException here. crdatefinal
					// then stays empty while finalDate has already been set.
					Date dateST = dateFormat.parse(childText.getCreatedDate());
					crdatefinal = formatter.format(dateST);
				} else {
					crdatefinal = "";
				}

				Log.i("TAG", "Final String" + finalDate + " Created:"
						+ crdatefinal);
			} catch (ParseException e) {
				e.printStackTrace();
			}

			if (childText.getIsDepRefund()) {
				yescond = "Yes";
			} else {
				yescond = "No";
			}

			// Date Converting
			if (childText.getBookingStatus().equals("Confirmed")) {

				long milisecondref = System.currentTimeMillis();
				SimpleDateFormat formatterref = new SimpleDateFormat(
						"MM/dd/yyyy HH:mm:ss");

				currentdayref = formatterref.format(milisecondref);

				Log.i("TAG", "Current Daye" + currentdayref);

				SimpleDateFormat dateFormatref = new SimpleDateFormat(
						"MM/dd/yyyy HH:mm:ss");
				SimpleDateFormat dateFormat2ref = new SimpleDateFormat(
						"yyyy-MM-dd'T'HH:mm:ss");

				try {

					dateStopref = dateFormatref.format(dateFormat2ref
							.parse(bookeddate));

					Log.i("TAG", "Final Bookes String" + dateStopref);

				} catch (ParseException e) {
					e.printStackTrace();
				}

				long daydifferenceref = getDifference(currentdayref, dateStopref);

				Log.i("TAG", "Difference in days" + daydifferenceref);

				// This uses the same rule as the cancel check: a result below zero means the
				// booking is at least one full day in the past.
				if (daydifferenceref < 0) {

					refundable.setVisibility(View.VISIBLE);

				} else {

					refundable.setVisibility(View.GONE);
				}

			} else if (childText.getBookingStatus().equals("Cancelled")) {

				refundable.setVisibility(View.VISIBLE);

			} else {
				refundable.setVisibility(View.GONE);
			}

			// Set Values
			bookaddr.setText(facCatName);
			bookid.setText("" + childText.getBookingId());
			bookdate.setText(finalDate);

			crdate.setText(crdatefinal);

			// A timeslot that is null, empty or the literal text "null" counts as missing.
			if (childText.getTimeslotName() != null
					&& !childText.getTimeslotName().equals("")
					&& !childText.getTimeslotName().equals("null")) {

				Log.i("else_entered", "" + childText.getTimeslotName());
				booktime.setText(""
						+ childText.getTimeslotName());
			}

			else {

				booktime.setText("Detail Unavailable");

			}

			// Fees are formatted with two decimals in the default locale after the S$ prefix, so
			// 12.5 shows as S$12.50.
			bookamt.setText("S$"
					+ String.format("%.2f", childText.getFaclBookingFee()));

			bookdep.setText("S$"
					+ String.format("%.2f", childText.getFaclDepositFee()));

			bookstatus.setText("" + childText.getBookingStatus());

			// Only the literal text "null" is treated as an unavailable source.
			if (childText.getBookingSource().equals("null")) {
				booksource.setText("Un Available");
			} else {
				booksource.setText("" + childText.getBookingSource());
			}
			depfund.setText(yescond);

			// This check runs after the status-based choice above and sets the refundable row
			// again. Category 2 hides it together with layout5 and layout6, and other categories
			// show all three.
			if (faccatid == 2) {

				layout5.setVisibility(View.GONE);
				layout6.setVisibility(View.GONE);
				refundable.setVisibility(View.GONE);

			} else {

				layout5.setVisibility(View.VISIBLE);
				layout6.setVisibility(View.VISIBLE);
				refundable.setVisibility(View.VISIBLE);

			}

			// A Pending Deposit status hides the refundable row after the category check and
			// colours the status text with the pending colour.
			if (childText.getBookingStatus().equals("Pending Deposit")) {

				refundable.setVisibility(View.GONE);

				bookstatus.setTextColor(_context.getResources().getColor(
						R.color.pendingstatus));

			} else {

				bookstatus.setTextColor(_context.getResources().getColor(
						R.color.text_confirmcolor));
			}
		}

		return convertView;
	}

	/**
	 * Both strings are parsed with MM/dd/yyyy HH:mm:ss, and the method returns (end minus start)
	 * in whole days, truncated toward zero by long division. Any parse failure, including a null
	 * argument, is caught and 0 is returned. Example: a start at 10:00 and an end three days later
	 * at 09:00 give 71 h = 255,600,000 ms, and 255,600,000 / 86,400,000 = 2.
	 */
	public long getDifference(String startdated, String enddate) {

		Log.i("TAG", "GEttting DiffStart Date" + startdated + "End Date"
				+ enddate);

		SimpleDateFormat myFormat = new SimpleDateFormat("MM/dd/yyyy HH:mm:ss");

		long differenceDates = 0;
		try {

			Date startDate = myFormat.parse(startdated);
			Date endDate = myFormat.parse(enddate);
			long timeDiff = endDate.getTime() - startDate.getTime();

			// Hours, minutes and seconds are used only for the console printout. The method
			// returns the day count alone.
			long seconds = timeDiff / 1000 % 60;
			long minutes = timeDiff / (60 * 1000) % 60;
			long hours = timeDiff / (60 * 60 * 1000) % 24;
			differenceDates = timeDiff / (24 * 60 * 60 * 1000);

			System.out.print(differenceDates + " days, ");
			System.out.print(hours + " hours, ");
			System.out.print(minutes + " minutes, ");
			System.out.print(seconds + " seconds.");

		} catch (Exception e) {
			e.printStackTrace();
		}

		return differenceDates;
	}

	@Override
	public int getChildrenCount(int groupPosition) {
		// The child count is read from the current list on each call, so changes to a group's
		// items show up on the next layout pass.
		return this._listDataHeader.get(groupPosition).getItems().size();
	}

	@Override
	public Object getGroup(int groupPosition) {
		return this._listDataHeader.get(groupPosition);
	}

	@Override
	public int getGroupCount() {
		return this._listDataHeader.size();
	}

	// Get Group ID
	@Override
	public long getGroupId(int groupPosition) {
		// Group ids are plain positions, so they shift whenever groups are inserted or removed.
		return groupPosition;
	}

	// Group View Definition
	@Override
	public View getGroupView(int groupPosition, boolean isExpanded,
			View convertView, ViewGroup parent) {

		String headerTitle = _listDataHeader.get(groupPosition)
				.getCategoryname();

		Log.i("TAG",
				"Headerid"
						+ _listDataHeader.get(groupPosition).getCategoryId());

		// A header view is inflated only when none is recycled. The font and title are then set on
		// every bind.
		if (convertView == null) {

			LayoutInflater infalInflater = (LayoutInflater) this._context
					.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			convertView = infalInflater.inflate(R.layout.exp_header, null);

		}

		TextView lblListHeader = (TextView) convertView
				.findViewById(R.id.lblListHeader);

		Typeface typeface2 = Typeface.createFromAsset(_context.getAssets(),
				"fonts/verdanabold.ttf");

		lblListHeader.setTypeface(typeface2);
		lblListHeader.setText(headerTitle);

		return convertView;
	}

	@Override
	public boolean hasStableIds() {
		return false;
	}

	@Override
	public boolean isChildSelectable(int groupposition, int childposition) {
		return true;
	}

	@Override
	public void registerDataSetObserver(DataSetObserver observer) {

		super.registerDataSetObserver(observer);
	}
}
