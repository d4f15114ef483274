package org.belrarix.vrmf.core.helpers.singletons.lang.objects;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.Serializable;
import java.lang.annotation.Annotation;
import java.lang.reflect.Array;
import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.security.AccessController;
import java.security.PrivilegedAction;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.Collections;
import java.util.HashSet;
import java.util.IdentityHashMap;
import java.util.Map;
import java.util.Set;
import java.util.zip.GZIPInputStream;
import java.util.zip.GZIPOutputStream;

import org.belrarix.vrmf.core.behaviours.data.Fillable;
import org.belrarix.vrmf.core.extensions.collections.impl.ListSet;
import org.belrarix.vrmf.core.extensions.collections.nu.impl.NuArrayList;
import org.belrarix.vrmf.core.extensions.exceptions.WrappedRuntimeException;
import org.belrarix.vrmf.core.helpers.singletons.AbstractHelperSingleton;
import org.belrarix.vrmf.core.helpers.singletons.lang.AssertionUtils;
import org.belrarix.vrmf.core.helpers.singletons.lang.classes.ClassUtils;
import org.belrarix.vrmf.core.helpers.singletons.lang.objects.support.FieldFilter;
import org.belrarix.vrmf.core.helpers.singletons.lang.objects.support.MultipleFieldFilter;
import org.belrarix.vrmf.core.helpers.singletons.lang.objects.support.impl.NonStaticFieldFilter;
import org.belrarix.vrmf.core.helpers.singletons.lang.objects.support.impl.NonStaticNonFinalFieldFilter;
import org.belrarix.vrmf.core.impl.design.patterns.predicate.BasicPredicate;
import org.belrarix.vrmf.core.models.data.annotations.DoNotSerialize;
import org.belrarix.vrmf.core.models.data.annotations.Metadata;
import org.belrarix.vrmf.core.models.data.annotations.MetadataFields;
import org.belrarix.vrmf.core.models.data.annotations.NonSerializedFields;

/**
 * Utility class to perform basic operation on objects
 */
public class ObjectsUtils extends AbstractHelperSingleton  {

	public static final boolean TRAVERSE_OBJECT_HIERARCHY = true;
	public static final boolean DONT_TRAVERSE_OBJECT_HIERARCHY = false;
	
	/**
	 * Bit flags combined with |.
	 */
	public static final int EMIT_BASIC_DATA = 1;
	public static final int EMIT_VALUE_HASH = 2;
	public static final int EMIT_FIELD_NAME = 4;
	public static final int EMIT_FIELD_TYPE = 8;
	public static final int EMIT_FIELD_MOD = 16;
	/**
	 * EMIT_ALL is 16 | 8 | 4 | 2 = 30 and leaves out EMIT_BASIC_DATA (1).
	 */
	public static final int EMIT_ALL = EMIT_FIELD_MOD | EMIT_FIELD_TYPE | EMIT_FIELD_NAME | EMIT_VALUE_HASH;

	public static final int DEFAULT_EMIT_OPTIONS = EMIT_BASIC_DATA;
	
	public static final boolean GZIP_STREAM = true;
	public static final boolean DONT_GZIP_STREAM = false;
	
	/**
	 * Builds the textual dump of one object. Nested values are printed by fresh instances that
	 * either share or copy the visited collection.
	 */
	static class ToStringPrivilegedAction implements PrivilegedAction<String> {
		
		private int _options;
		
		private Object _target;
		
		private Collection<Object> _alreadySerialized;
		
		private boolean _traverseHierarchy;
		
		private MultipleFieldFilter _fieldFilters;
		
		
		public ToStringPrivilegedAction(Object target) {
			this(EMIT_BASIC_DATA,target);
		}
		
		public ToStringPrivilegedAction(int emitOptions, Object target) {
			this(emitOptions,target,new HashSet<Object>(),TRAVERSE_OBJECT_HIERARCHY,new FieldFilter[] {NonStaticFieldFilter.instance()});
		}
		
		
		public ToStringPrivilegedAction(Object target, boolean traverseHierarchy) {
			this(EMIT_BASIC_DATA,target,traverseHierarchy);
		}
		
		
		public ToStringPrivilegedAction(int emitOptions, Object target, boolean traverseHierarchy) {
			this(emitOptions,target,new HashSet<Object>(),traverseHierarchy,new FieldFilter[] {NonStaticFieldFilter.instance()});
		}
		
		public ToStringPrivilegedAction(Object target, boolean traverseHierarchy, FieldFilter... fieldFilters) {
			this(EMIT_BASIC_DATA,target,new HashSet<Object>(),traverseHierarchy,fieldFilters);
		}
		
		
		public ToStringPrivilegedAction(Object target, FieldFilter... fieldFilters) {
			this(EMIT_BASIC_DATA,target,new HashSet<Object>(),TRAVERSE_OBJECT_HIERARCHY,fieldFilters);
		}
		
		public ToStringPrivilegedAction(int emitOptions, Object target, FieldFilter... fieldFilters) {
			this(emitOptions,target,new HashSet<Object>(),TRAVERSE_OBJECT_HIERARCHY,fieldFilters);
		}
		
		
		public ToStringPrivilegedAction(int emitOptions, Object target, boolean traverseHierarchy, FieldFilter... fieldFilters) {
			this(emitOptions,target,new HashSet<Object>(),traverseHierarchy,fieldFilters);
		}
		
		public ToStringPrivilegedAction(int options, Object target, Collection<Object> alreadySerialized, boolean traverseHierarchy, FieldFilter... fieldFilters) {
			_options = options;
			_target = target;
			// A null set is replaced by a fresh one. Otherwise the caller's collection is used
			// directly and filled as objects are visited.
			_alreadySerialized = alreadySerialized == null ? new HashSet<Object>() : alreadySerialized;
			_traverseHierarchy = traverseHierarchy;
			_fieldFilters = new MultipleFieldFilter(fieldFilters);
		}

		/**
		 * Names come from the NonSerializedFields annotation ClassUtils finds first for the class.
		 * A null target or a missing annotation gives an empty set.
		 */
		public Set<String> excludedFieldNames(Object target) {
			Set<String> excludedFieldNames = new HashSet<String>();
			if (target!= null && ClassUtils.isAnnotationPresent(target.getClass(),NonSerializedFields.class)) {
				excludedFieldNames.addAll(
					Arrays.asList(
						ClassUtils.getFirstAnnotationOfType(
							target.getClass(),
							NonSerializedFields.class
						).fieldNames()
					)
				);
			}
			return excludedFieldNames;
		}
		
