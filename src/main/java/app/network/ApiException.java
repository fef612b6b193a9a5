package app.network;

/**
 * A request error as a code and a message: -1 and the error's text for any error (no network,
 * timeout, unreadable answer).
 */
public class ApiException extends Exception {
    public final int code;
    public final String message;

    private ApiException(int code, String message, Throwable cause) {
        super(message, cause);
        this.code = code;
        this.message = message;
    }

    public static ApiException from(Throwable e) {
        if (e instanceof ApiException) {
            return (ApiException) e;
        }
        return new ApiException(-1, String.valueOf(e), e);
    }
}
