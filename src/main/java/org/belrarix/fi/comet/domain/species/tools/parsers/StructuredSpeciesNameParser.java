package org.belrarix.fi.comet.domain.species.tools.parsers;

/**
 * A parser of names given in a structured form, which it can also turn back into plain text
 */
public interface StructuredSpeciesNameParser extends SpeciesNameParser {

	public String makeUnstructured(String name);
}