		/**
		 * Compares by identity (==), not equals. Null or empty inputs give false.
		 */
		public boolean containsReference(Collection<?> list, Object reference) {
			if (reference == null || list == null || list.isEmpty()) {
				return false;
			} 
			for (Object current : list) {
				if (current == reference) {
					return true;
				}
			}
			return false;
		}
		
		public boolean containsObjectWithHash(Collection<?> list, Object occurrency) {
			if (occurrency == null || list == null || list.isEmpty()) {
				return false;
			} 
			for (Object current : list) {
				// Matches on the same class plus the identity hash code rather than on equals.
				if (current.getClass().equals(occurrency.getClass()) && System.identityHashCode(current) == System.identityHashCode(occurrency)) {
					return true;
				}
			}
			return false;
		}
		
		/**
		 * Letters appear in a fixed order: s static, f final, a abstract, P public, p protected, #
		 * private, $ synchronized, t transient, v volatile, n native. A private static final field
		 * gives "[sf#]", and a null field gives an empty string.
		 */
		public String getFieldModifiers(Field field) {
			if (field == null) {
				return "";
			}
			StringBuilder result = new StringBuilder("[");
			int modifiers = field.getModifiers();
			
			if (Modifier.isStatic(modifiers)) {
				result.append("s");
			}
			if (Modifier.isFinal(modifiers)) {
				result.append("f");
			}
			if (Modifier.isAbstract(modifiers)) {
				result.append("a");
			}
			if (Modifier.isPublic(modifiers)) {
				result.append("P");
			}
			if (Modifier.isProtected(modifiers)) {
				result.append("p");
			}
			if (Modifier.isPrivate(modifiers)) {
				result.append("#");
			}
			if (Modifier.isSynchronized(modifiers)) {
				result.append("$");
			}
			if (Modifier.isTransient(modifiers)) {
				result.append("t");
			}
			if (Modifier.isVolatile(modifiers)) {
				result.append("v");
			}
			if (Modifier.isNative(modifiers)) {
				result.append("n");
			}
			result.append("]");
			return result.toString();
		}
		
		/**
		 * With a field, the prefix is the declared field type and a null value prints "NULL".
		 * Without one it falls back to the runtime class and "<NULL>".
		 */
		public String hash(Field field, Object value) {
			return field == null ? hash(value) : new StringBuilder().append(field.getType().getSimpleName()).append("@").append(value == null ? "NULL" : System.identityHashCode(value)).toString(); 
		}
		
		public String hash(Object value) {
			return value == null ? "<NULL>" : new StringBuilder().append(value.getClass().getSimpleName()).append("@").append(System.identityHashCode(value)).toString();
		}
		
		/**
		 * Every bit of emitOption must be set in the options. No branch tests EMIT_BASIC_DATA, so
		 * on its own it gives only the bare layout.
		 */
		public boolean must(int emitOption) {
			if ((_options & emitOption) == emitOption) {
				return true;
			}
			return false;
		}
		
