/*
 * Chains several iterables into one iterator, yielding every element of the first, then of the
 * second, and so on. One iterator per iterable is created eagerly in the constructor. A cursor
 * index marks the iterable currently being drained: hasNext scans ahead without moving the cursor,
 * while next advances it past exhausted iterators. remove is passed on to the iterator at the
 * cursor.
 */
package org.belrarix.fi.comet.core.patterns.data.providers.impl.support;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.Iterator;
import java.util.List;
import java.util.NoSuchElementException;

/**
 * <br><b>Class</b> <code>GenericMultipleIterator.java</code>
 * 
 * Iterates through multiple data providers
 * 
 */
public class GenericMultipleIterator<ENTITY extends Serializable, ITERABLE extends Iterable<ENTITY>> implements Iterator<ENTITY> {
	private List<ITERABLE> _providers;
	/**
	 * Parallel to _providers: entry i is the iterator obtained from provider i at construction
	 * time.
	 */
	private List<Iterator<ENTITY>> _iterators;
	/**
	 * Index of the iterator currently being drained. It only ever grows, and reaching
	 * _providers.size() means everything has been consumed.
	 */
	private int _currentProviderIndex;
	
	/**
	 * Class constructor
	 *
	 */
	@SuppressWarnings("unchecked")
	public GenericMultipleIterator(ITERABLE... providers) {
		this(Arrays.asList(providers));
	}

	/**
	 * Class constructor
	 *
	 */
	public GenericMultipleIterator(Collection<ITERABLE> providers) {
		// Copied into a new list, so later changes to the caller's collection do not change which
		// iterables are chained.
		_providers = new ArrayList<ITERABLE>();
		_providers.addAll(providers);
		
		_iterators = new ArrayList<Iterator<ENTITY>>();
		
		// All iterators are requested up front, so every provider's iterator() runs at
		// construction even if iteration stops early.
		for(Iterable<ENTITY> provider : _providers)
			_iterators.add(provider.iterator());
		
		_currentProviderIndex = 0;
	}

	/** (inheritDoc)
	 * @see java.util.Iterator#hasNext()
	 */
	@Override
	public boolean hasNext() {
		// Works on a local copy of the index, so asking hasNext never moves the cursor. For
		// example, with iterators [empty, empty, {x}] it checks 0 and 1, finds x at 2 and returns
		// true while the cursor stays at 0.
		int i = _currentProviderIndex;
		
		while(i < _providers.size()) {
			if(_iterators.get(i).hasNext())
				return true;
			else
				i++;
		}
		
		return false;
	}

	/** (inheritDoc)
	 * @see java.util.Iterator#next()
	 */
	@Override
	public ENTITY next() {
		// With zero providers, or once every iterator is exhausted, there is nothing left.
		if(_currentProviderIndex >= _providers.size())
			throw new NoSuchElementException();

		Iterator<ENTITY> currentIterator = _iterators.get(_currentProviderIndex);
		
		if(currentIterator.hasNext())
			return currentIterator.next();
		else {
			// Skips exhausted iterators by advancing the cursor; continuing the example, next
			// moves the cursor from 0 to 2 and returns x.
			while(_currentProviderIndex < _providers.size()) {
				currentIterator = _iterators.get(_currentProviderIndex);
				
				if(currentIterator.hasNext())
					return currentIterator.next();
				else
					_currentProviderIndex++;
			}
			
			throw new NoSuchElementException();
		}
	}

	/** (inheritDoc)
	 * @see java.util.Iterator#remove()
	 */
	@Override
	public void remove() {
		// After a next call the cursor still points at the iterator that produced the last
		// element, because next does not advance past it, so removal reaches that iterator, which
		// applies its own remove rules.
		if(_currentProviderIndex < _providers.size()) {
			Iterator<ENTITY> iterator = _iterators.get(_currentProviderIndex);
			
			iterator.remove();
		} else
			throw new IllegalStateException();
	}
}
