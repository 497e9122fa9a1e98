/*
 * Hosts the signed-in home screen. Its navigation drawer has eight rows that swap fragments into
 * the content frame, a custom action bar title follows the selected row, and an options popup logs
 * the user out. onCreate builds the drawer and picks the first fragment: the message center when
 * launched with message "Messagecenter", otherwise the facility fragment. Row clicks go through
 * showFragment, and when the drawer settles closed highlightSelectedItem rewrites the title from
 * the checked row. Back either finishes the screen or relaunches it, and onDestroy clears the
 * login through PreferenceHelper unless that relaunch is under way.
 */
package com.dalvara.rent;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.ActionBarDrawerToggle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.PopupMenu;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.dalvara.rent.adapter.MenuListAdapter;
import com.dalvara.rent.fragments.AboutusFragment;
import com.dalvara.rent.fragments.BookingPaymentFragment;
import com.dalvara.rent.fragments.ContactsFragment;
import com.dalvara.rent.fragments.FacilityFragment;
import com.dalvara.rent.fragments.MessagecenterFragment;
import com.dalvara.rent.fragments.MybookingsFragment_New;
import com.dalvara.rent.fragments.NoticesFragment;
import com.dalvara.rent.fragments.UsefulGuideFragement;
import com.dalvara.rent.utils.NotificationId;
import com.dalvara.rent.utils.PreferenceHelper;
import com.dalvara.rent.utils.TypefaceSpan;

import java.lang.reflect.Field;
import java.lang.reflect.Method;

public class FacilityHomeActivity extends AppCompatActivity {

    private ListView mDrawerList;
    private ActionBarDrawerToggle mDrawerToggle;
    private DrawerLayout mDrawerLayout;
    private LinearLayout mDrawer;

    /**
     * Public and static, so every instance shares it; onCreate resets it to false after switching
     * the drawer to its deposit variant.
     */
    public static boolean IsDepositDoneByPaypal = false;

    public static String CurrentUserId;
    String usrtypeval;
    boolean tenantval;
    /** store position of selected drawer list item */
    int mPosition = -1;
    PreferenceHelper preferenceHelper;
    String mTitle = "";
    String Username = "";
    TextView Usernametext;
    TextView badgecount;
    Menu menu;
    /** holds the textview for actionbar use */
    TextView actionbartext;
    /**
     * Static booking selection held on the class rather than an instance; nothing in this class
     * reads or writes these four fields.
     */
    public static String selectedTimeSlotId;
    public static String selectedFacilityId;
    public static String selectedDate;
    public static String selectedTime;
    /** images used in navigation drawer */
    private int[] menuicons = null;

    /** titles used in navigation drawer */
    private String[] menuitems = null;

    /**
     * Upper-case action bar titles, indexed in step with menuitems and menuicons.
     * highlightSelectedItem looks them up by checked row, so all three arrays must keep the same
     * order and length.
     */
    private String[] menuitemsnew = null;

    MenuListAdapter menuadapter;
    /** to check navigation drawer open or not. */
    Boolean navdraweropen = false;
    String TAG = "FACILITYDRAWER";

    /**
     * Lets drawer row 7 trigger logout only once per instance; showFragment clears it on first
     * use.
     */
    boolean isLogoutCheck = true;
    /**
     * Set by onBackPressed just before it relaunches this screen, so onDestroy skips the logout
     * for that exit.
     */
    boolean returningHome;
    private String[]  popupmenuitems = {"Log Out"};
    private int mCurrentSelectedPosition = 0;

