/*
 * Reflection helpers for describing classes, methods and objects as strings and for searching a
 * type's hierarchy for annotations, methods, getters and fields. Each hierarchy search climbs the
 * superclass chain with the same step: it follows the generic superclass when that is a plain
 * class, falls back to the raw superclass when it is parameterized, and stops when it is null.
 * Getter and field lookups store their results in static synchronized maps, so repeated calls for
 * the same class return the stored collection instead of scanning again. The getGetter and
 * getField methods resolve names through these cached scans.
 */
package org.belrarix.vrmf.core.helpers.singletons.lang.classes;

import java.lang.annotation.Annotation;
import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.lang.reflect.Modifier;
import java.lang.reflect.Type;
import java.security.AccessController;
import java.security.PrivilegedAction;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Collection;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.regex.Pattern;

import org.belrarix.vrmf.core.extensions.collections.impl.ListSet;
import org.belrarix.vrmf.core.helpers.singletons.AbstractHelperSingleton;
import org.belrarix.vrmf.core.helpers.singletons.lang.objects.CollectionsUtils;
import org.belrarix.vrmf.core.helpers.singletons.lang.objects.ObjectsUtils;
import org.belrarix.vrmf.core.helpers.singletons.lang.objects.support.FieldFilter;
import org.belrarix.vrmf.core.helpers.singletons.lang.objects.support.impl.NonStaticFieldFilter;
import org.belrarix.vrmf.core.helpers.singletons.lang.objects.support.impl.NonStaticNonFinalFieldFilter;
import org.belrarix.vrmf.core.helpers.singletons.text.StringUtils;

public final class ClassUtils extends AbstractHelperSingleton {

	public static final boolean TRAVERSE_CLASS_HIERARCHY = true;
	public static final boolean DONT_TRAVERSE_CLASS_HIERARCHY = false;

	private static final Set<Class<?>> BASIC_TYPES = new HashSet<Class<?>>();

	static {

		BASIC_TYPES.add(Byte.class);
		BASIC_TYPES.add(Integer.class);
		BASIC_TYPES.add(Long.class);
		BASIC_TYPES.add(Float.class);
		BASIC_TYPES.add(Double.class);
		BASIC_TYPES.add(String.class);
		BASIC_TYPES.add(StringBuffer.class);
		BASIC_TYPES.add(Date.class);
		BASIC_TYPES.add(Calendar.class);
		BASIC_TYPES.add(Map.class);
		BASIC_TYPES.add(Collection.class);

	}

	/**
	 * Getter cache keyed by the class's toString, plus "_" and the attribute class's toString when
	 * a return-type filter is given; values are the collections returned by getAllGetterMethods.
	 */
	private static final Map<String, Collection<Method>> GETTER_METHODS = Collections
	        .synchronizedMap(new HashMap<String, Collection<Method>>());

	/**
	 * A getter name starts with get, is or has, then needs at least two more characters, the first
	 * an uppercase letter, digit or underscore; so getName and isValid match, while getter or is
	 * alone do not.
	 */
	private static final Pattern GETTER_METHOD_NAME_PATTERNS = Pattern
			.compile("^get[A-Z|0-9|\\_].+|^is[A-Z|0-9|\\_].+|^has[A-Z|0-9|\\_].+");

	/**
	 * Field caches for listFields when filters are given: keyed first by the sorted, "&"-joined
	 * filter strings, then by class; the ALL variant holds results that include superclass fields.
	 */
	private static final Map<String, Map<Class<?>, List<Field>>> FILTERED_CLASS_FIELDS_MAP = Collections
	        .synchronizedMap(new HashMap<String, Map<Class<?>, List<Field>>>());
	private static final Map<String, Map<Class<?>, List<Field>>> FILTERED_ALL_CLASS_FIELDS_MAP = Collections
	        .synchronizedMap(new HashMap<String, Map<Class<?>, List<Field>>>());
	/**
	 * Field caches used by listFields only when no filters are passed, keyed directly by class;
	 * the ALL variant includes superclass fields.
	 */
	private static final Map<Class<?>, List<Field>> CLASS_FIELDS_MAP = Collections
	        .synchronizedMap(new HashMap<Class<?>, List<Field>>());
	private static final Map<Class<?>, List<Field>> ALL_CLASS_FIELDS_MAP = Collections
	        .synchronizedMap(new HashMap<Class<?>, List<Field>>());

