/*
 * Links a TermsAndConditionsActivity to its layout. The constructor finds the web view and two
 * buttons under the given root, stores them in the activity's fields, and routes clicks to
 * termAndConditionsAccepted or termAndConditionsNotAccepted. unbind reverses this once; a second
 * call throws IllegalStateException because target is already null.
 */
package ro.tortazo;

import android.view.View;
import android.webkit.WebView;
import android.widget.Button;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public class TermsAndConditionsActivity_ViewBinding implements Unbinder {
  private TermsAndConditionsActivity target;

  /**
   * This is kept only so unbind can detach the click listeners from the same views.
   */
  private View acceptedView;

  private View notAcceptedView;

  public TermsAndConditionsActivity_ViewBinding(final TermsAndConditionsActivity target, View view) {
    this.target = target;

    // findRequiredView throws, naming the field, when an id is missing from the layout, so binding
    // stops at the first absent view.
    target.termsAndConditionsWebView = Utils.findRequiredViewAsType(view, R.id.terms_and_conditions, "field 'termsAndConditionsWebView'", WebView.class);
    View view1 = Utils.findRequiredView(view, R.id.terms_accepted_button, "field 'tcAccepted' and method 'termAndConditionsAccepted'");
    this.target.tcAccepted = Utils.castView(view1, R.id.terms_accepted_button, "field 'tcAccepted'", Button.class);
    this.acceptedView = view1;
    // DebouncingOnClickListener drops rapid repeat clicks, so a double tap runs the handler once.
    view1.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.termAndConditionsAccepted();
      }
    });
    View view2 = Utils.findRequiredView(view, R.id.terms_not_accepted_button, "field 'tcNotAccepted' and method 'termAndConditionsNotAccepted'");
    this.target.tcNotAccepted = Utils.castView(view2, R.id.terms_not_accepted_button, "field 'tcNotAccepted'", Button.class);
    this.notAcceptedView = view2;
    view2.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.termAndConditionsNotAccepted();
      }
    });
  }

  @Override
  public void unbind() {
    TermsAndConditionsActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.termsAndConditionsWebView = null;
    target.tcAccepted = null;
    target.tcNotAccepted = null;

    acceptedView.setOnClickListener(null);
    acceptedView = null;
    notAcceptedView.setOnClickListener(null);
    notAcceptedView = null;
  }
}
