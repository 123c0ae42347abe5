/*
 * Shows a PIN entry screen with a ten-key keypad, one dot per required digit, backspace and
 * cancel. Digits build up in mPin. When its length reaches requiredPinLength the PIN goes to
 * onPinEntered, and input stays blocked until refreshUI clears it. Cancel emits null and completes
 * the subject. showVerifyPinFailed, showVerifyPin and showFeedback all end in refreshUI, so each
 * clears the entered PIN and re-enables input. title, description and requiredPinLength are read
 * in onCreateView, so they must be set before the view is created.
 */
package com.mellarel.security.fidoauthenticators;

import com.dalteza.fusionapplication.R;
import android.animation.Animator;
import android.animation.ObjectAnimator;
import android.app.Fragment;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;

import rx.subjects.PublishSubject;

@SuppressWarnings("ResourceType")
public class FidoPinAuthenticationFragment extends Fragment {

    /**
     * Emits the full PIN each time it reaches the required length, or null when cancelled.
     */
    PublishSubject onPinEntered;
    TextView mFeedbackTextView;
    GridLayout mKeypadCodeGrid;
    String title = null;
    String description = null;
    /**
     * Sets the number of dots and the submit threshold. With 0 there are no dots, and the first
     * digit submits at once.
     */
    int requiredPinLength = 0;
    /**
     * A string resource ID shown in the feedback view; showFeedback replaces it.
     */
    int feedbackMessage = R.string.ggl_pin_enter;

    private String mPin = "";
    /**
     * False from a submission until the next refreshUI, so extra digits are ignored until the UI
     * is reset.
     */
    private Boolean mCanEnterPin = true;

    public FidoPinAuthenticationFragment() {
        onPinEntered = PublishSubject.create();
    }

    enum KeypadItem {
        ONE, TWO, THREE, FOUR, FIVE, SIX, SEVEN, EIGHT, NINE, ZERO;

        /**
         * onCreateView maps the i-th keypad child to the i-th constant, so reordering the
         * constants changes which digit each button enters.
         */
        String getValue() {
            switch (this) {
                case ONE:
                    return "1";
                case TWO:
                    return "2";
                case THREE:
                    return "3";
                case FOUR:
                    return "4";
                case FIVE:
                    return "5";
                case SIX:
                    return "6";
                case SEVEN:
                    return "7";
                case EIGHT:
                    return "8";
                case NINE:
                    return "9";
                case ZERO:
                    return "0";
            }
            // Not reached while every constant has a case; Java needs a return or throw after the
            // switch.
            throw new FatalError("No value for KeypadItem: " + this);
        }
    }

    @Override
    @Nullable
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because the fragment framework attaches the returned view itself.
        View pinView = inflater.inflate(R.layout.ggl_pin_screen, container, false);
        ((TextView) pinView.findViewById(R.id.ggl_pin_title)).setText(title);
        ((TextView) pinView.findViewById(R.id.ggl_pin_description)).setText(description);