    @SuppressWarnings("deprecation")
    @SuppressLint({ "InflateParams", "InflateParams" })
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_facility_home);
        /** Calling preference helper in oncreate */
        preferenceHelper = new PreferenceHelper(FacilityHomeActivity.this);
        // The icon, upper-case and mixed-case arrays are parallel: index i in each describes
        // drawer row i, and showFragment maps the same indexes to screens, from 0 for bookings to
        // 7 for logout.
        menuicons = new int[] { R.drawable.mybookings, R.drawable.about, R.drawable.facility_booking, R.drawable.useful_guide,R.drawable.messagecenter,R.drawable.notices,R.drawable.contact,R.drawable.logout };
        menuitemsnew = new String[]{"MY BOOKINGS","ABOUT US","FACILITY BOOKING","USEFUL GUIDELINES","NOTIFICATION","NOTICES","CONTACTS","LOGOUT"};
        menuitems= new String[]{"My Bookings","About Us","Facility Booking","Useful Guidelines","Notification","Notices","Contact","Log Out"};
        mTitle =(String) getTitle();

        mDrawerList = (ListView) findViewById(R.id.drawer_list);
       Usernametext = (TextView) findViewById(R.id.subTituloDrawer);

        TextView subupdatetext =(TextView) findViewById(R.id.subupdateprofile);
         /** Getting is_tenant value from preferenece helper in facility activity */
        tenantval = preferenceHelper.getIsTenant();
        // Label under the drawer header: any user who is not a tenant is shown as owner.
        if(tenantval==true){usrtypeval="Tenant";}else{ usrtypeval="Owner";}
        subupdatetext.setText(usrtypeval);
        /** making layout layoutdraw1 listener to avoid click events while navigation drawer open */
        RelativeLayout layoutupdate =(RelativeLayout)findViewById(R.id.layoutdraw1);
        layoutupdate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {


            }
        });

        /** get username from preferenece to show it on navigation drawer top */
        if (!TextUtils.isEmpty(new PreferenceHelper(FacilityHomeActivity.this).getName())) {
            Username=preferenceHelper.getName();
            Log.e(TAG, "User Name" +Username);
            Usernametext.setText(Username);
        }
        mDrawer = (LinearLayout) findViewById(R.id.drawer);

        /* Setting Adapter to list view(that is in navigation drawer) */
        menuadapter = new MenuListAdapter(getApplicationContext(),menuicons, menuitems);
        mDrawerLayout = (DrawerLayout) findViewById(R.id.drawer_layout);


        // The custom view must be set before actionbartext is looked up from it on the next line.
        // It only becomes visible once setDisplayShowCustomEnabled(true) runs further down.
        getSupportActionBar().setCustomView(R.layout.actionbardemo);

        actionbartext= (TextView) getSupportActionBar().getCustomView().findViewById(R.id.mytext);

        // The toggle drives both the drawer icon and the title changes; onPostCreate must call
        // syncState on it so the icon matches the drawer's restored state.
        mDrawerToggle = new ActionBarDrawerToggle(this, mDrawerLayout, R.drawable.ic_drawer_2, R.string.drawer_open, R.string.drawer_close){

            /** Called when a drawer has settled in a completely closed state. */
            public void onDrawerClosed(View view) {
                // The title is restored from the checked row only after the drawer closes, because
                // onDrawerOpened overwrites it with a fixed heading.
                highlightSelectedItem();
                supportInvalidateOptionsMenu();
            }

            /** Called when a drawer has settled in a completely open state. */
            public void onDrawerOpened(View drawerView) {

                SpannableString s = new SpannableString("HARBOURVIEW FACILITIES");// changing typeface
                s.setSpan(new TypefaceSpan(FacilityHomeActivity.this, "contextrepriselightexpssibold.ttf"), 0, s.length(),
                        Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                actionbartext.setText(s);
                // ReceivePush is set to true by GcmIntentService each time it posts a
                // notification. The adapter is refreshed in both branches so the rows are redrawn
                // after NotificationId changes.
                if (preferenceHelper.getReceivePush()){
					/* to set icon */
                    NotificationId.setToone(1);
                    menuadapter.notifyDataSetChanged();
                }
                else
                {	/* to set icon */
                    NotificationId.setToZero();
                    menuadapter.notifyDataSetChanged();
                }
                navdraweropen =true;
                supportInvalidateOptionsMenu();
            }

        };


        mDrawerLayout.setDrawerListener(mDrawerToggle);
        // Extras put in place by GcmIntentService for a tapped notification: "message" is
        // "Messagecenter" and "messagecontent" carries the pushed text.
        String getMsg = getIntent().getStringExtra("message");
        String messagecontent = getIntent().getStringExtra("messagecontent");
        Log.i("TAG","Received from Push"+ messagecontent);
        // A fragment is chosen here only on first creation; on recreation the fragment manager's
        // restored fragment is kept unless a message center launch replaces it below.
        if (savedInstanceState == null) {
            // A non-null message other than "Messagecenter" adds no fragment at all on first
            // creation, leaving the content frame empty.
            if(getMsg!=null)
            {
                if (getMsg.equals("Messagecenter")) {
                    Bundle args = new Bundle();
                    args.putString("pushmsgcontent",messagecontent);

                    MessagecenterFragment MessageCenterFragment = new MessagecenterFragment();
                    MessageCenterFragment.setArguments(args);

                    FragmentManager fragmentManager = getSupportFragmentManager();
                    FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
                    fragmentTransaction.replace(R.id.content_frame, MessageCenterFragment);
                    fragmentTransaction.commit();
                }
            }
            else {
                FacilityFragment facilityFragment = new FacilityFragment();
                FragmentManager fragmentManager = getSupportFragmentManager();
                FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
                fragmentTransaction.replace(R.id.content_frame, facilityFragment);
                fragmentTransaction.commit();
            }
			/* to set the initial title of actionbar of particular index1 */
            SpannableString s = new SpannableString("FACILITY BOOKING");// changing typeface
            s.setSpan(new TypefaceSpan(this, "contextrepriselightexpssibold.ttf"), 0, s.length(),
                    Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            actionbartext.setText(s);


        }
        else if(getMsg!=null)
        {
            if (getMsg.equals("Messagecenter")) {
                MessagecenterFragment MessageCenterFragment = new MessagecenterFragment();

                FragmentManager fragmentManager = getSupportFragmentManager();
                FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
                fragmentTransaction.replace(R.id.content_frame, MessageCenterFragment);
                fragmentTransaction.commit();
            }
        }

        mDrawerList.setOnItemClickListener(new DrawerItemClickListener());

        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);
        getSupportActionBar().setDisplayShowCustomEnabled(true);
        getSupportActionBar().setHomeAsUpIndicator(R.drawable.ic_drawer_2);
        mDrawerList.setAdapter(menuadapter);

        // The stored status is matched with contains, so any string holding "true" switches the
        // drawer to UpdateMenuDrawerList's adapter.
        if(preferenceHelper.getIsdepositStatus().contains("true")){
            UpdateMenuDrawerList();
            IsDepositDoneByPaypal=false;
        }
    }

    /**
     * Keeps the title in step with the drawer. A checked position above 7 has no drawer row, so
     * the last valid row, mPosition, is checked again; otherwise that position becomes mPosition.
     * ListView reports -1 when nothing is checked, which leaves mPosition at -1 and the title
     * unchanged. Example: checked row 3 sets mPosition to 3 and the title to menuitemsnew[3].
     */
    public void highlightSelectedItem() {
        int position = mDrawerList.getCheckedItemPosition();
        if(position>7)
        {
            mDrawerList.setItemChecked(mPosition, true);
        }else
        {
            mPosition=position;
        }

        if (mPosition != -1) {
            SpannableString s = new SpannableString(menuitemsnew[mPosition]);// changing typeface
            s.setSpan(new TypefaceSpan(this, "contextrepriselightexpssibold.ttf"), 0, s.length(),
                    Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            actionbartext.setText(s);
        }
    }

    /** places the drawer below the status bar */
    private void moveDrawerToTop() {

        // Inflates a second copy of the home layout and moves the window's current content into
        // its drawer container at index 0. It then pads that container by the status bar height
        // and attaches the copy to the decor view.
        DrawerLayout drawer = (DrawerLayout) ((LayoutInflater) getSystemService(LAYOUT_INFLATER_SERVICE)).inflate(R.layout.activity_facility_home, null);

        ViewGroup decor = (ViewGroup) getWindow().getDecorView();

        // The decor's first child holds the whole existing content. It must be removed from the
        // decor before another parent can take it, because addView throws for a view that already
        // has a parent.
        View child = decor.getChildAt(0);
        decor.removeView(child);
        LinearLayout container = (LinearLayout) drawer.findViewById(R.id.drawer);

        container.addView(child, 0);

        drawer.findViewById(R.id.drawer).setPadding(0, getStatusBarHeight(), 0, 0);

        decor.addView(drawer);

    }
    /** to get desired statusbar height */
    public int getStatusBarHeight() {
        int result = 0;
        // getIdentifier returns 0 when the platform has no such dimension, so the height stays 0
        // in that case.
        int resourceId = getResources().getIdentifier("status_bar_height", "dimen", "android");
        if (resourceId > 0) {
            result = getResources().getDimensionPixelSize(resourceId);
        }
        return result;
    }

    private class DrawerItemClickListener implements ListView.OnItemClickListener {
        @SuppressLint("NewApi")
        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            // showFragment runs before the drawer starts closing; the title then catches up in
            // onDrawerClosed through highlightSelectedItem.
            showFragment(position);
            mDrawerLayout.closeDrawer(mDrawer);
        }
    }

    private void selectItem(int position) {
        Toast.makeText(FacilityHomeActivity.this,"Inside Select ITem",Toast.LENGTH_SHORT).show();
        mCurrentSelectedPosition = position;
        if (mDrawerList != null) {
            Toast.makeText(FacilityHomeActivity.this,"Inside List Not NUll ITem",Toast.LENGTH_SHORT).show();
            mDrawerList.setItemChecked(position, true);
        }
    }

    /** method to show fragment on particular item click of navigationdrawer */
    public void showFragment(int idx) {


        Log.i("TAg","Layout positinon Show fragmnet"+idx);
        FragmentManager fragmentManager = getSupportFragmentManager();
        FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
        // fragment stays null for any index without a case, so an unknown index, or 7 once
        // isLogoutCheck is false, leaves the current screen unchanged.
        Fragment fragment = null;

        if (idx == 0) {
            /* My Bookings Fragment */
            fragment = new MybookingsFragment_New();
            Log.i("TAg","Layout positinon"+idx);

        }
        else if (idx==2){
            /* Facility Fragment */
            fragment = new FacilityFragment();
        }
        else if (idx == 1) {

            fragment = new AboutusFragment();

        }
        else if (idx == 3) {
            /* Useful Guide Fragment */
            fragment = new UsefulGuideFragement();

        } else if (idx == 4
                )
        {
            /* Message Center Fragment */
            fragment = new MessagecenterFragment();
            // The drawer entry passes the literal "empty" as content, where a notification launch
            // passes the pushed text.
            Bundle b = new Bundle(); b.putString("pushmsgcontent","empty");
            fragment.setArguments(b);
        }
        else if (idx == 5) {
            /* Notices Fragment */
            fragment = new NoticesFragment();

        }
        else
        {
        if (idx == 6) {
            /* Contacts fragment */
            fragment = new ContactsFragment();
        }
            else {
                // Index 8 matches no drawer row, as the drawer arrays hold eight entries, 0 to 7.
                if (idx == 8) {
                    /* BOOKING PAYMENT*/
                    fragment = new BookingPaymentFragment();
                }
                else {
            // Logout returns early and skips the transaction; clearing the flag blocks a repeat
            // logout from the same instance.
            if (idx == 7&&isLogoutCheck) {
                /* Log Out facility */
                openLogoutDialog();
                isLogoutCheck = false;
                return;
            }}}}

        if (fragment != null) {
            // The transaction is not added to the back stack, so Back does not return to the
            // fragment it replaced.
            fragmentTransaction.replace(R.id.content_frame, fragment);
            fragmentTransaction.commit();
        }

    }

    @Override
    protected void onPostCreate(Bundle savedInstanceState) {
        super.onPostCreate(savedInstanceState);
        // Aligns the drawer icon with the drawer's open or closed state once the saved state has
        // been restored.
        mDrawerToggle.syncState();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Pass the event to ActionBarDrawerToggle, if it returns
        // true, then it has handled the app icon touch event
        if (mDrawerToggle.onOptionsItemSelected(item)) {
            return true;
        }

        // The popup is anchored to the action_logout view and is shown for any item the toggle did
        // not handle.
        View menuItemView = findViewById(R.id.action_logout); // SAME ID AS MENU ID

        PopupMenu popup = new PopupMenu(this, menuItemView);
        popup.getMenuInflater().inflate(R.menu.submenu_new, popup.getMenu());

        // force the popup to show the item icons
        try {
            // Reflection finds the private field named mPopup and calls setForceShowIcon(true) on
            // it. Any Throwable, such as a missing field or method, is only printed, so the popup
            // still shows, just without forced icons.
            Field[] fields = popup.getClass().getDeclaredFields();
            for (Field field : fields) {
                if ("mPopup".equals(field.getName())) {
                    field.setAccessible(true);
                    Object menuPopupHelper = field.get(popup);
                    Class<?> classPopupHelper = Class.forName(menuPopupHelper
                            .getClass().getName());
                    Method setForceIcons = classPopupHelper.getMethod(
                            "setForceShowIcon", boolean.class);
                    setForceIcons.invoke(menuPopupHelper, true);
                    break;
                }
            }
        } catch (Throwable e) {
            e.printStackTrace();
        }

        // Every popup item logs out; the clicked item is not inspected.
        popup.setOnMenuItemClickListener(new PopupMenu.OnMenuItemClickListener() {
            @Override
            public boolean onMenuItemClick(MenuItem item) {
                logout();

                return true;
            }
        });

        popup.show();

        // Super's result is returned only after the popup is shown, so the popup appears whatever
        // that result is.
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onBackPressed() {
        // When the drawer is open, Back only closes it and does not navigate.
        if (mDrawerLayout.isDrawerOpen(Gravity.LEFT)) {
            Log.i("TAG","Layout Drawer Opened");
            mDrawerLayout.closeDrawer(Gravity.LEFT);

        } else {
            // Super runs first and, when there is no back stack entry, finishes this activity. The
            // stored fragment name then decides whether to stay finished or to open a fresh home
            // screen.
            super.onBackPressed();
            String fr = preferenceHelper.getcheckfragement();
            Log.i("TAG","fr"+fr);
            // equals is called on the stored name, so getcheckfragement must return non-null here.
            // For "FacilityFragment" the activity just finishes; any other value starts a new
            // instance, which opens on the facility fragment because it carries no message extra.
            if (fr.equals("FacilityFragment"))
            {
                finish();
            }
            else {
                returningHome = true;
                startActivity(new Intent(FacilityHomeActivity.this, FacilityHomeActivity.class));
            }
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.menu_main, menu);
        return true;
    }

    public void openLogoutDialog() {
        // Logs out at once; no confirmation dialog is shown.
        logout();
    }

    private void logout() {
        // Clears the stored login before leaving. The finish in goToMainActivity then reaches
        // onDestroy, which calls Logout again because returningHome is false.
        preferenceHelper.Logout();
        goToMainActivity();
    }

    /**
     * Method to navigate MainScreen
     */
    public void goToMainActivity() {
        Intent i = new Intent(this, MainActivity.class);
        startActivity(i);
        // Finishing removes this screen, so Back from the login screen does not return to it.
        finish();
    }

    public void UpdateMenuDrawerList(){
        // Passing true selects the deposit variant of the drawer adapter. The list must be given
        // the new adapter because the old instance is discarded.
        menuadapter = new MenuListAdapter(getApplicationContext(),menuicons, menuitems,true);
        mDrawerList.setAdapter(menuadapter);
        menuadapter.notifyDataSetChanged();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // leaving the home screen logs out; a rotation, or the new home screen that Back opens, keeps the user
        if (isFinishing() && !returningHome) {
            preferenceHelper.Logout();
        }
    }
}
