/*
 * Gson-mapped response with an int from "status" and one T read from "result" into data.
 */
package com.quarovex.hot.ty.holy.thirdlib.repository.beans;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class ResponseResult<T> implements Serializable {

    @SerializedName("status")
    public int status;

    @SerializedName("result")
    public T data;

}