	private ClassUtils() {
	}

	public static String getSimpleClassNameForObject(Object object) {
		assert (object != null) : "Object cannot be NULL";
		return object.getClass().getSimpleName();
	}

	/**
	 * Retrieves the package name from a given class.
	 *
	 * @param clazz The class.
	 * @return The package name or an empty string if the class belongs to the default package.
	 * @throws AssertionError if the class is null.
	 */
	public static String getPackageName(Class<?> clazz) {
		assert (clazz != null) : "Class cannot be NULL";

		// Arrays are unwrapped inside isInDefaultPackage too, so an array of a default-package
		// class gives the empty string here.
		if (isInDefaultPackage(clazz)) {
			return "";
		}

		// Array classes are reduced to their innermost component type first, so String[][] reports
		// java.lang.
		while (clazz.isArray()) {
			clazz = clazz.getComponentType();
		}

		return clazz.getPackage().getName();
	}

	/**
	 * Retrieves the package name from a given object.
	 *
	 * @param object The object.
	 * @return The package name or an empty string if the object's class belongs to the default package.
	 * @throws AssertionError if the object is null.
	 */
	public static String getPackageName(Object object) {
		assert (object != null) : "Object cannot be NULL";

		return getPackageName(object.getClass());
	}

	/**
	 * Checks whether the given class belongs to the default package.
	 *
	 * @param clazz The class.
	 * @return Whether the class belongs to the default package.
	 * @throws AssertionError if the class is null.
	 */
	public static boolean isInDefaultPackage(Class<?> clazz) {
		assert (clazz != null) : "Class cannot be NULL";

		while (clazz.isArray()) {
			clazz = clazz.getComponentType();
		}
		// A null Package is read as the default package; primitive types also reach this branch.
		if (clazz.getPackage() == null) {
			return true;
		}

		return false;
	}

	/**
	 * Checks whether the given object is an instance of a class belonging to the default package.
	 *
	 * @param object The object.
	 * @return Whether the object is an instance of a class belonging to the default package.
	 * @throws AssertionError if the object is null.
	 */
	public static boolean isInDefaultPackage(Object object) {
		assert (object != null) : "Object cannot be NULL";

		return isInDefaultPackage(object.getClass());
	}

	/**
	 * Provides summarized data on provided object.
	 *
	 * @param object The object to summarize.
	 * @return The summarized data on the provide object.
	 */
	public static String getThis(Object object) {
		if (object == null) {
			return "<NULL>";
		}

		// Simple class name plus the identity hash, e.g. "Order@1836019240"; the identity hash is
		// used so an overridden hashCode does not change the label.
		return new StringBuilder(getSimpleClassNameForObject(object)).append("@")
		        .append(System.identityHashCode(object)).toString();
	}

	public static String getMethodInvocationSignature(Class<?> clazz, Method method, Object[] methodArguments) {
		assert (clazz != null);
		assert (method != null);

		int modifiers = method.getModifiers();
		Class<?> returnedType = method.getReturnType();
		String methodName = method.getName();
		// Null and empty argument arrays both give empty parentheses in the signature.
		String arguments = (methodArguments == null || methodArguments.length == 0) ? ""
		        : CollectionsUtils.serializeArray(methodArguments);

		StringBuffer signature = new StringBuffer();
		signature.append("[ ");

		signature.append("(").append(clazz.getSimpleName()).append(")");
		signature.append(" ");
		// Modifiers are written in a fixed order (final, abstract, private, protected, public,
		// static), e.g. "[ (Service) public static String find(...) ]", with the arguments
		// serialized by CollectionsUtils.
		if (Modifier.isFinal(modifiers)) {
			signature.append("final ");
		}
		if (Modifier.isAbstract(modifiers)) {
			signature.append("abstract ");
		}
		if (Modifier.isPrivate(modifiers)) {
			signature.append("private ");
		}
		if (Modifier.isProtected(modifiers)) {
			signature.append("protected ");
		}
		if (Modifier.isPublic(modifiers)) {
			signature.append("public ");
		}
		if (Modifier.isStatic(modifiers)) {
			signature.append("static ");
		}
		signature.append(returnedType.getSimpleName()).append(" ");
		signature.append(methodName);
		signature.append("(").append(arguments).append(")");

		signature.append(" ]");

		return signature.toString();
	}

