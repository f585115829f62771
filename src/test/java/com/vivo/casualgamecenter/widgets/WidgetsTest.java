/*
 * Robolectric tests build each widget in code, lay it out at a fixed size, and then check what it
 * draws, shows, scrolls or reports. layout() measures with EXACTLY specs before placing the view
 * at the origin, so the sizes used in the assertions are the numbers passed in. The exposure tests
 * start a local report server through AppStart and give the layout a ViewProvider whose config key
 * is exposure_event. They then parse the report the layout sends. The server is stopped in
 * finally, so a failing assertion does not leave it running.
 */
package com.vivo.casualgamecenter.widgets;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Rect;
import android.os.SystemClock;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.vivo.apf.replacement.ReplacementServer;
import com.vivo.apf.server.AppStart;
import com.vivo.casualgamecenter.core.utils.exposure.widget.ExposureConstraintLayout;
import com.vivo.casualgamecenter.core.utils.exposure.widget.ExposureRelativeLayout;
import com.vivo.casualgamecenter.widgets.support.ReboundScrollLayout;
import com.vivo.game.pluginframework.AbsLoadingMoreView;
import com.vivo.game.pluginframework.ConfigSource;
import com.vivo.game.pluginframework.JsonSource;
import com.vivo.game.pluginframework.LoadMoreView;
import com.vivo.game.pluginframework.R;
import com.vivo.game.pluginframework.ViewProvider;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.shadows.ShadowCanvas;
import static org.robolectric.Shadows.shadowOf;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.util.ReflectionHelpers;

import java.util.HashMap;
import java.util.List;

/** The widgets as layouts and code create them. */
@RunWith(RobolectricTestRunner.class)
public class WidgetsTest {
    /**
     * Built through setup(), so the activity is created, started and resumed, and views set as its
     * content are attached to a window.
     */
    private final Activity activity = Robolectric.buildActivity(Activity.class).setup().get();

    /**
     * The EXACTLY specs make the measured size equal width and height whatever the view's layout
     * params ask for, and layout then places it at 0,0.
     */
    private static void layout(View view, int width, int height) {
        view.measure(View.MeasureSpec.makeMeasureSpec(width, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(height, View.MeasureSpec.EXACTLY));
        view.layout(0, 0, width, height);
    }

    @Test
    public void arcProgressDrawsItsAttributes() {
        AttributeSet attrs = Robolectric.buildAttributeSet()
                .addAttribute(R.attr.progress, "50")
                .addAttribute(R.attr.progressColor, "#ff0000")
                .addAttribute(R.attr.circleBackgroundColor, "#0000ff")
                .build();
        CircularArcProgressView view = new CircularArcProgressView(activity, attrs);
        layout(view, 100, 100);
        Canvas canvas = new Canvas(Bitmap.createBitmap(100, 100, Bitmap.Config.ARGB_8888));
        view.draw(canvas);
        // OR-ing with 0xff000000 forces full alpha, so only the RGB part of the paint colour is
        // compared with opaque blue.
        assertEquals(Color.BLUE, shadowOf(canvas).getDrawnCircle(0).paint.getColor() | 0xff000000);
        ShadowCanvas.ArcPaintHistoryEvent arc = shadowOf(canvas).getDrawnArc(0);
        // A progress of 50 is expected to sweep half a turn, with a negative sign. The 0.01
        // tolerance absorbs float rounding.
        assertEquals(-180f, arc.sweepAngle, 0.01f);
        assertEquals(Color.RED, arc.paint.getColor() | 0xff000000);
    }

    @Test
    public void circleProgressSpinsWhileVisible() {
        CircleProgressView view = new CircleProgressView(activity);
        activity.setContentView(view);
        view.setImageResource(R.drawable.casual_widgets_default_game_icon);
        // Window visibility is dispatched by hand so the view reacts as if its window had just
        // become visible. An animation is expected to be attached after that.
        view.dispatchWindowVisibilityChanged(View.VISIBLE);
        assertNotNull(view.getAnimation());
        assertNotNull(view.getDrawable());
    }

    /**
     * Down time and event time are both set to at, and x is fixed at 50, so a gesture differs only
     * in y and time stamps.
     */
    private static MotionEvent touch(int action, long at, int y) {
        return MotionEvent.obtain(at, at, action, 50, y, 0);
    }

    @Test
    public void loadMoreFooterShowsItsEndAgainAfterLoading() {
        LoadMoreView footer = new LoadMoreView(new FrameLayout(activity));
        // The end padding is set both before and after STATE_LOADING, and the end layout is
        // expected to be visible after the second call.
        footer.setEndPadding(10);
        footer.setState(AbsLoadingMoreView.STATE_LOADING);
        footer.setEndPadding(10);
        assertEquals(View.VISIBLE, footer.getRootView().findViewById(R.id.layout_load_end).getVisibility());
    }

    @Test
    public void reboundLayoutTakesADragDownAtTheTopOfADecoratedListAndSpringsBack() {
        ReboundScrollLayout rebound = new ReboundScrollLayout(activity);
        RecyclerView list = new RecyclerView(activity);
        list.setLayoutManager(new LinearLayoutManager(activity));
        list.setAdapter(new RecyclerView.Adapter<RecyclerView.ViewHolder>() {
            @Override
            public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
                View item = new View(activity);
                item.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 40));
                return new RecyclerView.ViewHolder(item) { };
            }

            @Override
            public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            }

