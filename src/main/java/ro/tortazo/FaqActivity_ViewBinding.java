/*
 * Binds FaqActivity's web view field to its layout view by id and clears it again on unbind, which
 * may run only once.
 */
package ro.tortazo;

import android.view.View;
import android.webkit.WebView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

public class FaqActivity_ViewBinding implements Unbinder {
  private FaqActivity target;

  public FaqActivity_ViewBinding(FaqActivity target, View source) {
    this.target = target;

    // Throws at bind time if the id is missing or the view is not a WebView.
    target.faqWebView = Utils.findRequiredViewAsType(source, R.id.faq, "field 'faqWebView'", WebView.class);
  }

  @Override
  public void unbind() {
    FaqActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.faqWebView = null;

  }
}
