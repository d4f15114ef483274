/*
 * Value object for one directed, weighted edge. Its three fields are final and set by the
 * constructor, and equals, hashCode and toString are all derived from them. Because hash and
 * equality agree, links with the same source, target and weight behave as one key in hash sets and
 * maps.
 */
package org.belrarix.vrmf.core.tools.topology;

import java.io.Serializable;

import org.belrarix.vrmf.core.tools.topology.behaviours.WeightValue;

/**
 * A directed link from a source node to a target node, with its weight. Two links are equal when
 * their source, target and weight are equal.
 */
public final class WeightedGraphLink<I extends Serializable> implements Serializable {

	private static final long serialVersionUID = 2863526512004236517L;

	private final GraphNode<I> _source;
	private final GraphNode<I> _target;
	private final WeightValue _weight;

	public WeightedGraphLink(GraphNode<I> source, GraphNode<I> target, WeightValue weight) {
		_source = source;
		_target = target;
		_weight = weight;
	}

	public GraphNode<I> getSource() {
		return _source;
	}

	public GraphNode<I> getTarget() {
		return _target;
	}

	public WeightValue getWeight() {
		return _weight;
	}

	@Override
	public int hashCode() {
		final int prime = 31;
		int result = 1;
		// Each field is folded in with the multiplier 31; a null field adds 0, which agrees with
		// equals treating two null fields as equal.
		result = prime * result + ((_source == null) ? 0 : _source.hashCode());
		result = prime * result + ((_target == null) ? 0 : _target.hashCode());
		result = prime * result + ((_weight == null) ? 0 : _weight.hashCode());
		return result;
	}

	@Override
	public boolean equals(Object obj) {
		if (this == obj)
			return true;
		// instanceof also rejects null, and since the ID type is erased, links are compared by
		// their field values alone.
		if (!(obj instanceof WeightedGraphLink))
			return false;
		WeightedGraphLink<?> other = (WeightedGraphLink<?>) obj;
		return (_source == null ? other._source == null : _source.equals(other._source))
			&& (_target == null ? other._target == null : _target.equals(other._target))
			&& (_weight == null ? other._weight == null : _weight.equals(other._weight));
	}

	@Override
	public String toString() {
		// Prints source, arrow, target and the weight in parentheses through their own toString; a
		// null part prints as null.
		return _source + " -> " + _target + " (" + _weight + ")";
	}
}
