/*
 * Shows the page named by the "URL" intent extra in a JavaScript-enabled WebView under a toolbar.
 * Because the class extends plain Activity, it uses an AppCompatDelegate for the toolbar. A
 * full-screen ad is cached at creation; back and the close item then show it, and its onAdClosed
 * callback finishes the screen. If the ad reported failure, those actions finish the screen
 * directly. Refresh reloads the page.
 */
package com.BrataVo;

import android.app.Activity;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.app.AppCompatCallback;
import android.support.v7.app.AppCompatDelegate;
import android.support.v7.view.ActionMode;
import android.support.v7.widget.Toolbar;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MenuItem;
import android.view.Window;
import android.webkit.WebView;

import com.mdqmwzdtkqvlsfrfgrle.AdController;
import com.mdqmwzdtkqvlsfrfgrle.AdListener;

public class WebviewPopupActivity extends Activity implements AppCompatCallback {

    /**
     * Supplies the AppCompat behavior this plain Activity lacks. It must receive onCreate before
     * any window feature or content is set, as done below.
     */
    private AppCompatDelegate delegate;

    WebView web;
    String mainUrl = "";

    private AdController adLeadboltFullScreen;
    /**
     * False until onAdFailed sets it, and nothing clears it. After one failure, back and close
     * finish directly for the rest of this screen's life.
     */
    private boolean isAdFailed;

    @Override
    public void onSupportActionModeStarted(ActionMode mode) {

    }

    @Override
    public void onSupportActionModeFinished(ActionMode mode) {

    }

    /**
     * No custom action mode is supplied; returning null leaves the default handling in place.
     */
    @Nullable
    @Override
    public ActionMode onWindowStartingSupportActionMode(ActionMode.Callback callback) {
        return null;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Read before the views exist; it is passed to loadUrl once the WebView is found.
        mainUrl = getIntent().getStringExtra("URL");

        delegate = AppCompatDelegate.create(this, this);
        delegate.onCreate(savedInstanceState);
        // Window features have to be requested before setContentView, so these calls come between
        // delegate.onCreate and the content.
        delegate.requestWindowFeature(Window.FEATURE_ACTION_BAR);
        delegate.requestWindowFeature(Window.FEATURE_LEFT_ICON);

        delegate.setContentView(R.layout.webviewpopup);

        Toolbar toolbar = findViewById(R.id.my_awesome_toolbar);
        toolbar.inflateMenu(R.menu.webviewmenu);

        // The toolbar found in the delegate's content becomes the support action bar.
        delegate.setSupportActionBar(toolbar);

        web = findViewById(R.id.webviewpopupnew);
        // JavaScript is turned on before loadUrl, so the first page load already runs scripts.
        web.getSettings().setJavaScriptEnabled(true);
        web.loadUrl(mainUrl);

        adLeadboltFullScreen = new AdController(this, "YOUR_LEADBOLT_SECTION_ID",

                new AdListener() {

                    @Override
                    public void onAdProgress() {

                    }

                    @Override
                    public void onAdAlreadyCompleted() {


                    }

                    @Override
                    public void onAdPaused() {


                    }

                    @Override
                    public void onAdResumed() {

                    }

                    @Override
                    public void onAdCached() {

                    }

                    @Override
                    public void onAdFailed() {
                        // With no ad to close, back and close end the screen themselves.
                        isAdFailed = true;
                    }

                    @Override
                    public void onAdClosed() {


                        // Closing the ad is what finishes this screen; back and close only show
                        // the ad, unless it failed.
                        finish();
                    }

                    @Override
                    public void onAdCompleted() {

                    }

                    @Override
                    public void onAdLoaded() {

                    }

                    @Override
                    public void onAdClicked() {

                    }

                }

        );

        // Fetches the ad ahead of time, so a later loadAd from back or close can show it.
        adLeadboltFullScreen.loadAdToCache();
    }


    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.webviewmenu, menu);
        return true;
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // While the ad has not failed, each back press asks to show it again, and the screen stays
        // open until the ad closes.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (isAdFailed) {
                finish();
            } else {
                adLeadboltFullScreen.loadAd();
            }
        }
        // Back is reported handled, so its default behavior never runs; other keys keep theirs.
        return keyCode == KeyEvent.KEYCODE_BACK || super.onKeyDown(keyCode, event);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case R.id.btnClose:
                // Close shows the ad, and onAdClosed then calls finish; a failed ad finishes at
                // once.
                if (isAdFailed) {
                    finish();
                } else {
                    adLeadboltFullScreen.loadAd();
                }
                break;
            // Reloads the current page, which may differ from mainUrl after in-page navigation.
            case R.id.btnRefresh:
                web.reload();
                break;
            default:
                return super.onOptionsItemSelected(item);
        }

        return true;
    }

}
