/*
 * A processor that also exposes the ordered processors it runs.
 */
package org.belrarix.vrmf.core.tools.lexical.processors;

import java.util.Collection;

public interface LexicalProcessorsQueue extends LexicalProcessor
{
	Collection<LexicalProcessor> getProcessors();
}
