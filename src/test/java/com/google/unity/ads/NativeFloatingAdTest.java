/*
 * Tests NativeFloatingAd one behaviour per test against the ad server's inventory, whose entries
 * give the expected texts. setUp builds a fresh activity and an ad placed at (40, 120), 600 by
 * 400, whose events land in the shared events list. load idles the main looper so the posted
 * answer arrives. loadAndShow then clears events, so each test checks only what follows. boxPlace
 * and text throw a NullPointerException when the box or view is missing, so they are used only
 * after a successful show.
 */
package com.google.unity.ads;

import static com.google.unity.ads.NativeFloatingAdExample.adBox;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.shadows.ShadowLooper.idleMainLooper;

import android.app.Activity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.RatingBar;
import android.widget.TextView;

import com.google.android.gms.ads.AdRequest;

import java.util.ArrayList;
import java.util.List;
import java.util.stream.Collectors;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

/** Each job of NativeFloatingAd, joined as the game joins it in NativeFloatingAdExample. */
@RunWith(RobolectricTestRunner.class)
public class NativeFloatingAdTest {

    private static final String MAIN = "native-floating-main";
    private static final String ALT = "native-floating-alt";

    private final AdRequest request = new AdRequest.Builder().build();
    /**
     * The proxy callback appends here in the order the game hears the events.
     */
    private final List<String> events = new ArrayList<>();
    private Activity activity;
    private NativeFloatingAd ad;

    @Before
    public void setUp() {
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        ad = new NativeFloatingAd(activity, NativeFloatingAdExample.gameCallback(events),
                40, 120, 600, 400, "top_left", 1);
    }

    private void load(String adUnitId) {
        ad.loadAd(adUnitId, request);
        idleMainLooper();
    }

    private void loadAndShow(String adUnitId) {
        load(adUnitId);
        ad.show();
        // Clearing after the show keeps the loaded, impression and paid events out of later
        // assertions.
        events.clear();
    }

    private String text(int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    private List<Integer> boxPlace() {
        FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) adBox(activity).getLayoutParams();
        return List.of(params.leftMargin, params.topMargin, params.width, params.height);
    }

    @Test
    public void loadReachesTheGameAndAFailedLoadLeavesNothingLoading() {
        loadAndShow(MAIN);
        load("native-floating-missing");
        // Code 3 is LoadAdError.ERROR_CODE_NO_FILL. The ad server fails any ad unit whose
        // inventory has no headline.
        assertEquals(List.of("onNativeAdFailedToLoad 3 No fill for ad unit native-floating-missing"), events);
        events.clear();
        // The box is still shown from loadAndShow. The refresh getting through proves the failed
        // load left no load marked as under way, since a refresh during a load is dropped and
        // would leave events empty.
        ad.refreshAd(ALT, request);
        idleMainLooper();
        assertEquals(List.of("onNativeAdLoaded"), events);
    }

    @Test
    public void showPutsTheBoxAtItsPlaceWithTheAdsTextsOnlyOnceAnAdIsLoaded() {
        ad.show();
        assertEquals(List.of("onAdFailedToShow"), events);
        assertNull(adBox(activity));
        loadAndShow(MAIN);
        assertTrue(ad.isShowing());
        assertEquals(List.of(40, 120, 600, 400), boxPlace());
        assertEquals("Puzzle Garden", text(R.id.ad_headline));
        assertEquals("Grow a garden one puzzle at a time.", text(R.id.ad_body));
        assertEquals("Install", text(R.id.ad_call_to_action));
        assertEquals("Free", text(R.id.price));
        // RatingBar returns a float, so the comparison allows a small tolerance.
        assertEquals(4.5f, ((RatingBar) activity.findViewById(R.id.rating)).getRating(), 0.01f);
        assertEquals(View.VISIBLE, activity.findViewById(R.id.ad_app_icon).getVisibility());
    }

    @Test
    public void showHidesTheBodyCallToActionAndIconThatTheAdLacks() {
        // The plain entry has no body, call to action or icon color, so those getters return null
        // and their views must be GONE.
        loadAndShow("native-floating-plain");
        assertEquals("Weather at a glance", text(R.id.ad_headline));
        for (int id : new int[] {R.id.ad_body, R.id.ad_call_to_action, R.id.ad_app_icon}) {
            assertEquals(View.GONE, activity.findViewById(id).getVisibility());
        }
    }

