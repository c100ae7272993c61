/*
 * Stand-in for eightbitlab.com.blurview.BlurAlgorithm (BlurView 2.x, not served): the way a
 * BlurView blurs what lies behind it.
 */
package eightbitlab.com.blurview;

public interface BlurAlgorithm {
}
