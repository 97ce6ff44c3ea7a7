package api;

// A server reply: an error code and message, and the payload.
public class BaseResponse<T> {
    public int errorCode;
    public String errorMessage;
    public T payload;
}
