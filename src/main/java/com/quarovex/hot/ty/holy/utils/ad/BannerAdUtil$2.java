package com.quarovex.hot.ty.holy.utils.ad;

import android.util.Pair;

import com.quarovex.hot.ty.holy.statistics.utils.action.Action0;

import app.stats.AppUtils;
import app.ads.AdBase;
import app.ads.AdLoader;

import java.util.List;

/**
 * Works through a queue of ad steps one at a time. Each Pair's first value picks the step: 0 is
 * banner, 1 is native, 2 is interstitial.
 */
public class BannerAdUtil$2 implements Action0 {
    public List val$pendingSteps;
    public Action0 val$onSuccess;
    public Action0 val$onComplete;
    public AdBase.Condition val$isAlive;
    public String val$configString;
    public int val$position;
    public String val$nativeConfigString;
    public int val$nativePosition;
    public String val$interstitialConfigString;
    public int val$interstitialPosition;
    public AdLoader this$0;

    @Override
    public void call() {
        // The head step is removed before dispatch, so a later call() moves on to the next Pair.
        // If the list is empty, remove(0) throws IndexOutOfBoundsException.
        Pair step = (Pair) this.val$pendingSteps.remove(0);
        if ((Integer) step.first == 0) {
            // Step 0 loads a banner only when hasSocialAppInstalled is true. Otherwise the step is
            // skipped.
            if (AppUtils.hasSocialAppInstalled(this.this$0.activity)) {
                AdLoader loader = this.this$0;
                Action0 success = this.val$onSuccess;
                Action0 next;
                // The last step passes onComplete as next. Earlier steps pass this, so the chain
                // resumes with the next Pair.
                if (this.val$pendingSteps.isEmpty()) {
                    next = this.val$onComplete;
                } else {
                    next = this;
                }

                loader.loadBanner(success, next, this.val$isAlive, this.val$configString, this.val$position);
                return;
            }

            // A skipped step finishes when nothing remains and otherwise recurses to the next
            // step.
            if (this.val$pendingSteps.isEmpty()) {
                this.val$onComplete.call();
            } else {
                this.call();
            }
        } else {
            // Codes other than 0, 1 and 2 use up the step without calling onComplete or
            // continuing. A null first value throws when it is unboxed.
            if ((Integer) step.first == 1) {
                AdLoader loader = this.this$0;
                Action0 success = this.val$onSuccess;
                Action0 next;
                if (this.val$pendingSteps.isEmpty()) {
                    next = this.val$onComplete;
                } else {
                    next = this;
                }

                loader.loadNative(success, next, this.val$isAlive, this.val$nativeConfigString, this.val$nativePosition);
                return;
            }

            if ((Integer) step.first == 2) {
                AdLoader loader = this.this$0;
                Action0 success = this.val$onSuccess;
                Action0 next;
                if (this.val$pendingSteps.isEmpty()) {
                    next = this.val$onComplete;
                } else {
                    next = this;
                }

                loader.loadInterstitial(success, next, this.val$isAlive, this.val$interstitialConfigString, this.val$interstitialPosition);
                return;
            }
        }

    }
}
