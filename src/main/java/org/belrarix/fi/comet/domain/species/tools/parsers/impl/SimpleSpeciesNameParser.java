package org.belrarix.fi.comet.domain.species.tools.parsers.impl;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.inject.Named;
import javax.inject.Singleton;

import org.belrarix.fi.comet.domain.species.ReferenceSpeciesFactory;
import org.belrarix.fi.comet.domain.species.model.ReferenceSpeciesData;
import org.belrarix.vrmf.core.helpers.singletons.text.StringUtils;

/**
 * Simple, regexp-based species name parser
 * 
 */
@Singleton
@Named("SimpleSpeciesNameParser") //$NON-NLS-1$
public class SimpleSpeciesNameParser extends SpeciesNameParserSkeleton {
	@Override
	public String getId() {
		return "SIMPLE"; //$NON-NLS-1$
	}

	@Override
	public String getName() {
		return "Simple, regexp-based"; //$NON-NLS-1$
	}

	@Override
	public ReferenceSpeciesData[] parse(String[] names) {
		Collection<ReferenceSpeciesData> parsedData = new ArrayList<ReferenceSpeciesData>();
		
		for(String name : names) {
			parsedData.add(this.doParse(name));
		}
		
		return parsedData.toArray(new ReferenceSpeciesData[parsedData.size()]);
	}

	/**
	 * Quoted and bracketed parts are stripped, everything but letters becomes a space, and at most
	 * the first two words longer than two letters are kept. Author words are then removed from
	 * them.
	 */
	protected ReferenceSpeciesData doParse(String name) {
		String parsedName = StringUtils.rawTrim(name);

		if(parsedName == null)
			return null;

		// Remove every part of the name enclosed in single quotes
		parsedName = parsedName.replaceAll("\\'[^\\']*\\'", "");
		
		// Remove every part of the name enclosed within ()'s
		parsedName = parsedName.replaceAll("\\([^)]*\\)", ""); //$NON-NLS-1$
		
		// Remove every part of the name after an unclosed (
		parsedName = parsedName.replaceAll("\\([^)]*$", ""); //$NON-NLS-1$

		// Remove every part of the name enclosed within []'s
		parsedName = parsedName.replaceAll("\\[[^\\]]*\\]", ""); //$NON-NLS-1$
		
		// Remove every part of the name after an unclosed [
		parsedName = parsedName.replaceAll("\\[[^\\]]*$", ""); //$NON-NLS-1$

		parsedName = this.commonSanitization(parsedName);
		
		if(parsedName != null) {
			// Remove any non-letter (Unicode) char
			parsedName = parsedName.replaceAll("[^\\p{L}]", " "); //$NON-NLS-1$
		}

		// Sanitize the retrieved string:
		// - Trim leading / trailing spaces
		// - Exclude cases where the sanitized string is empty
		parsedName = StringUtils.rawTrim(parsedName);
		
		if(parsedName == null)
			return null;
		
		List<String> parts = new ArrayList<String>();
		
		// Split all remaining parts and keep those longer than two characters
		String part;

		// Words of two letters or fewer are dropped, e.g. "Gadus morhua L" keeps "Gadus" and
		// "morhua".
		for(String piece : parsedName.split("\\s")) {
			part = StringUtils.rawTrim(piece);
			
			if(part != null && part.length() > 2)
				parts.add(part);
		}
		
		if(parts.isEmpty())
			return null;
		else {
			String scientificName = (parts.size() == 1 ? parts.get(0) : parts.get(0) + ' ' + parts.get(1));
			
			// Extract and set authority
			String authority = this.extractAuthority(name);

			// The authority comes from the original name, because the brackets holding it were
			// stripped from parsedName.
			if(authority != null) {
				// Now remove eventual authority pieces from the scientific name...
				String authors = authority.replaceAll("[^\\p{L}]", " "); //$NON-NLS-1$
				authors = StringUtils.rawTrim(authors.replaceAll("\\s{2,}", " ")); //$NON-NLS-1$
	
				// An authority of digits and punctuation only, e.g. "1758-1760", has no author words.
				for(String author : (authors == null ? new String[0] : authors.split("\\s"))) {
					// The authors string holds only letters and spaces, so each word has no regex
					// metacharacters. Only whole-word matches are removed.
					scientificName = scientificName.replaceAll("(^|\\s)" + author + "(\\s|$)", "$1 $2");
				
					scientificName = StringUtils.rawTrim(scientificName.replaceAll("\\s{2,}", " ")); //$NON-NLS-1$
				}
			}

			return ReferenceSpeciesFactory.newInstance(scientificName, authority);
		}
	}
	
