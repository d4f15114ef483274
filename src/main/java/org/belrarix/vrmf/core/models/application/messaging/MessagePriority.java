/*
 * Ranks messages by a numeric level from 0 (LOW) to 3 (VERY_HIGH), each with a display text.
 * NORMAL is declared first, so ordinal() and compareTo follow declaration order, not getPriority;
 * compare getPriority values to rank messages.
 */
package org.belrarix.vrmf.core.models.application.messaging;

/**
 * The list of the message priorities
 */
public enum MessagePriority 
{
	NORMAL(1, "Normal"),
	LOW(0, "Low"),
	HIGH(2, "High"),
	VERY_HIGH(3, "Very high");
	
	private int _priority;
	private String _description;
	
	//--------------------------------------------------------------------------------
	private MessagePriority(int priority, String description)
	{
		_priority = priority;
		_description = description;
	}
	
	//--------------------------------------------------------------------------------
	public int getPriority() {
		return _priority;
	}
	
	//--------------------------------------------------------------------------------
	public String getDescription() 
	{
		return _description;
	}
	
}
