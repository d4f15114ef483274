/*
 * A graph vertex identified by a serializable ID that also carries the mutable traversal marks a
 * cycle detector sets while walking a graph: a visited flag, an index and a low-link. Equality and
 * hashing use only the ID, so these marks never affect map or set lookups, and two separate
 * instances with the same ID count as the same node. reset puts the marks back to their unassigned
 * state before a new traversal.
 */
package org.belrarix.vrmf.core.tools.topology;

import java.io.Serializable;

public final class GraphNode<I extends Serializable> implements Serializable {

    private static final long serialVersionUID = -9044422701237755921L;

    private boolean _visited = false;
    /**
     * A value of -1 means not yet assigned; reset restores it.
     */
    private int _lowLink = -1;
    private int _index = -1;

    private I _ID;
    
    public GraphNode() {
        super();
    }

    public GraphNode(I ID) {
        this._ID = ID;

    }

    public I getID() {
        return this._ID;
    }

    public boolean isVisited() {
        return _visited;
    }

    public void setVisited(boolean visited) {
        this._visited = visited;
    }

    public int getLowLink() {
        return _lowLink;
    }

    public void setLowLink(int lowLink) {
        this._lowLink = lowLink;
    }

    public int getIndex() {
        return _index;
    }

    public void setIndex(int index) {
        this._index = index;
    }

    public void setID(I ID) {
        this._ID = ID;
    }

    public void reset() {
        this._lowLink = -1;
        this._index = -1;
        this._visited = false;
    }

    @Override
    public int hashCode() {
    	final int prime = 31;
    	int result = 1;
    	// Only the ID feeds the hash, so changing it through setID while the node is a map key
    	// leaves the entry filed under the old hash.
    	result = prime * result + ((_ID == null) ? 0 : _ID.hashCode());
    	return result;
    }

    @SuppressWarnings("unchecked")
	@Override
    public boolean equals(Object obj) {
    	if (this == obj)
    	    return true;
    	if (obj == null)
    	    return false;
    	if (getClass() != obj.getClass())
    	    return false;
    	// The cast is unchecked because the type argument is erased at runtime; only the IDs are
    	// compared after it.
    	GraphNode<I> other = (GraphNode<I>) obj;
    	if (_ID == null) {
    	    if (other._ID != null)
    		return false;
    	} else if (!_ID.equals(other._ID))
    	    return false;
    	return true;
    }    

    @Override
    public String toString() {
        return String.valueOf(_ID);
    }
}