	public static String getMethodResponseCacheKey(Class<?> targetClass, Method method, Object[] methodArguments) {
		assert (targetClass != null) : "Target class cannot be NULL";
		assert (method != null) : "Method cannot be NULL";

		// Null and empty argument arrays get the distinct markers NULL and VOID, so a call with no
		// array and a call with zero arguments give different keys, e.g.
		// "com.acme.Service|find|VOID".
		String serializedArguments;
		if (methodArguments == null) {
			serializedArguments = "NULL";
		} else if (methodArguments.length == 0) {
			serializedArguments = "VOID";
		} else {
			serializedArguments = ObjectsUtils.toString(ObjectsUtils.EMIT_ALL, methodArguments);
		}

		return new StringBuilder(targetClass.getName()).append("|").append(method.getName()).append("|")
		        .append(serializedArguments).toString();
	}

	/**
	 * Runs privileged so reflection on declared methods is allowed under a security manager; true
	 * only when the class itself declares a public equals(Object), inherited ones are not seen.
	 */
	public static boolean overridesEquals(final Class<?> clazz) {
		return AccessController.doPrivileged(new PrivilegedAction<Boolean>() {
			@Override
			public Boolean run() {
				boolean toReturn = false;

				try {
					Method equals;
					// getDeclaredMethod throws NoSuchMethodException rather than returning null
					// when equals is not declared, so the absent case ends in the catch block and
					// yields false after a warning.
					if ((equals = clazz.getDeclaredMethod("equals", Object.class)) != null) {
						if (Modifier.isPublic(equals.getModifiers())) {
							toReturn = true;
						}
					}
				} catch (Throwable t) {
					getLogger().warn("Unexpected {} while attempting to check for 'equals' method definition. {}",
					        ClassUtils.getSimpleClassNameForObject(t), t.getMessage());
				}

				return toReturn;
			}
		}).booleanValue();
	}

	/**
	 * Searches the class, then each interface recursively, then each step up the superclass chain;
	 * clazz must be non-null. For an interface the generic superclass is null, so only one pass
	 * runs and superinterfaces are reached through the recursion.
	 */
	public static <A extends Annotation> boolean isAnnotationPresent(Class<?> clazz, Class<A> annotation) {
		getLogger().debug("Navigating class {} in search of {}", clazz, annotation);

		Class<?> currentClass = clazz;
		do {
			if (currentClass.isAnnotationPresent(annotation)) {
				getLogger().debug("Found annotation {} in {}", annotation, currentClass);
				return true;
			}

			for (Class<?> iface : currentClass.getInterfaces()) {
				getLogger().debug("Navigating interface {} in search of {}", iface, annotation);
				if (isAnnotationPresent(iface, annotation)) {
					getLogger().debug("Found annotation {} in {}", annotation, iface);
					return true;
				}
			}

			// Generic interfaces that are plain classes are checked again here; parameterized ones
			// such as Comparable<Foo> are skipped because they are not Class instances.
			for (Type iface : currentClass.getGenericInterfaces()) {
				if (iface instanceof Class<?>) {
					getLogger().debug("Navigating interface {} in search of {}", iface, annotation);
					if (isAnnotationPresent((Class<?>) iface, annotation)) {
						getLogger().debug("Found annotation {} in {}", annotation, iface);
						return true;
					}
				}
			}

			// Parameterized superclasses (e.g. extends Base<String>) are not Class instances, so
			// the raw superclass is taken instead; null means the top of the chain, such as Object
			// or an interface.
			if (currentClass.getGenericSuperclass() instanceof Class<?>) {
				currentClass = (Class<?>) currentClass.getGenericSuperclass();
			} else if (currentClass.getGenericSuperclass() == null) {
				currentClass = null;
			} else {
				currentClass = currentClass.getSuperclass();
			}
		} while (currentClass != null);

		return false;
	}

