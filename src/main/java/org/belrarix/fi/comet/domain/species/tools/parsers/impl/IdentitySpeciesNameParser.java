/*
 * Splits each raw name at ';' into a scientific name and an author, with no remote call and no
 * other cleaning. parse keeps input order and size, turning a null name into a null entry.
 * makeUnstructured joins the two parts back with a space. Both go through extract.
 */
package org.belrarix.fi.comet.domain.species.tools.parsers.impl;

import java.util.ArrayList;
import java.util.Collection;

import javax.inject.Named;
import javax.inject.Singleton;

import org.belrarix.fi.comet.domain.species.ReferenceSpeciesFactory;
import org.belrarix.fi.comet.domain.species.model.ReferenceSpeciesData;
import org.belrarix.fi.comet.domain.species.tools.parsers.StructuredSpeciesNameParser;
import org.belrarix.vrmf.core.helpers.singletons.lang.objects.CollectionsUtils;
import org.belrarix.vrmf.core.impl.logging.ImmutableLoggingClient;

/**
 * {@link StructuredSpeciesNameParser} impl that only splits the passed name at ';' into scientific name and author, without further parsing
 *
 */
@Singleton
@Named("IdentitySpeciesNameParser") //$NON-NLS-1$
public class IdentitySpeciesNameParser extends ImmutableLoggingClient implements StructuredSpeciesNameParser {
	@Override
	public String getId() {
		return "IDENTITY"; //$NON-NLS-1$
	}

	@Override
	public String getName() {
		return "No action"; //$NON-NLS-1$
	}
	
	@Override
	public ReferenceSpeciesData[] parse(String[] names) {
		Collection<ReferenceSpeciesData> parsed = new ArrayList<ReferenceSpeciesData>();
		
		for(String name : names)
			parsed.add(this.doParse(name));
		
		return parsed.toArray(new ReferenceSpeciesData[parsed.size()]);
	}

	/**
	 * A null name yields a null record, so the result array still lines up with the input.
	 */
	protected ReferenceSpeciesData doParse(String name) {
		String[] parts = this.extract(name);
		
		if(parts == null)
			return null;
		
		return ReferenceSpeciesFactory.newInstance(parts[0], parts[1]);
	}

	@Override
	public String makeUnstructured(String name) {
		String[] parts = this.extract(name);
		
		if(parts == null || (parts[0] == null && parts[1] == null))
			return null;
		
		// For example, "Gadus morhua;Linnaeus, 1758" gives "Gadus morhua Linnaeus, 1758".
		return parts[0] == null ? parts[1] : (parts[1] == null ? parts[0] : parts[0] + " " + parts[1]);
	}

	private String[] extract(String name) {
		if(name == null)
			return null;
		
		String sciName = null, author = null;
		
		// split drops trailing empty strings, so "Gadus;" yields a single piece and leaves the
		// author null.
		String[] parts = name.split("\\;"); //$NON-NLS-1$
		
		// A name of ';' only splits into no pieces, and then the scientific name is empty.
		sciName = parts.length > 0 ? parts[0] : "";
		
		if(parts.length > 1)
			author = CollectionsUtils.join(CollectionsUtils.behead(parts), ";"); //$NON-NLS-1$
		
		return new String[] { sciName, author };
	}
}
