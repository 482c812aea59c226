/*
 * Displays the leaflets by setting the layout, binding the annotated web view field and loading
 * the bundled leaflet.html asset into that view.
 */
package nl.dalredor.cofact;

import android.os.Bundle;

import nl.dalredor.cofact.ui.components.WebView;
import nl.obvorix.framework.app.fragments.FragmentActivity;
import nl.obvorix.framework.binding.BindView;
import nl.obvorix.framework.binding.Binder;

/**
 * Activity showing the leaflets.
 */
public class LeafletActivity extends FragmentActivity {

	@BindView(id = R.activity_general.component_webview)
	private WebView webView;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_leaflet);
		// Has to come after setContentView, as the bound webView is taken from this layout.
		Binder.bind(this);

		webView.loadAsset("leaflet.html");
	}

}
