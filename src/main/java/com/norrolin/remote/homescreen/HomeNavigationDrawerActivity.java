/*
 * Runs the main screen shown after connecting. It is a drawer-navigation activity that swaps
 * fragments in the body layout and mirrors the session role and connection state kept in
 * GlobalConstants statics in the drawer header and menu. It talks to the device through the shared
 * AppWebSocketConnectionHandler singleton. Outgoing commands are built by WebSocketCommandUtils
 * and sent with a listener from manageResponse, which routes each reply by command_id and passes
 * unknown ids on to manageResponseForAdmin and then to manageResponseForGuest. onCreate and
 * onResume trigger status queries while connected. Stored log reports are uploaded one database
 * row at a time through a Volley multipart POST, and each success continues with the next row.
 */
package com.norrolin.remote.homescreen;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.StrictMode;
import android.support.annotation.NonNull;
import android.support.design.widget.NavigationView;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.content.LocalBroadcastManager;
import android.support.v4.view.GravityCompat;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.app.ActionBarDrawerToggle;
import android.support.v7.widget.Toolbar;
import android.text.SpannableString;
import android.text.style.TextAppearanceSpan;
import android.util.Log;
import android.view.Gravity;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.error.VolleyError;
import com.android.volley.request.SimpleMultiPartRequest;
import com.android.volley.toolbox.Volley;
import com.norrolin.remote.R;
import com.norrolin.remote.application.BaseActivity;
import com.norrolin.remote.control.AppWebSocketConnectionHandler;
import com.norrolin.remote.customviews.CustomTextViewRegular;
import com.norrolin.remote.iclasses.WebSocketResponseListener;
import com.norrolin.remote.ihelper.AlertDialogClickListener;
import com.norrolin.remote.listener.PermissionListener;
import com.norrolin.remote.listener.StartMirrorFromReplacementLestener;
import com.norrolin.remote.mirror.StartCastingControl;
import com.norrolin.remote.model.LogDetailsModel;
import com.norrolin.remote.model.MirrorStatusModel;
import com.norrolin.remote.model.OTAModel;
import com.norrolin.remote.preference.CSBPreferenceManager;
import com.norrolin.remote.settings.OtherSettingsFragment;
import com.norrolin.remote.utils.AndroidAppUtils;
import com.norrolin.remote.utils.AppDialogUtils;
import com.norrolin.remote.utils.DatabaseHelper;
import com.norrolin.remote.utils.GlobalConstants;
import com.norrolin.remote.utils.OTANetworkUtils;
import com.norrolin.remote.utils.WebSocketCommandUtils;
import com.norrolin.remote.view.CSBScanScreen;
import com.norrolin.remote.view.HelpScreen;
import com.google.gson.Gson;

import java.io.File;

import org.json.JSONException;
import org.json.JSONObject;

