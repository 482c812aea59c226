/*
 * Decides, for each link the page follows, whether another app should open it. Phone, mail and
 * plain http links go out as an ACTION_VIEW intent started from the WebView fragment. Any other
 * URL, including https and file links, returns false and is loaded by the WebView itself.
 */
package nl.dalredor.cofact.ui.components;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.webkit.WebViewClient;

import nl.obvorix.framework.util.log.Logger;

class LinkWebViewClient extends WebViewClient {
		
	final WebView webView;

	LinkWebViewClient(WebView webView) {
		this.webView = webView;
	}

	/*
	 * Redirect phone, mail, maps and http links to an external app
	 */
	@Override
	public boolean shouldOverrideUrlLoading(android.webkit.WebView view, String url) 
	{
		//Action view to these external links
		if
	   	   (url.startsWith("tel:") 
			|| url.startsWith("mailto:") 
	   		|| url.startsWith("http://maps.google.com/maps")
			|| url.startsWith("http://")) 
	  	{
	       Intent intent = new Intent(Intent.ACTION_VIEW);
	       intent.setData(Uri.parse(url));
	       
	       // If no app can take the intent, the error is only logged, and true is still returned,
	       // so the WebView does not load the link.
	       try 
	       {
	    	   webView.startActivity(intent);
	    	   
	       } catch (ActivityNotFoundException e) 
	       {
	    	   Logger.error(e);
	       }
	       return true;
	   	}
	   		
	    return false;
	}
	
	@Override
	public void onPageFinished(android.webkit.WebView view, String url) {
	    super.onPageFinished(view, url);
	}
	@Override
	public void onReceivedError(android.webkit.WebView view, int errorCode,
	        String description, String failingUrl) {
	    super.onReceivedError(view, errorCode, description, failingUrl);
	}
}
