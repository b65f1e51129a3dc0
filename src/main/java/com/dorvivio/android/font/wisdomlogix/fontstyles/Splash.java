/*
 * Splash screen that runs a Lottie animation, then pulses the logo, then moves on to HomeActivity.
 * The steps are chained through listeners: the Lottie end callback reveals the logo and starts a
 * scale animation. That animation's end callback posts a 300 ms delayed start of HomeActivity and
 * finishes the splash, so the user does not come back to it with the back button.
 */
package com.dorvivio.android.font.wisdomlogix.fontstyles;

import android.animation.Animator;
import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.ScaleAnimation;
import android.widget.ImageView;

import com.airbnb.lottie.LottieAnimationView;

public class Splash extends Activity {
    public static final int ZERO_VALUE = 0;
    public LottieAnimationView animationView;
    public ImageView logoView;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.splash);

        animationView = (LottieAnimationView) findViewById(R.id.animationView);
        logoView = (ImageView) findViewById(R.id.imgLogo);

        // Posting the play call defers it until the view has been attached and laid out.
        animationView.post(new Runnable() {
            @Override
            public void run() {
                animationView.playAnimation();
            }
        });

        animationView.addAnimatorListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {

            }

            @Override
            public void onAnimationEnd(final Animator animation) {
                // The scale runs from 1.2 down to 1.0 about the view's centre, since pivots of 0.5
                // are relative to the view itself.
                Animation animR = new ScaleAnimation(1.2f, 1.0f, 1.2f, 1.0f,
                        Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);

                animR.setFillAfter(true);

                animR.setDuration(400);
                // With one REVERSE repeat, the scale runs 1.2→1.0 and then 1.0→1.2, two passes of
                // 400 ms each, about 800 ms in all. Because of setFillAfter, the logo is left at
                // 1.2.
                animR.setRepeatCount(1);
                animR.setRepeatMode(Animation.REVERSE);
                // The logo is made visible only now, so it first appears with the scale animation.
                logoView.setVisibility(View.VISIBLE);
                animR.setAnimationListener(new Animation.AnimationListener() {
                    @Override
                    public void onAnimationStart(Animation animation) {
                    }

                    @Override
                    public void onAnimationEnd(Animation animation) {
                        Handler handler = new Handler();
                        Runnable runnable = new Runnable() {
                            @Override
                            public void run() {

                                Intent mainIntent = new Intent(Splash.this, HomeActivity.class);
                                startActivity(mainIntent);
                                finish();

                            }
                        };

                        // After the 800 ms pulse this adds 300 ms, so HomeActivity opens about 1.1
                        // s after the Lottie animation ends.
                        int time = 300;
                        handler.postDelayed(runnable, time);
                    }

                    @Override
                    public void onAnimationRepeat(Animation animation) {

                    }
                });

                logoView.startAnimation(animR);
            }

            @Override
            public void onAnimationCancel(Animator animation) {

            }

            @Override
            public void onAnimationRepeat(Animator animation) {

            }
        });
    }
}
