/*
 * Shows a list of MessageResponse items in a RecyclerView, one message_list_row per item carrying
 * only the message text. The list is kept by reference, so NewsActivity fills that same list and
 * calls notifyDataSetChanged to show new messages.
 */
package ro.tortazo.news;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import java.text.SimpleDateFormat;
import java.util.List;
import java.util.Locale;

import ro.tortazo.R;
import ro.tortazo.model.MessageResponse;

public class MessagesAdapter extends RecyclerView.Adapter<MessagesViewHolder> {

    private final String tag = MessagesAdapter.class.getSimpleName();
    private final SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd", Locale.US);
    private List<MessageResponse> messages;
    private Context context;

    /**
     * The context is handed on to every view holder this adapter creates.
     */
    public MessagesAdapter(Context context, List<MessageResponse> messages) {
        this.context = context;
        this.messages = messages;
    }

    @Override
    public MessagesViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        return createMessageViewHolder(viewGroup, i);
    }

    @Override
    public void onBindViewHolder(MessagesViewHolder messagesViewHolder, int i) {
        bindMessage(messagesViewHolder, i);
    }

    @Override
    public int getItemCount() {
        // A null list counts as empty.
        return messages != null ? messages.size() : 0;
    }

    public MessagesViewHolder createMessageViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.message_list_row, parent, false);
        return new MessagesViewHolder(v, context);
    }

    /**
     * Only the text is bound; no other MessageResponse field is shown.
     */
    public void bindMessage(final MessagesViewHolder holder, final int position) {
        final MessageResponse messageResponse = messages.get(position);
        holder.newsTextView.setText(messageResponse.getText());
    }
}
