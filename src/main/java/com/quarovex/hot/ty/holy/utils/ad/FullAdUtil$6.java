package com.quarovex.hot.ty.holy.utils.ad;

import android.util.Pair;

import com.quarovex.hot.ty.holy.statistics.utils.action.Action0;

import app.stats.AppUtils;
import app.ads.AdState;

import java.util.List;

/**
 * Works through queued ad steps. Each Pair's first value picks the step: 0 is showNative, 1 is
 * showInterstitial, 2 is preload.
 */
public class FullAdUtil$6 implements Action0 {
    public List val$steps;
    public Action0 val$onFinish;
    public boolean val$reloadOnFail;
    public boolean val$showOnLoad;
    public AdState this$0;

    @Override
    public void call() {
        // The head is removed first, so the next call() sees only the remaining steps. If the list
        // is empty, this throws.
        Pair step = (Pair)this.val$steps.remove(0);
        if(((Integer)step.first).intValue() == 0) {
            // Step 0 runs only when hasSocialAppInstalled is true.
            if(AppUtils.hasSocialAppInstalled(this.this$0.activity)) {
                AdState adState = this.this$0;
                String adUnitId = adState.adUnitId;
                int priority = this.this$0.priority;
                Action0 next;
                // The last step passes onFinish as next. Earlier steps pass this to continue the
                // chain.
                if(this.val$steps.isEmpty()) {
                    next = this.val$onFinish;
                } else {
                    next = this;
                }

                adState.showNative(adUnitId, priority, next, this.val$reloadOnFail, this.val$showOnLoad);
                return;
            }

            // Only this path checks onFinish for null. When the last step is skipped and onFinish
            // is null, the chain ends quietly.
            if(this.val$steps.isEmpty()) {
                Action0 onFinish = this.val$onFinish;
                if(onFinish != null) {
                    onFinish.call();
                }
            } else {
                this.call();
            }
        } else {
            // Codes other than 0, 1 and 2 use up the step and stop without calling onFinish.
            if(((Integer)step.first).intValue() == 1) {
                AdState adState = this.this$0;
                String placement = adState.placement;
                int retryCount = this.this$0.retryCount;
                Action0 next;
                if(this.val$steps.isEmpty()) {
                    next = this.val$onFinish;
                } else {
                    next = this;
                }

                adState.showInterstitial(placement, retryCount, next, this.val$reloadOnFail, this.val$showOnLoad);
                return;
            }

            if(((Integer)step.first).intValue() == 2) {
                AdState adState = this.this$0;
                String label = adState.label;
                int weight = this.this$0.weight;
                Action0 next;
                if(this.val$steps.isEmpty()) {
                    next = this.val$onFinish;
                } else {
                    next = this;
                }

                adState.preload(label, weight, next, this.val$reloadOnFail, this.val$showOnLoad);
                return;
            }
        }

    }
}
