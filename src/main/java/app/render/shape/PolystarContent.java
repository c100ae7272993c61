/*
 * Builds an Android Path for a polygon or a star whose point count, position, rotation, radii and
 * roundness each come from a keyframe animation. The constructor creates these animations,
 * registers them with the layer and listens to them; inner radius and inner roundness exist only
 * for stars. Any update clears pathDirty through invalidate and asks the drawable to redraw. The
 * next getPath then rebuilds the outline around the origin, moves it to the animated position and
 * applies the trim paths collected in setContents. Later calls reuse the cached path until the
 * next change.
 */
package app.render.shape;

import android.graphics.Path;
import android.graphics.PointF;

import app.animation.KeyframeAnimation;

import value.LottieValueCallback;

import cache.KeyPath;

import com.airbnb.lottie.LottieDrawable;

import utils.KeyPathResolver;

import property.LottieProperty;

import model.PolystarShape;
import model.TrimPathData;

import layer.BaseLayer;

import java.util.List;

public class PolystarContent implements VoltageModule, KeyframeAnimation.UpdateListener, TempInteriorModule {
    /**
     * Scales the length of polygon control points together with radius and roundness; a roundness
     * of 0 gives straight edges instead.
     */
    private static final float POLYGON_MAGIC_NUMBER = .25f;
    /**
     * Plays the same role for star segments in createStarPath.
     */
    private static final float ROUNDED_POLYSTAR_MAGIC_NUMBER = .47829f;

    private final Path path = new Path();
    private final LottieDrawable lottieDrawable;

    private final KeyframeAnimation<?, Float> outerRadiusAnimation;
    private final KeyframeAnimation<?, Float> outerRoundnessAnimation;
    private final KeyframeAnimation<?, Float> rotationAnimation;
    private final KeyframeAnimation<?, PointF> positionAnimation;
    private final KeyframeAnimation<?, Float> pointsAnimation;
    /**
     * Null for polygons; each use checks for null or runs only on the STAR path.
     */
    private final KeyframeAnimation<?, Float> innerRadiusAnimation;
    private final KeyframeAnimation<?, Float> innerRoundnessAnimation;

    private final String name;
    private final boolean reversed;
    /**
     * Holds the SIMULTANEOUSLY trim paths from setContents and applies them to the finished
     * outline.
     */
    private final PathModifiers pathModifiers = new PathModifiers();
    private final PolystarShape.Type starType;
    private final boolean hidden;

    /**
     * True while path holds an outline built from the current values; invalidate clears it so the
     * next getPath rebuilds.
     */
    private boolean pathDirty;

    public PolystarContent(LottieDrawable lottieDrawable, BaseLayer layer, PolystarShape polystarShape) {
        this.lottieDrawable = lottieDrawable;
        name = polystarShape.getName();
        starType = polystarShape.getType();
        hidden = polystarShape.isHidden();
        reversed = polystarShape.isReversed();

        pointsAnimation = polystarShape.getPoints().createAnimation();
        positionAnimation = polystarShape.getPosition().createAnimation();
        rotationAnimation = polystarShape.getRotation().createAnimation();
        outerRadiusAnimation = polystarShape.getOuterRadius().createAnimation();
        outerRoundnessAnimation = polystarShape.getOuterRoundness().createAnimation();
        // The same STAR check guards creation, layer registration and listening, so the inner
        // animations are either fully wired or absent.
        if (starType == PolystarShape.Type.STAR) {
            innerRadiusAnimation = polystarShape.getInnerRadius().createAnimation();
            innerRoundnessAnimation = polystarShape.getInnerRoundness().createAnimation();
        } else {
            innerRadiusAnimation = null;
            innerRoundnessAnimation = null;
        }

        layer.addAnimation(pointsAnimation);
        layer.addAnimation(positionAnimation);
        layer.addAnimation(rotationAnimation);
        layer.addAnimation(outerRadiusAnimation);
        layer.addAnimation(outerRoundnessAnimation);
        if (starType == PolystarShape.Type.STAR) {
            layer.addAnimation(innerRadiusAnimation);
            layer.addAnimation(innerRoundnessAnimation);
        }

        pointsAnimation.addUpdateListener(this);
        positionAnimation.addUpdateListener(this);
        rotationAnimation.addUpdateListener(this);
        outerRadiusAnimation.addUpdateListener(this);
        outerRoundnessAnimation.addUpdateListener(this);
        if (starType == PolystarShape.Type.STAR) {
            innerRadiusAnimation.addUpdateListener(this);
            innerRoundnessAnimation.addUpdateListener(this);
        }
    }