		@Override
		public String run() {
			
			StringBuilder result = new StringBuilder();
			if (_target == null) {
				result.append(NULL);
			} else if ((!isPrimitive(null,(_target)) || isArray(null,(_target))) && containsObjectWithHash(_alreadySerialized, _target)) {
				// An element, key or value already on the visited list prints as a reference, as
				// a field value does, instead of being walked once more.
				result.append(must(EMIT_VALUE_HASH) ? "*" + hash(_target) : ALREADY_SERIALIZED);
			} else {
				
				// The leading identity hash is emitted for arrays and for objects that isPrimitive
				// rejects, never for java.lang values.
				if (!isPrimitive(null,(_target)) || isArray(null,(_target)) ) {
					if (must(EMIT_VALUE_HASH)) {
						result.append(hash(_target)).append(" ");
					}
				}
				if (must(EMIT_FIELD_TYPE)) {
					result.append("(").append(_target.getClass().getSimpleName()).append(")");
				}
				// The target is marked before its contents are walked, so a field leading back to
				// it is printed as a reference instead of recursing without end.
				_alreadySerialized.add(_target);
				
				Collection<Field> fields =  listFields(_target,_traverseHierarchy,_fieldFilters.getFieldFilters());
				
				if (!isArray(null,(_target)) && !isCollection(null,(_target))) {
					if (isMap(null,(_target))) {
						result.append("< ");
						Map<?,?> asMap = Map.class.cast(_target);
						for (Object key : asMap.keySet()) {
							// Each key/value pair gets its own copy of the visited set. It sees
							// only the objects on the path from the root, so equal siblings are
							// still printed in full, and nothing marked while printing one entry
							// leaks into the next.
							Collection<Object> alreadySerialized = new HashSet<Object>(_alreadySerialized);
							result.append(
									ObjectsUtils.toString(
										_options,
										key,
										alreadySerialized,
										_traverseHierarchy,
										_fieldFilters.getFieldFilters()
										)
									)
									.append(" -> ");
							
							result.append(
									ObjectsUtils.toString(
										_options,
										asMap.get(key),
										alreadySerialized,
										_traverseHierarchy,
										_fieldFilters.getFieldFilters()
										)
									);
							
							result.append(", ");
						}
						result.append(" >");	
						
					} else if (!isPrimitive(null,(_target))) {
						
						result.append("{ ");
						
						Object fieldValue = null;
						
						for (Field field : fields) {
							// A field that cannot be read prints its stack trace and the loop
							// moves on. Any text already appended for that field stays in the
							// output.
							try {
								field.setAccessible(true);
								if (must(EMIT_FIELD_NAME)) {
									// Modifiers are printed only together with field names, so
									// EMIT_FIELD_MOD alone has no effect.
									if (must(EMIT_FIELD_MOD)) {
										result.append(getFieldModifiers(field)).append(" ");
									}
									result.append(field.getName()).append(":= ");
								}
								if (must(EMIT_FIELD_TYPE)) {
									result.append("(").append(field.getType().getSimpleName()).append(")");
								}
								fieldValue = field.get(_target);
								if (field == null || fieldValue == null) {
									result.append(NULL);
								} else if (isArray(field,fieldValue) || isCollection(field,fieldValue)) {
									result.append("[ ");
									if (isArray(field,fieldValue)) {
										for (int index = 0; index < Array.getLength(fieldValue); index++) {
											// Array and collection elements likewise each get a
											// private copy of the visited set.
											Collection<Object> alreadySerialized = new HashSet<Object>(_alreadySerialized);
											result.append(
													ObjectsUtils.toString(
															_options,
															Array.get(fieldValue, index),
															alreadySerialized,
															_traverseHierarchy,
															_fieldFilters.getFieldFilters()
															)
													)
													.append(", ");
										}
									} else if (isCollection(field,fieldValue)) {
										for (Object current : (Collection<?>) fieldValue) {
											Collection<Object> alreadySerialized = new HashSet<Object>(_alreadySerialized);
											result.append(
													ObjectsUtils.toString(
														_options,
														current,
														alreadySerialized,
														_traverseHierarchy,
														_fieldFilters.getFieldFilters()
														)
													)
													.append(", ");
										}
									} 
									result.append(" ]");
									
								} else if (isMap(field,fieldValue)) {
									
									result.append("< ");
									Map<?,?> asMap = Map.class.cast(fieldValue);
									for (Object key : asMap.keySet()) {
										Collection<Object> alreadySerialized = new HashSet<Object>(_alreadySerialized);
										result.append(
												ObjectsUtils.toString(
													_options,
													key,
													alreadySerialized,
													_traverseHierarchy,
													_fieldFilters.getFieldFilters()
													)
												)
												.append(" -> ");
										
										result.append(
												ObjectsUtils.toString(
													_options,
													asMap.get(key),
													alreadySerialized,
													_traverseHierarchy,
													_fieldFilters.getFieldFilters()
													)
												);
										
										result.append(", ");
									}
									result.append(" >");
									
								} else if (isPrimitive(field,fieldValue)) {
									result.append(isString(field,fieldValue) ? "\"" : "").append(fieldValue.toString()).append(isString(field,fieldValue) ? "\"" : "");
								} else if ( containsObjectWithHash(_alreadySerialized, fieldValue) ) {
									
									// A value already on the visited list prints as "*" plus its
									// declared type and identity hash when hashes are requested,
									// and as the placeholder otherwise.
									if (must(EMIT_VALUE_HASH)) {
										result.append("*").append(hash(field,fieldValue));
									} else {
										result.append(ALREADY_SERIALIZED);
									}
								} else {
									// A plain nested object shares the caller's set rather than a
									// copy. Once printed, it stays marked for the rest of this
									// object's fields.
									result.append(ObjectsUtils.toString(
											_options,
											fieldValue,
											_alreadySerialized,
											_traverseHierarchy,
											_fieldFilters.getFieldFilters()
											)
									);
								}
								result.append(", ");
							} catch (Throwable t) { t.printStackTrace(); }
						}
						result.append(" }");	
						
					} else {
						result.append(isString(null,(_target)) ? "\"" : "").append(_target.toString()).append(isString(null,(_target)) ? "\"" : "");
					}
				} else {
					result.append("[ ");
					if (isArray(null,(_target))) {
						for (int index = 0; index < Array.getLength(_target); index++) {
							Collection<Object> alreadySerialized = new HashSet<Object>(_alreadySerialized);
							result.append(
									ObjectsUtils.toString(
											_options,
											Array.get(_target, index),
											alreadySerialized,
											_traverseHierarchy,
											_fieldFilters.getFieldFilters()
											)
									)
									.append(", ");
						}
					} else if (isCollection(null,(_target))) {
						for (Object current : (Collection<?>) _target) {
							Collection<Object> alreadySerialized = new HashSet<Object>(_alreadySerialized);
							result.append(
									ObjectsUtils.toString(
										_options,
										current,
										alreadySerialized,
										_traverseHierarchy,
										_fieldFilters.getFieldFilters()
										)
									)
									.append(", ");
						}
					} 
					result.append(" ]");
				}
			}
			
			// Every item is followed by ", " and every closer is preceded by a space, so the last
			// item leaves ",  }" with two spaces. These replacements drop that separator: "{ a:=
			// 1, b:= 2,  }" becomes "{ a:= 1, b:= 2 }". They act on the whole text, including
			// nested parts and quoted values.
			return result.toString().replaceAll(",  \\}", " }" ).replaceAll(",  \\]", " ]" ).replaceAll(",  \\>", " >" );
		}
		
	}
	
	
	/**
	 * Must stay in ascending character order, because convertByteFromString looks characters up
	 * with Arrays.binarySearch.
	 */
	protected static final char[] HEX_CHARS = new char[] {
		'0','1','2','3','4','5','6','7','8','9',
		'a','b','c','d','e','f'
	};

	protected static final String NULL = "<NULL>";
	protected static final String EMPTY = "<EMPTY>";
	protected static final String ALREADY_SERIALIZED = "<ALREADY SERIALIZED>";
	
	/**
	 * Hidden constructor to disable instantiation (Singleton)
	 */
	protected ObjectsUtils() {		
	}
	
	
	/**
	 * Compares the values of two object
	 * 
	 * @param firstObject the first object to be compared
	 * @param secondObject the second object to be compared
	 * @return <code>true</code> if the two object are equal
	 */
	public static boolean areEqual(Object firstObject, Object secondObject) {
		// Two nulls are equal, and a null and a non-null are not; same result as safeEquals.
		if (firstObject == null) {
			if (secondObject == null) {
				return true;
			}
			return false;
		} 
		return firstObject.equals(secondObject);
	}
	
	/**
	 * This method return a byte array containing a serialized object
	 * 
	 * @param toSerialize the object to serialize
	 * @param gzip <code>true</code> if the serialized data should be
	 * compressed using GZIP
	 * @return the byte array containing the serialized object
	 */
	public static byte[] serialize(Serializable toSerialize, boolean gzip) {
		try {
			ByteArrayOutputStream baos = new ByteArrayOutputStream();
			GZIPOutputStream gzos = null;
			ObjectOutputStream oos = null;
			if (gzip) {
				gzos = new GZIPOutputStream(baos);
				oos  = new ObjectOutputStream(gzos);
			} else {
				oos = new ObjectOutputStream(baos);
			}
			oos.writeObject(toSerialize);
			if (gzip && (gzos != null)) {
				// finish() writes the remaining deflated data and the GZIP trailer into baos. It
				// must run before toByteArray, or the copied bytes would end early and could not
				// be inflated.
				gzos.finish();
				gzos.flush();
			}
			
			byte[] toReturn = baos.toByteArray();
			oos.close();
			baos.close();
			return toReturn;
		} catch (Throwable t) {
			throw new WrappedRuntimeException("Cannot serialize object " + toSerialize, t);
		}
	}
	
