/*
 * Gson-mapped response holding an int from the "code" key and a list of T from "results".
 */
package com.quarovex.hot.ty.holy.thirdlib.repository.beans;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

public class ResponseServerResult<T> implements Serializable {

    @SerializedName("code")
    public int code;

    @SerializedName("results")
    public List<T> results;

}
