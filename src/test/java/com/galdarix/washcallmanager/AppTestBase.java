package com.galdarix.washcallmanager;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import org.junit.After;
import org.junit.Before;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

import java.net.ServerSocket;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import stubserver.StubServer;

/**
 * Runs the stand-in server in-process on one port for the whole JVM (the app reads its address
 * from the washcall.server setting when its URL constants load) and drives screens like a user.
 */
public abstract class AppTestBase {
    private static int port;
    protected StubServer server;

    @Before
    public void startServer() throws Exception {
        if (port == 0) {
            try (ServerSocket s = new ServerSocket(0)) {
                port = s.getLocalPort();
            }
        }
        server = new StubServer().listen(port);
        resetTapGuard();
    }

    /**
     * The app ignores a tap within 1-2 s of the last one (DoubleClickUtil keeps that time in a
     * static field); a user's taps are that far apart, so each tap of a test starts clear of it.
     */
    private static void resetTapGuard() {
        try {
            java.lang.reflect.Field lastTap = com.galdarix.washcallmanager.mvp.modle.utils.DoubleClickUtil.class.getDeclaredField("lastClickTime");
            lastTap.setAccessible(true);
            lastTap.setLong(null, Long.MIN_VALUE / 2);
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }

    /**
     * The next test's server takes this port, so the app's requests of this test are cancelled and
     * its network threads finished first: none can reach that server with this test's token.
     */
    @After
    public void stopServer() throws Exception {
        com.android.volley.RequestQueue queue = queue();
        if (queue != null) {
            queue.cancelAll(request -> true);
            queue.stop();
            for (String name : new String[]{"mDispatchers", "mCacheDispatcher"}) {
                java.lang.reflect.Field f = com.android.volley.RequestQueue.class.getDeclaredField(name);
                f.setAccessible(true);
                Object threads = f.get(queue);
                for (Object t : threads instanceof Object[] ? (Object[]) threads : new Object[]{threads})
                    if (t != null) ((Thread) t).join(10000);
            }
        }
        server.stop();
    }

    private static com.android.volley.RequestQueue queue() throws ReflectiveOperationException {
        java.lang.reflect.Field field = com.galdarix.washcallmanager.volley.myvolley.HttpManager.class.getDeclaredField("requestQueue");
        field.setAccessible(true);
        return (com.android.volley.RequestQueue) field.get(com.galdarix.washcallmanager.volley.myvolley.HttpManager.getInstance());
    }

    /** Runs the main looper until every request the app sent is answered and handled. */
    protected static void settle() {
        waitFor(() -> {
            try {
                java.lang.reflect.Field f = com.android.volley.RequestQueue.class.getDeclaredField("mCurrentRequests");
                f.setAccessible(true);
                java.util.Set<?> current = (java.util.Set<?>) f.get(queue());
                synchronized (current) {
                    return current.isEmpty();
                }
            } catch (ReflectiveOperationException e) {
                throw new AssertionError(e);
            }
        });
    }

    /** Runs the main looper until the condition holds (network answers arrive on other threads). */
    protected static void waitFor(BooleanSupplier condition) {
        long deadline = System.currentTimeMillis() + 15_000;
        while (System.currentTimeMillis() < deadline) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) return;
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
        throw new AssertionError("timed out");
    }

    protected static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Starts the activity the given one asked for, as Android would. */
    protected static <T extends Activity> T next(Activity from, Class<T> expected) {
        Intent intent = shadowOf(from).getNextStartedActivity();
        if (intent == null || !expected.getName().equals(intent.getComponent().getClassName())) {
            throw new AssertionError("expected " + expected.getSimpleName() + " but got " + intent);
        }
        T activity = Robolectric.buildActivity(expected, intent).setup().get();
        idle();
        return activity;
    }

    protected static Dialog latestDialog() {
        return ShadowDialog.getLatestDialog();
    }

    /** The texts of the shown TextViews (and hints of empty EditTexts) under a view. */
    public static List<String> texts(View root) {
        List<String> out = new ArrayList<>();
        collect(root, out);
        return out;
    }

    private static void collect(View v, List<String> out) {
        if (v == null || v.getVisibility() != View.VISIBLE) return;
        if (v instanceof TextView) {
            TextView tv = (TextView) v;
            CharSequence t = tv.getText().length() > 0 ? tv.getText() : tv.getHint();
            if (t != null && t.toString().trim().length() > 0) out.add(t.toString().trim());
        }
        if (v instanceof ViewGroup) {
            ViewGroup g = (ViewGroup) v;
            for (int i = 0; i < g.getChildCount(); i++) collect(g.getChildAt(i), out);
        }
    }

    protected static List<String> texts(Activity a) {
        return texts(a.getWindow().getDecorView());
    }

    /** Taps the shown view whose text is exactly the given one; it must be laid out with a size a finger can hit. */
    protected static void clickText(View root, String text) {
        idle();
        View v = find(root, text);
        if (v == null || v.getWidth() == 0 || v.getHeight() == 0) throw new AssertionError("no \"" + text + "\" to tap in " + texts(root));
        resetTapGuard();
        v.performClick();
        idle();
    }