	/**
	 * This method deserialize a serialized byte array object
	 * 
	 * @param toDeserialize the byte array containing the data
	 * to deserialize
	 * @param gzip indicates if the serialized data is compressed
	 * using GZIP
	 * @return the deserialized object
	 */
	public static Serializable deserialize(byte[] toDeserialize, boolean gzip) {
		try {
			ByteArrayInputStream bais = new ByteArrayInputStream(toDeserialize);
			GZIPInputStream     gzis = null;
			ObjectInputStream   ois = null;
			
			if (gzip) {
				gzis = new GZIPInputStream(bais);
				ois  = new ObjectInputStream(gzis);
			} else {
				ois = new ObjectInputStream(bais);
			}
			
			// The gzip flag must match the one used when serializing. A mismatch fails with a
			// WrappedRuntimeException.
			Serializable toReturn = (Serializable) ois.readObject();
			if (gzis != null) {
				gzis.close();
			}
			bais.close();
			return toReturn;
		} catch (Throwable t) {
			throw new WrappedRuntimeException("Cannot deserialize" + (gzip ? " gzipped" : "") + " byte stream", t);
		}
	}
	
	
	/**
	 * This method perform a clone of a serializable object using serialization 
	 */
	public static<S extends Serializable> S rawClone(S toClone) {
		try {
			if (toClone == null) {
				return null;
			}
			// Deep copy through a GZIP serialization round trip, so the whole object graph must be
			// serializable. Transient fields come back with default values.
			return (S) deserialize(serialize(toClone,true),true);
		} catch (Throwable t) {
			throw new WrappedRuntimeException("Unable to perform raw clone on " + toClone, t);
		}
	}
	
	
	/**
	 * This method performs a null-safe equals
	 * 
	 * @param first the first object to be tested
	 * @param second the second object to be tested
	 * @return <code>true</code> if the two objects are equal
	 */
	public static boolean safeEquals(Object first, Object second) {
		if (first == null && second == null) {
			return true;
		}
		if (first != null) {
			return first.equals(second);
		}
		return false;
	}

	/**
	 * This method performs an equals based on serialization to string of the two
	 * object provided.
	 * 
	 * @param first the first object to be tested
	 * @param second the second object to be tested
	 * @return <code>true</code> if the two object are equal
	 *  
	 */
	public static boolean serializableEquals(Serializable first, Serializable second) {
		if (first == null && second == null) {
			return true;
		}
		if (first == null) {
			return false;
		}
		if (second == null) {
			return false;
		}
		if (first == second) {
			return true;
		}
		if (!first.getClass().equals(second.getClass())) {
			return false;
		}
		
		try {
			// Compares the uncompressed serialized bytes as text, so both objects must serialize
			// to identical streams. A non-serializable member in either graph throws a
			// WrappedRuntimeException instead of returning false.
			return convertToString(first,false).equals(convertToString(second,false));
		} catch (Throwable t) {
			throw new WrappedRuntimeException("Unable to perform serializable equals on " + first + " and " + second,t);
		}
	}

	
	/**
	 * This method perform an equals based on serialization to string of the two 
	 * object provided.
	 *  
	 * @param first the first object to be tested
	 * @param second the second object to be tested
	 * @return <code>true</code> if the two object are equal
	 */
	public static boolean toStringEquals(Object first, Object second) {
		if (first == null && second == null) {
			return true;
		}
		if (first == null) {
			return false;
		}
		if (second == null) {
			return false;
		}
		if (first == second) {
			return true;
		}
		if (!first.getClass().equals(second.getClass())) {
			return false;
		}
		// Leaves out EMIT_VALUE_HASH, because identity hashes differ between distinct objects and
		// would make any two separate instances compare unequal.
		String firstString = toString(EMIT_FIELD_NAME | EMIT_FIELD_TYPE,first);
		String secondString = toString(EMIT_FIELD_NAME | EMIT_FIELD_TYPE,second);
		
		return firstString.equals(secondString);
	}
	
	
	/**
	 * This method perform an equals based on serialization to string of the two
	 * object provided.
	 * The serialization is done using the Java standard serialization protocol
	 * 
	 * @param first first serializable object to be tested
	 * @param second the second object to be tested
	 * @return <code>true</code> if the two object are equal
	 */
	public static boolean rawEquals(Serializable first, Object second) {
		// Unlike serializableEquals, two nulls give false here.
		if (first == null) {
			return false;
		}
		if (second == null) {
			return false;
		}
		
		if (first == second) {
			return true;
		} else if (!(second instanceof Serializable)) {
			return false;
		} else if (!first.getClass().equals(second.getClass())) {
			return false;
		}
		
		Serializable asSerializable = Serializable.class.cast(second);
		
		try {
			return convertToString(first,false).equals(convertToString(asSerializable,false));
		} catch (Throwable t) {
			throw new WrappedRuntimeException("Unable to perform raw equals on " + first + " and " + second,t);
		}
	}
	
	
	/**
	 * This method performs a smart equals that's will try to recursively compare the object
	 * 
	 * @param first first object to be tested
	 * @param second the second object to be tested
	 * @return <code>true</code> if the two object are equal
	 */
	public static boolean smartEquals(Object first, Object second) {
		return smartEquals(first,second,new HashSet<Object>());
	}
	
	
	/**
	 * This method performs a smart equals that's will try to recursively compare the object
	 * 
	 * @param first first object to be tested
	 * @param second the second object to be tested
	 * @param alreadyVisited here's will be added the couples of objects already visited to 
	 * prevent circular checking.
	 * @return <code>true</code> if the two object are equal
	 */
	private static boolean smartEquals(Object first, Object second, final Collection<Object> alreadyVisited) {
		if (first == null && second == null) {
			return true;
		}
		
		boolean equals = first != null && second != null;
		
		if (!equals) {
			return false;
		}
		
		equals =  first == second;
		
		if (equals) {
			return true;
		}
		
		// The check runs one way only: first must be an instance of second's class or of a
		// subclass of it. If it fails, the && below skips the field walk entirely and the result
		// is false.
		equals = second.getClass().isAssignableFrom(first.getClass());
		
		if (equals) {
			// Values that isPrimitive accepts, such as Integer or String, are compared with equals
			// rather than field by field.
			if (isPrimitive(null,first) && isPrimitive(null,second)) {
				return safeEquals(first,second);
			}
		}
		
		// Fields are taken from first's class only. Reading one that second's class lacks throws
		// inside the loop, and the comparison then returns false.
		final Collection<Field> fields = ObjectsUtils.listFields(first,true,NonStaticFieldFilter.instance());
		final Object firstProtected = first;
		final Object secondProtected = second;
		
		
		equals  = equals && AccessController.doPrivileged(
			new PrivilegedAction<Boolean>() {
				@Override
				public Boolean run() {
					for (Field field : fields) {
						// Any reflection or cast failure on a field makes the whole comparison
						// return false.
						try {
							field.setAccessible(true);
							
							// Decided from the declared field type. A field declared Object that
							// holds an Integer is therefore not treated as primitive and goes
							// through the recursive comparison.
							boolean isPrimitive = isPrimitive(field,null);
							boolean isArray = isArray(field,null);
							
							Object firstValue = field.get(firstProtected);
							Object secondValue = field.get(secondProtected);
							// A pair already on the current path is skipped, which stops recursion
							// on cyclic graphs. contains relies on the values' equals and
							// hashCode.
							if (alreadyVisited.contains(firstValue) 
							 && alreadyVisited.contains(secondValue)) {
								continue;
							}
							
							if (isPrimitive && !isArray) {
								if (!safeEquals(firstValue,secondValue)) {
									return false;
								}
							} else if (isArray) {
								if (!Arrays.deepEquals(new Object[] {firstValue},new Object[] {secondValue})) {
									return false;
								}
							}
							
							// Each field recurses with its own copy of the path, so values seen
							// under one field do not cause a sibling field to be skipped.
							Collection<Object> currentlyVisited = new HashSet<Object>(alreadyVisited);
							currentlyVisited.add(firstValue);
							currentlyVisited.add(secondValue);
							if (!isPrimitive && !smartEquals(firstValue,secondValue,currentlyVisited)) {
								return false;
							}
						} catch (Throwable t) {
							return false;
						}
					}
					return true;
				}
			} 
		);
		
		if (equals) {
			return true;
		}
		
		return false;
	}
	
	
	/**
	 * This method perform a string conversion of an object using the EMIT_BASIC_DATA option. 
	 * 
	 * @param toConvert the object to convert to string
	 * @return a string value representing the object
	 * 
	 */
	public static String toString(Object toConvert) {
		return toString(EMIT_BASIC_DATA,toConvert);
	}
	

