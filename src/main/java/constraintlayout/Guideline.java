/*
 * Models a straight layout guide whose single anchor is positioned inside the parent container.
 * Orientation 0 is a horizontal line placed along the vertical axis through the bottom anchor;
 * orientation 1 is a vertical line through the right anchor. At most one of three modes places it:
 * offset from the start, offset from the end, or a fraction of the parent. applyConstraints turns
 * that mode into solver equations, and updateDimensions reads the solved position back into
 * offsets and size.
 */
package constraintlayout;

import solver.EquationSystem;
import solver.Variable;

public class Guideline extends ConstraintWidget {
    /**
     * Set by setAnchorMargin and cleared by applyConstraints after it pins the anchor at that
     * margin.
     */
    private boolean dirty;
    private ConstraintAnchor anchor = this.mBottom;
    protected int guideBegin = -1;
    protected int guideEnd = -1;
    protected float guidePercent = -1.0f;
    private int orientation = 0;
    private int reserved = 0;

    /**
     * The anchor list and every slot of mListAnchors point at the single guide anchor, so lookups
     * through either reach the guide.
     */
    public Guideline() {
        this.mAnchors.clear();
        this.mAnchors.add(this.anchor);
        int len = this.mListAnchors.length;
        for (int i = 0; i < len; i++) {
            this.mListAnchors[i] = this.anchor;
        }
    }

    @Override
    public boolean hasFixedSize() {
        return true;
    }

    public ConstraintAnchor getGuideAnchor() {
        return this.anchor;
    }

    @Override
    public boolean isDirty() {
        return this.dirty;
    }

    public int getOrientation() {
        return this.orientation;
    }

    /**
     * Only the two types on the positioning axis return the guide anchor, such as TOP or BOTTOM at
     * orientation 0; every other case returns null.
     */
    @Override
    public ConstraintAnchor getAnchor(ConstraintAnchor.Type anchorType) {
        switch (anchorType) {
            case LEFT:
            case RIGHT:
                if (this.orientation == 1) {
                    return this.anchor;
                }
                return null;
            case TOP:
            case BOTTOM:
                if (this.orientation == 0) {
                    return this.anchor;
                }
                return null;
            default:
                return null;
        }
    }

    public void setAnchorMargin(int margin) {
        this.anchor.setMargin(margin);
        this.dirty = true;
    }

    public int getBegin() {
        return this.guideBegin;
    }

    public int getEnd() {
        return this.guideEnd;
    }

    public float getPercent() {
        return this.guidePercent;
    }

    /**
     * Each setter makes its mode the only active one by resetting the other two fields to -1;
     * values at or below -1 are ignored and keep the current mode.
     */
    public void setGuideBegin(int value) {
        if (value > -1) {
            this.guidePercent = -1.0f;
            this.guideBegin = value;
            this.guideEnd = -1;
        }
    }

    public void setGuideEnd(int value) {
        if (value > -1) {
            this.guidePercent = -1.0f;
            this.guideBegin = -1;
            this.guideEnd = value;
        }
    }

    public void setGuidePercent(float value) {
        if (value > -1.0f) {
            this.guidePercent = value;
            this.guideBegin = -1;
            this.guideEnd = -1;
        }
    }

    /**
     * Swaps the guide anchor between right and bottom and rebuilds both anchor lists the way the
     * constructor does; an unchanged value does nothing.
     */
    public void setOrientation(int value) {
        if (this.orientation != value) {
            this.orientation = value;
            this.mAnchors.clear();
            if (this.orientation == 1) {
                this.anchor = this.mRight;
            } else {
                this.anchor = this.mBottom;
            }
            this.mAnchors.add(this.anchor);
            int len = this.mListAnchors.length;
            for (int i = 0; i < len; i++) {
                this.mListAnchors[i] = this.anchor;
            }
        }
    }

