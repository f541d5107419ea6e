/*
 * Shows a star-rating prompt, sends the user on by score, and keeps the stored flags that decide
 * whether the prompt can appear again. shouldShowRate and shouldShowRateSimple read and update
 * those flags, and showDialog attaches the dialog to an activity. onCreateView binds every view
 * field and then wires all listeners. Tapping a star stores selectedRating. A tap on the stars
 * card then either dismisses with a thank-you toast for 1 to 4, or for 5 swaps thanksLayout for
 * ratingLayout, whose store and feedback cards set the rated flag before closing. The submit card
 * instead plays a hint animation that sweeps an arrow across the stars and lights them in turn.
 */
package com.quarovex.hot.ty.holy.views;

import android.animation.Animator;
import android.animation.ValueAnimator;
import android.app.Activity;
import android.app.DialogFragment;
import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;

import com.quarovex.hot.ty.holy.App;
import com.quarovex.hot.ty.holy.R;
import com.quarovex.hot.ty.holy.activity.feedback.FeedBackActivity;
import com.quarovex.hot.ty.holy.statistics.utils.ScreenUtils;
import com.quarovex.hot.ty.holy.statistics.utils.SharedPreferencesUtil;
import com.quarovex.hot.ty.holy.statistics.utils.action.Action0;

import app.analytics.EventLogger;
import app.lib.core.base.common.helper.TimeHelper;
import app.helper.ReviewHelper;
import app.helper.PreferenceStore;

public class RateV2Dialog extends DialogFragment {

    /**
     * Called from onDismiss after the base dismissal runs, however the dialog was closed.
     */
    public interface OnRateDismissListener {
        void onDismiss();
    }

    /**
     * May stay null; onDismiss checks it before calling.
     */
    public OnRateDismissListener dismissListener;
    public RelativeLayout contentLayout;
    public CardView submitCard;
    public CardView hintCard;
    public RelativeLayout hintLayout;
    public CardView feedbackCard;
    public CardView laterCard;
    public RelativeLayout thanksLayout;
    public RelativeLayout ratingLayout;
    public CardView googleCard;
    public CardView cancelCard;
    public ImageView iconImage;
    public ImageView hintImage;
    public CardView starsCard;
    public ImageView star2;
    /**
     * Holds the last star tapped, 1 to 5. It stays 0 until a star is tapped, and while it is 0 a
     * click on the stars card matches no branch and does nothing.
     */
    public int selectedRating = 0;
    public ImageView star1;
    public ImageView star5;
    public ImageView star4;
    public ImageView star3;
    public CardView closeCard;

    /**
     * hasRatedBefore reads the same file and key, so once true is saved, neither shouldShowRate
     * variant returns true again.
     */
    public static void saveRatedFlag(Boolean rated) {
        SharedPreferencesUtil s = SharedPreferencesUtil.get("default_sharepreferences_file_name");
        s.saveBoolean("has_go_gp_or_feedback", rated);
    }

