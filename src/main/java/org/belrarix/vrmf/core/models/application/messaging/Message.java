/*
 * Carries a text notice between endpoints. Sender and target are each described by host,
 * application, user ID and session ID, and every message has a type, a priority and a creation
 * timestamp. The constructors and readObject fill type, priority and timestamp with INFO, NORMAL
 * and the current time when nothing else is given. toString joins hashCode, which covers every
 * field, with type, priority, timestamp and text, and getMessageId hashes that string, so the ID
 * changes whenever any field changes.
 */
package org.belrarix.vrmf.core.models.application.messaging;

import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.Serializable;
import java.util.Date;

import org.belrarix.vrmf.core.helpers.singletons.io.EncryptionUtils;

public class Message implements Serializable 
{

	private static final long serialVersionUID = 6167243292419724171L;

	/**
	 * Never null after the no-argument constructor or after deserialization, but the
	 * three-argument constructor and setPriority can store null.
	 */
	private MessagePriority _priority;
	private MessageType _type;
	
	/**
	 * Target fields address the receiver; none of them is required, and each one feeds hashCode
	 * and equals.
	 */
	private String _targetHost;
	private String _targetApplication;
	private String _targetUserId;
	private String _targetSessionId;
	
	private String _text;
	
	/**
	 * Sender fields mirror the target ones and also take part in hashCode and equals.
	 */
	private String _senderHost;
	private String _senderApplication;
	private String _senderUserId;
	private String _senderSessionId;
	/**
	 * Set when the object is built, and there is no setter; because it has millisecond resolution,
	 * two otherwise identical messages built a millisecond apart are unequal and get different
	 * IDs.
	 */
	private Date _timestamp = new Date();
	
	//--------------------------------------------------------------------------------------------------------------
	public Message()
	{
		// These defaults make a bare message an informational one of normal importance.
		_type = MessageType.INFO;
		_priority = MessagePriority.NORMAL;
	}
	
	//--------------------------------------------------------------------------------------------------------------
	public Message(String text, MessagePriority priority, MessageType type)
	{
		// this() sets the defaults first; the arguments then replace type and priority, even when
		// they are null.
		this();
		_text = text;
		_priority = priority;
		_type = type;
	}
	
	//--------------------------------------------------------------------------------------------------------------
	final public String getMessageId()
	{
		// The string starts with hashCode, so sender and target fields change the ID even though
		// toString does not print them; the MD5 digest is returned, or the raw string if hashing
		// throws.
		String asString = toString();
		try
		{
			 return EncryptionUtils.getMD5Sum(asString);
		}
		catch ( Throwable t ) {
			return asString;
		}
	}
	
	//--------------------------------------------------------------------------------------------------------------
	public MessagePriority getPriority() {
		return _priority;
	}

	//--------------------------------------------------------------------------------------------------------------
	public void setPriority(MessagePriority priority) {
		_priority = priority;
	}

	//--------------------------------------------------------------------------------------------------------------
	public MessageType getType() {
		return _type;
	}

	//--------------------------------------------------------------------------------------------------------------
	public void setType(MessageType type) {
		_type = type;
	}

	//--------------------------------------------------------------------------------------------------------------
	public String getTargetHost() {
		return _targetHost;
	}

	//--------------------------------------------------------------------------------------------------------------
	public void setTargetHost(String targetHost) {
		_targetHost = targetHost;
	}

	//--------------------------------------------------------------------------------------------------------------
	public String getTargetApplication() {
		return _targetApplication;
	}

	//--------------------------------------------------------------------------------------------------------------
	public void setTargetApplication(String targetApplication) {
		_targetApplication = targetApplication;
	}

	//--------------------------------------------------------------------------------------------------------------
	public String getTargetUserId() {
		return _targetUserId;
	}

	//--------------------------------------------------------------------------------------------------------------
	public void setTargetUserId(String targetUserId) {
		_targetUserId = targetUserId;
	}

	//--------------------------------------------------------------------------------------------------------------
	public String getTargetSessionId() {
		return _targetSessionId;
	}

	//--------------------------------------------------------------------------------------------------------------
	public void setTargetSessionId(String targetSessionId) {
		_targetSessionId = targetSessionId;
	}

	//--------------------------------------------------------------------------------------------------------------
	public String getText() {
		return _text;
	}

	//--------------------------------------------------------------------------------------------------------------
	public void setText(String text) {
		_text = text;
	}

	//--------------------------------------------------------------------------------------------------------------
	public String getSenderHost() {
		return _senderHost;
	}

	//--------------------------------------------------------------------------------------------------------------
	public void setSenderHost(String senderHost) {
		_senderHost = senderHost;
	}

	//--------------------------------------------------------------------------------------------------------------
	public String getSenderApplication() {
		return _senderApplication;
	}

	//--------------------------------------------------------------------------------------------------------------
	public void setSenderApplication(String senderApplication) {
		_senderApplication = senderApplication;
	}

	//--------------------------------------------------------------------------------------------------------------
	public String getSenderUserId() {
		return _senderUserId;
	}

	//--------------------------------------------------------------------------------------------------------------
	public void setSenderUserId(String senderUserId) {
		_senderUserId = senderUserId;
	}

