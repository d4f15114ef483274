/*
 * Holds a name with a simplified form, its n-grams and a soundex string, as JAXB-mapped data that
 * can be ordered and tested for emptiness. The four-argument constructor also splits the soundex
 * string on whitespace into distinct parts; the setters store values as given and derive nothing.
 * Equality and hashing cover all five fields, with arrays compared by content, while ordering
 * looks at the name alone once two objects differ. The n-gram and parts arrays are not written to
 * XML, so an unmarshalled instance has them null.
 */
package org.belrarix.vrmf.core.impl.data;

import java.util.Arrays;
import java.util.Set;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlTransient;
import javax.xml.bind.annotation.XmlType;

import org.belrarix.vrmf.core.behaviours.data.composite.ComplexNameAware;
import org.belrarix.vrmf.core.extensions.collections.impl.ListSet;
import org.belrarix.vrmf.core.helpers.singletons.text.StringUtils;
import org.belrarix.vrmf.core.models.data.GenericData;

@XmlType(name = "ComplexNameData")
@XmlAccessorType(XmlAccessType.FIELD)
public class ComplexNameData extends GenericData implements ComplexNameAware, Comparable<ComplexNameData> {

	private static final long serialVersionUID = -2792225810196322933L;
	
	@XmlElement(name = "name")
	private String _name;
	@XmlElement(name = "simplifiedName")
	private String _simplifiedName;
	/**
	 * Not marshalled, so after JAXB unmarshalling through the no-argument constructor this stays
	 * null.
	 */
	@XmlTransient
	private String[] _simplifiedNameNGrams;
	@XmlElement(name = "simplifiedNameSoundex")
	private String _simplifiedNameSoundex;
	/**
	 * Derived only by the four-argument constructor from _simplifiedNameSoundex; also
	 * XML-transient, and setSimplifiedNameSoundex does not refresh it.
	 */
	@XmlTransient
	private String[] _simplifiedNameSoundexParts;

	/**
	 * Leaves every field null, so isEmpty returns true until something is set.
	 */
	public ComplexNameData() {		
		
	}
	
	public ComplexNameData(String name, String simplifiedName, String[] simplifiedNameNGrams, String simplifiedNameSoundex) {
		_name = name;
		_simplifiedName = simplifiedName;
		_simplifiedNameSoundex = simplifiedNameSoundex;
		// Starts as an empty array, so a null soundex, or one that yields no parts, leaves an
		// empty array rather than null.
		this._simplifiedNameSoundexParts = new String[0];
		setSimplifiedNameNGrams(simplifiedNameNGrams);
		
		if (_simplifiedNameSoundex == null) {
			return;
		}
		Set<String> parts = new ListSet<String>();
		// Splits on each single whitespace character; e.g. "A123 B456 A123" gives the tokens A123,
		// B456, A123, and the set keeps A123 once.
		for (String part : _simplifiedNameSoundex.split("\\s")) {
			// Tokens for which rawTrim returns null are dropped.
			part = StringUtils.rawTrim(part);
			if (part != null) {
				parts.add(part);
			}
		}
		if (!parts.isEmpty()) {
			_simplifiedNameSoundexParts = parts.toArray(new String[parts.size()]);
		}
	}

	@Override
	public int compareTo(ComplexNameData other) {
		if (other == null) return 1;

		// Equal objects give 0 first; otherwise only the names decide, so objects that share a
		// name but differ in other fields also give 0.
		if (equals(other) || this == other) {
			return 0;
		}

		int result;
		// Null names sort first: null against "Ann" gives -1, "Ann" against null gives 1, and two
		// nulls give 0.
		if (_name == null) {
			if (other._name == null) {
				result = 0;
			} else {
				result = -1;
			}
		} else {
			if (other._name == null) {
				result = 1;
			} else {
				result = _name.compareTo(other._name);				
			}
		}
		return result;
	}

	/* (non-Javadoc)
	 * @see org.belrarix.vrmf.core.behaviours.data.composite.ComplexNameAware#getName()
	 */
	@Override
	public String getName() {
		return _name;
	}

	/* (non-Javadoc)
	 * @see org.belrarix.vrmf.core.behaviours.data.composite.ComplexNameAware#setName(java.lang.String)
	 */
	@Override
	public void setName(String name) {
		this._name = name;
	}

