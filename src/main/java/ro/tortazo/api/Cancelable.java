package ro.tortazo.api;

/**
 * A running server call. After cancel() its callback is not called.
 */
public interface Cancelable {
    void cancel();
}