	public String extractBracketedAuthority(String name) {
		// A bracketed authority must end in four digits, e.g. "Gadus morhua (Linnaeus, 1758)"
		// gives "Linnaeus, 1758". When none is found the name comes back unchanged, and
		// extractAuthority reads that as "not found".
		Matcher authorityMatcher = Pattern.compile(".*\\(([^)]+,?[\\d]{4})\\)").matcher(name);

		if(authorityMatcher.matches())
			return authorityMatcher.group(1);
		else {
			authorityMatcher = Pattern.compile(".*\\[([^]]+,?[\\d]{4})\\]").matcher(name);
			
			if(authorityMatcher.matches())
				return authorityMatcher.group(1);
			else
				return name;
		}
	}
	
	/**
	 * Extract a (possibly clean) authority from the specified name
	 * 
	 * @param name
	 * @return
	 */
	public String extractAuthority(String name) {
		// Prepare the name
		name = name.replaceAll("(et al\\.?|\\set all|[a-zA-Z\\s]+?\\sin\\s|\\sin\\s)", ""); //$NON-NLS-1$
		// Co-author joiners become "&". "et al.", "in" and any words before "in" were removed just
		// above.
		name = name.replaceAll("(\\sand\\s|\\set\\s)", " & "); //$NON-NLS-1$ //$NON-NLS-2$
		
		@SuppressWarnings("nls")
		Matcher authorityMatcher;
		
		String parsed = extractBracketedAuthority(name);
		
		// An unchanged name means no bracketed authority was found.
		if(parsed != null && parsed.equals(name)) {
			// If no bracketed authority is found, try to extract the text before the first group of 4 digits and assume it is the authority + year
			authorityMatcher = Pattern.compile(".*?((([\\p{L}'-]+\\s?&\\s?([\\p{L}\\s'-]+))|(([\\p{L}'-]+\\s?,\\s?)+)|(([\\p{L}'-]+\\s?,\\s?)+)|(([\\p{L}'-])+))([\\s,])*([\\d]{4})).*?").matcher(name);

			if(!authorityMatcher.matches())
				return null;
			
			// A comma is inserted before the year, e.g. "Linnaeus 1758" becomes "Linnaeus, 1758".
			parsed = authorityMatcher.group(1).replaceAll("(.*)([\\p{L}])(\\s)([\\d]{4})", "$1$2,$3$4");
		}
		
		parsed = StringUtils.rawTrim(this.commonAuthoritySanitization(parsed));

		return parsed;
	}

	/**
	 * Apply common sanitization for authority string
	 * 
	 * @param authority
	 * @return
	 */
	private String commonAuthoritySanitization(String authority) {
		// Text after the last four-digit run is cut, and "&" becomes ",". Null in gives null out.
		if(authority == null)
			return null;
		else
		return StringUtils.rawTrim(authority.
				replaceAll("(?<!\\p{L})(in\\s|and\\s|et al\\.?|et all|et\\s)", " ").
				replaceAll("(.*[\\d]{4})(.*)", "$1").
				replaceAll("\\&", ",").
				replaceAll("\\s,", ","));
	}
}