    @Override
    public void updateDimensions(EquationSystem system, boolean optimizeMode) {
        if (getParent() == null) {
            return;
        }
        // The solved anchor value becomes the x offset of a vertical guide, which spans the
        // parent's height at zero width, or the y offset of a horizontal one, which spans its
        // width.
        int position = system.getValue(this.anchor);
        if (this.orientation == 1) {
            setHorizontalOffset(position);
            setVerticalOffset(0);
            setHeight(getParent().getHeight());
            setWidth(0);
            return;
        }
        setHorizontalOffset(0);
        setVerticalOffset(position);
        setWidth(getParent().getWidth());
        setHeight(0);
    }

    @Override
    public boolean needsRecompute() {
        return this.dirty;
    }

    @Override
    public void applyConstraints(EquationSystem system, boolean optimizeMode) {
        boolean enableFinalNode;
        boolean enableFinalNode2;
        ConstraintWidgetContainer parent = (ConstraintWidgetContainer) getParent();
        if (parent == null) {
            return;
        }
        ConstraintAnchor left = parent.getAnchor(ConstraintAnchor.Type.LEFT);
        ConstraintAnchor right = parent.getAnchor(ConstraintAnchor.Type.RIGHT);
        // The parent's behavior is read at index 0 for a vertical guide and at index 1 for a
        // horizontal one; wrap content there enables the extra inequalities against the parent's
        // edges below.
        if (this.parentWidget != null && this.parentWidget.dimensionBehaviors[0] == ConstraintWidget.DimensionBehaviour.WRAP_CONTENT) {
            enableFinalNode2 = true;
        } else {
            enableFinalNode2 = false;
        }
        // For a horizontal guide, TOP and BOTTOM take the place of LEFT and RIGHT, so left and
        // right below mean the start and end of the axis in use.
        if (this.orientation == 0) {
            left = parent.getAnchor(ConstraintAnchor.Type.TOP);
            right = parent.getAnchor(ConstraintAnchor.Type.BOTTOM);
            if (this.parentWidget == null || this.parentWidget.dimensionBehaviors[1] != ConstraintWidget.DimensionBehaviour.WRAP_CONTENT) {
                enableFinalNode = false;
            } else {
                enableFinalNode = true;
            }
        } else {
            enableFinalNode = enableFinalNode2;
        }
        // A margin set directly on the anchor fixes the position; the parent bounds only follow it
        if (this.dirty && this.anchor.isValid()) {
            Variable guideAnchor = system.createVariable(this.anchor);
            system.addFixedValue(guideAnchor, this.anchor.getMargin());
            if (this.guideBegin != -1) {
                if (enableFinalNode) {
                    system.addGreaterThan(system.createVariable(right), guideAnchor, 0, 5);
                }
            } else if (this.guideEnd != -1 && enableFinalNode) {
                Variable parentRight = system.createVariable(right);
                system.addGreaterThan(guideAnchor, system.createVariable(left), 0, 5);
                system.addGreaterThan(parentRight, guideAnchor, 0, 5);
            }
            this.dirty = false;
            return;
        }
        // Begin mode sets guide = start + guideBegin; end mode sets guide = end - guideEnd, so
        // guideEnd 20 with the end at 300 puts the guide at 280; percent mode links the guide to
        // the end anchor through createPercentRow.
        if (this.guideBegin != -1) {
            Variable guide = system.createVariable(this.anchor);
            system.addEquality(guide, system.createVariable(left), this.guideBegin, 8);
            if (enableFinalNode) {
                system.addGreaterThan(system.createVariable(right), guide, 0, 5);
            }
        } else if (this.guideEnd != -1) {
            Variable guide2 = system.createVariable(this.anchor);
            Variable parentRight2 = system.createVariable(right);
            system.addEquality(guide2, parentRight2, -this.guideEnd, 8);
            if (enableFinalNode) {
                system.addGreaterThan(guide2, system.createVariable(left), 0, 5);
                system.addGreaterThan(parentRight2, guide2, 0, 5);
            }
        } else if (this.guidePercent != -1.0f) {
            system.addRow(EquationSystem.createPercentRow(system, system.createVariable(this.anchor), system.createVariable(right), this.guidePercent));
        }
    }
}
