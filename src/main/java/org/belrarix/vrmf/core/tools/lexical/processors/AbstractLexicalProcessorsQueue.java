/*
 * Chains an ordered list of processors, feeding each one the previous output. Subclasses supply
 * the list through doGetActualProcessors, and the constructor copies it and freezes it.
 */
package org.belrarix.vrmf.core.tools.lexical.processors;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;

public abstract class AbstractLexicalProcessorsQueue extends AbstractLexicalProcessor implements LexicalProcessorsQueue
{
	protected Collection<LexicalProcessor> _processors;
	
	protected abstract Collection<LexicalProcessor> doGetActualProcessors();
	
	public AbstractLexicalProcessorsQueue()
	{
		if (_processors == null) _processors = new ArrayList<LexicalProcessor>();
		
		Collection<LexicalProcessor> actualProcessors = doGetActualProcessors();
		// A null list from the subclass leaves the queue empty, so doProcess returns its input
		// unchanged.
		if (actualProcessors != null) _processors.addAll(actualProcessors);
		// Wrapping the internal copy means callers of getProcessors cannot alter the queue.
		_processors = Collections.unmodifiableCollection(_processors);
	}
	
	@Override
	public final Collection<LexicalProcessor> getProcessors()
	{
		return _processors;
	}
	
	@Override
	protected String doProcess(String toProcess)
	{
		String processed = toProcess;
		if (_processors != null)
			for (LexicalProcessor processor : _processors)
				if (processor != null) processed = processor.process(processed);
		return processed;
	}
}
