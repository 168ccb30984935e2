package com.dorrimex.fantasy.api;

import androidx.annotation.Keep;

/** The fantasy service's answer: a business code (10000 = OK), its message and the data. */
@Keep
public class BaseResponse<T> {
    public int bizCode;
    public String message;
    public T data;

    public boolean isSuccessful() {
        return bizCode == 10000;
    }
}