	/**
	 * This method perform a string conversion of an object using the non-static field 
	 *  filter. 
	 *  The options indicate what type of data to put in the result
	 * 
	 * @param options the options to be used for emitting the string value
	 * @param toConvert the object to be converted
	 * @return a string value representing the object
	 */
	public static String toString(int options, Object toConvert) {
		return toString(options, toConvert, TRAVERSE_OBJECT_HIERARCHY);
	}
	
	/**
	 * This method perform a string conversion of an object that can be tweaked by using some
	 * specific data. 
	 * <ul>
	 * <li><code>traverseHierarchy</code> allow to traverse the hierarchy of the object to print
	 * all fields
	 * </ul>
	 * 
	 * @param toConvert the object to convert
	 * @param traverseHierarchy enable the hierarchy traversal procedure
	 * @return a string value representing the object
	 */
	public static String toString(Object toConvert, boolean traverseHierarchy) {
		return toString(EMIT_BASIC_DATA,toConvert,traverseHierarchy);
	}
	
	/**
	 * This method perform a string conversion of an object that can be tweaked by using some
	 * specific data.
	 * <ul>
	 * <li>The provided options will allow to put in the result value some additional info
	 * <li><code>traverseHierarchy</code> allow to traverse the hierarchy of the object to print
	 * all fields
	 * </ul>
	 * 
	 * @param options the options to be used for emitting the string value
	 * @param toConvert the object to convert
	 * @param traverseHierarchy enable the hierarchy traversal procedure
	 * @return a string value representing the object
	 */
	public static String toString(int options, Object toConvert, boolean traverseHierarchy) {
		return toString(options, toConvert, traverseHierarchy, new FieldFilter[] { NonStaticFieldFilter.instance() });
	}

	
	/**
	 * This method perform a string conversion of an object that can be tweaked by using some
	 * specific data.
	 * <ul>
	 * <li>The fiel filter allow to select only specific fields to print in the result value
	 * </ul>
	 * 
	 * @param toConvert the object to convert
	 * @param fieldFilters the filters selecting the fields to print
	 * @return a string value representing the object
	 */
	public static String toString(Object toConvert, FieldFilter... fieldFilters) {
		return toString(EMIT_BASIC_DATA, toConvert, TRAVERSE_OBJECT_HIERARCHY, fieldFilters);
	}

	/**
	 * This method perform a string conversion of an object that can be tweaked by using some
	 * specific data.
	 * <ul>
	 * <li>The provided options will allow to put in the result value some additional info
	 * <li>The fiel filter allow to select only specific fields to print in the result value
	 * </ul>
	 * 
	 * @param options the options to be used for emitting the string value
	 * @param toConvert the object to convert
	 * @param fieldFilters the filters selecting the fields to print
	 * @return a string value representing the object
	 */
	public static String toString(int options, Object toConvert, FieldFilter... fieldFilters) {
		return toString(options, toConvert, TRAVERSE_OBJECT_HIERARCHY, fieldFilters);
	}

