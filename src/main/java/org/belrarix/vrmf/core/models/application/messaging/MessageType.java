package org.belrarix.vrmf.core.models.application.messaging;

/**
 * The total list of the support message type (in order of severity):
 * 
 * 1. {@link #INFO}
 * 2. {@link #WARNING}
 * 3. {@link #ERROR}
 * 4. {@link #FATAL}
 * 
 */
public enum MessageType 
{
	INFO("Information", 0),
	WARNING("Warning", 1),
	ERROR("Error", 2),
	FATAL("Fatal", 3);
	
	String _description;
	private Integer _order;
	
	//--------------------------------------------------------------------------------
	private MessageType(String description, Integer order)
	{
		_description = description;
		_order = order;
	}
	
	//--------------------------------------------------------------------------------
	public String getDescription() 
	{
		return _description;
	}
	
	//--------------------------------------------------------------------------------
	public Integer getOrder() {
		return _order;
	}
	
}
