/*
 * Shows the terms in a WebView across two local HTML pages and records acceptance. The forward
 * arrow moves to the second page and reveals the agree button; the back arrow returns to the first
 * and hides it. Agreeing saves the terms status as true and finishes, which returns control to the
 * screen that started it for a result; the system back key instead closes the whole task.
 */
package com.norrolin.remote.view;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.norrolin.remote.R;
import com.norrolin.remote.application.BaseActivity;
import com.norrolin.remote.customviews.CustomTextViewIcons;
import com.norrolin.remote.customviews.CustomTextViewRegular;
import com.norrolin.remote.preference.CSBPreferenceManager;

public class TermsActivity extends AppCompatActivity {

    @BindView(R.id.toolbar)
    Toolbar toolbar;

    @BindView(R.id.toolbar_text)
    TextView toolbar_title;

    @BindView(R.id.tv_agree)
    CustomTextViewRegular agree;

    @BindView(R.id.tv_agree_arrow_backward)
    CustomTextViewIcons leftArrow;

    @BindView(R.id.tv_agree_arrow_forward)
    CustomTextViewIcons rightArrow;

    private CSBPreferenceManager csbPreferenceManager;


    private WebView termsWebView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_terms);
        ButterKnife.bind(this);
        // Points the shared mActivity at this screen, which SplashScreen's 20-second fallback
        // checks before opening the home screen.
        BaseActivity.mActivity = this;
        csbPreferenceManager = CSBPreferenceManager.getInstance(this);
        initToolBar();
        termsWebView = (WebView) findViewById(R.id.webview);
        termsWebView.loadUrl("file:///android_asset/html/terms.html");
        // 90 percent text zoom; the arrow handlers set the same value after each load.
        termsWebView.getSettings().setTextZoom(90);
    }

    /**
     * Method to initialize toolbar
     */
    private void initToolBar() {
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayShowHomeEnabled(true);
        toolbar_title.setText(getString(R.string.desclaimer));
        getSupportActionBar().setDisplayShowTitleEnabled(false);
        getSupportActionBar().setDisplayShowTitleEnabled(false);
        getSupportActionBar().setDisplayHomeAsUpEnabled(false);
    }

    @OnClick(R.id.tv_agree)
    public void onAgreeClick() {
        // Saved before finish so the stored status is already true when the caller's result
        // handler runs, and later launches skip this screen.
        csbPreferenceManager.setTermsStatus(true);
        finish();
    }

    @OnClick(R.id.tv_agree_arrow_forward)
    void forwardButtonClick() {
        leftArrow.setVisibility(View.VISIBLE);
        agree.setVisibility(View.VISIBLE);
        rightArrow.setVisibility(View.GONE);
        termsWebView.loadUrl("file:///android_asset/html/terms_tile.html");
        termsWebView.getSettings().setTextZoom(90);
    }

    @OnClick(R.id.tv_agree_arrow_backward)
    void backwardButtonClick() {
        rightArrow.setVisibility(View.VISIBLE);
        leftArrow.setVisibility(View.GONE);
        agree.setVisibility(View.GONE);
        termsWebView.loadUrl("file:///android_asset/html/terms.html");
        termsWebView.getSettings().setTextZoom(90);
    }

    @Override
    public void onBackPressed() {
        // finishAffinity also closes the splash below, so declining by going back leaves the app
        // without saving acceptance.
        finishAffinity();
    }

}
