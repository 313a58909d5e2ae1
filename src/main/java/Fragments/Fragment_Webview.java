/*
 * Shows one fixed web page, with JavaScript on, as the whole tab.
 */
package Fragments;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;

/**
 * The "Dainiki" tab: the app's own page on its site.
 */
public class Fragment_Webview extends Fragment {

    String url = "http://www.app.example/blog/dainiki/";

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Built in code and returned as the view itself, so the tab needs no layout file and loads
        // the page each time the view is created.
        WebView web = new WebView(getActivity());
        web.getSettings().setJavaScriptEnabled(true);
        web.loadUrl(url);
        return web;
    }
}
