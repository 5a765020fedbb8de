// Stand-in for florent37 ViewAnimator's listener types (only the stop callback is used).
package com.github.florent37.viewanimator;

public interface AnimationListener {
    interface Stop {
        void onStop();
    }
}
