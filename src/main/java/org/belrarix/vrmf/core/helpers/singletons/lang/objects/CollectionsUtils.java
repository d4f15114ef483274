/*
 * Static helpers for collections and arrays: render them as nested text, sort them into natural
 * order, join them with a separator, and grow or shrink them. serializeCollection is the one
 * renderer; serializeArray, serializeSortedArray and serializeSortedCollection wrap their input as
 * a list and hand it to it, and it calls itself again for nested arrays and iterables. The sort
 * helpers copy into an ArrayList before Collections.sort. The array helpers return arrays of the
 * input's runtime component type, while the collection behead changes the collection it is given.
 */
package org.belrarix.vrmf.core.helpers.singletons.lang.objects;

import java.lang.reflect.Array;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;

import org.belrarix.vrmf.core.helpers.singletons.AbstractHelperSingleton;

public final class CollectionsUtils extends AbstractHelperSingleton{
	
	/**
	 * Private, so the class is only used through its static methods.
	 */
	private CollectionsUtils() {
		//Nothing to do
	}
	
	/**
	 * Wraps each element in "[ ", " ]" and the whole in "{ ", " }". For example a list of 1, null
	 * and a list of 2 and 3 gives "{ [ 1 ], [ <NULL> ], [ { [ 2 ], [ 3 ] } ] }". A null input
	 * gives "{ <NULL> }" and an empty one gives "{  }".
	 */
	public static String serializeCollection(final Iterable<?> toSerialize) {
		StringBuffer serialized = new StringBuffer("{ ");
		if (toSerialize != null) {
			for (Object current : toSerialize) {
				serialized.append("[ ");
				if (current != null) {
					
					// Arrays, primitive ones too, are read element by element through reflection
					// into an Object[] so they print as nested groups instead of their identity
					// string.
					if (current.getClass().isArray()) {
						Object[] elements = new Object[Array.getLength(current)];
						for (int index = 0; index < elements.length; index++)
							elements[index] = Array.get(current, index);
						serialized.append(serializeArray(elements));
					} else if (Iterable.class.isAssignableFrom(current.getClass())) {
						@SuppressWarnings("unchecked")
						final Iterable<Object> iterable = (Iterable<Object>)current;
						serialized.append(serializeCollection(iterable));
					} else
						serialized.append(current.toString());
					
				} else 
					serialized.append("<NULL>");
				serialized.append(" ]");
				serialized.append(", ");
			}
			
			// Drops the trailing ", " left by the last element; an empty input still holds only "{
			// " (length 2), so nothing is cut.
			if (serialized.length() > 2)
				serialized = new StringBuffer(serialized.subSequence(0, serialized.length() - 2));
			
		} else
			serialized.append("<NULL>");
		
		serialized.append(" }");
		return serialized.toString();
		
	}
	
	/**
	 * Returns a new sorted list and leaves the source untouched; null gives null.
	 */
	public static <C extends Comparable<? super C>> List<C> sortCollection(Collection<C> toSort) {
		if (toSort == null)
			return null;
		final List<C> asList = new ArrayList<C>(toSort);
		Collections.sort(asList);
		return asList;
	}
	public static <C extends Comparable<? super C>> String serializeSortedCollection(Collection<C> toSort) {
		if (toSort == null)
			return CollectionsUtils.serializeCollection(null);
		final List<C> asList = new ArrayList<C>(toSort);
		Collections.sort(asList);
		return CollectionsUtils.serializeCollection(asList);
	}
	
	/**
	 * Because the list has exactly the array's length, toArray writes the sorted order back into
	 * toSort and returns that same instance, so the caller's array is reordered in place.
	 */
	public static <C extends Comparable<? super C>> C[] sortArray(C[] toSort) {
		if (toSort == null)
			return null;
		final List<C> asList = new ArrayList<C>(Arrays.asList(toSort));
		Collections.sort(asList);
        return asList.toArray(toSort);
	}
	
	public static <C extends Comparable<? super C>> String serializeSortedArray(C[] toSort) {
		if (toSort == null)
			return CollectionsUtils.serializeArray(null);
		final List<C> asList = new ArrayList<C>(Arrays.asList(toSort));
		Collections.sort(asList);
        // As in sortArray, the caller's array is itself reordered before being rendered.
        return CollectionsUtils.serializeArray(asList.toArray(toSort));
	}
	