    /**
     * Places numPoints vertices on a circle of outerRadius around the origin, starting straight
     * up, and joins them with lines or, when roundness is non-zero, with cubic curves. With
     * rotation 0 the start angle is -90 degrees, giving the point (0, -r), above the centre on a
     * y-down canvas.
     */
    private void createPolygonPath() {
        // Fractional point counts are floored, so 5.7 gives a pentagon.
        int numPoints = (int) Math.floor(pointsAnimation.getValue());

        double currentAngle = rotationAnimation == null ? 0.0 : rotationAnimation.getValue();
        // Usually we start at 0 degrees but this makes it so we start at 90 degrees.
        currentAngle -= 90;
        currentAngle = Math.toRadians(currentAngle);

        // For 5 points each step is 2π/5, or 72 degrees.
        double anglePerPoint = (float) (2f * Math.PI / numPoints);
        // Roundness is held as a percentage: 50 becomes 0.5.
        float roundedness = outerRoundnessAnimation.getValue() / 100f;
        float outerRadius = outerRadiusAnimation.getValue();
        float x, y;
        float previousX, previousY;

        //Fill whole points
        x = (float) (outerRadius * Math.cos(currentAngle));
        y = (float) (outerRadius * Math.sin(currentAngle));
        path.moveTo(x, y);
        currentAngle += anglePerPoint;
        // Draws numPoints edges. After numPoints steps the angle has made a full turn, so the last
        // edge ends on the starting vertex.
        for (int i = 0; i < Math.ceil(numPoints); i++) {
            previousX = x;
            previousY = y;
            x = (float) (outerRadius * Math.cos(currentAngle));
            y = (float) (outerRadius * Math.sin(currentAngle));

            if (roundedness != 0) {
                // Each control direction is the radius angle turned back 90 degrees, a tangent to
                // the circle. Subtracting it from the previous vertex and adding it to the current
                // one places cp1 ahead of the previous vertex and cp2 behind the current one,
                // along the direction of travel.
                float cp1Theta = (float) (Math.atan2(previousY, previousX) - Math.PI / 2f);
                float cp1Dx = (float) Math.cos(cp1Theta);
                float cp1Dy = (float) Math.sin(cp1Theta);
                float cp2Theta = (float) (Math.atan2(y, x) - Math.PI / 2f);
                float cp2Dx = (float) Math.cos(cp2Theta);
                float cp2Dy = (float) Math.sin(cp2Theta);

                // The offset length is outerRadius × roundedness × 0.25; for radius 100 and
                // roundness 50 that is 12.5.
                float cp1x = outerRadius * roundedness * POLYGON_MAGIC_NUMBER * cp1Dx;
                float cp1y = outerRadius * roundedness * POLYGON_MAGIC_NUMBER * cp1Dy;
                float cp2x = outerRadius * roundedness * POLYGON_MAGIC_NUMBER * cp2Dx;
                float cp2y = outerRadius * roundedness * POLYGON_MAGIC_NUMBER * cp2Dy;

                path.cubicTo(previousX - cp1x, previousY - cp1y, x + cp2x, y + cp2y, x, y);
            } else {
                path.lineTo(x, y);
            }

            currentAngle += anglePerPoint;
        }

        PointF position = positionAnimation.getValue();
        // The outline is built around the origin and moved to the animated centre only at the end.
        path.offset(position.x, position.y);
        path.close();
    }