    /**
     * Returns the first annotation found in the same order as isAnnotationPresent, or null. When
     * an interface passes isAnnotationPresent only through one of its own superinterfaces,
     * getAnnotation on that interface returns null and the search moves on.
     */
    public static <A extends Annotation> A getFirstAnnotationOfType(Class<?> clazz, Class<A> annotation) {
		Class<?> currentClass = clazz;
		do {
			if (currentClass.isAnnotationPresent(annotation)) {
				A annotationFound = currentClass.getAnnotation(annotation);
				if (annotationFound != null) {
					return annotationFound;
				}
			}

			for (Class<?> iface : currentClass.getInterfaces()) {
				if (isAnnotationPresent(iface, annotation)) {
					A annotationFound = iface.getAnnotation(annotation);
					if (annotationFound != null) {
						return annotationFound;
					}
				}
			}

			for (Type iface : currentClass.getGenericInterfaces()) {
				if (iface instanceof Class<?>) {
					if (isAnnotationPresent((Class<?>) iface, annotation)) {
						A annotationFound = ((Class<?>) iface).getAnnotation(annotation);
						if (annotationFound != null) {
							return annotationFound;
						}
					}
				}
			}

			if (currentClass.getGenericSuperclass() instanceof Class<?>) {
				currentClass = (Class<?>) currentClass.getGenericSuperclass();
			} else if (currentClass.getGenericSuperclass() == null) {
				currentClass = null;
			} else {
				currentClass = currentClass.getSuperclass();
			}
		} while (currentClass != null);

		return null;
	}

    /**
     * Gathers matching annotations from the class, from every interface recursively and from each
     * superclass into a ListSet; generic interfaces are not scanned separately and an empty
     * collection means none were found.
     */
    public static <A extends Annotation> Collection<A> getAllAnnotationsOfType(Class<?> clazz, Class<A> annotation) {
		Class<?> currentClass = clazz;
		Collection<A> toReturn = new ListSet<A>();
		do {
			if (currentClass.isAnnotationPresent(annotation)) {
				A annotationFound = currentClass.getAnnotation(annotation);
				if (annotationFound != null) {
					toReturn.add(annotationFound);
				}
			}

			for (Class<?> iface : currentClass.getInterfaces()) {
				Collection<A> foundOnInterfaces = getAllAnnotationsOfType(iface, annotation);
				if (foundOnInterfaces != null && !foundOnInterfaces.isEmpty()) {
					toReturn.addAll(foundOnInterfaces);
				}
			}

			if (currentClass.getGenericSuperclass() instanceof Class<?>) {
				currentClass = (Class<?>) currentClass.getGenericSuperclass();
			} else if (currentClass.getGenericSuperclass() == null) {
				currentClass = null;
			} else {
				currentClass = currentClass.getSuperclass();
			}

		} while (currentClass != null);

		return toReturn;
	}

	/**
	 * Collects declared methods of every class up to and including Object, subclass first; private
	 * and overridden methods are all included, so one name can appear several times.
	 */
	public static Collection<Method> getAllMethods(Class<?> clazz) {
		Class<?> currentClass = clazz;
		Collection<Method> toReturn = new ArrayList<Method>();
		do {
			toReturn.addAll(Arrays.asList(currentClass.getDeclaredMethods()));

			if (currentClass.getGenericSuperclass() instanceof Class<?>) {
				currentClass = (Class<?>) currentClass.getGenericSuperclass();
			} else if (currentClass.getGenericSuperclass() == null) {
				currentClass = null;
			} else {
				currentClass = currentClass.getSuperclass();
			}

		} while (currentClass != null);

		return toReturn;
	}

