/*
 * Shows the contact details by setting the layout, binding the annotated web view field, then
 * loading the bundled contact.html asset into it.
 */
package nl.dalredor.cofact;

import android.os.Bundle;

import nl.dalredor.cofact.ui.components.WebView;
import nl.obvorix.framework.app.fragments.FragmentActivity;
import nl.obvorix.framework.binding.BindView;
import nl.obvorix.framework.binding.Binder;

/**
 * Activity showing the contact details.
 */
public class ContactActivity extends FragmentActivity {

	@BindView(id = R.activity_general.component_webview)
	private WebView webView;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_contact);
		// Must follow setContentView, because webView is only filled from this layout and is used
		// right after.
		Binder.bind(this);

		webView.loadAsset("contact.html");
	}

}
