/*
 * Extends the processor chain into four stages. The parent's whole-text processors run first, then
 * extract splits the result into parts and the part processors run on each part. Join reassembles
 * the parts that survive, and the post processors run on the joined text. The part and post
 * processor lists come from the subclass during construction.
 */
package org.belrarix.vrmf.core.tools.lexical.processors;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;

public abstract class AbstractMultipartLexicalProcessorsQueue extends AbstractLexicalProcessorsQueue implements MultipartLexicalProcessorQueue
{
	private Collection<LexicalProcessor> _partProcessors;
	private Collection<LexicalProcessor> _postProcessors;
	
	protected abstract Collection<LexicalProcessor> doGetActualPartProcessors();
	protected abstract Collection<LexicalProcessor> doGetActualPostProcessors();
	
	public AbstractMultipartLexicalProcessorsQueue()
	{
		_partProcessors = doGetActualPartProcessors();
		_postProcessors = doGetActualPostProcessors();
		
		// These are read-only views over the subclass's collections, not copies. A null collection
		// stays null and its stage is skipped.
		if (_partProcessors != null) _partProcessors = Collections.unmodifiableCollection(_partProcessors);
		if (_postProcessors != null) _postProcessors = Collections.unmodifiableCollection(_postProcessors);
	}
	
	@Override
	public final Collection<LexicalProcessor> getPartProcessors()
	{
		return _partProcessors;
	}

	@Override
	public final Collection<LexicalProcessor> getPostProcessors()
	{
		return _postProcessors;
	}
	
	@Override
	protected String doProcess(String toProcess)
	{
		// This is reached only through the final process method, which skips it when mustProcess
		// rejects the input.
		String processed = toProcess;
		if (_processors != null)
			for (LexicalProcessor processor : _processors)
				if (processor != null) processed = processor.process(processed);
		
		// A null result from the whole-text stage skips extraction and leads to a null return.
		String[] parts = (processed != null) ? extract(processed) : null;
		Collection<String> processedParts = new ArrayList<String>();
		if (parts != null && parts.length > 0)
		{
			for (String part : parts)
			{
				// Part processors, if any, run in order on each part. Parts that end up null are
				// dropped before join.
				if (_partProcessors != null)
					for (LexicalProcessor processor : _partProcessors) if (processor != null) part = processor.process(part);
				if (part != null) processedParts.add(part);
			}
		}
		// Returns null rather than the input when there are no parts, or every part became null.
		if (processedParts.isEmpty()) return null;
		
		processed = join(processedParts.toArray(new String[processedParts.size()]));
		if (_postProcessors != null)
			for (LexicalProcessor processor : _postProcessors)
				if (processor != null) processed = processor.process(processed);
		
		return processed;
	}
}