public class HomeNavigationDrawerActivity extends BaseActivity implements
        NavigationView.OnNavigationItemSelectedListener , PermissionListener
{

    /**
     * Log tag passed to every AndroidAppUtils.showLog call in this class.
     */
    private static final String TAG = HomeNavigationDrawerActivity.class.getSimpleName();
	/**
	 * Static, so its value survives across instances. isAdmin and the drawer-open listener set it
	 * to GlobalConstants.CSB_NAME, onCreate uses it as the back-stack entry name, and
	 * showAdminDialog passes it as the password dialog text. Before isAdmin runs while connected
	 * it can still be null.
	 */
	public static String title ;
    /**
     * Cleared by hideProgressDialog and by the mirror-status reply handling when this phone is not
     * in the mirroring list.
     */
    public static boolean isMirroringStarted;
    /**
     * The fragment most recently placed in body_layout. Permission results, the internet-status
     * reply and the log-upload dialog all reach a fragment through instanceof checks on this
     * field, so a handler does nothing when a different fragment is showing.
     */
    public Fragment homeFragment;
	/**
	 * Header TextView assigned in inittoolbar after the header is inflated. It is static, so
	 * onResume null-checks it before writing the connected CSB name.
	 */
	public static TextView csb;
	@BindView(R.id.toolbar)
	Toolbar toolbar;
	@BindView(R.id.drawer_layout)
	DrawerLayout mDrawerLayout;
	@BindView(R.id.navigation_view)
	NavigationView mNavigationView;
    @BindView(R.id.blinking_dot)
    ImageView blinking_dot;
	private ActionBarDrawerToggle mDrawerToggle;
	/**
	 * displayView position last chosen from the drawer. It starts at 0, which matches the
	 * HomeScreenFragment placed in onCreate, so choosing Home or a successful login does not
	 * rebuild the home fragment while it is already shown.
	 */
	private int mCurrentSelectedPosition;
    @BindView(R.id.toolbar_text)
    TextView toolbar_title;
    @BindView(R.id.tv_connect)
    CustomTextViewRegular connectText;
    @BindView(R.id.rl_info)
    public RelativeLayout rl_info;
	/**
	 * Drawer header inflated in inittoolbar. phone, admin, csb and userImage are looked up inside
	 * it, so inittoolbar must run before isAdmin writes to them.
	 */
	private View headerView;
	TextView phone;
	TextView admin;
    /**
     * Network-info visibility flag holding 1 or 0. checkInfoStatus sends it, onInfoClick flips it
     * before sending, and the info replies overwrite it with the device's IS_NW_INFO_VISIBLE
     * value.
     */
    protected int isVisible=1;

	@BindView(R.id.iv_info_icon)
	ImageView info;

	@BindView(R.id.iv_home_button)
	ImageView home;
    /**
     * Holds the listener created by the latest manageResponse call. Each call replaces it, and
     * onDestroy clears it.
     */
    public WebSocketResponseListener webSocketResponseListener;

	private ImageView back_menu;
	private ImageView userImage;
	private MenuItem login_as_admin;
	private MenuItem boxSettinngs;
	private MenuItem users;
    private MenuItem nav_item_preference_settings;
    private MenuItem nav_item_start_mod_session;
    private MenuItem nav_item_disconnect_csb;
    /**
     * Kept so that isAdmin can remove the listener it added last time before adding a new one,
     * which stops drawer-open handlers from piling up over repeated resumes.
     */
    private DrawerLayout.DrawerListener mMenuDrawerListener;
    /**
     * Set in init when GlobalConstants.CSB_UNIQUE_ID is already in the stored CSB list. It starts
     * false for each new instance.
     */
    private boolean IS_MATCHED;
    private CSBPreferenceManager csbPreferenceManager;
    private DatabaseHelper databaseHelper;
    private Activity mActivityHome;
    private AlertDialog.Builder builder;

    public static StartMirrorFromReplacementLestener startMirrorlistener;
    private OTAModel otaModel;
    /**
     * Static progress dialog that the static hideProgressDialog hides and then sets to null.
     */
    private static ProgressDialog mProgressDialog;
    protected static final int PERMISSIONS_REQUEST_STORAGE = 111;
    private AlertDialog alertDialog;
    /**
     * Kept so hideMirrorCancelDilaog can dismiss it, including from the 10-second timer posted in
     * showMirrorCancelProgressDialog.
     */
    private AlertDialog alertDialogCancelMirror;
    /**
     * Set by showMirrorStopProgressDialog and dismissed by hideMirrorstopDilaog. It is public so
     * other classes can reach the same dialog.
     */
    public AlertDialog alertDialogStopMirror;
    /**
     * Reset to false in onPause.
     */
    public boolean IS_STATUS_CHECKED;


    /**
     * The NavigationView uses the anonymous listener installed in assignClickonNavigationMenu.
     * This activity-level method only checks the item and returns false, and NavigationView treats
     * false as not selecting the item.
     */
    @Override
    public boolean onNavigationItemSelected(@NonNull MenuItem item) {
        item.setChecked(true);
        return false;
    }
    /**
     * Bundle keys under which onSaveInstanceState stores GlobalConstants.mResultCode and
     * mResultData, and from which onCreate reads them back after the activity is recreated.
     */
    private static final String STATE_RESULT_CODE = "result_code";
    private static final String STATE_RESULT_DATA = "result_data";

    private final int requestPermissionCode=124;

    /**
     * Receives local "hide_popup" broadcasts. It is registered in onCreate and unregistered in
     * onDestroy, so the two calls must stay paired.
     */
    private BroadcastReceiver mReceiverhidePopupService;

    /**
     * Static Volley queue created lazily on the first upload from the application context. Every
     * later upload reuses it, even from new instances of this activity.
     */
    private static RequestQueue sLogRequestQueue;


	/**
	 * Builds the screen in a fixed order: bind views, restore saved result data, register this
	 * instance globally, set up the toolbar and header, fill the drawer from the session state,
	 * place the home fragment, then start the broadcast receiver and the one-time version query.
	 */
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
        // A permitAll thread policy turns off StrictMode's checks for this thread, so disk or
        // network calls made here on the UI thread are not reported.
        StrictMode.ThreadPolicy policy = new StrictMode.ThreadPolicy.Builder().permitAll().build();
        StrictMode.setThreadPolicy(policy);
		setContentView(R.layout.activity_home_navigation_drawer);
        // ButterKnife must bind the annotated fields before inittoolbar, isAdmin and init run,
        // because all three use the bound toolbar, drawer and icon views.
        ButterKnife.bind(this);
        // The restore runs whenever a saved bundle exists, even if onSaveInstanceState skipped the
        // keys. In that case getInt returns 0 and getParcelable returns null, which resets both
        // globals.
        if (savedInstanceState != null) {
         // Restore value of members from saved state
             GlobalConstants.mResultCode = savedInstanceState.getInt(STATE_RESULT_CODE);
             GlobalConstants.mResultData = savedInstanceState.getParcelable(STATE_RESULT_DATA);
        }

        // Publishes this instance through GlobalConstants so other classes can reach the home
        // activity.
        GlobalConstants.homeNavigationActivity=HomeNavigationDrawerActivity.this;
        mActivityHome=HomeNavigationDrawerActivity.this;
        // A newly created home screen starts with the manual-disconnect flag cleared. The
        // disconnect, exit and reconnect paths set it back to true.
        GlobalConstants.IS_MANNUALLY_DISCONNECTED=false;

		// Order matters: inittoolbar finds the header views that isAdmin writes to, and init
		// creates csbPreferenceManager and checks the stored CSB list.
		inittoolbar();
		isAdmin();
		init();
        if(GlobalConstants.IS_CONNECTED){
            checkInfoStatus();
        }

		mNavigationView.getMenu().getItem(0).setChecked(true);
		mNavigationView.setClickable(true);
		assignClickonNavigationMenu();
        // Every new instance starts on a fresh HomeScreenFragment. This first transaction is added
        // to the back stack, while the later swaps in displayView are not.
        homeFragment = new HomeScreenFragment();
        FragmentManager fragmentManager = getSupportFragmentManager();
        FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
        fragmentTransaction.replace(R.id.body_layout,homeFragment);
        fragmentTransaction.addToBackStack(title);
        fragmentTransaction.commit();
        toolbar_title.setText("Home");

        // The receiver calls hideMirrorngDialog when a "hide_popup" local broadcast arrives.
        mReceiverhidePopupService = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                hideMirrorngDialog();
            }
        };
        LocalBroadcastManager.getInstance(this).registerReceiver(mReceiverhidePopupService, new IntentFilter("hide_popup"));

        // Runs at most once per process while IS_FIRST_TIME stays true: only when connected and
        // moderator mode is 0, after which the flag is set so later instances skip the query.
        if (!GlobalConstants.IS_FIRST_TIME && GlobalConstants.IS_CONNECTED && GlobalConstants.IS_MODERATOR_MODE_ON == 0) {
            getBoardVersionStatus();
            GlobalConstants.IS_FIRST_TIME = true;
        }
        // Resets the socket handler's isConnected field and the connection-reset-peer counter each
        // time the home screen is created.
        AppWebSocketConnectionHandler.getInstance().isConnected = false;
        GlobalConstants.connectionResetPeer = 0;
    }

    /**
     * Builds a two-button dialog about a reboot. Neither button handler does anything, so either
     * tap only closes the dialog.
     */
    private void showTILERebootTimePopup() {
        builder = AndroidAppUtils.showAlertDialogWithButtonControls(mActivityHome, "Your TILE will be reboot in 5 minutes");
        builder.setPositiveButton("Postponed for an hour",new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {

            }
        });
        builder.setNegativeButton("OK",new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {

            }
        });
        builder.show();
    }

    /**
     * Uploads stored log reports one at a time. When online it marks an upload in progress and
     * sends the row returned by getIdOfLogTable. The success path deletes that row and calls back
     * here, so with 3 rows the chain sends 3 POSTs in sequence. An empty table or a server failure
     * clears IS_UPLOADING_STARTED. When offline nothing happens, and the flag keeps its earlier
     * value.
     */
    public void checkDatabaseToUploadPendingLogFiles() {
        if (AndroidAppUtils.isInternetOn(mActivityHome)) {
            GlobalConstants.IS_UPLOADING_STARTED = true;
            DatabaseHelper databaseHelper = DatabaseHelper.getInstance(mActivityHome);
            int logTableCount = databaseHelper.getNumberOfRowsLogTable();
            if (logTableCount > 0) {
                int logId = databaseHelper.getIdOfLogTable();
                String finalJsonString = databaseHelper.getJsonOfLogTable(logId);
                sendVolleyRequest(finalJsonString, logId);
            } else {
                GlobalConstants.IS_UPLOADING_STARTED = false;
            }
        }

    }
    /**
     * Hides the progress dialog, then sends general command 238 with manageResponse as the reply
     * listener. If the socket is down it only asks AndroidAppUtils to reconnect, and this method
     * does not send the command afterwards.
     */
    public void getBoardVersionStatus() {
        if (AppWebSocketConnectionHandler.getInstance().isWebSocketConnectionEstablished()) {
            hideProgressDialog();
           AndroidAppUtils.showLog(TAG,"response 2390");
            String jsonCommand = WebSocketCommandUtils.sendGeneralCommand(mActivityHome, 238);
            AndroidAppUtils.showLog(TAG,"wifi connect ::"+jsonCommand);
            AppWebSocketConnectionHandler.getInstance().sendCommand(jsonCommand, manageResponse(), mActivityHome, true, true);
        } else {
            AndroidAppUtils.reconnectSocket(mActivityHome, AppWebSocketConnectionHandler.getInstance());
        }
    }

    /**
     * Sends the mirror-status query with id 230 when the socket is up, otherwise asks for a
     * reconnect. Replies go through the shared manageResponse dispatcher.
     */
    public void getMirrorStatus() {

        if (AppWebSocketConnectionHandler.getInstance().isWebSocketConnectionEstablished()) {
            String jsonCommand = WebSocketCommandUtils.getMirrorStatus(this, 230);
            AndroidAppUtils.showLog(TAG, jsonCommand);
            AppWebSocketConnectionHandler.getInstance().sendCommand(jsonCommand, manageResponse(), this, true, true);
        } else {
            AndroidAppUtils.reconnectSocket(mActivityHome, AppWebSocketConnectionHandler.getInstance());
        }

    }

    /**
     * Closes an open drawer so the screen comes back with it shut, and clears IS_STATUS_CHECKED.
     */
    @Override
    protected void onPause() {
        super.onPause();
        if (mDrawerLayout.isDrawerOpen(Gravity.LEFT)) {
            mDrawerLayout.closeDrawer(Gravity.LEFT);
        }
        IS_STATUS_CHECKED =false;
    }

    /**
     * Starts the blinking dot and records the Wi-Fi IP. When connected, it adds the current CSB id
     * to the stored list if it is not there yet. When disconnected, it turns the info button into
     * a Connect button.
     */
    private void init() {
        // Fades alpha from 1 to 0 over 100 ms, then back in REVERSE mode, forever. A full on-off
        // blink therefore takes 200 ms.
        Animation anim = new AlphaAnimation(1.0f, 0.0f);
        anim.setDuration(100); //You can manage the blinking time with this parameter
        anim.setInterpolator(new LinearInterpolator());
        anim.setRepeatCount(Animation.INFINITE);
        anim.setRepeatMode(Animation.REVERSE);
        blinking_dot.startAnimation(anim);

        GlobalConstants.WifiIP = AndroidAppUtils.getWifiIP(mActivityHome);
        csbPreferenceManager= CSBPreferenceManager.getInstance(mActivityHome);
        if(GlobalConstants.IS_CONNECTED){
            AndroidAppUtils.showLog(TAG,"Device is connected : setting instruction view value.");

            // Scans every stored CSB id. Null entries are skipped, and a single match is enough to
            // set IS_MATCHED.
            for(String CSB_ID_Item : DatabaseHelper.getInstance(mActivityHome).getCSBList()){
                if(CSB_ID_Item!=null && CSB_ID_Item.equals(GlobalConstants.CSB_UNIQUE_ID)){
                    IS_MATCHED = true;
                }
            }
            // First connection to this CSB: its id is stored, proximity is enabled for it, and the
            // instruction view is marked hidden in preferences.
            if(!IS_MATCHED){
                AndroidAppUtils.showLog(TAG,"Device is connected : new device found added to proximity list "+GlobalConstants.CSB_UNIQUE_ID);
                databaseHelper= DatabaseHelper.getInstance(this);
                databaseHelper.insertConnectedCSBDetails(GlobalConstants.CSB_UNIQUE_ID);
                DatabaseHelper.getInstance(mActivityHome).enableProximityValue(GlobalConstants.CSB_UNIQUE_ID);
                csbPreferenceManager.setInstructionViewVisbleStatus(false);
            }
            AndroidAppUtils.showLog(TAG,"Device is connected : device already added to proximity list "+GlobalConstants.CSB_UNIQUE_ID);
        }
        else{
            AndroidAppUtils.showLog(TAG,"Device is not connected to TILE.");
            info.setImageResource(R.drawable.connect);
            connectText.setText(getString(R.string.connect));
        }
    }

	/**
	 * Rebuilds the drawer first, then resets the mirror label. When connected it queries info and
	 * mirror status, so the replies can switch the label back to the mirroring text.
	 */
	@Override
	public void onResume() {
		super.onResume();
		isAdmin();
        // HomeScreenFragment.mirrorText is a static view reference that may not exist yet, so it
        // is null-checked before writing.
        if(HomeScreenFragment.mirrorText!=null){
            HomeScreenFragment.mirrorText.setText(getString(R.string.mirror));
        }
		mNavigationView.getMenu().getItem(0).setCheckable(true);

        if(GlobalConstants.IS_CONNECTED){
            checkInfoStatus();
            getMirrorStatus();
        }
        if(GlobalConstants.IS_CONNECTED) {
            // CSB_NAME must be non-null here, since isEmpty is called on it directly. An empty
            // name only logs and leaves the header text alone.
            if (!GlobalConstants.CSB_NAME.isEmpty()) {
                if (null != csb) {
                    csb.setText("Connected to " + GlobalConstants.CSB_NAME);
                }
            } else {

                AndroidAppUtils.showLog(TAG, "TILE Name is empty... Home Navigation screen on resume.");
            }
        }
        if(!GlobalConstants.IS_CONNECTED && !admin.getText().toString().contains("Disconnected")){
            AndroidAppUtils.showConnectionDialog(mActivity);
        }
        startConnectionCheckMethod();
    }
    /**
     * Sends the get-info command carrying the current isVisible value. The reply updates isVisible
     * and the info icon in manageResponse. When the socket is down it asks for a reconnect
     * instead.
     */
    public void checkInfoStatus(){
        if (AppWebSocketConnectionHandler.getInstance().isWebSocketConnectionEstablished()) {
            String jsonCommand = WebSocketCommandUtils.getInfoCommand(this, isVisible);
            AndroidAppUtils.showLog(TAG, jsonCommand);
            AppWebSocketConnectionHandler.getInstance().sendCommand(jsonCommand, manageResponse(), this, true, true);
        } else {
            AndroidAppUtils.reconnectSocket(mActivityHome, AppWebSocketConnectionHandler.getInstance());

        }
    }
	/**
	 * Rebuilds the drawer menu and header from global session state. Preference, user-list and
	 * moderator items are hidden first, then re-shown depending on connection and role. In
	 * moderator mode the moderator label wins over the admin or participant label. Each call while
	 * connected replaces the previous drawer listener.
	 */
	private void isAdmin() {
		// Looks up each drawer item on every call. The MenuItem fields are reassigned here and
		// then used by updateSideMenu, the reply dialogs and the navigation listener.
		Menu menu = mNavigationView.getMenu();
		MenuItem nav_item_home = menu.findItem(R.id.nav_item_csb_name);
		MenuItem version = menu.findItem(R.id.nav_item_tile_name);
		login_as_admin = menu.findItem(R.id.nav_item_login_as_admin);
		boxSettinngs=menu.findItem(R.id.nav_item_csb_setting);
		users=menu.findItem(R.id.nav_item_user_list);
        nav_item_preference_settings= menu.findItem(R.id.nav_item_preference_settings);
        nav_item_start_mod_session = menu.findItem(R.id.nav_item_csb_moderator);
        nav_item_disconnect_csb=menu.findItem(R.id.nav_item_disconnect_csb);
        // These three items are hidden first so that each branch below only has to show what
        // applies to it.
        nav_item_preference_settings.setVisible(false);
		users.setVisible(false);
        nav_item_start_mod_session.setVisible(false);

		if (GlobalConstants.IS_CONNECTED) {

			// Participant path: label and image for a participant, with board settings shown. The
			// moderator label check further down can still replace the text.
			if(!GlobalConstants.IS_ADMIN) {
                if(!GlobalConstants.IS_THIS_USER_STARTED_MODRTR_MODE) {
                    admin.setText(getString(R.string.participant));
                }
				userImage.setImageResource(R.drawable.participant_logo);
				boxSettinngs.setVisible(true);
				users.setVisible(false);

			}
			else {
                // Admin path: the login item is retitled to switch back to participant and made
                // visible.
                if(!GlobalConstants.IS_THIS_USER_STARTED_MODRTR_MODE) {
                    admin.setText("(Admin)");
                }
				userImage.setImageResource(R.drawable.admin_logo);
				login_as_admin.setTitle(R.string.login_as_participant);
                login_as_admin.setVisible(true);
                users.setVisible(false);
            }
            // Whenever this user started the moderator session, the moderator label replaces the
            // admin or participant label set above.
            if(GlobalConstants.IS_THIS_USER_STARTED_MODRTR_MODE){
                admin.setText(getString(R.string.moderator));
            }


            nav_item_start_mod_session.setVisible(true);
            // When moderator mode is 1, the title is wrapped in a span styled with
            // TextAppearance44 and written back to the item.
            if( GlobalConstants.IS_MODERATOR_MODE_ON == 1){
                // The styled span is built and applied back to the menu item title.
                SpannableString spanString = new SpannableString(nav_item_start_mod_session.getTitle());
                spanString.setSpan(new TextAppearanceSpan(this, R.style.TextAppearance44), 0, spanString.length(), 0);
                nav_item_start_mod_session.setTitle(spanString);
            }

			nav_item_home.setTitle("App Version: 2.270.387(189#)\n TILE Version " + GlobalConstants.TileVersion);
            // A null TileVersion shows "NA" on the version item instead of a version number.
            if (GlobalConstants.TileVersion == null) {
                version.setTitle("TILE Version : NA");
                AndroidAppUtils.showLog(TAG," Tile Version not Found : ");
            }else{
                version.setTitle("TILE Version : " + GlobalConstants.TileVersion);
            }
			phone.setText(AndroidAppUtils.getDeviceName());
			// Stores the CSB name in the static title and mirrors it in the header line.
			title = GlobalConstants.CSB_NAME;
			csb.setText("Connected to " + title);
			rl_info.setVisibility(View.VISIBLE);
            // Replaces the listener on every isAdmin call, including each onResume, so only one
            // listener refreshes the menu when the drawer opens.
            if (mMenuDrawerListener != null) {
                mDrawerLayout.removeDrawerListener(mMenuDrawerListener);
            }
            mMenuDrawerListener = new DrawerLayout.DrawerListener() {
                @Override
                public void onDrawerOpened(View drawerView) {
                    if(GlobalConstants.IS_CONNECTED) {
                        updateSideMenu();
                        title = GlobalConstants.CSB_NAME;
                        csb.setText("Connected to " + title);
                    }
                }

                @Override
                public void onDrawerClosed(View drawerView) {
                    AndroidAppUtils.showLog(TAG,"Drawer closed : ");
                }

                @Override
                public void onDrawerSlide(View drawerView, float slideOffset) {

                }

                @Override
                public void onDrawerStateChanged(int newState) {

                }
            };
            mDrawerLayout.addDrawerListener(mMenuDrawerListener);

		} else {
			// Disconnected path: clears the CSB line, labels the header Disconnected, retitles the
			// disconnect item to Connect and hides the login item.
			csb.setText("");
			admin.setText("Disconnected");
            nav_item_disconnect_csb.setTitle("Connect");
			nav_item_home.setTitle("App Version: 2.270.387(189#) \n TILE Version " + GlobalConstants.TileVersion);
			phone.setText(AndroidAppUtils.getDeviceName());
			rl_info.setVisibility(View.VISIBLE);
			login_as_admin.setVisible(false);
            nav_item_start_mod_session.setVisible(true);
		}
	}

    /**
     * Re-applies the role to the header and menu when the drawer opens. For an admin, the
     * switch-to-participant item is visible only while moderator mode is 0. For a participant, the
     * item is titled login-as-admin and always shown. A moderator who started the session gets the
     * moderator label last.
     */
    private void updateSideMenu() {
        if (GlobalConstants.IS_ADMIN) {
            userImage.setImageResource(R.drawable.admin_logo);
            boxSettinngs.setVisible(true);
            if(!GlobalConstants.IS_THIS_USER_STARTED_MODRTR_MODE) {
                admin.setText("(Admin)");
            }
            login_as_admin.setTitle(R.string.login_as_participant);
            if(GlobalConstants.IS_MODERATOR_MODE_ON == 0) {
                login_as_admin.setVisible(true);
            }
            else{
                login_as_admin.setVisible(false);
            }

        }else{
            userImage.setImageResource(R.drawable.participant_logo);
            if(!GlobalConstants.IS_THIS_USER_STARTED_MODRTR_MODE) {
                admin.setText(getString(R.string.participant));
            }
            userImage.setImageResource(R.drawable.participant_logo);
            boxSettinngs.setVisible(true);
            login_as_admin.setTitle(R.string.login_as_admin);
            login_as_admin.setVisible(true);
            users.setVisible(false);
        }

        nav_item_start_mod_session.setVisible(true);
        if( GlobalConstants.IS_MODERATOR_MODE_ON == 1){
            SpannableString spanString = new SpannableString(nav_item_start_mod_session.getTitle());
            spanString.setSpan(new TextAppearanceSpan(this, R.style.TextAppearance44), 0, spanString.length(), 0);
        }

        if(GlobalConstants.IS_THIS_USER_STARTED_MODRTR_MODE){
            admin.setText(getString(R.string.moderator));
        }

    }

	/**
	 * Attaches the toolbar as the action bar, hides its title in favour of toolbar_title, creates
	 * the drawer toggle and inflates the header whose views the rest of the class writes to. Both
	 * the header back arrow and the home icon get their click handlers here.
	 */
	private void inittoolbar() {
		setSupportActionBar(toolbar);
		getSupportActionBar().setDisplayShowHomeEnabled(true);
        toolbar_title.setText(GlobalConstants.CSB_NAME);
		getSupportActionBar().setDisplayShowTitleEnabled(false);
		getSupportActionBar().setDisplayShowTitleEnabled(false);
		getSupportActionBar().setDisplayHomeAsUpEnabled(true);
		mDrawerToggle = new ActionBarDrawerToggle(this, mDrawerLayout,
				toolbar, R.string.drawer_open, R.string.drawer_close);
		headerView = mNavigationView.inflateHeaderView(R.layout.header_view);

		phone = (TextView) headerView.findViewById(R.id.phone);
		admin = (TextView) headerView.findViewById(R.id.admin);
		csb = (TextView) headerView.findViewById(R.id.csb);
		userImage = (ImageView) headerView.findViewById(R.id.user_img);
		back_menu=(ImageView) headerView.findViewById(R.id.back_menu);
		back_menu.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				mDrawerLayout.closeDrawer(GravityCompat.START);
			}
		});

		// setDrawerListener registers the toggle as the primary listener. The listeners isAdmin
		// adds with addDrawerListener are kept alongside it, so both receive drawer events.
		mDrawerLayout.setDrawerListener(mDrawerToggle);
		mDrawerToggle.syncState();
		// The home icon starts this activity class again, which runs onCreate and places a fresh
		// home fragment.
		home.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				startActivity(new Intent(HomeNavigationDrawerActivity.this,HomeNavigationDrawerActivity.class));
			}
		});
	}

    /**
     * While connected it flips isVisible and sends the set-info command, for example 1 becomes 0
     * and 0 is sent. A later info reply can overwrite the flipped value. While disconnected the
     * same button opens the scan screen.
     */
    @OnClick(R.id.iv_info_icon)   void onInfoClick(){
        if(GlobalConstants.IS_CONNECTED) {
            if (AppWebSocketConnectionHandler.getInstance().isWebSocketConnectionEstablished()) {
                if (isVisible == 1) {
                    isVisible = 0;
                } else {
                    isVisible = 1;
                }
                String jsonCommand = WebSocketCommandUtils.sendInfoCommand(this, isVisible);
                AndroidAppUtils.showLog(TAG, jsonCommand);
                AppWebSocketConnectionHandler.getInstance().sendCommand(jsonCommand, manageResponse(), this, true, true);
            } else {
                AndroidAppUtils.reconnectSocket(mActivityHome, AppWebSocketConnectionHandler.getInstance());
            }
        }else{
            startActivity(new Intent(this, CSBScanScreen.class));
        }

    }

    /**
     * Returns a new listener on each call and also stores it in the field. Replies pass through
     * two if-chains in turn. The first handles ids such as 186/184, 207, 221, 223, 231 and 257.
     * The second handles 239, 241, 243 and 245 and sends every other id, including those handled
     * by the first chain, to manageResponseForAdmin. After either chain the progress dialog is
     * hidden, unless the 231 branch returned early.
     */
    public WebSocketResponseListener manageResponse() {
        webSocketResponseListener=new WebSocketResponseListener() {
            @Override
            public void onGetResponseFromWebSocket(String response) {
                try {
                    JSONObject jsonObject = new JSONObject(response);
                    String commandId = jsonObject.getString("command_id");
                    // The data object must carry phone_id, or getString throws and the reply is
                    // skipped. A key_error of 505 addressed to this phone shows a guest-password
                    // dialog. Without key_error, IS_NW_INFO_VISIBLE 0 selects the plain info icon
                    // and any other value selects the focused icon.
                    if (commandId.equals("186")
                            || commandId.equals("184")) {
                        JSONObject dataObject = jsonObject.getJSONObject("data");
                        String phoneId = dataObject.getString("phone_id");
                        if (dataObject.has("key_error")) {
                            int ERROR__KEY = dataObject.getInt("key_error");
                            // The 505 check also requires the phone_id to equal this device id, so
                            // errors for other phones are ignored.
                            if (ERROR__KEY == 505 && phoneId.equals(AndroidAppUtils.getDeviceID(mActivity))) {
                                AlertDialog.Builder builder = AndroidAppUtils.showAlertDialogWithButtonControls(mActivityHome, getString(R.string.guest_pass_changed));
                                builder.setPositiveButton(getString(R.string.ok), new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {
                                        if(mActivityHome!=null) {
                                            Intent scane = new Intent(mActivityHome, CSBScanScreen.class);
                                            startActivity(scane);
                                        }
                                    }
                                });
                                // Not cancelable, so the user has to press OK, which opens the
                                // scan screen when the activity reference is still set.
                                AlertDialog alertDialog=builder.create();
                                alertDialog.setCancelable(false);
                                alertDialog.show();
                            }

                        }
                        else if(jsonObject.getJSONObject("data").getInt("IS_NW_INFO_VISIBLE")==0 ){
                            isVisible = 0;
                            info.setImageResource(R.drawable.info);

                        }
                        else{
                            isVisible = 1;
                            info.setImageResource(R.drawable.info_focus);

                        }
                    }
                    else if (commandId.equals("184")) {
                        try {
                            JSONObject dataObject = jsonObject.getJSONObject("data");
                            String phoneId = dataObject.getString("phone_id");
                            if (dataObject.has("key_error")) {
                                if (dataObject.getInt("key_error") == 505 && phoneId.equals(AndroidAppUtils.getDeviceID(mActivity))) {
                                    AlertDialog.Builder builder = AndroidAppUtils.showAlertDialogWithButtonControls(mActivityHome, getString(R.string.guest_pass_changed));
                                    builder.setPositiveButton(getString(R.string.ok), new DialogInterface.OnClickListener() {
                                        @Override
                                        public void onClick(DialogInterface dialog, int which) {
                                            if(mActivityHome!=null) {
                                                Intent scane = new Intent(mActivityHome, CSBScanScreen.class);
                                                startActivity(scane);
                                            }
                                        }
                                    });
                                    AlertDialog alertDialog=builder.create();
                                    alertDialog.setCancelable(false);
                                    alertDialog.show();
                                }
                            }
                            else if(dataObject.getInt("IS_NW_INFO_VISIBLE")==0 ){
                                info.setImageResource(R.drawable.info);
                                AndroidAppUtils.showLog(TAG,"disabling... info");
                                isVisible = 0;
                            }
                            else{
                                info.setImageResource(R.drawable.info_focus);
                                AndroidAppUtils.showLog(TAG,"enabling... info");
                                isVisible = 1;
                            }
                        }catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }

                    else if(commandId.equals("207")){
                        nav_item_start_mod_session.setTitle(getString(R.string.stopsession));
                    }else if(commandId.equals("221")){
                        try {
                            JSONObject dataObject = jsonObject.getJSONObject("data");
                            String phone_id = dataObject.getString("phone_id");
                            if(phone_id.equals(AndroidAppUtils.getDeviceID(mActivityHome))) {
                                sendSessionDisconnectCommand();
                            }
                        }catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }else if(commandId.equals("223")){
                        try {
                            JSONObject dataObject = jsonObject.getJSONObject("data");
                            String phone_id = dataObject.getString("phone_id");
                            if(phone_id.equals(AndroidAppUtils.getDeviceID(mActivityHome))) {
                                disconnectionMethod();
                            }
                        }catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }else if(commandId.equals("231")){
                        AndroidAppUtils.showLog(TAG," On Mirror check response. ");

                        JSONObject data=jsonObject.getJSONObject("data");
                        Gson gson=new Gson();

                        MirrorStatusModel mirrorStatusModel=gson.fromJson(data.toString(),MirrorStatusModel.class);
                        if(mActivity!=null && mirrorStatusModel!=null) {
                            String phoneid = AndroidAppUtils.getDeviceID(mActivity);

                            if (mirrorStatusModel.getMirrorPhoneIdList() != null) {
                                for (String phone : mirrorStatusModel.getMirrorPhoneIdList()) {
                                    AndroidAppUtils.showLog(TAG, " PhoneID : " + phone);

                                    if (!phone.isEmpty()) {
                                        if (phone.equals(phoneid)) {
                                            if (HomeScreenFragment.mirrorText!=null){
                                                HomeScreenFragment.mirrorText.setText( getString(R.string.mirroring));
                                            }

                                            // Returning here skips the reset after the loop and
                                            // the final hideProgressDialog call, so the
                                            // progress dialog is hidden first.
                                            AndroidAppUtils.hideProgressDialog();
                                            return;
                                        } else {
                                            if (HomeScreenFragment.mirrorText!=null) {
                                                HomeScreenFragment.mirrorText.setText( getString(R.string.mirror));
                                                isMirroringStarted=false;
                                            }
                                        }
                                    } else {
                                        if (HomeScreenFragment.mirrorText!=null){
                                            HomeScreenFragment.mirrorText.setText( getString(R.string.mirror));
                                            isMirroringStarted=false;
                                        }
                                    }
                                }
                                // Reached only when no listed id matched, so the label ends on the
                                // Mirror text whatever the last entry was.
                                if (HomeScreenFragment.mirrorText!=null){
                                    HomeScreenFragment.mirrorText.setText( getString(R.string.mirror));
                                    isMirroringStarted=false;
                                }
                            } else {
                                AndroidAppUtils.showLog(TAG, " Device list is null API 231 ");
                            }

                        }else{
                            AndroidAppUtils.showLog(TAG, " mActivity is null API 231 ");
                        }

                    }
                    else if (commandId.equals("257")) {

                        if (homeFragment instanceof HomeScreenFragment) {
                            try {
                                AndroidAppUtils.hideProgressDialog();
                                JSONObject dataObject = jsonObject.getJSONObject("data");
                                int is_Net_Available = dataObject.getInt("IS_NET_AVAIL");
                                if (mActivity != null) {
                                    if (is_Net_Available == 1) {
                                        HomeScreenFragment.isInternetWorking = true;
                                        if (homeFragment instanceof HomeScreenFragment) {
                                            ((HomeScreenFragment) homeFragment).enableYoutubeCard();
                                        }
                                    } else {
                                        HomeScreenFragment.isInternetWorking = false;
                                        ((HomeScreenFragment) homeFragment).disableYoutubeCard();
                                    }
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                    }

                    // The key_error test looks at the whole data text, so any field containing
                    // that word counts. Error "524" shows an internet-connection dialog. Without
                    // an error, a reply for this phone is parsed into OTAModel and passed to
                    // checkForOTAUpdate.
                    if(commandId.equals("239")){
                        AndroidAppUtils.showLog(TAG,"response 239");

                        JSONObject dataObject = jsonObject.getJSONObject("data");
                        if(dataObject.toString().contains("key_error")){
                            String ERROR = dataObject.getString("key_error");
                            if(ERROR.equals("524")){
                                AlertDialog.Builder builder = AndroidAppUtils.showAlertDialogWithButtonControls(mActivityHome, mActivityHome.getString(R.string.internet_connection_error));
                                builder.setPositiveButton(mActivityHome.getString(R.string.ok), new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {
                                    }
                                });
                                builder.show();

                            }
                        }else {
                            String phoneId = dataObject.getString("phone_id");
                            if (phoneId.equals(AndroidAppUtils.getDeviceID(mActivityHome))) {
                                Gson gson = new Gson();
                                otaModel = gson.fromJson(dataObject.toString(), OTAModel.class);
                                checkForOTAUpdate(otaModel);
                            }
                        }
                    }
                    else if(commandId.equals("241")){
                        AlertDialog.Builder builder = AndroidAppUtils.showAlertDialogWithButtonControls(mActivityHome, mActivityHome.getString(R.string.install_msg));
                        builder.setPositiveButton(mActivityHome.getString(R.string.ok), new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                               discoonectionMethod();
                            }
                        });

                        if (mActivityHome != null && mActivityHome instanceof HomeNavigationDrawerActivity) {
                            try{
                                builder.show();
                            }
                            catch (Exception e){e.printStackTrace();}
                        }
                    }
                    else if(commandId.equals("243")){


                            if(response.contains("key_error")){
                                JSONObject dataObject = jsonObject.getJSONObject("data");
                                int errorcode=dataObject.getInt("key_error");
                            if(errorcode== 521){
                                AlertDialog.Builder builder = AndroidAppUtils.showAlertDialogWithButtonControls(mActivityHome, mActivityHome.getString(R.string.downloading_error));
                                builder.setPositiveButton(mActivityHome.getString(R.string.ok), new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {
                                    }
                                });
                                AlertDialog mode=builder.create();
                                mode.setCancelable(false);
                                    if (mActivityHome != null && mActivityHome instanceof HomeNavigationDrawerActivity) {
                                        mode.show();
                                    }
                                AndroidAppUtils.showLog(TAG, "Download Error");
                            }
                        }else{
                            AndroidAppUtils.showLog(TAG, "Download Started");
                        }

                    }
                    else if(commandId.equals("245")) {
                    if(response.contains("key_error")){
                        JSONObject dataObject = jsonObject.getJSONObject("data");
                        int errorcode=dataObject.getInt("key_error");
                        if(errorcode== 523){
                            AlertDialog.Builder builder = AndroidAppUtils.showAlertDialogWithButtonControls(mActivityHome, mActivityHome.getString(R.string.downloading_error));
                            builder.setPositiveButton(mActivityHome.getString(R.string.ok), new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                }
                            });
                            AlertDialog mode=builder.create();
                            mode.setCancelable(false);
                            if (mActivityHome != null && mActivityHome instanceof HomeNavigationDrawerActivity) {
                                mode.show();
                            }
                            AndroidAppUtils.showLog(TAG, "Download Error");
                        }
                    }else{
                            AlertDialog.Builder builder = AndroidAppUtils.showAlertDialogWithButtonControls(mActivityHome, mActivityHome.getString(R.string.downloading_completed));
                            builder.setPositiveButton(mActivityHome.getString(R.string.ok), new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                }
                            });
                        AlertDialog mode=builder.create();
                        mode.setCancelable(false);
                            mode.show();
                        AndroidAppUtils.showLog(TAG, "Download Success");
                    }
                }
                else {
                        manageResponseForAdmin(response);
                    }
                    // After each handled reply, the info icon goes back to the connect image if
                    // the session has dropped.
                    if(!GlobalConstants.IS_CONNECTED){
                        info.setImageResource(R.drawable.connect);
                    }

                } catch (JSONException e) {
                    e.printStackTrace();
                }

                AndroidAppUtils.hideProgressDialog();
            }
            @Override
            public void onConnectionOpenMode(boolean value) {

            }
        };
        return webSocketResponseListener;
    }

    public void hideMirrorngDialog() {

    }

    /**
     * Dismisses and then cancels the stored stop-mirror dialog. A missing dialog is logged as an
     * error, and any exception is caught and printed.
     */
    public void hideMirrorstopDilaog() {
        try {
            if (alertDialogStopMirror != null) {
                alertDialogStopMirror.dismiss();
                alertDialogStopMirror.cancel();
            } else {
                AndroidAppUtils.showErrorLog(TAG, " Stop mirror dialog is null ");
            }

        }catch (Exception e){
            e.printStackTrace();
        }
    }

    /**
     * Dismisses the stored cancel-mirror dialog. showMirrorCancelProgressDialog also calls this
     * from its 10-second timer.
     */
    public void hideMirrorCancelDilaog() {
        try {
            if (alertDialogCancelMirror != null) {
                alertDialogCancelMirror.dismiss();
            } else {
                AndroidAppUtils.showErrorLog(TAG, " stop mirror dialog is null ");
            }

        }catch (Exception e){
            e.printStackTrace();
        }
    }

    /**
     * Handles ids 102 and 116 addressed to this phone. It stores a non-empty csb_name and an
     * IS_IOT_ON value if one is present. is_authenticate "0" re-prompts for the participant
     * password, or resends with an empty one. Any other value completes the switch to participant.
     * Every other id goes to this activity's mirrorController.
     */
    private void manageResponseForGuest(String response){
		try {
			JSONObject jsonObject = new JSONObject(response);
			String commandId = jsonObject.getString("command_id");
			if (commandId.equals("102")
					|| commandId.equals("116")) {
				JSONObject dataObject = jsonObject
						.getJSONObject("data");
				if (dataObject.getString("phone_id").equals(
						AndroidAppUtils.getDeviceID(mActivity))) {
					String is_authenticate = dataObject.getString("is_authenticate");
					String csbName = dataObject
							.getString("csb_name");
                    // IS_IOT_ON is read only when its name appears in the data text. Otherwise the
                    // global keeps its previous value.
                    if(dataObject.toString().contains("IS_IOT_ON")){
                        GlobalConstants.IS_IOT_ON = dataObject
                                .getInt("IS_IOT_ON");
                    }
					if (!csbName.equals("")) {
						GlobalConstants.CSB_NAME = csbName;
					}
					String password = "";
					if (is_authenticate.equals("0")) {
                        // A password prompt is needed when moderator mode is 1 or the participant
                        // password is not blank (flag 0). Otherwise the guest request is resent
                        // with an empty password.
                        if((GlobalConstants.IS_MODERATOR_MODE_ON == 1 || GlobalConstants.IS_PARTICIPANT_PASSWORD_BLANK == 0 )) {
                            AppDialogUtils.showCSBConnectionDialog(mActivity, mActivity.getString(R.string.wrong_pass), new AlertDialogClickListener() {
                                @Override
                                public void onClickOfAlertDialogPositive(String csbUuid, String id,
                                                                         String urlCastFromHome, String pushMediaUrl,
                                                                         int castTypeHome, int from) {
                                    String password = "";
                                    if (csbUuid.equals("")) {
                                        password = "";
                                    } else {
                                        password = csbUuid;
                                    }
                                    sendCommandToSetUpUserAsGuestHome(password);
                                }

                                @Override
                                public void onClickOfAlertDialogNegative() {

                                }

                                @Override
                                public void onClickofAlertDialogAdmin() {

                                }

                                @Override
                                public void onClickofAlertDialogGuest() {

                                }
                            }, true, mActivity.getString(R.string.guest_password));
                        }
                        else{
                            sendCommandToSetUpUserAsGuestHome(password);
                        }

					} else {

						AndroidAppUtils.showLog(TAG, " User logged in as Participant.");
						// Returns to the home fragment only if another screen was selected, then
						// marks the user as a participant.
						showHomeScreen();
						GlobalConstants.IS_ADMIN = false;
                            AlertDialog.Builder builder = AndroidAppUtils.showAlertDialogWithButtonControls(this, getString(R.string.u_r_participant));
                            builder.setPositiveButton(getString(R.string.ok), new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    // IS_ADMIN was just set to false, so this shows the moderator
                                    // item only if it has become true again before the user taps
                                    // OK.
                                    if(GlobalConstants.IS_ADMIN){
                                        nav_item_start_mod_session.setVisible(true);
                                    }
                                }
                            });

                            try {
                                builder.show();
                            }catch (Exception e){
                                e.printStackTrace();
                            }
					}
				}
			}
			else {
				// After onDestroy clears mActivityHome, the static BaseActivity.mActivity is used
				// instead. Forwarding happens only when that activity is a
				// HomeNavigationDrawerActivity.
				if(mActivityHome==null){
					mActivityHome = BaseActivity.mActivity;
				}
				if(mActivityHome!=null && mActivityHome instanceof HomeNavigationDrawerActivity) {
					((HomeNavigationDrawerActivity) mActivityHome).mirrorController.manageResponseMirror(response);
				}
				else{
					AndroidAppUtils.showLog(TAG," mActivityHome is null");
				}
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}

		AndroidAppUtils.showLog(TAG, response);
	}

	/**
	 * Switches the body to the home fragment, shows the info strip and hides the home icon. It
	 * does nothing when position 0 is already selected.
	 */
	private void showHomeScreen(){
			if (mCurrentSelectedPosition != 0) {
				mCurrentSelectedPosition = 0;
				displayView(0);
				rl_info.setVisibility(View.VISIBLE);
				home.setVisibility(View.GONE);
			}
	}

	/**
	 * Picks between two prompts. Download is offered when online, not already downloading, and the
	 * cloud version is greater than both the downloaded and device versions rounded to 2 places,
	 * e.g. 1.5 against 1.4 and 1.3. Otherwise install is offered when the rounded downloaded
	 * version exceeds the device version, e.g. cloud 1.4, downloaded 1.4, device 1.3. Both dialogs
	 * appear only while IS_DOWNLOADING_FV is 0.
	 */
	private void checkForOTAUpdate(OTAModel otaModel) {
		AndroidAppUtils.showLog(TAG, "checkforauto update");
		if (OTANetworkUtils.isOnline(mActivityHome)
				&& otaModel.getCLOUD_FV() > AndroidAppUtils.round(otaModel.getDOWNLOADED_FV(), 2)
				&& otaModel.getCLOUD_FV() > AndroidAppUtils.round(otaModel.getDEVICE_FV(), 2)
				&& otaModel.getIS_DOWNLOADING_FV()==0) {
			AlertDialog.Builder builder = AndroidAppUtils.showAlertDialogWithButtonControls(mActivityHome, mActivityHome.getString(R.string.update_firmware));
			builder.setNegativeButton(mActivityHome.getString(R.string.download_later), new DialogInterface.OnClickListener() {
				@Override
				public void onClick(DialogInterface dialog, int which) {

				}
			});
			builder.setPositiveButton(mActivityHome.getString(R.string.download), new DialogInterface.OnClickListener() {
				@Override
				public void onClick(DialogInterface dialog, int which) {
					sendDownLoadFirmwareCommand();
				}
			});

			if (mActivityHome != null && mActivityHome instanceof HomeNavigationDrawerActivity && otaModel.getIS_DOWNLOADING_FV()==0) {
				try {
					builder.show();
				}catch (Exception e){
					e.printStackTrace();
				}
			}

		} else if (AndroidAppUtils.round(otaModel.getDOWNLOADED_FV(), 2) > AndroidAppUtils.round(otaModel.getDEVICE_FV(), 2)) {
			AndroidAppUtils.showLog(TAG, "installing downloaded firmware ");
			AlertDialog.Builder builder = AndroidAppUtils.showAlertDialogWithButtonControls(mActivityHome, mActivityHome.getString(R.string.install_firmware));
			builder.setNegativeButton(mActivityHome.getString(R.string.later), new DialogInterface.OnClickListener() {
				@Override
				public void onClick(DialogInterface dialog, int which) {

				}
			});
			builder.setPositiveButton(mActivityHome.getString(R.string.install_now), new DialogInterface.OnClickListener() {
				@Override
				public void onClick(DialogInterface dialog, int which) {
					sendInstallFirmwareFromCloudCommand();
				}
			});

			if (mActivityHome != null && mActivityHome instanceof HomeNavigationDrawerActivity && otaModel.getIS_DOWNLOADING_FV()==0) {
				try {
					builder.show();
				}catch (Exception e){
					e.printStackTrace();
				}
			}
		}

	}

	/**
	 * Sends general command 240 when the socket is up, otherwise requests a reconnect.
	 */
	private void sendInstallFirmwareFromCloudCommand() {
		if (AppWebSocketConnectionHandler.getInstance().isWebSocketConnectionEstablished()) {
			String jsonCommand = WebSocketCommandUtils.sendGeneralCommand(mActivityHome, 240);
			AndroidAppUtils.showLog(TAG,"wifi connect ::"+jsonCommand);
			AppWebSocketConnectionHandler.getInstance().sendCommand(jsonCommand, manageResponse(), mActivityHome, true, true);
		} else {
			AndroidAppUtils.reconnectSocket(mActivityHome, AppWebSocketConnectionHandler.getInstance());

		}
	}

    /**
     * Drops the socket, marks the disconnect as manual, clears every activity in the task and
     * starts this activity again. The new instance then shows the disconnected drawer because
     * IS_CONNECTED is false.
     */
    private void discoonectionMethod(){
        AppWebSocketConnectionHandler.getInstance().disconnectConnection();
        GlobalConstants.IS_MANNUALLY_DISCONNECTED=true;
        GlobalConstants.IS_CONNECTED=false;
        mActivityHome.finishAffinity();
        Intent intent=new Intent(mActivityHome,HomeNavigationDrawerActivity.class);
        mActivityHome.startActivity(intent);
    }
	/**
	 * Sends general command 242 when the socket is up, otherwise requests a reconnect.
	 */
	private void sendDownLoadFirmwareCommand() {
		if (AppWebSocketConnectionHandler.getInstance().isWebSocketConnectionEstablished()) {
			String jsonCommand = WebSocketCommandUtils.sendGeneralCommand(mActivityHome, 242);
			AndroidAppUtils.showLog(TAG,"wifi connect ::"+jsonCommand);
			AppWebSocketConnectionHandler.getInstance().sendCommand(jsonCommand, manageResponse(), mActivityHome, true, true);
		} else {
			AndroidAppUtils.reconnectSocket(mActivityHome, AppWebSocketConnectionHandler.getInstance());

		}

	}

	/**
	 * Each tap checks the item, closes the drawer and maps the item to a displayView position.
	 * Several items are guarded so that reselecting the current position does nothing. Returning
	 * true keeps the tapped item shown as selected.
	 */
	private void assignClickonNavigationMenu() {
		mNavigationView.setNavigationItemSelectedListener(new NavigationView.OnNavigationItemSelectedListener() {
			@Override
			public boolean onNavigationItemSelected(MenuItem menuItem) {
				menuItem.setChecked(true);
				mDrawerLayout.closeDrawer(GravityCompat.START);
				switch (menuItem.getItemId()) {
					case R.id.nav_item_home:
					    if (mCurrentSelectedPosition != 0) {
                            mCurrentSelectedPosition = 0;
                            displayView(mCurrentSelectedPosition);
                            rl_info.setVisibility(View.VISIBLE);
                            home.setVisibility(View.GONE);
                        }
						break;

					case R.id.nav_item_help:
						mCurrentSelectedPosition = 12;
						displayView(mCurrentSelectedPosition);
						break;
					// displayView has no case for 2 or for 4, so these positions only set a title
					// and re-commit the fragment already in homeFragment.
					case R.id.nav_item_preference_settings:
						if (mCurrentSelectedPosition != 2) {
							mCurrentSelectedPosition = 2;
							displayView(mCurrentSelectedPosition);
						}
						break;
					// Not guarded by the current position, so every tap opens the role-switch
					// confirmation again.
					case R.id.nav_item_login_as_admin:
						mCurrentSelectedPosition = 9;
						displayView(mCurrentSelectedPosition);
						break;
					case R.id.nav_item_user_list:
						if (mCurrentSelectedPosition != 4) {
							mCurrentSelectedPosition = 4;
							displayView(mCurrentSelectedPosition);
						}
						break;
					case R.id.nav_item_csb_setting:
						if (mCurrentSelectedPosition != 1) {
							mCurrentSelectedPosition = 1;
							displayView(mCurrentSelectedPosition);
							rl_info.setVisibility(View.GONE);
							home.setVisibility(View.VISIBLE);
						}

						break;
					case R.id.nav_item_csb_moderator:
						mCurrentSelectedPosition = 11;
                        displayView(mCurrentSelectedPosition);
                        rl_info.setVisibility(View.GONE);
                        home.setVisibility(View.VISIBLE);
                        break;

					case R.id.nav_item_others_setting:
						mCurrentSelectedPosition = 6;  // Others settings.
						displayView(mCurrentSelectedPosition);
						rl_info.setVisibility(View.GONE);
						home.setVisibility(View.VISIBLE);
						break;
					// While connected, it asks for confirmation with a message that depends on
					// moderator mode. OK stops casting services and mirroring, then after 1000 ms
					// ends or leaves the moderator session and calls disconnectionMethod. That
					// method waits another 100 ms, so the scan screen opens about 1.1 s after OK.
					// While disconnected the item opens the scan screen directly.
					case R.id.nav_item_disconnect_csb:
						if(GlobalConstants.IS_CONNECTED) {

							String discoonectionMsg=GlobalConstants.IS_MODERATOR_MODE_ON == 1? getResources().getString(R.string.disconnectmsg_mod_session) : getResources().getString(R.string.disconnectmsg_session);
							AlertDialog.Builder builder = AndroidAppUtils.showAlertDialogWithButtonControls(HomeNavigationDrawerActivity.this, discoonectionMsg);
							builder.setPositiveButton(getString(R.string.ok), new DialogInterface.OnClickListener() {
								@Override
								public void onClick(DialogInterface dialog, int which) {
                                    if (StartCastingControl.startCastingControl != null) {
                                        StartCastingControl.startCastingControl.stopAllServices();
                                    }
                                    GlobalConstants.IS_MANNUALLY_DISCONNECTED=true;
                                    stopMirroring();
                                    new Handler().postDelayed(new Runnable() {
                                        @Override
                                        public void run() {
                                            // In moderator mode the organiser sends the
                                            // stop-session command, and everyone else sends the
                                            // session-disconnect command before the common
                                            // disconnect.
                                            if (GlobalConstants.IS_MODERATOR_MODE_ON == 1) {
                                                if (GlobalConstants.IS_ORGANISER) {
                                                    sendStopSessionCommand();
                                                } else {
                                                    sendSessionDisconnectCommand();
                                                }
                                            }
                                            disconnectionMethod();
                                        }
                                    },1000);

								}
							});

							builder.setNegativeButton(getString(R.string.cancel), new DialogInterface.OnClickListener() {
								@Override
								public void onClick(DialogInterface dialog, int which) {
								}
							});

							try {
								builder.show();
							}catch (Exception e){
								e.printStackTrace();
							}
						}
						else{
							if(mActivityHome!=null) {
								startActivity(new Intent(mActivityHome, CSBScanScreen.class));
							}
						}
						break;
				}
				return true;
			}
		});
	}

    /**
     * Sends the stop-moderator-session command with id 220 when the socket is up, otherwise
     * requests a reconnect.
     */
    private void sendStopSessionCommand() {
        if (AppWebSocketConnectionHandler.getInstance().isWebSocketConnectionEstablished()) {
            String jsonCommand = WebSocketCommandUtils.sendStopModSessionCommand(mActivityHome, 220);
            AndroidAppUtils.showLog(TAG,"wifi connect ::"+jsonCommand);
            AppWebSocketConnectionHandler.getInstance().sendCommand(jsonCommand, manageResponse(), mActivityHome, true, true);
        } else {
            AndroidAppUtils.reconnectSocket(mActivityHome, AppWebSocketConnectionHandler.getInstance());
        }
    }

    /**
     * After 100 ms it sends the session-disconnect command while the socket is still open, then
     * drops the connection, marks it manual and calls displayView(5), which opens the scan screen
     * and finishes the task. The send must come before disconnectConnection, because
     * sendSessionDisconnectCommand only sends on an established socket.
     */
    private void disconnectionMethod(){
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {

                sendSessionDisconnectCommand();
                AppWebSocketConnectionHandler.getInstance().disconnectConnection();
				mCurrentSelectedPosition = 6;  // Others settings/Preference.
				GlobalConstants.IS_MANNUALLY_DISCONNECTED = true;
				displayView(5);

            }
        },100);
    }

    /**
     * Sends the disconnect command with id 222 when the socket is up, otherwise requests a
     * reconnect.
     */
    private void sendSessionDisconnectCommand() {
        if (AppWebSocketConnectionHandler.getInstance().isWebSocketConnectionEstablished()) {
            String jsonCommand = WebSocketCommandUtils.sendDisconnectCommand(mActivityHome, 222);
            AndroidAppUtils.showLog(TAG,"wifi connect ::"+jsonCommand);
            AppWebSocketConnectionHandler.getInstance().sendCommand(jsonCommand, manageResponse(), mActivityHome, true, true);
        } else {
            AndroidAppUtils.reconnectSocket(mActivityHome, AppWebSocketConnectionHandler.getInstance());
        }
    }


    /**
     * Maps a position to a fragment and a toolbar title: 0 home, 1 board settings, 6 preferences,
     * 11 moderator session. 9 opens the role dialog, 5 goes to the scan screen and 12 opens help.
     * Other values keep the current fragment and use the app name as title, or a blank title for
     * 4.
     */
    private void displayView(int position) {
		String title = getString(R.string.app_name);

		switch (position) {
			case 0:
				homeFragment = new HomeScreenFragment();
				title = "Home";
				break;
			case 6:
				homeFragment = new OtherSettingsFragment();
				title = getResources().getString(R.string.preference);
				break;

            case 11:
				homeFragment = new ModeratorModeFragment();
                title = getResources().getString(R.string.moderator_session);
				break;

			case 9:
				showAdminDialog();
				break;
			case 4:
				title =" ";
				break;
			case 5:
				GlobalConstants.IS_FROM_HOME=true;
				startActivity(new Intent(this,CSBScanScreen.class));
				finishAffinity();
				break;
			case 1:
				homeFragment = new CSBSettingsScreenFragment();
				title = getString(R.string.csb_box_settings);

				break;
			case 12:
				startActivity(new Intent(mActivityHome,HelpScreen.class));
				break;
			default:
				break;
		}

		// Positions 9, 5 and 12 open a dialog or another activity, so the title and fragment are
		// left untouched for them. The replace is not added to the back stack.
		if(position!=9 && position!=5 && position!=12){  //9 for admin and 5 for disconnect
			toolbar_title.setText(title);
			if (homeFragment != null) {
				FragmentManager fragmentManager = getSupportFragmentManager();
				FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
				fragmentTransaction.replace(R.id.body_layout,homeFragment);
				fragmentTransaction.commit();
			}
		}
	}

	/**
	 * Asks the user to confirm switching role. Admins get the switch-to-participant text, others
	 * the switch-to-admin text. OK opens the password dialog titled with the static CSB name.
	 * Either button sets the first menu item back to checked.
	 */
	private void showAdminDialog() {

		if(!GlobalConstants.IS_ADMIN){
			AlertDialog.Builder builder = AndroidAppUtils.showAlertDialogWithButtonControls(this,getString(R.string.switch_admin));
			builder.setPositiveButton(getString(R.string.ok), new DialogInterface.OnClickListener() {
				@Override
				public void onClick(DialogInterface dialog, int which) {
					String title = HomeNavigationDrawerActivity.title;
					showAdminPassDialog(title);
					mNavigationView.getMenu().getItem(0).setChecked(true);
				}
			});
			builder.setNegativeButton(getString(R.string.cancel), new DialogInterface.OnClickListener() {
				@Override
				public void onClick(DialogInterface dialog, int which) {
					mNavigationView.getMenu().getItem(0).setChecked(true);

				}
			});
			builder.show();
		}
		else{
			AlertDialog.Builder builder = AndroidAppUtils.showAlertDialogWithButtonControls(this,getString(R.string.switch_to_participant));
			builder.setPositiveButton(getString(R.string.ok), new DialogInterface.OnClickListener() {
				@Override
				public void onClick(DialogInterface dialog, int which) {
					String title = HomeNavigationDrawerActivity.title;
					showAdminPassDialog(title);
					mNavigationView.getMenu().getItem(0).setChecked(true);
				}
			});
			builder.setNegativeButton(getString(R.string.cancel), new DialogInterface.OnClickListener() {
				@Override
				public void onClick(DialogInterface dialog, int which) {
					mNavigationView.getMenu().getItem(0).setChecked(true);

				}
			});
			builder.show();
		}
	}

    /**
     * From Android M on, the storage permission check goes to AndroidAppUtils with this activity
     * as PermissionListener, and onPermissionGranted later opens the upload dialog. On older
     * versions the upload dialog opens at once if the settings fragment is showing. Any exception
     * is logged.
     */
    public void checkPermissionStorage() {
        try {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                AndroidAppUtils.showLog(TAG, " Runtime permission requesting for location services.");
                AndroidAppUtils.checkPermissioStorage(mActivity, this);
            } else {
                if(homeFragment!=null && homeFragment instanceof CSBSettingsScreenFragment){
                    ((CSBSettingsScreenFragment) homeFragment).uploadLogFileToServerDialog();
                }
            }
        } catch (Exception e) {
            AndroidAppUtils.showLog(TAG, "Exception checkWifiEnabled" + e.toString());
            e.printStackTrace();
        }
    }

    /**
     * A non-admin is asked for the admin password. Input shorter than 4 characters re-opens the
     * dialog with the length message, e.g. "abc" is refused and "abcd" is sent as command 131. An
     * admin switching to participant is prompted only when moderator mode is 1 or the participant
     * password is not blank; otherwise an empty password is sent.
     */
    private void showAdminPassDialog(String text) {
		AppDialogUtils appDialogUtils=new AppDialogUtils();
		if(mActivityHome!=null) {
            if (!GlobalConstants.IS_ADMIN) {

                AppDialogUtils.showCSBConnectionDialog(mActivityHome, text, new AlertDialogClickListener() {
                    @Override
                    public void onClickOfAlertDialogPositive(String csbUuid, String id,
                                                             String urlCastFromHome, String pushMediaUrl,
                                                             int castTypeHome, int from) {
                        if (csbUuid.equals("") || csbUuid.length() < 4) {
                            showAdminPassDialog(mActivityHome.getString(R.string.pass_limit));
                        } else {
                            AndroidAppUtils.keyboardDown(mActivityHome);
                            sendCommandToSetUpAdminPassHome(csbUuid);
                        }
                    }

                    @Override
                    public void onClickOfAlertDialogNegative() {

                    }

                    @Override
                    public void onClickofAlertDialogAdmin() {

                    }

                    @Override
                    public void onClickofAlertDialogGuest() {

                    }
                }, true, mActivityHome.getString(R.string.admin_pwd));

            } else {
                if (GlobalConstants.IS_MODERATOR_MODE_ON == 1 || GlobalConstants.IS_PARTICIPANT_PASSWORD_BLANK == 0) {
                    AppDialogUtils.showCSBConnectionDialog(mActivityHome, text, new AlertDialogClickListener() {
                        @Override
                        public void onClickOfAlertDialogPositive(String csbUuid, String id,
                                                                 String urlCastFromHome, String pushMediaUrl,
                                                                 int castTypeHome, int from) {
                            sendCommandToSetUpUserAsGuestHome(csbUuid);
                        }

                        @Override
                        public void onClickOfAlertDialogNegative() {

                        }

                        @Override
                        public void onClickofAlertDialogAdmin() {

                        }

                        @Override
                        public void onClickofAlertDialogGuest() {

                        }
                    }, true, mActivityHome.getString(R.string.participant_pwd));
                } else {
                    sendCommandToSetUpUserAsGuestHome("");
                }
            }
        }
	}

	
	/**
	 * An open drawer is closed first. Otherwise a non-cancelable exit dialog appears, and Yes
	 * stops casting and mirroring, then finishes the task 1000 ms later so the mirror shutdown has
	 * time to start.
	 */
	@Override
	public void onBackPressed() {
		AndroidAppUtils.showLog(TAG,"On back pressed called ");
		if (mDrawerLayout.isDrawerOpen(Gravity.LEFT)) {
			mDrawerLayout.closeDrawer(Gravity.LEFT);
		}
		else if(mDrawerLayout.isDrawerOpen(Gravity.LEFT)) {
			mDrawerLayout.closeDrawer(Gravity.LEFT);
		}
        else {
			new android.support.v7.app.AlertDialog.Builder(this)
					.setMessage(getString(R.string.exit))
					.setCancelable(false)
					.setPositiveButton(getString(R.string.yes), new DialogInterface.OnClickListener() {
						public void onClick(DialogInterface dialog, int id) {
                            handleMirroronExit();
                            new Handler().postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    finishAffinity();
                                    finish();
                                }
                            }, 1000);
						}
					})
					.setNegativeButton(getString(R.string.no), null)
					.show();
        }
	}

    /**
     * Stops the casting services if a StartCastingControl instance exists, marks the disconnect as
     * manual, then stops mirroring.
     */
    private void handleMirroronExit() {
        if (StartCastingControl.startCastingControl != null) {
            StartCastingControl.startCastingControl.stopAllServices();
        }

        GlobalConstants.IS_MANNUALLY_DISCONNECTED = true;
        stopMirroring();
    }

    /**
     * Sends the admin request with id 131 and the entered password when the socket is up,
     * otherwise requests a reconnect.
     */
    private void sendCommandToSetUpAdminPassHome(String csbUuid) {
		if (AppWebSocketConnectionHandler.getInstance().isWebSocketConnectionEstablished()) {
			String jsonCommand = WebSocketCommandUtils.sendAdminrequestCommand(mActivityHome, 131, csbUuid);
			AndroidAppUtils.showLog(TAG,"wifi connect ::"+jsonCommand);
			AppWebSocketConnectionHandler.getInstance().sendCommand(jsonCommand, manageResponse(), mActivityHome, true, true);
		} else {
			AndroidAppUtils.reconnectSocket(mActivityHome, AppWebSocketConnectionHandler.getInstance());

		}
	}

	/**
	 * Handles id 132 addressed to this phone. It stores a non-empty csb_name. is_authenticate "0"
	 * re-prompts for the admin password with the same 4-character minimum. Any other value returns
	 * to home, clears IS_MODERATOR_A_PARTICIPANT, sets IS_ADMIN and confirms. Every other id goes
	 * to manageResponseForGuest.
	 */
	private void manageResponseForAdmin(String response){
		try {
			JSONObject jsonObject = new JSONObject(response);
			String commandId = jsonObject.getString("command_id");
			if(commandId.equals("132")){
				JSONObject dataObject = jsonObject
						.getJSONObject("data");
				if (dataObject.getString("phone_id").equals(
						AndroidAppUtils.getDeviceID(mActivityHome))) {
					String is_authenticate = dataObject.getString("is_authenticate");
					String csbName = dataObject
							.getString("csb_name");
					if (!csbName.equals("")) {
						GlobalConstants.CSB_NAME = csbName;
					}
					if (is_authenticate.equals("0")) {
						AppDialogUtils appDialogUtils=new AppDialogUtils();
						AppDialogUtils.showCSBConnectionDialog(mActivityHome,
								mActivityHome.getString(R.string.wrong_pass), new AlertDialogClickListener() {
									@Override
									public void onClickOfAlertDialogPositive(String csbUuid, String id,
																			 String urlCastFromHome, String pushMediaUrl,int castTypeHome, int from) {
										if(csbUuid.equals("") || csbUuid.length()<4 ){
											showAdminPassDialog(mActivityHome.getString(R.string.pass_limit));
										}else {
											sendCommandToSetUpAdminPassHome(csbUuid);
										}
									}

									@Override
									public void onClickOfAlertDialogNegative() {

									}

									@Override
									public void onClickofAlertDialogAdmin() {

									}

									@Override
									public void onClickofAlertDialogGuest() {

									}
								}, true, mActivityHome.getString(R.string.admin_pwd));
					} else {
						AndroidAppUtils.showLog(TAG, " User logged in as Admin");
						showHomeScreen();
                        if(GlobalConstants.IS_MODERATOR_A_PARTICIPANT){
                            GlobalConstants.IS_MODERATOR_A_PARTICIPANT=false;
                        }
						GlobalConstants.IS_ADMIN = true;
                            AlertDialog.Builder builder = AndroidAppUtils.showAlertDialogWithButtonControls(this, getString(R.string.u_r_admin));
                            builder.setPositiveButton(getString(R.string.ok), new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
										// IS_ADMIN was set just before, so the moderator item is
										// shown on OK unless another reply has cleared the flag in
										// the meantime.
										if (GlobalConstants.IS_ADMIN) {
											nav_item_start_mod_session.setVisible(true);
										}
                                }
                            });

                            try {
                                builder.show();
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
					}
				}
			}
			else
			{
				manageResponseForGuest(response);
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}

		AndroidAppUtils.showLog(TAG, response);
	}


	/**
	 * Sends the guest request with id 115 and the given password, which may be empty. Unlike the
	 * other senders it uses the static mActivity from BaseActivity.
	 */
	private void sendCommandToSetUpUserAsGuestHome(String csbUuid) {
		if (AppWebSocketConnectionHandler.getInstance().isWebSocketConnectionEstablished()) {
			String jsonCommand = WebSocketCommandUtils.sendGuestrequestCommand(mActivity, 115, csbUuid);
			AndroidAppUtils.showLog(TAG,"wifi connect ::"+jsonCommand);
			AppWebSocketConnectionHandler.getInstance().sendCommand(jsonCommand, manageResponse(), mActivity, true, true);
		} else {
			AndroidAppUtils.reconnectSocket(mActivity, AppWebSocketConnectionHandler.getInstance());
		}
	}

    /**
     * The result code and data are saved only when result data exists. onCreate reads them back
     * whenever a bundle is present.
     */
    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        if(GlobalConstants.mResultData!=null) {
            outState.putInt(STATE_RESULT_CODE, GlobalConstants.mResultCode);
            outState.putParcelable(STATE_RESULT_DATA, GlobalConstants.mResultData);
        }
    }

    /**
     * Creates and shows a stop-mirror dialog and keeps it in alertDialogStopMirror, so that
     * hideMirrorstopDilaog can later dismiss the same instance.
     */
    @Override
    public void showMirrorStopProgressDialog() {
        AndroidAppUtils.showLog(TAG, " Stop mirroring...");
        AlertDialog.Builder builder = AndroidAppUtils.showAlertDialogWithButtonControls(mActivity, getString(R.string.stop_mirror));
        alertDialogStopMirror = builder.create();
        try {

            if (alertDialogStopMirror != null) {
                alertDialogStopMirror.show();
            } else {
                AndroidAppUtils.showErrorLog(TAG, " stop mirror progress bar is null");
            }

        }catch (Exception e){
            e.printStackTrace();
        }
    }

    /**
     * Shows the same stop-mirror message as a separate dialog and dismisses it automatically 10000
     * ms later through hideMirrorCancelDilaog.
     */
    public void showMirrorCancelProgressDialog() {
        AndroidAppUtils.showLog(TAG, " Canceling mirroring...");
        AlertDialog.Builder builder = AndroidAppUtils.showAlertDialogWithButtonControls(mActivity, getString(R.string.stop_mirror));
        alertDialogCancelMirror = builder.create();
        try {
            if (alertDialogCancelMirror != null) {
                alertDialogCancelMirror.show();
            } else {
                AndroidAppUtils.showErrorLog(TAG, " stop mirror progress bar is null");
            }

        }catch (Exception e){
            e.printStackTrace();
        }
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                hideMirrorCancelDilaog();
            }
        },10000);
    }
    /**
     * Posts hideMirrorngDialog to run 15000 ms later on the thread that calls this method.
     */
    private void hidepopupDialogafterTenSeconds(){
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                hideMirrorngDialog();
            }
        },15000);
    }

    /**
     * Permission results go only to the board-settings fragment when it is the current
     * homeFragment. Otherwise they are dropped.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        if( homeFragment instanceof CSBSettingsScreenFragment) {
           ((CSBSettingsScreenFragment) homeFragment).onRequestPermissionsResult(requestCode, permissions, grantResults);
        }
    }

    /**
     * Unregisters the local receiver added in onCreate and clears the listener and activity
     * references. Later callbacks then take their null-check or fallback paths.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        if(webSocketResponseListener !=null){
            webSocketResponseListener =null;
        }
        mActivityHome =null;
        LocalBroadcastManager.getInstance(this).unregisterReceiver(mReceiverhidePopupService);
    }

    /**
     * Static, so it relies on BaseActivity's static mActivity being set to reach the UI thread. It
     * clears the mirroring flag at once and again on the UI thread, where it hides the progress
     * dialog and sets it to null if it is showing.
     */
    public static void hideProgressDialog(){
        isMirroringStarted=false;
        mActivity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (mProgressDialog != null && mProgressDialog.isShowing()) {
                    try {
                        isMirroringStarted=false;
                        mProgressDialog.hide();
                        mProgressDialog=null;
                    }catch (Exception e){
                        e.printStackTrace();
                    }
                }
            }
        });
    }

    /**
     * The granted storage permission opens the upload dialog only when the board-settings fragment
     * is showing.
     */
    @Override
    public void onPermissionGranted() {
        if(homeFragment!=null && homeFragment instanceof CSBSettingsScreenFragment){
            ((CSBSettingsScreenFragment) homeFragment).uploadLogFileToServerDialog();
        }
    }

    @Override
    public void onPermissionDenied() {

    }

    /**
     * Parses the stored JSON into LogDetailsModel and posts its fields as a multipart form with
     * the log file attached. tile_device_id, location and tile_mac_address are sent empty. A
     * response that contains "true", ignoring case, counts as success and moves on to deleting the
     * row. Any other response, or a Volley error, clears IS_UPLOADING_STARTED on the UI thread.
     */
    private void sendVolleyRequest(final String finalJsonString, final int id) {
        final LogDetailsModel logDetailsModel = new Gson().fromJson(finalJsonString, LogDetailsModel.class);
        SimpleMultiPartRequest smr = new SimpleMultiPartRequest(Request.Method.POST, GlobalConstants.URL, new Response.Listener<String>() {
            @Override
            public void onResponse(final String response) {
                Log.d("Response", response);
                if (mActivity != null) {
                    mActivity.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            if (response.toLowerCase().contains("true")) {
                                manageDataBaseAfterUploadsuccess(finalJsonString, logDetailsModel, id);
                            } else {
                                GlobalConstants.IS_UPLOADING_STARTED = false;
                                AndroidAppUtils.showLog(TAG, " Response from Server is false.");
                            }
                        }
                    });
                } else {
                    AndroidAppUtils.showLog(TAG, " mActivity is null ");
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                if (mActivity != null) {
                    mActivity.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            GlobalConstants.IS_UPLOADING_STARTED = false;
                            AndroidAppUtils.showLog(TAG, "Bug report error while uploading file");
                        }
                    });
                } else {
                    AndroidAppUtils.showLog(TAG, " mActivity is null ");
                }

            }
        });
        smr.addStringParam("username", logDetailsModel.getUserName());
        smr.addStringParam("user_email", logDetailsModel.getUserEmail());
        smr.addStringParam("timezone", logDetailsModel.getTimezone());
        smr.addStringParam("platform", logDetailsModel.getPlatform());
        smr.addStringParam("network_info", logDetailsModel.getNetworkInfo());
        smr.addStringParam("firmware_version", logDetailsModel.getFirmwareVersion());
        smr.addStringParam("tile_app_version", logDetailsModel.getTileAppVersion());
        smr.addStringParam("tile_device_id", "");
        smr.addStringParam("location", "");
        smr.addStringParam("remote_application_version", logDetailsModel.getRemoteAppVversion());
        smr.addStringParam("tile_mac_address", "");
        smr.addStringParam("feedback", logDetailsModel.getFeedback());
        smr.addFile("log_file", logDetailsModel.getLogFile());
        // The request is queued only while the static mActivity exists, because the shared queue
        // is created from its application context.
        if (mActivity != null) {
            if (sLogRequestQueue == null) {
                sLogRequestQueue = Volley.newRequestQueue(mActivity.getApplicationContext());
            }
            sLogRequestQueue.add(smr);
        }else {
            AndroidAppUtils.showLog(TAG, " Mactivity is null while sending volley request. ");
        }

    }

    /**
     * Deletes the uploaded row by id, then the log file the model points to, and calls
     * checkDatabaseToUploadPendingLogFiles to send the next row. The chain stops when the table is
     * empty or the device goes offline. An exception is printed and ends the chain.
     */
    private void manageDataBaseAfterUploadsuccess(String finalJsonString, LogDetailsModel logDetailsModel, int id) {
        try{
            DatabaseHelper databaseHelper = DatabaseHelper.getInstance(mActivity);
            databaseHelper.deleteLogRow(id);
            AndroidAppUtils.showLog(TAG, " Deleting this log from database after uploaded successfully.");
            if (logDetailsModel != null) {
                boolean status = new File(logDetailsModel.getLogFile()).delete();
                AndroidAppUtils.showLog(TAG, " Deleting this log file from storage status : " + status);

            } else {
                AndroidAppUtils.showLog(TAG, " logDetailsModel is null ");
            }

            checkDatabaseToUploadPendingLogFiles();
        }catch (Exception e){
            e.printStackTrace();
        }
    }
}
