/*
 * Holds one user's login session: who logged in, from which client application and host, when it
 * started, the last ping time and a serializable payload. The session ID comes from user,
 * application and host and is cached on the first getId call, so those three setters must run
 * before anything asks for the ID. asRow flattens the session into a display row, and hashCode and
 * equals combine GenericData's own equality with every field.
 */
package org.belrarix.vrmf.core.models.application;

import java.io.Serializable;
import java.util.Date;

import org.belrarix.vrmf.core.helpers.singletons.io.EncryptionUtils;
import org.belrarix.vrmf.core.helpers.singletons.text.date.DateFormatterUtils;
import org.belrarix.vrmf.core.models.data.GenericData;

/**
 * The session associated with a user
 *
 */
public class UserSession<SESSION_DATA extends Serializable>
		extends GenericData 
{
	private static final long serialVersionUID = -6827790338092195588L;

	private String _id;
	private String _userId;
	private String _clientHost;
	private String _clientApp;
	private Date _loggedAt;
	private Date _lastPing;
	private SESSION_DATA _data;
	
	//----------------------------------------------------------------------------------------------------------
	private static String DATE_FORMAT_PATTERN = "yy-MM-dd HH:mm:ss"; 
	

	//----------------------------------------------------------------------------------------------------------
	/** Upper-case MD5 of "user@app@host", or the plain string if hashing fails */
	private String buildSessionID() 
	{
		// String.format renders null parts as the text "null", so a session with no user still
		// gets an ID; user "bob", app "web" and host "h1" give the input "bob@web@h1".
		String id = String.format("%s@%s@%s", _userId, _clientApp, _clientHost);
		// Any failure in the hash helper is swallowed, and the unhashed string is then used as the
		// ID, so the result is never null.
		try
		{
			id = EncryptionUtils.getMD5Sum(id).toUpperCase();
		}
		catch (Throwable t) {}
		
		return id;
	}
	
	//----------------------------------------------------------------------------------------------------------
	public String getId() 
	{
		// The ID is computed once and kept, so changing the user, app or host afterwards does not
		// change what getId returns.
		if ( _id == null )
			_id = buildSessionID();
		
		return _id;
	}


	//----------------------------------------------------------------------------------------------------------
	public String getUserId() {
		return _userId;
	}
	public void setUserId(String userId) {
		_userId = userId;
	}

	//----------------------------------------------------------------------------------------------------------
	public String getClientHost() {
		return _clientHost;
	}
	public void setClientHost(String clientHost) {
		_clientHost = clientHost;
	}

	//----------------------------------------------------------------------------------------------------------
	public String getClientApp() {
		return _clientApp;
	}
	public void setClientApp(String clientApp) {
		_clientApp = clientApp;
	}

	//----------------------------------------------------------------------------------------------------------
	public Date getLoggedAt() {
		return _loggedAt;
	}
	public void setLoggedAt(Date loggedAt) {
		_loggedAt = loggedAt;
	}

	//----------------------------------------------------------------------------------------------------------
	public Date getLastPing() {
		return _lastPing;
	}
	public void setLastPing(Date lastPing) {
		_lastPing = lastPing;
	}

	//----------------------------------------------------------------------------------------------------------
	public SESSION_DATA getData() {
		return _data;
	}
	public void setData(SESSION_DATA data) {
		_data = data;
	}
	
	//----------------------------------------------------------------------------------------------------------
	public Object[] asRow() 
	{
		// _clientApp must be non-null here; everything from its first '@' onward is dropped, so
		// "web@node1" shows as "web", and missing data shows as "<NO DATA>".
		return new Object[] { getId(), _userId, _clientApp.replaceAll("@.*", ""), _clientHost, 
				DateFormatterUtils.formatDateWithPattern(_loggedAt, DATE_FORMAT_PATTERN), 
				DateFormatterUtils.formatDateWithPattern(_lastPing, DATE_FORMAT_PATTERN),
				(_data == null ? "<NO DATA>" : _data.toString()) };
	}
	
	//----------------------------------------------------------------------------------------------------------
	@Override
	public int hashCode() 
	{
		final int prime = 31;
		// Starts from GenericData's hash so the parent's state counts, then folds in each field
		// with the usual multiply-by-31 step, counting nulls as 0.
		int result = super.hashCode();
		result = prime * result + ((_clientApp == null) ? 0 : _clientApp.hashCode());
		result = prime * result + ((_clientHost == null) ? 0 : _clientHost.hashCode());
		result = prime * result + ((_data == null) ? 0 : _data.hashCode());
		// If the ID has not been cached yet, it is rebuilt here without being stored, so hashing
		// never fills _id.
		result = prime * result + ((_id == null) ? buildSessionID() : _id).hashCode();
		result = prime * result + ((_lastPing == null) ? 0 : _lastPing.hashCode());
		result = prime * result + ((_loggedAt == null) ? 0 : _loggedAt.hashCode());
		result = prime * result + ((_userId == null) ? 0 : _userId.hashCode());
		return result;
	}

	//----------------------------------------------------------------------------------------------------------
	@SuppressWarnings("unchecked")
	@Override
	public boolean equals(Object obj) 
	{
		if (this == obj)
			return true;
		// Parent equality is checked before the type test, so GenericData decides first how null
		// or foreign objects are treated.
		if (!super.equals(obj))
			return false;
		// instanceof accepts subclasses; the generic argument cannot be checked at run time, hence
		// the unchecked cast below.
		if ( !( obj instanceof UserSession ) )
			return false;
		
		UserSession<SESSION_DATA> other = (UserSession<SESSION_DATA>) obj;
		if (_clientApp == null) 
		{
			if (other._clientApp != null)
				return false;
		} 
		else if (!_clientApp.equals(other._clientApp))
			return false;
		if (_clientHost == null) 
		{
			if (other._clientHost != null)
				return false;
		} 
		else if (!_clientHost.equals(other._clientHost))
			return false;
		if (_data == null) 
		{
			if (other._data != null)
				return false;
		} 
		else if (!_data.equals(other._data))
			return false;
		// Compares the stored _id fields as they are rather than through getId, so a session whose
		// ID was never read matches only another whose ID was never read.
		if (_id == null) 
		{
			if (other._id != null)
				return false;
		} 
		else if (!_id.equals(other._id))
			return false;
		if (_lastPing == null) 
		{
			if (other._lastPing != null)
				return false;
		} 
		else if (!_lastPing.equals(other._lastPing))
			return false;
		if (_loggedAt == null) 
		{
			if (other._loggedAt != null)
				return false;
		} 
		else if (!_loggedAt.equals(other._loggedAt))
			return false;
		if (_userId == null) 
		{
			if (other._userId != null)
				return false;
		} 
		else if (!_userId.equals(other._userId))
			return false;
		return true;
	}
	
}
