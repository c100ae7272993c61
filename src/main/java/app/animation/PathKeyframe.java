/*
 * Wraps a point keyframe so that the motion from its start value to its end value can follow a
 * path built with the source keyframe's two control points. The constructor copies the source's
 * values, interpolators and frames into the base class, then builds the path right away.
 */
package app.animation;

import android.graphics.Path;
import android.graphics.PointF;

import anim.AnimationHost;
import keyframe.Keyframe;
import utils.PathUtils;

public class PathKeyframe extends Keyframe<PointF> {
  private final Keyframe<PointF> keyframe;
  private Path path;

  public PathKeyframe(AnimationHost animationHost, Keyframe<PointF> keyframe) {
    super(animationHost, keyframe.startValue, keyframe.endValue, keyframe.interpolator, keyframe.xInterpolator, keyframe.yInterpolator, keyframe.startFrame, keyframe.endFrame);
    this.keyframe = keyframe;

    updatePath();
  }

  // The path is only built when both points exist and differ.
  public void updatePath() {
    // noStartHold is true only when both points exist and hold the same x and y.
    boolean noStartHold = endValue != null && startValue != null && ((PointF) startValue).equals(((PointF) this.endValue).x, ((PointF) this.endValue).y);
    if (startValue == null || endValue == null || noStartHold) {
      return;
    }
    // When the check above returns early, path keeps its earlier value, so getPath returns null if
    // no path was ever built.
    path = PathUtils.createPath(startValue, endValue, keyframe.controlPoint1, keyframe.controlPoint2);
  }

  Path getPath() {
    return path;
  }
}
