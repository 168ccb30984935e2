/*
 * Generic reply envelope holding a business code, a message, a total count and a typed payload;
 * toString prints all four fields.
 */
package com.velravio.commons.tw_commons.data;

public class BaseResponse<T> {
    public int bizCode;
    public String message;
    public int total;
    public T data;
    
    @Override
    public String toString() {
        return "BaseResponse{" +
                "bizCode=" + bizCode +
                ", message='" + message + '\'' +
                ", total=" + total +
                ", data=" + data +
                '}';
    }
}
