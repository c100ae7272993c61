/*
 * Widget that owns an ordered child list and passes system registration and hierarchy updates down
 * the tree.
 */
package constraintlayout;

import java.util.ArrayList;

import solver.VariableCache;

public class WidgetContainer extends ConstraintWidget {
    public ArrayList<ConstraintWidget> children = new ArrayList<>();

    /**
     * Appends the widget, detaches it from any previous parent, which must be a WidgetContainer
     * for the cast, and then makes this container its parent.
     */
    public void addChild(ConstraintWidget widget) {
        this.children.add(this.children.size(), widget);
        if (widget.getParent() != null) {
            ((WidgetContainer) widget.getParent()).removeChild(widget);
        }
        widget.setParent(this);
    }

    public ArrayList<ConstraintWidget> getChildren() {
        return this.children;
    }

    public void updateHierarchy() {
        if (this.children == null) {
            return;
        }
        int childrenSize = this.children.size();
        for (int i = 0; i < childrenSize; i++) {
            ConstraintWidget child = this.children.get(i);
            if (child instanceof WidgetContainer) {
                ((WidgetContainer) child).updateHierarchy();
            }
        }
    }

    /**
     * Resets the removed widget, unlike removeAllChildren, which only empties the list.
     */
    public void removeChild(ConstraintWidget widget) {
        this.children.remove(widget);
        widget.reset();
    }

    public void removeAllChildren() {
        this.children.clear();
    }

    @Override
    public void reset() {
        // The list is emptied before the widget's own reset, without resetting each child here.
        this.children.clear();
        super.reset();
    }

    @Override
    public void addToSystem(VariableCache system) {
        // The container registers itself first, then each child in list order, and nested
        // containers recurse the same way.
        super.addToSystem(system);
        int numChildren = this.children.size();
        for (int i = 0; i < numChildren; i++) {
            this.children.get(i).addToSystem(system);
        }
    }
}
