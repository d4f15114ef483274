package org.belrarix.vrmf.core.tools.topology.helpers;

import java.io.Serializable;
import java.util.Collection;
import java.util.Set;

import org.belrarix.vrmf.core.behaviours.data.Mappable;
import org.belrarix.vrmf.core.tools.topology.WeightedGraph;
import org.belrarix.vrmf.core.tools.topology.algorithms.cycles.detection.CyclesDetector;

/**
 * @param <I> The ID type used
 * @param <M> The Mappable type (this interface is generic and can be reused with
 * any implementation of a Mappable)
 */
public interface MappedDataManager<I extends Serializable, M extends Mappable<I>> {

	/**
	 * Detector consulted by the safelyAdd methods when checkCycles is true.
	 */
	public void setDetector(CyclesDetector<I> detector);
	
	public void addMappedData(M mappedData);
	
	/**
	 * In NonTransitiveMappedDataManager, the link is added before the check, and a cycle throws
	 * CyclesDetectedRuntimeException after taking that link out again.
	 */
	public void safelyAddMappedData(M mappedData, boolean checkCycles);
	
	public void addMappedData(Collection<M> mappedDataCollection);

	public void safelyAddMappedData(Collection<M> mappedDataCollection, boolean checkCycles);
	
	public void removeMappedData(M mappedData);
		
	public boolean maps(M source, M target);
	
	public boolean maps(I sourceID, I targetID);
	
	/**
	 * Both managers of this package return null for a null or unknown ID; otherwise the set includes the
	 * ID itself.
	 */
	public Set<I> mappedNodes(I sourceNodeID);
	
	public WeightedGraph<I> getGraph();
}