    @Test
    public void updatePositionMovesTheBoxAndKeepsItsSize() throws InterruptedException {
        loadAndShow(MAIN);
        ad.updatePosition(200, 300);
        assertEquals(List.of(200, 300, 600, 400), boxPlace());
        // Calls hide and updatePosition off the main thread, as the game can. idleMainLooper then
        // runs whatever work those calls posted to the main thread. The null box shows that a move
        // after a hide does not bring the box back.
        Thread game = new Thread(() -> {
            ad.hide();
            ad.updatePosition(10, 10);
        });
        game.start();
        game.join();
        idleMainLooper();
        assertNull(adBox(activity));
    }

    @Test
    public void refreshLoadsOnlyWhileShownAndNoLoadIsUnderWayAndTheNextShowBindsTheNewAd() {
        // The ad is not shown yet, so the refresh starts no load and nothing reaches the game.
        ad.refreshAd(MAIN, request);
        idleMainLooper();
        assertEquals(List.of(), events);
        loadAndShow(MAIN);
        // The looper is not idled between these two calls, so the first load is still under way
        // and the MAIN refresh is dropped. Only one onNativeAdLoaded arrives, and it is for ALT.
        ad.refreshAd(ALT, request);
        ad.refreshAd(MAIN, request);
        idleMainLooper();
        assertEquals(List.of("onNativeAdLoaded"), events);
        // The new ad is held but not bound until the next show, so the old headline stays.
        assertEquals("Puzzle Garden", text(R.id.ad_headline));
        ad.show();
        assertEquals("Harbour Tycoon", text(R.id.ad_headline));
        // A child count of one shows the new ad view replaces the old one instead of stacking on
        // it.
        assertEquals(1, adBox(activity).getChildCount());
    }

    @Test
    public void hideTakesTheBoxOutAndTellsTheGame() {
        loadAndShow(MAIN);
        ad.hide();
        assertNull(adBox(activity));
        assertFalse(ad.isShowing());
        assertTrue(events.containsAll(List.of("onAdClosed", "onViewUpdated")));
    }

    @Test
    public void destroyTakesTheBoxOutAndTellsTheGameAndTheAdCannotShowAgain() {
        loadAndShow(MAIN);
        ad.destroy();
        assertNull(adBox(activity));
        ad.show();
        assertEquals(List.of("onAdDestroyed", "onAdFailedToShow"), events);
    }

    @Test
    public void impressionPaidEventAndClickReachTheGame() {
        load(MAIN);
        ad.show();
        // onNativeAdLoaded comes from the load. The show then binds the ad, which records the
        // impression and the paid event from the entry's paidValue, and finally reports
        // onViewUpdated.
        assertEquals(List.of("onNativeAdLoaded", "onAdImpression", "onPaidEvent 3 1500000 USD", "onViewUpdated"),
                events);
        events.clear();
        activity.findViewById(R.id.ad_call_to_action).performClick();
        assertEquals(List.of("onAdClicked", "onAdOpened", "onAdClosed"), events);
    }

    @Test
    public void adChoicesPositionsOutsideZeroToFourBecomeZero() {
        for (int position : new int[] {-1, 4, 5}) {
            // No callback is passed, and the main looper is not idled in this test, so only the
            // logged AdChoices position is checked.
            new NativeFloatingAd(activity, null, 0, 0, 10, 10, "top_left", position).loadAd(MAIN, request);
        }
        // -1 and 5 fall outside 0 to 4 and log as 0, while 4 is kept. Only lines starting with
        // adChoices under NativeFloatingAd.TAG are compared.
        assertEquals(List.of("adChoices position 0", "adChoices position 4", "adChoices position 0"),
                ShadowLog.getLogsForTag(NativeFloatingAd.TAG).stream().map(item -> item.msg)
                        .filter(msg -> msg.startsWith("adChoices")).collect(Collectors.toList()));
    }
}