    public static Collection<Method> getAllGetterMethods(Class<?> clazz) {
        return getAllGetterMethods(clazz, null);
    }

	public static Collection<Method> getAllGetterMethods(Class<?> clazz, Class<?> attributeClass) {
		Class<?> currentClass = clazz;
		Collection<Method> toReturn = new ArrayList<Method>();

        String cacheKey = new StringBuilder(clazz.toString())
                .append(attributeClass == null ? "" : "_" + attributeClass.toString()).toString();

        // The check and the later put are separate steps, so two threads may both scan the same
        // class; the last put stores an equivalent result.
        if (GETTER_METHODS.containsKey(cacheKey)) {
            // Checking the cache for a previous invocation to the same method
            return GETTER_METHODS.get(cacheKey);
        }

        do {
            // Only declared methods are scanned at each level, so public getters from interfaces
            // (e.g. default methods) are not collected.
            for (Method method : currentClass.getDeclaredMethods()) {
                if (isGetter(method, attributeClass)) {
                    toReturn.add(method);
                }
            }

            if (currentClass.getGenericSuperclass() instanceof Class<?>) {
                currentClass = (Class<?>) currentClass.getGenericSuperclass();
            } else if (currentClass.getGenericSuperclass() == null) {
                currentClass = null;
            } else {
                currentClass = currentClass.getSuperclass();
            }

        } while (currentClass != null);

        GETTER_METHODS.put(cacheKey, toReturn);

        return toReturn;
	}

	public static boolean isGetter(Method method) {
	    return isGetter(method, null);
	}

	public static boolean isGetter(Method method, Class<?> attributeClass) {
        assert (method != null);
        assert (method.getName() != null);
        String name = method.getName();

        // Public, no parameters, non-void, not getClass, and when attributeClass is given the
        // return type must be assignable to it; e.g. with Number, a getCount returning Integer
        // passes and one returning String fails.
        if (GETTER_METHOD_NAME_PATTERNS.matcher(name).matches() && !"getClass".equals(name)
                && Modifier.isPublic(method.getModifiers()) && method.getParameterTypes().length == 0
                && !method.getReturnType().equals(void.class)
                && (attributeClass == null || attributeClass.isAssignableFrom(method.getReturnType()))) {
            return true;
        }

        return false;
	}


	public static Method getGetter(Class<?> clazz, String attributeName) {
	    return getGetter(clazz, attributeName, null);
	}

	public static Method getGetter(Class<?> clazz, String attributeName, Class<?> attributeClass) {
		assert (clazz != null);
		assert (attributeName != null);

		// All underscores are removed before capitalizeFirstLetter runs, so first_name is compared
		// as Firstname against getFirstname, isFirstname and hasFirstname.
		String updatedAttributeName = StringUtils.capitalizeFirstLetter(attributeName.replace("_", ""));
		// Methods come in hierarchy order, subclass first, so a subclass getter wins over one of
		// the same name in a superclass; null is returned when none match.
		for (Method method : getAllGetterMethods(clazz, attributeClass)) {
			String getterName = method.getName();
			if (isGetter(method) && (getterName.equals(new StringBuilder("get").append(updatedAttributeName).toString())
			        || getterName.equals(new StringBuilder("is").append(updatedAttributeName).toString())
			        || getterName
			                .equals(new StringBuilder("has").append(updatedAttributeName).toString()))) {
				return method;
			}
		}

		return null;
	}

	public static String getInvokerClassName() {
		// In the thread's stack trace, element 0 is getStackTrace and 1 is this method, so element
		// 2 is the method that called getInvokerClassName.
		return Thread.currentThread().getStackTrace()[2].getClassName();
	}