            @Override
            public int getItemCount() {
                return 3;
            }
        });
        // Each item gets a 12-pixel top offset, so even the first item sits below the list's top
        // edge. The drag must still be taken as happening at the top of the list.
        list.addItemDecoration(new RecyclerView.ItemDecoration() {
            @Override
            public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
                outRect.top = 12;
            }
        });
        rebound.addView(list, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        // onFinishInflate is protected and is normally run only by XML inflation, so it is invoked
        // by reflection for this layout built in code.
        ReflectionHelpers.callInstanceMethod(rebound, "onFinishInflate"); // as inflation ends
        rebound.setTopBoundEnable(true);
        activity.setContentView(rebound);
        layout(rebound, 100, 200);
        long now = SystemClock.uptimeMillis();
        // Down at y 100, then two moves to y 150, give a 50-pixel drag down. The second move
        // repeats the position. The layout is expected to be scrolled to -20, where the negative
        // value means content is pulled down past the top.
        rebound.dispatchTouchEvent(touch(MotionEvent.ACTION_DOWN, now, 100));
        rebound.dispatchTouchEvent(touch(MotionEvent.ACTION_MOVE, now + 10, 150));
        rebound.dispatchTouchEvent(touch(MotionEvent.ACTION_MOVE, now + 20, 150));
        assertEquals(-20, rebound.getScrollY());
        rebound.dispatchTouchEvent(touch(MotionEvent.ACTION_UP, now + 30, 150));
        // Two seconds of main-looper time let the release animation run out. computeScroll then
        // applies the scroller's final position, which must be 0.
        org.robolectric.shadows.ShadowLooper.idleMainLooper(2, java.util.concurrent.TimeUnit.SECONDS);
        rebound.computeScroll();
        assertEquals(0, rebound.getScrollY());
        // Replacing the content view detaches the layout, and the list must leave the window with
        // it.
        activity.setContentView(new View(activity));
        assertFalse(list.isAttachedToWindow());
    }

    private static ViewProvider provider(ViewGroup view) {
        return provider(view, true);
    }

    /**
     * getText gives "item" followed by the index. With withItems false, getItems returns null for
     * every index, which the no-list test relies on.
     */
    private static ViewProvider provider(ViewGroup view, boolean withItems) {
        return new ViewProvider() {
            @Override
            public ViewGroup getView() {
                return view;
            }

            @Override
            public String getText(int index) {
                return "item" + index;
            }

            @Override
            public ConfigSource getDataHolder() {
                return new ConfigSource() {
                    @Override
                    public String getKey() {
                        return "exposure_event";
                    }

                    @Override
                    public boolean isEnabled() {
                        return true;
                    }

                    @Override
                    public HashMap<String, String> getHeaders() {
                        return new HashMap<>();
                    }
                };
            }

            @Override
            public List<JsonSource> getItems(int index) {
                if (!withItems) return null;
                JSONObject item = new JSONObject();
                try {
                    item.put("id", index);
                } catch (org.json.JSONException e) {
                    throw new AssertionError(e);
                }
                // JsonSource is implemented as a lambda returning the item, so each index yields a
                // one-element list whose id equals the index.
                return List.of(() -> item);
            }
        };
    }

    @Test
    public void exposureLayoutReportsItsItemsOnceWhileOnScreen() throws Exception {
        ReplacementServer server = AppStart.startServer();
        try {
            ExposureRelativeLayout exposure = new ExposureRelativeLayout(activity);
            exposure.addView(new View(activity), new ViewGroup.LayoutParams(100, 100));
            activity.setContentView(exposure, new FrameLayout.LayoutParams(200, 200));
            layout(exposure, 200, 200);
            exposure.setDataProvider(provider(exposure));
            // calNewExposureData runs twice while the view stays on screen, yet the count below
            // expects a single report.
            exposure.calNewExposureData();
            exposure.calNewExposureData();
            JSONObject report = new JSONObject(AppStart.awaitReport(server, "exposure_event"));
            assertTrue(report.getJSONObject("params").getString("exposure").contains("\"id\":0"));
            // The pause gives a duplicate report time to reach the server before counting, so a
            // second send would fail the count of 1.
            Thread.sleep(200);
            assertEquals(1, server.reports().stream().filter(r -> r.contains("exposure_event")).count());
        } finally {
            server.stop();
        }
    }

    @Test
    public void exposureLayoutReportsAnItemWithoutAList() throws Exception {
        ReplacementServer server = AppStart.startServer();
        try {
            ExposureRelativeLayout exposure = new ExposureRelativeLayout(activity);
            activity.setContentView(exposure, new FrameLayout.LayoutParams(200, 200));
            layout(exposure, 200, 200);
            // No view group and no items: a report is still expected, with an empty JSON array as
            // its exposure value.
            exposure.setDataProvider(provider(null, false));
            exposure.calNewExposureData();
            JSONObject report = new JSONObject(AppStart.awaitReport(server, "exposure_event"));
            assertEquals("[]", report.getJSONObject("params").getString("exposure"));
        } finally {
            server.stop();
        }
    }

    @Test
    public void exposureConstraintLayoutReportsItselfWhenItHasNoInnerGroup() throws Exception {
        ReplacementServer server = AppStart.startServer();
        try {
            // This layout is built with an attribute set, here an empty one.
            ExposureConstraintLayout exposure = new ExposureConstraintLayout(activity, Robolectric.buildAttributeSet().build());
            exposure.addView(new View(activity), new ViewGroup.LayoutParams(100, 100));
            activity.setContentView(exposure, new FrameLayout.LayoutParams(200, 200));
            layout(exposure, 200, 200);
            // provider(null) gives the layout no inner group, and the report is still expected to
            // contain the item with id 0.
            exposure.setDataProvider(provider(null));
            exposure.calNewExposureData();
            JSONObject report = new JSONObject(AppStart.awaitReport(server, "exposure_event"));
            assertTrue(report.getJSONObject("params").getString("exposure").contains("\"id\":0"));
        } finally {
            server.stop();
        }
    }
}
