// Stand-in for android-gif-drawable 1.2.x (pl.droidsonroids.gif), whose decoder is native and does
// not load on the JVM: told each time a loop of the animation ends.
package pl.droidsonroids.gif;

public interface AnimationListener {
    /**
     * @param loopNumber 0-based number of the loop that has just ended
     */
    void onAnimationCompleted(int loopNumber);
}
