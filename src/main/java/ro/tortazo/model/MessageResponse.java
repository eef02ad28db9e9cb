package ro.tortazo.model;

import java.util.Date;

/**
 * A news message. Messages order by date, oldest first.
 */
public class MessageResponse implements Comparable<MessageResponse> {
    private int id;
    private String text;
    private Date date;

    public String getText() {
        return text;
    }

    @Override
    public int compareTo(MessageResponse other) {
        return date.compareTo(other.date);
    }
}