    /**
     * Alternates outer and inner vertices at half-point steps. A fractional point count adds a
     * shorter spike with an interpolated radius and splits its angle between the start and the end
     * of the outline.
     */
    private void createStarPath() {
        float numPoints = pointsAnimation.getValue();

        double currentAngle = rotationAnimation == null ? 0.0 : rotationAnimation.getValue();
        // Usually we start at 0 degrees but this makes it so we start at 90 degrees.
        currentAngle -= 90;

        currentAngle = Math.toRadians(currentAngle);
        // reversed negates the step, so the outline is traced in the opposite rotational
        // direction.
        float anglePerPoint = (float) (2 * Math.PI / (double) numPoints);
        if (reversed) {
            anglePerPoint *= -1;
        }
        float halfPerPoint = anglePerPoint / 2.0f;
        // Fractional part of the point count: 5.5 gives 0.5 and a whole count gives 0.
        float partialPointAmount = numPoints - (int) numPoints;
        float partialPointRadius = 0f;
        if (partialPointAmount != 0) {
            // For 5.5 points the step is about 65.45 degrees and half of it is 32.73, so the start
            // moves by 32.73 × (1 − 0.5), about 16.36 degrees.
            currentAngle += halfPerPoint * (1f - partialPointAmount);
        }

        float outerRadius = outerRadiusAnimation.getValue();
        float innerRadius = innerRadiusAnimation.getValue();
        // Inner roundness defaults to 0 when absent. Inner radius is read without a check because
        // this method runs only for stars.
        float innerRoundedness = innerRoundnessAnimation != null ? innerRoundnessAnimation.getValue() / 100f : 0f;
        float outerRoundedness = outerRoundnessAnimation != null ? outerRoundnessAnimation.getValue() / 100f : 0f;

        float x, y, previousX, previousY;
        float cp1x, cp1y, cp2x, cp2y;

        // When false, the next vertex is an inner one; the flag flips after every vertex.
        boolean longSegment = false;
        // For whole counts the outline starts at an outer vertex and steps half a point, so the
        // loop's first vertex is inner.
        if (partialPointAmount == 0) {
            //Fill starting point
            x = (float) (outerRadius * Math.cos(currentAngle));
            y = (float) (outerRadius * Math.sin(currentAngle));
            path.moveTo(x, y);
            currentAngle += halfPerPoint;
        } else {
            // The spike radius lies between the inner and outer radii: inner 50, outer 100 and
            // fraction 0.5 give 75.
            partialPointRadius = (outerRadius - innerRadius) * partialPointAmount + innerRadius;
            x = (float) (partialPointRadius * Math.cos(currentAngle));
            y = (float) (partialPointRadius * Math.sin(currentAngle));
            path.moveTo(x, y);
            // Bump us forward half a star
            currentAngle += anglePerPoint * partialPointAmount / 2f;
        }

        //Add points
        double numPointsF = Math.ceil(numPoints) * 2.0;
        // Two vertices per point, rounded up: 5 points give 10 and 5.5 give 12. For 5 points the
        // tenth vertex lands on the start after a full turn.
        for (int i = 0; i < numPointsF; i++) {
            float radius = longSegment ? outerRadius : innerRadius;
            float dTheta = halfPerPoint;
            // The next-to-last step advances only by the partial half-step, about 16.36 degrees
            // for 5.5 points instead of 32.73, which sets the angle of the final spike.
            if (partialPointRadius != 0 && i == numPointsF - 2) {
                dTheta = anglePerPoint * partialPointAmount / 2f;
            }
            // The final vertex uses the spike radius instead of the outer or inner one.
            if (partialPointRadius != 0 && i == numPointsF - 1) {
                radius = partialPointRadius;
            }
            previousX = x;
            previousY = y;
            x = (float) (radius * Math.cos(currentAngle));
            y = (float) (radius * Math.sin(currentAngle));
            // Edges are straight only when both roundnesses are zero; otherwise every segment is a
            // cubic, even one whose end has zero roundness.
            if (innerRoundedness == 0 && outerRoundedness == 0) {
                path.lineTo(x, y);
            } else {
                float cp1Theta = (float) (Math.atan2(previousY, previousX) - Math.PI / 2f);
                float cp1Dx = (float) Math.cos(cp1Theta);
                float cp1Dy = (float) Math.sin(cp1Theta);
                float cp2Theta = (float) (Math.atan2(y, x) - Math.PI / 2f);
                float cp2Dx = (float) Math.cos(cp2Theta);
                float cp2Dy = (float) Math.sin(cp2Theta);

                // The previous vertex's roundness and radius size cp1 and the current vertex's
                // size cp2. When heading to an outer vertex (longSegment true), the previous
                // vertex was inner.
                float cp1Roundedness = longSegment ? innerRoundedness : outerRoundedness;
                float cp2Roundedness = longSegment ? outerRoundedness : innerRoundedness;
                float cp1Radius = longSegment ? innerRadius : outerRadius;
                float cp2Radius = longSegment ? outerRadius : innerRadius;

                // The offset length is radius × roundness × 0.47829 along the tangent at that
                // vertex.
                cp1x = cp1Radius * cp1Roundedness * ROUNDED_POLYSTAR_MAGIC_NUMBER * cp1Dx;
                cp1y = cp1Radius * cp1Roundedness * ROUNDED_POLYSTAR_MAGIC_NUMBER * cp1Dy;
                cp2x = cp2Radius * cp2Roundedness * ROUNDED_POLYSTAR_MAGIC_NUMBER * cp2Dx;
                cp2y = cp2Radius * cp2Roundedness * ROUNDED_POLYSTAR_MAGIC_NUMBER * cp2Dy;

                // Scale the control points of the first and last segment by the partial point amount
                if (partialPointAmount != 0) {
                    // Control points touching the partial spike are scaled by its fraction, for
                    // example halved for 5.5 points.
                    if (i == 0) {
                        cp1x *= partialPointAmount;
                        cp1y *= partialPointAmount;
                    } else if (i == numPointsF - 1.0) {
                        cp2x *= partialPointAmount;
                        cp2y *= partialPointAmount;
                    }
                }

                path.cubicTo(previousX - cp1x, previousY - cp1y,
                        x + cp2x, y + cp2y,
                        x, y);
            }

            currentAngle += dTheta;
            longSegment = !longSegment;
        }
        // Moving to the animated position happens only after all vertices are placed around the
        // origin.
        PointF position = positionAnimation.getValue();
        path.offset(position.x, position.y);
        path.close();
    }

