/*
 * Describes one matching-engine process for XML binding and Java serialization: the host and
 * thread that ran it, a generated process ID, its configuration and its status. The full
 * constructor reads the host address, host name and thread name once, at construction, so an
 * instance reflects the thread that built it. The status and configuration can be replaced later
 * through setters.
 */
package org.belrarix.fi.comet.core.model.engine;

import java.io.Serializable;
import java.net.InetAddress;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

import org.belrarix.vrmf.core.helpers.singletons.io.EncryptionUtils;
import org.belrarix.vrmf.core.helpers.singletons.lang.AssertionUtils;
import org.belrarix.vrmf.core.helpers.singletons.lang.objects.ObjectsUtils;

@XmlType(name="MatchingEngineProcessorInfo")
@XmlAccessorType(XmlAccessType.FIELD)
public class MatchingEngineProcessorInfo<CONFIG extends MatchingEngineProcessConfiguration> implements Serializable {
	/** Field serialVersionUID */
	private static final long serialVersionUID = -3406956100846096504L;

	@XmlAttribute(name="processID")
	private String _processID;

	@XmlAttribute(name="processExecutorIP")
	private String _processExecutorIP;

	@XmlAttribute(name="processExecutorName")
	private String _processExecutorName;

	@XmlAttribute(name="processExecutorThreadName")
	private String _processExecutorThreadName;

	@XmlElement(name="Configuration")
	private CONFIG _configuration;

	@XmlElement(name="Status")
	private MatchingEngineProcessStatus _status;

	/**
	 * Leaves every field null; JAXB unmarshalling needs a no-argument constructor to fill the
	 * fields itself.
	 */
	public MatchingEngineProcessorInfo() {
		super();
	}

	public MatchingEngineProcessorInfo(CONFIG configuration, MatchingEngineProcessStatus status) {
		// Any failure to resolve the local host falls back to loopback values, so the process ID
		// can still be built.
		try {
			InetAddress localHost = InetAddress.getLocalHost();
			this._processExecutorIP = localHost.getHostAddress();
			this._processExecutorName = localHost.getCanonicalHostName();
		} catch(Throwable t) {
			this._processExecutorIP = "127.0.0.1";
			this._processExecutorName = "localhost";
		}

		this._processExecutorThreadName = Thread.currentThread().getName();
		// The ID joins the current millis, IP, host name and thread name with colons, so two
		// processes on one thread differ only by timestamp.
		this._processID = System.currentTimeMillis() + ":" + this._processExecutorIP + ":" + this._processExecutorName + ":" + this._processExecutorThreadName;

		// If hashing throws, the raw colon-joined string stays as the ID.
		try {
			this._processID = EncryptionUtils.getMD5Sum(this._processID);
		} catch (Throwable t) {
			// Swallow this...
		}

		this._status = status;
		// Stores the configuration reference as given, with no null check, unlike
		// setConfiguration.
		this._configuration = configuration;
	}

	public String getProcessID() {
		return this._processID;
	}

	public String getProcessExecutorIP() {
		return this._processExecutorIP;
	}

	public String getProcessExecutorName() {
		return this._processExecutorName;
	}

	public String getProcessExecutorThreadName() {
		return this._processExecutorThreadName;
	}

	public MatchingEngineProcessStatus getStatus() {
		return this._status;
	}

	public void setStatus(MatchingEngineProcessStatus status) {
		this._status = status;
	}

	public CONFIG getConfiguration() {
		return this._configuration;
	}

	public void setConfiguration(CONFIG configuration) {
		AssertionUtils.$nNull(configuration, "Please provide a non-null reference to the originating matching configuration");

		// Keeps the result of ObjectsUtils.rawClone rather than the argument itself.
		this._configuration = ObjectsUtils.rawClone(configuration);
	}
}
