/*
 * Shows the users reported over the remote connection in a scrolling list. onCreate inflates the
 * layout, binds the views, sets up the toolbar and an adapter over an empty list, then requests
 * the user list over the shared web socket connection, or starts a reconnect when none is open.
 * The reply reaches the listener built by manageResponse. That listener parses the JSON data into
 * a UserList, passes the new list to the adapter, toggles the "no user" text and hides the
 * progress dialog. The adapter keeps its own list reference, which setListData replaces.
 */
package com.norrolin.remote.homescreen;

import android.app.Activity;
import android.os.Bundle;
import android.support.design.widget.CoordinatorLayout;
import android.support.design.widget.FloatingActionButton;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.norrolin.remote.R;
import com.norrolin.remote.application.BaseActivity;
import com.norrolin.remote.control.AppWebSocketConnectionHandler;
import com.norrolin.remote.customviews.CustomTextViewRegular;
import com.norrolin.remote.iclasses.WebSocketResponseListener;
import com.norrolin.remote.model.UserDataModel;
import com.norrolin.remote.model.UserList;
import com.norrolin.remote.utils.AndroidAppUtils;
import com.norrolin.remote.utils.WebSocketCommandUtils;
import com.google.gson.Gson;

import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

public class CSBUserListActivity extends BaseActivity {
    private String TAG = CSBUserListActivity.class.getSimpleName();


    @BindView(R.id.coordintor_layout)
    CoordinatorLayout coordinateLayout;

    @BindView(R.id.rv_userlist)
    RecyclerView recyclerView;

    @BindView(R.id.tv_nouser_text)
    CustomTextViewRegular noDeviceFound;

    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.toolbar_text)
    CustomTextViewRegular toolbar_title;
    @BindView(R.id.multiple_screen_btn)
    FloatingActionButton fab_button;
    private UserListAdapter userListAdapter;
    /**
     * Latest list received: it starts as the empty list shared with the adapter and is replaced,
     * possibly by null, whenever a reply is parsed.
     */
    ArrayList<UserDataModel> userlist;
    private WebSocketResponseListener webSocketResponseListener;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set before binding, because binding looks the views up in it.
        setContentView(R.layout.activity_csbuser_list);
        ButterKnife.bind(this);
        // Toolbar setup uses the bound toolbar fields, so it must run after bind.
        initToolBar();
        userlist = new ArrayList<>();
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        recyclerView.setLayoutManager(linearLayoutManager);
        // The adapter starts with the empty list so the RecyclerView can lay out before any reply
        // arrives.
        userListAdapter = new UserListAdapter(this, userlist);
        recyclerView.setAdapter(userListAdapter);
        // The request is sent last, once the adapter exists to receive the result.
        getUserList();
        setListener(fab_button, coordinateLayout);
    }

    /**
     * method is for the get all user List
     */
    private void getUserList() {
        // The request is sent only when the shared connection is open; otherwise a reconnect
        // starts, no request goes out, and the list stays empty with no progress dialog.
        if (AppWebSocketConnectionHandler.getInstance().isWebSocketConnectionEstablished()) {
            AndroidAppUtils.showProgressDialog(mActivity, getString(R.string.please_wait), false);
            AndroidAppUtils.showLog(this.TAG, "Set User-Name Command send");
            String data = WebSocketCommandUtils.getUserListCommand(mActivity);
            // The listener from manageResponse receives the reply and hides the progress dialog
            // shown above.
            AppWebSocketConnectionHandler.getInstance().sendCommand(data, manageResponse(), mActivity, true, true);
        } else {
            AndroidAppUtils.reconnectSocket(mActivity, AppWebSocketConnectionHandler.getInstance());
        }
    }

    private void initToolBar() {
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayShowHomeEnabled(true);
        toolbar_title.setText(getString(R.string.user_title));
        // With the default title turned off, the toolbar_text view is the only visible title.
        getSupportActionBar().setDisplayShowTitleEnabled(false);
        getSupportActionBar().setDisplayShowTitleEnabled(false);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setHomeAsUpIndicator(R.drawable.back);
        // The toolbar's back arrow behaves like the system back action.
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onBackPressed();
            }
        });
    }

    /**
     * Builds a new listener each call, stores it in webSocketResponseListener and returns it.
     */
    private WebSocketResponseListener manageResponse() {
        webSocketResponseListener = new WebSocketResponseListener() {
            @Override
            public void onGetResponseFromWebSocket(String message) {
                try {
                    JSONObject jsonObject = new JSONObject(message);
                    // getString throws JSONException when command_id is absent; the catch below
                    // prints it and the dialog is still hidden.
                    String command_id = jsonObject.getString("command_id");
                    // Only a reply with command_id "219" updates the list; any other reply only
                    // re-runs the empty-text check on the current list.
                    if (command_id.equals("219")) {
                        Gson gson = new Gson();
                        UserDataModel userDataModel = new UserDataModel();
                        String userList = jsonObject.getString("data");
                        UserList userLists =new Gson().fromJson(userList, UserList.class);
                        // If data parses to null, userlist becomes null while the adapter keeps
                        // its previous list, and the empty text is then shown.
                        userlist = userLists != null ? userLists.getUserDataModelArrayList() : null;
                        if (userlist != null) {
                            userListAdapter.setListData(userlist);
                        }
                    }
                    // Example: a reply with three users hides the text; zero users or a null list
                    // shows it.
                    if (userlist != null && userlist.size() > 0) {
                        noDeviceFound.setVisibility(View.GONE);
                    } else {
                        noDeviceFound.setVisibility(View.VISIBLE);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                // Placed after the catch, so a JSONException still ends with the dialog hidden.
                AndroidAppUtils.hideProgressDialog();
            }


            @Override
            public void onConnectionOpenMode(boolean serverConnected) {

            }


        };
        return webSocketResponseListener;
    }

    /**
     * Adapter in which each row shows one user's name.
     */
    class UserListAdapter extends RecyclerView.Adapter<UserListAdapter.ViewHolder> {
        private String TAG = UserListAdapter.class.getSimpleName();
        private Activity mActivity;
        private ArrayList<UserDataModel> userlist;

        public UserListAdapter(CSBUserListActivity mActivity, ArrayList<UserDataModel> userlist) {
            this.userlist = userlist;
            this.mActivity = mActivity;
        }

        @Override
        public UserListAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            // attachToRoot is false because RecyclerView attaches item views itself; parent only
            // supplies the layout params.
            View view = LayoutInflater.from(parent
                    .getContext()).inflate(R.layout.session_user_item_new, parent, false);
            return new UserListAdapter.ViewHolder(view);
        }

        @Override
        public void onBindViewHolder(final UserListAdapter.ViewHolder holder, final int position) {
            holder.title.setText(userlist.get(position).getUser_name());

        }

        @Override
        public int getItemCount() {
            // Within this activity the list is not null here: it starts as the empty list, and
            // setListData is only called with a non-null list.
            return userlist.size();
        }

        /**
         * Swaps in the new list reference without copying it, then redraws every row.
         */
        public void setListData(ArrayList<UserDataModel> userlist) {
            this.userlist = userlist;
            notifyDataSetChanged();
        }

        class ViewHolder extends RecyclerView.ViewHolder {
            @BindView(R.id.tv_title)
            CustomTextViewRegular title;

            public ViewHolder(View itemView) {
                super(itemView);
                // Fills title through the ViewHolder binding for this class.
                ButterKnife.bind(this, itemView);
            }
        }

    }

}