	public static String serializeArray(Object[] toSerialize) {
		if (toSerialize == null)
			return CollectionsUtils.serializeCollection(null);
		return CollectionsUtils.serializeCollection(Arrays.asList(toSerialize));
	}
	
	/**
	 * Appends every element followed by the separator, then cuts the last separator: ["a", "b"]
	 * with ", " builds "a, b, " and returns "a, b". Null elements print as "null"; an empty array
	 * gives "".
	 */
	public static  String join(Object[] toJoin, String separator)
    {
         if(toJoin.length == 0) return "";


         StringBuilder result = new StringBuilder();
         for (Object current : toJoin)
             result.append(current).append(separator);

         return result.substring(0, result.length() - separator.length());
    }
	
	public static  String join(Collection<?> toJoin, String separator)
    {
         return join(toJoin.toArray(new Object[toJoin.size()]), separator);
    }
	
	/**
	 * A null toAppend returns array unchanged and a null array returns toAppend itself, not a
	 * copy. Otherwise copyOf keeps array's component type and the new items fill the tail: [a, b]
	 * plus c gives [a, b, c].
	 */
	public static <ITEM> ITEM[] append(ITEM[] array, ITEM... toAppend) {
		if (toAppend == null)
			return array;
		if (array == null)
			return toAppend;
		
		int initialLength = array.length,
			addedLength   = toAppend.length;
		
		array = Arrays.copyOf(array, initialLength + addedLength);
		
		for (ITEM newItem : toAppend)
			array[initialLength++] = newItem;
		return array;
	}
	@SuppressWarnings("unchecked")
	public static <ITEM> ITEM[] append(ITEM initial, ITEM... toAppend) {
		//Keeps the runtime component type of the given array
		ITEM[] result = Arrays.copyOf(toAppend, toAppend.length + 1);
		System.arraycopy(toAppend, 0, result, 1, toAppend.length);
		result[0] = initial;
		return result;
	}
	
	/**
	 * Puts toPrepend in front by passing it to append as the leading array.
	 */
	public static <ITEM> ITEM[] prepend(ITEM[] array, ITEM... toPrepend) {
		return append(toPrepend, array);
	}
	@SuppressWarnings("unchecked")
	public static <ITEM> ITEM[] prepend(ITEM initial, ITEM... toPrepend) {
		return append(toPrepend, initial);
	}
	
	/**
	 * Returns the elements after the first headLength. When headLength reaches or passes the
	 * length, both bounds become 0, so the result is an empty array of the same component type; a
	 * zero headLength returns the input itself.
	 */
	public static <ITEM> ITEM[] behead(ITEM[] toSever, int headLength) {
		if (toSever == null)
			return null;
		if (headLength == 0)
			return toSever; 
		return Arrays.copyOfRange(
			toSever,toSever.length <= headLength
				? 0
				: headLength 
			,toSever.length <= headLength
				? 0
				: toSever.length 
		);
	}
	public static <ITEM> ITEM[] behead(ITEM[] toSever) {
		return behead(toSever, 1);
	}
	
	/**
	 * Removes the first headLength elements through the iterator, so the collection must support
	 * removal; [a, b, c, d] with 2 leaves [c, d]. A size not above headLength clears it, and a
	 * headLength of zero or less leaves it unchanged.
	 */
	public static <ITEM> Collection<ITEM> behead(Collection<ITEM> toSever, int headLength) {
			if (toSever == null)
				return null;
			if (headLength > 0) {
				if (toSever.size() > headLength) {
					int head = 0;
					final Iterator<ITEM> iterator = toSever.iterator();
					// The hasNext test comes first, so head is only counted while elements remain.
					while(iterator.hasNext() && head++ < headLength) {
						iterator.next();
						iterator.remove();
					}
				} else {
					toSever.clear();
				}
			}
		return toSever;
	}
	public static <ITEM> Collection<ITEM> behead(Collection<ITEM> toSever) {
		return behead(toSever, 1);
	}
	
}
