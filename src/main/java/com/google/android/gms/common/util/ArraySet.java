/*
 * A set backed by an ArrayMap that maps each element to itself. Membership, add and remove go
 * through the map's key lookup, and iteration walks the map's key set. add and remove check
 * indexOfKey first so they can report whether the set changed.
 */
package com.google.android.gms.common.util;

import androidx.collection.ArrayMap;
import androidx.collection.SimpleArrayMap;

import java.util.AbstractSet;
import java.util.Collection;
import java.util.Iterator;

/** @deprecated */
@Deprecated
public final class ArraySet<E> extends AbstractSet<E> {

   private final ArrayMap<E, E> map;

   public ArraySet() {
      map = new ArrayMap<>();
   }

   public ArraySet(int initialCapacity) {
      map = new ArrayMap<>(initialCapacity);
   }

   public final boolean add(E element) {
      if (map.indexOfKey(element) >= 0) {
         return false;
      }
      map.put(element, element);
      return true;
   }

   public final boolean addAll(Collection<? extends E> collection) {
      // Another ArraySet is merged map to map. Any other collection goes through
      // AbstractCollection.addAll, which calls add for each element.
      if (collection instanceof ArraySet) {
         ArraySet other = (ArraySet)collection;
         int i = size();
         // The size before and after shows whether anything new arrived: going from 3 to 5 returns
         // true, and staying at 3 returns false.
         map.putAll((SimpleArrayMap<E, E>) other.map);
         return size() > i;
      }
      return super.addAll(collection);
   }

   public final void clear() {
      map.clear();
   }

   public final boolean contains(Object object) {
      return map.indexOfKey(object) >= 0;
   }

   public final Iterator<E> iterator() {
      return map.keySet().iterator();
   }

   public final boolean remove(Object object) {
      if (map.indexOfKey(object) < 0) {
         return false;
      }
      map.remove(object);
      return true;
   }

   public final int size() {
      return map.size();
   }
}
