/*
 * Wraps a Java 3D BranchGroup whose only child is a Switch. Callers attach the BranchGroup from
 * getNode() to a scene, while children added here go under the Switch, so show() can hide or
 * reveal them all at once. Capabilities are set while nothing is live yet, so the children and the
 * switch mode stay editable afterwards.
 */
package iras.j3d;

import javax.media.j3d.BranchGroup;
import javax.media.j3d.Node;
import javax.media.j3d.Switch;

public class IrasNode {
	private BranchGroup node = null;
	private Switch sNode = null;
	public IrasNode() { initialize();}
	private void initialize() {
        node = new BranchGroup(); // Root group of this IrasNode
        node.setCapability(BranchGroup.ALLOW_DETACH);
        node.setCapability(BranchGroup.ALLOW_CHILDREN_EXTEND);
        node.setCapability(BranchGroup.ALLOW_CHILDREN_READ);
        node.setCapability(BranchGroup.ALLOW_CHILDREN_WRITE);
        // Add the switch node
        sNode = new Switch();
        sNode.setCapability(Switch.ALLOW_SWITCH_READ);
        sNode.setCapability(Switch.ALLOW_SWITCH_WRITE);
        sNode.setCapability(Switch.ALLOW_CHILDREN_READ);
        sNode.setCapability(Switch.ALLOW_CHILDREN_WRITE);
        sNode.setCapability(Switch.ALLOW_CHILDREN_EXTEND);
        node.addChild(sNode);
	}
	// Child elements
	public void addChild(Node node) {
		sNode.addChild(node);
	}
	public void removeChild(Node node) {
		sNode.removeChild(node);
	}
	public void clear() {
		sNode.removeAllChildren();
	}
	public BranchGroup getNode() {
		return node;
	}
	// Visible
	public void show(boolean value) {
		// false selects CHILD_NONE and true CHILD_ALL; until show(true) is called the Switch keeps
		// its default CHILD_NONE, so added children are not drawn.
		if (!value)
			sNode.setWhichChild(Switch.CHILD_NONE);
		else
			sNode.setWhichChild(Switch.CHILD_ALL);
	}
    public boolean isEmpty() {
        // Only direct children of the Switch count, so this is true for a new node and after
        // clear().
        if (sNode.getAllChildren().hasMoreElements())
            return false;
        return true;            
    }
}
