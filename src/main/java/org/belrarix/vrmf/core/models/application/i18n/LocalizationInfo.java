/*
 * Keeps a default language plus extra languages, merges them into one ordered list without
 * repeats, and builds from that list a regular expression that finds a language segment in a URL.
 */
package org.belrarix.vrmf.core.models.application.i18n;

import java.util.ArrayList;
import java.util.List;

import org.belrarix.vrmf.core.helpers.singletons.lang.objects.CollectionsUtils;

public class LocalizationInfo 
{
	private String _defaultLanguage;
	private String[] _otherLanguages;
	
	//----------------------------------------------------------------------------------------
	public String getDefaultLanguage() {
		return _defaultLanguage;
	}
	public void setDefaultLanguage(String defaultLanguage) {
		_defaultLanguage = defaultLanguage;
	}

	//----------------------------------------------------------------------------------------
	public String[] getOtherLanguages() {
		return _otherLanguages;
	}
	public void setOtherLanguages(String[] otherLanguages) {
		_otherLanguages = otherLanguages;
	}
	

	//----------------------------------------------------------------------------------------
	public String[] getAllAvailableLanguages()
	{
		// The default comes first, then the others in their given order with repeats skipped;
		// default "en" with others {"fr","en","de"} gives {"en","fr","de"}.
		List<String> languages = new ArrayList<String>();
		
		if ( _defaultLanguage != null )
			languages.add(_defaultLanguage);
		if ( _otherLanguages != null )
			for ( String other : _otherLanguages )
				if ( !languages.contains(other) )
					languages.add(other);
		
		return languages.toArray(new String[languages.size()]);
	}
	
	//----------------------------------------------------------------------------------------
	final public String getLocalizationURLPattern()
	{
		String initialPattern = "(.+)";
		/** Applies only if resources defined */
		String resourcePattern ="(/[a-zA-Z0-9_]+\\.[a-zA-Z0-9_]+)";
		String paramPattern = "(/?\\?.+)";		
		// Group 1 is the prefix and group 3 the language; for "/app/fr/page.html?x=1" with en|fr,
		// group 1 is "/app", group 6 is "/page.html" and group 7 is "?x=1".
		return String.format("%s(/(%s))(/?|(%s?%s?))$", initialPattern, CollectionsUtils.join(getAllAvailableLanguages(), "|"), resourcePattern, paramPattern);
	}
}
