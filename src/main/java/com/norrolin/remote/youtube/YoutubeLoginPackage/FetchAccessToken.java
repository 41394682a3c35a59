/*
 * Exchanges a form-encoded body for OAuth tokens by POSTing it to a given URL on a background
 * thread, then parses the JSON reply on the main thread. doInBackground passes its two arguments
 * to postAccessTokenAPI, and the reply body, or null, becomes the argument of onPostExecute.
 * parseResponse copies a non-empty access_token into the accessToken field and
 * GlobalConstants.ACCESS_TOKEN, then notifies AppHelper.mOnAccessTokenFound if one is registered.
 * A non-empty refresh_token is copied into refreshToken and GlobalConstants.REFRESH_TOKEN.
 */
package com.norrolin.remote.youtube.YoutubeLoginPackage;

import android.os.AsyncTask;
import android.util.Log;

import com.norrolin.remote.utils.AndroidAppUtils;
import com.norrolin.remote.utils.AppHelper;
import com.norrolin.remote.utils.GlobalConstants;
import com.norrolin.remote.youtube.YoutubePrivateVideoListFragment;

import java.io.BufferedInputStream;
import java.io.BufferedReader;
import java.io.DataOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;

import org.json.JSONException;
import org.json.JSONObject;

public class FetchAccessToken extends AsyncTask<String, Void, String> {

    private String TAG = FetchAccessToken.class.getSimpleName();
    public  String accessToken = "";
    /**
     * The dataToPost and urlAuth fields are shadowed by postAccessTokenAPI's parameters of the
     * same names, so the request is built from the doInBackground arguments, not from these
     * fields.
     */
    public  String dataToPost = "";
    public  String urlAuth = "";
    public  String refreshToken = "";
    /**
     * Holds the reply body. It keeps its default null unless a 200 response is read in full, so
     * any other status, a read failure or an exception makes postAccessTokenAPI return null.
     */
    String response;
    private JSONObject jsonObject;
    YoutubePrivateVideoListFragment youtubePrivateVideoListFragment;
    public String ACCESS_TOKEN_KEY = "access_token";
    public String REFRESH_TOKEN_KEY = "refresh_token";

    public FetchAccessToken() {
        AndroidAppUtils.showLog(TAG, "FetchAccessToken called :");
    }

    @Override
    protected void onPreExecute() {
        super.onPreExecute();
    }

    @Override
    protected String doInBackground(String... params) {

        // params[0] must be the form-encoded request body and params[1] the endpoint URL. Fewer
        // than two arguments throws ArrayIndexOutOfBoundsException here.
        String responseAccessToken = postAccessTokenAPI(params[0], params[1]);
        // the post data holds the client secret and auth code, so only the url is logged
        AndroidAppUtils.showLog(TAG, "parameter 2 " + params[1]);

        return responseAccessToken;
    }

    // get access token
    @Override
    protected void onPostExecute(String responseAccessToken) {
        super.onPostExecute(responseAccessToken);

        // Logs only true or false for whether a body arrived, because the body itself would
        // contain the tokens.
        AndroidAppUtils.showLog(TAG, "responseAccessToken received : " + (responseAccessToken != null));

        // A null result means a non-200 status or a failed request, so nothing is parsed and no
        // listener is notified. A body that is not valid JSON is caught below, with the same
        // outcome.
        if (responseAccessToken != null) {
            try {
                jsonObject = new JSONObject(responseAccessToken);

                parseResponse(jsonObject);

            } catch (JSONException e) {
                e.printStackTrace();
            }

        }

    }

