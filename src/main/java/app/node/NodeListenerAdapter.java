package app.node;

/**
 * Supplies empty attach and detach callbacks, leaving onUpdated and onRemoved to subclasses.
 */
public abstract class NodeListenerAdapter implements ObservableNode.NodeListener {

    public void onAttached(ObservableNode node){}

    public void onDetached(ObservableNode node){}

}