	/**
	 * This method perform a string conversion of an object that can be tweaked by using some
	 * specific data.
	 * <ul>
	 * <li><code>traverseHierarchy</code> allow to traverse the hierarchy of the object to print
	 * all fields
	 * <li>The fiel filter allow to select only specific fields to print in the result value
	 * </ul>
	 * 
	 * @param toConvert the object to convert
	 * @param traverseHierarchy enable the hierarchy traversal procedure
	 * @return a string value representing the object
	 */
	public static String toString(Object toConvert, boolean traverseHierarchy, FieldFilter... fieldFilters) {
		return toString(EMIT_BASIC_DATA, toConvert, traverseHierarchy, fieldFilters);
	}

	
	/**
	 * This method perform a string conversion of an object that can be tweaked by using some
	 * specific data.
	 * <ul>
	 * <li>The provided options will allow to put in the result value some additional info
	 * <li><code>traverseHierarchy</code> allow to traverse the hierarchy of the object to print
	 * all fields
	 * <li>The fiel filter allow to select only specific fields to print in the result value
	 * </ul>
	 * 
	 * @param options the options to be used for emitting the string value
	 * @param toConvert the object to convert
	 * @param traverseHierarchy enable the hierarchy traversal procedure
	 * @return a string value representing the object
	 */
	public static String toString(int options, Object toConvert, boolean traverseHierarchy, FieldFilter... fieldFilters) {
		return toString(options, toConvert, new HashSet<Object>(), traverseHierarchy, fieldFilters);
	}

	
	/**
	 * This method perform a string conversion of an object that can be tweaked by using some
	 * specific data.
	 * <ul>
	 * <li>The provided options will allow to put in the result value some additional info
	 * <li>The already serialized collection of already serialize object is provided
	 * <li><code>traverseHierarchy</code> allow to traverse the hierarchy of the object to print
	 * all fields
	 * <li>The fiel filter allow to select only specific fields to print in the result value
	 * </ul>
	 * 
	 * @param options the options to be used for emitting the string value
	 * @param toConvert the object to convert
	 * @param alreadySerialized a collection with the already converted objects
	 * @param traverseHierarchy enable the hierarchy traversal procedure
	 * @return a string value representing the object
	 */
	private static String toString(int options, Object toConvert, Collection<Object> alreadySerialized, boolean traverseHierarchy, FieldFilter... fieldFilters) {
		// Runs under this class's privileges so setAccessible works when a security manager is
		// installed. The visited collection is passed through so tracking continues across nested
		// calls.
		return AccessController.doPrivileged(new ToStringPrivilegedAction(options, toConvert, alreadySerialized, traverseHierarchy, fieldFilters));
	}

	
	
	public static boolean isAssignableFrom(Field field, Object value, Class<?> clazz) {
		if (clazz == null) {
			return false;
		}
		// Uses the runtime class of value when present and the declared type of field otherwise.
		// Both null gives false.
		if (field == null && value == null) {
			return false;
		}
		
		return clazz.isAssignableFrom( value == null ? field.getType() : value.getClass() );
	}
	
	public static boolean isString(Field field, Object value) {
		return isAssignableFrom(field,value,String.class);
	}

	public static boolean isCollection(Field field, Object value) {
		return isAssignableFrom(field,value,Collection.class);
	}

	public static boolean isMap(Field field, Object value) {
		return isAssignableFrom(field,value,Map.class);
	}
	
	/**
	 * Primitive types and classes of the java.lang package are treated as primitives
	 */
	public static boolean isPrimitive(Field field, Object value) {
		// Same lookup as isAssignableFrom, but both null counts as primitive. Everything in
		// java.lang, including String and the wrappers, is treated as primitive.
		Class<?> clazz = value == null ? (field == null ? null : field.getType()) : value.getClass();
		
		if (field == null && value == null) {
			return true;
		}
		return clazz.isPrimitive() || "java.lang".equals(ClassUtils.getPackageName(clazz));
	}

	public static boolean isArray(Field field, Object value) {
		if (field == null && value == null) {
			return false;
		}
		return (value == null ? field.getType() : value.getClass()).isArray();
	}

	
	/**
	 * Computes a hash from the values of the object fields, skipping the non serialized ones
	 */
	public static int smartHash(Object object) {
		return smartHash(object, Collections.newSetFromMap(new IdentityHashMap<Object, Boolean>()));
	}
	
	/**
	 * alreadyVisited holds the objects on the current path, by identity. One reached again through
	 * a reference cycle adds 0, as null does, instead of being walked once more.
	 */
	private static int smartHash(final Object object, final Set<Object> alreadyVisited) {
		// Null hashes to 0, so a null field and a field whose hash is 0 contribute the same.
		if (object == null) {
			return 0;
		}
		// Values that isPrimitive accepts, such as Integer or String, hash by their own hashCode,
		// as smartEquals compares them with equals.
		if (isPrimitive(null, object)) {
			return object.hashCode();
		}
		if (!alreadyVisited.add(object)) {
			return 0;
		}
		
		final int prime = 31;
		
		final Set<String> nonSerializedFieldNames = new HashSet<String>();
		
		// The excluded names come from the NonSerializedFields annotation that getAnnotation
		// reports for the object's class. Fields annotated with DoNotSerialize are skipped too.
		if (object.getClass().isAnnotationPresent(NonSerializedFields.class)) {
			nonSerializedFieldNames.addAll(
					Arrays.asList(object.getClass().getAnnotation(NonSerializedFields.class).fieldNames())
				);
		}
		
		final Collection<Field> fields = listAllFields(object);
		
		return AccessController.doPrivileged(
				new PrivilegedAction<Integer>() {
					@Override
					public Integer run() {
						int result = 1;
						for (Field field : fields) {
							if (!field.isAnnotationPresent(DoNotSerialize.class) && !nonSerializedFieldNames.contains(field.getName())) {
								try {
									field.setAccessible(true);
									// Order-dependent combination with prime 31 over the field
									// values. An object with two null fields hashes to 31 * (31 *
									// 1 + 0) + 0 = 961. A field that throws while being read adds
									// nothing.
									result = prime * result + ((field.get(object) == null) ? 0 : smartHash(field.get(object), alreadyVisited));
								} catch (Throwable e) {
								}
							}
						}
						alreadyVisited.remove(object);
						return result;
					}}).intValue();
	}
	
	
	/**
	 * An object is empty when all its non metadata fields are null
	 */
	public static  boolean isEmpty(final Fillable object) {
		if (object == null) {
			return true;
		}
		
		final Collection<Field> fields = listAllFields(object);
		
		// An object with no fields in the listing counts as empty.
		if (fields.isEmpty()) {
			return true;
		}
		
		final Set<String> metadataFields = new ListSet<String>();
		
		
		// Names listed by every MetadataFields annotation ClassUtils reports for the class are
		// excluded, in addition to fields annotated with Metadata.
		if (ClassUtils.isAnnotationPresent(object.getClass(), MetadataFields.class)) {
			Collection<MetadataFields> annotations = ClassUtils.getAllAnnotationsOfType(object.getClass(), MetadataFields.class);
			
			if (!annotations.isEmpty()) {
				for (MetadataFields annotation : annotations) {
					if (annotation.value() != null && annotation.value().length > 0) {
						metadataFields.addAll(Arrays.asList(annotation.value()));
					}
				}
			}
		}
		
		return AccessController.doPrivileged(
				new PrivilegedAction<Boolean>() {
					@Override
					public Boolean run() {
						for (Field field : fields) {
							if (!field.isAnnotationPresent(Metadata.class) && !metadataFields.contains(field.getName())) {
								// getFieldValue boxes primitive values, which are never null, so
								// any non-metadata primitive field makes the object non-empty.
								if (getFieldValue(object, field) != null) {
									return false;
								}
							}
						}
						return true;
					}
		}).booleanValue();
	}

	
	