    //get Access token with this api
    private String postAccessTokenAPI(String dataToPost, String urlAuth) {

        int postDataLength = 0;
        HttpURLConnection connection = null;
        try {
            // These are the UTF-8 bytes of the form body; for example, "a=1&b=2" gives 7 bytes. An
            // empty body leaves postDataLength at 0, so Content-Length is sent as "0".
            byte[] postData = dataToPost.getBytes(StandardCharsets.UTF_8);

            if (postData != null && postData.length != 0) {
                postDataLength = postData.length;
            }

            AndroidAppUtils.showLog(TAG, "urlAuth :" + urlAuth + " postDataLength :" + postDataLength);

            URL url = new URL(urlAuth);

            connection = (HttpURLConnection) url.openConnection();

            // setDoOutput(true) must come before getOutputStream, which otherwise throws
            // ProtocolException.
            connection.setDoOutput(true);

            connection.setRequestMethod("POST");

            connection.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");

            connection.setRequestProperty("Host", "accounts.google.com");

            connection.setRequestProperty("charset", "utf-8");

            connection.setRequestProperty("Content-Length", Integer.toString(postDataLength));

            // The body is written and closed before the first getResponseMessage/getResponseCode
            // call, and that call is what sends the request and reads the status line.
            DataOutputStream wr = new DataOutputStream(connection.getOutputStream());
            wr.write(postData);
            wr.flush();

            wr.close();

            android.util.Log.d(TAG, "Response : " + connection.getResponseMessage());

            System.out.println("response code: " + connection.getResponseCode());
            System.out.println("response msg: " + connection.getResponseMessage());
            System.out.println("con.getErrorStream() " + connection.getErrorStream());

            // Only HTTP 200 is read. For any other status the body is skipped and response stays
            // null.
            int status = connection.getResponseCode();

            if (status == HttpURLConnection.HTTP_OK) {
                StringBuffer sb = new StringBuffer();

                InputStream in = null;
                try {
                    in = new BufferedInputStream(connection.getInputStream());

                    // The stream is decoded with the default charset. readLine drops line breaks,
                    // so a multi-line JSON reply is joined into one string, which JSON parsing
                    // still accepts.
                    BufferedReader reader = new BufferedReader(new InputStreamReader(in));

                    String inputStr;
                    while ((inputStr = reader.readLine()) != null)
                        sb.append(inputStr);

                    response = sb.toString();
                    AndroidAppUtils.showLog(TAG, " response of authURL length: " + response.length());

                } catch (Exception e) {
                    Log.i(TAG, "Error reading InputStream");
                    // A read failure discards any partial body, so a truncated JSON string is
                    // never returned.
                    response = null;
                } finally {
                    if (in != null) {
                        try {
                            in.close();
                        } catch (IOException e) {
                            Log.i(TAG, "Error closing InputStream");
                        }
                    }
                }
            }
        } catch (Exception e) {
            System.out.println("Error....." + e);
        } finally {
            if (connection != null) {
                // disconnect runs on every path, including the outer catch, which only prints the
                // exception.
                connection.disconnect();
            }
        }
        return response;
    }

    //Parse the json to get the access token value
    private void parseResponse(JSONObject jsonObject) {

        if (jsonObject != null) {

            // Each key is handled on its own. For example, {"access_token":"a1"} sets only the
            // access token and leaves refreshToken and GlobalConstants.REFRESH_TOKEN as they were.
            if (jsonObject.has(ACCESS_TOKEN_KEY)) {
                try {
                    if (jsonObject.getString(ACCESS_TOKEN_KEY) != null && !jsonObject.getString(ACCESS_TOKEN_KEY).isEmpty()) {
                        accessToken = jsonObject.getString(ACCESS_TOKEN_KEY);
                        // The global is set before the listener runs, so code reached from
                        // onPacketReceived already sees the new token. This runs on the main
                        // thread because parseResponse is called from onPostExecute.
                        GlobalConstants.ACCESS_TOKEN = accessToken;

                        if(AppHelper.mOnAccessTokenFound != null){
                            AppHelper.mOnAccessTokenFound.onPacketReceived(accessToken);
                        }

                        AndroidAppUtils.showLog(TAG,"accessToken received");
                    }

                    // Runs whenever the key exists. It logs false if the value was empty and no
                    // earlier token had been stored in this instance.
                    AndroidAppUtils.showLog(TAG, " accessToken found: " + !accessToken.isEmpty());


                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
            //Parse the json to get the refresh token value

            if (jsonObject.has(REFRESH_TOKEN_KEY)) {
                try {
                    // An empty refresh_token string is skipped, so the stored refresh token is not
                    // overwritten with an empty value.
                    if (jsonObject.getString(REFRESH_TOKEN_KEY) != null && !jsonObject.getString(REFRESH_TOKEN_KEY).isEmpty()) {
                        refreshToken = jsonObject.getString(REFRESH_TOKEN_KEY);
                        GlobalConstants.REFRESH_TOKEN = refreshToken;
                    }

                    AndroidAppUtils.showLog(TAG, " refresh_token found: " + !refreshToken.isEmpty());

                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }
    }

}
