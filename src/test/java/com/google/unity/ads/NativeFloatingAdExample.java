/*
 * Runs NativeFloatingAd through a scripted game session under Robolectric and prints each step,
 * each event the game hears, and where the ad box sits and what it shows. gameCallback stands in
 * for the game's AndroidJavaProxy, and adBox finds the ad's box in the activity's content.
 * playTheGame drives one ad through a fixed order: show too early, load and show, move, click,
 * refresh and show, a failed load, hide and destroy. After each load it idles the main looper,
 * because the ad server's answer arrives as a posted task.
 */
package com.google.unity.ads;

import static org.robolectric.shadows.ShadowLooper.idleMainLooper;

import android.app.Activity;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.LoadAdError;

import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

/** Plays the Unity game's part under Robolectric. Not a test: the README's start command runs it. */
@RunWith(RobolectricTestRunner.class)
public class NativeFloatingAdExample {

    /** The game's callback, a proxy as Unity's AndroidJavaProxy is: prints and keeps each event. */
    static UnityNativeAdCallback gameCallback(List<String> events) {
        // Every interface method goes to this one handler, so a method added to
        // UnityNativeAdCallback is recorded without any change here. Returning null suits every
        // method, since all of them are void.
        return (UnityNativeAdCallback) Proxy.newProxyInstance(UnityNativeAdCallback.class.getClassLoader(),
                new Class<?>[] {UnityNativeAdCallback.class}, (proxy, method, args) -> {
                    StringBuilder event = new StringBuilder(method.getName());
                    // A method with no arguments gets null for args, hence the empty array. A
                    // LoadAdError is written as its code and message, giving
                    // "onNativeAdFailedToLoad 3 No fill for ad unit native-floating-missing". Any
                    // other argument uses its toString, giving "onPaidEvent 3 1500000 USD".
                    for (Object arg : args == null ? new Object[0] : args) {
                        event.append(' ').append(arg instanceof LoadAdError
                                ? ((LoadAdError) arg).getCode() + " " + ((LoadAdError) arg).getMessage() : arg);
                    }
                    events.add(event.toString());
                    System.out.println("game heard: " + event);
                    return null;
                });
    }

    /** The box that NativeFloatingAd adds to the activity's content, or null. */
    static FrameLayout adBox(Activity activity) {
        ViewGroup content = activity.findViewById(android.R.id.content);
        int count = content.getChildCount();
        // The ad's box is taken to be the last child added. In this bare Activity the content is
        // empty until a show succeeds, so null means no box.
        return count == 0 ? null : (FrameLayout) content.getChildAt(count - 1);
    }

    @Test
    public void playTheGame() {
        // Sends Log output to stdout, so NativeFloatingAd's log lines appear between the game's
        // own lines.
        ShadowLog.stream = System.out;
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        // The tests read the box back as left 40, top 120, 600 wide and 400 high. The last
        // argument is the AdChoices position, which loadAd logs.
        NativeFloatingAd ad = new NativeFloatingAd(activity, gameCallback(new ArrayList<>()),
                40, 120, 600, 400, "top_left", 1);
        AdRequest request = new AdRequest.Builder().build();

        game("show before any load");
        // No ad is loaded yet, so the game hears onAdFailedToShow and no box appears.
        ad.show();
        game("load native-floating-main and show it");
        ad.loadAd("native-floating-main", request);
        // Without idling, the posted answer would not have run, and show would find no ad.
        idleMainLooper();
        ad.show();
        describe(activity);
        game("move to 200, 300");
        ad.updatePosition(200, 300);
        describe(activity);
        game("click the call to action");
        // The listener that NativeAdView sets reports the click, the open and the close at once.
        activity.findViewById(R.id.ad_call_to_action).performClick();
        game("refresh with native-floating-alt and show again");
        ad.refreshAd("native-floating-alt", request);
        idleMainLooper();
        // refreshAd only loads. The new ad's texts appear only on this next show.
        ad.show();
        describe(activity);
        game("load native-floating-missing, which has no ad");
        // The inventory has no headline for this unit, so the game hears a no-fill failure.
        ad.loadAd("native-floating-missing", request);
        idleMainLooper();
        game("hide");
        ad.hide();
        game("destroy");
        ad.destroy();
    }

    private static void game(String step) {
        System.out.println("\ngame: " + step);
    }

    private static void describe(Activity activity) {
        FrameLayout box = adBox(activity);
        // Fails with a NullPointerException when no box is present, so describe is only called
        // right after a show that succeeded.
        FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) box.getLayoutParams();
        StringBuilder texts = new StringBuilder();
        for (int id : new int[] {R.id.ad_headline, R.id.ad_body, R.id.price, R.id.ad_call_to_action}) {
            texts.append(" | ").append(((TextView) box.findViewById(id)).getText());
        }
        System.out.println("ad box at (" + params.leftMargin + ", " + params.topMargin + "), "
                + params.width + " x " + params.height + ", showing" + texts);
    }
}
