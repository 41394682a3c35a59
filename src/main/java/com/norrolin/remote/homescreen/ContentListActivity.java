/*
 * Shows the list of content requests received from the socket server and lets the user allow, deny
 * or inspect each one. Requests go out through the shared AppWebSocketConnectionHandler when it is
 * connected; otherwise a reconnect is started and nothing is sent. Every send registers a listener
 * built by manageResponse. That listener parses the JSON reply and either shows an alert for a
 * key_error code or replaces userlist and hands it to ContentListAdapter. After each reply the
 * refresh flag ll_refreshClick is reset and the progress dialog is hidden.
 */
package com.norrolin.remote.homescreen;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.NotificationManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.support.design.widget.CoordinatorLayout;
import android.support.design.widget.FloatingActionButton;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.norrolin.remote.R;
import com.norrolin.remote.application.BaseActivity;
import com.norrolin.remote.control.AppWebSocketConnectionHandler;
import com.norrolin.remote.customviews.CustomTextViewRegular;
import com.norrolin.remote.iclasses.WebSocketResponseListener;
import com.norrolin.remote.listener.ModeratorModeResponselistener;
import com.norrolin.remote.model.ContentDataModel;
import com.norrolin.remote.model.ContentList;
import com.norrolin.remote.moderator.ModeratorRequestVerifyPopUp;
import com.norrolin.remote.utils.AndroidAppUtils;
import com.norrolin.remote.utils.GlobalConstants;
import com.norrolin.remote.utils.WebSocketCommandUtils;
import com.norrolin.remote.view.CSBScanScreen;
import com.google.gson.Gson;

import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

public class ContentListActivity extends BaseActivity {

