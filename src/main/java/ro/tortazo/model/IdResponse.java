package ro.tortazo.model;

/**
 * The id the server gave a newly added number.
 */
public class IdResponse {
    private int identifier;

    public int getIdentifier() {
        return identifier;
    }

    @Override
    public String toString() {
        return "IdResponse{identifier=" + identifier + "}";
    }
}