	//--------------------------------------------------------------------------------------------------------------
	public String getSenderSessionId() {
		return _senderSessionId;
	}

	//--------------------------------------------------------------------------------------------------------------
	public void setSenderSessionId(String senderSessionId) {
		_senderSessionId = senderSessionId;
	}

	//--------------------------------------------------------------------------------------------------------------
	public Date getTimestamp() {
		// Returns the stored Date itself, so mutating it through a caller changes this message's
		// hash, ID and equality.
		return _timestamp;
	}
	
	//--------------------------------------------------------------------------------------------------------------
	@Override
	public String toString()
	{
		StringBuilder result = new StringBuilder();
		// Uses the content hash rather than the identity hash, so equal messages print the same
		// prefix, as in "<hash>@Information:Normal:<date>:hello".
		result.append(this.hashCode());
		// Reads the enum's package-private description field directly; a null type or priority is
		// printed as "null".
		result.append("@").append((_type == null ? null : _type._description));
		result.append(":").append((_priority == null ? null : _priority.getDescription()));
		result.append(":").append(_timestamp);
		result.append(":").append(_text);
		
		return result.toString();
	}
	
	//--------------------------------------------------------------------------------------------------------------
	@Override
	public int hashCode() 
	{
		final int prime = 31;
		int result = 1;
		// Fields enter the hash in the same order that equals compares them.
		result = prime * result + ((_priority == null) ? 0 : _priority.hashCode());
		result = prime * result + ((_senderApplication == null) ? 0 : _senderApplication.hashCode());
		result = prime * result + ((_senderHost == null) ? 0 : _senderHost.hashCode());
		result = prime * result + ((_senderSessionId == null) ? 0 : _senderSessionId.hashCode());
		result = prime * result + ((_senderUserId == null) ? 0 : _senderUserId.hashCode());
		result = prime * result + ((_targetApplication == null) ? 0 : _targetApplication.hashCode());
		result = prime * result + ((_targetHost == null) ? 0 : _targetHost.hashCode());
		result = prime * result + ((_targetSessionId == null) ? 0 : _targetSessionId.hashCode());
		result = prime * result + ((_targetUserId == null) ? 0 : _targetUserId.hashCode());
		result = prime * result + ((_text == null) ? 0 : _text.hashCode());
		result = prime * result + ((_timestamp == null) ? 0 : _timestamp.hashCode());
		result = prime * result + ((_type == null) ? 0 : _type.hashCode());
		return result;
	}

	//--------------------------------------------------------------------------------------------------------------
	@Override
	public boolean equals(Object obj) 
	{
		if (this == obj)
			return true;
		if (obj == null)
			return false;
		if (!(obj instanceof Message))
			return false;
		Message other = (Message) obj;
		// Enum constants are singletons, so an identity comparison is enough for priority and,
		// below, for type.
		if (_priority != other._priority)
			return false;
		if (_senderApplication == null) 
		{
			if (other._senderApplication != null)
				return false;
		} 
		else if (!_senderApplication.equals(other._senderApplication))
			return false;
		if (_senderHost == null) 
		{
			if (other._senderHost != null)
				return false;
		} 
		else if (!_senderHost.equals(other._senderHost))
			return false;
		if (_senderSessionId == null) 
		{
			if (other._senderSessionId != null)
				return false;
		} 
		else if (!_senderSessionId.equals(other._senderSessionId))
			return false;
		if (_senderUserId == null) 
		{
			if (other._senderUserId != null)
				return false;
		} 
		else if (!_senderUserId.equals(other._senderUserId))
			return false;
		if (_targetApplication == null) 
		{
			if (other._targetApplication != null)
				return false;
		} 
		else if (!_targetApplication.equals(other._targetApplication))
			return false;
		if (_targetHost == null) 
		{
			if (other._targetHost != null)
				return false;
		} 
		else if (!_targetHost.equals(other._targetHost))
			return false;
		if (_targetSessionId == null) 
		{
			if (other._targetSessionId != null)
				return false;
		} 
		else if (!_targetSessionId.equals(other._targetSessionId))
			return false;
		if (_targetUserId == null) 
		{
			if (other._targetUserId != null)
				return false;
		} 
		else if (!_targetUserId.equals(other._targetUserId))
			return false;
		if (_text == null) 
		{
			if (other._text != null)
				return false;
		} 
		else if (!_text.equals(other._text))
			return false;
		if (_timestamp == null) 
		{
			if (other._timestamp != null)
				return false;
		} 
		else if (!_timestamp.equals(other._timestamp))
			return false;
		if (_type != other._type)
			return false;
		return true;
	}
	
	//--------------------------------------------------------------------------------------------------------------
	private void readObject(ObjectInputStream is) throws IOException, ClassNotFoundException
	{
		// Restores the serialized fields first, then replaces a null type, priority or timestamp
		// with the constructor defaults, so objects read from a stream keep the same non-null
		// guarantees; a missing timestamp becomes the time of reading.
		is.defaultReadObject();
		if ( _type == null )
			_type = MessageType.INFO;
		if ( _priority == null )
			_priority = MessagePriority.NORMAL;
		if ( _timestamp == null )
			_timestamp = new Date();
	}
	
}