    /**
     * Any exception from building or showing the dialog is printed and swallowed, so a failed show
     * leaves the caller running with no dialog.
     */
    public static void showDialog(boolean cancelable, Activity activity) {
        try {
            RateV2Dialog dialog = RateV2Dialog.newInstance();
            dialog.setTitle(App.getContext().getResources().getString(R.string.congr));
            dialog.setMessage(App.getContext().getResources().getString(R.string.please_rate_me));
            dialog.setCancelable(cancelable);
            dialog.show(activity.getFragmentManager(), "RateDialog");
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static RateV2Dialog newInstance() {
        return new RateV2Dialog();
    }

    public RateV2Dialog setTitle(String s) {
        return this;
    }

    public RateV2Dialog setMessage(String s) {
        return this;
    }

    @Override
    public void setCancelable(boolean cancelable) {
        super.setCancelable(cancelable);
    }

    /**
     * Attaches listeners straight to the bound view fields, so it must run after onCreateView has
     * looked them up; onCreateView calls it last for that reason.
     */
    public final void setupClickListeners() {
        submitCard.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Replaces the first screen with thanksLayout. The stars are disabled while the
                // animation drives their images, and playHintAnimation re-enables them when it
                // ends.
                if (contentLayout != null) {
                    contentLayout.setVisibility(View.GONE);
                }
                // Exec hint animation
                if (thanksLayout != null) {
                    star1.setEnabled(false);
                    star2.setEnabled(false);
                    star3.setEnabled(false);
                    star4.setEnabled(false);
                    star5.setEnabled(false);

                    thanksLayout.setVisibility(View.VISIBLE);
                    // The 400 ms delay gives the newly visible layout time to be measured before
                    // setStarsProgress reads star5's width; if that width is still 0,
                    // setStarsProgress falls back to 90dp.
                    App.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            playHintAnimation();
                        }
                    }, 400);
                }
            }
        });

        hintCard.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Replaces the first screen with hintLayout and switches the top icon to the
                // secret face.
                if (contentLayout != null) {
                    contentLayout.setVisibility(View.GONE);
                }
                if (hintLayout != null) {
                    iconImage.setImageDrawable(getResources().getDrawable(R.drawable.ic_rate_secret_face));
                    hintLayout.setVisibility(View.VISIBLE);
                }
            }
        });

        laterCard.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Unlike the feedback and store cards, closing here leaves the rated flag unset,
                // so hasRatedBefore stays false.
                dismiss();
            }
        });

        feedbackCard.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // The flag is saved before leaving, so the prompt counts as answered even if the
                // feedback screen is then abandoned.
                saveRatedFlag(true);
                EventLogger.logEventWithExtra("normal_page", "rate_window", "go_feedback", "interaction", "click");
                startActivity(FeedBackActivity.newIntent(App.getContext()));
                dismiss();
            }
        });

        googleCard.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                EventLogger.logEventWithExtra("normal_page",
                        "rate_window",
                        "go_google",
                        "interaction",
                        "click");
                saveRatedFlag(true);
                // The review flow's completion callback is empty, so the dialog closes at once
                // without waiting for any result.
                ReviewHelper.requestReview(getActivity(), new Action0() {
                    @Override
                    public void call() {

                    }
                });
                dismiss();
            }
        });

        cancelCard.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                dismiss();
            }
        });

        // Each star listener sets selectedRating to its own index, lights every star up to that
        // index with ic_rate_star1_ok, and unlights the rest. It then sets the face icon: secret
        // face for 1 and 2, smile for 3 and 4, star for 5.
        star1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                selectedRating = 1;
                star1.setImageResource(R.drawable.ic_rate_star1_ok);
                star2.setImageResource(R.drawable.ic_rate_star_v2);
                star3.setImageResource(R.drawable.ic_rate_star_v2);
                star4.setImageResource(R.drawable.ic_rate_star_v2);
                star5.setImageResource(R.drawable.ic_rate_star_v2);
                // Looks up hint_image inside starsCard. If no such view exists, the null result
                // throws on setBackground, and the empty catch skips it so the icon update below
                // still runs.
                try {
                    View st = starsCard.findViewById(R.id.hint_image);
                    st.setBackground(getResources().getDrawable(R.drawable.progressbar_thumb));
                } catch (Exception e) {
                }
                iconImage.setImageResource(R.drawable.ic_rate_secret_face);
            }
        });
        star2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                selectedRating = 2;
                star1.setImageResource(R.drawable.ic_rate_star1_ok);
                star2.setImageResource(R.drawable.ic_rate_star1_ok);
                star3.setImageResource(R.drawable.ic_rate_star_v2);
                star4.setImageResource(R.drawable.ic_rate_star_v2);
                star5.setImageResource(R.drawable.ic_rate_star_v2);
                try {
                    View st = starsCard.findViewById(R.id.hint_image);
                    st.setBackground(getResources().getDrawable(R.drawable.progressbar_thumb));
                } catch (Exception e) {
                }
                iconImage.setImageResource(R.drawable.ic_rate_secret_face);
            }
        });
        star3.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Stars 3 and 4 both log the just_ok event; the other stars log nothing.
                EventLogger.logEventWithExtra("normal_page", "rate_window", "just_ok", "interaction", "click");
                selectedRating = 3;
                star1.setImageResource(R.drawable.ic_rate_star1_ok);
                star2.setImageResource(R.drawable.ic_rate_star1_ok);
                star3.setImageResource(R.drawable.ic_rate_star1_ok);
                star4.setImageResource(R.drawable.ic_rate_star_v2);
                star5.setImageResource(R.drawable.ic_rate_star_v2);
                try {
                    View st = starsCard.findViewById(R.id.hint_image);
                    st.setBackground(getResources().getDrawable(R.drawable.progressbar_thumb));
                } catch (Exception e) {
                }
                iconImage.setImageResource(R.drawable.ic_rate_star_smile);
            }
        });
        star4.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                EventLogger.logEventWithExtra("normal_page", "rate_window", "just_ok", "interaction", "click");
                selectedRating = 4;
                star1.setImageResource(R.drawable.ic_rate_star1_ok);
                star2.setImageResource(R.drawable.ic_rate_star1_ok);
                star3.setImageResource(R.drawable.ic_rate_star1_ok);
                star4.setImageResource(R.drawable.ic_rate_star1_ok);
                star5.setImageResource(R.drawable.ic_rate_star_v2);
                try {
                    View st = starsCard.findViewById(R.id.hint_image);
                    st.setBackground(getResources().getDrawable(R.drawable.progressbar_thumb));
                } catch (Exception e) {
                }
                iconImage.setImageResource(R.drawable.ic_rate_star_smile);
            }
        });
        star5.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                selectedRating = 5;
                star1.setImageResource(R.drawable.ic_rate_star1_ok);
                star2.setImageResource(R.drawable.ic_rate_star1_ok);
                // Lights all five stars; the order of these calls does not change the result.
                star5.setImageResource(R.drawable.ic_rate_star1_ok);
                star4.setImageResource(R.drawable.ic_rate_star1_ok);
                star3.setImageResource(R.drawable.ic_rate_star1_ok);
                try {
                    View st = starsCard.findViewById(R.id.hint_image);
                    st.setBackground(getResources().getDrawable(R.drawable.progressbar_thumb));
                } catch (Exception e) {
                }
                iconImage.setImageResource(R.drawable.ic_rate_star);
            }
        });
    }

    /**
     * Builds a custom toast from the application context rather than from the fragment, so it can
     * still be shown right after the stars card handler has dismissed the dialog.
     */
    public final void showThanksToast() {
        final Toast toast = new Toast(App.getContext());
        final View toastRoot = LayoutInflater.from(App.getContext()).inflate(R.layout.bookmarked_toast, null);
        final TextView message = toastRoot.findViewById(R.id.textAndroid);
        message.setText(R.string.thanks);
        toast.setDuration(Toast.LENGTH_SHORT);
        toast.setView(toastRoot);
        toast.show();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Logged each time the view is created, not just once per showDialog call.
        EventLogger.logEventWithExtra("normal_page", "rate_window", "page", "interaction", "display");
        // A window feature must be requested before the dialog gets its content view, so this is
        // done here, before the layout is returned.
        getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);
        final View root = inflater.inflate(R.layout.rate_dialog_v3, null);
        iconImage = root.findViewById(R.id.rating_image);
        contentLayout = root.findViewById(R.id.rate_layout);
        submitCard = root.findViewById(R.id.submit_card);
        hintCard = root.findViewById(R.id.hint_card);
        hintLayout = root.findViewById(R.id.layout_v2);
        feedbackCard = root.findViewById(R.id.feedback_card);
        laterCard = root.findViewById(R.id.later_card);
        thanksLayout = root.findViewById(R.id.thanks_layout);
        ratingLayout = root.findViewById(R.id.rating_layout);
        googleCard = root.findViewById(R.id.google_card);
        cancelCard = root.findViewById(R.id.cancel_card);
        hintImage = root.findViewById(R.id.hint_arrow);
        star1 = root.findViewById(R.id.rating_star1);
        star2 = root.findViewById(R.id.rating_star2);
        // rating_star is the id of the fifth star.
        star5 = root.findViewById(R.id.rating_star);
        star4 = root.findViewById(R.id.rating_star4);
        star3 = root.findViewById(R.id.rating_star3);

        // closeCard is bound to cancel_card_layout, a separate view from cancelCard, and it only
        // dismisses.
        closeCard = root.findViewById(R.id.cancel_card_layout);
        starsCard = root.findViewById(R.id.stars_card);

        closeCard.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });

        // Ratings 1-4 close with a thank-you toast; rating 5 moves on to the store prompt
        starsCard.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Ratings 1 to 4 take the same path: dismiss first, then the toast. Any exception
                // from either step is swallowed.
                if (getRating() == 1) {
                    try {
                        dismiss();
                        showToastFromDialog();
                    } catch (Exception e) {
                    }
                } else if (getRating() == 2) {
                    try {
                        dismiss();
                        showToastFromDialog();
                    } catch (Exception e) {
                    }
                } else if (getRating() == 3) {
                    try {
                        dismiss();
                        showToastFromDialog();
                    } catch (Exception e) {
                    }
                } else if (getRating() == 4) {
                    try {
                        dismiss();
                        showToastFromDialog();
                    } catch (Exception e) {
                    }
                } else if (getRating() == 5) {
                    // Rating 5 keeps the dialog open and replaces thanksLayout with ratingLayout,
                    // where the store and feedback cards finish the flow.
                    if (ratingLayout != null) {
                        thanksLayout.setVisibility(View.GONE);
                        ratingLayout.setVisibility(View.VISIBLE);
                    }
                }
            }
        });

        // Must follow the findViewById calls above, since every listener it sets uses the bound
        // fields.
        setupClickListeners();
        return root;
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        super.onDismiss(dialog);
        // Puts the hint arrow back at offset 0 and stops its animation before notifying the
        // listener.
        hintImage.setTranslationX(0);
        hintImage.clearAnimation();
        if (dismissListener != null) {
            dismissListener.onDismiss();
        }
    }

    @Override
    public void onResume() {
        // A transparent window background means only the inflated layout is drawn, without the
        // default dialog background behind it.
        getDialog().getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        super.onResume();
    }

    /**
     * Drives progress from 0 to 1 over 1200 ms, and because the repeat count is 1 it runs a second
     * time, 2400 ms in all. Each frame calls setStarsProgress. The end listener fires only after
     * both passes; it unlights all stars, hides the arrow, and re-enables the stars so the user
     * can pick their own rating.
     */
    public final void playHintAnimation() {
        // Starts moving the arrow back to 0 before the sweep; the update listener then sets its
        // translation directly on every frame.
        hintImage.animate().translationX(0);
        ValueAnimator progressAnimator = ValueAnimator.ofFloat(0f, 1f);
        progressAnimator.setDuration(1200);
        progressAnimator.setRepeatCount(1);
        progressAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                final float progress = (float) animation.getAnimatedValue();
                setStarsProgress(progress);
            }
        });
        progressAnimator.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                star1.setImageResource(R.drawable.ic_rate_star_v2);
                star2.setImageResource(R.drawable.ic_rate_star_v2);
                star5.setImageResource(R.drawable.ic_rate_star_v2);
                star4.setImageResource(R.drawable.ic_rate_star_v2);
                star3.setImageResource(R.drawable.ic_rate_star_v2);
                hintImage.clearAnimation();
                hintImage.setVisibility(View.GONE);
                star1.setEnabled(true);
                star2.setEnabled(true);
                star3.setEnabled(true);
                star4.setEnabled(true);
                star5.setEnabled(true);
            }

            @Override
            public void onAnimationCancel(Animator animation) {
            }

            @Override
            public void onAnimationRepeat(Animator animation) {
            }
        });
        progressAnimator.start();
    }

    /**
     * Slides the arrow across a span of four star widths and lights stars 2 to 5 at progress 0.10,
     * 0.30, 0.50 and 0.70. Any star above the current progress is unlit, so the second pass starts
     * clean; star1 is never changed here. For example, with star5 40 px wide, progress 0.5 moves
     * the arrow 160 px and lights stars 2 to 4 while star 5 stays unlit.
     */
    public final void setStarsProgress(float progress) {
        float starsWidth = 4 * star5.getWidth();
        // The width reads 0 before layout, so 90dp converted to pixels is used instead and the
        // arrow still moves.
        if (starsWidth <= 0) {
            starsWidth = ScreenUtils.dp2px(App.getContext(), 90);
        }
        hintImage.setTranslationX(progress * starsWidth);
        if (progress >= 0.10f) {
            star2.setImageResource(R.drawable.ic_rate_star1_ok);
        } else {
            star2.setImageResource(R.drawable.ic_rate_star_v2);
        }
        if (progress >= 0.30f) {
            star3.setImageResource(R.drawable.ic_rate_star1_ok);
        } else {
            star3.setImageResource(R.drawable.ic_rate_star_v2);
        }
        if (progress >= 0.50f) {
            star4.setImageResource(R.drawable.ic_rate_star1_ok);
        } else {
            star4.setImageResource(R.drawable.ic_rate_star_v2);
        }
        if (progress >= 0.70f) {
            star5.setImageResource(R.drawable.ic_rate_star1_ok);
        } else {
            star5.setImageResource(R.drawable.ic_rate_star_v2);
        }
    }

    public static boolean hasRatedBefore() {
        // Reads false when the flag was never saved.
        return SharedPreferencesUtil.get("default_sharepreferences_file_name")
                .getBoolean("has_go_gp_or_feedback", false);
    }

    public static boolean wasExitSearchShown() {
        // Kept in PreferenceStore, a different store from the rated flag.
        return PreferenceStore.getInstance().getBoolean("KEY_EXIT_SEARCH", false);
    }

    /**
     * Checks and records in one call, so a true result should be followed by showing the dialog.
     * It returns false when the stored begin time equals TimeHelper.now(). Otherwise it returns
     * true only when neither the rated flag nor the exit-search flag is set, and then stores now
     * as the begin time and sets the exit-search flag, so every later call returns false until
     * that flag is cleared.
     */
    public static boolean shouldShowRate() {
        if (getShowBeginTime() == TimeHelper.now()) {
            return false;
        }
        if (!hasRatedBefore() && !wasExitSearchShown()) {
            setShowBeginTime(TimeHelper.now());
            setExitSearchShown(true);
            return true;
        }
        return false;
    }

    /**
     * Works like shouldShowRate but ignores the exit-search flag. It keeps returning true until
     * the rated flag is saved, except while TimeHelper.now() still equals the begin time stored by
     * the previous true result.
     */
    public static boolean shouldShowRateSimple() {
        if (getShowBeginTime() == TimeHelper.now()) {
            return false;
        }
        if (!hasRatedBefore()) {
            setShowBeginTime(TimeHelper.now());
            return true;
        }
        return false;
    }

    public static long getShowBeginTime() {
        // Reads 0 when no begin time was ever stored.
        return PreferenceStore.getInstance().getLong("KEY_RATE_DIALOG_SHOW_BEGIN_TIME", 0l);
    }

    public static void setShowBeginTime(long t) {
        PreferenceStore.getInstance().putLong("KEY_RATE_DIALOG_SHOW_BEGIN_TIME", t);
    }

    public static void setExitSearchShown(boolean f) {
        PreferenceStore.getInstance().putBoolean("KEY_EXIT_SEARCH", f);
    }

    private int getRating() {
        return selectedRating;
    }

    private void showToastFromDialog() {
        showThanksToast();
    }
}