	/**
	 * This is a utility method that convert an object to a String. The 
	 * object will be serialized to a byte stream that will be converted into a hex string
	 * 
	 * @param toSerialize the object to convert into a String
	 * @param gzip <code>true</code> if the byte stream should be
	 * compressed with GZIP algorithm
	 * @return the String representation of the object
	 */
	public static String convertToString(Serializable toSerialize, boolean gzip) {
		try {
			byte[] serialized = serialize(toSerialize, gzip);
			StringBuffer toReturn = new StringBuffer();
			for (byte b : serialized) {
				toReturn.append(convertByteToString(b));
			}
			return toReturn.toString();
		} catch (Throwable t) {
			throw new WrappedRuntimeException("Cannot serialize object " + toSerialize + " with GZIP compression " + (gzip ? "enabled" : "disabled"), t);
		}
	}
	
	
	/**
	 * This is a utility method that convert a String into an object
	 * 
	 * @param toConvert the String to convert into an Object
	 * @param gzip <code>true</code> if the byte stream representing the object is compressed using GZIP algorithm 
	 * @return the reconstructed Object
	 */
	public static Serializable convertToObject(String toConvert, boolean gzip) {
		try {
			// Two characters encode one byte, so a 10-character string fills 5 bytes. With an odd
			// length the last substring call runs past the end, and the error surfaces as a
			// WrappedRuntimeException.
			byte[] serialized = new byte[toConvert.length()/2];
			
			for (int i = 0; i < toConvert.length(); i+=2) {
				serialized[i/2] = convertByteFromString(toConvert.substring(i,i+2));
			}
	
			return deserialize(serialized, gzip);
		} catch (Throwable t) {
			throw new WrappedRuntimeException("Cannot convert object from string " + toConvert + " with GZIP compression " + (gzip ? "enabled" : "disabled"), t);
		}
	}

	
	/**
	 * Converts the byte into a printable byte hex value
	 * 
	 * @param toConvert the byte to convert into a string
	 * @return The hex string representation of the byte
	 */
	protected static CharSequence convertByteToString(byte toConvert) {
		// The signed byte is shifted by 128 into 0..255 before being split into two hex digits, so
		// the text is offset and is not plain hex. Byte -1 becomes 127 and prints "7f", byte 0
		// prints "80", and byte -128 prints "00".
		int asInt = toConvert;
		asInt += 128;
		
		int low  = asInt % 16;
		int high = asInt / 16;
		
		return new String(
			new char[] {
				HEX_CHARS[high], 
				HEX_CHARS[low]
			}
		);
	}

	/**
	 * Converts a printable hex string into a byte
	 * 
	 * @param toConvert the hex string to convert into a byte
	 * @return the byte represented in the string
	 */
	protected static byte convertByteFromString(CharSequence toConvert) {
		// Reverses convertByteToString: "7f" gives 7 * 16 + 15 = 127, and 127 - 128 is byte -1.
		// Only the lowercase pairs produced by convertByteToString are expected here.
		int low = Arrays.binarySearch(HEX_CHARS, toConvert.charAt(1));
		int high = Arrays.binarySearch(HEX_CHARS, toConvert.charAt(0))* 16;
		return (byte)((low + (high)) - 128);
	}
	
	/**
	 * Return the fields of an object accepted by the given filters, optionally
	 * including those from the parent classes.
	 * 
	 * @param object The object to analyze
	 * @return a collection with the found field (can be empty)
	 */
	public static Collection<Field> listFields(Object object, boolean traverseHierarchy, FieldFilter... fieldFilters) {
		// With assertions off, a null object fails with a NullPointerException on getClass
		// instead.
		assert object != null : "Provided object cannot be null";
		return ClassUtils.listFields(object.getClass(),traverseHierarchy,fieldFilters);
	}

	/**
	 * Return all the non-static fields of an object, optionally including those 
	 * from the parent classes.
	 * 
	 * @param object The object to analyze
	 * @return a collection with the found field (can be empty)
	 */
	public static Collection<Field> listFields(Object object, boolean traverseHierarchy) {
		return listFields(object,traverseHierarchy,NonStaticFieldFilter.instance());
	}

	/**
	 * Return all the non-static fields of an object also including those 
	 * from the parent classes.
	 * 
	 * @param object The object to analyze
	 * @return a collection with the found field (can be empty)
	 */
	public static Collection<Field> listAllFields(Object object) {
		return listFields(object,TRAVERSE_OBJECT_HIERARCHY);
	}
	
	
	
	public static Field getField(Object object, String fieldName, boolean traverseHierarchy) {
		assert object != null   : "Provided object cannot be null";
		assert fieldName != null : "Provided field name cannot be null";
		
		return ClassUtils.getField(object.getClass(),fieldName,traverseHierarchy);
	}
	
	public static Object getFieldValue(Object object, String fieldName) {
		return getFieldValue(object,fieldName,TRAVERSE_OBJECT_HIERARCHY);
	}
	
	public static Object getFieldValue(Object object, String fieldName, boolean traverseHierarchy) {
		assert object != null   : "Provided object cannot be null";
		assert fieldName != null : "Provided field name cannot be null";
		
		Field field = getField(object,fieldName,traverseHierarchy);
		return getFieldValue(object,field,traverseHierarchy);
	}
	
	
	public static Object getFieldValue(Object object, Field field) {
		return getFieldValue(object,field,TRAVERSE_OBJECT_HIERARCHY);
	}
	
	public static Object getFieldValue(Object object, Field field, boolean traverseHierarchy) {
		assert object != null : "Provided object cannot be null";
		assert field != null : "Provided field cannot be null";
		try {
			// The assert runs only when assertions are enabled. Without them, this check throws
			// UnsupportedOperationException for a null field.
			if (field == null) {
				throw new UnsupportedOperationException();
			} else {
				field.setAccessible(true);
				return field.get(object);
			}
		} catch (SecurityException Se) {
			// Every reflection failure is rethrown as UnsupportedOperationException with the cause
			// attached.
			throw new UnsupportedOperationException(Se);
		} catch (IllegalArgumentException IArg) {
			throw new UnsupportedOperationException(IArg);
		} catch (IllegalAccessException IAcc) {
			throw new UnsupportedOperationException(IAcc);
		}
	}
	
