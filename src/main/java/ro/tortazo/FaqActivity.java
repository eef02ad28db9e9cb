/*
 * Shows the FAQ page in a web view inside the navigation drawer screen. The page is loaded only
 * when a network is available; otherwise a no-network toast is shown.
 */
package ro.tortazo;

import android.os.Bundle;
import android.webkit.WebView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.firebase.perf.metrics.AppStartTrace;

public class FaqActivity extends NavigationDrawerActivity {

	@BindView(R.id.faq)
	WebView faqWebView;


	@Override
	protected void onCreate(Bundle savedInstanceState) {
		AppStartTrace.setLauncherActivityOnCreateTime("ro.tortazo.FaqActivity");
		// The layout is set before the parent's onCreate runs, and the views are bound only after
		// it.
		setContentView(R.layout.activity_faq);
		super.onCreate(savedInstanceState);
		ButterKnife.bind(this);

		//reset content
		if(isNetworkAvailable()) {
			// Loading a blank page first clears anything the web view showed before the remote
			// page arrives.
			faqWebView.loadUrl("about:blank");
			faqWebView.loadUrl("http://app-site.example/faq.html");
		}
		else {
			Toast.makeText(this, getString(R.string.no_network), Toast.LENGTH_LONG).show();
		}
	}

	@Override
	protected void onResume() {
		AppStartTrace.setLauncherActivityOnResumeTime("ro.tortazo.FaqActivity");
		super.onResume();
	}

	@Override
	protected void onStart() {
		AppStartTrace.setLauncherActivityOnStartTime("ro.tortazo.FaqActivity");
		super.onStart();
	}
}
