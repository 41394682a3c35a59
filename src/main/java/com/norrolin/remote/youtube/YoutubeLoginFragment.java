/*
 * On creation the fragment shows the signed-in status when GlobalConstants.IS_YOUTUBE_LOGIN is
 * already set; otherwise it loads the sign-in URL into the WebView. The WebView client lets every
 * page load except one starting with the redirect URI. That one is consumed: its code query
 * parameter starts the token request, or, when the code is missing, a toast is shown and the
 * sign-in page reloads. When the token request finishes, it sets the flag on success and shows the
 * status text, or falls back to the sign-in page. showStatus and loadSignInPage switch which of
 * the WebView and the status text is visible.
 */
package com.norrolin.remote.youtube;

import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.norrolin.remote.R;
import com.norrolin.remote.utils.AndroidAppUtils;
import com.norrolin.remote.utils.GlobalConstants;
import com.norrolin.remote.youtube.YoutubeLoginPackage.FetchAccessToken;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

/**
 * Third YouTube tab: signs in to YouTube with the OAuth authorization code flow. The sign-in page
 * runs in the WebView; its redirect to http://localhost brings the code, which FetchAccessToken
 * trades for the tokens (the second tab then loads the user's lists).
 */
public class YoutubeLoginFragment extends Fragment {
    private String TAG = YoutubeLoginFragment.class.getSimpleName();
    private static final String REDIRECT_URI = "http://localhost";
    private static final String CLIENT_ID = "YOUR_CLIENT_ID";
    private static final String CLIENT_SECRET = "YOUR_CLIENT_SECRET";
    private static final String SCOPE = "https://www.googleapis.com/auth/youtube.readonly";
    private WebView webView;
    private TextView statusView;
    private ProgressBar progressBar;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_youtube_login, container, false);
        statusView = (TextView) view.findViewById(R.id.tv_youtube_login_status);
        progressBar = (ProgressBar) view.findViewById(R.id.youtube_progress_bar);
        webView = (WebView) view.findViewById(R.id.wv_youtube_login);
        webView.getSettings().setJavaScriptEnabled(true);
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // Only the redirect is intercepted; returning false lets the WebView load every
                // other address itself, such as the account pages between the sign-in page and the
                // redirect.
                if (!url.startsWith(REDIRECT_URI)) {
                    return false;
                }
                // The redirect carries the code, or an error when the user declined
                String code = Uri.parse(url).getQueryParameter("code");
                if (code == null || code.isEmpty()) {
                    AndroidAppUtils.showToast(getActivity(), getString(R.string.youtube_sign_in_failed));
                    loadSignInPage();
                } else {
                    getAccessToken(code);
                }
                // Returning true stops the WebView from navigating to the redirect address once
                // the code has been taken from it.
                return true;
            }

            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                progressBar.setVisibility(View.VISIBLE);
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                progressBar.setVisibility(View.GONE);
            }
        });
        // The flag is process-wide, so a fragment recreated after a successful sign-in goes
        // straight to the status text instead of the WebView.
        if (GlobalConstants.IS_YOUTUBE_LOGIN) {
            showStatus(R.string.youtube_signed_in);
        } else {
            loadSignInPage();
        }
        return view;
    }

    private void loadSignInPage() {
        statusView.setVisibility(View.GONE);
        webView.setVisibility(View.VISIBLE);
        // access_type=offline asks for a refresh token along with the access token. Every value is
        // URL-encoded; for example, the colon and slashes in the scope become %3A and %2F.
        webView.loadUrl(GlobalConstants.YOUTUBE_ACCOUNTS_BASE + "/o/oauth2/auth?client_id=" + encode(CLIENT_ID)
                + "&redirect_uri=" + encode(REDIRECT_URI) + "&response_type=code&access_type=offline&scope=" + encode(SCOPE));
    }

    // trades the code for the tokens; FetchAccessToken tells AppHelper.mOnAccessTokenFound
    private void getAccessToken(String code) {
        showStatus(R.string.youtube_signing_in);
        progressBar.setVisibility(View.VISIBLE);
        // The form-encoded body for the authorization-code exchange is passed to the task together
        // with the token endpoint URL.
        String body = "code=" + encode(code) + "&client_id=" + encode(CLIENT_ID) + "&client_secret=" + encode(CLIENT_SECRET)
                + "&redirect_uri=" + encode(REDIRECT_URI) + "&grant_type=authorization_code";
        new FetchAccessToken() {
            @Override
            protected void onPostExecute(String responseAccessToken) {
                super.onPostExecute(responseAccessToken);
                // The flag is only ever set here, never cleared, so once a sign-in has succeeded
                // it stays true even if a later exchange fails.
                if (!accessToken.isEmpty()) {
                    GlobalConstants.IS_YOUTUBE_LOGIN = true;
                }
                // The request can finish after the fragment has been detached, when getActivity
                // returns null; the UI updates therefore run only while the fragment is added.
                if (isAdded()) {
                    progressBar.setVisibility(View.GONE);
                    if (GlobalConstants.IS_YOUTUBE_LOGIN) {
                        showStatus(R.string.youtube_signed_in);
                    } else {
                        AndroidAppUtils.showToast(getActivity(), getString(R.string.youtube_sign_in_failed));
                        loadSignInPage();
                    }
                }
            }
        }.execute(body, GlobalConstants.YOUTUBE_API_BASE + "/oauth2/v4/token");
    }

    private void showStatus(int message) {
        webView.setVisibility(View.GONE);
        statusView.setVisibility(View.VISIBLE);
        statusView.setText(message);
    }

    /**
     * For an unsupported charset the value is logged and returned unencoded, so the URL is still
     * built.
     */
    private String encode(String value) {
        try {
            return URLEncoder.encode(value, "utf-8");
        } catch (UnsupportedEncodingException e) {
            AndroidAppUtils.showLog(TAG, e.toString());
            return value;
        }
    }
}
