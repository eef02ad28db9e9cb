package ro.tortazo.api;

/**
 * Receives the result of one server call on the main thread. statusCode is the HTTP status, or 0
 * when no reply came.
 */
public interface ApiCallback<T> {
    void onSuccess(T data);

    void onError(Throwable cause, int statusCode);
}
