package nl.dalredor.cofact;

import android.os.Bundle;

import nl.dalredor.cofact.ui.components.WebView;
import nl.obvorix.framework.app.fragments.FragmentActivity;
import nl.obvorix.framework.binding.BindView;
import nl.obvorix.framework.binding.Binder;

/**
 * Activity with extra information for the user regarding the computation of
 * dosages within the application.
 */
public class DosageInfoActivity extends FragmentActivity {

	@BindView(id = R.activity_general.component_webview)
	private WebView webView;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_dosage_info);
		// Binding follows setContentView so the web view field is set.
		Binder.bind(this);

		// The asset explains how dosages are computed.
		webView.loadAsset("dosage_info.html");
	}

}
