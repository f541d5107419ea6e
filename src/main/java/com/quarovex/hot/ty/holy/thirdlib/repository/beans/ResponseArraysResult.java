/*
 * Gson-mapped response holding an int read from "status" and a list read from "result" into data.
 */
package com.quarovex.hot.ty.holy.thirdlib.repository.beans;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

public class ResponseArraysResult<T> implements Serializable {

    @SerializedName("status")
    public int status;

    @SerializedName("result")
    public List<T> data;

}
