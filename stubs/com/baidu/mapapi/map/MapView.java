// Stand-in for Baidu Map SDK's MapView: no map renderer. A plain View that draws a grid background, the map centre
// (red dot) and, when the location layer is on, the device position (blue dot); one finger drags the centre.
package com.baidu.mapapi.map;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.FrameLayout;

import com.baidu.mapapi.model.LatLng;

public class MapView extends FrameLayout {
    private static final float GRID = 64f;

    private final BaiduMap map = new BaiduMap(this);
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private float lastX, lastY;
    private boolean dragged;

    public MapView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setWillNotDraw(false);
    }

    public BaiduMap getMap() {
        return map;
    }

    /**
     * These do nothing here; the real view resumes and pauses its map rendering in them.
     */
    public void onResume() {
    }

    public void onPause() {
    }

    /**
     * This only stops the map's listener calls; the real view also frees its map resources.
     */
    public void onDestroy() {
        map.destroyed = true;
    }

    /** Pixels per degree at the current zoom (256-pixel world at zoom 0). */
    private double pixelsPerDegree() {
        return 256 * Math.pow(2, map.getMapStatus().zoom) / 360.0;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        int w = getWidth(), h = getHeight();
        float cx = w / 2f, cy = h / 2f;
        canvas.drawColor(Color.rgb(0xF2, 0xEF, 0xE9));
        LatLng c = map.getMapStatus().target;
        double ppd = pixelsPerDegree();
        paint.setColor(Color.rgb(0xDD, 0xD8, 0xCE));
        paint.setStrokeWidth(1f);
        float ox = (float) -((c.longitude * ppd) % GRID), oy = (float) ((c.latitude * ppd) % GRID);
        for (float x = cx + ox - GRID * (int) (cx / GRID + 1); x < w; x += GRID) {
            canvas.drawLine(x, 0, x, h, paint);
        }
        for (float y = cy + oy - GRID * (int) (cy / GRID + 1); y < h; y += GRID) {
            canvas.drawLine(0, y, w, y, paint);
        }
        MyLocationData loc = map.shownLocation();
        if (loc != null) {
            float lx = cx + (float) ((loc.longitude - c.longitude) * ppd);
            float ly = cy - (float) ((loc.latitude - c.latitude) * ppd);
            float r = (float) (loc.accuracy / 111320.0 * ppd);
            paint.setColor(Color.argb(0x40, 0x1E, 0x88, 0xE5));
            canvas.drawCircle(lx, ly, Math.max(r, 12f), paint);
            paint.setColor(Color.rgb(0x1E, 0x88, 0xE5));
            canvas.drawCircle(lx, ly, 8f, paint);
        }
        paint.setColor(Color.rgb(0xE5, 0x39, 0x35));
        canvas.drawCircle(cx, cy, 10f, paint);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // There is no pinch, double tap or fling, so touch never changes the zoom, unlike the real
        // view's default gestures.
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                lastX = event.getX();
                lastY = event.getY();
                dragged = false;
                if (getParent() != null) {
                    getParent().requestDisallowInterceptTouchEvent(true);
                }
                return true;
            case MotionEvent.ACTION_MOVE:
                double ppd = pixelsPerDegree();
                LatLng c = map.getMapStatus().target;
                LatLng moved = new LatLng(c.latitude + (event.getY() - lastY) / ppd, c.longitude - (event.getX() - lastX) / ppd);
                if (!dragged) {
                    map.dragStart();
                    dragged = true;
                }
                map.dragMove(moved);
                lastX = event.getX();
                lastY = event.getY();
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (dragged) {
                    map.dragFinish();
                }
                return true;
            default:
                return super.onTouchEvent(event);
        }
    }
}