    /**
     * Current request list. After each setListData call it is the same object the adapter holds.
     * It is replaced on each parsed reply and becomes null when a reply carries no list.
     */
    public ArrayList<ContentDataModel> userlist;
    /**
     * Listener from the latest manageResponse call; each send creates a new one, so this field
     * always refers to the most recent.
     */
    private WebSocketResponseListener webSocketResponseListener;
    private Activity mActivity;
    /**
     * Receives list data through the moderator mode callback that initialise sets up.
     */
    private ModeratorModeResponselistener modeListener;
    public ContentListAdapter userListAdapter;
    private String TAG = CSBUserListActivity.class.getSimpleName();
    private AppWebSocketConnectionHandler appWebSocketConnectionHandler;
    @BindView(R.id.rv_userlist)
    RecyclerView recyclerView;
    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.ll_refresh)
    LinearLayout ll_refresh;
    @BindView(R.id.toolbar_text)
    CustomTextViewRegular toolbar_title;
    @BindView(R.id.multiple_screen_btn)
    FloatingActionButton fab_button;
    @BindView(R.id.tv_nouser_text)
    public CustomTextViewRegular noDeviceFound;
    @BindView(R.id.coordintor_layout)
    CoordinatorLayout coordinateLayout;
    private RelativeLayout content_List_relativeLayout;
    /**
     * True while a list request sent from the refresh button awaits its reply, which blocks
     * further refresh taps; every socket reply resets it to false.
     */
    private boolean ll_refreshClick;

    /**
     * ButterKnife.bind must run before initToolBar and initialise, since both dereference the
     * bound views; mActivity is set first because the listeners registered there use it.
     */
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_content_list);

        ButterKnife.bind(this);
        mActivity = this;
        initToolBar();
        initialise();
    }

    private void initialise() {
        userlist = new ArrayList<>();
        appWebSocketConnectionHandler = AppWebSocketConnectionHandler.getInstance();
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        recyclerView.setLayoutManager(layoutManager);
        // The adapter starts with the same empty list object as userlist, so a later
        // userlist.clear() empties the adapter's data as well.
        userListAdapter = new ContentListAdapter(this, userlist);
        recyclerView.setAdapter(userListAdapter);
        setListener();
        setListener(fab_button, coordinateLayout);

        modeListener = new ModeratorModeResponselistener() {
            @Override
            public void onResponsereceived(JSONObject message) {
                // Parses the whole message, not a nested data object, and makes no phone_id check,
                // unlike the socket reply path in manageResponse.
                Gson gson = new Gson();
                // The old list is the adapter's list, so clearing it first leaves the adapter
                // empty, not stale, if the parsed list turns out null.
                if (userlist != null) {
                    userlist.clear();
                }
                ContentList contentList = gson.fromJson(message.toString(), ContentList.class);
                userlist = contentList.getUserDataModelArrayList();
                // A null list is not passed on, which keeps the adapter's list non-null; userlist
                // itself stays null until the next reply.
                if (userlist != null) {
                    userListAdapter.setListData(userlist);
                }
            }
        };
        // Assigning it here makes this listener the one reached through
        // moderatorModeResponselistener.
        moderatorModeResponselistener = modeListener;
    }

    private void setListener() {
        ll_refresh.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Taps are ignored while a sent request is still outstanding.
                if (!ll_refreshClick) {
                    AndroidAppUtils.showProgressDialog(mActivity, getString(R.string.loading), false);
                    // The handler uses the calling thread's looper, the main thread for a click.
                    // It hides the dialog 10000 ms (10 s) later whether or not a reply came, so a
                    // lost reply does not leave the dialog up.
                    final Handler handler = new Handler(Looper.myLooper());
                    handler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            AndroidAppUtils.hideProgressDialog();
                        }
                    }, 10000);
                    AndroidAppUtils.showLog(TAG, "dialog showing");

                    // Set only when a request is actually sent; a reconnect attempt sends nothing,
                    // so later taps stay enabled.
                    ll_refreshClick = appWebSocketConnectionHandler.isWebSocketConnectionEstablished();
                    getContentList();
                }
            }
        });
    }

    /**
     * Returns null until manageResponse has run at least once.
     */
    public WebSocketResponseListener getWebSocketResponseListener() {
        return this.webSocketResponseListener;
    }

    /**
     * @Description: initialise the toolbar
     */
    private void initToolBar() {
        // The built-in title is turned off so the custom toolbar_title view shows the text, and
        // the back arrow routes through onBackPressed like the system back key.
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayShowHomeEnabled(true);
        toolbar_title.setText(getString(R.string.content_title));
        getSupportActionBar().setDisplayShowTitleEnabled(false);
        getSupportActionBar().setDisplayShowTitleEnabled(false);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setHomeAsUpIndicator(R.drawable.back);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
        // Makes the refresh button visible, whose click handler is set in setListener.
        ll_refresh.setVisibility(View.VISIBLE);
    }

    private void getContentList() {
        // Only a connected socket gets a request; otherwise the reconnect below starts and no
        // reply follows.
        if (appWebSocketConnectionHandler.isWebSocketConnectionEstablished()) {
            {
                // The current progress dialog is hidden before please_wait is shown, so the
                // loading dialog from a refresh tap is replaced, not stacked.
                AndroidAppUtils.hideProgressDialog();
                AndroidAppUtils.showProgressDialog(mActivity, getString(R.string.please_wait), false);
                AndroidAppUtils.showLog(TAG, "Set User-Name Command send");
                String setUserNameCommand = WebSocketCommandUtils.getUserContentCommand(mActivity);
                // manageResponse() builds a fresh listener for this send and also stores it in
                // webSocketResponseListener.
                appWebSocketConnectionHandler.sendCommand(setUserNameCommand, manageResponse(), mActivity, true, true);
            }
        } else
            AndroidAppUtils.reconnectSocket(mActivity, appWebSocketConnectionHandler);
    }


    /**
     * Builds the reply handler used for every command this screen sends. Each call replaces
     * webSocketResponseListener, so getWebSocketResponseListener returns the latest one.
     */
    private WebSocketResponseListener manageResponse() {
        webSocketResponseListener = new WebSocketResponseListener() {
            @Override
            public void onConnectionOpenMode(boolean openode) {

            }

            @Override
            public void onGetResponseFromWebSocket(String message) {

                AndroidAppUtils.showLog(TAG, " Content list activity..." + message);

                try {
                    // command_id is read before any branching. If it, data or phone_id is missing,
                    // JSONException skips the rest of the try block, but the flag reset and dialog
                    // hide after the catch still run.
                    JSONObject object = new JSONObject(message);
                    String command = object.getString("command_id");
                    // This is a substring test on the raw text, so any message containing
                    // key_error anywhere takes the error path.
                    if (message.contains("key_error")) {
                        JSONObject data = object.getJSONObject("data");
                        // Every error case requires phone_id to equal this device's ID, so errors
                        // aimed at other phones are ignored; a code that matches no case shows
                        // nothing.
                        String deviceIdFromResponse = data.getString("phone_id");
                        int errorCode = data.getInt("key_error");
                        // Error 505 shows guest_pass_changed with a single OK button that opens
                        // CSBScanScreen. The alert is not cancelable, so OK is the only way out.
                        if (errorCode == 505 && (deviceIdFromResponse.equals(AndroidAppUtils.getDeviceID(mActivity)))) {
                            AlertDialog.Builder alertDateTime = AndroidAppUtils.showAlertDialogWithButtonControls(mActivity, getString(R.string.guest_pass_changed));
                            alertDateTime.setPositiveButton(getString(R.string.ok),
                                    new DialogInterface.OnClickListener() {
                                        public void onClick(DialogInterface dialog, int which) {
                                            Intent intent = new Intent(mActivity, CSBScanScreen.class);
                                            startActivity(intent);
                                            return;
                                        }
                                    });
                            AlertDialog alert = alertDateTime.create();
                            alert.setCancelable(false);
                            alert.show();
                        } else if (errorCode == 518 && (deviceIdFromResponse.equals(AndroidAppUtils.getDeviceID(mActivity)))) {
                            // For 518 the code is kept in responseId, and both buttons of the
                            // pending_request alert only dismiss it.
                            responseId = errorCode;
                            data.getInt("request_id");
                            AlertDialog.Builder alertDateTime = AndroidAppUtils.showAlertDialogWithButtonControls(mActivity, getString(R.string.pending_request));
                            alertDateTime.setNegativeButton(getString(R.string.cancel),
                                    new DialogInterface.OnClickListener() {
                                        public void onClick(DialogInterface dialog, int which) {

                                        }
                                    });
                            alertDateTime.setPositiveButton(getString(R.string.ok),
                                    new DialogInterface.OnClickListener() {
                                        public void onClick(DialogInterface dialog, int which) {

                                        }
                                    });
                            AlertDialog alert = alertDateTime.create();
                            alert.setCancelable(false);
                            if (!alert.isShowing())
                                alert.show();

                        } else if (errorCode == 519 && (deviceIdFromResponse.equals(AndroidAppUtils.getDeviceID(mActivity)))) {
                            // For 519 the code is stored, and only OK passes it on to
                            // sendCommandToGetAllViews; Cancel just dismisses.
                            responseId = errorCode;
                            AlertDialog.Builder alertDateTime = AndroidAppUtils.showAlertDialogWithButtonControls(mActivity, getString(R.string.request_limit_exceed));
                            alertDateTime.setNegativeButton(getString(R.string.cancel),
                                    new DialogInterface.OnClickListener() {
                                        public void onClick(DialogInterface dialog, int which) {

                                        }
                                    });
                            alertDateTime.setPositiveButton(getString(R.string.ok),
                                    new DialogInterface.OnClickListener() {
                                        public void onClick(DialogInterface dialog, int which) {
                                            sendCommandToGetAllViews(errorCode);

                                        }
                                    });
                            AlertDialog alert = alertDateTime.create();
                            alert.setCancelable(false);
                            if (!alert.isShowing())
                                alert.show();

                        }else if (errorCode == 520 && (deviceIdFromResponse.equals(AndroidAppUtils.getDeviceID(mActivity)))) {
                            // Error 520 is handled like 519 but with the
                            // request_media_limit_exceed message.
                            responseId = errorCode;
                            AlertDialog.Builder alertDateTime = AndroidAppUtils.showAlertDialogWithButtonControls(mActivity, getString(R.string.request_media_limit_exceed));
                            alertDateTime.setNegativeButton(getString(R.string.cancel),
                                    new DialogInterface.OnClickListener() {
                                        public void onClick(DialogInterface dialog, int which) {

                                        }
                                    });
                            alertDateTime.setPositiveButton(getString(R.string.ok),
                                    new DialogInterface.OnClickListener() {
                                        public void onClick(DialogInterface dialog, int which) {
                                            sendCommandToGetAllViews(errorCode);

                                        }
                                    });
                            AlertDialog alert = alertDateTime.create();
                            alert.setCancelable(false);
                            if (!alert.isShowing())
                                alert.show();

                        } else if (errorCode == 522 && (deviceIdFromResponse.equals(AndroidAppUtils.getDeviceID(mActivity)))) {
                            // For 522, unlike 519 and 520, both Cancel and OK call
                            // sendCommandToGetAllViews with the code.
                            responseId = errorCode;
                            AndroidAppUtils.showLog(TAG, "Key error Content List screen : " + errorCode);
                            AlertDialog.Builder alertDateTime = AndroidAppUtils.showAlertDialogWithButtonControls(mActivity,
                                    getString(R.string.request_desktop_sharing_limit_exceed));
                            alertDateTime.setNegativeButton(getString(R.string.cancel),
                                    new DialogInterface.OnClickListener() {
                                        public void onClick(DialogInterface dialog, int which) {
                                            sendCommandToGetAllViews(errorCode);
                                        }
                                    });
                            alertDateTime.setPositiveButton(getString(R.string.ok),
                                    new DialogInterface.OnClickListener() {
                                        public void onClick(DialogInterface dialog, int which) {
                                            sendCommandToGetAllViews(errorCode);
                                        }
                                    });
                            AlertDialog alert = alertDateTime.create();
                            alert.setCancelable(false);
                            if (!alert.isShowing())
                                alert.show();
                        } else if (command.equals("217") && errorCode == 527 && (deviceIdFromResponse.equals(AndroidAppUtils.getDeviceID(mActivity)))) {
                            // This and the following cases also require command_id 217. For 527
                            // only OK calls sendCommandToGetAllViews.
                            responseId = errorCode;
                            AndroidAppUtils.showLog(TAG, "Key error Content List screen : " + errorCode);
                            AlertDialog.Builder alertDateTime = AndroidAppUtils.showAlertDialogWithButtonControls(mActivity, getString(R.string.request_desktop_sharing_limit_exceed));
                            alertDateTime.setNegativeButton(getString(R.string.cancel),
                                    new DialogInterface.OnClickListener() {
                                        public void onClick(DialogInterface dialog, int which) {
                                        }
                                    });
                            alertDateTime.setPositiveButton(getString(R.string.ok),
                                    new DialogInterface.OnClickListener() {
                                        public void onClick(DialogInterface dialog, int which) {
                                            sendCommandToGetAllViews(errorCode);
                                        }
                                    });
                            AlertDialog alert = alertDateTime.create();
                            alert.setCancelable(false);
                            if (!alert.isShowing())
                                alert.show();
                        } else if (command.equals("217") && errorCode == 529 && (deviceIdFromResponse.equals(AndroidAppUtils.getDeviceID(mActivity)))) {
                            // For 529 there is only an OK button, and it takes no action beyond
                            // closing the alert.
                            responseId = errorCode;
                            AndroidAppUtils.showLog(TAG, "Key error Content List screen : " + errorCode);
                            AlertDialog.Builder alertDateTime = AndroidAppUtils.showAlertDialogWithButtonControls(mActivity, getString(R.string.mirroring_already_running));
                            alertDateTime.setPositiveButton(getString(R.string.ok),
                                    new DialogInterface.OnClickListener() {
                                        public void onClick(DialogInterface dialog, int which) {
                                        }
                                    });
                            AlertDialog alert = alertDateTime.create();
                            alert.setCancelable(false);
                            if (!alert.isShowing())
                                alert.show();
                        } else if (command.equals("217") && errorCode == 531 && (deviceIdFromResponse.equals(AndroidAppUtils.getDeviceID(mActivity)))) {
                            // Errors 531 and 530 get identical handling: the
                            // request_mirror_limit_exceed message, OK calls
                            // sendCommandToGetAllViews, and Cancel only dismisses.
                            responseId = errorCode;
                            AndroidAppUtils.showLog(TAG, "Key error Content List screen mirror limit exceed : " + errorCode);
                            AlertDialog.Builder alertDateTime = AndroidAppUtils.showAlertDialogWithButtonControls(mActivity, getString(R.string.request_mirror_limit_exceed));
                            alertDateTime.setPositiveButton(getString(R.string.ok),
                                    new DialogInterface.OnClickListener() {
                                        public void onClick(DialogInterface dialog, int which) {
                                            sendCommandToGetAllViews(errorCode);
                                        }
                                    });
                            alertDateTime.setNegativeButton(getString(R.string.cancel),
                                    new DialogInterface.OnClickListener() {
                                        public void onClick(DialogInterface dialog, int which) {

                                        }
                                    });
                            AlertDialog alert = alertDateTime.create();
                            alert.setCancelable(false);
                            if (!alert.isShowing())
                                alert.show();
                        } else if (command.equals("217") && errorCode == 530 && (deviceIdFromResponse.equals(AndroidAppUtils.getDeviceID(mActivity)))) {
                            responseId = errorCode;
                            AndroidAppUtils.showLog(TAG, "Key error Content List screen mirror limit exceed : " + errorCode);
                            AlertDialog.Builder alertDateTime = AndroidAppUtils.showAlertDialogWithButtonControls(mActivity, getString(R.string.request_mirror_limit_exceed));
                            alertDateTime.setPositiveButton(getString(R.string.ok),
                                    new DialogInterface.OnClickListener() {
                                        public void onClick(DialogInterface dialog, int which) {
                                            sendCommandToGetAllViews(errorCode);
                                        }
                                    });
                            alertDateTime.setNegativeButton(getString(R.string.cancel),
                                    new DialogInterface.OnClickListener() {
                                        public void onClick(DialogInterface dialog, int which) {

                                        }
                                    });
                            AlertDialog alert = alertDateTime.create();
                            alert.setCancelable(false);
                            if (!alert.isShowing())
                                alert.show();
                        }

                    } else {
                        // In the success path every reply must carry data.phone_id; if it is
                        // missing, the JSONException stops handling before the list or the
                        // no-device text changes.
                        JSONObject objData = object.getJSONObject("data");
                        String deviceIdFromResponse = objData.getString("phone_id");

                        // Command 213 replaces the list without checking phone_id, and it is the
                        // only success case that hides the progress dialog inside its own branch.
                        if (command.equals("213")) {
                            if (userlist != null) {
                                userlist.clear();
                            }
                            Gson gson = new Gson();
                            // Only the data object is parsed here. A null list from
                            // getUserDataModelArrayList leaves userlist null and the adapter
                            // holding the cleared old list.
                            ContentList contentList = gson.fromJson(objData.toString(), ContentList.class);
                            userlist = contentList.getUserDataModelArrayList();

                            if (userlist != null) {
                                userListAdapter.setListData(userlist);
                            }
                            AndroidAppUtils.hideProgressDialog();
                        } else if (command.equals("215")) {
                            // The list is cleared only when phone_id belongs to this device.
                            if (userlist != null && deviceIdFromResponse.equals(AndroidAppUtils.getDeviceID(mActivity))) {
                                userlist.clear();
                            }
                            // A 215 reply whose phone_id belongs to another phone leaves userlist
                            // and the adapter untouched.
                            Gson gson = new Gson();
                            if ((deviceIdFromResponse.equals(AndroidAppUtils.getDeviceID(mActivity)))) {
                                ContentList contentList = gson.fromJson(objData.toString(), ContentList.class);
                                userlist = contentList.getUserDataModelArrayList();
                                if (userlist != null) {
                                    userListAdapter.setListData(userlist);
                                }
                            }
                        } else if (command.equals("217")) {
                            // Command 217 follows the same device check and replacement steps as
                            // 215.
                            Gson gson = new Gson();
                            if (userlist != null && deviceIdFromResponse.equals(AndroidAppUtils.getDeviceID(mActivity))) {
                                userlist.clear();
                            }
                            if ((deviceIdFromResponse.equals(AndroidAppUtils.getDeviceID(mActivity)))) {
                                ContentList contentList = gson.fromJson(objData.toString(), ContentList.class);
                                userlist = contentList.getUserDataModelArrayList();
                                if (userlist != null) {
                                    userListAdapter.setListData(userlist);
                                }
                            }
                        }

                        // This runs for any command in the success path, including unknown ones. A
                        // null or empty userlist shows noDeviceFound; one or more entries hide it.
                        if (userlist != null && userlist.size() > 0) {
                            noDeviceFound.setVisibility(View.GONE);
                        } else {
                            noDeviceFound.setVisibility(View.VISIBLE);
                        }
                        // Re-registers this listener on the shared handler so later messages
                        // pushed by the server also reach it; the key_error path does not
                        // re-register.
                        AppWebSocketConnectionHandler.getInstance().setmSocketResponseListener(webSocketResponseListener);
                    }


                } catch (JSONException e) {
                    e.printStackTrace();
                }
                // Any reply, including one that failed to parse, re-enables the refresh button and
                // hides the progress dialog.
                ll_refreshClick = false;
                AndroidAppUtils.showLog(TAG, "dialog hidding");
                AndroidAppUtils.hideProgressDialog();
            }

        };
        return webSocketResponseListener;
    }

    @Override
    public void onResume() {
        super.onResume();
        // The list is fetched on resume only when IS_MODERATOR_MODE_ON equals 1; notifications are
        // cleared on every resume either way.
        if(GlobalConstants.IS_MODERATOR_MODE_ON==1){
            getContentList();

        }
        clearNotification();
    }

    protected void onPause() {
        super.onPause();
        // Notifications are cleared on pause as well as on resume, so none this app posted stay up
        // while the screen is in use.
        clearNotification();
    }

    private void clearNotification() {
        NotificationManager notificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
        // cancelAll removes every notification this app has posted, not only ones tied to this
        // screen.
        notificationManager.cancelAll();
    }

    /**
     * Sends the deny command for reqId with code 214. Its reply goes to a fresh manageResponse
     * listener, so any list update in the reply refreshes this screen.
     */
    public void sendDenyCastingCommand(int reqId) {
        if (appWebSocketConnectionHandler.isWebSocketConnectionEstablished()) {
            String denyCastingCommand = WebSocketCommandUtils.sendDenyCastingMedia(mActivity, reqId, 214);
            AndroidAppUtils.showLog(TAG, "wifi connect ::" + denyCastingCommand);
            appWebSocketConnectionHandler.sendCommand(denyCastingCommand, manageResponse(), mActivity, true, true);
        } else
            AndroidAppUtils.reconnectSocket(mActivity, appWebSocketConnectionHandler);

    }

    /**
     * Sends the allow command for reqId with code 216 and handles its reply through a fresh
     * manageResponse listener; when the socket is down it only starts a reconnect.
     */
    public void sendAllowCommand(int reqId) {
        Log.d(TAG, "send allow command called from popUp");
        if (appWebSocketConnectionHandler.isWebSocketConnectionEstablished()) {
            Log.d(TAG, "send allow command called from popUp and socket connection stablished:: ");
            String denyCastingCommand = WebSocketCommandUtils.sendcatedMediaCommand(mActivity, reqId, 216);
            AndroidAppUtils.showLog(TAG, "wifi connect ::" + denyCastingCommand);
            appWebSocketConnectionHandler.sendCommand(denyCastingCommand, manageResponse(), mActivity, true, true);
        } else {
            Log.d(TAG, "send allow command called from popUp and socket connection is not stablished:: ");
            AndroidAppUtils.reconnectSocket(mActivity, appWebSocketConnectionHandler);
        }
    }

    /**
     * Binds one row per request, with allow, deny and info actions that call back into the outer
     * activity.
     */
    public class ContentListAdapter extends RecyclerView.Adapter<ContentListAdapter.ViewHolder> {
        private String TAG = ContentListAdapter.class.getSimpleName();
        /**
         * The adapter's own reference to the list; it starts as the activity's list and is swapped
         * only through setListData.
         */
        private ArrayList<ContentDataModel> userlist;
        private Activity mActivity;

        /**
         * The list must not be null, since getItemCount and onBindViewHolder call methods on it
         * without a check.
         */
        public ContentListAdapter(Activity mActivity, ArrayList<ContentDataModel> userlist) {
            this.userlist = userlist;
            this.mActivity = mActivity;
        }

        @Override
        public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View itemView = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.session_user_item, parent, false);
            return new ViewHolder(itemView);
        }

        @Override
        public void onBindViewHolder(final ViewHolder holder, final int position) {
            // The row title is the user name, a space, then the label
            // AndroidAppUtils.getContentType gives for the content type.
            holder.title.setText(userlist.get(position).getUser_name() + " " + AndroidAppUtils.getContentType(userlist.get(position).getType_of_content()));

            // position is captured when the row is bound. The size check guards against a list
            // that was cleared or shortened since then without a rebind.
            holder.rl_allow.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (userlist.size() > position) {
                        // requestId is set before the allow command goes out, which keeps the
                        // request being approved available to code that reads it.
                        requestId=userlist.get(position).getRequest_id();
                        sendAllowCommand(userlist.get(position).getRequest_id());
                    } else {
                        AndroidAppUtils.showLog(TAG, "List Size less than item selected : ");
                    }
                }
            });

            // Opens a full-screen request details dialog for this row. The size check comes first
            // so a stale position cannot index past the list.
            holder.imageViewReqInfo.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    AndroidAppUtils.showLog(TAG, "info button clicked::");
                    if (userlist.size() <= position) {
                        AndroidAppUtils.showLog(TAG, "List Size less than position");
                        return;
                    }
                    final Dialog dialog = new Dialog(mActivity);
                    // The title bar must be removed before setContentView, or the window feature
                    // request has no effect.
                    dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                    LayoutInflater inflater = (LayoutInflater) mActivity
                            .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
                    final View dialogView = inflater.inflate(R.layout.moderator_req_popup_new, null);
                    // Touching outside does not close the dialog; closing it is left to the
                    // popup's own controls.
                    dialog.setCanceledOnTouchOutside(false);
                    dialog.setContentView(dialogView);
                    Window window = dialog.getWindow();
                    WindowManager.LayoutParams wlp = window.getAttributes();

                    wlp.gravity = Gravity.CENTER;
                    window.setAttributes(wlp);

                    // setLayout with MATCH_PARENT on both axes makes the dialog fill the screen,
                    // so the CENTER gravity set above only matters if the size changes.
                    dialog.getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.MATCH_PARENT);
                    dialog.show();
                    // Like allow and deny, position was checked against the list size above.
                    requestId=userlist.get(position).getRequest_id();
                    // The popup gets the dialog view, the dialog, the content URL, the row title,
                    // requestId, this activity, the content type and the thumbnail URL; all of its
                    // wiring happens in its constructor.
                    ModeratorRequestVerifyPopUp manageRequestAndVerify = new ModeratorRequestVerifyPopUp(dialogView, dialog,userlist.get(position).getContent_url(), userlist.get(position).getUser_name() + " " +
                        AndroidAppUtils.getContentType(userlist.get(position).getType_of_content()),requestId,ContentListActivity.this,userlist.get(position).getType_of_content(),userlist.get(position).getThumbnail_url());
                }
            });

            // Unlike allow and info, deny does not update requestId before sending.
            holder.rl_deny.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (userlist.size() > position) {
                        sendDenyCastingCommand(userlist.get(position).getRequest_id());
                    } else {
                        AndroidAppUtils.showLog(TAG, "List Size less than position");
                    }
                }
            });
        }

        /**
         * Safe from null because the constructor and setListData only ever receive non-null lists
         * in this activity.
         */
        @Override
        public int getItemCount() {
            return userlist.size();
        }

        /**
         * Swaps the list reference and redraws every row; the activity passes its userlist here
         * after each successful parse.
         */
        public void setListData(ArrayList<ContentDataModel> userlist) {
            this.userlist = userlist;
            notifyDataSetChanged();
        }

        /**
         * Holds the views of one request row; the views are filled by the ViewHolder_ViewBinding
         * shown above.
         */
        class ViewHolder extends RecyclerView.ViewHolder {

            @BindView(R.id.tv_title)
            CustomTextViewRegular title;
            @BindView(R.id.tv_approve)
            CustomTextViewRegular allow;
            @BindView(R.id.tv_cancel)
            CustomTextViewRegular deny;
            @BindView(R.id.imageview_req_info)
            ImageView imageViewReqInfo;
            @BindView(R.id.relative_req_info)
            RelativeLayout relative_req_info;
            @BindView(R.id.rl_approve)
            RelativeLayout rl_allow;
            @BindView(R.id.rl_deny)
            RelativeLayout rl_deny;

            public ViewHolder(View itemView) {
                super(itemView);
                // Looks up every @BindView field in this row's itemView; a missing id fails here,
                // when the row is created.
                ButterKnife.bind(this, itemView);
            }
        }
    }
}
