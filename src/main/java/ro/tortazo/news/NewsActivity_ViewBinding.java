/*
 * Looks up the news list and the empty-state text in the activity's view and assigns them to its
 * fields; unbind clears both fields and drops the activity, and a repeat unbind does nothing.
 */
package ro.tortazo.news;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import ro.tortazo.R;

public class NewsActivity_ViewBinding implements Unbinder {
    private NewsActivity target;

    public NewsActivity_ViewBinding(NewsActivity target, View source) {
        this.target = target;

        // Each lookup throws if the id is missing or the view has another type.
        target.recyclerView = Utils.findRequiredViewAsType(source, R.id.news_recycle_view_id, "field 'recyclerView'", RecyclerView.class);
        target.emptyTextView = Utils.findRequiredViewAsType(source, R.id.news_empty_view, "field 'emptyTextView'", TextView.class);
    }

    @Override
    public void unbind() {
        NewsActivity target = this.target;
        this.target = null;
        if (target != null) {
            target.recyclerView = null;
            target.emptyTextView = null;
        }
    }
}