	/* (non-Javadoc)
	 * @see org.belrarix.vrmf.core.behaviours.data.composite.ComplexNameAware#getSimplifiedName()
	 */
	@Override
	public String getSimplifiedName() {
		return _simplifiedName;
	}

	/* (non-Javadoc)
	 * @see org.belrarix.vrmf.core.behaviours.data.composite.ComplexNameAware#setSimplifiedName(java.lang.String)
	 */
	@Override
	public void setSimplifiedName(String simplifiedName) {
		this._simplifiedName = simplifiedName;
	}

	public String[] getSimplifiedNameNGrams() {
		return _simplifiedNameNGrams;
	}

	public void setSimplifiedNameNGrams(String[] simplifiedNameNGrams) {
		this._simplifiedNameNGrams = simplifiedNameNGrams;
	}

	/* (non-Javadoc)
	 * @see org.belrarix.vrmf.core.behaviours.data.composite.ComplexNameAware#getSimplifiedNameSoundex()
	 */
	@Override
	public String getSimplifiedNameSoundex() {
		return _simplifiedNameSoundex;
	}

	/* (non-Javadoc)
	 * @see org.belrarix.vrmf.core.behaviours.data.composite.ComplexNameAware#setSimplifiedNameSoundex(java.lang.String)
	 */
	@Override
	public void setSimplifiedNameSoundex(String simplifiedNameSoundex) {
		this._simplifiedNameSoundex = simplifiedNameSoundex;
	}

	public String[] getSimplifiedNameSoundexParts() {
		return _simplifiedNameSoundexParts;
	}

	public void setSimplifiedNameSoundexParts(String[] simplifiedNameSoundexParts) {
		this._simplifiedNameSoundexParts = simplifiedNameSoundexParts;
	}

	@Override
	public boolean isEmpty() {
		// True only when every string is null or turned into null by rawTrim and every array is
		// null or empty; a single non-blank field makes it false.
		return !(((_name != null) && (StringUtils.rawTrim(_name) != null)) ||
						((_simplifiedName != null) && (StringUtils.rawTrim(_simplifiedName) != null)) ||
						((_simplifiedNameNGrams != null) && (_simplifiedNameNGrams.length != 0)) ||
						((_simplifiedNameSoundex != null) && (StringUtils.rawTrim(_simplifiedNameSoundex) != null)) ||
						((_simplifiedNameSoundexParts != null) && (_simplifiedNameSoundexParts.length != 0)));
	}

	/* (non-Javadoc)
	 * @see java.lang.Object#hashCode()
	 */
	@Override
	public int hashCode() {
		final int prime = 31;
		int result = 1;
		result = prime * result + ((_name == null) ? 0 : _name.hashCode());
		result = prime * result
				+ ((_simplifiedName == null) ? 0 : _simplifiedName.hashCode());
		// Arrays hash by content, matching the Arrays.equals checks in equals, so equal objects
		// get equal hashes.
		result = prime * result + Arrays.hashCode(_simplifiedNameNGrams);
		result = prime
				* result
				+ ((_simplifiedNameSoundex == null) ? 0 : _simplifiedNameSoundex
						.hashCode());
		result = prime * result + Arrays.hashCode(_simplifiedNameSoundexParts);
		return result;
	}

	/* (non-Javadoc)
	 * @see java.lang.Object#equals(java.lang.Object)
	 */
	@Override
	public boolean equals(Object obj) {
		if (this == obj)
			return true;
		if (obj == null)
			return false;
		// Exact class match: a subclass instance never equals a ComplexNameData, even with
		// identical fields.
		if (getClass() != obj.getClass())
			return false;
		ComplexNameData other = (ComplexNameData) obj;
		if (_name == null) {
			if (other._name != null)
				return false;
		} else if (!_name.equals(other._name))
			return false;
		if (_simplifiedName == null) {
			if (other._simplifiedName != null)
				return false;
		} else if (!_simplifiedName.equals(other._simplifiedName))
			return false;
		if (!Arrays.equals(_simplifiedNameNGrams, other._simplifiedNameNGrams))
			return false;
		if (_simplifiedNameSoundex == null) {
			if (other._simplifiedNameSoundex != null)
				return false;
		} else if (!_simplifiedNameSoundex.equals(other._simplifiedNameSoundex))
			return false;
		if (!Arrays.equals(_simplifiedNameSoundexParts,
				other._simplifiedNameSoundexParts))
			return false;
		return true;
	}
	
}
