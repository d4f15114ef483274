package org.belrarix.vrmf.core.impl.design.patterns.pair;

import java.io.Serializable;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlTransient;

import org.belrarix.vrmf.core.behaviours.design.patterns.pair.Pair;

/**
 * 
 * @param <LEFT>
 * @param <RIGHT>
 *
 * @see Pair
 * 
 * Basic implementation of Pair
 */
@XmlAccessorType(XmlAccessType.FIELD)
public class BasicPair<LEFT, RIGHT> implements Pair<LEFT, RIGHT>, Serializable {
	private static final long serialVersionUID = -3950283477516207452L;
	
	/**
	 * Both fields are hidden from JAXB, so subclasses decide what is bound, as NameValuePair does
	 * through its annotated getters.
	 */
	@XmlTransient
	private LEFT _leftPart;
	
	@XmlTransient
	private RIGHT _rightPart;
	
	/**
	 * Instantiates a new basic pair.
	 */
	public BasicPair () {
		super ();
	}
	
	/**
	 * Instantiates a new basic pair.
	 *
	 * @param leftPart the left part
	 * @param rightPart the right part
	 */
	public BasicPair (LEFT leftPart, RIGHT rightPart) {
		super ();
		_leftPart = leftPart;
		_rightPart = rightPart;
	}
	
	/**
	 * @see Pair#getLeftPart()
	 */
	@Override
	public LEFT getLeftPart () {
		return _leftPart;
	}

	/**
	 * @see Pair#setLeftPart(Object)
	 */
	@Override
	public void setLeftPart (LEFT leftPart) {
		_leftPart = leftPart;
	}

	/**
	 * @see Pair#getRightPart()
	 */
	@Override
	public RIGHT getRightPart () {
		return _rightPart;
	}

	/**
	 * @see Pair#setRightPart(Object)
	 */
	@Override
	public void setRightPart (RIGHT rightPart) {
		_rightPart = rightPart;
	}
	
	/**
	 * @see Pair#left(Object)
	 */
	@Override
	public Pair<LEFT, RIGHT> left(LEFT left) {
		// Goes through the setter so overrides apply, and returns this for chaining, e.g. new
		// BasicPair<A, B>().left(a).right(b).
		setLeftPart(left);
		
		return this;
	}

	/**
	 * @see Pair#right(Object)
	 */
	@Override
	public Pair<LEFT, RIGHT> right(RIGHT right) {
		setRightPart(right);
		
		return this;
	}
	
	@Override
	public String toString () {
		// Null parts print as "null"; a pair of "a" and 1 prints "PAIR : [ a -> 1 ]".
		return (new StringBuilder ("PAIR : [ ")).append (_leftPart).append (" -> ").append (_rightPart).append (" ]").toString ();
	}
}
