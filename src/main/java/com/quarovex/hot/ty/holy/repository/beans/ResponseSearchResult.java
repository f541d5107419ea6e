package com.quarovex.hot.ty.holy.repository.beans;

import java.io.Serializable;
import java.util.List;

/**
 * Generic search reply; T is the item type, such as MusicData.
 */
public class ResponseSearchResult<T> implements Serializable {
    public int status;
    public List<T> results;
}