	public static Class<?> getInvokerClass() {
		final Class<?> clazz;

		long now = System.currentTimeMillis();
		String key = new StringBuilder("getInvokerClass_").append(now).toString();
		try {
			// The exception is thrown only to capture a stack trace; here element 0 is this
			// method, 1 its caller, so element 2 is the caller's own caller.
			throw new RuntimeException(key);
		} catch (RuntimeException Re) {
			StackTraceElement[] trace = Re.getStackTrace();
			String className = trace[2].getClassName();

			try {
				// Class.forName resolves the name with this class's loader; any failure, such as a
				// class from another loader, returns null.
				clazz = Class.forName(className);
			} catch (Throwable t) {
				return null;
			}
		}

		return clazz;
	}

	public static Method getCurrentMethod(Class<?> ownerClass) {
		if (ownerClass == null) {
			return null;
		}

		// Element 2 is the method that called getCurrentMethod; it is matched by name only, so
		// with overloads the first match in getAllMethods order is returned.
		String methodName = Thread.currentThread().getStackTrace()[2].getMethodName();

		Method currentMethod = null;
		for (Method m : getAllMethods(ownerClass)) {
			if (m.getName().equals(methodName)) {
				currentMethod = m;
				break;
			}
		}

		return currentMethod;
	}

	public static Method getCurrentMethod(Object owner) {
		if (owner == null) {
			return null;
		}

		// Same stack lookup as the Class overload, but the class comes from the runtime type of
		// the owner.
		String methodName = Thread.currentThread().getStackTrace()[2].getMethodName();

		Method currentMethod = null;
		for (Method m : getAllMethods(owner.getClass())) {
			if (m.getName().equals(methodName)) {
				currentMethod = m;
				break;
			}
		}

		return currentMethod;
	}

	public static Collection<Field> listAllFields(Class<?> clazz) {
	    return listFields(clazz, TRAVERSE_CLASS_HIERARCHY);
	}

	public static Collection<Field> listAllModifiableFields(Class<?> clazz) {
        // Hierarchy scan with the filter for non-static, non-final fields; it gets its own cache
        // entry under that filter's key.
        return listFields(clazz, TRAVERSE_CLASS_HIERARCHY, NonStaticNonFinalFieldFilter.typedInstance());
    }

	public static Collection<Field> listFields(Class<?> clazz, boolean traverseHierarchy) {
        // Both listAllFields and this overload pass a filter, so the unfiltered caches are filled
        // only when callers pass no filters.
        return listFields(clazz, traverseHierarchy, NonStaticFieldFilter.instance());
    }

