/*
 * Base for nodes that keep a lazily created list of NodeListener callbacks. The list stays null
 * until the first addListener and goes back to null when removeListener empties it. clone makes a
 * shallow copy of the node but gives it its own list holding the same listener objects, so adding
 * to or removing from one node leaves the other's list unchanged.
 */
package app.node;

import java.util.ArrayList;

public abstract class ObservableNode implements Cloneable{

    public static interface NodeListener{
        public abstract void onAttached(ObservableNode node);
        public abstract void onDetached(ObservableNode node);
        public abstract void onUpdated(ObservableNode node);
        public abstract void onRemoved(ObservableNode node);
    }

    /**
     * Null means no listeners, so getListeners can return null and callers need to check before
     * iterating.
     */
    ArrayList<ObservableNode.NodeListener> listeners = null;

    public ArrayList<NodeListener> getListeners() {
        return listeners;
    }

    /**
     * Dùng để xóa một Listener
     *
     * @param listener listener dùng để xóa.
     */
    public void removeListener(NodeListener listener) {
        if (this.listeners == null) {
            return;
        }
        // ArrayList.remove drops only the first equal entry, so a listener added twice stays
        // registered once.
        this.listeners.remove(listener);
        if (this.listeners.size() == 0) {
            this.listeners = null;
        }
    }

    public void addListener(NodeListener listener) {
        if (listeners == null) {
            listeners = new ArrayList<ObservableNode.NodeListener>();
        }
        // There is no duplicate check, so adding the same listener twice makes it appear twice in
        // the list.
        listeners.add(listener);
    }


    public void onDetach(){}

    public void onAttach(){}

    public abstract boolean isReady();

    public ObservableNode clone() {
        try {
            ObservableNode clone = (ObservableNode) super.clone();
            if (listeners != null) {
                clone.listeners = new ArrayList<ObservableNode.NodeListener>();
                for (int i=0,size=listeners.size();i<size;i++) {
                    clone.listeners.add(listeners.get(i));
                }
            }
            return clone;
        } catch (CloneNotSupportedException e) {
            // The class implements Cloneable, so super.clone does not throw here.
            throw new AssertionError();
        }
    }


}
