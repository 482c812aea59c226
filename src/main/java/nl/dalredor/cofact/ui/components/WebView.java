package nl.dalredor.cofact.ui.components;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import nl.dalredor.cofact.R;
import nl.obvorix.framework.app.fragments.BaseFragment;
import nl.obvorix.framework.binding.BindView;
import nl.obvorix.framework.binding.Binder;

public class WebView extends BaseFragment
{
	@BindView(resId=R.webview.webview) private android.webkit.WebView webView;
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) 
	{		
		View view = inflater.inflate(R.layout.webview, container, false); 			
		Binder.bind(this, view);
		
		webView.setFocusableInTouchMode(true);
		webView.setFocusable(true);
		webView.setHapticFeedbackEnabled(true);
		webView.setClickable(true);
		
		// Script sees this object as "dalredor"; only methods marked JavascriptInterface are
		// callable.
		webView.addJavascriptInterface(new WebAppInterface(view.getContext()), "dalredor");
		webView.setWebViewClient(new LinkWebViewClient(this));
		return view;
	}
	
	/**
	 * Loads up an asset and sets up the webview
	 * @param page The assets' webpage
	 */
	public void loadAsset(String page)
	{
		// Script is enabled only once a page is loaded, so the bridge works just on loaded assets.
		webView.getSettings().setJavaScriptEnabled(true);
		// Pages are read from the app's bundled assets folder.
		webView.loadUrl("file:///android_asset/" + page);
		webView.reload();
	}

}
