package org.belrarix.vrmf.core.tools.lexical.processors;

import org.belrarix.vrmf.core.helpers.singletons.text.StringUtils;

public abstract class AbstractLexicalProcessor extends StringUtils implements LexicalProcessor
{
	@Override
	public boolean mustProcess(String toProcess)
	{
		// Processing is skipped whenever rawTrim yields null for the input.
		if (rawTrim(toProcess) != null) return true;
		return false;
	}

	@Override
	public final String process(String toProcess)
	{
		// Input failing mustProcess is returned unchanged. Being final, subclasses cannot bypass
		// this check before doProcess.
		if (mustProcess(toProcess)) return doProcess(toProcess);
		return toProcess;
	}

	/**
	 * Processes the given input.
	 * A call to this method should always be preceded by one to the mustProcess method: note that the input value has already passed the check against the mustProcess method.
	 * 
	 * @param toProcess	- the input value to process (a String)
	 * @return			- the processed value
	 */
	protected abstract String doProcess(String toProcess);
}
