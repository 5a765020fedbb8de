/*
 * Tracks every SwipeLayout bound to a list position and, in Single mode, keeps at most one open.
 * bind maps a layout to a position and registers this manager as its swipe listener. The
 * start-open and open callbacks then close every other open layout. Open state is read live from
 * each layout, and openItem and closeItem act on every layout mapped to the given position.
 * Layouts stay tracked until removeShownLayouts is called.
 */
package com.galdarix.washcallmanager.mvp.view.customView.swipe;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 侧滑条目管理：记录每个SwipeLayout当前对应的条目位置和打开状态。
 * Single 模式下同一时间只允许一个条目打开。
 */
public class SwipeItemMangerImpl implements SwipeItemMangerInterface, SwipeLayout.OnSwipeListener {

    /**
     * Single closes other rows when one opens; Multiple leaves them alone.
     */
    public enum Mode {
        Single, Multiple
    }

    private Mode mode = Mode.Single;
    // 已显示过的布局及其当前对应的条目位置
    private final Map<SwipeLayout, Integer> shownLayouts = new HashMap<>();

    /**
     * Records that layout now shows the item at position and starts tracking its open state.
     */
    public void bind(SwipeLayout layout, int position) {
        // The map is keyed by layout, so binding a recycled layout again replaces its old
        // position.
        shownLayouts.put(layout, position);
        layout.setOnSwipeListener(this);
    }

    @Override
    public void openItem(int position) {
        for (Map.Entry<SwipeLayout, Integer> e : shownLayouts.entrySet()) {
            // The Integer value is unboxed to compare with the int position.
            if (e.getValue() == position) {
                e.getKey().open();
            }
        }
    }

    @Override
    public void closeItem(int position) {
        for (Map.Entry<SwipeLayout, Integer> e : shownLayouts.entrySet()) {
            if (e.getValue() == position) {
                e.getKey().close();
            }
        }
    }

    @Override
    public void removeShownLayouts(SwipeLayout layout) {
        shownLayouts.remove(layout);
    }

    @Override
    public boolean isOpen(int position) {
        // Builds the full list of open positions on each call.
        return getOpenItems().contains(position);
    }

    @Override
    public void closeAllExcept(SwipeLayout layout) {
        for (SwipeLayout s : shownLayouts.keySet()) {
            if (s != layout && s.isOpen()) {
                s.close();
            }
        }
    }

    /**
     * 所有条目都处于关闭状态时返回true
     */
    public boolean allItemIsClose() {
        return getOpenLayouts().isEmpty();
    }

    @Override
    public List<Integer> getOpenItems() {
        List<Integer> items = new ArrayList<>();
        for (Map.Entry<SwipeLayout, Integer> e : shownLayouts.entrySet()) {
            if (e.getKey().isOpen()) {
                items.add(e.getValue());
            }
        }
        return items;
    }

    @Override
    public List<SwipeLayout> getOpenLayouts() {
        List<SwipeLayout> layouts = new ArrayList<>();
        for (SwipeLayout s : shownLayouts.keySet()) {
            if (s.isOpen()) {
                layouts.add(s);
            }
        }
        return layouts;
    }

    @Override
    public Mode getMode() {
        return mode;
    }

    @Override
    public void setMode(Mode mode) {
        this.mode = mode;
        if (mode == Mode.Single) {
            // 切换为单开模式时只保留第一个打开的条目
            List<SwipeLayout> open = getOpenLayouts();
            if (!open.isEmpty()) {
                // Which layout counts as first follows HashMap iteration order, not list position.
                closeAllExcept(open.get(0));
            }
        }
    }

    @Override
    public void onStartOpen(SwipeLayout layout) {
        // Called before the layout starts moving, so other rows start closing at once; onOpen
        // repeats this when the opening finishes.
        if (mode == Mode.Single) {
            closeAllExcept(layout);
        }
    }

    @Override
    public void onOpen(SwipeLayout layout) {
        if (mode == Mode.Single) {
            closeAllExcept(layout);
        }
    }
}
