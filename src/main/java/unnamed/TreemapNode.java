/*
 * A tree node that wraps a TreemapItem and keeps its children in a Vector, with a parent link that
 * is checked against cycles. getLeaves collects the items of the childless nodes below it and
 * caches the array until the next addChild. The no-argument constructor marks a root that carries
 * a default leaf.
 */
package unnamed;

import java.util.Vector;

public class TreemapNode {
    private TreemapNode parent;
    private boolean grouped;
    /**
     * Holds TreemapNode objects only; getChild casts each element back.
     */
    private Vector children = new Vector();
    private TreemapItem item;
    /**
     * Cached result of getLeaves; null means it has to be built again.
     */
    private TreemapItem[] allLeaves;
    private TreemapItem[] leafCache;
    private boolean root;

    public TreemapNode(TreemapItem item) {
        this.item = item;
    }

    public TreemapNode() {
        item = new TreemapLeaf();
        root = true;
    }

    private void collectLeaves(Vector leaves) {
        // A childless node is a leaf and contributes its own item, so a root without children
        // returns its own item.
        if (!hasChildren()) {
            leaves.addElement(item);
        } else {
            // Walks the children from last to first, so leaves come out in reverse order of
            // addition.
            for (int t = this.getChildCount() - 1; t >= 0; t--) {
                getChild(t).collectLeaves(leaves);
            }
        }
    }

    public TreemapNode getChild(int idx) {
        return (TreemapNode) children.elementAt(idx);
    }

    public void addChild(TreemapNode child) {
        child.setParent(this);
        children.addElement(child);
        leafCache = null;
        allLeaves = null;
    }

    public void setGrouped(boolean grp) {
        this.grouped = grp;
    }

    public boolean isGrouped() {
        return this.grouped;
    }

    public void setParent(TreemapNode node) {
        TreemapNode anc = node;
        // Walks up from the proposed parent; meeting this node means it would become its own
        // ancestor, as when a.setParent(b) is called while b's parent is a.
        while (anc != null) {
            if (anc == this) {
                throw new IllegalArgumentException("Circular ancestry!");
            }
            anc = anc.getParent();
        }
        parent = node;
    }

    public TreemapItem[] getLeaves() {
        // Repeat calls return the same array instance until a child is added.
        if (allLeaves != null) {
            return allLeaves;
        }

        Vector items = new Vector();
        collectLeaves(items);
        TreemapItem[] a = new TreemapItem[items.size()];
        items.copyInto(a);
        allLeaves = a;


        return a;
    }

    public TreemapNode getParent() {
        return parent;
    }

    public int getChildCount() {
        return children.size();
    }


    public boolean hasChildren() {
        return (children.size() > 0);

    }

}