	public static Collection<Object> getFieldValues(Object object, final FieldFilter filter, final boolean traverseHierarchy) {
		assert object != null : "Provided object cannot be null";
		
		// The filter is applied on top of the listing below, so it can only narrow that set. Null
		// means every listed field is kept.
		final FieldFilter actualFilter = filter == null ? new NonStaticFieldFilter() : filter;
		
		return AccessController.doPrivileged(
				new PrivilegedAction<Collection<Object>>() {
					@Override
					public Collection<Object> run() {
						Collection<Object> values = new ArrayList<Object>();
						Collection<Field>  fields = listFields(object, traverseHierarchy);
						
						for (Field field : fields) {
							if (actualFilter.include(field)) {
								field.setAccessible(true);
								try {
									// A field that cannot be read is left out, so the result can
									// be shorter than the field list and positions do not line up
									// with fields.
									values.add(field.get(object));
								} catch (Throwable t) {}
							}
						}
						return values;
					}
				});
	}
	
	public static Collection<Object> getFieldValues(Object object, boolean traverseHierarchy) {
		return getFieldValues(object,null,traverseHierarchy);
	}
	
	public static Collection<Object> getAllFieldValues(Object object, FieldFilter filter) {
		return getFieldValues(object,filter,TRAVERSE_OBJECT_HIERARCHY);
	}
	
	public static Collection<Object> getAllFieldValues(Object object) {
		return getFieldValues(object,null,TRAVERSE_OBJECT_HIERARCHY);
	}

	
	public static Collection<Annotation> getAnnotations(Object object, boolean traverseHierarchy) {
		assert object != null : "Provided object cannot be null";
		Collection<Annotation> annotations = new ArrayList<Annotation>();
		
		// Superclass annotations are collected first, nearest superclass first and stopping before
		// Object, and the object's own class comes last. Only declared annotations are read, and
		// duplicates are kept.
		Class<?> clazz = object.getClass().getSuperclass();
		while (traverseHierarchy && clazz != null && !clazz.equals(Object.class)) {
			annotations.addAll(Arrays.asList(clazz.getDeclaredAnnotations()));
			clazz = clazz.getSuperclass(); 
		}
		
		annotations.addAll(Arrays.asList(object.getClass().getDeclaredAnnotations()));
		return annotations;
	}
	
	public static Collection<Field> getAnnotatedFields(Object object, final Class<? extends Annotation> annotation, boolean traverseHierarchy) {
		AssertionUtils.$nNull(object,"Provided object cannot be NULL");
		AssertionUtils.$nNull(annotation, "Provided annotation cannot be NULL");
		return new NuArrayList<Field>(
			listFields(object, traverseHierarchy)
		).select(
			new BasicPredicate<Field>() {
				@Override
				public boolean is(Field subject) {
					return subject.isAnnotationPresent(annotation);
				}
			}
		);
	}

	public static Collection<Field> getAllAnnotatedFields(Object object, final Class<? extends Annotation> annotation) {
		return getAnnotatedFields(object,annotation,TRAVERSE_OBJECT_HIERARCHY);
	}
	
	
	public static Collection<Annotation> getAllAnnotations(Object object) {
		return getAnnotations(object,TRAVERSE_OBJECT_HIERARCHY);
	}
	
	/**
	 * Returns the first non-null argument, or null when all are null or none are given.
	 */
	public static <S> S coalesce(S... objects) {
		for (S current : objects) {
			if (current != null) {
				return current;
			}
		}
		return null;
	}
	
	public static <S> S coalesce(Collection<S> objects) {
		// A null or empty collection gives null.
		if ( objects == null || objects.isEmpty() ) {
			return null;
		}
		for (S current : objects) {
			if (current != null) {
				return current;
			}
		}
		return null;
	}
	
	
	public static<BEAN> BEAN copyBean(BEAN toCopy) throws Throwable {
		if (toCopy == null) {
			return null;
		}
		// Needs a no-argument constructor the caller can reach. Failures from newInstance and from
		// the field copies propagate to the caller.
		@SuppressWarnings("unchecked")
		BEAN copied = (BEAN)toCopy.getClass().newInstance();
		
		Collection<Field> fields = listFields(toCopy, TRAVERSE_OBJECT_HIERARCHY, NonStaticNonFinalFieldFilter.typedInstance());
		
		for (Field field : fields) {
			field.setAccessible(true);
			
			// The declared field type decides how a field is copied. Fields declared as a
			// Serializable type are deep-copied through rawClone; everything else, including
			// primitives and fields declared Object, is copied by reference. A nested value that
			// fails to serialize throws WrappedRuntimeException.
			if (Serializable.class.isAssignableFrom(field.getType())) {
				field.set(
					copied,
					rawClone(
						(Serializable)field.get(toCopy)
					)
				);
			} else {
				field.set(
					copied,
					field.get(toCopy)
				);
			}
		}
		
		return copied;
	}
	
	@SuppressWarnings("unchecked")
	public static<SOURCE,TARGET extends SOURCE> TARGET transferBean(SOURCE source, TARGET target) {
		assert source != null : "Source cannot be null";
		assert target != null : "Target cannot be null";
		
		Collection<Field> fields = listFields(source, TRAVERSE_OBJECT_HIERARCHY, NonStaticNonFinalFieldFilter.typedInstance());
		Collection<Field> targetFields = listFields(target, TRAVERSE_OBJECT_HIERARCHY, NonStaticNonFinalFieldFilter.typedInstance());
		
		for (Field field : fields) {
			field.setAccessible(true);
			
			// Access and argument errors are logged and the field is skipped. A
			// WrappedRuntimeException from rawClone is not caught and ends the transfer.
			try {
				// Only fields that also appear in the target's listing are copied. Field equality
				// means same declaring class, name and type, so fields declared in a source
				// subclass that the target does not extend are skipped.
				if (targetFields.contains(field)) {
					if (Serializable.class.isAssignableFrom(field.getType())) {
						field.set(
							target,
							rawClone(
								(Serializable)field.get(source)
							)
						);
					} else {
						field.set(
							target,
							field.get(source)
						);
					}
				}
			} catch (IllegalArgumentException IArg) {
				getLogger(ObjectsUtils.class).warn("Unable to transfer field " + field.getName() + " from " + source + " to " + target,IArg);
			} catch (IllegalAccessException IAcc) {
				getLogger(ObjectsUtils.class).warn("Unable to transfer field " + field.getName() + " from " + source + " to " + target,IAcc);
			}
			
		}
		
		return target;
	}
}
