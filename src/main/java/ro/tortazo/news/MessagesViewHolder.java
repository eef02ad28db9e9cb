/*
 * Holds the text view for one news row, looked up by ButterKnife.bind through
 * MessagesViewHolder_ViewBinding when the holder is created, together with the adapter's context.
 */
package ro.tortazo.news;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import ro.tortazo.R;

public class MessagesViewHolder extends RecyclerView.ViewHolder {

    @BindView(R.id.news_text_view)
    TextView newsTextView;

    private Context context;

    public MessagesViewHolder(View itemView, Context context) {
        super(itemView);
        ButterKnife.bind(this, itemView);
        this.context = context;
    }
}
