/*
 * Shows the bundled leaflet-style advice page: the layout is set, the annotated web view field is
 * bound, then the web component loads the advice.html asset.
 */
package nl.dalredor.cofact;

import android.os.Bundle;

import nl.dalredor.cofact.ui.components.WebView;
import nl.obvorix.framework.app.fragments.FragmentActivity;
import nl.obvorix.framework.binding.BindView;
import nl.obvorix.framework.binding.Binder;

/**
 * Activity showing general advice.
 */
public class AdviceActivity extends FragmentActivity {

	@BindView(id = R.activity_general.component_webview)
	private WebView webView;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_advice);
		// Runs after setContentView so the bound view exists; without it webView stays null before
		// loadAsset.
		Binder.bind(this);

		webView.loadAsset("advice.html");
	}

}