        pinView.findViewById(R.id.ggl_pin_backspace).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View unused) {
                onBackspaceClicked();
            }
        });

        ((TextView) pinView.findViewById(R.id.ggl_pin_cancel)).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View unused) {
                onCancelledClicked();
            }
        });

        mFeedbackTextView = (TextView) pinView.findViewById(R.id.ggl_pin_feedback);

        GridLayout keypadGrid = (GridLayout) pinView.findViewById(R.id.ggl_pin_keypad);
        // The grid must have at most ten children; a larger index would overrun
        // KeypadItem.values() and throw ArrayIndexOutOfBoundsException.
        for (int i = 0; i < keypadGrid.getChildCount(); i++) {
            View keypadItemView = keypadGrid.getChildAt(i);
            final KeypadItem keypadItem = KeypadItem.values()[i];
            keypadItemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View unused) {
                    onKeypadItemClicked(keypadItem);
                }
            });
        }

        mKeypadCodeGrid = (GridLayout) pinView.findViewById(R.id.ggl_pin_keypad_code);
        // One column per digit keeps the dots in a single row; a length of 4 gives four empty
        // circles.
        mKeypadCodeGrid.setColumnCount(requiredPinLength);
        for (int i = 0; i < requiredPinLength; i++) {
            ImageView keyPadCodeItem = (ImageView) inflater
                    .inflate(R.layout.ggl_pin_keypad_code_item, mKeypadCodeGrid, false);
            mKeypadCodeGrid.addView(keyPadCodeItem, i);
        }
        // Retain this fragment across configuration changes.
        setRetainInstance(true);

        return pinView;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // refreshUI has to wait until the view exists because it touches mFeedbackTextView and the
        // dot views.
        refreshUI();
    }

    /**
     * Shakes the dots, then clears the PIN and re-enables input once the shake ends.
     */
    void showVerifyPinFailed() {
        animateShake(mKeypadCodeGrid, new Runnable() {
            @Override
            public void run() {
                refreshUI();
            }
        });
    }

    /**
     * Shrinks the dots away, snaps them back, then shows the verify prompt; showFeedback in turn
     * clears the PIN.
     */
    void showVerifyPin() {
        animateOutIn(mKeypadCodeGrid, new Runnable() {
            @Override
            public void run() {
                showFeedback(R.string.ggl_pin_verify);
            }
        });
    }

    void showFeedback(int feedbackMessage) {
        this.feedbackMessage = feedbackMessage;
        refreshUI();
    }

    private void refreshFeedbackView() {
        mFeedbackTextView.setText(feedbackMessage);
    }

    /**
     * Clears the PIN, redraws the dots empty and sets the feedback before input is allowed again.
     */
    private void refreshUI() {
        mPin = "";
        refreshKeypadCodeDots();
        refreshFeedbackView();
        mCanEnterPin = true;
    }

    /**
     * Null marks cancellation. Completing the subject ends the stream, so it delivers no later
     * PIN.
     */
    private void onCancelledClicked() {
        onPinEntered.onNext(null);
        onPinEntered.onCompleted();
    }

    private void onBackspaceClicked() {
        // A length of 0 or 1 both give an empty PIN, so backspace on an empty PIN leaves it empty.
        mPin = mPin.length() <= 1 ? "" : mPin.substring(0, mPin.length() - 1);
        refreshKeypadCodeDots();
    }

    private void onKeypadItemClicked(KeypadItem code) {
        if (!mCanEnterPin) {
            return;
        }
        mPin += code.getValue();

        refreshKeypadCodeDots();
        // With a length of 4, the fourth digit emits "1234" and locks input. The subject stays
        // open, so another attempt can follow after a reset.
        if (mPin.length() >= requiredPinLength) {
            onPinEntered.onNext(mPin);
            mCanEnterPin = false;
        }
    }

    private void refreshKeypadCodeDots() {
        for (int i = 0; i < mKeypadCodeGrid.getChildCount(); i++) {
            ImageView keyPadCodeItemView = ((ImageView) mKeypadCodeGrid.getChildAt(i));
            // Dot i is filled when i is below the PIN length; PIN "12" fills dots 0 and 1 and
            // leaves the rest as outlines.
            keyPadCodeItemView.setImageResource(mPin.length() <= i
                    ? R.drawable.ic_ggl_pin_circle
                    : R.drawable.ic_ggl_pin_circle_fill);
        }
    }

    private void animateShake(View view, final Runnable onAnimationEnd) {
        // Pixel offsets along X shrink toward 0 over 300 ms, so the grid ends where it started.
        ObjectAnimator shakeAnimator = ObjectAnimator.ofFloat(view, "translationX", new float[]{0, 25, -25, 25, -25, 15, -15, 6, -6, 0}).setDuration(300);
        shakeAnimator.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animators) {
            }

            @Override
            public void onAnimationCancel(Animator animators) {
            }

            @Override
            public void onAnimationEnd(Animator animator) {
                // Only the end event starts the follow-up action.
                onAnimationEnd.run();
            }

            @Override
            public void onAnimationRepeat(Animator animator) {
            }
        });
        shakeAnimator.start();
    }

    private void animateOutIn(View view, final Runnable onAnimationEnd) {
        // Fades and shrinks over 200 ms, then the end action restores the grid with a
        // zero-duration animation before running the follow-up.
        view
                .animate()
                .alpha(0)
                .scaleX(0)
                .scaleY(0)
                .setDuration(200)
                .withEndAction(new Runnable() {
                    @Override
                    public void run() {
                        mKeypadCodeGrid
                                .animate()
                                .alpha(1)
                                .scaleY(1)
                                .scaleX(1)
                                .setDuration(0);
                        onAnimationEnd.run();
                    }
                });
    }
}