	@SuppressWarnings("unchecked")
	public static Collection<Field> listFields(final Class<?> clazz, final boolean traverseHierarchy, final FieldFilter...fieldFilters) {

		assert (clazz != null) : "Provided class cannot be null";

		// A null or empty filter array selects the unfiltered caches.
		final boolean hasFieldFilters = fieldFilters != null && fieldFilters.length > 0;

		String fieldFiltersKey = "";

		Map<Class<?>, List<Field>> classFieldsCache = null;
		List<Field> cachedFields = null;

		if (hasFieldFilters) {
			List<String> fieldFilterKeys = new ListSet<String>();
			for (FieldFilter filter : fieldFilters) {
				if (filter != null) {
					fieldFilterKeys.add(filter.toString());
				}
			}

			// Sorting the filter strings makes the key independent of argument order, so (A, B)
			// and (B, A) share one cache entry; null filters are left out of the key.
			Collections.sort(fieldFilterKeys);

			fieldFiltersKey = CollectionsUtils.join(fieldFilterKeys, "&");

			classFieldsCache = (traverseHierarchy) ?
					FILTERED_ALL_CLASS_FIELDS_MAP.get(fieldFiltersKey) :
					FILTERED_CLASS_FIELDS_MAP.get(fieldFiltersKey);
		} else {
			classFieldsCache = (traverseHierarchy) ?
					ALL_CLASS_FIELDS_MAP : CLASS_FIELDS_MAP;
		}

		if (classFieldsCache != null) {
			cachedFields = classFieldsCache.get(clazz);

			if (cachedFields != null) {
				// The cached list itself is returned, the same instance every later call gets.
				return cachedFields;
			}
		}

		// The access control subsystem ensures that the ClassUtils will have permissions to look into declared fields
		final List<Field> fields = new ArrayList<Field>();
		AccessController.doPrivileged(new PrivilegedAction<Void>() {

			@Override
			public Void run() {
				Class<?> parentClass = clazz.getSuperclass();
				List<Field> currentFields = null;
				// Walks superclasses up to, but excluding, Object; with traverseHierarchy false
				// the loop is skipped and only the class's own fields are read.
				while (traverseHierarchy && parentClass != null && !parentClass.equals(Object.class)) {
					currentFields = new ArrayList<Field>();
					for (Field current : parentClass.getDeclaredFields()) {
						boolean include = true;
						if (hasFieldFilters) {
							for (FieldFilter filter : fieldFilters) {
								// Each filter must accept the field; the loop stops at the first
								// filter that rejects it.
								if (!(include &= filter.include(current))) {
									break;
								}
							}
						}

						if (include) {
							// Accessibility is switched on for every included field so callers can
							// read private fields without further steps.
							current.setAccessible(true);
							currentFields.add(current);
						}
					}

					// Each higher ancestor's fields are inserted at the front, so after the loop
					// the list runs from the topmost ancestor down to the direct superclass.
					fields.addAll(0, currentFields);

					parentClass = parentClass.getSuperclass();
				}

				currentFields = new ArrayList<Field>();
				for (Field current : clazz.getDeclaredFields()) {
					boolean include = true;
					if (hasFieldFilters) {
						for (FieldFilter filter : fieldFilters) {
							if (!(include &= filter.include(current))) {
								break;
							}
						}
					}

					if (include) {
						current.setAccessible(true);
						currentFields.add(current);
					}
				}

				// The class's own fields also go to the front; for C extends B extends A the
				// result is C's fields, then A's, then B's.
				fields.addAll(0, currentFields);

				return null;
			}
		});

		if (hasFieldFilters) {
			Map<Class<?>, List<Field>> filteredFieldsCache = new HashMap<Class<?>, List<Field>>();
			// A new single-entry map holding this class is stored under the filter key.
			filteredFieldsCache.put(clazz, fields);
			
			((traverseHierarchy) ? FILTERED_ALL_CLASS_FIELDS_MAP : FILTERED_CLASS_FIELDS_MAP).put(fieldFiltersKey, filteredFieldsCache);
		} else {
			((traverseHierarchy) ? ALL_CLASS_FIELDS_MAP : CLASS_FIELDS_MAP).put(clazz, fields);
		}
		
		return fields;
	}

	public static Field getField(Class<?> clazz, String fieldName, boolean traverseHierarchy) {
		assert (clazz != null) : "Provided class cannot be null";
		assert (fieldName != null) : "Provided field name cannot be null";

		// Uses listFields with its default filter, so only fields that filter accepts can be
		// found.
		final Collection<Field> fields = listFields(clazz, traverseHierarchy);
		// A single leading underscore is ignored on both sides, so "_name" and "name" match each
		// other; a second underscore is kept.
		final String updatedFieldName = (fieldName.startsWith("_")) ? fieldName.substring(1) : fieldName;

		// The access control subsystem ensures that the ClassUtils will have permissions to look into declared fields
		return AccessController.doPrivileged(new PrivilegedAction<Field>() {

			@Override
			public Field run() {
				// Returns the first match in listFields order: the class's own fields first, then
				// ancestors from the top down, so for C extends B extends A a name declared in
				// both A and B resolves to A's field; null when nothing matches.
				for (Field field : fields) {
					String currentFieldName = field.getName();
					currentFieldName = (currentFieldName.startsWith("_")) ? currentFieldName.substring(1)
							: currentFieldName;

					if (updatedFieldName.equals(currentFieldName)) {
						return field;
					}
				}

				return null;
			}
		});
	}
}