    /** The shown view whose text is exactly the given one, or null. */
    protected static View find(View v, String text) {
        if (v == null || v.getVisibility() != View.VISIBLE) return null;
        if (v instanceof TextView && text.equals(((TextView) v).getText().toString().trim())) return v;
        if (v instanceof ViewGroup) {
            ViewGroup g = (ViewGroup) v;
            for (int i = 0; i < g.getChildCount(); i++) {
                View found = find(g.getChildAt(i), text);
                if (found != null) return found;
            }
        }
        return null;
    }

    /** Every view of the given type in the tree, depth first. */
    protected static <T extends View> List<T> viewsOf(View v, Class<T> type) {
        List<T> out = new ArrayList<>();
        if (type.isInstance(v)) out.add(type.cast(v));
        if (v instanceof ViewGroup)
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) out.addAll(viewsOf(((ViewGroup) v).getChildAt(i), type));
        return out;
    }

    /** Taps the image drawn from the given drawable (toolbar icons have no text). */
    protected static void tapIcon(View root, int drawable) {
        for (ImageView v : viewsOf(root, ImageView.class))
            if (v.getDrawable() != null && shadowOf(v.getDrawable()).getCreatedFromResId() == drawable) {
                v.performClick();
                idle();
                return;
            }
        throw new AssertionError("no icon " + drawable);
    }

    /** Taps the nearest view around a shown text that handles clicks (rows with their own click listener). */
    protected static void tapRow(View root, String text) {
        View v = find(root, text);
        if (v == null) throw new AssertionError("no \"" + text + "\" in " + texts(root));
        resetTapGuard();
        while (!v.hasOnClickListeners()) v = (View) v.getParent();
        v.performClick();
        idle();
    }

    /** The list entry (child of the list) that shows the text. */
    protected static View rowOf(View root, String text) {
        View v = find(root, text);
        if (v == null) throw new AssertionError("no \"" + text + "\" in " + texts(root));
        while (!(v.getParent() instanceof android.widget.AdapterView)) v = (View) v.getParent();
        return v;
    }

    /** A finger tap (down, up) on a view that reads touches, not clicks. */
    protected static void touch(View v) {
        resetTapGuard();
        long t = android.os.SystemClock.uptimeMillis();
        v.dispatchTouchEvent(android.view.MotionEvent.obtain(t, t, android.view.MotionEvent.ACTION_DOWN, 5, 5, 0));
        v.dispatchTouchEvent(android.view.MotionEvent.obtain(t, t + 50, android.view.MotionEvent.ACTION_UP, 5, 5, 0));
        idle();
    }

    /**
     * Taps the list or grid entry (or clickable parent) that shows the given text, as a finger
     * would: an AdapterView item gets its item click, anything else the nearest clickable parent.
     */
    protected static void tapEntry(View root, String text) {
        View v = find(root, text);
        if (v == null) throw new AssertionError("no \"" + text + "\" in " + texts(root));
        resetTapGuard();
        for (View child = v; child.getParent() instanceof View; child = (View) child.getParent()) {
            View parent = (View) child.getParent();
            if (parent instanceof android.widget.AdapterView) {
                android.widget.AdapterView<?> list = (android.widget.AdapterView<?>) parent;
                int position = list.getPositionForView(child);
                list.performItemClick(child, position, list.getItemIdAtPosition(position));
                idle();
                return;
            }
            if (child.hasOnClickListeners()) {
                child.performClick();
                idle();
                return;
            }
        }
        throw new AssertionError("nothing to tap at \"" + text + "\"");
    }

    /** From the main screen: the manage tab, then the module tile with this name. */
    protected static void openModule(Activity main, String name) {
        click(main.getWindow().getDecorView(), R.id.tv_manage);
        tapEntry(main.findViewById(R.id.vp_apphome), name);
    }

    protected static void type(Activity a, int id, String text) {
        ((android.widget.EditText) a.findViewById(id)).setText(text);
        idle();
    }

    /** Hands a finished screen's result back to the screen that opened it, as Android does. */
    protected static void returnResult(Activity parent, Activity child) {
        shadowOf(parent).receiveResult(child.getIntent(), shadowOf(child).getResultCode(), shadowOf(child).getResultIntent());
        idle();
    }

    /** The root view of the last window shown (dialog or popup). */
    protected static View topWindow() {
        try {
            Object g = Class.forName("android.view.WindowManagerGlobal").getMethod("getInstance").invoke(null);
            java.lang.reflect.Field f = g.getClass().getDeclaredField("mViews");
            f.setAccessible(true);
            List<?> views = (List<?>) f.get(g);
            return (View) views.get(views.size() - 1);
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }

    /** Taps the view with this id, which must be shown and laid out with a size, as a user would. */
    protected static void click(View root, int id) {
        idle();
        View v = root.findViewById(id);
        if (v == null || !v.isShown() || v.getWidth() == 0 || v.getHeight() == 0) throw new AssertionError("no view a user can tap: " + id);
        resetTapGuard();
        v.performClick();
        idle();
    }
}
