package com.quarovex.hot.ty.holy.stats;

import com.flurry.android.FlurryAgent;
import com.flurry.android.FlurryEventRecordStatus;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

/** Records the events the app hands to Flurry. */
@Implements(FlurryAgent.class)
public class ShadowFlurryAgent
{
    public static final List<String> sent = new ArrayList<>();

    @Implementation
    public static FlurryEventRecordStatus logEvent(String name, Map<String, String> params)
    {
        // TreeMap sorts the keys, so each entry reads the same on every run, e.g. "e2{k=v, k2=v2,
        // user_type=adw}".
        sent.add(name + new TreeMap<>(params));
        return FlurryEventRecordStatus.kFlurryEventRecorded;
    }
}
