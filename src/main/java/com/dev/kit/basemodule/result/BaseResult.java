package com.dev.kit.basemodule.result;

/**
 * The backend's envelope: {"code": "1", "message": ..., "data": ...}; code "1" is success.
 */
public class BaseResult<T> {
    private String code;
    private String message;
    private T data;

    public String getCode() {
        return code;
    }

    public String getMessage() {
        return message;
    }

    public T getData() {
        return data;
    }
}
