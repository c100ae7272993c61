/*
 * Holds a growable list of widgets, adds them to clusters through updateChildren, and reports the
 * first defined margin among them.
 */
package constraintlayout;

import java.util.ArrayList;
import java.util.Arrays;

import analyzer.ClusterBuilder;
import analyzer.WidgetCluster;

public class WidgetGroup extends ConstraintWidget implements ConstraintHolder {
    public int count = 0;
    /**
     * Only the first count slots are in use; the array starts at 4 and doubles when full, so
     * adding a fifth widget grows it to 8.
     */
    public ConstraintWidget[] widgets = new ConstraintWidget[4];

    @Override
    public void updateConstraints(ConstraintWidgetContainer container) {
    }

    @Override
    public void removeAllWidgets() {
        this.count = 0;
        Arrays.fill(this.widgets, null);
    }

    @Override
    public void add(ConstraintWidget widget) {
        // Null and the group itself are skipped, but the same widget can still be added twice.
        if (widget == this || widget == null) {
            return;
        }
        if (this.count + 1 > this.widgets.length) {
            this.widgets = Arrays.copyOf(this.widgets, this.widgets.length * 2);
        }
        this.widgets[this.count] = widget;
        this.count++;
    }

    public void updateChildren(ArrayList<WidgetCluster> containers, int type, WidgetCluster container) {
        // All widgets join the given cluster before collect runs for any of them.
        for (int i = 0; i < this.count; i++) {
            container.add(this.widgets[i]);
        }
        for (int i2 = 0; i2 < this.count; i2++) {
            ClusterBuilder.collect(this.widgets[i2], type, containers, container);
        }
    }

    /**
     * Type 0 reads horizontalMargin and type 1 reads verticalMargin; the first widget whose value
     * is not -1 wins, and -1 means no widget set one or type was neither.
     */
    public int getMargin(int type) {
        for (int i = 0; i < this.count; i++) {
            ConstraintWidget widget = this.widgets[i];
            if (type == 0 && widget.horizontalMargin != -1) {
                return widget.horizontalMargin;
            }
            if (type == 1 && widget.verticalMargin != -1) {
                return widget.verticalMargin;
            }
        }
        return -1;
    }
}
