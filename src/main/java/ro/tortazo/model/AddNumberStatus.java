package ro.tortazo.model;

/**
 * The server's answer to whether numbers can be added or paid for now, with its reason if not.
 */
public class AddNumberStatus {
    private boolean available;
    private String message;

    public boolean isAvailable() {
        return available;
    }

    public String getMessage() {
        return message;
    }
}