    /**
     * Only marks the path for rebuilding and asks for a redraw; the outline itself is rebuilt
     * lazily in getPath.
     */
    private void invalidate() {
        pathDirty = false;
        lottieDrawable.invalidateSelf();
    }

    @Override
    public void onValuesChanged() {
        invalidate();
    }

    @Override
    public void setContents(List<Content> contentsBefore, List<Content> contentsAfter) {
        // Only trim paths of SIMULTANEOUSLY type found in contentsBefore become modifiers, and
        // this object is registered as their listener.
        for (int i = 0; i < contentsBefore.size(); i++) {
            Content content = contentsBefore.get(i);
            if (content instanceof TrimPath && ((TrimPath) content).getType() == TrimPathData.Type.SIMULTANEOUSLY) {
                TrimPath trimPath = (TrimPath) content;
                pathModifiers.addModifier(trimPath);
                trimPath.addListener(this);
            }
        }
    }

    @Override
    public <T> void addValueCallback(T property, LottieValueCallback<T> callback) {
        // Each callback overrides one animation. Inner properties are skipped for polygons because
        // their animations are null, and any other property is ignored.
        if (property == LottieProperty.POLYSTAR_POINTS) {
            pointsAnimation.setValueCallback((LottieValueCallback<Float>) callback);
        } else if (property == LottieProperty.POLYSTAR_ROTATION) {
            rotationAnimation.setValueCallback((LottieValueCallback<Float>) callback);
        } else if (property == LottieProperty.POSITION) {
            positionAnimation.setValueCallback((LottieValueCallback<PointF>) callback);
        } else if (property == LottieProperty.POLYSTAR_INNER_RADIUS && innerRadiusAnimation != null) {
            innerRadiusAnimation.setValueCallback((LottieValueCallback<Float>) callback);
        } else if (property == LottieProperty.POLYSTAR_OUTER_RADIUS) {
            outerRadiusAnimation.setValueCallback((LottieValueCallback<Float>) callback);
        } else if (property == LottieProperty.POLYSTAR_INNER_ROUNDEDNESS && innerRoundnessAnimation != null) {
            innerRoundnessAnimation.setValueCallback((LottieValueCallback<Float>) callback);
        } else if (property == LottieProperty.POLYSTAR_OUTER_ROUNDEDNESS) {
            outerRoundnessAnimation.setValueCallback((LottieValueCallback<Float>) callback);
        }
    }

    @Override
    public String getName() {
        return name;
    }

    @Override
    public Path getPath() {
        // Returns the cached outline while pathDirty is set; any animation update clears it.
        if (pathDirty) {
            return path;
        }
        // The path is reset before the hidden check, so a hidden shape yields an empty path, which
        // is then cached too.
        path.reset();
        if (hidden) {
            pathDirty = true;
            return path;
        }

        switch (starType) {
            case POLYGON:
                createPolygonPath();
                break;
            case STAR:
                createStarPath();
                break;
            // Any other type leaves the path empty.
            default:
                break;
        }
        path.close();
        // Trim modifiers act on the closed, positioned outline, after the geometry is complete.
        pathModifiers.applyTo(path);
        pathDirty = true;
        return path;
    }

    @Override
    public void resolveKeyPath(KeyPath keyPath, int depth, List<KeyPath> accumulator, KeyPath currentPartialKeyPath) {
        // KeyPathResolver does the matching of key paths against this content.
        KeyPathResolver.resolve(keyPath, depth, accumulator,currentPartialKeyPath, this);
    }
}
