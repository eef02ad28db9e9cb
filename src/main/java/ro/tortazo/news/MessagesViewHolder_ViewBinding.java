/*
 * Looks up the news text view in a row and assigns it to the holder; unbind clears the field and
 * drops the holder, and a second unbind does nothing.
 */
package ro.tortazo.news;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import ro.tortazo.R;

public class MessagesViewHolder_ViewBinding implements Unbinder {
    private MessagesViewHolder target;

    public MessagesViewHolder_ViewBinding(MessagesViewHolder target, View source) {
        this.target = target;

        // Throws if no view has this id or it is not a TextView.
        target.newsTextView = Utils.findRequiredViewAsType(source, R.id.news_text_view, "field 'newsTextView'", TextView.class);
    }

    @Override
    public void unbind() {
        MessagesViewHolder target = this.target;
        this.target = null;
        if (target != null) {
            target.newsTextView = null;
        }
    }
}
