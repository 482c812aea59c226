package nl.dalredor.cofact;

import android.os.Bundle;
import android.widget.Button;

import nl.dalredor.cofact.ui.components.WebView;
import nl.obvorix.framework.app.fragments.FragmentActivity;
import nl.obvorix.framework.binding.BindView;
import nl.obvorix.framework.binding.Binder;

/**
 * Activity displayed when the Application is started for the first time,
 * to explain the legal disclaimer of this application.
 * This activity allows the user to accept the disclaimer.
 */
public class DisclaimerActivity extends FragmentActivity {
	
	/**
	 * The key is the class's toString plus a suffix, so renaming or moving this class orphans the
	 * stored acceptance flag.
	 */
	public static final String acceptedKey = DisclaimerActivity.class + "disclaimerAccepted";

	@BindView(id = R.activity_general.component_webview)
	private WebView webView;

	@BindView(id = R.activity_disclaimer.btn_accept)
	private Button acceptButton;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_disclaimer);
		// Binding must follow setContentView, or webView and acceptButton stay null.
		Binder.bind(this);
		
		webView.loadAsset("disclaimer.html");
		// Only the listener records acceptance; leaving this screen any other way stores nothing.
		acceptButton.setOnClickListener(new AcceptDisclaimerListener(this));
	}
}
